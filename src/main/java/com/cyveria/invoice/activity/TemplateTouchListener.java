/*
 * Drag handler for the template editor, with the type code choosing the target: type 0 moves the
 * paid stamp and any other type moves the signature. On ACTION_DOWN it records the raw touch point
 * and the element's current offset from the activity's currentConfig. It also stops every ancestor
 * from intercepting, so scrolling parents do not take the drag. ACTION_MOVE converts the raw
 * finger delta into a fraction of the page width and adds it to the recorded offset, while
 * ACTION_UP and ACTION_CANCEL give interception back. A move is only meaningful after a down on
 * the same listener, because these events share the down and start fields.
 */
package com.cyveria.invoice.activity;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import analytics.Analytics;
import com.cyveria.invoice.model.CustomStyleConfig;
import com.cyveria.invoice.util.InvoiceViewUtils;

import invoice.invoicemaker.estimatemaker.billingapp.R;

public final class TemplateTouchListener implements android.view.View.OnTouchListener {
    public final int type;
    public final TemplateEditActivity activity;
    /**
     * Raw screen coordinates of the last ACTION_DOWN; each move delta is measured from here.
     */
    public float downX;
    public float downY;
    /**
     * Offsets held in currentConfig at ACTION_DOWN, in page-width units. Each move adds its whole
     * delta to these rather than to the live value, so small errors do not build up across events.
     */
    public float startX;
    public float startY;
    public final View view;

    public TemplateTouchListener(TemplateEditActivity templateEditActivity, View view2, int i) {
        this.type = i;
        this.activity = templateEditActivity;
        this.view = view2;
    }

