/*
 * Base of the page tables: a Swing table model whose column 0 is the row label and whose other
 * columns each get a handler made from one layout column id. The constructor builds the rows,
 * controller and handlers through subclass factories, then a JTable with a tree UI indented by row
 * depth, and wires header clicks to sorting when the subclass sorts. Because those factories run
 * inside this constructor, subclass fields are not yet initialised when they are called. Row
 * changes fire table events, and fireTableDataChanged also restores the row model's selection.
 */
package jclient;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import jaccount.def.AccountSpec;
import jclient.page.PageController;
import jcolumn.Layout;
import jcolumn.sort.SortModel;
import jtable.basic.BasicRowModel;
import jtable.layout.LayoutDeltas;
import veldaren.table.TreeTableUI;

/** A table model over the page's rows: the row's label, then one column per column id of the layout. */
public abstract class TableModelPage extends AbstractTableModel {

    public enum RefreshType {
        ALL
    }

    private final Object host;
    private final Layout layout;
    private final LayoutDeltas deltas;
    private final BasicRowModel rows;
    private final PageController controller;
    private final SortModel sortModel = new SortModel(this);
    private final List<ColumnHandler> handlers = new ArrayList<>();
    private final JTable table;
    private boolean closed;

    // The last argument is not used by this client.
    protected TableModelPage(Object host, Layout layout, LayoutDeltas deltas, boolean unused) {
        this.host = host;
        this.layout = layout;
        this.deltas = deltas;
        rows = createRows();
        controller = createController(this);
        // Handlers are made in layout order, so handler i serves layout id i, shown as column i +
        // 1.
        for (String id : getLayout().getColumnIds()) {
            handlers.add(createColumnHandler(id));
        }
        // Built after the handlers because the JTable reads the column count and names from this
        // model while it is constructed.
        table = new JTable(this);
        // Indentation comes from depth, the number of ancestors of the row.
        table.setUI(new TreeTableUI(this::depth));
        table.getColumnModel().getColumn(0).setPreferredWidth(200);
        table.getTableHeader().setResizingAllowed(isResizable());
        if (isSortable()) {
            table.getTableHeader().addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    // Maps the clicked view column to the model. The label column and a click
                    // outside any column (-1) both pass null to the sort.
                    int column = table.convertColumnIndexToModel(table.columnAtPoint(e.getPoint()));
                    sortModel.sortBy(column > 0 ? getColumnName(column) : null);
                }
            });
        }
    }

    public static ClientApplication getApp() {
        return ClientApplication.getInstance();
    }

    public Object getHost() {
        return host;
    }

    public Layout getLayout() {
        return layout;
    }

    public LayoutDeltas getLayoutDeltas() {
        return deltas;
    }

    public BasicRowModel getRows() {
        return rows;
    }

    public SortModel getSortModel() {
        return sortModel;
    }

    public JTable getTable() {
        return table;
    }

    /** The spec of the current account. */
    public AccountSpec getAccountSpec() {
        // Builds a new spec on each call from the login account, with a null model.
        return new AccountSpec(getApp().getCurrentAccount());
    }

    public abstract boolean isHierarchical();

    public abstract boolean isSortable();

    public abstract boolean isFilterable();

    public abstract boolean isResizable();

    protected abstract BasicRowModel createRows();

    protected abstract PageController createController(TableModelPage resolver);

    public abstract ColumnHandler createColumnHandler(String columnId);

    public abstract void setUserData(Object userData);

    public abstract boolean canRestore(HistoryEntry history);

    public abstract void refreshData();

    public abstract void refresh(RefreshType type);

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public int getColumnCount() {
        // One more than the handlers, for the label column; three layout ids give four columns.
        return 1 + handlers.size();
    }

    @Override
    public String getColumnName(int column) {
        // Column n shows layout id n - 1. These names are the headers that applyLayout later looks
        // columns up by.
        return column == 0 ? "" : getLayout().getColumnIds().get(column - 1);
    }

    @Override
    public Object getValueAt(int row, int column) {
        PageRow pageRow = rows.get(row);
        return column == 0 ? pageRow.getLabel() : handlers.get(column - 1).getValue(pageRow);
    }

    /** Fires the update of the row. */
    protected void rowChanged(Object row) {
        // A row absent from the model gives -1 and fires nothing; a value that is not a PageRow
        // fails the cast.
        int index = rows.indexOf((PageRow) row);
        if (index >= 0) {
            fireTableRowsUpdated(index, index);
        }
    }

    /** Shows the rows anew, the rows marked selected selected. */
    @Override
    public void fireTableDataChanged() {
        // A full data change clears the JTable's selection, so each row the row model marks
        // selected is selected again, one index at a time.
        super.fireTableDataChanged();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.isSelected(rows.get(i))) {
                table.addRowSelectionInterval(i, i);
            }
        }
    }

    protected void rowsInserted() {
        // Any insertion redraws every row rather than firing an insert range.
        fireTableDataChanged();
    }

    protected void clearRows() {
        rows.clear();
    }

    /** Applies the saved column widths. */
    protected void applyLayout() {
        for (String id : getLayout().getColumnIds()) {
            // Only columns with a saved width change; others keep their current width.
            Integer width = deltas.widths().get(id);
            if (width != null) {
                // getColumn finds the column by its header, the layout id, and throws
                // IllegalArgumentException when no column has that header.
                table.getColumn(id).setPreferredWidth(width);
            }
        }
    }

    public void close() {
        // Only sets the flag that isClosed reads; the table and rows are left as they are.
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    private int depth(int row) {
        int depth = 0;
        // Counts ancestors, so a top-level row is 0 and its child is 1.
        for (PageRow parent = rows.get(row).getParent(); parent != null; parent = parent.getParent()) {
            depth++;
        }
        return depth;
    }
}
