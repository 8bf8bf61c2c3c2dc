package jattrib.attribs.format;

import java.text.DecimalFormat;

/** Sizes: whole numbers with grouping. */
public class SizeFormat extends DecimalFormat {

    public SizeFormat() {
        super("#,##0");
        setParseIntegerOnly(true);
    }
}
