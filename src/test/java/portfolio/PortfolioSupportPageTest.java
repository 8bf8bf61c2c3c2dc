/*
 * Tests the portfolio page that lists accounts, their model portfolios and their positions as a
 * tree of rows. Each test writes a book file, connects a new client, builds a page on the event
 * thread and drains the queue. It then compares the rows flattened by tree() or reads column
 * values by row key. Cases cover support settings on and off, a group login, delayed refresh of
 * the active page only, portfolio change events, cash rows, column totals, account spec kinds and
 * the row tree itself.
 */
package portfolio;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ia.PositionUpdate;
import jaccount.def.AccountSpec;
import jclient.ClientApplication;
import jclient.Contract;
import jclient.PageRow;
import jclient.PositionRow;
import jclient.TableModelPage.RefreshType;
import jfix.SecType;
import jtable.row.RowTree;

class PortfolioSupportPageTest
{
	/**
	 * Shared book: U1 with sub-account U1A, a Core model and a Growth model holding U1A, plus an
	 * Income model on account U2.
	 */
	static final String[] BOOK = { "login U1", "account U1", "account U1A parent=U1", "cash 1000 5000", "model U1 Core",
			"model U1 Growth U1A", "model U2 Income U2", "contract AAPL STK 9 11 10", "contract IBM STK 19 21 20",
			"position U1 Core AAPL 10 8", "position U1 Core IBM 5 20", "position U1A - AAPL 3 12", "position U1 - IBM 7 10",
			"position U1 Growth IBM 2 20" };

	@TempDir
	Path dir;

	PortfolioHost host;

	PortfolioSupportPage open(boolean support, String... book) throws Exception
	{
		ClientApplication.connect(Files.write(dir.resolve("book"), List.of(book)));
		// A one-element array lets the lambda hand the page back out of the event thread.
		PortfolioSupportPage[] page = new PortfolioSupportPage[1];
		SwingUtilities.invokeAndWait(() ->
		{
			// Passing null support settings builds the page without the support-only rows.
			host = new PortfolioHost(support ? new SupportSettings() : null);
			page[0] = new ClientPortfolioPage(host, host.getLayout(), null);
			host.setActivePage(page[0]);
		});
		flush();
		return page[0];
	}

	static void flush() throws Exception
	{
		for (int i = 0; i < 6; i++)
			SwingUtilities.invokeAndWait(() -> {});
	}

	// The rows in table order: a dot per level of depth, then the label.
	static String tree(PortfolioSupportPage page)
	{
		StringBuilder tree = new StringBuilder();
		for (PageRow row : page.getRows())
		{
			// Depth is counted by walking parents up to the root, so a top-level row gets no dot.
			for (PageRow up = row.getParent(); up != null; up = up.getParent())
				tree.append('.');
			tree.append(row.getLabel()).append('|');
		}
		return tree.toString();
	}

	static Object value(PortfolioSupportPage page, String key, int child, String column)
	{
		PageRow row = page.getRows().find(key);
		// A negative child reads the keyed row itself; otherwise it reads that row's child at that
		// index.
		return (child < 0 ? row : RowTree.children(row).get(child)).getValue(column);
	}

	@Test
	void rowsOfAPlainAccount() throws Exception
	{
		// With support on, U1 shows Account Models and Core with its Cash row; with support off,
		// only positions outside any model remain.
		assertEquals("|U1|.Account Models|..Growth|...U1A|...IBM|..Income|...U2|.Core|..Cash|..AAPL|..IBM|||U1A|.AAPL|||", tree(open(true, BOOK)));
		assertEquals("|U1|.IBM|||U1A|.AAPL|||", tree(open(false, BOOK)));
	}

