/*
 * Adapts one RecyclerView to seven kinds of list, chosen by the mode fixed at construction: a
 * navigation drawer menu (mode 0), then clients, items, item search results, payment methods,
 * taxes and, for any other value, terms. In menu mode buildItems flattens the presenter's visible
 * menu into header, separator and text wrapper objects, and the presenter's private nested row
 * types are created and read through reflection and BackgroundTask calls. In the list modes
 * setItems replaces the model list, either diffed or with a full refresh, and binding shows each
 * model with click and check listeners that receive this adapter. The selection field holds the
 * checked menu item in menu mode and a list of selected positions otherwise, while selectionMode
 * switches checkbox, overflow and highlight display.
 */
package com.google.android.material.internal;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.widget.TextViewCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceUtils;
import com.cyveria.invoice.activity.ItemClickListener;
import com.cyveria.invoice.model.Client;
import com.cyveria.invoice.model.Items;
import com.cyveria.invoice.model.Payment;
import com.cyveria.invoice.model.Tax;
import com.cyveria.invoice.model.Terms;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.util.DialogSelectClickListener;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import app.invoice.ui.CheckChangeListener;
import app.invoice.ui.CheckedChangeListener;
import app.invoice.ui.CheckableCardViewHolder;
import app.invoice.ui.ClientMenuClickListener;
import app.invoice.ui.ItemCheckViewHolder;
import app.invoice.ui.ItemLongClickListener;
import app.invoice.ui.ItemOptionsClickListener;
import app.invoice.ui.ItemSelectViewHolder;
import app.invoice.ui.ItemsActionListener;
import app.invoice.ui.ItemSelectViewHolder2;
import app.invoice.ui.ListDiffCallback;
import app.invoice.ui.MultiTypeClickListener;
import app.invoice.ui.SelectableCardHolder;
import app.invoice.ui.SelectableCardViewHolder;
import app.invoice.ui.SelectionChangeListener;
import app.invoice.ui.TermsClickListener;
import app.tasks.BackgroundTask;

/**
 * Raw, untyped adapter: holders and rows are cast per mode inside each callback, so a holder or
 * row of the wrong class for the current mode fails with ClassCastException at bind time.
 */
public final class j_2 extends RecyclerView.Adapter {
    /**
     * Picks the branch in every mode switch below; 0 is the navigation menu, 1 to 5 are list
     * screens, and any other value falls to the terms branches. It is final, so one instance
     * serves one kind of list for its whole life.
     */
    public final int mode;
	/**
	 * Row data indexed by adapter position. Menu mode stores the presenter's header, separator and
	 * text wrapper objects; other modes store Client, Items, Payment, Tax or Terms objects, which
	 * are cast at bind time.
	 */
	public ArrayList items;
	public Object selection; // Holds the checked k.o_2 in menu mode, otherwise the list of selected positions
	/**
	 * In list modes, true while the user is multi-selecting rows, which changes checkbox, overflow
	 * and background display; in menu mode it only flags a running buildItems and is false outside
	 * a build.
	 */
	public boolean selectionMode;
	public Object host; // Holds the NavigationMenuPresenter in menu mode, otherwise the selection listener

	/**
	 * Sets only the mode; items, selection and host stay null until the caller assigns them, so
	 * they must be set before setItems, getItemCount, binding or setSelectionMode run.
	 */
	public j_2(int type) {
		this.mode = type;
	}

	public void setItemSelected(int positionInAdapter, boolean isChecked) {
        // Ignored outside selection mode. Duplicates are kept out, so a position appears at most
        // once; checking position 4 twice leaves [4].
        if (selectionMode) {
            ArrayList selectedIndices = (ArrayList) selection;
            if (isChecked) {
                if (!selectedIndices.contains(positionInAdapter)) {
                    selectedIndices.add(Integer.valueOf(positionInAdapter));
                }
            } else {
                if (selectedIndices.contains(positionInAdapter)) {
                    // Integer.valueOf is needed here: remove with a plain int would remove by
                    // index, not by value, so on [5, 2] removing 2 as an int would go out of range
                    // instead of dropping the 2.
                    selectedIndices.remove(Integer.valueOf(positionInAdapter));
                }
            }
        }
	}

	public List getSelectedItems() {
        ArrayList result = new ArrayList();
        ArrayList<Integer> selectedIndices = (ArrayList<Integer>) selection;
        // Results follow the order positions were selected, not adapter order; selecting 3 then 0
        // yields rows 3 then 0. Each stored position must still index into items, and each of
        // those rows must be an Items.
        for (Integer index : selectedIndices) {
            result.add((Items) this.items.get(index.intValue()));
        }
        return result;
	}

