/*
 * Serves as a three-argument callback whose behaviour depends on type. Type 0 handles a theme
 * choice from a list dialog, and any other type builds a SelectCallback for the given handler.
 */
package com.cyveria.invoice.activity

import com.cyveria.invoice.util.CommonUtils
import fg.SelectHandler
import com.cyveria.invoice.App as ServiceLocator
import kotlin.jvm.internal.Lambda
import com.afollestad.materialdialogs.MaterialDialog as AppDialog

class SettingSelectionLambda(private val type: Int, private val activity: Any?) :
    Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (type) {
            0 -> {
                val appDialog = p1 as AppDialog
                val i = (p2 as Number).toInt()
                val title = p3 as CharSequence

                val selected = ServiceLocator.getInstance().getPreferences().themeMode
                // Choosing the current theme index again does nothing. Otherwise the preference is
                // stored first, and then the label and the app theme are updated.
                if (selected != i) {
                    ServiceLocator.getInstance().getPreferences().themeMode = i
                    (activity as SettingActivity).updateThemeModeText()
                    CommonUtils.updateThemeMode(i)
                }
            }

            else -> {
                // Only a null first argument is accepted. The built callback is returned in place
                // of Unit.
                if (p1 != null) {
                    throw ClassCastException()
                }
                return SelectCallback(3, p3, activity as SelectHandler)
            }
        }
        return Unit
    }

}
