/*
 * Binds a list of filter tabs and styles each one as selected or normal. Position 0 shows only an
 * icon, and every other position shows its list entry as text. onBindViewHolder compares each
 * position with selectedPosition and lastPosition. The newly selected tab and the one selected
 * before it get animated changes of text color, background, corner radius and stroke, and every
 * other tab gets a static drawable. animateTabStroke depends on animateTabBackground having
 * installed a GradientDrawable first.
 */
package app.invoice.ui

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import com.google.android.material.navigation.AnimatorUpdateDispatcher
import invoice.invoicemaker.estimatemaker.billingapp.R
import androidx.core.content.res.ResourcesCompat

class StatusFilterAdapter(val activity: FragmentActivity, val list: ArrayList<Any>, val callback: OnIndexSelectedListener) : RecyclerView.Adapter<TabViewHolder>() {
    /**
     * Position drawn as selected. Starting at 1 marks the first text tab, since position 0 shows
     * only the icon.
     */
    var selectedPosition = 1
    var lastPosition = -1 // Initialize the lastPosition variable to an invalid value
    var screenOn: Boolean = false

    /**
     * Duration in milliseconds shared by every animator below, so the color, radius, stroke and
     * text changes finish together.
     */
    val animationDuration: Long = 500

    fun animateTabBackground(view: View, fromColor: Int, toColor: Int, fromRadius: Float, toRadius: Float) {

        // A fresh drawable replaces whatever background the view had, so it has no stroke until
        // animateTabStroke sets one.
        val drawable = GradientDrawable()
        drawable.setColor(fromColor) // Set the initial color
        drawable.cornerRadius = fromRadius // Set the initial corner radius
        view.background = drawable

        // Animate the color change
        val colorAnimator = ValueAnimator.ofObject(ArgbEvaluator(), fromColor, toColor)
        colorAnimator.addUpdateListener(GradientUpdateListener(drawable, 0))

        // Animate the corner radius change
        val cornerRadiusAnimator = ValueAnimator.ofFloat(fromRadius, toRadius)
        cornerRadiusAnimator.addUpdateListener(GradientUpdateListener(drawable, 1))

        // Set the animation duration (adjust as needed)
        val duration: Long = animationDuration
        colorAnimator.duration = duration
        cornerRadiusAnimator.duration = duration

        // Start the animations
        colorAnimator.start()
        cornerRadiusAnimator.start()
    }

    fun animateTabStroke(view: View, fromColor: Int, toColor: Int, fromWidth: Float, toWidth: Float) {
        // This cast throws ClassCastException unless the background is a GradientDrawable, which
        // is why onBindViewHolder calls animateTabBackground first.
        val drawable = view.background as GradientDrawable

        // Animate the color change
        val strokeColorAnimator = ValueAnimator.ofObject(ArgbEvaluator(), fromColor, toColor)
        // The color animator's listener holds the width at fromWidth, and the width animator's
        // listener holds the color at fromColor. Both call setStroke on the same drawable on each
        // frame.
        strokeColorAnimator.addUpdateListener(StrokeWidthUpdateListener(drawable, fromWidth))

        // Animate the width change
        val strokeWidthAnimator = ValueAnimator.ofFloat(fromWidth, toWidth)
        strokeWidthAnimator.addUpdateListener(StrokeColorUpdateListener(drawable, fromColor))

        // Set the animation duration (adjust as needed)
        val duration: Long = animationDuration
        strokeColorAnimator.duration = duration
        strokeWidthAnimator.duration = duration

        // Start the animations
        strokeColorAnimator.start()
        strokeWidthAnimator.start()
    }

