/*
 * Shows the quote list screen: a horizontal row of status chips above a vertical list of quotes, a
 * create button with hint animations, and an empty-state layout. initView builds the chips and
 * list, wires the three create click targets, then calls scheduleRefresh and loadQuotes.
 * loadQuotes runs a QuoteLoadTask on the app's cached thread pool, and onEvent repeats the same
 * refresh-and-load pair for some event codes. updateFabAnimation reads the adapter's item count
 * and the user preferences to decide whether the hint animations run. setFiltering flips filter
 * mode and, when leaving it, clears the customer and date filter fields.
 */
package com.cyveria.invoice.activity;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyveria.invoice.App;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.util.MonthlyLimitUtils;
import com.cyveria.invoice.view.EmptyLayout;
import com.cyveria.invoice.view.ToolbarView;
import app.invoice.ui.EstimateListAdapter;
import app.invoice.ui.StatusFilterAdapter;
import analytics.Analytics;
import androidx.core.content.ContextCompat;
import app.invoice.dao.DelegateHolder;
import event.EventMessage;
import invoice.invoicemaker.estimatemaker.billingapp.R;
import app.listener.ListenerDispatcher;
import analytics.Analytics;

import java.util.ArrayList;
import java.util.List;

public class QuoteActivity extends BaseActivity {

    public boolean filterFlag;
    public EstimateListAdapter quoteAdapter;
    public View fabButton;

    public static final int FILTER_ALL = 0;

    public View floatingImage;
    public View bubbleBg;
    public StatusFilterAdapter statusAdapter;
    public EmptyLayout emptyLayout;
    public ToolbarView toolbar;
    /**
     * Search-bar text. Empty = no keyword filter.
     */
    public final String searchKeyword = "";

    // ── Filter state ────────────────────────────────────────────

    /**
     * Selected customer filter; cleared to null when filtering ends.
     */
    public String selectedCustomerId = null;
    public String selectedCustomerName = null;

    /**
     * Date range filter; cleared to 0 when filtering ends.
     */
    public long startTime = 0;
    public long endTime = 0;

    /**
     * Starts at FILTER_ALL, which is 0.
     */
    public int filterPosition = FILTER_ALL;

    /**
     * Whether filter mode is on.
     */
    public boolean isFiltering = false;
    public boolean unsaved;
    public Context context;

    @Override
    public void handleBackPressed() {
        super.handleBackPressed();
    }

    @Override
    public int getResID() {
        return R.layout.activity_quote_layout;
    }

    @Override
    public final boolean isClientDetailActivity() {
        return true;
    }

    @Override
    public final int getStatusBarColor() {
        return R.color.design_page_card_bg1;
    }

