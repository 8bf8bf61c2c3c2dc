/*
 * Builds the child orders that close a parent order, choosing them by the template's AutoStop: a
 * ladder of scale limits or one limit, then possibly a stop and a trailing stop. Prices come from
 * the template's price defaults, merged with the stored order defaults for the target's account,
 * contract and exchange when the template supports them. attach appends straight to the parent's
 * own children list, and every child takes the side opposite the parent.
 */
package feature.configure.order.attached;

import java.util.List;

import jaccount.def.AccountSpec;
import jclient.ClientApplication;
import jclient.Contract;
import jclient.OrderTarget;
import jibtypes.OrderType;
import jsetting.OrderDefault;
import jutils.ValueUtils;
import pelbetec.AutoStop;
import pelbetec.CreateOrderAction;
import pelbetec.ScaleSizeDefaults;
import trader.order.Order;
import trader.order.OrderSession;
import trader.order.TrailingAmount;
import trader.order.Unit;

/** The child orders that a template's AutoStop names, closing the parent, priced from the template's offsets. */
public class AttachedOrders {

    /**
     * Null when the template does not support defaults, and attach then hands that null on to the
     * template's getters.
     */
    public static OrderDefault defaults(CreateOrderAction template, OrderTarget target) {
        return template.supportsDefaults() ? ClientApplication.getInstance().getSettings().getOrderDefaults()
                .lookup(target.getAccount(), target.getContract(), target.getExchange()) : null;
    }

    public static boolean attach(CreateOrderAction template, OrderTarget target, OrderSession session, Order parent) {
        AutoStop autoStop = template.getAutoStop();
        OrderDefault def = defaults(template, target);
        AccountSpec account = target.getAccount();
        Contract contract = target.getContract();
        boolean sell = parent.isSell();
        int size = parent.getSize();
        List<Order> children = parent.getChildren();
        int count = children.size();
        if (autoStop == AutoStop.AUTO_SCALE) {
            ScaleSizeDefaults scale = template.getSizeDefault(def);
            double start = template.getLimitDefault(def).price(contract, sell);
            double step = sell ? -scale.priceIncrement() : scale.priceIncrement();
            // The update clause lowers left before it computes the next part, so the last part is
            // whatever remains. Example: size 250, initial 100, later 50, start 10, increment 0.5,
            // buy parent gives sells of 100 at 10, 50 at 10.5, 50 at 11 and 50 at 11.5.
            for (int n = 0, left = size, part = Math.min(left, scale.initComponentSize()); left > 0;
                    n++, left -= part, part = Math.min(left, scale.subComponentSize())) {
                children.add(new Order(account, contract, !sell, OrderType.LMT, part, start + n * step, 0));
            }
        } else if (autoStop.usesAutoLmtPrice()) {
            children.add(new Order(account, contract, !sell, OrderType.LMT, size, template.getLimitDefault(def).price(contract, sell), 0));
        }
        // Added alongside any limit child at the parent's full size. Its limit price comes from
        // the stop-limit default and its aux price from the stop default.
        if (autoStop.usesAutoStopPrice()) {
            Order stop = new Order(account, contract, !sell, autoStop.usesAutoStopLmtPrice() ? OrderType.STP_LMT : OrderType.STP, size,
                    template.getStopLimitDefault(def).price(contract, sell), template.getStopDefault(def).price(contract, sell));
            if (autoStop.usesAdjustedStopPrice()) {
                stop.adjust(template.getAdjustedTrigger().price(contract, sell), template.getAdjustedStop().price(contract, sell),
                        template.getAdjustedStopLimit().price(contract, sell));
            }
            children.add(stop);
        }
        // A percent amount is taken of the contract's last price, so 2 percent at a last of 50
        // trails by 1.0.
        if (autoStop == AutoStop.AUTO_TRAILING_STOP) {
            TrailingAmount trailing = template.getAutoTrailing();
            // an unset amount trails by the stop's offset
            double amount = !ValueUtils.isValidOffset(trailing.amount()) ? Math.abs(template.getStopDefault(def).b())
                    : trailing.unit() == Unit.PERCENT ? contract.getLast() * trailing.amount() / 100 : trailing.amount();
            children.add(new Order(account, contract, !sell, OrderType.TRAIL, size, 0, amount));
        }
        // Compares with the count taken before this call, so children already on the parent do not
        // make it true.
        return children.size() > count;
    }
}
