/*
 * Routes many unrelated callback interfaces through one class: each holder carries a `kind` code
 * and a `target`, and each override casts `target` to the type it needs and forwards the call
 * there. A few methods (`onTextSelected`, the registry `build`, `onFailure`, `toString`) also
 * branch on `kind`. So a holder only works for the interface methods that match how it was built,
 * and any other call throws `ClassCastException`. The secondary constructors pick the kind and
 * fill the target. The companion keeps one lazily created holder whose target is the invoice
 * repository.
 */
package app.invoice.dao

import androidx.core.view.accessibility.AccessibilityViewCommand.CommandArguments as CommandArgs
import androidx.core.view.accessibility.AccessibilityViewCommand as DrawerCallback
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.x0_2
import androidx.appcompat.widget.MenuItemHoverListener
import androidx.drawerlayout.widget.DrawerLayout
import com.cyveria.invoice.App as AppContextHolder
import app.callback.MultiCallback
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.insetTop
import com.google.android.material.appbar.lastInsets
import com.google.android.material.internal.ViewOverlayImpl
import com.google.common.base.Splitter
import com.google.common.base.Preconditions
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelCache
import com.cyveria.invoice.App
import com.cyveria.invoice.activity.SyncLoginCallback
import com.cyveria.invoice.activity.input.BaseEstimateInputActivity
import com.cyveria.invoice.activity.input.InputAddPaymentActivity
import com.cyveria.invoice.activity.input.InputInvoiceInfoActivity
import com.cyveria.invoice.activity.input.InputPaymentsInfoActivity
import com.cyveria.invoice.activity.input.InvoiceInputActivity
import com.cyveria.invoice.billing.ActivityRunnable
import com.cyveria.invoice.fragment.EditLogoFragment
import com.cyveria.invoice.fragment.InputTemplateFragment
import com.cyveria.invoice.fragment.UiUpdateTask
import com.cyveria.invoice.model.InvoiceRepositoryImpl
import com.cyveria.invoice.util.CommonUtils
import com.cyveria.invoice.util.CompletionListener
import com.cyveria.invoice.util.ReportPageCallback
import com.cyveria.invoice.util.TextCallback
import com.cyveria.invoice.util.llm.ErrorCode
import com.cyveria.invoice.util.llm.LlmException
import kotlin.coroutines.Continuation as TaskContinuation
import com.cyveria.invoice.util.PriceCallback
import com.bumptech.glide.load.data.StreamLocalUriFetcher as ContentFetcher
import com.bumptech.glide.load.data.DataFetcher as Fetcher
import com.bumptech.glide.manager.RequestManagerTreeNode as FragmentHost
import com.bumptech.glide.manager.SupportRequestManagerFragment as HostedFragment
import androidx.core.view.OnApplyWindowInsetsListener as WindowInsetsListener
import androidx.core.view.WindowInsetsCompat as WindowInsetsData
import invoice.invoicemaker.estimatemaker.billingapp.R
import java.io.File
import java.io.InputStream
import java.lang.reflect.InvocationTargetException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Objects
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.Result
import app.llm.ParseCallback
import app.llm.ParseResult
import com.bumptech.glide.load.model.UriLoader as AudioRecorder
import com.bumptech.glide.load.model.stream.MediaStoreImageThumbLoader as ContextLoader
import com.bumptech.glide.load.model.ModelLoader as Loader
import com.bumptech.glide.load.model.ModelLoaderFactory as LoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory as LoaderRegistry
import com.bumptech.glide.load.model.ResourceLoader as ResourceStreamLoader
import com.bumptech.glide.load.model.UriLoader.LocalUriFetcherFactory as UriFetcherFactory
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader as CallbackLoader
import androidx.appcompat.view.menu.MenuBuilder.Callback as MenuCallback
import androidx.appcompat.view.menu.MenuBuilder as MenuModel
import androidx.appcompat.view.menu.SubmenuPopup.SubmenuInfo
import androidx.appcompat.view.menu.SubmenuPopup
import speech.AudioRecordPanel
import text.SplitStrategy
import app.invoice.ui.OnTemplateClickListener

