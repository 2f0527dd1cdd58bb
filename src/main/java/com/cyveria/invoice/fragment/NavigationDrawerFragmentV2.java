/*
 * Builds and drives the side navigation drawer: a header showing the primary business name and
 * logo, a VIP promotion row, and a list of menu entries shown through a DrawerAdapter. initView
 * binds the views, fills drawerItems and copies it into the adapter; menuClick and menuLongClick
 * receive list positions and map them back to drawerItems. The instance is retained across
 * configuration changes, so drawerItems, installId and the click listener outlive the view, while
 * onDestroyView drops every view reference and the adapter. updateVipView and updateBusinessInfo
 * check those references first, so they return quietly when no view exists.
 */
package com.cyveria.invoice.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.firebase.installations.FirebaseInstallations;
import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.CompanyActivity;
import com.cyveria.invoice.activity.input.ExportDoneRunnable;
import com.cyveria.invoice.activity.input.InputBusinessInfoActivity;
import com.cyveria.invoice.base.BaseFragment;
import com.cyveria.invoice.model.Business;
import com.cyveria.invoice.model.DrawerItem;
import com.cyveria.invoice.model.DrawerType;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.view.OnDrawerClickedListener;

import app.invoice.ui.DrawerAdapter;
import drawer.DrawerMenuClickListener;
import analytics.Analytics;
import app.analytics.AppPreferences;
import app.invoice.dao.DelegateHolder;
import event.EventMessage;
import app.listener.ListenerDispatcher;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.ArrayList;

public class NavigationDrawerFragmentV2 extends BaseFragment implements View.OnClickListener, DrawerMenuClickListener {
    public TextView businessNameView;
    public TextView businessInitialView;
    public ImageView businessLogoImage;

    /**
     * Two header variants: the first is shown when the primary business has no name, the second
     * when it has one.
     */
    public View businessLogoView1;
    public View businessLogoView2;

    /**
     * Row promoting the VIP plan; updateVipView hides it for pro users.
     */
    public View vipLayout;
    public TextView vipDescView;

    /**
     * Receives the drawer type of a tapped entry; while it is null, menuClick handles only the
     * install id entry.
     */
    public OnDrawerClickedListener drawerClickListener = null;
    /**
     * Filled by the long-press request on the settings entry; once it is non-empty, initView
     * appends an entry showing it.
     */
    public String installId;
    /**
     * Set before the install id request starts so repeated long presses send only one request;
     * onDestroyView resets it.
     */
    public boolean installIdRequested;

    @Override
    public void initView(View view) {
        businessLogoView1 = view.findViewById(R.id.drawer_business_logo1);
        businessLogoView2 = view.findViewById(R.id.drawer_business_logo2);
        View addBusiness1 = view.findViewById(R.id.drawer_add_business);
        View addBusiness2 = view.findViewById(R.id.drawer_add_business2);
        View companyRing = view.findViewById(R.id.company_ring);
        businessLogoImage = view.findViewById(R.id.drawer_business_img2);
        businessInitialView = view.findViewById(R.id.drawer_business_tv2);
        businessNameView = view.findViewById(R.id.drawer_business_name);
        businessLogoView1.setOnClickListener(this);
        businessLogoView2.setOnClickListener(this);
        addBusiness1.setOnClickListener(this);
        addBusiness2.setOnClickListener(this);
        companyRing.setOnClickListener(this);
        businessNameView.setOnClickListener(this);

        updateBusinessInfo();

        vipLayout = view.findViewById(R.id.drawer_vip_layout);
        vipDescView = view.findViewById(R.id.drawer_vip_des);
        vipLayout.setOnClickListener(this);
        updateVipView();

        RecyclerView drawerList = view.findViewById(R.id.drawer_recycle);

        // The adapter gets a back reference to this fragment and starts with no highlighted entry
        // (-1); onResume may later highlight entry 0.
        drawerAdapter = new DrawerAdapter();
        drawerAdapter.items = new ArrayList<>();
        drawerAdapter.selectedPosition = 0;
        drawerAdapter.highlightA = -1;
        drawerAdapter.highlightB = -1;
        drawerAdapter.fragment = this;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                drawerList.getContext(),
                LinearLayoutManager.VERTICAL, false
        );
        drawerList.setNestedScrollingEnabled(false);
        drawerList.setLayoutManager(linearLayoutManager);
        drawerList.setAdapter(drawerAdapter);

