/*
 * Price column: the last price of the row's contract, or null when the row has no contract.
 */
package portfolio;

import jclient.PageRow;
import jcolumn.ColumnGroups;

class PriceColumnSet extends ColumnSet
{
	PriceColumnSet(ColumnGroups group)
	{
		super(group, "Price");
	}

	@Override
	public Double value(PageRow row)
	{
		return row.getContract() == null ? null : row.getContract().getLast();
	}
}
