/*
 * Runs the estimates tab: a status filter row, the estimate list with its empty state, a toolbar
 * that switches between normal and search modes, and a create button with a first-use hint
 * animation. Loading runs on the App executor, while list refreshes go to the UI thread and are
 * coalesced through the main handler. Events 302, 305 and 310 trigger reloads, and 310 only sets
 * needsRefresh while the tab is hidden. onHiddenChanged and onResume consume that flag.
 * setToolbarMode is the single switch for toolbar buttons, the empty icon and the create button,
 * so mode changes should go through it.
 */
package com.cyveria.invoice.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.cyveria.invoice.activity.SearchInvoiceActivity;
import com.cyveria.invoice.base.BaseFragment;
import com.cyveria.invoice.model.ToolbarMode;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.util.TimeUtils;
import com.cyveria.invoice.util.MonthlyLimitUtils;
import com.cyveria.invoice.view.EmptyLayout;
import com.cyveria.invoice.view.ToolbarView;

import analytics.Analytics;
import androidx.core.content.ContextCompat;
import event.EventMessage;
import invoice.invoicemaker.estimatemaker.billingapp.R;
import app.listener.ListenerDispatcher;
import app.invoice.ui.EstimateListAdapter;
import app.invoice.ui.StatusFilterAdapter;

import java.util.ArrayList;
import java.util.List;

public class EstimateFragment extends BaseFragment implements View.OnClickListener {

    public Context context;

    public ToolbarView toolbar;
    /**
     * Current toolbar mode; back handling, the create button and the empty-state text all read it,
     * and only setToolbarMode writes it.
     */
    public ToolbarMode toolbarMode = ToolbarMode.TYPE_NORMAL;
    public EstimateListAdapter invoiceAdapter;
    public StatusFilterAdapter filterAdapter;
    public EmptyLayout emptyLayout;
    public String searchKeyword = "";
    /**
     * Filter state; setFilterActive(false) resets the tag, the value and the time range together.
     */
    public String selectedTag = null;
    public String filterValue = null;
    public long filterStartTime = 0, filterEndTime = 0;
    public View fabButton, floatingImage, bubbleBg, topLayout;
    public int itemCount = 0;
    public boolean filterActive = false;

    /**
     * Set when a 310 event arrives while the tab is not showing; the next onHiddenChanged(false)
     * or visible onResume reloads and clears it.
     */
    public boolean needsRefresh = false;
    /**
     * Incremented on every refreshInvoiceList call; volatile so that a write on one thread is seen
     * by readers on others.
     */
    public volatile int refreshRequests = 0;
    /**
     * A single shared instance, so that removeCallbacks in refreshInvoiceList can cancel a refresh
     * that is still waiting.
     */
    public final EstimateLoadTask refreshTask = new EstimateLoadTask(this, 1);
    public boolean hasPendingUpdate;
    public boolean recoverPending;

    @Override
    public int getResID() {
        return R.layout.fragment_estimate;
    }

