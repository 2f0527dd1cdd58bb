/*
 * Switches a three-tab price panel. Each click shows one panel, hides the other two, recolours the
 * three indicators and labels, and stores the PriceInfo id in the shared selectedRef. mode decides
 * which tab becomes visible, but the stored id always comes from the billing object given at
 * construction. One instance therefore only ever shows one panel, and each tab needs its own
 * listener with its own PriceInfo.
 */
package com.cyveria.invoice.util

import android.view.View
import android.widget.TextView
import com.cyveria.invoice.billing.PriceInfo
import kotlin.jvm.internal.Ref

/**
 * In mode 0, the visible tab's indicator and label get firstColor and firstLabelColor, and the
 * other two get the second colours. Modes 1 and 2 reverse this: the visible tab gets the second
 * colours and the other two get the first. Callers must pass the colours in the order the chosen
 * mode expects.
 */
class TabSwitchListener(
    val firstPanel: View,
    val secondPanel: View,
    val thirdPanel: View,
    val firstIndicator: View,
    val firstColor: Int,
    val secondIndicator: View,
    val secondColor: Int,
    val thirdIndicator: View,
    val firstLabel: TextView,
    val firstLabelColor: Int,
    val secondLabel: TextView,
    val secondLabelColor: Int,
    val thirdLabel: TextView,
    val selectedRef: Ref.IntRef,
    val billing: PriceInfo,
    val mode: Int
) : View.OnClickListener {

    /**
     * Fixes mode at 2. It takes thirdIndicator before secondColor and thirdLabel before
     * secondLabelColor, an order that differs from the primary constructor, and forwards each one
     * to its matching field.
     */
    constructor(
        firstPanel: View,
        secondPanel: View,
        thirdPanel: View,
        firstIndicator: View,
        firstColor: Int,
        secondIndicator: View,
        thirdIndicator: View,
        secondColor: Int,
        firstLabel: TextView,
        firstLabelColor: Int,
        secondLabel: TextView,
        thirdLabel: TextView,
        secondLabelColor: Int,
        selectedRef: Ref.IntRef,
        billing: PriceInfo
    ) : this(
        firstPanel, secondPanel, thirdPanel,
        firstIndicator, firstColor, secondIndicator, secondColor, thirdIndicator,
        firstLabel, firstLabelColor, secondLabel, secondLabelColor, thirdLabel,
        selectedRef, billing, 2
    )

    /**
     * Any mode other than 0 and 1 shows the third panel.
     */
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                // Tab 0 clicked
                firstPanel.visibility = View.VISIBLE
                secondPanel.visibility = View.GONE
                thirdPanel.visibility = View.GONE

                firstIndicator.setBackgroundColor(firstColor)
                secondIndicator.setBackgroundColor(secondColor)
                thirdIndicator.setBackgroundColor(secondColor)

                firstLabel.setTextColor(firstLabelColor)
                secondLabel.setTextColor(secondLabelColor)
                thirdLabel.setTextColor(secondLabelColor)

                // The same id is written in all three branches; it depends only on billing, not on
                // which panel was shown.
                selectedRef.element = billing.id
            }
            1 -> {
                // Tab 1 clicked
                firstPanel.visibility = View.GONE
                secondPanel.visibility = View.VISIBLE
                thirdPanel.visibility = View.GONE

                firstIndicator.setBackgroundColor(firstColor)
                secondIndicator.setBackgroundColor(secondColor)
                thirdIndicator.setBackgroundColor(firstColor)

                firstLabel.setTextColor(firstLabelColor)
                secondLabel.setTextColor(secondLabelColor)
                thirdLabel.setTextColor(firstLabelColor)

                selectedRef.element = billing.id
            }
            else -> {
                // Tab 2 clicked
                firstPanel.visibility = View.GONE
                secondPanel.visibility = View.GONE
                thirdPanel.visibility = View.VISIBLE

                firstIndicator.setBackgroundColor(firstColor)
                secondIndicator.setBackgroundColor(firstColor)
                thirdIndicator.setBackgroundColor(secondColor)

                firstLabel.setTextColor(firstLabelColor)
                secondLabel.setTextColor(firstLabelColor)
                thirdLabel.setTextColor(secondLabelColor)

                selectedRef.element = billing.id
            }
        }
    }
}
