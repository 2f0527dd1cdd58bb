// Stand-in for facebook-core's ViewIndexingTrigger (Kotlin-internal in the served version): its shake listener.
package app.listener

class ViewIndexingTrigger {
    fun interface OnShakeListener {
        fun onShake()
    }
}
