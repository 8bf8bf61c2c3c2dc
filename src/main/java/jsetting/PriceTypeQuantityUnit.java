package jsetting;

import java.io.Serializable;

import jclient.Contract;
import jclient.PriceType;
import jutils.ValueUtils;
import trader.order.Unit;

/** A price: price type a, offset b (unset: Double.MAX_VALUE) in unit c. */
public record PriceTypeQuantityUnit(PriceType a, double b, Unit c) implements Serializable {

    public double price(Contract contract, boolean sell) {
        double quote = a.quote(contract, sell);
        double price = !ValueUtils.isValidOffset(b) ? quote : c == Unit.PERCENT ? quote * (1 + b / 100) : quote + b;
        return Math.round(price * 100) / 100d;
    }
}
