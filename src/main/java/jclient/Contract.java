package jclient;

import jfix.SecType;

/** A contract with its market prices; the client keeps one object per symbol. */
public class Contract {

    private final String symbol;
    private final SecType secType;
    private final double bid;
    private final double ask;
    private final double last;

    public Contract(String symbol, SecType secType, double bid, double ask, double last) {
        this.symbol = symbol;
        this.secType = secType;
        this.bid = bid;
        this.ask = ask;
        this.last = last;
    }

    public String getSymbol() {
        return symbol;
    }

    public SecType getSecType() {
        return secType;
    }

    public double getBid() {
        return bid;
    }

    public double getAsk() {
        return ask;
    }

    public double getLast() {
        return last;
    }

    /** The details' state is true once the contract has a last price. */
    public Details getDetails() {
        return new Details(last > 0);
    }

    public record Details(boolean state) {

        public boolean getState() {
            return state;
        }
    }
}
