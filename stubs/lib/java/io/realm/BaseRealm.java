// Stand-in for Realm's BaseRealm (Realm Java 0.87): an open instance of a Realm file, with its transactions.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Table;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseRealm implements Closeable {

    /** What one Realm file holds while the process lives, shared by all instances opened on it. */
    static final class Store {
        final ImplicitTransaction group;
        final RealmSchema schema = new RealmSchema();
        final List<BaseRealm> instances = new ArrayList<BaseRealm>();

        Store(RealmConfiguration configuration, RealmProxyMediator mediator) {
            group = new ImplicitTransaction(configuration.getPath());
            for (Class<? extends RealmObject> clazz : mediator.getModelClasses()) {
                mediator.createTable(clazz, group);
            }
            for (Class<? extends RealmObject> clazz : mediator.getModelClasses()) {
                schema.columnInfos.put(clazz, mediator.validateTable(clazz, group));
            }
        }
    }

    static final Map<String, Store> STORES = new HashMap<String, Store>();
    /** The instance each thread has open on each path; getInstance hands it out again and counts. */
    static final ThreadLocal<Map<String, BaseRealm>> OPEN = new ThreadLocal<Map<String, BaseRealm>>() {
        @Override
        protected Map<String, BaseRealm> initialValue() {
            return new HashMap<String, BaseRealm>();
        }
    };

    final RealmConfiguration configuration;
    final RealmProxyMediator mediator;
    final Store store;
    RealmSchema schema;
    private final Handler handler;
    private boolean closed;
    int references = 1;
    /** The open instances of the thread this one was opened on. */
    private final Map<String, BaseRealm> threadInstances = OPEN.get();
    private boolean inTransaction;
    final List<RealmResults<?>> listenedResults = new ArrayList<RealmResults<?>>();

    BaseRealm(RealmConfiguration configuration) {
        this.configuration = configuration;
        this.mediator = RealmConfiguration.getSchemaMediator();
        synchronized (STORES) {
            Store found = STORES.get(configuration.getPath());
            if (found == null) {
                found = new Store(configuration, mediator);
                STORES.put(configuration.getPath(), found);
            }
            found.instances.add(this);
            this.store = found;
        }
        this.schema = store.schema;
        Looper looper = Looper.myLooper();
        this.handler = looper == null ? null : new Handler(looper);
    }

    static boolean deleteRealm(RealmConfiguration configuration) {
        synchronized (STORES) {
            Store found = STORES.get(configuration.getPath());
            if (found != null && !found.instances.isEmpty()) {
                throw new IllegalStateException("It's not allowed to delete the file associated with an open Realm. "
                        + "Remember to close() all the instances of the Realm before deleting its file.");
            }
            return STORES.remove(configuration.getPath()) != null;
        }
    }

    public void beginTransaction() {
        checkIfValid();
        if (inTransaction) {
            throw new IllegalStateException("Nested transactions are not allowed. Use commitTransaction() after each beginTransaction().");
        }
        store.group.writeLock.lock();
        store.group.beginUndo();
        inTransaction = true;
    }

    public void commitTransaction() {
        checkInTransaction();
        store.group.endUndo();
        inTransaction = false;
        store.group.writeLock.unlock();
        List<BaseRealm> others;
        synchronized (STORES) {
            others = new ArrayList<BaseRealm>(store.instances);
        }
        for (BaseRealm instance : others) {
            instance.post(null);
        }
    }

    public void cancelTransaction() {
        checkInTransaction();
        store.group.rollback();
        inTransaction = false;
        store.group.writeLock.unlock();
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    private void checkInTransaction() {
        checkIfValid();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    /**
     * Tells the listeners of one result, or of all results when null, on this instance's Looper
     * thread; an instance opened on a thread without a Looper tells them at once.
     */
    void post(final RealmResults<?> only) {
        Runnable notify = new Runnable() {
            @Override
            public void run() {
                if (closed) {
                    return;
                }
                for (RealmResults<?> results : new ArrayList<RealmResults<?>>(listenedResults)) {
                    if (only == null || only == results) {
                        results.notifyListeners();
                    }
                }
            }
        };
        if (handler != null) {
            handler.post(notify);
        } else {
            // Real Realm notifies only instances on Looper threads. Here an instance without a
            // Looper has its listeners run at once on the thread that commits, even when another
            // thread opened that instance.
            notify.run();
        }
    }

    boolean hasLooper() {
        return handler != null;
    }

    @Override
    public void close() {
        // Real Realm throws an IllegalStateException when close is called from a thread other than
        // the one that opened the instance. Here any thread may close it, and the entry is taken
        // out of the opening thread's map, not the caller's.
        if (closed || --references > 0) {
            return;
        }
        threadInstances.remove(getPath(), this);
        if (inTransaction) {
            cancelTransaction();
        }
        closed = true;
        listenedResults.clear();
        synchronized (STORES) {
            store.instances.remove(this);
        }
    }

    public boolean isClosed() {
        return closed;
    }

    public String getPath() {
        return configuration.getPath();
    }

    public void checkIfValid() {
        // Only the closed flag is checked here. Real Realm also throws an IllegalStateException
        // when the instance is used from a thread other than the one that opened it.
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    public Table getTable(Class<? extends RealmObject> clazz) {
        return store.group.getTable(mediator.getTableName(clazz));
    }

    /** A managed object of the class bound to the given row. */
    <E extends RealmObject> E get(Class<E> clazz, long rowIndex) {
        E object = mediator.newInstance(clazz, schema.getColumnInfo(clazz));
        object.realm = this;
        object.row = getTable(clazz).getUncheckedRow(rowIndex);
        return object;
    }
}
