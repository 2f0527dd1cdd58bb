/*
 * Builds a grid of font-size choices for six page areas and highlights each area's current size
 * from a CustomStyleConfig. initView creates one row per AREAS entry: a label plus one clickable
 * text view per SCALES entry. Each option is stored in scaleViews[area][i] and given a
 * FontScaleClickListener carrying the area index and scale. initView then wires the shared editor
 * navigation entries and calls showConfig. setConfig may come before or after initView, because
 * showConfig does nothing until both a config and the option views exist, and initView's closing
 * call catches up on a config set earlier.
 */
package com.cyveria.invoice.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyveria.invoice.base.BaseFragment;
import com.cyveria.invoice.model.CustomStyleConfig;
import com.cyveria.invoice.util.FontScaleHelper;
import com.cyveria.invoice.view.OnItemClickedListener;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.ArrayList;

/**
 * Editor panel for font sizes: one row per page area (title, document info, parties, items,
 * payment, terms) with the sizes S, M, L and XL; the config's size of each area is highlighted.
 */
public class EditFontFragment extends BaseFragment {
    /**
     * SCALES and LABELS are parallel: the option at index i shows LABELS[i] and applies SCALES[i],
     * so "M" applies 0.9 and "L" applies 1.0.
     */
    public static final float[] SCALES = {0.75f, 0.9f, 1.0f, 1.1f};
    public static final String[] LABELS = {"S", "M", "L", "XL"};
    /**
     * The order of AREAS must match the order of the current array in showConfig, because both are
     * walked by the same area index; for example, index 3 labels the items row and reads
     * itemsFontScale.
     */
    public static final int[] AREAS = {R.string.template_font_title, R.string.template_font_info,
            R.string.template_font_party, R.string.template_font_items, R.string.payment, R.string.terms_or_notes};

    /**
     * Both listener fields hold the same constructor argument.
     */
    public final OnItemClickedListener itemNumView;
    public final OnItemClickedListener onItemClickedListener;
    public final ItemClickListener callback;
    public final ArrayList optionViews = new ArrayList();
    /**
     * Six rows by four options. Entries stay null until initView fills them, which showConfig
     * tests through scaleViews[0][0].
     */
    public final TextView[][] scaleViews = new TextView[AREAS.length][SCALES.length];
    public CustomStyleConfig config;

    public EditFontFragment(OnItemClickedListener listener, ItemClickListener callback) {
        this.itemNumView = listener;
        this.onItemClickedListener = listener;
        this.callback = callback;
    }

    @Override
    public int getResID() {
        return R.layout.fragment_edit_font;
    }

    @Override
    public void initView(View view) {
        LinearLayout rows = view.findViewById(R.id.font_rows);
        for (int area = 0; area < AREAS.length; area++) {
            LinearLayout row = new LinearLayout(view.getContext());
            TextView label = new TextView(view.getContext());
            label.setText(AREAS[area]);
            // With weight 2 for the label and 1 for each of the four options, the label takes 2/6
            // of the row width and each option takes 1/6.
            row.addView(label, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2f));
            for (int i = 0; i < SCALES.length; i++) {
                TextView option = new TextView(view.getContext());
                option.setText(LABELS[i]);
                option.setOnClickListener(new FontScaleClickListener(this, area, SCALES[i]));
                row.addView(option, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
                scaleViews[area][i] = option;
            }
            rows.addView(row);
        }
        // The list is a final field, so clearing it keeps a rebuilt view from leaving the previous
        // view's navigation entries in it.
        optionViews.clear();
        int[] navIds = {R.id.custom_template, R.id.custom_discolor, R.id.custom_shading, R.id.custom_sign, R.id.custom_paid_stamp, R.id.custom_font};
        // One FragmentClickListener, built with this fragment and 1, serves every navigation entry
        // except this panel's own.
        FragmentClickListener menuListener = new FragmentClickListener(this, 1);
        for (int id : navIds) {
            View nav = view.findViewById(id);
            optionViews.add(nav);
            // This panel's own entry is highlighted and gets no click listener.
            if (id == R.id.custom_font) {
                nav.setBackgroundResource(R.drawable.template_edit_nav_selected_bg);
            } else {
                nav.setOnClickListener(menuListener);
            }
        }
        showConfig();
    }

    /** Keeps the config and highlights each area's size; before the view exists it is only kept. */
    public void setConfig(CustomStyleConfig config) {
        this.config = config;
        showConfig();
    }

    /**
     * Colours the option matching each area's clamped scale in the accent colour and every other
     * option in the primary text colour; for a config with itemsFontScale 1.0, the items row
     * highlights "L".
     */
    public void showConfig() {
        // Before a config is set, or before initView has built the options, there is nothing to
        // colour.
        if (config == null || scaleViews[0][0] == null) {
            return;
        }
        float[] current = {config.titleFontScale, config.invoiceInfoFontScale, config.partyInfoFontScale,
                config.itemsFontScale, config.paymentFontScale, config.termsNotesFontScale};
        int selected = getResources().getColor(R.color.template_edit_toolbar_action_enabled);
        int normal = getResources().getColor(R.color.design_text_primary_100);
        for (int area = 0; area < AREAS.length; area++) {
            // Matching uses exact float equality after clamping, so a clamped value equal to none
            // of the four SCALES leaves that row with no option highlighted.
            float scale = FontScaleHelper.clampFontScale(current[area]);
            for (int i = 0; i < SCALES.length; i++) {
                scaleViews[area][i].setTextColor(Float.compare(scale, SCALES[i]) == 0 ? selected : normal);
            }
        }
    }
}
