/*
 * Carries out the four choices of the logo pop-up menu for the logo editing fragment: editing the
 * current logo in its own screen, picking an image, the camera-permission path, and removing the
 * logo. The first three log the same analytics event before acting.
 */
package com.cyveria.invoice.fragment;

import android.content.Intent;

import com.cyveria.invoice.activity.input.InputLogoActivity;
import com.cyveria.invoice.model.CustomStyleConfig;
import com.cyveria.invoice.view.SelectLogoPopMoreView;

import analytics.Analytics;
import app.invoice.dao.DelegateHolder;
import androidx.activity.result.PickVisualMediaRequest;

public final class LogoActionListener implements SelectLogoPopMoreView.ActionClickListener {

    public final EditLogoFragment fragment;

    public LogoActionListener(EditLogoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAction1() {
        Analytics.getInstance().logEvent("invoice_cu_logo_add");
        Intent intent = new Intent(fragment.requireActivity(), InputLogoActivity.class);
        CustomStyleConfig styleConfig = fragment.config;
        // A missing style config sends a null logo URI, and the edited result comes back to the
        // fragment's onActivityResult under request code 22.
        intent.putExtra("info", styleConfig == null ? null : styleConfig.logoUri);
        fragment.startActivityForResult(intent, 22);
    }

    @Override
    public final void onAction2() {
        Analytics.getInstance().logEvent("invoice_cu_logo_add");
        PickVisualMediaRequest.Builder request = new PickVisualMediaRequest.Builder();
        // The picker is limited to images, and the chosen item is delivered to the launcher that
        // the fragment registered.
        request.setMediaType(androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE);
        fragment.imagePickerLauncher.launch(request.build());
    }

    @Override
    public final void onAction3() {
        Analytics.getInstance().logEvent("invoice_cu_logo_add");
        androidx.work.impl.model.m_2.P(fragment.requireActivity(), new String[]{"android.permission.CAMERA"},
                new DelegateHolder(19, fragment));
    }

    @Override
    public final void onAction4() {
        // A null URI clears the logo.
        fragment.updateLogoUri(null);
    }
}
