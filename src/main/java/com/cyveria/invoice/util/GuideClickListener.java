/*
 * Image-load callback whose kind value decides what the loaded resource and target are. For kinds
 * 0 and 1, the target is an ImageView and the result is a Drawable set directly on it. For any
 * other kind, the target is a Uri and the result is a Bitmap. That Bitmap is handed to a matching
 * pending image view in the shared PendingImageRegistry, and if no image view is waiting, the
 * temporary file recorded for the Uri is deleted. Failures are routed by the same kind value to
 * one of three private handlers.
 */
package com.cyveria.invoice.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.GlideException;

import java.io.File;

import imageloading.ImageLoadListener;
import imagepreview.PendingImage;
import imagecache.PendingImageRegistry;

public final class GuideClickListener implements ImageLoadListener {
    public final int kind;
    public final Object target;

    public GuideClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onResourceReady(Object obj) {
        switch (kind) {
            case 0: {
                Drawable drawable = (Drawable) obj;
                ((ImageView) target).setImageDrawable(drawable);
                return true;
            }
            case 1: {
                Drawable drawable = (Drawable) obj;
                ((ImageView) target).setImageDrawable(drawable);
                return true;
            }
            default: {
                Bitmap bitmap = (Bitmap) obj;
                PendingImageRegistry registry = PendingImageRegistry.INSTANCE;
                Uri uri = (Uri) target;
                PendingImage pendingImage;
                // The pending entry is removed under the registry lock, so only one callback can
                // claim and fill a given image view.
                synchronized (registry.lock) {
                    pendingImage = (PendingImage) registry.pendingImages.remove(uri);
                }
                if (pendingImage != null) {
                    pendingImage.imageView.setImage(bitmap);
                    uri.toString();
                    return false;
                }
                // Reached only when no view was waiting for this Uri. The pending file is removed
                // from the registry and then deleted.
                File file = (File) registry.pendingFiles.remove(uri);
                if (file != null) {
                    file.delete();
                }
                uri.toString();
                return false;
            }
        }
    }

    @Override
    public final void onLoadFailed(GlideException e) {
        switch (kind) {
            case 0:
                notifyFailure(e);
                return;
            case 1:
                notifyRetry(e);
                return;
            default:
                notifyCancel(e);
                return;
        }
    }

    private void notifyFailure(GlideException exception) {

    }

    private void notifyRetry(GlideException exception) {

    }

    private void notifyCancel(GlideException exception) {

    }
}
