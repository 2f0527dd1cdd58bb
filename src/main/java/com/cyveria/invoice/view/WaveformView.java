/*
 * Draws a live level meter as a row of vertical bars. addAmplitude turns each decibel reading into
 * a bar height between 0 and 1, measured against an adaptive floor and a decaying peak, and writes
 * it into a 512-slot ring buffer. onDraw reads the newest bars that fit the width, centers them
 * vertically and colors them along a gradient. freeze stops new readings, and reset clears both
 * the buffer and the smoothing state. Play progress and an optional cursor line mark a position
 * across the width.
 */
package com.cyveria.invoice.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.cyveria.invoice.InvoiceUtils;

public class WaveformView extends View {

    /**
     * Capacity of the ring buffer; beyond it, new readings overwrite the oldest bars.
     */
    private static final int MAX_BARS = 512;
    // 柱子渐变起始色
    public static final int COLOR_START = Color.parseColor("#00F9E5");
    // 柱子渐变结束色
    public static final int COLOR_END = Color.parseColor("#2D60FF");

    // 默认柱子画笔
    public final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // 已播放部分的柱子画笔
    public final Paint playedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // 播放位置红色指示线
    public final Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // 声级数组
    public final float[] amplitudes = new float[MAX_BARS];
    /**
     * These are fixed in pixels from the display density at construction: at density 3 a bar is
     * 4.5 px wide with a 4.5 px gap, giving a 9 px slot.
     */
    public final float barWidth;
    public final float barGap;
    public final float minBarHeight;
    /**
     * writeIndex counts every accepted reading and keeps growing past MAX_BARS; sampleCount is the
     * number of filled slots, capped at MAX_BARS.
     */
    public int writeIndex = 0;
    public int sampleCount = 0;
    public float playProgress = -1f; // 小于 0 表示没有播放进度
    public boolean frozen = false;

    /**
     * Smoothing state carried between readings: smoothedLevel sets the floor, peakLevel is a
     * decaying maximum, and amplitudeCount counts readings since reset to decide the warm-up
     * phase.
     */
    public float smoothedLevel = 0.08f;
    public float peakLevel = 0.70f;
    public int amplitudeCount = 0;

    public boolean showCursor = false;

    public WaveformView(Context context) {
        this(context, null);
    }

    public WaveformView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveformView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;

        barWidth = 1.5f * density;
        barGap = barWidth;
        minBarHeight = 3f * density;

        wavePaint.setColor(0xFF4A6CF7);
        wavePaint.setStrokeCap(Paint.Cap.ROUND);

        // 播放位置红色指示线
        cursorPaint.setColor(0xFFFF5252);
        cursorPaint.setStrokeWidth(2f * density);

        playedPaint.setColor(0xFF90CAF9);
        playedPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * 添加一个新的分贝数据用于绘制
     */
    public void addAmplitude(double db) {
        if (frozen) return;

        // The first 24 readings form a warm-up with their own smoothing weight, a wider minimum
        // range and capped bars.
        amplitudeCount++;
        boolean isWarmup = amplitudeCount <= 24;

        // Maps -90 dB to 0 and 0 dB to 1, then clamps: -45 dB gives 0.5, and readings below -90 or
        // above 0 are pinned to the ends.
        double normalizedDb = (db + 90.0) / 90.0;
        float level = (float) Math.max(0.0, Math.min(1.0, normalizedDb));

        // The weight passed to InvoiceUtils.lerp is 0.28 during warm-up; afterwards it is 0.01
        // when the level is above smoothedLevel and 0.18 otherwise.
        if (isWarmup) {
            smoothedLevel = InvoiceUtils.lerp(level, smoothedLevel, 0.28f, smoothedLevel);
        } else if (level > smoothedLevel) {
            smoothedLevel = InvoiceUtils.lerp(level, smoothedLevel, 0.01f, smoothedLevel);
        } else {
            smoothedLevel = InvoiceUtils.lerp(level, smoothedLevel, 0.18f, smoothedLevel);
        }
        // The peak falls by 0.8% per reading unless a louder level replaces it: from 0.70 with
        // quiet input it is about 0.65 after 10 readings.
        peakLevel = Math.max(level, peakLevel * 0.992f);

        // Levels no more than 0.05 above smoothedLevel draw as minimum-height bars. The range is
        // at least 0.45 during warm-up and 0.18 after, so a peak close to the floor cannot stretch
        // small differences to full height.
        float floor = Math.max(0f, smoothedLevel + 0.05f);
        float range = Math.max(isWarmup ? 0.45f : 0.18f, peakLevel - floor);
        float normalizedAgainstFloor = Math.max(0f, Math.min(1f, (level - floor) / range));
        // Example after warm-up: smoothedLevel 0.30 and peakLevel 0.70 give a floor of 0.35 and a
        // range of 0.35. A level of 0.60 maps to 0.714, the 0.85 power lifts it to about 0.75, and
        // the 1.15 gain gives about 0.86, which stays under the cap of 1.
        float shaped = (float) Math.pow(normalizedAgainstFloor, 0.85f);
        shaped = Math.min(1f, shaped * 1.15f);
        // During warm-up, bars are held to at most 55% of the view height.
        if (isWarmup) {
            shaped = Math.min(shaped, 0.55f);
        }

        // writeIndex modulo 512 picks the slot, so the 513th reading overwrites slot 0.
        amplitudes[writeIndex % MAX_BARS] = shaped;
        writeIndex++;
        sampleCount = Math.min(writeIndex, MAX_BARS);

        invalidate();
    }

