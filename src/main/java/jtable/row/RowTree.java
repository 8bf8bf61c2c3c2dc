package jtable.row;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import jclient.PageRow;
import jtable.basic.BasicRowModel;

/** The rows as a tree; table order is tree order. */
public class RowTree extends BasicRowModel {

    private final List<PageRow> roots = new ArrayList<>();

    public void add(PageRow row) {
        add(null, row);
    }

    /** Adds the row as the parent's last child; a null parent means the top level. */
    public void add(PageRow parent, PageRow row) {
        insert(parent, row, (parent == null ? roots : parent.getChildren()).size());
    }

    public void insert(PageRow parent, PageRow row, int index) {
        row.setParent(parent);
        (parent == null ? roots : parent.getChildren()).add(index, row);
        order();
    }

    /** The first row in tree order with the key; null for a null key. */
    public PageRow find(String key) {
        for (PageRow row : this) {
            if (row.getKey() != null && row.getKey().equals(key)) {
                return row;
            }
        }
        return null;
    }

    public PageRow getParent(PageRow row) {
        return row.getParent();
    }

    public static List<PageRow> children(PageRow row) {
        return row.getChildren();
    }

    /** Sorts the children of each row. */
    public void sort(Comparator<PageRow> order) {
        for (PageRow row : rows) {
            row.getChildren().sort(order);
        }
        order();
    }

    @Override
    public void clear() {
        super.clear();
        roots.clear();
    }

    private void order() {
        rows.clear();
        addAll(roots);
    }

    private void addAll(List<PageRow> level) {
        for (PageRow row : level) {
            rows.add(row);
            addAll(row.getChildren());
        }
    }
}
