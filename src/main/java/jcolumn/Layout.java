package jcolumn;

import java.awt.BorderLayout;
import java.util.List;

/** The ordered column ids; a layout manager too, since the portfolio host panel's getLayout() returns it. */
public class Layout extends BorderLayout {

    private final List<String> columnIds;

    public Layout(List<String> columnIds) {
        this.columnIds = columnIds;
    }

    public List<String> getColumnIds() {
        return columnIds;
    }
}
