/*
 * Each insert is checked character by character against the format's digits, grouping and decimal
 * separators and minus sign; one bad character drops the whole insert silently, with no exception.
 */
package jutils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultCaret;
import javax.swing.text.PlainDocument;

/** Takes only text its number format can hold. */
public class NumberDocument extends PlainDocument {

    private final DefaultCaret caret = new DefaultCaret();
    private final DecimalFormatSymbols symbols;
    private final boolean integerOnly;
    private boolean negativesAllowed = true;

    public NumberDocument(NumberFormat format) {
        // Formats that are not DecimalFormat fall back to the default locale's symbols.
        symbols = format instanceof DecimalFormat
                ? ((DecimalFormat) format).getDecimalFormatSymbols() : DecimalFormatSymbols.getInstance();
        integerOnly = format.isParseIntegerOnly();
    }

    public void setNegativesAllowed(boolean negativesAllowed) {
        this.negativesAllowed = negativesAllowed;
    }

    public DefaultCaret getCaret() {
        return caret;
    }

    @Override
    public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException {
        char minus = symbols.getMinusSign();
        // A null text skips the loop and goes to the superclass unchanged.
        for (int i = 0; text != null && i < text.length(); i++) {
            char ch = text.charAt(i);
            // A minus passes only at position 0, when negatives are allowed and the text doesn't
            // already start with one: "-12" into an empty document passes, a second "-" at 0
            // before "-12" is refused.
            boolean leadingMinus = ch == minus && negativesAllowed && offset + i == 0
                    && (getLength() == 0 || getText(0, 1).charAt(0) != minus);
            if (!Character.isDigit(ch) && ch != symbols.getGroupingSeparator() && !leadingMinus
                    && (integerOnly || ch != symbols.getDecimalSeparator())) {
                return;
            }
        }
        super.insertString(offset, text, attributes);
    }
}
