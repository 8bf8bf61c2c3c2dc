/*
 * Enum of application modes, with trading as its only constant.
 */
package jclient;

public enum ApplicationMode {
    TRADING
}
