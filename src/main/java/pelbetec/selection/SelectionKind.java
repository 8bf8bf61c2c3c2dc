/*
 * What a page selection holds: nothing, an account row, or a contract's position row.
 */
package pelbetec.selection;

public enum SelectionKind {
  NONE, ACCOUNT, CONTRACT
}
