package portfolio;

import jaccount.def.AccountSpec;
import jclient.AccountGroupRow;
import jclient.GroupRow;

/**
 * Loads the positions of a member account under its group row.
 */
class GroupMemberRowsLoader extends AccountRowsLoader
{
	private final AccountGroupRow groupRow;

	GroupMemberRowsLoader(PortfolioSupportPage page, AccountSpec spec, boolean child, AccountGroupRow groupRow)
	{
		super(page, spec, child);
		this.groupRow = groupRow;
	}

	@Override
	protected GroupRow findParent()
	{
		return groupRow;
	}
}