	public void buildItems() {
		// A nested call made while the flag is set returns at once instead of rebuilding the list
		// again.
		if (!selectionMode) {
			selectionMode = true; // Use this as a re-entry guard
			ArrayList itemsList = this.items;
			// The list is rebuilt from scratch, so position 0 always holds the header wrapper.
			itemsList.clear();

			itemsList.add(newMenuType("NavigationMenuHeaderItem"));

			NavigationMenuPresenter presenter = (NavigationMenuPresenter) host;
			int countItems = presenter.menu.getVisibleItems().size();
			// Group state for plain entries: groupId is the group of the last plain item (-1
			// before any), startDividerSpace the index where that group's rows begin, and
			// previousGroupWasHidden whether the group already reserves icon space because some
			// entry in it has an icon.
			boolean previousGroupWasHidden = false;
			int startDividerSpace = 0;
            int groupId = -1;
			for (int i = 0; i < countItems; ++i) {
				MenuItemImpl item = (MenuItemImpl) presenter.menu.getVisibleItems().get(i);
				// When several visible items are checked, the last one in menu order ends up as
				// the adapter's checked item, since setCheckedItem unchecks the previous one.
				if (item.isChecked()) {
					setCheckedItem(item);
				}
				// Exclusive checking is turned off on the item; the single-check behavior then
				// comes from setCheckedItem, which unchecks the previously checked item.
				if (item.isCheckable()) {
					item.setExclusiveCheckable(false);
				}
				if (item.hasSubMenu()) {
					Menu subMenu = item.getSubMenu();
					// A submenu with no visible items adds no rows at all, not even its title.
					if (subMenu.hasVisibleItems()) {
						// The separator before a submenu title is skipped only when the submenu
						// item is first in the menu; its top padding is the presenter's separator
						// padding and its bottom padding is 0.
						if (i != 0) {
							itemsList.add(newMenuType("NavigationMenuSeparatorItem", presenter.paddingSeparator, 0));
						}

						itemsList.add(newMenuType("NavigationMenuTextItem", item));
						boolean subGroupHidden = false;
						// Taken after the title row is added, so the icon-space pass below marks
						// only this submenu's child rows.
						int subStartDividerSpace = items.size();
						int subCount = subMenu.size();
						for (int j = 0; j < subCount; j++) {
							MenuItemImpl subItem = (MenuItemImpl) subMenu.getItem(j);
							if (subItem.isVisible()) {
								// Set once any visible child has an icon; then every visible child
								// of this submenu reserves icon space so the titles line up.
								if (!subGroupHidden && subItem.getIcon() != null) {
									subGroupHidden = true;
								}
								if (subItem.isCheckable()) {
									subItem.setExclusiveCheckable(false);
								}
								if (subItem.isChecked()) {
									setCheckedItem(subItem);
								}
								itemsList.add(newMenuType("NavigationMenuTextItem", subItem));
							}
						}
						if (subGroupHidden) {
						    // Reserve icon space for every entry of this submenu
                            int size = items.size();
                            for (int j = subStartDividerSpace; j < size; ++j) {
                                BackgroundTask.setHidden(items.get(j), "needsEmptyIcon", true);
                            }
                        }
					}
				} else {
					int currentGroupId = item.getGroupId();
					// A new group starts here. Example with the header at 0: A (group 1, no icon)
					// starts at index 1 with no separator since i is 0; B (group 1, icon) later
					// marks A and itself; C (group 2) at i=2 finds size 3, adds a separator at 3
					// and its group starts at 4, hence the increment past the separator.
					if (currentGroupId != groupId) {
						startDividerSpace = itemsList.size();
						previousGroupWasHidden = item.getIcon() != null;
						if (i != 0) {
							startDividerSpace++;
							itemsList.add(newMenuType("NavigationMenuSeparatorItem", presenter.paddingSeparator, presenter.paddingSeparator));
						}
					} else if (!previousGroupWasHidden && item.getIcon() != null) {
                        // Reserve icon space for the entries of this group added so far
                        int size = items.size();
                        // Back-fills rows from the group start up to now, which were added with
                        // needsEmptyIcon false; in the example this marks A at index 1 when B
                        // arrives, and B itself is added marked just below.
                        for (int j = startDividerSpace; j < size; ++j) {
                            BackgroundTask.setHidden(items.get(j), "needsEmptyIcon", true);
                        }
						previousGroupWasHidden = true;
					}
					Object navigationItem = newMenuType("NavigationMenuTextItem", item);
					// This stored flag is what onBindViewHolder reads back and passes to
					// setNeedsEmptyIcon.
					BackgroundTask.setHidden(navigationItem, "needsEmptyIcon", previousGroupWasHidden);
					itemsList.add(navigationItem);
					// Only plain items update groupId; a submenu in between leaves it unchanged,
					// so a plain item after the submenu in that same group gets no separator.
					groupId = currentGroupId;
				}
			}
			// Cleared only here at the end; an exception thrown during the build leaves it true,
			// and later calls then return at once.
			selectionMode = false;
		}
	}

