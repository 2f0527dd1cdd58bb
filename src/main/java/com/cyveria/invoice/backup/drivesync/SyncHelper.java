/*
 * Keeps the local records and a Google Drive app data folder in step in both directions. One JSON
 * config file lists, for each record type, packs of records by create and update time. sync queues
 * listeners and hands executeSync to a worker thread. That thread reads the newest config,
 * reconciles businesses, and builds one mission per pack by comparing timestamps. It then runs the
 * missions as parallel background tasks, polling their status once a second. Each mission
 * downloads its zipped pack, writes newer remote records to the repository, merges local changes
 * and uploads new zips; the config is then uploaded and the zips it no longer points to are
 * deleted, while mSyncProgress and the progress-ramp tasks report to listeners on the main thread.
 */
package com.cyveria.invoice.backup.drivesync;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import events.EventLogger;

import com.android.billingclient.api.ZipFolders;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.api.client.http.FileContent;
import com.google.api.client.util.DateTime;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.model.Attachment;
import com.cyveria.invoice.model.Business;
import com.cyveria.invoice.model.Client;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.model.Items;
import com.cyveria.invoice.model.Payment;
import com.cyveria.invoice.model.Signature;
import com.cyveria.invoice.model.Tax;
import com.cyveria.invoice.model.Terms;

import app.invoice.dao.DelegateHolder;

import analytics.Analytics;

import com.cyveria.invoice.backup.DriveHelper;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import com.cyveria.invoice.util.DialogUtils;
import com.cyveria.invoice.util.CoverFileUtils;
import com.cyveria.invoice.util.CommonUtils;

/**
 * Process-wide singleton whose plain fields (run flag, progress value, ramp flags, poll counters)
 * are shared between the calling thread, the executor thread running executeSync and the
 * background tasks started by the progress ramps and missions. sync and autoSync check
 * isSyncThreadRunning before starting another run, and every listener callback is posted to the
 * main looper through mHandler.
 */
public class SyncHelper {
    public static final String TAG = "SyncHelper";

    /**
     * Set lazily by getInstance; stays null until the first call.
     */
    public static SyncHelper sInstance;

    /**
     * Bound to the main looper, so progress updates and the finish callback reach listeners on the
     * UI thread, whichever thread calls notifyBackupProgress or finishes the sync.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * While true, the progressFakeStart loop keeps stepping; stopProgressFakeStart clears it, and
     * sync clears it again after executeSync returns, in case an exception skipped that call.
     */
    private boolean mSyncFakeStart = false;
    /**
     * Same role as mSyncFakeStart, but for the progressFakeEnd ramp that runs while the config is
     * uploaded.
     */
    private boolean mSyncFakeEnd = false;
    /**
     * Last progress value stored by notifyBackupProgress, in the range 0 to 100. executeSync
     * resets it to 0 at the start of each run; the ramps and the mission poll read it as their
     * base.
     */
    private float mSyncProgress = 0;

    /**
     * Upper bound on how many progress points the mission phase may add in isAllMissionFinish,
     * whatever the mission count.
     */
    public static final float PROGRESS_PART_CENTER = 50F;
    public static final float PROGRESS_PART_END = 20F;
    /**
     * Span of the opening ramp before the random part is taken off: executeSync uses 30 minus
     * nextInt(10), so the ramp covers 21 to 30 points; for example a random 7 gives a 23-point
     * ramp.
     */
    public static final int PROGRESS_PART_START = 30;
    public static final int PROGRESS_PART_START_RANDOM = 10;

    /**
     * Number of one-second polls since the finished-mission count last changed; isAllMissionFinish
     * adds it to the shown progress as a temporary creep.
     */
    private float syncTimes = 0;
    /**
     * Finished-mission count seen at the previous poll; a difference means at least one mission
     * ended since then.
     */
    private int syncMissionCount = 0;
    private float restoreProgress = 0;
    private float restoreTimes = 0;
    private int restoreUploadCount = 0;

    /**
     * Only used to shorten the opening progress ramp by a random 0 to 9 points.
     */
    private Random mRandom = new Random();

    /**
     * Largest number of records put in one pack for invoices and estimates. With no config yet,
     * 120 invoices become packs of 50, 50 and 20.
     */
    public static final int COUNT_PACK_INV_EST = 50;
    /**
     * Pack size for clients, items, terms, payments and taxes, which carry no images.
     */
    public static final int COUNT_PACK_ONLY_TEXT = 3000;
    /**
     * Pack size for businesses and signatures, whose packs also carry image files, so each pack
     * holds at most two records.
     */
    public static final int COUNT_PACK_SIGNATURE = 2;

    /**
     * Set true on the calling thread before the work is queued and false once executeSync returns
     * or throws, so a second sync or autoSync during a run only adds its listener.
     */
    private boolean isSyncThreadRunning = false;

    private SyncHelper() {

    }

