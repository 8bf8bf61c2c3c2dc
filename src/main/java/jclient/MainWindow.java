/*
 * Lays out the main panel with the toolbar above, the portfolio host in the centre and the message
 * bar below. The constructor makes a portfolio page from the host's layout and attaches an Options
 * button to an overlay holding a Show Cash check box. It then adds the three parts, makes the page
 * active and installs the hotkey actions on the panel, toolbar and host.
 */
package jclient;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import portfolio.ClientPortfolioPage;
import portfolio.PortfolioHost;
import veldaren.OverlayPanel;

/** The main window's content: a toolbar, the portfolio and a message bar. */
public class MainWindow extends JPanel {

    private final JToolBar toolbar = new JToolBar();
    private final MessageBar messageBar = new MessageBar();

    public MainWindow(PortfolioHost portfolioHost) {
        super(new BorderLayout());
        ClientPortfolioPage page = new ClientPortfolioPage(portfolioHost, portfolioHost.getLayout(), null);

        JButton optionsButton = new JButton(ji18n.Language.get("Options"));
        toolbar.add(optionsButton);
        JPanel options = new JPanel();
        // The box starts from the page's current cash state. Each click calls toggleCashRows
        // rather than passing the box's value, so they stay in step only while every change goes
        // through this box.
        JCheckBox showCash = new JCheckBox(ji18n.Language.get("Show_Cash"), page.isShowCash());
        showCash.addActionListener(e -> page.toggleCashRows());
        options.add(showCash);
        new OverlayPanel(options, optionsButton, true);

        add(toolbar, BorderLayout.NORTH);
        add(portfolioHost, BorderLayout.CENTER);
        add(messageBar, BorderLayout.SOUTH);
        portfolioHost.setActivePage(page);
        pelbetec.HotkeyAction.install(this, toolbar, portfolioHost);
    }

    public MessageBar getMessageBar() {
        return messageBar;
    }
}
