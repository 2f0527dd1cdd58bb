/*
 * Shows and edits the business logo of a custom template style: it previews the logo, offers four
 * logo sizes and shows a hint when the selected template style does not support a logo. initView
 * binds the views and setConfig swaps in the shared CustomStyleConfig. Both end by running the
 * same three refreshers, and each refresher skips views that are not yet bound, so the two calls
 * may come in either order. A new logo arrives through onActivityResult in one of two ways: as a
 * URI returned by the picture editor, which is saved after a short delay, or as a bundled drawable
 * copied to a PNG. updateLogoUri then writes it into config and tells the listener. The photo
 * picker launcher is registered in onCreate, because the AndroidX result API requires registration
 * before the fragment is created.
 */
package com.cyveria.invoice.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyveria.invoice.App;
import com.cyveria.invoice.TemplateHelper;
import com.cyveria.invoice.activity.SendClickListener;
import com.cyveria.invoice.activity.EditSelectPicActivity;
import com.cyveria.invoice.base.BaseFragment;
import com.cyveria.invoice.model.CustomStyleConfig;
import com.cyveria.invoice.model.TemplateStyle;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.util.CoverFileUtils;
import com.cyveria.invoice.util.InvoiceExporter;
import com.cyveria.invoice.view.OnItemClickedListener;

import invoice.invoicemaker.estimatemaker.billingapp.R;

public class EditLogoFragment extends BaseFragment {

    /**
     * The size labels, the option view ids and the two background arrays are parallel: index i of
     * each describes the same option. All four must keep the same length and order as
     * sizeOptionViews.
     */
    public static final String[] sizeLabels = new String[]{"S", "M", "L", "XL"};
    public static final int[] sizeOptionIds = new int[]{
            R.id.option_logo_s,
            R.id.option_logo_m,
            R.id.option_logo_l,
            R.id.option_logo_xl
    };
    /**
     * The first and last options use left and right edge shapes, and the two middle options share
     * the middle shape, in both the selected and unselected sets.
     */
    public static final int[] selectedSizeBackgrounds = new int[]{
            R.drawable.bg_font_scale_left_selected,
            R.drawable.bg_font_scale_middle_selected,
            R.drawable.bg_font_scale_middle_selected,
            R.drawable.bg_font_scale_right_selected
    };
    public static final int[] unselectedSizeBackgrounds = new int[]{
            R.drawable.bg_font_scale_left_unselected,
            R.drawable.bg_font_scale_middle_unselected,
            R.drawable.bg_font_scale_middle_unselected,
            R.drawable.bg_font_scale_right_unselected
    };

    public final OnItemClickedListener listener;
    public final TextView[] sizeOptionViews = new TextView[4];
    /**
     * Shared style config, which may be null. When it is null the preview shows the placeholder,
     * size M is marked and the not-supported hint stays hidden.
     */
    public CustomStyleConfig config;
    public ImageView logoView;
    public View logoSetView;
    public View logoBgView;
    public View logoImageView;
    public View logoTextView;
    public View logoNotSupportedHint;
    public ActivityResultLauncher imagePickerLauncher;
    /**
     * Read only when request 160 comes back OK; if it is null, nothing is reopened.
     */
    public Uri pendingUri;

