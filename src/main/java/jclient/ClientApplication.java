/*
 * Holds the client's state for one trading-server connection and exposes it through a static
 * instance. connect builds the application and publishes it as that instance. It then fills
 * accounts, flags, groups, login, cash and models from the server's answers, and only afterwards
 * hands the trader data's update method to the server. main runs connect and then builds the
 * window on the event thread. getInstance returns null until connect has run.
 */
package jclient;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import broker.TradingServer;
import jfix.AccountInfo;
import jsetting.Settings;
import portfolio.PortfolioHost;
import portfolio.SupportSettings;
import trader.cm.TraderData;

public class ClientApplication {

    private static ClientApplication instance;

    private final TradingServer server;
    private final TraderData traderData = new TraderData();
    private final Settings settings = new Settings();
    private final Accounts accounts = new Accounts();
    private final Groups groups = new Groups();
    private final Login login = new Login();
    private final Set<String> flaggedAccounts = new HashSet<>();
    private MainWindow mainWindow;

    private ClientApplication(TradingServer server) {
        this.server = server;
    }

    /** Starts the client on the trading server's book: stubs/book.txt unless an argument names another. */
    public static void main(String[] args) throws Exception {
        // Connects on the calling thread before any Swing work, so the window is only built once
        // the book has been loaded.
        ClientApplication app = connect(Path.of(args.length > 0 ? args[0] : "stubs/book.txt"));
        SwingUtilities.invokeAndWait(() -> {
            JFrame frame = new JFrame("Trading client");
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.setContentPane(app.openMainWindow(
                    new PortfolioHost(app.server.ask("model").isEmpty() ? null : new SupportSettings())));
            frame.setSize(1000, 600);
            frame.setVisible(true);
        });
    }

    /** Connects to the trading server and fills the client data from its book. */
    public static ClientApplication connect(Path book) throws IOException {
        ClientApplication app = new ClientApplication(new TradingServer(book));
        // Set before the answers are read; a later connect replaces the instance.
        instance = app;
        // Each account row holds the id first, then options. parent=ID sets the parent and flag
        // marks the account, so ["U1", "parent=U0", "flag"] yields U1 under U0, flagged. A
        // repeated id replaces the earlier info but keeps its original place in the map.
        for (String[] account : app.server.ask("account")) {
            String parent = null;
            for (String option : account) {
                if (option.startsWith("parent=")) {
                    parent = option.substring("parent=".length());
                } else if (option.equals("flag")) {
                    app.flaggedAccounts.add(account[0]);
                }
            }
            app.accounts.infos.put(account[0], new AccountInfo(parent));
        }
        for (String[] group : app.server.ask("group")) {
            // Members are every field after the first, so a row holding only the group name gives
            // an empty list.
            app.groups.members.put(group[0], List.of(group).subList(1, group.length));
        }
        // Only the first login row is read, and an empty answer makes get(0) throw.
        String[] login = app.server.ask("login").get(0);
        app.login.account = login[0];
        // Restricted only when a second field equals "restricted" exactly.
        app.login.restricted = login.length > 1 && login[1].equals("restricted");
        for (String[] cash : app.server.ask("cash")) {
            // The first two fields are parsed as doubles; a malformed number throws
            // NumberFormatException and aborts connect.
            app.traderData.setCash(Double.parseDouble(cash[0]), Double.parseDouble(cash[1]));
        }
        // A model row holds the account, the model, then member accounts, and each member is
        // registered under that account and model.
        for (String[] model : app.server.ask("model")) {
            app.traderData.getModelsManager().add(model[0], model[1]);
            for (String member : List.of(model).subList(2, model.length)) {
                app.traderData.getModelAccounts().add(model[0], model[1], member);
            }
        }
        // Runs last, so updates start only after the book has filled the trader data.
        app.server.connect(app.traderData::update);
        return app;
    }

    public MainWindow openMainWindow(PortfolioHost portfolioHost) {
        mainWindow = new MainWindow(portfolioHost);
        return mainWindow;
    }

    public static ClientApplication getInstance() {
        return instance;
    }

    public TraderData getTraderData() {
        return traderData;
    }

    public TradingServer getServer() {
        return server;
    }

    public Settings getSettings() {
        return settings;
    }

    public MainWindow getMainWindow() {
        return mainWindow;
    }

    public Accounts getAccounts() {
        return accounts;
    }

    public Groups getGroups() {
        return groups;
    }

    public Login getLogin() {
        return login;
    }

    public String getCurrentAccount() {
        return login.account;
    }

    public AccountInfo getAccountInfo(String account) {
        return accounts.infos.get(account);
    }

    /** The accounts whose parent is the given account, in the book's order. */
    public List<String> getSubAccounts(String account) {
        // Walks every account in insertion order. An account with no children gives an empty list,
        // and a null account throws on equals.
        List<String> subAccounts = new ArrayList<>();
        accounts.infos.forEach((id, info) -> {
            if (account.equals(info.getParentAccount())) {
                subAccounts.add(id);
            }
        });
        return subAccounts;
    }

    public boolean hasAccountFlag(String account) {
        return flaggedAccounts.contains(account);
    }

    public static class Accounts {
        /**
         * Insertion-ordered, so ids and sub-accounts come out in the order the server listed them.
         */
        private final Map<String, AccountInfo> infos = new LinkedHashMap<>();

        public Set<String> getIds() {
            // Returns the map's live key view, not a copy.
            return infos.keySet();
        }
    }

    public static class Groups {
        private final Map<String, List<String>> members = new LinkedHashMap<>();

        public List<String> getMembers(String group) {
            // An unknown group reads as an empty list.
            return members.getOrDefault(group, List.of());
        }
    }

    public static class Login {
        /**
         * Written directly by connect; no setter exists.
         */
        private String account;
        private boolean restricted;

        public boolean isRestricted() {
            return restricted;
        }
    }
}
