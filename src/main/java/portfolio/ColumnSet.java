package portfolio;

import java.util.ArrayList;
import java.util.List;
import java.util.function.ToDoubleFunction;

import ia.PositionUpdate;
import jaccount.def.AccountSpec;
import jclient.AccountGroupRow;
import jclient.PageRow;
import jclient.PositionRow;
import jcolumn.ColumnGroups;

/**
 * A column of the portfolio: its id, its group and its value for a row.
 */
public abstract class ColumnSet
{
	public static final String POSITION = "Position";

	private final ColumnGroups group;

	private final String id;

	ColumnSet(ColumnGroups group, String id)
	{
		this.group = group;
		this.id = id;
	}

	public String getId()
	{
		return id;
	}

	/**
	 * Group rows sum every column but those of a single position (its size and price).
	 */
	public boolean isSummed()
	{
		return group != ColumnGroups.POSITION;
	}

	public abstract Double value(PageRow row);

	public static List<ColumnSet> all()
	{
		return List.of(PortfolioSupportPage.getQuantityColumns(), PortfolioSupportPage.getPriceColumns(),
				PortfolioSupportPage.getValueColumns(), PortfolioSupportPage.getWeightColumns(),
				PortfolioSupportPage.getProfitColumns(), PortfolioSupportPage.getTotalColumns(),
				PortfolioSupportPage.getCashColumns());
	}

	public static ColumnSet get(String id)
	{
		for (ColumnSet set : all())
		{
			if (set.id.equals(id))
				return set;
		}
		return null;
	}

	/**
	 * The sum of f over the positions of the row's contract; null when there are none.
	 */
	static Double sum(PageRow row, ToDoubleFunction<PositionUpdate> f)
	{
		List<PositionUpdate> held = positions(row, false);
		return held.isEmpty() ? null : held.stream().mapToDouble(f).sum();
	}

	/**
	 * The positions (all, or those of its contract) of a position row's spec, or of each member's
	 * spec when the row sits under an account group row.
	 */
	static List<PositionUpdate> positions(PageRow row, boolean all)
	{
		List<PositionUpdate> held = new ArrayList<>();
		if (row instanceof PositionRow && row.getContract() != null)
		{
			PositionRow position = (PositionRow) row;
			for (AccountSpec spec : position.getParent() instanceof AccountGroupRow ? ((AccountGroupRow) position.getParent()).getMemberSpecs() : List.of(position.getAccountSpec()))
			{
				for (PositionUpdate update : PortfolioSupportPage.getTraderData().getPositions(spec).values())
				{
					if (all || update.getContract() == row.getContract())
						held.add(update);
				}
			}
		}
		return held;
	}

	static double marketValue(PositionUpdate position)
	{
		return position.getSize() * position.getContract().getLast();
	}
}
