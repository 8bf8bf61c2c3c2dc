package jtable.layout;

import java.util.Map;

/** Saved column widths by column id. */
public record LayoutDeltas(Map<String, Integer> widths) {
}
