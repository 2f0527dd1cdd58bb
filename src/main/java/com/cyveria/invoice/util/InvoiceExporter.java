/*
 * Builds and holds the catalogue of invoice template styles, and turns invoices into several kinds
 * of output: a cached PDF file, a system print job, a background export task, a share dialog, or a
 * PDF or PNG stream in the MediaStore Downloads collection. A single shared instance, created
 * lazily by getInstance, loads the template list once. It assigns page-layout arrays by style
 * number, indexes the templates by id, and derives country-ordered primary and secondary id lists
 * that keep only ids present in that index. The static group builders and getTemplateIdsByType
 * return fixed id lists per category code without consulting the index. The stream factories and
 * saveInvoiceToCache are static and need only the App.instance context, while printing, background
 * export and sharing go through the singleton.
 */
package com.cyveria.invoice.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.print.pdf.PrintedPdfDocument;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.TemplateHelper;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.model.TemplateStyle;
import events.EventLogger;
import app.constants.PageLayoutDefaults;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Normal use creates one instance per process through getInstance. The constructor is public, so a
 * direct call builds a second, independent catalogue and repeats the same resource, template and
 * country lookups.
 */
public final class InvoiceExporter {

    /**
     * Filled lazily by getInstance and null until its first call, so read it through getInstance
     * instead of directly.
     */
    public static InvoiceExporter instance;

    /**
     * Maps a template id to its TemplateStyle once the constructor has assigned that template's
     * page-layout arrays. It is filled before either filtered id list is built, and those lists
     * depend on it.
     */
    public final HashMap templateStyles;
    /**
     * Country-ordered ids from the second country table in the constructor, reduced to ids that
     * templateStyles holds. It never has more entries than that table.
     */
    public final ArrayList secondaryTemplateIds;
    /**
     * Country-ordered ids from the first country table in the constructor, reduced to ids that
     * templateStyles holds, with the table order kept.
     */
    public final ArrayList primaryTemplateIds;
    /**
     * Holds a fixed list of 18 ids that is not checked against templateStyles, so it can contain
     * ids for which no template was loaded.
     */
    public final ArrayList defaultTemplateIds;

    /**
     * Pixel size taken from the size_210dp dimension resource for the current display density.
     * getDimensionPixelOffset truncates the scaled value to an int.
     */
    public final int pageWidth;
    /**
     * Pixel size taken from the size_297dp dimension resource, truncated the same way as
     * pageWidth.
     */
    public final int pageHeight;
    /**
     * Set once in the static block to Math.round(3606.4285F), which gives 3606.
     */
    public static final int scaleFactor;
    // Relative path of the export folder inside Downloads
    public static final String DOWNLOAD_PATH;
    /**
     * True on every SDK level except 23. It is fixed when the class loads and never changes
     * afterwards.
     */
    public static final boolean isNotApi23;

    public PrintedPdfDocument pdfDocument;

    static {
        scaleFactor = Math.round(3606.4285F);
        // The builder starts with the Downloads directory name. It is passed, together with the
        // platform separator and the Invoice_Maker folder literal, to the helper call whose result
        // becomes DOWNLOAD_PATH.
        StringBuilder builder = new StringBuilder().append(Environment.DIRECTORY_DOWNLOADS);
        String separator = File.separator;
        DOWNLOAD_PATH = android.support.v4.media.d_2.t(builder, separator, "Invoice_Maker", separator);
        // Evaluated once at class load, so it reflects the device the process is running on.
        isNotApi23 = Build.VERSION.SDK_INT != 23;
    }

    /**
     * Uses double-checked lazy creation. The unsynchronized null test avoids taking the lock after
     * the first call. The second test inside the class lock stops two threads that both saw null
     * from each building an instance. The first caller runs the whole constructor on its own
     * thread, including the resource reads and the template loading.
     */
    public static InvoiceExporter getInstance() {
        if (instance == null) {
            synchronized (InvoiceExporter.class) {
                if (instance == null) {
                    instance = new InvoiceExporter();
                }
            }
        }

        return instance;
    }

