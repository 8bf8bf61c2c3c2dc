/*
 * Gives other packages a new SizeDocument on each call.
 */
package trader.common.document;

public class SizeDocumentFactory {

    public static SizeDocument create() {
        return new SizeDocument();
    }
}
