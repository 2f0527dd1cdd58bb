/*
 * Inflates the tooltip bubble layout directly into this FrameLayout and keeps references to its
 * pointer arrows, body frame and close button. Callers such as TooltipScrollListener can then
 * toggle which arrow shows without searching the view tree again.
 */
package login.tooltip

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.facebook.login.R

/** Tooltip bubble with top and bottom pointer arrows, a body frame and a close button */
class TooltipBubbleView(
    context: Context
) : FrameLayout(context) {
    val topPointer: ImageView
    val bottomPointer: ImageView
    val bodyFrame: View
    val closeButton: ImageView

    init {
        // Inflation has to come first, because each findViewById below searches the children it
        // attaches.
        LayoutInflater.from(context).inflate(R.layout.com_facebook_tooltip_bubble, this)
        topPointer = findViewById(R.id.com_facebook_tooltip_bubble_view_top_pointer)
        bottomPointer = findViewById(R.id.com_facebook_tooltip_bubble_view_bottom_pointer)
        bodyFrame = findViewById(R.id.com_facebook_body_frame)
        closeButton = findViewById(R.id.com_facebook_button_xout)
    }
}
