// Stand-in for Realm's RealmChangeListener (Realm Java 0.87): told after a commit changed the Realm.
package io.realm;

public interface RealmChangeListener {
    void onChange();
}
