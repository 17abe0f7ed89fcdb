/*
 * Draws a pale disc, fills it from the bottom with a sine-edged area whose height follows the
 * progress, and writes the percentage over it. setProgress clamps the value and requests a redraw;
 * onDraw rebuilds the wave path on every pass from the current size.
 */
package com.jw.iworker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round gauge filled with a wave up to the progress (0 to 100), with the percentage written in
 * the middle.
 */
public class WaveProgressView extends View {
    private int mProgress;
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mWavePath = new Path();

    public WaveProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCirclePaint.setColor(Color.parseColor("#E8F1FB"));
        mWavePaint.setColor(Color.parseColor("#3399FF"));
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int progress) {
        // Out-of-range input is clamped, e.g. 150 shows as 100 and -5 as 0.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    /**
     * Without an exact size the gauge is 120dp across.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int side = (int) (120 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(side, widthMeasureSpec), resolveSize(side, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The disc uses the smaller side so it fits a non-square view, and it is centred in the
        // view.
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float radius = size / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawCircle(cx, cy, radius, mCirclePaint);
        // The water line rises from the disc's bottom by the progress share of the diameter: size
        // 240 at 25% puts it 60 above the bottom, at cy + 60.
        float level = cy + radius - size * mProgress / 100f;
        // At 0 and 100 the surface is flat, so an empty or full disc shows no wave; otherwise the
        // crest is a thirtieth of the diameter.
        float amplitude = mProgress == 0 || mProgress == 100 ? 0 : size / 30f;
        mWavePath.reset();
        mWavePath.moveTo(cx - radius, level);
        // One full sine period spans the diameter, sampled every 2px; the path is then closed
        // through the bottom corners into a filled shape.
        for (float x = 0; x <= size; x += 2) {
            mWavePath.lineTo(cx - radius + x, level + amplitude * (float) Math.sin(2 * Math.PI * x / size));
        }
        mWavePath.lineTo(cx + radius, cy + radius);
        mWavePath.lineTo(cx - radius, cy + radius);
        mWavePath.close();
        canvas.save();
        Path circle = new Path();
        circle.addCircle(cx, cy, radius, Path.Direction.CW);
        // Clipping to the disc trims the square bottom corners and any crest above the rim; save
        // and restore confine the clip to the wave so the text is not clipped.
        canvas.clipPath(circle);
        canvas.drawPath(mWavePath, mWavePaint);
        canvas.restore();
        mTextPaint.setTextSize(size / 5f);
        canvas.drawText(mProgress + "%", cx, cy + size / 15f, mTextPaint);
    }
}
