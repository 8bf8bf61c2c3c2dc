/*
 * Table UI that installs a default renderer for Object cells. The renderer formats Double values
 * with grouping and two decimals. While tree mode is on, it pads cells of the first model column
 * on the left by the row's depth times INDENT pixels. The depth function is given model row
 * indexes, not view indexes.
 */
package veldaren.table;

import java.awt.Component;
import java.util.function.IntUnaryOperator;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.plaf.basic.BasicTableUI;
import javax.swing.table.DefaultTableCellRenderer;

/** A table UI that, in tree mode, indents the first column by each row's depth in the tree. */
public class TreeTableUI extends BasicTableUI {

    private static final int INDENT = 16;

    private final IntUnaryOperator depth;
    private boolean treeMode;

    public TreeTableUI(IntUnaryOperator depth) {
        this.depth = depth;
    }

    public void setTreeMode(boolean treeMode) {
        this.treeMode = treeMode;
        // The renderer reads treeMode at paint time, so a repaint makes the switch show; table is
        // set only by installUI, so this must be called after installation.
        table.repaint();
    }

    @Override
    public void installUI(JComponent c) {
        super.installUI(c);
        table.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable t, Object value, boolean selected, boolean focused,
                    int row, int column) {
                // Doubles become text such as 1,234.50, in the default locale, before the
                // superclass renders them; other values pass through unchanged.
                super.getTableCellRendererComponent(t, value instanceof Double number ? String.format("%,.2f", number)
                        : value, selected, focused, row, column);
                // Converting view indexes to model indexes keeps the indent on the right cell
                // after columns are moved or rows are sorted; depth 2 gives 32 pixels.
                int indent = treeMode && t.convertColumnIndexToModel(column) == 0
                        ? depth.applyAsInt(t.convertRowIndexToModel(row)) * INDENT : 0;
                // The superclass sets a fresh border on each call, so wrapping it here adds the
                // indent once per cell instead of piling up across cells on the shared renderer.
                setBorder(BorderFactory.createCompoundBorder(getBorder(), BorderFactory.createEmptyBorder(0, indent, 0, 0)));
                return this;
            }
        });
    }
}
