package portfolio;

import jaccount.def.AccountSpec;
import jclient.AccountGroupRow;
import jclient.Contract;
import jclient.GroupRow;
import jclient.PageRow;
import jclient.PositionRow;
import jtable.row.RowTree;

/**
 * Loads a row for each position of the spec that its parent row does not hold yet.
 */
abstract class AccountRowsLoader
{
	protected final PortfolioSupportPage page;

	protected final AccountSpec spec;

	private final boolean child;

	AccountRowsLoader(PortfolioSupportPage page, AccountSpec spec, boolean child)
	{
		this.page = page;
		this.spec = spec;
		this.child = child;
	}

	/**
	 * The row the positions go under; null for the top level.
	 */
	protected abstract GroupRow findParent();

	public void load()
	{
		RowTree rows = page.getRows();
		GroupRow parent = findParent();
		// A child's positions (a sub-account's, a loaded model's) go under its own row only, which may not be there yet.
		if (parent == null && child)
			return;
		for (Contract contract : PortfolioSupportPage.getTraderData().getPositions(spec).keySet())
		{
			if (holds(rows, parent, contract))
				continue;
			PositionRow row = new PositionRow(page);
			row.setContract(contract);
			row.setAccountSpec(parent instanceof AccountGroupRow ? ((AccountGroupRow) parent).getSpec() : spec);
			rows.add(parent, row);
		}
	}

	private static boolean holds(RowTree rows, GroupRow parent, Contract contract)
	{
		for (PageRow row : rows)
		{
			if (rows.getParent(row) == parent && row.getContract() == contract)
				return true;
		}
		return false;
	}
}
