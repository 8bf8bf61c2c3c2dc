/*
 * Number document formatted by SizeFormat; other packages create it through SizeDocumentFactory.
 */
package trader.common.document;

import jattrib.attribs.format.SizeFormat;
import jutils.NumberDocument;

public class SizeDocument extends NumberDocument {

    SizeDocument() {
        super(new SizeFormat());
    }
}
