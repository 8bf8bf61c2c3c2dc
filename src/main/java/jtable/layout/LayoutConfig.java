/*
 * Empty layout configuration class with no state or behavior.
 */
package jtable.layout;

public class LayoutConfig {
}
