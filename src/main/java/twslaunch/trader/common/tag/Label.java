package twslaunch.trader.common.tag;

import java.text.MessageFormat;
import java.util.Arrays;

import ji18n.Language;
import trader.common.tag.LabelKey;

/** A text of the ji18n bundle, with {0}... filled in by format. */
public interface Label extends LabelKey {

    default String text() {
        return Language.get(name());
    }

    default String format(String[] args) {
        return MessageFormat.format(text(), (Object[]) args);
    }

    default String formatLabels(Label[] labels) {
        return format(Arrays.stream(labels).map(Label::text).toArray(String[]::new));
    }
}
