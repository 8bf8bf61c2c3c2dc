package ji18n;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Language {

    private static final ResourceBundle TEXTS = ResourceBundle.getBundle("ji18n.texts");

    /** The text of the key, or the key itself when the bundle has none. */
    public static String get(String key) {
        try {
            return TEXTS.getString(key);
        } catch (MissingResourceException ex) {
            return key;
        }
    }
}
