/*
 * Backs up the app's records as JSON files plus the files they reference, packed into a zip, and
 * restores them by merging into the database, with progress posted to a listener on the main
 * thread. On export, collectFiles replaces each record's file references with bare file names and
 * saves the original strings as map keys, saveJsonFile writes each list, and saveZipFile or
 * saveZipUri zips the staging folder into a plain file or a MediaStore entry. On import,
 * readJsonFiles fills caller lists from the unpacked JSON, then mergeIntoDatabase matches them to
 * stored rows by create time, turns file names into file URIs under the files directory and copies
 * the named files there. Both phases advance the shared progress and baseProgress counters of the
 * singleton, and nothing in this class resets them.
 */
package com.cyveria.invoice.backup.local;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyveria.invoice.App;
import com.cyveria.invoice.model.Attachment;
import com.cyveria.invoice.model.Business;
import com.cyveria.invoice.model.Client;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.model.Items;
import com.cyveria.invoice.model.Payment;
import com.cyveria.invoice.model.SaveResponse;
import com.cyveria.invoice.model.Signature;
import com.cyveria.invoice.model.Tax;
import com.cyveria.invoice.model.Terms;
import com.cyveria.invoice.util.zip4j.exception.ZipException;
import com.cyveria.invoice.util.zip4j.model.ZipParameters;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Set;

import archive.ZipArchive;
import database.DatabaseHolder;
import tasks.FinishRunnable;
import utils.FileUtils;
import utils.ZipUtils;

public final class LocalSyncHelper {
    /**
     * Bound to the main looper, so progress runnables posted here reach the listener on the main
     * thread even when the zip or merge work runs on a background thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Progress of the zip stage: zipFile adds 40 to it and saveZipFile then sets it to 100.
     */
    public float baseProgress = 0;
    public float maxProgress = 30f;
    /**
     * Progress of the JSON and merge stages: readJsonFiles adds 9 × 15/9 = 15 and
     * mergeIntoDatabase adds about 56 more, so with no referenced files an import that starts at 0
     * ends near 71.
     */
    public float progress = 0;
    public boolean cancelled = false;

    /**
     * Created lazily by getInstance and shared after that, so the progress fields above carry over
     * between calls that use the shared instance.
     */
    public static LocalSyncHelper instance;

    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * lock, stops a thread that waited on the lock from replacing an instance that another thread
     * has just created.
     */
    public static LocalSyncHelper getInstance() {
        if (instance == null) {
            synchronized (LocalSyncHelper.class) {
                if (instance == null) {
                    instance = new LocalSyncHelper();
                }
            }
        }
        return instance;
    }

    /**
     * A single Gson instance handles every list read and write in this class, including the
     * attachment JSON nested inside invoices and estimates.
     */
    public final Gson gson;

    /**
     * Public, so code can also build its own helper, with its own progress counters, instead of
     * the one returned by getInstance.
     */
    public LocalSyncHelper() {
        Random random = new Random();

        gson = new Gson();
    }

    /**
     * Posts only when the integer part rises, which stops floods of callbacks for tiny steps. For
     * example, going from 40.3 to 40.9 posts nothing, while 40.9 to 41.2 posts 41.2. The new value
     * is stored in every case, including a lower value, so the next comparison is made against it.
     */
    public final void updateBaseProgress(ProgressListener listener, float p) {
        if ((int) p > (int) baseProgress) {
            handler.post(new BaseProgressRunnable(listener, p));
        }
        baseProgress = p;
    }

    /**
     * Same rule as updateBaseProgress, applied to the progress counter. With merge steps of 56/11
     * ≈ 5.09, every step crosses an integer and posts. Smaller steps, such as a per-file share in
     * mergeIntoDatabase, may post nothing.
     */
    public final void updateProgress(ProgressListener listener, float p) {
        if ((int) p > (int) progress) {
            handler.post(new ProgressRunnable(listener, p));
        }
        progress = p;
    }

    /**
     * 将File文件添加到ZipArchive中
     *
     * @throws ZipException
     */
    public final void zipFile(File file, File pathName, ProgressListener listener) throws ZipException {
        // Starts as null so the finally block can close whatever was opened, even if the
        // constructor throws.
        ZipArchive zipArchive = null;
        try {
            ZipParameters zipParameters = new ZipParameters();
            zipArchive = new ZipArchive(pathName, null);
            zipParameters.i = false;
            zipArchive.addFolder(file, zipParameters);
            // Reached only if addFolder returns normally. On a ZipException, the archive is still
            // closed by the finally block and the exception goes to the caller without any
            // progress added.
            updateBaseProgress(listener, baseProgress + 40f);
        } finally {
            FileUtils.closeQuietly(zipArchive);
        }
    }


