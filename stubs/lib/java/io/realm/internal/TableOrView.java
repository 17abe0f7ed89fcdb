// Stand-in for Realm's internal TableOrView (Realm Java 0.87): holds the "no row found" index.
package io.realm.internal;

public interface TableOrView {
    int NO_MATCH = -1;
}
