/*
 * Drives a color-editing panel made of two horizontal rows of seven preset swatches, a 0–1000 seek
 * bar for the alpha of the chosen color, and a row of section views that share one click listener.
 * setColor maps an incoming hex string onto this UI. It selects the matching swatch by RGB only,
 * putting the color into the last extra slot when no preset matches, and moves the seek bar to the
 * alpha in tenths of a percent. The seek bar is moved through a short ValueAnimator, and
 * sizeSeekBarIdle is set to false when that move starts. initView must run before setColor,
 * because it fills the swatch lists and looks up the seek bar.
 */
package com.cyveria.invoice.fragment;

import android.animation.ValueAnimator;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyveria.invoice.App;
import com.cyveria.invoice.base.BaseFragment;
import com.cyveria.invoice.model.TempColorBean;
import com.cyveria.invoice.util.SpacingItemDecoration;
import com.cyveria.invoice.view.OnItemClickedListener;

import animation.AnimationEndListener;
import app.invoice.ui.SelectionListAdapter;
import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.ArrayList;
import java.util.List;

public class EditColorFragment extends BaseFragment {

    /**
     * Each list holds seven presets filled by initView. setColor matches against them by RGB and
     * may overwrite the last entry of extraColors.
     */
    public final ArrayList mainColors = new ArrayList();
    public final ArrayList extraColors = new ArrayList();
    public final SelectionListAdapter mainAdapter = new SelectionListAdapter(false, 0);
    public final SelectionListAdapter extraAdapter = new SelectionListAdapter(true, 0);
    public final OnItemClickedListener itemClickListener;
    /**
     * Holds the section views in layout order and is rebuilt on each initView that finds all six.
     * The view at index 1 is highlighted instead of receiving the shared click listener.
     */
    public final ArrayList customViews = new ArrayList();
    public final ItemClickListener presetListener;
    public SeekBar sizeSeekBar;
    public RecyclerView mainRecycler;
    public RecyclerView extraRecycler;

    public View recoverIcon;
    /**
     * Becomes false as soon as setSizeSeekBarProgress starts a programmatic move, and is set back
     * to true there only when there is no seek bar to animate.
     */
    public boolean sizeSeekBarIdle = true;

    public EditColorFragment(OnItemClickedListener onItemClickedListener, ItemClickListener presetListener) {
        this.itemClickListener = onItemClickedListener;
        this.presetListener = presetListener;
    }

    /**
     * Returns the alpha of an ARGB hex string as a whole percent, and treats any string that is
     * not eight digits after removing '#' as fully opaque (100). Example: "#80FF0000" gives 0x80 =
     * 128, and 128 × 100 / 255 ≈ 50.2 rounds to 50. A non-hex alpha pair makes Integer.parseInt
     * throw NumberFormatException.
     */
    public static int getAlphaPercent(String str) {
        String hex = str.replace("#", "");
        float alpha;
        if (hex.length() == 8) {
            String alpSubStr = hex.substring(0, 2);
            int alp = Integer.parseInt(alpSubStr, 16);
            alpha = Math.round(((float) (alp) * 100 / 255));
        } else {
            alpha = 100;
        }
        return (int) alpha;
    }

