/*
 * Selection kinds match only when they are exactly equal, so no kind stands in for another.
 */
package pelbetec.selection;

public class SelectionKinds {
  public static boolean matches(SelectionKind kind, SelectionKind wanted) {
    return kind == wanted;
  }
}