    /**
     * Fills the catalogue in a fixed order: page sizes, the template list, the country-specific
     * candidate id orders, page layout per template, the id index, and then filtering of the
     * candidate lists against that index. The filtering loops must come after the index is built,
     * because an id is kept only if templateStyles already holds it. App.instance must be
     * initialized before this runs.
     */
    public InvoiceExporter() {
        this.templateStyles = new HashMap();
        this.secondaryTemplateIds = new ArrayList();
        this.primaryTemplateIds = new ArrayList();
        this.defaultTemplateIds = new ArrayList();

        this.pageWidth = App.instance.getResources().getDimensionPixelOffset(R.dimen.size_210dp);
        this.pageHeight = App.instance.getResources().getDimensionPixelOffset(R.dimen.size_297dp);

        // A null result leaves templateStyles empty. That in turn empties both filtered id lists
        // below, while defaultTemplateIds is still filled.
        ArrayList<TemplateStyle> templates = TemplateHelper.loadTemplateStyles();

        // Lower-casing makes the substring tests below case-insensitive. The branches are tried in
        // the order us, fr, id, za, and the first code found anywhere in the string wins. Any
        // other string, including an empty one, takes the final branch.
        String countryCode = CommonUtils.getCountryCode(App.instance).toLowerCase();
        // Every branch assigns primaryIds, so the filtering loop can use it without a null check.
        List<Integer> primaryIds;
        if (countryCode.contains("us")) {
            // The order of the add calls is the display order of the primary list. Ids with no
            // loaded template are dropped later without changing the relative order of the ids
            // that remain.
            ArrayList<Integer> newPrimaryTemplateIDs = new ArrayList();
            newPrimaryTemplateIDs.add(10013);
            newPrimaryTemplateIDs.add(10256);
            newPrimaryTemplateIDs.add(10008);
            newPrimaryTemplateIDs.add(10274);
            newPrimaryTemplateIDs.add(10501);
            newPrimaryTemplateIDs.add(10257);
            newPrimaryTemplateIDs.add(10290);
            newPrimaryTemplateIDs.add(10291);
            newPrimaryTemplateIDs.add(10292);
            newPrimaryTemplateIDs.add(10293);
            newPrimaryTemplateIDs.add(10294);
            newPrimaryTemplateIDs.add(10295);
            newPrimaryTemplateIDs.add(10296);
            newPrimaryTemplateIDs.add(10297);
            newPrimaryTemplateIDs.add(10275);
            newPrimaryTemplateIDs.add(10004);
            newPrimaryTemplateIDs.add(10276);
            newPrimaryTemplateIDs.add(10258);
            newPrimaryTemplateIDs.add(10277);
            newPrimaryTemplateIDs.add(10601);
            newPrimaryTemplateIDs.add(10278);
            newPrimaryTemplateIDs.add(10259);
            newPrimaryTemplateIDs.add(10279);
            newPrimaryTemplateIDs.add(10216);
            newPrimaryTemplateIDs.add(10109);
            newPrimaryTemplateIDs.add(10105);
            newPrimaryTemplateIDs.add(10222);
            newPrimaryTemplateIDs.add(10223);
            newPrimaryTemplateIDs.add(10205);
            newPrimaryTemplateIDs.add(10232);
            newPrimaryTemplateIDs.add(10228);
            newPrimaryTemplateIDs.add(10218);
            newPrimaryTemplateIDs.add(10229);
            newPrimaryTemplateIDs.add(10213);
            newPrimaryTemplateIDs.add(10230);
            newPrimaryTemplateIDs.add(10240);
            newPrimaryTemplateIDs.add(10241);
            newPrimaryTemplateIDs.add(10231);
            newPrimaryTemplateIDs.add(10226);
            newPrimaryTemplateIDs.add(10220);
            newPrimaryTemplateIDs.add(10233);
            newPrimaryTemplateIDs.add(10238);
            newPrimaryTemplateIDs.add(10239);
            newPrimaryTemplateIDs.add(10212);
            newPrimaryTemplateIDs.add(10219);
            newPrimaryTemplateIDs.add(10224);
            newPrimaryTemplateIDs.add(10221);
            newPrimaryTemplateIDs.add(10209);
            newPrimaryTemplateIDs.add(10005);
            newPrimaryTemplateIDs.add(10210);
            newPrimaryTemplateIDs.add(10211);
            newPrimaryTemplateIDs.add(10206);
            newPrimaryTemplateIDs.add(10006);
            newPrimaryTemplateIDs.add(10002);
            newPrimaryTemplateIDs.add(10010);
            newPrimaryTemplateIDs.add(10003);
            newPrimaryTemplateIDs.add(10007);
            newPrimaryTemplateIDs.add(10011);
            newPrimaryTemplateIDs.add(10012);
            newPrimaryTemplateIDs.add(10207);
            newPrimaryTemplateIDs.add(10208);
            newPrimaryTemplateIDs.add(10214);
            newPrimaryTemplateIDs.add(10225);
            newPrimaryTemplateIDs.add(10227);
            newPrimaryTemplateIDs.add(10106);
            newPrimaryTemplateIDs.add(10271);
            newPrimaryTemplateIDs.add(10234);
            newPrimaryTemplateIDs.add(10272);
            newPrimaryTemplateIDs.add(10235);
            newPrimaryTemplateIDs.add(10110);
            newPrimaryTemplateIDs.add(10236);
            newPrimaryTemplateIDs.add(10111);
            newPrimaryTemplateIDs.add(10237);
            newPrimaryTemplateIDs.add(10112);
            newPrimaryTemplateIDs.add(10108);
            newPrimaryTemplateIDs.add(10273);
            newPrimaryTemplateIDs.add(10701);
            // The table is used only as a source for the filter below; it is not stored on the
            // instance.
            primaryIds = newPrimaryTemplateIDs;
        } else if (countryCode.contains("fr")) {
            // Uses the same filtering as the us table but its own ordering, so the same id can sit
            // at a different rank for each country.
            ArrayList<Integer> newPrimaryTemplateIDs = new ArrayList();
            newPrimaryTemplateIDs.add(10013);
            newPrimaryTemplateIDs.add(10107);
            newPrimaryTemplateIDs.add(10008);
            newPrimaryTemplateIDs.add(10301);
            newPrimaryTemplateIDs.add(10501);
            newPrimaryTemplateIDs.add(10280);
            newPrimaryTemplateIDs.add(10005);
            newPrimaryTemplateIDs.add(10281);
            newPrimaryTemplateIDs.add(10254);
            newPrimaryTemplateIDs.add(10282);
            newPrimaryTemplateIDs.add(10002);
            newPrimaryTemplateIDs.add(10283);
            newPrimaryTemplateIDs.add(10253);
            newPrimaryTemplateIDs.add(10284);
            newPrimaryTemplateIDs.add(10213);
            newPrimaryTemplateIDs.add(10252);
            newPrimaryTemplateIDs.add(10601);
            newPrimaryTemplateIDs.add(10222);
            newPrimaryTemplateIDs.add(10209);
            newPrimaryTemplateIDs.add(10221);
            newPrimaryTemplateIDs.add(10004);
            newPrimaryTemplateIDs.add(10290);
            newPrimaryTemplateIDs.add(10223);
            newPrimaryTemplateIDs.add(10291);
            newPrimaryTemplateIDs.add(10232);
            newPrimaryTemplateIDs.add(10292);
            newPrimaryTemplateIDs.add(10228);
            newPrimaryTemplateIDs.add(10293);
            newPrimaryTemplateIDs.add(10218);
            newPrimaryTemplateIDs.add(10294);
            newPrimaryTemplateIDs.add(10229);
            newPrimaryTemplateIDs.add(10295);
            newPrimaryTemplateIDs.add(10230);
            newPrimaryTemplateIDs.add(10296);
            newPrimaryTemplateIDs.add(10240);
            newPrimaryTemplateIDs.add(10297);
            newPrimaryTemplateIDs.add(10241);
            newPrimaryTemplateIDs.add(10231);
            newPrimaryTemplateIDs.add(10226);
            newPrimaryTemplateIDs.add(10220);
            newPrimaryTemplateIDs.add(10233);
            newPrimaryTemplateIDs.add(10238);
            newPrimaryTemplateIDs.add(10239);
            newPrimaryTemplateIDs.add(10212);
            newPrimaryTemplateIDs.add(10219);
            newPrimaryTemplateIDs.add(10224);
            newPrimaryTemplateIDs.add(10216);
            newPrimaryTemplateIDs.add(10105);
            newPrimaryTemplateIDs.add(10210);
            newPrimaryTemplateIDs.add(10211);
            newPrimaryTemplateIDs.add(10205);
            newPrimaryTemplateIDs.add(10206);
            newPrimaryTemplateIDs.add(10006);
            newPrimaryTemplateIDs.add(10010);
            newPrimaryTemplateIDs.add(10003);
            newPrimaryTemplateIDs.add(10007);
            newPrimaryTemplateIDs.add(10011);
            newPrimaryTemplateIDs.add(10012);
            newPrimaryTemplateIDs.add(10207);
            newPrimaryTemplateIDs.add(10208);
            newPrimaryTemplateIDs.add(10214);
            newPrimaryTemplateIDs.add(10225);
            newPrimaryTemplateIDs.add(10227);
            newPrimaryTemplateIDs.add(10271);
            newPrimaryTemplateIDs.add(10106);
            newPrimaryTemplateIDs.add(10272);
            newPrimaryTemplateIDs.add(10234);
            newPrimaryTemplateIDs.add(10110);
            newPrimaryTemplateIDs.add(10235);
            newPrimaryTemplateIDs.add(10111);
            newPrimaryTemplateIDs.add(10236);
            newPrimaryTemplateIDs.add(10112);
            newPrimaryTemplateIDs.add(10237);
            newPrimaryTemplateIDs.add(10255);
            newPrimaryTemplateIDs.add(10285);
            newPrimaryTemplateIDs.add(10701);
            primaryIds = newPrimaryTemplateIDs;
        } else if (countryCode.contains("id")) {
            // Chosen when the lower-cased code contains id but neither us nor fr.
            ArrayList<Integer> newPrimaryTemplateIDs = new ArrayList();
            newPrimaryTemplateIDs.add(10013);
            newPrimaryTemplateIDs.add(10260);
            newPrimaryTemplateIDs.add(10236);
            newPrimaryTemplateIDs.add(10261);
            newPrimaryTemplateIDs.add(10501);
            newPrimaryTemplateIDs.add(10008);
            newPrimaryTemplateIDs.add(10263);
            newPrimaryTemplateIDs.add(10005);
            newPrimaryTemplateIDs.add(10264);
            newPrimaryTemplateIDs.add(10105);
            newPrimaryTemplateIDs.add(10262);
            newPrimaryTemplateIDs.add(10601);
            newPrimaryTemplateIDs.add(10290);
            newPrimaryTemplateIDs.add(10223);
            newPrimaryTemplateIDs.add(10291);
            newPrimaryTemplateIDs.add(10224);
            newPrimaryTemplateIDs.add(10292);
            newPrimaryTemplateIDs.add(10232);
            newPrimaryTemplateIDs.add(10293);
            newPrimaryTemplateIDs.add(10231);
            newPrimaryTemplateIDs.add(10294);
            newPrimaryTemplateIDs.add(10004);
            newPrimaryTemplateIDs.add(10295);
            newPrimaryTemplateIDs.add(10228);
            newPrimaryTemplateIDs.add(10296);
            newPrimaryTemplateIDs.add(10218);
            newPrimaryTemplateIDs.add(10297);
            newPrimaryTemplateIDs.add(10229);
            newPrimaryTemplateIDs.add(10213);
            newPrimaryTemplateIDs.add(10230);
            newPrimaryTemplateIDs.add(10240);
            newPrimaryTemplateIDs.add(10241);
            newPrimaryTemplateIDs.add(10226);
            newPrimaryTemplateIDs.add(10220);
            newPrimaryTemplateIDs.add(10233);
            newPrimaryTemplateIDs.add(10238);
            newPrimaryTemplateIDs.add(10239);
            newPrimaryTemplateIDs.add(10212);
            newPrimaryTemplateIDs.add(10219);
            newPrimaryTemplateIDs.add(10221);
            newPrimaryTemplateIDs.add(10209);
            newPrimaryTemplateIDs.add(10216);
            newPrimaryTemplateIDs.add(10210);
            newPrimaryTemplateIDs.add(10211);
            newPrimaryTemplateIDs.add(10205);
            newPrimaryTemplateIDs.add(10206);
            newPrimaryTemplateIDs.add(10006);
            newPrimaryTemplateIDs.add(10002);
            newPrimaryTemplateIDs.add(10010);
            newPrimaryTemplateIDs.add(10003);
            newPrimaryTemplateIDs.add(10007);
            newPrimaryTemplateIDs.add(10011);
            newPrimaryTemplateIDs.add(10012);
            newPrimaryTemplateIDs.add(10207);
            newPrimaryTemplateIDs.add(10208);
            newPrimaryTemplateIDs.add(10214);
            newPrimaryTemplateIDs.add(10222);
            newPrimaryTemplateIDs.add(10225);
            newPrimaryTemplateIDs.add(10227);
            newPrimaryTemplateIDs.add(10271);
            newPrimaryTemplateIDs.add(10106);
            newPrimaryTemplateIDs.add(10272);
            newPrimaryTemplateIDs.add(10234);
            newPrimaryTemplateIDs.add(10110);
            newPrimaryTemplateIDs.add(10235);
            newPrimaryTemplateIDs.add(10111);
            newPrimaryTemplateIDs.add(10237);
            newPrimaryTemplateIDs.add(10112);
            newPrimaryTemplateIDs.add(10265);
            newPrimaryTemplateIDs.add(10701);
            primaryIds = newPrimaryTemplateIDs;
        } else if (countryCode.contains("za")) {
            // Chosen when the code contains za and none of the earlier codes. It is the only
            // primary table here that lists 10602 and 10603.
            ArrayList<Integer> newPrimaryTemplateIDs = new ArrayList();
            newPrimaryTemplateIDs.add(10013);
            newPrimaryTemplateIDs.add(10267);
            newPrimaryTemplateIDs.add(10008);
            newPrimaryTemplateIDs.add(10266);
            newPrimaryTemplateIDs.add(10501);
            newPrimaryTemplateIDs.add(10290);
            newPrimaryTemplateIDs.add(10291);
            newPrimaryTemplateIDs.add(10292);
            newPrimaryTemplateIDs.add(10293);
            newPrimaryTemplateIDs.add(10294);
            newPrimaryTemplateIDs.add(10295);
            newPrimaryTemplateIDs.add(10296);
            newPrimaryTemplateIDs.add(10297);
            newPrimaryTemplateIDs.add(10280);
            newPrimaryTemplateIDs.add(10209);
            newPrimaryTemplateIDs.add(10281);
            newPrimaryTemplateIDs.add(10268);
            newPrimaryTemplateIDs.add(10286);
            newPrimaryTemplateIDs.add(10601);
            newPrimaryTemplateIDs.add(10288);
            newPrimaryTemplateIDs.add(10269);
            newPrimaryTemplateIDs.add(10289);
            newPrimaryTemplateIDs.add(10223);
            newPrimaryTemplateIDs.add(10603);
            newPrimaryTemplateIDs.add(10270);
            newPrimaryTemplateIDs.add(10232);
            newPrimaryTemplateIDs.add(10236);
            newPrimaryTemplateIDs.add(10005);
            newPrimaryTemplateIDs.add(10002);
            newPrimaryTemplateIDs.add(10222);
            newPrimaryTemplateIDs.add(10216);
            newPrimaryTemplateIDs.add(10004);
            newPrimaryTemplateIDs.add(10225);
            newPrimaryTemplateIDs.add(10228);
            newPrimaryTemplateIDs.add(10218);
            newPrimaryTemplateIDs.add(10229);
            newPrimaryTemplateIDs.add(10213);
            newPrimaryTemplateIDs.add(10230);
            newPrimaryTemplateIDs.add(10240);
            newPrimaryTemplateIDs.add(10241);
            newPrimaryTemplateIDs.add(10231);
            newPrimaryTemplateIDs.add(10226);
            newPrimaryTemplateIDs.add(10220);
            newPrimaryTemplateIDs.add(10233);
            newPrimaryTemplateIDs.add(10238);
            newPrimaryTemplateIDs.add(10239);
            newPrimaryTemplateIDs.add(10212);
            newPrimaryTemplateIDs.add(10219);
            newPrimaryTemplateIDs.add(10224);
            newPrimaryTemplateIDs.add(10221);
            newPrimaryTemplateIDs.add(10105);
            newPrimaryTemplateIDs.add(10210);
            newPrimaryTemplateIDs.add(10211);
            newPrimaryTemplateIDs.add(10205);
            newPrimaryTemplateIDs.add(10206);
            newPrimaryTemplateIDs.add(10006);
            newPrimaryTemplateIDs.add(10010);
            newPrimaryTemplateIDs.add(10003);
            newPrimaryTemplateIDs.add(10007);
            newPrimaryTemplateIDs.add(10011);
            newPrimaryTemplateIDs.add(10012);
            newPrimaryTemplateIDs.add(10207);
            newPrimaryTemplateIDs.add(10208);
            newPrimaryTemplateIDs.add(10214);
            newPrimaryTemplateIDs.add(10227);
            newPrimaryTemplateIDs.add(10271);
            newPrimaryTemplateIDs.add(10106);
            newPrimaryTemplateIDs.add(10272);
            newPrimaryTemplateIDs.add(10234);
            newPrimaryTemplateIDs.add(10110);
            newPrimaryTemplateIDs.add(10235);
            newPrimaryTemplateIDs.add(10111);
            newPrimaryTemplateIDs.add(10237);
            newPrimaryTemplateIDs.add(10112);
            newPrimaryTemplateIDs.add(10287);
            newPrimaryTemplateIDs.add(10602);
            newPrimaryTemplateIDs.add(10701);
            primaryIds = newPrimaryTemplateIDs;
        } else {
            // Fallback order for any code that matched none of the four substrings above.
            ArrayList<Integer> newPrimaryTemplateIDs = new ArrayList();
            newPrimaryTemplateIDs.add(10013);
            newPrimaryTemplateIDs.add(10008);
            newPrimaryTemplateIDs.add(10004);
            newPrimaryTemplateIDs.add(10290);
            newPrimaryTemplateIDs.add(10501);
            newPrimaryTemplateIDs.add(10223);
            newPrimaryTemplateIDs.add(10291);
            newPrimaryTemplateIDs.add(10232);
            newPrimaryTemplateIDs.add(10292);
            newPrimaryTemplateIDs.add(10228);
            newPrimaryTemplateIDs.add(10293);
            newPrimaryTemplateIDs.add(10218);
            newPrimaryTemplateIDs.add(10294);
            newPrimaryTemplateIDs.add(10229);
            newPrimaryTemplateIDs.add(10295);
            newPrimaryTemplateIDs.add(10213);
            newPrimaryTemplateIDs.add(10296);
            newPrimaryTemplateIDs.add(10230);
            newPrimaryTemplateIDs.add(10297);
            newPrimaryTemplateIDs.add(10240);
            newPrimaryTemplateIDs.add(10241);
            newPrimaryTemplateIDs.add(10601);
            newPrimaryTemplateIDs.add(10231);
            newPrimaryTemplateIDs.add(10226);
            newPrimaryTemplateIDs.add(10220);
            newPrimaryTemplateIDs.add(10233);
            newPrimaryTemplateIDs.add(10238);
            newPrimaryTemplateIDs.add(10239);
            newPrimaryTemplateIDs.add(10212);
            newPrimaryTemplateIDs.add(10219);
            newPrimaryTemplateIDs.add(10224);
            newPrimaryTemplateIDs.add(10221);
            newPrimaryTemplateIDs.add(10209);
            newPrimaryTemplateIDs.add(10216);
            newPrimaryTemplateIDs.add(10105);
            newPrimaryTemplateIDs.add(10005);
            newPrimaryTemplateIDs.add(10210);
            newPrimaryTemplateIDs.add(10211);
            newPrimaryTemplateIDs.add(10205);
            newPrimaryTemplateIDs.add(10206);
            newPrimaryTemplateIDs.add(10006);
            newPrimaryTemplateIDs.add(10002);
            newPrimaryTemplateIDs.add(10010);
            newPrimaryTemplateIDs.add(10003);
            newPrimaryTemplateIDs.add(10007);
            newPrimaryTemplateIDs.add(10011);
            newPrimaryTemplateIDs.add(10012);
            newPrimaryTemplateIDs.add(10207);
            newPrimaryTemplateIDs.add(10208);
            newPrimaryTemplateIDs.add(10214);
            newPrimaryTemplateIDs.add(10222);
            newPrimaryTemplateIDs.add(10225);
            newPrimaryTemplateIDs.add(10227);
            newPrimaryTemplateIDs.add(10271);
            newPrimaryTemplateIDs.add(10106);
            newPrimaryTemplateIDs.add(10272);
            newPrimaryTemplateIDs.add(10234);
            newPrimaryTemplateIDs.add(10110);
            newPrimaryTemplateIDs.add(10235);
            newPrimaryTemplateIDs.add(10111);
            newPrimaryTemplateIDs.add(10236);
            newPrimaryTemplateIDs.add(10112);
            newPrimaryTemplateIDs.add(10237);
            newPrimaryTemplateIDs.add(10701);
            primaryIds = newPrimaryTemplateIDs;
        }

        // The country code is read a second time, and this table tests a different set of codes:
        // fr, in, za, then a fallback. A code containing us or id falls through to the fallback
        // here, even though each has its own primary table. A code containing in has a secondary
        // table of its own but takes the fallback primary table.
        String secondaryCountryCode = CommonUtils.getCountryCode(App.instance).toLowerCase();
        ArrayList<Integer> newSecondaryTemplateIDs;
        // Each of the four secondary tables holds 21 ids before filtering, so secondaryTemplateIds
        // ends up with at most 21 entries.
        if (secondaryCountryCode.contains("fr")) {
            newSecondaryTemplateIDs = new ArrayList();
            newSecondaryTemplateIDs.add(10005);
            newSecondaryTemplateIDs.add(10107);
            newSecondaryTemplateIDs.add(10004);
            newSecondaryTemplateIDs.add(10008);
            newSecondaryTemplateIDs.add(10252);
            newSecondaryTemplateIDs.add(10501);
            newSecondaryTemplateIDs.add(10290);
            newSecondaryTemplateIDs.add(10255);
            newSecondaryTemplateIDs.add(10232);
            newSecondaryTemplateIDs.add(10282);
            newSecondaryTemplateIDs.add(10294);
            newSecondaryTemplateIDs.add(10283);
            newSecondaryTemplateIDs.add(10213);
            newSecondaryTemplateIDs.add(10285);
            newSecondaryTemplateIDs.add(10296);
            newSecondaryTemplateIDs.add(10601);
            newSecondaryTemplateIDs.add(10216);
            newSecondaryTemplateIDs.add(10206);
            newSecondaryTemplateIDs.add(10272);
            newSecondaryTemplateIDs.add(10110);
            newSecondaryTemplateIDs.add(10013);
        } else if (secondaryCountryCode.contains("in")) {
            newSecondaryTemplateIDs = new ArrayList();
            newSecondaryTemplateIDs.add(10005);
            newSecondaryTemplateIDs.add(10008);
            newSecondaryTemplateIDs.add(10232);
            newSecondaryTemplateIDs.add(10291);
            newSecondaryTemplateIDs.add(10295);
            newSecondaryTemplateIDs.add(10501);
            newSecondaryTemplateIDs.add(10260);
            newSecondaryTemplateIDs.add(10004);
            newSecondaryTemplateIDs.add(10261);
            newSecondaryTemplateIDs.add(10290);
            newSecondaryTemplateIDs.add(10262);
            newSecondaryTemplateIDs.add(10263);
            newSecondaryTemplateIDs.add(10264);
            newSecondaryTemplateIDs.add(10601);
            newSecondaryTemplateIDs.add(10219);
            newSecondaryTemplateIDs.add(10205);
            newSecondaryTemplateIDs.add(10206);
            newSecondaryTemplateIDs.add(10002);
            newSecondaryTemplateIDs.add(10701);
            newSecondaryTemplateIDs.add(10293);
            newSecondaryTemplateIDs.add(10013);
        } else if (secondaryCountryCode.contains("za")) {
            newSecondaryTemplateIDs = new ArrayList();
            newSecondaryTemplateIDs.add(10005);
            newSecondaryTemplateIDs.add(10291);
            newSecondaryTemplateIDs.add(10295);
            newSecondaryTemplateIDs.add(10293);
            newSecondaryTemplateIDs.add(10008);
            newSecondaryTemplateIDs.add(10501);
            newSecondaryTemplateIDs.add(10267);
            newSecondaryTemplateIDs.add(10004);
            newSecondaryTemplateIDs.add(10268);
            newSecondaryTemplateIDs.add(10290);
            newSecondaryTemplateIDs.add(10287);
            newSecondaryTemplateIDs.add(10232);
            newSecondaryTemplateIDs.add(10288);
            newSecondaryTemplateIDs.add(10294);
            newSecondaryTemplateIDs.add(10601);
            newSecondaryTemplateIDs.add(10219);
            newSecondaryTemplateIDs.add(10205);
            newSecondaryTemplateIDs.add(10272);
            newSecondaryTemplateIDs.add(10701);
            newSecondaryTemplateIDs.add(10110);
            newSecondaryTemplateIDs.add(10013);
        } else {
            newSecondaryTemplateIDs = new ArrayList();
            newSecondaryTemplateIDs.add(10005);
            newSecondaryTemplateIDs.add(10013);
            newSecondaryTemplateIDs.add(10272);
            newSecondaryTemplateIDs.add(10291);
            newSecondaryTemplateIDs.add(10701);
            newSecondaryTemplateIDs.add(10501);
            newSecondaryTemplateIDs.add(10260);
            newSecondaryTemplateIDs.add(10008);
            newSecondaryTemplateIDs.add(10295);
            newSecondaryTemplateIDs.add(10261);
            newSecondaryTemplateIDs.add(10105);
            newSecondaryTemplateIDs.add(10216);
            newSecondaryTemplateIDs.add(10262);
            newSecondaryTemplateIDs.add(10601);
            newSecondaryTemplateIDs.add(10231);
            newSecondaryTemplateIDs.add(10223);
            newSecondaryTemplateIDs.add(10004);
            newSecondaryTemplateIDs.add(10290);
            newSecondaryTemplateIDs.add(10112);
            newSecondaryTemplateIDs.add(10002);
            newSecondaryTemplateIDs.add(10107);
        }

        // Each template's layout arrays are first reset to the PageLayoutDefaults values, then
        // replaced with new arrays for style numbers 1, 2, 3, 5, 6 and 7; any other style keeps
        // the defaults. The defaults are assigned by reference, so every template left on them
        // shares the same array objects. Writing into one of those arrays changes it for all of
        // them.
        if (templates != null) {
            for (int i = 0; i < templates.size(); i++) {
                TemplateStyle styleModel = (TemplateStyle) templates.get(i);
                styleModel.pageMultStart = PageLayoutDefaults.pageMultStart;
                styleModel.pageMultMid = PageLayoutDefaults.pageMultMid;
                styleModel.pageMultEnd = PageLayoutDefaults.pageMultEnd;
                styleModel.pageAttachment = PageLayoutDefaults.pageAttachment;
                // None of the cases below sets pageOnlyOne, so every template keeps the default
                // value for it.
                styleModel.pageOnlyOne = PageLayoutDefaults.pageOnlyOne;

                // Styles 1 and 2 share one case, as do styles 3 and 5. Each case allocates new
                // arrays for every template it handles, so two templates with the same style never
                // share these arrays.
                switch (styleModel.style) {
                    case 1:
                    case 2: {
                        // Unlike styles 3 and 5, the middle and end arrays here leave out the
                        // entry 1 that the start array contains.
                        styleModel.pageMultStart = new int[]{0, 1, 2, 3, 7};
                        styleModel.pageMultMid = new int[]{0, 2, 3, 7};
                        styleModel.pageMultEnd = new int[]{0, 2, 3, 4, 7, 5};
                        // All four overriding cases use the same attachment contents, {99, 7}, but
                        // each one builds its own array.
                        styleModel.pageAttachment = new int[]{99, 7};
                        break;
                    }

                    case 3:
                    case 5: {
                        styleModel.pageMultStart = new int[]{0, 1, 2, 3, 7};
                        styleModel.pageMultMid = new int[]{0, 1, 2, 3, 7};
                        styleModel.pageMultEnd = new int[]{0, 1, 2, 3, 4, 7, 5};
                        styleModel.pageAttachment = new int[]{99, 7};
                        break;
                    }

                    case 6: {
                        // Style 6 is the only case whose start and middle arrays both end with 5.
                        styleModel.pageMultStart = new int[]{0, 1, 2, 3, 7, 5};
                        styleModel.pageMultMid = new int[]{0, 1, 2, 3, 7, 5};
                        styleModel.pageMultEnd = new int[]{0, 1, 2, 3, 4, 7, 5};
                        styleModel.pageAttachment = new int[]{99, 7};
                        break;
                    }

                    case 7: {
                        // Style 7 is the only case with entries 9, 10 and 11 in its start array.
                        // It is also the only case whose end array has no trailing 5.
                        styleModel.pageMultStart = new int[]{0, 1, 11, 10, 9, 7, 5};
                        styleModel.pageMultMid = new int[]{0, 2, 3, 7};
                        styleModel.pageMultEnd = new int[]{0, 2, 3, 4, 7};
                        styleModel.pageAttachment = new int[]{99, 7};
                        break;
                    }

                    default: {
                        break;
                    }
                }

                // Templates are indexed by id only after their layout is set. A repeated id
                // overwrites the earlier entry, so the last template in the list with that id is
                // the one kept.
                templateStyles.put(styleModel.id, styleModel);
            }
        }

        // Keeps the table order and skips ids that have no loaded template. For example, if the
        // table is [10013, 10256, 10008] and only 10013 and 10008 were loaded, primaryTemplateIds
        // becomes [10013, 10008]. There is no membership check before adding.
        for (int i = 0; i < primaryIds.size(); i++) {
            int id = (Integer) primaryIds.get(i);
            TemplateStyle styleModel = (TemplateStyle) templateStyles.get(id);
            if (styleModel != null) {
                this.primaryTemplateIds.add(styleModel.id);
            }
        }

        // Applies the same order-preserving filter to the secondary table, so a secondary id
        // appears only if its template was loaded.
        for (int i = 0; i < newSecondaryTemplateIDs.size(); i++) {
            int id = (Integer) newSecondaryTemplateIDs.get(i);
            TemplateStyle styleModel = (TemplateStyle) templateStyles.get(id);
            if (styleModel != null) {
                this.secondaryTemplateIds.add(styleModel.id);
            }
        }

        // Unlike the two filtered lists above, these ids are added without any check against
        // templateStyles, and their order is the order of the add calls.
        this.defaultTemplateIds.clear();
        this.defaultTemplateIds.add(10013);
        this.defaultTemplateIds.add(10008);
        this.defaultTemplateIds.add(10601);
        this.defaultTemplateIds.add(10209);
        this.defaultTemplateIds.add(10105);
        this.defaultTemplateIds.add(10005);
        this.defaultTemplateIds.add(10205);
        this.defaultTemplateIds.add(10206);
        this.defaultTemplateIds.add(10006);
        this.defaultTemplateIds.add(10002);
        this.defaultTemplateIds.add(10010);
        this.defaultTemplateIds.add(10003);
        this.defaultTemplateIds.add(10007);
        this.defaultTemplateIds.add(10011);
        this.defaultTemplateIds.add(10012);
        this.defaultTemplateIds.add(10207);
        this.defaultTemplateIds.add(10208);
        this.defaultTemplateIds.add(10004);
    }