    @Override
    public void initView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.tag_recycler);
        // Chip positions follow insertion order: the first two entries both hold the All string,
        // followed by pending, approved, overdue and cancelled.
        ArrayList<Object> titles = new ArrayList<>();
        // Use "All" label for the first chip.
        titles.add(getResources().getString(R.string.all_global));
        String allTitle = getResources().getString(R.string.all_global);
        titles.add(allTitle);
        String waitTitle = getResources().getString(R.string.estimate_status_pending);
        titles.add(waitTitle);
        String failTitle = getResources().getString(R.string.estimate_status_approved);
        titles.add(failTitle);
        String noPayTitle = getResources().getString(R.string.status_overdue);
        titles.add(noPayTitle);
        String hasRefundTitle = getResources().getString(R.string.cancelled);
        titles.add(hasRefundTitle);

        // The adapter gets the title list and a ListenerDispatcher built from this activity and
        // the chip RecyclerView.
        statusAdapter = new StatusFilterAdapter(this, titles, new ListenerDispatcher(6, this, recyclerView));
        // The chip row does not take part in nested scrolling, while the quote list below enables
        // it.
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // Chips flow horizontally, no spacing decoration.
        recyclerView.setAdapter(statusAdapter);

        fabButton = view.findViewById(R.id.fab_btn);
        floatingImage = view.findViewById(R.id.floating_img);
        bubbleBg = view.findViewById(R.id.bubble_bg);
        // The FAB, the bubble and the empty layout all use QuoteCreateClickListener and differ
        // only in the int argument: 1 here, 2 for the bubble, 0 for the empty layout.
        fabButton.setOnClickListener(new QuoteCreateClickListener(this, 1));
        bubbleBg.setOnClickListener(new QuoteCreateClickListener(this, 2));
        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setToolbarTitleGravityCenter();
        toolbar.setToolbarLayoutBackColor(ContextCompat.getColor(this, R.color.design_page_card_bg1));
        toolbar.setToolbarTitleColor(ContextCompat.getColor(this, R.color.design_text_primary_100));
        toolbar.setOnToolbarClickListener(new listener.ToolbarClickListener(this));
        // The button's background is cleared and a QuoteLoadTask is posted on it 200 ms later; the
        // button is then hidden a few lines below.
        toolbar.getmToolbarRightBtn0().setBackgroundResource(0);
        toolbar.getmToolbarRightBtn0().postDelayed(new QuoteLoadTask(this, 2), 200L);
        toolbar.setToolbarTitle(R.string.more_quotes);
        toolbar.setToolbarRightBtn0Show(false);
        toolbar.setToolbarRightBtn2Show(false);
        toolbar.setToolbarBackEnable(true);
        toolbar.setToolbarLeftResources(R.drawable.input_back_icon);

        updateFabAnimation();
        emptyLayout = view.findViewById(R.id.empty_layout);
        boolean isNight = CommonUtils.isNightMode(this);
        emptyLayout.setEmptyIconId(isNight ? R.drawable.ic_empty_estimate_night : R.drawable.ic_empty_estimate);
        emptyLayout.setOnClickListener(new QuoteCreateClickListener(this, 0));
        // Item clicks and other list callbacks reach this activity through the QuoteListener set
        // on the next line.
        quoteAdapter = new EstimateListAdapter(true);
        quoteAdapter.listener = new QuoteListener(this);
        RecyclerView estimateRecycler = view.findViewById(R.id.invoice_recyclerview);
        DelegateHolder dataManager = DelegateHolder.getInstance();
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        estimateRecycler.setNestedScrollingEnabled(true);
        estimateRecycler.setAdapter(quoteAdapter);
        estimateRecycler.setLayoutManager(layoutManager1);
        // Disable change animation to avoid crossfade/ghost effect at filter boundaries.
        estimateRecycler.setItemAnimator(null);
        // FAB guard — 60 dp bottom padding so the last card can scroll above the FAB.
        int fabGuard60Dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60f, this.getResources().getDisplayMetrics());
        estimateRecycler.setPadding(estimateRecycler.getPaddingLeft(), estimateRecycler.getPaddingTop(), estimateRecycler.getPaddingRight(), fabGuard60Dp);
        // With clipping off, items scroll through the padding area instead of being cut off at its
        // edge.
        estimateRecycler.setClipToPadding(false);
        // scheduleRefresh comes before loadQuotes; the adapter is still new here, so its item list
        // is empty and refreshRunnable is posted with no delay.
        scheduleRefresh();
        loadQuotes();

        // Size the holder to the status bar height
        View statusbarHolder = view.findViewById(R.id.statusbar_holder);
        ViewGroup.LayoutParams sbParams = statusbarHolder.getLayoutParams();
        // The height comes from the application instance rather than this activity.
        sbParams.height = CommonUtils.getStatusBarHeight(App.instance);
        statusbarHolder.setLayoutParams(sbParams);

        CommonUtils.setLightStatusBar(this, true);

    }

    @Override
    public void onEvent(EventMessage msg) {
        // Codes 302 and 310 take the same path: schedule a refresh, then reload quotes.
        if (msg.code == 302) {
            scheduleRefresh();
            loadQuotes();
        } else if (msg.code == 305) {
            // runOnUiThread runs the task at once when already on the main thread, otherwise posts
            // it there.
            runOnUiThread(new QuoteLoadTask(this, 3));
        } else if (msg.code == 310) {
            scheduleRefresh();
            loadQuotes();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics analyticsHolder = Analytics.instance;
        // Logged on each resume, not just the first show.
        Analytics.getInstance().logEvent("main_quote_tab_show");
    }

    public final void updateEmptyStatus(int status) {
        if (emptyLayout != null) {
            // Users with no recorded quotes always get STATUS_CONTENT, whatever status was passed in.
            if (!App.instance.userPrefs.hasQuotes()) {
                emptyLayout.setEmptyStatus(EmptyLayout.STATUS_CONTENT);
            } else {
                // The "no quotes" description is set only for STATUS_EMPTY. Other statuses keep
                // whatever description the layout already has.
                if (status == EmptyLayout.STATUS_EMPTY) {
                    emptyLayout.setEmptyDescId(R.string.empty_no_quotes);
                }
                emptyLayout.setEmptyStatus(status);
            }
        }
    }

    public final void loadQuotes() {
        // The load runs on App's cached pool, off the main thread.
        App.instance.cachedPool.execute(new QuoteLoadTask(this, 1));
    }

    /*
     * Checks the creation limit before creating a new quote.
     * */
    public final void onCreateClick(String from) {
        // A finishing activity returns before any analytics event or limit check.
        if (isFinishing()) {
            return;
        }
        // Any running ripple animation is stopped before the limit check.
        if (floatingImage != null && floatingImage.getAnimation() != null) {
            floatingImage.getAnimation().cancel();
            floatingImage.getAnimation().reset();
        }

        Analytics analyticsHolder = Analytics.instance;
        // The caller-supplied source name is logged first, then the fixed create-click event.
        Analytics.getInstance().logEvent(from);
        Analytics.getInstance().logEvent("quote_create_click");
        // Pro users can always create; others only while their create count is below 3, e.g. count
        // 2 gives true, count 3 gives false, so true is passed as the limit flag.
        boolean canCreate = App.instance.isProUser() || App.instance.userPrefs.getQuoteCreateCount() < 3;
        MonthlyLimitUtils.checkLimit(QuoteActivity.this, 2, !canCreate, 63,
                new com.google.android.material.bottomsheet.j_2(15, this));
    }

    // refreshRunnable is posted on the main handler by scheduleRefresh.
    public final QuoteLoadRunnable refreshRunnable = new QuoteLoadRunnable(this, 0);
    public final QuoteLoadRunnable reloadRunnable = new QuoteLoadRunnable(this, 1);

    public final void scheduleRefresh() {
        // The UI-thread task runs first; refreshRunnable is then rescheduled on the main handler.
        runOnUiThread(new QuoteLoadTask(this, 0));
        // Removing any pending post first means repeated calls leave at most one refreshRunnable
        // queued, and each call restarts its delay.
        App.instance.mainHandler.removeCallbacks(refreshRunnable);
        if (quoteAdapter != null) {
            // A list with items waits 250 ms, e.g. five items gives a 250 ms delay, while an empty
            // list posts with a 0 ms delay; a null adapter posts nothing.
            if (quoteAdapter.items.size() != 0) {
                App.instance.mainHandler.postDelayed(refreshRunnable, 250);
            } else {
                App.instance.mainHandler.postDelayed(refreshRunnable, 0);
            }
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Toggle FAB visibility & the "Add Estimate" bubble/float animations.
     * Animations only show while the list is empty and no quotes were recorded.
     */
    public final void updateFabAnimation() {
        // Any of the four views or the adapter being null makes the whole method a no-op,
        // including the FAB visibility.
        if (fabButton != null && floatingImage != null && bubbleBg != null && quoteAdapter != null) {
            if (quoteAdapter.items.size() != 0) {
                // Once the list shows any item the preference is marked, and while hasQuotes()
                // then reports true the hint branch below is skipped.
                App.instance.userPrefs.markHasQuotes();
            }
            if (!App.instance.userPrefs.hasQuotes() && quoteAdapter.items.size() == 0) {
                // Ripple around the FAB: scale 1.0 → 1.6 while fading out
                ScaleAnimation scaleAnim = new ScaleAnimation(
                        1.0f, 1.6f, 1.0f, 1.6f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
                scaleAnim.setRepeatCount(Animation.INFINITE);
                alphaAnim.setRepeatCount(Animation.INFINITE);
                // Passing true makes both child animations use the set's decelerate interpolator;
                // the set's 2000 ms duration also applies to both.
                AnimationSet animationSet = new AnimationSet(true);
                animationSet.addAnimation(scaleAnim);
                animationSet.addAnimation(alphaAnim);
                animationSet.setInterpolator(new DecelerateInterpolator());
                animationSet.setFillAfter(false);
                animationSet.setDuration(2000);

                floatingImage.setVisibility(View.VISIBLE);
                floatingImage.startAnimation(animationSet);

                // "Add Estimate" pill hint — infinite vertical bob.
                bubbleBg.setVisibility(View.VISIBLE);
                // Moves the bubble up by 15% of its own height; with REVERSE repeat and 400 ms per
                // pass, one up-and-down cycle takes 800 ms.
                TranslateAnimation bubbleAnim = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, -0.15f);

                bubbleAnim.setRepeatCount(Animation.INFINITE);
                bubbleAnim.setRepeatMode(Animation.REVERSE);
                bubbleAnim.setInterpolator(new AccelerateInterpolator());
                bubbleAnim.setFillAfter(false);
                bubbleAnim.setDuration(400);
                bubbleAnim.setStartOffset(0);
                bubbleBg.startAnimation(bubbleAnim);

            } else {

                // cancel and reset stop the running set and return it to its start state, and
                // clearAnimation detaches it from the view before hiding.
                if (floatingImage.getAnimation() != null) {
                    floatingImage.getAnimation().cancel();
                    floatingImage.getAnimation().reset();
                    floatingImage.clearAnimation();
                }
                floatingImage.setVisibility(View.GONE);

                if (bubbleBg.getAnimation() != null) {
                    bubbleBg.getAnimation().cancel();
                    bubbleBg.getAnimation().reset();
                    bubbleBg.clearAnimation();
                }
                bubbleBg.setVisibility(View.GONE);

            }
            // The FAB is made visible in both branches.
            fabButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Switches filter mode; leaving it clears the customer and date filters.
     */
    public final void setFiltering(boolean filtering) {
        if (statusAdapter != null) {
            // Only the first chip is redrawn after the adapter's setScreenOn flag changes.
            statusAdapter.setScreenOn(filtering);
            statusAdapter.notifyItemChanged(0);
        }
        if (filtering) {
            isFiltering = true;
        } else {
            // Leaving filter mode resets the customer and date range fields to null and 0, while
            // entering it keeps any values already set.
            isFiltering = false;
            selectedCustomerId = null;
            selectedCustomerName = null;
            startTime = 0;
            endTime = 0;
        }
    }

}
