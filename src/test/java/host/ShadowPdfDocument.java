/*
 * Keeps a bitmap and a PageInfo per page in step, adding both in startPage and handing out a Page
 * whose canvas draws into that bitmap. finishPage closes the open page, getPages lists only
 * finished pages, and writeTo turns every bitmap into a same-size PDFBox page. Calls must come in
 * start and finish pairs, writeTo needs no page open, and none of these may follow close.
 */
package host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfDocument;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Host part: Android's PDF writer, which Robolectric's native runtime lacks. Each page's canvas draws
 * into a bitmap of the page's size; writeTo writes a real PDF through PDFBox, one PDF page a page,
 * each page the picture that the app drew on it. Registered in robolectric.properties.
 */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {
    /**
     * Index i of infos and pictures is the same page; both lists grow only in startPage.
     */
    private final List<PdfDocument.PageInfo> infos = new ArrayList<>();
    private final List<Bitmap> pictures = new ArrayList<>();
    /**
     * The page started and not yet finished, or null; at most one is open at a time.
     */
    private PdfDocument.Page current;
    private boolean closed;

    /**
     * Replaces the framework constructor's body, so no native document is set up.
     */
    @Implementation
    protected void __constructor__() {
    }

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo pageInfo) {
        if (closed) {
            throw new IllegalStateException("document is closed!");
        }
        if (current != null) {
            throw new IllegalStateException("Previous page not finished!");
        }
        Bitmap picture = Bitmap.createBitmap(pageInfo.getPageWidth(), pageInfo.getPageHeight(), Bitmap.Config.ARGB_8888);
        // A new bitmap is transparent black, and the RGB image in writeTo drops alpha, so without
        // this erase the page would come out black.
        picture.eraseColor(Color.WHITE);
        pictures.add(picture);
        infos.add(pageInfo);
        // Page has no public constructor, so it is built by reflection around a canvas over this
        // page's bitmap.
        current = ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                ClassParameter.from(Canvas.class, new Canvas(picture)), ClassParameter.from(PdfDocument.PageInfo.class, pageInfo));
        return current;
    }

    @Implementation
    protected void finishPage(PdfDocument.Page page) {
        // Only the page handed out last can be finished, and only once, since a second call finds
        // current null.
        if (closed || page == null || page != current) {
            throw new IllegalStateException("invalid page");
        }
        current = null;
    }

    @Implementation
    protected List<PdfDocument.PageInfo> getPages() {
        // An open page is always the last entry, so it is dropped: with three started and the
        // third open, the first two are returned.
        return new ArrayList<>(infos.subList(0, current == null ? infos.size() : infos.size() - 1));
    }

    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        if (closed || current != null) {
            throw new IllegalStateException(closed ? "document is closed!" : "current page not finished!");
        }
        try (PDDocument document = new PDDocument()) {
            for (Bitmap picture : pictures) {
                int width = picture.getWidth();
                int height = picture.getHeight();
                // getPixels fills ARGB ints row by row with a stride of width, and setRGB reads
                // them the same way.
                int[] pixels = new int[width * height];
                picture.getPixels(pixels, 0, width, 0, 0, width, height);
                BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
                image.setRGB(0, 0, width, height, pixels, 0, width);
                // One pixel becomes one PDF point, so a 720 by 1018 bitmap gives a 720 by 1018
                // page.
                PDPage page = new PDPage(new PDRectangle(width, height));
                document.addPage(page);
                try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                    // LosslessFactory keeps the pixels exact instead of compressing them as JPEG.
                    content.drawImage(LosslessFactory.createFromImage(document, image), 0, 0, width, height);
                }
            }
            document.save(out);
        }
    }

    @Implementation
    protected void close() {
        // Only the bitmaps are dropped; infos stay, and getPages does not check closed.
        closed = true;
        pictures.clear();
    }
}