    // Writes a copy of the invoice as a PDF into the cache dir; returns null and removes the file on failure
    public static File saveInvoiceToCache(Activity activity, Invoice invoice, int designStyle, int pageWidthPoint) {
        // Rendering works on a fresh Invoice filled by copy(invoice) instead of on the caller's
        // object.
        Invoice invoiceCache = new Invoice();
        invoiceCache.copy(invoice);

        File pdfFile = null;
        try {
            String name = invoiceCache.getName();
            // The file is the invoice name plus .pdf in the app cache dir. Two invoices with the
            // same name therefore map to one cache file, and the later export replaces the earlier
            // one.
            pdfFile = new File(App.instance.getCacheDir(), name + ".pdf");
            // An existing file is deleted first. If the delete fails, the file stays, and
            // FileOutputStream below truncates it anyway before writing.
            if (pdfFile.exists()) {
                pdfFile.delete();
            }

            if (!pdfFile.exists()) {
                // mkdirs handles a missing cache dir. createNewFile returns false, without an
                // exception, if the file already exists.
                pdfFile.getParentFile().mkdirs();
                pdfFile.createNewFile();
            }

            // try-with-resources closes the stream before the return or before the catch block
            // runs, so the delete in the catch acts on a closed file.
            try (OutputStream fsWrite = new FileOutputStream(pdfFile)) {
                CommonUtils.writePdf(activity, invoiceCache, designStyle, pageWidthPoint, fsWrite);
            }
            return pdfFile;
        } catch (Exception e) {
            if (pdfFile != null && pdfFile.exists()) {
                pdfFile.delete();
            }
        }
        return null;
    }