    @Override
    public void initView(View view) {
        RecyclerView tagRecycler = view.findViewById(R.id.tag_recycler);
        // The filter row is only built while attached; otherwise filterAdapter stays null, which
        // setFilterActive tolerates.
        if (getActivity() != null) {
            ArrayList<Object> tags = new ArrayList<>();
            tags.add(getResources().getString(R.string.all_global));
            tags.add(getResources().getString(R.string.all_global));
            tags.add(getResources().getString(R.string.estimate_status_pending));
            tags.add(getResources().getString(R.string.estimate_status_approved));
            tags.add(getResources().getString(R.string.status_overdue));
            tags.add(getResources().getString(R.string.cancelled));
            filterAdapter = new StatusFilterAdapter(getActivity(), tags, new ListenerDispatcher(11, this, tagRecycler));
            tagRecycler.setNestedScrollingEnabled(false);
            tagRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            tagRecycler.setAdapter(filterAdapter);
        }

        fabButton = view.findViewById(R.id.fab_btn);
        floatingImage = view.findViewById(R.id.floating_img);
        bubbleBg = view.findViewById(R.id.bubble_bg);
        topLayout = view.findViewById(R.id.top_layout);

        fabButton.setOnClickListener(new EstimateCreateClickListener(this, 0));
        bubbleBg.setOnClickListener(new EstimateCreateClickListener(this, 1));

        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setToolbarLayoutBackColor(ContextCompat.getColor(requireContext(), R.color.design_page_card_bg1));
        toolbar.setToolbarTitleColor(ContextCompat.getColor(requireContext(), R.color.design_text_primary_100));
        // At this point emptyLayout and invoiceAdapter are still null, so the empty icon and
        // create-button updates inside setToolbarMode return early; the explicit updateEmptyIcon
        // call below covers the icon.
        setToolbarMode(ToolbarMode.TYPE_NORMAL);
        toolbar.setOnToolbarClickListener(new EstimateToolbarBackListener(this));
        toolbar.setOnToolbarRight0ClickListener(new EstimateToolbarRight0Listener(this));
        toolbar.setOnToolbarRight1ClickListener(new EstimateToolbarRight1Listener(this));
        toolbar.setOnToolbarRight2ClickListener(new EstimateToolbarRight2Listener(this));
        toolbar.setOnToolbarEditTextListener(new EstimateSearchTextListener(this));

        emptyLayout = view.findViewById(R.id.empty_layout);
        updateEmptyIcon(false);
        emptyLayout.setOnClickListener(new androidx.appcompat.app.d_2(8, this));

        invoiceAdapter = new EstimateListAdapter(false);
        invoiceAdapter.listener = new EstimateListCallback(this);
        RecyclerView invoiceRecycler = view.findViewById(R.id.invoice_recyclerview);
        LinearLayoutManager templateLayoutManager = new LinearLayoutManager(App.instance, RecyclerView.VERTICAL, false);
        invoiceRecycler.setNestedScrollingEnabled(true);
        invoiceRecycler.setAdapter(invoiceAdapter);
        invoiceRecycler.setLayoutManager(templateLayoutManager);
        invoiceRecycler.setItemAnimator(null);

        // 60 dp of bottom space converted to pixels, for example 180 px at density 3.0; together
        // with setClipToPadding(false), the last rows can scroll clear of the create button while
        // the padding area still draws rows.
        int bottomPaddingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60f, getResources().getDisplayMetrics());
        invoiceRecycler.setPadding(
                invoiceRecycler.getPaddingLeft(),
                invoiceRecycler.getPaddingTop(),
                invoiceRecycler.getPaddingRight(),
                bottomPaddingPx
        );
        invoiceRecycler.setClipToPadding(false);