    /**
     * Builds the instance on first use under a class lock; the second null check keeps two callers
     * that both saw null from each constructing one.
     */
    public static SyncHelper getInstance() {
        if (sInstance == null) {
            synchronized (SyncHelper.class) {
                if (sInstance == null) {
                    sInstance = new SyncHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Listeners waiting on the current run. mBackupListener forwards progress to all of them and
     * clears the set after the finish callback, so a listener hears about one run only and must be
     * added again for the next.
     */
    private Set<SyncListener> mSyncListenerSet = Collections.synchronizedSet(new HashSet<SyncListener>());

    /**
     * Removes the sync download and upload folders with everything in them. Each getter recreates
     * its folder just before it is deleted, and any later getter call creates it again. Errors are
     * swallowed so that cleanup cannot turn a finished sync into a failure.
     */
    public void cleanTempFile() {
        try {
            CoverFileUtils.deleteRecursively(getSyncDownloadDir());
            CoverFileUtils.deleteRecursively(getSyncUploadDir());
        } catch (Exception e) {
        }
    }

    /**
     * Returns defInt for null, empty or non-numeric text, so "7" gives 7 and "x" or "" give
     * defInt; the pack index parser relies on this to fall back to 0.
     */
    public static int parseInt(String value, int defInt) {
        int result = defInt;
        try {
            if (!TextUtils.isEmpty(value)) {
                result = Integer.parseInt(value);
            }
        } catch (Exception e) {
        }
        return result;
    }

    public static File getSyncDownloadDir() {
        File dir = getSyncDir("download");
        return dir;
    }

    public static File getSyncUploadDir() {
        File dir = getSyncDir("upload");
        return dir;
    }

    /**
     * Builds filesDir/sync/<childName> and creates missing parent folders; the mkdirs result is
     * not checked, so the returned File may not exist if creation failed.
     */
    public static File getSyncDir(String childName) {
        File dir = new File(App.instance.getFilesDir().getAbsolutePath() + "/sync/" + childName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Pack ids have the form pack_<type>_<createTime>_<index>; for example type 1, time 1000 and
     * index 3 give "pack_1_1000_3". parsePackIndex reads the index back from the last segment.
     */
    private String createPackId(int type, long createTime, int index) {
        String packId = "pack_" + type + "_" + createTime + "_" + index;
        return packId;
    }

    /**
     * Takes the text after the last underscore as the pack index, so "pack_1_1000_3" gives 3. A
     * non-numeric tail gives 0 through parseInt, and a pack without an id would fail here.
     */
    private int parsePackIndex(RemoteTaskPack remoteTaskPack) {
        int index = 0;
        String packId = remoteTaskPack.getPackId();
        int lastIndex = packId.lastIndexOf("_");
        String indexStr = packId.substring(lastIndex + 1);
        index = parseInt(indexStr, 0);
        return index;
    }

    /**
     * Streams a Drive file's media content into save in 4 KB chunks; try-with-resources closes
     * both streams even on failure.
     */
    public static void downloadDriveFile(String fileId, File save) {
        try (InputStream is = DriveHelper.getInstance(null).drive.files().get(fileId).executeMediaAsInputStream();
             FileOutputStream fos = new FileOutputStream(save)) {
            byte[] buf = new byte[4096];
            int len;
            while ((len = is.read(buf, 0, buf.length)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
        } catch (Throwable e) {
            // sneakyThrow never returns; the throw keyword only satisfies the compiler, and the
            // original exception reaches callers such as downloadTaskPack unchanged, which makes
            // the mission fail.
            throw sneakyThrow(e);
        }
    }

    /**
     * Has three outcomes that executeSync tells apart. A found config returns its id. Null means
     * Drive has no config yet, so everything local is uploaded as new packs. A failed query
     * records ERROR_QUERY_CONFIG on response and returns "-1", and executeSync stops as soon as it
     * sees the query failure.
     */
    public static String queryConfigFileDriveId(SyncResponse response) {
        try {
            com.google.api.services.drive.model.File driveFile = DriveHelper.findLatestSyncConfig();
            if (driveFile != null) {
                return driveFile.getId();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            response.setResultCode(SyncResponse.ERROR_QUERY_CONFIG).setErrorMsg(e.getMessage());
            return "-1";
        }
        return null;
    }

    /**
     * Same lookup without a response object: null means either that no config exists or that the
     * query threw, and the two cases cannot be told apart by the caller.
     */
    public static com.google.api.services.drive.model.File queryConfigDriveFile() {
        try {
            com.google.api.services.drive.model.File file = DriveHelper.findLatestSyncConfig();
            return file;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return null;
    }

    /**
     * Downloads and parses the config JSON with the same Gson settings used to write it. An empty
     * id returns null without touching the response, and executeSync then starts from an empty
     * SyncConfig. A download or parse error records ERROR_QUERY_CONFIG and the message on response
     * and also returns null.
     */
    public SyncConfig readDriveConfigJson(String configFileId, SyncResponse response) {
        try {
            if (!TextUtils.isEmpty(configFileId)) {
                InputStream is = null;
                is = DriveHelper.getInstance(null).drive.files().get(configFileId).executeMediaAsInputStream();
                String driveConfigJson = CoverFileUtils.readStream(is);
                Gson gson = createGson();
                SyncConfig syncConfig = gson.fromJson(driveConfigJson, SyncConfig.class);
                // Keeping the Drive id on the config lets uploadDriveConfigJson update this same
                // file instead of creating a second one, and makes compareAndCreateMissionList
                // treat the run as an incremental sync.
                syncConfig.setConfigFileId(configFileId);
                return syncConfig;
            }
        } catch (Exception e) {
            response.setResultCode(SyncResponse.ERROR_QUERY_CONFIG)
                    .setErrorMsg(e.getMessage());
        }
        return null;
    }

    /**
     * Single listener passed into executeSync and used by sync; it forwards every event to the
     * registered listeners, so the sync code never deals with the set directly.
     */
    private SyncListener mBackupListener = new SyncListener() {

        @Override
        public void onSyncFinish(SyncResponse response) {
            Iterator<SyncListener> it = mSyncListenerSet.iterator();
            while (it.hasNext()) {
                SyncListener listener = it.next();
                listener.onSyncFinish(response);
            }
            // Clearing here is what lets autoSync and sync add listeners for the next run without
            // earlier ones being called again.
            mSyncListenerSet.clear();
            // The logged event depends on the response holding at least one successful pack, which
            // SyncResponse decides.
            if (response.hasSuccessPack()) {
                EventLogger.post(402);
            }
        }

        @Override
        public void onSyncProgressUpdate(final int progress) {
            Iterator<SyncListener> it = mSyncListenerSet.iterator();
            while (it.hasNext()) {
                SyncListener listener = it.next();
                listener.onSyncProgressUpdate(progress);
            }
        }

    };

    /**
     * Starts a background ramp of about ten steps, 500 ms apart, from the current mSyncProgress
     * toward mSyncProgress plus progressPart. The step is the target divided by ten, and
     * executeSync resets progress to 0 first. So a 23-point ramp moves 2.3 points a step and takes
     * about five seconds unless stopProgressFakeStart ends it sooner.
     */
    private void progressFakeStart(final int progressPart, final SyncListener listener) {
        mSyncFakeStart = true;
        App.instance.runInBackground(new Runnable() {
            @Override
            public void run() {
                float orginProgress = mSyncProgress;
                float toProgress = orginProgress + progressPart;
                int times = 10;
                float unitProgress = toProgress / times;
                // Checking the flag on each pass lets stopProgressFakeStart end the ramp as soon
                // as the config has been read, so it never runs on into the mission phase.
                while (mSyncFakeStart && orginProgress < toProgress) {
                    try {
                        Thread.sleep(500);
                    } catch (Exception e) {
                    }
                    orginProgress += unitProgress;
                    // Float steps can pass the target; in that case the exact target is reported
                    // once and the loop ends, so the bar never shows more than the planned span.
                    if (orginProgress > toProgress) {
                        notifyBackupProgress(listener, toProgress);
                        break;
                    }
                    notifyBackupProgress(listener, orginProgress);
                }
            }
        });
    }

    /**
     * Finishes the bar and blocks the calling thread until mSyncProgress reaches 99. Below 89, a
     * background task steps toward 99 in ten 120 ms steps of (99 - progress) / 10. From 60, for
     * example, that is 3.9 a step. At 89 or above, 100 is reported at once.
     */
    private void progressRetain(final SyncListener listener) {
        if (mSyncProgress < 89) {
            App.instance.runInBackground(new Runnable() {
                @Override
                public void run() {
                    float orginProgress = mSyncProgress;
                    float toProgress = 99;
                    float unitProgress = (toProgress - mSyncProgress) / 10;
                    while (orginProgress < toProgress) {
                        try {
                            Thread.sleep(120);
                        } catch (Exception e) {
                        }
                        orginProgress += unitProgress;
                        // An overshoot past 99 is reported as 100 and ends the ramp.
                        if (orginProgress > toProgress) {
                            notifyBackupProgress(listener, 100);
                            break;
                        }
                        notifyBackupProgress(listener, orginProgress);
                    }
                }
            });
        } else {
            notifyBackupProgress(listener, 100);
        }
        // Polls once a second, so executeSync does not return, and the finish callback is not
        // posted, until the ramp above has brought the stored progress to at least 99.
        while (mSyncProgress < 99) {
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
            }
        }
    }

    private void stopProgressFakeStart() {
        mSyncFakeStart = false;
    }

    /**
     * Ramp used while the config is uploaded: fixed 7.9-point steps every 500 ms toward 79,
     * stopped by stopProgressFakeEnd. If progress is already at or past 79 the loop body never
     * runs.
     */
    private void progressFakeEnd(final SyncListener listener) {
        mSyncFakeEnd = true;
        App.instance.runInBackground(new Runnable() {
            @Override
            public void run() {
                float orginProgress = mSyncProgress;
                float toProgress = 79;
                float unitProgress = 7.9F;
                while (mSyncFakeEnd && orginProgress < toProgress) {
                    try {
                        Thread.sleep(500);
                    } catch (Exception e) {
                    }
                    orginProgress += unitProgress;
                    // As in the start ramp, a step past 79 is clamped to 79 and the ramp ends.
                    if (orginProgress > toProgress) {
                        notifyBackupProgress(listener, toProgress);
                        break;
                    }
                    notifyBackupProgress(listener, orginProgress);
                }
            }
        });
    }

    private void stopProgressFakeEnd() {
        mSyncFakeEnd = false;
    }

    /**
     * Runs the whole sync on the executor thread and blocks until it is done. The order of steps
     * matters. The config must be read before businesses are reconciled. Local lists are re-read
     * after reconciliation, because migration can change them. Missions must all finish before
     * updateConfig reads their results. The config upload decides which set of zips is deleted.
     * Exceptions are not caught here; sync turns them into ERROR_OTHER.
     */
    private SyncResponse executeSync(Context context, final SyncListener listener) {
        SyncResponse response = new SyncResponse();
        mSyncProgress = 0;
        // Subtracting nextInt(10) gives a ramp of 21 to 30 points, so the opening phase is not the
        // same length on every run.
        progressFakeStart(PROGRESS_PART_START - mRandom.nextInt(PROGRESS_PART_START_RANDOM), listener);
        {
            // Each step appends a marker to a running sync log kept in settings; sync overwrites
            // the log with its first marker at the start of every run.
            App.instance.settings.setSyncLog(App.instance.settings.getSyncLog() + "_sync_get_business");
            Analytics.getInstance().logEvent("sync_get_business");
        }
        // Read before the config so checkBusinessStatus can compare the local businesses with the
        // businesses saved in the remote config.
        final List<Business> localBusinessList = DelegateHolder.getInstance().getRepository().getAllBusiness();
        // Returns null when Drive holds no config, which leads to a full upload of every local
        // record.
        String configFileId = SyncHelper.queryConfigFileDriveId(response);
        if (response.isQueryConfigFail()) {
            App.instance.settings.setSyncLog(App.instance.settings.getSyncLog() + "_sync_config_query_fail");
            Analytics.getInstance().logEvent("sync_config_query_fail");
            // The opening ramp is stopped on both paths, so it cannot keep moving the bar after an
            // early return.
            stopProgressFakeStart();
            return response;
        } else {
            App.instance.settings.setSyncLog(App.instance.settings.getSyncLog() + "_sync_config_query_ok");
            Analytics.getInstance().logEvent("sync_config_query_ok");
        }
        SyncConfig syncConfig = SyncHelper.getInstance().readDriveConfigJson(configFileId, response);
        stopProgressFakeStart();
        // The read-failure check relies on the code that readDriveConfigJson set on response; on
        // an early return nothing has been uploaded or changed yet.
        if (response.isReadConfigFail()) {
            App.instance.settings.setSyncLog(App.instance.settings.getSyncLog() + "_sync_config_read_fail");
            Analytics.getInstance().logEvent("sync_config_read_fail");
            return response;
        } else {
            App.instance.settings.setSyncLog(App.instance.settings.getSyncLog() + "_sync_config_read_ok");
            Analytics.getInstance().logEvent("sync_config_read_ok");
        }
        // Null here means no config id was found; the empty SyncConfig has no configFileId, so
        // every local record goes into new packs.
        if (syncConfig == null) {
            syncConfig = new SyncConfig();
        }
        // May migrate business data, show a selection dialog and block this thread until it
        // closes, or throw when the user makes no choice; that throw ends the run and sync reports
        // it as ERROR_OTHER.
        checkBusinessStatus(context, localBusinessList, syncConfig);
        // Re-read after reconciliation, because migrateBusinessData can change the stored
        // businesses and the records linked to them; the missions must see the current data.
        final List<Business> businessList = DelegateHolder.getInstance().getRepository().getAllBusiness();
        final List<Invoice> invoiceList = DelegateHolder.getInstance().getRepository().getAllInvoiceNoStatus();
        final List<Estimate> estimateList = DelegateHolder.getInstance().getRepository().getAllEstimateNoStatus();
        final List<Client> clientList = DelegateHolder.getInstance().getRepository().getAllClientNoStatus();
        final List<Items> itemsList = DelegateHolder.getInstance().getRepository().getAllItemsNoStatus();
        final List<Terms> termsList = DelegateHolder.getInstance().getRepository().getAllTermsNoStatus();
        final List<Payment> paymentList = DelegateHolder.getInstance().getRepository().getAllPaymentNoStatus();
        final List<Tax> taxList = DelegateHolder.getInstance().getRepository().getAllTaxNoStatus();
        final List<Signature> signatureList = DelegateHolder.getInstance().getRepository().getAllSignatureNoStatus();
        {
            App.instance.settings.setSyncLog(App.instance.settings.getSyncLog() + "_sync_mission_sync");
            Analytics.getInstance().logEvent("sync_mission_sync");
        }
        // Produces one mission per remote pack (NO_CHANGE when nothing differs) plus missions for
        // packs that receive records not yet on Drive.
        List<SyncMission> missionList = compareAndCreateMissionList(syncConfig, businessList, invoiceList, estimateList, clientList, itemsList, termsList, paymentList, taxList, signatureList);
        // totalCount includes NO_CHANGE missions, and getMissionFailCount never counts them as
        // failed, so untouched packs raise the reported success share.
        int totalCount = missionList.size();
        {
            App.instance.settings.setSyncLog(App.instance.settings.getSyncLog() + "_sync_mission_merge");
            App.instance.settings.setSyncLog(App.instance.settings.getSyncLog() + "_sync_mission_merge_" + totalCount);
            Analytics.getInstance().logEvent("sync_mission_merge");
            Analytics.getInstance().logEvent("sync_mission_merge_" + totalCount);
        }
        int failCount = 0;
        // With no missions nothing is uploaded or deleted, failCount stays 0 and the run reports
        // full success.
        if (missionList.size() > 0) {
            // Blocks, polling once a second, until every started mission has left WAIT and
            // RUNNING.
            executeSyncMissionList(missionList, listener, businessList, invoiceList, estimateList, clientList, itemsList, termsList, paymentList, taxList, signatureList);
            failCount = getMissionFailCount(missionList);
            List<String> newZipDriveIdList = new ArrayList<>();
            List<String> oldZipDriveIdList = new ArrayList<>();
            // Fills newZipDriveIdList with every zip uploaded this run and oldZipDriveIdList with
            // the zips replaced in successful packs, so exactly one of the two sets can be deleted
            // after the config upload.
            updateConfig(syncConfig, missionList, newZipDriveIdList, oldZipDriveIdList);
            boolean isReallyUpload = false;
            // The config is uploaded when at least one mission did not fail: with 5 missions, 5
            // failures skip the upload and 4 failures still upload. NO_CHANGE missions count as
            // not failed.
            if (failCount < totalCount) {
                isReallyUpload = true;
            }
            if (isReallyUpload) {
                progressFakeEnd(listener);
                // A stored config now points at the new zips, so the replaced ones are deleted. If
                // both attempts fail, Drive still points at the old zips, so this run's uploads
                // are deleted instead.
                com.google.api.services.drive.model.File driveConfigFile = uploadDriveConfigJsonRetry(syncConfig);
                if (driveConfigFile != null) {
                    deleteDriveFileList(oldZipDriveIdList);
                } else {
                    deleteDriveFileList(newZipDriveIdList);
                }
                // Temporary pack folders and zip files are only needed during the run, so both
                // sync folders are removed whatever the upload result.
                cleanTempFile();
                stopProgressFakeEnd();
            } else {
                // With every mission failed, the config is left as it is and this run's partial
                // uploads are deleted.
                response.setResultCode(SyncResponse.ERROR_MISSION);
                deleteDriveFileList(newZipDriveIdList);
                cleanTempFile();
            }
        }
        // Blocks until the bar is at 99 or more, so the analytics and the result below come after
        // the visual finish.
        progressRetain(listener);
        {
            if (failCount == 0) {
                notifyBackupProgress(listener, 100);
                Analytics.getInstance().logEvent("sync_mission_success_100");
                Analytics.getInstance().logEvent("sync_mission_fail_0");
                App.instance.settings.setSyncLog(App.instance.settings.getSyncLog() + "_sync_mission_success_100");
                App.instance.settings.setSyncLog(App.instance.settings.getSyncLog() + "_sync_mission_fail_0");
            } else {
                // Percentages use integer division, so 7 missions with 2 failures log fail_28 and
                // success_71, which can add up to less than 100.
                int successCount = totalCount - failCount;
                int failPer = 0;
                if (totalCount > 0) {
                    failPer = failCount * 100 / totalCount;
                }
                int successPer = 0;
                if (totalCount > 0) {
                    successPer = successCount * 100 / totalCount;
                }
                Analytics.getInstance().logEvent("sync_mission_success_" + successPer);
                Analytics.getInstance().logEvent("sync_mission_fail_" + failPer);
                App.instance.settings.setSyncLog(App.instance.settings.getSyncLog() + "_sync_mission_success_" + successPer);
                App.instance.settings.setSyncLog(App.instance.settings.getSyncLog() + "_sync_mission_fail_" + failPer);
            }
        }
        // The response carries the final counts; sync decides overall success from it through
        // isAllSuccess.
        response.setResultCode(SyncResponse.SYNC_FINISH)
                .setFailCount(failCount)
                .setTotalCount(totalCount);
        return response;
    }

    /**
     * Creates a new Drive file in the app data folder, named after the local file. Only the fields
     * listed are returned, and callers read the id to store in the config. Network and API errors
     * come out as IOException.
     */
    private static com.google.api.services.drive.model.File uploadDriveFile(File uploadFile, String mimeType) throws IOException {
        DriveHelper driveHelper = DriveHelper.getInstance(null);
        com.google.api.services.drive.model.File fileMetadata = new com.google.api.services.drive.model.File();
        fileMetadata.setName(uploadFile.getName());
        // appDataFolder is the Drive space private to this app, so the packs and config are hidden
        // from the user's normal Drive file list.
        fileMetadata.setParents(Collections.singletonList("appDataFolder"));
        FileContent content = new FileContent(mimeType, uploadFile);
        return driveHelper.drive.files().create(fileMetadata, content)
                .setFields("id, name, createdTime, parents")
                .execute();
    }

    /**
     * Replaces the content of an existing Drive file while keeping its id, so the config keeps one
     * stable file; the metadata argument is null, so name and parents stay as they are.
     */
    public static com.google.api.services.drive.model.File updateDriveFile(String configFileId, File uploadFile, String mimeType) throws IOException {
        DriveHelper driveHelper = DriveHelper.getInstance(null);
        FileContent content = new FileContent(mimeType, uploadFile);
        // modifiedTime is requested because updateSyncTime prefers it over createdTime when
        // recording the last sync time.
        return driveHelper.drive.files().update(configFileId, null, content)
                .setFields("id, name, createdTime, modifiedTime, parents")
                .execute();
    }

    /**
     * Errors are only logged, so a zip that could not be deleted leaves a stray file on Drive but
     * never fails the sync.
     */
    private static void deleteDriveFile(String fileId) {
        try {
            DriveHelper.getInstance(null).drive.files().delete(fileId).execute();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private static void deleteDriveFileList(List<String> fileIdList) {
        for (String driveId : fileIdList) {
            deleteDriveFile(driveId);
        }
    }

    /**
     * The config keeps only the create and update time of each record, which
     * compareAndCreateMissionList needs to detect changes. Status is dropped.
     */
    private List<RemoteTaskInfo> convertToRemoteTaskList(List<SyncExchangeInfo> newTaskList) {
        List<RemoteTaskInfo> retList = new ArrayList<>();
        for (SyncExchangeInfo syncExchangeInfo : newTaskList) {
            RemoteTaskInfo remoteTaskInfo = new RemoteTaskInfo(syncExchangeInfo.getCreateTime(), syncExchangeInfo.getUpdateTime());
            retList.add(remoteTaskInfo);
        }
        return retList;
    }

    /**
     * New packs get an id built from the current time and the given index, and they start without
     * a Drive zip id. downloadTaskPack therefore skips them, and the mission only uploads the
     * local records in newTaskList.
     */
    private SyncMission createNewPackSyncMission(List<SyncExchangeInfo> newTaskList, int packIndex, int type) {
        long packCreateTime = System.currentTimeMillis();
        RemoteTaskPack remoteTaskPack = new RemoteTaskPack(createPackId(type, packCreateTime, packIndex));
        SyncMission mission = new SyncMission();
        mission.setRemoteTaskPack(remoteTaskPack);
        mission.setNewTaskList(newTaskList);
        mission.setType(type);
        return mission;
    }

    /**
     * Rebuilds the config's pack list for each type that had at least one mission. Types without
     * missions keep their old list. Within a rebuilt type, packs that failed or did not change are
     * carried over unchanged, so the config still points at zips that exist.
     */
    private void updateConfig(SyncConfig syncConfig, List<SyncMission> missionList,
                              List<String> newZipDriveIdList, List<String> oldZipDriveIdList) {
        boolean hasInvoicePack = false;
        boolean hasEstimatePack = false;
        boolean hasClientPack = false;
        boolean hasBusinessPack = false;
        boolean hasTermsPack = false;
        boolean hasPaymentPack = false;
        boolean hasTaxPack = false;
        boolean hasSignaturePack = false;
        boolean hasItemsPack = false;
        List<RemoteTaskPack> invoicePackList = new ArrayList<>();
        List<RemoteTaskPack> estimatePackList = new ArrayList<>();
        List<RemoteTaskPack> clientPackList = new ArrayList<>();
        List<RemoteTaskPack> businessPackList = new ArrayList<>();
        List<RemoteTaskPack> itemsPackList = new ArrayList<>();
        List<RemoteTaskPack> termsPackList = new ArrayList<>();
        List<RemoteTaskPack> paymentPackList = new ArrayList<>();
        List<RemoteTaskPack> taxPackList = new ArrayList<>();
        List<RemoteTaskPack> signaturePackList = new ArrayList<>();
        for (SyncMission mission : missionList) {
            RemoteTaskPack remoteTaskPack = mission.getRemoteTaskPack();
            String zipDriveId = mission.getNewZipDriveId();
            String picZipDriveId = mission.getNewPicZipDriveId();
            int type = mission.getType();
            // Every zip uploaded this run is recorded, whatever the mission's status, so
            // executeSync can delete them all if the config upload fails.
            if (!TextUtils.isEmpty(zipDriveId)) {
                newZipDriveIdList.add(zipDriveId);
            }
            if (!TextUtils.isEmpty(picZipDriveId)) {
                newZipDriveIdList.add(picZipDriveId);
            }
            // The has-pack flags decide later which type lists are replaced; a type with at least
            // one mission gets a list built only from these missions.
            switch (type) {
                case 8: // business
                    hasBusinessPack = true;
                    break;
                case 1: // invoice
                    hasInvoicePack = true;
                    break;
                case 2: // estimate
                    hasEstimatePack = true;
                    break;
                case 3: // client
                    hasClientPack = true;
                    break;
                case 5: // terms
                    hasTermsPack = true;
                    break;
                case 6: // payment
                    hasPaymentPack = true;
                    break;
                case 9: // tax
                    hasTaxPack = true;
                    break;
                case 7: // signature
                    hasSignaturePack = true;
                    break;
                case 4: // items
                    hasItemsPack = true;
                    break;
            }
            // For a successful mission, the pack's record list is rebuilt from the JSON that was
            // actually uploaded, so the config matches the zip's contents.
            if (mission.getStatus() == SyncMission.SUCCESS) {
                List<SyncExchangeInfo> successList = getResultTaskList(mission.getResultTaskBeanList(), type);
                // A successful mission that uploaded nothing yields an empty list, and its pack is
                // then left out of the rebuilt list for its type.
                if (successList.size() > 0) {
                    String oldZipDriveId = remoteTaskPack.getZipDriveId();
                    String oldPicZipDriveId = remoteTaskPack.getPicZipDriveId();
                    // A pack with no Drive zip yet is one created this run; it simply takes the
                    // new ids.
                    if (TextUtils.isEmpty(oldZipDriveId)) {
                        remoteTaskPack.setZipDriveId(zipDriveId);
                        if (!TextUtils.isEmpty(picZipDriveId)) {
                            remoteTaskPack.setPicZipDriveId(picZipDriveId);
                        }
                        List<RemoteTaskInfo> remoteTaskList = this.convertToRemoteTaskList(successList);
                        remoteTaskPack.setTaskInfoList(remoteTaskList);
                        this.addPackList(remoteTaskPack, type, businessPackList, invoicePackList, estimatePackList, clientPackList, itemsPackList, termsPackList, paymentPackList, taxPackList, signaturePackList);
                    } else {
                        // An existing pack switches to the new zip only if one was uploaded; its
                        // old zip and old image zip then join the delete list used after a
                        // successful config upload.
                        if (!TextUtils.isEmpty(zipDriveId)) {
                            remoteTaskPack.setZipDriveId(zipDriveId);
                            if (!TextUtils.isEmpty(picZipDriveId)) {
                                remoteTaskPack.setPicZipDriveId(picZipDriveId);
                            }
                            List<RemoteTaskInfo> remoteTaskList = this.convertToRemoteTaskList(successList);
                            remoteTaskPack.setTaskInfoList(remoteTaskList);
                            oldZipDriveIdList.add(oldZipDriveId);
                            if (!TextUtils.isEmpty(oldPicZipDriveId)) {
                                oldZipDriveIdList.add(oldPicZipDriveId);
                            }
                        }
                        this.addPackList(remoteTaskPack, type, businessPackList, invoicePackList, estimatePackList, clientPackList, itemsPackList, termsPackList, paymentPackList, taxPackList, signaturePackList);
                    }
                }
            } else {
                // Failed and NO_CHANGE missions keep their pack as read from the old config, so
                // their old zip stays referenced and is not deleted.
                this.addPackList(remoteTaskPack, type, businessPackList, invoicePackList, estimatePackList, clientPackList, itemsPackList, termsPackList, paymentPackList, taxPackList, signaturePackList);
            }
        }
        if (hasBusinessPack) {
            syncConfig.setBusinessPackList(businessPackList);
        }
        if (hasInvoicePack) {
            syncConfig.setInvoicePackList(invoicePackList);
        }
        if (hasEstimatePack) {
            syncConfig.setEstimatePackList(estimatePackList);
        }
        if (hasClientPack) {
            syncConfig.setClientPackList(clientPackList);
        }
        if (hasItemsPack) {
            syncConfig.setItemsPackList(itemsPackList);
        }
        if (hasTermsPack) {
            syncConfig.setTermsPackList(termsPackList);
        }
        if (hasPaymentPack) {
            syncConfig.setPaymentPackList(paymentPackList);
        }
        if (hasTaxPack) {
            syncConfig.setTaxPackList(taxPackList);
        }
        if (hasSignaturePack) {
            syncConfig.setSignaturePackList(signaturePackList);
        }
        // The business list saved in the config is refreshed from the repository after the
        // missions wrote any remote businesses; checkBusinessStatus compares against this list on
        // the next run.
        syncConfig.businessList = DelegateHolder.getInstance().getRepository().getAllBusiness();
    }

    /**
     * Replaces each SyncExchangeInfo placeholder that mergeTaskList put in resultMap for a locally
     * newer record with the full local model of the same create time. If no local model matches,
     * the placeholder stays.
     */
    public void checkResultList(SyncMission mission, List<Business> localBusinessList,
                                HashMap<Long, Object> resultMap, List<Invoice> invoiceList, List<Estimate> estimateList,
                                List<Client> clientList, List<Items> itemsList, List<Terms> termsList, List<Payment> paymentList,
                                List<Tax> taxList, List<Signature> signatureList) {
        if (resultMap != null && resultMap.size() > 0) {
            int type = mission.getType();
            for (Map.Entry<Long, Object> entry : resultMap.entrySet()) {
                Object obj = entry.getValue();
                // Entries that are already full models, such as downloaded records, are left
                // alone; only placeholders are swapped.
                if (obj instanceof SyncExchangeInfo) {
                    SyncExchangeInfo taskBean = (SyncExchangeInfo) obj;
                    switch (type) {
                        case 1: // invoice
                            for (int i = 0; i < invoiceList.size(); i++) {
                                Invoice obj2 = invoiceList.get(i);
                                if (obj2.getCreateTime() == taskBean.getCreateTime()) {
                                    // The key written equals the key of the entry being visited,
                                    // so this put only replaces a value and does not structurally
                                    // change the map during iteration.
                                    resultMap.put(obj2.getCreateTime(), obj2);
                                    break;
                                }
                            }
                            break;
                        case 2: // estimate
                            for (int i = 0; i < estimateList.size(); i++) {
                                Estimate obj2 = estimateList.get(i);
                                if (obj2.getCreateTime() == taskBean.getCreateTime()) {
                                    resultMap.put(obj2.getCreateTime(), obj2);
                                    break;
                                }
                            }
                            break;
                        case 3: // client
                            for (int i = 0; i < clientList.size(); i++) {
                                Client obj2 = clientList.get(i);
                                if (obj2.getCreateTime() == taskBean.getCreateTime()) {
                                    resultMap.put(obj2.getCreateTime(), obj2);
                                    break;
                                }
                            }
                            break;
                        case 4: // items
                            for (int i = 0; i < itemsList.size(); i++) {
                                Items obj2 = itemsList.get(i);
                                if (obj2.getCreateTime() == taskBean.getCreateTime()) {
                                    resultMap.put(obj2.getCreateTime(), obj2);
                                    break;
                                }
                            }
                            break;
                        case 5: // terms
                            for (int i = 0; i < termsList.size(); i++) {
                                Terms obj2 = termsList.get(i);
                                if (obj2.getCreateTime() == taskBean.getCreateTime()) {
                                    resultMap.put(obj2.getCreateTime(), obj2);
                                    break;
                                }
                            }
                            break;
                        case 6: // payment
                            for (int i = 0; i < paymentList.size(); i++) {
                                Payment obj2 = paymentList.get(i);
                                if (obj2.getCreateTime() == taskBean.getCreateTime()) {
                                    resultMap.put(obj2.getCreateTime(), obj2);
                                    break;
                                }
                            }
                            break;
                        case 7: // signature
                            for (int i = 0; i < signatureList.size(); i++) {
                                Signature obj2 = signatureList.get(i);
                                if (obj2.getCreateTime() == taskBean.getCreateTime()) {
                                    resultMap.put(obj2.getCreateTime(), obj2);
                                    break;
                                }
                            }
                            break;
                        case 8: // business
                            for (int i = 0; i < localBusinessList.size(); i++) {
                                Business obj2 = localBusinessList.get(i);
                                if (obj2.getCreateTime() == taskBean.getCreateTime()) {
                                    resultMap.put(obj2.getCreateTime(), obj2);
                                    break;
                                }
                            }
                            break;
                        case 9: // tax
                            for (int i = 0; i < taxList.size(); i++) {
                                Tax obj2 = taxList.get(i);
                                if (obj2.getCreateTime() == taskBean.getCreateTime()) {
                                    resultMap.put(obj2.getCreateTime(), obj2);
                                    break;
                                }
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * Appends the pack to the list for its type code; an unknown type is ignored, so that pack is
     * not kept in the rebuilt config.
     */
    public void addPackList(RemoteTaskPack remoteTaskPack, int type, List<RemoteTaskPack> businessPackList,
                            List<RemoteTaskPack> invoicePackList, List<RemoteTaskPack> estimatePackList,
                            List<RemoteTaskPack> clientPackList, List<RemoteTaskPack> itemsPackList,
                            List<RemoteTaskPack> termsPackList, List<RemoteTaskPack> paymentPackList,
                            List<RemoteTaskPack> taxPackList, List<RemoteTaskPack> signaturePackList) {
        createGson();
        switch (type) {
            case 8: // business
                businessPackList.add(remoteTaskPack);
                break;
            case 1: // invoice
                invoicePackList.add(remoteTaskPack);
                break;
            case 2: // estimate
                estimatePackList.add(remoteTaskPack);
                break;
            case 3: // client
                clientPackList.add(remoteTaskPack);
                break;
            case 4: // items
                itemsPackList.add(remoteTaskPack);
                break;
            case 5: // terms
                termsPackList.add(remoteTaskPack);
                break;
            case 6: // payment
                paymentPackList.add(remoteTaskPack);
                break;
            case 9: // tax
                taxPackList.add(remoteTaskPack);
                break;
            case 7: // signature
                signaturePackList.add(remoteTaskPack);
                break;
        }
    }

    /**
     * Adds the full local model of every record in the mission's new task list to resultMap, keyed
     * by create time. These are local records that are in no remote pack yet. An entry with the
     * same key is overwritten, and a record with no local match is skipped.
     */
    public void addNewTaskList(SyncMission mission, List<Business> localBusinessList, HashMap<Long, Object> resultMap,
                               List<Invoice> invoiceList, List<Estimate> estimateList, List<Client> clientList,
                               List<Items> itemsList, List<Terms> termsList, List<Payment> paymentList,
                               List<Tax> taxList, List<Signature> signatureList) {
        List<SyncExchangeInfo> newTaskList = mission.getNewTaskList();
        int type = mission.getType();
        // Only missions for new packs, or the highest existing pack that receives appended
        // records, carry a new task list; for the others this does nothing.
        if (newTaskList != null && newTaskList.size() > 0) {
            newTaskList.size();
            switch (type) {
                case 1: // invoice
                    for (SyncExchangeInfo taskBean : newTaskList) {
                        for (int i = 0; i < invoiceList.size(); i++) {
                            Invoice obj = invoiceList.get(i);
                            if (obj.getCreateTime() == taskBean.getCreateTime()) {
                                resultMap.put(taskBean.getCreateTime(), obj);
                                break;
                            }
                        }
                    }
                    break;
                case 2: // estimate
                    for (SyncExchangeInfo taskBean : newTaskList) {
                        for (int i = 0; i < estimateList.size(); i++) {
                            Estimate obj = estimateList.get(i);
                            if (obj.getCreateTime() == taskBean.getCreateTime()) {
                                resultMap.put(taskBean.getCreateTime(), obj);
                                break;
                            }
                        }
                    }
                    break;
                case 3: // client
                    for (SyncExchangeInfo taskBean : newTaskList) {
                        for (int i = 0; i < clientList.size(); i++) {
                            Client obj = clientList.get(i);
                            if (obj.getCreateTime() == taskBean.getCreateTime()) {
                                resultMap.put(taskBean.getCreateTime(), obj);
                                break;
                            }
                        }
                    }
                    break;
                case 4: // items
                    for (SyncExchangeInfo taskBean : newTaskList) {
                        for (int i = 0; i < itemsList.size(); i++) {
                            Items obj = itemsList.get(i);
                            if (obj.getCreateTime() == taskBean.getCreateTime()) {
                                resultMap.put(taskBean.getCreateTime(), obj);
                                break;
                            }
                        }
                    }
                    break;
                case 5: // terms
                    for (SyncExchangeInfo taskBean : newTaskList) {
                        for (int i = 0; i < termsList.size(); i++) {
                            Terms obj = termsList.get(i);
                            if (obj.getCreateTime() == taskBean.getCreateTime()) {
                                resultMap.put(taskBean.getCreateTime(), obj);
                                break;
                            }
                        }
                    }
                    break;
                case 6: // payment
                    for (SyncExchangeInfo taskBean : newTaskList) {
                        for (int i = 0; i < paymentList.size(); i++) {
                            Payment obj = paymentList.get(i);
                            if (obj.getCreateTime() == taskBean.getCreateTime()) {
                                resultMap.put(taskBean.getCreateTime(), obj);
                                break;
                            }
                        }
                    }
                    break;
                case 7: // signature
                    for (SyncExchangeInfo taskBean : newTaskList) {
                        for (int i = 0; i < signatureList.size(); i++) {
                            Signature obj = signatureList.get(i);
                            if (obj.getCreateTime() == taskBean.getCreateTime()) {
                                resultMap.put(taskBean.getCreateTime(), obj);
                                break;
                            }
                        }
                    }
                    break;
                case 8: // business
                    for (SyncExchangeInfo taskBean : newTaskList) {
                        for (int i = 0; i < localBusinessList.size(); i++) {
                            Business obj = localBusinessList.get(i);
                            if (obj.getCreateTime() == taskBean.getCreateTime()) {
                                resultMap.put(taskBean.getCreateTime(), obj);
                                break;
                            }
                        }
                    }
                    break;
                case 9: // tax
                    for (SyncExchangeInfo taskBean : newTaskList) {
                        for (int i = 0; i < taxList.size(); i++) {
                            Tax obj = taxList.get(i);
                            if (obj.getCreateTime() == taskBean.getCreateTime()) {
                                resultMap.put(taskBean.getCreateTime(), obj);
                                break;
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Builds the Gson used for every pack, attachment and config conversion. Fields with these
     * seven names are left out in any class, both when writing JSON and when reading it back, so
     * the uploaded data holds only the other model fields.
     */
    private Gson createGson() {
        Gson gson = new GsonBuilder()
                .setExclusionStrategies(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        return "baseObjId".equals(f.getName())
                                || "associatedModelsMapWithFK".equals(f.getName())
                                || "associatedModelsMapWithoutFK".equals(f.getName())
                                || "associatedModelsMapForJoinTable".equals(f.getName())
                                || "listToClearSelfFK".equals(f.getName())
                                || "listToClearAssociatedFK".equals(f.getName())
                                || "fieldsToSetToDefault".equals(f.getName());
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> arg0) {
                        return false;
                    }
                })
                .create();
        return gson;
    }

    /**
     * Copies the image files referenced by the records about to be uploaded into picPackDir, named
     * by their file name. The result is true once at least one copy call has returned. Types
     * without images (clients, items, terms, payments, taxes) always return false. A failing
     * record is logged and the remaining records are still processed.
     */
    public boolean movePicToSyncDir(File picPackDir, SyncMission mission, Collection<Object> result) {
        boolean isMove = false;
        Gson gson = createGson();
        int type = mission.getType();
        if (result != null && result.size() > 0) {
            List<Attachment> attachments = null;
            switch (type) {
                case 1: // invoice
                    for (Object obj : result) {
                        if (obj instanceof Invoice) {
                            Invoice invoice = (Invoice) obj;
                            try {
                                // -1: logically deleted
                                if (invoice.getStatus() != -1) {
                                    // The attachment list is stored on the record as a JSON array
                                    // and parsed with the same Gson settings.
                                    String attachInfo = invoice.getAttachInfo();
                                    if (!TextUtils.isEmpty(attachInfo)) {
                                        Type attachListType = new TypeToken<ArrayList<Attachment>>() {
                                        }.getType();
                                        attachments = gson.fromJson(attachInfo, attachListType);
                                        for (Attachment attachment : attachments) {
                                            String uri = attachment.getUri();
                                            if (!TextUtils.isEmpty(uri)) {
                                                Uri picUri = Uri.parse(uri);
                                                String path = picUri.getPath();
                                                // The URI's path is used as a local file path, and
                                                // only its last segment names the copy, so
                                                // downloadTaskPack can find the file again by name
                                                // alone.
                                                CoverFileUtils.copyUriToFile(Uri.fromFile(new File(path)), new File(picPackDir, new File(path).getName()));
                                                isMove = true;
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        }
                    }
                    break;
                case 2: // estimate
                    for (Object obj : result) {
                        if (obj instanceof Estimate) {
                            Estimate estimate = (Estimate) obj;
                            try {
                                if (estimate.getStatus() != -1) {
                                    String attachInfo = estimate.getAttachInfo();
                                    if (!TextUtils.isEmpty(attachInfo)) {
                                        Type attachListType = new TypeToken<ArrayList<Attachment>>() {
                                        }.getType();
                                        attachments = gson.fromJson(attachInfo, attachListType);
                                        for (Attachment attachment : attachments) {
                                            String uri = attachment.getUri();
                                            if (!TextUtils.isEmpty(uri)) {
                                                Uri picUri = Uri.parse(uri);
                                                String path = picUri.getPath();
                                                CoverFileUtils.copyUriToFile(Uri.fromFile(new File(path)), new File(picPackDir, new File(path).getName()));
                                                isMove = true;
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        }
                    }
                    break;
                // Business logos are copied whatever the record's status, unlike invoice, estimate
                // and signature images, which are skipped at status -1.
                case 8: // business
                    for (Object obj : result) {
                        if (obj instanceof Business) {
                            Business business = (Business) obj;
                            try {
                                String logoUri = business.getLogo();
                                if (!TextUtils.isEmpty(logoUri)) {
                                    Uri picUri = Uri.parse(logoUri);
                                    String path = picUri.getPath();
                                    CoverFileUtils.copyUriToFile(Uri.fromFile(new File(path)), new File(picPackDir, new File(path).getName()));
                                    isMove = true;
                                }
                            } catch (Exception e) {
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        }
                    }
                    break;
                case 7: // signature
                    for (Object obj : result) {
                        if (obj instanceof Signature) {
                            Signature signature = (Signature) obj;
                            try {
                                String signatureUri = null;
                                if (signature.getStatus() != -1) {
                                    signatureUri = signature.getUri();
                                    if (!TextUtils.isEmpty(signatureUri)) {
                                        Uri picUri = Uri.parse(signatureUri);
                                        String path = picUri.getPath();
                                        CoverFileUtils.copyUriToFile(Uri.fromFile(new File(path)), new File(picPackDir, new File(path).getName()));
                                        isMove = true;
                                    }
                                }
                            } catch (Exception e) {
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        }
                    }
                    break;
            }
        }
        return isMove;
    }

    /**
     * Serializes the merged records into a JSON array for the mission's type. The result is an
     * empty string for a null collection or an unknown type. uploadTaskPack then uploads no zip,
     * and updateConfig leaves that pack out of the config.
     */
    public String createResultTaskJson(SyncMission mission, Collection<Object> result) {
        String json = "";
        int type = mission.getType();
        Gson gson = createGson();
        if (result != null) {
            result.size();
            switch (type) {
                case 1: // invoice
                    json = gson.toJson(result, new TypeToken<ArrayList<Invoice>>() {
                    }.getType());
                    break;
                case 2: // estimate
                    json = gson.toJson(result, new TypeToken<ArrayList<Estimate>>() {
                    }.getType());
                    break;
                case 3: // client
                    json = gson.toJson(result, new TypeToken<ArrayList<Client>>() {
                    }.getType());
                    break;
                case 4: // items
                    json = gson.toJson(result, new TypeToken<ArrayList<Items>>() {
                    }.getType());
                    break;
                case 5: // terms
                    json = gson.toJson(result, new TypeToken<ArrayList<Terms>>() {
                    }.getType());
                    break;
                case 6: // payment
                    json = gson.toJson(result, new TypeToken<ArrayList<Payment>>() {
                    }.getType());
                    break;
                case 7: // signature
                    json = gson.toJson(result, new TypeToken<ArrayList<Signature>>() {
                    }.getType());
                    break;
                case 8: // business
                    gson.toJson(result, new TypeToken<ArrayList<Business>>() {
                    }.getType());
                    json = gson.toJson(result, new TypeToken<ArrayList<Business>>() {
                    }.getType());
                    break;
                case 9: // tax
                    json = gson.toJson(result, new TypeToken<ArrayList<Tax>>() {
                    }.getType());
                    break;
            }
        }
        return json;
    }

    /**
     * Reverses createResultTaskJson: parses the uploaded JSON and keeps only create time, update
     * time and status per record, for updateConfig to store in the pack. Empty JSON gives an empty
     * list.
     */
    public List<SyncExchangeInfo> getResultTaskList(String resultJson, int type) {
        List<SyncExchangeInfo> taskList = new ArrayList<>();
        Gson gson = createGson();
        if (!TextUtils.isEmpty(resultJson)) {
            switch (type) {
                case 1: // invoice
                    ArrayList<Invoice> invoiceList = gson.fromJson(resultJson, new TypeToken<ArrayList<Invoice>>() {
                    }.getType());
                    for (int i = 0; i < invoiceList.size(); i++) {
                        Invoice invoice = invoiceList.get(i);
                        SyncExchangeInfo syncExchangeInfo = new SyncExchangeInfo();
                        syncExchangeInfo.setCreateTime(invoice.getCreateTime());
                        syncExchangeInfo.setUpdateTime(invoice.getUpdateTime());
                        syncExchangeInfo.setStatus(invoice.getStatus());
                        taskList.add(syncExchangeInfo);
                    }
                    break;
                case 2: // estimate
                    ArrayList<Estimate> estimateList = gson.fromJson(resultJson, new TypeToken<ArrayList<Estimate>>() {
                    }.getType());
                    for (int i = 0; i < estimateList.size(); i++) {
                        Estimate estimate = estimateList.get(i);
                        SyncExchangeInfo syncExchangeInfo = new SyncExchangeInfo();
                        syncExchangeInfo.setCreateTime(estimate.getCreateTime());
                        syncExchangeInfo.setUpdateTime(estimate.getUpdateTime());
                        syncExchangeInfo.setStatus(estimate.getStatus());
                        taskList.add(syncExchangeInfo);
                    }
                    break;
                case 3: // client
                    ArrayList<Client> clientList = gson.fromJson(resultJson, new TypeToken<ArrayList<Client>>() {
                    }.getType());
                    for (int i = 0; i < clientList.size(); i++) {
                        Client client = clientList.get(i);
                        SyncExchangeInfo syncExchangeInfo = new SyncExchangeInfo();
                        syncExchangeInfo.setCreateTime(client.getCreateTime());
                        syncExchangeInfo.setUpdateTime(client.getUpdateTime());
                        syncExchangeInfo.setStatus(client.getStatus());
                        taskList.add(syncExchangeInfo);
                    }
                    break;
                case 4: // items
                    ArrayList<Items> itemsList = gson.fromJson(resultJson, new TypeToken<ArrayList<Items>>() {
                    }.getType());
                    for (int i = 0; i < itemsList.size(); i++) {
                        Items items = itemsList.get(i);
                        SyncExchangeInfo syncExchangeInfo = new SyncExchangeInfo();
                        syncExchangeInfo.setCreateTime(items.getCreateTime());
                        syncExchangeInfo.setUpdateTime(items.getUpdateTime());
                        syncExchangeInfo.setStatus(items.getStatus());
                        taskList.add(syncExchangeInfo);
                    }
                    break;
                case 5: // terms
                    ArrayList<Terms> termsList = gson.fromJson(resultJson, new TypeToken<ArrayList<Terms>>() {
                    }.getType());
                    for (int i = 0; i < termsList.size(); i++) {
                        Terms terms = termsList.get(i);
                        SyncExchangeInfo syncExchangeInfo = new SyncExchangeInfo();
                        syncExchangeInfo.setCreateTime(terms.getCreateTime());
                        syncExchangeInfo.setUpdateTime(terms.getUpdateTime());
                        syncExchangeInfo.setStatus(terms.getStatus());
                        taskList.add(syncExchangeInfo);
                    }
                    break;
                case 6: // payment
                    ArrayList<Payment> paymentList = gson.fromJson(resultJson, new TypeToken<ArrayList<Payment>>() {
                    }.getType());
                    for (int i = 0; i < paymentList.size(); i++) {
                        Payment payment = paymentList.get(i);
                        SyncExchangeInfo syncExchangeInfo = new SyncExchangeInfo();
                        syncExchangeInfo.setCreateTime(payment.getCreateTime());
                        syncExchangeInfo.setUpdateTime(payment.getUpdateTime());
                        syncExchangeInfo.setStatus(payment.getStatus());
                        taskList.add(syncExchangeInfo);
                    }
                    break;
                case 7: // signature
                    ArrayList<Signature> signatureList = gson.fromJson(resultJson, new TypeToken<ArrayList<Signature>>() {
                    }.getType());
                    for (int i = 0; i < signatureList.size(); i++) {
                        Signature signature = signatureList.get(i);
                        SyncExchangeInfo syncExchangeInfo = new SyncExchangeInfo();
                        syncExchangeInfo.setCreateTime(signature.getCreateTime());
                        syncExchangeInfo.setUpdateTime(signature.getUpdateTime());
                        syncExchangeInfo.setStatus(signature.getStatus());
                        taskList.add(syncExchangeInfo);
                    }
                    break;
                case 8: // business
                    ArrayList<Business> businessList = gson.fromJson(resultJson, new TypeToken<ArrayList<Business>>() {
                    }.getType());
                    for (int i = 0; i < businessList.size(); i++) {
                        Business business = businessList.get(i);
                        SyncExchangeInfo syncExchangeInfo = new SyncExchangeInfo();
                        syncExchangeInfo.setCreateTime(business.getCreateTime());
                        syncExchangeInfo.setUpdateTime(business.getUpdateTime());
                        // Businesses always get status 0, matching the summaries built in
                        // compareAndCreateMissionList, so the two sides compare the same way.
                        syncExchangeInfo.setStatus(0);
                        taskList.add(syncExchangeInfo);
                    }
                    break;
                case 9: // tax
                    ArrayList<Tax> taxList = gson.fromJson(resultJson, new TypeToken<ArrayList<Tax>>() {
                    }.getType());
                    for (int i = 0; i < taxList.size(); i++) {
                        Tax tax = taxList.get(i);
                        SyncExchangeInfo syncExchangeInfo = new SyncExchangeInfo();
                        syncExchangeInfo.setCreateTime(tax.getCreateTime());
                        syncExchangeInfo.setUpdateTime(tax.getUpdateTime());
                        syncExchangeInfo.setStatus(tax.getStatus());
                        taskList.add(syncExchangeInfo);
                    }
                    break;
            }
        }
        taskList.size();
        return taskList;
    }

    /**
     * Writes the merged records to taskPack.json in a temp folder, zips it to a file named after
     * the pack id and uploads it, storing the new Drive id on the mission. It then collects and
     * uploads the images as a second zip. A failed record zip or upload throws and fails the
     * mission, while image problems are only logged.
     */
    private void uploadTaskPack(SyncMission mission, HashMap<Long, Object> downloadMap) {
        try {
            File remoteZipFile = null;
            File remoteZipPicFile = null;
            File taskPackDir = null;
            File taskPackPicDir = null;
            Collection<Object> result = downloadMap.values();
            // The JSON is stored on the mission because updateConfig later parses it back to learn
            // which records the new zip holds.
            mission.setResultTaskBeanList(createResultTaskJson(mission, result));
            String resultJson = mission.getResultTaskBeanList();
            RemoteTaskPack remoteTaskPack = mission.getRemoteTaskPack();
            File syncUploadDir = getSyncUploadDir();
            // Temp folders carry a temp_ prefix so they do not clash with the zip files, which are
            // named after the bare pack ids in the same upload folder.
            taskPackDir = new File(syncUploadDir, "temp_" + remoteTaskPack.getPackId());
            if (!taskPackDir.exists()) {
                taskPackDir.mkdirs();
            }
            taskPackPicDir = new File(syncUploadDir, "temp_" + remoteTaskPack.getPicPackId());
            if (!taskPackPicDir.exists()) {
                taskPackPicDir.mkdirs();
            }
            // With empty JSON nothing is written or uploaded and no new id is set, so the mission
            // still ends as SUCCESS with nothing to store.
            if (!TextUtils.isEmpty(resultJson)) {
                CoverFileUtils.writeTextFile(new File(taskPackDir, TASK_PACK_JSON), resultJson);
                remoteZipFile = new File(syncUploadDir, remoteTaskPack.getPackId());
                if (!remoteZipFile.exists()) {
                    remoteZipFile.createNewFile();
                }
                // ZipFolders.zipFolder reports failure through its return value, which is turned
                // into an exception below so the mission is marked FAIL.
                boolean isZip = ZipFolders.zipFolder(taskPackDir, remoteZipFile);
                if (isZip) {
                    remoteZipFile.length();
                    com.google.api.services.drive.model.File driveFile = uploadDriveFile(remoteZipFile, "application/zip");
                    String newZipDriveId = driveFile.getId();
                    mission.setNewZipDriveId(newZipDriveId);
                    // The image zip file is created even when there are no images; it is only
                    // filled and uploaded when movePicToSyncDir reports a copy.
                    remoteZipPicFile = new File(syncUploadDir, remoteTaskPack.getPicPackId());
                    if (!remoteZipPicFile.exists()) {
                        remoteZipPicFile.createNewFile();
                    }
                    // The image step has its own try, so a failure there keeps the record zip
                    // uploaded and the mission can still succeed without an image zip id.
                    try {
                        boolean isPic = movePicToSyncDir(taskPackPicDir, mission, result);
                        if (isPic) {
                            ZipFolders.zipFolder(taskPackPicDir, remoteZipPicFile);
                            remoteZipPicFile.length();
                            com.google.api.services.drive.model.File picDriveFile = uploadDriveFile(remoteZipPicFile, "application/zip");
                            String newPicZipDriveId = picDriveFile.getId();
                            mission.setNewPicZipDriveId(newPicZipDriveId);
                        }
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                } else {
                    throw new RuntimeException("zipFolder fail");
                }
            }
        } catch (Throwable e) {
            // Any error, checked or not, leaves through sneakyThrow so the background task in
            // executeSyncMissionList catches it and marks the mission FAIL.
            throw sneakyThrow(e);
        }
    }

    /**
     * Name of the JSON entry inside every pack zip; upload and download must agree on it.
     */
    public static String TASK_PACK_JSON = "taskPack.json";

    /**
     * For a pack already on Drive, downloads and unzips its zip, then its image zip, and parses
     * the records into a map keyed by create time. Along the way it moves downloaded images to
     * their original paths where no file exists yet. A pack with no zip id returns an empty map.
     * An empty or unparsable record list, or an unknown type, throws and fails the mission.
     */
    private HashMap<Long, Object> downloadTaskPack(SyncMission mission) {
        HashMap<Long, Object> downloadMap = new HashMap<>();
        RemoteTaskPack remoteTaskPack = mission.getRemoteTaskPack();
        String driveZipId = remoteTaskPack.getZipDriveId();
        String driveZipPicId = remoteTaskPack.getPicZipDriveId();
        File downloadFile = null;
        File taskPackDir = null;
        if (!TextUtils.isEmpty(driveZipId)) {
            String taskPackJson = null;
            int type = mission.getType();
            File syncDownloadDir = getSyncDownloadDir();
            // The downloaded zip goes to temp_<packId>, and its contents are unpacked into a
            // folder named <packId> in the same download folder.
            downloadFile = new File(syncDownloadDir, "temp_" + remoteTaskPack.getPackId());
            taskPackDir = new File(syncDownloadDir, remoteTaskPack.getPackId());
            if (!taskPackDir.exists()) {
                taskPackDir.mkdirs();
            }
            downloadDriveFile(driveZipId, downloadFile);
            downloadFile.length();
            ZipFolders.unzip(downloadFile, taskPackDir);
            try {
                // The image zip is optional and its failure is only logged, so the records still
                // sync even when their images cannot be restored.
                if (!TextUtils.isEmpty(driveZipPicId)) {
                    downloadFile = new File(syncDownloadDir, "temp_" + remoteTaskPack.getPicPackId());
                    downloadDriveFile(driveZipPicId, downloadFile);
                    downloadFile.length();
                    // Images are unpacked into the root of the download folder, which is where the
                    // per-record lookups below look for them by file name.
                    ZipFolders.unzip(downloadFile, syncDownloadDir);
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            // taskPack.json comes from the record zip unpacked above; if it is missing or empty,
            // parsing gives no list and the type case below throws.
            taskPackJson = CoverFileUtils.readFileText(new File(taskPackDir, TASK_PACK_JSON));
            Gson gson = createGson();
            switch (type) {
                case 1: // invoice
                    ArrayList<Invoice> invoiceList = gson.fromJson(taskPackJson, new TypeToken<ArrayList<Invoice>>() {
                    }.getType());
                    if (invoiceList != null && invoiceList.size() > 0) {
                        for (Invoice invoice : invoiceList) {
                            // Each downloaded record is keyed by its create time, the same key the
                            // config and the local summaries use.
                            downloadMap.put(invoice.getCreateTime(), invoice);
                            try {
                                // -1: logically deleted
                                if (invoice.getStatus() != -1) {
                                    String attachInfo = invoice.getAttachInfo();
                                    if (!TextUtils.isEmpty(attachInfo)) {
                                        Type attachListType = new TypeToken<ArrayList<Attachment>>() {
                                        }.getType();
                                        List<Attachment> attachList = gson.fromJson(attachInfo, attachListType);
                                        for (Attachment attachment : attachList) {
                                            String uri = attachment.getUri();
                                            if (!TextUtils.isEmpty(uri)) {
                                                Uri picUri = Uri.parse(uri);
                                                String fileName = new File(picUri.getPath()).getName();
                                                File picFile = new File(syncDownloadDir, fileName);
                                                File saveFile = new File(picUri.getPath());
                                                // An image is moved only when the downloaded copy
                                                // exists and nothing is at the original path, so
                                                // existing local files are never overwritten.
                                                if (picFile.exists()) {
                                                    if (!saveFile.exists()) {
                                                        picFile.renameTo(saveFile);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        }
                    } else {
                        // An empty pack counts as a failed download; the mission becomes FAIL and
                        // its old zip stays referenced in the config.
                        throw new RuntimeException("download pack fail " + type);
                    }
                    break;
                case 2: // estimate
                    ArrayList<Estimate> estimateList = gson.fromJson(taskPackJson, new TypeToken<ArrayList<Estimate>>() {
                    }.getType());
                    if (estimateList != null && estimateList.size() > 0) {
                        for (Estimate estimate : estimateList) {
                            downloadMap.put(estimate.getCreateTime(), estimate);
                            try {
                                if (estimate.getStatus() != -1) {
                                    String attachInfo = estimate.getAttachInfo();
                                    if (!TextUtils.isEmpty(attachInfo)) {
                                        Type attachListType = new TypeToken<ArrayList<Attachment>>() {
                                        }.getType();
                                        List<Attachment> attachList = gson.fromJson(attachInfo, attachListType);
                                        for (Attachment attachment : attachList) {
                                            String uri = attachment.getUri();
                                            if (!TextUtils.isEmpty(uri)) {
                                                Uri picUri = Uri.parse(uri);
                                                String fileName = new File(picUri.getPath()).getName();
                                                File picFile = new File(syncDownloadDir, fileName);
                                                File saveFile = new File(picUri.getPath());
                                                if (picFile.exists()) {
                                                    if (!saveFile.exists()) {
                                                        picFile.renameTo(saveFile);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        }
                    } else {
                        throw new RuntimeException("download pack fail " + type);
                    }
                    break;
                case 3: // client
                    ArrayList<Client> clientList = gson.fromJson(taskPackJson, new TypeToken<ArrayList<Client>>() {
                    }.getType());
                    if (clientList != null && clientList.size() > 0) {
                        for (Client client : clientList) {
                            downloadMap.put(client.getCreateTime(), client);
                        }
                    } else {
                        throw new RuntimeException("download pack fail " + type);
                    }
                    break;
                case 8: // business
                    ArrayList<Business> businessList = gson.fromJson(taskPackJson, new TypeToken<ArrayList<Business>>() {
                    }.getType());
                    if (businessList != null && businessList.size() > 0) {
                        for (Business business : businessList) {
                            downloadMap.put(business.getCreateTime(), business);
                            try {
                                String logoUri = business.getLogo();
                                if (!TextUtils.isEmpty(logoUri)) {
                                    Uri picUri = Uri.parse(logoUri);
                                    String fileName = new File(picUri.getPath()).getName();
                                    File picFile = new File(syncDownloadDir, fileName);
                                    File saveFile = new File(picUri.getPath());
                                    if (picFile.exists()) {
                                        if (!saveFile.exists()) {
                                            picFile.renameTo(saveFile);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        }
                    } else {
                        throw new RuntimeException("download pack fail " + type);
                    }
                    break;
                case 4: // items
                    ArrayList<Items> itemsList = gson.fromJson(taskPackJson, new TypeToken<ArrayList<Items>>() {
                    }.getType());
                    if (itemsList != null && itemsList.size() > 0) {
                        for (Items items : itemsList) {
                            downloadMap.put(items.getCreateTime(), items);
                        }
                    } else {
                        throw new RuntimeException("download pack fail " + type);
                    }
                    break;
                case 5: // terms
                    ArrayList<Terms> termsList = gson.fromJson(taskPackJson, new TypeToken<ArrayList<Terms>>() {
                    }.getType());
                    if (termsList != null && termsList.size() > 0) {
                        for (Terms terms : termsList) {
                            downloadMap.put(terms.getCreateTime(), terms);
                        }
                    } else {
                        throw new RuntimeException("download pack fail " + type);
                    }
                    break;
                case 6: // payment
                    ArrayList<Payment> paymentList = gson.fromJson(taskPackJson, new TypeToken<ArrayList<Payment>>() {
                    }.getType());
                    if (paymentList != null && paymentList.size() > 0) {
                        for (Payment payment : paymentList) {
                            downloadMap.put(payment.getCreateTime(), payment);
                        }
                    } else {
                        throw new RuntimeException("download pack fail " + type);
                    }
                    break;
                case 9: // tax
                    ArrayList<Tax> taxList = gson.fromJson(taskPackJson, new TypeToken<ArrayList<Tax>>() {
                    }.getType());
                    if (taxList != null && taxList.size() > 0) {
                        for (Tax tax : taxList) {
                            downloadMap.put(tax.getCreateTime(), tax);
                        }
                    } else {
                        throw new RuntimeException("download pack fail " + type);
                    }
                    break;
                case 7: // signature
                    ArrayList<Signature> signatureList = gson.fromJson(taskPackJson, new TypeToken<ArrayList<Signature>>() {
                    }.getType());
                    if (signatureList != null && signatureList.size() > 0) {
                        for (Signature signature : signatureList) {
                            downloadMap.put(signature.getCreateTime(), signature);
                            try {
                                String signatureUri = null;
                                if (signature.getStatus() != -1) {
                                    signatureUri = signature.getUri();
                                    if (!TextUtils.isEmpty(signatureUri)) {
                                        Uri picUri = Uri.parse(signatureUri);
                                        String fileName = new File(picUri.getPath()).getName();
                                        File picFile = new File(syncDownloadDir, fileName);
                                        File saveFile = new File(picUri.getPath());
                                        if (picFile.exists()) {
                                            if (!saveFile.exists()) {
                                                picFile.renameTo(saveFile);
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        }
                    } else {
                        throw new RuntimeException("download pack fail " + type);
                    }
                    break;
                // A type code outside 1 to 9 fails the mission instead of returning an empty map.
                default:
                    throw new RuntimeException("download pack fail " + type);
            }
        }
        return downloadMap;
    }

    /**
     * Runs one mission: download the pack, merge it with local data, carry over untouched
     * downloaded records, and upload the result as a new zip. Any exception leaves here and marks
     * the mission FAIL.
     */
    private void executeSyncMission(SyncMission mission, List<Business> localBusinessList, List<Invoice> invoiceList, List<Estimate> estimateList,
                                    List<Client> clientList, List<Items> itemsList, List<Terms> termsList, List<Payment> paymentList,
                                    List<Tax> taxList, List<Signature> signatureList) {
        HashMap<Long, Object> downloadMap = downloadTaskPack(mission);
        HashMap<Long, Object> resultMap = this.mergeTaskList(mission, downloadMap, localBusinessList, invoiceList,
                estimateList, clientList, itemsList, termsList, paymentList, taxList, signatureList);
        // Downloaded records with no relation in this mission are unchanged on both sides; copying
        // them in keeps them in the new zip instead of dropping them from the pack.
        for (Long key : downloadMap.keySet()) {
            if (!resultMap.containsKey(key)) {
                resultMap.put(key, downloadMap.get(key));
            }
        }
        this.uploadTaskPack(mission, resultMap);
    }

    /**
     * Decides each related record by update time. A missing local record takes the remote one and
     * writes it locally with vip true. A newer remote record is also taken and written locally,
     * with vip false. A newer local record goes in as a placeholder that checkResultList swaps for
     * the local model. For example, remote 200 against local 150 writes the remote record to the
     * repository.
     */
    private HashMap<Long, Object> mergeTaskList(SyncMission mission, HashMap<Long, Object> downloadMap, List<Business> localBusinessList, List<Invoice> invoiceList,
                                                List<Estimate> estimateList, List<Client> clientList, List<Items> itemsList, List<Terms> termsList,
                                                List<Payment> paymentList, List<Tax> taxList, List<Signature> signatureList) {
        List<TaskRelate> taskRelateList = mission.getTaskRelateList();
        int type = mission.getType();
        HashMap<Long, Object> resultMap = new HashMap<>();
        if (taskRelateList != null && taskRelateList.size() > 0) {
            RemoteTaskInfo remoteTaskInfo = null;
            SyncExchangeInfo taskBean = null;
            boolean needCheckResultList = false;
            for (TaskRelate taskRelate : taskRelateList) {
                remoteTaskInfo = taskRelate.getRemoteTaskInfo();
                taskBean = taskRelate.getTaskBean();
                // No local record shares this create time, so the remote record is new to this
                // device and is written to the repository.
                if (taskBean == null) {
                    if (downloadMap != null) {
                        long taskId = remoteTaskInfo.getTaskId();
                        Object obj = downloadMap.get(taskId);
                        if (obj != null) {
                            resultMap.put(taskId, obj);
                            updateInfo(obj, type, true);
                        }
                    }
                } else {
                    // Remote is newer: it wins, and the continue skips the local-newer check.
                    if (remoteTaskInfo.getUpdateTime() > taskBean.getUpdateTime()) {
                        if (downloadMap != null) {
                            long taskId = remoteTaskInfo.getTaskId();
                            Object obj = downloadMap.get(taskId);
                            resultMap.put(taskId, obj);
                            if (obj != null) {
                                updateInfo(obj, type, false);
                            }
                        }
                        continue;
                    }
                    // Equal times never reach this point, because compareAndCreateMissionList
                    // skips them when building relations.
                    if (remoteTaskInfo.getUpdateTime() < taskBean.getUpdateTime()) {
                        resultMap.put(taskBean.getCreateTime(), taskBean);
                        needCheckResultList = true;
                    }
                }
            }
            // Placeholders are only swapped when at least one local record won, which saves the
            // scan of the local lists otherwise.
            if (needCheckResultList) {
                checkResultList(mission, localBusinessList, resultMap, invoiceList, estimateList, clientList, itemsList,
                        termsList, paymentList, taxList, signatureList);
            }
        }
        // Runs even without relations, so a new pack, or the highest pack receiving appended
        // records, still gets its local records added.
        addNewTaskList(mission, localBusinessList, resultMap, invoiceList, estimateList, clientList, itemsList, termsList, paymentList, taxList, signatureList);
        return resultMap;
    }

    /**
     * Writes one downloaded record into the repository and waits for the write to finish, since
     * blockingGet blocks until the operation completes. A create time of 0 is replaced with the
     * current time. Businesses get extra handling for priority and the vip flag.
     */
    public void updateInfo(Object obj, int type, boolean vip) {
        switch (type) {
            case 1: // invoice
                if (obj instanceof Invoice) {
                    Invoice item = (Invoice) obj;
                    if (item.getCreateTime() == 0) {
                        item.setCreateTime(System.currentTimeMillis());
                    }
                    DelegateHolder.getInstance().getRepository().insertOrReplaceInvoice(item)
                            .blockingGet();
                }
                break;
            case 2: // estimate
                if (obj instanceof Estimate) {
                    Estimate item = (Estimate) obj;
                    if (item.getCreateTime() == 0) {
                        item.setCreateTime(System.currentTimeMillis());
                    }
                    DelegateHolder.getInstance().getRepository().insertOrReplaceEstimate(item)
                            .blockingGet();
                }
                break;
            case 3: // client
                if (obj instanceof Client) {
                    Client item = (Client) obj;
                    if (item.getCreateTime() == 0) {
                        item.setCreateTime(System.currentTimeMillis());
                    }
                    DelegateHolder.getInstance().getRepository().insertOrReplaceClient(item)
                            .blockingGet();
                }
                break;
            case 4: // items
                if (obj instanceof Items) {
                    Items item = (Items) obj;
                    if (item.getCreateTime() == 0) {
                        item.setCreateTime(System.currentTimeMillis());
                    }
                    DelegateHolder.getInstance().getRepository().insertOrReplaceItems(item)
                            .blockingGet();
                }
                break;
            case 5: // terms
                if (obj instanceof Terms) {
                    Terms item = (Terms) obj;
                    if (item.getCreateTime() == 0) {
                        item.setCreateTime(System.currentTimeMillis());
                    }
                    DelegateHolder.getInstance().getRepository().insertOrReplaceTerms(item)
                            .blockingGet();
                }
                break;
            case 6: // payment
                if (obj instanceof Payment) {
                    Payment item = (Payment) obj;
                    if (item.getCreateTime() == 0) {
                        item.setCreateTime(System.currentTimeMillis());
                    }
                    DelegateHolder.getInstance().getRepository().insertOrReplacePayment(item)
                            .blockingGet();
                }
                break;
            case 9: // tax
                if (obj instanceof Tax) {
                    Tax item = (Tax) obj;
                    if (item.getCreateTime() == 0) {
                        item.setCreateTime(System.currentTimeMillis());
                    }
                    DelegateHolder.getInstance().getRepository().insertOrReplaceTax(item)
                            .blockingGet();
                }
                break;
            case 7: // signature
                if (obj instanceof Signature) {
                    Signature item = (Signature) obj;
                    if (item.getCreateTime() == 0) {
                        item.setCreateTime(System.currentTimeMillis());
                    }
                    DelegateHolder.getInstance().getRepository().insertOrReplaceSignature(item)
                            .blockingGet();
                }
                break;
            case 8: // business
                if (obj instanceof Business) {
                    Business item = (Business) obj;
                    // Priority follows the local business with the same create time: 0 stays 0,
                    // any other value becomes 1, and a business not yet stored gets 0.
                    Business localBusiness = DelegateHolder.getInstance().getRepository().getBusinessById(item.getCreateTime());
                    if (localBusiness != null) {
                        if (localBusiness.getPriority() == 0) {
                            item.setPriority(0L);
                        } else {
                            item.setPriority(1L);
                        }
                    } else {
                        item.setPriority(0L);
                    }
                    item.getName();
                    DelegateHolder.getInstance().getRepository().insertOrReplaceBusiness(item)
                            .blockingGet();
                    // Only a business new to this device (vip true) whose own vip flag is false
                    // triggers the loop, which sets vip true on every other stored business and
                    // saves each one.
                    if (vip) {
                        if (!item.getVip()) {
                            List<Business> allBiz = DelegateHolder.getInstance().getRepository().getAllBusiness();
                            for (int i = 0; i < allBiz.size(); i++) {
                                Business biz = allBiz.get(i);
                                biz.getName();
                                if (biz.getCreateTime() != item.getCreateTime()) {
                                    biz.setVip(true);
                                    DelegateHolder.getInstance().getRepository().insertOrReplaceBusiness(biz)
                                            .blockingGet();
                                }
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Local file name of the serialized config; uploadDriveFile also uses it as the Drive file
     * name when the config is created.
     */
    public static String CONFIG_FILE_NAME = "sync_config.json";

    /**
     * Makes at most two upload attempts, because uploadDriveConfigJson returns null instead of
     * throwing. The last sync time is recorded only after a stored upload.
     */
    public com.google.api.services.drive.model.File uploadDriveConfigJsonRetry(SyncConfig syncConfig) {
        com.google.api.services.drive.model.File retFile = uploadDriveConfigJson(syncConfig);
        if (retFile == null) {
            retFile = uploadDriveConfigJson(syncConfig);
        }
        if (retFile != null) {
            updateSyncTime(retFile);
        }
        return retFile;
    }

    /**
     * Takes the Drive timestamp of the stored config as the last sync time, preferring
     * modifiedTime from an update and falling back to createdTime from a create. Any parsing error
     * is ignored and the stored time is left unchanged.
     */
    private void updateSyncTime(com.google.api.services.drive.model.File driveFile) {
        if (driveFile != null) {
            try {
                DateTime dateTime = driveFile.getModifiedTime();
                if (dateTime == null) {
                    dateTime = driveFile.getCreatedTime();
                }
                String dateTimeStr = dateTime.toStringRfc3339();
                // Going through the RFC 3339 string and back gives the time as epoch milliseconds,
                // and only positive values are stored.
                Long time = DateTime.parseRfc3339(dateTimeStr).getValue();
                if (time != null && time > 0L) {
                    App.instance.settings.setLastSyncTime(time);
                    App.instance.settings.setSyncTimeRecorded(true);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Serializes the whole config into the download folder. With no config id it creates a new
     * Drive file, otherwise it replaces the content of the existing one. Errors are logged and
     * give null, which lets uploadDriveConfigJsonRetry try again.
     */
    public com.google.api.services.drive.model.File uploadDriveConfigJson(SyncConfig syncConfig) {
        try {
            String configFileId = syncConfig.getConfigFileId();
            Gson gson = createGson();
            String jsonStr = gson.toJson(syncConfig, SyncConfig.class);
            File syncDownloadDir = getSyncDownloadDir();
            CoverFileUtils.writeTextFile(new File(syncDownloadDir, CONFIG_FILE_NAME), jsonStr);
            if (TextUtils.isEmpty(configFileId)) {
                com.google.api.services.drive.model.File storageFile = null;
                storageFile = uploadDriveFile(new File(syncDownloadDir, CONFIG_FILE_NAME), "application/json");
                return storageFile;
            } else {
                com.google.api.services.drive.model.File storageFile = null;
                storageFile = updateDriveFile(configFileId, new File(syncDownloadDir, CONFIG_FILE_NAME), "application/json");
                return storageFile;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return null;
    }

    /**
     * Returns true when a sync is started or already running; in the running case the listener
     * simply joins that run. Returns false, without adding or calling the listener, when no Google
     * account is signed in or the network is down.
     */
    public boolean autoSync(Context context, SyncListener listener) {
        if (isSyncThreadRunning) {
            if (listener != null) {
                mSyncListenerSet.add(listener);
            }
            return true;
        }
        GoogleSignInAccount lastSignedInAccount = GoogleSignIn.getLastSignedInAccount(context);
        if (lastSignedInAccount == null) {
            return false;
        }
        if (!CommonUtils.isNetworkAvailable(context)) {
            return false;
        }
        sync(context, true, listener);
        return true;
    }

    /**
     * The listener is added before the running check, so a caller during an active run is told
     * about that run's finish. Without network, a toast is shown and every waiting listener gets
     * ERROR_NO_NETWORK at once.
     */
    public void sync(Context context, boolean userTriggered, SyncListener listener) {
        if (listener != null) {
            mSyncListenerSet.add(listener);
        }
        if (isSyncThreadRunning) {
            return;
        }
        if (!CommonUtils.isNetworkAvailable(context)) {
            CommonUtils.showToast(R.string.network_error_and_check);
            SyncResponse response = new SyncResponse()
                    .setResultCode(SyncResponse.ERROR_NO_NETWORK);
            if (mBackupListener != null) {
                mBackupListener.onSyncFinish(response);
            }
            return;
        }
        final long syncStartTime = System.currentTimeMillis();
        // Set on the calling thread before the task is queued, so a second call arriving before
        // the worker starts already sees a run in progress.
        isSyncThreadRunning = true;
        {
            App.instance.settings.setSyncLog("sync_real_start");
            Analytics.getInstance().logEvent("sync_real_start");
        }
        final Context finalContext = context;
        App.instance.executor.execute(new Runnable() {
            @Override
            public void run() {
                // Starting from a fresh response means an exception thrown by executeSync still
                // produces a response carrying ERROR_OTHER and the message.
                SyncResponse syncResponse = new SyncResponse();
                try {
                    syncResponse = executeSync(finalContext, mBackupListener);
                } catch (Exception e) {
                    syncResponse.setResultCode(SyncResponse.ERROR_OTHER)
                            .setErrorMsg(e.getMessage());
                }
                // Cleared right after the work ends, before the main-thread callback, so a
                // listener reacting to the finish can start a new sync.
                isSyncThreadRunning = false;
                mSyncFakeStart = false;
                // Only a fully successful run forces the bar to 100 here; failed runs keep the
                // progress they reached.
                if (syncResponse.isAllSuccess()) {
                    notifyBackupProgress(mBackupListener, 100F);
                }
                final SyncResponse finalSyncResponse = syncResponse;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Buckets the run time for analytics; a 12-second run gives "10s-20s". A
                        // successful run replaces the bucket with the success label, and a failed
                        // run prefixes it with the failure label.
                        long sync_time = System.currentTimeMillis() - syncStartTime;
                        String time = "";
                        if (sync_time < 3000) {
                            time = "3s";
                        } else if (sync_time < 5000) {
                            time = "3s-5s";
                        } else if (sync_time < 8000) {
                            time = "5s-8s";
                        } else if (sync_time < 10000) {
                            time = "8s-10s";
                        } else if (sync_time < 20000) {
                            time = "10s-20s";
                        } else if (sync_time < 30000) {
                            time = "20s-30s";
                        } else if (sync_time < 40000) {
                            time = "30s-40s";
                        } else if (sync_time < 50000) {
                            time = "40s-50s";
                        } else if (sync_time < 60000) {
                            time = "50s-60s";
                        } else {
                            time = ">60s";
                        }
                        boolean success = finalSyncResponse.isAllSuccess();
                        if (success) {
                            time = "[success]_";
                        } else {
                            time = "[fail]_" + time;
                        }
                        // Listeners are told about the finish on the main thread, after which
                        // mBackupListener clears the set.
                        if (mBackupListener != null) {
                            mBackupListener.onSyncFinish(finalSyncResponse);
                        }
                        {
                            App.instance.settings.setSyncLog(App.instance.settings.getSyncLog() + "_sync_finish");
                            Analytics.getInstance().logEventWithParam("sync_finish", "sync", time);
                            if (success) {
                                Analytics.getInstance().logEvent("sync_success");
                            } else {
                                String errorMsg = finalSyncResponse.getResultCode() + " " + finalSyncResponse.getErrorMsg();
                                Analytics.getInstance().logEventWithParam("sync_failed", "sync", errorMsg);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Progress only moves forward in whole points. The new integer part must exceed the stored
     * one, so from 45.7 a value of 45.9 is dropped and 46.1 is posted as 46. With isRealUpdate
     * false the value is shown but not stored, so a temporary creep does not raise the base later
     * steps add to.
     */
    private void notifyBackupProgress(final SyncListener listener, final float progress, boolean isRealUpdate) {
        int intOrginProgress = (int) mSyncProgress;
        int intProgress = (int) progress;
        if (intProgress > intOrginProgress) {
            if (isRealUpdate) {
                mSyncProgress = progress;
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onSyncProgressUpdate((int) progress);
                    }
                }
            });
        }
    }

    private void notifyBackupProgress(final SyncListener listener, final float progress) {
        notifyBackupProgress(listener, progress, true);
    }

    /**
     * Turns each local record list into create/update/status summaries and builds missions type by
     * type, in a fixed order: business, invoice, estimate, client, items, terms, payment, tax,
     * signature. All types append to the same mission list, which executeSyncMissionList then runs
     * together.
     */
    private List<SyncMission> compareAndCreateMissionList(SyncConfig config, List<Business> businessList,
                                                          List<Invoice> invoiceList, List<Estimate> estimateList,
                                                          List<Client> clientList, List<Items> itemsList,
                                                          List<Terms> termsList, List<Payment> paymentList,
                                                          List<Tax> taxList, List<Signature> signatureList) {
        String configFileId = config.getConfigFileId();
        List<SyncMission> missionList = new ArrayList<>();

        List<SyncExchangeInfo> businessTaskList = new ArrayList<>();
        for (int i = 0; i < businessList.size(); i++) {
            Business business = businessList.get(i);
            SyncExchangeInfo info = new SyncExchangeInfo();
            info.setCreateTime(business.getCreateTime());
            info.setUpdateTime(business.getUpdateTime());
            // Businesses get status 0, matching what getResultTaskList stores for them after
            // upload.
            info.setStatus(0);
            businessTaskList.add(info);
        }
        compareAndCreateMissionList(configFileId, missionList, config.getBusinessPackList(), businessTaskList, 8, COUNT_PACK_SIGNATURE);

        List<SyncExchangeInfo> invoiceTaskList = new ArrayList<>();
        for (int i = 0; i < invoiceList.size(); i++) {
            Invoice invoice = invoiceList.get(i);
            SyncExchangeInfo info = new SyncExchangeInfo();
            info.setCreateTime(invoice.getCreateTime());
            info.setUpdateTime(invoice.getUpdateTime());
            info.setStatus(invoice.getStatus());
            invoiceTaskList.add(info);
        }
        compareAndCreateMissionList(configFileId, missionList, config.getInvoicePackList(), invoiceTaskList, 1, COUNT_PACK_INV_EST);

        List<SyncExchangeInfo> estimateTaskList = new ArrayList<>();
        for (int i = 0; i < estimateList.size(); i++) {
            Estimate estimate = estimateList.get(i);
            SyncExchangeInfo info = new SyncExchangeInfo();
            info.setCreateTime(estimate.getCreateTime());
            info.setUpdateTime(estimate.getUpdateTime());
            info.setStatus(estimate.getStatus());
            estimateTaskList.add(info);
        }
        compareAndCreateMissionList(configFileId, missionList, config.getEstimatePackList(), estimateTaskList, 2, COUNT_PACK_INV_EST);

        List<SyncExchangeInfo> clientTaskList = new ArrayList<>();
        for (int i = 0; i < clientList.size(); i++) {
            Client client = clientList.get(i);
            SyncExchangeInfo info = new SyncExchangeInfo();
            info.setCreateTime(client.getCreateTime());
            info.setUpdateTime(client.getUpdateTime());
            info.setStatus(client.getStatus());
            clientTaskList.add(info);
        }
        compareAndCreateMissionList(configFileId, missionList, config.getClientPackList(), clientTaskList, 3, COUNT_PACK_ONLY_TEXT);

        List<SyncExchangeInfo> itemsTaskList = new ArrayList<>();
        for (int i = 0; i < itemsList.size(); i++) {
            Items items = itemsList.get(i);
            SyncExchangeInfo info = new SyncExchangeInfo();
            info.setCreateTime(items.getCreateTime());
            info.setUpdateTime(items.getUpdateTime());
            info.setStatus(items.getStatus());
            itemsTaskList.add(info);
        }
        compareAndCreateMissionList(configFileId, missionList, config.getItemsPackList(), itemsTaskList, 4, COUNT_PACK_ONLY_TEXT);

        List<SyncExchangeInfo> termsTaskList = new ArrayList<>();
        for (int i = 0; i < termsList.size(); i++) {
            Terms terms = termsList.get(i);
            SyncExchangeInfo info = new SyncExchangeInfo();
            info.setCreateTime(terms.getCreateTime());
            info.setUpdateTime(terms.getUpdateTime());
            info.setStatus(terms.getStatus());
            termsTaskList.add(info);
        }
        compareAndCreateMissionList(configFileId, missionList, config.getTermsPackList(), termsTaskList, 5, COUNT_PACK_ONLY_TEXT);

        List<SyncExchangeInfo> paymentTaskList = new ArrayList<>();
        for (int i = 0; i < paymentList.size(); i++) {
            Payment payment = paymentList.get(i);
            SyncExchangeInfo info = new SyncExchangeInfo();
            info.setCreateTime(payment.getCreateTime());
            info.setUpdateTime(payment.getUpdateTime());
            info.setStatus(payment.getStatus());
            paymentTaskList.add(info);
        }
        compareAndCreateMissionList(configFileId, missionList, config.getPaymentPackList(), paymentTaskList, 6, COUNT_PACK_ONLY_TEXT);

        List<SyncExchangeInfo> taxTaskList = new ArrayList<>();
        for (int i = 0; i < taxList.size(); i++) {
            Tax tax = taxList.get(i);
            SyncExchangeInfo info = new SyncExchangeInfo();
            info.setCreateTime(tax.getCreateTime());
            info.setUpdateTime(tax.getUpdateTime());
            info.setStatus(tax.getStatus());
            taxTaskList.add(info);
        }
        compareAndCreateMissionList(configFileId, missionList, config.getTaxPackList(), taxTaskList, 9, COUNT_PACK_ONLY_TEXT);

        List<SyncExchangeInfo> signatureTaskList = new ArrayList<>();
        for (int i = 0; i < signatureList.size(); i++) {
            Signature signature = signatureList.get(i);
            SyncExchangeInfo info = new SyncExchangeInfo();
            info.setCreateTime(signature.getCreateTime());
            info.setUpdateTime(signature.getUpdateTime());
            info.setStatus(signature.getStatus());
            signatureTaskList.add(info);
        }
        compareAndCreateMissionList(configFileId, missionList, config.getSignaturePackList(), signatureTaskList, 7, COUNT_PACK_SIGNATURE);
        return missionList;
    }

    /**
     * Works in two modes. With no config id, every local record is chunked into new packs from
     * index 1. Otherwise each remote pack is compared with local records by create time, giving a
     * relation mission or a NO_CHANGE mission. Local records found in no remote pack are then
     * appended, first to the pack with the highest index until it holds countPerPack records, then
     * to new packs with rising indexes.
     */
    private List<SyncMission> compareAndCreateMissionList(String configFileId, List<SyncMission> missionList,
                                                          List<RemoteTaskPack> remoteTaskPackList, List<SyncExchangeInfo> localTaskList, int type, int countPerPack) {
        int packIndex = -1;
        List<RemoteTaskInfo> allRemoteTaskList = new ArrayList<>();
        RemoteTaskPack lastRemoteTaskPack = null;
        SyncMission lastMission = null;
        if (TextUtils.isEmpty(configFileId)) {
            List<SyncExchangeInfo> newTaskList = new ArrayList<>();
            packIndex = 1;
            for (SyncExchangeInfo task : localTaskList) {
                // A pack is flushed once it holds countPerPack records; 5 records with a pack size
                // of 2 give packs 1 [a, b], 2 [c, d] and 3 [e].
                if (newTaskList.size() >= countPerPack) {
                    SyncMission syncMission = createNewPackSyncMission(newTaskList, packIndex, type);
                    missionList.add(syncMission);
                    newTaskList = new ArrayList<>();
                    packIndex++;
                }
                newTaskList.add(task);
            }
            if (newTaskList.size() > 0) {
                SyncMission syncMission = createNewPackSyncMission(newTaskList, packIndex, type);
                missionList.add(syncMission);
            }
            missionList.size();
            return missionList;
        }
        if (remoteTaskPackList != null && remoteTaskPackList.size() > 0) {
            for (RemoteTaskPack remoteTaskPack : remoteTaskPackList) {
                SyncMission syncMission = null;
                List<RemoteTaskInfo> remoteTaskList = remoteTaskPack.getTaskInfoList();
                // A pack without a record list gets no mission, so updateConfig does not carry it
                // into a rebuilt list for its type.
                if (remoteTaskList == null) {
                    continue;
                }
                boolean needDownload = false;
                allRemoteTaskList.addAll(remoteTaskList);
                List<TaskRelate> taskRelateList = new ArrayList<TaskRelate>();
                for (RemoteTaskInfo remoteTaskInfo : remoteTaskList) {
                    long remoteTaskId = remoteTaskInfo.getTaskId();
                    SyncExchangeInfo localTask = null;
                    for (SyncExchangeInfo task : localTaskList) {
                        // A remote record's task id is the local record's create time; that is the
                        // only key used to pair them.
                        if (remoteTaskId == task.getCreateTime()) {
                            localTask = task;
                            break;
                        }
                    }
                    // Equal update times mean the record is unchanged, so no relation is made and
                    // it is carried over by the download merge as is.
                    if (localTask != null && remoteTaskInfo.getUpdateTime() == localTask.getUpdateTime()) {
                        continue;
                    }
                    TaskRelate taskRelate = new TaskRelate(remoteTaskInfo, localTask);
                    taskRelateList.add(taskRelate);
                    // follows the most recently related task
                    needDownload = localTask == null || localTask.getUpdateTime() < remoteTaskInfo.getUpdateTime();
                }
                // At least one difference makes the pack a working mission; otherwise it is marked
                // NO_CHANGE, which executeSyncMissionList skips and updateConfig keeps unchanged.
                if (taskRelateList.size() > 0) {
                    syncMission = new SyncMission();
                    syncMission.setNeedDownload(needDownload);
                    syncMission.setRemoteTaskPack(remoteTaskPack);
                    syncMission.setTaskRelateList(taskRelateList);
                    syncMission.setType(type);
                    missionList.add(syncMission);
                } else {
                    syncMission = new SyncMission();
                    syncMission.setNeedDownload(false);
                    syncMission.setRemoteTaskPack(remoteTaskPack);
                    syncMission.setStatus(SyncMission.NO_CHANGE);
                    syncMission.setType(type);
                    missionList.add(syncMission);
                }
                // keep the pack with the highest index as the one to append to
                if (lastRemoteTaskPack == null) {
                    // The first usable pack seeds the choice, and later packs replace it only with
                    // a strictly higher parsed index; packs with indexes 1, 3 and 2 leave pack 3
                    // as the one to append to.
                    packIndex = parsePackIndex(remoteTaskPack);
                    lastRemoteTaskPack = remoteTaskPack;
                    lastMission = syncMission;
                } else {
                    if (packIndex < parsePackIndex(remoteTaskPack)) {
                        packIndex = parsePackIndex(remoteTaskPack);
                        lastRemoteTaskPack = remoteTaskPack;
                        lastMission = syncMission;
                    }
                }
            }
        }
        allRemoteTaskList.size();
        List<SyncExchangeInfo> notInRemoteTaskInfoList = new ArrayList<>();
        if (allRemoteTaskList.size() > 0) {
            // A local record counts as in remote when its create time matches a task id in any
            // pack of this type.
            for (SyncExchangeInfo localTask : localTaskList) {
                boolean notInRemote = true;
                for (RemoteTaskInfo remoteTaskInfo : allRemoteTaskList) {
                    if (localTask.getCreateTime() == remoteTaskInfo.getTaskId()) {
                        localTask.getCreateTime();
                        notInRemote = false;
                    }
                }
                if (notInRemote) {
                    notInRemoteTaskInfoList.add(localTask);
                }
            }
        } else {
            notInRemoteTaskInfoList.addAll(localTaskList);
        }
        notInRemoteTaskInfoList.size();
        int hasPackCount = 0;
        // Counting starts from the records already in the highest pack. With a pack size of 50, a
        // highest pack 3 holding 48 and 5 new records, 2 records join pack 3 and 3 go into a new
        // pack 4.
        if (lastRemoteTaskPack != null) {
            hasPackCount = lastRemoteTaskPack.getTaskInfoList().size();
        }
        List<SyncExchangeInfo> newTaskList = new ArrayList<>();
        for (SyncExchangeInfo notInRemoteTask : notInRemoteTaskInfoList) {
            // A flush happens only once the current pack is full and there are pending records;
            // after the first flush, lastRemoteTaskPack is null, so later flushes create new
            // packs.
            if (hasPackCount >= countPerPack && newTaskList.size() > 0) {
                if (lastRemoteTaskPack == null) {
                    newTaskList.size();
                    SyncMission syncMission = createNewPackSyncMission(newTaskList, packIndex, type);
                    syncMission.setNewTaskList(newTaskList);
                    missionList.add(syncMission);
                } else {
                    if (lastMission == null) {
                        lastMission = new SyncMission();
                        lastMission.setRemoteTaskPack(lastRemoteTaskPack);
                        lastMission.setType(type);
                        missionList.add(lastMission);
                    }
                    lastMission.setStatus(0);
                    // The pending records join the highest remote pack's mission as its new task
                    // list; addNewTaskList then adds their local models to that pack's re-upload.
                    lastMission.setNewTaskList(newTaskList);
                }
                hasPackCount = 0;
                lastRemoteTaskPack = null;
                packIndex++;
                newTaskList = new ArrayList<>();
            }
            newTaskList.add(notInRemoteTask);
            hasPackCount++;
        }
        newTaskList.size();
        // Records left after the loop form a final new pack, or join the highest remote pack if it
        // still had room for all of them.
        if (newTaskList.size() > 0) {
            if (lastRemoteTaskPack == null) {
                SyncMission syncMission = createNewPackSyncMission(newTaskList, packIndex, type);
                syncMission.setNewTaskList(newTaskList);
                missionList.add(syncMission);
            } else {
                if (lastMission == null) {
                    lastMission = new SyncMission();
                    lastMission.setRemoteTaskPack(lastRemoteTaskPack);
                    lastMission.setType(type);
                    missionList.add(lastMission);
                }
                lastMission.setStatus(0);
                lastMission.setNewTaskList(newTaskList);
            }
        }
        missionList.size();
        return missionList;
    }

    /**
     * Polled once a second by executeSyncMissionList. Returns true when no mission is WAIT or
     * RUNNING, and moves progress as missions finish. Each change in the finished count adds one
     * share, min(50, n * 5) / n points. So 4 missions give 5 points a share and 20 missions give
     * 2.5. The share is added once per poll, even when several missions finished since the last
     * one.
     */
    private boolean isAllMissionFinish(List<SyncMission> missionList, SyncListener listener) {
        boolean allFinish = true;
        int count = 0;
        for (SyncMission mission : missionList) {
            // NO_CHANGE missions count as finished from the first poll, since they never enter
            // WAIT.
            if (mission.getStatus() == SyncMission.WAIT || mission.getStatus() == SyncMission.RUNNING) {
                allFinish = false;
            } else {
                count++;
            }
        }
        if (missionList.size() > 0) {
            float missionCountPerTime = 5;
            float maxCount = Math.min(PROGRESS_PART_CENTER, missionList.size() * missionCountPerTime);
            if (syncMissionCount != count) {
                syncMissionCount = count;
                float toProgress = mSyncProgress + maxCount / missionList.size();
                notifyBackupProgress(listener, toProgress);
                syncTimes = 0;
            } else {
                // While nothing finishes, the poll counter is shown as extra points on top of the
                // stored progress, without being stored, until it reaches one share; with a share
                // of 5 the bar creeps by up to 4 points.
                float unitProgress = maxCount / missionList.size();
                if (syncTimes > 0 && syncTimes < unitProgress) {
                    notifyBackupProgress(listener, mSyncProgress + syncTimes, false);
                }
                syncTimes++;
            }
        }
        return allFinish;
    }

    /**
     * Counts missions that ended neither as SUCCESS nor as NO_CHANGE, which covers FAIL and any
     * status a mission was left in.
     */
    private int getMissionFailCount(List<SyncMission> missionList) {
        int failCount = 0;
        for (SyncMission mission : missionList) {
            if (mission.getStatus() != SyncMission.SUCCESS && mission.getStatus() != SyncMission.NO_CHANGE) {
                failCount++;
            }
        }
        return failCount;
    }

    private boolean isAllMissionSuccess(List<SyncMission> missionList) {
        for (SyncMission mission : missionList) {
            if (mission.getStatus() != SyncMission.SUCCESS) {
                return false;
            }
        }
        return true;
    }

    /**
     * Starts every mission except NO_CHANGE ones as a separate background task, so packs download
     * and upload in parallel. The calling thread then blocks, polling once a second, until none is
     * WAIT or RUNNING. The shared local lists are read by every task, and the repository writes in
     * updateInfo happen from these threads.
     */
    private void executeSyncMissionList(List<SyncMission> missionList, final SyncListener listener, final List<Business> localBusinessList, final List<Invoice> invoiceList, final List<Estimate> estimateList,
                                        final List<Client> clientList, final List<Items> itemsList, final List<Terms> termsList, final List<Payment> paymentList,
                                        final List<Tax> taxList, final List<Signature> signatureList) {
        for (final SyncMission mission : missionList) {
            if (mission.getStatus() == SyncMission.NO_CHANGE) {
                continue;
            }
            // WAIT is set here before the task is queued, so the first poll cannot count a mission
            // that has not started yet as finished.
            mission.setStatus(SyncMission.WAIT);
            App.instance.runInBackground(new Runnable() {
                @Override
                public void run() {
                    try {
                        mission.setStatus(SyncMission.RUNNING);
                        executeSyncMission(mission, localBusinessList, invoiceList, estimateList, clientList, itemsList,
                                termsList, paymentList, taxList, signatureList);
                        mission.setStatus(SyncMission.SUCCESS);
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        mission.setStatus(SyncMission.FAIL);
                        mission.getType();
                    }
                }
            });
        }
        // Both poll counters are reset for this run, so the first poll compares against zero
        // finished missions.
        syncTimes = 0;
        syncMissionCount = 0;
        while (!isAllMissionFinish(missionList, listener)) {
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Handles a device or a Drive holding a single business with an empty name. If local has one
     * nameless business, its data is migrated onto the remote business, picked by the user when
     * Drive has several. If Drive has one nameless business, it takes the local one's data, picked
     * by the user when local has several. Nothing happens when the config has no business list.
     */
    private void checkBusinessStatus(Context context, List<Business> localBusinessList, SyncConfig syncConfig) {
        {
            App.instance.settings.setSyncLog(App.instance.settings.getSyncLog() + "_sync_local_driver_merge");
            Analytics.getInstance().logEvent("sync_local_driver_merge");
        }
        if (syncConfig.businessList != null) {
            int localNum = localBusinessList.size();
            int driverNum = syncConfig.businessList.size();
            {
                App.instance.settings.setSyncLog(App.instance.settings.getSyncLog() + "_sync_local_" + localNum + "_driver_" + driverNum);
                Analytics.getInstance().logEvent("sync_local_" + localNum + "_driver_" + driverNum);
            }
            // Local holds exactly one business with an empty name, so the remote business list
            // decides which business the local data moves into.
            if (localBusinessList.size() == 1 && TextUtils.isEmpty(localBusinessList.get(0).getName())) {
                if (driverNum == 1) {
                    Business remoteBusiness = syncConfig.businessList.get(0);
                    // Migration is skipped when the only remote business already has the same
                    // create time as the local one.
                    if (remoteBusiness.getCreateTime() != localBusinessList.get(0).getCreateTime()) {
                        InvoiceManager.getInstance().migrateBusinessData(localBusinessList.get(0), remoteBusiness);
                        EventLogger.post(401);
                    }
                } else if (driverNum > 1) {
                    // One-element arrays act as mutable holders shared with the dialog callbacks;
                    // a business id of 0 means that nothing was selected.
                    final boolean[] waitting = {true};
                    final long[] businessId = {0};
                    App.instance.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            {
                                App.instance.settings.setSyncLog(App.instance.settings.getSyncLog() + "_sync_business_dialog_show");
                                Analytics.getInstance().logEvent("sync_business_dialog_show");
                            }
                            // The dialog must be shown from the main thread, while this worker
                            // thread waits below for it to close.
                            DialogUtils.instance.showBusinessSelectDialog(context, syncConfig.businessList, new DialogUtils.OnBusinessSelectListener() {
                                @Override
                                public void onPositiveClick(Business business) {
                                    if (business != null) {
                                        businessId[0] = business.getCreateTime();
                                        {
                                            App.instance.settings.setSyncLog(App.instance.settings.getSyncLog() + "_sync_business_dialog_select");
                                            Analytics.getInstance().logEvent("sync_business_dialog_select");
                                        }
                                    }
                                }
                            }, new DialogUtils.OnDismissListener() {
                                @Override
                                public void onDismissCallback() {
                                    // Only dismissal ends the wait; a selection made in the
                                    // positive callback is read after the dialog has closed.
                                    waitting[0] = false;
                                    {
                                        App.instance.settings.setSyncLog(App.instance.settings.getSyncLog() + "_sync_business_dialog_cancel");
                                        Analytics.getInstance().logEvent("sync_business_dialog_cancel");
                                    }
                                }
                            });
                        }
                    });
                    while (waitting[0]) {
                        try {
                            Thread.sleep(1000);
                        } catch (Exception e) {
                        }
                    }
                    // Closing the dialog without a choice throws, which aborts the whole sync
                    // before any pack is touched.
                    if (businessId[0] == 0) {
                        throw new RuntimeException("business user cancel");
                    } else {
                        for (int i = 0; i < syncConfig.businessList.size(); i++) {
                            Business remoteBusiness = syncConfig.businessList.get(i);
                            if (remoteBusiness.getCreateTime() == businessId[0]) {
                                InvoiceManager.getInstance().migrateBusinessData(localBusinessList.get(0), remoteBusiness);
                            }
                        }
                        EventLogger.post(401);
                    }
                }
            } else if (driverNum == 1 && TextUtils.isEmpty(syncConfig.businessList.get(0).getName())) {
                // Drive holds one nameless business, so the local business's data is copied into
                // it and migrated; with several local businesses the user picks which one to copy.
                if (localNum == 1) {
                    Business remoteBusiness = syncConfig.businessList.get(0);
                    remoteBusiness.copyAll(localBusinessList.get(0));
                    // The remote copy's update time is raised by one after copyAll, before
                    // migrateBusinessData runs.
                    remoteBusiness.setUpdateTime(remoteBusiness.getUpdateTime() + 1);
                    InvoiceManager.getInstance().migrateBusinessData(localBusinessList.get(0), remoteBusiness);
                    EventLogger.post(401);
                } else if (localNum > 1) {
                    final boolean[] waitting = {true};
                    final long[] businessId = {0};
                    App.instance.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            {
                                App.instance.settings.setSyncLog(App.instance.settings.getSyncLog() + "_sync_business_dialog_show");
                                Analytics.getInstance().logEvent("sync_business_dialog_show");
                            }
                            // Here the dialog lists the local businesses, since the single remote
                            // business is the target.
                            DialogUtils.instance.showBusinessSelectDialog(context, localBusinessList, new DialogUtils.OnBusinessSelectListener() {
                                @Override
                                public void onPositiveClick(Business business) {
                                    if (business != null) {
                                        businessId[0] = business.getCreateTime();
                                        {
                                            App.instance.settings.setSyncLog(App.instance.settings.getSyncLog() + "_sync_business_dialog_select");
                                            Analytics.getInstance().logEvent("sync_business_dialog_select");
                                        }
                                    }
                                }
                            }, new DialogUtils.OnDismissListener() {
                                @Override
                                public void onDismissCallback() {
                                    {
                                        App.instance.settings.setSyncLog(App.instance.settings.getSyncLog() + "_sync_business_dialog_cancel");
                                        Analytics.getInstance().logEvent("sync_business_dialog_cancel");
                                    }
                                    // As in the other branch, dismissal releases the waiting
                                    // worker thread whether or not a business was chosen.
                                    waitting[0] = false;
                                }
                            });
                        }
                    });
                    while (waitting[0]) {
                        try {
                            Thread.sleep(1000);
                        } catch (Exception e) {
                        }
                    }
                    if (businessId[0] == 0) {
                        throw new RuntimeException("business user cancel");
                    } else {
                        // The chosen local business is found by create time and copied into the
                        // single remote business before migration.
                        for (int i = 0; i < localBusinessList.size(); i++) {
                            Business localBusiness = localBusinessList.get(i);
                            if (localBusiness.getCreateTime() == businessId[0]) {
                                Business remoteBusiness = syncConfig.businessList.get(0);
                                remoteBusiness.copyAll(localBusiness);
                                remoteBusiness.setUpdateTime(remoteBusiness.getUpdateTime() + 1);
                                InvoiceManager.getInstance().migrateBusinessData(localBusiness, remoteBusiness);
                            }
                        }
                        EventLogger.post(401);
                    }
                }
            }
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // Callers write throw sneakyThrow(e) so the compiler sees a throw, but this method itself
        // always throws. Because of generic erasure the cast to T is not checked at run time, so
        // the original exception object reaches the caller unchanged.
        throw (T) throwable;
    }

}
