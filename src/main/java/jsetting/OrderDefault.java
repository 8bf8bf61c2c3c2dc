package jsetting;

public record OrderDefault(int size, Prices prices) {

    public int getDefaultSize() {
        return size;
    }

    /** Limit, stop and stop-limit offsets; scale sizes and increment. */
    public record Prices(PriceTypeQuantityUnit limit, PriceTypeQuantityUnit stop, PriceTypeQuantityUnit stopLimit,
            int initComponentSize, int subComponentSize, double priceIncrement) {
    }
}
