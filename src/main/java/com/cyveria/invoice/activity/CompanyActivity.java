/*
 * Lists the stored businesses and lets the user choose which one is primary, keeping that choice
 * in selectedCreateTime; a business's create time serves as its key. Adding and editing go through
 * InputBusinessInfoActivity with request codes 14 and 15, and their results come back through
 * InvoiceManager's shared business slot and are saved in onActivityResult. The choice is applied
 * only when leaving: back calls saveAndFinish, which swaps the priorities of the old and new
 * primary and hands both records to the app executor. Events 306 and 307 refresh the list.
 */
package com.cyveria.invoice.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.c_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.input.InputBusinessInfoActivity;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.model.Business;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.view.ToolbarView;

import app.invoice.ui.MultiListAdapter;
import androidx.core.content.ContextCompat;
import event.EventMessage;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.ArrayList;
import java.util.Objects;

public class CompanyActivity extends BaseActivity implements View.OnClickListener {
    public ToolbarView toolbar;
    public MultiListAdapter adapter;
    /**
     * Starts as the primary business's create time and is compared with it again in saveAndFinish
     * to decide whether anything changed.
     */
    public long selectedCreateTime;
    public RecyclerView recyclerView;
    /**
     * Set from the go_home_after extra; when true, finishing also brings up MainActivity.
     */
    public boolean goHomeAfter = false;

    @Override
    public int getResID() {
        return R.layout.activity_company;
    }

    @Override
    public final int getStatusBarColor() {
        return R.color.design_page_card_bg1;
    }

    @Override
    public void initView(View view) {
        goHomeAfter = getIntent().getBooleanExtra("go_home_after", false);
        toolbar = (ToolbarView) findViewById(R.id.toolbar);
        toolbar.setToolbarTitle(R.string.manage_bussiness);
        toolbar.setToolbarTitleFont(R.font.roboto_m);
        toolbar.setToolbarTitleSize(App.instance.getResources().getDimensionPixelOffset(R.dimen.size_20dp));
        toolbar.setToolbarTitleGravityCenter();
        toolbar.setToolbarLayoutBackColor(ContextCompat.getColor(this, R.color.design_page_card_bg1));
        toolbar.setToolbarBackBG(R.drawable.ripple_cycle_black_20dp);
        toolbar.setToolbarRightBtnBackground(getDrawable(R.drawable.selector_button_text_b));
        toolbar.setToolbarTitleColor(ContextCompat.getColor(this, R.color.design_text_primary_100));
        toolbar.setToolbarLeftResources(R.drawable.input_back_icon);
        toolbar.setOnToolbarClickListener(new CompanyToolbarListener(this));

        // Requires InvoiceManager to hold a primary business when the screen opens.
        selectedCreateTime = InvoiceManager.getInstance().getPrimaryBusiness().getCreateTime();

        adapter = new MultiListAdapter(3);
        adapter.items = new ArrayList<>();
        adapter.selectedPosition = 0;
        adapter.extraData = new CompanyActivityRef(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.company_recyclerview);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        // With no item animator, list refreshes redraw rows without change animations.
        recyclerView.setItemAnimator(null);

        refreshList();

        View statusbarHolder = view.findViewById(R.id.statusbar_holder);
        ViewGroup.LayoutParams params = statusbarHolder.getLayoutParams();
        params.height = CommonUtils.getStatusBarHeight(App.instance);
        statusbarHolder.setLayoutParams(params);
        CommonUtils.setStatusBarLightMode(this, true);

        view.findViewById(R.id.add_layout).setOnClickListener(this);
    }

    public final void refreshList() {
        // Going through runOnUiThread lets event handlers and result callbacks call this from any
        // thread; on the UI thread it runs at once.
        runOnUiThread(new CompanyListRefresher(this, 1));
    }

    public static final int TYPE_NONE = 0;

    @Override
    public void onEvent(EventMessage message) {
        // Code 307 refreshes at once, code 306 refreshes after 1000 ms on the main handler, and
        // any other code is ignored.
        if (message.code == 307) {
            refreshList();
        } else if (message.code == 306) {
            App.instance.mainHandler.postDelayed(new CompanyListRefresher(this, 0), 1000L);
        }
    }

    @Override
    public final boolean isClientDetailActivity() {
        return true;
    }

