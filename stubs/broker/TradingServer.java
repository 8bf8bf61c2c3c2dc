package broker;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import ia.PositionUpdate;
import jaccount.def.AccountSpec;
import jclient.Contract;
import jfix.SecType;

/**
 * Stand-in for the broker's trading server, not the real one: it reads its book from a small text
 * file, answers the client's requests in this process, and fills the orders it is sent.
 */
public class TradingServer {

    private final List<String[]> book = new ArrayList<>();
    private final Map<String, Contract> contracts = new HashMap<>();
    private final Map<String, PositionUpdate> positions = new HashMap<>();
    private Consumer<PositionUpdate> client;

    public TradingServer(Path bookFile) throws IOException {
        for (String line : Files.readAllLines(bookFile)) {
            if (!line.isBlank() && !line.trim().startsWith("#")) {
                book.add(line.trim().split("\\s+"));
            }
        }
        for (String[] c : ask("contract")) {
            contracts.put(c[0], new Contract(c[0], SecType.valueOf(c[1]), Double.parseDouble(c[2]),
                    Double.parseDouble(c[3]), Double.parseDouble(c[4])));
        }
    }

    /** The book's entries of one kind, each without its kind. */
    public List<String[]> ask(String kind) {
        return book.stream().filter(entry -> entry[0].equals(kind))
                .map(entry -> Arrays.copyOfRange(entry, 1, entry.length)).toList();
    }

    /** Sends the book's positions to the client, and later the position changed by each fill. */
    public void connect(Consumer<PositionUpdate> client) {
        this.client = client;
        for (String[] p : ask("position")) {
            AccountSpec spec = "-".equals(p[1]) ? new AccountSpec(p[0]) : new AccountSpec(p[0], p[1]);
            fill(spec, contracts.get(p[2]), Double.parseDouble(p[3]), Double.parseDouble(p[4]));
        }
    }

    /** Fills at the quote a market order, or a limit or stop order whose price the quotes reach; prices never move here. */
    public void submit(AccountSpec spec, Contract contract, double signedSize, String type, double limitPrice,
            double stopPrice) {
        boolean buy = signedSize > 0;
        double quote = buy ? contract.getAsk() : contract.getBid();
        boolean limitReached = !type.contains("LMT") || (buy ? limitPrice >= quote : limitPrice <= quote);
        boolean stopReached = !type.startsWith("STP") || (buy ? contract.getLast() >= stopPrice : contract.getLast() <= stopPrice);
        if (!type.equals("TRAIL") && limitReached && stopReached) {
            // A plain account's fill is shared among its sub-accounts equally in whole units, the remainder to the first.
            List<AccountSpec> specs = ask("account").stream()
                    .filter(a -> spec.isAccount() && Arrays.asList(a).contains("parent=" + spec.getAccount()))
                    .map(a -> new AccountSpec(a[0])).toList();
            specs = specs.isEmpty() ? List.of(spec) : specs;
            long share = (long) signedSize / specs.size();
            for (int i = 0; i < specs.size(); i++) {
                fill(specs.get(i), contract, i == 0 ? signedSize - share * (specs.size() - 1) : share, quote);
            }
        }
    }

    private void fill(AccountSpec spec, Contract contract, double quantity, double price) {
        String key = spec.getAccount() + ' ' + spec.getModelKey() + ' ' + contract.getSymbol();
        PositionUpdate old = positions.get(key);
        double size = old == null ? 0 : old.getSize();
        double cost = old == null ? 0 : old.getAverageCost();
        double newSize = size + quantity;
        if (newSize == 0) {
            cost = 0;
        } else if (size * newSize < 0) {
            cost = price;
        } else if (Math.abs(newSize) > Math.abs(size)) {
            cost = (size * cost + quantity * price) / newSize;
        }
        PositionUpdate update = new PositionUpdate(spec, contract, newSize, cost);
        positions.put(key, update);
        client.accept(update);
    }
}
