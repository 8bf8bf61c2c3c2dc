/*
 * Creates orders from hotkey actions on a selection. place either attaches to the contract's
 * waiting active order, or builds a new order with its attached orders. The new order is then sent
 * right away or kept as that contract's active order. Selection looks up active orders through
 * INSTANCE, which connects the two steps. transmit submits the parent order first and then its
 * direct children, and reports the result on the message bar.
 */
package trader.order;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import feature.configure.order.attached.AttachedOrders;
import jclient.ClientApplication;
import jclient.Contract;
import jclient.OrderCreator;
import pelbetec.CreateOrderAction;
import pelbetec.selection.Selection;
import pelbetec.selection.SelectionItem;
import trader.common.hotkey.ActiveOrder;
import trader.common.tag.Labels;
import twslaunch.trader.common.tag.Label;

/** The orders the hotkeys create: transmitted at once, or kept as the contract's active order. */
public class OrderSession {

    /**
     * The one shared session; Selection's constructor reads active orders from it.
     */
    public static final OrderSession INSTANCE = new OrderSession();

    /**
     * Holds at most one waiting order per contract; a new put for the same contract replaces the
     * earlier one.
     */
    private final Map<Contract, ActiveOrder> active = new HashMap<>();

    public ActiveOrder getActiveOrder(Contract contract) {
        return active.get(contract);
    }

    public void place(CreateOrderAction action, Selection selection) {
        // A selection the action does not match or validate is ignored silently.
        if (!action.matchesSelection(selection) || !action.isSelectionValid(selection.getItems())) {
            return;
        }
        SelectionItem item = selection.getItems()[0];
        // If the first item's contract already has a waiting order, the action adds to it instead
        // of creating another.
        if (selection.getActiveOrder() != null) {
            action.applyAttachedOrder(item, selection.getActiveOrder(), this);
            return;
        }
        OrderCreator oc = action.applyToOrderCreator(action.getOrderCreator().copy(), item);
        // When the creator uses position size, the size passed in is the absolute position cast to
        // int, so −150.0 becomes 150; otherwise 0 is passed. resolveSize makes the final choice.
        int size = action.resolveSize(item, oc.usesPositionSize() ? (int) Math.abs(item.getPosition()) : 0);
        Order order = oc.createOrder(item.getContract(), size, action, AttachedOrders.defaults(action, item));
        AttachedOrders.attach(action, item, this, order);
        if (action.isTransmitInstantaneously()) {
            transmit(order);
        } else {
            // Keeps the order until ActiveOrder.onDone transmits it.
            active.put(item.getContract(), new ActiveOrder(order, action, this));
            show(Labels.ORDER_PLACED, order);
        }
    }

    /** Sends the order and its attached orders to the server. */
    public void transmit(Order order) {
        // The contract's active entry is cleared before sending, so a later place creates a new
        // order.
        active.remove(order.contract);
        List<Order> orders = new ArrayList<>(List.of(order));
        orders.addAll(order.getChildren());
        for (Order sent : orders) {
            // A sell is sent as a negative size: selling 100 submits −100.
            ClientApplication.getInstance().getServer().submit(sent.account, sent.contract,
                    sent.sell ? -sent.size : sent.size, sent.type.code(), sent.lmtPrice, sent.auxPrice);
        }
        show(Labels.ORDER_TRANSMITTED, order);
    }

    /**
     * Fills the label's {0} with the order's text.
     */
    private static void show(Label label, Order order) {
        ClientApplication.getInstance().getMainWindow().getMessageBar()
                .showMessage(label.format(new String[] {order.toString()}));
    }
}
