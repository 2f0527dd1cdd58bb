/*
 * Runnable whose kind picks one of six deferred steps and whose target is cast to the type that
 * step needs: converting an estimate to a quote or back behind the free users' limit, deleting an
 * estimate, replaying a swipe hint on the guide pager, showing that the template tab bar scrolls,
 * filling the payment picker with draft and stored payments, and a restore toast on the paywall.
 * The cases read shared state from App.instance and the InvoiceManager singleton rather than from
 * the runnable. A kind without a case returns without doing anything.
 */
package androidx.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.EstimateResultActivity;
import com.cyveria.invoice.activity.EstimateResultHolder;
import com.cyveria.invoice.activity.GuideActivity;
import com.cyveria.invoice.activity.GuideTimerTask;
import com.cyveria.invoice.activity.TemplateEditActivity;
import com.cyveria.invoice.activity.TouchDispatchAnimatorListener;
import com.cyveria.invoice.activity.TouchReplayListener;
import com.cyveria.invoice.activity.input.InputAddPaymentActivity;
import com.cyveria.invoice.activity.input.EstimateInputActivity;
import com.cyveria.invoice.util.MonthlyLimitUtils;
import com.cyveria.invoice.billing.VipBillingActivity3;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;
import com.cyveria.invoice.model.Payment;
import com.cyveria.invoice.view.EmptyLayout;

import java.util.ArrayList;

import app.invoice.dao.DelegateHolder;
import events.EventLogger;
import invoice.invoicemaker.estimatemaker.billingapp.R;

/** Deferred UI and background steps chosen by kind; target has the type of the kind's call site. */
public final class d_2 implements Runnable {
    /**
     * Selects the case in run(); target must have the type that case casts to, or run() throws
     * ClassCastException.
     */
    public final int kind;
    public final Object target;

