/*
 * Runs one of many unrelated jobs, picked by an integer kind fixed at construction and applied to
 * a single target object. Kinds 0 to 16 drive UI and concurrency helpers from AndroidX, Material,
 * Glide, Lottie, Guava and Play services. Most of these read, write or invoke non-public members
 * by name through hidden, setHidden and callHidden. Kinds 17 to 26 soft-delete or save invoice
 * records through the repository held by DelegateHolder, and they block the calling thread on each
 * write. Kinds 3 and 27 repost this same instance, so its kind and target carry over from one run
 * to the next.
 */
package app.tasks;

import android.net.Uri;
import android.os.Messenger;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.activity.ComponentActivity;
import android.view.Window;
import androidx.appcompat.app.w0_2;
import androidx.appcompat.app.x0_2;
import androidx.appcompat.widget.DecorToolbar;
import androidx.constraintlayout.helper.widget.Carousel;
import androidx.core.widget.AutoScrollHelper;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.customview.widget.ViewDragHelper;
import androidx.lifecycle.LiveData;
import androidx.viewpager.widget.ViewPager;
import androidx.work.Worker;
import androidx.work.impl.model.c_2;
import androidx.work.ListenableWorker;

import tasks.internal.TaskCallbackHandler;

import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieResult;
import com.airbnb.lottie.LottieTask;
import com.bumptech.glide.RequestManager;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.Uninterruptibles;
import com.google.common.util.concurrent.AbstractFuture;
import com.google.common.util.concurrent.ExecutionList;
import java.lang.reflect.Field;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.debug.DebugAudioActivity;
import com.cyveria.invoice.activity.input.InputAddPaymentActivity;
import com.cyveria.invoice.activity.input.InputAddSignatureActivity;
import com.cyveria.invoice.activity.input.PaymentCallback;
import com.cyveria.invoice.model.Attachment;
import com.cyveria.invoice.model.Business;
import com.cyveria.invoice.model.Client;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.model.InvoiceRepository;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;
import com.cyveria.invoice.model.Items;
import com.cyveria.invoice.model.Payment;
import com.cyveria.invoice.model.Signature;
import com.cyveria.invoice.model.Tax;
import com.cyveria.invoice.model.Terms;
import com.cyveria.invoice.util.PaymentEditDialog;

import app.invoice.dao.DelegateHolder;

import events.EventLogger;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.Deque;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.logging.Logger;
import java.util.logging.Level;

import androidx.appcompat.view.menu.MenuBuilder;

public final class BackgroundTask implements Runnable {

    /**
     * Selects the branch in run. The values 0 to 28 have their own cases; any other value,
     * negatives included, falls to the default signature-loading job.
     */
    public final int kind;
    /**
     * The object the chosen job acts on. Its required type depends on kind, and a mismatch fails
     * with ClassCastException when run starts. It is public and mutable, and kind 16 sets it to
     * null after using it once.
     */
    public Object target;

    public BackgroundTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Builds a kind 16 job with no target. Its run does nothing until target is assigned, because
     * case 16 first checks for null.
     */
    public BackgroundTask() {
        this.kind = 16;
    }

