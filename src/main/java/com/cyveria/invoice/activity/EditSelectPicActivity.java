/*
 * Lets the user crop a picture and returns the cropped copy. The picture at img_url is loaded into
 * the ImageView. Each drag on the container draws a frame that stays inside the shown picture, and
 * stores that frame relative to the picture together with the picture's shown size. savePicture
 * runs off the UI thread: it loads the picture again as a bitmap, crops it with the stored pair,
 * writes a PNG into the app's files folder and then reports on the UI thread. cropRect and
 * imageRect are written by onTouch on the UI thread and read by savePicture on its worker.
 */
package com.cyveria.invoice.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.work.impl.model.u_2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.cyveria.invoice.App;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.util.CommonUtils;
import com.google.android.material.bottomsheet.DispatchingCallback;

import analytics.Analytics;
import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Crops a picked or captured picture for a logo, signature or payment: dragging over the picture
 * marks the part to keep (the whole picture when nothing is marked). The saved PNG's file Uri is
 * returned as the result data.
 */
public class EditSelectPicActivity extends BaseActivity implements View.OnTouchListener {
    /**
     * Also used as the saved file's name prefix; a missing extra gives the prefix "null".
     */
    public String page;
    public String imgUrl;
    public boolean isSignature;
    public boolean isFromAlbum;
    public boolean trackLogoEvents;
    public long lastClickTime;
    public ImageView imageView;
    public View frameView;
    /**
     * The down point, already clamped into the shown picture.
     */
    public float startX;
    public float startY;
    /**
     * Cleared on each down and set by any move, so ACTION_UP reports a drag only when the finger
     * moved.
     */
    public boolean dragged;
    /** The marked part relative to the shown picture, and the shown picture's size. */
    public Rect cropRect;
    public Rect imageRect;
    public final DispatchingCallback dragCallback = new DispatchingCallback(0, this);

    @Override
    public int getResID() {
        return R.layout.activity_edit_select_pic;
    }

    @Override
    public void initView(View view) {
        Intent intent = getIntent();
        page = intent.getStringExtra("page");
        imgUrl = intent.getStringExtra("img_url");
        isSignature = "signature".equals(page);
        isFromAlbum = "pic".equals(intent.getStringExtra("from"));
        // Defaults to true when the opener sends no extra.
        trackLogoEvents = intent.getBooleanExtra("track_invoice_logo_events", true);
        imageView = view.findViewById(R.id.edit_pic_image);
        frameView = view.findViewById(R.id.edit_pic_frame);
        view.findViewById(R.id.edit_pic_container).setOnTouchListener(this);
        view.findViewById(R.id.edit_pic_cancel).setOnClickListener(new EditSelectClickListener(this, 0));
        view.findViewById(R.id.edit_pic_ok).setOnClickListener(new EditSelectClickListener(this, 1));
        // Touches are ignored until Glide has set the drawable, because shownImageBounds returns
        // null before that.
        Glide.with(this).load(Uri.parse(imgUrl)).into(imageView);
    }

    /** Logo events are logged only when the opener asks for them. */
    public final void trackEvent(String eventName) {
        if (trackLogoEvents) {
            Analytics.getInstance().logEvent(eventName);
        }
    }

    /** Where the picture is shown inside the container, or null before it has loaded. */
    public final Rect shownImageBounds() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        // The drawable's own size mapped through the image matrix gives its place inside the
        // view's content area. Adding the view's position and padding moves it into the
        // container's coordinates, which the touch events use. Example: a 100x50 drawable scaled
        // by 2 and moved down 20 gives (0,20,200,120); with the view at left 16, top 8 and no
        // padding this becomes (16,28,216,128).
        RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        imageView.getImageMatrix().mapRect(bounds);
        bounds.offset(imageView.getLeft() + imageView.getPaddingLeft(), imageView.getTop() + imageView.getPaddingTop());
        Rect rect = new Rect();
        bounds.round(rect);
        return rect;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Rect bounds = shownImageBounds();
        // Returning false for an empty or missing picture leaves the gesture to other views.
        if (bounds == null || bounds.isEmpty()) {
            return false;
        }
        // Clamping keeps the frame on the picture: a touch at x=300 with bounds.right 216 counts
        // as 216.
        float x = Math.max(bounds.left, Math.min(bounds.right, event.getX()));
        float y = Math.max(bounds.top, Math.min(bounds.bottom, event.getY()));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = x;
                startY = y;
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE: {
                dragged = true;
                // Taking min and max allows a drag in any direction. Example: start (50,40) and
                // current point (20,90) give (20,40,50,90).
                Rect frame = new Rect((int) Math.min(startX, x), (int) Math.min(startY, y), (int) Math.max(startX, x), (int) Math.max(startY, y));
                // The cast requires the frame's parent to be a FrameLayout; the margins place the
                // frame at its container coordinates.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) frameView.getLayoutParams();
                params.leftMargin = frame.left;
                params.topMargin = frame.top;
                params.width = frame.width();
                params.height = frame.height();
                frameView.setLayoutParams(params);
                // A frame with zero width or height is hidden.
                frameView.setVisibility(frame.isEmpty() ? View.GONE : View.VISIBLE);
                // Moves the frame so it is relative to the picture. With bounds at (16,28), the
                // frame (20,40,50,90) becomes (4,12,34,62).
                frame.offset(-bounds.left, -bounds.top);
                // An empty frame clears the crop, so the whole picture is saved. A new down leaves
                // cropRect as it is until the next move.
                cropRect = frame.isEmpty() ? null : frame;
                // Recorded at the same moment as the crop, so both describe the same shown size;
                // the bitmap that savePicture loads may have a different size.
                imageRect = new Rect(0, 0, bounds.width(), bounds.height());
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (dragged) {
                    dragCallback.trackSignatureEditDrag();
                }
                return true;
            default:
                return true;
        }
    }

    /** Runs off the UI thread: crops the picture to the marked part, saves it and finishes. */
    public final void savePicture() {
        // Sets lastClickTime to when the save started.
        lastClickTime = System.currentTimeMillis();
        Uri result = null;
        try {
            // get() blocks, so this must not run on the UI thread. CENTER_INSIDE with 2048x2048
            // fits the bitmap within 2048 on each side. The application context keeps the request
            // independent of this activity's lifecycle.
            Bitmap bitmap = Glide.with(App.instance).asBitmap().load(Uri.parse(imgUrl)).downsample(DownsampleStrategy.CENTER_INSIDE).submit(2048, 2048).get();
            // Read once, because the UI thread may replace cropRect while the save is running.
            Rect crop = cropRect;
            if (crop != null) {
                bitmap = new u_2(0, crop, imageRect).t(bitmap);
            }
            File file = new File(getFilesDir(), page + "_" + System.currentTimeMillis() + ".png");
            // try-with-resources closes the stream even when compress throws. PNG is lossless, so
            // the quality value of 100 is ignored.
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            result = Uri.fromFile(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Uri saved = result;
        runOnUiThread(() -> {
            // Both outcomes dismiss the progress dialog first; on failure the screen stays open.
            dismissProgressDialog();
            if (saved == null) {
                CommonUtils.showMessage(R.string.file_add_failed);
                return;
            }
            setResult(RESULT_OK, new Intent().setData(saved));
            finish();
        });
    }
}
