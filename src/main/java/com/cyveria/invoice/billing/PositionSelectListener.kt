package com.cyveria.invoice.billing

import kotlin.jvm.internal.Ref

/** Shares the row picked in a selection list with the dialog that reads it on confirm. */
class PositionSelectListener(@JvmField val newPosition: Ref.IntRef)
