// Stand-in for Realm's RealmQuery (Realm Java 0.87): conditions on one model's rows, all of which must hold.
package io.realm;

import io.realm.internal.Table;

import java.util.function.LongPredicate;

public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> clazz;
    private final Table table;
    private LongPredicate condition = row -> true;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        this.table = realm.getTable(clazz);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(fieldName, value, false);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return add(fieldName, value, false);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return add(fieldName, value, false);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return add(fieldName, value, false);
    }

    public RealmQuery<E> equalTo(String fieldName, Float value) {
        return add(fieldName, value, false);
    }

    public RealmQuery<E> greaterThan(String fieldName, int value) {
        return add(fieldName, value, true);
    }

    private RealmQuery<E> add(String fieldName, final Object value, final boolean greater) {
        final long column = RealmResults.columnOf(table, fieldName);
        RealmFieldType type = table.getColumnType(column);
        // Here any Number fits any INTEGER, FLOAT or DOUBLE column, whereas real Realm throws a
        // type mismatch unless the method's type matches the column. matches then compares as long
        // when both sides are whole and as double otherwise, so greaterThan(field, 2) on a FLOAT
        // cell holding 2.5 gives true.
        boolean numeric = type == RealmFieldType.INTEGER || type == RealmFieldType.FLOAT || type == RealmFieldType.DOUBLE;
        boolean fits = value == null ? !greater && table.isColumnNullable(column)
                : value instanceof Number ? numeric
                : !greater && (value instanceof String ? type == RealmFieldType.STRING : type == RealmFieldType.BOOLEAN);
        if (!fits) {
            throw new IllegalArgumentException("Field '" + fieldName + "': type mismatch. Was " + type + ".");
        }
        final LongPredicate before = condition;
        condition = row -> before.test(row) && matches(table.getValue(column, row), value, greater);
        return this;
    }

    private static boolean matches(Object cell, Object value, boolean greater) {
        if (cell instanceof Number && value instanceof Number) {
            boolean whole = !(cell instanceof Float || cell instanceof Double || value instanceof Float || value instanceof Double);
            int order = whole ? Long.compare(((Number) cell).longValue(), ((Number) value).longValue())
                    : Double.compare(((Number) cell).doubleValue(), ((Number) value).doubleValue());
            return greater ? order > 0 : order == 0;
        }
        return cell == null ? value == null : cell.equals(value);
    }

    public RealmResults<E> findAll() {
        realm.checkIfValid();
        return new RealmResults<E>(realm, clazz, table, condition);
    }

    /** The results fill at once; their listeners are told on this thread's Looper, as after a commit. */
    public RealmResults<E> findAllAsync() {
        if (!realm.hasLooper()) {
            throw new IllegalStateException("Your Realm is opened from a thread without a Looper. Async queries need a Looper.");
        }
        RealmResults<E> results = findAll();
        realm.post(results);
        return results;
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        RealmResults<E> results = findAll();
        results.sort(fieldName, sortOrder);
        return results;
    }

    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }

    public long count() {
        return findAll().size();
    }
}
