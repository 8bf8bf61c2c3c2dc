/*
 * Tests order-creating actions against one client, opened once from a small book in which account
 * U1 holds AAPL and a SPRD combo. Helpers select a portfolio row and fire an action or a key
 * binding on the event thread. They then drain the queue and read the message bar or the row's
 * position size. Further tests cover descriptions, the editor's preview and commit, saving
 * hotkeys, step-by-step migration of legacy fields set through reflection, and default offsets.
 */
package pelbetec;

import static jclient.PriceType.*;
import static org.junit.jupiter.api.Assertions.*;
import static pelbetec.AutoStop.BRACKET_STOP;
import static trader.order.Unit.*;

import java.lang.reflect.Field;
import java.nio.file.*;
import java.util.List;
import java.util.Map;

import javax.swing.*;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

import jattrib.Attributes;
import jattrib.attribs.orderdef.*;
import jclient.*;
import jfix.OffsetUnitsType;
import jibtypes.OrderType;
import jsetting.OrderDefault;
import jsetting.PriceTypeQuantityUnit;
import pelbetec.selection.*;
import portfolio.PortfolioHost;
import trader.common.document.SizeDocument;
import trader.order.Unit;

class CreateOrderActionTest {
  /**
   * Offset value the tests treat as unset; getLimitDefault replaces it with the default's offset.
   */
  static final double MAX = Double.MAX_VALUE;
  @TempDir
  static Path dir;
  static MainWindow window;
  static PortfolioHost host;

  @BeforeAll
  static void start() throws Exception {
    var app = ClientApplication.connect(Files.write(dir.resolve("book"), List.of("login U1", "account U1", "cash 1 0",
        "contract AAPL STK 10 10.2 10.1", "contract SPRD COMBO 1 1.2 1.1", "position U1 - AAPL 9 9", "position U1 - SPRD 5 1")));
    // The window is built on the event thread; host is kept for row lookups and row selection.
    SwingUtilities.invokeAndWait(() -> window = app.openMainWindow(host = new PortfolioHost(null)));
    flush();
  }

  /**
   * Six empty round trips through the event queue let tasks that queue further tasks finish before
   * assertions run.
   */
  static void flush() throws Exception {
    for (int i = 0; i < 6; i++)
      SwingUtilities.invokeAndWait(() -> { });
  }

  /**
   * Walks up the class chain until a declared field with that name is found, so superclass fields
   * can be set too; if no class declares it, getSuperclass reaches null and the loop throws
   * NullPointerException.
   */
  static void set(Object o, String name, Object value) throws Exception {
    for (Class<?> c = o.getClass();; c = c.getSuperclass())
      for (Field f : c.getDeclaredFields())
        if (f.getName().equals(name)) {
          f.setAccessible(true);
          f.set(o, value);
          return;
        }
  }

  static String message() {
    return window.getMessageBar().getText();
  }

  static PageRow row(String label) {
    for (PageRow row : host.getActivePage().getRows())
      if (row.getLabel().equals(label))
        return row;
    // Null when no row on the active page has that label.
    return null;
  }

  static double size(String label) {
    // The cast fails for rows that are not positions, such as an account row.
    return ((PositionRow) row(label)).getSize();
  }

  // selects the row and fires the action on the event thread, or the key binding's (run)
  static void fire(String label, CreateOrderAction action, Runnable... run) throws Exception {
    // Selection and firing share one event-thread task, so the selection is in place when the
    // action reads it.
    SwingUtilities.invokeAndWait(() -> {
      int index = host.getActivePage().getRows().indexOf(row(label));
      host.getActivePage().getTable().setRowSelectionInterval(index, index);
      // A null action leaves the key-binding runnables to act on the selection alone.
      if (action != null)
        action.fire(null, Selection.of(host));
      for (Runnable r : run)
        r.run();
    });
    flush();
  }

  @Test
  void buyHotkeyFillsTheSelectedPosition() throws Exception {
    // The window-level input map binds alt B to the buy action, and that same object is the key
    // into the action map.
    var buy = (CreateOrderAction) window.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(KeyStroke.getKeyStroke("alt B"));
    // Instant transmission fills the order at once, so the AAPL position grows by the default 100.
    buy.setTransmitInstantaneously(true);
    double size = size("AAPL");
    fire("AAPL", null, () -> window.getActionMap().get(buy).actionPerformed(null));
    assertEquals("Transmitted: Buy 100 AAPL MKT", message());
    assertEquals(size + 100, size("AAPL"));
    window.getMessageBar().showMessage("");
    // Firing on the account row and on an unlabelled row leaves the cleared message empty, so no
    // order is placed there.
    fire("U1", buy);
    fire("", buy);
    assertEquals("", message());
  }

