/*
 * Supplies one table column's value for a given page row.
 */
package jclient;

public interface ColumnHandler {

    Object getValue(PageRow row);
}
