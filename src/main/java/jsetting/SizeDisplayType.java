/*
 * Ways to show sizes; each uses method is true for exactly one type, and INTEGER uses none.
 */
package jsetting;

public enum SizeDisplayType {
    INTEGER, WHOLE_SIZE, GROUPED_SIZE, FRACTIONAL_SIZE;

    public boolean usesSizeDocument() {
        return this == WHOLE_SIZE;
    }

    public boolean usesSizeFormat() {
        return this == GROUPED_SIZE;
    }

    public boolean usesOrderSizeDocument() {
        return this == FRACTIONAL_SIZE;
    }
}
