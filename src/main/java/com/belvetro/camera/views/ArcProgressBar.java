/*
 * Draws a circular gauge in the view's top-left square, sized to the shorter side. A grey
 * 270-degree track starts at 135 degrees, clockwise from three o'clock, which leaves the gap at
 * the bottom. A blue arc of the same track covers the share of the value out of 500, and the value
 * is printed at the centre. setCurrentValues is the only input and triggers a redraw.
 */
package com.belvetro.camera.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Gauge of the sensor card (air_pm25_bar): a 270 degree arc filled in proportion to the current
 * PM2.5 value, with the value written in its middle.
 */
public class ArcProgressBar extends View {

    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;
    /**
     * No setter exists, so the full scale stays 500.
     */
    private float mMaxValues = 500f;
    private float mCurrentValues = 0f;
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();

    public ArcProgressBar(Context context) {
        this(context, null);
    }

    public ArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mBgPaint.setStyle(Paint.Style.STROKE);
        mBgPaint.setStrokeWidth(6 * density);
        mBgPaint.setColor(Color.LTGRAY);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(6 * density);
        mProgressPaint.setColor(Color.rgb(0x4d, 0xa7, 0xf4));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(16 * density);
        mTextPaint.setColor(Color.DKGRAY);
    }

    public void setCurrentValues(float currentValues) {
        // Negative readings are shown as 0.
        mCurrentValues = Math.max(0f, currentValues);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = mBgPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        // Inset by the stroke width so the thick stroke is not clipped at the view's edges.
        mArcRect.set(stroke, stroke, size - stroke, size - stroke);
        canvas.drawArc(mArcRect, START_ANGLE, SWEEP_ANGLE, false, mBgPaint);
        // The value is capped at the maximum before scaling. For example, 125 gives 270 × 125 /
        // 500 = 67.5 degrees, and 800 is capped to 500 for the full 270.
        float sweep = SWEEP_ANGLE * Math.min(mCurrentValues, mMaxValues) / mMaxValues;
        canvas.drawArc(mArcRect, START_ANGLE, sweep, false, mProgressPaint);
        // The text is the float as Java prints it, for example "125.0". Moving the baseline down a
        // third of the text size roughly centres the digits vertically.
        canvas.drawText(String.valueOf(mCurrentValues), size / 2, size / 2 + mTextPaint.getTextSize() / 3, mTextPaint);
    }
}
