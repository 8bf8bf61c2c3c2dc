/*
 * Tests the integer text field, which parses and filters sizes using the default locale's
 * separators and minus sign. The first test covers grouped digits, zero shown as empty, refusing
 * malformed text and, when disallowed, negatives, and logging a parse error. The second cycles
 * through every size display type, checking which document accepts fractions and negatives and
 * that the caret's blink rate survives the swap.
 */
package veldaren;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.DecimalFormatSymbols;

import javax.swing.text.Caret;

import org.junit.jupiter.api.Test;

import jsetting.SizeDisplayType;

class IntegerFieldTest {

    /**
     * Symbols come from the default locale, so the test passes whatever locale runs it.
     */
    private final DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
    private final String minus = "" + symbols.getMinusSign();
    private final String fraction = "1" + symbols.getDecimalSeparator() + "5";
    private final IntegerField<Integer> field = new IntegerField<>();

    @Test
    void readsShowsAndFiltersSizes() {
        // Grouping separators are accepted and ignored when the value is read.
        field.setText("1" + symbols.getGroupingSeparator() + "234");
        assertEquals(1234, field.getIntValue());
        field.setIntValue(42);
        assertEquals("42", field.getText());
        field.setIntValue(0);
        // Zero is shown as an empty field.
        assertEquals("", field.getText());
        for (String refused : new String[] {"", "12a", fraction, "5" + minus, minus + minus}) {
            field.setText(refused);
            // Refused text leaves the field empty and reads as 0, so the sum is 0.
            assertEquals(0, field.getText().length() + field.getIntValue());
        }
        field.setText(minus + "5");
        assertEquals(-5, field.getIntValue());
        field.setNegativesAllowed(false);
        field.setText(minus + "5");
        // Once negatives are off, the minus sign is rejected and the field stays empty.
        assertEquals("", field.getText());

        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Standard error is redirected to capture the logged parse failure, and autoflush writes
        // it out before it is read.
        System.setErr(new PrintStream(log, true));
        field.setDisplayType(SizeDisplayType.INTEGER);
        field.setText(minus);
        // A lone minus passes this display type's filter but fails to parse, which returns 0 and
        // logs the error.
        int value = field.getIntValue();
        System.setErr(err);
        assertEquals(0, value);
        assertTrue(log.toString().contains("Error parsing value"));
    }

    @Test
    void displayTypesInstallTheirDocumentAndKeepText() {
        Caret caret = field.getCaret();
        caret.setBlinkRate(321);
        field.setText("1234");
        for (SizeDisplayType type : SizeDisplayType.values()) {
            field.setDisplayType(type);
            assertEquals(1234, field.getIntValue());
            field.setText(fraction);
            // Only order-size documents take a fraction, and only size documents refuse a minus.
            assertEquals(type.usesOrderSizeDocument() ? fraction : "", field.getText());
            field.setText(minus + "1");
            assertEquals(type.usesSizeDocument() ? "" : minus + "1", field.getText());
            field.setText("1234");
        }
        // Swapping the document replaces the caret, and the field carries the blink rate over to
        // the new one.
        assertNotSame(caret, field.getCaret());
        assertEquals(321, field.getCaret().getBlinkRate());
    }
}
