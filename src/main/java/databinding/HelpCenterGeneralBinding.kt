package databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

/** View binding of activity_setting_help_center_genera: a/c/d first section content, icon, title; e_3/f_2/g the second. */
class HelpCenterGeneralBinding(
    val root: LinearLayout,
    val a: LinearLayout, val c: ImageView, val d: LinearLayout,
    val e_3: LinearLayout, val f_2: ImageView, val g: LinearLayout,
    val statusbarHolder: View,
)
