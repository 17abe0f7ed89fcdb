/*
 * Converts a folder listing reply into one flat list of FileDocumentInfo entries. paseNewDocument
 * calls convertNew2Documents, which builds a root entry from the reply. It then uses
 * convertNew2Folders and convertNew2File for the "folders" and "files" arrays and records all
 * child ids on the root. allType marks each entry's role: 0 for the root, 2 for folders and 1 for
 * files. getDateTime separately parses a GMT date string to milliseconds.
 */
package com.jw.iworker.io.parse;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.db.Helper.FileDataHelper;
import com.jw.iworker.entity.FileDocumentInfo;
import com.jw.iworker.entity.FileInfo;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DocumentParse {

    /**
     * The result holds the root first, then folders in server order, then files in reverse server
     * order. Example: 2 folders and 3 files give 6 entries, and the root's child ids list both
     * folder ids and then the file ids in their reversed order.
     */
    private List<FileDocumentInfo> convertNew2Documents(JSONObject map) {

        List<FileDocumentInfo> fileDocumentInfos = new ArrayList<>();
        List<FileDocumentInfo> mFolders = new ArrayList<>();
        List<FileDocumentInfo> mFiles = new ArrayList<>();
        FileDocumentInfo mFileDocumentInfo = new FileDocumentInfo();
        mFileDocumentInfo.setAllType(0);
        mFileDocumentInfo.setIsExpanded(true);
        // A null map yields null rather than an empty list; paseNewDocument never passes null
        // here.
        if (map == null) {
            fileDocumentInfos = null;
        } else {

                try {
                    if (map.containsKey("id")) {
                        mFileDocumentInfo.setId(map.getLong("id"));
                    }
                    if (map.containsKey("parent")) {
                        mFileDocumentInfo.setParent(map.getLong("parent"));
                    }
                    if (map.containsKey("title")) {
                        mFileDocumentInfo.setTitle(map.getString("title"));
                    }
                    if (map.containsKey("folders")) {
                        mFolders = convertNew2Folders(map.getJSONArray("folders"));
                    }
                    if (map.containsKey("files")) {
                        mFiles = convertNew2File(map.getJSONArray("files"));
                        if (mFiles != null) {
                            Collections.reverse(mFiles);
                        }
                    }

                    List<Long> id = new ArrayList<>();
                    if (CollectionUtils.isNotEmpty(mFolders)) {
                        for (FileDocumentInfo mfile : mFolders) {
                            id.add(mfile.getId());
                        }

                    }
                    if (CollectionUtils.isNotEmpty(mFiles)) {
                        for (FileDocumentInfo mfile : mFiles) {
                            id.add(mfile.getId());
                        }
                    }
                    mFileDocumentInfo.setChilesId(id);

                }catch (JSONException e) {
                    e.printStackTrace();
                }
                fileDocumentInfos.add(mFileDocumentInfo);

                if (mFolders !=null) {
                    fileDocumentInfos.addAll(mFolders);
                }
                if (mFiles != null) {
                    fileDocumentInfos.addAll(mFiles);
                }
        }

        return fileDocumentInfos;
    }

    public List<FileDocumentInfo> paseNewDocument(JSONObject jsonObject) {
        // Starts as an empty list, so a null reply returns an empty list rather than null.
        List<FileDocumentInfo> mFileDocumentInfo= new ArrayList<>();
        if (jsonObject != null) {
            try {
                mFileDocumentInfo  = convertNew2Documents(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return mFileDocumentInfo;
    }

    private List<FileDocumentInfo> convertNew2Folders(JSONArray maps) {
        List<FileDocumentInfo> fileDocumentInfos = null;
        if (maps == null) {
            fileDocumentInfos = null;
        } else {
            fileDocumentInfos = new ArrayList<>();
                // One bad element, such as a null entry, ends the loop: folders before it are kept
                // and later ones are dropped.
                try {
                    for (int i = 0; i < maps.size(); i++) {
                        JSONObject mObject = maps.getJSONObject(i);
                        FileDocumentInfo mFileDocumentInfo = new FileDocumentInfo();
                        mFileDocumentInfo.setAllType(2);
                        if(mObject.containsKey("id")) {
                            mFileDocumentInfo.setId(mObject.getLong("id"));
                        }
                        if(mObject.containsKey("title")) {
                            mFileDocumentInfo.setTitle(mObject.getString("title"));
                        }
                        if (mObject.containsKey("has_children")) {
                            mFileDocumentInfo.setHas_children(mObject.getIntValue("has_children"));
                        }
                        if (mObject.containsKey("perm")) {
                            mFileDocumentInfo.setPerm(mObject.getIntValue("perm"));
                        }
                        if (mObject.containsKey("parent_id")) {
                            mFileDocumentInfo.setParent_id(mObject.getLong("parent_id"));
                        }
                        fileDocumentInfos.add(mFileDocumentInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
        return fileDocumentInfos;
    }

    private List<FileDocumentInfo> convertNew2File(JSONArray maps) {
        List<FileDocumentInfo> fileDocumentInfos = null;
        if (maps == null) {
            fileDocumentInfos = null;
        } else {
            fileDocumentInfos = new ArrayList<>();
                try {
                    for (int i = 0; i < maps.size(); i++) {
                        JSONObject mObject = maps.getJSONObject(i);
                        FileDocumentInfo mFileDocumentInfo = new FileDocumentInfo();
                        mFileDocumentInfo.setAllType(1);
                        // Defaults to 1 when the file has no "type", and is passed to
                        // FileDataHelper to build the file data.
                        int type = 1;
                        if(mObject.containsKey("icon")) {
                            mFileDocumentInfo.setIcon(mObject.getString("icon"));
                        }
                        if (mObject.containsKey("title")) {
                            mFileDocumentInfo.setTitle(mObject.getString("title"));
                        }
                        if (mObject.containsKey("pid")) {
                            mFileDocumentInfo.setPid(mObject.getLong("pid"));
                        }
                        if (mObject.containsKey("type")) {
                            type = mObject.getIntValue("type");
                            mFileDocumentInfo.setType(mObject.getIntValue("type"));
                        }
                        if (mObject.containsKey("file_data")) {
                            // The cast throws if "file_data" is not an object; like any error,
                            // this ends the loop through the catch below.
                            JSONObject data = (JSONObject) mObject.get("file_data");
                            FileInfo doc = FileDataHelper.fileInfoWithDictionary(data,type);
                            mFileDocumentInfo.setFile_data(doc);
                        }
                        if (mObject.containsKey("file_id")) {
                            mFileDocumentInfo.setFile_id(mObject.getLongValue("file_id"));
                            // file_id is copied onto the nested file data so both carry the same
                            // id; this works only because file_data is read first.
                            if (mFileDocumentInfo.getFile_data() != null) {
                                mFileDocumentInfo.getFile_data().setId(mObject.getLongValue("file_id"));
                            }
                        }

                        fileDocumentInfos.add(mFileDocumentInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
        return fileDocumentInfos;
    }

    /**
     * Returns 0 for a blank string or one that does not match the English pattern "EEE MMM d
     * HH:mm:ss z yyyy". A zone written in the text takes precedence over the GMT default.
     */
    private static long getDateTime(final String dt) {
        long millis = 0;
        if(StringUtils.isBlank(dt)){
            return millis;
        }

        try {
            final SimpleDateFormat SDF = new SimpleDateFormat("EEE MMM d HH:mm:ss z yyyy", Locale.ENGLISH);
            SDF.setTimeZone(TimeZone.getTimeZone("GMT"));

            final Date d = SDF.parse(dt);
            if (d != null) {
                millis = d.getTime();

            }
        } catch (final ParseException e) {
        }
        return millis;
    }
}
