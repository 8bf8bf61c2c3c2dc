package pelbetec;

/**
 * The order attached to a hotkey's order, with the template prices it uses: L auto limit, S auto stop,
 * P auto stop limit, A adjusted stop, B adjusted stop limit. The int code is the ordinal.
 */
public enum AutoStop {
  NONE(""), AUTO_LIMIT("L"), AUTO_STOP_STOP("S"), AUTO_STOP_LMT("SP"), AUTO_STOP_DEFAULT("S"), AUTO_TRAILING_STOP(""),
  BRACKET_STOP("LS"), BRACKET_STOP_LMT("LSP"), BRACKET_DEFAULT("LS"), ADJUSTABLE_STOP("SAB"), AUTO_SCALE("L");

  private final String m_prices;

  AutoStop(String prices) {
    m_prices = prices;
  }

  public static int valueNone() {
    return NONE.ordinal();
  }

  public static AutoStop valueOf(int code) {
    return values()[code];
  }

  public boolean hasBrackets() {
    return usesAutoLmtPrice() && usesAutoStopPrice();
  }

  public boolean usesAutoLmtPrice() {
    return m_prices.contains("L");
  }

  public boolean usesAutoStopPrice() {
    return m_prices.contains("S");
  }

  public boolean usesAutoStopLmtPrice() {
    return m_prices.contains("P");
  }

  public boolean usesAdjustedStopPrice() {
    return m_prices.contains("A");
  }

  public boolean usesAdjustedStopLmtPrice() {
    return m_prices.contains("B");
  }
}
