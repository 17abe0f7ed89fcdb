/*
 * Shared Realm access for the helper classes. It opens the database for the current user, app
 * version and company, and provides single-row lookups by a numeric or string field. Callers pair
 * each getRealm call with closeReadRealm once the objects they read are detached.
 */
package com.jw.iworker.db.Helper;

import com.jw.iworker.IworkerApplication;
import com.jw.iworker.util.AppUtils;
import com.jw.iworker.util.PreferencesUtils;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmObject;
import io.realm.RealmResults;

public class DbHelper {

    private static RealmConfiguration getRealmConfiguration() {
        // deleteRealmIfMigrationNeeded drops all local data whenever the schema changes, instead
        // of migrating it.
        return new RealmConfiguration.Builder(IworkerApplication.getContext()).deleteRealmIfMigrationNeeded()
                .name(getDataBaseName()).build();
    }

    protected static Realm getRealm() {
        Realm realm;
        try {
            realm = Realm.getInstance(getRealmConfiguration());

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure to open deletes the database file and retries once. If the retry throws
            // too, the exception reaches the caller.
            Realm.deleteRealm(getRealmConfiguration());
            realm = Realm.getInstance(getRealmConfiguration());
        }
        return realm;
    }

    protected static void closeReadRealm(Realm realm) {
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    private static String getDataBaseName() {
        // The name is the user id, version code and company id joined together, so pieces "12",
        // "30" and "7" give "12307.realm". A new version code therefore opens a separate, empty
        // file.
        return PreferencesUtils.getUserID(IworkerApplication.getContext()) + AppUtils.getVersonCode(IworkerApplication.getContext()) + PreferencesUtils.getCompanyID(IworkerApplication.getContext()) + ".realm";
    }

    protected static <T extends RealmObject> T findById(Realm realm, Class<T> className, long id){
        RealmResults<T> realmResults = realm.where(className).equalTo("id",id).findAll();
        // All matches are fetched, and the first is returned, or null when there are none. Any
        // duplicate ids are ignored.
        return realmResults.size() == 0 ? null : realmResults.first();
    }

    protected static <T extends RealmObject> T findByKey(Realm realm,Class<T> className,String key,long value){
        RealmResults<T> realmResults = realm.where(className).equalTo(key,value).findAll();
        return realmResults.size() == 0 ? null : realmResults.first();
    }

    protected static <T extends RealmObject> T findByElement(Realm realm,Class<T> className,String element,String value){
        RealmResults<T> realmResults = realm.where(className).equalTo(element,value).findAll();
        return realmResults.size() == 0 ? null : realmResults.first();
    }



}
