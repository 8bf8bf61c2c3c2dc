/*
 * Position column: the summed size of the row contract's positions, or null when there are none.
 */
package portfolio;

import ia.PositionUpdate;
import jclient.PageRow;
import jcolumn.ColumnGroups;

class QuantityColumnSet extends ColumnSet
{
	QuantityColumnSet(ColumnGroups group)
	{
		super(group, POSITION);
	}

	@Override
	public Double value(PageRow row)
	{
		return sum(row, PositionUpdate::getSize);
	}
}