    @Override
    @SuppressLint("GestureBackNavigation")
    public void handleBackPressed() {
        // Back navigation goes through saveAndFinish, so the chosen primary business is stored
        // before the screen closes.
        saveAndFinish();
    }

    public final void saveAndFinish() {
        Business primaryBusiness = InvoiceManager.getInstance().getPrimaryBusiness();
        // Nothing is written when the selection still matches the primary business, or when no
        // business has the selected create time.
        if (selectedCreateTime != primaryBusiness.getCreateTime()) {
            Business selectedBusiness = InvoiceManager.getInstance().getBusiness(selectedCreateTime);
            if (selectedBusiness != null) {
                // The selected business gets priority 1 and the old primary gets 0, so the two
                // swap roles.
                selectedBusiness.setPriority(1L);
                primaryBusiness.setPriority(0L);

                InvoiceManager instance = InvoiceManager.getInstance();
                Business first = primaryBusiness;
                Business second = selectedBusiness;
                long updateTime = System.currentTimeMillis();
                first.setUpdateTime(updateTime);
                second.setUpdateTime(updateTime);
                // A zero create time is replaced with the update time, and the second record gets
                // one more, so the two keys differ: with updateTime T they become T and T+1.
                if (first.getCreateTime() == 0L) {
                    first.setCreateTime(updateTime);
                }
                if (second.getCreateTime() == 0L) {
                    second.setCreateTime(updateTime + 1L);
                }
                // The write runs on the app executor, so the finish below does not wait for it.
                App.instance.executor.execute(new c_2(instance, first, second, 3));
            }
        }

        if (goHomeAfter) {
            Intent homeIntent = new Intent(this, MainActivity.class);
            // CLEAR_TOP reuses an existing MainActivity in the task and closes the activities
            // above it.
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(homeIntent);
        }
        this.finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add_layout) {
            InvoiceManager instance = InvoiceManager.getInstance();
            // The shared invoice, estimate and quote slots are cleared before the editor opens, as
            // openBusinessEditor also does.
            instance.setInvoice(null);
            instance.setEstimateOrQuote(null, true);
            instance.setEstimateOrQuote(null, false);
            Intent intent = new Intent(this, InputBusinessInfoActivity.class);
            // -1 is passed where openBusinessEditor passes a real create time; the result comes
            // back as request 14.
            intent.putExtra("info", -1L);
            startActivityForResult(intent, 14);
        }
    }

    public static void openBusinessEditor(CompanyActivity activity, Business business) {
        InvoiceManager.getInstance().setInvoice(null);
        InvoiceManager.getInstance().setEstimateOrQuote(null, true);
        InvoiceManager.getInstance().setEstimateOrQuote(null, false);
        Intent intent = new Intent(activity, InputBusinessInfoActivity.class);
        intent.putExtra("info", business.getCreateTime());
        activity.startActivityForResult(intent, 15);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 14 adds a new business: it is marked vip, appended to the in-memory list, saved
        // and made the selection, so leaving the screen makes it primary.
        if (requestCode == 14) {
            if (resultCode == RESULT_OK) {
                Business business = InvoiceManager.getInstance().business;
                if (business != null) {
                    business.setVip(true);
                    InvoiceManager.getInstance().businesses.add(business);
                    Boolean bool = true;
                    InvoiceManager.saveBusinessRecord(business, bool);
                    selectedCreateTime = business.getCreateTime();
                }
                // The shared slot is cleared even when it was null, so a later result cannot pick
                // up this business again.
                InvoiceManager.getInstance().business = null;
                toolbar.setToolbarRightBtnTextColor(ContextCompat.getColor(this, R.color.design_brand_primary_100));
                // Refreshes so the new business appears as the selected row.
                refreshList();
                Objects.toString(business);
            }
        } else if (requestCode == 15 && resultCode == RESULT_OK) {
            // Request 15 saves the edited business from the shared slot and leaves the selection
            // as it is.
            Business business = InvoiceManager.getInstance().business;
            if (business != null) {
                Boolean bool = true;
                InvoiceManager.saveBusinessRecord(business, bool);
            }
            InvoiceManager.getInstance().business = null;
            toolbar.setToolbarRightBtnTextColor(ContextCompat.getColor(this, R.color.design_brand_primary_100));
            Objects.toString(business);
        }
    }
}
