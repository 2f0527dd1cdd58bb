package com.cyveria.invoice.view;

import android.graphics.Color;
import android.view.View;

import com.cyveria.invoice.billing.PriceInfo;

/**
 * Plan selector tabs. Kind 0 selects the first plan by hand, and any other kind defers to
 * selectSecondPlan.
 */
public final class VipRetentionTabListener implements View.OnClickListener {

    public final int kind;
    public final VipRetentionDialog dialog;

    public VipRetentionTabListener(VipRetentionDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                // The accent color depends on styleType. The unselected plan is drawn in
                // translucent gray.
                int color = Color.parseColor(dialog.styleType == 1 ? "#FF2C61" : "#FD5945");
                int grayColor = Color.parseColor("#7A192234");
                dialog.firstPlanLayout.setBackgroundResource(dialog.selectedBgRes);
                dialog.firstPlanPrice.setTextColor(color);
                dialog.firstPlanLabel.setTextColor(Color.parseColor("#7A192234"));
                dialog.secondPlanLayout.setBackgroundResource(dialog.unselectedBgRes);
                dialog.secondPlanPrice.setTextColor(grayColor);
                dialog.secondPlanLabel.setTextColor(grayColor);
                PriceInfo selected = dialog.firstPlanInfo;
                // Stores -1 when the first plan has no price info.
                dialog.selectedPlanId = (selected != null) ? selected.id : -1;
                return;
            default:
                dialog.selectSecondPlan();
        }
    }
}