	public void toggleSelectAll() {
		// Does nothing outside selection mode. If not every row is selected, the missing positions
		// are appended, otherwise the list is cleared; with 3 rows and [1] selected it becomes [1,
		// 0, 2], and a second call empties it.
		if (selectionMode) {
            ArrayList selectedIndices = (ArrayList) selection;
			if (selectedIndices.size() != items.size()) {
                // Select all
                for (int i = 0; i < items.size(); i++) {
                    if (!selectedIndices.contains(i)) {
                        selectedIndices.add(Integer.valueOf(i));
                    }
                }
			} else {
                // Deselect all
				selectedIndices.clear();
			}
			// The full refresh re-binds every checkbox and background from the updated selection
			// list.
			notifyDataSetChanged();
		}
	}

	public void setCheckedItem(MenuItemImpl item) {
        // In menu mode selection holds the currently checked MenuItemImpl, or null before any.
        // Passing the same item or a non-checkable one changes nothing; otherwise the old item is
        // unchecked first, so calls made through this method leave at most one item checked.
        MenuItemImpl currentItem = (MenuItemImpl) selection;
		if (currentItem != item && item.isCheckable()) {
			if (currentItem != null) {
				currentItem.setChecked(false);
			}
			selection = item;
			item.setChecked(true);
		}
	}

	public void setItems(List list) {
        switch (mode) {
            case 1: { // clients, diffed against the current list
                ArrayList currentItems = items;
                // Null or empty input empties the list with a full refresh instead of a diff.
                if (list == null || list.size() == 0) {
                    currentItems.clear();
                    notifyDataSetChanged();
                } else {
                    ListDiffCallback newItemDiffCallback = new ListDiffCallback(0);
                    // oldList is the same ArrayList object as items, so the diff must be
                    // calculated before the clear and addAll below; done afterwards it would
                    // compare the new list with itself and report no changes.
                    newItemDiffCallback.oldList = currentItems;
                    newItemDiffCallback.newList = list;
                    DiffUtil.DiffResult result = DiffUtil.calculateDiff(newItemDiffCallback);
                    currentItems.clear();
                    currentItems.addAll(list);
                    // Dispatches inserts, removals, moves and changes so RecyclerView can animate
                    // them; items already equals the new list when these notifications arrive, as
                    // RecyclerView needs.
                    result.dispatchUpdatesTo(this);
                }
                return;
            }

            case 2: { // items, full refresh
                ArrayList currentItems = items;
                currentItems.clear();
                // Mode 2 skips diffing: the list is cleared and refilled, and one
                // notifyDataSetChanged redraws every row.
                if (list != null && !list.isEmpty()) {
                    currentItems.addAll(list);
                }
                notifyDataSetChanged();
                return;
            }

            default: { // diffed against the current list
                ArrayList currentItems = items;
                if (list == null || list.size() == 0) {
                    currentItems.clear();
                    notifyDataSetChanged();
                } else {
                    // Same flow as mode 1 but with the callback built with 3 instead of 0; menu
                    // mode, modes 3 to 5 and any other value all land here.
                    ListDiffCallback newItemDiffCallback = new ListDiffCallback(3);
                    newItemDiffCallback.oldList = currentItems;
                    newItemDiffCallback.newList = list;
                    DiffUtil.DiffResult result = DiffUtil.calculateDiff(newItemDiffCallback);
                    currentItems.clear();
                    currentItems.addAll(list);
                    result.dispatchUpdatesTo(this);
                }
                return;
            }
        }
	}

	public void setSelectionMode(boolean tracking) {
		// Returns early when the mode is unchanged, so a repeated call keeps the current
		// selection.
		if (selectionMode == tracking) {
			return;
		}
        ((ArrayList) selection).clear();
		// The selection list was just cleared, so entering or leaving selection mode starts with
		// nothing selected; selection must be non-null for that clear.
		selectionMode = tracking;
		if (tracking) {
            // On entering, a non-null host is cast to ItemsActionListener and sent
            // onPositionChanged(0); a null host is skipped.
            ItemsActionListener listener = (ItemsActionListener) host;
            if (listener != null) {
                listener.onPositionChanged(0);
            }
		}
		notifyDataSetChanged();
	}

	@Override
	public final int getItemCount() {
		// Every branch returns items.size(); the switch only labels the modes.
		switch (mode) {
            case 0: return items.size(); // navigation menu
            case 1: return items.size(); // clients search
            case 2: return items.size(); // items
            case 3: return items.size(); // items search
            case 4: return items.size(); // payments
            case 5: return items.size(); // taxes
            default: return items.size(); // terms
        }
	}

