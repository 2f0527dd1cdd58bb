package com.cyveria.invoice.activity;

import android.view.View;

import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.view.ToolbarView;

import event.EventMessage;
import invoice.invoicemaker.estimatemaker.billingapp.R;

/**
 * Last step of cancelling: cancel opens the store's subscription page, keep does not. Both post
 * event 313, which closes this screen and the reason screen under it.
 */
public class SubsCancelConfirmActivity extends BaseActivity {

    @Override
    public int getResID() {
        return R.layout.activity_subs_cancel_confirm;
    }

    @Override
    public void initView(View view) {
        ToolbarView toolbar = findViewById(R.id.toolbar);
        toolbar.setOnToolbarClickListener(new CancelConfirmToolbarClick(this));
        // Both cancel and keep post event 313; this screen closes only through onEvent, not in its
        // own click listeners.
        findViewById(R.id.subs_cancel_confirm_cancel).setOnClickListener(new ActionClickListener2(this, 1));
        findViewById(R.id.subs_cancel_confirm_keep).setOnClickListener(new SubsCancelKeepClickListener());
    }

    @Override
    public void onEvent(EventMessage msg) {
        // Only event 313 closes the screen; any other event id is ignored here.
        if (msg.id == 313) {
            finish();
        }
    }
}
