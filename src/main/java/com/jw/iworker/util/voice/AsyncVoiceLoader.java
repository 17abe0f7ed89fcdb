/*
 * Supplies voice files by name. It checks an in-memory soft-reference cache first, then the voice
 * directory on disk, and otherwise downloads the URL on a fixed pool of five threads.
 * loadVoiceFile returns the file directly on a cache or disk hit, and can also call back. On a
 * download it returns null and later reports the file, or null on failure, through a Handler on
 * the calling thread. A static map of names in progress stops the same name from being downloaded
 * twice at once, and removeAllLocalVoiceCache clears both maps and the files.
 */
package com.jw.iworker.util.voice;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jw.iworker.util.FileUtils;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncVoiceLoader {
    private static final String TAG = AsyncVoiceLoader.class.getSimpleName();

    private static AsyncVoiceLoader Voiceinstance = new AsyncVoiceLoader();

    /**
     * Soft references let the runtime reclaim entries under memory pressure; a cleared entry falls
     * through to the disk check.
     */
    private static HashMap<String, SoftReference<File>> VoiceFILECache = new HashMap<>();

    private ExecutorService Voice_executorService = Executors.newFixedThreadPool(5); // 固定五个线程来执行任务

    /**
     * Names whose download has started. An entry is removed only when the download throws or when
     * the caches are cleared.
     */
    public static HashMap<String, String> VoiceDownLoadCache = new HashMap<String, String>();

    public interface VoiceCallback {
        void VoiceLoaded(File file, String url);
    }

    public static AsyncVoiceLoader getInstance() {
        return Voiceinstance;
    }

    public File loadVoiceFile(final String VoiceName, final String VoiceUrl,
                              final VoiceCallback fileCallback, boolean isAlwayCallback) {
        File voiceFile = null;
        // A hit counts only if the reference is still alive and the file still exists on disk;
        // otherwise the lookup goes on.
        if (VoiceFILECache.containsKey(VoiceName)) {
            SoftReference<File> softReference = VoiceFILECache.get(VoiceName);
            voiceFile = softReference.get();
            if (voiceFile != null && voiceFile.exists()) {
                if (isAlwayCallback) {
                    fileCallback.VoiceLoaded(voiceFile, VoiceUrl);
                }
                return voiceFile;
            }
        }
        String savePath = FileUtils.BASE_VOICE_DISK_DIR;
        File savedir = new File(savePath);
        if (!savedir.exists()) {
            savedir.mkdirs();
        }

        if (StringUtils.isBlank(savePath)) {
            ToastUtils.showShort("无法保存语音，请检查SD卡是否挂载");
            return null;
        }
        voiceFile = new File(FileUtils.BASE_VOICE_DISK_DIR, VoiceName);
        // A file already on disk is cached and returned without a download.
        if (voiceFile.exists() && voiceFile != null) {
            VoiceFILECache.put(VoiceName,new SoftReference<File>(voiceFile));
            if (isAlwayCallback) {
                fileCallback.VoiceLoaded(voiceFile,VoiceUrl);
            }
            return voiceFile;
        }
        // The no-argument constructor binds the Handler to the calling thread's Looper.
        // loadVoiceFile must therefore run on a thread with a Looper, such as the main thread, and
        // the callback runs there.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                fileCallback.VoiceLoaded((File) message.obj, VoiceUrl);
            }
        };
        // While a name is in this map, a second call returns null without starting a download or
        // registering its callback, so only the first caller hears the result.
        if (!VoiceDownLoadCache.containsKey(VoiceName)) {
            VoiceDownLoadCache.put(VoiceName, VoiceUrl);
            Voice_executorService.submit(new Runnable() {
                @Override
                public void run() {
                    File file = null;
                    try {
                        file = downloadFromUrlAndSaveToSdCard(VoiceUrl, VoiceName);
                    } catch (Exception e) {
                        VoiceDownLoadCache.remove(VoiceName);
                        Log.e(TAG, e.toString());
                    }
                    if (file != null) {
                        VoiceFILECache.put(VoiceName, new SoftReference<File>(file));
                    } else {
                        // When no file came back, the path is deleted and the callback still fires
                        // with null.
                        new File(FileUtils.BASE_VOICE_DISK_DIR + VoiceName).delete();
                    }
                    Message message = handler.obtainMessage(0, file);
                    handler.sendMessage(message);
                }
            });
        }
        return null;
    }

    /**
     * Returns null for a blank name. A failed download or copy is logged and rethrown as a
     * RuntimeException.
     */
    private static File downloadFromUrlAndSaveToSdCard(String url, String fileName) {

        if (StringUtils.isBlank(fileName)){
            return null;
        }
        File file = null;
        try {
            createStoreVoiceDir();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        URL voiceUrl = null;
        URLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            voiceUrl = new URL(url);
            conn = voiceUrl.openConnection();
            // A read that stalls for 20000 ms fails with a timeout and is handled by the catch
            // below.
            conn.setReadTimeout(20000);
            conn.connect();
            is = conn.getInputStream();
            if (is == null) {
                throw new RuntimeException("stream is null,Request URL is [" + url
                        + "]");
            }
            file = new File(FileUtils.BASE_VOICE_DISK_DIR + fileName);
            if (file.exists()) {
                file.delete();
            }
            file.getParentFile().mkdirs();
            file.createNewFile();
            fos = new FileOutputStream(file);
            byte[] buf = new byte[1024];
            int numread = 0;
            // Copies in 1024-byte chunks until read returns -1. When no SD card is reported, the
            // bytes are read but not written, which leaves an empty file.
            while ((numread = is.read(buf)) > 0) {
                if (FileUtils.isExistSDCard) {
                    fos.write(buf, 0, numread);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            throw new RuntimeException(e);
        }finally {
            FileUtils.closeQuietly(is);
            FileUtils.closeQuietly(fos);
        }
        return file;
    }



    public static void createStoreVoiceDir() throws IOException {
        if (FileUtils.isExistSDCard) {
            File dir = new File(FileUtils.BASE_VOICE_DISK_DIR);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }

    }

    /**
     * 删除内存缓存和本地语音文件
     */
    public void removeAllLocalVoiceCache(){
        // The in-progress map is cleared only when the file cache is not empty.
        if (!VoiceFILECache.isEmpty()){
            VoiceFILECache.clear();
            VoiceDownLoadCache.clear();
        }
        // Files on disk are deleted only when an SD card is reported present.
        if (FileUtils.isExistSDCard) {
            FileUtils.delAllFile(FileUtils.BASE_VOICE_DISK_DIR);
        }
    }
}
