/*
 * Moves app data between the repository and a zip archive, in both directions. On export,
 * sanitizeFilePaths rewrites each model's file references to bare names and collects the
 * originals. saveJsonList writes each list as a JSON file into a staging folder, and saveZipFile
 * or saveZipToDownloads zips that folder into a plain file or a MediaStore Downloads entry and
 * fills in the SaveResponse. On import, readJsonFiles parses the extracted JSON files into caller
 * lists, and mergeImportedData reconciles them with stored rows by createTime and updateTime,
 * writes them back and copies the referenced files into filesDir. One shared instance carries the
 * Gson and the progress counters that post updates to the main thread, and logExportResult keeps a
 * rolling text log in user prefs.
 */
package com.cyveria.invoice.backup.local

import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.StatFs
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log

import androidx.appcompat.app.w_2

import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.model.ZipParameters

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cyveria.invoice.App
import com.cyveria.invoice.activity.ExportImportCallback
import com.cyveria.invoice.model.Attachment
import com.cyveria.invoice.model.Business
import com.cyveria.invoice.model.Client
import com.cyveria.invoice.model.Estimate
import com.cyveria.invoice.model.Invoice
import com.cyveria.invoice.model.InvoiceNotification
import com.cyveria.invoice.model.InvoiceRepositoryImpl
import com.cyveria.invoice.model.Items
import com.cyveria.invoice.model.Payment
import com.cyveria.invoice.model.SaveResponse
import com.cyveria.invoice.model.Signature
import com.cyveria.invoice.model.Tax
import com.cyveria.invoice.model.Terms
import com.cyveria.invoice.util.CommonUtils
import com.cyveria.invoice.util.CoverFileUtils
import app.invoice.dao.DelegateHolder

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Random
import java.util.zip.ZipException

/**
 * Holds the state that export and import share: one Gson, a main-looper Handler for progress
 * posts, and two progress counters. In this file, progress is changed only through updateProgress,
 * which the import path raises step by step. zipProgress is public and is raised by
 * updateZipProgress while archiving. Both counters live on the single instance returned by
 * getInstance, so an operation starts from whatever values are left in them when it begins.
 */
class LocalSyncHelper {

    /**
     * Shared with the companion functions through getInstance().gson, so export serialization and
     * import parsing use the same Gson instance.
     */
    private val gson: Gson = Gson()
    /**
     * Progress runnables are posted through the main looper, so progress callbacks run on the UI
     * thread even when export or import runs on a worker thread.
     */
    @JvmField
    val mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Import progress value, compared only by its integer part in updateProgress, so only
     * whole-number increases produce a post.
     */
    private var progress = 0.0f
    @JvmField
    val progressLimit = 30.0f
    /**
     * Archive progress: zipDirectory adds 40 to it, and saveZipFile sets it to 100 once the
     * archive is complete.
     */
    @JvmField
    var zipProgress = 0.0f
    private val random = Random()

    private var active: Boolean = false

    /**
     * Serializes one list with Gson and writes it to parent/name, returning whether the write
     * worked. A null or empty list is written as an empty file rather than skipped. On import Gson
     * parses empty text to null, so readJsonFiles adds nothing from such a file. A serialization
     * error returns false before any file is touched, recording category json and stage
     * serialize_json_<name>. A failed write records category json and stage write_json_<name>, for
     * example write_json_invoice.json.
     */
    fun saveJsonList(
        list: List<Any>?,
        parent: File,
        name: String,
        saveResponse: SaveResponse
    ): Boolean {
        val json: String
        try {
            json = if ((list != null) && (list.size > 0)) {
                gson.toJson(list)
            } else {
                ""
            }
        } catch (ex: Exception) {
            ex.message.toString()
            saveResponse.setFailure("json", "serialize_json_$name", ex)
            return false
        }

        val saveResult = CoverFileUtils.writeTextFile(
            File(parent, name), json
        )

        // Both a readable fail line and a structured failure are recorded, so the text collected
        // in saveResponse and its category and stage fields describe the same failure.
        if (!saveResult) {
            saveResponse.addFail("save $name fail").append("\n")
            saveResponse.setFailure("json", "write_json_$name", null)
        }

        return saveResult
    }

