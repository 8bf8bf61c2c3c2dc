/*
 * Each constant has a text code and a string of the prices it takes: L for a limit price, A for an
 * auxiliary price.
 */
package jibtypes;

import java.util.Arrays;

public enum OrderType {
    NONE("", ""), DEFAULT("DEFAULT", ""), MKT("MKT", ""), LMT("LMT", "L"), REL("REL", "L"), STP("STP", "A"),
    STP_LMT("STP LMT", "LA"), TRAIL("TRAIL", "A");

    private final String code;
    private final String prices;

    OrderType(String code, String prices) {
        this.code = code;
        this.prices = prices;
    }

    public String code() {
        return code;
    }

    public static OrderType fromCode(String code) {
        // Linear search by exact code; an unknown or null code gives NONE, and an empty code
        // matches NONE first.
        return Arrays.stream(values()).filter(type -> type.code.equals(code)).findFirst().orElse(NONE);
    }

    /** A type without a price of its own. */
    public static boolean isSimple(OrderType type) {
        return type.prices.isEmpty();
    }

    public static boolean isComposite(OrderType type) {
        // True only for STP_LMT, the one type whose price string has two letters.
        return type.prices.length() > 1;
    }

    public boolean usesLimitPrice() {
        return prices.contains("L");
    }

    public boolean usesAuxPrice() {
        return prices.contains("A");
    }

    @Override
    public String toString() {
        return code;
    }
}
