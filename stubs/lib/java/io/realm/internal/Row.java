// Stand-in for Realm's internal Row (Realm Java 0.87): one row of a table, read and written by column index.
package io.realm.internal;

public class Row {

    private final Table table;
    private final long index;

    Row(Table table, long index) {
        this.table = table;
        this.index = index;
    }

    public String getString(long columnIndex) {
        return (String) table.getValue(columnIndex, index);
    }

    public void setString(long columnIndex, String value) {
        table.setValue(columnIndex, index, value);
    }

    public long getLong(long columnIndex) {
        return (Long) table.getValue(columnIndex, index);
    }

    public void setLong(long columnIndex, long value) {
        table.setValue(columnIndex, index, value);
    }

    public boolean getBoolean(long columnIndex) {
        return (Boolean) table.getValue(columnIndex, index);
    }

    public void setBoolean(long columnIndex, boolean value) {
        table.setValue(columnIndex, index, value);
    }

    public double getDouble(long columnIndex) {
        return (Double) table.getValue(columnIndex, index);
    }

    public void setDouble(long columnIndex, double value) {
        table.setValue(columnIndex, index, value);
    }

    public float getFloat(long columnIndex) {
        return (Float) table.getValue(columnIndex, index);
    }

    public void setFloat(long columnIndex, float value) {
        table.setValue(columnIndex, index, value);
    }

    public void setNull(long columnIndex) {
        table.setValue(columnIndex, index, null);
    }

    public long getLink(long columnIndex) {
        Long target = (Long) table.getValue(columnIndex, index);
        return target == null ? TableOrView.NO_MATCH : target;
    }

    public boolean isNullLink(long columnIndex) {
        return table.getValue(columnIndex, index) == null;
    }

    public void setLink(long columnIndex, long value) {
        table.setValue(columnIndex, index, value);
    }

    public void nullifyLink(long columnIndex) {
        table.setValue(columnIndex, index, null);
    }

    public LinkView getLinkList(long columnIndex) {
        return new LinkView(table, index, columnIndex);
    }

    public long getIndex() {
        return index;
    }

    public Table getTable() {
        return table;
    }

    public boolean isAttached() {
        return table.isAttached(index);
    }
}
