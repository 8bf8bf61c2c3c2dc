/*
 * Holds a hotkey's order settings and turns them into an Order for a contract. createOrder first
 * picks the side. With type DEFAULT it takes the type and the limit and stop prices from the
 * template merged with the defaults; otherwise it builds them from this creator's price types and
 * offsets. The account and position it reads must be set beforehand. Options writes its flags
 * straight into this object's fields, and copy returns a shallow clone.
 */
package jclient;

import java.io.Serializable;

import jaccount.def.AccountSpec;
import jfix.OrderSides;
import jibtypes.OrderType;
import jsetting.OrderDefault;
import jsetting.PriceTypeQuantityUnit;
import pelbetec.CreateOrderAction;
import trader.order.Order;
import trader.order.OrderSource;
import trader.order.Unit;

/** The order a hotkey creates: side ('1' buy, '2' sell, '0' the side that closes the position), type, prices, size. */
public class OrderCreator implements Serializable, Cloneable {

    private final OrderSource source;
    /**
     * Starts at '1', a buy.
     */
    private char side = '1';
    private OrderType orderType = OrderType.DEFAULT;
    private PriceType limitPriceType = PriceType.DEFAULT;
    private PriceType auxPriceType = PriceType.DEFAULT;
    private double limitOffset;
    private double auxOffset;
    private double trailingAmount = Double.MAX_VALUE;
    private int size;
    private boolean positionSize;
    /**
     * Transient, so a deserialized creator holds a null account until setAccount is called.
     */
    private transient AccountSpec account;
    private double position;
    private boolean fromKeyboard;
    private boolean transmitInstantaneously;
    private boolean keepOrderSide;

    public OrderCreator(OrderSource source) {
        this.source = source;
    }

    public OrderCreator copy() {
        try {
            return (OrderCreator) clone();
        } catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** The order for the target; type DEFAULT takes the template's type and its prices merged with the defaults. */
    public Order createOrder(Contract contract, int size, CreateOrderAction template, OrderDefault def) {
        // With side '0' the order closes the position: a long position sells and a flat or short
        // one buys. Example: position 200 gives '2'; position 0 or -50 gives '1'.
        char orderSide = side != '0' ? side : position > 0 ? '2' : '1';
        boolean sell = OrderSides.isSell(orderSide);
        // Any type other than DEFAULT uses this creator's price types, with both offsets in
        // absolute units.
        boolean byDefault = orderType == OrderType.DEFAULT;
        PriceTypeQuantityUnit limit = byDefault ? template.getLimitDefault(def)
                : new PriceTypeQuantityUnit(limitPriceType, limitOffset, getLimitOffsetUnit());
        PriceTypeQuantityUnit aux = byDefault ? template.getStopDefault(def)
                : new PriceTypeQuantityUnit(auxPriceType, auxOffset, Unit.ABSOLUTE);
        // The size argument is used, not the size field.
        return new Order(account, contract, sell, byDefault ? template.getOrderTypeCode() : orderType, size,
                limit.price(contract, sell), aux.price(contract, sell));
    }

    public Options getOptions() {
        // Each call makes a new view whose setters write this creator's fields.
        return new Options();
    }

    public char getSide() {
        return side;
    }

    public void setSide(char side) {
        this.side = side;
    }

    public OrderType getOrderType() {
        return orderType;
    }

    public void setOrderType(OrderType orderType) {
        this.orderType = orderType;
    }

    public PriceType getLimitPriceType() {
        return limitPriceType;
    }

    public void setLimitPriceType(PriceType limitPriceType) {
        this.limitPriceType = limitPriceType;
    }

    public PriceType getAuxPriceType() {
        return auxPriceType;
    }

    public void setAuxPriceType(PriceType auxPriceType) {
        this.auxPriceType = auxPriceType;
    }

    public double getLimitOffset() {
        return limitOffset;
    }

    public void setLimitOffset(double limitOffset) {
        this.limitOffset = limitOffset;
    }

    // The creator's offsets are amounts; percent offsets belong to the template.
    public Unit getLimitOffsetUnit() {
        return Unit.ABSOLUTE;
    }

    public double getAuxOffset() {
        return auxOffset;
    }

    public void setAuxOffset(double auxOffset) {
        this.auxOffset = auxOffset;
    }

    public double getTrailingAmount() {
        return trailingAmount;
    }

    public void setTrailingAmount(double trailingAmount) {
        this.trailingAmount = trailingAmount;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /** Sized by the selected position. */
    public boolean usesPositionSize() {
        return positionSize;
    }

    public void setPositionSize(boolean positionSize) {
        this.positionSize = positionSize;
    }

    public void setAccount(AccountSpec account) {
        this.account = account;
    }

    /**
     * Read only when the side is '0'.
     */
    public void setPosition(double position) {
        this.position = position;
    }

    public class Options {
        public void setFromKeyboard(boolean flag) {
            fromKeyboard = flag;
        }

        public void setTransmitInstantaneously(boolean flag) {
            transmitInstantaneously = flag;
        }

        public void setKeepOrderSide(boolean flag) {
            keepOrderSide = flag;
        }
    }
}
