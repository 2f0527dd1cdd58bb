/*
 * Draws a horizontal bar with rounded corners, split into paid, unpaid and overdue segments whose
 * widths are proportional to their counts. The constructor sets four fill paints from color
 * resources and a corner radius of 8 density units. setData stores the counts and requests a
 * redraw. onDraw paints the background and then lays the non-empty segments left to right inside a
 * rounded clip.
 */
package com.cyveria.invoice.view.report;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import androidx.core.content.ContextCompat;

public class ReportStatusBarView extends View {
    public final Paint backgroundPaint;
    public final Paint paidPaint;
    public final Paint unpaidPaint;
    public final Paint overduePaint;
    public final RectF rect;
    public final Path path;
    public final float cornerRadius;

    public int paidCount;
    public int unpaidCount;
    public int overdueCount;

    public ReportStatusBarView(Context context) {
        this(context, null);
    }

    public ReportStatusBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReportStatusBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.rect = new RectF();
        this.path = new Path();
        this.backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paidPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.unpaidPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.overduePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        float density = context.getResources().getDisplayMetrics().density;
        // Converts the radius to pixels; for example, a density of 2.0 gives a 16 px radius.
        this.cornerRadius = density * 8f;

        this.backgroundPaint.setColor(ContextCompat.getColor(context, R.color.report_new_status_bar_background));
        this.backgroundPaint.setStyle(Paint.Style.FILL);

        this.paidPaint.setColor(ContextCompat.getColor(context, R.color.report_new_status_bar_paid));
        this.paidPaint.setStyle(Paint.Style.FILL);

        this.unpaidPaint.setColor(ContextCompat.getColor(context, R.color.report_new_status_bar_unpaid));
        this.unpaidPaint.setStyle(Paint.Style.FILL);

        this.overduePaint.setColor(ContextCompat.getColor(context, R.color.report_new_status_bar_overdue));
        this.overduePaint.setStyle(Paint.Style.FILL);
    }

    public void setData(int paid, int unpaid, int overdue) {
        this.paidCount = paid;
        this.unpaidCount = unpaid;
        this.overdueCount = overdue;
        // Without invalidate the new counts would only appear on whatever redraw happens next.
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();
        // Before layout has given the view a size there is nothing to draw.
        if (width == 0 || height == 0) {
            return;
        }

        // The rect field is reused for the background and then overwritten for each segment, so it
        // holds only the last shape drawn.
        rect.set(0f, 0f, width, height);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, backgroundPaint);

        int total = paidCount + unpaidCount + overdueCount;
        // With no positive total only the empty background shows, and the division below can never
        // be by zero.
        if (total <= 0) {
            return;
        }

        // The clip is undone by restore at the end so it does not affect later drawing on the same
        // canvas.
        canvas.save();
        path.reset();
        // Clipping to the rounded outline lets the square segment rectangles take the bar's
        // rounded corners.
        path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        canvas.clipPath(path);

        float startX = 0f;
        // With width 300 and counts 2, 1 and 3 (total 6), paid gets 100 px and unpaid gets 50 px,
        // and overdue spans 150 to 300.
        float paidWidth = width * (paidCount / (float) total);
        float unpaidWidth = width * (unpaidCount / (float) total);

        if (paidCount > 0) {
            rect.set(startX, 0f, startX + paidWidth, height);
            canvas.drawRect(rect, paidPaint);
            startX += paidWidth;
        }
        // A segment with a zero count is skipped, so the next segment starts where the previous
        // drawn one ended.
        if (unpaidCount > 0) {
            rect.set(startX, 0f, startX + unpaidWidth, height);
            canvas.drawRect(rect, unpaidPaint);
            startX += unpaidWidth;
        }
        if (overdueCount > 0) {
            // The last segment fills the remaining width.
            rect.set(startX, 0f, width, height);
            canvas.drawRect(rect, overduePaint);
        }

        canvas.restore();
    }
}
