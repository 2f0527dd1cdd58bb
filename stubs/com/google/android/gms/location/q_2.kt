// Stand-in for play-services-location's status callback (obfuscated q_2 of another version): completes the caller's task source when the location call's task completes.
package com.google.android.gms.location

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

class q_2(private val source: TaskCompletionSource<Any?>) : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        val error = task.exception
        if (error == null) source.setResult(null) else source.setException(error)
    }
}