    /**
     * Finds the first entry whose color equals str once both sides lose '#' and, when eight digits
     * long, their leading alpha pair, comparing without regard to case. Example: "#FF6c35ff"
     * becomes "6c35ff" and matches "#6C35FF" at index 1 of mainColors. Returns -1 when nothing
     * matches, including on an empty list.
     */
    public static int indexOfColorIgnoreAlpha(List<TempColorBean> list, String str) {
        String alphaRemoved = str.replace("#", "");
        if (alphaRemoved.length() == 8) {
            alphaRemoved = alphaRemoved.substring(2);
        }
        for (int i = 0; i < list.size(); i++) {
            TempColorBean tempColorBean = list.get(i);
            String rgb = tempColorBean.themeColor.replace("#", "");
            if (rgb.length() == 8) {
                rgb = rgb.substring(2);
            }
            if (alphaRemoved.equalsIgnoreCase(rgb)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Configures a horizontal swatch row: it adds a spacing decoration, removes the item animator
     * so selection refreshes redraw without change animations, then hands the callbacks and the
     * data to the adapter. Each call adds another SpacingItemDecoration, so calling it twice on
     * one RecyclerView stacks the spacing.
     */
    public static void setupRecycler(RecyclerView recyclerView, SelectionListAdapter adapter, ArrayList datas, FragmentCallbacks fragmentCallbacks) {
        int dp_8 = App.instance.getResources().getDimensionPixelOffset(R.dimen.size_4dp);
        LinearLayoutManager colorLayoutManager = new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.addItemDecoration(new SpacingItemDecoration(dp_8));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(colorLayoutManager);
        recyclerView.setItemAnimator(null);
        adapter.extra = fragmentCallbacks;
        adapter.setData(datas);
    }

    @Override
    public int getResID() {
        return R.layout.fragment_edit_color_v2;
    }

    @Override
    public void initView(View view) {

        // The section icon, label and six section views are looked up defensively, and listeners
        // and customViews are set up only when every lookup succeeds.
        ImageView imageView = (ImageView) view.findViewById(R.id.icon2);
        TextView textView = (TextView) view.findViewById(R.id.content2);
        if (imageView != null && textView != null) {
            imageView.setColorFilter(getResources().getColor(R.color.template_edit_toolbar_action_enabled), PorterDuff.Mode.SRC_IN);
            textView.setTextColor(getResources().getColor(R.color.template_edit_toolbar_action_enabled));

            View text = view.findViewById(R.id.custom_template);
            View text_r = view.findViewById(R.id.custom_discolor);
            View shading = view.findViewById(R.id.custom_shading);
            View sign = view.findViewById(R.id.custom_sign);
            View paidStamp = view.findViewById(R.id.custom_paid_stamp);
            View font = view.findViewById(R.id.custom_font);

            if (text != null && text_r != null && shading != null && sign != null && paidStamp != null && font != null) {
                text_r.setBackgroundResource(R.drawable.template_edit_nav_selected_bg);
                EditColorClickListener customViewCL = new EditColorClickListener(this, 1);
                text.setOnClickListener(customViewCL);
                shading.setOnClickListener(customViewCL);
                sign.setOnClickListener(customViewCL);
                paidStamp.setOnClickListener(customViewCL);
                font.setOnClickListener(customViewCL);
                customViews.clear();
                customViews.add(text);
                customViews.add(text_r);
                customViews.add(shading);
                customViews.add(sign);
                customViews.add(paidStamp);
                customViews.add(font);
            }
        }

        sizeSeekBar = (SeekBar) view.findViewById(R.id.size_seek_bar);
        TextView sizeValue = (TextView) view.findViewById(R.id.size_value);
        // The 0..1000 range holds the alpha percent in tenths, which matches setColor passing
        // getAlphaPercent(...) × 10.
        sizeSeekBar.setMax(1000);
        sizeSeekBar.setProgress(20);
        sizeSeekBar.setOnSeekBarChangeListener(new AlphaSeekBarListener(this, sizeValue));

        mainColors.add(new TempColorBean("#000000", false));
        mainColors.add(new TempColorBean("#6C35FF", false));
        mainColors.add(new TempColorBean("#0064FF", false));
        mainColors.add(new TempColorBean("#3CC21B", false));
        mainColors.add(new TempColorBean("#FFE200", false));
        mainColors.add(new TempColorBean("#FF7F00", false));
        mainColors.add(new TempColorBean("#FF3434", false));

        extraColors.add(new TempColorBean("#808080", false));
        extraColors.add(new TempColorBean("#462A93", false));
        extraColors.add(new TempColorBean("#0049BA", false));
        extraColors.add(new TempColorBean("#498F2D", false));
        extraColors.add(new TempColorBean("#B9A400", false));
        extraColors.add(new TempColorBean("#8A4500", false));
        extraColors.add(new TempColorBean("#C22121", false));

        mainRecycler = view.findViewById(R.id.recyclerview1);
        extraRecycler = (RecyclerView) view.findViewById(R.id.recyclerview2);
        // Both adapters receive the same FragmentCallbacks instance bound to this fragment.
        FragmentCallbacks cb = new FragmentCallbacks(this, 1);
        EditColorFragment.setupRecycler(mainRecycler, mainAdapter, mainColors, cb);
        EditColorFragment.setupRecycler(extraRecycler, extraAdapter, extraColors, cb);

        recoverIcon = view.findViewById(R.id.icon_recover);
        // The recover icon uses the same listener class as the section views, but with argument 0
        // instead of 1.
        recoverIcon.setOnClickListener(new EditColorClickListener(this, 0));
    }



    @Override
    public void onHiddenChanged(boolean z) {
        super.onHiddenChanged(z);
    }

    /**
     * Null puts the seek bar at 1000 (full opacity) and leaves both rows untouched. Otherwise a
     * match in the main row takes precedence over one in the extra row, and a color found in
     * neither replaces the last extra swatch.
     */
    public void setColor(String str) {
        if (str == null) {
            setSizeSeekBarProgress(1000);
        } else {
            int indexMain = EditColorFragment.indexOfColorIgnoreAlpha(mainColors, str);
            int indexExtra = EditColorFragment.indexOfColorIgnoreAlpha(extraColors, str);
            if (indexMain != -1) {
                mainAdapter.selectedPosition = indexMain;
                mainAdapter.notifyDataSetChanged();
            } else if (indexExtra != -1) {
                extraAdapter.selectedPosition = indexExtra;
                extraAdapter.notifyDataSetChanged();
            } else {
                // Example: "#80FF0000" matches no preset, so the last extra slot becomes "#FF0000"
                // and is selected, and the seek bar then goes to 50 × 10 = 500.
                String lastColorBean = str.replace("#", "");
                if (lastColorBean.length() == 8) {
                    lastColorBean = lastColorBean.substring(2);
                }
                // If initView has not filled extraColors, the index here is -1 and set throws
                // IndexOutOfBoundsException.
                extraColors.set(extraColors.size() - 1, new TempColorBean("#" + lastColorBean, false));
                extraAdapter.setData(extraColors);
                extraAdapter.selectedPosition = extraColors.size() - 1;
                extraAdapter.notifyDataSetChanged();
            }
            setSizeSeekBarProgress(EditColorFragment.getAlphaPercent(str) * 10);
        }
    }

    /**
     * Moves the seek bar to i through a 10 ms ValueAnimator instead of setting it directly, and
     * both the update listener and the end listener receive this fragment.
     */
    public void setSizeSeekBarProgress(int i) {
        sizeSeekBarIdle = false;
        // Start 5 steps away from the target so the progress always changes.
        int i2 = i + 5;
        // Near the top of the range the animation starts below the target instead. For i = 1000
        // the start would be 1005, beyond the max, so it runs 995 → 1000; for i = 500 it runs 505
        // → 500.
        if (i2 > 1000) {
            i2 = i - 5;
        }
        if (sizeSeekBar != null) {
            ValueAnimator ofInt = ValueAnimator.ofInt(i2, i);
            ofInt.setDuration(10);
            ofInt.addUpdateListener(new ProgressAnimationListener(this));
            ofInt.addListener(new AnimationEndListener(6, this));
            ofInt.start();
        } else {
            sizeSeekBarIdle = true;
        }
    }

}
