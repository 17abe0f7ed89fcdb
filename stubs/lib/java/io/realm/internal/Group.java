// Stand-in for Realm's internal Group (Realm Java 0.87): the tables of one Realm file, held in memory.
package io.realm.internal;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class Group {

    final Map<String, Table> tables = new LinkedHashMap<String, Table>();
    /** Held by the thread that has a write transaction open. */
    public final ReentrantLock writeLock = new ReentrantLock();
    /** Grows with every change to row data, so live results know when to look again. */
    public long version;

    public boolean hasTable(String name) {
        return tables.containsKey(name);
    }

    public Table getTable(String name) {
        Table table = tables.get(name);
        if (table == null) {
            table = new Table(this, name);
            tables.put(name, table);
        }
        return table;
    }

    void checkWritable() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        version++;
    }

    /** Rows as they were before the open transaction first touched them, and table sizes. */
    private Map<Table, Map<Integer, Object[]>> undo;
    private Map<Table, Integer> sizes;

    public void beginUndo() {
        undo = new HashMap<Table, Map<Integer, Object[]>>();
        sizes = new HashMap<Table, Integer>();
    }

    public void endUndo() {
        undo = null;
        sizes = null;
    }

    /** Keeps the row as it is now, the first time the open transaction is about to change it. */
    void remember(Table table, long row) {
        if (undo == null) {
            return;
        }
        if (!sizes.containsKey(table)) {
            sizes.put(table, table.rows.size());
        }
        if (row < sizes.get(table)) {
            Map<Integer, Object[]> rows = undo.get(table);
            if (rows == null) {
                rows = new HashMap<Integer, Object[]>();
                undo.put(table, rows);
            }
            if (!rows.containsKey((int) row)) {
                rows.put((int) row, Table.copyRow(table.rows.get((int) row)));
            }
        }
    }

    /** Puts back what the open transaction changed. */
    public void rollback() {
        for (Map.Entry<Table, Integer> size : sizes.entrySet()) {
            List<Object[]> rows = size.getKey().rows;
            rows.subList(size.getValue(), rows.size()).clear();
        }
        for (Map.Entry<Table, Map<Integer, Object[]>> table : undo.entrySet()) {
            for (Map.Entry<Integer, Object[]> row : table.getValue().entrySet()) {
                table.getKey().rows.set(row.getKey(), row.getValue());
            }
        }
        version++;
        endUndo();
    }
}
