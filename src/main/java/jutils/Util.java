/*
 * Logging to standard error, with errors prefixed "ERROR", and handing tasks to the Swing event
 * thread.
 */
package jutils;

import javax.swing.SwingUtilities;

public class Util {

    public static void log(String message) {
        System.err.println(message);
    }

    public static void error(String format, Object[] args) {
        log("ERROR " + String.format(format, args));
    }

    public static void invokeLater(Runnable task) {
        SwingUtilities.invokeLater(task);
    }
}
