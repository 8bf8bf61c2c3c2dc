package portfolio;

import java.util.Set;

import jaccount.def.AccountSpec;
import jaccount.models.ModelsListener;
import jclient.CashRow;
import jclient.PageRow;
import jtable.row.RowTree;

/**
 * With cash shown, a cash row under the row of each loaded model of the current account.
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
		if (!page.isShowCash())
			return;
		RowTree rows = page.getRows();
		for (String model : models)
		{
			PageRow row = rows.find(new AccountSpec(page.getAccountSpec().getAccount(), model).getModelKey());
			// refreshData runs once per account row, so the model row may hold its cash row already.
			if (row != null && RowTree.children(row).stream().noneMatch(CashRow.class::isInstance))
				rows.add(row, new CashRow(page));
		}
		page.fireTableDataChanged();
	}
}
