package portfolio;

import java.util.Set;

import jaccount.def.AccountSpec;
import jaccount.models.ModelsListener;
import jclient.CashRow;
import jclient.PageRow;
import jtable.row.RowTree;

/**
 * Under the row of each loaded model of the current account: the model's positions, and with cash shown a cash row.
 */
class CashModelsListener implements ModelsListener
{
	private final PortfolioSupportPage page;

	CashModelsListener(PortfolioSupportPage page)
	{
		this.page = page;
	}

	@Override
	public void modelsLoaded(Set<String> models)
	{
		RowTree rows = page.getRows();
		for (String model : models)
		{
			AccountSpec spec = new AccountSpec(page.getAccountSpec().getAccount(), model);
			PageRow row = rows.find(spec.getModelKey());
			// refreshData runs once per account row, so the model row may hold its cash row already.
			if (page.isShowCash() && row != null && RowTree.children(row).stream().noneMatch(CashRow.class::isInstance))
				rows.add(row, new CashRow(page));
			new CoreAccountRowsLoader(page, spec, true).load();
		}
		page.fireTableDataChanged();
	}
}
