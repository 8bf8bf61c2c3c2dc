/*
 * Unrealized profit summed over the row's positions, as (last − average cost) × size; for example,
 * last 12, cost 10 and size 50 give 100.
 */
package portfolio;

import jclient.PageRow;
import jcolumn.ColumnGroups;

class ProfitColumnSet extends ColumnSet
{
	ProfitColumnSet(ColumnGroups group)
	{
		super(group, "Unrealized P&L");
	}

	@Override
	public Double value(PageRow row)
	{
		return sum(row, p -> (p.getContract().getLast() - p.getAverageCost()) * p.getSize());
	}
}
