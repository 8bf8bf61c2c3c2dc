/*
 * Immutable triple of initial and sub component sizes and a price increment.
 */
package pelbetec;

public record ScaleSizeDefaults(int initComponentSize, int subComponentSize, double priceIncrement) {
}
