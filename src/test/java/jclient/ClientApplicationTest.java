/*
 * Tests that connecting to a book file fills the client's accounts, sub-accounts, groups, account
 * flags, login and trader data. Each book line is a keyword followed by its fields, and each
 * assertion checks what one or more lines produced through the application's getters.
 */
package jclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ia.PositionUpdate;
import jaccount.def.AccountSpec;
import trader.cm.TraderData;

class ClientApplicationTest {

    @Test
    void startFillsTheClientDataFromTheBook(@TempDir Path dir) throws Exception {
        ClientApplication app = ClientApplication.connect(Files.write(dir.resolve("book"), List.of("# a book",
                "login G-1 restricted", "account F1", "account U1 parent=F1 flag", "group G-1 F1", "cash 500 1000",
                "model F1 Growth U1", "contract AAPL STK 1 2 1.5", "position U1 - AAPL 10 1.25")));
        assertEquals(List.of("F1", "U1"), List.copyOf(app.getAccounts().getIds()));
        assertEquals(List.of("U1"), app.getSubAccounts("F1"));
        assertEquals(List.of("F1"), app.getGroups().getMembers("G-1"));
        assertTrue(app.hasAccountFlag("U1"));
        assertFalse(app.hasAccountFlag("F1"));
        // The login line names group G-1, and that group becomes the current account.
        assertEquals("G-1", app.getCurrentAccount());
        assertTrue(app.getLogin().isRestricted());

        TraderData data = app.getTraderData();
        assertEquals(500, data.getCashBalance());
        assertEquals(1000, data.getCashLimit());
        assertEquals(List.of("U1"), data.getModelAccounts().getAccounts("Growth", ""));
        List<String> models = new ArrayList<>();
        data.getModelsManager().load("F1", models::addAll);
        // Waiting on an empty task lets any callback already queued on the event thread run before
        // the list is checked.
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(List.of("Growth"), models);
        // AAPL is U1's only position, so the first map value is that position; its last price 1.5,
        // size 10 and cost 1.25 come straight from the book.
        PositionUpdate position = data.getPositions(new AccountSpec("U1")).values().iterator().next();
        assertEquals("AAPL", position.getContract().getSymbol());
        assertEquals(1.5, position.getContract().getLast());
        assertEquals(10, position.getSize());
        assertEquals(1.25, position.getAverageCost());
    }
}
