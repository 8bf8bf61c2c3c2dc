/*
 * An order whose fields are fixed at construction, except for its child orders and its
 * adjustable-stop text. Both prices are rounded to two decimals when the order is built.
 * OrderSession.transmit reads the package-private fields to submit the order, and toString builds
 * the text of the message bar.
 */
package trader.order;

import java.util.ArrayList;
import java.util.List;

import jaccount.def.AccountSpec;
import jclient.Contract;
import jibtypes.OrderType;
import trader.common.tag.Labels;

public class Order {

    final AccountSpec account;
    final Contract contract;
    final boolean sell;
    final OrderType type;
    final int size;
    final double lmtPrice;
    final double auxPrice;
    /**
     * Child orders are submitted right after this order by transmit. The list itself is returned,
     * so changes made through getChildren change the order.
     */
    private final List<Order> children = new ArrayList<>();
    /**
     * Stays empty until adjust is called; toString appends it after the prices.
     */
    private String adjusted = "";

    public Order(AccountSpec account, Contract contract, boolean sell, OrderType type, int size, double lmtPrice,
            double auxPrice) {
        this.account = account;
        this.contract = contract;
        this.sell = sell;
        this.type = type;
        this.size = size;
        this.lmtPrice = round(lmtPrice);
        this.auxPrice = round(auxPrice);
    }

    private static double round(double price) {
        // Rounds to the nearest cent: 12.346 × 100 = 1234.6, which rounds to 1235, giving 12.35.
        return Math.round(price * 100) / 100d;
    }

    public boolean isSell() {
        return sell;
    }

    public int getSize() {
        return size;
    }

    public List<Order> getChildren() {
        return children;
    }

    /** An adjustable stop: at the trigger price the stop moves to the adjusted prices. */
    public void adjust(double trigger, double stop, double stopLimit) {
        // adjust(10.004, 9.5, 9.456) stores " (10.0 > 9.5 9.46)"; a second call replaces the text.
        adjusted = " (" + round(trigger) + " > " + round(stop) + " " + round(stopLimit) + ")";
    }

    @Override
    public String toString() {
        // Builds side text, size, symbol and type, then the aux price and then the limit price if
        // the type uses them, then any children in list brackets.
        return (sell ? Labels.SELL : Labels.BUY).text() + " " + size + " " + contract.getSymbol() + " "
                + type + (type.usesAuxPrice() ? " " + auxPrice : "") + (type.usesLimitPrice() ? " " + lmtPrice : "")
                + adjusted + (children.isEmpty() ? "" : " " + children);
    }
}
