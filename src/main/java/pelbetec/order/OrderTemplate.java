/*
 * Getter and setter pairs over one mutable template; order types appear both as text and as an
 * OrderType, and prices are PriceTypeQuantityUnit values, where an unset offset is
 * Double.MAX_VALUE. An attached-order host decides through acceptsAttachedOrder whether it takes a
 * given template.
 */
package pelbetec.order;

import jibtypes.OrderType;
import jsetting.PriceTypeQuantityUnit;
import pelbetec.AutoStop;
import trader.order.TrailingAmount;

/** The order a hotkey creates and its attached order: types, prices and scale sizes. */
public interface OrderTemplate {
  String getOrderType();

  void setOrderType(String orderType);

  OrderType getOrderTypeCode();

  boolean isCompositeOrder();

  boolean hasAdjustedOrderType();

  /**
   * AutoStop's price letters tell which price getters below the attached order uses: L the limit,
   * S the stop, P the stop limit, A and B the adjusted stop and stop limit.
   */
  AutoStop getAutoStop();

  void setAutoStop(AutoStop autoStop);

  boolean isTransmitInstantaneously();

  void setTransmitInstantaneously(boolean flag);

  PriceTypeQuantityUnit getLimit();

  void setLimit(PriceTypeQuantityUnit limit);

  double getOffset();

  void setOffset(double offset);

  int getInitComponentSize();

  void setInitComponentSize(int size);

  int getSubComponentSize();

  void setSubComponentSize(int size);

  double getPriceIncrement();

  void setPriceIncrement(double increment);

  PriceTypeQuantityUnit getStop();

  void setStop(PriceTypeQuantityUnit stop);

  PriceTypeQuantityUnit getStopLimit();

  void setStopLimit(PriceTypeQuantityUnit stopLimit);

  TrailingAmount getAutoTrailing();

  void setAutoTrailing(TrailingAmount trailing);

  PriceTypeQuantityUnit getAdjustedTrigger();

  void setAdjustedTrigger(PriceTypeQuantityUnit trigger);

  PriceTypeQuantityUnit getAdjustedStop();

  void setAdjustedStop(PriceTypeQuantityUnit stop);

  PriceTypeQuantityUnit getAdjustedStopLimit();

  void setAdjustedStopLimit(PriceTypeQuantityUnit stopLimit);

  TrailingAmount getAdjustedTrailing();

  void setAdjustedTrailing(TrailingAmount trailing);
}
