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

    public IntegerField(int i) {
        this(NumberFormat.getIntegerInstance(), i);
    }

    private IntegerField(NumberFormat format, int i) {
        super(i);
        installFormat(format);
    }

    private void installFormat(NumberFormat format) {
        this.format = format;
        installDocument(new NumberDocument(format));
    }

    private void installDocument(NumberDocument document) {
        setDocument(document);
        // The blink rate of the old caret is carried over to the document's caret. A rate of 0,
        // from no caret or from blinking switched off, keeps the new caret's own rate.
        int flasher = getCaret() == null ? 0 : getCaret().getBlinkRate();

        setCaret(document.getCaret());
        if (flasher > 0) {
            getCaret().setBlinkRate(flasher);
        }
    }

    public void setDisplayType(SizeDisplayType sizeDisplayType) {
        AbstractDocument doc = (AbstractDocument) this.getDocument();
        // The two branches that only set a document leave format unchanged, so getIntValue parses
        // with the format installed last.
        if (sizeDisplayType.usesSizeDocument()) {
            SizeDocument integerDoc = SizeDocumentFactory.create();
            integerDoc.setNegativesAllowed(false);
            this.setDocument(integerDoc);
        } else if (sizeDisplayType.usesSizeFormat()) {
            installFormat(new SizeFormat());
        } else if (sizeDisplayType.usesOrderSizeDocument()) {
            this.setDocument(OrderSizeDocuments.create());
        } else {
            installFormat(NumberFormat.getIntegerInstance());
        }

        // State is copied from the old document to the new one, and only when both exist.
        AbstractDocument doc2 = (AbstractDocument) this.getDocument();
        if (doc != null && doc2 != null) {
            DocumentUtils.copyState(doc, doc2);
        }
    }

    public int getIntValue() {
        String text = getText();
        if (CommonUtils.isEmpty(text)) return 0;
        try {
            // intValue narrows the parsed number. For example, 3000000000 becomes -1294967296.
            return format.parse(getText()).intValue();
        } catch (Exception ex) {
            CommonUtils.logError("Error parsing value", ex);
            return 0;
        }
    }

    public void setIntValue(int i) {
        // Zero and negative values clear the text.
        setText(i > 0 ? "" + i : "");
    }

    public void setNegativesAllowed(boolean bool) {
        if (getDocument() instanceof NumberDocument) {
            ((NumberDocument) getDocument()).setNegativesAllowed(bool);
        }
    }
}
