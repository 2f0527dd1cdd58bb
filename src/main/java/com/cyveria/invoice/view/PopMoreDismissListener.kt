/*
 * Click handler that dismisses a PopMoreView3 on tap; every position takes the same path.
 */
package com.cyveria.invoice.view

import android.view.View

class PopMoreDismissListener(private val popMoreView: PopMoreView3, private val position: Int) : View.OnClickListener {
	override fun onClick(v: View) {
		when (position) {
			0 -> {
				popMoreView.dismiss()
			}

			else -> {
				popMoreView.dismiss()
			}
		}
	}

}
