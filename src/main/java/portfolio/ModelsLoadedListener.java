/*
 * When models finish loading, asks the page for a full refresh (RefreshType.ALL) of the rows,
 * passing the set of loaded model names.
 */
package portfolio;

import java.util.Set;

import jaccount.models.ModelsListener;
import jclient.TableModelPage.RefreshType;

class ModelsLoadedListener implements ModelsListener
{
	private final PortfolioSupportPage page;

	ModelsLoadedListener(PortfolioSupportPage page)
	{
		this.page = page;
	}

	@Override
	public void modelsLoaded(Set<String> models)
	{
		page.refreshWithSet(RefreshType.ALL, models);
	}
}
