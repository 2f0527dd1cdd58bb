/*
 * Builds a report card from an inflated layout that holds a mini trend chart, a line/bar toggle,
 * an empty-data hint and a more button. The toggle buttons send clicks through
 * TrendStatCardClickListener back into setMode, which sets the chart's mode and recolors both
 * button backgrounds. The card, not the chart, paints the chart's tooltip bubble in dispatchDraw
 * after its children are drawn. The chart's parent-invalidate callback triggers that redraw.
 * Callers pass points to setData, which also decides whether the empty hint is shown.
 */
package com.cyveria.invoice.view.report

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.text.TextPaint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.cyveria.invoice.activity.SendClickListener
import invoice.invoicemaker.estimatemaker.billingapp.R
import kotlin.math.max

class TrendStatCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    companion object {
        const val MODE_LINE = 0
        const val MODE_BAR = 1
    }

    private val lineButton: ImageView
    private val barButton: ImageView
    private val chartView: MiniTrendChartView
    private val emptyHint: TextView
    private val moreButton: View
    /**
     * Fills the active toggle's background; the inactive toggle's background is set to
     * transparent.
     */
    private val selectedColor = ContextCompat.getColor(context, R.color.report_new_trend_toggle_selected)
    private val lineBackground: GradientDrawable
    private val barBackground: GradientDrawable
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(
            context,
            R.color.report_new_tooltip_background
        )
        style = Paint.Style.FILL
    }
    private val titlePaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(
            context,
            R.color.report_new_tooltip_title
        )
        // Multiplying by scaledDensity sizes the text like sp units, so it follows the user's font
        // scale.
        textSize = 16f * resources.displayMetrics.scaledDensity
        typeface = ResourcesCompat.getFont(context, R.font.roboto_s)
        textAlign = Paint.Align.CENTER
    }
    private val subtitlePaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.report_new_tooltip_subtitle)
        textSize = 12f * resources.displayMetrics.scaledDensity
        typeface = ResourcesCompat.getFont(context, R.font.roboto_r)
        textAlign = Paint.Align.CENTER
    }
    var mSelectTime = 0
    var mDemoMode = false
    var mSelectCurrencyCode = ""
    var mTimeArrange = LongArray(2)

    init {
        // Turns off clipping and enables the card's own drawing, so a tooltip drawn over the
        // children is not cut at child or padding bounds.
        clipChildren = false
        clipToPadding = false
        setWillNotDraw(false)
        val root = LayoutInflater.from(context)
            .inflate(R.layout.view_trend_stat_card, this, true)
        root.findViewById<TextView>(R.id.tv_trend_title)
        lineButton = root.findViewById(R.id.iv_chart_line)
        barButton = root.findViewById(R.id.iv_chart_bar)
        chartView = root.findViewById(R.id.chart_mini_trend)
        emptyHint = root.findViewById(R.id.tv_empty_hint)
        moreButton = root.findViewById(R.id.report_sales_trending_more)
        moreButton.setOnClickListener(
            SendClickListener(
                21,
                context,
                this
            )
        )
        // mutate() gives each button its own drawable state, so setColor does not affect other
        // views that share the same background resource. The cast requires each background to be a
        // GradientDrawable.
        lineBackground = lineButton.background.mutate() as GradientDrawable
        barBackground = barButton.background.mutate() as GradientDrawable

        lineButton.setOnClickListener(TrendStatCardClickListener(this, MODE_LINE))
        barButton.setOnClickListener(TrendStatCardClickListener(this, MODE_BAR))

        // The chart asks for a card redraw, because the card paints the tooltip.
        chartView.setOnRequestParentInvalidate {
            invalidate()
        }

        // Starting in line mode makes the chart mode and the button styling agree from the first
        // frame.
        setMode(MODE_LINE)
    }

    /**
     * At density 2.0, 12dp becomes 24px.
     */
    private fun dpToPx(dp: Float): Float = dp * resources.displayMetrics.density

    // Sums the left or top positions of the view and its parents up to this card
    private fun accumulateOffset(view: View, horizontal: Boolean): Float {
        var offset = 0f
        var current: View? = view
        // Stops before adding this card's own position, so the result is relative to the card.
        // Example: a chart at left 16 inside a container at left 20 gives 36.
        while (current != null && current !== this && current.parent is View) {
            offset += if (horizontal) current.left else current.top
            current = current.parent as View
        }
        return offset
    }

    // Draws the chart's tooltip bubble with its arrow in this card's coordinates
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // Nothing extra is drawn while the chart reports no tooltip.
        val info = chartView.tooltipInfo ?: return

        val offsetX = accumulateOffset(chartView, horizontal = true)
        val offsetY = accumulateOffset(chartView, horizontal = false)

        // Converts the chart-local anchor and chart edges into card coordinates.
        val anchorX = info.anchorX + offsetX
        val anchorY = info.anchorY + offsetY
        val chartLeft = info.chartLeft + offsetX
        val chartRight = info.chartRight + offsetX
        val title = info.title
        val subTitle = info.subTitle

        val paddingH = dpToPx(12f)
        val paddingV = dpToPx(8f)
        val lineGap = dpToPx(2f)
        val cornerRadius = dpToPx(8f)
        val arrowHalfW = dpToPx(5f)

        // The bubble fits the wider of the two lines. At density 2, a title 80px wide and a
        // subtitle 60px wide give tipW = 80 + 48 = 128px.
        val textW = max(titlePaint.measureText(title), subtitlePaint.measureText(subTitle))
        val titleFm = titlePaint.fontMetrics
        val subFm = subtitlePaint.fontMetrics
        val titleH = titleFm.bottom - titleFm.top
        val subH = subFm.bottom - subFm.top
        val tipW = textW + paddingH * 2f
        val tipH = titleH + lineGap + subH + paddingV * 2f

        var tipLeft = anchorX - tipW / 2f
        // The bubble sits above the anchor, leaving room for the arrow plus a 2dp gap.
        val tipTop = anchorY - tipH - arrowHalfW - dpToPx(2f)
        var tipRight = tipLeft + tipW

        // Keeps the bubble within 4dp outside the chart edges. Example at density 2: with
        // chartLeft 100, anchor 110 and tipW 128, tipLeft 46 moves to 92 and tipRight becomes 220.
        // The right check runs last, so it decides the position when both sides would overflow.
        if (tipLeft < chartLeft - dpToPx(4f)) {
            tipLeft = chartLeft - dpToPx(4f)
            tipRight = tipLeft + tipW
        }
        if (tipRight > chartRight + dpToPx(4f)) {
            tipRight = chartRight + dpToPx(4f)
            tipLeft = tipRight - tipW
        }
        // A bubble that would start less than 4dp below the card's top is pushed down to 4dp.
        val clampedTop = if (tipTop < dpToPx(4f)) dpToPx(4f) else tipTop

        val rectF = RectF(tipLeft, clampedTop, tipRight, clampedTop + tipH)
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, backgroundPaint)

        val arrowPath = Path()
        // Keeps the arrow at least 12dp inside the rounded ends. The range is never empty, because
        // the horizontal padding alone makes the bubble at least 24dp wide.
        val arrowCenterX = anchorX.coerceIn(
            rectF.left + dpToPx(12f),
            rectF.right - dpToPx(12f)
        )
        arrowPath.moveTo(arrowCenterX - arrowHalfW, rectF.bottom)
        arrowPath.lineTo(arrowCenterX, rectF.bottom + arrowHalfW)
        arrowPath.lineTo(arrowCenterX + arrowHalfW, rectF.bottom)
        arrowPath.close()
        canvas.drawPath(arrowPath, backgroundPaint)

        val textCenterX = rectF.centerX()
        // fontMetrics.top is negative, so subtracting it places the title's top edge exactly at
        // the top padding.
        val titleBaseline = rectF.top + paddingV - titleFm.top
        canvas.drawText(title, textCenterX, titleBaseline, titlePaint)
        // The subtitle baseline is the title baseline plus the title's descent, the line gap and
        // the subtitle's ascent.
        canvas.drawText(subTitle, textCenterX, titleBaseline + titleFm.bottom + lineGap - subFm.top, subtitlePaint)
    }

    fun setData(data: List<MiniTrendChartView.TrendPoint>, reportTimeRange: Int = -1, maxValue: Float = 0f) {
        // Data counts as empty when there are no points or every value is zero or below. The chart
        // still receives the list and the flag either way.
        val isDataEmpty = data.isEmpty() || data.all { it.value <= 0f }
        emptyHint.visibility = if (isDataEmpty) View.VISIBLE else View.GONE
        chartView.dataEmpty = isDataEmpty
        // With the defaults, -1 and 0f are passed to the chart unchanged.
        chartView.setData(data, reportTimeRange, maxValue)
    }
    
    fun setEvenlySpaceBarXAxisLabels(evenlySpace: Boolean) {
        chartView.evenlySpaceBarXAxisLabels = evenlySpace
    }

    fun setMode(mode: Int) {
        chartView.chartMode = mode
        // Any mode other than MODE_LINE gets the bar styling.
        if (mode == MODE_LINE) {
            lineButton.alpha = 1f
            barButton.alpha = 0.48f
            lineBackground.setColor(selectedColor)
            barBackground.setColor(Color.TRANSPARENT)
        } else {
            lineButton.alpha = 0.48f
            barButton.alpha = 1f
            lineBackground.setColor(Color.TRANSPARENT)
            barBackground.setColor(selectedColor)
        }
        // Both buttons are invalidated so their new alpha and background colors are redrawn.
        lineButton.invalidate()
        barButton.invalidate()
    }
}
