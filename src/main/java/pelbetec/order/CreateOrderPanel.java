/*
 * One shared panel edits whichever action was last loaded: load copies the action's order creator
 * and flags into the controls, and apply copies them back. Combo and offset changes run a single
 * replaceable callback, which the editor uses to refresh its preview.
 */
package pelbetec.order;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import ji18n.Language;
import jclient.OrderCreator;
import jclient.PriceType;
import jibtypes.OrderType;
import jutils.ValueUtils;
import pelbetec.AutoStop;
import pelbetec.CreateOrderAction;
import trader.common.ValidationException;
import trader.common.tag.Labels;
import veldaren.IntegerField;

/** The create-order hotkey's fields: one panel, loaded with the action it edits. */
public class CreateOrderPanel extends JPanel {
  /**
   * Only one action can be loaded at a time; each load replaces the last.
   */
  public static final CreateOrderPanel INSTANCE = new CreateOrderPanel();
  /**
   * Maps the side combo's index to a side code: 0 is '1', 1 is '2' (sell), 2 is '0', the order the
   * combo items are built in; a side outside these gives index -1 on load, leaving no side
   * selected.
   */
  private static final String SIDES = "120";

  private final JComboBox<String> m_side = new JComboBox<>(new String[] {
      CreateOrderAction.describeKey('1'), CreateOrderAction.describeKey('2'), CreateOrderAction.describeKey('0') });
  private final JComboBox<OrderType> m_type = new JComboBox<>(new OrderType[] {
      OrderType.DEFAULT, OrderType.MKT, OrderType.LMT, OrderType.REL, OrderType.STP, OrderType.STP_LMT });
  private final JComboBox<PriceType> m_price = new JComboBox<>(PriceType.values());
  private final JTextField m_offset = new JTextField(8);
  private final IntegerField<Integer> m_size = new IntegerField<>(8);
  private final JComboBox<AutoStop> m_autoStop = new JComboBox<>(AutoStop.values());
  private final JCheckBox m_positionSize = new JCheckBox(Language.get("Size_From_Position"));
  private final JCheckBox m_transmit = new JCheckBox(Language.get("Transmit"));
  private CreateOrderAction m_action;
  /**
   * Does nothing until setOnChange; only the latest callback is kept.
   */
  private Runnable m_onChange = () -> { };

  private CreateOrderPanel() {
    super(new GridLayout(0, 2, 4, 4));
    row("Side", m_side);
    row("Order_Type", m_type);
    row("Price_Type", m_price);
    row("Offset", m_offset);
    row("Size", m_size);
    row("Attached_Order", m_autoStop);
    add(m_positionSize);
    add(m_transmit);
    for (JComboBox<?> box : List.of(m_side, m_type, m_price, m_autoStop)) {
      box.addActionListener(e -> m_onChange.run());
    }
    // Typing moves the caret, so each edit, and each plain cursor move, runs the callback.
    m_offset.addCaretListener(e -> m_onChange.run());
  }

  private void row(String key, JComponent field) {
    add(new JLabel(Language.get(key)));
    add(field);
  }

  /** What runs when a field that the description shows changes. */
  public void setOnChange(Runnable onChange) {
    m_onChange = onChange;
  }

  public void load(int width, CreateOrderAction action) {
    m_action = action;
    OrderCreator oc = action.getOrderCreator();
    m_size.setDisplayType(action.getSettings().getSizeDisplayType());
    m_side.setSelectedIndex(SIDES.indexOf(oc.getSide()));
    // The type list leaves out NONE and TRAIL; a type not in this non-editable combo leaves the
    // previous selection.
    m_type.setSelectedItem(oc.getOrderType());
    m_price.setSelectedItem(oc.getLimitPriceType());
    // An unset offset shows as an empty field, which apply turns back into MAX_VALUE.
    m_offset.setText(ValueUtils.isValidOffset(oc.getLimitOffset()) ? String.valueOf(oc.getLimitOffset()) : "");
    m_size.setIntValue(oc.getSize());
    m_autoStop.setSelectedItem(action.getAutoStop());
    m_positionSize.setSelected(oc.usesPositionSize());
    m_transmit.setSelected(action.isTransmitInstantaneously());
    setPreferredSize(new Dimension(width, getLayout().preferredLayoutSize(this).height));
  }

  /** Puts the fields into the action; an offset that can't be read gives false when quiet, else the message. */
  public boolean apply(CreateOrderAction action, boolean quiet) throws ValidationException {
    String text = m_offset.getText().trim();
    double offset;
    try {
      // Parsed before any field is written, so a bad offset leaves the action unchanged; e.g. "
      // 0.25 " gives 0.25 after the trim, "" gives MAX_VALUE, "abc" fails.
      offset = text.isEmpty() ? Double.MAX_VALUE : Double.parseDouble(text);
    } catch (NumberFormatException ex) {
      if (quiet) {
        return false;
      }
      throw new ValidationException(Labels.BAD_OFFSET.format(new String[] { text }));
    }
    OrderCreator oc = action.getOrderCreator();
    PriceType price = (PriceType) m_price.getSelectedItem();
    oc.setSide(SIDES.charAt(m_side.getSelectedIndex()));
    oc.setOrderType((OrderType) m_type.getSelectedItem());
    oc.setLimitPriceType(price);
    // Limit and auxiliary prices share the one chosen price type and offset.
    oc.setAuxPriceType(price);
    oc.setLimitOffset(offset);
    oc.setAuxOffset(offset);
    oc.setSize(m_size.getIntValue());
    oc.setPositionSize(m_positionSize.isSelected());
    action.setAutoStop((AutoStop) m_autoStop.getSelectedItem());
    action.setTransmitInstantaneously(m_transmit.isSelected());
    return true;
  }

  public boolean commit() throws ValidationException {
    // Needs a prior load; a bad offset comes back as an exception, never as false.
    return apply(m_action, false);
  }
}
