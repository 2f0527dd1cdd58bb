package com.cyveria.invoice.view

import android.content.Context

/** The VIP screens' more menu (feedback, restore, help center): PopVipRestore under the name its callers use. */
class PopVipRestore2(context: Context) : PopVipRestore(context)
