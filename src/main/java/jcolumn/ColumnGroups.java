/*
 * Enumerates five column groups: cash, position, value, profit and total.
 */
package jcolumn;

public enum ColumnGroups {
    CASH, POSITION, VALUE, PROFIT, TOTAL
}
