/*
 * Drives the first-run hints on the invoice input screen: a two-step guide tracked by currentStep,
 * and three bubbles positioned by AnchorTask against the business, client and item-add views.
 * bindGuideTargets must run before showGuideBubbles, which returns early until guide1View is
 * bound; finishing the step guide in advanceGuide then calls showGuideBubbles. Whether each hint
 * was already seen is kept in the app's user preferences, so a seen hint is not shown again.
 */
package com.cyveria.invoice.activity.input;

import android.view.View;
import android.view.ViewGroup;

import anchor.AnchorTask;

import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceUtils;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import de.AppPreferences;

import java.util.function.BooleanSupplier;

public final class GuideBubbleController {

    public final InvoiceInputActivity activity;
    public View allDoneGuideView;
    public long guideTimestamp;
    public View guide1View;
    public View guide2View;
    public View guide3View;
    public final BooleanSupplier clientSource;
    public final BooleanSupplier itemSource;
    public final Runnable taxSource;
    public final Runnable extraSource;
    public final Runnable summarySource;

    public View stepOneView;
    public View stepTwoView;
    public View finalStepView;
    public View stepFourView;
    /**
     * -1 means no step guide is running; 1 and 2 are its visible steps.
     */
    public int currentStep = -1;

    public GuideBubbleController(InvoiceInputActivity activity,
                                 BooleanSupplier clientSource,
                                 BooleanSupplier itemSource,
                                 Runnable taxSource,
                                 Runnable extraSource,
                                 Runnable summarySource) {
        this.activity = activity;
        this.clientSource = clientSource;
        this.itemSource = itemSource;
        this.taxSource = taxSource;
        this.extraSource = extraSource;
        this.summarySource = summarySource;
    }

    /**
     * Step 1 moves to step 2 by swapping the two step views. Leaving step 2 resets currentStep to
     * -1, hides the overlay, sets the navigation bar to the page background colour and hands over
     * to the bubbles. stepOneView and stepTwoView must be set whenever currentStep is 1 or 2.
     */
    public final void advanceGuide() {
        if (finalStepView == null) {
            return;
        }
        if (currentStep == -1) {
            return;
        }
        if (currentStep == 1) {
            currentStep = 2;
            stepOneView.setVisibility(View.GONE);
            stepTwoView.setVisibility(View.VISIBLE);
        } else if (currentStep == 2) {
            currentStep = -1;
            stepTwoView.setVisibility(View.GONE);
            finalStepView.setVisibility(View.GONE);
            activity.getWindow().setNavigationBarColor(activity.getResources().getColor(R.color.design_page_bg_100));
            showGuideBubbles();
        }
    }

    public final void bindGuideTargets() {
        guide1View = activity.findViewById(R.id.input_guide_1);
        // Each bubble gets its own PromoClickListener, told apart by the integer 5, 6 or 0.
        guide1View.setOnClickListener(new PromoClickListener(this, 5));
        guide2View = activity.findViewById(R.id.input_guide_2);
        guide2View.setOnClickListener(new PromoClickListener(this, 6));
        guide3View = activity.findViewById(R.id.input_guide_3);
        guide3View.setOnClickListener(new PromoClickListener(this, 0));
    }

    /**
     * Hides the three bubbles while another guide runs; their views are looked up because they may
     * not be bound yet.
     */
    public final void hideGuides() {
        activity.findViewById(R.id.input_guide_1).setVisibility(View.GONE);
        activity.findViewById(R.id.input_guide_2).setVisibility(View.GONE);
        activity.findViewById(R.id.input_guide_3).setVisibility(View.GONE);
    }

    /**
     * Walks the three bubbles in order and shows only the first one that is unseen and whose
     * target applies, returning at once so at most one is visible. A seen bubble is hidden and its
     * flag is written before moving on.
     */
    public final void showGuideBubbles() {
        if (guide1View == null) {
            return;
        }
        ViewGroup guideLayout = (ViewGroup) activity.findViewById(R.id.guide_layout);
        View businessView = activity.findViewById(R.id.input_invoice_business_add);
        // Positioning is queued on guide_layout so it runs after the current UI work. It is queued
        // for each bubble reached, even one that then stays hidden.
        guideLayout.post(new AnchorTask(
                guideLayout,
                businessView,
                guide1View,
                7));
        if (activity.findViewById(R.id.input_invoice_business_add).getVisibility() == View.VISIBLE) {
            AppPreferences prefs = App.instance.getUserPrefs();
            if (!prefs.getGuideBubble1Shown()) {
                activity.logEvent("invoice_guide_bubble_show1", null, true);
                guide1View.setVisibility(View.VISIBLE);
                return;
            } else {
                guide1View.setVisibility(View.GONE);
                // Bubble 1 records itself through markGuideSeen, not through a setter like the
                // other two.
                App.instance.getUserPrefs().markGuideSeen();
            }
        } else {
            guide1View.setVisibility(View.GONE);
        }
        ViewGroup guideLayout2 = (ViewGroup) activity.findViewById(R.id.guide_layout);
        View clientView = activity.findViewById(R.id.input_invoice_client_add);
        guideLayout2.post(new AnchorTask(
                guideLayout2,
                clientView,
                guide2View,
                7));
        if (activity.findViewById(R.id.input_invoice_client_add).getVisibility() == View.VISIBLE) {
            AppPreferences prefs = App.instance.getUserPrefs();
            if (!prefs.getGuideBubble2Shown()) {
                activity.logEvent("invoice_guide_bubble_show2", null, true);
                guide2View.setVisibility(View.VISIBLE);
                return;
            } else {
                guide2View.setVisibility(View.GONE);
                App.instance.getUserPrefs().setGuideBubble2Shown(true);
            }
        } else {
            guide2View.setVisibility(View.GONE);
        }
        ViewGroup guideLayout3 = (ViewGroup) activity.findViewById(R.id.guide_layout);
        View itemAddView = activity.findViewById(R.id.input_invoice_items_add_text);
        guideLayout3.post(new AnchorTask(
                guideLayout3,
                itemAddView,
                guide3View,
                7));
        // The third bubble depends on itemSource via InvoiceUtils.isEnabled rather than on its
        // target's visibility.
        if (InvoiceUtils.isEnabled(itemSource)) {
            AppPreferences prefs = App.instance.getUserPrefs();
            if (!prefs.getGuideBubble3Shown()) {
                activity.logEvent("invoice_guide_bubble_show3", null, true);
                guide3View.setVisibility(View.VISIBLE);
                return;
            } else {
                guide3View.setVisibility(View.GONE);
                App.instance.getUserPrefs().setGuideBubble3Shown(true);
            }
        } else {
            guide3View.setVisibility(View.GONE);
        }
    }

    /**
     * hasStatus false always hides the view. Otherwise the view shows once and the flag is written
     * at the same moment, so later calls hide it; allDoneGuideView must be set before this runs.
     */
    public final void showAllDoneGuide(boolean hasStatus) {
        if (!hasStatus) {
            allDoneGuideView.setVisibility(View.GONE);
            return;
        }
        AppPreferences prefs = App.instance.getUserPrefs();
        if (!prefs.getAllDoneGuideShown()) {
            activity.logEvent("invoice_all_done_guide_show", null, true);
            allDoneGuideView.setVisibility(View.VISIBLE);
            AppPreferences prefs2 = App.instance.getUserPrefs();
            prefs2.setAllDoneGuideShown(true);
        } else {
            allDoneGuideView.setVisibility(View.GONE);
        }
    }
}
