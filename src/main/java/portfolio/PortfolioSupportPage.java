/*
 * A hierarchical table page that shows portfolio positions under account, account-group, core and
 * model rows. loadRows builds the row tree. refreshData and the row loaders fill it with
 * positions, and portfolioChanged adds a row for each new position it is told about. The same test
 * decides between plain account rows and the model hierarchy in three places: createRowsLoader,
 * portfolioChanged and loadRows. That test is whether settings are missing, the page is
 * multi-account, or the account is flagged. A change to a row is pushed up through its ancestors
 * so that group totals are recalculated. The column sets are static and shared by every page
 * instance.
 */
package portfolio;

import jaccount.def.AccountSpec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;

import jclient.AccountGroupRow;
import jclient.AccountRow;
import jclient.CashRow;
import jclient.Client;
import jclient.ColumnHandler;
import jclient.DefaultColumnHandler;
import jclient.GroupRow;
import jclient.HistoryEntry;
import jclient.ModelMemberRow;
import jclient.ModelRow;
import jclient.PageRow;
import jclient.PositionRow;
import jclient.RowAction;
import jclient.SectionRow;
import jclient.TableModelPage;
import jclient.page.DefaultPageController;
import jclient.page.PageController;

import jcolumn.Layout;
import jcolumn.sort.SortModel;

import jaccount.models.ModelsListener;
import jaccount.models.ModelsManager;

import jtable.basic.BasicRowModel;
import jtable.row.RowTree;

import jutils.thread.DelayedTask;

import ji18n.Language;

/**
 * Base portfolio support page.
 */
public abstract class PortfolioSupportPage extends TableModelPage implements PortfolioListener
{
	/**
	 * Used as the section id of the core row that addAccountRow creates.
	 */
	public static final String SUPPORT_ID = SupportSettings.NAME;

	/**
	 * The column sets are built once per class load and handed out through the package-level
	 * getters near the end.
	 */
	private static final ColumnSet CASH_COLUMNS = new CashColumnSet(jcolumn.ColumnGroups.CASH);

	private static final ColumnSet QUANTITY_COLUMNS = new QuantityColumnSet(jcolumn.ColumnGroups.POSITION);

	private static final ColumnSet VALUE_COLUMNS = new ValueColumnSet(jcolumn.ColumnGroups.VALUE);

	private static final ColumnSet PRICE_COLUMNS = new PriceColumnSet(jcolumn.ColumnGroups.POSITION);

	private static final ColumnSet WEIGHT_COLUMNS = new WeightColumnSet(jcolumn.ColumnGroups.VALUE);

	private static final ColumnSet PROFIT_COLUMNS = new ProfitColumnSet(jcolumn.ColumnGroups.PROFIT);

	private static final ColumnSet TOTAL_COLUMNS = new TotalColumnSet(jcolumn.ColumnGroups.TOTAL);

	private static final Comparator<String> NAME_COMPARATOR = new NameComparator();

	/**
	 * Runs a RefreshTask for this page when scheduleRefresh is called, using a delay value of 250.
	 */
	private final DelayedTask refreshTimer = DelayedTask.create(250, new RefreshTask(this));

	/**
	 * Runs a LayoutTask with a delay value of 50. portfolioChanged schedules it after inserting a
	 * new position row.
	 */
	private final DelayedTask layoutTimer = DelayedTask.create(50, new LayoutTask(this));

	@Override
	public SortModel getSortModel()
	{
		return super.getSortModel();
	}

	/**
	 * Rows on this page cannot be moved to any index and cannot be removed.
	 */
	public boolean canMoveRow(PageRow row, int index)
	{
		return false;
	}

	public boolean isRemovable(PageRow row)
	{
		return false;
	}

	/**
	 * When false, createRow returns null, so no account row is made. loadRows also skips its
	 * sub-account and group-member section.
	 */
	protected boolean isGrouped()
	{
		return false;
	}

