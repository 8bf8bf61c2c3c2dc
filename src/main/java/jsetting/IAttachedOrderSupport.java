package jsetting;

import pelbetec.ScaleSizeDefaults;
import pelbetec.order.OrderTemplate;

/** An order that takes attached orders, priced from its template merged with the order defaults. */
public interface IAttachedOrderSupport {
    boolean acceptsAttachedOrder(OrderTemplate template);

    boolean supportsDefaults();

    PriceTypeQuantityUnit getLimitDefault(OrderDefault def);

    PriceTypeQuantityUnit getStopDefault(OrderDefault def);

    PriceTypeQuantityUnit getStopLimitDefault(OrderDefault def);

    ScaleSizeDefaults getSizeDefault(OrderDefault def);
}
