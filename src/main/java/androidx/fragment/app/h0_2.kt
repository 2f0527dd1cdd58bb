package androidx.fragment.app

import androidx.activity.OnBackPressedCallback
import com.cyveria.invoice.base.BaseActivity

/** Back-press callback; kind 1 is BaseActivity's, which hands the press to handleBackPressed. */
class h0_2(val kind: Int, val target: Any) : OnBackPressedCallback(false) {
    /**
     * The callback is created disabled, so it receives presses only after setEnabled(true).
     * Whatever the kind, target must be a BaseActivity.
     */
    override fun handleOnBackPressed() {
        (target as BaseActivity).handleBackPressed()
    }
}