    @Override
    public final void run() {
        // Each case casts target to its own type first, so the pairing of kind and target is the
        // caller's responsibility.
        switch (this.kind) {
            case 0: {
                Carousel carousel = (Carousel) this.target;
                // reset the progress, then show the items around the new index and tell the adapter
                ((androidx.constraintlayout.motion.widget.MotionLayout) hidden(carousel, "mMotionLayout")).setProgress(0.0f);
                // Runs after the progress reset, so the item views are refreshed against the reset
                // transition before the adapter learns the current index.
                callHidden(carousel, "updateItems");
                ((Carousel.Adapter) hidden(carousel, "mAdapter")).onNewItem((int) hidden(carousel, "mIndex"));
                break;
            }
            case 1: {
                ComponentActivity activity = (ComponentActivity) this.target;
                try {
                    // callHidden unwraps InvocationTargetException, so the activity's own
                    // exceptions reach the two catch blocks below unchanged.
                    callHidden(activity, "access$001", activity);
                } catch (final IllegalStateException _ise) {
                    // Only this exact message is ignored; an IllegalStateException with any other
                    // message is rethrown.
                    if (TextUtils.equals(_ise.getMessage(),
                            "Can not perform this action after onSaveInstanceState")) {
                        return;
                    }
                    throw _ise;
                } catch (final NullPointerException _npe) {
                    // As above, only this exact null-host message is ignored; any other
                    // NullPointerException propagates.
                    if (TextUtils.equals(_npe.getMessage(),
                            "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        return;
                    }
                    throw _npe;
                }
                break;
            }
            case 2: {
                x0_2 actionBar = (x0_2) this.target;
                Window.Callback windowCallback = actionBar.b;
                boolean callbacksSet = actionBar.e;
                DecorToolbar toolbar = actionBar.a;
                // The flag in e makes menu callbacks get installed on the toolbar once per target,
                // however often this job runs.
                if (!callbacksSet) {
                    toolbar.setMenuCallbacks(new w0_2(0, actionBar), new DelegateHolder(4, actionBar));
                    actionBar.e = true;
                }
                Menu menu = toolbar.getMenu();
                MenuBuilder menuBuilder = menu instanceof MenuBuilder ? (MenuBuilder) menu : null;
                // Batch changes
                if (menuBuilder != null) {
                    // Pausing item-change dispatch lets the clear and refill below reach observers
                    // as one update instead of one per item.
                    menuBuilder.stopDispatchingItemsChanged();
                }
                try {
                    menu.clear();
                    // When either callback returns false, the menu is cleared again, so a partly
                    // built menu is never shown.
                    if (!windowCallback.onCreatePanelMenu(0, menu)
                            || !windowCallback.onPreparePanel(0, null, menu)) {
                        menu.clear();
                    }
                } finally {
                    // This sits in finally so dispatch resumes even if a window callback throws;
                    // otherwise the menu would stop reporting changes.
                    if (menuBuilder != null) {
                        menuBuilder.startDispatchingItemsChanged();
                    }
                }
                break;
            }
            case 3: {
                AutoScrollHelper helper = (AutoScrollHelper) this.target;

                // A stopped helper ends the loop here without reposting, which is how the
                // animation chain stops.
                if (!(boolean) hidden(helper, "mAnimating")) {
                    return;
                }

                Object scroller = hidden(helper, "mScroller");
                // The first frame after a start request re-arms the scroller: the start time is
                // now, there is no stop time yet (-1), and the delta clock starts at the same
                // instant.
                if ((boolean) hidden(helper, "mNeedsReset")) {
                    setHidden(helper, "mNeedsReset", false);
                    long startTime = AnimationUtils.currentAnimationTimeMillis();
                    setHidden(scroller, "mStartTime", startTime);
                    setHidden(scroller, "mStopTime", -1L);
                    setHidden(scroller, "mDeltaTime", startTime);
                    setHidden(scroller, "mStopValue", 0.5f);
                }

                // The run ends when the scroller was stopped and its ramp-down has also elapsed,
                // or when shouldAnimate says scrolling is no longer possible. Clearing mAnimating
                // here makes the next check above return early.
                if (((long) hidden(scroller, "mStopTime") > 0L && AnimationUtils.currentAnimationTimeMillis() > (long) hidden(scroller, "mStopTime") + (int) hidden(scroller, "mEffectiveRampDown"))
                        || !(boolean) callHidden(helper, "shouldAnimate")) {
                    setHidden(helper, "mAnimating", false);
                    return;
                }

                // A single ACTION_CANCEL tells the target view that ongoing touch handling is
                // taken over by auto-scroll; the flag keeps it from repeating on later frames.
                if ((boolean) hidden(helper, "mNeedsCancel")) {
                    setHidden(helper, "mNeedsCancel", false);
                    long time = SystemClock.uptimeMillis();
                    MotionEvent e = MotionEvent.obtain(time, time, MotionEvent.ACTION_CANCEL, 0, 0,
                            0);
                    ((View) hidden(helper, "mTarget")).onTouchEvent(e);
                    e.recycle();
                }

                if ((long) hidden(scroller, "mDeltaTime") == 0L) {
                    throw new RuntimeException("Cannot compute scroll delta before calling start()");
                }
                long time = AnimationUtils.currentAnimationTimeMillis();
                float x = (float) callHidden(scroller, "getValueAt", time);
                // This maps the scroller value x onto 4x minus 4x squared, which is 0 at x=0 and
                // x=1 and peaks at 1 when x=0.5. For example, x=0.25 gives 1.0 minus 0.25, which
                // is 0.75.
                float interpolatedValue = x * 4.0f + -4.0f * x * x;
                // The elapsed time since the last frame scales the scroll, so the speed does not
                // depend on frame rate. For example, 16 ms at factor 1.0 with velocity 0.5 scrolls
                // 8 pixels.
                long delta = time - (long) hidden(scroller, "mDeltaTime");
                setHidden(scroller, "mDeltaTime", time);
                float scrollValue = delta * interpolatedValue * (float) hidden(scroller, "mTargetVelocityY");
                helper.scrollTargetBy(0, (int) scrollValue);

                ((View) hidden(helper, "mTarget")).postOnAnimation(this);
                break;
            }
            case 4: {
                ViewDragHelper.Callback callback = (ViewDragHelper.Callback) this.target;
                int offset = ((ViewDragHelper) hidden(callback, "mDragger")).getEdgeSize();
                // true when the drawer sits on the left edge
                boolean openState = (int) hidden(callback, "mAbsGravity") == Gravity.LEFT;
                DrawerLayout drawerLayout = (DrawerLayout) hidden(callback, "this$0");

                View toCaptureView;
                int child;

                if (openState) {
                    toCaptureView = (View) callHidden(drawerLayout, "findDrawerWithGravity", Gravity.LEFT);
                    // The peek position shows offset pixels of the drawer. For a 300 px left
                    // drawer with a 20 px edge, child is -300 + 20, which is -280. With no drawer
                    // found, it is just the edge size.
                    child = (toCaptureView != null ? -toCaptureView.getWidth() : 0) + offset;
                } else {
                    toCaptureView = (View) callHidden(drawerLayout, "findDrawerWithGravity", Gravity.RIGHT);
                    // For the right drawer, the peek position is measured from the layout's right
                    // side. For example, a 1080 px layout with a 20 px edge gives 1060.
                    child = drawerLayout.getWidth() - offset;
                }

                // Peeking happens only when the drawer is still more hidden than the peek position
                // and its lock mode is 0 (unlocked). A drawer already at or past that point is
                // left alone.
                if (toCaptureView != null
                        && ((openState && toCaptureView.getLeft() < child)
                        || (!openState && toCaptureView.getLeft() > child))
                        && drawerLayout.getDrawerLockMode(toCaptureView) == 0) {
                    DrawerLayout.LayoutParams lp =
                            (DrawerLayout.LayoutParams) toCaptureView.getLayoutParams();

                    ((ViewDragHelper) hidden(callback, "mDragger")).smoothSlideViewTo(toCaptureView, child, toCaptureView.getTop());

                    // Marks the drawer as peeking and redraws the layout so the partial reveal
                    // shows.
                    setHidden(lp, "isPeeking", true);
                    drawerLayout.invalidate();

                    // The opposite drawer is closed so that only one side is out while this one
                    // peeks.
                    View childNotToCancel =
                            (View) callHidden(drawerLayout, "findDrawerWithGravity", openState ? Gravity.RIGHT : Gravity.LEFT);
                    if (childNotToCancel != null) {
                        drawerLayout.closeDrawer(childNotToCancel, true);
                    }

                    // Send a cancel event to every child, only once.
                    if (!(boolean) hidden(drawerLayout, "mChildrenCanceledTouch")) {
                        long now = SystemClock.uptimeMillis();
                        MotionEvent cancelEvent =
                                MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0f,
                                        0.0f, 0);
                        int childCount = drawerLayout.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            drawerLayout.getChildAt(i).dispatchTouchEvent(cancelEvent);
                        }
                        cancelEvent.recycle();
                        setHidden(drawerLayout, "mChildrenCanceledTouch", true);
                    }
                }
                break;
            }
            case 5: {
                LiveData holder = (LiveData) this.target;
                Object object;

                // take the pending value and reset the slot
                synchronized (hidden(holder, "mDataLock")) {
                    object = hidden(holder, "mPendingData");
                    setHidden(holder, "mPendingData", hidden(holder, "NOT_SET"));
                }

                callHidden(holder, "setValue", object);
                break;
            }
            case 6: {
                Object connection = this.target;
                ((java.util.Map) hidden(hidden(hidden(connection, "this$1"), "this$0"), "mConnections")).remove(
                        ((Messenger) hidden(hidden(connection, "val$callbacks"), "mCallbacks")).getBinder());
                break;
            }
            case 7: {
                ViewPager viewPager = (ViewPager) this.target;
                // The scroll state is set to idle before populate, so the page layout pass runs
                // with no scroll in progress.
                callHidden(viewPager, "setScrollState", ViewPager.SCROLL_STATE_IDLE);
                callHidden(viewPager, "populate");
                break;
            }
            case 8: {
                Worker worker = (Worker) this.target;
                // Any Throwable from f(), including Errors, goes to q.j rather than escaping this
                // thread. q is the result future of an older Worker, reached by name.
                try {
                    ListenableWorker.Result result = worker.doWork();
                    // The result goes to method i and any throwable to method j of the same
                    // object; exactly one of them is called per run.
                    callHidden(hidden(worker, "q"), "i", result);
                } catch (final Throwable _throwable) {
                    callHidden(hidden(worker, "q"), "j", _throwable);
                }
                break;
            }
            case 9: {
                TaskCallbackHandler cancelCallback = (TaskCallbackHandler) this.target;
                // The listener is read and invoked under the shared lock, so a concurrent clear of
                // callback cannot race with the call. A null listener means there is nothing to
                // notify.
                synchronized (cancelCallback.lock) {
                    OnCanceledListener onCanceledListener = (OnCanceledListener) cancelCallback.callback;
                    if (onCanceledListener == null) {
                        return;
                    }
                    onCanceledListener.onCanceled();
                }
                break;
            }
            case 10:
                dispatchResult();
                break;
            case 11: {
                RequestManager item = (RequestManager) this.target;
                ((com.bumptech.glide.manager.Lifecycle) hidden(item, "lifecycle")).addListener(item);
                break;
            }
            case 12: {
                Object tracker = this.target;
                // The posted flag is cleared before anything else, so a later settle step can post
                // a new runnable even if the code below throws.
                setHidden(tracker, "isContinueSettlingRunnablePosted", false);
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) hidden(tracker, "this$0");
                ViewDragHelper dragHelper = (ViewDragHelper) hidden(bottomSheetBehavior, "viewDragHelper");
                // While the drag helper is still moving the sheet, settling continues toward
                // targetState. Once it stops and the sheet still reports STATE_SETTLING, the state
                // is set to targetState instead.
                if (dragHelper != null && dragHelper.continueSettling(true)) {
                    callHidden(tracker, "continueSettlingToState", hidden(tracker, "targetState"));
                } else if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_SETTLING) {
                    callHidden(bottomSheetBehavior, "setStateInternal", hidden(tracker, "targetState"));
                }
                break;
            }
            case 13: {
                TextInputLayout textInputLayout = (TextInputLayout) this.target;
                View endIconView = textInputLayout.findViewById(com.google.android.material.R.id.text_input_end_icon);
                endIconView.performClick();
                // Skips the state-change animation on the icon's drawables, so the clicked state
                // appears at once.
                endIconView.jumpDrawablesToCurrentState();
                break;
            }
            case 14: {
                ListenableFuture delegate = (ListenableFuture) this.target;
                try {
                    // Blocks, ignoring interrupts, until the delegate finishes. Any outcome,
                    // failure included, is swallowed, because the only goal is to know that it
                    // finished.
                    Uninterruptibles.getUninterruptibly((Future) hidden(delegate, "delegate"));
                } catch (final Throwable _throwable) {
                }
                ((ExecutionList) hidden(delegate, "executionList")).execute();
                break;
            }
            case 15: {
                Executor executor = (Executor) this.target;
                // RuntimeExceptions from queued tasks are logged inside drainQueue. An Error
                // escapes it, though, and without the reset below the worker state would stay
                // non-idle with no thread draining.
                try {
                    drainQueue();
                } catch (Error error) {
                    // The state is reset under the same queue lock that drainQueue uses, so
                    // submitters see the idle state consistently before the Error is rethrown.
                    synchronized (hidden(executor, "queue")) {
                        setHidden(executor, "workerRunningState", Enum.valueOf((Class) hiddenField(executor, "workerRunningState").getType(), "IDLE"));
                    }
                    throw error;
                }
                break;
            }
            case 16: {
                AbstractFuture timeoutFuture = (AbstractFuture) this.target;
                if (timeoutFuture != null) {
                    ListenableFuture localTimedFuture = (ListenableFuture) hidden(timeoutFuture, "delegateRef");
                    if (localTimedFuture != null) {
                        // target is cleared before the future is resolved, so running this
                        // instance again does nothing.
                        this.target = null;
                        // A delegate that already finished is handed over as is. Otherwise the
                        // outer future fails with a TimeoutException, and the delegate is then
                        // cancelled with interruption, in finally, even if setting the exception
                        // throws.
                        if (localTimedFuture.isDone()) {
                            callHidden(timeoutFuture, "setFuture", localTimedFuture);
                        } else {
                            try {
                                callHidden(timeoutFuture, "setException",
                                        new TimeoutException("Future timed out: " + localTimedFuture));
                            } finally {
                                localTimedFuture.cancel(true);
                            }
                        }
                    }
                }
                break;
            }
            case 17: {
                Invoice invoice = (Invoice) this.target;
                int oldStatus = invoice.getStatus();
                invoice.setStatus(-1);
                invoice.setUpdateTime(System.currentTimeMillis());
                // A record in status 0 is removed outright. Any other status keeps the row, marked
                // -1 with a fresh update time.
                if (oldStatus == 0) {
                    ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).delete(invoice).blockingGet();
                } else {
                    ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).insertOrReplaceInvoice(invoice).blockingGet();
                }
                // Runs for every status, after the store, so the invoice's name is released
                // whether the row was deleted or kept.
                InvoiceManager.getInstance().resetInvoiceNameUsage(invoice);
                // Event 308 is logged only when the old status was 1 or 3; event 309 is logged for
                // every invoice.
                if (oldStatus == 1 || oldStatus == 3) {
                    EventLogger.logEvent(308);
                }
                EventLogger.logEvent(309);
                break;
            }
            case 18: {
                Client client = (Client) this.target;
                // A null client skips the store, but event 312 is still logged.
                if (client != null) {
                    client.setStatus(-1);
                    ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).insertOrReplaceClient(client).blockingGet();
                }
                EventLogger.logEvent(312);
                break;
            }
            case 19: {
                Items item = (Items) this.target;
                // Items, terms, payments, signatures and taxes below share one pattern: set status
                // -1, store through insertOrReplace and wait for it.
                item.setStatus(-1);
                ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).insertOrReplaceItems(item).blockingGet();
                EventLogger.logEvent(311);
                break;
            }
            case 20:
                ((InvoiceManager) this.target).runDataMigrations();
                break;
            case 21: {
                Terms terms = (Terms) this.target;
                terms.setStatus(-1);
                ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).insertOrReplaceTerms(terms).blockingGet();
                break;
            }
            case 22: {
                Payment payment = (Payment) this.target;
                payment.setStatus(-1);
                ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).insertOrReplacePayment(payment).blockingGet();
                break;
            }
            case 23: {
                Signature signature = (Signature) this.target;
                signature.setStatus(-1);
                ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).insertOrReplaceSignature(signature).blockingGet();
                break;
            }
            case 24: {
                Tax tax = (Tax) this.target;
                tax.setStatus(-1);
                ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).insertOrReplaceTax(tax).blockingGet();
                break;
            }
            case 25: {
                Attachment attachment = (Attachment) this.target;
                String uriStr = attachment.getUri();
                // The file is removed only when the stored string is a URI naming an existing
                // regular file. Any parse or file error is swallowed, and the database row is
                // deleted either way.
                if (!TextUtils.isEmpty(uriStr)) {
                    try {
                        URI uri = new URI(uriStr.toString());
                        File file = new File(uri);
                        if (file.exists() && file.isFile()) {
                            file.delete();
                        }
                    } catch (Exception e) {
                        // the file is removed on a best-effort basis
                    }
                }
                ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).delete(attachment).blockingGet();
                break;
            }
            case 26: {
                Business business = (Business) this.target;
                Long id =
                        (Long) ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).insertOrReplaceBusiness(business)
                                .blockingGet();
                break;
            }
            case 27: {
                DebugAudioActivity debugAudioActivity = (DebugAudioActivity) this.target;
                // Once recording is false, the timer stops reposting and the label keeps its last
                // value.
                if (debugAudioActivity.recording) {
                    long now = SystemClock.elapsedRealtime();
                    long diff = now - debugAudioActivity.startTimeMs;
                    // Elapsed milliseconds become whole minutes and seconds. For example, 125400
                    // ms gives s=125, then 2 minutes and 5 seconds, shown as "02:05".
                    long s = diff / 1000;
                    long mTimeM = s / 60;
                    long mTimeS = s % 60;
                    debugAudioActivity.recordTimeText.setText(
                            String.format(Locale.US, "%02d:%02d", mTimeM, mTimeS));
                    // Reposts itself one second later on the activity's handler, so the label
                    // updates about once a second.
                    debugAudioActivity.mainHandler.postDelayed(this, 1000);
                }
                break;
            }
            case 28: {
                InputAddPaymentActivity activity1 = (InputAddPaymentActivity) this.target;
                // Nothing is shown on an activity that is finishing or destroyed.
                if (activity1.isFinishing() || activity1.isDestroyed()) {
                    break;
                }
                final PaymentCallback PaymentDismissCallback = new PaymentCallback(activity1);

                // Any dialog still open is dismissed and cleared first, so at most one payment
                // dialog stays referenced and showing.
                if (activity1.paymentDialog != null) {
                    activity1.paymentDialog.dismiss();
                    activity1.paymentDialog = null;
                }
                activity1.paymentDialog = new PaymentEditDialog(activity1, null, null, new c_2(15, activity1, PaymentDismissCallback, false));
                activity1.paymentDialog.show(activity1);

                break;
            }
            default: {
                InvoiceRepository invoiceRepository =
                        (InvoiceRepositoryImpl) DelegateHolder.getInstance().target;
                InputAddSignatureActivity activity = (InputAddSignatureActivity) this.target;
                // Signatures for the business whose create time is businessCreateTime are loaded
                // here, on the calling thread; the result is passed to the UI thread further down.
                List<Signature> list =
                        invoiceRepository.getAllSignature(activity.businessCreateTime);
                Signature addSignature = null;

                if (activity.signatureExtra != null) {
                    boolean add = true;

                    // The search stops at the first signature whose URI equals signatureExtra.
                    // That copy is removed from its position and kept in addSignature, so it can
                    // be put back at the front.
                    for (int i = 0, s1 = list.size(); i < s1; i++) {
                        addSignature = new Signature();
                        addSignature.copy(list.get(i));
                        if (Objects.equals(activity.signatureExtra, addSignature.getUri())) {
                            add = false;
                            list.remove(i);
                            break;
                        }
                    }

                    // Without a match, addSignature is reset, because the loop leaves a copy of
                    // the last compared signature in it.
                    if (add) {
                        addSignature = null;
                        // only offer a signature whose file still exists
                        if (!TextUtils.isEmpty(activity.signatureExtra)) {
                            boolean exists;
                            try {
                                // Only the path part of the URI is checked on disk, and a parse
                                // failure counts as missing.
                                String path = Uri.parse(activity.signatureExtra).getPath();
                                exists = !TextUtils.isEmpty(path) && new File(path).exists();
                            } catch (Exception e) {
                                exists = false;
                            }
                            if (exists) {
                                addSignature = new Signature();
                                addSignature.setUri(activity.signatureExtra);
                                addSignature.setBusinessId(activity.businessCreateTime);
                                // A create time of 0 marks this entry as one built from the extra
                                // rather than loaded from storage.
                                addSignature.setCreateTime(0);
                            }
                        }
                    }
                }

                // The second argument is 0 when a signature was placed at the front of the list
                // and -1 otherwise.
                if (addSignature != null) {
                    list.add(0, addSignature);
                    activity.runOnUiThread(new android.support.v4.os.d_2(this, 0, list, 7));
                } else {
                    activity.runOnUiThread(new android.support.v4.os.d_2(this, -1, list, 7));
                }

                break;
            }
        }
    }

    private void dispatchResult() {
        // The job waits for nothing: with no result stored yet, it returns without notifying.
        if (hidden(this.target, "result") == null) {
            return;
        }

        LottieResult result = (LottieResult) hidden(this.target, "result");
        Object value = result.getValue();
        if (value != null) {
            // A non-null value goes to the success listeners. The listener set is copied before
            // iterating, so a listener may change it during the loop. Failures go to
            // notifyFailureListeners with the result's exception.
            synchronized ((LottieTask) this.target) {
                for (Object listener : new ArrayList<>((java.util.Set) hidden(this.target, "successListeners"))) {
                    ((LottieListener) listener).onResult(value);
                }
            }
        } else {
            callHidden(this.target, "notifyFailureListeners", result.getException());
        }
    }

    /**
     * Drains tasks one at a time from the internal queue.
     */
    public void drainQueue() {
        // Tasks run outside the queue lock, so other threads can enqueue while one runs. Only
        // taking the next task and flipping to IDLE are done under the lock.
        Runnable nextTask;
        while (true) {
            synchronized (hidden(this.target, "queue")) {
                nextTask = (Runnable) ((Deque) hidden(this.target, "queue")).poll();
                // The idle state is set under the lock on the same check that found the queue
                // empty, so a task added right after sees IDLE.
                if (nextTask == null) {
                    setHidden(this.target, "workerRunningState", Enum.valueOf((Class) hiddenField(this.target, "workerRunningState").getType(), "IDLE"));
                    return;
                }
            }

            try {
                // A RuntimeException from a task is logged at SEVERE and the loop moves on to the
                // next task. An Error ends the loop and propagates to the caller.
                nextTask.run();
            } catch (RuntimeException e) {
                ((Logger) callHidden(hidden(this.target, "log"), "get")).log(
                        Level.SEVERE, "Exception while executing runnable " + nextTask, e);
            }
        }
    }

    /** A field of a served library class that hides it, found on the owner's class or a superclass. */
    private static Field hiddenField(Object owner, String name) {
        // The search starts at the runtime class and climbs to its superclasses. The first
        // declaration found wins, so a subclass field shadows a superclass field of the same name.
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        // Reaching this point means no class in the chain declares the name, so the failure is
        // reported as an IllegalStateException naming the owner's class.
        throw new IllegalStateException("No field " + name + " in " + owner.getClass());
    }

    public static Object hidden(Object owner, String name) {
        try {
            // Primitive field values come back boxed; callers unbox them with casts such as
            // (boolean) or (long).
            return hiddenField(owner, name).get(owner);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void setHidden(Object owner, String name, Object value) {
        try {
            // Boxed values are unboxed by Field.set, so the boxed type must match the field. For
            // example, a long field needs a Long such as -1L, not an Integer.
            hiddenField(owner, name).set(owner, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Calls a method the served library hides, chosen by name and argument count. */
    public static Object callHidden(Object owner, String name, Object... args) {
        // The first method found with a matching name and parameter count is used. Subclass
        // declarations are checked before superclass ones, and parameter types are not compared.
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                    method.setAccessible(true);
                    try {
                        return method.invoke(owner, args);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    } catch (InvocationTargetException e) {
                        // Unwrapping means callers catch the method's own RuntimeException or
                        // Error, as cases 1 and 15 rely on. A checked cause is wrapped in
                        // IllegalStateException.
                        if (e.getCause() instanceof RuntimeException) {
                            throw (RuntimeException) e.getCause();
                        }
                        if (e.getCause() instanceof Error) {
                            throw (Error) e.getCause();
                        }
                        throw new IllegalStateException(e.getCause());
                    }
                }
            }
        }
        throw new IllegalStateException("No method " + name + " in " + owner.getClass());
    }
}