        // Clearing is needed because the retained instance keeps drawerItems when the view is
        // rebuilt; without it every rebuild would add the entries again.
        drawerItems.clear();
        // Positions are fixed: 0 invite, 1 export, 2 sync, 3 report, 4 community, 5 settings.
        // menuClick switches on these same numbers, so any reordering here must be matched there.
        // Only entry 0's texts depend on the refer_type preference.
        if (AppPreferences.getLong("refer_type") == 1L) {
            drawerItems.add(new DrawerItem(R.string.recommend_invoicebase_to_friends, R.drawable.icon_friends_gift, 0, false, R.string.earn_membership_rewards));
        } else {
            drawerItems.add(new DrawerItem(R.string.invite_your_friends, R.drawable.icon_friends, 0, false, R.string.refer_friends_and_get_rewards));
        }
        drawerItems.add(new DrawerItem(R.string.ex_im_title, R.drawable.icon_export, false));
        drawerItems.add(new DrawerItem(R.string.sync_title, R.drawable.icon_sync, false));
        drawerItems.add(new DrawerItem(R.string.report, R.drawable.icon_report, false));
        drawerItems.add(new DrawerItem(R.string.join_community, R.drawable.icon_us, false));
        drawerItems.add(new DrawerItem(R.string.settings_general, R.drawable.icon_setting, false));
        // When present, the install id entry sits at position 6 and is recognised in menuClick by
        // its title, not by its position.
        if (!TextUtils.isEmpty(installId)) {
            DrawerItem drawerItem = new DrawerItem(R.string.install_id, R.drawable.icon_id, false);
            drawerItem.titleText = getString(R.string.install_id, installId);
            drawerItems.add(drawerItem);
        }