	@Override
	public PortfolioHost getHost()
	{
		return (PortfolioHost) super.getHost();
	}

	/**
	 * A null result sends createRowsLoader, portfolioChanged and loadRows down the plain
	 * account-row path.
	 */
	public SupportSettings getSettings()
	{
		return getHost().getSupportSettings();
	}

	/**
	 * When true, accounts get account rows and loaders instead of the core/model hierarchy.
	 */
	public boolean isMultiAccount()
	{
		return false;
	}

	@Override
	public boolean isHierarchical()
	{
		return true;
	}

	@Override
	public boolean isSortable()
	{
		return false;
	}

	@Override
	public boolean isFilterable()
	{
		return false;
	}

	/**
	 * The cast holds because createRows always supplies a RowTree.
	 */
	@Override
	public RowTree getRows()
	{
		return (RowTree) super.getRows();
	}

	@Override
	protected BasicRowModel createRows()
	{
		return new RowTree();
	}

	@Override
	public boolean isResizable()
	{
		return false;
	}

	@Override
	public Layout getLayout()
	{
		return getHost().getLayout();
	}

	public boolean isLocked()
	{
		return false;
	}

	/**
	 * Reads the shared portfolio config, which toggleCashRows flips.
	 */
	public boolean isShowCash()
	{
		return getPortfolioConfig().isShowCash();
	}

	public boolean isEditable()
	{
		return true;
	}

	public double getCashBalance()
	{
		return getApp().getTraderData().getCashBalance();
	}

	protected static trader.cm.TraderData getTraderData()
	{
		return getApp().getTraderData();
	}

	private static ModelsManager getAccountModels()
	{
		return getTraderData().getModelsManager();
	}

	public static PortfolioConfig getPortfolioConfig()
	{
		return getApp().getSettings().getPageSettings().getPortfolioConfig();
	}

	protected static jtable.layout.LayoutConfig getLayoutConfig()
	{
		return Client.instance().getLayouts().getDefaultLayout();
	}

	public PortfolioSupportPage(PortfolioHost host, Layout layout, jtable.layout.LayoutDeltas deltas)
	{
		super(host, layout, deltas, false);
	}

	@Override
	protected PageController createController(TableModelPage resolver)
	{
		return new DefaultPageController(resolver);
	}

	/**
	 * Keeps the account of the current spec but pairs it with the "Core" model name.
	 */
	public AccountSpec getCoreSpec()
	{
		AccountSpec spec = getAccountSpec();
		return new AccountSpec(spec.getAccount(), "Core");
	}

	/**
	 * Any user data passed to this page is ignored.
	 */
	@Override
	public void setUserData(Object userData)
	{
	}

	@Override
	public boolean canRestore(HistoryEntry history)
	{
		return false;
	}

	@Override
	public ColumnHandler createColumnHandler(String param)
	{
		return new DefaultColumnHandler(this, param);
	}

	/**
	 * Recursion climbs the tree one parent at a time and stops when the parent lookup yields null.
	 * For example, a change to a position under a model row under an account row recalculates the
	 * model row, then the account row, and each level is notified in turn.
	 */
	@Override
	protected void rowChanged(Object cellData)
	{
		if (cellData == null)
			return;

		if (cellData instanceof GroupRow)
			((GroupRow) cellData).recalculate();

		super.rowChanged(cellData);

		// propagate the change up to the parent row
		rowChanged(getRows().getParent((PageRow) cellData));
	}

	/**
	 * No action is offered for model rows by default.
	 */
	public RowAction getModelRowAction(ModelRow row)
	{
		return null;
	}

