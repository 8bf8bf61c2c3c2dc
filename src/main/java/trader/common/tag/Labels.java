/*
 * Keys of bundle texts; Label.text looks up each constant by its name, so renaming a constant
 * changes its key.
 */
package trader.common.tag;

import twslaunch.trader.common.tag.Label;

/**
 * BUY and SELL give the side text used by Order.toString.
 */
public enum Labels implements Label {
    BUY, SELL, SIDE_UNCHANGED, BUY_COMBO, SELL_COMBO, AT_PRICE, WITH, AUTO_STOP, TRAILING_STOP, BRACKET, AUTO_LIMIT,
    ADJUSTABLE_STOP, SCALE, ORDER_NOT_ALLOWED, ORDER_PLACED, ORDER_TRANSMITTED, BAD_OFFSET
}
