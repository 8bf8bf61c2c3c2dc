package trader.order;

import java.util.HashMap;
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

    public static final OrderSession INSTANCE = new OrderSession();

    private final Map<Contract, ActiveOrder> active = new HashMap<>();

    public ActiveOrder getActiveOrder(Contract contract) {
        return active.get(contract);
    }

    public void place(CreateOrderAction action, Selection selection) {
        if (!action.matchesSelection(selection) || !action.isSelectionValid(selection.getItems())) {
            return;
        }
        SelectionItem item = selection.getItems()[0];
        if (selection.getActiveOrder() != null) {
            action.applyAttachedOrder(item, selection.getActiveOrder(), this);
            return;
        }
        OrderCreator oc = action.applyToOrderCreator(action.getOrderCreator().copy(), item);
        int size = action.resolveSize(item, oc.usesPositionSize() ? (int) Math.abs(item.getPosition()) : 0);
        Order order = oc.createOrder(item.getContract(), size, action, AttachedOrders.defaults(action, item));
        AttachedOrders.attach(action, item, this, order);
        if (action.isTransmitInstantaneously()) {
            transmit(order);
        } else {
            active.put(item.getContract(), new ActiveOrder(order, action, this));
            show(Labels.ORDER_PLACED, order);
        }
    }

    // The stand-in server fills what it gets at once and holds no working orders: the attached ones are not sent.
    public void transmit(Order order) {
        active.remove(order.contract);
        ClientApplication.getInstance().getServer().submit(order.account, order.contract,
                order.sell ? -order.size : order.size, order.price());
        show(Labels.ORDER_TRANSMITTED, order);
    }

    private static void show(Label label, Order order) {
        ClientApplication.getInstance().getMainWindow().getMessageBar()
                .showMessage(label.format(new String[] {order.toString()}));
    }
}
