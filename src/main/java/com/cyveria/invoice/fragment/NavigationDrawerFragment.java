/*
 * Fragment for the main screen's side menu, which shows a header bound from the primary business
 * and a vertical list of menu entries that switch the host's page. initView builds the header and
 * the list. onActivityCreated stores the host as mainActivity and calls init, which finds the
 * host's DrawerLayout and attaches a toggle that keeps drawerOpened current. menuClick closes that
 * drawer and selects a page on mainActivity, so it depends on init having run. Header taps open
 * business editing with request code 2, events 305 and 307 rebind the header on the main thread,
 * and the instance is retained across host recreation.
 */
package com.cyveria.invoice.fragment;

import com.cyveria.invoice.InvoiceManager;
import app.invoice.core.adapter.MenuAdapter;
import analytics.Analytics;
import event.EventMessage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyveria.invoice.activity.CompanyActivity;
import com.cyveria.invoice.activity.MainActivity;
import com.cyveria.invoice.activity.input.InputBusinessInfoActivity;
import com.cyveria.invoice.base.BaseFragment;
import com.cyveria.invoice.model.Business;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.model.Invoice;

import com.cyveria.invoice.billing.BillingManager;

import invoice.invoicemaker.estimatemaker.billingapp.R;

/**
 * Serves both as the click listener for the header views and as the menu adapter's callback, since
 * the adapter is built with this fragment as its listener.
 */
public class NavigationDrawerFragment extends BaseFragment implements View.OnClickListener, MenuAdapter.MenuAdapterListener {

    public RecyclerView recyclerView;
    public MenuAdapter adapter;
    public MainActivity mainActivity;
    public ActionBarDrawerToggle mDrawerToggle;
    public DrawerLayout mDrawerLayout;

    /**
     * Starts false, becomes true once the drawer settles fully open and false again when it
     * settles fully closed.
     */
    public boolean drawerOpened = false;

    @Override
    public int getResID() {
        return R.layout.cb;
    }

    @Override
    public void initView(View view) {

        // The header is bound before the list is set up, and bindHeader calls getName on the
        // primary business, so the manager must return a non-null business here.
        bindHeader(view);

        view.findViewById(R.id.g0).setOnClickListener(v -> {

            // open the premium page from the side menu
            BillingManager.showPaywall(getActivity(), 13, null);
            Analytics.getInstance().logEvent("side_vip_click");
        });

        recyclerView = view.findViewById(R.id.fw);
        // The host activity is read here directly, since mainActivity is not yet set (or still
        // refers to the previous activity) when the view is created.
        adapter = new MenuAdapter((MainActivity) getActivity(), this);

        // Menu entries are laid out in a single vertical column.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Wires three header views to onClick, then picks one of three states. With no name, the name
     * is hidden and a fixed drawable is shown. With a name but no logo, its first letter is shown,
     * so "Acme" shows "A" and hides the image. With both, Glide loads the logo circle-cropped. The
     * method is rerun on refresh events.
     */
    public final void bindHeader(View view) {
        View editInfoView = view.findViewById(R.id.ft);
        ImageView logoView = view.findViewById(R.id.fs);
        TextView logoLetterView = view.findViewById(R.id.fv);
        TextView nameView = view.findViewById(R.id.fu);
        View manageBusinessView = view.findViewById(R.id.fq);
        TextView businessStatusView = view.findViewById(R.id.fr);
        manageBusinessView.setOnClickListener(this);
        editInfoView.setOnClickListener(this);
        nameView.setOnClickListener(this);
        Business business = InvoiceManager.getInstance().getPrimaryBusiness();
        // Visibilities are reset before the branches because the method runs again on refresh, and
        // without the reset a letter shown earlier would stay visible after a logo is added.
        logoLetterView.setVisibility(View.GONE);
        logoView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(business.getName())) {
            nameView.setVisibility(View.VISIBLE);
            nameView.setText(business.getName());
            String nameMessage = "business.getName()" + business.getName();
            if (TextUtils.isEmpty(business.getLogo())) {
                logoLetterView.setVisibility(View.VISIBLE);
                logoView.setVisibility(View.GONE);
                // The name was checked as non-empty above, so charAt(0) always has a character to
                // read.
                logoLetterView.setText("" + business.getName().charAt(0));
                String letterMessage = "business.charAt()" + business.getName().charAt(0);
            } else {
                // Glide needs the host activity, so if the fragment is detached the load is
                // skipped and the image view keeps what it had.
                if (getActivity() != null) {
                    Glide.with(getActivity()).load(business.getLogo()).circleCrop().into(logoView);
                }

            }
            businessStatusView.setText(getResources().getString(R.string.hf));
        } else {
            nameView.setVisibility(View.GONE);
            // In this branch the image view stays visible, as set above, and shows the fixed
            // drawable instead of a logo.
            logoView.setImageResource(R.drawable.ki);
            businessStatusView.setText(getResources().getString(R.string.ig));
        }
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a MainActivity or this cast throws. mainActivity has to be assigned
        // before init, which reads it.
        mainActivity = (MainActivity) getActivity();
        init();
    }

