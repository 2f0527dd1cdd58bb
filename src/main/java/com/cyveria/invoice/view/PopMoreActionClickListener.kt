/*
 * Click handler for one row of a PopMoreView3 menu: the position given at construction picks which
 * of seven listener actions runs, and the menu is dismissed right after that action. Position 0
 * also hides two of the menu's views and writes two config values before calling its action.
 * Positions of 6 or more, and any negative position, all fall through to onAction7.
 */
package com.cyveria.invoice.view

import android.view.View
import analytics.Analytics
import com.cyveria.invoice.App as ServiceLocator

class PopMoreActionClickListener(private val listener: PopMoreView3.ActionClickListener, private val popMoreView: PopMoreView3, private val position: Int) : View.OnClickListener {

    /**
     * Secondary constructor with the arguments in the other order; it always builds the position-0
     * handler.
     */
    constructor(popMoreView: PopMoreView3, listener: PopMoreView3.ActionClickListener) :
            this(listener, popMoreView, 0)

    override fun onClick(v: View) {
        when (position) {
            0 -> {
                // The analytics event is logged only when isCustomizeAllowed returns true; the
                // rest of this branch runs either way.
                if (PopMoreView3.isCustomizeAllowed()) {
                    Analytics.getInstance().logEvent("invoice_result_more_customize_click")
                }
                // firstView and secondView may be null, so the safe calls simply skip whichever
                // one is missing.
                popMoreView.firstView?.visibility = View.GONE
                popMoreView.secondView?.visibility = View.GONE
                // Both config values are written before onAction1 runs, so the action already sees
                // them updated.
                ServiceLocator.getInstance().getConfig().customizeRedShow = true
                ServiceLocator.getInstance().getConfig().customizeStyle = 10242
                listener.onAction1()
                popMoreView.dismiss()
            }

            1 -> {
                listener.onAction2()
                popMoreView.dismiss()
            }

            2 -> {
                listener.onAction3()
                popMoreView.dismiss()
            }

            3 -> {
                listener.onAction4()
                popMoreView.dismiss()
            }

            4 -> {
                listener.onAction5()
                popMoreView.dismiss()
            }

            5 -> {
                listener.onAction6()
                popMoreView.dismiss()
            }

            else -> {
                listener.onAction7()
                popMoreView.dismiss()
            }
        }
    }
}
