// Stand-in for Realm's RealmResults (Realm Java 0.87): a live, sortable view of the rows a query matched.
package io.realm;

import io.realm.internal.Table;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.LongPredicate;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final Table table;
    private final LongPredicate condition;
    /** Sorts applied in turn, each a column index and true for ascending; the last one leads. */
    private final List<Object[]> sorts = new ArrayList<Object[]>();
    private final List<RealmChangeListener> listeners = new ArrayList<RealmChangeListener>();
    private List<Long> rows;
    private long seenVersion = -1;

    RealmResults(Realm realm, Class<E> clazz, Table table, LongPredicate condition) {
        this.realm = realm;
        this.clazz = clazz;
        this.table = table;
        this.condition = condition;
    }

    static long columnOf(Table table, String fieldName) {
        long column = table.getColumnIndex(fieldName);
        if (column == -1) {
            throw new IllegalArgumentException("Field '" + fieldName + "' does not exist.");
        }
        return column;
    }

    /** The matching row indices, looked up again whenever the Realm changed since the last look. */
    private List<Long> rows() {
        realm.checkIfValid();
        long version = realm.store.group.version;
        if (rows == null || seenVersion != version) {
            List<Long> found = new ArrayList<Long>();
            for (long i = 0; i < table.size(); i++) {
                if (table.isAttached(i) && condition.test(i)) {
                    found.add(i);
                }
            }
            for (final Object[] sort : sorts) {
                Comparator<Long> order = (a, b) -> compare(table.getValue((Long) sort[0], a), table.getValue((Long) sort[0], b));
                found.sort((Boolean) sort[1] ? order : order.reversed());
            }
            rows = found;
            seenVersion = version;
        }
        return rows;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return ((Comparable) a).compareTo(b);
    }

    @Override
    public E get(int location) {
        return realm.get(clazz, rows().get(location));
    }

    @Override
    public int size() {
        return rows().size();
    }

    public E first() {
        return get(0);
    }

    /** Deletes every matched row from the Realm; needs a write transaction. */
    @Override
    public void clear() {
        for (Long row : new ArrayList<Long>(rows())) {
            table.remove(row);
        }
    }

    public void sort(String fieldName, Sort sortOrder) {
        Long column = columnOf(table, fieldName);
        sorts.removeIf(sort -> sort[0].equals(column));
        sorts.add(new Object[] {column, sortOrder == Sort.ASCENDING});
        rows = null;
    }

    public boolean isValid() {
        return !realm.isClosed();
    }

    public void addChangeListener(RealmChangeListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        // No Looper thread is required here, unlike Realm, which throws IllegalStateException when
        // a listener is registered from a thread that has no Looper.
        realm.checkIfValid();
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        // by identity: results of the same rows are equal lists, each with its own listeners
        if (realm.listenedResults.stream().noneMatch(results -> results == this)) {
            realm.listenedResults.add(this);
        }
    }

    public void removeChangeListeners() {
        listeners.clear();
        realm.listenedResults.removeIf(results -> results == this);
    }

    void notifyListeners() {
        for (RealmChangeListener listener : new ArrayList<RealmChangeListener>(listeners)) {
            listener.onChange();
        }
    }
}
