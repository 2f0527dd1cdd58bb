/*
 * A click listener that closes the bottom dialog it was given. Every backupType value, including
 * any value with no branch of its own, ends in the same dismiss call, so the value does not change
 * the outcome.
 */
package com.cyveria.invoice.util

import android.view.View
import com.cyveria.invoice.view.BaseBottomDialog

class BusinessPrefixBackup(
    val dialog: BaseBottomDialog,
    val backupType: Int
    )
    : View.OnClickListener {
    override fun onClick(view: View?) {
        when (backupType) {
            0 -> {
                dialog.dismiss()
            }

            1 -> {
                dialog.dismiss()
            }

            2 -> {
                dialog.dismiss()
            }
            3 -> {
                dialog.dismiss()
            }
            4 -> {
                dialog.dismiss()
            }
            5 -> {
                dialog.dismiss()
            }
            6 -> {
                dialog.dismiss()
            }
            else -> {
                dialog.dismiss()
            }
        }
    }
}
