/*
 * Total column: a cash row shows its balance, and any other row shows the summed market value
 * (size × last) of its positions.
 */
package portfolio;

import jclient.CashRow;
import jclient.PageRow;
import jcolumn.ColumnGroups;

class TotalColumnSet extends ColumnSet
{
	TotalColumnSet(ColumnGroups group)
	{
		super(group, "Total");
	}

	@Override
	public Double value(PageRow row)
	{
		return row instanceof CashRow ? Double.valueOf(((CashRow) row).getBalance()) : sum(row, ColumnSet::marketValue);
	}
}
