package callback

import java.io.Serializable

/** Holds the listener that a DispatchRunnable hands an index and a payload to. */
class ListenerHolder(@JvmField val listener: Listener) {

    fun interface Listener {
        /**
         * payload may be null. The index is handed on as the dispatcher gives it.
         */
        fun onResult(index: Int, payload: Serializable?)
    }
}
