/*
 * Toolbar callbacks for a SettingFragment: back logs event 201 and then has the fragment update
 * its red-dot visibility, while the right button does nothing.
 */
package com.cyveria.invoice.fragment

import events.EventLogger
import android.view.View
import com.cyveria.invoice.view.ToolbarView

class SettingToolbarListener(@JvmField val fragment: SettingFragment) : ToolbarView.OnToolbarClick {
    override fun onBackClicked(v: View) {
        EventLogger.log(201)
        fragment.updateRedDotVisibility()
    }

    override fun onRightClicked(v: View) {
    }
}
