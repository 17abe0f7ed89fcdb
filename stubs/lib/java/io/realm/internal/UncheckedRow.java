// Stand-in for Realm's internal UncheckedRow (Realm Java 0.87): the row a proxy is bound to.
package io.realm.internal;

public class UncheckedRow extends Row {

    UncheckedRow(Table table, long index) {
        super(table, index);
    }
}