    /**
     * Resolves a usable page width, counts the export for invoices whose source is 0, then hands a
     * print adapter to the system print service. The width falls back first to
     * CommonUtils.getDefaultPageWidth and then to 595 whenever the current value is zero or
     * negative. For example, passing 0 when the default is -1 prints at 595, while passing 0 when
     * the default is 612 prints at 612.
     */
    public void printInvoice(Context context, Invoice invoice, int designStyle, int pageWidthPoint) {
        String name = invoice.getName();
        if (pageWidthPoint <= 0) {
            pageWidthPoint = CommonUtils.getDefaultPageWidth();
            if (pageWidthPoint <= 0) {
                pageWidthPoint = 595;
            }
        }

        // If the print service is unavailable, the user gets an error toast and the method returns
        // before the export counter is touched.
        PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
        if (printManager == null) {
            CommonUtils.showToast(R.string.web_error_msg);
            return;
        }

        // The counter is raised and saved when printing is requested, not when it finishes, so a
        // print the user cancels still counts. Only invoices with source 0 are counted, saved and
        // logged here.
        if (invoice.getSource() == 0) {
            invoice.setExportTimes(invoice.getExportTimes() + 1);
            InvoiceManager.getInstance().saveInvoice(invoice, false, false);
            EventLogger.logEvent(205);
        }

        // Colour mode 2 is PrintAttributes.COLOR_MODE_COLOR. These attributes only set what the
        // print dialog offers first, and the user can still change the media size there.
        PrintAttributes attributes = new PrintAttributes.Builder().
                setColorMode(2).
                setMediaSize(PrintAttributes.MediaSize.ISO_A4).
                build();
        // The job name is the localized app name followed by " Document". The adapter gets this
        // exporter, the caller's context, the invoice, the resolved width and the name read at the
        // start of the method.
        printManager.print(App.instance.getResources().getString(R.string.app_name) + " Document",
                new InvoicePrintAdapter(this, context, invoice, designStyle, pageWidthPoint, name), attributes);
    }

