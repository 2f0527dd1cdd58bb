/*
 * Click handler for a PopVipRestore popup: position 0 runs onAction1, 1 runs onAction2, and any
 * other value runs onAction3, with the popup dismissed after each action.
 */
package com.cyveria.invoice.view

import android.view.View

class PopVipRestoreActionClickListener(private val listener: PopVipRestore.ActionClickListener, private val popVipRestore: PopVipRestore, private val position: Int) : View.OnClickListener {

	override fun onClick(v: View) {
		when (position) {

			0 -> {
				listener.onAction1()
				popVipRestore.dismiss()
			}

			1 -> {
				listener.onAction2()
				popVipRestore.dismiss()
			}

			else -> {
				listener.onAction3()
				popVipRestore.dismiss()
			}
		}
	}
}
