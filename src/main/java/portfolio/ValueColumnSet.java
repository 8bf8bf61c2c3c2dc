/*
 * Market value column: size × last price summed over the row's positions; null when there are
 * none.
 */
package portfolio;

import jclient.PageRow;
import jcolumn.ColumnGroups;

class ValueColumnSet extends ColumnSet
{
	ValueColumnSet(ColumnGroups group)
	{
		super(group, "Market Value");
	}

	@Override
	public Double value(PageRow row)
	{
		return sum(row, ColumnSet::marketValue);
	}
}