	/**
	 * Loads the current account with a non-child loader and each of its sub-accounts with child
	 * loaders. It starts a model load with a CashModelsListener only when settings exist. The
	 * fireTableDataChanged override then recalculates every group row before the host view
	 * updates.
	 */
	@Override
	public void refreshData()
	{
		jutils.Util.log("Refreshing portfolio support page cash rows " + hashCode());

		AccountSpec accountSpec = getAccountSpec();
		AccountRowsLoader accountLoader = createRowsLoader(accountSpec.getAccount(), false);
		accountLoader.load();
		if (getSettings() != null)
			getApp().getTraderData().getModelsManager().load(accountSpec.getAccount(), new CashModelsListener(this));

		for (String account : getApp().getSubAccounts(accountSpec.getAccount()))
		{
			AccountRowsLoader loader = createRowsLoader(account, true);
			loader.load();
		}

		fireTableDataChanged();
		getHost().updateView();
	}

	/**
	 * The refresh has an effect only when this page is the host's active page and is not closed.
	 */
	public void toggleCashRows()
	{
		PortfolioConfig config = getPortfolioConfig();
		config.setShowCash(!isShowCash());
		refresh(RefreshType.ALL);
	}

	/**
	 * Settings present, single-account, non-child and unflagged gives a CoreAccountRowsLoader on
	 * the account's "Core" spec. Any other case, for example any sub-account, gives an
	 * AccountSpecRowsLoader on the plain account spec.
	 */
	private AccountRowsLoader createRowsLoader(String account, boolean child)
	{
		if (getSettings() == null || isMultiAccount() || child || hasAccountFlag(account))
			return new AccountSpecRowsLoader(this, new AccountSpec(account), child);
		else
			return new CoreAccountRowsLoader(this, new AccountSpec(account, "Core"), child);
	}

	@Override
	public void portfolioChanged(PortfolioChangeEvent.EventType type, ia.PositionUpdate event, boolean selectRows, int lineBreaks)
	{
		// A reset event triggers a full refresh instead of an incremental update.
		if (PortfolioChangeEvent.EventType.s_RESET == type)
		{
			refresh(RefreshType.ALL);
			return;
		}

		AccountSpec accountSpec = event.getAccountSpec();

		if (accountSpec == null)
			return;
		if (!PortfolioHost.accepts(event))
			return;

		// An event without a contract is logged and dropped, because the duplicate check and the
		// new row both need it.
		if (event.getContract() == null)
		{
			jutils.Util.error("Error: Positon %s has null ec", new Object[]
			{
				event
			});
			return;
		}

		RowTree rows = getRows();
		GroupRow parentRow;
		// Parent lookup follows the same rule as createRowsLoader: plain account rows by account
		// id, otherwise the model row by its model key. Events for models are dropped in the first
		// branch, and events for non-model specs in the second.
		if (getSettings() == null || isMultiAccount() || hasAccountFlag(accountSpec.getAccount()))
		{
			if (accountSpec.isAccount())
				parentRow = (AccountRow) rows.find(accountSpec.getAccount());
			else
				parentRow = !event.getAccountSpec().isModel() ? (GroupRow) rows.find(accountSpec.getAccount()) : null;
		}
		else
		{
			parentRow = accountSpec.isModel() ? (GroupRow) rows.find(accountSpec.getModelKey()) : null;
		}

		// When the current account is a group or allocation, a plain account may not have its own
		// row. It can still sit as a member of an AccountGroupRow keyed by its parent account. In
		// that case the event is attached to that group and takes on the group's spec.
		AccountSpec currentSpec = new AccountSpec(getApp().getCurrentAccount());
		if (accountSpec.isAccount() && parentRow == null && (currentSpec.isGroup() || currentSpec.isAllocation()))
		{
			AccountGroupRow aggRow = (AccountGroupRow) rows.find(getApp().getAccountInfo(accountSpec.getAccount()).getParentAccount());
			if (aggRow != null && aggRow.contains(accountSpec))
			{
				parentRow = aggRow;
				accountSpec = aggRow.getSpec();
			}
		}

		if (parentRow == null)
		{
			return;
		}

		boolean existingPos = false;
		// A position counts as already shown only when a child row holds the same contract object,
		// since the comparison is by reference.
		for (PageRow row : RowTree.children(parentRow))
		{
			if (row.getContract() == event.getContract())
			{
				existingPos = true;
				break;
			}
		}

		// Only ADD and MODIFY events create rows. Existing rows are left untouched here, and other
		// event types without a row are ignored.
		if (!existingPos && (type == PortfolioChangeEvent.EventType.s_ADD || type == PortfolioChangeEvent.EventType.s_MODIFY))
		{
			PositionRow newRow = new PositionRow(this);
			newRow.setContract(event.getContract());
			newRow.setAccountSpec(accountSpec);
			newRow.setMarked(true);
			newRow.setMarked(event.getContract().getDetails().getState());

			// New positions go to the top of the parent's children, then a layout pass is
			// scheduled.
			rows.insert(parentRow, newRow, 0);
			rowsInserted();
			scheduleLayout();
		}
	}