    @Override
    public long getItemId(int position) {
        // Menu rows use their position as a stable id; other modes return the base adapter's
        // NO_ID.
        if (mode == 0) {
            return position;
        }
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        if (mode == 0) {
            Object item = items.get(position);
            // Menu view types: 2 separator, 3 header, 1 text wrapper whose item has a submenu (a
            // subheader), 0 any other text wrapper. These numbers must match the cases in
            // onCreateViewHolder and onBindViewHolder; any other object throws.
            if (menuType("NavigationMenuSeparatorItem").isInstance(item)) {
                return 2;
            }
            if (menuType("NavigationMenuHeaderItem").isInstance(item)) {
                return 3;
            }
            if (menuType("NavigationMenuTextItem").isInstance(item)) {
                MenuItemImpl menuItem = (MenuItemImpl) BackgroundTask.callHidden(item, "getMenuItem");
                return menuItem.hasSubMenu() ? 1 : 0;
            }
            throw new RuntimeException("Unknown item type.");
        }
        // Other modes use the base adapter's single view type 0.
        return super.getItemViewType(position);
    }

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Used only as the null background fallback for menu entries.
        Drawable drawable = null;
        switch (mode) {
            case 0: {
                RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) holder;
				int viewType = getItemViewType(position);
				ArrayList items = this.items;
				NavigationMenuPresenter presenter = (NavigationMenuPresenter) host;
				// View type 3, the header, matches no case and is left as created.
				switch (viewType) {
					case 0: { // normal entry
						NavigationMenuItemView localActionMenuItemView = (NavigationMenuItemView) viewHolder.itemView;
						localActionMenuItemView.setIconTintList(presenter.iconTintList);
						localActionMenuItemView.setTextAppearance(presenter.textAppearance);
						ColorStateList colorStateList = presenter.textColor;
						if (colorStateList != null) {
							localActionMenuItemView.setTextColor(colorStateList);
						}
						Drawable drawable2 = presenter.itemBackground;
						// A new drawable from the constant state gives each row its own instance,
						// so one row's pressed or checked state doesn't show on others; with no
						// presenter background, null clears any background left on a recycled
						// view.
						localActionMenuItemView.setBackground(drawable2 != null ? drawable2.getConstantState().newDrawable() : drawable);
						RippleDrawable rippleDrawable = presenter.itemForeground;
						if (rippleDrawable != null) {
							localActionMenuItemView.setForeground(rippleDrawable.getConstantState().newDrawable());
						}
						Object navigationItem = items.get(position);
						// Reads back the needsEmptyIcon flag that buildItems stored on this
						// wrapper.
						localActionMenuItemView.setNeedsEmptyIcon((Boolean) BackgroundTask.hidden(navigationItem, "needsEmptyIcon"));
						int padding = presenter.itemHorizontalPadding;
						int paddingBottom = presenter.itemVerticalPadding;
                        // The horizontal padding goes on both start and end, the vertical padding
                        // on top and bottom.
                        localActionMenuItemView.setPadding(padding, paddingBottom, padding, paddingBottom);
						localActionMenuItemView.setIconPadding(presenter.itemIconPadding);
						// Without the custom size flag the view keeps its current icon size.
						if (presenter.hasCustomItemIconSize) {
							localActionMenuItemView.setIconSize(presenter.itemIconSize);
						}
						localActionMenuItemView.setMaxLines(presenter.getItemMaxLines());
						localActionMenuItemView.initialize((MenuItemImpl) BackgroundTask.callHidden(navigationItem, "getMenuItem"), presenter.textAppearanceActiveBoldEnabled);
						// Calls setAccessibilityDelegate on presenter.adapter through
						// BackgroundTask with the row view, the position and false; the subheader
						// branch passes true.
						BackgroundTask.callHidden(presenter.adapter, "setAccessibilityDelegate", localActionMenuItemView, position, false);
						break;
					}
					case 1: { // subheader
						TextView textView = (TextView) viewHolder.itemView;
						textView.setText(((MenuItemImpl) BackgroundTask.callHidden(items.get(position), "getMenuItem")).getTitle());
						TextViewCompat.setTextAppearance(textView, presenter.subheaderTextAppearance);
						// Keeps the view's own top and bottom padding; only the start and end
						// insets come from the presenter.
						textView.setPaddingRelative(presenter.subheaderInsetStart, textView.getPaddingTop(), presenter.subheaderInsetEnd, textView.getPaddingBottom());
						ColorStateList colorStateList2 = presenter.subheaderColor;
						if (colorStateList2 != null) {
							textView.setTextColor(colorStateList2);
						}
						BackgroundTask.callHidden(presenter.adapter, "setAccessibilityDelegate", textView, position, true);
						break;
					}
					case 2: { // separator
						Object separator = items.get(position);
						// Top and bottom padding come from the separator wrapper as built in
						// buildItems: separator padding on both sides between groups, or separator
						// padding on top and 0 below before a submenu title.
						viewHolder.itemView.setPaddingRelative(presenter.dividerInsetStart, (Integer) BackgroundTask.callHidden(separator, "getPaddingTop"), presenter.dividerInsetEnd, (Integer) BackgroundTask.callHidden(separator, "getPaddingBottom"));
						break;
					}
				}
                break;
            }

