/*
 * Switches the card's chart mode on click: an index equal to MODE_LINE selects line mode, and any
 * other value selects bar mode.
 */
package com.cyveria.invoice.view.report

import android.view.View

class TrendStatCardClickListener(
    private val views: TrendStatCardView,
    private val actionIndex: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (actionIndex) {
            TrendStatCardView.MODE_LINE -> {
                views.setMode(TrendStatCardView.MODE_LINE)
            }

            else -> {
                views.setMode(TrendStatCardView.MODE_BAR)
            }
        }
    }
}
