package jclient;

import java.util.ArrayList;
import java.util.List;

import portfolio.ColumnSet;

/** A row of a page's tree: found by its key (never, when null), showing its label in the first column. */
public class PageRow {

    private final String key;
    private final String label;
    private PageRow parent;
    private final List<PageRow> children = new ArrayList<>();

    public PageRow(String key, String label) {
        this.key = key;
        this.label = label;
    }

    public String getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }

    public PageRow getParent() {
        return parent;
    }

    public void setParent(PageRow parent) {
        this.parent = parent;
    }

    public List<PageRow> getChildren() {
        return children;
    }

    public Contract getContract() {
        return null;
    }

    public Object getValue(String columnId) {
        return ColumnSet.get(columnId).value(this);
    }
}