    fun animateTextColor(textView: TextView, fromColor: Int, toColor: Int) {
        // Animate the color change
        val colorAnimator = ValueAnimator.ofObject(ArgbEvaluator(), fromColor, toColor)
        colorAnimator.addUpdateListener(AnimatorUpdateDispatcher(10, textView))

        // Set the animation duration (adjust as needed)
        val duration: Long = animationDuration
        colorAnimator.duration = duration

        // Start the animation
        colorAnimator.start()
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
        val itemLayout = holder.itemLayout
        val normalBackgroundColor = ContextCompat.getColor(activity, R.color.filter_tab_normal_bg)
        val selectedBackgroundColor = ContextCompat.getColor(activity, R.color.filter_tab_selected_bg)
        val borderColor =  ContextCompat.getColor(activity, R.color.design_border_10)
        val selectedColor = ContextCompat.getColor(activity, R.color.filter_tab_text_selected)
        val normalColor =  ContextCompat.getColor(activity, R.color.filter_tab_text_normal)

        val defaultCornerRadius = activity.resources.getDimension(R.dimen.size_8dp)
        val selectedCornerRadius = activity.resources.getDimension(R.dimen.size_18dp)
        // Stroke width for unselected tabs. If size_1dp resolves to 2px this is 3f; at 1.5px it is
        // 2.25f, which toInt later truncates to 2.
        val sizeNormal = (activity.resources.getDimension(R.dimen.size_1dp) * 1.5).toFloat()

        val btn = holder.itemButton

        // There are four cases. For example, with selectedPosition 3 and lastPosition 1, tab 3
        // animates in, tab 1 animates out and every other tab is drawn statically. If both fields
        // hold 3, tab 3 is drawn selected without animation.
        if (position == selectedPosition) {
            // When the tab is selected, animate the background color and corner radius.
            animateTextColor(btn, normalColor, selectedColor)
            btn.setTypeface(ResourcesCompat.getFont(activity, R.font.roboto_m))

            if (position != lastPosition) {
                // Only animate when changing the position
                animateTabBackground(itemLayout, normalBackgroundColor, selectedBackgroundColor, defaultCornerRadius, selectedCornerRadius)
                // Both colors are borderColor, so only the stroke width changes, from sizeNormal
                // to 0.
                animateTabStroke(itemLayout, borderColor, borderColor, sizeNormal, 0f)
            } else {
                // If the selected tab is the same as the last selected, directly show selected background and corner radius.
                val drawable = GradientDrawable()
                drawable.setColor(selectedBackgroundColor) // Set the initial color
                drawable.cornerRadius = selectedCornerRadius // Set the initial corner radius
                drawable.setStroke(0f.toInt(), borderColor)
                itemLayout.background = drawable
            }
        } else {
            // When an item is unselected, animate changing color to normal and corner radius to default.
            animateTextColor(btn, selectedColor, normalColor)
            btn.setTypeface(ResourcesCompat.getFont(activity, R.font.roboto_r))

            // The tab that was selected before gets the reverse animations.
            if (position == lastPosition) {
                animateTabBackground(itemLayout, selectedBackgroundColor, normalBackgroundColor, selectedCornerRadius, defaultCornerRadius)
                animateTabStroke(itemLayout, borderColor, borderColor, 0f, sizeNormal)
            } else {
                val drawable = GradientDrawable()
                drawable.setColor(normalBackgroundColor) // Set the initial color
                drawable.cornerRadius = defaultCornerRadius // Set the initial corner radius
                // This is the same end state that the deselect animation reaches.
                drawable.setStroke(sizeNormal.toInt(), borderColor)
                itemLayout.background = drawable
            }
        }

        val view1 = holder.aidView1
        val view2 = holder.aidView2
        val view3 = holder.aidView3
        // Position 0 is checked first, so a one-item list takes this branch. Middle positions show
        // only aidView1.
        if (position == 0) {
            view1.visibility = View.VISIBLE
            view2.visibility = View.GONE
            view3.visibility = View.VISIBLE
        } else if (position == (list.size - 1)) {
            view1.visibility = View.GONE
            view2.visibility = View.VISIBLE
            view3.visibility = View.GONE
        } else {
            view1.visibility = View.VISIBLE
            view2.visibility = View.GONE
            view3.visibility = View.GONE
        }

        val icon = holder.icon
        if (position == (0)) {
            btn.visibility = View.GONE
            icon.visibility = View.VISIBLE
        } else {
            btn.visibility = View.VISIBLE
            icon.visibility = View.GONE
        }

        // The icon is set on every holder but is visible only at position 0.
        if (screenOn) {
            icon.setImageResource(R.drawable.ic_screen_not_black)
        } else {
            icon.setImageResource(R.drawable.ic_screen_black)
        }

        // Each entry must be a CharSequence or null, or this cast throws. That includes position
        // 0, even though its button is hidden.
        btn.text = list[position] as CharSequence?
        itemLayout.setOnClickListener(TemplateSelectClickListener(position, this))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
        val view = LayoutInflater.from(activity).inflate(R.layout.item_tab_adapter, parent, false)
        return TabViewHolder(view)
    }
}