	/**
	 * Adds the "Core" section for an account, nested when a parent is given. It adds a cash row
	 * beneath the section only when a real cash limit is set.
	 */
	protected void addAccountRow(String account, PageRow parent)
	{
		RowTree rows = getRows();

		SectionRow accountRow = new SectionRow(this, SUPPORT_ID, new AccountSpec(account, "Core"), "Core", parent != null);

		insertRow(rows, parent, accountRow);

		// A limit of Double.MAX_VALUE or 0.0 is treated as no limit, so no cash row is added.
		double cashLimit = getApp().getTraderData().getCashLimit();
		if (cashLimit != Double.MAX_VALUE && cashLimit != 0.0)
			rows.add(accountRow, new CashRow(this));

		rows.setSelected(accountRow, isEditable());
		refreshData();
		rows.add(new PositionRow(this));
	}

	/**
	 * Maps an account id to the model names preselected for it. The default empty map means
	 * nothing starts selected.
	 */
	protected Map<String, Set<String>> getAccountOptions(String account)
	{
		return Collections.emptyMap();
	}

	public void scheduleRefresh()
	{
		refreshTimer.schedule();
	}

	/**
	 * The type argument is not consulted. Unless cash rows are hidden and the login is restricted,
	 * models for all accounts are loaded; in that one case only the current account is loaded.
	 * Results arrive at accountListener.
	 */
	@Override
	public final void refresh(final RefreshType type)
	{
		if (getHost().getActivePage() != this)
			return;
		if (isClosed())
			return;
		jutils.Util.log("Refreshing portfolio support page " + hashCode());
		if (isShowCash())
			getAccountModels().loadAll(accountListener);
		else if (getApp().getLogin().isRestricted())
			getAccountModels().load(getApp().getCurrentAccount(), accountListener);
		else
			getAccountModels().loadAll(accountListener);
	}

	/**
	 * Defers rebuilding the rows for the given model set to a later invocation through
	 * RowsRefreshTask.
	 */
	protected void refreshWithSet(final RefreshType type, final Set<String> models)
	{
		jutils.Util.invokeLater(new RowsRefreshTask(this, models, type));
	}

