/*
 * sortBy records the column and resorts at once; each resort reorders the page's row tree and then
 * tells the table that all data changed.
 */
package jcolumn.sort;

import java.util.Comparator;

import jclient.PageRow;
import jclient.TableModelPage;
import jtable.row.RowTree;

public class SortModel {

    private final TableModelPage page;
    /**
     * Null until sortBy is first called; while it is null, resort does nothing.
     */
    private String column;

    public SortModel(TableModelPage page) {
        this.page = page;
    }

    public void sortBy(String column) {
        this.column = column;
        resort();
    }

    /** Re-sorts each group's children by the sort column's values, when one is set. */
    public void resort() {
        // The page's rows must be a RowTree and the column's values Doubles or null; null values
        // sort after all numbers.
        if (column != null) {
            ((RowTree) page.getRows()).sort(Comparator.comparing(row -> (Double) row.getValue(column),
                    Comparator.nullsLast(Comparator.naturalOrder())));
            page.fireTableDataChanged();
        }
    }
}
