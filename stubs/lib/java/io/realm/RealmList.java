// Stand-in for Realm's RealmList (Realm Java 0.87): a plain list, or when managed a view of a link list cell.
package io.realm;

import io.realm.internal.LinkView;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a plain list until it is built over a link list cell, and a managed list reads and writes
 * that cell. Its add and set accept only valid managed objects of the same Realm file and throw
 * otherwise, unlike Realm, which first copies an unmanaged object into the Realm.
 */
public class RealmList<E extends RealmObject> extends AbstractList<E> {

    private final List<E> unmanaged;
    private final Class<E> clazz;
    private final LinkView view;
    private final BaseRealm realm;

    public RealmList() {
        this.unmanaged = new ArrayList<E>();
        this.clazz = null;
        this.view = null;
        this.realm = null;
    }

    RealmList(Class<E> clazz, LinkView view, BaseRealm realm) {
        this.unmanaged = null;
        this.clazz = clazz;
        this.view = view;
        this.realm = realm;
    }

    @Override
    public E get(int location) {
        if (view == null) {
            return unmanaged.get(location);
        }
        realm.checkIfValid();
        return realm.get(clazz, view.getTargetRowIndex(location));
    }

    @Override
    public int size() {
        if (view == null) {
            return unmanaged.size();
        }
        realm.checkIfValid();
        return (int) view.size();
    }

    @Override
    public void add(int location, E object) {
        if (view == null) {
            unmanaged.add(location, object);
        } else {
            view.insert(location, rowOf(object));
        }
        modCount++;
    }

    @Override
    public E set(int location, E object) {
        E old = get(location);
        if (view == null) {
            unmanaged.set(location, object);
        } else {
            view.set(location, rowOf(object));
        }
        return old;
    }

    @Override
    public E remove(int location) {
        E old = get(location);
        if (view == null) {
            unmanaged.remove(location);
        } else {
            view.remove(location);
        }
        modCount++;
        return old;
    }

    @Override
    public void clear() {
        if (view == null) {
            unmanaged.clear();
        } else {
            realm.checkIfValid();
            view.clear();
        }
        modCount++;
    }

    /** A managed list holds only valid managed objects of its own Realm file. */
    private long rowOf(E object) {
        realm.checkIfValid();
        if (object == null) {
            throw new IllegalArgumentException("RealmList does not accept null values");
        }
        if (!object.isValid() || !object.realm.getPath().equals(realm.getPath())) {
            throw new IllegalArgumentException("Only valid managed objects of the same Realm can be added to a RealmList.");
        }
        return object.row.getIndex();
    }
}
