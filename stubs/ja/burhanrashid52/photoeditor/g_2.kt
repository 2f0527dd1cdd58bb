@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
// Stand-in for the forked photoeditor's editor (obfuscated g_2), which photoeditor 3.0.2 lacks: the served editor built
// from the builder does the editing; this adds the fork's fields the app reads and its close-button removal.
package ja.burhanrashid52.photoeditor

import android.view.LayoutInflater
import android.view.View

class g_2 private constructor(builder: PhotoEditor.Builder, private val editor: PhotoEditor) : PhotoEditor by editor {
    constructor(builder: PhotoEditor.Builder) : this(builder, builder.build())

    private val viewState = editor.javaClass.getDeclaredField("viewState").let {
        it.isAccessible = true
        it.get(editor) as PhotoEditorViewState
    }
    private var listener: OnPhotoEditorListener? = null

    @JvmField val a: LayoutInflater = LayoutInflater.from(builder.context)
    @JvmField val b: PhotoEditorView = builder.photoEditorView

    /** The added widgets: one added here is undone, redone and cleared with the editor's own (appends only). */
    @JvmField val c: MutableList<View> = object : AbstractMutableList<View>() {
        override val size get() = viewState.addedViewsCount
        override fun get(index: Int) = viewState.getAddedView(index)
        override fun add(index: Int, element: View) = viewState.addAddedView(element)
        override fun removeAt(index: Int) = viewState.removeAddedView(index)
        override fun set(index: Int, element: View): View = throw UnsupportedOperationException()
    }
    @JvmField val f: Boolean = builder.isTextPinchScalable

    /** The fork's action list and history (RedoActionItem records), kept by the app. */
    @JvmField val g = ArrayList<Any>()
    @JvmField val h = ArrayList<Any>()

    fun b() = clearHelperBox()

    override fun setOnPhotoEditorListener(onPhotoEditorListener: OnPhotoEditorListener) {
        listener = onPhotoEditorListener
        editor.setOnPhotoEditorListener(onPhotoEditorListener)
    }

    companion object {
        /** A widget's close button: the widget leaves the editor, is kept for redo and the listener hears of it. */
        @JvmStatic
        fun a(editor: g_2, view: View) {
            if (!editor.viewState.containsAddedView(view)) return
            editor.b.removeView(view)
            editor.viewState.removeAddedView(view)
            editor.viewState.pushRedoView(view)
            editor.listener?.onRemoveViewListener(view.tag as ViewType, editor.viewState.addedViewsCount)
        }
    }
}