    /**
     * Builds a PdfExportTask2 from this exporter, the invoice, the activity, the style and the
     * width, with three null arguments and false. It queues the task on the app's cachedPool and
     * returns at once without waiting for the task.
     */
    public void runInBackground(final Activity activity, final Invoice invoice, final int designStyle, final int pageWidthPoint) {
        final App app = App.instance;
        PdfExportTask2 task = new PdfExportTask2(this, invoice, activity, designStyle, pageWidthPoint, null, null, null, false);
        app.cachedPool.execute(task);
    }

    /**
     * Does nothing when activity is null. Otherwise it stores this exporter, the activity, the
     * invoice, the style and the width on a new listener object. That listener is the last
     * argument to showEmailPreviewDialog, and the three arguments before it are null.
     */
    public void showShareSheet(Activity activity, Invoice invoice, int designStyle, int pageWidthPoint) {
        if (activity == null) {
            return;
        }
        DialogUtils dialogUtils = DialogUtils.instance;
        com.google.android.material.bottomsheet.m_2 listener = new com.google.android.material.bottomsheet.m_2();
        listener.e = this;
        listener.c = activity;
        listener.d = invoice;
        listener.a = designStyle;
        listener.b = pageWidthPoint;
        dialogUtils.showEmailPreviewDialog(activity, invoice, null, null, null, listener);
    }

