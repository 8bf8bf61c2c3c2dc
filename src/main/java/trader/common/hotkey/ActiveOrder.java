/*
 * Holds an order that was placed but not yet sent, together with its attached-order support and
 * its session. onDone hands the order to the session's transmit.
 */
package trader.common.hotkey;

import jsetting.IAttachedOrderSupport;
import pelbetec.AutoStop;
import pelbetec.order.OrderTemplate;
import trader.order.Order;
import trader.order.OrderSession;

/** An order placed but not transmitted, waiting for attached orders. */
public class ActiveOrder {

    private final Order order;
    private final IAttachedOrderSupport support;
    private final OrderSession session;

    public ActiveOrder(Order order, IAttachedOrderSupport support, OrderSession session) {
        this.order = order;
        this.support = support;
        this.session = session;
    }

    public Order getOrder() {
        return order;
    }

    public boolean accepts(OrderTemplate template) {
        // A template qualifies only if it has an auto stop (anything but AutoStop.NONE) and the
        // support also accepts it.
        return template.getAutoStop() != AutoStop.NONE && support.acceptsAttachedOrder(template);
    }

    public void onDone() {
        // transmit also removes the order from the session's active orders, so it is no longer
        // found for its contract.
        session.transmit(order);
    }
}
