/*
 * Opens the camera once the preview surface exists, receives each preview frame through
 * onPreviewFrame and hands it to decodeFrame. The first frame zxing decodes sets mDecoded,
 * releases the camera, calls playMusic and then handleDecodeInternally with the raw and parsed
 * result; the base versions play nothing and put the decoded text in the hint line. The camera is
 * released when the surface is destroyed, when the activity ends or when opening fails, and
 * releaseCamera does nothing when no camera is open.
 */
package com.jw.iworker.widget.scans;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.common.HybridBinarizer;
import com.jw.iworker.util.ToastUtils;

/**
 * The bar-code scan screen: the camera's preview frames are decoded with zxing one by one until a
 * code is found, which then goes to handleDecodeInternally (after playMusic). This base shows the
 * decoded text; subclasses return it to their caller.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private final MultiFormatReader mReader = new MultiFormatReader();
    private Camera mCamera;
    private boolean mDecoded;
    private TextView mHintTv;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        FrameLayout root = new FrameLayout(this);
        SurfaceView preview = new SurfaceView(this);
        root.addView(preview);
        mHintTv = new TextView(this);
        mHintTv.setText("将二维码/条码放入框内，即可自动扫描");
        mHintTv.setGravity(Gravity.CENTER);
        root.addView(mHintTv, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);
        // The camera is opened only when this callback reports the surface created, because the
        // preview needs a live surface to draw on.
        preview.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Any failure here, including Camera.open returning null when there is no back camera,
            // ends in the catch, which shows a short toast and releases the camera.
            mCamera = Camera.open();
            mCamera.setPreviewDisplay(holder);
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        } catch (Exception e) {
            ToastUtils.showShort("无法打开相机");
            releaseCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The frame size comes from the camera's current preview size, which is the layout the
        // byte array arrives in.
        Camera.Size size = camera.getParameters().getPreviewSize();
        decodeFrame(data, size.width, size.height);
    }

    /**
     * Decodes one YUV (NV21) frame; the first code found is handled, later frames are ignored.
     */
    protected void decodeFrame(byte[] yuv, int width, int height) {
        // Frames already delivered after a successful decode are dropped by this flag.
        if (mDecoded) {
            return;
        }
        // The whole frame is used with no crop; the source reads the luminance (Y) plane at the
        // start of an NV21 buffer.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(yuv, width, height, 0, 0, width, height, false);
        Result rawResult;
        try {
            rawResult = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (NotFoundException e) {
            // No code in this frame: mDecoded stays false and the next frame is tried.
            return;
        } finally {
            // The reset runs on both outcomes so that state from this frame does not carry into
            // the next decode.
            mReader.reset();
        }
        mDecoded = true;
        // Releasing before the hooks run stops further frames and frees the camera while the
        // result is handled.
        releaseCamera();
        playMusic();
        handleDecodeInternally(rawResult, ResultParser.parseResult(rawResult));
    }

    protected void handleDecodeInternally(Result rawResult, ParsedResult result) {
        mHintTv.setText(getDisplayContents(result));
    }

    protected void playMusic() {
    }

    /**
     * The text of the parsed code, without carriage returns.
     */
    protected String getDisplayContents(ParsedResult result) {
        // Stripping the carriage returns leaves only newline breaks, so CRLF text shows single
        // line breaks.
        return result.getDisplayResult().replace("\r", "");
    }

    @Override
    protected void onDestroy() {
        releaseCamera();
        super.onDestroy();
    }

    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }
}
