/*
 * Units of an amount; percent displays with a "%" suffix.
 */
package trader.order;

public enum Unit {
    ABSOLUTE(""), PERCENT("%");

    private final String suffix;

    Unit(String suffix) {
        this.suffix = suffix;
    }

    public String suffix() {
        return suffix;
    }
}
