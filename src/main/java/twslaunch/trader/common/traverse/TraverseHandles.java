/*
 * Creates a new handle for each call; it stays inactive until install is called.
 */
package twslaunch.trader.common.traverse;

import javax.swing.JComponent;

public class TraverseHandles {

    public static TraverseHandle create(Runnable handler, JComponent component) {
        return new TraverseHandle(handler, component);
    }
}
