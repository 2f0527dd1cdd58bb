/*
 * Manages the items list screen: a vertical list, a toolbar with normal, search and check modes, a
 * sort picker and an empty-state layout. Searches are debounced through one shared runnable on the
 * app handler. Refresh events that arrive while the fragment is hidden or stopped are remembered
 * in pendingRefresh and replayed when it is shown or resumed. Results from the add and edit item
 * screens are saved through InvoiceManager, and the toolbar red dot is recomputed from preferences
 * on every resume.
 */
package com.cyveria.invoice.fragment;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.SendClickListener;
import com.cyveria.invoice.activity.input.ExportDoneRunnable;
import com.cyveria.invoice.activity.input.InputItemsInfoActivity;
import com.cyveria.invoice.base.BaseFragment;
import com.cyveria.invoice.model.Items;
import com.cyveria.invoice.model.ToolbarMode;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.util.DialogUtils;
import com.cyveria.invoice.util.TimeUtils;
import com.cyveria.invoice.view.EmptyLayout;
import com.cyveria.invoice.view.ToolbarView;

import analytics.Analytics;
import androidx.core.content.ContextCompat;
import holder.AppConfig;
import event.EventMessage;
import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.ArrayList;
import java.util.List;

public class ItemsFragment extends BaseFragment {

	public ToolbarView toolbar;
	public TextView createdText;
	public View fabButton;
	public View fabLayout;
	/**
	 * True only while the fragment is visible and resumed; while it is false, refresh events set
	 * pendingRefresh instead of searching.
	 */
	public boolean resumed = false;
	public ToolbarMode toolbarMode = ToolbarMode.TYPE_NORMAL;
	/**
	 * Holds the last key given to search, which can be null after search(null); refreshSortOrder
	 * reuses it so an active filter survives a sort change.
	 */
	public String searchKeyword = "";
	public com.google.android.material.internal.j_2 adapter;
	public TextView countText;
	public View sortLayout;
	/**
	 * Shown in the check-mode title through selected_title_fmt; updateSize redraws the title after
	 * this value changes.
	 */
	public int selectedCount;
	public RecyclerView recyclerView;
	public EmptyLayout emptyLayout;
	/**
	 * Set when a refresh event arrives while not resumed, and cleared just before the deferred
	 * search runs in onHiddenChanged or onResume.
	 */
	public boolean pendingRefresh;
	/**
	 * Local copy of the sort preference; refreshSortOrder reloads only when the stored preference
	 * differs from it.
	 */
	public int sortMode = 0;
	/**
	 * Incremented on each search call; being volatile, the newest value is visible to any thread
	 * that reads it.
	 */
	public volatile int searchVersion = 0;

	/**
	 * A single shared instance, so that removeCallbacks in search can find and cancel the post
	 * that is still pending.
	 */
	public final ExportDoneRunnable searchRunnable =
		new ExportDoneRunnable(5, this);

	@Override
	public int getResID() {
		return R.layout.fragment_client_management;
	}

	/**
	 * Stores the item as the edit item and clears the current item before opening the editor;
	 * request code 10 is handled in onActivityResult. Does nothing while detached.
	 */
	public static void openEditItem(ItemsFragment fragment, Items items) {
		if (fragment.getActivity() != null) {
			InvoiceManager.getInstance().setEditItem(items);
			InvoiceManager.getInstance().setItem(null);
			Intent intent = new Intent(fragment.getActivity(),
				InputItemsInfoActivity.class);
			intent.putExtra("from", "manage");

			fragment.startActivityForResult(intent,
				10);
		}
	}

	public void delete(List<Items> selectedItems) {
		// A non-null empty list returns at once; a null list is not stopped here and still reaches
		// the dialog.
		if (selectedItems != null && selectedItems.size() == 0) {
			return;
		}

		if (getActivity() == null) {
			return;
		}

		// Nothing is removed in this method; the work is handed to the dialog callback object.
		DialogUtils.showConfirmDialog(getActivity(),
			R.string.delete_items_title,
			R.string.global_delete,
			new androidx.work.impl.model.e_2(18, this, selectedItems,false));
	}

