package portfolio;

import jaccount.def.AccountSpec;
import jclient.GroupRow;

/**
 * Loads the positions of a model spec (the Core) under the row of its model.
 */
class CoreAccountRowsLoader extends AccountRowsLoader
{
	CoreAccountRowsLoader(PortfolioSupportPage page, AccountSpec spec, boolean child)
	{
		super(page, spec, child);
	}

	@Override
	protected GroupRow findParent()
	{
		return (GroupRow) page.getRows().find(spec.getModelKey());
	}
}