    @Override
    public void menuClick(int postion) {
        // Positions 0 and 1 select their page at once while the drawer closes. Positions 2 to 7
        // select it from a runnable posted on the drawer 300 ms after closeDrawer. Position 4, for
        // example, logs side_items_click, starts closing, and selects page 4 after 300 ms. Any
        // other position does nothing.
        switch (postion) {
            case 0:
                Analytics.getInstance().logEvent("side_invoice_click");
                mDrawerLayout.closeDrawer(GravityCompat.START);
                mainActivity.selectFragmentPosition(0);
                mDrawerLayout.postDelayed(() -> {

                }, 200);
                break;
            case 1:
                Analytics.getInstance().logEvent("side_estimate_click");
                mDrawerLayout.closeDrawer(GravityCompat.START);
                mainActivity.selectFragmentPosition(1);
                mDrawerLayout.postDelayed(() -> {

                }, 200);
                break;
            case 2:
                Analytics.getInstance().logEvent("report_show_side");
                mDrawerLayout.closeDrawer(GravityCompat.START);
                mDrawerLayout.postDelayed(() -> {
                    mainActivity.selectFragmentPosition(2);
                }, 300);
                break;
            case 3:
                Analytics.getInstance().logEvent("side_client_click");
                mDrawerLayout.closeDrawer(GravityCompat.START);
                mDrawerLayout.postDelayed(() -> {
                    mainActivity.selectFragmentPosition(3);
                }, 300);
                break;
            case 4:
                Analytics.getInstance().logEvent("side_items_click");
                mDrawerLayout.closeDrawer(GravityCompat.START);
                mDrawerLayout.postDelayed(() -> {
                    mainActivity.selectFragmentPosition(4);
                }, 300);
                break;
            case 5:
                Analytics.getInstance().logEvent("side_sync_click");
                mDrawerLayout.closeDrawer(GravityCompat.START);
                mDrawerLayout.postDelayed(() -> {
                    mainActivity.selectFragmentPosition(5);
                }, 300);
                break;
            case 6:
                Analytics.getInstance().logEvent("side_export_click");
                mDrawerLayout.closeDrawer(GravityCompat.START);
                mDrawerLayout.postDelayed(() -> {
                    mainActivity.selectFragmentPosition(6);
                }, 300);
                break;
            case 7:
                Analytics.getInstance().logEvent("side_setting_click");
                mDrawerLayout.closeDrawer(GravityCompat.START);
                mDrawerLayout.postDelayed(() -> {
                    mainActivity.selectFragmentPosition(7);
                }, 300);
                break;
            default:

                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because the instance is retained, fields such as mainActivity and mDrawerLayout survive
        // a host recreation until onActivityCreated assigns them again.
        setRetainInstance(true);
    }

    @Override
    public void onEvent(EventMessage event) {
        int eventId = event.id;
        switch (eventId) {
            // these events refresh the drawer header
            case 305:
            case 307:
                // The check skips the refresh when the view is gone. runOnUiThread runs the rebind
                // directly if already on the main thread and posts it otherwise. getView is read
                // again inside run, when the runnable executes.
                if (getView() != null && getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateHeaderView(NavigationDrawerFragment.this, getView());
                        }
                    });
                }

