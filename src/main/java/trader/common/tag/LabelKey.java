package trader.common.tag;

/** The key of a text in the ji18n bundle. */
public interface LabelKey {
    String name();
}
