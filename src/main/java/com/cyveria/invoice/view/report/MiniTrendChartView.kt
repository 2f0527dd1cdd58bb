/*
 * Plots TrendPoint values in a padded area above a strip for labels, scaled so that the larger of
 * the given maximum and the largest value reaches the top. setData and a change of chartMode clear
 * the tooltip, redraw this view and call the parent-invalidate callback, because the tooltip is
 * painted by the parent. A touch sets tooltipInfo to the nearest point while the finger is down
 * and clears it on release. Nothing is drawn or handled while points is empty or dataEmpty is
 * true.
 */
package com.cyveria.invoice.view.report

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import invoice.invoicemaker.estimatemaker.billingapp.R
import kotlin.math.abs

/**
 * Small trend chart of the report screen, drawn as a line (mode 0) or bars (mode 1) with x-axis
 * labels. A touch selects the nearest point; its tooltip is painted by the parent card from
 * tooltipInfo.
 */
class MiniTrendChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    class TrendPoint(val label: String, val value: Float, val valueText: String, val fullLabel: String)

    class TooltipInfo(
        val anchorX: Float, val anchorY: Float, val chartLeft: Float, val chartRight: Float,
        val title: String, val subTitle: String,
    )

    var tooltipInfo: TooltipInfo? = null
        private set
    var dataEmpty = true
    var evenlySpaceBarXAxisLabels = false
        set(value) {
            field = value
            invalidate()
        }
    var chartMode = 0
        set(value) {
            field = value
            tooltipInfo = null
            invalidate()
            requestParentInvalidate?.invoke()
        }

    private var points: List<TrendPoint> = emptyList()
    private var maxValue = 0f
    private var requestParentInvalidate: (() -> Unit)? = null
    private val density = resources.displayMetrics.density
    private val accent = ContextCompat.getColor(context, R.color.report_new_trend_toggle_selected)
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = accent
        style = Paint.Style.STROKE
        strokeWidth = 2 * density
    }
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = accent }
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.bottom_tab_text_unselected)
        textSize = 10 * density
        textAlign = Paint.Align.CENTER
    }

    fun setOnRequestParentInvalidate(listener: () -> Unit) {
        requestParentInvalidate = listener
    }

    /** maxValue above the largest point raises the top of the scale; reportTimeRange is kept for the labels' spacing. */
    fun setData(data: List<TrendPoint>, reportTimeRange: Int, maxValue: Float) {
        points = data
        // A given maximum of 100 with values 40 and 120 scales to 120. Empty data with 0 leaves 0,
        // which yOf maps to the baseline.
        this.maxValue = maxOf(maxValue, data.maxOfOrNull { it.value } ?: 0f)
        tooltipInfo = null
        invalidate()
        requestParentInvalidate?.invoke()
    }

    private val chartLeft get() = paddingLeft + 4 * density
    private val chartRight get() = width - paddingRight - 4 * density
    private val chartTop get() = paddingTop + 4 * density
    /**
     * The bottom keeps 16dp for the x-axis labels, whose baseline sits 4dp above the bottom
     * padding.
     */
    private val chartBottom get() = height - paddingBottom - 16 * density

    private fun xOf(i: Int): Float {
        val n = points.size
        // Bars, or lines with evenly spaced labels, center each point in one of n equal slots: a
        // span of 300 with 3 points puts them at 50, 150 and 250.
        if (chartMode != 0 || evenlySpaceBarXAxisLabels) {
            val slot = (chartRight - chartLeft) / n
            return chartLeft + slot * (i + 0.5f)
        }
        // Otherwise the first and last points touch the edges, at 0, 150 and 300 for the same
        // span. A single point is centered, so n - 1 is never zero.
        return if (n == 1) (chartLeft + chartRight) / 2 else chartLeft + (chartRight - chartLeft) * i / (n - 1)
    }

    private fun yOf(value: Float): Float {
        if (maxValue <= 0f) return chartBottom
        // Negative values clamp to the baseline. With top 10, bottom 110 and maxValue 200, a value
        // of 50 lands at 110 - 100 * 0.25 = 85.
        return chartBottom - (chartBottom - chartTop) * (value.coerceAtLeast(0f) / maxValue)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (points.isEmpty() || dataEmpty) return
        if (chartMode == 0) {
            val path = Path()
            points.forEachIndexed { i, p -> if (i == 0) path.moveTo(xOf(i), yOf(p.value)) else path.lineTo(xOf(i), yOf(p.value)) }
            canvas.drawPath(path, linePaint)
        } else {
            // Each bar is 60 percent of its slot wide, leaving 40 percent as the gap.
            val half = (chartRight - chartLeft) / points.size * 0.3f
            points.forEachIndexed { i, p -> canvas.drawRect(xOf(i) - half, yOf(p.value), xOf(i) + half, chartBottom, barPaint) }
        }
        // First, middle and last labels only, so they do not overlap.
        val labelIndexes = setOf(0, points.size / 2, points.size - 1)
        // The set drops repeats: one point gives only index 0, and two points give 0 and 1.
        for (i in labelIndexes) {
            canvas.drawText(points[i].label, xOf(i), height - paddingBottom - 4 * density, labelPaint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (points.isEmpty() || dataEmpty) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // Keeps a scrolling parent from taking over the drag while a point is being
                // picked.
                parent?.requestDisallowInterceptTouchEvent(true)
                val index = points.indices.minByOrNull { abs(xOf(it) - event.x) } ?: return false
                val p = points[index]
                tooltipInfo = TooltipInfo(xOf(index), yOf(p.value), chartLeft, chartRight, p.valueText, p.fullLabel)
                requestParentInvalidate?.invoke()
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                tooltipInfo = null
                requestParentInvalidate?.invoke()
            }
        }
        // Every other action, including up and cancel after the tooltip is cleared, is reported as
        // handled.
        return true
    }
}