	@Override
	public void initView(View view) {
		toolbar = (ToolbarView) view.findViewById(R.id.toolbar);
		toolbar.setToolbarLayoutBackColor(
			ContextCompat.getColor(requireContext(),
				R.color.design_page_card_bg1));
		toolbar.setToolbarTitleColor(
			ContextCompat.getColor(requireContext(),
				R.color.design_text_primary_100));
		setToolbarMode(ToolbarMode.TYPE_NORMAL);
		toolbar.setOnToolbarClickListener(new ItemsToolbarBackListener(this));
		toolbar.setOnToolbarRight0ClickListener(new ItemsToolbarRight0Listener(this));
		toolbar.setOnToolbarRight1ClickListener(new ItemsToolbarRight1Listener(this));
		toolbar.setOnToolbarRight2ClickListener(new ItemsToolbarRight2Listener(this));
		toolbar.setOnToolbarEditTextListener(new ItemsSearchTextListener(this));

		recyclerView = view.findViewById(R.id.client_recyclerview);
		emptyLayout = (EmptyLayout) view.findViewById(R.id.empty_layout);
		// Runs after emptyLayout is found, because updateEmptyIcon returns early while that field
		// is null.
		updateEmptyIcon(false);
		fabButton = view.findViewById(R.id.fab_btn);
		fabLayout = view.findViewById(R.id.fab_layout);
		emptyLayout.setEmptyDescId(R.string.empty_no_items);
		fabButton.setOnClickListener(new FragmentClickListener(this,7));

		InvoiceManager.getInstance().getPrimaryBusiness();

		adapter = new com.google.android.material.internal.j_2();
		adapter.host = new ItemsListCallback(this);
		AppConfig appComponent = App.appComponent;
		// Orientation 1 is LinearLayoutManager.VERTICAL, and the list is not reversed.
		final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), 1, false);
		recyclerView.setNestedScrollingEnabled(false);
		recyclerView.setAdapter(adapter);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(null);

		{
			// Extra bottom padding so the last rows are not covered by the fab
			final int fabExtra =
				(int) TypedValue.applyDimension(1, 60.0f,
					getResources().getDisplayMetrics());
			// Unit 1 is dp, so 60dp becomes 180px at density 3.0; only the bottom padding is
			// replaced, and the other three sides are kept.
			recyclerView.setPadding(recyclerView.getPaddingLeft(),
				recyclerView.getPaddingTop(),
				recyclerView.getPaddingRight(), fabExtra);
			// Lets rows draw into the padding area while scrolling, so the last row can still
			// scroll clear of the fab.
			recyclerView.setClipToPadding(false);
		}

		// STATUS_LOADING is set before the first search so the empty layout has a state while the
		// delayed search is pending.
		updateEmptyState(EmptyLayout.STATUS_LOADING);

		// The search is debounced, so the list loads 250 ms after this call, not right away.
		search(null);

		{
			sortLayout = view.findViewById(R.id.sort_layout);
			createdText = (TextView) view.findViewById(R.id.created);
			countText = (TextView) view.findViewById(R.id.count_text);

			final ArrayList<String> items = new ArrayList<>();
			items.add(getString(R.string.sort_by_a_z));
			items.add(getString(R.string.sort_by_z_a));
			items.add(getString(R.string.sort_by_newest));
			items.add(getString(R.string.sort_by_oldest));

			// Taken from preferences here so that refreshSortOrder later reloads only when the
			// stored value actually changes.
			sortMode = App.instance.prefs.getSortType();
			createdText.setText(getSortText(sortMode));

			sortLayout.setOnClickListener(
				new SendClickListener(15, this, items));
		}
	}

	@Override
	public void onEvent(EventMessage event) {
		// Either event code reloads now if the fragment is shown; otherwise the reload waits for
		// onHiddenChanged(false) or onResume.
		if (event.code == 311
			|| event.code == 305)
		{
			if (resumed) {
				search(null);
			} else {
				pendingRefresh = true;
			}
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			resumed = false;
			// Search and check modes are left while hidden; in check mode the adapter's selection
			// mode is turned off as well.
			if (toolbarMode == ToolbarMode.TYPE_SEARCH) {
				setToolbarMode(ToolbarMode.TYPE_NORMAL);
			} else if (toolbarMode == ToolbarMode.TYPE_CHECK_MODE) {
				setToolbarMode(ToolbarMode.TYPE_NORMAL);
				if (adapter != null) {
					adapter.setSelectionMode(false);
				}
			}
		} else {
			resumed = true;
			// On becoming visible, the fragment picks up any sort change made elsewhere and
			// replays a deferred refresh.
			refreshSortOrder();

			// Apply a refresh that was deferred while the fragment was not shown
			if (pendingRefresh) {
				pendingRefresh = false;
				search(null);
			}

			Analytics analyticsHolder = Analytics.INSTANCE;
			Analytics.getInstance()
				.logEvent("main_items_tab_show");
		}

		// Both branches end in normal mode, so the toolbar is never left in search or check mode.
		setToolbarMode(ToolbarMode.TYPE_NORMAL);
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// Work that needs visibility runs only when not hidden; a hidden fragment can still be
		// resumed.
		if (!isHidden()) {
			resumed = true;
			refreshSortOrder();

			if (pendingRefresh) {
				pendingRefresh = false;
				search(null);
			}

			Analytics analyticsHolder = Analytics.INSTANCE;
			Analytics.getInstance()
				.logEvent("main_items_tab_show");
		}

		// Refresh the red dot states
		updateRedDots();
		// Checked before setToolbarMode overwrites toolbarMode; otherwise the adapter would stay
		// in selection mode.
		if (toolbarMode == ToolbarMode.TYPE_CHECK_MODE && adapter != null) {
			adapter.setSelectionMode(false);
		}
		setToolbarMode(ToolbarMode.TYPE_NORMAL);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request 7 saves the new item held by InvoiceManager and then increments itemCount by
		// one; a null item, or any result other than RESULT_OK, changes nothing.
		if (requestCode == 7) {
			if (resultCode == Activity.RESULT_OK) {
				Items newItem =
					InvoiceManager.getInstance().getItem();
				if (newItem != null) {
					InvoiceManager.getInstance()
						.saveItems(newItem);
					int cnt =
						InvoiceManager.getInstance().itemCount;
					InvoiceManager.getInstance().itemCount = cnt + 1;
				}
			}
		} else if (requestCode == 10) {
			if (resultCode == Activity.RESULT_OK) {
				Items editedItem =
					InvoiceManager.getInstance().getEditItem();
				if (editedItem != null) {
					InvoiceManager.getInstance()
						.saveItems(editedItem);
				}
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		resumed = false; // Defer refreshes until the fragment is shown again
	}

	@Override
	public boolean onBackPressed() {
		if (toolbarMode == ToolbarMode.TYPE_SEARCH) {
			setToolbarMode(ToolbarMode.TYPE_NORMAL);
		} else if (toolbarMode == ToolbarMode.TYPE_CHECK_MODE) {
			setToolbarMode(ToolbarMode.TYPE_NORMAL);
			if (adapter != null) {
				adapter.setSelectionMode(false);
			}
		} else {
			return super.onBackPressed();
		}
		return false;
	}

	/**
	 * Mode 1 is oldest, 2 is A to Z and 3 is Z to A; 0 and any other value map to newest.
	 */
	public final String getSortText(int mode) {
		switch (mode) {
			case 1:
				return getString(R.string.sort_by_oldest);
			case 2:
				return getString(R.string.sort_by_a_z);
			case 3:
				return getString(R.string.sort_by_z_a);
			default:
				return getString(R.string.sort_by_newest);
		}
	}

	/**
	 * Refresh Red dot state
	 */
	public final void updateRedDots() {
		// Hidden first, then shown if any one of the conditions below holds; later branches can
		// only turn it on.
		toolbar.setRedViewVisible(View.GONE);

		if (App.instance.prefs.isMenuRedEnabled()
			&& !App.instance.prefs.isMenuRedClicked()
			&& !App.instance.prefs.isSideMenuShown()) {
			toolbar.setRedViewVisible(View.VISIBLE);
		} else if (App.instance.prefs.isSideRedPending()
			&& !App.instance.prefs.isSideMenuShown()) {
			toolbar.setRedViewVisible(View.VISIBLE);
			Analytics analyticsHolder = Analytics.INSTANCE;
			Analytics.getInstance().logEvent("sider_red_show");
		}

		long lastSign = App.instance.prefs.getLastSignTime();
		boolean signedToday =
			App.instance.prefs.isSignedToday();
		// The window is 24*60*60*1000 = 86,400,000 ms. Example: a lastSign of 1,000,000 qualifies
		// only once now exceeds 87,400,000, and a lastSign of 0 counts as never signed.
		if (!signedToday && ((lastSign == 0) || ((lastSign + 24 * 60 * 60 * 1000) < System.currentTimeMillis()))) {

			boolean hasRemind = App.instance.prefs.hasShareRemind();
			boolean clicked = App.instance.prefs.isShareRemindClicked();
			if (hasRemind && !clicked) {
				long shareTime = App.instance.prefs.getShareRemindTime();
				long now = System.currentTimeMillis();
				// Requires a nonzero share time already in the past, plus the TimeUtils check.
				boolean isRemindTime = now > shareTime && shareTime != 0 && TimeUtils.isRemindTime(shareTime);
				if (isRemindTime) {
					// Records when the share red dot was shown, before the dot is made visible.
					App.instance.prefs.setShareRedShowTime(System.currentTimeMillis());
					toolbar.setRedViewVisible(View.VISIBLE);
					Analytics analyticsHolder = Analytics.INSTANCE;
					Analytics.getInstance().logEvent("sider_share_red_show");
				}
			}
		}
	}

	public final void refreshSortOrder() {
		final int currentSort = App.instance.prefs.getSortType();
		// Returns without any work when the preference matches sortMode, so calling this on every
		// resume is cheap.
		if (currentSort != sortMode) {
			sortMode = currentSort;
			final TextView createdView =
				createdText;
			if (createdView != null) {
				createdView.setText(getSortText(sortMode));
			}

			// Reset to top and reload with new sort order
			if (recyclerView != null
				&& recyclerView
					.getLayoutManager() instanceof LinearLayoutManager) {
				((LinearLayoutManager) recyclerView
					.getLayoutManager()).scrollToPositionWithOffset(0, 0);
			}
			search(searchKeyword);
		}
	}

	/**
	 * Example: three calls within 250 ms give a single run, 250 ms after the last call, with the
	 * last key.
	 */
	public final void search(String key) {
		searchKeyword = key;
		searchVersion++;
		// Cancelling first leaves at most one pending search on the handler.
		App.instance.handler.removeCallbacks(searchRunnable);
		App.instance.handler.postDelayed(searchRunnable, 250);
	}

	/**
	 * Chooses from four icons: search or items, each in a night or day variant picked by dark
	 * mode.
	 */
	public final void updateEmptyIcon(boolean search) {
		if (emptyLayout == null) {
			return;
		}
		final boolean dark =
			CommonUtils.isDarkMode(requireContext());
		final int iconRes;
		if (search) {
			iconRes = dark ? R.drawable.ic_empty_search_night
				: R.drawable.ic_empty_search;
		} else {
			iconRes = dark ? R.drawable.ic_empty_items_night
				: R.drawable.ic_empty_items;
		}
		emptyLayout.setEmptyIconId(iconRes);
	}

	/**
	 * Sets the empty status on the EmptyLayout and hides the sort
	 * and count views for STATUS_EMPTY.
	 */
	public final void updateEmptyState(int status) {
		if (emptyLayout != null) {
			emptyLayout.setEmptyStatus(status);
		}
		// STATUS_EMPTY hides sort and count with INVISIBLE, not GONE, so the header keeps its
		// height; every other status shows them.
		if (status == EmptyLayout.STATUS_EMPTY) {
			if (sortLayout != null) {
				sortLayout.setVisibility(View.INVISIBLE);
			}
			if (countText != null) {
				countText.setVisibility(View.INVISIBLE);
			}
		} else {
			if (sortLayout != null) {
				sortLayout.setVisibility(View.VISIBLE);
			}
			if (countText != null) {
				countText.setVisibility(View.VISIBLE);
			}
		}
	}

	public final void setFabVisible(boolean showing) {
		if (fabLayout == null) {
			return;
		}
		if (showing) {
			fabLayout.setVisibility(View.VISIBLE);
		} else {
			// GONE, unlike INVISIBLE, also frees the fab's layout space.
			fabLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns before the views exist; otherwise it stores the mode first and sets the empty icon
	 * to the search variant only in search mode.
	 */
	public final void setToolbarMode(final ToolbarMode type) {
		if (toolbar == null) {
			return;
		}

		toolbarMode = type;
		updateEmptyIcon(type == ToolbarMode.TYPE_SEARCH);
		toolbar.setToolbarTitleGravityStart();

		if (type == ToolbarMode.TYPE_SEARCH) {
			// The button background is cleared at once, and a background task runs 200 ms later on
			// the button's message queue.
			toolbar.getmToolbarRightBtn0().setBackgroundResource(0);
			toolbar.getmToolbarRightBtn0()
				.postDelayed(new ItemsToolbarBackgroundTask(this,0), 200L);
			toolbar.setToolbarTitle("");
			toolbar.setToolbarRightBtn0Show(true);
			toolbar.setToolbarRightBtn0Res(R.drawable.ic_close_white);
			toolbar.setToolbarRightBtn1Show(false);
			toolbar.setToolbarRightBtn2Show(false);
			toolbar.setToolbarBackShow(true);
			// In search mode the left slot shows a search glyph and the back action is disabled;
			// the right button 0 becomes the close icon.
			toolbar.setToolbarBackEnable(false);
			toolbar.setToolbarLeftResources(R.drawable.ic_search_black);
			toolbar.setToolbarEditTextShow(true);
			toolbar.setToolbarEditTextRequestFocus();

			setFabVisible(false);
		} else if (type == ToolbarMode.TYPE_NORMAL) {
			toolbar.getmToolbarRightBtn0().setBackgroundResource(0);
			toolbar.getmToolbarRightBtn0()
				.postDelayed(new ItemsToolbarBackgroundTask(this,1), 200L);
			toolbar.setToolbarTitleSizeSp(24f);
			toolbar.setToolbarTitle(
				R.string.tab_items);
			toolbar.setToolbarRightBtn0Show(true);
			toolbar.setToolbarRightBtn0Res(R.drawable.ic_search_black);
			toolbar.setToolbarRightBtn1Show(false);
			toolbar.setToolbarRightBtn1Res(R.drawable.ic_action_delete_black);
			// Right button 2 is shown only to users who are not VIP.
			toolbar.setToolbarRightBtn2Show(!App.instance.isVip());
			toolbar.setToolbarRightBtn2Res(
				android.support.v4.media.session.h_2.vipIconRes());
			toolbar.setToolbarRightBtn2VipStyle();
			toolbar.setToolbarBackShow(true);
			toolbar.setToolbarBackEnable(true);
			toolbar.setToolbarLeftResources(R.drawable.ic_menu_black);
			toolbar.setToolbarEditTextShow(false);
			toolbar.setToolbarEditTextHide();
			setFabVisible(true);
		} else if (type == ToolbarMode.TYPE_CHECK_MODE) {
			toolbar.setToolbarTitleGravityCenter();
			toolbar.setToolbarTitleSizeSp(20);
			toolbar.setToolbarTitleFont(R.font.roboto_m);
			// The title shows the current selectedCount, which updateSize refreshes while check
			// mode is active.
			toolbar.setToolbarTitle(App.instance
				.getResources()
				.getString(R.string.selected_title_fmt, selectedCount));
			toolbar.setToolbarRightBtn0Show(true);
			toolbar.setToolbarRightBtn0Res(R.drawable.ic_select_all_white);
			toolbar.setToolbarRightBtn1Show(false);
			toolbar.setToolbarRightBtn1Res(R.drawable.ic_action_delete_black);
			toolbar.setToolbarRightBtn2Show(false);
			toolbar.setToolbarBackShow(true);
			toolbar.setToolbarBackEnable(true);
			toolbar.setToolbarLeftResources(R.drawable.ic_menu_black);
			toolbar.setToolbarEditTextShow(false);
			toolbar.setToolbarEditTextHide();
			setFabVisible(false);
		}
	}

	public void updateSize() {
		// Outside check mode the title is not a count, so nothing is updated.
		if (toolbar != null && toolbarMode == ToolbarMode.TYPE_CHECK_MODE) {
			toolbar.setToolbarTitle(
				App.instance.getResources().getString(R.string.selected_title_fmt, selectedCount));
		}
	}
}
