/*
 * Shows previews of one invoice passed in the intent and closes at once if none is found.
 * Otherwise the invoice becomes the current one in InvoiceManager, and a copy of the exporter's
 * template ids is made with the invoice's own template added in front when absent. The vertical
 * list is sized to screen width minus 30dp and given an adapter over an empty view list. Filling
 * it is deferred to a PreviewPostRunnable posted on the list.
 */
package com.cyveria.invoice.activity;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.invoice.ui.SelectionListAdapter;
import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.util.InvoiceExporter;
import com.youth.banner.util.BannerUtils;
import event.EventMessage;
import intents.InvoiceIntentHelper;
import app.async.PreviewPostRunnable;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.ArrayList;

public class PreviewAllActivity extends BaseActivity {
    /**
     * NO_OFFSET - 1 equals -1, the value indexOf returns when the id is absent.
     */
    public static final int NO_OFFSET = 0;
    public int templateId;

    @Override
    public int getResID() {
        return R.layout.activity_preview_all;
    }

    /**
     * Events delivered through BaseActivity are ignored on this screen.
     */
    @Override
    public void onEvent(EventMessage event) {
    }

    @Override
    public final int getStatusBarColor() {
        return R.color.white;
    }

    @Override
    public void initView(View rootView) {
        findViewById(R.id.close).setOnClickListener(new com.google.android.material.sidesheet.d_2(9, this));

        Invoice invoice = InvoiceIntentHelper.getInvoice(getIntent());
        // When no invoice is found the activity finishes, yet the status-bar setup after this
        // if/else still runs.
        if (invoice == null) {
            finish();
        } else {
            InvoiceManager.getInstance();
            InvoiceManager.getInstance().setInvoice(invoice);

            this.templateId = invoice.getBusinessTemplateId();
            invoice.getBusinessTemplateId();
            // clone gives a shallow copy, so inserting into it leaves the exporter's shared list
            // unchanged.
            ArrayList<Integer> templateList = (ArrayList<Integer>) InvoiceExporter.getInstance().primaryTemplateIds.clone();

            // The invoice's own template goes first when it is not among the listed ones
            int savedIndex = templateList.indexOf(templateId);
            // With ids [3, 5, 7] and template 9, indexOf returns -1 and the list becomes [9, 3, 5,
            // 7]. With template 5 it returns 1 and nothing changes.
            if (savedIndex == NO_OFFSET - 1) {
                templateList.add(NO_OFFSET, templateId);
            }

            RecyclerView carouselRecycler = findViewById(R.id.preview_viewpager);
            // Uses the system display width in pixels: 1080 px at density 3 gives 1080 − 90 = 990
            // px.
            int itemWidth = Resources.getSystem().getDisplayMetrics().widthPixels - BannerUtils.dp2px(30);
            ViewGroup.LayoutParams itemParams = carouselRecycler.getLayoutParams();
            itemParams.width = itemWidth;
            carouselRecycler.setLayoutParams(itemParams);

            ArrayList<View> previewItems = new ArrayList<>();
            // The 10dp size in pixels is passed to the adapter as its first argument.
            int offset = App.instance.getResources().getDimensionPixelOffset(R.dimen.size_10dp);
            SelectionListAdapter carouselAdapter = new SelectionListAdapter(offset, previewItems, false);

            carouselRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            carouselRecycler.setAdapter(carouselAdapter);
            // Posting defers the runnable to a later turn of the UI thread's queue instead of
            // running it inside initView.
            carouselRecycler.post(new PreviewPostRunnable(this, carouselRecycler, invoice, carouselAdapter, 6));
        }

        View statusbarHolder = rootView.findViewById(R.id.statusbar_holder);
        ViewGroup.LayoutParams spaceParams = statusbarHolder.getLayoutParams();
        spaceParams.height = CommonUtils.getStatusBarHeight(App.instance);
        statusbarHolder.setLayoutParams(spaceParams);
        CommonUtils.applyStatusBarStyle(this, true);
    }

    @Override
    public final boolean isClientDetailActivity() {
        return true;
    }
}
