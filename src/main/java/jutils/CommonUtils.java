/*
 * Small helpers: a null-or-empty string test, and error logging that goes through Util.error to
 * standard error.
 */
package jutils;

public class CommonUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static void logError(String message, Exception ex) {
        Util.error("%s: %s", new Object[] {message, ex});
    }

    public static void logException(Exception ex) {
        Util.error("%s", new Object[] {ex});
    }
}
