package callback

import com.cyveria.invoice.util.ProgressListener
import kotlin.jvm.internal.Ref

/** A list's pick target: the callback told of each picked row and the ref keeping the last one. */
class PositionCallback(@JvmField val taskCallback: ProgressListener?, @JvmField val positionRef: Ref.IntRef)