            case 1: {
                ItemSelectViewHolder viewHolder = (ItemSelectViewHolder) holder;
				Client client = (Client) this.items.get(position);
				// Info text and its companion view are hidden first because holders are reused;
				// they reappear only when the client has a non-empty detail.
				viewHolder.infoView.setVisibility(View.GONE);
				View aidView = viewHolder.aidView;
                aidView.setVisibility(View.GONE);
                String name = client.getName();
				viewHolder.nameView.setText(name);
				if (!TextUtils.isEmpty(client.getDetail())) {
                    String detail = client.getDetail();
					TextView textView = viewHolder.infoView;
					textView.setText(detail);
					textView.setVisibility(View.VISIBLE);
					aidView.setVisibility(View.VISIBLE);
				}
				boolean selected = ((ArrayList) selection).contains(position);
				CheckBox checkBox = viewHolder.checkBox;
				// The old listener is detached before setChecked so restoring the state is not
				// reported through the listener of this or a previously bound position; the new
				// listener is attached afterwards.
				checkBox.setOnCheckedChangeListener(null);
				checkBox.setChecked(selected);
				// In this mode the checkbox stays hidden; selection mode instead hides the
				// overflow layout.
				checkBox.setVisibility(View.GONE);
				View moreView = viewHolder.moreView;
				moreView.setVisibility(View.VISIBLE);
				if (selectionMode) {
					viewHolder.moreLayout.setVisibility(View.GONE);
				} else {
					viewHolder.moreLayout.setVisibility(View.VISIBLE);
				}
                // The three-argument listener serves the overflow button, and the four-argument
                // one, which also gets the holder, serves the whole row.
                moreView.setOnClickListener(new ClientMenuClickListener(this, client, position));
				checkBox.setOnCheckedChangeListener(new CheckChangeListener(this, position, 0));
				ClientMenuClickListener clientMenuClickListener = new ClientMenuClickListener(this, viewHolder, client, position);
				viewHolder.itemLayout.setOnClickListener(clientMenuClickListener);
                break;
            }

