/*
 * Weight column: the row's market value as a percent of the total market value of all positions in
 * the same specs.
 */
package portfolio;

import jclient.PageRow;
import jcolumn.ColumnGroups;

class WeightColumnSet extends ColumnSet
{
	WeightColumnSet(ColumnGroups group)
	{
		super(group, "Weight %");
	}

	@Override
	public Double value(PageRow row)
	{
		Double value = sum(row, ColumnSet::marketValue);
		double total = positions(row, true).stream().mapToDouble(ColumnSet::marketValue).sum();
		// 2500 out of 10000 gives 25; a row with no positions, or a total of 0, gives null rather
		// than dividing by zero.
		return value == null || total == 0 ? null : 100 * value / total;
	}
}
