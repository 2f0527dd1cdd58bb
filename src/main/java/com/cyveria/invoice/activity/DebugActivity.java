/*
 * Shows the current invoice's signature image inside a photo-editor view as a movable image
 * widget, centred in the editor's parent and recorded in the editor's history lists. initView
 * builds that widget by hand: it inflates an editor layout, hides its close and edit icons,
 * attaches a configured touch listener and adds it to the parent. The public signature geometry
 * fields are copied onto the shared invoice by saveSignaturePositionRelativeToA4. The save button
 * runs a DebugActionClickListener and then finishes the activity. renderTemplateViewToBitmap is a
 * static helper that does not use the editor.
 */
package com.cyveria.invoice.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ImageDecoder;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyveria.invoice.activity.debug.DebugActionClickListener;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.model.TemplateStyle;
import com.cyveria.invoice.util.EditorCallback;
import com.cyveria.invoice.util.GenericClickListener;
import com.cyveria.invoice.util.InvoiceExporter;

import callbacks.EditorListener;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import ja.burhanrashid52.data.RedoActionItem;
import ja.burhanrashid52.photoeditor.PhotoEditorView;
import ja.burhanrashid52.photoeditor.ViewType;

import java.io.IOException;
import java.util.ArrayList;

public class DebugActivity extends BaseActivity {

    public static final int NO_FLAG = 0;
    public PhotoEditorView editorView;
    public Invoice invoice;
    /**
     * These public geometry fields start at zero and are read only by
     * saveSignaturePositionRelativeToA4; this class never assigns them, so they stay zero unless
     * other code writes them first.
     */
    public float signatureX = 0;
    public float signatureY = 0;
    public float signatureW = 0;
    public float signatureH = 0;
    public float signatureR = 0;


    public ja.burhanrashid52.photoeditor.g_2 photoEditor;

    @Override
    public int getResID() {
        return R.layout.activity_debug;
    }

    /**
     * Measures only when the view has no measured size yet, using UNSPECIFIED so the view picks
     * its own natural size. If the resulting width or height is zero, Bitmap.createBitmap throws
     * IllegalArgumentException.
     */
    public static Bitmap renderTemplateViewToBitmap(View report) {
        // Measure & layout the view
        if (report.getMeasuredWidth() <= 0 || report.getMeasuredHeight() <= 0) {
            report.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        }
        // Layout is needed so getWidth and getHeight below match the measured size; a detached
        // view that was only measured still reports a width and height of zero.
        report.layout(0, 0, report.getMeasuredWidth(), report.getMeasuredHeight());

        // Create bitmap with the view's dimensions
        Bitmap bitmap = Bitmap.createBitmap(
                report.getWidth(),
                report.getHeight(),
                Bitmap.Config.ARGB_8888
        );

        // Draw the view's contents onto the canvas
        Canvas canvas = new Canvas(bitmap);
        report.draw(canvas);
        return bitmap;
    }

