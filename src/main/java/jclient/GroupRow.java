/*
 * Row whose column values are totals of its children's values for the summed column sets.
 * recalculate builds these totals in a cache, and getValue reads only from that cache.
 */
package jclient;

import java.util.HashMap;
import java.util.Map;

import portfolio.ColumnSet;

/** A row whose values are the sums of its children's, as of the last recalculate(). */
public class GroupRow extends PageRow {

    private final Map<String, Double> totals = new HashMap<>();

    public GroupRow(String key, String label) {
        super(key, label);
    }

    /**
     * Clears first, then recurses into child group rows so nested totals are current before they
     * are added; child values that are not Double are skipped.
     */
    public void recalculate() {
        totals.clear();
        for (PageRow child : getChildren()) {
            if (child instanceof GroupRow group) {
                group.recalculate();
            }
            for (ColumnSet set : ColumnSet.all()) {
                if (set.isSummed() && child.getValue(set.getId()) instanceof Double value) {
                    totals.merge(set.getId(), value, Double::sum);
                }
            }
        }
    }

    @Override
    public Object getValue(String columnId) {
        // Null for a column that is never summed, or before the first recalculate.
        return totals.get(columnId);
    }
}