                break;
        }
    }

    /**
     * Rebinds the header of the given fragment into the given view by delegating to bindHeader.
     */
    public static void updateHeaderView(NavigationDrawerFragment mainActivity, View view) {
        mainActivity.bindHeader(view);
    }

    /**
     * Returns false, so init never locks the drawer open.
     */
    public static boolean isDoublePanelActive() {
        return false;
    }

    /**
     * Requires mainActivity to be set. The toggle gets no toolbar and the same string for both
     * accessibility descriptions, and it receives drawer callbacks only because it is added as a
     * listener below.
     */
    public void init() {
        mDrawerLayout = mainActivity.findViewById(R.id.j5);
        mDrawerLayout.setFocusableInTouchMode(false);
        mDrawerLayout.setScrimColor(mainActivity.getResources().getColor(R.color.b2));
        mDrawerToggle = new ActionBarDrawerToggle(mainActivity, mDrawerLayout, null, R.string.h1, R.string.h1) {

            /**
             * Called when a drawer has settled in a completely open state.
             * The drawer is interactive at this point.
             *
             * @param drawerView The drawer view that was opened.
             */
            @Override
            public void onDrawerOpened(View drawerView) {
                if (!drawerOpened) {
                    drawerOpened = true;
                }
            }

            /**
             * Called when a drawer has settled in a completely closed state.
             *
             * @param drawerView Drawer view that is now closed
             */
            @Override
            public void onDrawerClosed(View drawerView) {
                // Invalidating the options menu on close lets the host rebuild its action bar
                // menu.
                mainActivity.supportInvalidateOptionsMenu();
                drawerOpened = false;
            }
        };

        if (NavigationDrawerFragment.isDoublePanelActive()) {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
        }

        mDrawerLayout.setDrawerShadow(R.drawable.j4, GravityCompat.START);
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        mDrawerToggle.setDrawerIndicatorEnabled(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 2 is the one used by both business-editor launches in onClick. On success, the
        // primary business is read again and saved with the flag true.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            Business business = InvoiceManager.getInstance().getPrimaryBusiness();
            InvoiceManager.saveBusinessRecord(business, true);
            String businessMessage = "business " + business.toString();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored once the fragment is detached or its host is finishing, because the
        // intents below need a live activity.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ft:
            case R.id.fu:
                // Both header paths clear the manager's current invoice and estimate before
                // starting another screen.
                InvoiceManager.getInstance().setInvoice((Invoice) null);
                InvoiceManager.getInstance().setEstimateOrQuote(null, false);
                startActivityForResult(new Intent(getActivity(), InputBusinessInfoActivity.class), 2);
                Analytics.getInstance().logEvent("side_business_info_click");
                break;
            case R.id.fq:
                Business business = InvoiceManager.getInstance().getPrimaryBusiness();
                InvoiceManager.getInstance().setInvoice((Invoice) null);
                InvoiceManager.getInstance().setEstimateOrQuote(null, false);
                // Without a business name, this opens the editor under code 2, just like the other
                // header taps. Otherwise it opens CompanyActivity with no result expected.
                if (TextUtils.isEmpty(business.getName())) {
                    startActivityForResult(new Intent(getActivity(), InputBusinessInfoActivity.class), 2);
                } else {
                    startActivity(new Intent(getActivity(), CompanyActivity.class));
                }
                Analytics.getInstance().logEvent("side_manage_business_click");
                break;
            default:
                break;
        }
    }
}