    /**
     * Creates an entry in the MediaStore external files collection and opens an output stream to
     * it. It returns null when the insert yields no Uri or any step throws, and the caller must
     * close any non-null stream it gets. The default name is name_<stamp>.pdf, where the pattern
     * MMMMd-hhmmssa gives the full month name, an unpadded day, 12-hour time and an AM/PM marker
     * in the device's default locale. A non-empty configName replaces the whole name as given,
     * with no .pdf appended.
     */
    public static OutputStream createPdfOutputStream(String name, String configName) {
        OutputStream outputStream = null;
        try {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat sdf1 = new SimpleDateFormat("MMMMd-hhmmssa");
            String date = sdf1.format(calendar.getTime());
            String fileName = name + "_" + date + ".pdf";
            if (!TextUtils.isEmpty(configName)) {
                fileName = configName;
            }

            ContentValues contentValues = new ContentValues();
            // From Android 10 (VERSION_CODES.Q) the entry is placed through RELATIVE_PATH under
            // Downloads. Older releases get an absolute DATA path in the public Downloads folder
            // instead, and the folder and an empty file are created on disk before the insert.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, DOWNLOAD_PATH);
            } else {
                File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                File myDir = new File(downloadDir, "Invoice_Maker");
                File file = new File(myDir.getAbsolutePath(), fileName);
                contentValues.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());

                if (!myDir.exists()) {
                    myDir.mkdirs();
                }

                if (!file.exists()) {
                    file.createNewFile();
                }
            }

