/*
 * Two units an offset can be given in: an amount or ticks.
 */
package jfix;

public enum OffsetUnitsType {
    AMOUNT, TICKS
}