    /**
     * Zips the staging folder origin straight into parent/name. On success the zip progress jumps
     * to 100, and the response gets the zip MIME type, the archive's absolute path and the File
     * itself, which logExportResult counts as output. On any failure no output field is set. The
     * failure is classified by classifyFailure under stage write_downloads and also recorded in
     * Crashlytics. Unlike saveZipToDownloads, this method leaves origin in place.
     */
    fun saveZipFile(
        origin: File, parent: File, name: String, saveResponse: SaveResponse,
        callback: ExportImportCallback,
    ) {
        val zipFile = File(parent, name)
        try {
            zipDirectory(origin, zipFile, callback)
            // Called only after zipDirectory has returned, so 100 is reported once the archive is
            // complete; the +40 step inside zipDirectory comes first.
            updateZipProgress(callback, 100f)
            saveResponse.setMimeType(MIME_TYPE_ZIP)
            saveResponse.setParentAbsPath(zipFile.absolutePath)
            saveResponse.setFile(zipFile)
        } catch (e: Exception) {
            e.message.toString()
            saveResponse.addFail("saveZipFile ").append(e.message).append("\n")
            saveResponse.setFailure(classifyFailure(e), "write_downloads", e)
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Writes the archive into a MediaStore entry named name under the relative path parentAbsPath.
     * An existing entry with the same name, path and zip MIME type is reused; otherwise a new one
     * is inserted, and a null uri from either step ends in an IOException and the catch block. The
     * archive is first built in the cache directory and then copied into the entry's stream. The
     * staging folder origin is deleted in finally whether or not the write succeeded, so it can't
     * be reused for a second attempt.
     */
    fun saveZipToDownloads(
        origin: File, parentAbsPath: String, name: String, saveResponse: SaveResponse,
        callback: ExportImportCallback
    ) {
        var outputStream: OutputStream? = null
        var uri: Uri? = null
        try {
            // Lookup errors are swallowed inside findDownloadsEntry and come back as null, which
            // falls through to inserting a new entry.
            uri = findDownloadsEntry(App.instance, name, parentAbsPath)
            if (uri == null) {
                uri = createDownloadsEntry(App.instance, name, parentAbsPath)
            }
            if (uri == null) {
                throw IOException("Unable to create a Downloads file entry.")
            }
            // openOutputStream is called with mode "wt", so an existing entry is truncated before
            // the new archive is written.
            outputStream = App.instance.contentResolver.openOutputStream(uri, "wt")
            if (outputStream == null) {
                throw IOException("Downloads output stream is unavailable.")
            }
            writeZipToStream(origin, name, outputStream, callback)
        } catch (e: Exception) {
            e.message.toString()
            saveResponse.addFail("saveZipUri ").append(e.message).append("\n")
            saveResponse.setFailure(classifyFailure(e), "write_downloads", e)
            // Clearing uri here is what stops the success block below from running after a failure
            // at any stage of the write.
            uri = null
        } finally {
            // The stream is closed before origin is removed, and both steps run even when an
            // exception was thrown above.
            CoverFileUtils.closeQuietly(outputStream)
            CoverFileUtils.deleteRecursively(origin)
        }
        // The uri is reported only when the archive was written, since callers take its presence
        // as success.
        if (uri != null) {
            saveResponse.setParentAbsPath(parentAbsPath)
            saveResponse.setUri(uri)
            saveResponse.setMimeType(MIME_TYPE_ZIP)
        }
    }

    /**
     * Creates zipFile and adds the contents of origin to it. With the root folder excluded,
     * origin/business.json is stored as business.json, and a subfolder such as origin/file keeps
     * its relative name. That is the layout readJsonFiles and mergeImportedData read from after
     * extraction. zip4j failures propagate to the caller, and the ZipFile handle is closed either
     * way.
     */
    @Throws(net.lingala.zip4j.exception.ZipException::class)
    private fun zipDirectory(origin: File, zipFile: File, callback: ExportImportCallback) {
        var zipFile1: ZipFile? = null
        try {
            val parameters = ZipParameters()
            zipFile1 = ZipFile(zipFile, null)
            parameters.isIncludeRootFolder = false
            zipFile1.addFolder(origin, parameters)
            // Adds 40 to the current zip progress once the whole folder has been added; there are
            // no per-entry updates, so the bar moves in one jump.
            updateZipProgress(callback, zipProgress + 40f)
        } finally {
            CoverFileUtils.closeQuietly(zipFile1)
        }
    }

    /**
     * Builds the archive as cacheDir/name, then streams it to outputStream in 1024-byte chunks and
     * flushes. The temporary archive is deleted in finally after the copy attempt. The caller
     * still owns outputStream and closes it.
     */
    @Throws(IOException::class)
    private fun writeZipToStream(
        origin: File,
        name: String,
        outputStream: OutputStream,
        callback: ExportImportCallback
    ) {
        val tempFile = File(App.instance.cacheDir, name)
        zipDirectory(origin, tempFile, callback)
        val fis: InputStream = FileInputStream(tempFile)
        try {
            val buffer = ByteArray(1024)
            var read: Int
            // read returns -1 at end of file, and each pass writes exactly the bytes read, so a
            // short final chunk such as 300 bytes is not padded out to 1024.
            while ((fis.read(buffer).also { read = it }) != -1) {
                outputStream.write(buffer, 0, read)
            }
            outputStream.flush()
        } finally {
            CoverFileUtils.deleteRecursively(tempFile)
            CoverFileUtils.closeQuietly(fis)
        }
    }

    companion object {
        private var instance: LocalSyncHelper? = null

        /**
         * Creates the shared instance on first use, checking again under the class lock so a
         * caller that waited on the lock takes the instance already created instead of making
         * another. Every companion function reaches the gson field and the progress counters
         * through this instance.
         */
        @JvmStatic
        fun getInstance(): LocalSyncHelper {
            if (instance == null) {
                synchronized(LocalSyncHelper::class.java) {
                    if (instance == null) {
                        instance = LocalSyncHelper()
                    }
                }
            }
            return instance!!
        }

        /**
         * Maps an exception to a failure category by its type and its lower-cased message, testing
         * in a fixed order: permission, then no_space, then zip, else other. The order decides
         * overlaps: a message like "zip write failed: no space left" becomes no_space because that
         * branch is tested first. A null message becomes the text "null", which matches none of
         * the phrases and gives other.
         */
        @JvmStatic
        fun classifyFailure(ex: Exception): String {
            val message = ex.message.toString().lowercase()
            return when {
                ex is SecurityException || message.contains("permission denied") -> "permission"
                message.contains("no space") || message.contains("enospc") ||
                    message.contains("disk full") -> "no_space"
                // This tests java.util.zip.ZipException; zip4j's own exception is a separate
                // IOException subclass, so it is classed as zip only when its message contains
                // zip.
                ex is ZipException || message.contains("zip") -> "zip"
                else -> "other"
            }
        }

        private fun findDownloadsEntry(app: App, name: String, relativePath: String): Uri? {
            val projection = arrayOf(
                MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.RELATIVE_PATH
            )
            // All three columns must match, so an entry with the same name but a different folder
            // or MIME type is not reused and a new entry is inserted instead.
            val selection = "${MediaStore.MediaColumns.DISPLAY_NAME}=? AND " +
                "${MediaStore.MediaColumns.RELATIVE_PATH}=? AND " +
                "${MediaStore.MediaColumns.MIME_TYPE}=?"
            val args = arrayOf(name, relativePath, MIME_TYPE_ZIP)
            var cursor: Cursor? = null
            return try {
                cursor = app.contentResolver.query(
                    MediaStore.Files.getContentUri("external"), projection, selection, args, null
                )
                // moveToFirst returns false for an empty cursor; when several rows match, only the
                // first is used.
                if (cursor != null && cursor.moveToFirst() && !cursor.isAfterLast) {
                    val idColumnIndex = cursor.getColumnIndex(MediaStore.MediaColumns._ID)
                    val pathColumnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.RELATIVE_PATH)
                    val id = cursor.getString(idColumnIndex)
                    cursor.getString(pathColumnIndex)
                    if (!TextUtils.isEmpty(id)) {
                        Uri.parse("content://media/external/file/$id")
                    } else {
                        null
                    }
                } else {
                    null
                }
            } catch (_: Exception) {
                null
            } finally {
                cursor?.close()
            }
        }

        /**
         * Inserts a new row into the external Files collection with the same three values that
         * findDownloadsEntry matches on. A later export with the same name and path therefore
         * finds and reuses this row. insert returns null when the provider does not create the
         * row, and saveZipToDownloads turns that null into an IOException.
         */
        private fun createDownloadsEntry(app: App, name: String, relativePath: String): Uri? {
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, name)
                put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
                put(MediaStore.MediaColumns.MIME_TYPE, MIME_TYPE_ZIP)
            }
            return app.contentResolver.insert(MediaStore.Files.getContentUri("external"), values)
        }

        /**
         * Appends one line of key=value pairs describing an export to the rolling log in user
         * prefs. The line holds the current time, the type, the result code, the failure category,
         * stage and detail, the duration since startedAt, and the rangeStart-rangeEnd bounds. It
         * also holds the free megabytes in the cache and files directories, and whether a uri or a
         * file was produced.
         */
        @JvmStatic
        fun logExportResult(
            type: String,
            saveResponse: SaveResponse,
            startedAt: Long,
            rangeStart: Long,
            rangeEnd: Long,
        ) {
            val log = StringBuilder("time=").append(System.currentTimeMillis())
                .append(" type=").append(type)
                .append(" result=").append(saveResponse.getResultCode())
                .append(" category=").append(saveResponse.getFailureCategory())
                .append(" stage=").append(saveResponse.getFailureStage())
                .append(" detail=").append(
                    saveResponse.getFailureDetail().let {
                        // Newlines and carriage returns become spaces so the entry stays on one
                        // line of the newline-separated log. The text is then cut to its first 180
                        // characters, and an empty detail is logged as none.
                        if (TextUtils.isEmpty(it)) {
                            "none"
                        } else {
                            val text = it.replace('\n', ' ').replace('\r', ' ')
                            if (text.length > 180) text.substring(0, 180) else text
                        }
                    }
                )
                .append(" durationMs=").append(System.currentTimeMillis() - startedAt)
                .append(" range=").append(rangeStart)
                .append("-").append(rangeEnd)
                .append(" cacheFreeMb=").append(App.instance.cacheDir.freeSpaceMb())
                .append(" filesFreeMb=").append(App.instance.filesDir.freeSpaceMb())
                .append(" output=").append(saveResponse.getUri() != null || saveResponse.getFile() != null)
                .toString()
            // The log is one newline-separated string in user prefs; splitting on \n turns it back
            // into entries.
            val previous = App.instance.userPrefs.lastLocalExportLog
            val entries = if (TextUtils.isEmpty(previous)) {
                emptyArray<String>()
            } else {
                previous.split(Regex("\\n")).toTypedArray()
            }
            // Keep only the most recent entries together with the new one
            val merged = StringBuilder()
            val start = maxOf(0, entries.size - 19)
            for (index in start until entries.size) {
                if (!TextUtils.isEmpty(entries[index])) {
                    if (merged.isNotEmpty()) merged.append('\n')
                    merged.append(entries[index])
                }
            }
            if (merged.isNotEmpty()) merged.append('\n')
            App.instance.userPrefs.lastLocalExportLog = merged.append(log).toString()
            // Only when the result code is 5 are the category, stage and full line also sent to
            // Crashlytics as custom keys and a log message; other results stay in prefs only.
            if (saveResponse.getResultCode() == 5) {
                FirebaseCrashlytics.getInstance().setCustomKey("local_export_category", saveResponse.getFailureCategory())
                FirebaseCrashlytics.getInstance().setCustomKey("local_export_stage", saveResponse.getFailureStage())
                FirebaseCrashlytics.getInstance().log(log)
            }
        }

