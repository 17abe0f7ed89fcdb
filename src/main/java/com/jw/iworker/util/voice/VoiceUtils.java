/*
 * Derives a voice file name from its URL, deletes a voice file by path, and sends loading to
 * AsyncVoiceLoader under the derived name.
 */
package com.jw.iworker.util.voice;

import android.util.Log;

import java.io.File;

public class VoiceUtils {
    public static final String TAG = VoiceUtils.class.getSimpleName();

    /**
     * 根据URL获取语音文件名称
     */
    public static String getFileNameFromUrl(String url) {
        String[] array = url.split("\\/");
        return array[array.length - 1].replace(":", "");
    }

    public static void deleteVoiceFile(String voiceName){
        try {
            // Takes a full path, not the bare name that getFileNameFromUrl produces.
            File newFile = new File(voiceName);
            if (newFile.exists())
                newFile.delete();
        }catch (Exception e){
            Log.e(TAG,"e"+e.toString());
        }

    }

    public static File loadVoiceFile(AsyncVoiceLoader voiceLoader, String VoiceUrl, AsyncVoiceLoader.VoiceCallback bCallBack,boolean isAlwayCallback){
        return voiceLoader.loadVoiceFile(getFileNameFromUrl(VoiceUrl),
                VoiceUrl, bCallBack,isAlwayCallback);
    }
}
