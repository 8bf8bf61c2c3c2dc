/*
 * Empty final class whose Class object can key an Attributes entry.
 */
package jattrib.attribs.orderdef;

public final class ScaleStartingPriceOffset {
}
