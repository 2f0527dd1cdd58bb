/*
 * Shows five cancellation-reason rows, each paired with a radio button, and keeps the submit
 * button disabled at start. Each row gets its own ItemClickListener, built with the row index and
 * both lists of views. The screen logs a show event once it is wired up. It closes itself when an
 * event with id 313 arrives.
 */
package com.cyveria.invoice.activity;

import android.view.View;
import android.widget.RadioButton;

import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.view.ToolbarView;

import analytics.Analytics;
import event.EventMessage;
import invoice.invoicemaker.estimatemaker.billingapp.R;
import analytics.Analytics;

import java.util.ArrayList;

public class SubsCancelReasonActivity extends BaseActivity {
    public int selectedReason;
    public View submitBtn;

    @Override
    public int getResID() {
        return R.layout.activity_subs_cancel_reason;
    }

    @Override
    public void initView(View view) {
        ToolbarView toolbar = findViewById(R.id.toolbar);
        toolbar.setOnToolbarClickListener(new SubsCancelReasonToolbarListener(this));

        View reason1 = findViewById(R.id.subs_cancel_reason_1);
        View reason2 = findViewById(R.id.subs_cancel_reason_2);
        View reason3 = findViewById(R.id.subs_cancel_reason_3);
        View reason4 = findViewById(R.id.subs_cancel_reason_4);
        View reason5 = findViewById(R.id.subs_cancel_reason_5);

        RadioButton reason1RadioBtn = findViewById(R.id.subs_cancel_reason_1_radiobtn);
        RadioButton reason2RadioBtn = findViewById(R.id.subs_cancel_reason_2_radiobtn);
        RadioButton reason3RadioBtn = findViewById(R.id.subs_cancel_reason_3_radiobtn);
        RadioButton reason4RadioBtn = findViewById(R.id.subs_cancel_reason_4_radiobtn);
        RadioButton reason5RadioBtn = findViewById(R.id.subs_cancel_reason_5_radiobtn);

        // Both lists are filled in the same order, reason 1 to 5, so index i names the same reason
        // in each. A new reason must go into both lists at the same position.
        ArrayList<View> reasonBtnList = new ArrayList<>();
        reasonBtnList.add(reason1);
        reasonBtnList.add(reason2);
        reasonBtnList.add(reason3);
        reasonBtnList.add(reason4);
        reasonBtnList.add(reason5);

        ArrayList<RadioButton> radioBtnList = new ArrayList<>();
        radioBtnList.add(reason1RadioBtn);
        radioBtnList.add(reason2RadioBtn);
        radioBtnList.add(reason3RadioBtn);
        radioBtnList.add(reason4RadioBtn);
        radioBtnList.add(reason5RadioBtn);

        for (int i = 0; i < reasonBtnList.size(); i++) {
            final int index = i;
            // Each listener is built with its row index (0 to 4), the constant 0, this activity
            // and both lists.
            reasonBtnList.get(index).setOnClickListener(new ItemClickListener(index, 0, this, reasonBtnList, radioBtnList));
        }

        submitBtn = findViewById(R.id.subs_cancel_reason_btn);
        // Submit starts disabled. Nothing in this class enables it, so enabling goes through the
        // public submitBtn field.
        submitBtn.setEnabled(false);
        // ActionClickListener2 gets mode 2 here; SubsListActivity uses mode 3 for its cancel view.
        submitBtn.setOnClickListener(new ActionClickListener2(this, 2));

        Analytics analyticsHolder = Analytics.instance;
        Analytics.getInstance().logEvent("subscription_cancel_q_show");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onEvent(EventMessage msg) {
        // Only event id 313 is handled; every other event is ignored.
        if (msg.id == 313) {
            finish();
        }
    }
}
