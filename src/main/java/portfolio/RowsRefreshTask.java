/*
 * Loads the page's rows for a set of model names, ordered by the page's name comparator.
 */
package portfolio;

import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import jclient.TableModelPage.RefreshType;

class RowsRefreshTask implements Runnable
{
	private final PortfolioSupportPage page;

	private final Set<String> models;

	RowsRefreshTask(PortfolioSupportPage page, Set<String> models, RefreshType type)
	{
		this.page = page;
		this.models = models;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void run()
	{
		// The sort happens when the task runs, so it uses whatever the set holds at that moment;
		// "b", "A", "a" load as "A", "a", "b".
		SortedSet<String> sorted = new TreeSet<>(PortfolioSupportPage.getNameComparator());
		sorted.addAll(models);
		page.loadRows(sorted);
	}
}
