// Stand-in for Realm's internal ImplicitTransaction (Realm Java 0.87): the group of one Realm file, named by its path.
package io.realm.internal;

public class ImplicitTransaction extends Group {

    private final String path;

    public ImplicitTransaction(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
