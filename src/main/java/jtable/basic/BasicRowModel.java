/*
 * Rows sit in a list and selected rows in a separate set; selecting a row does not check that it
 * is in the list, and only clear empties both.
 */
package jtable.basic;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import jclient.PageRow;

/** The rows in table order, and which of them are selected. */
public class BasicRowModel implements Iterable<PageRow> {

    /**
     * Protected so subclasses can rebuild the order directly; index lookups and iteration follow
     * this list.
     */
    protected final List<PageRow> rows = new ArrayList<>();
    private final Set<PageRow> selected = new HashSet<>();

    public int size() {
        return rows.size();
    }

    public PageRow get(int index) {
        return rows.get(index);
    }

    public int indexOf(PageRow row) {
        // Gives -1 when the row is absent.
        return rows.indexOf(row);
    }

    public boolean isSelected(PageRow row) {
        return selected.contains(row);
    }

    public void setSelected(PageRow row, boolean isSelected) {
        if (isSelected) {
            selected.add(row);
        } else {
            selected.remove(row);
        }
    }

    public void clear() {
        rows.clear();
        selected.clear();
    }

    @Override
    public Iterator<PageRow> iterator() {
        return rows.iterator();
    }
}