	@Test
	void rowsOfAGroupLoginByParentAccount() throws Exception
	{
		PortfolioSupportPage page = open(false, "login G-1", "account U1", "account U1A parent=U1", "account U1B parent=U1",
				"account U2", "account U2A parent=U2", "group G-1 U2 U1", "contract AAPL STK 9 11 10", "contract IBM STK 19 21 20",
				"position U1A - AAPL 3 12", "position U1B - AAPL 2 10", "position U1B - IBM 1 20", "position U2A - IBM 4 20");
		// The group login lists its members in the order the group line gives, with sub-account
		// positions rolled up under their parent.
		assertEquals("|G-1|||U1|.AAPL|.IBM|.|||U2|.IBM|.|||", tree(page));
		// AAPL under U1 sums U1A's 3 and U1B's 2 to 5.
		assertEquals(5.0, value(page, "U1", 0, "Position"));
		// At last prices, 5 AAPL at 10 plus 1 IBM at 20 gives 70.
		assertEquals(70.0, value(page, "U1", -1, "Market Value"));
		// an order for the parent account is filled for its sub-accounts, which the group row sums
		PositionRow ibm = (PositionRow) RowTree.children(page.getRows().find("U1")).get(1);
		ClientApplication.getInstance().getServer().submit(ibm.getAccountSpec(), ibm.getContract(), 5, "MKT", 0, 0);
		// The 5 are split among U1's sub-accounts, with 3 landing on U1A, so the row sums to 1 + 5
		// = 6.
		assertEquals(6.0, value(page, "U1", 1, "Position"));
		assertEquals(3.0, ClientApplication.getInstance().getTraderData().getPositions(new AccountSpec("U1A")).get(ibm.getContract()).getSize());
	}

	@Test
	void refreshesOnlyTheActiveOpenPageAndAfterItsDelay() throws Exception
	{
		PortfolioSupportPage page = open(true, BOOK);
		String rows = tree(page);
		PortfolioSupportPage other = new ClientPortfolioPage(host, host.getLayout(), null);
		// Refreshing an inactive page fills nothing, and the active page's scheduled refresh has
		// not yet run after one queue drain.
		other.refresh(RefreshType.ALL);
		page.getRows().clear();
		page.scheduleRefresh();
		flush();
		assertEquals(0, other.getRowCount() + page.getRowCount());
		// Sleeping past the refresh delay lets the scheduled refresh rebuild the same rows.
		Thread.sleep(400);
		flush();
		assertEquals(rows, tree(page));
		// Switching away and back does not refresh the cleared page.
		SwingUtilities.invokeAndWait(() -> host.setActivePage(other));
		page.getRows().clear();
		SwingUtilities.invokeAndWait(() -> host.setActivePage(page));
		flush();
		assertEquals(0, page.getRowCount());
		String[] restricted = BOOK.clone();
		restricted[0] = "login U1 restricted";
		// A restricted login drops the Income model, which belongs to another account.
		assertFalse(tree(open(true, restricted)).contains("Income"));
	}

	@Test
	void portfolioChangesInsertNewPositionsUnderTheirRow() throws Exception
	{
		PortfolioSupportPage page = open(true, BOOK);
		String rows = tree(page);
		page.getRows().clear();
		// A reset event rebuilds the full tree.
		page.portfolioChanged(PortfolioChangeEvent.EventType.s_RESET, null, false, 0);
		flush();
		assertEquals(rows, tree(page));
		Contract msft = new Contract("MSFT", SecType.STK, 29, 31, 30);
		// Updates for an unknown account, for sub-account U1A and for an unknown model of U1 leave
		// the tree unchanged, as the check after the add event shows.
		for (String account : new String[] { "U9", "U1A", "U1/Nope" })
			ClientApplication.getInstance().getTraderData().update(new PositionUpdate(new AccountSpec(account.split("/")[0],
					account.contains("/") ? "Nope" : null), msft, 1, 1));
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setErr(new PrintStream(log));
		// An add event with no contract is logged to standard error, captured here, and adds no
		// row.
		page.portfolioChanged(PortfolioChangeEvent.EventType.s_ADD, new PositionUpdate(page.getCoreSpec(), null, 1, 1), false, 0);
		System.setErr(err);
		assertTrue(log.toString().startsWith("ERROR"));
		assertEquals(rows, tree(page));
		ClientApplication.getInstance().getTraderData().update(new PositionUpdate(page.getCoreSpec(), msft, 4, 25));
		// A Core position in MSFT is inserted first under Core, marked with an asterisk, ahead of
		// Cash.
		assertEquals(rows.replace(".Core|..Cash|", ".Core|..* MSFT|..Cash|"), tree(page));
	}

