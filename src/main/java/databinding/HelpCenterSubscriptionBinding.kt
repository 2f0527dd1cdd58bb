package databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/** View binding of activity_setting_help_center_subscription. */
class HelpCenterSubscriptionBinding(
    val root: LinearLayout,
    val center1001Content: LinearLayout, val center1001Icon: ImageView, val center1001TitleLayout: LinearLayout,
    val center1002Content: LinearLayout, val center1002Icon: ImageView, val center1002TitleLayout: LinearLayout,
    val center1003Content: LinearLayout, val center1003Icon: ImageView, val center1003TitleLayout: LinearLayout,
    val center1004Content: LinearLayout, val center1004Icon: ImageView, val center1004TitleLayout: LinearLayout,
    val center1005Content: LinearLayout, val center1005Icon: ImageView, val center1005TitleLayout: LinearLayout,
    val center1006Content: LinearLayout, val center1006Icon: ImageView, val center1006TitleLayout: LinearLayout,
    val center1017Content: LinearLayout, val center1017Icon: ImageView, val center1017TitleLayout: LinearLayout,
    val contactUs: TextView, val helpCenter1001Content3: TextView, val statusbarHolder: View,
)
