/*
 * Builds the side drawer: a header for the primary business, a VIP row and an eight-entry menu
 * list. initView binds the header views, fills them through updateBusinessInfo and loads
 * DrawerAdapter with fixed items. The adapter gets this fragment as its DrawerMenuClickListener,
 * and menuClick turns a list position into a DrawerType for the listener set via
 * setOnDrawerClickListener. Header taps open the business editor, company screen or paywall. A
 * RESULT_OK return from the editor saves the primary business, and events 305 and 307 post a
 * FragmentRefreshTask. The item order in initView must match the cases in menuClick.
 */
package com.cyveria.invoice.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.session.h_2;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.CompanyActivity;
import com.cyveria.invoice.activity.input.InputBusinessInfoActivity;
import com.cyveria.invoice.base.BaseFragment;
import com.cyveria.invoice.model.Business;
import com.cyveria.invoice.model.DrawerItem;
import com.cyveria.invoice.model.DrawerType;
import com.cyveria.invoice.view.OnDrawerClickedListener;

import app.invoice.ui.DrawerAdapter;
import drawer.DrawerMenuClickListener;

import task.FragmentRefreshTask;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.ArrayList;

import analytics.Analytics;

import com.cyveria.invoice.billing.BillingManager;

import event.EventMessage;

public class NavigationDrawerFragmentV1 extends BaseFragment implements View.OnClickListener, DrawerMenuClickListener {

    /**
     * These header views stay null until initView binds them; updateBusinessInfo checks all four
     * before touching any.
     */
    public ImageView businessImage;
    public TextView businessInitialText;
    public TextView businessNameText;
    public TextView addBusinessText;
    /**
     * Stays null until setOnDrawerClickListener is called, and menuClick drops taps while it is
     * null.
     */
    public OnDrawerClickedListener drawerClickedListener = null;

