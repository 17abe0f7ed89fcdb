// Stand-in for Realm's RealmObject (Realm Java 0.87): base of every model; a managed one is bound to a row.
package io.realm;

import io.realm.internal.Row;

public abstract class RealmObject {

    /** Both null while the object is unmanaged (a plain Java object). */
    protected BaseRealm realm;
    protected Row row;

    public boolean isValid() {
        return row != null && realm != null && !realm.isClosed() && row.isAttached();
    }
}
