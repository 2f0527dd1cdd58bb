/*
 * Shows a 12-column grid of colors from TemplateHelper.colorGroups and a brightness SeekBar whose
 * background is a gradient built for the current color. Event 501 resets the selection, the color
 * and the brightness to the first group at full brightness. For users who are not pro,
 * onTabCheckClicked opens the paywall with the hex color that the current color and brightness
 * give through ColorPickGradient, and returns true.
 */
package com.cyveria.invoice.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.invoice.ui.ColorListAdapter;

import com.cyveria.invoice.App;
import com.cyveria.invoice.TemplateHelper;
import com.cyveria.invoice.base.BaseFragment;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.view.ColorPickGradient;
import com.cyveria.invoice.view.OnItemClickedListener;
import com.cyveria.invoice.view.OnTabCheckClickedListener;

import event.EventMessage;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.ArrayList;

public class EditColorCustomFragment extends BaseFragment implements OnTabCheckClickedListener {

    public final ColorPickGradient colorGradient = new ColorPickGradient();
    public RecyclerView colorRecycler;
    public SeekBar brightnessBar;
    public final ColorListAdapter colorAdapter = new ColorListAdapter();

    public static EditColorCustomFragment getInstance() {
        return new EditColorCustomFragment();
    }

    public OnItemClickedListener itemClickedListener = null;

    /**
     * Current color in the "#"-prefixed form Color.parseColor accepts; colorGroups entries get the
     * "#" added where they are read.
     */
    public String currentColor = null;

    /**
     * Brightness in the SeekBar's 0..100 range, starting full at 100.
     */
    public int brightness = 100;

    @Override
    public void initView(View view) {
        ArrayList colorGroups = TemplateHelper.colorGroups;
        currentColor = "#" + colorGroups.get(0);
        colorRecycler = (RecyclerView) view.findViewById(R.id.rv_custom_color);
        brightnessBar = (SeekBar) view.findViewById(R.id.rv_custom_bright);
        // Cell size is the screen width minus 72 dp, split into 12 columns: a 1080 px screen at
        // density 3 gives (1080 - 216) / 12 = 72 px.
        int screenWidth = CommonUtils.getScreenWidth() - App.instance.getResources().getDimensionPixelOffset(R.dimen.size_72dp);
        int column = 12;
        int imageSize = screenWidth / column;
        colorAdapter.imageSize = imageSize;
        GridLayoutManager controlLayoutManager = new GridLayoutManager(getActivity(), column);
        colorRecycler.setNestedScrollingEnabled(true);
        colorRecycler.setAdapter(colorAdapter);
        colorRecycler.setLayoutManager(controlLayoutManager);
        colorRecycler.setItemAnimator(null);
        colorAdapter.listener = new com.google.common.reflect.m_2(23, EditColorCustomFragment.this);
        ArrayList colors = colorAdapter.colors;
        // A non-null list is copied into the adapter's own list; a null one empties it and
        // refreshes the grid.
        if (colorGroups != null) {
            colors.clear();
            colors.addAll(colorGroups);
        } else {
            colors.clear();
            colorAdapter.notifyDataSetChanged();
        }
        brightnessBar.setMax(100);
        brightnessBar.setProgress(brightness);
        brightnessBar.setOnSeekBarChangeListener(new ColorSeekListener(EditColorCustomFragment.this));
        applyGradient(Color.parseColor(currentColor));
    }

    /**
     * ShapeDrawable asks the shader factory for a new shader whenever its bounds change, so the
     * gradient follows the bar's size. Nothing is applied while the bar does not exist yet.
     */
    public final void applyGradient(int color) {
        GradientShaderFactory sf = new GradientShaderFactory(color);
        ShapeDrawable drawable = new PaintDrawable();
        drawable.setShape(new RectShape());
        drawable.setShaderFactory(sf);
        if (brightnessBar != null) {
            brightnessBar.setBackground(drawable);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onEvent(EventMessage event) {
        if (event.eventID == 501) {
            if (colorAdapter != null) {
                // The old selected cell is redrawn before selectedPosition becomes -1, and only
                // when that index lies inside the list.
                if (colorAdapter.selectedPosition >= 0 && colorAdapter.selectedPosition < colorAdapter.colors.size()) {
                    colorAdapter.notifyItemChanged(colorAdapter.selectedPosition);
                }
                colorAdapter.selectedPosition = -1;
            }
            if (brightnessBar != null) {
                brightnessBar.setProgress(100);
            }
            currentColor = "#" + TemplateHelper.colorGroups.get(0);
            applyGradient(Color.parseColor(currentColor));
            brightness = 100;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onTabCheckClicked() {
        if (App.instance.isProUser()) {
            return false;
        }
        // not pro
        if (getActivity() != null) {
            String cc = "";
            if (brightnessBar != null) {
                // p is the distance from full brightness: brightness 100 gives 0, and brightness
                // 40 with max 100 gives 0.6.
                float p = (brightnessBar.getMax() - brightness) * 1f / brightnessBar.getMax();
                int color = Color.parseColor(currentColor);
                // Integer.toHexString gives lowercase hex with no "#" and no leading zeros.
                cc = Integer.toHexString(colorGradient.getColor(p, color));
            }
            com.cyveria.invoice.billing.BillingManager.showPaywall(getActivity(), 30, cc);
        }
        // True is returned for every non-pro user, even when no activity was there to show the
        // paywall.
        return true;
    }

    public void setOnItemClickedListener(OnItemClickedListener itemClickedListener) {
        this.itemClickedListener = itemClickedListener;
    }

    @Override
    public int getResID() {
        return R.layout.fragment_edit_color_custom;
    }
}