        // The refresh is posted first and the background load is queued after it.
        refreshInvoiceList();
        loadEstimates();
    }

    public final void loadEstimates() {
        App.instance.executor.execute(new EstimateLoadTask(this, 2));
    }

    /**
     * Does nothing if the activity is gone or finishing. It stops the hint animation, logs the
     * source event and the fixed click event, then leaves the decision to MonthlyLimitUtils. The
     * limit applies to non-pro users with 3 or more estimates: a count of 3 gives true and 2 gives
     * false, while a pro user always gets false.
     */
    public final void createEstimate(String from) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (floatingImage != null && floatingImage.getAnimation() != null) {
            floatingImage.getAnimation().cancel();
            floatingImage.getAnimation().reset();
        }
        Analytics.getInstance().logEvent(from);
        Analytics.getInstance().logEvent("est_create_click");
        boolean isOutOfLimit = !App.instance.isProUser() && App.instance.userPrefs.getEstimateCount() >= 3;
        MonthlyLimitUtils.checkLimitForType(getActivity(), false, isOutOfLimit, 16, new FragmentCallbacks(this, 4));
    }

    public void enterSearchMode() {
        // Search opens SearchInvoiceActivity with from=estimate; toolbarMode is not changed here.
        Intent intent = new Intent(getActivity(), SearchInvoiceActivity.class);
        intent.putExtra("from", "estimate");
        startActivity(intent);
    }

    public void exitSearchMode() {
        // Restores the top area to wrap-content height before the toolbar returns to normal mode.
        if (topLayout != null) {
            ViewGroup.LayoutParams layoutParams = topLayout.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            topLayout.setLayoutParams(layoutParams);
        }
        setToolbarMode(ToolbarMode.TYPE_NORMAL);
    }

    @Override
    public void onClick(View v) {

    }

    public final void refreshInvoiceList() {
        // Each call runs an immediate update on the UI thread, then replaces any pending
        // refreshTask. With rows already shown it waits 250 ms, so several calls within that
        // window result in a single run; with an empty list it is posted with no delay. If
        // invoiceAdapter is still null, the pending task is only cancelled.
        refreshRequests++;
        if (getActivity() != null) {
            getActivity().runOnUiThread(new EstimateLoadTask(this, 0));
        }
        App.instance.mainHandler.removeCallbacks(refreshTask);
        if (invoiceAdapter != null) {
            // delay the refresh slightly when a list is already showing
            if (invoiceAdapter.items.size() != 0) {
                App.instance.mainHandler.postDelayed(refreshTask, 250);
            } else {
                App.instance.mainHandler.postDelayed(refreshTask, 0);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public boolean onBackPressed() {
        // In search mode, back only leaves search and returns false; every other case goes to
        // BaseFragment.
        if (toolbarMode == ToolbarMode.TYPE_SEARCH) {
            exitSearchMode();
            return false;
        }
        return super.onBackPressed();
    }

    @Override
    public void onEvent(EventMessage message) {
        if (message.code == 302) {
            refreshInvoiceList();
            loadEstimates();
        } else if (message.code == 305) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new EstimateLoadTask(this, 3));
            }
        } else if (message.code == 310) {
            // estimate pane is currently visible, refresh immediately
            if (isResumed() && isVisible()) {
                refreshInvoiceList();
                loadEstimates();
            } else {
                needsRefresh = true;
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown, a deferred reload runs and the flag is cleared. When hidden while in search
        // mode, search is exited first. In both cases the toolbar is reset to normal mode, which
        // also calls updateFabAnimation(true) even while hidden.
        if (!hidden) {
            if (needsRefresh) {
                refreshInvoiceList();
                loadEstimates();
                needsRefresh = false;
            }
            Analytics.getInstance().logEvent("main_estimate_tab_show");
        } else if (toolbarMode == ToolbarMode.TYPE_SEARCH) {
                        exitSearchMode();
        }
        setToolbarMode(ToolbarMode.TYPE_NORMAL);
    }

    @Override
    public void onResume() {
        super.onResume();
        // isVisible also requires the view to be attached and not hidden, so a deferred reload
        // waits for the tab to actually show.
        if (isVisible()) {
            if (needsRefresh) {
                refreshInvoiceList();
                loadEstimates();
                needsRefresh = false;
            }
        }
        if (!isHidden()) {
            Analytics.getInstance().logEvent("main_estimate_tab_show");
        }
        // Every resume resets the toolbar to normal mode and recomputes the red dot from the
        // current preferences.
        setToolbarMode(ToolbarMode.TYPE_NORMAL);
        refreshRedDot();
    }

    public final void updateFabAnimation(boolean show) {
        // Needs all three views and the adapter; before initView has created the adapter, the call
        // has no effect.
        if (fabButton == null || floatingImage == null || bubbleBg == null || invoiceAdapter == null) {
            return;
        }
        if (invoiceAdapter.items.size() != 0) {
            // Any rows mark the estimate-created flag; nothing here clears it, so once set the
            // hint below never shows again.
            App.instance.userPrefs.setEstimateCreated();
        }
        // The hint plays only when the button is to be shown, search is off, no estimate was ever
        // created and the list is empty.
        if (show && toolbarMode != ToolbarMode.TYPE_SEARCH && !App.instance.userPrefs.isEstimateCreated() && invoiceAdapter.items.size() == 0) {
            // A pulse that scales from 1 to 1.6 around its center while fading from 1 to 0 over 2
            // s, repeating without end.
            Animation anim = new ScaleAnimation(1f, 1.6f, 1f, 1.6f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            Animation alpha = new AlphaAnimation(1f, 0.0f);

            anim.setRepeatCount(-1);
            alpha.setRepeatCount(-1);
            AnimationSet animSet = new AnimationSet(true);
            animSet.addAnimation(anim);
            animSet.addAnimation(alpha);
            animSet.setInterpolator(new DecelerateInterpolator());
            animSet.setFillAfter(false);
            animSet.setDuration(2000);
            floatingImage.setVisibility(View.VISIBLE);
            floatingImage.startAnimation(animSet);
            bubbleBg.setVisibility(View.VISIBLE);
            // The bubble bobs up by 15% of its own height over 400 ms, then reverses, repeating
            // without end.
            anim = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, -0.15f
            );
            anim.setRepeatCount(-1);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setInterpolator(new AccelerateInterpolator());
            anim.setFillAfter(false);
            anim.setDuration(400);
            anim.setStartOffset(0);
            bubbleBg.startAnimation(anim);
        } else {
            // Cancel, reset and clear stop the repeating animations before the views are hidden;
            // otherwise they would keep running.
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
        // The create button follows only the show flag and search mode; it does not depend on the
        // hint conditions.
        if (show && toolbarMode != ToolbarMode.TYPE_SEARCH) {
            fabButton.setVisibility(View.VISIBLE);
        } else {
            fabButton.setVisibility(View.GONE);
        }
    }

    public final void refreshRedDot() {
        // The dot starts hidden, and each later check can only turn it on.
        toolbar.setRedViewVisible(View.GONE);
        // With a new feature that is unseen and a side menu never opened, the dot shows without
        // logging. Otherwise it shows only when a side dot is pending and the menu is unopened,
        // and that case logs sider_red_show.
        if (!App.instance.userPrefs.hasNewFeature()
                || App.instance.userPrefs.isNewFeatureSeen() || App.instance.userPrefs.isSideMenuOpened()) {
            if (App.instance.userPrefs.hasSideRedDot()
                    && !App.instance.userPrefs.isSideMenuOpened()) {
                toolbar.setRedViewVisible(View.VISIBLE);
                Analytics.getInstance().logEvent("sider_red_show");
            }
        } else {
            toolbar.setRedViewVisible(View.VISIBLE);
        }
        long lastTime = App.instance.userPrefs.getShareRedShowTime();
        // The share dot shows at most once per 24 h (86,400,000 ms), and only if share was never
        // clicked or used and share is enabled. For example, with lastTime 1,000,000 the current
        // time must pass 87,400,000.
        if (!App.instance.userPrefs.isShareClicked() && (lastTime == 0 || lastTime + 24 * 60 * 60 * 1000 < System.currentTimeMillis()) && App.instance.userPrefs.isShareEnabled() && !App.instance.userPrefs.isShared()) {
            long showShareTime = App.instance.userPrefs.getShareAvailableTime();
            // It also needs an available time that is set, already passed, and on a day before
            // today. Showing it records the current time, which starts the next 24 h wait.
            if (System.currentTimeMillis() > showShareTime && showShareTime != 0 && TimeUtils.isRemindTime(showShareTime)) {
                App.instance.userPrefs.setShareRedShowTime(System.currentTimeMillis());
                toolbar.setRedViewVisible(View.VISIBLE);
                Analytics.getInstance().logEvent("sider_share_red_show");
            }
        }
    }


    public final void setFilterActive(boolean active) {
        // Only row 0 of the filter row is redrawn after its state changes.
        if (filterAdapter != null) {
            filterAdapter.setScreenOn(active);
            filterAdapter.notifyItemChanged(0);
        }
        if (active) {
            filterActive = true;
        } else {
            filterActive = false;
            selectedTag = null;
            filterValue = null;
            filterStartTime = 0;
            filterEndTime = 0;
        }
    }

    public final void setToolbarMode(ToolbarMode mode) {
        // With no toolbar, the mode is not recorded either. Modes other than search and normal
        // only update toolbarMode and the empty icon.
        if (toolbar == null) return;
        toolbarMode = mode;
        updateEmptyIcon(mode == ToolbarMode.TYPE_SEARCH);

        if (mode == ToolbarMode.TYPE_SEARCH) {
            // The button background is cleared now and set again by a task 200 ms later.
            toolbar.getmToolbarRightBtn0().setBackgroundResource(0);
            toolbar.getmToolbarRightBtn0().postDelayed(new EstimateToolbarBackgroundTask(this, 0), 200);
            toolbar.setToolbarTitle("");
            toolbar.setToolbarRightBtn0Show(true);
            toolbar.setToolbarRightBtn0Res(R.drawable.ic_close_white);
            toolbar.setToolbarRightBtn1Show(false);
            toolbar.setToolbarRightBtn2Show(false);

            // Search mode turns the left icon into a search glyph with back disabled, shows the
            // focused edit text and hides the create button.
            toolbar.setToolbarBackEnable(false);
            toolbar.setToolbarLeftResources(R.drawable.ic_search_black);
            toolbar.setToolbarEditTextShow(true);
            toolbar.setToolbarEditTextRequestFocus();
            updateFabAnimation(false);
        } else if (mode == ToolbarMode.TYPE_NORMAL) {
            toolbar.getmToolbarRightBtn0().setBackgroundResource(0);
            toolbar.getmToolbarRightBtn0().postDelayed(new EstimateToolbarBackgroundTask(this, 1), 200);
            toolbar.setToolbarTitleSizeSp(24);
            toolbar.setToolbarTitle(R.string.tab_estimates);
            toolbar.setToolbarRightBtn0Show(false);
            toolbar.setToolbarRightBtn1Show(true);
            toolbar.setToolbarRightBtn1Res(R.drawable.ic_search_black);
            // The VIP button shows only for non-pro users.
            toolbar.setToolbarRightBtn2Show(!App.instance.isProUser());
            toolbar.setToolbarRightBtn2Res(android.support.v4.media.session.h_2.vipIconRes());
            toolbar.setToolbarRightBtn2VipStyle();
            toolbar.setToolbarBackEnable(true);
            toolbar.setToolbarLeftResources(R.drawable.ic_menu_black);
            toolbar.setToolbarEditTextShow(false);
            toolbar.setToolbarEditTextHide();
            updateFabAnimation(true);
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public final void updateEmptyIcon(boolean isSearch) {
        if (emptyLayout == null) return;
        // requireContext throws IllegalStateException when detached, so this must only run while
        // attached; it picks one of four drawables from search mode and night mode.
        boolean isNightMode = CommonUtils.isNightMode(requireContext());
        int resId = isSearch
                ? (isNightMode ? R.drawable.ic_empty_search_night : R.drawable.ic_empty_search)
                : (isNightMode ? R.drawable.ic_empty_estimate_night : R.drawable.ic_empty_estimate);
        emptyLayout.setEmptyIconId(resId);
    }

    /**
     * Static helper, given the fragment, that shows the empty layout. Until an estimate has ever
     * been made, and outside search, it always shows STATUS_CONTENT and ignores the given status.
     */
    public static void updateEmptyState(EstimateFragment fragment, int status) {
        if (fragment.emptyLayout != null) {
            if (App.instance.userPrefs.isEstimateCreated() || fragment.toolbarMode == ToolbarMode.TYPE_SEARCH) {
                // Only STATUS_EMPTY changes the message: the search text in search mode, otherwise
                // the no-estimates text.
                if (status == EmptyLayout.STATUS_EMPTY) {
                    if (fragment.toolbarMode == ToolbarMode.TYPE_SEARCH) {
                        fragment.emptyLayout.setEmptyDescId(R.string.input_search_no_data);
                    } else {
                        fragment.emptyLayout.setEmptyDescId(R.string.empty_no_estimates);
                    }
                }
                fragment.emptyLayout.setEmptyStatus(status);
            } else {
                fragment.emptyLayout.setEmptyStatus(EmptyLayout.STATUS_CONTENT);
            }
        }
    }
}
