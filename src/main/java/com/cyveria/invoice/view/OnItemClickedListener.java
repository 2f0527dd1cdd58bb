/*
 * Single callback interface for an editor panel, covering template choice, colors and shading,
 * signature and paid-stamp placement, logo size and type, font scale and color alpha. None of its
 * methods has a default, so each implementer must provide all of them.
 */
package com.cyveria.invoice.view;

import com.cyveria.invoice.model.TempBackBean;

public interface OnItemClickedListener {

    void onTemplateClicked(int position);

    void onColorClicked(String color);

    void onShadingClicked(TempBackBean color);

    void onSignAddClicked();

    void onSignSizeClicked(float scale);

    void onCloseClicked();

    void onCheckClicked(boolean isChecked);

    void onLogoSizeClicked(String logoSize);

    void onLogoChanged(String logoType);

    void onPaidStampEnabledChanged(boolean enabled);

    void onPaidStampScaleRotationChanged(float scale, float rotation);

    void onPaidStampPositionChanged(float dx, float dy);

    void onSignPositionChanged(float dx, float dy);

    void onSignDeleteClicked();

    void onSignRotationChanged(float degree);

    void onFontScaleClicked(int position, float scale);

    void onColorAlphaClicked(int alpha);
}
