package databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/** View binding of activity_setting_help_center_sync: content, icon and title of sections 1007 to 1010, then contact_us. */
class HelpCenterSyncBinding(
    val root: LinearLayout,
    val a_3: LinearLayout, val b: ImageView, val c: LinearLayout,
    val d: LinearLayout, val e: ImageView, val f: LinearLayout,
    val g: LinearLayout, val h: ImageView, val i: LinearLayout,
    val j: LinearLayout, val k: ImageView, val l: LinearLayout,
    val m: TextView, val statusbarHolder: View,
)