        drawerAdapter.selectedPosition = -1;
        // The adapter keeps its own list holding the same DrawerItem objects, so edits to
        // drawerItems.get(0) show after notifyDataSetChanged, but adding or removing entries in
        // drawerItems would not.
        ArrayList<DrawerItem> items = drawerAdapter.items;
        items.clear();
        items.addAll(drawerItems);
        drawerAdapter.notifyDataSetChanged();
    }

    public final void updateVipView() {
        // onDestroyView nulls the views used below, so both guards keep late calls from touching a
        // destroyed view.
        if (!isAdded() || getView() == null) {
            return;
        }
        if (vipLayout == null || vipDescView == null) {
            return;
        }
        // An active VIP sees the plan text with the monthly or yearly name filled in; anyone else
        // sees the unlock text.
        if (App.getInstance().getUserPrefs().getVipActive()) {
            if (App.getInstance().getUserPrefs().getVipMonthly()) {
                vipDescView.setText(getString(R.string.your_xxx_vip_is_expired, getString(R.string.vip_month)));
            } else {
                vipDescView.setText(getString(R.string.your_xxx_vip_is_expired, getString(R.string.vip_year)));
            }
        } else {
            vipDescView.setText(getString(R.string.unlock_all_features));
        }
        // Visibility follows isProUser, which is a separate check from the VIP flag that chose the
        // text.
        vipLayout.setVisibility(App.getInstance().isProUser() ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows the primary business in the header. With a name, variant two shows the name and either
     * the loaded logo or the name's first letter; without one, variant one shows a default image
     * and the name is hidden.
     */
    public final void updateBusinessInfo() {
        if (!isAdded() || getView() == null) {
            return;
        }
        if (businessInitialView == null || businessLogoImage == null || businessNameView == null) {
            return;
        }
        Business business = InvoiceManager.getInstance().getPrimaryBusiness();
        businessInitialView.setVisibility(View.GONE);
        businessLogoImage.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(business.getName())) {
            businessNameView.setVisibility(View.VISIBLE);
            businessNameView.setText(business.getName());
            // charAt(0) is reached only for a non-empty name; for example, a name starting with
            // "B" and no logo shows "B" in place of the image.
            String initial = business.getName().charAt(0) + "";
            if (TextUtils.isEmpty(business.getLogo())) {
                // Without a logo, the first letter of the business name stands in for it
                businessInitialView.setVisibility(View.VISIBLE);
                businessLogoImage.setVisibility(View.GONE);
                businessInitialView.setText(initial);
                businessLogoView1.setVisibility(View.GONE);
                businessLogoView2.setVisibility(View.VISIBLE);
            } else {
                // Without an activity, Glide is not called, so the image view keeps its previous
                // picture while the header still switches to variant two.
                if (getActivity() != null) {
                    FragmentActivity activity = getActivity();
                    ((RequestBuilder) Glide.with(activity).load(business.getLogo()).centerCrop()).into(businessLogoImage);
                }
                businessLogoView1.setVisibility(View.GONE);
                businessLogoView2.setVisibility(View.VISIBLE);
            }
        } else {
            businessNameView.setVisibility(View.GONE);
            businessLogoImage.setImageResource(R.drawable.left_top_head_img);
            businessLogoView1.setVisibility(View.VISIBLE);
            businessLogoView2.setVisibility(View.GONE);
        }
    }

    @Override
    public int getResID() {
        return R.layout.fragment_navigation_drawer;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is the one onClick uses to open the business form; on RESULT_OK the
        // primary business is saved again with the flag true.
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                Business business = InvoiceManager.getInstance().getPrimaryBusiness();
                InvoiceManager.getInstance().saveBusinessRecord(business, true);
                business.toString();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every branch starts an activity, so clicks that arrive while the activity is missing or
        // finishing are dropped.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        switch (v.getId()) {
            case R.id.drawer_business_logo1:
            case R.id.drawer_business_logo2:
            case R.id.drawer_business_name:
                // The name and both header variants open the business form under request code 2,
                // answered in onActivityResult; the current invoice and both estimate/quote slots
                // are emptied first.
                InvoiceManager.getInstance().setInvoice(null);
                InvoiceManager.getInstance().setEstimateOrQuote(null, false);
                InvoiceManager.getInstance().setEstimateOrQuote(null, true);
                Intent intent = new Intent(getActivity(), InputBusinessInfoActivity.class);
                startActivityForResult(intent, 2);
                Analytics.getInstance().logEvent("main_side_business_info");
                break;
            case R.id.drawer_vip_layout:
                com.cyveria.invoice.billing.BillingManager.showPaywall(getActivity(), 13, null);
                Analytics.getInstance().logEvent("main_side_vip");
                break;
            case R.id.company_ring:
            case R.id.drawer_add_business:
            case R.id.drawer_add_business2:
                Business primaryBusiness = InvoiceManager.getInstance().getPrimaryBusiness();
                InvoiceManager.getInstance().setInvoice(null);
                InvoiceManager.getInstance().setEstimateOrQuote(null, false);
                InvoiceManager.getInstance().setEstimateOrQuote(null, true);
                // Without a business name the user goes to the business form under the same
                // request code 2; otherwise CompanyActivity opens and no result is awaited.
                if (TextUtils.isEmpty(primaryBusiness.getName())) {
                    Intent intent2 = new Intent(getActivity(), InputBusinessInfoActivity.class);
                    startActivityForResult(intent2, 2);
                } else {
                    Intent intent2 = new Intent(getActivity(), CompanyActivity.class);
                    startActivity(intent2);
                }
                Analytics.getInstance().logEvent("main_side_manage_business");
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeping the instance is what lets drawerItems and installId outlive the view, which
        // initView and onDestroyView are written around.
        setRetainInstance(true);
    }

    @Override
    public void onDestroyView() {
        // View fields and the adapter are dropped so the retained instance holds no old views;
        // resetting installIdRequested lets a new view send the request again if installId is
        // still empty.
        super.onDestroyView();
        businessInitialView = null;
        businessNameView = null;
        businessLogoImage = null;
        vipLayout = null;
        vipDescView = null;
        businessLogoView1 = null;
        businessLogoView2 = null;
        drawerAdapter = null;
        installIdRequested = false;
    }

    @Override
    public void onEvent(EventMessage message) {
        // Work is posted to the UI thread instead of being run here, so it can touch views
        // whatever thread delivers the event; other codes, or a missing activity, do nothing.
        switch (message.code) {
            case 102:
            case 103:
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new FragmentAction(4, this));
                }
                break;
            case 305:
            case 307:
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new ExportDoneRunnable(6, this));
                }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVipView();
        // Entry 0 is highlighted only while the share marker has not been shown and at least one
        // invoice exists; the event is logged on each resume where both hold.
        if (drawerAdapter != null) {
            drawerAdapter.highlightA = -1;
            if (!App.getInstance().getUserPrefs().getShareRedShown()
                    && ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).getInvoiceCount() > 0) {
                Analytics.getInstance().logEvent("main_side_share_red");
                drawerAdapter.highlightA = 0;
            }
            drawerAdapter.notifyDataSetChanged();
        }
    }

    public DrawerAdapter drawerAdapter;

    /**
     * Rewrites entry 0 for the reward state: plain icon for pro users, gift icon otherwise, and
     * title by refer_type. With rewardNow below 1 the subtitle is the default referral text;
     * otherwise it is the claim text until the reward is claimed, then the empower text. For
     * example, rewardNow 2 and not claimed gives claim_your_reward_now. Does nothing while the
     * adapter is null, which also guarantees initView has filled drawerItems before get(0).
     */
    public void setFriendsRewardNow(long rewardNow) {
        boolean claimed = App.getInstance().getUserPrefs().getRewardClaimed();
        if (drawerAdapter != null) {
            DrawerItem drawerItem = drawerItems.get(0);
            if (App.getInstance().isProUser()) {
                drawerItem.imgRes = R.drawable.icon_friends;
            } else {
                drawerItem.imgRes = R.drawable.icon_friends_gift;
            }
            if (AppPreferences.getLong("refer_type") == 1L) {
                drawerItem.titleRes = R.string.recommend_invoicebase_to_friends;
            } else {
                drawerItem.titleRes = R.string.invite_your_friends;
            }
            if (rewardNow < 1) {
                if (AppPreferences.getLong("refer_type") == 1L) {
                    drawerItem.contentRes = R.string.earn_membership_rewards;
                } else {
                    drawerItem.contentRes = R.string.refer_friends_and_get_rewards;
                }
            } else {
                if (!claimed) {
                    drawerItem.contentRes = R.string.claim_your_reward_now;
                } else {
                    drawerItem.contentRes = R.string.empower_your_friends;
                }
            }
            drawerAdapter.notifyDataSetChanged();
        }
    }

    public void setOnDrawerClickListener(OnDrawerClickedListener drawerClickListener) {
        this.drawerClickListener = drawerClickListener;
    }

    /**
     * Drawer entries in display order, sharing their DrawerItem objects with the adapter's list;
     * the retained instance keeps them across view rebuilds.
     */
    public final ArrayList<DrawerItem> drawerItems = new ArrayList<>();

    /**
     * The install id entry copies the id under the label "Install ID" and returns before the
     * listener check. Positions 0 to 5 map to drawer types, and any other position does nothing.
     */
    public void menuClick(int drawerPosition) {
        if (drawerPosition >= 0 && drawerPosition < drawerItems.size()) {
            DrawerItem item = drawerItems.get(drawerPosition);
            if (item.titleRes == R.string.install_id) {
                Context context = getContext();
                if (context != null && !TextUtils.isEmpty(installId)) {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clipboard != null) {
                        ClipData clip = ClipData.newPlainText("Install ID", installId);
                        clipboard.setPrimaryClip(clip);
                        CommonUtils.showToast(R.string.copy_success);
                    }
                }
                return;
            }
        }
        if (drawerClickListener == null) {
            return;
        }
        switch (drawerPosition) {
            case 0:
                drawerClickListener.onMenuClicked(DrawerType.INVITE_YOUR_FRIENDS);
                // The share click is logged only when onResume had highlighted entry 0.
                if (drawerAdapter != null && drawerAdapter.highlightA == 0) {
                    Analytics.getInstance().logEvent("main_side_share_click");
                }
                break;
            case 1:
                drawerClickListener.onMenuClicked(DrawerType.EXPORT);
                break;
            case 2:
                drawerClickListener.onMenuClicked(DrawerType.SYNC);
                break;
            case 3:
                drawerClickListener.onMenuClicked(DrawerType.REPORT);
                break;
            case 4:
                Analytics.getInstance().logEvent("main_side_join");
                App.getInstance().getUserPrefs().setFbSidebarItemRedShow(true);
                drawerClickListener.onMenuClicked(DrawerType.JOIN_COMMUNITY);
                break;
            case 5:
                drawerClickListener.onMenuClicked(DrawerType.SETTING);
                break;
        }
    }

    /**
     * Returns true only for the settings entry, consuming the long press even when no request
     * starts; every other position returns false.
     */
    public boolean menuLongClick(int drawerPosition) {
        if (drawerPosition >= 0 && drawerPosition < drawerItems.size()) {
            DrawerItem item = drawerItems.get(drawerPosition);
            if (item.titleRes == R.string.settings_general) {
                // A long press on settings fetches the install id once and shows it as an extra item
                if (drawerAdapter != null && !installIdRequested && TextUtils.isEmpty(installId)) {
                    // The flag is set before the asynchronous request so a long press while it is
                    // pending does not start another; the completion listener gets this fragment
                    // and the adapter current at that moment.
                    installIdRequested = true;
                    DrawerAdapter adapter = drawerAdapter;
                    FirebaseInstallations.getInstance().getId().addOnCompleteListener((com.google.android.gms.tasks.OnCompleteListener) new ListenerDispatcher(14, this, adapter));
                }
                return true;
            }
        }
        return false;
    }
}