	@Test
	void toggleCashRowsAddsACashRowToEachModel() throws Exception
	{
		PortfolioSupportPage page = open(true, BOOK);
		// Growth gains a Cash row after its account row; Core already had one, and Income on the
		// other account gets none.
		page.toggleCashRows();
		flush();
		assertTrue(page.isShowCash());
		assertEquals("|U1|.Account Models|..Growth|...U1A|...Cash|...IBM|..Income|...U2|.Core|..Cash|..AAPL|..IBM|||U1A|.AAPL|||", tree(page));
	}

	@Test
	void columnValuesAndGroupTotals() throws Exception
	{
		PortfolioSupportPage page = open(true, BOOK);
		String core = new AccountSpec("U1", "Core").getModelKey();
		// Child 1 of Core is AAPL, since Cash is child 0 in tree order.
		assertEquals(List.of(10.0, 10.0, 100.0, 50.0, 20.0, 100.0), host.getLayout().getColumnIds().subList(0, 6).stream()
				.map(column -> value(page, core, 1, column)).toList());
		assertEquals(1000.0, value(page, core, 0, "Cash"));
		// Core's total of 1200 is cash 1000 plus 10 AAPL at 10 plus 5 IBM at 20.
		assertEquals(1200.0, value(page, core, -1, "Total"));
		// A model row has no position value of its own.
		assertNull(value(page, core, -1, "Position"));
		Contract aapl = ((PositionRow) RowTree.children(page.getRows().find(core)).get(1)).getContract();
		// Raising Core's AAPL to 20 through the trader data alone updates U1's market value.
		ClientApplication.getInstance().getTraderData().update(new PositionUpdate(page.getCoreSpec(), aapl, 20, 8));
		assertEquals(340.0, value(page, "U1", -1, "Market Value"));
	}

	@Test
	void accountSpecKindsReadFromTheId()
	{
		// Kinds come from the id and model name: All is an aggregate group, G-1 a group and A-1 an
		// allocation, and the model named Core is the core model.
		AccountSpec all = new AccountSpec("All"), group = new AccountSpec("G-1"), allocation = new AccountSpec("A-1");
		assertTrue(all.isAggregate() && all.isGroup() && group.isGroup() && !group.isAggregate() && allocation.isAllocation());
		assertFalse(all.isAccount() || group.isAccount() || allocation.isAccount() || group.isAllocation());
		AccountSpec core = new AccountSpec("U1", "Core"), model = new AccountSpec("U1", "Growth");
		assertTrue(new AccountSpec("U1").isAccount() && core.isModel() && core.isCore() && model.isModel() && !model.isCore());
		assertFalse(core.isAccount() || new AccountSpec("U1").isModel());
		assertNotEquals(core.getModelKey(), model.getModelKey());
	}

	@Test
	void rowTreeKeepsTreeOrder()
	{
		RowTree rows = new RowTree();
		PageRow a = new PageRow("a", "A"), b = new PageRow("b", "B"), c = new PageRow(null, "C");
		rows.add(a);
		rows.add(b);
		rows.add(a, c);
		// Inserting D as a's first child puts it right after a and before C; find still returns a
		// for the repeated key.
		rows.insert(a, new PageRow("a", "D"), 0);
		assertEquals(List.of("A", "D", "C", "B"), List.of(rows.get(0), rows.get(1), rows.get(2), rows.get(3)).stream().map(PageRow::getLabel).toList());
		assertSame(a, rows.find("a"));
		assertSame(a, rows.getParent(c));
		assertNull(rows.getParent(a));
		// A null key finds nothing, even though C was added with a null key.
		assertNull(rows.find(null));
		rows.clear();
		assertEquals(0, rows.size());
	}

	@Test
	void loadersSkipPositionsTheirRowHolds() throws Exception
	{
		PortfolioSupportPage page = open(true, BOOK);
		String rows = tree(page);
		// Reloading the data keeps the tree the same, with no position added twice.
		SwingUtilities.invokeAndWait(page::refreshData);
		flush();
		assertEquals(rows, tree(page));
	}
}