	/**
	 * Rebuilds the whole tree for the current account. For a group or allocation it first collects
	 * each sub-account under its parent account. Aggregates scan every known account id, and
	 * groups scan only their members. The TreeMap keeps the parents in sorted order. Options
	 * preselected for parents and members are merged into modelSelected.
	 */
	protected void loadRows(SortedSet<String> models)
	{
		String account = getApp().getCurrentAccount();
		AccountSpec currentSpec = new AccountSpec(account);
		Map<String, Set<String>> modelSelected = getAccountOptions(account);

		SortedMap<String, List<String>> membersByParent = new TreeMap<>();

		if (currentSpec.isGroup() || currentSpec.isAllocation())
		{
			for (String actId : currentSpec.isAggregate() ? getApp().getAccounts().getIds() : getApp().getGroups().getMembers(currentSpec.getAccount()))
			{

				for (String act : getApp().getSubAccounts(actId))
				{
					jfix.AccountInfo ai = getApp().getAccountInfo(act);
					List<String> members = membersByParent.get(ai.getParentAccount());
					if (members == null)
					{
						members = new ArrayList<>();
						membersByParent.put(ai.getParentAccount(), members);
						Map<String, Set<String>> values = getAccountOptions(ai.getParentAccount());
						if (values.containsKey(ai.getParentAccount()))
							modelSelected.put(ai.getParentAccount(), values.get(ai.getParentAccount()));
					}
					members.add(act);
					Map<String, Set<String>> values = getAccountOptions(act);
					if (values.containsKey(act))
						modelSelected.put(act, values.get(act));
				}
			}
		}

		// Clears the old rows and switches the table UI to tree mode. The cast requires the table
		// to use a TreeTableUI.
		clearRows();
		((veldaren.table.TreeTableUI) getTable().getUI()).setTreeMode(true);

		RowTree rows = getRows();
		if (getRows().size() == 0)
			rows.add(new PositionRow(this));

		// Without settings, accounts always get plain account rows.
		if (getSettings() != null)
		{
			// The branch matches createRowsLoader: flagged or multi-account setups get account
			// rows, others get the model hierarchy.
			if (isMultiAccount() || hasAccountFlag(account))
				addAccountRows(account, rows, modelSelected.containsKey(account));
			else
				addModelRows(account, rows, true, modelSelected.get(account), models);
		}
		else
		{
			addAccountRows(account, rows, modelSelected.containsKey(account));
		}

		// Grouped pages add a row for each sub-account. For a group or allocation they also add
		// one AccountGroupRow per parent account, with each member loaded by a
		// GroupMemberRowsLoader.
		if (isGrouped())
		{
			for (String act : getApp().getSubAccounts(account))
			{
				addAccountRows(act, rows, modelSelected.containsKey(act));
			}

			if (currentSpec.isGroup() || currentSpec.isAllocation())
			{
				for (String parentAccount : membersByParent.keySet())
				{
					AccountGroupRow parentRow = new AccountGroupRow(this, feature.configure.AccountAliases.get(parentAccount), parentAccount);
					rows.add(parentRow);

					for (String act : membersByParent.get(parentAccount))
					{
						parentRow.addMember(new AccountRow(this, feature.configure.AccountAliases.get(act)));
						AccountRowsLoader memberLoader = new GroupMemberRowsLoader(this, new AccountSpec(act), true, parentRow);
						memberLoader.load();
					}

					insertRow(rows, parentRow, new PositionRow(this));
					rows.add(new PositionRow(this));
					rows.add(new PositionRow(this));

					if (modelSelected.containsKey(parentAccount))
						rows.setSelected(parentRow, true);
				}

				fireTableDataChanged();
				getHost().updateView();
			}
		}

		// Posts a RowsLoadedTask to the settings scheduler after the tree is built. A saved layout
		// is reapplied before the rows are resorted.
		getApp().getSettings().getScheduler().post(new RowsLoadedTask(this));

		if (getHost().hasSavedLayout())
			applyLayout();

		getSortModel().resort();
	}

	/**
	 * Overridable. This flag decides between account rows and the model hierarchy in
	 * createRowsLoader, portfolioChanged and loadRows.
	 */
	protected boolean hasAccountFlag(String account)
	{
		return getApp().hasAccountFlag(account);
	}

	/**
	 * When the page is not grouped, createRow yields null for accountRow, so the selected flag has
	 * no account row to mark.
	 */
	private void addAccountRows(String act, RowTree rows, boolean selected)
	{
		GroupRow accountRow = createRow(act);
		rows.add(accountRow);
		refreshData();
		rows.add(new PositionRow(this));

		rows.add(new PositionRow(this));
		if (selected)
			rows.setSelected(accountRow, true);
	}

