/*
 * Marker interface with no methods; DefaultPageController implements it.
 */
package jclient.page;

public interface PageController {
}
