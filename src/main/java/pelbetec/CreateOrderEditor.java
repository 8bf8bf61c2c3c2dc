package pelbetec;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import pelbetec.order.CreateOrderPanel;
import trader.common.ValidationException;

/** The hotkey's editor: its panel and a line that previews the order as the fields change. */
public class CreateOrderEditor extends JPanel {
  private final CreateOrderAction m_action;
  private final JPanel m_panel;
  private final JLabel m_preview = new JLabel(" ");

  public CreateOrderEditor(CreateOrderAction action) {
    super(new BorderLayout());
    m_action = action;
    m_panel = action.createPanel(360);
    add(m_panel);
    add(m_preview, BorderLayout.SOUTH);
    CreateOrderPanel.INSTANCE.setOnChange(this::preview);
    preview();
  }

  private void preview() {
    try {
      m_preview.setText(m_action.getIntermediateDescription());
    } catch (ValidationException ex) {
      m_preview.setText(ex.getMessage());
    }
  }

  /** OK: the panel's values go to the action; a field that can't be read shows why and keeps the editor open. */
  boolean commit() {
    try {
      return m_action.validatePanel(m_panel);
    } catch (ValidationException ex) {
      m_preview.setText(ex.getMessage());
      return false;
    }
  }
}
