/*
 * Keeps one MediaRecorder field and one MediaPlayer field, and drives listener updates through 200
 * ms tick loops posted to a Handler on the main looper. Both startRecord and startPlay begin by
 * calling stopPlay. Each stop path removes its tick, releases the object and nulls the field, and
 * a tick that finds its field null returns without reposting. stopRecord stores the measured
 * length so that a later startPlay can fall back to it when the player reports no duration. Setup
 * or stop errors release the object and are reported as RecordFailed or PlayFailed instead of
 * being thrown.
 */
package com.jw.iworker.help;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.jw.iworker.util.FileUtils;

import java.io.File;
import java.util.Locale;

/**
 * Records and plays voice notes, reporting to a MediaPlayListner: while recording the volume level
 * (0 to 7) and the seconds so far, while playing the position against the total length. A status
 * or task note always goes to STATUS_RECORD_VOICE_FILE_NAME; a chat (isChat) records each message
 * to a new file.
 */
public class AudioRecordHelper {
    /**
     * The fixed target for non-chat recordings, so each new recording overwrites the file left by
     * the previous one.
     */
    public static final String STATUS_RECORD_VOICE_FILE_NAME = FileUtils.BASE_VOICE_DISK_DIR + "status_record_voice.amr";
    /**
     * At 200 ms per tick, the listener gets about five updates a second.
     */
    private static final int TICK_MS = 200;

    private final MediaPlayListner mListener;
    private final boolean mIsChat;
    /**
     * Bound to the main looper, so every tick, and the listener calls made from it, run on the
     * main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaRecorder mRecorder;
    private MediaPlayer mPlayer;
    /**
     * Taken from elapsedRealtime, which keeps counting through deep sleep and is not changed by
     * clock adjustments.
     */
    private long mRecordStart;
    /**
     * The length in seconds, either set through setTotalTime or left by the last stopRecord, that
     * startPlay uses when the file's duration is unknown.
     */
    private int mTotalTime;
    private int mPlayTotalTime;

    private final Runnable mRecordTick = new Runnable() {
        @Override
        public void run() {
            // A tick already queued when stopRecord nulls the recorder ends here, without
            // reporting or reposting.
            if (mRecorder == null) {
                return;
            }
            int seconds = recordSeconds();
            // getMaxAmplitude gives the peak since its previous call, up to 32767, so each tick
            // reports the peak of the last 200 ms. Scaling by 8/32768 maps that peak to 0 through
            // 7; for example, 16384 * 8 / 32768 = 4, and min keeps the result at 7 or below.
            mListener.volumeLevel(Math.min(7, mRecorder.getMaxAmplitude() * 8 / 32768));
            mListener.RecordTotalTime(seconds, getFormatTime(seconds));
            mHandler.postDelayed(this, TICK_MS);
        }
    };

    private final Runnable mPlayTick = new Runnable() {
        @Override
        public void run() {
            if (mPlayer == null) {
                return;
            }
            // getCurrentPosition is in milliseconds, and integer division drops the fraction, so
            // 1999 ms reports as 1 second.
            int seconds = mPlayer.getCurrentPosition() / 1000;
            // This produces text such as "00:05 / 01:15", the position against the total length.
            mListener.PlayCurrentTime(seconds, getFormatTime(seconds) + " / " + getFormatTime(mPlayTotalTime));
            mHandler.postDelayed(this, TICK_MS);
        }
    };

    public AudioRecordHelper(Context context, MediaPlayListner listener) {
        this(context, listener, false);
    }

    public AudioRecordHelper(Context context, MediaPlayListner listener, boolean isChat) {
        mListener = listener;
        mIsChat = isChat;
    }