  @Test
  void restrictedContractRefusesPercentOffsetsAndPositionSizes() throws Exception {
    var action = new CreateOrderAction();
    // SPRD is a combo, and a percent-unit offset is refused with a message naming both
    // restrictions.
    action.setLimit(ptqu(ASK, 1, PERCENT));
    fire("SPRD", action);
    assertEquals("Order not allowed for SPRD: no percent offsets or position sizes", message());
    action.setLimit(ptqu(ASK, 1, ABSOLUTE));
    // An absolute offset with a position-sized quantity is also refused; only the message prefix
    // is checked.
    action.getOrderCreator().setPositionSize(true);
    window.getMessageBar().showMessage("");
    fire("SPRD", action);
    assertTrue(message().startsWith("Order not allowed for SPRD"));
  }

  @Test
  void attachedOrderJoinsTheActiveOrderAndIsTransmittedWithIt() throws Exception {
    var bracket = new CreateOrderAction();
    bracket.setAutoStop(BRACKET_STOP);
    double size = size("SPRD");
    // Without instant transmission the order is placed but held.
    fire("SPRD", new CreateOrderAction());
    assertEquals("Placed, not transmitted: Buy 100 SPRD MKT", message());
    // The bracket action attaches a limit sell and a stop sell to the held order and transmits all
    // three; the position grows only by the parent's 100.
    fire("SPRD", bracket);
    assertEquals("Transmitted: Buy 100 SPRD MKT [Sell 100 SPRD LMT 1.2, Sell 100 SPRD STP 0.2]", message());
    assertEquals(size + 100, size("SPRD"));
  }

  @Test
  void editorPreviewsAndKeepsAnUnreadableOffset() throws Exception {
    var action = new CreateOrderAction();
    action.getOrderCreator().setSize(300);
    // Components are found by index: the form panel at 0 and the preview at 1, then within the
    // panel the type combo at 3, the offset at 7 and the size at 9.
    SwingUtilities.invokeAndWait(() -> {
      var editor = new CreateOrderEditor(action);
      var panel = (JPanel) editor.getComponent(0);
      var preview = (JLabel) editor.getComponent(1);
      var offset = (JTextField) panel.getComponent(7);
      var size = (JTextField) panel.getComponent(9);
      assertEquals("300", size.getText());
      assertInstanceOf(SizeDocument.class, size.getDocument());
      ((JComboBox<?>) panel.getComponent(3)).setSelectedItem(OrderType.LMT);
      // Unreadable offset text changes the preview at once, but only commit replaces it with the
      // specific error and returns false.
      offset.setText("x");
      assertEquals("Intermediate description parcing is failed!", preview.getText());
      assertFalse(editor.commit());
      assertEquals("The offset is not a number: x", preview.getText());
      offset.setText("0.5");
      // A valid offset updates the preview without a commit, and the committed text becomes the
      // action's description.
      assertEquals("Buy LMT+0.5", preview.getText());
      assertTrue(editor.commit());
    });
    assertEquals("Buy LMT+0.5", action.getDescription());
  }

  @Test
  void descriptionsNameSideTypePriceOffsetAndAttachedOrder() {
    var action = new CreateOrderAction();
    var oc = action.getOrderCreator();
    // The side is a char code: here '2' reads as Sell, '1' as Buy, and '0' adds no side word.
    oc.setSide('2');
    oc.setOrderType(OrderType.LMT);
    oc.setLimitPriceType(LAST);
    oc.setLimitOffset(0.05);
    action.setAutoStop(BRACKET_STOP);
    assertEquals("Sell LMT at LAST+0.05 with bracket", action.getDescription());
    // The short text drops "at" and "with".
    assertEquals("Sell LMT LAST+0.05 bracket", action.getDescriptionText());
    oc.setSide('0');
    oc.setLimitOffset(-0.1);
    action.setAutoStop(AutoStop.AUTO_TRAILING_STOP);
    assertEquals("LMT-0.1 with trailing stop", action.getDescription());
    oc.setSide('1');
    oc.setOrderType(OrderType.STP);
    oc.setAuxPriceType(BID);
    action.setAutoStop(AutoStop.NONE);
    // A selection built from the SPRD contract makes the description say combo where a symbol
    // would go.
    var combo = new SelectionItem(null, row("SPRD").getContract(), 0);
    assertEquals("Buy combo STP at BID", action.buildDescription(new Selection(SelectionKind.CONTRACT, combo)));
  }

  @Test
  void hotkeysAreSavedAndOlderVersionsMigrated() throws Exception {
    var file = dir.resolve("hotkeys").toFile();
    // Nothing has been saved yet, so loading yields the two default hotkeys described as Buy and
    // Sell.
    assertEquals(List.of("Buy", "Sell"), HotkeyAction.load(file).values().stream().map(HotkeyAction::getDescription).toList());
    // Version -1 skips migration, and the fields then set version 3 and auto stop 6, so the file
    // holds legacy fields that loading must migrate.
    HotkeyAction.save(Map.of(KeyStroke.getKeyStroke("F2"), migrated(-1, "m_twsVersion", 3, "m_autoStop", 6)), file);
    var loaded = (CreateOrderAction) HotkeyAction.load(file).get(KeyStroke.getKeyStroke("F2"));
    assertEquals(AutoStop.AUTO_STOP_STOP, loaded.getAutoStop());
    assertEquals("LMT", loaded.getOrderType());
  }

