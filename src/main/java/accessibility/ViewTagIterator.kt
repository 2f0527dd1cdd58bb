/*
 * Holds iterator state over a MapBuilder's slots and also sets accessibility-related tags on
 * views. The same four fields take a different meaning depending on which constructor and method
 * are used: map may hold a MapBuilder, a ByteBuffer or a Class. position and offset may be a slot
 * index, a tag key, a byte base or an SDK level. expectedModCount may be a modification snapshot,
 * a length or an event argument. The iterator methods rely on the MapBuilder constructor having
 * run, which snapshots modCount and skips to the first live slot.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package accessibility

import android.os.Build
import android.view.View
import java.nio.ByteBuffer
import java.util.ConcurrentModificationException
import kotlin.collections.builders.MapBuilder
import textcodec.Utf8Codec
import viewcompat.CompatDelegate
import viewcompat.DelegateWrapper
import viewcompat.PaymentCallback

abstract class ViewTagIterator {
    @JvmField
    var position: Int = 0
    @JvmField
    var map: Any? = null
    @JvmField
    var offset: Int = 0
    @JvmField
    var expectedModCount: Int = 0

    constructor() {
        if (Utf8Codec.defaultInstance == null) {
            Utf8Codec.defaultInstance = Utf8Codec(17)
        }
    }

    constructor(i: Int)

    /**
     * Starts with no current element (offset -1), so remove() fails its check until an element has
     * been returned. The modCount snapshot lets checkForComodification detect changes made outside
     * this iterator.
     */
    internal constructor(map: MapBuilder<*, *>) {
        this.map = map
        offset = -1
        expectedModCount = map.modCount
        moveToNextPresent()
    }

    fun readShortAt(i: Int): Int {
        // Treats expectedModCount as a length and offset as a byte base. For example, with offset
        // 4 and i 2 it reads the short at bytes 6 and 7. Any i at or past the length gives 0.
        return if (i<expectedModCount) (map as ByteBuffer).getShort(offset + i).toInt()
        else 0
    }

    fun checkForComodification() {
        if ((map as MapBuilder<*, *>).modCount != expectedModCount) {
            throw ConcurrentModificationException()
        }
    }

    fun moveToNextPresent() {
        while (position<(map as MapBuilder<*, *>).length) {
            val mapBuilder = map as MapBuilder<*, *>
            val presenceArray = mapBuilder.presenceArray
            // A non-negative presence entry marks a live slot. Negative entries are skipped, and
            // if none remain, position ends equal to length, so hasNext() returns false.
            if (presenceArray[position] >= 0) {
                return
            }
            position++
        }
    }

    fun setAccessibilityTag(view: View, value: Any?) {
        // When the SDK level is at least offset, the subclass's setTagCompat handles the whole
        // update.
        if (android.os.Build.VERSION.SDK_INT>=offset) {
            setTagCompat(view, value)
            return
        }
        val tag: Any? = if (Build.VERSION.SDK_INT>=offset) getTagCompat(view) else {
            // Reads the tag stored under key position, keeping it only if it is an instance of the
            // Class held in map.
            val tag = view.getTag(position)
            if ((map as Class<*>).isInstance(tag)) tag else null
        }
        // The subclass decides whether the old and new values differ enough to warrant an update.
        if (!shouldSetTag(tag, value)) return
        val delegate: View.AccessibilityDelegate? = PaymentCallback.getAccessibilityDelegate(view)
        // Reuses the wrapper already inside a CompatDelegate, or wraps a plain delegate. With no
        // delegate, a fresh DelegateWrapper is installed below.
        val compat = if (delegate == null) null else if (delegate is CompatDelegate) delegate.wrapper else DelegateWrapper(
            delegate
        )
        PaymentCallback.setAccessibilityDelegate(
            view,
            if (compat != null) compat else DelegateWrapper()
        )
        view.setTag(position, value)
        // expectedModCount is passed as the first argument of the state-change notification.
        PaymentCallback.notifyAccessibilityStateChanged(expectedModCount, view)
    }

    operator fun hasNext(): Boolean {
        return position<(map as MapBuilder<*, *>).length
    }

    fun remove() {
        checkForComodification()
        check(offset!=-1) { "Call next() before removing element from the iterator." }
        val mapBuilder = map as MapBuilder<*, *>
        mapBuilder.checkIsMutable()
        mapBuilder.removeKeyAt(offset)
        // Resetting offset stops a second remove() without an intervening element.
        offset = -1
        // Re-snapshots modCount after this iterator's own removal, so the next comodification
        // check does not throw.
        expectedModCount = mapBuilder.modCount
    }

    abstract fun getTagCompat(view: View?): Any?
    abstract fun shouldSetTag(tag: Any?, value: Any?): Boolean
    abstract fun setTagCompat(view: View?, value: Any?)
}
