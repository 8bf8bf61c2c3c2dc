/*
 * A single destroy method for objects that can be torn down.
 */
package twslaunch.trader.common;

public interface Destroyable {

    void destroy();
}