    @Override
    public void initView(View view) {
        invoice = InvoiceManager.getInstance().getInvoice();
        // The listener runs before finish(), while the activity is still alive, so it can still
        // read this activity's state.
        view.findViewById(R.id.save).setOnClickListener(v -> {
            new DebugActionClickListener(this, 5).onClick(v);
            finish();
        });

        editorView = view.findViewById(R.id.photoEditorView);
        TemplateStyle style = (TemplateStyle) InvoiceExporter.getInstance().templateStyles.get(invoice.getBusinessTemplateId());

        ja.burhanrashid52.photoeditor.PhotoEditor.Builder photoEditorBuilder = new ja.burhanrashid52.photoeditor.PhotoEditor.Builder(this, editorView);
        editorView.getSource();
        photoEditor = new ja.burhanrashid52.photoeditor.g_2(photoEditorBuilder);
        photoEditor.setOnPhotoEditorListener(new EditorListener(9, this));
        // editorView.setEditor(photoEditor): photoeditor 3.0.2's Builder ties the editor to its view itself.
        // getSignature() is parsed as a Uri; if decoding fails uriToBitmap returns null and the
        // image view is left without a bitmap.
        Bitmap signBitmap = uriToBitmap(Uri.parse(invoice.getSignature()));

        // Add the signature bitmap to the editor as a movable image widget
        ViewType type = ViewType.IMAGE;
        LayoutInflater inflater = photoEditor.a;
        View widgetView = null;
        // The branch taken depends on where IMAGE sits in the library's ViewType enum. The lookups
        // after the null check assume that one of the cases produced a view.
        switch (type.ordinal()) {
            case 1: {
                widgetView = inflater.inflate(ja.burhanrashid52.photoeditor.R.layout.view_photo_editor_text, null);
                TextView textView = widgetView.findViewById(ja.burhanrashid52.photoeditor.R.id.tvPhotoEditorText);
                break;
            }
            case 2:
                widgetView = inflater.inflate(ja.burhanrashid52.photoeditor.R.layout.view_photo_editor_image, null);
                break;
            case 3: {
                widgetView = inflater.inflate(R.layout.view_photo_editor_emoji, null);
                TextView textView = widgetView.findViewById(ja.burhanrashid52.photoeditor.R.id.tvPhotoEditorText);
                if (textView != null) {
                    textView.setGravity(Gravity.CENTER);
                    textView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
                break;
            }
            default:
                break;
        }
        // The close button is hidden but still gets a click listener, so the widget cannot be
        // removed by tapping it while it stays GONE.
        if (widgetView != null) {
            widgetView.setTag(type);
            ImageView closeButton = widgetView.findViewById(ja.burhanrashid52.photoeditor.R.id.imgPhotoEditorClose);
            closeButton.setVisibility(View.GONE);
            closeButton.setOnClickListener(new GenericClickListener(photoEditor, widgetView, type));
        }
        ImageView imageView = widgetView.findViewById(ja.burhanrashid52.photoeditor.R.id.imgPhotoEditorImage);
        FrameLayout borderLayout = widgetView.findViewById(ja.burhanrashid52.photoeditor.R.id.frmBorder);
        ImageView closeIcon = widgetView.findViewById(ja.burhanrashid52.photoeditor.R.id.imgPhotoEditorClose);
        View editIcon = widgetView.findViewById(R.id.imgEdit);
        editIcon.setVisibility(View.GONE);
        View dragIcon = widgetView.findViewById(R.id.imgDrag);
        // With a null bitmap from uriToBitmap, the widget is still added, just with nothing drawn
        // in the image.
        imageView.setImageBitmap(signBitmap);

        // The fields c and o are each assigned twice. The later assignments win, so c ends at 0.5
        // and o ends at 3.0, not 10.0.
        ja.burhanrashid52.photoeditor.p_2 touchListener = new ja.burhanrashid52.photoeditor.p_2();
        touchListener.c = 0.5F;
        touchListener.o = 10.0F;
        touchListener.p = new PointF();
        touchListener.q = new PointF();
        touchListener.r = new PointF();
        touchListener.s = new PointF();
        touchListener.t = new PointF();
        touchListener.u = new PointF();
        touchListener.v = new PointF();
        touchListener.w = new PointF();
        touchListener.D = photoEditor.f;
        touchListener.c = 0.5F;
        touchListener.o = 3.0F;
        touchListener.F = new EditorCallback(14, photoEditor);
        touchListener.E = new androidx.appcompat.widget.t3_2(photoEditor, widgetView, imageView, borderLayout, closeIcon, editIcon, dragIcon);
        widgetView.setOnTouchListener(touchListener);

        // WRAP_CONTENT with CENTER_IN_PARENT places the widget at its natural size in the middle
        // of the parent before any touch moves it.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        photoEditor.b();
        ViewGroup parentView = photoEditor.b;
        // With clipping off, the widget can still draw when it is dragged or enlarged past the
        // parent's bounds.
        parentView.setClipChildren(false);
        parentView.addView(widgetView, params);
        photoEditor.c.add(widgetView);

        // Keep the action list in sync with the history before recording the new widget
        ArrayList actionItems = photoEditor.g;
        ArrayList historyItems = photoEditor.h;
        // If the two lists have drifted apart, the action list is rebuilt from the history, and
        // then both get the same new entry. For example, with 3 history items and 5 action items,
        // the action list is cut back to the same 3 items and both then hold 4.
        if (actionItems.size() != historyItems.size()) {
            actionItems.clear();
            actionItems.addAll(historyItems);
        }
        historyItems.add(new RedoActionItem(widgetView, 1));
        actionItems.add(new RedoActionItem(widgetView, 1));
    }

    /**
     * Copies the five fields onto the shared invoice exactly as they are held at call time; no
     * scaling or conversion happens here.
     */
    public void saveSignaturePositionRelativeToA4() {
        invoice.setSignatureX(signatureX);
        invoice.setSignatureY(signatureY);
        invoice.setSignatureW(signatureW);
        invoice.setSignatureH(signatureH);
        invoice.setSignatureR(signatureR);
    }

    /**
     * On API 28 and later it decodes through ImageDecoder; older devices use
     * MediaStore.Images.Media.getBitmap. Only IOException is caught and turned into a null result,
     * so any other exception from either path reaches the caller.
     */
    public Bitmap uriToBitmap(Uri uri) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Use createSource for image decoding
                ImageDecoder.Source source = ImageDecoder.createSource(getContentResolver(), uri);
                // ImageDecoder's default allocator may return an immutable hardware bitmap, which
                // is enough for ImageView.setImageBitmap but cannot be drawn into.
                return ImageDecoder.decodeBitmap(source);
            } else {
                // Use deprecated method for older devices
                return MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
