// Stand-in for Realm's RealmFieldType (Realm Java 0.87): the column types a model field is stored as.
package io.realm;

public enum RealmFieldType {
    INTEGER, BOOLEAN, STRING, FLOAT, DOUBLE, OBJECT, LIST
}
