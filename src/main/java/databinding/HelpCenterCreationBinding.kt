/*
 * Binds the help center creation screen. For each of sections 1013 to 1016 it finds the content,
 * icon and title views under a LinearLayout root, eagerly, while the binding is constructed.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import invoice.invoicemaker.estimatemaker.billingapp.R

/** View binding of activity_setting_help_center_creation. */
class HelpCenterCreationBinding private constructor(val root: LinearLayout) {
    val center1013ContentLayout: LinearLayout = find(R.id.center_1013_content_layout)
    val center1013Icon: ImageView = find(R.id.center_1013_icon)
    val center1013TitleLayout: LinearLayout = find(R.id.center_1013_title_layout)
    val center1014ContentLayout: LinearLayout = find(R.id.center_1014_content_layout)
    val center1014Icon: ImageView = find(R.id.center_1014_icon)
    val center1014TitleLayout: LinearLayout = find(R.id.center_1014_title_layout)
    val center1015ContentLayout: LinearLayout = find(R.id.center_1015_content_layout)
    val center1015Icon: ImageView = find(R.id.center_1015_icon)
    val center1015TitleLayout: LinearLayout = find(R.id.center_1015_title_layout)
    val center1016ContentLayout: LinearLayout = find(R.id.center_1016_content_layout)
    val center1016Icon: ImageView = find(R.id.center_1016_icon)
    val center1016TitleLayout: LinearLayout = find(R.id.center_1016_title_layout)

    /**
     * Throws with the resource name as soon as an id is missing, so a changed layout fails at bind
     * time rather than on first use.
     */
    private fun <T : View> find(id: Int): T = root.findViewById(id)
        ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    companion object {
        // bind casts the given view to LinearLayout, so a root of any other type throws
        // ClassCastException before any view is looked up.
        @JvmStatic
        fun bind(view: View): HelpCenterCreationBinding = HelpCenterCreationBinding(view as LinearLayout)
    }
}
