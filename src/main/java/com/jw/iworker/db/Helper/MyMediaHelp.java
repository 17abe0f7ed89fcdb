/*
 * Maps a media JSON object, made up of sound length, sound URL and file type, onto a detached
 * MyMedia keyed by "id". It reuses a copy of the stored record when one exists and does not save
 * the result.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.db.model.New.MyMedia;

import io.realm.Realm;

public class MyMediaHelp extends DbHelper {

        public static MyMedia mediaWithDictionary(JSONObject dictJson) {
            long id = dictJson.getLongValue("id");
            Realm realm = getRealm();
            MyMedia myOldMedia = findById(realm,MyMedia.class, id);

            MyMedia myMedia;
            if (myOldMedia == null) {
                myMedia = new MyMedia();
                myMedia.setId(id);
            }else {
                // copyFromRealm yields an unmanaged object, so the update below needs no
                // transaction.
                myMedia = realm.copyFromRealm(myOldMedia);
            }

            updataMediaDictionary(myMedia, dictJson);
            closeReadRealm(realm);
            return myMedia;
        }


    private static void updataMediaDictionary(MyMedia myMedia, JSONObject dictJson) {
        // Only present keys change fields; a "sound_len" that is present with a JSON null value
        // becomes 0.
        if (dictJson.containsKey("sound_len")) {
            myMedia.setSound_len(dictJson.getIntValue("sound_len"));
        }
        if (dictJson.containsKey("sound_url")) {
            myMedia.setSound_url(dictJson.getString("sound_url"));
        }

        if (dictJson.containsKey("file_type")) {
            myMedia.setFile_type(dictJson.getString("file_type"));
        }

    }
}
