/*
 * Empty final class; its Class object serves as an attribute key.
 */
package jattrib.attribs.orderdef;

public final class ScalePriceIncrementUnit {
}
