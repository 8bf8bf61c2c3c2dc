/*
 * The single source of orders: hotkeys.
 */
package trader.order;

public enum OrderSource {
    HOTKEY
}