  // the action of that version with those fields, migrated unless the version is -1
  static CreateOrderAction migrated(int version, Object... fields) throws Exception {
    var action = new CreateOrderAction();
    // MKT and LAST are set first, so migration steps that change the order type or the limit price
    // type show up.
    action.getOrderCreator().setOrderType(OrderType.MKT);
    action.getOrderCreator().setLimitPriceType(LAST);
    set(action, "m_twsVersion", version);
    for (int i = 0; i < fields.length; i += 2)
      set(action, (String) fields[i], fields[i + 1]);
    // Version -1 leaves the object unmigrated, as an older saved file would hold it.
    if (version >= 0)
      action.migrateLegacyFields();
    return action;
  }

  static PriceTypeQuantityUnit ptqu(PriceType type, double offset, Unit unit) {
    return new PriceTypeQuantityUnit(type, offset, unit);
  }

  @Test
  void eachVersionStepMigrates() throws Exception {
    var oc = new CreateOrderAction().getOrderCreator();
    oc.setLimitOffset(1);
    // Version 0: a negative stop offset becomes an unset stop, and the creator's limit offset of 1
    // is reset to MAX.
    var a = migrated(0, "m_autoStopOffset", -1d, "m_oc", oc);
    assertEquals(ptqu(NONE, MAX, ABSOLUTE), a.getStop());
    assertEquals(MAX, a.getOrderCreator().getLimitOffset());
    // Version 1: the legacy limit fields become a BID limit with an absolute offset of 0.5, and
    // the order type becomes LMT.
    a = migrated(1, "m_autoLmtPrice", 2, "m_autoLmtOffset", 0.5, "m_autoStop", 1);
    assertEquals(ptqu(BID, 0.5, ABSOLUTE), a.getLimit());
    assertEquals("LMT", a.getOrderType());
    // Version 2: the old stop-limit fields are not carried over, leaving an unset stop limit.
    assertEquals(ptqu(NONE, MAX, ABSOLUTE), migrated(2, "m_autoStopLmtPriceType", 2, "m_autoStopLmtOffset", 0.3).getStopLimit());
    // Version 3 with this auto stop clears the limit's price type.
    assertEquals(NONE, migrated(3, "m_autoLmtPrice", 2, "m_autoStop", 2).getLimit().a());
    // Version 4 resets a percent stop unit to absolute; version 5 keeps it and instead resets the
    // creator's order type and limit price type.
    assertEquals(ABSOLUTE, migrated(4, "m_autoStopOffsetUnit", PERCENT).getStop().c());
    a = migrated(5, "m_autoStopOffsetUnit", PERCENT);
    assertEquals(PERCENT, a.getStop().c());
    assertEquals(OrderType.DEFAULT, a.getOrderCreator().getOrderType());
    assertEquals(LAST_OR_CLOSE, a.getOrderCreator().getLimitPriceType());
    // Version 6 moves the trigger fields into the adjusted trigger.
    a = migrated(6, "m_stopProfitTriggerPriceType", 3, "m_stopProfitTriggerOffset", 0.4);
    assertEquals(ptqu(ASK, 0.4, ABSOLUTE), a.getAdjustedTrigger());
    assertEquals(BRACKET_STOP, migrated(8, "m_autoStop", 6).getAutoStop());
    // Version 9 moves the scale starting price into the limit, while the ticks increment unit
    // leaves the price increment unset.
    var scale = new Attributes();
    scale.put(ScaleStartingPriceType.class, BID);
    scale.put(ScaleStartingPriceOffset.class, 0.2);
    scale.put(ScalePriceIncrementUnit.class, OffsetUnitsType.TICKS);
    a = migrated(9, "m_targetScaleAttributes", scale);
    assertEquals(ptqu(BID, 0.2, ABSOLUTE), a.getLimit());
    assertEquals(MAX, a.getPriceIncrement());
  }

  @Test
  void defaultOffsetTurnsOnTheSellSideForQuotes() {
    var a = new CreateOrderAction();
    var def = new OrderDefault(1, new OrderDefault.Prices(ptqu(NONE, 0.1, PERCENT), null, null, 1, 1, 1));
    // The limit has a price type but an unset offset, so the default's 0.1 percent fills it.
    a.setLimit(ptqu(BID, MAX, ABSOLUTE));
    assertEquals(ptqu(BID, 0.1, PERCENT), a.getLimitDefault(def));
    a.getOrderCreator().setSide('2');
    // On the sell side the offset is negated: 0.1 becomes -0.1.
    assertEquals(ptqu(BID, -0.1, PERCENT), a.getLimitDefault(def));
    a.setLimit(ptqu(NONE, MAX, ABSOLUTE));
    // With NONE as price type, the default keeps its positive offset even on the sell side.
    assertEquals(ptqu(NONE, 0.1, PERCENT), a.getLimitDefault(def));
  }
}
