/*
 * Holds file helpers for the app's private storage and a cache of cover images drawn from rendered
 * invoice pages. Each cover lives at filesDir/cover/<templateId>_<language>.png. coverName and
 * coverFile build that path, and saveCover writes it through a temporary file that is then renamed
 * into place. requestCover calls back at once on the main thread when the file already has bytes.
 * Otherwise it queues the callback in pendingCallbacks, and only the first request for that name
 * submits a BadgeDeferredTask to coverExecutor. generateCoverIfMissing renders and saves a cover
 * on the calling thread.
 */
package com.cyveria.invoice.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.cyveria.invoice.App;
import com.cyveria.invoice.model.Invoice;

import badge.BadgeDeferredTask;
import com.cyveria.invoice.App;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class CoverFileUtils {
    /**
     * Two worker threads, so at most two cover tasks submitted by requestCover run at the same
     * time.
     */
    public static final ExecutorService coverExecutor = Executors.newFixedThreadPool(2);
    /**
     * Guards pendingCallbacks; in this class the map is only touched inside synchronized
     * (pendingLock).
     */
    public static final Object pendingLock = new Object();
    /**
     * Maps a cover name such as "5_en" to the callbacks waiting for it; an entry's presence means
     * a task for that name was already submitted.
     */
    public static final HashMap<String, ArrayList<Runnable>> pendingCallbacks = new HashMap<>();
    /**
     * Set to true by every requestCover call; no method in this class resets it.
     */
    public static boolean coverInProgress;

    /**
     * Closes a non-null argument and swallows any IOException, so cleanup in a finally block
     * cannot replace the exception that is already propagating.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            // 忽略异常
        }
    }

    /**
     * Copies the content behind uri into destinationFile, creating missing parent directories.
     * Opening the FileOutputStream truncates old content. I/O errors reach the caller, and both
     * streams are still closed in finally.
     */
    public static void copyUriToFile(Uri uri, File destinationFile) throws IOException {
        FileOutputStream output = null;
        InputStream inputStream = null;

        try {
            if (!destinationFile.getParentFile().exists()) {
                destinationFile.getParentFile().mkdirs();
            }
            if (!destinationFile.exists()) {
                destinationFile.createNewFile();
            }

            inputStream = App.getAppContext().getContentResolver().openInputStream(uri);
            output = new FileOutputStream(destinationFile);

            // Copies in 1 KB chunks; read returns -1 at end of stream, and only the len bytes
            // actually read are written.
            byte[] buffer = new byte[1024];
            int len;
            while (-1 != (len = inputStream.read(buffer))) {
                output.write(buffer, 0, len);
            }
            output.flush();
        } finally {
            closeQuietly(output);
            closeQuietly(inputStream);
        }
    }

    /**
     * Does nothing when a non-empty cover already exists. Any exception during rendering or saving
     * removes whatever file sits at the cover path, so hasContent does not later report it as
     * ready.
     */
    public static void generateCoverIfMissing(Context context, int templateId, Invoice invoice) {
        File cover = coverFile(templateId);
        try {
            String fileName = coverName(templateId);
            if (hasContent(cover)) {
                return;
            }
            // A zero-length file or a directory at the path must be deleted first; if deletion
            // fails, the method returns without rendering.
            if (cover.exists() && !cover.delete()) {
                return;
            }
            InvoicePageRenderer templateUtils = InvoicePageRenderer.getInstance();
            // Only the first rendered page becomes the cover, rendered at the same width of 840
            // used for measuring below.
            ArrayList<View> items = templateUtils.renderPages(context, invoice, templateId, 840).views;
            View view;
            if (items.size() > 0) {
                view = items.get(0);
            } else {
                // With no rendered pages, a blank view of width 840 is drawn instead.
                view = InvoicePageRenderer.createEmptyView(context, 840);
            }
            // Measures to exactly 840 by 1188 pixels but lays out with the layout params' width
            // and height, so the bitmap size below follows those params.
            view.measure(View.MeasureSpec.makeMeasureSpec(840, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1188, View.MeasureSpec.EXACTLY));
            view.layout(0, 0,
                    view.getLayoutParams().width,
                    view.getLayoutParams().height);
            // RGB_565 uses 2 bytes per pixel and no alpha; an 840 by 1188 layout needs 840 × 1188
            // × 2 = 1,995,840 bytes.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(),
                    view.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
            saveCover(fileName, bitmap);
        } catch (Exception e) {
            if (cover.exists()) {
                cover.delete();
            }
        }
    }

    /**
     * Deletes every plain file in the tree under root, descending into subdirectories; the
     * directories themselves, root included, are kept. A root that is not a directory is deleted
     * directly.
     */
    public static void clearDirectory(File root) {
        if (root == null) {
            return;
        }
        if (!root.isDirectory()) {
            root.delete();
            return;
        }
        String[] children = root.list();
        for (int i = 0; i < children.length; i++) {
            clearDirectory(new File(root, children[i]));
        }
    }

    /**
     * Deletes depth-first, children before their parent, because File.delete removes only empty
     * directories. When listFiles returns null, the directory is left in place.
     */
    public static void deleteRecursively(File fileOrDir) {
        if (fileOrDir.exists() == false) {
            return;
        }
        if (fileOrDir.isDirectory()) {
            File[] children = fileOrDir.listFiles();
            if (children != null) {
                for (File child : children) {
                    String path = child.getAbsolutePath();
                    if (!TextUtils.isEmpty(path)) {
                        File subFile = new File(path);
                        deleteRecursively(subFile);
                    }
                }
                fileOrDir.delete();
            }
        } else {
            fileOrDir.delete();
        }
    }

    /**
     * Decodes resource resId and writes it as PNG to filesDir/<name>.png, returning its file Uri,
     * or null on any exception. The quality value 100 is ignored because PNG is lossless.
     */
    public static Uri saveResourceAsPng(Context ctx, int resId, String name) {
        FileOutputStream fos = null;
        try {
            Bitmap bitmap = BitmapFactory.decodeResource(ctx.getResources(), resId);
            File imgFile = new File(App.instance.getFilesDir()
                    + File.separator + name + ".png");
            if (imgFile.getParentFile() != null && !imgFile.getParentFile().exists()) {
                imgFile.getParentFile().mkdirs();
            }
            // createNewFile does nothing to an existing file; the stream opened next truncates it.
            imgFile.createNewFile();
            fos = new FileOutputStream(imgFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
            return Uri.fromFile(imgFile);
        } catch (Exception e) {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException closeException) {
                    // 忽略异常
                }
            }
            return null;
        }
    }

    /**
     * Only the caller that creates the pendingCallbacks entry submits a task; later callers for
     * the same name just add onDone to that list.
     */
    public static void requestCover(Context ctx, int templateId, Invoice invoice, Runnable onDone) {
        // Covers are being produced from the first request on, so their readers load the files.
        coverInProgress = true;
        File cover = coverFile(templateId);
        if (hasContent(cover)) {
            // The cover is ready, so onDone is posted to the main handler instead of running
            // inline, and it never enters pendingCallbacks.
            App.instance.mainHandler.post(onDone);
            return;
        }
        String fileName = coverName(templateId);
        boolean shouldStart;
        // The lookup and the insert happen under one lock, so two threads asking for the same
        // cover cannot both find no entry and both submit a task.
        synchronized (pendingLock) {
            ArrayList<Runnable> callbacks = pendingCallbacks.get(fileName);
            shouldStart = false;
            if (callbacks == null) {
                callbacks = new ArrayList<>();
                pendingCallbacks.put(fileName, callbacks);
                shouldStart = true;
            }
            callbacks.add(onDone);
        }

        // Only the first request for a cover starts the rendering task
        if (shouldStart == false) {
            return;
        }
        // The background task gets the application context; a null ctx falls back to App.instance.
        final Context executorContext =
                ctx == null ? App.instance
                        : ctx.getApplicationContext();
        coverExecutor.execute(new BadgeDeferredTask(templateId, 1, executorContext, invoice, fileName));
    }

    /**
     * Example: templateId 5 with language "en" gives filesDir/cover/5_en.png. saveCover builds the
     * same path from the name, so the two must change together.
     */
    public static File coverFile(int templateId) {
        String fileName = coverName(templateId);
        return new File(App.instance.getFilesDir() + File.separator + "cover/" + fileName + ".png");
    }

    /**
     * One cover per template and language: 5 with "de" gives "5_de".
     */
    public static String coverName(int templateId) {
        return templateId + "_" + CallbackDispatcher.getCurrentLocale().getLanguage();
    }

    /**
     * True only for a regular file holding at least one byte; a missing file, a directory or an
     * empty file all count as no cover.
     */
    public static boolean hasContent(File file) {
        return file.isFile() && file.length() > 0;
    }

    /**
     * Reads a whole asset as UTF-8 text; any failure is logged and returns null.
     */
    public static String readAssetFile(String name) {
        String result;
        try {
            try (InputStream is = App.getAppContext().getAssets().open(name)) {
                result = readStream(is);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("CodeFileUtils", "readAssetFile" + e.getMessage());
            return null;
        }
        return result;
    }

    /**
     * Returns the file decoded as UTF-8, or null when it is missing or cannot be read.
     */
    public static String readFileText(File file) {
        if (file.exists()) {
            try {
                try (FileInputStream fis = new FileInputStream(file)) {
                    return readStream(fis);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Reads until end of stream in 1024-char chunks without closing is, which both callers here
     * close through try-with-resources; an empty stream gives "".
     */
    public static String readStream(InputStream is) throws IOException {
        InputStreamReader isr = new InputStreamReader(is, StandardCharsets.UTF_8);
        char[] input = new char[1024];
        StringBuilder sb = new StringBuilder();
        int len;
        while (-1 != (len = isr.read(input, 0, 1024))) {
            sb.append(input, 0, len);
        }
        return sb.toString();
    }

    /**
     * Writes PNG data to <name>.png.tmp first, then moves it over <name>.png. On any failure the
     * temporary file is removed and null is returned instead of the file Uri.
     */
    public static Uri saveCover(String name, Bitmap bitmap) {
        File file = new File(App.instance.getFilesDir() + File.separator + "cover/" + name + ".png");
        File tmpFile = new File(file.getParentFile(), file.getName() + ".tmp");
        try {
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (tmpFile.exists()) {
                tmpFile.delete();
            }
            try (FileOutputStream outputStream = new FileOutputStream(tmpFile)) {
                // compress reports failure by returning false, not by throwing; turning that into
                // an IOException routes it through the same cleanup.
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) {
                    throw new IOException("Unable to compress cover bitmap");
                }
            }
            // The old cover is deleted before the rename, because File.renameTo may fail when the
            // target exists; between these steps hasContent reports false.
            if (file.exists() && !file.delete()) {
                throw new IOException("Unable to replace existing cover file");
            }
            if (!tmpFile.renameTo(file)) {
                throw new IOException("Unable to save cover file");
            }
            return Uri.fromFile(file);
        } catch (Exception e) {
            if (tmpFile.exists()) {
                tmpFile.delete();
            }
            return null;
        }
    }

    /**
     * Replaces the file's contents with text using FileWriter's default charset. The parent
     * directory must already exist. Returns true on success, or false after printing the
     * exception.
     */
    public static boolean writeTextFile(File file, String text) {
        FileWriter writer = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            writer = new FileWriter(file);
            writer.write(text);
            writer.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(writer);
        }
        return false;
    }
}