	/**
	 * Builds, in order: an optional account row, a "Models" section under it, the core section,
	 * then one ModelRow per non-core model with a ModelMemberRow for each matching account. With
	 * activeOnly true, as loadRows passes, member accounts come from all model accounts rather
	 * than only those for act.
	 */
	private void addModelRows(String act, RowTree rows, boolean activeOnly, Set<String> selected, Set<String> models)
	{
		//  create account row
		GroupRow accountRow = createRow(act);
		if (accountRow != null)
		{
			rows.add(accountRow);
			if (selected != null)
				rows.setSelected(accountRow, true);
		}

		//  create models root row
		SectionRow childrenRow = new SectionRow(this, Language.get("Account_Models"), new AccountSpec(act),
				"Models Root Row", accountRow != null);
		insertRow(rows, accountRow, childrenRow);
		rows.setSelected(childrenRow, true);
		rows.add(new PositionRow(this));

		addAccountRow(act, accountRow);

		for (String model : models)
		{
			// The core model is skipped because addAccountRow already gives it its own section.
			AccountSpec spec = new AccountSpec(act, model);
			if (spec.isCore())
				continue;

			ModelRow strategyRow = new ModelRow(this, model, false,
					new AccountSpec(act, model));
			rows.add(childrenRow, strategyRow);

			for (String acct : (activeOnly ? getTraderData().getModelAccounts() : getTraderData().getModelAccounts().forAccount(act))
					.getAccounts(model, getPortfolioConfig().getModelFilter()))
			{
				PageRow row = new ModelMemberRow(this, acct, spec);
				rows.add(strategyRow, row);
			}

			if (selected != null && selected.contains(model))
			{
				rows.setSelected(strategyRow, true);
			}
		}
	}

	/**
	 * Returns null when not grouped, an AccountGroupRow for aggregate accounts, and an AccountRow
	 * otherwise.
	 */
	private GroupRow createRow(String acct)
	{
		GroupRow accountRow;
		AccountSpec accountSpec = new AccountSpec(acct);
		if (!isGrouped())
			accountRow = null;
		else if (accountSpec.isAggregate())
			accountRow = new AccountGroupRow(this, feature.configure.AccountAliases.get(acct), acct);
		else
			accountRow = new AccountRow(this, feature.configure.AccountAliases.get(acct));
		return accountRow;
	}

	/**
	 * A null parent places the row at the top level.
	 */
	private void insertRow(RowTree rows, PageRow parent, PageRow toInsert)
	{
		if (parent == null)
			rows.add(toInsert);
		else
			rows.add(parent, toInsert);
	}

	/**
	 * Every group row is recalculated before listeners are notified, so totals shown after the
	 * event are current.
	 */
	@Override
	public void fireTableDataChanged()
	{
		for (PageRow row : getRows())
		{
			if (row instanceof GroupRow)
				((GroupRow) row).recalculate();
		}
		super.fireTableDataChanged();
	}

	protected void scheduleLayout()
	{
		layoutTimer.schedule();
	}

	/**
	 * Gives package classes the shared name comparator as a raw Comparator.
	 */
	static Comparator getNameComparator()
	{
		return NAME_COMPARATOR;
	}

	static ModelsManager getAccountModelsView()
	{
		return getAccountModels();
	}

	static ColumnSet getQuantityColumns()
	{
		return QUANTITY_COLUMNS;
	}

	static ColumnSet getPriceColumns()
	{
		return PRICE_COLUMNS;
	}

	static ColumnSet getWeightColumns()
	{
		return WEIGHT_COLUMNS;
	}

	static ColumnSet getValueColumns()
	{
		return VALUE_COLUMNS;
	}

	static ColumnSet getProfitColumns()
	{
		return PROFIT_COLUMNS;
	}

	static ColumnSet getTotalColumns()
	{
		return TOTAL_COLUMNS;
	}

	static ColumnSet getCashColumns()
	{
		return CASH_COLUMNS;
	}

	/**
	 * The single listener through which refresh receives model load results for this page.
	 */
	private final ModelsListener accountListener = new ModelsLoadedListener(this);

}
