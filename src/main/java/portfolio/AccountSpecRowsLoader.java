package portfolio;

import jaccount.def.AccountSpec;
import jclient.GroupRow;

/**
 * Loads the positions of a spec under the row of its account.
 */
class AccountSpecRowsLoader extends AccountRowsLoader
{
	AccountSpecRowsLoader(PortfolioSupportPage page, AccountSpec spec, boolean child)
	{
		super(page, spec, child);
	}

	@Override
	protected GroupRow findParent()
	{
		return (GroupRow) page.getRows().find(spec.getAccount());
	}
}
