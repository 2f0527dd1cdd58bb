/*
 * Glide request listener for a signature image. On success, it places the drawable in the image
 * view. It then derives a height from the signature's aspect ratio and the given image size, and
 * has InvoiceViewUtils lay out the frame, the image view and the footer for the template style.
 */
package com.cyveria.invoice.util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.GlideException;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.model.TemplateStyle;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class InvoiceImageLoadListener implements RequestListener<Drawable> {
    public final ImageView imageView;
    public final View frameView;
    public final int imageSize;
    public final Invoice invoice;
    public final View footerView;
    public final TemplateStyle templateStyle;

    public InvoiceImageLoadListener(ImageView imageView, View frameView, int imageSize,
                                    Invoice invoice, View footerView, TemplateStyle templateStyle) {
        this.imageView = imageView;
        this.frameView = frameView;
        this.imageSize = imageSize;
        this.invoice = invoice;
        this.footerView = footerView;
        this.templateStyle = templateStyle;
    }

    @Override
    public final boolean onResourceReady(Drawable obj, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // The obj parameter is already typed as a Drawable, so the cast has no effect.
        Drawable drawable = (Drawable) obj;
        imageView.setImageDrawable(drawable);
        Invoice invoice = this.invoice;
        ImageView imageView = this.imageView;
        // The ratio comes from InvoiceViewUtils using the invoice and the image view. scaleByRatio
        // turns it and imageSize into the height that is passed, together with imageSize, to the
        // layout call.
        float aspectRatio = InvoiceViewUtils.getSignatureAspectRatio(invoice, imageView);
        int signatureHeight = InvoiceViewUtils.scaleByRatio(aspectRatio, imageSize);
        InvoiceViewUtils.layoutSignatureViews(this.frameView, imageView, imageSize, signatureHeight);
        InvoiceViewUtils.layoutSignature(this.footerView, invoice, templateStyle);
        // Returning true tells Glide the resource has been handled, so the target's own
        // onResourceReady is not called.
        return true;
    }

    @Override
    public final boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Returning false lets Glide pass the failure on to the target as usual. No layout change
        // is made.
        return false;
    }
}
