/*
 * Loads three sound clips into one shared SoundPool when constructed and plays them by the IDs
 * that load returned. Those IDs go into static fields, so each new helper overwrites them.
 */
package com.jw.iworker.util.wheel;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.jw.iworker.R;

/**
 * Each instance owns its own SoundPool. Callers pass one of the static IDs to a playSoundIndex
 * overload.
 */
public class SoundPoolHelper {
	public static   int SOUND_PRESS_INDEX;
	public static   int SOUND_LOADING_INDEX;
	public static  int SOUND_BARCODE_INDEX;
	 private SoundPool soundPool;
	 private Context mContext;
	 
	 public SoundPoolHelper(Context context){
		 mContext=context;
		 	// The pool can play at most 3 streams at once, on the system audio stream.
		 	soundPool=new SoundPool(3, AudioManager.STREAM_SYSTEM, 0);
		 SOUND_PRESS_INDEX = soundPool.load(mContext, R.raw.press, 1);
			 SOUND_LOADING_INDEX = soundPool.load(mContext, R.raw.refresh_loading, 1);
			 SOUND_BARCODE_INDEX= soundPool.load(mContext, R.raw.scan_barcode, 1);
	 }
	 /**
	  * 播放音效
	  * @param soundIndex
	  */
	 public void playSoundIndex(int soundIndex){
		 if(soundPool!=null){
			 // Plays once (loop 0) at normal rate 1, at 30% volume on both channels.
			 soundPool.play(soundIndex, 0.3f, 0.3f, 0, 0, 1);
		 }
	 }
	 
	 public void playSoundIndex(int soundIndex,float volume){
		 if(soundPool!=null){
			 // Same as the fixed-volume overload, but the caller's volume is used for both
			 // channels.
			 soundPool.play(soundIndex, volume, volume, 0, 0, 1);
		 }
	 }

}