            case 2: {
                ItemCheckViewHolder viewHolder = (ItemCheckViewHolder) holder;
				Items item = (Items) items.get(position);
				viewHolder.infoView.setVisibility(View.GONE);
				View aidView = viewHolder.aidView;
                aidView.setVisibility(View.GONE);
                String name = item.getName();
				viewHolder.nameView.setText(name);
				String rate = CommonUtils.formatNumber(item.getRate(), null, 1);
				viewHolder.rateView.setText(rate);
				if (!TextUtils.isEmpty(item.getDes())) {
                    String des = item.getDes();
					TextView textView = viewHolder.infoView;
					textView.setText(des);
					textView.setVisibility(View.VISIBLE);
					aidView.setVisibility(View.VISIBLE);
				}
				boolean selected = ((ArrayList) selection).contains(position);
				CheckBox checkBox = viewHolder.checkBox;
				checkBox.setOnCheckedChangeListener(null);
				checkBox.setChecked(selected);
				// Unlike the search modes, here the checkbox is visible only in selection mode and
				// the overflow layout stays visible.
				if (selectionMode) {
					checkBox.setVisibility(View.VISIBLE);
				} else {
					checkBox.setVisibility(View.GONE);
				}
				View moreView = viewHolder.moreLayout;
				moreView.setVisibility(View.VISIBLE);
				moreView.setOnClickListener(new MultiTypeClickListener(position, 3, this, item));
				checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this, position, 1));
				ItemClickListener itemClickListener = new ItemClickListener(position, 5, this, viewHolder, item);
				View itemView = viewHolder.itemLayout;
                itemView.setOnClickListener(itemClickListener);
                // Long press is wired only in this mode; its listener gets the item, the position
                // and 1.
                itemView.setOnLongClickListener(new ItemLongClickListener(this, item, position, 1));
                break;
            }

            case 3: {
                ItemSelectViewHolder2 viewHolder = (ItemSelectViewHolder2) holder;
				Items item = (Items) items.get(position);
				viewHolder.infoView.setVisibility(View.GONE);
				View aidView = viewHolder.aidView;
                aidView.setVisibility(View.GONE);
                String name = item.getName();
				viewHolder.nameView.setText(name);
				String rate = CommonUtils.formatNumber(item.getRate(), null, 1);
				viewHolder.rateView.setText(rate);
				if (!TextUtils.isEmpty(item.getDes())) {
                    String des = item.getDes();
					TextView textView = viewHolder.infoView;
					textView.setText(des);
					textView.setVisibility(View.VISIBLE);
					aidView.setVisibility(View.VISIBLE);
				}
				boolean selected = ((ArrayList) selection).contains(position);
				CheckBox checkBox = viewHolder.checkBox;
				checkBox.setOnCheckedChangeListener(null);
				checkBox.setChecked(selected);
				// Same visibility logic as mode 1: checkbox hidden, overflow layout hidden only
				// during selection mode.
				checkBox.setVisibility(View.GONE);
				View moreView = viewHolder.moreView;
				moreView.setVisibility(View.VISIBLE);
				if (selectionMode) {
					viewHolder.moreLayout.setVisibility(View.GONE);
				} else {
					viewHolder.moreLayout.setVisibility(View.VISIBLE);
				}
                moreView.setOnClickListener(new ItemOptionsClickListener(this, item, position));
				checkBox.setOnCheckedChangeListener(new CheckChangeListener(this, position, 1));
				ItemOptionsClickListener itemOptionsClickListener = new ItemOptionsClickListener(this, viewHolder, item, position);
				viewHolder.itemLayout.setOnClickListener(itemOptionsClickListener);
                break;
            }

            case 4: {
                CheckableCardViewHolder viewHolder = (CheckableCardViewHolder) holder;
				Payment method = (Payment) items.get(position);
				viewHolder.messageView.setText(method.getDetail());
				// Payment, tax and term cards show the checkbox only outside selection mode, the
				// reverse of the items list.
				if (selectionMode) {
                    viewHolder.checkBox.setVisibility(View.GONE);
                } else {
					viewHolder.checkBox.setVisibility(View.VISIBLE);
				}
				View moreView = viewHolder.moreView;
				moreView.setOnClickListener(new MultiTypeClickListener(position, 4, this, method));
				DialogSelectClickListener itemClickListener = new DialogSelectClickListener(this, method, position, viewHolder, 5);
				CardView itemView = viewHolder.cardView;
                itemView.setOnClickListener(itemClickListener);
				viewHolder.checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this, position, 2));
				ArrayList selectedIndices = (ArrayList) selection;
				viewHolder.checkBox.setChecked(selectedIndices.contains(position));
				// Outside selection mode a selected position gets the selected-filter color and
				// others the default card color; in selection mode this branch sets no card color.
				if (!selectionMode) {
					int bgColor = selectedIndices.contains(Integer.valueOf(position)) ? itemView.getResources().getColor(R.color.filter_option_selected_bg) : itemView.getResources().getColor(R.color.design_page_card_bg2);
					itemView.setCardBackgroundColor(bgColor);
				}
				String imageUrl = method.getFileName();
				ImageView imageView = viewHolder.logoView;
				// A null file name hides the logo with INVISIBLE, keeping its space in the layout.
				if (imageUrl == null) {
					imageView.setVisibility(View.INVISIBLE);
				} else {
					RequestBuilder requestBuilder = Glide.with(imageView.getContext()).load(method.getFileName());
					RequestOptions options = new RequestOptions();
					CenterCrop transformation = new CenterCrop();
					// Transforms run in the order given: center crop to fill the view, then
					// rounded corners using the pixel size of R.dimen.size_4dp read from the app
					// context.
					int cornerSize = App.getAppContext().getResources().getDimensionPixelSize(R.dimen.size_4dp);
					requestBuilder.apply(options.transform(transformation, new RoundedCorners(cornerSize))).into(imageView);
					imageView.setVisibility(View.VISIBLE);
					imageView.setBackgroundResource(R.drawable.edit_pay_img_bg);
				}
                break;
            }

            case 5: {
                SelectableCardHolder viewHolder = (SelectableCardHolder) holder;
				Tax tax = (Tax) items.get(position);
				TextView textView = viewHolder.messageView;
                // The text is the name followed by the percent in parentheses; name Sales and
                // percent p give "Sales (" plus formatNumber(p, null, 4) plus ")".
                textView.setText(tax.getName() + " (" + CommonUtils.formatNumber(tax.getPercent(), null, 4) + ")");
				// Calculation order mode 0 picks the discount-before-tax label; any other value
				// picks the discount-after-tax label.
				int titleResId = tax.getCalculationOrderMode() == 0 ? R.string.discount_before_tax : R.string.discount_after_tax;
                viewHolder.typeView.setText(titleResId);
				if (selectionMode) {
                    viewHolder.checkBox.setVisibility(View.GONE);
                } else {
					viewHolder.checkBox.setVisibility(View.VISIBLE);
				}
				View moreView = viewHolder.moreView;
				moreView.setOnClickListener(new MultiTypeClickListener(position, 10, this, tax));
				DialogSelectClickListener itemClickListener = new DialogSelectClickListener(this, tax, position, viewHolder, 6);
				CardView itemView = viewHolder.cardView;
                itemView.setOnClickListener(itemClickListener);
				viewHolder.checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this, position, 3));
				ArrayList selectedIndices = (ArrayList) selection;
				if (!selectionMode) {
					int bgColor = selectedIndices.contains(Integer.valueOf(position)) ? itemView.getResources().getColor(R.color.filter_option_selected_bg) : itemView.getResources().getColor(R.color.design_page_card_bg2);
					itemView.setCardBackgroundColor(bgColor);
				}
                viewHolder.checkBox.setChecked(selectedIndices.contains(position));
                break;
            }

            default: { // terms
                SelectableCardViewHolder viewHolder = (SelectableCardViewHolder) holder;
                // The holder's binding position can be -1 (RecyclerView.NO_POSITION) while an
                // update is pending, so the position argument is used instead in that case.
                int adapterPosition = viewHolder.getBindingAdapterPosition();
                if (adapterPosition == -1) {
                    adapterPosition = position;
                }
                Terms term = (Terms) items.get(adapterPosition);
                String title = term.getTitle();
                // A null or whitespace-only title hides the title view.
                if (title == null || title.trim().isEmpty()) {
                    viewHolder.titleView.setVisibility(View.GONE);
                } else {
                    viewHolder.titleView.setVisibility(View.VISIBLE);
                    viewHolder.titleView.setText(title);
                }
                viewHolder.messageView.setText(term.getContent());
                boolean isBuiltIn = term.isBuiltInCountryTemplate();
				// Built-in country templates hide the overflow button with INVISIBLE, keeping its
				// space; its click listener is still attached below.
				viewHolder.moreView.setVisibility(isBuiltIn ? View.INVISIBLE : View.VISIBLE);
				if (selectionMode) {
                    viewHolder.checkBox.setVisibility(View.GONE);
                } else {
					viewHolder.checkBox.setVisibility(View.VISIBLE);
				}
				ImageView imageView = viewHolder.moreView;
                // TermsClickListener with 0 serves the overflow button and with 1 the card; both
                // get the holder rather than a fixed position.
                imageView.setOnClickListener(new TermsClickListener(this, viewHolder, 0));
				TermsClickListener termsClickListener = new TermsClickListener(this, viewHolder, 1);
				CardView cardView = viewHolder.cardView;
                cardView.setOnClickListener(termsClickListener);
				viewHolder.checkBox.setOnCheckedChangeListener(new SelectionChangeListener(this, viewHolder));
				ArrayList selectedIndices = (ArrayList) selection;
				viewHolder.checkBox.setChecked(selectedIndices.contains(adapterPosition));
				int bgColor;
                // In selection mode the card always shows the default color; otherwise selected
                // positions are highlighted.
                if (selectionMode) {
                    bgColor = cardView.getResources().getColor(R.color.design_page_card_bg2);
                } else {
					bgColor = selectedIndices.contains(Integer.valueOf(adapterPosition)) ? cardView.getResources().getColor(R.color.filter_option_selected_bg) : cardView.getResources().getColor(R.color.design_page_card_bg2);
				}
				cardView.setCardBackgroundColor(bgColor);
				// The logo view is hidden on every term card.
				viewHolder.logoView.setVisibility(View.INVISIBLE);
                break;
            }
        }
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (mode) {
            case 0: {
				NavigationMenuPresenter presenter = (NavigationMenuPresenter) host;
				// These cases must match the menu view types from getItemViewType.
				switch (viewType) {
                    case 0: { // normal entry
                        LayoutInflater inflater = presenter.layoutInflater;
                        View.OnClickListener listener = presenter.onClickListener;
                        View view = inflater.inflate(com.google.android.material.R.layout.design_navigation_item, parent, false);
                        // The holder comes from the presenter's nested NormalViewHolder
                        // constructor, chosen by argument count, given the inflater, parent and
                        // click listener; the same listener is also set on its item view.
                        RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) newMenuType("NormalViewHolder", inflater, parent, listener);
                        viewHolder.itemView.setOnClickListener(listener);
                        return viewHolder;
                    }
                    case 1: { // subheader
						return (RecyclerView.ViewHolder) newMenuType("SubheaderViewHolder", presenter.layoutInflater, parent);
					}
                    case 2: { // separator
                        return (RecyclerView.ViewHolder) newMenuType("SeparatorViewHolder", presenter.layoutInflater, parent);
					}
                    case 3: { // header
                        LinearLayout headerLayout = presenter.headerLayout;
						// The header holder wraps the presenter's existing header layout instead
						// of inflating a new view.
						return (RecyclerView.ViewHolder) newMenuType("HeaderViewHolder", headerLayout);
					}
                    default:
					    return null;
				}
            }

            case 1: { // clients search
                // Each list mode inflates its own layout and fills the holder's public view fields
                // by id; the bind branch for the same mode reads these fields.
                View view = InvoiceUtils.inflate(parent, R.layout.item_client_management_list_search, parent, false);
                ItemSelectViewHolder vh = new ItemSelectViewHolder(view);
                vh.itemLayout = view.findViewById(R.id.client_item);
				vh.nameView = (TextView) view.findViewById(R.id.client_item_name);
				vh.infoView = (TextView) view.findViewById(R.id.client_item_info1);
				vh.aidView = view.findViewById(R.id.aidView);
				vh.moreView = view.findViewById(R.id.client_item_more);
				vh.moreLayout = view.findViewById(R.id.more_layout);
				vh.checkBox = (CheckBox) view.findViewById(R.id.client_item_check);
                return vh;
            }

            case 2: { // items
                View view = InvoiceUtils.inflate(parent, R.layout.item_items_management_list, parent, false);
                ItemCheckViewHolder vh = new ItemCheckViewHolder(view);
                vh.itemLayout = view.findViewById(R.id.items_item);
                vh.nameView = (TextView) view.findViewById(R.id.items_item_name);
				vh.infoView = (TextView) view.findViewById(R.id.items_item_info1);
				vh.rateView = (TextView) view.findViewById(R.id.items_item_rate);
				vh.moreLayout = view.findViewById(R.id.more_layout);
				vh.aidView = view.findViewById(R.id.aidView);
				vh.checkBox = (CheckBox) view.findViewById(R.id.items_item_check);
                return vh;
            }

            case 3: { // items search
                View view = InvoiceUtils.inflate(parent, R.layout.item_items_management_list_search, parent, false);
                ItemSelectViewHolder2 vh = new ItemSelectViewHolder2(view);
                vh.itemLayout = view.findViewById(R.id.items_item);
                vh.nameView = (TextView) view.findViewById(R.id.items_item_name);
				vh.infoView = (TextView) view.findViewById(R.id.items_item_info1);
				vh.rateView = (TextView) view.findViewById(R.id.items_item_rate);
				vh.moreView = view.findViewById(R.id.items_item_more);
				vh.moreLayout = view.findViewById(R.id.more_layout);
				vh.aidView = view.findViewById(R.id.aidView);
				vh.checkBox = (CheckBox) view.findViewById(R.id.items_item_check);
                return vh;
            }

            case 4: { // payments
                // Payments reuse the terms list layout and ids but skip the title field, which
                // only the terms branch reads.
                View view = InvoiceUtils.inflate(parent, R.layout.item_terms_list, parent, false);
                CheckableCardViewHolder vh = new CheckableCardViewHolder(view);
				vh.cardView = (CardView) view.findViewById(R.id.terms_item);
				vh.checkBox = (CheckBox) view.findViewById(R.id.terms_checkbox);
				vh.messageView = (TextView) view.findViewById(R.id.terms_msg);
				vh.moreView = (ImageView) view.findViewById(R.id.terms_more);
				vh.logoView = (ImageView) view.findViewById(R.id.logo);
                return vh;
            }

            case 5: { // taxes
                // Taxes use their own layout with the same terms_* ids, plus terms_type for the
                // calculation-order label.
                View view = InvoiceUtils.inflate(parent, R.layout.item_tax_list, parent, false);
                SelectableCardHolder vh = new SelectableCardHolder(view);
				vh.cardView = (CardView) view.findViewById(R.id.terms_item);
				vh.checkBox = (CheckBox) view.findViewById(R.id.terms_checkbox);
				vh.messageView = (TextView) view.findViewById(R.id.terms_msg);
				vh.typeView = (TextView) view.findViewById(R.id.terms_type);
				vh.moreView = (ImageView) view.findViewById(R.id.terms_more);
                return vh;
            }

            default: { // terms
                View view = InvoiceUtils.inflate(parent, R.layout.item_terms_list, parent, false);
                SelectableCardViewHolder vh = new SelectableCardViewHolder(view);
				vh.cardView = (CardView) view.findViewById(R.id.terms_item);
				vh.checkBox = (CheckBox) view.findViewById(R.id.terms_checkbox);
				vh.titleView = (TextView) view.findViewById(R.id.terms_title);
				vh.messageView = (TextView) view.findViewById(R.id.terms_msg);
				vh.moreView = (ImageView) view.findViewById(R.id.terms_more);
				vh.logoView = view.findViewById(R.id.logo);
                return vh;
            }
        }
	}

	@Override
	public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (mode == 0) {
            RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) holder;
            // In menu mode only normal-entry rows are handled, by calling recycle() on their item
            // view, and the base method is not called; other modes defer to the base adapter.
            if (menuType("NormalViewHolder").isInstance(viewHolder)) {
                ((NavigationMenuItemView) viewHolder.itemView).recycle();
            }
        } else {
            super.onViewRecycled(holder);
        }
	}

	// Items list mode
	public j_2() {
		// Starts in mode 2 with empty row and selection lists and selection mode off, so setItems
		// and binding can run at once; host stays null, which setSelectionMode skips.
		this.mode = 2;
        this.items = new ArrayList();
        this.selection = new ArrayList();
        this.selectionMode = false;
    }

	// Navigation menu mode
	public j_2(NavigationMenuPresenter presenter) {
		// host must be set before buildItems, which reads presenter.menu; selection starts null,
		// which setCheckedItem accepts, and selectionMode starts false so the build runs.
		this.mode = 0;
        this.host = presenter;
        items = new ArrayList();
        buildItems();
    }

	/** NavigationMenuPresenter's nested type of that name; the library keeps these private. */
	private static Class<?> menuType(String name) {
		try {
			// Builds the nested class's binary name with a dollar sign, such as the presenter's
			// name followed by $NavigationMenuTextItem; the lookup runs on every call, including
			// every getItemViewType in menu mode.
			return Class.forName(NavigationMenuPresenter.class.getName() + "$" + name);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Object newMenuType(String name, Object... args) {
		// The first declared constructor with as many parameters as arguments wins; parameter
		// types are not compared, so two constructors of equal arity leave the choice to
		// getDeclaredConstructors order. The separator, for example, is built from two ints, boxed
		// into the varargs array and unboxed by newInstance.
		for (Constructor<?> constructor : menuType(name).getDeclaredConstructors()) {
			if (constructor.getParameterCount() == args.length) {
				// setAccessible lets the call reach non-public constructors of the nested types.
				constructor.setAccessible(true);
				try {
					return constructor.newInstance(args);
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		// Reached only when no constructor has a matching parameter count.
		throw new IllegalStateException("No constructor of " + name);
	}
}
