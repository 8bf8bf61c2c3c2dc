/*
 * Empty interface that declares no methods.
 */
package jclient;

public interface RowAction {
}
