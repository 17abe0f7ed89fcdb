// Stand-in for Realm's Sort (Realm Java 0.87): order of a sorted result.
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
