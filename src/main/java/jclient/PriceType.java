package jclient;

/** The price an order is placed at; its int code is its ordinal. */
public enum PriceType {
    NONE, DEFAULT, BID, ASK, LAST, LAST_OR_CLOSE, CHART_TRADER_PRICE;

    public static int valueNone() {
        return NONE.ordinal();
    }

    public static PriceType valueOf(int code) {
        return values()[code];
    }

    /** A quote of the market, which an offset moves away from on the order's side. */
    public static boolean isRelative(PriceType type) {
        return type == BID || type == ASK || type == LAST || type == LAST_OR_CLOSE;
    }

    /** The contract's quote of this type; the others take the quote the side trades at. */
    public double quote(Contract contract, boolean sell) {
        switch (this) {
            case BID:
                return contract.getBid();
            case ASK:
                return contract.getAsk();
            case LAST:
            case LAST_OR_CLOSE:
                return contract.getLast();
            default:
                return sell ? contract.getBid() : contract.getAsk();
        }
    }
}