            // The display name and MIME type are set on both paths. On the older path the display
            // name matches the last segment of the DATA path.
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf");

            // The insert runs even if the file already existed on disk. When it returns null, no
            // stream is opened and the method returns null.
            Uri uri = App.instance.getContentResolver().insert(MediaStore.Files.getContentUri("external"), contentValues);
            if (uri != null) {
                outputStream = App.instance.getContentResolver().openOutputStream(uri);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outputStream;
    }

    /**
     * Follows the same flow as the PDF stream factory, but with a PNG MIME type. The default stamp
     * uses the pattern MMdd-HHmmss with Locale.US, which gives a two-digit month and day and
     * 24-hour time in ASCII digits on any device locale. Unlike the PDF variant, a .png suffix is
     * always ensured: a configName of report becomes report.png, while report.png is left as it
     * is.
     */
    public static OutputStream createPngOutputStream(String name, String configName) {
        OutputStream outputStream = null;
        try {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat sdf1 = new SimpleDateFormat("MMdd-HHmmss", Locale.US);
            String date = sdf1.format(calendar.getTime());
            String fileName = name + "_" + date + ".png";
            if (!TextUtils.isEmpty(configName)) {
                fileName = configName;
            }

            if (!fileName.endsWith(".png"))
                fileName += ".png";

            // The rest matches createPdfOutputStream: RELATIVE_PATH from Android 10 on, and before
            // that an on-disk folder and file under the public Downloads directory.
            ContentValues contentValues = new ContentValues();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, DOWNLOAD_PATH);
            } else {
                File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                File myDir = new File(downloadDir, "Invoice_Maker");
                File file = new File(myDir.getAbsolutePath(), fileName);
                contentValues.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());

                if (!myDir.exists()) {
                    myDir.mkdirs();
                }

