// Stand-in for Realm's internal LinkView (Realm Java 0.87): the list of target rows in one list cell.
package io.realm.internal;

public class LinkView {

    private final Table table;
    private final long row;
    private final long column;

    LinkView(Table table, long row, long column) {
        this.table = table;
        this.row = row;
        this.column = column;
    }

    public long size() {
        return table.linkList(row, column, false).size();
    }

    public long getTargetRowIndex(long pos) {
        return table.linkList(row, column, false).get((int) pos);
    }

    public void add(long rowIndex) {
        table.linkList(row, column, true).add(rowIndex);
    }

    public void insert(long pos, long rowIndex) {
        table.linkList(row, column, true).add((int) pos, rowIndex);
    }

    public void set(long pos, long rowIndex) {
        table.linkList(row, column, true).set((int) pos, rowIndex);
    }

    public void remove(long pos) {
        table.linkList(row, column, true).remove((int) pos);
    }

    public void clear() {
        table.linkList(row, column, true).clear();
    }
}
