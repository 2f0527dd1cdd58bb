/*
 * Pairs a work id string with its WorkInfo state; both fields can be reassigned.
 */
package androidx.work.impl.model

import androidx.work.WorkInfo.State

data class IdAndState(
    @JvmField
    var id: String,
    @JvmField
    var state: State
)
