// Stand-in for Realm's internal RealmObjectProxy (Realm Java 0.87): marks the managed proxy classes.
package io.realm.internal;

import io.realm.RealmObject;

public interface RealmObjectProxy {

    /** A detached copy made while copying out of a Realm, with the smallest depth it was reached at. */
    class CacheData<E extends RealmObject> {
        public int minDepth;
        public final E object;

        public CacheData(int minDepth, E object) {
            this.minDepth = minDepth;
            this.object = object;
        }
    }
}