        // Free space in MB, or -1 when it can't be read
        private fun File.freeSpaceMb(): Long {
            return try {
                // Dividing availableBytes by 1048576 (1024 × 1024) truncates: 524288000 bytes
                // gives 500, and anything under one megabyte gives 0.
                StatFs(absolutePath).availableBytes / 1048576L
            } catch (_: Exception) {
                -1L
            }
        }

        /**
         * Delays the final post when the operation took under one second. If less than 1000 ms
         * have passed it sleeps a full extra 1000 ms, not the remainder, so an operation that took
         * 300 ms finishes after about 1300 ms. At 1000 ms or more it posts at once. The sleep
         * blocks whichever thread calls this, and an interrupt only cuts the wait short; the post
         * still happens.
         */
        @JvmStatic
        fun finishAfterMinDelay(
            callback: ExportImportCallback,
            saveResponse: SaveResponse,
            startedAt: Long
        ) {
            val elapsed = System.currentTimeMillis() - startedAt
            if (elapsed < 1000L) {
                try {
                    Thread.sleep(1000L)
                } catch (_: InterruptedException) {
                }
            }
            // The posted object is built from callback and saveResponse and runs on the main
            // looper, so result handling happens on the UI thread.
            Handler(Looper.getMainLooper()).post(w_2(19, callback, saveResponse))
        }

        // Collects the files referenced by the models and replaces their paths with bare file names
        @JvmStatic
        fun sanitizeFilePaths(
            list: List<Any>,
            needSaveFiles: HashMap<String?, String?>,
            saveResponse: SaveResponse
        ) {
            // Each model is changed in place, and each original reference is stored as a key of
            // needSaveFiles with an empty value. A file shared by several models, such as one logo
            // used by ten invoices, therefore appears only once. If getFileFromUri can't resolve a
            // reference, the key is still recorded but the field keeps its original value. Each
            // field has its own try block, so a failure adds a line to saveResponse and the loop
            // moves on. Types other than Business, Invoice, Estimate, Signature and Payment are
            // passed over.
            val gsonInner = getInstance().gson
            for (t in list) {
                if (t is Business) {
                    try {
                        // The key is the original uri string, recorded before the field is
                        // overwritten with the bare name, so needSaveFiles keeps the full
                        // reference while the model holds only the name.
                        val logo = (t as Business).logo
                        if (!TextUtils.isEmpty(logo)) {
                            needSaveFiles[logo] = ""
                            val thumbFile = CommonUtils.getFileFromUri(App.instance, Uri.parse(logo))
                            if (thumbFile != null) {
                                (t as Business).logo = thumbFile.name
                            }
                        }
                    } catch (ex: Exception) {
                        ex.message.toString()
                        saveResponse.addFail("checkFile business fail").append("\n")
                    }
                } else if (t is Invoice) {
                    try {
                        val logo = (t as Invoice).businessLogo
                        if (!TextUtils.isEmpty(logo)) {
                            needSaveFiles[logo] = ""
                            val thumbFile = CommonUtils.getFileFromUri(App.instance, Uri.parse(logo))
                            if (thumbFile != null) {
                                (t as Invoice).businessLogo = thumbFile.name
                            }
                        }
                    } catch (ex: Exception) {
                        ex.message.toString()
                        saveResponse.addFail("checkFile invoice fail").append("\n")
                    }
                    try {
                        val logo = (t as Invoice).signature
                        if (!TextUtils.isEmpty(logo)) {
                            needSaveFiles[logo!!] = ""
                            val thumbFile = CommonUtils.getFileFromUri(App.instance, Uri.parse(logo))
                            if (thumbFile != null) {
                                (t as Invoice).signature = thumbFile.name
                            }
                        }
                    } catch (ex: Exception) {
                        ex.message.toString()
                        saveResponse.addFail("checkFile invoice fail").append("\n")
                    }
                    try {
                        // Attachments are stored as a JSON array inside attachInfo, so the array
                        // is parsed, each non-empty uri is queued and shortened, and the whole
                        // array is written back with the same Gson. An empty array or text that
                        // fails to parse leaves attachInfo as it was.
                        val attachInfo = (t as Invoice).attachInfo
                        if (!TextUtils.isEmpty(attachInfo)) {
                            val attachList: List<Attachment>? =
                                gsonInner.fromJson(
                                    attachInfo,
                                    object : TypeToken<ArrayList<Attachment?>?>() {}.type
                                )
                            if (attachList != null && attachList.size > 0) {
                                for (attachment in attachList) {
                                    val uri = attachment.uri
                                    if (!TextUtils.isEmpty(uri)) {
                                        needSaveFiles[uri] = ""
                                        val thumbFile =
                                            CommonUtils.getFileFromUri(App.instance, Uri.parse(uri))
                                        if (thumbFile != null) {
                                            attachment.uri = thumbFile.name
                                        }
                                    }
                                }
                                (t as Invoice).attachInfo = gsonInner.toJson(attachList)
                            }
                        }
                    } catch (ex: Exception) {
                        ex.message.toString()
                        saveResponse.addFail("checkFile invoice fail").append("\n")
                    }
                } else if (t is Estimate) {
                    // Estimates run the same three steps as invoices: logo, signature and
                    // attachments. Quotes are also held as Estimate in this file, so they take
                    // this branch too.
                    try {
                        val logo = (t as Estimate).businessLogo
                        if (!TextUtils.isEmpty(logo)) {
                            needSaveFiles[logo] = ""
                            val thumbFile = CommonUtils.getFileFromUri(App.instance, Uri.parse(logo))
                            if (thumbFile != null) {
                                (t as Estimate).businessLogo = thumbFile.name
                            }
                        }
                    } catch (ex: Exception) {
                        ex.message.toString()
                        saveResponse.addFail("checkFile invoice fail").append("\n")
                    }
                    try {
                        val logo = (t as Estimate).signature
                        if (!TextUtils.isEmpty(logo)) {
                            needSaveFiles[logo!!] = ""
                            val thumbFile = CommonUtils.getFileFromUri(App.instance, Uri.parse(logo))
                            if (thumbFile != null) {
                                (t as Estimate).signature = thumbFile.name
                            }
                        }
                    } catch (ex: Exception) {
                        ex.message.toString()
                        saveResponse.addFail("checkFile invoice fail").append("\n")
                    }
                    try {
                        val attachInfo = (t as Estimate).attachInfo
                        if (!TextUtils.isEmpty(attachInfo)) {
                            val attachList: List<Attachment>? =
                                gsonInner.fromJson(
                                    attachInfo,
                                    object : TypeToken<ArrayList<Attachment?>?>() {}.type
                                )
                            if (attachList != null && attachList.size > 0) {
                                for (attachment in attachList) {
                                    val uri = attachment.uri
                                    if (!TextUtils.isEmpty(uri)) {
                                        needSaveFiles[uri] = ""
                                        val thumbFile =
                                            CommonUtils.getFileFromUri(App.instance, Uri.parse(uri))
                                        if (thumbFile != null) {
                                            attachment.uri = thumbFile.name
                                        }
                                    }
                                }
                                (t as Estimate).attachInfo = gsonInner.toJson(attachList)
                            }
                        }
                    } catch (ex: Exception) {
                        ex.message.toString()
                        saveResponse.addFail("checkFile estimate fail").append("\n")
                    }
                } else if (t is Signature) {
                    try {
                        val uri = (t as Signature).uri
                        if (!TextUtils.isEmpty(uri)) {
                            needSaveFiles[uri] = ""
                            val thumbFile = CommonUtils.getFileFromUri(App.instance, Uri.parse(uri))
                            if (thumbFile != null) {
                                (t as Signature).uri = thumbFile.name
                            }
                        }
                    } catch (ex: Exception) {
                        ex.message.toString()
                        saveResponse.addFail("checkFile sign fail").append("\n")
                    }
                } else if (t is Payment) {
                    // Here fileName is parsed as a uri string before resolution, and it is
                    // replaced by the bare file name only when a file is found.
                    try {
                        val fileName = (t as Payment).fileName
                        if (!TextUtils.isEmpty(fileName)) {
                            needSaveFiles[fileName] = ""
                            val thumbFile = CommonUtils.getFileFromUri(App.instance, Uri.parse(fileName))
                            if (thumbFile != null) {
                                (t as Payment).fileName = thumbFile.name
                            }
                        }
                    } catch (ex: Exception) {
                        ex.message.toString()
                        saveResponse.addFail("checkFile payment fail").append("\n")
                    }
                }
            }
        }


