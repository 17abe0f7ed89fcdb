/*
 * Keeps one shared SoundPool and loads three raw sounds into it the first time init runs; play
 * then plays a sound by the id SoundPool returned from load. init must have run before play has
 * anything to play.
 */
package com.jw.iworker.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;

public class SoundPlayUtils {


    public static SoundPool mSoundPlayer = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
    public static SoundPlayUtils soundPlayUtils;
    static Context mContext;

    public static SoundPlayUtils init() {
        // Only the first call creates the instance and loads sounds; later calls return the same
        // instance.
        if(soundPlayUtils==null){
            soundPlayUtils=new SoundPlayUtils();
            mContext= IworkerApplication.getContext();
            initSoundRes();
        }
        return soundPlayUtils;
    }

    private static void initSoundRes(){
        mSoundPlayer.load(mContext, R.raw.scan_barcode, 1);
        mSoundPlayer.load(mContext, R.raw.di, 3);
        mSoundPlayer.load(mContext, R.raw.dingdong, 4);
    }

    /**
     * 声音
     * @param soundID
     */
    public static void play(int soundID) {
        // Full left and right volume, priority 0, no loop, normal playback rate.
        mSoundPlayer.play(soundID, 1, 1, 0, 0, 1);
    }
}
