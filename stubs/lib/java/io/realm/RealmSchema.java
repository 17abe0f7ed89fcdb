// Stand-in for Realm's RealmSchema (Realm Java 0.87): the checked column indices of each model class.
package io.realm;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;

import java.util.HashMap;
import java.util.Map;

public class RealmSchema {

    final Map<Class<? extends RealmObject>, ColumnInfo> columnInfos = new HashMap<Class<? extends RealmObject>, ColumnInfo>();

    public ColumnInfo getColumnInfo(Class<? extends RealmObject> clazz) {
        ColumnInfo info = columnInfos.get(clazz);
        if (info == null) {
            throw new RealmException(clazz + " is not part of the schema for this Realm.");
        }
        return info;
    }
}
