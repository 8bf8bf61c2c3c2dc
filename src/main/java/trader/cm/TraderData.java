/*
 * Holds the trader's cash figures, a models manager, the links from each account's models to their
 * member accounts, and the positions of each account spec keyed by contract. update is the single
 * write path for positions: it stores or removes the position and then calls every registered
 * PortfolioListener synchronously, in the order they were added. Readers such as the column sets
 * call getPositions. Listeners therefore see the map already changed when they are called.
 */
package trader.cm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ia.PositionUpdate;
import jaccount.def.AccountSpec;
import jaccount.models.ModelsManager;
import jclient.Contract;
import portfolio.PortfolioChangeEvent.EventType;
import portfolio.PortfolioListener;

/** The trader's cash, models and positions by spec, telling its portfolio listeners of each change. */
public class TraderData {

    private double cashBalance;
    private double cashLimit;
    private final ModelsManager modelsManager = new ModelsManager();
    private final ModelAccounts modelAccounts = new ModelAccounts();
    /**
     * Each inner map is a LinkedHashMap, so a spec's positions iterate in the order their
     * contracts first arrived; a modify keeps the contract's place.
     */
    private final Map<AccountSpec, Map<Contract, PositionUpdate>> positions = new HashMap<>();
    private final List<PortfolioListener> listeners = new ArrayList<>();

    public void setCash(double balance, double limit) {
        cashBalance = balance;
        cashLimit = limit;
    }

    public double getCashBalance() {
        return cashBalance;
    }

    public double getCashLimit() {
        return cashLimit;
    }

    public ModelsManager getModelsManager() {
        return modelsManager;
    }

    public ModelAccounts getModelAccounts() {
        return modelAccounts;
    }

    /** The spec's positions by contract, in the order they came. */
    public Map<Contract, PositionUpdate> getPositions(AccountSpec spec) {
        // An unknown spec gets an empty immutable map, and no entry is created for it.
        return positions.getOrDefault(spec, Map.of());
    }

    public void addPortfolioListener(PortfolioListener listener) {
        listeners.add(listener);
    }

    /** Stores the position of its spec and contract (size 0 removes it) and tells the listeners. */
    public void update(PositionUpdate update) {
        // The spec's map is created even when the update removes a contract that was never held.
        Map<Contract, PositionUpdate> held = positions.computeIfAbsent(update.getAccountSpec(), s -> new LinkedHashMap<>());
        // Size 0 always counts as a removal, held or not; otherwise a contract already held is
        // s_MODIFY and a new one is s_ADD. Two updates of sizes 100 and then 50 give s_ADD and
        // then s_MODIFY.
        EventType type = update.getSize() == 0 ? EventType.s_REMOVE
                : held.containsKey(update.getContract()) ? EventType.s_MODIFY : EventType.s_ADD;
        if (type == EventType.s_REMOVE) {
            held.remove(update.getContract());
        } else {
            held.put(update.getContract(), update);
        }
        // Every listener receives selectRows false and lineBreaks 0.
        for (PortfolioListener listener : listeners) {
            listener.portfolioChanged(type, update, false, 0);
        }
    }

    /** The member accounts of each account's models. */
    public static class ModelAccounts {
        /**
         * Each link is a triple of account, model and member account.
         */
        private final List<String[]> links = new ArrayList<>();

        public void add(String account, String model, String memberAccount) {
            links.add(new String[] {account, model, memberAccount});
        }

        public ModelAccounts forAccount(String account) {
            ModelAccounts own = new ModelAccounts();
            // Returns a new ModelAccounts that holds only the links of the given account; this one
            // is left unchanged.
            links.stream().filter(link -> link[0].equals(account)).forEach(own.links::add);
            return own;
        }

        /** The model's member accounts whose id contains the filter. */
        public List<String> getAccounts(String model, String filter) {
            // distinct drops repeated member ids and keeps the first occurrence, so the order of
            // the links is preserved.
            return links.stream().filter(link -> link[1].equals(model) && link[2].contains(filter))
                    .map(link -> link[2]).distinct().toList();
        }
    }
}