    public final void updateBusinessInfo() {
        // Returns with no change if any header view is unbound, as before initView has run.
        if (businessInitialText == null
                || businessImage == null || businessNameText == null || addBusinessText == null) {
            return;
        }
        Business business = InvoiceManager.getInstance().getPrimaryBusiness();
        // Default state is image shown and initial hidden; the branches below override this for a
        // named business with no logo.
        businessInitialText.setVisibility(View.GONE);
        businessImage.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(business.getName())) {
            businessNameText.setVisibility(View.VISIBLE);
            businessNameText.setText(business.getName());
            business.getName();

            if (TextUtils.isEmpty(business.getLogo())) {
                // No logo: show the first letter of the business name instead
                businessInitialText.setVisibility(View.VISIBLE);
                businessImage.setVisibility(View.GONE);
                // Prefixing "" makes a String. Passing the bare char would widen to int and select
                // setText(int), which treats it as a resource id. For "Acme" the text shown is
                // "A".
                businessInitialText.setText("" + business.getName().charAt(0));
                business.getName().charAt(0);
            } else {
                // Glide.with needs an attached activity, so when detached the logo load is skipped
                // and the image view keeps its current content.
                if (getActivity() != null) {
                    FragmentActivity activity = getActivity();
                    ((RequestBuilder) Glide.with(activity).load(business.getLogo()).circleCrop()).into(businessImage);
                }
            }
            addBusinessText.setText(getResources().getString(R.string.manage_bussiness));
        } else {
            // An empty name hides the name, shows the default head image and offers to add a
            // business; the initial stays hidden from the earlier step.
            businessNameText.setVisibility(View.GONE);
            businessImage.setImageResource(R.drawable.left_top_head_img);
            addBusinessText.setText(getResources().getString(R.string.new_bussiness));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance is kept across configuration changes, so fields such as
        // drawerClickedListener carry over to the recreated activity.
        setRetainInstance(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public int getResID() {
        return R.layout.fragment_navigation_drawer;
    }

    @Override
    public void initView(View view) {
        View businessLogo = view.findViewById(R.id.drawer_business_logo);
        View addBusiness = view.findViewById(R.id.drawer_add_business);

        businessImage = (ImageView) view.findViewById(R.id.drawer_business_img);
        businessInitialText = (TextView) view.findViewById(R.id.drawer_business_tv);
        businessNameText = (TextView) view.findViewById(R.id.drawer_business_name);
        addBusinessText = (TextView) view.findViewById(R.id.drawer_add_business_tv);

        businessLogo.setOnClickListener(this);
        addBusiness.setOnClickListener(this);
        businessNameText.setOnClickListener(this);
        updateBusinessInfo();

        View vipLayout = view.findViewById(R.id.drawer_vip_layout);
        vipLayout.setOnClickListener(this);
        // VIP status is read only here, so the row stays visible until the view is rebuilt even if
        // the status changes later.
        if (App.instance.isVip()) {
            vipLayout.setVisibility(View.GONE);
        }

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.drawer_recycle);
        DrawerAdapter menuAdapter = new DrawerAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // Turning nested scrolling off stops the list from taking part in nested scrolling with
        // its parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(menuAdapter);

        ArrayList<DrawerItem> items = new ArrayList<>();
        // List order fixes the positions menuClick switches on: 0 is Invoice through 7 is
        // Settings.
        items.add(new DrawerItem(R.string.invoice, R.drawable.ic_input_invoice, R.drawable.ic_input_invoice_select, false));
        items.add(new DrawerItem(R.string.estimate, R.drawable.ic_input_estimate, R.drawable.ic_input_estimate_select, true));
        items.add(new DrawerItem(R.string.report, R.drawable.ic_input_report));
        items.add(new DrawerItem(R.string.client, R.drawable.ic_input_client));
        items.add(new DrawerItem(R.string.input_invoice_items, R.drawable.ic_input_items));
        items.add(new DrawerItem(R.string.sync_title, R.drawable.ic_sync_backup));
        items.add(new DrawerItem(R.string.ex_im_title, R.drawable.ic_export_import));
        items.add(new DrawerItem(R.string.settings_general, R.drawable.ic_input_settings));
        // Position 0, the Invoice entry, is marked as selected when the drawer is built.
        menuAdapter.selectedPosition = 0;
        ArrayList itemList = menuAdapter.items;
        // The adapter's own list is cleared and refilled in place rather than replaced, then
        // notifyDataSetChanged redraws every row.
        itemList.clear();
        itemList.addAll(items);
        menuAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is the one onClick uses when opening InputBusinessInfoActivity. Any other
        // code, or a cancelled result, is ignored.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            Business business = InvoiceManager.getInstance().getPrimaryBusiness();
            InvoiceManager.saveBusinessRecord(business, true);
            business.toString();
        }
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while detached or finishing, since each branch needs a live activity to
        // start a screen or show the paywall.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        switch (v.getId()) {
            case R.id.drawer_business_logo:
            case R.id.drawer_business_name: {
                // The shared InvoiceManager's current invoice and estimate are cleared before the
                // business screen opens.
                InvoiceManager.getInstance().setInvoice(null);
                InvoiceManager.getInstance().setEstimateOrQuote(null, false);
                Intent intent = new Intent(getActivity(), InputBusinessInfoActivity.class);
                startActivityForResult(intent, 2);
                Analytics events = Analytics.instance;
                h_2.E().f("side_business_info_click");
                break;
            }
            case R.id.drawer_add_business: {
                Business business = InvoiceManager.getInstance().getPrimaryBusiness();
                InvoiceManager.getInstance().setInvoice(null);
                InvoiceManager.getInstance().setEstimateOrQuote(null, false);
                // A business with no name goes to the editor, whose result reaches
                // onActivityResult. A named one opens CompanyActivity, where no result is awaited.
                if (TextUtils.isEmpty(business.getName())) {
                    Intent intent = new Intent(getActivity(), InputBusinessInfoActivity.class);
                    startActivityForResult(intent, 2);
                } else {
                    Intent intent = new Intent(getActivity(), CompanyActivity.class);
                    startActivity(intent);
                }
                Analytics events = Analytics.instance;
                h_2.E().f("side_manage_business_click");
                break;
            }
            case R.id.drawer_vip_layout: {
                BillingManager.showPaywall(getActivity(), 13, null);
                Analytics events = Analytics.instance;
                h_2.E().f("side_vip_click");
                break;
            }
        }
    }

    @Override
    public void onEvent(EventMessage event) {
        // Refresh the business header on these events
        switch (event.id) {
            case 305:
            case 307: {
                // An event is dropped if the view is gone or the fragment is detached. Otherwise
                // runOnUiThread runs the task at once when already on the UI thread, or posts it
                // there.
                if (getView() == null || getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new FragmentRefreshTask(8, this));
            }
        }
    }

    public void setOnDrawerClickListener(OnDrawerClickedListener drawerClickedListener) {
        this.drawerClickedListener = drawerClickedListener;
    }

    @Override
    public void menuClick(int position) {
        if (drawerClickedListener == null) {
            return;
        }
        // Positions outside 0 to 7 match no case and do nothing.
        switch (position) {
            case 0: {
                drawerClickedListener.onMenuClicked(DrawerType.INVOICE);
                break;
            }
            case 1: {
                drawerClickedListener.onMenuClicked(DrawerType.ESTIMATE);
                break;
            }
            case 2: {
                drawerClickedListener.onMenuClicked(DrawerType.REPORT);
                break;
            }
            case 3: {
                drawerClickedListener.onMenuClicked(DrawerType.CLIENT);
                break;
            }
            case 4: {
                drawerClickedListener.onMenuClicked(DrawerType.ITEM);
                break;
            }
            case 5: {
                drawerClickedListener.onMenuClicked(DrawerType.SYNC);
                break;
            }
            case 6: {
                drawerClickedListener.onMenuClicked(DrawerType.EXPORT);
                break;
            }
            case 7: {
                drawerClickedListener.onMenuClicked(DrawerType.SETTING);
                break;
            }
        }
    }
}
