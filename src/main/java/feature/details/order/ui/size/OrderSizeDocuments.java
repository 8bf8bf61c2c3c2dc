package feature.details.order.ui.size;

import java.text.NumberFormat;

import jutils.NumberDocument;

public class OrderSizeDocuments {

    // Order sizes may be fractional, so the format takes a decimal part.
    public static NumberDocument create() {
        return new NumberDocument(NumberFormat.getNumberInstance());
    }
}
