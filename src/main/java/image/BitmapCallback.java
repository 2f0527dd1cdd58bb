package image;

import android.graphics.Bitmap;

import com.bumptech.glide.request.transition.Transition;

/** Receives a bitmap loaded by Glide, with the transition Glide would run to show it. */
public interface BitmapCallback {
    /**
     * transition may be null; the bitmap is then shown without an animation.
     */
    void onBitmapLoaded(Bitmap bitmap, Transition<? super Bitmap> transition);
}
