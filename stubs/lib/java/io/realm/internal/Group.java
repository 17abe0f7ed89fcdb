// Stand-in for Realm's internal Group (Realm Java 0.87): the tables of one Realm file, held in memory.
package io.realm.internal;

import java.util.ArrayList;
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

    /** A copy of every row, to put back with {@link #restore} when a transaction is cancelled. */
    public Map<Table, List<Object[]>> snapshot() {
        Map<Table, List<Object[]>> copy = new HashMap<Table, List<Object[]>>();
        for (Table table : tables.values()) {
            copy.put(table, Table.copyRows(table.rows));
        }
        return copy;
    }

    public void restore(Map<Table, List<Object[]>> snapshot) {
        for (Map.Entry<Table, List<Object[]>> entry : snapshot.entrySet()) {
            entry.getKey().rows = new ArrayList<Object[]>(Table.copyRows(entry.getValue()));
        }
        version++;
    }
}