    /**
     * Seconds as "mm:ss", e.g. 75 gives "01:15".
     */
    public static String getFormatTime(int seconds) {
        // Minutes are not capped at an hour, so 3725 seconds gives "62:05". Locale.US keeps the
        // digits ASCII whatever the device language is.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * The length to show while playing when the file does not tell its own.
     */
    public void setTotalTime(int seconds) {
        mTotalTime = seconds;
    }

    /**
     * Starts recording and returns the file it records to (null when it could not start).
     */
    public String startRecord() {
        // Ends any playback first, so recording never overlaps playback through this helper.
        stopPlay();
        // A chat message gets a new file named after the current time in milliseconds, so earlier
        // messages are not overwritten.
        String path = mIsChat ? FileUtils.BASE_VOICE_DISK_DIR + System.currentTimeMillis() + ".amr" : STATUS_RECORD_VOICE_FILE_NAME;
        File file = new File(path);
        // Creates the voice directory when it is missing; otherwise prepare would fail for lack of
        // a place to write.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        mRecorder = new MediaRecorder();
        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(path);
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            mRecorder.release();
            mRecorder = null;
            mListener.RecordFailed();
            return null;
        }
        // The start time is taken only after start() succeeded, so a failed start does not leave a
        // stale time behind.
        mRecordStart = SystemClock.elapsedRealtime();
        mListener.StartRecord();
        // Posting the first tick at once makes the level and time show up immediately, instead of
        // after 200 ms.
        mHandler.post(mRecordTick);
        return path;
    }

    public void stopRecord() {
        if (mRecorder == null) {
            return;
        }
        // Removed before stop, so no tick can read the recorder while it is being released.
        mHandler.removeCallbacks(mRecordTick);
        // Measured before stop(), so the time spent stopping is not counted; the value truncates,
        // so 2.9 s becomes 2.
        int seconds = recordSeconds();
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            mRecorder.release();
            mRecorder = null;
            mListener.RecordFailed();
            return;
        }
        mRecorder.release();
        mRecorder = null;
        // Kept as the fallback length for playing this recording when the player cannot report a
        // duration.
        mTotalTime = seconds;
        mListener.StopRecord(seconds, getFormatTime(seconds));
    }

    public void startPlay(String path) {
        // Ends a previous playback, so only one player is active and only one play tick loop is
        // posted.
        stopPlay();
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(path);
            mPlayer.prepare();
        } catch (Exception e) {
            mPlayer.release();
            mPlayer = null;
            mListener.PlayFailed();
            return;
        }
        // getDuration is in milliseconds, and a value of 0 or less means it is unknown. For
        // example, 75400 ms gives 75 seconds, while -1 falls back to mTotalTime.
        mPlayTotalTime = mPlayer.getDuration() > 0 ? mPlayer.getDuration() / 1000 : mTotalTime;
        // When playback finishes, stopPlay ends the tick loop, releases the player and notifies
        // the listener, just as a manual stop does.
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopPlay();
            }
        });
        mPlayer.start();
        mListener.StartPlay();
        mHandler.post(mPlayTick);
    }

    public void stopPlay() {
        // Returns at once when nothing is playing, so calling it again, or after playback has
        // completed, does nothing.
        if (mPlayer == null) {
            return;
        }
        // The tick is removed before release, because a queued tick must not call
        // getCurrentPosition on a released player.
        mHandler.removeCallbacks(mPlayTick);
        mPlayer.release();
        mPlayer = null;
        mListener.stopPlay();
    }

    private int recordSeconds() {
        // Whole seconds since start, truncated by integer division, so 999 ms gives 0.
        return (int) ((SystemClock.elapsedRealtime() - mRecordStart) / 1000);
    }

    /**
     * The listener receives the start, progress, stop and failure of both recording and playback.
     * The progress calls made by the ticks arrive on the main thread.
     */
    public interface MediaPlayListner {
        void volumeLevel(int level);

        void StartRecord();

        void RecordTotalTime(int mTitleRecordTime, String recordTime);

        void StopRecord(int mTitleRecordTime, String recordTime);

        void StartPlay();

        void PlayCurrentTime(int mPlayPosTime, String currentPosTime);

        void RecordFailed();

        void PlayFailed();

        void stopPlay();
    }
}
