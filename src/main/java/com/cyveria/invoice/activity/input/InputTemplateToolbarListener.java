/*
 * Toolbar handler for the template picker. In the guide flow, back sets the primary business to
 * template 10005, resets its custom style, saves it, sets RESULT_OK and logs an event. When opened
 * from input, back also logs an event. Back always finishes, and the right button applies the
 * current selection.
 */
package com.cyveria.invoice.activity.input;

import android.view.View;

import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.model.Business;
import com.cyveria.invoice.view.ToolbarView;

public final class InputTemplateToolbarListener implements ToolbarView.OnToolbarClick {
    public final InputTemplateActivity activity;

    public InputTemplateToolbarListener(final InputTemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBackClicked(final View view) {
        if (this.activity.fromGuide) {
            final InvoiceManager instance = InvoiceManager.getInstance();
            final Business primaryBusiness = instance.getPrimaryBusiness();
            // The template id is set first, then the custom style is reset, and saveBusiness
            // stores both changes.
            primaryBusiness.setTemplateId(10005);
            primaryBusiness.resetCustomStyleConfig();
            InvoiceManager.saveBusiness(primaryBusiness);
            this.activity.setResult(-1);
            this.activity.createDocumentParams().logEvent("main_temp_list_close");
        }
        // fromGuide and fromInput are checked separately, so both events are logged when both are
        // set.
        if (this.activity.fromInput) {
            this.activity.createDocumentParams().logEvent("invoice_template_select_back");
        }
        this.activity.finish();
    }

    @Override
    public final void onRightClicked(final View view) {
        final int no_TEMPLATE = InputTemplateActivity.NO_TEMPLATE;
        this.activity.applyTemplateSelection();
    }
}
