package callback

import com.cyveria.invoice.util.TaskCallback
import kotlin.jvm.internal.Ref

/** A list's pick target: the callback told of each picked row and the ref keeping the last one. */
class PositionCallback(@JvmField val taskCallback: TaskCallback, @JvmField val positionRef: Ref.IntRef)