    public d_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 17: {
                // Converts the shown estimate into a quote or back, as a new draft of the other
                // kind; the free users' quote or estimate limit applies first.
                EstimateResultActivity activity = (EstimateResultActivity) target;
                // The copy goes to the other kind: a shown quote (isQuote true) becomes an
                // estimate draft, and a shown estimate becomes a quote draft.
                boolean toQuote = !activity.isQuote;
                // The source is read when the task runs, and the lambda keeps that object even if
                // the manager's slot changes before the limit check calls back.
                Estimate source = InvoiceManager.getInstance().getEstimateOrQuote(activity.isQuote);
                // Pro users are never limited; a free user is limited once the count of the target
                // kind, not the shown one, is 3 or more.
                boolean limited = !App.instance.isProUser()
                        && (toQuote ? App.instance.userPrefs.getQuoteCount() : App.instance.userPrefs.getEstimateCount()) >= 3;
                MonthlyLimitUtils.checkLimit(activity, toQuote ? 2 : 1, limited, toQuote ? 64 : 18, () -> {
                    Estimate copy = new Estimate();
                    copy.dulipcate(source);
                    InvoiceManager.getInstance().resetEstimateForDraft(copy, toQuote);
                    // After these three calls the invoice and the shown kind's slot are empty and
                    // only the new kind's slot holds the copy; for a shown estimate the estimate
                    // slot is null and the quote slot holds the copy.
                    InvoiceManager.getInstance().setInvoice(null);
                    InvoiceManager.getInstance().setEstimateOrQuote(null, activity.isQuote);
                    InvoiceManager.getInstance().setEstimateOrQuote(copy, toQuote);
                    Intent intent = new Intent(activity, EstimateInputActivity.class);
                    intent.putExtra("from", "result_copy");
                    intent.putExtra("isQuote", toQuote);
                    activity.startActivity(intent);
                });
                return;
            }
            case 18: {
                // Confirmed delete on the estimate result screen, off the UI thread: a draft is
                // removed, anything else is kept with status -1; event 304 closes the result screen.
                EstimateResultHolder holder = (EstimateResultHolder) target;
                boolean quote = holder.activity.isQuote;
                Estimate estimate = holder.estimate;
                if (estimate != null) {
                    // The status is read before the -1 overwrite because it decides below whether
                    // the row is removed or kept.
                    int status = estimate.getStatus();
                    estimate.setStatus(-1);
                    estimate.setUpdateTime(System.currentTimeMillis());
                    InvoiceRepositoryImpl repository = (InvoiceRepositoryImpl) DelegateHolder.getInstance().target;
                    // Status 0 marks a draft; any other status, e.g. 2, is written back as -1 with
                    // the new update time, and blockingGet makes this thread wait for the write.
                    if (status == 0) {
                        (quote ? repository.deleteQuote(estimate) : repository.delete(estimate)).blockingGet();
                    } else {
                        (quote ? repository.insertOrReplaceQuote(estimate) : repository.insertOrReplaceEstimate(estimate)).blockingGet();
                    }
                    InvoiceManager.getInstance().resetEstimateNameUsage(estimate, quote);
                }
                // Both events are sent even when the holder has no estimate.
                EventLogger.sendEvent(310);
                EventLogger.sendEvent(304);
                return;
            }
            case 19: {
                // Swipe hint on the guide pager while it is still on the first page: a short drag to
                // the left, released so the pager settles back.
                GuideActivity activity = ((GuideTimerTask) target).activity;
                View pager = activity.guideView;
                if (activity.isFinishing() || ((ViewPager) pager).getCurrentItem() != 0) {
                    return;
                }
                // The drag starts at 80% of the width and half the height; for a 1000 by 600 pager
                // that is (800, 300), and the animator is given a leftward distance of a third of
                // the width, about 333 px, over 600 ms.
                float x = pager.getWidth() * 0.8f;
                float y = pager.getHeight() / 2f;
                long downTime = SystemClock.uptimeMillis();
                // The down event is recycled right after dispatch; both animator listeners receive
                // the same downTime.
                MotionEvent down = MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x, y, 0);
                pager.dispatchTouchEvent(down);
                down.recycle();
                ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
                animator.setDuration(600L);
                animator.addUpdateListener(new TouchDispatchAnimatorListener(x, -pager.getWidth() / 3f, downTime, y, pager));
                animator.addListener(new TouchReplayListener(downTime, x, y, pager));
                animator.start();
                return;
            }
            case 23: {
                // Shows that the tab bar scrolls: to its end, then back to the start.
                HorizontalScrollView scrollView = ((TemplateEditActivity) target).tabScrollView;
                // range is how far the first child reaches past the viewport; e.g. a 1500 px tab
                // row in a 1080 px view gives 420, which is scrolled to and then back to 0 after
                // 800 ms, while tabs that fit give 0 or less and nothing moves.
                int range = scrollView.getChildAt(0).getWidth() - scrollView.getWidth();
                if (range > 0) {
                    scrollView.smoothScrollTo(range, 0);
                    scrollView.postDelayed(() -> scrollView.smoothScrollTo(0, 0), 800L);
                }
                return;
            }
            case 24: {
                // The document's payments come first and stay selected; the business's other saved
                // payments follow.
                InputAddPaymentActivity activity = (InputAddPaymentActivity) target;
                // The drafts are copied into a new list before the merge reads them.
                ArrayList<Payment> drafts = new ArrayList<>(InvoiceManager.getInstance().draftPayments);
                ArrayList<Payment> list = new ArrayList<>(drafts);
                // A stored payment is left out when any draft has the same create time; e.g. two
                // drafts and three stored payments, one matching a draft, give a list of four.
                for (Payment payment : ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).getAllPayment(activity.createTime)) {
                    boolean drafted = false;
                    for (Payment draft : drafts) {
                        drafted |= draft.getCreateTime() == payment.getCreateTime();
                    }
                    if (!drafted) {
                        list.add(payment);
                    }
                }
                // The lists are built on the calling thread; the adapter and the empty layout are
                // touched only on the UI thread.
                activity.runOnUiThread(() -> {
                    com.google.android.material.internal.j_2 adapter = activity.paymentsAdapter;
                    if (adapter != null) {
                        ArrayList selection = (ArrayList) adapter.selection;
                        selection.clear();
                        // Because the drafts head the list, positions 0 to drafts.size()-1 are
                        // exactly the drafts; in the example, positions 0 and 1.
                        for (int i = 0; i < drafts.size(); i++) {
                            selection.add(i);
                        }
                        adapter.items.clear();
                        adapter.items.addAll(list);
                        adapter.notifyDataSetChanged();
                        InvoiceManager.getInstance().setPayCount(list.size());
                    }
                    if (activity.emptyLayout != null) {
                        activity.emptyLayout.setEmptyStatus(list.isEmpty() ? EmptyLayout.STATUS_EMPTY : EmptyLayout.STATUS_CONTENT);
                    }
                });
                return;
            }
            case 26: {
                // Three seconds after a restore tap, says whether a purchase was found.
                VipBillingActivity3 activity = (VipBillingActivity3) target;
                // isProUser is read when the toast is built, so a purchase restored before then
                // counts.
                Toast.makeText(activity, App.instance.isProUser() ? R.string.restore_is_vip : R.string.restore_no_vip,
                        Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }
}
