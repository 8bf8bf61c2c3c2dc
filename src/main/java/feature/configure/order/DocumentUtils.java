/*
 * Replaces all text in one Swing document with the text of another, rethrowing a bad offset as
 * IllegalStateException.
 */
package feature.configure.order;

import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;

public class DocumentUtils {

    public static void copyState(AbstractDocument from, AbstractDocument to) {
        try {
            to.replace(0, to.getLength(), from.getText(0, from.getLength()), null);
        } catch (BadLocationException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
