package com.cyveria.invoice.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import de.greenrobot.event.EventBus
import event.EventMessage

/**
 * A subclass gives a layout through resID, or -1 together with getBindingView.
 */
abstract class BaseFragment : Fragment() {

    abstract val resID: Int

    abstract fun initView(view: View)

    // Used when resID is -1, for screens built from a view binding.
    open fun getBindingView(): View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered from onCreate to onDestroy, so events also arrive while the view is
        // destroyed, as with a fragment on the back stack.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With -1 and no binding view the fragment has no view.
        return if (resID == -1) getBindingView() else inflater.inflate(resID, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /** False keeps the host activity open; true lets the back press go on. */
    open fun onBackPressed(): Boolean = true

    /**
     * Gives every subclass an onEvent method, which EventBus register needs; override it to handle
     * messages.
     */
    open fun onEvent(event: EventMessage) {
    }
}
