package feature.configure;

public class AccountAliases {

    /** The name an account shows, with the id it stands for (rows are found by the id). */
    public record Alias(String id, String name) {
    }

    /** The client holds no aliases, so each account shows its id. */
    public static Alias get(String account) {
        return new Alias(account, account);
    }
}
