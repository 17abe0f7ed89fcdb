/*
 * Rate-limits message tones: each playMessageSound call plays a tone through SoundPlayUtils only
 * if at least SOUND_MAXIMUM_TIME ms have passed since the last played tone, tracked in the shared
 * static lastPlayMsgSoundTime.
 */
package com.jw.iworker.manager.sound;

import com.jw.iworker.util.SoundPlayUtils;

/**
 *
 * 机窝发声管理类，提供提示音播放方法
 */
public class SoundManager {
    //播放消息的最后一次时间
    public static long lastPlayMsgSoundTime = 0;
    public static int SOUND_MAXIMUM_TIME = 5000;// 5秒内不再接收声音提醒
    /**
     * 播放通知消息的音乐
     */
    public static void playMessageSound(String which){
        SoundPlayUtils.init();
        //间隔时间大于等于5秒，才播放
        if((System.currentTimeMillis() - lastPlayMsgSoundTime ) >= SOUND_MAXIMUM_TIME) {
            //播放新消息提示音
            lastPlayMsgSoundTime = System.currentTimeMillis();
            // The time is stored before playing, so with a 5000 ms window a call 4999 ms later is
            // dropped. "di" passes 3 to play; every other value passes 4. which must be non-null.
            if(which.equals("di")){//滴
                SoundPlayUtils.play(3);
            }else if(which.equals("dingdong")){//叮咚
                SoundPlayUtils.play(4);
            }else{//默认叮咚
                SoundPlayUtils.play(4);
            }
        }
    }


}
