/*
 * Scanner screen built on CaptureActivity that returns the decoded text to its caller as an
 * activity result. On a decode it plays a sound, vibrates, sets RESULT_OK with the SCAN_RESULT and
 * SCAN_RESULT_FORMAT extras and finishes; the back key ends it with RESULT_CANCELED. The sound
 * helper is created in onCreate and released in onDestroy.
 */
package com.jw.iworker.cordova.plugins.barcodeScanner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.jw.iworker.util.wheel.SoundPoolHelper;
import com.jw.iworker.widget.scans.CaptureActivity;

public class BarcodeScannerActivity extends CaptureActivity {
    
    private Vibrator vibrator;
    private SoundPoolHelper mSoundPoolHelper;
    
    @Override
    protected void handleDecodeInternally(Result rawResult, ParsedResult result) {
        playMusic();
        vibratorAction();
        String displayContents = getDisplayContents(result);
        Intent intent = new Intent();
        intent.putExtra("SCAN_RESULT", displayContents);
        // The format extra is an empty string when either the raw result or its barcode format is
        // null.
        intent.putExtra("SCAN_RESULT_FORMAT", rawResult == null || rawResult.getBarcodeFormat() == null? "" : rawResult.getBarcodeFormat().toString());
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * Depends on mSoundPoolHelper, which exists only between onCreate and onDestroy.
     */
    @Override
    protected void playMusic() {
        mSoundPoolHelper.playSoundIndex(SoundPoolHelper.SOUND_BARCODE_INDEX,2.0F);
    }

    private void vibratorAction() {
        if(vibrator == null) {
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        }
        // The repeat index -1 plays the pattern once without looping.
        vibrator.vibrate(new long[] {300, 400}, -1); // 等待0.3秒后振动0.4秒
    }

    /**
     * Back is consumed here so the caller always receives RESULT_CANCELED; every other key goes to
     * CaptureActivity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                setResult(RESULT_CANCELED);
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        mSoundPoolHelper = new SoundPoolHelper(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        vibrator = null;
        mSoundPoolHelper = null;
    }
}
