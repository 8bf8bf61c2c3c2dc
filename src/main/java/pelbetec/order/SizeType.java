/*
 * Two kinds of size for an order: FIXED or PERCENT.
 */
package pelbetec.order;

public enum SizeType {
  FIXED, PERCENT
}