        const val MIME_TYPE_ZIP = "application/zip"

        /**
         * Returns Downloads/Invoice_Maker/Export on public external storage as an absolute File,
         * creating any missing folders. The File is returned whether or not mkdirs succeeded.
         */
        @JvmStatic
        fun getExportDir(): File {
            val separator = File.separator
            val dir = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    .absolutePath + separator + "Invoice_Maker" + separator + "Export"
            )
            if (!dir.exists()) {
                dir.mkdirs()
            }
            return dir
        }

        /**
         * Gives the same location as getExportDir, but relative to the storage root and starting
         * with the Downloads folder name. This is the form MediaStore's RELATIVE_PATH column uses.
         */
        @JvmStatic
        fun getExportDirName(): String {
            val separator = File.separator
            return Environment.DIRECTORY_DOWNLOADS + separator + "Invoice_Maker" + separator + "Export"
        }

        @JvmStatic
        fun readJsonFiles(
            parent: File, callback: ExportImportCallback,
            allBusiness: ArrayList<Business>,
            allInvoice: ArrayList<Invoice>,
            allEstimate: ArrayList<Estimate>,
            allQuote: ArrayList<Estimate>,
            allClient: ArrayList<Client>,
            allItems: ArrayList<Items>,
            allTerms: ArrayList<Terms>,
            allPayment: ArrayList<Payment>,
            allTax: ArrayList<Tax>,
            allSignature: ArrayList<Signature>,
        ) {
            // Reads up to ten JSON files from the extracted folder parent and appends their rows
            // to the matching caller lists; nothing is cleared first. Each file sits in its own
            // try block, so a missing, empty or malformed file leaves its list unchanged and
            // reading carries on with the next file. Progress moves 15 / 10 = 1.5 after every
            // file, missing or not, for 15 in total.
            val gson = getInstance().gson
            val progressStep = 15 / 10f
            var temp: String?
            try {
                val businessFile = File(parent, "business.json")
                if (businessFile.exists()) {
                    temp = CoverFileUtils.readFileText(businessFile)
                    if (temp != null) {
                        // Before parsing, numeric vip flags are rewritten as quoted text, so
                        // "vip":1 becomes "vip":"true" and "vip":0 becomes "vip":"false". Gson
                        // reads such strings into a boolean field, but it would reject the bare
                        // numbers 0 and 1.
                        temp = temp.replace("\"vip\":0", "\"vip\":\"false\"")
                            .replace("\"vip\":1", "\"vip\":\"true\"")
                        val listTemp: List<Business>? = gson.fromJson<List<Business>>(
                            temp, object : TypeToken<ArrayList<Business?>?>() {}.type
                        )
                        if (listTemp != null && listTemp.size > 0) {
                            allBusiness.addAll(listTemp)
                        }
                    }
                }
            } catch (ex: Exception) {
                ex.message.toString()
            }
            getInstance().updateProgress(callback, getInstance().progress + progressStep)

            try {
                val invoiceFile = File(parent, "invoice.json")
                if (invoiceFile.exists()) {
                    temp = CoverFileUtils.readFileText(invoiceFile)
                    // This file is parsed without a text rewrite. If the read returns null,
                    // fromJson also returns null for null input, so allInvoice stays as it was.
                    val listTemp: List<Invoice>? = gson.fromJson<List<Invoice>>(
                        temp, object : TypeToken<ArrayList<Invoice?>?>() {}.type
                    )
                    if (listTemp != null && listTemp.size > 0) {
                        allInvoice.addAll(listTemp)
                    }
                }
            } catch (ex: Exception) {
                ex.message.toString()
            }
            getInstance().updateProgress(callback, getInstance().progress + progressStep)

            try {
                val estimateFile = File(
                    parent,
                    "estimate.json"
                )
                if (estimateFile.exists()) {
                    temp = CoverFileUtils.readFileText(estimateFile)
                    if (temp != null) {
                        // The same rewrite turns numeric madeInvoice flags into the strings "true"
                        // and "false"; quote.json gets identical treatment below.
                        temp = temp.replace("\"madeInvoice\":0", "\"madeInvoice\":\"false\"")
                            .replace("\"madeInvoice\":1", "\"madeInvoice\":\"true\"")
                        val listTemp: List<Estimate>? = gson.fromJson<List<Estimate>>(
                            temp, object : TypeToken<ArrayList<Estimate?>?>() {}.type
                        )
                        if (listTemp != null && listTemp.size > 0) {
                            allEstimate.addAll(listTemp)
                        }
                    }
                }
            } catch (ex: Exception) {
                ex.message.toString()
            }
            getInstance().updateProgress(callback, getInstance().progress + progressStep)

            try {
                val quoteFile = File(parent, "quote.json")
                if (quoteFile.exists()) {
                    temp = CoverFileUtils.readFileText(quoteFile)
                    if (temp != null) {
                        temp = temp.replace("\"madeInvoice\":0", "\"madeInvoice\":\"false\"")
                            .replace("\"madeInvoice\":1", "\"madeInvoice\":\"true\"")
                        val listTemp: List<Estimate>? = gson.fromJson<List<Estimate>>(
                            temp, object : TypeToken<ArrayList<Estimate?>?>() {}.type
                        )
                        if (listTemp != null && listTemp.size > 0) {
                            allQuote.addAll(listTemp)
                        }
                    }
                }
            } catch (ex: Exception) {
                ex.message.toString()
            }
            getInstance().updateProgress(callback, getInstance().progress + progressStep)

            try {
                val clientFile = File(parent, "client.json")
                if (clientFile.exists()) {
                    temp = CoverFileUtils.readFileText(clientFile)
                    val listTemp: List<Client>? = gson.fromJson<List<Client>>(
                        temp, object : TypeToken<ArrayList<Client?>?>() {}.type
                    )
                    if (listTemp != null && listTemp.size > 0) {
                        allClient.addAll(listTemp)
                    }
                }
            } catch (ex: Exception) {
                ex.message.toString()
            }
            getInstance().updateProgress(callback, getInstance().progress + progressStep)

            try {
                val itemFile = File(
                    parent,
                    "items.json"
                )
                if (itemFile.exists()) {
                    temp = CoverFileUtils.readFileText(itemFile)
                    val listTemp: List<Items>? = gson.fromJson<List<Items>>(
                        temp, object : TypeToken<ArrayList<Items?>?>() {}.type
                    )
                    if (listTemp != null && listTemp.size > 0) {
                        allItems.addAll(listTemp)
                    }
                }
            } catch (ex: Exception) {
                ex.message.toString()
            }
            getInstance().updateProgress(callback, getInstance().progress + progressStep)

            try {
                val termsFile = File(
                    parent,
                    "terms.json"
                )
                if (termsFile.exists()) {
                    temp = CoverFileUtils.readFileText(termsFile)
                    val listTemp: List<Terms>? = gson.fromJson<List<Terms>>(
                        temp, object : TypeToken<ArrayList<Terms?>?>() {}.type
                    )
                    if (listTemp != null && listTemp.size > 0) {
                        allTerms.addAll(listTemp)
                    }
                }
            } catch (ex: Exception) {
                ex.message.toString()
            }
            getInstance().updateProgress(callback, getInstance().progress + progressStep)

            try {
                val paymentFile = File(parent, "payment.json")
                if (paymentFile.exists()) {
                    temp = CoverFileUtils.readFileText(paymentFile)
                    val listTemp: List<Payment>? = gson.fromJson<List<Payment>>(
                        temp, object : TypeToken<ArrayList<Payment?>?>() {}.type
                    )
                    if (listTemp != null && listTemp.size > 0) {
                        allPayment.addAll(listTemp)
                    }
                }
            } catch (ex: Exception) {
                ex.message.toString()
            }
            getInstance().updateProgress(callback, getInstance().progress + progressStep)

            try {
                val taxFile = File(parent, "tax.json")
                if (taxFile.exists()) {
                    temp = CoverFileUtils.readFileText(taxFile)
                    val listTemp: List<Tax>? = gson.fromJson<List<Tax>>(
                        temp, object : TypeToken<ArrayList<Tax?>?>() {}.type
                    )
                    if (listTemp != null && listTemp.size > 0) {
                        allTax.addAll(listTemp)
                    }
                }
            } catch (ex: Exception) {
                ex.message.toString()
            }
            getInstance().updateProgress(callback, getInstance().progress + progressStep)

            try {
                val signatureFile = File(
                    parent,
                    "signature.json"
                )
                if (signatureFile.exists()) {
                    temp = CoverFileUtils.readFileText(signatureFile)
                    val listTemp: List<Signature>? = gson.fromJson<List<Signature>>(
                        temp, object : TypeToken<ArrayList<Signature?>?>() {}.type
                    )
                    if (listTemp != null && listTemp.size > 0) {
                        allSignature.addAll(listTemp)
                    }
                }
            } catch (ex: Exception) {
                ex.message.toString()
            }
            getInstance().updateProgress(callback, getInstance().progress + progressStep)
        }

        // Records the file for copying and returns its uri inside the app's files dir
        @JvmStatic
        private fun toFileUri(path: String?, needSaveFiles: HashMap<String?, String?>): String? {
            // Treats path as a name relative to filesDir and accepts it only if the canonical
            // result stays below filesDir. In that case it queues the name and returns the file
            // uri of filesDir/path. So "logo.png" gives the file uri of filesDir/logo.png, while
            // "../x", an empty string or null give null. Callers assign that null straight into
            // the model field, which clears it.
            if (!TextUtils.isEmpty(path)) {
                try {
                    val target = File(App.instance.filesDir, path)
                    if (isInsideDir(App.instance.filesDir, target)) {
                        needSaveFiles[path] = ""
                        return Uri.fromFile(target).toString()
                    }
                } catch (ex: Exception) {
                    ex.message.toString()
                }
            }
            return null
        }

        /**
         * Compares canonical paths, which resolve .. segments and symlinks, and requires the child
         * path to start with the base path plus a separator. The separator keeps a sibling such as
         * files2/x from passing for files, and it also means base itself does not count as inside.
         * A canonicalization error counts as outside.
         */
        private fun isInsideDir(base: File, child: File): Boolean {
            return try {
                val basePath = base.canonicalFile.path
                child.canonicalFile.path.startsWith(basePath + File.separator)
            } catch (_: IOException) {
                false
            }
        }

        @JvmStatic
        fun mergeImportedData(
            file: File,
            callback: ExportImportCallback,
            allBusiness: ArrayList<Business>,
            allInvoice: ArrayList<Invoice>,
            allEstimate: ArrayList<Estimate>,
            allQuote: ArrayList<Estimate>,
            allClient: ArrayList<Client>,
            allItems: ArrayList<Items>,
            allTerms: ArrayList<Terms>,
            allPayment: ArrayList<Payment>,
            allTax: ArrayList<Tax>,
            allSignature: ArrayList<Signature>,
        ) {
            // Merges imported rows into the stored data one entity type at a time, writes each
            // merged list back, then copies referenced files out of the extracted folder. Rows are
            // matched on equal createTime, and a stored match is replaced only when the imported
            // updateTime is strictly newer, so equal timestamps keep the stored row. Unmatched
            // imported rows are appended. Progress moves in twelve steps of 56/12, about 4.67: one
            // after loading, one per entity type, and one shared by the file copies.
            val gson = getInstance().gson
            val stepProgress = 56 / 12f

            // The stored rows are copied into new mutable lists so imported rows can be appended
            // and matched in the same loop. An imported row added earlier can therefore be matched
            // by a later imported row with the same createTime.
            val allBusinessList = (DelegateHolder.getInstance().target as InvoiceRepositoryImpl).getAllBusinessNoStatus().toMutableList()
            val allInvoiceList = (DelegateHolder.getInstance().target as InvoiceRepositoryImpl).getAllInvoiceNoStatus().toMutableList()
            val allEstimateList = (DelegateHolder.getInstance().target as InvoiceRepositoryImpl).getAllEstimateNoStatus().toMutableList()
            val allQuoteList = (DelegateHolder.getInstance().target as InvoiceRepositoryImpl).getAllQuoteNoStatus().toMutableList()
            val allClientList = (DelegateHolder.getInstance().target as InvoiceRepositoryImpl).getAllClientNoStatus().toMutableList()
            val allItemsList = (DelegateHolder.getInstance().target as InvoiceRepositoryImpl).getAllItemsNoStatus().toMutableList()
            val allTermsList = (DelegateHolder.getInstance().target as InvoiceRepositoryImpl).getAllTermsNoStatus().toMutableList()
            val allPaymentList = (DelegateHolder.getInstance().target as InvoiceRepositoryImpl).getAllPaymentNoStatus().toMutableList()
            val allTaxList = (DelegateHolder.getInstance().target as InvoiceRepositoryImpl).getAllTaxNoStatus().toMutableList()
            val allSignatureList =
                (DelegateHolder.getInstance().target as InvoiceRepositoryImpl).getAllSignatureNoStatus().toMutableList()
            getInstance().updateProgress(callback, getInstance().progress + stepProgress)

            // Merge business, invoice, estimate, quote, client, items, terms, payment, tax and signature in this order
            val needSaveFiles: HashMap<String?, String?> = HashMap<String?, String?>()
            // A type is written back only when at least one row of that type was imported. Each
            // write passes the entire merged list, including stored rows that were not changed.
            if (allBusiness.size > 0) {
                var needInsertBusiness = true
                // When exactly one business is stored and its name is empty, it is deleted at once
                // with a blocking call and left out of the merge. In that case newly added
                // businesses keep their imported vip value; otherwise each one is set to vip true.
                if (allBusinessList.size == 1) {
                    val firstBusiness = allBusinessList[0]
                    if (TextUtils.isEmpty(firstBusiness.name)) {
                        allBusinessList.clear()
                        (DelegateHolder.getInstance().target as InvoiceRepositoryImpl).delete(
                            firstBusiness
                        ).blockingGet()
                        needInsertBusiness = false
                    }
                }
                for (i in allBusiness.indices) {
                    val business = allBusiness.get(i)
                    val logo = business.logo
                    var sameBusiness: Business? = null
                    for (k in allBusinessList.indices) {
                        val businessF = allBusinessList.get(k)
                        // Only the first stored business with the same createTime is taken.
                        // Matching is a linear scan, so the cost grows with imported rows times
                        // stored rows; the other types match the same way.
                        if (business.createTime == (businessF.createTime)) {
                            sameBusiness = businessF
                            break
                        }
                    }

                    if (sameBusiness != null) {
                        // With a stored updateTime of 100, an imported row at 150 replaces it,
                        // while an imported row at 100 keeps the stored one. The winner's status
                        // and updateTime are set after copyAll.
                        if ((sameBusiness.status == -1 && sameBusiness.updateTime < business.updateTime) ||
                            business.updateTime > (sameBusiness.updateTime)
                        ) {
                            // File fields are rewritten only for rows that win or are new, so the
                            // files of an imported row that loses are never queued for copying.
                            business.logo = toFileUri(logo, needSaveFiles)
                            sameBusiness.copyAll(business)
                            sameBusiness.updateTime = business.updateTime
                            sameBusiness.status = business.status
                        }
                    } else {
                        // New businesses with status -1 are not added. Those that are added get
                        // priority 0, and a createTime of 0 is replaced with the current time.
                        if (business.status != -1) {
                            business.logo = toFileUri(logo, needSaveFiles)
                            if (needInsertBusiness) {
                                business.vip = true
                            }
                            business.priority = 0
                            if (business.createTime == 0L) {
                                business.createTime = System.currentTimeMillis()
                            }
                            allBusinessList.add(business)
                        }
                    }
                }
                (DelegateHolder.getInstance().target as InvoiceRepositoryImpl).insertOrReplaceBusinessNoUpdate(
                    allBusinessList
                )
            }
            getInstance().updateProgress(callback, getInstance().progress + stepProgress)


            if (allInvoice.size > 0) {
                for (i in allInvoice.indices) {
                    val invoice = allInvoice.get(i)
                    val logo = invoice.businessLogo
                    val signature = invoice.signature
                    val attachInfo = invoice.attachInfo
                    val paymentInfo = invoice.paymentInfo
                    val notificationInfo = invoice.notificationInfo
                    // Convert the legacy pipe-separated notification days into JSON
                    if (!TextUtils.isEmpty(notificationInfo) && (notificationInfo!!.contains("|"))) {
                        // Only text containing a pipe is converted; text without one passes
                        // through unchanged. For "1|3|201" the tokens set day1, day3 and
                        // dayMinus1, the other flags stay false, and showAllNotifications becomes
                        // true. A lone "|" yields all false. Tokens are trimmed, and unknown ones
                        // are ignored.
                        val newNotificationInfo = InvoiceNotification()
                        newNotificationInfo.day5NotificationEnabled = false
                        newNotificationInfo.day3NotificationEnabled = false
                        newNotificationInfo.day1NotificationEnabled = false
                        newNotificationInfo.day0NotificationEnabled = false
                        newNotificationInfo.dayMinus1NotificationEnabled = false
                        if (TextUtils.isEmpty(notificationInfo)) {
                            newNotificationInfo.showAllNotifications = false
                        } else {
                            val notifications = notificationInfo!!.split(Regex("\\|"))
                            for (item in notifications) {
                                when (item.trim()) {
                                    "1" -> {
                                        newNotificationInfo.day1NotificationEnabled = true
                                    }

                                    "3" -> {
                                        newNotificationInfo.day3NotificationEnabled = true
                                    }

                                    "5" -> {
                                        newNotificationInfo.day5NotificationEnabled = true
                                    }

                                    "0" -> {
                                        newNotificationInfo.day0NotificationEnabled = true
                                    }

                                    "201" -> {
                                        newNotificationInfo.dayMinus1NotificationEnabled = true
                                    }
                                }
                            }
                            newNotificationInfo.showAllNotifications =
                                newNotificationInfo.day5NotificationEnabled ||
                                        newNotificationInfo.day3NotificationEnabled ||
                                        newNotificationInfo.day1NotificationEnabled ||
                                        newNotificationInfo.day0NotificationEnabled ||
                                        newNotificationInfo.dayMinus1NotificationEnabled
                        }
                        invoice.notificationInfo = gson.toJson(newNotificationInfo)
                    }

                    var sameInvoice: Invoice? = null
                    for (k in allInvoiceList.indices) {
                        val invoiceF = allInvoiceList.get(k)
                        if (invoice.createTime == (invoiceF.createTime)) {
                            sameInvoice = invoiceF
                            break
                        }
                    }
                    if (sameInvoice != null) {
                        // The imported invoice's file fields are rewritten before copy, so the
                        // stored row receives uris under filesDir; updateTime is then set
                        // explicitly after copy.
                        if (invoice.updateTime > (sameInvoice.updateTime)) {
                            invoice.businessLogo = toFileUri(logo, needSaveFiles)
                            invoice.signature = toFileUri(signature, needSaveFiles)
                            // resolveAttachmentUris and resolvePaymentFileUris return null when
                            // the JSON is empty, fails to parse or is an empty array, so such a
                            // field ends up null on the saved row.
                            invoice.attachInfo = getInstance().resolveAttachmentUris(
                                attachInfo, needSaveFiles
                            )
                            invoice.paymentInfo = getInstance().resolvePaymentFileUris(
                                paymentInfo, needSaveFiles
                            )
                            sameInvoice.copy(invoice)
                            sameInvoice.updateTime = invoice.updateTime
                        }
                    } else {
                        invoice.businessLogo = toFileUri(logo, needSaveFiles)
                        invoice.signature = toFileUri(signature, needSaveFiles)
                        invoice.attachInfo = getInstance().resolveAttachmentUris(
                            attachInfo, needSaveFiles
                        )
                        invoice.paymentInfo = getInstance().resolvePaymentFileUris(
                            paymentInfo, needSaveFiles
                        )
                        allInvoiceList.add(invoice)
                    }
                }
                (DelegateHolder.getInstance().target as InvoiceRepositoryImpl).insertOrReplaceInvoiceNoUpdate(
                    allInvoiceList
                )
            }
            getInstance().updateProgress(callback, getInstance().progress + stepProgress)

            if (allEstimate.size > 0) {
                for (i in allEstimate.indices) {
                    val estimate = allEstimate.get(i)
                    val logo = estimate.businessLogo
                    val signature = estimate.signature
                    val attachInfo = estimate.attachInfo
                    val paymentInfo = estimate.paymentInfo
                    var sameEstimate: Estimate? = null
                    for (k in allEstimateList.indices) {
                        val estimateF = allEstimateList.get(k)
                        if (estimate.createTime == (estimateF.createTime)) {
                            sameEstimate = estimateF
                            break
                        }
                    }
                    if (sameEstimate != null) {
                        if (estimate.updateTime > (sameEstimate.updateTime)) {
                            estimate.businessLogo = toFileUri(logo, needSaveFiles)
                            estimate.signature = toFileUri(signature, needSaveFiles)
                            estimate.attachInfo = getInstance().resolveAttachmentUris(
                                attachInfo, needSaveFiles
                            )
                            estimate.paymentInfo = getInstance().resolvePaymentFileUris(
                                paymentInfo, needSaveFiles
                            )
                            sameEstimate.copy(estimate)
                            sameEstimate.updateTime = estimate.updateTime
                        }
                    } else {
                        estimate.businessLogo = toFileUri(logo, needSaveFiles)
                        estimate.signature = toFileUri(signature, needSaveFiles)
                        estimate.attachInfo = getInstance().resolveAttachmentUris(
                            attachInfo, needSaveFiles
                        )
                        estimate.paymentInfo = getInstance().resolvePaymentFileUris(
                            paymentInfo, needSaveFiles
                        )
                        allEstimateList.add(estimate)
                    }
                }
                (DelegateHolder.getInstance().target as InvoiceRepositoryImpl).insertOrReplaceEstimateNoUpdate(
                    allEstimateList
                )
            }
            getInstance().updateProgress(callback, getInstance().progress + stepProgress)

            // Quotes go through the same steps as estimates, except that paymentInfo is left as
            // imported.
            if (allQuote.size > 0) {
                for (i in allQuote.indices) {
                    val quote = allQuote.get(i)
                    val logo = quote.businessLogo
                    val signature = quote.signature
                    val attachInfo = quote.attachInfo
                    var sameQuote: Estimate? = null
                    for (k in allQuoteList.indices) {
                        val quoteF = allQuoteList.get(k)
                        if (quote.createTime == (quoteF.createTime)) {
                            sameQuote = quoteF
                            break
                        }
                    }
                    if (sameQuote != null) {
                        if (quote.updateTime > (sameQuote.updateTime)) {
                            quote.businessLogo = toFileUri(logo, needSaveFiles)
                            quote.signature = toFileUri(signature, needSaveFiles)
                            quote.attachInfo = getInstance().resolveAttachmentUris(
                                attachInfo, needSaveFiles
                            )
                            sameQuote.copy(quote)
                            sameQuote.updateTime = quote.updateTime
                        }
                    } else {
                        quote.businessLogo = toFileUri(logo, needSaveFiles)
                        quote.signature = toFileUri(signature, needSaveFiles)
                        quote.attachInfo = getInstance().resolveAttachmentUris(
                            attachInfo, needSaveFiles
                        )
                        allQuoteList.add(quote)
                    }
                }
                (DelegateHolder.getInstance().target as InvoiceRepositoryImpl).insertOrReplaceQuoteNoUpdate(
                    allQuoteList
                )
            }
            getInstance().updateProgress(callback, getInstance().progress + stepProgress)

            // Clients, items, terms and tax carry no file references here, so they only go through
            // the createTime match and the updateTime test.
            if (allClient.size > 0) {
                for (i in allClient.indices) {
                    val client = allClient.get(i)
                    var sameClient: Client? = null
                    for (k in allClientList.indices) {
                        val clientF = allClientList.get(k)
                        if (client.createTime == (clientF.createTime)) {
                            sameClient = clientF
                            break
                        }
                    }
                    if (sameClient != null) {
                        if (client.updateTime > (sameClient.updateTime)) {
                            sameClient.copy(client)
                            sameClient.updateTime = client.updateTime
                        }
                    } else {
                        allClientList.add(client)
                    }
                }
                (DelegateHolder.getInstance().target as InvoiceRepositoryImpl).insertOrReplaceClientNoUpdate(
                    allClientList
                )
            }
            getInstance().updateProgress(callback, getInstance().progress + stepProgress)

            if (allItems.size > 0) {
                for (i in allItems.indices) {
                    val items = allItems.get(i)
                    var sameItems: Items? = null
                    for (k in allItemsList.indices) {
                        val itemsF = allItemsList.get(k)
                        if (items.createTime == (itemsF.createTime)) {
                            sameItems = itemsF
                            break
                        }
                    }
                    if (sameItems != null) {
                        if (items.updateTime > (sameItems.updateTime)) {
                            sameItems.copy(items)
                            sameItems.updateTime = items.updateTime
                        }
                    } else {
                        allItemsList.add(items)
                    }
                }
                (DelegateHolder.getInstance().target as InvoiceRepositoryImpl).insertOrReplaceItemsNoUpdate(
                    allItemsList
                )
            }
            getInstance().updateProgress(callback, getInstance().progress + stepProgress)

            if (allTerms.size > 0) {
                for (i in allTerms.indices) {
                    val terms = allTerms.get(i)
                    var sameTerms: Terms? = null
                    for (k in allTermsList.indices) {
                        val termsF = allTermsList.get(k)
                        if (terms.createTime == (termsF.createTime)) {
                            sameTerms = termsF
                            break
                        }
                    }
                    if (sameTerms != null) {
                        if (terms.updateTime > (sameTerms.updateTime)) {
                            sameTerms.copy(terms)
                            sameTerms.updateTime = terms.updateTime
                        }
                    } else {
                        allTermsList.add(terms)
                    }
                }
                (DelegateHolder.getInstance().target as InvoiceRepositoryImpl).insertOrReplaceTermsNoUpdate(
                    allTermsList
                )
            }
            getInstance().updateProgress(callback, getInstance().progress + stepProgress)

            if (allPayment.size > 0) {
                for (i in allPayment.indices) {
                    val payment = allPayment.get(i)
                    val fileName = payment.fileName
                    var samePayment: Payment? = null
                    for (k in allPaymentList.indices) {
                        val paymentF = allPaymentList.get(k)
                        if (payment.createTime == (paymentF.createTime)) {
                            samePayment = paymentF
                            break
                        }
                    }
                    if (samePayment != null) {
                        if (payment.updateTime > (samePayment.updateTime)) {
                            payment.fileName = toFileUri(fileName, needSaveFiles)
                            samePayment.copy(payment)
                            samePayment.updateTime = payment.updateTime
                        }
                    } else {
                        payment.fileName = toFileUri(fileName, needSaveFiles)
                        allPaymentList.add(payment)
                    }
                }
                (DelegateHolder.getInstance().target as InvoiceRepositoryImpl).insertOrReplacePaymentNoUpdate(
                    allPaymentList
                )
            }
            Log.e("LocalSyncHelper", "compareData: ${gson.toJson(allPaymentList)}")
            getInstance().updateProgress(callback, getInstance().progress + stepProgress)

            if (allTax.size > 0) {
                for (i in allTax.indices) {
                    val tax = allTax.get(i)
                    var sameTax: Tax? = null
                    for (k in allTaxList.indices) {
                        val taxF = allTaxList.get(k)
                        if (tax.createTime == (taxF.createTime)) {
                            sameTax = taxF
                            break
                        }
                    }
                    if (sameTax != null) {
                        if (tax.updateTime > (sameTax.updateTime)) {
                            sameTax.copy(tax)
                            sameTax.updateTime = tax.updateTime
                        }
                    } else {
                        allTaxList.add(tax)
                    }
                }
                (DelegateHolder.getInstance().target as InvoiceRepositoryImpl).insertOrReplaceTaxNoUpdate(
                    allTaxList
                )
            }
            getInstance().updateProgress(callback, getInstance().progress + stepProgress)

            if (allSignature.size > 0) {
                for (i in allSignature.indices) {
                    val signature = allSignature.get(i)
                    val fileName = signature.uri
                    var sameSignature: Signature? = null
                    for (k in allSignatureList.indices) {
                        val signatureF = allSignatureList.get(k)
                        if (signature.createTime == (signatureF.createTime)) {
                            sameSignature = signatureF
                            break
                        }
                    }
                    if (sameSignature != null) {
                        if (signature.updateTime > (sameSignature.updateTime)) {
                            signature.uri = toFileUri(fileName, needSaveFiles)
                            sameSignature.copy(signature)
                            sameSignature.updateTime = signature.updateTime
                        }
                    } else {
                        signature.uri = toFileUri(fileName, needSaveFiles)
                        allSignatureList.add(signature)
                    }
                }
                (DelegateHolder.getInstance().target as InvoiceRepositoryImpl).insertOrReplaceSignatureNoUpdate(
                    allSignatureList
                )
            }
            getInstance().updateProgress(callback, getInstance().progress + stepProgress)

            // Queued files are looked up under the folder named file inside the extracted import
            // folder and copied into filesDir after every store write has finished. A key that
            // resolves outside that folder is skipped but still counts for progress. Each file's
            // share is stepProgress divided by the number of files plus one, measured from
            // zipProgress. With 3 files that is about 4.67 / 4 ≈ 1.17.
            val cacheFileDir = File(file, "file")
            if (needSaveFiles.size > 0) {
                val progress = stepProgress / (needSaveFiles.size + 1)
                val iterator = needSaveFiles.keys.iterator()
                while (iterator.hasNext()) {
                    val fileName = iterator.next()
                    val source = File(cacheFileDir, fileName)
                    if (isInsideDir(cacheFileDir, source)) {
                        val sourceFile = source.path
                        val targetFile = App.instance.filesDir.path
                        CommonUtils.copyFile(sourceFile, targetFile)
                    }
                    getInstance().updateProgress(
                        callback, getInstance().zipProgress + progress
                    )
                }
            } else {
                // With nothing to copy, the final step is added in one go, so import progress
                // still rises by the full 56.
                getInstance().updateProgress(callback, getInstance().progress + stepProgress)
            }
        }
    }

    /**
     * Posts a progress update marked 1 only when the integer part rises, then stores the new value
     * either way. From 1.5 to 3.0 the part goes from 1 to 3 and a post is made. From 3.0 to 3.9 it
     * stays at 3 and nothing is posted, but 3.9 becomes the new base. A lower value is stored
     * without a post and becomes the base for the next comparison.
     */
    private fun updateProgress(callback: ExportImportCallback, totalProgress: Float) {
        if (totalProgress.toInt() > progress.toInt()) {
            mainHandler.post(
                ProgressRunnable(
                    totalProgress, 1, callback
                )
            )
        }
        progress = totalProgress
    }

    /**
     * Same rule as updateProgress, applied to the archive counter and posting with 0 in place of
     * 1. It is public, so it can be called from outside this class, and it overwrites zipProgress
     * even when the new value is lower.
     */
    fun updateZipProgress(callback: ExportImportCallback, zipProgress: Float) {
        if (zipProgress.toInt() > this.zipProgress.toInt()) {
            mainHandler.post(
                ProgressRunnable(
                    zipProgress, 0, callback
                )
            )
        }
        this.zipProgress = zipProgress
    }

    /**
     * Parses attachInfo as an attachment array. For each uri that resolves inside filesDir, it
     * queues the original name and replaces the uri with the file uri; other uris keep their
     * imported values. It returns the re-serialized array, or null when attachInfo is empty or not
     * valid JSON. An empty array also gives null, so "[]" comes back as null rather than "[]".
     */
    private fun resolveAttachmentUris(attachInfo: String?, needSaveFiles: HashMap<String?, String?>): String? {
        val gson = this.gson
        try {
            if (!TextUtils.isEmpty(attachInfo)) {
                val attachList: List<Attachment>? = gson.fromJson<List<Attachment>>(
                    attachInfo, object : TypeToken<ArrayList<Attachment?>?>() {}.type
                )
                if (attachList != null && attachList.size > 0) {
                    for (i in attachList.indices) {
                        val attachment = attachList.get(i)
                        val uri = attachment.uri
                        if (!TextUtils.isEmpty(uri)) {
                            val target = File(App.instance.filesDir, uri)
                            if (isInsideDir(App.instance.filesDir, target)) {
                                needSaveFiles[uri] = ""
                                // Uri.fromFile builds a file-scheme uri from the same File that
                                // was just checked by isInsideDir, so the attachment points at
                                // filesDir/<name>.
                                val uri =
                                    Uri.fromFile(target)
                                if (uri != null) {
                                    attachment.uri = uri.toString()
                                }
                            }
                        }
                    }
                    return gson.toJson(attachList)
                }
            }
        } catch (ex: Exception) {
            ex.message.toString()
        }
        return null
    }

    private fun resolvePaymentFileUris(paymentInfo: String?, needSaveFiles: HashMap<String?, String?>): String? {
        val gson = this.gson
        try {
            if (!TextUtils.isEmpty(paymentInfo)) {
                val payments: List<Payment>? = gson.fromJson<List<Payment>>(
                    paymentInfo, object : TypeToken<ArrayList<Payment?>?>() {}.type
                )
                if (payments != null && payments.size > 0) {
                    for (i in payments.indices) {
                        val item = payments.get(i)
                        val fileName = item.fileName
                        if (!TextUtils.isEmpty(fileName)) {
                            if (fileName!!.startsWith("file://")) {
                                needSaveFiles[fileName] = ""
                                item.fileName = fileName
                            } else {
                                val target = File(App.instance.filesDir, fileName)
                                if (isInsideDir(App.instance.filesDir, target)) {
                                    needSaveFiles[fileName] = ""
                                    val uri =
                                        Uri.fromFile(target)
                                    if (uri != null) {
                                        item.fileName = uri.toString()
                                    }
                                }
                            }
                        }
                    }
                    return gson.toJson(payments)
                }
            }
        } catch (ex: Exception) {
            ex.message.toString()
        }
        return null
    }

}
