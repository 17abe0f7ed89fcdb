// Stand-in for Realm's Realm (Realm Java 0.87): queries, object copies and transactions on one Realm file.
package io.realm;

import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Realm extends BaseRealm {

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(RealmConfiguration configuration) {
        super(configuration);
    }

    /**
     * The instance this thread has open on the file the configuration names, or a new one. Each
     * call must be matched by a close; the instance closes with the last one.
     */
    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        // Only the path is matched here, so a configuration with other settings for an open file
        // gets the cached instance, unlike Realm, which throws IllegalArgumentException when two
        // configurations for one file differ.
        Realm cached = (Realm) OPEN.get().get(configuration.getPath());
        if (cached != null) {
            cached.references++;
            return cached;
        }
        Realm realm = new Realm(configuration);
        OPEN.get().put(configuration.getPath(), realm);
        return realm;
    }

    /** Drops everything stored under the configuration; all its instances must be closed first. */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        return BaseRealm.deleteRealm(configuration);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<E>(this, clazz);
    }

    public <E extends RealmObject> RealmResults<E> allObjects(Class<E> clazz) {
        return where(clazz).findAll();
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkIfValid();
        return get(clazz, getTable(clazz).addEmptyRow());
    }

    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkIfValid();
        return get(clazz, getTable(clazz).addEmptyRowWithPrimaryKey(primaryKeyValue));
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        return copyOrUpdate(object, new HashMap<RealmObject, RealmObjectProxy>());
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> copies = new ArrayList<E>();
        Map<RealmObject, RealmObjectProxy> cache = new HashMap<RealmObject, RealmObjectProxy>();
        for (E object : objects) {
            copies.add(copyOrUpdate(object, cache));
        }
        return copies;
    }

    private <E extends RealmObject> E copyOrUpdate(E object, Map<RealmObject, RealmObjectProxy> cache) {
        checkIfValid();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        Class<?> clazz = object instanceof RealmObjectProxy ? object.getClass().getSuperclass() : object.getClass();
        @SuppressWarnings("unchecked")
        Table table = getTable((Class<? extends RealmObject>) clazz);
        if (!table.hasPrimaryKey()) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz);
        }
        return mediator.copyOrUpdate(this, object, true, cache);
    }

    /** A plain Java copy of a managed object and all it links to. */
    public <E extends RealmObject> E copyFromRealm(E object) {
        return copyFromRealm(object, new HashMap<RealmObject, RealmObjectProxy.CacheData<RealmObject>>());
    }

    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<E>();
        Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache = new HashMap<RealmObject, RealmObjectProxy.CacheData<RealmObject>>();
        for (E object : objects) {
            copies.add(copyFromRealm(object, cache));
        }
        return copies;
    }

    private <E extends RealmObject> E copyFromRealm(E object, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        checkIfValid();
        if (object == null || !object.isValid()) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        return mediator.createDetachedCopy(object, Integer.MAX_VALUE, cache);
    }

    /** Runs the transaction and commits it; when it throws, nothing it wrote is kept. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
        commitTransaction();
    }

    public void clear(Class<? extends RealmObject> clazz) {
        checkIfValid();
        getTable(clazz).clear();
    }
}
