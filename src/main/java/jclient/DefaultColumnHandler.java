package jclient;

/** The row's own value for the column. */
public class DefaultColumnHandler implements ColumnHandler {

    private final String columnId;

    public DefaultColumnHandler(TableModelPage page, String columnId) {
        this.columnId = columnId;
    }

    @Override
    public Object getValue(PageRow row) {
        return row.getValue(columnId);
    }
}
