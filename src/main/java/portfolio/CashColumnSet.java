/*
 * Cash column: a cash row shows its balance, and every other row shows nothing (null).
 */
package portfolio;

import jclient.CashRow;
import jclient.PageRow;
import jcolumn.ColumnGroups;

class CashColumnSet extends ColumnSet
{
	CashColumnSet(ColumnGroups group)
	{
		super(group, "Cash");
	}

	@Override
	public Double value(PageRow row)
	{
		return row instanceof CashRow ? Double.valueOf(((CashRow) row).getBalance()) : null;
	}
}
