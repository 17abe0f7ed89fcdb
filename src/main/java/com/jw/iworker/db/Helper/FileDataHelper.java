/*
 * Converts a file JSON object into a FileInfo, copying title, original URL, size, type and upload
 * date, plus preview and thumbnail URLs only when the type argument is 1.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.entity.FileInfo;

public class FileDataHelper {
    /**
     * 由JSON转为模型
     */
    public static FileInfo fileInfoWithDictionary(JSONObject fileDataObject, int type) {
        // A null JSON object gives null rather than an empty FileInfo, so callers must check the
        // result.
        FileInfo fileInfo =null;
        if(fileDataObject!=null){
             fileInfo = new FileInfo();
            parsFIleInfoWithDictJson(fileInfo,fileDataObject,type);
        }
        return  fileInfo ;
    }

    /**
     * Every field is copied as a string and only when its key exists, so missing keys leave
     * FileInfo's defaults in place.
     */
    private static void parsFIleInfoWithDictJson(FileInfo fileInfo, JSONObject jsonObject,int type) {
        if(jsonObject.containsKey("title")){
            fileInfo.setName(jsonObject.getString("title"));
        }

        if(jsonObject.containsKey("file_original")){
            fileInfo.setOriginal_url(jsonObject.getString("file_original"));
        }
        if(jsonObject.containsKey("filesize")){
            fileInfo.setFilesize(jsonObject.getString("filesize"));
        }
        if(jsonObject.containsKey("file_type")){
            fileInfo.setFile_type(jsonObject.getString("file_type"));
        }
        if(jsonObject.containsKey("upldate")){
            fileInfo.setDate(jsonObject.getString("upldate"));
        }
        // Only type 1 reads file_preview and file_thumbnail; type 0 skips them even when both keys
        // are present.
        if(type==1){
            if(jsonObject.containsKey("file_preview")){
                fileInfo.setMiddleUrl(jsonObject.getString("file_preview"));
            }
            if(jsonObject.containsKey("file_thumbnail")){
                fileInfo.setThumbnailUrl(jsonObject.getString("file_thumbnail"));
            }
        }


    }
}