    /**
     * Resolves a relative name against the files directory and returns its file URI string, for
     * example "logo.png" becomes the file URI of <filesDir>/logo.png. It returns null for an empty
     * input, for a name whose canonical path leaves the directory (such as "../x"), or on any
     * exception. Callers store the result directly, so a rejected name clears the field. An
     * accepted name is also saved as a key in fileNamesMap, whose values are always empty, so
     * mergeIntoDatabase later copies that file in.
     */
    public final String toFileUri(HashMap<String, String> fileNamesMap, String uriString) {
        String result = null;
        if (!TextUtils.isEmpty(uriString)) {
            try {
                File file = new File(App.p.getFilesDir(), uriString);
                if (isInsideDir(App.p.getFilesDir(), file)) {
                    // The name is recorded before the URI is built, so the file is copied even if
                    // the lines below throw and the method returns null.
                    fileNamesMap.put(uriString, "");
                    Uri uri = Uri.fromFile(file);
                    result = uri.toString();
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
        return result;
    }

    /**
     * Parses a JSON list of attachments and rewrites each non-empty attachment URI, read as a name
     * relative to the files directory, into a file URI. Names that resolve outside that directory
     * are left as they were and are not saved in the map. It returns the list re-serialized as
     * JSON, or null for empty input, an empty list or a parse failure. Callers store that null, so
     * an attachInfo of "[]" becomes null after import.
     */
    public final String convertAttachInfo(HashMap<String, String> fileNamesMap, String attachInfo) {
        try {
            if (!TextUtils.isEmpty(attachInfo)) {
                List<Attachment> attachments = gson.fromJson(attachInfo, new TypeToken<List<Attachment>>() {
                }.getType());
                if (attachments != null && attachments.size() > 0) {
                    for (int i = 0; i < attachments.size(); i++) {
                        Attachment attachment = attachments.get(i);
                        String attachStr = attachment.getUri();
                        if (!TextUtils.isEmpty(attachStr)) {
                            File file = new File(App.p.getFilesDir(), attachStr);
                            if (!isInsideDir(App.p.getFilesDir(), file)) {
                                continue;
                            }
                            fileNamesMap.put(attachStr, "");
                            Uri fileUri = Uri.fromFile(file);
                            if (fileUri != null) {
                                attachment.setUri(fileUri.toString());
                            }
                        }
                    }
                    // Serializes the same list objects that were changed in place, so every
                    // rewritten URI is in the returned JSON.
                    return gson.toJson(attachments);
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return null;
    }

    /**
     * Reads up to nine JSON files from filesDir and appends their contents to the given lists,
     * keeping any entries the lists already hold. Each file has its own try block, so a missing or
     * malformed file only leaves its list unchanged and the other files are still read. Progress
     * advances after every file, whether it was read or not.
     */
    public static void readJsonFiles(LocalSyncHelper helper, File filesDir, ProgressListener listener, List<Business> businesses,
                               List<Invoice> iList, List<Estimate> eList, List<Client> cList,
                               List<Items> itemsList, List<Terms> termsList, List<Payment> paymentList,
                               List<Tax> taxList, List<Signature> signatureList) {
        // Nine files share 15 progress points, about 1.667 each.
        float singleFileProgress = (15 / 9.0f);

        try {
            File f = new File(filesDir, "business.json");
            if (f.exists()) {
                String str = FileUtils.readText(f);
                if (str != null) {
                    // Rewrites vip values stored as 0 or 1 into quoted "false" and "true" before
                    // parsing. Plain text replacement matches only the exact form "vip":0 or
                    // "vip":1, with no space after the colon, wherever that text appears in the
                    // file.
                    String fixvip = str.replace("\"vip\":0", "\"vip\":\"false\"").replace("\"vip\":1", "\"vip\":\"true\"");
                    List<Business> lst = helper.gson.fromJson(fixvip, new TypeToken<List<Business>>() {
                    }.getType());
                    if (lst != null && lst.size() > 0) {
                        businesses.addAll(lst);
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }

        helper.updateProgress(listener, helper.progress + singleFileProgress);

        try {
            File f = new File(filesDir, "invoice.json");
            if (f.exists()) {
                String str = FileUtils.readText(f);

                List<Invoice> lst = helper.gson.fromJson(str, new TypeToken<List<Invoice>>() {
                }.getType());
                if (lst != null && lst.size() > 0) {
                    iList.addAll(lst);
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }

        helper.updateProgress(listener, helper.progress + singleFileProgress);

        try {
            File f = new File(filesDir, "estimate.json");
            if (f.exists()) {
                String str = FileUtils.readText(f);
                if (str != null) {
                    // This rewrites madeInvoice values of 0 or 1 into quoted booleans under the
                    // same key, so those fields keep the name they were read from.
                    String fixTax = str.replace("\"madeInvoice\":0", "\"madeInvoice\":\"false\"").replace("\"madeInvoice\":1", "\"madeInvoice\":\"true\"");
                    List<Estimate> lst = helper.gson.fromJson(fixTax, new TypeToken<List<Estimate>>() {
                    }.getType());
                    if (lst != null && lst.size() > 0) {
                        eList.addAll(lst);
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }

        helper.updateProgress(listener, helper.progress + singleFileProgress);

        try {
            File f = new File(filesDir, "client.json");
            if (f.exists()) {
                String str = FileUtils.readText(f);
                List<Client> lst = helper.gson.fromJson(str, new TypeToken<List<Client>>() {
                }.getType());
                if (lst != null && lst.size() > 0) {
                    cList.addAll(lst);
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }

        helper.updateProgress(listener, helper.progress + singleFileProgress);

        try {
            File f = new File(filesDir, "items.json");
            if (f.exists()) {
                String str = FileUtils.readText(f);
                List<Items> lst = helper.gson.fromJson(str, new TypeToken<List<Items>>() {
                }.getType());
                if (lst != null && lst.size() > 0) {
                    itemsList.addAll(lst);
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }

        helper.updateProgress(listener, helper.progress + singleFileProgress);

        try {
            File f = new File(filesDir, "terms.json");
            if (f.exists()) {
                String str = FileUtils.readText(f);
                List<Terms> lst = helper.gson.fromJson(str, new TypeToken<List<Terms>>() {
                }.getType());
                if (lst != null && lst.size() > 0) {
                    termsList.addAll(lst);
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }

        helper.updateProgress(listener, helper.progress + singleFileProgress);

        try {
            File f = new File(filesDir, "payment.json");
            if (f.exists()) {
                String str = FileUtils.readText(f);
                List<Payment> lst = helper.gson.fromJson(str, new TypeToken<List<Payment>>() {
                }.getType());
                if (lst != null && lst.size() > 0) {
                    paymentList.addAll(lst);
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }

        helper.updateProgress(listener, helper.progress + singleFileProgress);

        try {
            File f = new File(filesDir, "tax.json");
            if (f.exists()) {
                String str = FileUtils.readText(f);
                List<Tax> lst = helper.gson.fromJson(str, new TypeToken<List<Tax>>() {
                }.getType());
                if (lst != null && lst.size() > 0) {
                    taxList.addAll(lst);
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }

        helper.updateProgress(listener, helper.progress + singleFileProgress);

        try {
            File f = new File(filesDir, "signature.json");
            if (f.exists()) {
                String str = FileUtils.readText(f);
                List<Signature> lst = helper.gson.fromJson(str, new TypeToken<List<Signature>>() {
                }.getType());
                if (lst != null && lst.size() > 0) {
                    signatureList.addAll(lst);
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }

        helper.updateProgress(listener, helper.progress + singleFileProgress);
    }

    /**
     * Merges the parsed lists into the database, one record type at a time, and then copies the
     * files they reference. An imported record replaces a stored one only when both have the same
     * create time and the imported update time is strictly greater. A record with no match is
     * added. Each type's full list, changed or not, is written back in one call. The order
     * matters: file names are collected into fileNamesMap during the record passes, and only then
     * are the files copied.
     */
    public static void mergeIntoDatabase(LocalSyncHelper helper, File filesDir, ProgressListener listener, List<Business> businesses,
                                   List<Invoice> iList, List<Estimate> eList, List<Client> cList,
                                   List<Items> itemsList, List<Terms> termsList, List<Payment> paymentList,
                                   List<Tax> taxList, List<Signature> signatureList) {
        // Eleven progress steps of 56/11 ≈ 5.09 each: one after loading, nine after the record
        // types, and one for the file copy when no files are referenced.
        float singleFileProgress = (56 / 11.0f);
        // Every stored row is loaded before any write, so the matching below runs against these
        // in-memory lists rather than re-querying the database.
        List<Business> businessesDB = DatabaseHolder.getInstance().database.getAllBusiness();
        List<Invoice> iListDB = DatabaseHolder.getInstance().database.getAllInvoiceNoStatus();
        List<Estimate> eListDB = DatabaseHolder.getInstance().database.getAllEstimateNoStatus();
        List<Client> cListDB = DatabaseHolder.getInstance().database.getAllClientNoStatus();
        List<Items> itemsListDB = DatabaseHolder.getInstance().database.getAllItemsNoStatus();
        List<Terms> termsListDB = DatabaseHolder.getInstance().database.getAllTermsNoStatus();
        List<Payment> paymentListDB = DatabaseHolder.getInstance().database.getAllPaymentNoStatus();
        List<Tax> taxListDB = DatabaseHolder.getInstance().database.getAllTaxNoStatus();
        List<Signature> signatureListDB = DatabaseHolder.getInstance().database.getAllSignatureNoStatus();

        helper.updateProgress(listener, helper.progress + singleFileProgress);

        // Keys are relative file names accepted by toFileUri and convertAttachInfo across all
        // record types. A logo shared by many invoices is therefore copied only once.
        HashMap<String, String> fileNamesMap = new HashMap<>();

        if (businesses.size() > 0) {
            boolean merge = true;
            // A database holding exactly one business with an empty name is treated as a
            // placeholder. It is deleted, so imported businesses replace it rather than join it.
            // In that case merge becomes false and new businesses are not marked vip. When the
            // database already holds named or several businesses, each newly added one gets
            // setVip(true).
            if (businessesDB.size() == 1 && TextUtils.isEmpty(businessesDB.get(0).getName())) {
                merge = false;
                Business defaultDBBusiness = businessesDB.get(0);
                businessesDB.clear();
                DatabaseHolder.getInstance().database.delete(defaultDBBusiness).execute();
            }
            for (int i = 0; i < businesses.size(); i++) {
                Business business = businesses.get(i);
                String logo = business.getLogo();
                Business merged = null;
                for (int k = 0; k < businessesDB.size(); k++) {
                    Business b = businessesDB.get(k);
                    // Matching is by exact create time, and the first match wins. New imports are
                    // added to businessesDB as the loop runs, so a later import with the same
                    // create time matches the earlier one and overwrites it only if its update
                    // time is newer.
                    if (business.getCreateTime() == b.getCreateTime()) {
                        merged = b;
                        break;
                    }
                }
                if (merged != null) {
                    // On equal or older update times, the stored row wins and its logo is neither
                    // rewritten nor recorded for copying.
                    if (business.getUpdateTime() > merged.getUpdateTime()) {
                        // The logo is turned into a file URI before copyAll, so the stored row
                        // receives the URI form rather than the bare name from the backup.
                        business.setLogo(helper.toFileUri(fileNamesMap, logo));
                        merged.copyAll(business);
                        merged.setUpdateTime(business.getUpdateTime());
                    }
                } else {
                    business.setLogo(helper.toFileUri(fileNamesMap, logo));
                    if (merge) {
                        business.setVip(true);
                    }
                    business.setPriority(0);
                    // This runs after matching, so a zero create time was first compared against
                    // stored rows that also have zero. Only then is it replaced with the current
                    // time in milliseconds.
                    if (business.getCreateTime() == 0) {
                        business.setCreateTime(System.currentTimeMillis());
                    }
                    businessesDB.add(business);
                }
            }
            // Writes back the whole list, including rows that did not change.
            DatabaseHolder.getInstance().database.insertOrReplaceBusinessNoUpdate(businessesDB);
        }

        helper.updateProgress(listener, helper.progress + singleFileProgress);

        if (iList.size() > 0) {
            for (int i = 0; i < iList.size(); i++) {
                Invoice invoice = iList.get(i);
                String businessUri = invoice.getBusinessLogo();
                String signatureUri = invoice.getSignature();
                String mediaResUri = invoice.getAttachInfo();

                Invoice merged = null;
                for (int k = 0; k < iListDB.size(); k++) {
                    Invoice b = iListDB.get(k);
                    if (invoice.getCreateTime() == b.getCreateTime()) {
                        merged = b;
                        break;
                    }
                }
                // Invoices follow the business rule, except that there is no vip or placeholder
                // handling. Logo, signature and attachments are rewritten only for invoices that
                // are added or that win on update time, so only their files are copied.
                if (merged != null) {
                    if (invoice.getUpdateTime() > merged.getUpdateTime()) {
                        invoice.setBusinessLogo(helper.toFileUri(fileNamesMap, businessUri));
                        invoice.setSignature(helper.toFileUri(fileNamesMap, signatureUri));
                        invoice.setAttachInfo(helper.convertAttachInfo(fileNamesMap, mediaResUri));

                        merged.copy(invoice);
                        merged.setUpdateTime(invoice.getUpdateTime());
                    }
                } else {
                    invoice.setBusinessLogo(helper.toFileUri(fileNamesMap, businessUri));
                    invoice.setSignature(helper.toFileUri(fileNamesMap, signatureUri));
                    invoice.setAttachInfo(helper.convertAttachInfo(fileNamesMap, mediaResUri));
                    iListDB.add(invoice);
                }
            }
            DatabaseHolder.getInstance().database.insertOrReplaceInvoiceNoUpdate(iListDB);
        }

        helper.updateProgress(listener, helper.progress + singleFileProgress);

        if (eList.size() > 0) {
            for (int i = 0; i < eList.size(); i++) {
                Estimate estimate = eList.get(i);
                String businessUri = estimate.getBusinessLogo();
                String signatureUri = estimate.getSignature();
                String mediaResUri = estimate.getAttachInfo();

                Estimate merged = null;
                for (int k = 0; k < eListDB.size(); k++) {
                    Estimate b = eListDB.get(k);
                    if (estimate.getCreateTime() == b.getCreateTime()) {
                        merged = b;
                        break;
                    }
                }
                // Estimates follow exactly the invoice rule, with the same three file fields.
                if (merged != null) {
                    if (estimate.getUpdateTime() > merged.getUpdateTime()) {

                        estimate.setBusinessLogo(helper.toFileUri(fileNamesMap, businessUri));
                        estimate.setSignature(helper.toFileUri(fileNamesMap, signatureUri));
                        estimate.setAttachInfo(helper.convertAttachInfo(fileNamesMap, mediaResUri));

                        merged.copy(estimate);
                        merged.setUpdateTime(estimate.getUpdateTime());
                    }
                } else {
                    estimate.setBusinessLogo(helper.toFileUri(fileNamesMap, businessUri));
                    estimate.setSignature(helper.toFileUri(fileNamesMap, signatureUri));
                    estimate.setAttachInfo(helper.convertAttachInfo(fileNamesMap, mediaResUri));
                    eListDB.add(estimate);
                }
            }
            DatabaseHolder.getInstance().database.insertOrReplaceEstimateNoUpdate(eListDB);
        }

        helper.updateProgress(listener, helper.progress + singleFileProgress);

        // Clients, and below them items, terms, payments and taxes, have no file fields. For them,
        // merging only copies the newer imported values onto the matching stored row or adds the
        // record. Each type does a linear scan of the stored list for every imported record.
        if (cList.size() > 0) {
            for (int i = 0; i < cList.size(); i++) {
                Client client = cList.get(i);

                Client merged = null;
                for (int k = 0; k < cListDB.size(); k++) {
                    Client b = cListDB.get(k);
                    if (client.getCreateTime() == b.getCreateTime()) {
                        merged = b;
                        break;
                    }
                }
                if (merged != null) {
                    if (client.getUpdateTime() > merged.getUpdateTime()) {
                        merged.copy(client);
                        merged.setUpdateTime(client.getUpdateTime());
                    }
                } else {
                    cListDB.add(client);
                }
            }
            DatabaseHolder.getInstance().database.insertOrReplaceClientNoUpdate(cListDB);
        }

        helper.updateProgress(listener, helper.progress + singleFileProgress);

        if (itemsList.size() > 0) {
            for (int i = 0; i < itemsList.size(); i++) {
                Items item = itemsList.get(i);

                Items merged = null;
                for (int k = 0; k < itemsListDB.size(); k++) {
                    Items b = itemsListDB.get(k);
                    if (item.getCreateTime() == b.getCreateTime()) {
                        merged = b;
                        break;
                    }
                }
                if (merged != null) {
                    if (item.getUpdateTime() > merged.getUpdateTime()) {
                        merged.copy(item);
                        merged.setUpdateTime(item.getUpdateTime());
                    }
                } else {
                    itemsListDB.add(item);
                }
            }
            DatabaseHolder.getInstance().database.insertOrReplaceItemsNoUpdate(itemsListDB);
        }

        helper.updateProgress(listener, helper.progress + singleFileProgress);

        if (termsList.size() > 0) {
            for (int i = 0; i < termsList.size(); i++) {
                Terms term = termsList.get(i);

                Terms merged = null;
                for (int k = 0; k < termsListDB.size(); k++) {
                    Terms b = termsListDB.get(k);
                    if (term.getCreateTime() == b.getCreateTime()) {
                        merged = b;
                        break;
                    }
                }
                if (merged != null) {
                    if (term.getUpdateTime() > merged.getUpdateTime()) {
                        merged.copy(term);
                        merged.setUpdateTime(term.getUpdateTime());
                    }
                } else {
                    termsListDB.add(term);
                }
            }
            DatabaseHolder.getInstance().database.insertOrReplaceTermsNoUpdate(termsListDB);
        }

        helper.updateProgress(listener, helper.progress + singleFileProgress);

        if (paymentList.size() > 0) {
            for (int i = 0; i < paymentList.size(); i++) {
                Payment payment = paymentList.get(i);

                Payment merged = null;
                for (int k = 0; k < paymentListDB.size(); k++) {
                    Payment b = paymentListDB.get(k);
                    if (payment.getCreateTime() == b.getCreateTime()) {
                        merged = b;
                        break;
                    }
                }
                if (merged != null) {
                    if (payment.getUpdateTime() > merged.getUpdateTime()) {
                        merged.copy(payment);
                        merged.setUpdateTime(payment.getUpdateTime());
                    }
                } else {
                    paymentListDB.add(payment);
                }
            }
            DatabaseHolder.getInstance().database.insertOrReplacePaymentNoUpdate(paymentListDB);
        }

        helper.updateProgress(listener, helper.progress + singleFileProgress);

        if (taxList.size() > 0) {
            for (int i = 0; i < taxList.size(); i++) {
                Tax tax = taxList.get(i);

                Tax merged = null;
                for (int k = 0; k < taxListDB.size(); k++) {
                    Tax b = taxListDB.get(k);
                    if (tax.getCreateTime() == b.getCreateTime()) {
                        merged = b;
                        break;
                    }
                }
                if (merged != null) {
                    if (tax.getUpdateTime() > merged.getUpdateTime()) {
                        merged.copy(tax);
                        merged.setUpdateTime(tax.getUpdateTime());
                    }
                } else {
                    taxListDB.add(tax);
                }
            }
            DatabaseHolder.getInstance().database.insertOrReplaceTaxNoUpdate(taxListDB);
        }

        helper.updateProgress(listener, helper.progress + singleFileProgress);

        if (signatureList.size() > 0) {
            for (int i = 0; i < signatureList.size(); i++) {
                Signature signature = signatureList.get(i);
                String uriStr = signature.getUri();

                Signature merged = null;
                for (int k = 0; k < signatureListDB.size(); k++) {
                    Signature b = signatureListDB.get(k);
                    if (signature.getCreateTime() == b.getCreateTime()) {
                        merged = b;
                        break;
                    }
                }
                // A signature's own URI is rewritten the same way as logos, and only when the
                // record is added or newer.
                if (merged != null) {
                    if (signature.getUpdateTime() > merged.getUpdateTime()) {
                        signature.setUri(helper.toFileUri(fileNamesMap, uriStr));
                        merged.copy(signature);
                        merged.setUpdateTime(signature.getUpdateTime());
                    }
                } else {
                    signature.setUri(helper.toFileUri(fileNamesMap, uriStr));
                    signatureListDB.add(signature);
                }
            }
            DatabaseHolder.getInstance().database.insertOrReplaceSignatureNoUpdate(signatureListDB);
        }

        helper.updateProgress(listener, helper.progress + singleFileProgress);

        // The unpacked backup keeps referenced files under its "file" subfolder, and each key is
        // looked up there by its relative name.
        File pictureDir = new File(filesDir, "file");
        if (fileNamesMap.size() > 0) {
            // The last merge step is split among the files plus one. For example, 3 files give
            // 5.09 / 4 ≈ 1.27 per file.
            float pictureProgress = singleFileProgress / (fileNamesMap.size() + 1);
            Set<String> keys = fileNamesMap.keySet();
            for (String key : keys) {
                File source = new File(pictureDir, key);
                // A key whose canonical path leaves the "file" folder is skipped but still counted
                // for progress.
                if (isInsideDir(pictureDir, source)) {
                    ZipUtils.copyFile(source.getPath(), App.p.getFilesDir().getPath());
                }
                helper.updateProgress(listener, helper.baseProgress + pictureProgress);
            }
        } else {
            helper.updateProgress(listener, helper.progress + singleFileProgress);
        }
    }

    /**
     * Zips sourceDir into destFolder/pathName, raises base progress to 100 and fills the response
     * with the zip's mime type, path and file. On any exception it records the message in the
     * response and in Crashlytics and returns null, leaving those response fields unset. Unlike
     * saveZipUri, it does not delete sourceDir.
     */
    public final File saveZipFile(final File sourceDir, final File destFolder, final String pathName, final SaveResponse response, final ProgressListener listener) {
        File foldZipFile = new File(destFolder, pathName);
        try {
            zipFile(sourceDir, foldZipFile, listener);
            updateBaseProgress(listener, 100f);
            response.setMimeType("application/zip");
            response.setParentAbsPath(foldZipFile.getAbsolutePath());
            response.setFile(foldZipFile);
            return foldZipFile;

        } catch (Exception e) {
            e.getMessage();
            response.addFail("saveZipFile ").append(e.getMessage()).append("\n");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return null;
    }

    /**
     * Looks up a MediaStore Files row by display name, relative path and zip mime type, and builds
     * a content URI from the first row's id. It returns null when there is no such row or on any
     * error. The RELATIVE_PATH column exists from API 29, which matches the annotation on
     * saveZipUri.
     */
    public static Uri queryZipUri(Context context, String fileName, String folderName) {
        Cursor cursor = null;
        Uri fileUri = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                    new String[]{MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.RELATIVE_PATH},
                    MediaStore.Files.FileColumns.DISPLAY_NAME + "=? AND " + MediaStore.Files.FileColumns.RELATIVE_PATH + "=? AND " + MediaStore.Files.FileColumns.MIME_TYPE + "=?",
                    new String[]{fileName, folderName, "application/zip"}, null);
            if (cursor != null && cursor.moveToFirst() && !cursor.isAfterLast()) {
                String idStr = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID));
                String relativePath = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.RELATIVE_PATH));
                if (!TextUtils.isEmpty(idStr)) {
                    Uri baseUri = Uri.parse("content://media/external/file");
                    fileUri = Uri.withAppendedPath(baseUri, idStr);
                }
            }
        } catch (Exception e) {

        } finally {
            // The close is wrapped in its own try block, so an exception there, including one
            // raised when the query gave no cursor, is swallowed and the URI already found is
            // still returned.
            try {
                cursor.close();
            } catch (Exception e) {

            }
        }
        return fileUri;
    }

    /**
     * Creates a new MediaStore Files row with the same three fields that queryZipUri matches on. A
     * later query with the same name and folder therefore finds this row.
     */
    public static Uri insertZipUri(Context context, String fileName, String folderName) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Files.FileColumns.DISPLAY_NAME, fileName);
        contentValues.put(MediaStore.Files.FileColumns.RELATIVE_PATH, folderName);
        contentValues.put(MediaStore.Files.FileColumns.MIME_TYPE, "application/zip");
        Uri externalUri = MediaStore.Files.getContentUri("external");
        return context.getContentResolver().insert(externalUri, contentValues);
    }

    /**
     * Builds the zip in the cache directory under pathName, then copies it to the stream in 1 KB
     * chunks and flushes. The cache file is deleted once the copy has started, even if the copy
     * fails. The stream is not closed here and stays with the caller.
     */
    public final void writeZipToStream(final File sourceDir, final String pathName, OutputStream outputStream, final ProgressListener listener) throws IOException {
        File cacheFile = new File(App.p.getCacheDir(), pathName);
        zipFile(sourceDir, cacheFile, listener);
        InputStream inputStream = new FileInputStream(cacheFile);
        try {
            byte[] buffer = new byte[1024];
            int r = 0;
            while (-1 != (r = inputStream.read(buffer))) {
                outputStream.write(buffer, 0, r);
            }
            outputStream.flush();
        } finally {
            FileUtils.deleteFile(cacheFile);
            FileUtils.closeQuietly(inputStream);
        }
    }

    /**
     * Reuses an existing entry with the same name and folder if there is one, otherwise inserts a
     * new entry, then writes the zip into it. The "wt" mode truncates the entry, so repeated
     * exports overwrite the old contents. The finally block deletes sourceDir on every path,
     * including the early return when no entry could be found or created. The response gets the
     * folder, URI and mime type only when a URI survives.
     */
    @TargetApi(29)
    public final Uri saveZipUri(final File sourceDir, final String folderName, final String fileName, final SaveResponse response, final ProgressListener listener) {
        Uri uri = null;
        OutputStream outputStream = null;
        try {
            uri = queryZipUri(App.p, fileName, folderName);
            if (uri == null) {
                uri = insertZipUri(App.p, fileName, folderName);
            }
            if (uri == null) {
                return uri;
            }
            outputStream = App.p.getContentResolver().openOutputStream(uri, "wt");
            if (outputStream != null) {
                writeZipToStream(sourceDir, fileName, outputStream, listener);
            } else {
                // A provider that returns no stream counts as a failure: the URI is cleared so the
                // response is not filled and the caller receives null.
                uri = null;
            }
        } catch (Exception e) {
            e.getMessage();
            response.addFail("saveZipUri ").append(e.getMessage()).append("\n");
            uri = null;
        } finally {
            FileUtils.closeQuietly(outputStream);
            FileUtils.deleteFile(sourceDir);
        }
        if (uri != null) {
            response.setParentAbsPath(folderName);
            response.setUri(uri);
            response.setMimeType("application/zip");
        }
        return uri;
    }

    /**
     * Prepares records for export by replacing each file reference with the bare name of the file
     * it resolves to. Records are changed in place. Each original URI string is saved as a key in
     * fileNamesMap, even when no file is found, in which case the field keeps the full URI. Every
     * field has its own try block, so one failing field adds a line to the response and the others
     * are still handled. Elements of other types are skipped.
     */
    public static void collectFiles(LocalSyncHelper helper, List o, HashMap<String, String> fileNamesMap, SaveResponse response) {
        for (int i = 0; i < o.size(); i++) {
            Object object = o.get(i);
            if (object instanceof Business) {
                Business business = ((Business) object);
                try {
                    String logo = business.getLogo();
                    if (!TextUtils.isEmpty(logo)) {
                        fileNamesMap.put(logo, "");
                        File logoFile = ZipUtils.getFileFromUri(App.p, Uri.parse(logo));
                        if (logoFile != null) {
                            business.setLogo(logoFile.getName());
                        }
                    }
                } catch (Exception e) {
                    e.getMessage();
                    response.addFail("checkFile business fail").append("\n");
                }
            } else if (object instanceof Invoice) {
                Invoice invoice = ((Invoice) object);
                try {
                    String logo = invoice.getBusinessLogo();
                    if (!TextUtils.isEmpty(logo)) {
                        fileNamesMap.put(logo, "");
                        File logoFile = ZipUtils.getFileFromUri(App.p, Uri.parse(logo));
                        if (logoFile != null) {
                            invoice.setBusinessLogo(logoFile.getName());
                        }
                    }
                } catch (Exception e) {
                    e.getMessage();
                    response.addFail("checkFile invoice fail").append("\n");
                }
                try {
                    String sign = invoice.getSignature();
                    if (!TextUtils.isEmpty(sign)) {
                        fileNamesMap.put(sign, "");
                        File signFile = ZipUtils.getFileFromUri(App.p, Uri.parse(sign));
                        if (signFile != null) {
                            invoice.setSignature(signFile.getName());
                        }
                    }
                } catch (Exception e) {
                    e.getMessage();
                    response.addFail("checkFile invoice fail").append("\n");
                }
                try {
                    String attachInfo = invoice.getAttachInfo();
                    if (!TextUtils.isEmpty(attachInfo)) {
                        // Attachments are parsed, renamed one by one and re-serialized. An empty
                        // or unparsable list leaves attachInfo as it was.
                        List<Attachment> attachments = helper.gson.fromJson(attachInfo, new TypeToken<List<Attachment>>() {
                        }.getType());
                        if (attachments != null && attachments.size() > 0) {
                            for (int j = 0; j < attachments.size(); j++) {
                                Attachment attachment = attachments.get(j);
                                String attachStr = attachment.getUri();
                                if (!TextUtils.isEmpty(attachStr)) {
                                    fileNamesMap.put(attachStr, "");
                                    File attachFile = ZipUtils.getFileFromUri(App.p, Uri.parse(attachStr));
                                    if (attachFile != null) {
                                        attachment.setUri(attachFile.getName());
                                    }
                                }
                            }
                            invoice.setAttachInfo(helper.gson.toJson(attachments));
                        }
                    }
                } catch (Exception e) {
                    e.getMessage();
                    response.addFail("checkFile invoice fail").append("\n");
                }
            } else if (object instanceof Estimate) {
                Estimate estimate = ((Estimate) object);
                try {
                    String logo = estimate.getBusinessLogo();
                    if (!TextUtils.isEmpty(logo)) {
                        fileNamesMap.put(logo, "");
                        File logoFile = ZipUtils.getFileFromUri(App.p, Uri.parse(logo));
                        if (logoFile != null) {
                            estimate.setBusinessLogo(logoFile.getName());
                        }
                    }
                } catch (Exception e) {
                    e.getMessage();
                    response.addFail("checkFile invoice fail").append("\n");
                }
                try {
                    String sign = estimate.getSignature();
                    if (!TextUtils.isEmpty(sign)) {
                        fileNamesMap.put(sign, "");
                        File signFile = ZipUtils.getFileFromUri(App.p, Uri.parse(sign));
                        if (signFile != null) {
                            estimate.setSignature(signFile.getName());
                        }
                    }
                } catch (Exception e) {
                    e.getMessage();
                    response.addFail("checkFile invoice fail").append("\n");
                }
                try {
                    String attachInfo = estimate.getAttachInfo();
                    if (!TextUtils.isEmpty(attachInfo)) {
                        List<Attachment> attachments = helper.gson.fromJson(attachInfo, new TypeToken<List<Attachment>>() {
                        }.getType());
                        if (attachments != null && attachments.size() > 0) {
                            for (int j = 0; j < attachments.size(); j++) {
                                Attachment attachment = attachments.get(j);
                                String attachStr = attachment.getUri();
                                if (!TextUtils.isEmpty(attachStr)) {
                                    fileNamesMap.put(attachStr, "");
                                    File attachFile = ZipUtils.getFileFromUri(App.p, Uri.parse(attachStr));
                                    if (attachFile != null) {
                                        attachment.setUri(attachFile.getName());
                                    }
                                }
                            }
                            estimate.setAttachInfo(helper.gson.toJson(attachments));
                        }
                    }
                } catch (Exception e) {
                    e.getMessage();
                    response.addFail("checkFile estimate fail").append("\n");
                }
            } else if (object instanceof Signature) {
                Signature signature = ((Signature) object);
                try {
                    String uri = signature.getUri();
                    if (!TextUtils.isEmpty(uri)) {
                        fileNamesMap.put(uri, "");
                        File attachFile = ZipUtils.getFileFromUri(App.p, Uri.parse(uri));
                        if (attachFile != null) {
                            signature.setUri(attachFile.getName());
                        }
                    }
                } catch (Exception e) {
                    e.getMessage();
                    response.addFail("checkFile sign fail").append("\n");
                }
            }
        }
    }

    /**
     * Makes the finish callback arrive no sooner than one second after st. If less than a second
     * has passed, it sleeps a full 1000 ms, so 300 ms of work reports after about 1300 ms. It
     * blocks the calling thread while sleeping, then posts the finish runnable to the main thread.
     */
    public final void notifyFinished(ProgressListener listener, SaveResponse response, long st) {
        long et = System.currentTimeMillis();
        if (et - st < 1000) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {

            }
        }
        new Handler(Looper.getMainLooper()).post(new FinishRunnable(listener, response, 2));
    }

    /**
     * Writes the list as JSON into toFile/jsonFileName. A null or empty list, or a serialization
     * failure, writes an empty string instead, so the file always exists and readJsonFiles later
     * adds nothing from it. Only a failed write is reported in the response.
     */
    public static void saveJsonFile(LocalSyncHelper helper, List<?> oList, File toFile, String jsonFileName, SaveResponse response) {
        String json = "";
        try {
            if (oList != null && oList.size() > 0) {
                json = helper.gson.toJson(oList);
            }
        } catch (Exception e) {
            e.getMessage();
        }
        if (!FileUtils.writeText(json, new File(toFile, jsonFileName))) {
            response.addFail("save " + jsonFileName + " fail").append("\n");
        }
    }

    /**
     * Absolute path of Download/Invoice_Maker/Export in shared storage. The folder is created when
     * missing, and the result of mkdirs is not checked.
     */
    public static File getExportDirectory() {
        File dirPath = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                + File.separator + "Invoice_Maker"
                + File.separator + "Export");
        if (!dirPath.exists()) {
            dirPath.mkdirs();
        }
        return dirPath;
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved before the prefix
     * test. Adding the separator rejects the directory itself and look-alike siblings such as
     * "files2" next to "files". Any IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The same folder as getExportDirectory, but relative to the storage root. This is the form
     * MediaStore uses for RELATIVE_PATH, so it can be passed as folderName to saveZipUri.
     */
    public static String getExportPath() {
        String dirPath = Environment.DIRECTORY_DOWNLOADS +
                File.separator + "Invoice_Maker" +
                File.separator + "Export";

        return dirPath;
    }
}
