/*
 * Handles the plan tabs of a VIP retention dialog. Kind 0 highlights the yearly option, grays the
 * other one and records the yearly id as the chosen type. Any other kind hands the recoloring to
 * the dialog's updateColors.
 */
package com.cyveria.invoice.view;

import android.graphics.Color;
import android.view.View;

import com.cyveria.invoice.billing.PriceInfo;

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
                // dialogType 1 gets one accent color and every other type another; the unselected
                // option's prices use the translucent gray.
                int color = Color.parseColor(dialog.dialogType == 1 ? "#FF2C61" : "#FD5945");
                int grayColor = Color.parseColor("#7A192234");
                dialog.yearSelect.setBackgroundResource(dialog.yearBgRes);
                dialog.yearPrice.setTextColor(color);
                dialog.yearPriceOld.setTextColor(Color.parseColor("#7A192234"));
                dialog.allSelect.setBackgroundResource(dialog.allBgRes);
                dialog.allPrice.setTextColor(grayColor);
                dialog.allPriceOld.setTextColor(grayColor);
                PriceInfo selected = dialog.yearInfo;
                // -1 marks that no plan is chosen when the yearly price info is absent.
                dialog.chooseType = (selected != null) ? selected.id : -1;
                return;
            default:
                dialog.updateColors();
        }
    }
}