// Shared callback object; `kind` selects which behaviour applies to `target`.
class DelegateHolder(@JvmField val kind: Int, @JvmField var target: Any?) :
    LoaderFactory<Any, Any>,
    UriFetcherFactory<Any>,
    MenuCallback,
    DrawerCallback,
    Continuation<Any?, Any?>,
    WindowInsetsListener,
    ViewOverlayImpl,
    TextCallback,
    ReportPageCallback,
    OnFailureListener,
    PriceCallback,
    OnTemplateClickListener,
    SplitStrategy,
    ParseCallback,
    FragmentHost,
    MenuItemHoverListener {
    /**
     * Returning false leaves the menu item selection unconsumed, so other handlers still see it.
     */
    override fun onMenuItemSelected(menuBuilder: MenuModel, menuItem: MenuItem): Boolean {
        return false
    }

    /**
     * Needs a `View` target; the drawable is added to that view's overlay, and `remove` below
     * takes it back out.
     */
    override fun add(drawable: Drawable) {
        (target as View).overlay.add(drawable)
    }

    /**
     * The output file gets a random UUID plus the current time in millis as its name, so each
     * capture writes a new cache file. Its uri is stored in `pendingUri` before the camera starts,
     * so the fragment can find the image when the result comes back.
     */
    override fun launchCamera() {
        val fragment = target as EditLogoFragment
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        fragment.pendingUri = CommonUtils.fileToUri(
            File(fragment.requireContext().cacheDir,
                UUID.randomUUID().toString() + System.currentTimeMillis())
        )
        // The grant flags let the camera app write the photo into the app's uri.
        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fragment.pendingUri)
        try {
            fragment.startActivityForResult(takePictureIntent, 160)
        } catch (e: Exception) {
            Toast.makeText(AppContextHolder.getContext(), R.string.storage_not_available, Toast.LENGTH_SHORT).show()
        }
    }

    override fun j() {}
    override fun c() {}

    override fun g() {
    }

    /**
     * The overflow state decides the panel callback. If the overflow menu is showing, the panel is
     * reported closed. Otherwise it is reported opened only when `onPreparePanel` accepts the
     * menu.
     */
    override fun onMenuModeChange(menuBuilder: MenuModel) {
        val actionBar = target as x0_2
        val overflowMenuShowing = actionBar.a.isOverflowMenuShowing()
        val callback = actionBar.b
        // 108 is the support action bar panel feature id
        if (overflowMenuShowing) {
            callback.onPanelClosed(108, menuBuilder)
        } else if (callback.onPreparePanel(0, null, menuBuilder)) {
            callback.onMenuOpened(108, menuBuilder)
        }
    }

    /**
     * Both `m` and `r` expect `holder.o` to be an `InputAddPaymentActivity`, and only start that
     * activity's own permission checks.
     */
    override fun m() {
        val holder = target as androidx.work.impl.model.c_2
        (holder.o as InputAddPaymentActivity).checkStoragePermission()
    }

    override fun r() {
        val holder = target as androidx.work.impl.model.c_2
        (holder.o as InputAddPaymentActivity).checkCameraPermission()
    }

    /**
     * Only kind 15 reads `text`. For example "30" calls `applyDueTerms(activity, 30)`. Null or
     * empty text does nothing, and text that does not parse, such as "abc", throws inside the try
     * and leaves the activity unchanged. Any kind not listed treats the target as a
     * `CompletionListener`.
     */
    override fun onTextSelected(text: String?) {
        when (kind) {
            12 -> (target as BaseEstimateInputActivity).save(false)
            14 -> {
                // Kind 14 passes this holder into the task, then hands the task to the app
                // executor rather than running it here.
                val task = androidx.activity.d_2(25, this)
                App.instance.executor.execute(task)
            }
            15 -> try {
                if (!TextUtils.isEmpty(text)) {
                    val parsed = Integer.parseInt(text)
                    InputInvoiceInfoActivity.applyDueTerms(target as InputInvoiceInfoActivity, parsed)
                }
            } catch (e: Exception) {
            }
            16 -> InputPaymentsInfoActivity.save(target as InputPaymentsInfoActivity)
            17 -> {
                val activity = target as InvoiceInputActivity
                activity.logEvent("invoice_create_all_block_save")
                activity.saveInvoice("save", false)
            }
            21 -> (target as UiUpdateTask).run()
            else -> (target as CompletionListener).onDone()
        }
    }

    /**
     * Keeps `lastInsets` set only while the app bar fits system windows, and null otherwise.
     */
    override fun onApplyWindowInsets(
        v: View,
        insets: WindowInsetsData,
    ): WindowInsetsData {
        val appBar = target as AppBarLayout
        val newInsets: WindowInsetsData? = if (appBar.fitsSystemWindows) insets else null
        // `Objects.equals` treats two nulls as equal, so repeated calls without a change skip the
        // relayout.
        if (!Objects.equals(appBar.lastInsets, newInsets)) {
            appBar.lastInsets = newInsets
            // Drawing is switched on only when there is a status bar foreground and a top inset
            // above zero. For example, a foreground with an inset of 0 keeps `willNotDraw` true.
            appBar.setWillNotDraw(!(appBar.statusBarForeground != null && appBar.insetTop > 0))
            appBar.requestLayout()
        }
        // The incoming insets are returned unchanged, so they are not consumed here.
        return insets
    }

    override fun teardown() {}

    /**
     * Kind 1 wraps a `Context`, and kind 2 wraps `Resources` around a uri-to-stream loader taken
     * from the registry. Kind 3 passes this holder as the fetcher factory, so `build(uri)` below
     * supplies its fetchers. Every other kind expects the `ModelCache` that the kind-7 constructor
     * creates.
     */
    @Suppress("UNCHECKED_CAST")
    override fun build(
        multiModelLoaderFactory: LoaderRegistry
    ): Loader<Any, Any> {
        return when (kind) {
            1 -> ContextLoader(target as Context)
            2 -> {
                val uriLoader = multiModelLoaderFactory.build(Uri::class.java, InputStream::class.java)
                ResourceStreamLoader(target as Resources, uriLoader)
            }

            3 -> AudioRecorder(this)
            else -> CallbackLoader(target as ModelCache<GlideUrl, GlideUrl>)
        } as Loader<Any, Any>
    }

    /**
     * Nothing happens when the fragment has no listener.
     */
    override fun onItemsClick(view: View, position: Int, type: Int) {
        (target as InputTemplateFragment).listener?.onItemsClick(view, position, type)
    }

    /**
     * Creates a kind-9 holder around an empty map, which `toString` prints. The argument check
     * runs after delegation, and any value of 0 or less throws `IllegalArgumentException`.
     */
    constructor(poolByteBufferSize: Int) : this(DIRECTORY, ConcurrentHashMap<Any, Any>()) {
        Preconditions.checkArgument(poolByteBufferSize > 0, "%s may not be negative or zero", "Default max per route")
    }

    /**
     * The drawer closes with animation only when it is open and its lock mode is not 2. True is
     * returned only in that case, reporting the action as handled.
     */
    override fun perform(child: View, arguments: CommandArgs?): Boolean {
        val drawer = target as DrawerLayout
        if (drawer.isDrawerOpen(child) && drawer.getDrawerLockMode(child) != 2) {
            drawer.closeDrawer(child, true)
            return true
        }
        return false
    }

    /**
     * `timeoutFired` is shared with `onError` as a one-shot guard, so only the first of the two to
     * arrive updates the panel. Later calls return at once.
     */
    override fun onResult(result: ParseResult) {
        val panel = target as AudioRecordPanel
        if (panel.timeoutFired) {
            return
        }
        panel.timeoutFired = true
        panel.cancelTimeout()
        panel.cancelPoll()
        panel.progressValue = 100.0f
        panel.updateProgress(100.0f)
        panel.panelState = 4
        panel.hasFailed = false
        panel.updateUi()
        panel.analytics.logEvent("ai_ok")
        // The JSON is passed on, and the audio AI count bumped, only when a result listener is
        // set. The success UI and the analytics event happen either way.
        if (panel.resultListener != null) {
            AudioRecordPanel.incrementAudioAiCount(panel)
            panel.resultListener!!.onText(result.json)
        }
        val confettiView = panel.confettiView
        confettiView.visibility = View.VISIBLE
        confettiView.setAnimation("success_confetti_anim.json")
        // With a repeat count of 0 the confetti plays once, and the follow-up runnable is posted
        // 1000 ms later on the panel's handler.
        confettiView.repeatCount = 0
        panel.uiHandler.postDelayed(ActivityRunnable(13, confettiView), 1000L)
    }

    /**
     * The finished task's result is ignored. The target collection is copied into a new list and
     * returned as an already-complete `Task`.
     */
    override fun then(task: Task<Any?>): Any? {
        val list = ArrayList<Any?>()
        list.addAll(target as Collection<Any?>)
        return Tasks.forResult(list)
    }

    /**
     * Kind 18 forwards to the sync login callback. Every other kind treats the target as a
     * suspended coroutine and resumes it with the failure, so the suspended caller throws `e`.
     */
    override fun onFailure(e: java.lang.Exception) {
        when (kind) {
            SYNC_LOGIN_CALLBACK -> {
                (target as SyncLoginCallback).onFailure(e)
                Objects.toString(e)
            }

            else -> (target as TaskContinuation<Any?>).resumeWith(Result.failure(e))
        }
    }

    /**
     * Reads at an absolute index, without moving the buffer position, using the buffer's byte
     * order. With a limit of 10 and position 0, index 8 reads bytes 8 and 9, while index 9 leaves
     * 1 byte and returns -1.
     */
    fun readShort(itemBase: Int): Short {
        val buffer = target as ByteBuffer
        return if (buffer.remaining() - itemBase >= 2) buffer.getShort(itemBase) else (-1).toShort()
    }

    /**
     * Wraps the array big-endian and limits it to `count` bytes, so `readShort` treats bytes past
     * `count` as absent.
     */
    constructor(values: ByteArray, count: Int) : this(
        LONG,
        (ByteBuffer.wrap(values).order(ByteOrder.BIG_ENDIAN) as Buffer).limit(count) as ByteBuffer,
    )

    /**
     * `id` is not used, and `id2` becomes the kind. Kind 7 gets a GlideUrl cache of 500 entries
     * for the registry `build`. Kind 26 gets an asynchronous main-looper `Handler`. Any other kind
     * keeps a null target until the caller sets one, as `getInstance` does.
     */
    constructor(id: Byte, id2: Int) : this(id2, null) {
        when (id2) {
            VALUE -> target = ModelCache<GlideUrl, GlideUrl>(500)
            RESULT_VALUE -> {
                val mainLooper = Looper.getMainLooper()
                val handler: Handler
                // From API 28, `Handler.createAsync` is public. Older versions reach the
                // three-argument constructor by reflection and pass `true` for async.
                if (Build.VERSION.SDK_INT >= 28) {
                    handler = Handler.createAsync(mainLooper)
                } else {
                    handler = try {
                        val ctor =
                            Handler::class.java.getDeclaredConstructor(
                                Looper::class.java,
                                Handler.Callback::class.java,
                                Boolean::class.javaPrimitiveType,
                            )
                        ctor.newInstance(mainLooper, null, true)
                    } catch (e: IllegalAccessException) {
                        Handler(mainLooper)
                    } catch (e: InstantiationException) {
                        Handler(mainLooper)
                    } catch (e: NoSuchMethodException) {
                        Handler(mainLooper)
                    } catch (e: InvocationTargetException) {
                        val cause = e.cause
                        if (cause is RuntimeException) throw cause
                        if (cause is Error) throw cause
                        throw RuntimeException(cause)
                    }
                }
                target = handler
            }
        }
    }

    /**
     * Called through the kind-3 loader that `build(registry)` creates with this holder, so that
     * holder's target must be a `ContentResolver`.
     */
    @Suppress("UNCHECKED_CAST")
    override fun build(uri: Uri): Fetcher<Any> {
        return ContentFetcher(target as ContentResolver, uri) as Fetcher<Any>
    }

    /**
     * Marks the panel failed and then chooses a message. String `err_7` stays for exceptions that
     * are not `LlmException` and for codes not listed. For example `NETWORK_TIMEOUT` shows
     * `err_3`, and the four auth, rate, server and model codes all share `err_2`.
     */
    override fun onError(e: Throwable) {
        val panel = target as AudioRecordPanel
        if (panel.timeoutFired) {
            return
        }
        panel.timeoutFired = true
        panel.cancelTimeout()
        panel.cancelPoll()
        panel.panelState = 4
        panel.hasFailed = true
        panel.updateUi()
        panel.analytics.logEvent("ai_fail")
        AudioRecordPanel.reportError(panel, e, false)
        var messageRes = R.string.audio_panel_err_7
        if (e is LlmException) {
            when (e.errorCode) {
                ErrorCode.NETWORK_UNAVAILABLE -> messageRes = R.string.audio_panel_err_1
                ErrorCode.NETWORK_TIMEOUT -> messageRes = R.string.audio_panel_err_3
                ErrorCode.AUTH_FAILED,
                ErrorCode.RATE_LIMITED,
                ErrorCode.SERVER_ERROR,
                ErrorCode.MODEL_NOT_FOUND -> messageRes = R.string.audio_panel_err_2
                ErrorCode.CONTENT_EMPTY -> messageRes = R.string.audio_panel_err_8
                ErrorCode.UNKNOWN -> messageRes = R.string.audio_panel_err_9
                else -> {}
            }
        }
        panel.showMessage(messageRes)
    }

    override fun remove(drawable: Drawable) {
        (target as View).overlay.remove(drawable)
    }

    /**
     * Sets up the dialog as an image source picker with gallery and take-photo actions, and hides
     * the other four views passed in.
     */
    override fun s(
        rootView: View,
        tv1: TextView,
        tv2: View,
        tv3: View,
        tv4: View,
        tv5: View,
    ) {
        val image1: ImageView = rootView.findViewById(R.id.dialog_action1_img)
        val image2: ImageView = rootView.findViewById(R.id.dialog_action2_img)
        val textView1: TextView = rootView.findViewById(R.id.dialog_action1_text)
        val textView2: TextView = rootView.findViewById(R.id.dialog_action2_text)
        tv1.setText(R.string.image)
        textView1.setText(R.string.file_choose_gallery)
        textView2.setText(R.string.file_take_photo)
        image1.setImageResource(R.drawable.ic_file_gallery)
        image2.setImageResource(R.drawable.ic_file_take_photo)
        tv2.visibility = View.GONE
        tv3.visibility = View.GONE
        tv4.visibility = View.GONE
        tv5.visibility = View.GONE
    }

    /**
     * Delegates to the hosted fragment's own tree node.
     */
    override fun getDescendants(): Set<RequestManager> = (target as HostedFragment).requestManagerTreeNode.descendants

    /**
     * Kind 9 prints the map contents, and kind 28 adds the fragment to the default text.
     */
    override fun toString(): String {
        return when (kind) {
            9 -> (target as ConcurrentHashMap<*, *>).toString()

            HOSTED_FRAGMENT -> super.toString() + "{fragment=${target as HostedFragment}}"

            else -> super.toString()
        }
    }

    /**
     * The contents are split lazily as the iterator advances.
     */
    override fun iterator(splitter: Splitter, contents: CharSequence): Iterator<*> {
        return splitter.split(contents).iterator()
    }

    /**
     * Removes only the callbacks posted with this menu as their token, which cancels that menu's
     * delayed hover from `onItemHoverEnter`.
     */
    override fun onItemHoverExit(menu: MenuModel, item: MenuItem) {
        val popupMenu = target as SubmenuPopup

        popupMenu.hoverHandler.removeCallbacksAndMessages(menu)
    }

    /**
     * Entering an item clears pending callbacks from every menu, while `onItemHoverExit` clears
     * only its own menu's.
     */
    override fun onItemHoverEnter(menu: MenuModel, item: MenuItem) {
        val popupMenu = target as SubmenuPopup

        // Cancel any pending hover callbacks
        popupMenu.hoverHandler.removeCallbacksAndMessages(null)

        // Find the index of the hovered menu in the list
        val parentIndex: Int = run {
            var i = 0
            val count = popupMenu.showingMenus.size
            while (i < count) {
                // Menus are matched by identity, not by `equals`.
                if (menu === (popupMenu.showingMenus.get(i) as SubmenuInfo).menu) {
                    return@run i
                }
                i++
            }
            return@run -1
        }

        // Ignore menus that are not in the list
        if (parentIndex == -1) {
            return
        }

        // The entry after the hovered menu, if any
        val nextIndex: Int = parentIndex + 1
        val nextParentInfo: SubmenuInfo? =
            if (nextIndex < popupMenu.showingMenus.size) popupMenu.showingMenus.get(nextIndex) as SubmenuInfo else null
        // Post the hover action after a short delay, tagged with the menu so it can be cancelled
        val hover = popupMenu.hover(nextParentInfo, item, menu)

        // For example, at an uptime of 5000 ms the hover runs at 5200 unless an exit for this menu
        // removes it first.
        val time: Long = SystemClock.uptimeMillis() + 200L
        popupMenu.hoverHandler
            .postAtTime(hover, menu, time)
    }

    /**
     * Valid only on holders whose target is the repository, such as the one `getInstance` returns.
     */
    val repository: InvoiceRepositoryImpl get() = target as InvoiceRepositoryImpl

    /**
     * Kind codes passed to the constructors and matched in the `when` branches.
     */
    companion object {
        const val VALUE = 7
        const val DIRECTORY = 9
        const val LONG = 23
        const val HOSTED_FRAGMENT = 28
        const val SYNC_LOGIN_CALLBACK = 18
        const val RESULT_VALUE = 26

        /**
         * Public and mutable, so code elsewhere can replace or clear the shared holder.
         */
        @JvmField
        var instance: DelegateHolder? = null

        /**
         * The first call builds a kind-0 holder, which the byte constructor leaves without a
         * target, then sets a new repository as its target. Later calls return that same holder,
         * and the class lock is taken only while it is still null.
         */
        @JvmStatic
        fun getInstance(): DelegateHolder {
            if (instance == null) {
                synchronized(DelegateHolder::class.java) {
                    if (instance == null) {
                        instance = DelegateHolder(0.toByte(), 0).apply {
                            target = InvoiceRepositoryImpl()
                        }
                    }
                }
            }
            return instance!!
        }
    }

}