    @Override
    public final boolean onTouch(View view2, MotionEvent motionEvent) {
        switch (this.type) {
            case 0:
                int actionMasked = motionEvent.getActionMasked();
                View view3 = this.view;
                TemplateEditActivity templateEditActivity = this.activity;
                // Masked actions 0, 1, 2 and 3 are ACTION_DOWN, ACTION_UP, ACTION_MOVE and
                // ACTION_CANCEL; other actions, such as extra pointers, are not consumed.
                switch (actionMasked) {
                    case 0:
                        // The stamp view is positioned from the config before the start offsets
                        // are read from it.
                        TemplateEditActivity.updatePaidStampPosition(templateEditActivity, view3, view2, templateEditActivity.currentConfig);
                        this.downX = motionEvent.getRawX();
                        this.downY = motionEvent.getRawY();
                        CustomStyleConfig customStyleConfig = templateEditActivity.currentConfig;
                        this.startX = customStyleConfig.paidStampX;
                        this.startY = customStyleConfig.paidStampY;
                        // Walking every ancestor, not only the direct parent, keeps any enclosing
                        // scroll container from taking over the gesture.
                        for (ViewParent parent = view2.getParent(); parent != null; parent = parent.getParent()) {
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                        return true;
                    case 1:
                        // performClick is called on lift so click and accessibility handling still
                        // run for a listener that consumes every event.
                        view2.performClick();
                        for (ViewParent parent2 = view2.getParent(); parent2 != null; parent2 = parent2.getParent()) {
                            parent2.requestDisallowInterceptTouchEvent(false);
                        }
                        return true;
                    case 2:
                        boolean z = TemplateEditActivity.isResult;
                        templateEditActivity.getClass();
                        int contentWidth = TemplateEditActivity.getPageContentWidth(view3);
                        // A page that has not been laid out has zero width; the move is consumed
                        // but ignored, because dividing by zero would make the offsets infinite.
                        if (contentWidth <= 0) {
                            return true;
                        }
                        float f = this.startX;
                        // Both axes divide by the width, so x and y share one unit. For example, a
                        // 50 px rightward drag on a page 1000 px wide adds 0.05 to startX.
                        float rawX = (motionEvent.getRawX() - this.downX) / ((float) contentWidth);
                        float rawY = (motionEvent.getRawY() - this.downY) / ((float) contentWidth);
                        float f2 = f + rawX;
                        float f3 = this.startY + rawY;
                        // loggedStampMove limits the move event to one log per activity.
                        if (!templateEditActivity.loggedStampMove) {
                            templateEditActivity.loggedStampMove = true;
                            Analytics analyticsHolder = Analytics.INSTANCE;
                            analytics.Analytics.getInstance().logEvent("invoice_cu_stamp_move");
                        }
                        CustomStyleConfig customStyleConfig2 = templateEditActivity.currentConfig;
                        // Scale and rotation are passed through unchanged, so only the position
                        // follows the finger.
                        templateEditActivity.updatePaidStampTransform(f2, f3, customStyleConfig2.paidStampScale, customStyleConfig2.paidStampRotation);
                        return true;
                    case 3:
                        for (ViewParent parent3 = view2.getParent(); parent3 != null; parent3 = parent3.getParent()) {
                            parent3.requestDisallowInterceptTouchEvent(false);
                        }
                        return true;
                    default:
                        return false;
                }
            default:
                TemplateEditActivity templateEditActivity2 = this.activity;
                // With no signature there is nothing to drag, so the touch is not consumed and
                // passes on to other handlers.
                if (TextUtils.isEmpty(templateEditActivity2.invoice.getSignature())) {
                    return false;
                }
                int actionMasked2 = motionEvent.getActionMasked();
                View view4 = this.view;
                if (actionMasked2 == 0) {
                    this.downX = motionEvent.getRawX();
                    this.downY = motionEvent.getRawY();
                    // The sign view is repositioned and the fragment updated only when the page
                    // has a width. Otherwise only the current offsets are recorded as the start.
                    if (TemplateEditActivity.getPageWithSignWidth(view4) > 0) {
                        TemplateEditActivity.updateSignPosition(templateEditActivity2, view4, view2, templateEditActivity2.currentConfig);
                        CustomStyleConfig customStyleConfig3 = templateEditActivity2.currentConfig;
                        this.startX = customStyleConfig3.signOffsetX;
                        this.startY = customStyleConfig3.signOffsetY;
                        templateEditActivity2.updateSignFragment();
                    } else {
                        CustomStyleConfig customStyleConfig4 = templateEditActivity2.currentConfig;
                        this.startX = customStyleConfig4.signOffsetX;
                        this.startY = customStyleConfig4.signOffsetY;
                    }
                    for (ViewParent parent4 = view2.getParent(); parent4 != null; parent4 = parent4.getParent()) {
                        parent4.requestDisallowInterceptTouchEvent(true);
                    }
                    return true;
                }
                if (actionMasked2 == 1) {
                    view2.performClick();
                    for (ViewParent parent5 = view2.getParent(); parent5 != null; parent5 = parent5.getParent()) {
                        parent5.requestDisallowInterceptTouchEvent(false);
                    }
                    return true;
                } else if (actionMasked2 != 2) {
                    if (actionMasked2 != 3) {
                        return false;
                    }
                    for (ViewParent parent6 = view2.getParent(); parent6 != null; parent6 = parent6.getParent()) {
                        parent6.requestDisallowInterceptTouchEvent(false);
                    }
                    return true;
                } else {
                    int pageWithSignWidth = TemplateEditActivity.getPageWithSignWidth(view4);
                    // The same zero-width guard as the stamp branch applies before dividing.
                    if (pageWithSignWidth <= 0) {
                        return true;
                    }
                    float rawX2 = motionEvent.getRawX() - this.downX;
                    float rawY2 = motionEvent.getRawY() - this.downY;
                    // The move event is logged once, and only after the finger has travelled more
                    // than 4 px on either axis, so jitter during a tap is not counted.
                    if ((Math.abs(rawX2) > 4.0f || Math.abs(rawY2) > 4.0f) && !templateEditActivity2.isInitLogged) {
                        templateEditActivity2.isInitLogged = true;
                        Analytics analyticsHolder2 = Analytics.INSTANCE;
                        analytics.Analytics.getInstance().logEvent("invoice_customize_sig_move");
                    }
                    float f4 = this.startX + (rawX2 / ((float) pageWithSignWidth));
                    float f5 = this.startY + (rawY2 / ((float) pageWithSignWidth));
                    float f6 = templateEditActivity2.currentConfig.signRotation;
                    View findSignView = InvoiceViewUtils.findSignView(view4);
                    // The proposed offsets go through layoutSignatureWithOffset, and its returned
                    // x, y and rotation are what get stored, so the saved values are what that
                    // layout produced rather than the raw sum.
                    float[] layoutSignatureWithOffset = InvoiceViewUtils.layoutSignatureWithOffset(view4, findSignView, f4, f5, f6);
                    CustomStyleConfig customStyleConfig5 = templateEditActivity2.currentConfig;
                    customStyleConfig5.signOffsetX = layoutSignatureWithOffset[0];
                    customStyleConfig5.signOffsetY = layoutSignatureWithOffset[1];
                    customStyleConfig5.signRotation = layoutSignatureWithOffset[2];
                    templateEditActivity2.updateSignFragment();
                    // Any signature move enables the toolbar action and sets hasChanges.
                    templateEditActivity2.toolbar.setToolbarRightBtnTextColor(templateEditActivity2.getResources().getColor(R.color.template_edit_toolbar_action_enabled));
                    templateEditActivity2.hasChanges = true;
                    return true;
                }
        }
    }
}
