/*
 * Draws a gauge inside the largest square centred in the view: a grey background arc, a green arc
 * proportional to velocity/mMax, mSection × mPortion ticks with a label at each section boundary,
 * and the velocity as large centred text. Angles follow Canvas rules, 0° at three o'clock and
 * growing clockwise, so the 150° start sits lower left and the sweep ends lower right. setVelocity
 * and the animated property setter both store the value and invalidate, so every change redraws.
 */
package com.moonclound.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Speed dial: a 240° arc of mSection sections of mPortion ticks each, labelled with the speeds
 * (MB/s) of OneKeyCruiseActivity.speedToVelocity's bands, and a pointer arc up to the velocity.
 */
public class DashboardView extends View {
    public static final String[] LABELS = {"0", "1", "2", "5", "10", "20", "50", "80", "100"};
    public int mMax = 100;
    public int mSection = 8;
    public int mPortion = 5;
    public int velocity;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DashboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getmMax() {
        return mMax;
    }

    public int getmSection() {
        return mSection;
    }

    public int getmPortion() {
        return mPortion;
    }

    public int getVelocity() {
        return velocity;
    }

    public void setVelocity(int velocity) {
        this.velocity = velocity;
        // invalidate schedules onDraw, so the new value appears on the next frame.
        invalidate();
    }

    // The "mRealTimeValue" property that OneKeyCruiseActivity animates.
    public void setMRealTimeValue(int value) {
        setVelocity(value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // The radius leaves a tenth of the shorter side as margin, e.g. a 300 px square gives r =
        // 150 − 30 = 120.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = size / 2f - size / 10f;
        RectF arc = new RectF(cx - r, cy - r, cx + r, cy + r);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(size / 30f);
        paint.setColor(Color.DKGRAY);
        canvas.drawArc(arc, 150, 240, false, paint);
        paint.setColor(Color.rgb(0x33, 0xcc, 0x66));
        // The sweep grows linearly with velocity: 50 of 100 sweeps 120° from 150°, ending at 270°,
        // straight up.
        canvas.drawArc(arc, 150, 240f * velocity / mMax, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(2);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(size / 14f);
        int ticks = mSection * mPortion;
        for (int i = 0; i <= ticks; i++) {
            // Tick i sits at 150° + 240°·i/ticks; with 8 × 5 = 40 ticks they are 6° apart and both
            // ends get a tick.
            double a = Math.toRadians(150 + 240.0 * i / ticks);
            float cos = (float) Math.cos(a), sin = (float) Math.sin(a);
            // Every mPortion-th tick is a major tick, drawn longer from 0.82 r instead of 0.9 r.
            float inner = i % mPortion == 0 ? r * 0.82f : r * 0.9f;
            canvas.drawLine(cx + cos * inner, cy + sin * inner, cx + cos * r * 0.97f, cy + sin * r * 0.97f, paint);
            if (i % mPortion == 0) {
                // i / mPortion runs from 0 to mSection, so LABELS needs mSection + 1 entries; the
                // size/40 offset moves the text down toward its vertical centre.
                canvas.drawText(LABELS[i / mPortion], cx + cos * r * 0.68f, cy + sin * r * 0.68f + size / 40f, paint);
            }
        }
        paint.setTextSize(size / 6f);
        canvas.drawText(String.valueOf(velocity), cx, cy + size / 12f, paint);
    }
}
