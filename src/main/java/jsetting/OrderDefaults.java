/*
 * Defaults are chosen by the contract's security type: OPT and FUT contracts get size 1, every
 * other type the size-100 stocks default.
 */
package jsetting;

import java.util.Map;

import jaccount.def.AccountSpec;
import jclient.Contract;
import jclient.PriceType;
import jfix.SecType;
import trader.order.Unit;

public class OrderDefaults {

    /**
     * Shared by every default: limit offset +0.5, stop -0.5, stop limit -0.6, all absolute with
     * price type NONE; scale sizes 100 and 100, increment 0.1.
     */
    private static final OrderDefault.Prices PRICES = new OrderDefault.Prices(
            new PriceTypeQuantityUnit(PriceType.NONE, 0.5, Unit.ABSOLUTE),
            new PriceTypeQuantityUnit(PriceType.NONE, -0.5, Unit.ABSOLUTE),
            new PriceTypeQuantityUnit(PriceType.NONE, -0.6, Unit.ABSOLUTE), 100, 100, 0.1);

    private final OrderDefault stocks = new OrderDefault(100, PRICES);
    private final Map<SecType, OrderDefault> bySecType = Map.of(SecType.OPT, new OrderDefault(1, PRICES),
            SecType.FUT, new OrderDefault(1, PRICES));

    public OrderDefault lookup(AccountSpec account, Contract contract, String exchange) {
        return bySecType.getOrDefault(contract.getSecType(), stocks);
    }
}
