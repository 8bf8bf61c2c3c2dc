/*
 * Tells a sell side from its one-character code, where '2' means sell.
 */
package jfix;

public class OrderSides {

    public static boolean isSell(char side) {
        return side == '2';
    }
}
