/*
 * Integer text field whose input is filtered by a NumberDocument built from a NumberFormat.
 * getIntValue parses the text back with the last format installed through installFormat.
 * setDisplayType swaps in one of several size documents or formats, then copies the old document's
 * state into the new one.
 */
package veldaren;

import java.text.NumberFormat;

import javax.swing.text.AbstractDocument;

import feature.configure.order.DocumentUtils;
import feature.details.order.ui.size.OrderSizeDocuments;
import jattrib.attribs.format.SizeFormat;
import jsetting.SizeDisplayType;
import jutils.CommonUtils;
import jutils.NumberDocument;
import trader.common.document.SizeDocument;
import trader.common.document.SizeDocumentFactory;

public class IntegerField<V> extends ValueTextField<V> {

    private NumberFormat format;


    public IntegerField() {
        this(NumberFormat.getIntegerInstance());
    }

    public IntegerField(NumberFormat format) {
        installFormat(format);
    }

    public IntegerField(int columns) {
        this(NumberFormat.getIntegerInstance(), columns);
    }

    private IntegerField(NumberFormat format, int columns) {
        super(columns);
        installFormat(format);
    }

    /**
     * The format is stored first so that parsing uses the same format that filters typed input.
     */
    private void installFormat(NumberFormat format) {
        this.format = format;
        installDocument(new NumberDocument(format));
    }

    private void installDocument(NumberDocument document) {
        setDocument(document);
        // The blink rate is read before the caret is replaced, so the document's caret keeps it.
        // With no caret the rate is 0, and the new caret's own rate stays.
        int blinkRate = getCaret() == null ? 0 : getCaret().getBlinkRate();

        setCaret(document.getCaret());
        if (blinkRate > 0) {
            getCaret().setBlinkRate(blinkRate);
        }
    }

    public void setDisplayType(SizeDisplayType sizeDisplayType) {
        AbstractDocument oldDocument = (AbstractDocument) this.getDocument();
        // The display-type checks run in this order, and the first match wins; with no match, a
        // plain integer format is used.
        if (sizeDisplayType.usesSizeDocument()) {
            SizeDocument sizeDocument = SizeDocumentFactory.create();
            sizeDocument.setNegativesAllowed(false);
            this.setDocument(sizeDocument);
        } else if (sizeDisplayType.usesSizeFormat()) {
            installFormat(new SizeFormat());
        } else if (sizeDisplayType.usesOrderSizeDocument()) {
            this.setDocument(OrderSizeDocuments.create());
        } else {
            installFormat(NumberFormat.getIntegerInstance());
        }

        AbstractDocument newDocument = (AbstractDocument) this.getDocument();
        // State is copied only when both documents exist.
        if (oldDocument != null && newDocument != null) {
            DocumentUtils.copyState(oldDocument, newDocument);
        }
    }

    public int getIntValue() {
        String text = getText();
        // Empty text gives 0, and so does any parse failure, which is logged. With the default
        // integer format, "12.7" parses as 12.
        if (CommonUtils.isEmpty(text)) return 0;
        try {
            return format.parse(getText()).intValue();
        } catch (Exception ex) {
            CommonUtils.logError("Error parsing value", ex);
            return 0;
        }
    }

    public void setIntValue(int value) {
        // Zero and negative values clear the text.
        setText(value > 0 ? "" + value : "");
    }

    public void setNegativesAllowed(boolean allowed) {
        // Only a NumberDocument takes this setting; other documents leave it unchanged.
        if (getDocument() instanceof NumberDocument) {
            ((NumberDocument) getDocument()).setNegativesAllowed(allowed);
        }
    }
}
