package pelbetec.selection;

import jclient.OrderCreator;

/** A hotkey that acts on the selected rows. */
public interface SelectionAction {
  boolean allowsMultipleSelection();

  boolean matchesSelection(Selection selection);

  boolean acceptsSelection(Selection selection);

  String buildDescription(Selection selection);

  OrderCreator applyToOrderCreator(OrderCreator oc, SelectionItem selection);
}
