/*
 * Bottom popup listing invoices so the user can pick one. The constructor inflates the layout,
 * loads the invoices returned by getAllInvoiceNoStatus once and hands them to a MultiTypeAdapter.
 * A row click reports the invoice to the registered OnInvoiceSelectedListener and closes the
 * popup. showAtBottom shows the popup and dims the host activity by lowering its window alpha.
 */
package com.cyveria.invoice.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.invoice.dao.DelegateHolder;
import app.invoice.ui.InvoiceActionListener2;
import app.invoice.ui.MultiTypeAdapter;

import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;
import com.cyveria.invoice.util.CommonUtils;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.List;

public class HelpCenterAddInvoicePopWin extends PopupWindow {
    public static final int DEFAULT_VALUE = 0;
    /**
     * May stay null, in which case a row click only dismisses the popup; it is read at click time,
     * so setting it after construction still takes effect.
     */
    public HelpCenterAddInvoicePopWin.OnInvoiceSelectedListener selectedListener;

    public HelpCenterAddInvoicePopWin(Activity context) {
        super(context);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_help_center_add_invoice, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Color value 0 is fully transparent, so the popup adds no background of its own beyond
        // the inflated layout.
        setBackgroundDrawable(new ColorDrawable(DEFAULT_VALUE));
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.PopBottomAnim);
        RecyclerView recyclerView = view.findViewById(R.id.invoice_recyclerview);
        view.findViewById(R.id.close).setOnClickListener(v -> dismiss());
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // The repository target must be an InvoiceRepositoryImpl or this cast throws; the list is
        // fetched once here and is not reloaded while the popup is open.
        List<Invoice> allInvoiceNoStatus = ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).getAllInvoiceNoStatus();
        MultiTypeAdapter adapter = new MultiTypeAdapter(2);
        adapter.setData(allInvoiceNoStatus);
        recyclerView.setAdapter(adapter);
        adapter.currencyData = new InvoiceActionListener2() {
            @Override
            public void onInvoiceClick(View view, Invoice invoice) {
                OnInvoiceSelectedListener invoiceSelectedListener = selectedListener;
                if (invoiceSelectedListener != null) {
                    invoiceSelectedListener.onInvoiceSelected(invoice);
                }
                dismiss();
            }

            @Override
            public void onInvoiceLongClick(View view, Invoice invoice) {

            }

            @Override
            public void onChangeStatusClick(View view, Invoice invoice, int newStatus) {

            }
        };
        setOnDismissListener(new PopupDismissListener(this, context, 1));
    }

    public void setOnInvoiceSelectedListener(HelpCenterAddInvoicePopWin.OnInvoiceSelectedListener actionsListener) {
        this.selectedListener = actionsListener;
    }

    public void showAtBottom(View view) {
        showAtLocation(view, Gravity.BOTTOM, 0, 0);

        Context context = view.getContext();
        // Window alpha is one minus the dim amount, so a dim amount of 0.5 gives alpha 0.5; if the
        // view's context is not an Activity the popup appears with no dimming, and this method
        // does not restore alpha itself.
        float alpha = 1.0f - CommonUtils.getDimAmount(view.getContext(), 0.5f);
        if (context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.alpha = alpha;
            window.setAttributes(layoutParams);
        }
    }

    public interface OnInvoiceSelectedListener {
        void onInvoiceSelected(Invoice invoice);
    }
}