                if (!file.exists()) {
                    file.createNewFile();
                }
            }

            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");

            Uri uri = App.instance.getContentResolver().insert(MediaStore.Files.getContentUri("external"), contentValues);
            if (uri != null) {
                outputStream = App.instance.getContentResolver().openOutputStream(uri);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outputStream;
    }


    /**
     * Builds a new mutable list on each call, so a caller may change it without affecting later
     * calls. The returned order is the order of the add calls. In this class it is returned by
     * getTemplateIdsByType for category 10003.
     */
    public static ArrayList<Integer> buildTemplateGroupOne() {
        ArrayList<Integer> groupOne = new ArrayList();
        groupOne.add(10013);
        groupOne.add(10003);
        groupOne.add(10005);
        groupOne.add(10205);
        groupOne.add(10206);
        groupOne.add(10208);
        groupOne.add(10232);
        groupOne.add(10220);
        groupOne.add(10252);
        groupOne.add(10257);
        groupOne.add(10255);
        groupOne.add(10260);
        groupOne.add(10259);
        groupOne.add(10269);
        groupOne.add(10268);
        groupOne.add(10267);
        groupOne.add(10272);
        groupOne.add(10275);
        groupOne.add(10274);
        groupOne.add(10273);
        groupOne.add(10276);
        groupOne.add(10278);
        groupOne.add(10279);
        groupOne.add(10296);
        groupOne.add(10287);
        groupOne.add(10285);
        groupOne.add(10289);
        groupOne.add(10288);
        groupOne.add(10295);
        groupOne.add(10011);
        groupOne.add(10009);
        groupOne.add(10012);
        groupOne.add(10501);
        groupOne.add(10701);
        return groupOne;
    }

    /**
     * Returned for category 10005. Like the other group builders it does not consult
     * templateStyles, so ids without a loaded template are not removed.
     */
    public static ArrayList<Integer> buildTemplateGroupTwo() {
        ArrayList<Integer> groupTwo = new ArrayList();
        groupTwo.add(10210);
        groupTwo.add(10211);
        groupTwo.add(10231);
        groupTwo.add(10213);
        groupTwo.add(10216);
        groupTwo.add(10223);
        groupTwo.add(10253);
        groupTwo.add(10252);
        groupTwo.add(10260);
        groupTwo.add(10259);
        groupTwo.add(10266);
        groupTwo.add(10269);
        groupTwo.add(10277);
        groupTwo.add(10283);
        groupTwo.add(10282);
        groupTwo.add(10012);
        groupTwo.add(10301);
        groupTwo.add(10601);
        groupTwo.add(10602);
        groupTwo.add(10603);
        return groupTwo;
    }

    /**
     * Returned for category 10007, as a new list in the order shown.
     */
    public static ArrayList<Integer> buildTemplateGroupThree() {
        ArrayList<Integer> groupThree = new ArrayList();
        groupThree.add(10008);
        groupThree.add(10209);
        groupThree.add(10226);
        groupThree.add(10227);
        groupThree.add(10228);
        groupThree.add(10229);
        groupThree.add(10231);
        groupThree.add(10213);
        groupThree.add(10218);
        groupThree.add(10217);
        groupThree.add(10219);
        groupThree.add(10221);
        groupThree.add(10224);
        groupThree.add(10234);
        groupThree.add(10235);
        groupThree.add(10237);
        groupThree.add(10236);
        groupThree.add(10254);
        groupThree.add(10266);
        groupThree.add(10271);
        groupThree.add(10281);
        groupThree.add(10280);
        groupThree.add(10283);
        groupThree.add(10282);
        groupThree.add(10286);
        groupThree.add(10010);
        groupThree.add(10301);
        return groupThree;
    }

    /**
     * Returned for category 10006, as a new list in the order shown.
     */
    public static ArrayList<Integer> buildTemplateGroupFour() {
        ArrayList<Integer> groupFour = new ArrayList();
        groupFour.add(10004);
        groupFour.add(10105);
        groupFour.add(10106);
        groupFour.add(10107);
        groupFour.add(10108);
        groupFour.add(10109);
        groupFour.add(10207);
        groupFour.add(10208);
        groupFour.add(10211);
        groupFour.add(10212);
        groupFour.add(10227);
        groupFour.add(10228);
        groupFour.add(10213);
        groupFour.add(10219);
        groupFour.add(10223);
        groupFour.add(10237);
        groupFour.add(10241);
        groupFour.add(10254);
        groupFour.add(10258);
        groupFour.add(10262);
        groupFour.add(10261);
        groupFour.add(10265);
        groupFour.add(10264);
        groupFour.add(10270);
        return groupFour;
    }

    /**
     * Returned for category 10004. The list is returned exactly as built, with no filtering or
     * deduplication.
     */
    public static ArrayList<Integer> buildTemplateGroupFive() {
        ArrayList<Integer> groupFive = new ArrayList();
        groupFive.add(10006);
        groupFive.add(10007);
        groupFive.add(10210);
        groupFive.add(10226);
        groupFive.add(10214);
        groupFive.add(10218);
        groupFive.add(10222);
        groupFive.add(10225);
        groupFive.add(10230);
        groupFive.add(10233);
        groupFive.add(10238);
        groupFive.add(10236);
        groupFive.add(10239);
        groupFive.add(10240);
        groupFive.add(10256);
        groupFive.add(10265);
        groupFive.add(10261);
        groupFive.add(10265);
        groupFive.add(10264);
        groupFive.add(10284);
        groupFive.add(10290);
        groupFive.add(10289);
        groupFive.add(10293);
        groupFive.add(10292);
        groupFive.add(10291);
        groupFive.add(10297);
        groupFive.add(10294);
        groupFive.add(10010);
        groupFive.add(10601);
        groupFive.add(10602);
        groupFive.add(10603);
        return groupFive;
    }

    /**
     * Returned for category 10001, as a new list in the order shown.
     */
    public static ArrayList<Integer> buildTemplateGroupSix() {
        ArrayList<Integer> groupSix = new ArrayList();
        groupSix.add(10013);
        groupSix.add(10002);
        groupSix.add(10004);
        groupSix.add(10105);
        groupSix.add(10112);
        groupSix.add(10005);
        groupSix.add(10008);
        groupSix.add(10222);
        groupSix.add(10232);
        groupSix.add(10216);
        groupSix.add(10238);
        groupSix.add(10236);
        groupSix.add(10260);
        groupSix.add(10263);
        groupSix.add(10261);
        groupSix.add(10270);
        groupSix.add(10297);
        groupSix.add(10295);
        groupSix.add(10009);
        groupSix.add(10601);
        groupSix.add(10701);
        return groupSix;
    }

    /**
     * Returned for category 10002. With 43 ids it is the largest of the seven groups.
     */
    public static ArrayList<Integer> buildTemplateGroupSeven() {
        ArrayList<Integer> groupSeven = new ArrayList();
        groupSeven.add(10013);
        groupSeven.add(10001);
        groupSeven.add(10002);
        groupSeven.add(10003);
        groupSeven.add(10107);
        groupSeven.add(10108);
        groupSeven.add(10109);
        groupSeven.add(10110);
        groupSeven.add(10111);
        groupSeven.add(10112);
        groupSeven.add(10232);
        groupSeven.add(10220);
        groupSeven.add(10222);
        groupSeven.add(10238);
        groupSeven.add(10253);
        groupSeven.add(10257);
        groupSeven.add(10255);
        groupSeven.add(10258);
        groupSeven.add(10263);
        groupSeven.add(10262);
        groupSeven.add(10268);
        groupSeven.add(10267);
        groupSeven.add(10272);
        groupSeven.add(10271);
        groupSeven.add(10276);
        groupSeven.add(10275);
        groupSeven.add(10274);
        groupSeven.add(10273);
        groupSeven.add(10277);
        groupSeven.add(10278);
        groupSeven.add(10281);
        groupSeven.add(10280);
        groupSeven.add(10279);
        groupSeven.add(10296);
        groupSeven.add(10287);
        groupSeven.add(10285);
        groupSeven.add(10288);
        groupSeven.add(10295);
        groupSeven.add(10011);
        groupSeven.add(10009);
        groupSeven.add(10012);
        groupSeven.add(10501);
        groupSeven.add(10701);
        return groupSeven;
    }

    /**
     * Maps a category code to one group: 10001 to six, 10002 to seven, 10003 to one, 10004 to
     * five, 10005 to two, 10006 to four and 10007 to three. Any other code gets a new empty list
     * rather than null. In each inner switch on the country code, us, gb and ca fall through into
     * default, so every country gets the same group and the country lookup does not change the
     * result.
     */
    public static ArrayList getTemplateIdsByType(int style) {
        ArrayList<Integer> tempList;

        switch (style) {
            case 10003: {
                String countryCode = CommonUtils.getCountryCode(App.instance);
                switch (countryCode) {
                    case "us":
                    case "gb":
                    case "ca":
                    default:
                        tempList = buildTemplateGroupOne();
                }
                break;
            }

            case 10004: {
                String countryCode = CommonUtils.getCountryCode(App.instance);
                switch (countryCode) {
                    case "us":
                    case "gb":
                    case "ca":
                    default:
                        tempList = buildTemplateGroupFive();
                }
                break;
            }

            case 10005: {
                String countryCode = CommonUtils.getCountryCode(App.instance);
                switch (countryCode) {
                    case "us":
                    case "gb":
                    case "ca":
                    default:
                        tempList = buildTemplateGroupTwo();
                }
                break;
            }
            case 10006: {
                String countryCode = CommonUtils.getCountryCode(App.instance);
                switch (countryCode) {
                    case "us":
                    case "gb":
                    case "ca":
                    default:
                        tempList = buildTemplateGroupFour();
                }
                break;
            }
            case 10007: {
                String countryCode = CommonUtils.getCountryCode(App.instance);
                switch (countryCode) {
                    case "us":
                    case "gb":
                    case "ca":
                    default:
                        tempList = buildTemplateGroupThree();
                }
                break;
            }
            case 10001: {
                String countryCode = CommonUtils.getCountryCode(App.instance);
                switch (countryCode) {
                    case "us":
                    case "gb":
                    case "ca":
                    default:
                        tempList = buildTemplateGroupSix();
                }
                break;
            }
            case 10002: {
                String countryCode = CommonUtils.getCountryCode(App.instance);
                switch (countryCode) {
                    case "us":
                    case "gb":
                    case "ca":
                    default:
                        tempList = buildTemplateGroupSeven();
                }
                break;
            }
            default:
                // A fresh empty list, so callers can iterate over it or add to it without a null
                // check.
                tempList = new ArrayList<>();
                break;
        }
        return tempList;
    }
}
