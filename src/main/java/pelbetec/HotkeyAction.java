/*
 * Hotkeys live as action objects under their KeyStroke in one map saved by Java serialization, so
 * saved field types must stay readable from files already written. A key press calls fire, which
 * records the event and hands the action to the order session; a menu click calls configure,
 * refreshes the item's label and saves the whole map.
 */
package pelbetec;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import ji18n.Language;
import jclient.ApplicationMode;
import jclient.ClientApplication;
import jsetting.Settings;
import jutils.CommonUtils;
import pelbetec.selection.Selection;
import portfolio.PortfolioHost;
import trader.common.ValidationException;
import trader.common.tag.LabelKey;
import trader.common.tag.Labels;
import trader.order.OrderSession;

/** A hotkey's action. The hotkeys are saved with their keys in the hotkeys file (system property hotkeys.file). */
public abstract class HotkeyAction implements Serializable {
  /** The version of the saved fields; migrateLegacyFields brings older ones up to it. */
  public static final int VERSION = 10;
  /**
   * Read once when the class loads; without the property the file is in the user's home directory.
   */
  static final File FILE = new File(System.getProperty("hotkeys.file", System.getProperty("user.home") + File.separator + ".trading-hotkeys"));

  private final String m_key;
  /**
   * Saved with each action; migrateLegacyFields, called on every load, resets it to VERSION.
   */
  protected int m_twsVersion = VERSION;
  /**
   * Transient, so never saved: null after loading until the next fire.
   */
  protected transient AWTEvent m_triggerEvent;

  protected HotkeyAction(String key, ApplicationMode mode) {
    m_key = key;
  }

  protected HotkeyAction(LabelKey label, ApplicationMode mode) {
    this(label.name(), mode);
  }

  public void migrateLegacyFields() {
    m_twsVersion = VERSION;
  }

  public abstract void configure(ClientApplication application, Component parent) throws ActionException;

  public abstract JPanel createPanel(int width);

  public abstract boolean validatePanel(JPanel panel) throws ValidationException;

  public abstract String getDescription();

  public abstract String getDescriptionText();

  public abstract String getIntermediateDescription() throws ValidationException;

  public abstract String onlineHelpKey();

  public abstract boolean isAvailable();

  public abstract boolean isConfigurable();

  public Settings getSettings() {
    return ClientApplication.getInstance().getSettings();
  }

  /** The hotkey was pressed (event) with the selection it acts on. */
  public void fire(AWTEvent event, Selection selection) {
    m_triggerEvent = event;
    // The cast limits firing to CreateOrderAction instances; any other subclass throws
    // ClassCastException after the event is stored.
    OrderSession.INSTANCE.place((CreateOrderAction) this, selection);
  }

  protected void showEditor(Component parent, CreateOrderEditor editor) {
    // Application-modal, so setVisible blocks until OK or Cancel disposes the dialog.
    JDialog dialog = new JDialog(SwingUtilities.getWindowAncestor(parent), Language.get(m_key), Dialog.ModalityType.APPLICATION_MODAL);
    JButton ok = new JButton(Language.get("OK"));
    JButton cancel = new JButton(Language.get("Cancel"));
    ok.addActionListener(e -> {
      // On a failed commit the editor shows the message and the dialog stays open.
      if (editor.commit()) {
        dialog.dispose();
      }
    });
    cancel.addActionListener(e -> dialog.dispose());
    JPanel buttons = new JPanel();
    buttons.add(ok);
    buttons.add(cancel);
    dialog.add(editor);
    dialog.add(buttons, BorderLayout.SOUTH);
    dialog.pack();
    dialog.setLocationRelativeTo(parent);
    dialog.setVisible(true);
  }

  /** Binds each saved hotkey's key in the window, and lists the hotkeys in a toolbar menu that configures them. */
  public static void install(JComponent window, JToolBar toolbar, PortfolioHost host) {
    // One map serves the bindings, the menu and every save, so reconfiguring one action saves all
    // of them.
    Map<KeyStroke, HotkeyAction> hotkeys = load(FILE);
    JPopupMenu menu = new JPopupMenu();
    hotkeys.forEach((key, action) -> {
      // The action object is the link between this input-map entry and the action-map entry below;
      // WHEN_IN_FOCUSED_WINDOW makes the key work wherever focus sits in the window.
      window.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(key, action);
      window.getActionMap().put(action, new AbstractAction() {
        @Override
        public void actionPerformed(ActionEvent e) {
          // The selection is taken from the host at each press, not when the key is bound.
          action.fire(EventQueue.getCurrentEvent(), Selection.of(host));
        }
      });
      JMenuItem item = menu.add(action.getDescriptionText());
      item.setAccelerator(key);
      item.addActionListener(e -> {
        try {
          // A configure failure is only logged; the label is still refreshed and the map still
          // saved.
          action.configure(ClientApplication.getInstance(), window);
        } catch (ActionException ex) {
          CommonUtils.logException(ex);
        }
        item.setText(action.getDescriptionText());
        save(hotkeys, FILE);
      });
    });
    JButton button = new JButton(Language.get("Hotkeys"));
    button.addActionListener(e -> menu.show(button, 0, button.getHeight()));
    toolbar.add(button);
  }

  /** The saved hotkeys, migrated; a Buy and a Sell hotkey when there are none. */
  @SuppressWarnings("unchecked")
  static Map<KeyStroke, HotkeyAction> load(File file) {
    // A missing, unreadable or undeserializable file gives the defaults; read errors are only
    // logged.
    if (file.exists()) {
      try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
        Map<KeyStroke, HotkeyAction> hotkeys = (Map<KeyStroke, HotkeyAction>) in.readObject();
        hotkeys.values().forEach(HotkeyAction::migrateLegacyFields);
        return hotkeys;
      } catch (IOException | ClassNotFoundException ex) {
        CommonUtils.logError("Hotkeys not loaded from " + file, ex);
      }
    }
    Map<KeyStroke, HotkeyAction> hotkeys = new LinkedHashMap<>();
    CreateOrderAction buy = new CreateOrderAction(Labels.BUY);
    CreateOrderAction sell = new CreateOrderAction(Labels.SELL);
    // '2' is the code OrderSides.isSell treats as sell; Buy keeps the side its creator was made
    // with.
    sell.getOrderCreator().setSide('2');
    hotkeys.put(KeyStroke.getKeyStroke("alt B"), buy);
    hotkeys.put(KeyStroke.getKeyStroke("alt S"), sell);
    return hotkeys;
  }

  static void save(Map<KeyStroke, HotkeyAction> hotkeys, File file) {
    // Overwrites the file; an I/O failure is only logged and the caller is not told.
    try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
      out.writeObject(hotkeys);
    } catch (IOException ex) {
      CommonUtils.logError("Hotkeys not saved to " + file, ex);
    }
  }
}
