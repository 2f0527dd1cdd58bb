package ud

import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.cyveria.invoice.base.BaseActivity

/**
 * Keeps a full-screen page at phone width, centred, while its content area is wider than tall,
 * and gives it back its own width, gravity and background when the area turns tall again.
 */
class LayoutChangeListener(
    private val activity: BaseActivity,
    private val width: Int,
    private val gravity: Int,
    private val params: FrameLayout.LayoutParams,
    private val content: View,
    private val isAdd: BooleanArray,
    private val group: ViewGroup,
    private val background: Drawable?,
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int,
                                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // Layout changes of a finishing activity are ignored.
        if (activity.isFinishing) return
        val w = right - left
        val h = bottom - top
        val wide = w > h
        // isAdd[0] holds the last applied state. Setting layoutParams requests a new layout, which
        // calls this again, so returning when the state is unchanged stops a loop.
        if (wide == isAdd[0]) return
        isAdd[0] = wide
        if (wide) {
            // The page becomes as wide as the area is tall. For example, a 2400 by 1080 area gives
            // a centred page 1080 wide.
            params.width = h
            params.gravity = Gravity.CENTER_HORIZONTAL
            // The group takes the page's background so the margins on either side match the page.
            group.background = content.background
        } else {
            params.width = width
            params.gravity = gravity
            group.background = background
        }
        // Reassigned so the changed width and gravity are laid out; changing params alone does not
        // request a layout.
        content.layoutParams = params
    }
}
