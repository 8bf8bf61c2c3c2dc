/*
 * Enumerates five security type codes; order defaults are keyed by some of them.
 */
package jfix;

public enum SecType {
    STK, OPT, FUT, CASH, COMBO
}