    public EditLogoFragment(OnItemClickedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getResID() {
        return R.layout.fragment_edit_logo;
    }

    @Override
    public void initView(View view) {
        logoView = view.findViewById(R.id.input_invoice_business_logo);
        logoSetView = view.findViewById(R.id.business_set_logo);
        logoBgView = view.findViewById(R.id.logo_bg);
        logoImageView = view.findViewById(R.id.logo_logo);
        logoTextView = view.findViewById(R.id.logo_text);
        logoNotSupportedHint = view.findViewById(R.id.logo_not_supported_hint);
        logoView.setOnClickListener(new FragmentClickListener(this, 2));
        for (int index = 0; index < sizeLabels.length; index++) {
            final String size = sizeLabels[index];
            TextView optionView = view.findViewById(sizeOptionIds[index]);
            sizeOptionViews[index] = optionView;
            // Each option's listener carries its own label, S through XL, captured per iteration.
            optionView.setOnClickListener(new SendClickListener(14, this, size));
        }
        // Refresh after binding, because setConfig may have run while the views were still null,
        // and its refreshers then did nothing.
        updateSizeOptions();
        updateLogoView();
        updateNotSupportedHint();

    }

    public void setConfig(CustomStyleConfig config) {
        this.config = config;
        updateSizeOptions();
        updateLogoView();
        updateNotSupportedHint();
    }

    public final void updateLogoView() {
        if (logoView == null) {
            return;
        }

        // A null config and an empty URI both fall back to the placeholder image. The add-logo
        // icon and text are shown, and the set-logo overlay and background are hidden.
        if (config == null || TextUtils.isEmpty(config.logoUri)) {
            logoView.setImageResource(R.drawable.template_edit_logo_placeholder_bg);
            logoSetView.setVisibility(View.GONE);
            logoImageView.setVisibility(View.VISIBLE);
            logoTextView.setVisibility(View.VISIBLE);
            logoBgView.setVisibility(View.GONE);
            return;
        }

        // Glide loads the URI string with default options, and the set-logo overlay and background
        // replace the add-logo prompt.
        Glide.with(EditLogoFragment.this).load(config.logoUri).apply(new RequestOptions()).into(logoView);
        logoSetView.setVisibility(View.VISIBLE);
        logoImageView.setVisibility(View.GONE);
        logoTextView.setVisibility(View.GONE);
        logoBgView.setVisibility(View.VISIBLE);
    }

    public final void updateNotSupportedHint() {
        if (logoNotSupportedHint == null) {
            return;
        }
        boolean supported = true;
        if (config != null) {
            // The style is looked up by config.id in the exporter's style map. A missing entry
            // leaves supported true, so the hint stays hidden.
            TemplateStyle style = (TemplateStyle) InvoiceExporter.getInstance().templateStyles.get(config.id);
            if (style != null) {
                // Only styles 2 and 6 count as supported; for example, a style of 3 makes the hint
                // visible.
                supported = style.style == 2 || style.style == 6;
            }
        }
        logoNotSupportedHint.setVisibility(supported ? View.GONE : View.VISIBLE);
    }

    public final void updateSizeOptions() {
        // With no config or no stored size, M is marked as selected.
        String currentSize = config == null || config.logoSize == null ? "M" : config.logoSize;
        for (int index = 0; index < sizeOptionViews.length; index++) {
            TextView optionView = sizeOptionViews[index];
            if (optionView == null) {
                continue;
            }
            // Matching ignores case, so a stored "xl" selects index 3. A value that matches no
            // label, such as "XXL", leaves all four options unselected.
            boolean selected = sizeLabels[index].equalsIgnoreCase(currentSize);
            optionView.setTextColor(getResources().getColor(selected ? R.color.template_edit_size_option_selected_text : R.color.template_edit_size_option_unselected_text));
            optionView.setBackgroundResource(selected ? selectedSizeBackgrounds[index] : unselectedSizeBackgrounds[index]);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Request 160 reopens the picture editor with the pending URI.
        if (requestCode == 160) {
            if (pendingUri != null) {
                openPicSelector(pendingUri);
            }
            return;
        }
        if (requestCode == 40961) {
            if (data != null && data.getData() != null) {
                Uri uri = data.getData();
                // The returned URI is handed to EditLogoSaveRunnable on the app's main handler
                // after 200 ms rather than processed inline.
                App.instance.mainHandler.postDelayed(new EditLogoSaveRunnable(this, uri, 0), 200);
            }
            return;
        }
        if (requestCode == 22 && data != null) {
            String info = data.getStringExtra("info");
            // The "info" extra names a bundled drawable as "logo_" + info. An id of 0 means no
            // such drawable exists, and the method ends with the failure message.
            int resId = TemplateHelper.getDrawableId(requireContext(), "logo_" + info);
            if (resId == 0) {
                CommonUtils.showMessage(R.string.file_add_failed);
                return;
            }
            // The drawable is written out as a PNG and its URI is stored; a null URI means the
            // save failed.
            Uri uri = CoverFileUtils.saveResourceAsPng(requireContext(), resId, "logo_" + info);
            if (uri != null) {
                updateLogoUri(uri.toString());
                return;
            }
            CommonUtils.showMessage(R.string.file_add_failed);
        }
    }

    /**
     * Sets config.logoUri when config exists, redraws the preview and notifies the listener. The
     * listener is told even when config is null.
     */
    public final void updateLogoUri(String logoUri) {
        if (config != null) {
            config.logoUri = logoUri;
        }
        updateLogoView();
        if (listener != null) {
            listener.onLogoChanged(logoUri);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // PickVisualMedia hands its result to FragmentCallbacks, not to onActivityResult.
        imagePickerLauncher = registerForActivityResult(
                new androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia(),
                new FragmentCallbacks(this, 2)
        );
    }

    /**
     * Starts the picture editor with page "logo" and the URI as a string. Its OK result comes back
     * as request 40961 and is saved by onActivityResult.
     */
    public final void openPicSelector(Uri uri) {
        Intent intent = new Intent(requireActivity(), EditSelectPicActivity.class);
        intent.putExtra("page", "logo");
        intent.putExtra("img_url", String.valueOf(uri));
        startActivityForResult(intent, 40961);
    }
}
