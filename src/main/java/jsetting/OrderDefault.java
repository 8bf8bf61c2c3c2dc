package jsetting;

public record OrderDefault(int size, Prices bb) {

    public int getDefaultSize() {
        return size;
    }

    /** Limit (i), stop (o) and stop-limit (p) offsets; scale sizes (k, l) and increment (m). */
    public record Prices(PriceTypeQuantityUnit i, PriceTypeQuantityUnit o, PriceTypeQuantityUnit p, int k, int l,
            double m) {
    }
}