    /**
     * 冻结，忽略之后添加的分贝数据
     */
    public void freeze() {
        frozen = true;
    }

    /**
     * 解除冻结
     */
    public void unfreeze() {
        frozen = false;
    }

    /**
     * 清空所有数据
     */
    public void reset() {
        // Restores the same starting values the fields are declared with, so the next reading
        // begins a new warm-up.
        writeIndex = 0;
        sampleCount = 0;
        playProgress = -1f;
        frozen = false;
        smoothedLevel = 0.08f;
        peakLevel = 0.70f;
        amplitudeCount = 0;
        for (int i = 0; i < MAX_BARS; i++) {
            amplitudes[i] = 0f;
        }
        invalidate();
    }


    /**
     * 播放进度
     */
    public void setPlayProgress(float progress) {
        // progress is a fraction of the view width; a negative value means no progress, so no bar
        // takes playedPaint and the cursor sits at the right edge.
        this.playProgress = progress;
        invalidate();
    }

    public void setShowCursor(boolean show) {
        this.showCursor = show;
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn, not even the cursor, until a reading has been added.
        if (sampleCount == 0) return;

        float width = getWidth();
        float height = getHeight();
        float centerY = height / 2f;

        float slotWidth = barWidth + barGap;
        // This counts the slots that fit, with no trailing gap after the last bar: a 300 px view
        // fits (300 + 4.5) / 9 = 33 bars at density 3. At least one bar is drawn even when the
        // view is narrower than a slot.
        int maxDrawableBars = Math.max(1, (int) ((width + barGap) / slotWidth));
        int drawCount = Math.min(sampleCount, maxDrawableBars);

        // 如果 drawCount 的总宽度不足 View 宽度，则从右边排
        float totalDrawnWidth = drawCount * slotWidth - barGap;
        // Bars are right-aligned: 33 bars take 33 × 9 − 4.5 = 292.5 px, so the first one starts at
        // 7.5 px in a 300 px view.
        float startX = totalDrawnWidth < width ? (width - totalDrawnWidth) : 0f;

        int readStart;
        // Until more readings exist than fit on screen, drawing starts at slot 0. After that it
        // starts drawCount slots behind writeIndex, wrapping around the ring: with writeIndex 600
        // and 33 bars, it starts at (600 − 33 + 512) % 512 = 55.
        if (sampleCount <= drawCount) {
            readStart = 0;
        } else {
            readStart = (writeIndex - drawCount + MAX_BARS) % MAX_BARS;
        }

        for (int i = 0; i < drawCount; i++) {
            int idx = (readStart + i) % MAX_BARS;
            float amplitude = amplitudes[idx];
            // Bar height scales with the view height, and minBarHeight keeps quiet readings
            // visible as short dashes.
            float barHeight = Math.max(minBarHeight, amplitude * height);
            // x is the bar's center line, since the stroke is drawn around it.
            float x = startX + i * slotWidth + barWidth / 2f;
            float top = centerY - barHeight / 2f;
            float bottom = centerY + barHeight / 2f;

            Paint paint = wavePaint;
            // Bars whose center lies at or left of progress × width are drawn with playedPaint
            // instead of wavePaint.
            if (playProgress >= 0f && drawCount > 0) {
                float progressX = playProgress * width;
                if (x <= progressX) {
                    paint = playedPaint;
                }
            }

            // 渐变色计算 start -> end
            float progressFraction = drawCount <= 1 ? 1f : (float) i / (float) (drawCount - 1);
            progressFraction = Math.max(0f, Math.min(1f, progressFraction));
            int gradientAlpha = (int) (Color.alpha(COLOR_START) + (Color.alpha(COLOR_END) - Color.alpha(COLOR_START)) * progressFraction);
            int gradientRed = (int) (Color.red(COLOR_START) + (Color.red(COLOR_END) - Color.red(COLOR_START)) * progressFraction);
            int gradientGreen = (int) (Color.green(COLOR_START) + (Color.green(COLOR_END) - Color.green(COLOR_START)) * progressFraction);
            int gradientBlue = (int) (Color.blue(COLOR_START) + (Color.blue(COLOR_END) - Color.blue(COLOR_START)) * progressFraction);
            paint.setColor(Color.argb(gradientAlpha, gradientRed, gradientGreen, gradientBlue));

            // The chosen paint is shared across bars, so its stroke width is set each time before
            // drawing.
            paint.setStrokeWidth(barWidth);
            canvas.drawLine(x, top, x, bottom, paint);
        }
        if (drawCount > 0 && showCursor) {
            // Without progress the cursor sits at the right edge, next to the newest bar.
            float cursorX = playProgress >= 0 ? playProgress * width : width;
            canvas.drawLine(cursorX, 0, cursorX, height, cursorPaint);
        }
    }
}
