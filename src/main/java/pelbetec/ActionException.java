/*
 * Checked exception with no fields, thrown by a hotkey action's configure.
 */
package pelbetec;

public class ActionException extends Exception {
}
