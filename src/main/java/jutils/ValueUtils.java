package jutils;

/** MAX_VALUE marks a value that was never set. */
public class ValueUtils {

    public static boolean isValidOffset(double offset) {
        return offset != Double.MAX_VALUE;
    }

    public static boolean isValidInt(int value) {
        return value > 0 && value != Integer.MAX_VALUE;
    }

    public static boolean isValidDouble(double value) {
        return value > 0 && value != Double.MAX_VALUE;
    }
}
