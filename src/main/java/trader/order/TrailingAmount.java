/*
 * A trailing amount paired with its unit, absolute or percent.
 */
package trader.order;

public record TrailingAmount(double amount, Unit unit) {
}
