package portfolio;

import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import ia.PositionUpdate;
import jaccount.def.AccountSpec;
import jclient.ClientApplication;
import jclient.PageRow;
import jclient.TableModelPage.RefreshType;
import jcolumn.Layout;
import jfix.AccountInfo;

/**
 * The panel that shows the active portfolio page's table.
 */
public class PortfolioHost extends JPanel
{
	private final SupportSettings supportSettings;

	private PortfolioSupportPage activePage;

	public PortfolioHost(SupportSettings supportSettings)
	{
		super(new Layout(ColumnSet.all().stream().map(ColumnSet::getId).toList()));
		this.supportSettings = supportSettings;
	}

	public void setActivePage(PortfolioSupportPage page)
	{
		if (activePage != null)
			activePage.close();
		activePage = page;
		removeAll();
		add(new JScrollPane(page.getTable()));
		// The page hears each change first; then the rows of the contract show it, up through their groups.
		ClientApplication.getInstance().getTraderData().addPortfolioListener((type, event, selectRows, lineBreaks) ->
		{
			page.portfolioChanged(type, event, selectRows, lineBreaks);
			for (PageRow row : page.getRows())
			{
				if (event != null && row.getContract() != null && row.getContract() == event.getContract())
					page.rowChanged(row);
			}
		});
		page.refresh(RefreshType.ALL);
	}

	public PortfolioSupportPage getActivePage()
	{
		return activePage;
	}

	public SupportSettings getSupportSettings()
	{
		return supportSettings;
	}

	/**
	 * The default layout: the columns of the page's column sets.
	 */
	@Override
	public Layout getLayout()
	{
		return (Layout) super.getLayout();
	}

	public boolean hasSavedLayout()
	{
		return activePage != null && activePage.getLayoutDeltas() != null;
	}

	public void updateView()
	{
		revalidate();
		repaint();
	}

	/**
	 * True for the current account, its sub-accounts, and the accounts of the current group: its
	 * members and their sub-accounts, or every account for the aggregate.
	 */
	public static boolean accepts(PositionUpdate update)
	{
		ClientApplication app = ClientApplication.getInstance();
		String current = app.getCurrentAccount();
		String account = update.getAccountSpec().getAccount();
		AccountInfo info = app.getAccountInfo(account);
		String parent = info == null ? null : info.getParentAccount();
		List<String> members = app.getGroups().getMembers(current);
		return new AccountSpec(current).isAggregate() || account.equals(current) || current.equals(parent)
				|| members.contains(account) || parent != null && members.contains(parent);
	}
}
