package com.cyveria.invoice.backup;

import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.ZipFolders;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAuthIOException;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.FileContent;
import com.google.api.client.util.DateTime;
import com.google.api.services.drive.model.File;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.backup.drivesync.RemoteTaskInfo;
import com.cyveria.invoice.backup.drivesync.RemoteTaskPack;
import com.cyveria.invoice.backup.drivesync.SyncConfig;
import com.cyveria.invoice.backup.drivesync.SyncExchangeInfo;
import com.cyveria.invoice.backup.drivesync.SyncListener;
import com.cyveria.invoice.backup.drivesync.SyncMission;
import com.cyveria.invoice.backup.drivesync.SyncResponse;
import com.cyveria.invoice.backup.drivesync.TaskRelate;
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

import java.io.EOFException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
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
import java.util.zip.ZipException;

import analytics.Analytics;
import app.invoice.dao.DelegateHolder;
import events.EventLogger;
import com.cyveria.invoice.util.CoverFileUtils;
import com.cyveria.invoice.util.CommonUtils;

import invoice.invoicemaker.estimatemaker.billingapp.R;

public final class SyncHelper {

    /**
     * The single instance, created lazily by getInstance with double-checked locking on the class
     * object.
     */
    public static SyncHelper instance;

    /**
     * Bound to the main looper, so every ProgressUpdateRunnable that updateProgress posts reaches
     * the listener on the main thread, whichever thread computed the progress.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * runSync sets this true just before the Drive config lookup. It is cleared on the
     * query-failure path, and otherwise after the config has been downloaded and parsed, whether
     * or not that succeeded.
     */
    public boolean fetchingConfig = false;
    /**
     * runSync sets this true only while uploadConfigWithRetry runs and a ProgressAnimator started
     * with mode 1 is active, and clears it when cleanup is done.
     */
    public boolean uploadingConfig = false;
    /**
     * Last saved progress in percent (0 to 100). updateProgress only moves it forward and only
     * when asked to save. runSync blocks at its end until it reaches at least 99.
     */
    public float progress = 0f;
    /**
     * Seconds since the last mission finished during polling. runSync adds it to the saved
     * progress for display only and resets it to 0 whenever another mission finishes.
     */
    public float progressStep = 0f;
    /**
     * Number of missions found no longer WAIT or RUNNING at the previous poll. A different count
     * at the next poll is what triggers a saved progress step.
     */
    public int pendingCount = 0;
    /**
     * Used only to choose the starting progress target, 21 to 30, at the beginning of runSync.
     */
    public Random random = new Random();

    public boolean stopped = false;
    /**
     * Listeners registered through startSync. As a set, registering the same listener twice keeps
     * a single entry. It is wrapped as synchronized because startSync and the sync code can run on
     * different threads.
     */
    public Set<SyncListener> listeners = Collections.synchronizedSet(new HashSet<>());
    /**
     * Built around this helper. startSync reports a missing network through its onSyncFinish, so
     * registered listeners hear about it even though no sync task was started.
     */
    public SyncForwardingListener worker = new SyncForwardingListener(this);

    /**
     * Runs one full sync on the calling thread and returns its outcome. The thread is held
     * throughout: the method sleeps in one-second steps while waiting for a user choice, for
     * missions, and for progress to reach 99. The result is ERROR_QUERY_CONFIG when the config
     * lookup throws, and SYNC_FINISH with fail and total counts when merging ran. If the user
     * cancels a business choice, a RuntimeException leaves the method uncaught.
     */
    public static SyncResponse runSync(SyncHelper helper, Context context, SyncListener listener) {
        SyncResponse response = new SyncResponse();
        helper.progress = 0f;
        // nextInt(10) yields 0 to 9, so the target lies between 21 and 30; for example, a draw of
        // 4 gives 26.
        int targetProgress = 30 - helper.random.nextInt(10);
        helper.fetchingConfig = true;
        App.instance.runInBackground(new android.support.v4.os.d_2(helper, targetProgress, listener, 10));
        // Each stage appends an underscore-prefixed tag to the stored sync trace and logs an
        // analytics event of the same name, so the trace reads as the ordered list of stages this
        // sync reached.
        App.instance.preferences.setSyncTrace(App.instance.preferences.getSyncTrace() + "_sync_get_business");
        Analytics.getInstance().logEvent("sync_get_business");
        // Read before the config is fetched so the business checks below can compare local and
        // remote counts and names. The list is read again after any migration.
        List<Business> localBusinessList = DelegateHolder.getInstance().getRepository().getAllBusiness();
        Log.e("SyncHelper", "SYNC_TAG_100_SYNC_START_LOCAL_BUSINESS size=" + localBusinessList.size());
        String configFileId = null;
        try {
            // A null result means Drive holds no config yet. configFileId then stays null, the
            // download below is skipped, and buildMissions later packs every local record into
            // fresh packs.
            File configFile = DriveHelper.findLatestSyncConfig();
            if (configFile != null) {
                Log.e("SyncHelper", "SYNC_TAG_108_UPLOAD_CONFIG_FILE fileId=" + configFile.getId());
                configFileId = configFile.getId();
            }
        } catch (Exception exception) {
            FirebaseCrashlytics.getInstance().recordException(exception);
            response.setResultCode(SyncResponse.ERROR_QUERY_CONFIG).setErrorMsg(exception.getMessage());
            // Any lookup failure ends the sync through the failure branch just below, so this
            // value is never used to download.
            configFileId = "-1";
        }
        // On a failed query the method returns at once with the error code, after clearing
        // fetchingConfig. No local record or Drive file has been touched at that point.
        if (response.isQueryConfigFail()) {
            App.instance.preferences.setSyncTrace(App.instance.preferences.getSyncTrace() + "_sync_config_query_fail");
            Analytics.getInstance().logEvent("sync_config_query_fail");
            helper.fetchingConfig = false;
        } else {
            App.instance.preferences.setSyncTrace(App.instance.preferences.getSyncTrace() + "_sync_config_query_ok");
            Analytics.getInstance().logEvent("sync_config_query_ok");
            SyncConfig syncConfig = null;
            try {
                // An empty id means there is no remote config. syncConfig then stays null and is
                // replaced by an empty SyncConfig below, which makes this a first upload.
                if (!TextUtils.isEmpty(configFileId)) {
                    InputStream inputStream = DriveHelper.getInstance(null).drive.files().get(configFileId).executeMediaAsInputStream();
                    String configJson = CoverFileUtils.readStream(inputStream);
                    // Keeping the Drive id on the parsed config makes uploadConfig update that
                    // same file later instead of creating a second config. A parse error here
                    // records ERROR_QUERY_CONFIG but does not stop the merge.
                    syncConfig = helper.createGson().fromJson(configJson, SyncConfig.class);
                    syncConfig.setConfigFileId(configFileId);
                }
            } catch (Exception exception) {
                response.setResultCode(SyncResponse.ERROR_QUERY_CONFIG).setErrorMsg(exception.getMessage());
            }
            helper.fetchingConfig = false;
            if (response.isReadConfigFail()) {
                App.instance.preferences.setSyncTrace(App.instance.preferences.getSyncTrace() + "_sync_config_read_fail");
                Analytics.getInstance().logEvent("sync_config_read_fail");
            } else {
                App.instance.preferences.setSyncTrace(App.instance.preferences.getSyncTrace() + "_sync_config_read_ok");
                Analytics.getInstance().logEvent("sync_config_read_ok");
                if (syncConfig == null) {
                    syncConfig = new SyncConfig();
                }
                Log.e("SyncHelper", "SYNC_TAG_102_REMOTE_CONFIG_BUSINESS size=" + (syncConfig.businessList != null ? syncConfig.businessList.size() : -1));
                App.instance.preferences.setSyncTrace(App.instance.preferences.getSyncTrace() + "_sync_local_driver_merge");
                Analytics.getInstance().logEvent("sync_local_driver_merge");
                // With no business list in the config, every business check is skipped and local
                // businesses are taken as they are.
                if (syncConfig.businessList != null) {
                    syncConfig.businessList.toString();
                    int remoteBusinessListCount = syncConfig.businessList.size();
                    App.instance.preferences.setSyncTrace(App.instance.preferences.getSyncTrace() + "_sync_local_" + localBusinessList.size() + "_driver_" + remoteBusinessListCount);
                    Analytics.getInstance().logEvent("sync_local_" + localBusinessList.size() + "_driver_" + remoteBusinessListCount);
                    // A lone local business with an empty name counts as unfilled, so remote
                    // business data wins. For example, if local holds one nameless business
                    // created at 100 and the config holds one created at 200, the local data is
                    // migrated onto business 200.
                    if (localBusinessList.size() == 1 && TextUtils.isEmpty(localBusinessList.get(0).getName())) {
                        if (remoteBusinessListCount == 1) {
                            Business business = syncConfig.businessList.get(0);
                            // Equal create times mean the same business is already on both sides,
                            // so nothing is migrated.
                            if (business.getCreateTime() != localBusinessList.get(0).getCreateTime()) {
                                // use drive business
                                Log.e("SyncHelper", "SYNC_TAG_103_CHANGE_BUSINESS_ID from=" + localBusinessList.get(0).getCreateTime() + " to=" + business.getCreateTime());
                                // Called with the local business first and the remote one second,
                                // matching the from and to of the log line above.
                                InvoiceManager.migrateBusinessData(localBusinessList.get(0), business);
                                EventLogger.post(401);
                            }
                        } else if (remoteBusinessListCount > 1) {
                            // ask the user which remote business to use
                            final boolean[] wait = {true};
                            final long[] selectBusinessId = {0};
                            App.instance.handler.post(new ConfigBusinessChooser(context, syncConfig, selectBusinessId, wait));
                            while (wait[0]) {
                                try {
                                    Thread.sleep(1000L);
                                } catch (Exception e) {
                                }
                            }
                            // A selected id of 0 means nothing was chosen. The sync is then
                            // aborted by the exception, before any mission is built.
                            if (selectBusinessId[0] == 0) {
                                throw new RuntimeException("business user cancel");
                            }
                            // Only the remote business whose create time equals the chosen id is
                            // migrated. If none matches, nothing is migrated, though the event
                            // below is still posted.
                            for (int i = 0; i < syncConfig.businessList.size(); i++) {
                                Business business = syncConfig.businessList.get(i);
                                if (business.getCreateTime() == selectBusinessId[0]) {
                                    InvoiceManager.migrateBusinessData(localBusinessList.get(0), business);
                                }
                            }
                            EventLogger.post(401);
                        }
                    } else if (remoteBusinessListCount == 1 && TextUtils.isEmpty(syncConfig.businessList.get(0).getName())) {
                        if (localBusinessList.size() == 1) {
                            // replace local business
                            Business business = syncConfig.businessList.get(0);
                            // copyAll is called on the remote business with the local one as
                            // argument. The update time is then raised by one, so the merged
                            // business carries a later update time than copyAll left (for example
                            // 1000 becomes 1001) and later update-time comparisons see it as the
                            // newer copy.
                            business.copyAll(localBusinessList.get(0));
                            business.setUpdateTime(business.getUpdateTime() + 1);
                            InvoiceManager.migrateBusinessData(localBusinessList.get(0), business);
                            EventLogger.post(401);
                        } else if (localBusinessList.size() > 1) {
                            // ask the user which local business to keep
                            final boolean[] wait = {true};
                            final long[] selectBusinessId = {0};
                            // Same wait protocol as the remote chooser above, but the user picks
                            // among the local businesses, and that one is copied into the single
                            // unnamed remote business.
                            App.instance.handler.post(new LocalBusinessChooser(context, localBusinessList, selectBusinessId, wait));
                            while (wait[0]) {
                                try {
                                    Thread.sleep(1000L);
                                } catch (Exception e) {
                                }
                            }
                            if (selectBusinessId[0] == 0) {
                                throw new RuntimeException("business user cancel");
                            }
                            for (int i = 0; i < localBusinessList.size(); i++) {
                                Business business = localBusinessList.get(i);
                                if (business.getCreateTime() == selectBusinessId[0]) {
                                    Business targetBusiness = syncConfig.businessList.get(0);
                                    targetBusiness.copyAll(business);
                                    targetBusiness.setUpdateTime(targetBusiness.getUpdateTime() + 1);
                                    InvoiceManager.migrateBusinessData(business, targetBusiness);
                                }
                            }
                            EventLogger.post(401);
                        }
                    }
                }
                // Read again because the migrations above can change the business rows and their
                // create times. Every later step must see the current ones.
                localBusinessList = DelegateHolder.getInstance().getRepository().getAllBusiness();
                Log.e("SyncHelper", "SYNC_TAG_106_AFTER_BUSINESS_MERGE size=" + localBusinessList.size());
                // Each list is read once and handed to every mission, which looks up full objects
                // in it by create time. Edits made after this point are not seen by the missions.
                List<Invoice> localInvoiceList = DelegateHolder.getInstance().getRepository().getAllInvoiceNoStatus();
                List<Estimate> localEstimateList = DelegateHolder.getInstance().getRepository().getAllEstimateNoStatus();
                List<Client> localClientList = DelegateHolder.getInstance().getRepository().getAllClientNoStatus();
                List<Items> localItemsList = DelegateHolder.getInstance().getRepository().getAllItemsNoStatus();
                List<Terms> localTermsList = DelegateHolder.getInstance().getRepository().getAllTermsNoStatus();
                List<Payment> localPaymentList = DelegateHolder.getInstance().getRepository().getAllPaymentNoStatus();
                List<Tax> localTaxList = DelegateHolder.getInstance().getRepository().getAllTaxNoStatus();
                List<Signature> localSignatureList = DelegateHolder.getInstance().getRepository().getAllSignatureNoStatus();
                App.instance.preferences.setSyncTrace(App.instance.preferences.getSyncTrace() + "_sync_mission_sync");
                Analytics.getInstance().logEvent("sync_mission_sync");
                SyncConfig mergedConfig = syncConfig;
                // Null when Drive held no config. buildMissions then ignores the remote pack lists
                // and packs every record from index 1.
                String configfileId = mergedConfig.getConfigFileId();
                List<SyncMission> missions = new ArrayList<>();
                // business
                List<SyncExchangeInfo> businessList = new ArrayList<>();
                for (int i = 0; i < localBusinessList.size(); i++) {
                    Business business = localBusinessList.get(i);
                    SyncExchangeInfo businessBean = new SyncExchangeInfo();
                    businessBean.setCreateTime(business.getCreateTime());
                    businessBean.setUpdateTime(business.getUpdateTime());
                    businessBean.setStatus(0);
                    businessList.add(businessBean);
                }
                // The missions list is threaded through every call and grows by each type's
                // missions. The type code here (8 for business, 1 invoice, 2 estimate, 3 client, 4
                // items, 5 terms, 6 payment, 9 tax, 7 signature) must match the switches in
                // distributePack, processMission, saveItem and packAttachments. Businesses go at
                // most 2 per pack.
                missions = helper.buildMissions(configfileId, missions, mergedConfig.getBusinessPackList(), businessList, 8, 2);
                // invoice
                List<SyncExchangeInfo> invoiceList = new ArrayList<>();
                for (int i = 0; i < localInvoiceList.size(); i++) {
                    Invoice invoice = localInvoiceList.get(i);
                    SyncExchangeInfo invoiceBean = new SyncExchangeInfo();
                    invoiceBean.setCreateTime(invoice.getCreateTime());
                    invoiceBean.setUpdateTime(invoice.getUpdateTime());
                    invoiceBean.setStatus(invoice.getStatus());
                    invoiceList.add(invoiceBean);
                }
                // Invoices and estimates go at most 50 per pack. For example, 120 invoices with no
                // config give packs indexed 1, 2 and 3 holding 50, 50 and 20.
                missions = helper.buildMissions(configfileId, missions, mergedConfig.getInvoicePackList(), invoiceList, 1, 50);
                // estimate
                List<SyncExchangeInfo> estimateList = new ArrayList<>();
                for (int i = 0; i < localEstimateList.size(); i++) {
                    Estimate estimate = localEstimateList.get(i);
                    SyncExchangeInfo estimateBean = new SyncExchangeInfo();
                    estimateBean.setCreateTime(estimate.getCreateTime());
                    estimateBean.setUpdateTime(estimate.getUpdateTime());
                    estimateBean.setStatus(estimate.getStatus());
                    estimateList.add(estimateBean);
                }
                missions = helper.buildMissions(configfileId, missions, mergedConfig.getEstimatePackList(), estimateList, 2, 50);
                // client
                List<SyncExchangeInfo> clientList = new ArrayList<>();
                for (int i = 0; i < localClientList.size(); i++) {
                    Client client = localClientList.get(i);
                    SyncExchangeInfo clientBean = new SyncExchangeInfo();
                    clientBean.setCreateTime(client.getCreateTime());
                    clientBean.setUpdateTime(client.getUpdateTime());
                    clientBean.setStatus(client.getStatus());
                    clientList.add(clientBean);
                }
                // Clients, items, terms, payments and taxes go at most 3000 per pack, so small
                // data sets usually fit in one pack per type.
                missions = helper.buildMissions(configfileId, missions, mergedConfig.getClientPackList(), clientList, 3, 3000);
                // items
                List<SyncExchangeInfo> itemsList = new ArrayList<>();
                for (int i = 0; i < localItemsList.size(); i++) {
                    Items items = localItemsList.get(i);
                    SyncExchangeInfo itemsBean = new SyncExchangeInfo();
                    itemsBean.setCreateTime(items.getCreateTime());
                    itemsBean.setUpdateTime(items.getUpdateTime());
                    itemsBean.setStatus(items.getStatus());
                    itemsList.add(itemsBean);
                }
                missions = helper.buildMissions(configfileId, missions, mergedConfig.getItemsPackList(), itemsList, 4, 3000);
                // terms
                List<SyncExchangeInfo> termsList = new ArrayList<>();
                for (int i = 0; i < localTermsList.size(); i++) {
                    Terms terms = localTermsList.get(i);
                    SyncExchangeInfo termsBean = new SyncExchangeInfo();
                    termsBean.setCreateTime(terms.getCreateTime());
                    termsBean.setUpdateTime(terms.getUpdateTime());
                    termsBean.setStatus(terms.getStatus());
                    termsList.add(termsBean);
                }
                missions = helper.buildMissions(configfileId, missions, mergedConfig.getTermsPackList(), termsList, 5, 3000);
                // payment
                List<SyncExchangeInfo> paymentList = new ArrayList<>();
                for (int i = 0; i < localPaymentList.size(); i++) {
                    Payment payment = localPaymentList.get(i);
                    SyncExchangeInfo paymentInfo = new SyncExchangeInfo();

                    paymentInfo.setCreateTime(payment.getCreateTime());
                    paymentInfo.setUpdateTime(payment.getUpdateTime());
                    paymentInfo.setStatus(payment.getStatus());
                    paymentList.add(paymentInfo);
                }
                missions = helper.buildMissions(configfileId, missions, mergedConfig.getPaymentPackList(), paymentList, 6, 3000);
                // tax
                List<SyncExchangeInfo> taxList = new ArrayList<>();
                for (int i = 0; i < localTaxList.size(); i++) {
                    Tax tax = localTaxList.get(i);
                    SyncExchangeInfo taxInfo = new SyncExchangeInfo();

                    taxInfo.setCreateTime(tax.getCreateTime());
                    taxInfo.setUpdateTime(tax.getUpdateTime());
                    taxInfo.setStatus(tax.getStatus());
                    taxList.add(taxInfo);
                }
                missions = helper.buildMissions(configfileId, missions, mergedConfig.getTaxPackList(), taxList, 9, 3000);
                // signature
                List<SyncExchangeInfo> signatureList = new ArrayList<>();
                for (int i = 0; i < localSignatureList.size(); i++) {
                    Signature signature = localSignatureList.get(i);
                    SyncExchangeInfo signatureInfo = new SyncExchangeInfo();

                    signatureInfo.setCreateTime(signature.getCreateTime());
                    signatureInfo.setUpdateTime(signature.getUpdateTime());
                    signatureInfo.setStatus(signature.getStatus());
                    signatureList.add(signatureInfo);
                }
                // Signatures, like businesses, go at most 2 per pack.
                missions = helper.buildMissions(configfileId, missions, mergedConfig.getSignaturePackList(), signatureList, 7, 2);
                // The total includes NO_CHANGE missions, so they count toward both the mission
                // total and the success share reported below.
                int missionSize = missions.size();
                App.instance.preferences.setSyncTrace(App.instance.preferences.getSyncTrace() + "_sync_mission_merge");
                App.instance.preferences.setSyncTrace(App.instance.preferences.getSyncTrace() + "_sync_mission_merge_" + missionSize);
                Analytics.getInstance().logEvent("sync_mission_merge");
                Analytics.getInstance().logEvent("sync_mission_merge_" + missionSize);
                int failCount = 0;
                // Missions with NO_CHANGE need no work: their pack matches the local data exactly.
                // They are never started and count as successes below. Every other mission is set
                // to WAIT before it starts, so the wait loop cannot see it as finished before its
                // task has begun.
                if (missions.size() > 0) {
                    for (SyncMission mission : missions) {
                        if (mission.getStatus() == SyncMission.NO_CHANGE) {
                            continue;
                        }
                        mission.setStatus(SyncMission.WAIT);
                        // Every started mission receives all the local lists, because
                        // processMission resolves local winners and new records by create time
                        // across the full set of its type.
                        MissionRunner missionTask = new MissionRunner(helper, mission, localBusinessList, localInvoiceList, localEstimateList, localClientList, localItemsList, localTermsList, localPaymentList, localTaxList, localSignatureList);
                        App.instance.runInBackground(missionTask);
                    }
                    // Reset before polling so the first poll with any finished mission counts as a
                    // change and saves a step.
                    helper.progressStep = 0f;
                    helper.pendingCount = 0;
                    // Polls once a second until no mission has status WAIT or RUNNING. WAIT is
                    // set above, and RUNNING is expected to be set by the running task; any other
                    // status counts as done. Each finished mission adds an equal share of
                    // progress. For example, with 4 missions maxProgress is min(50, 20) = 20, so
                    // each finished mission adds 5. Between completions progressStep grows by 1
                    // each second and is shown without being saved, so the bar creeps forward but
                    // never passes the next share.
                    while (true) {
                        boolean finished = true;
                        int pendingMission = 0;
                        for (SyncMission mission : missions) {
                            if (mission.getStatus() == SyncMission.WAIT || mission.getStatus() == SyncMission.RUNNING) {
                                finished = false;
                            } else {
                                pendingMission++;
                            }
                        }
                        if (missions.size() > 0) {
                            float maxProgress = Math.min(50f, missions.size() * 5);
                            if (helper.pendingCount != pendingMission) {
                                helper.pendingCount = pendingMission;
                                helper.updateProgress(listener, helper.progress + maxProgress / missions.size(), true);
                                helper.progressStep = 0f;
                            } else {
                                if (helper.progressStep > 0f && helper.progressStep < maxProgress / missions.size()) {
                                    helper.updateProgress(listener, helper.progress + helper.progressStep, false);
                                }
                                helper.progressStep++;
                            }
                        }
                        if (finished) {
                            break;
                        }
                        try {
                            // One-second polling interval. It also sets the pace of progressStep,
                            // which grows by one per poll.
                            Thread.sleep(1000L);
                        } catch (Exception e) {
                        }
                    }
                    for (SyncMission mission : missions) {
                        // Only SUCCESS and NO_CHANGE (skipped) count as success. Any other final
                        // status is a failure.
                        if (!(mission.getStatus() == SyncMission.SUCCESS || mission.getStatus() == SyncMission.NO_CHANGE)) {
                            failCount++;
                        }
                    }
                    // deleteFileList collects every zip uploaded in this run, and rollbackFileList
                    // collects the older Drive files that those uploads replace. After the config
                    // upload only one of the two is deleted, so Drive keeps the files the stored
                    // config points at.
                    List<String> deleteFileList = new ArrayList<>();
                    List<String> rollbackFileList = new ArrayList<>();
                    List<RemoteTaskPack> finalBusinessList = new ArrayList<>();
                    List<RemoteTaskPack> finalInvoiceList = new ArrayList<>();
                    List<RemoteTaskPack> finalEstimateList = new ArrayList<>();
                    List<RemoteTaskPack> finalClientList = new ArrayList<>();
                    List<RemoteTaskPack> finalItemsList = new ArrayList<>();
                    List<RemoteTaskPack> finalTermsList = new ArrayList<>();
                    List<RemoteTaskPack> finalPaymentList = new ArrayList<>();
                    List<RemoteTaskPack> finalTaxList = new ArrayList<>();
                    List<RemoteTaskPack> finalSignatureList = new ArrayList<>();
                    // A type's flag is set whenever it has any mission, including failed and
                    // NO_CHANGE ones. Only flagged types get their config pack list replaced, and
                    // a type with no missions keeps its old list untouched.
                    boolean businessFileChange = false;
                    boolean invoiceFileChange = false;
                    boolean estimateFileChange = false;
                    boolean clientFileChange = false;
                    boolean itemsFileChange = false;
                    boolean termsFileChange = false;
                    boolean paymentFileChange = false;
                    boolean taxFileChange = false;
                    boolean signatureFileChange = false;
                    for (SyncMission mission : missions) {
                        RemoteTaskPack remoteTaskPack = mission.getRemoteTaskPack();
                        String newZipDriveId = mission.getNewZipDriveId();
                        String newPicZipDriveId = mission.getNewPicZipDriveId();
                        int type = mission.getType();
                        // Every newly uploaded file id is queued, whatever the mission's status.
                        // If the config upload fails, these are removed, because the old config
                        // does not refer to them.
                        if (!TextUtils.isEmpty(newZipDriveId)) {
                            deleteFileList.add(newZipDriveId);
                        }
                        if (!TextUtils.isEmpty(newPicZipDriveId)) {
                            deleteFileList.add(newPicZipDriveId);
                        }
                        switch (type) {
                            case 8:
                                businessFileChange = true;
                                break;
                            case 1:
                                invoiceFileChange = true;
                                break;
                            case 2:
                                estimateFileChange = true;
                                break;
                            case 3:
                                clientFileChange = true;
                                break;
                            case 4:
                                itemsFileChange = true;
                                break;
                            case 5:
                                termsFileChange = true;
                                break;
                            case 6:
                                paymentFileChange = true;
                                break;
                            case 7:
                                signatureFileChange = true;
                                break;
                            case 9:
                                taxFileChange = true;
                                break;
                        }
                        // Only successful missions re-read their result. Failed and NO_CHANGE
                        // missions keep their pack exactly as it was listed, through the
                        // distributePack call in the else branch.
                        if (mission.getStatus() == SyncMission.SUCCESS) {
                            String resultTaskBeanListJson = mission.getResultTaskBeanList();
                            Gson gson = helper.createGson();
                            List<SyncExchangeInfo> taskInfoList = new ArrayList<>();
                            // The result JSON is the full record list that processMission wrote
                            // into the uploaded pack. Each record is reduced to create time,
                            // update time and status, and business status is fixed at 0 as before.
                            if (!TextUtils.isEmpty(resultTaskBeanListJson)) {
                                switch (type) {
                                    case 8:
                                        // The closure's type supplies the generic list type Gson
                                        // needs to build typed Business elements instead of plain
                                        // maps.
                                        ArrayList<Business> resultBusinessList = gson.fromJson(resultTaskBeanListJson, new SyncHelperClosure32().getType());
                                        for (int i = 0; i < resultBusinessList.size(); i++) {
                                            Business business = resultBusinessList.get(i);
                                            SyncExchangeInfo businessBean = new SyncExchangeInfo();
                                            businessBean.setCreateTime(business.getCreateTime());
                                            businessBean.setUpdateTime(business.getUpdateTime());
                                            businessBean.setStatus(0);
                                            taskInfoList.add(businessBean);
                                        }
                                        break;
                                    case 1:
                                        ArrayList<Invoice> resultInvoiceList = gson.fromJson(resultTaskBeanListJson, new SyncHelperClosure33().getType());
                                        for (int i = 0; i < resultInvoiceList.size(); i++) {
                                            Invoice invoice = resultInvoiceList.get(i);
                                            SyncExchangeInfo invoiceBean = new SyncExchangeInfo();
                                            invoiceBean.setCreateTime(invoice.getCreateTime());
                                            invoiceBean.setUpdateTime(invoice.getUpdateTime());
                                            invoiceBean.setStatus(invoice.getStatus());
                                            taskInfoList.add(invoiceBean);
                                        }
                                        break;
                                    case 2:
                                        ArrayList<Estimate> resultEstimateList = gson.fromJson(resultTaskBeanListJson, new SyncHelperClosure34().getType());
                                        for (int i = 0; i < resultEstimateList.size(); i++) {
                                            Estimate estimate = resultEstimateList.get(i);
                                            SyncExchangeInfo estimateBean = new SyncExchangeInfo();
                                            estimateBean.setCreateTime(estimate.getCreateTime());
                                            estimateBean.setUpdateTime(estimate.getUpdateTime());
                                            estimateBean.setStatus(estimate.getStatus());
                                            taskInfoList.add(estimateBean);
                                        }
                                        break;
                                    case 3:
                                        ArrayList<Client> resultClientList = gson.fromJson(resultTaskBeanListJson, new SyncHelperClosure35().getType());
                                        for (int i = 0; i < resultClientList.size(); i++) {
                                            Client client = resultClientList.get(i);
                                            SyncExchangeInfo clientBean = new SyncExchangeInfo();
                                            clientBean.setCreateTime(client.getCreateTime());
                                            clientBean.setUpdateTime(client.getUpdateTime());
                                            clientBean.setStatus(client.getStatus());
                                            taskInfoList.add(clientBean);
                                        }
                                        break;
                                    case 4:
                                        ArrayList<Items> resultItemsList = gson.fromJson(resultTaskBeanListJson, new SyncHelperClosure36().getType());
                                        for (int i = 0; i < resultItemsList.size(); i++) {
                                            Items items = resultItemsList.get(i);
                                            SyncExchangeInfo itemsBean = new SyncExchangeInfo();
                                            itemsBean.setCreateTime(items.getCreateTime());
                                            itemsBean.setUpdateTime(items.getUpdateTime());
                                            itemsBean.setStatus(items.getStatus());
                                            taskInfoList.add(itemsBean);
                                        }
                                        break;
                                    case 5:
                                        ArrayList<Terms> resultTermsList = gson.fromJson(resultTaskBeanListJson, new SyncHelperClosure37().getType());
                                        for (int i = 0; i < resultTermsList.size(); i++) {
                                            Terms terms = resultTermsList.get(i);
                                            SyncExchangeInfo termsBean = new SyncExchangeInfo();
                                            termsBean.setCreateTime(terms.getCreateTime());
                                            termsBean.setUpdateTime(terms.getUpdateTime());
                                            termsBean.setStatus(terms.getStatus());
                                            taskInfoList.add(termsBean);
                                        }
                                        break;
                                    case 6:
                                        ArrayList<Payment> paymentInfoList = gson.fromJson(resultTaskBeanListJson, new SyncHelperClosure38().getType());
                                        for (int i = 0; i < paymentInfoList.size(); i++) {
                                            Payment paymentInfo = paymentInfoList.get(i);
                                            SyncExchangeInfo paymentInfoBean = new SyncExchangeInfo();
                                            paymentInfoBean.setCreateTime(paymentInfo.getCreateTime());
                                            paymentInfoBean.setUpdateTime(paymentInfo.getUpdateTime());
                                            paymentInfoBean.setStatus(paymentInfo.getStatus());
                                            taskInfoList.add(paymentInfoBean);
                                        }
                                        break;
                                    case 9:
                                        ArrayList<Tax> taxInfoList = gson.fromJson(resultTaskBeanListJson, new SyncHelperClosure39().getType());
                                        for (int i = 0; i < taxInfoList.size(); i++) {
                                            Tax taxInfo = taxInfoList.get(i);
                                            SyncExchangeInfo taxInfoBean = new SyncExchangeInfo();
                                            taxInfoBean.setCreateTime(taxInfo.getCreateTime());
                                            taxInfoBean.setUpdateTime(taxInfo.getUpdateTime());
                                            taxInfoBean.setStatus(taxInfo.getStatus());
                                            taskInfoList.add(taxInfoBean);
                                        }
                                        break;
                                    case 7:
                                        ArrayList<Signature> signatureInfoList = gson.fromJson(resultTaskBeanListJson, new SyncHelperClosure40().getType());
                                        for (int i = 0; i < signatureInfoList.size(); i++) {
                                            Signature signatureInfo = signatureInfoList.get(i);
                                            SyncExchangeInfo signatureInfoBean = new SyncExchangeInfo();
                                            signatureInfoBean.setCreateTime(signatureInfo.getCreateTime());
                                            signatureInfoBean.setUpdateTime(signatureInfo.getUpdateTime());
                                            signatureInfoBean.setStatus(signatureInfo.getStatus());
                                            taskInfoList.add(signatureInfoBean);
                                        }
                                        break;
                                }
                            }
                            taskInfoList.size();
                            // A successful mission whose result holds no records is not passed to
                            // distributePack, so its pack drops out of the config's list for that
                            // type.
                            if (taskInfoList.size() > 0) {
                                String oldZipDriveId = remoteTaskPack.getZipDriveId();
                                String oldPicZipDriveId = remoteTaskPack.getPicZipDriveId();
                                // An empty old id marks a pack that was created in this run. It
                                // takes the new ids and task list directly, and there is nothing
                                // to roll back.
                                if (TextUtils.isEmpty(oldZipDriveId)) {
                                    remoteTaskPack.setZipDriveId(newZipDriveId);
                                    if (!TextUtils.isEmpty(newPicZipDriveId)) {
                                        remoteTaskPack.setPicZipDriveId(newPicZipDriveId);
                                    }
                                    remoteTaskPack.setTaskInfoList(helper.toTaskInfos(taskInfoList));
                                    helper.distributePack(remoteTaskPack, type, finalBusinessList, finalInvoiceList, finalEstimateList,
                                            finalClientList, finalItemsList, finalTermsList, finalPaymentList, finalTaxList, finalSignatureList);
                                } else {
                                    // if a new pack was uploaded, it replaces the old one
                                    if (!TextUtils.isEmpty(newZipDriveId)) {
                                        remoteTaskPack.setZipDriveId(newZipDriveId);
                                        if (!TextUtils.isEmpty(newPicZipDriveId)) {
                                            remoteTaskPack.setPicZipDriveId(newPicZipDriveId);
                                        }
                                        remoteTaskPack.setTaskInfoList(helper.toTaskInfos(taskInfoList));
                                        // The replaced files are queued for deletion only after
                                        // the config that no longer lists them has been uploaded.
                                        // If no new zip was uploaded, the pack keeps its old ids
                                        // and old task list.
                                        rollbackFileList.add(oldZipDriveId);
                                        if (!TextUtils.isEmpty(oldPicZipDriveId)) {
                                            rollbackFileList.add(oldPicZipDriveId);
                                        }
                                    }
                                    helper.distributePack(remoteTaskPack, type, finalBusinessList, finalInvoiceList, finalEstimateList, finalClientList,
                                            finalItemsList, finalTermsList, finalPaymentList, finalTaxList, finalSignatureList);
                                }
                            }
                        } else {
                            helper.distributePack(remoteTaskPack, type, finalBusinessList, finalInvoiceList, finalEstimateList, finalClientList,
                                    finalItemsList, finalTermsList, finalPaymentList, finalTaxList, finalSignatureList);
                        }
                    }
                    // Each flagged type's list is replaced wholesale with the packs gathered
                    // above. A pack missing from a final list is therefore dropped from the
                    // config.
                    if (businessFileChange) {
                        mergedConfig.setBusinessPackList(finalBusinessList);
                    }
                    if (invoiceFileChange) {
                        mergedConfig.setInvoicePackList(finalInvoiceList);
                    }
                    if (estimateFileChange) {
                        mergedConfig.setEstimatePackList(finalEstimateList);
                    }
                    if (clientFileChange) {
                        mergedConfig.setClientPackList(finalClientList);
                    }
                    if (itemsFileChange) {
                        mergedConfig.setItemsPackList(finalItemsList);
                    }
                    if (termsFileChange) {
                        mergedConfig.setTermsPackList(finalTermsList);
                    }
                    if (paymentFileChange) {
                        mergedConfig.setPaymentPackList(finalPaymentList);
                    }
                    if (taxFileChange) {
                        mergedConfig.setTaxPackList(finalTaxList);
                    }
                    if (signatureFileChange) {
                        mergedConfig.setSignaturePackList(finalSignatureList);
                    }
                    // Refreshed from the database so the uploaded config carries the businesses as
                    // they stand after every mission's local saves.
                    mergedConfig.businessList = DelegateHolder.getInstance().getRepository().getAllBusiness();
                    mergedConfig.businessList.toString();
                    Log.e("SyncHelper", "SYNC_TAG_107_FINAL_SYNC_CONFIG_BUSINESS size=" + mergedConfig.businessList.size());
                    // The config is uploaded when at least one mission succeeded or was unchanged.
                    // For example, with 5 missions and 4 failures it is uploaded, and with 5
                    // failures it is not.
                    if (failCount < missionSize) {
                        helper.uploadingConfig = true;
                        App.instance.runInBackground(new ProgressAnimator(helper, listener, 1));
                        // On success, the replaced old files are deleted. On failure, the new
                        // uploads are deleted, because the config on Drive still lists the old
                        // packs.
                        File result = helper.uploadConfigWithRetry(mergedConfig);
                        if (result != null) {
                            deleteFiles(rollbackFileList);
                        } else {
                            deleteFiles(deleteFileList);
                        }
                        helper.cleanTempDirs();
                        helper.uploadingConfig = false;
                    } else {
                        // every mission failed
                        response.setResultCode(SyncResponse.ERROR_MISSION);
                        deleteFiles(deleteFileList);
                        helper.cleanTempDirs();
                    }
                }
                // Below 89, a ProgressAnimator in mode 0 takes over. Otherwise progress jumps
                // straight to 100. The loop that follows waits until the saved progress reaches
                // 99.
                if (helper.progress < 89) {
                    App.instance.runInBackground(new ProgressAnimator(helper, listener, 0));
                } else {
                    helper.updateProgress(listener, 100f, true);
                }
                while (helper.progress < 99) {
                    // wait until the progress is almost complete
                    try {
                        Thread.sleep(1000L);
                    } catch (Exception e) {
                    }
                }
                if (failCount == 0) {
                    helper.updateProgress(listener, 100f, true);
                    Analytics.getInstance().logEvent("sync_mission_success_100");
                    Analytics.getInstance().logEvent("sync_mission_fail_0");
                    App.instance.preferences.setSyncTrace(App.instance.preferences.getSyncTrace() + "_sync_mission_success_100");
                    App.instance.preferences.setSyncTrace(App.instance.preferences.getSyncTrace() + "_sync_mission_fail_0");
                } else {
                    int successCount = missionSize - failCount;
                    // Integer percentages are truncated. For example, 3 missions with 1 failure
                    // give fail 33 and success 66, and 10 missions with 3 failures give 30 and 70.
                    int fail = missionSize > 0 ? failCount * 100 / missionSize : 0;
                    int success = missionSize > 0 ? successCount * 100 / missionSize : 0;
                    Analytics.getInstance().logEvent("sync_mission_success_" + success);
                    Analytics.getInstance().logEvent("sync_mission_fail_" + fail);
                    App.instance.preferences.setSyncTrace(App.instance.preferences.getSyncTrace() + "_sync_mission_success_" + success);
                    App.instance.preferences.setSyncTrace(App.instance.preferences.getSyncTrace() + "_sync_mission_fail_" + fail);
                }
                // Every path that reaches here ends with SYNC_FINISH carrying failCount and
                // totalCount (the mission count), including the path with no missions, where both
                // are 0.
                response.setResultCode(SyncResponse.SYNC_FINISH).setFailCount(failCount).setTotalCount(missionSize);
            }
        }
        return response;
    }

    /**
     * Appends the pack to the final list that matches its type code, using the same codes as
     * buildMissions. A pack of any other type is not added to any list.
     */
    public final void distributePack(RemoteTaskPack remoteTaskPack, int type, List<RemoteTaskPack> finalBusinessList, List<RemoteTaskPack> finalInvoiceList, List<RemoteTaskPack> finalEstimateList, List<RemoteTaskPack> finalClientList, List<RemoteTaskPack> finalItemsList, List<RemoteTaskPack> finalTermsList, List<RemoteTaskPack> finalPaymentList, List<RemoteTaskPack> finalTaxList, List<RemoteTaskPack> finalSignatureList) {
        Gson gson = createGson();
        switch (type) {
            case 8:
                finalBusinessList.add(remoteTaskPack);
                break;
            case 1:
                finalInvoiceList.add(remoteTaskPack);
                break;
            case 2:
                finalEstimateList.add(remoteTaskPack);
                break;
            case 3:
                finalClientList.add(remoteTaskPack);
                break;
            case 4:
                finalItemsList.add(remoteTaskPack);
                break;
            case 5:
                finalTermsList.add(remoteTaskPack);
                break;
            case 6:
                finalPaymentList.add(remoteTaskPack);
                break;
            case 7:
                finalSignatureList.add(remoteTaskPack);
                break;
            case 9:
                finalTaxList.add(remoteTaskPack);
                break;
        }
    }

    /**
     * Runs one mission. It downloads and unpacks the pack when it has a Drive zip, merges remote
     * and local records, saves the remote winners locally, then writes, zips and uploads the
     * rebuilt pack and its attachments, recording the new Drive ids and the result JSON on the
     * mission. It throws IOException or RuntimeException on download, empty-pack or zip failure,
     * leaving the caller to record the mission's status.
     */
    public static void processMission(SyncHelper helper, SyncMission syncMission, List<Business> allBusinessList, List<Invoice> allInvoiceList, List<Estimate> allEstimateList, List<Client> allClientList, List<Items> allItemsList, List<Terms> allTermsList, List<Payment> allPaymentList, List<Tax> allTaxList, List<Signature> allSignatureList) throws IOException {
        // Downloaded records keyed by create time. If a pack lists the same create time twice, the
        // later record replaces the earlier one.
        Map<Long, Object> allDownloadItemMap = new HashMap<>();
        RemoteTaskPack remoteTaskPack = syncMission.getRemoteTaskPack();
        String zipDriveId = remoteTaskPack.getZipDriveId();
        String picZipDriveId = remoteTaskPack.getPicZipDriveId();
        // A pack without a zip id was created in this run. Nothing is downloaded, the map stays
        // empty, and only local records fill the result.
        if (!TextUtils.isEmpty(zipDriveId)) {
            java.io.File downloadDir = getDownloadDir();
            // The downloaded zip is saved as temp_ followed by the pack id and unpacked into a
            // folder named by the pack id, both under the sync download directory.
            java.io.File zipFile = new java.io.File(downloadDir, "temp_" + remoteTaskPack.getPackId());
            java.io.File zipUnpackFolder = new java.io.File(downloadDir, remoteTaskPack.getPackId());
            if (!zipUnpackFolder.exists()) {
                zipUnpackFolder.mkdirs();
            }
            downloadFile(zipDriveId, zipFile);
            zipFile.length();
            ZipFolders.unzip(zipFile, zipUnpackFolder);
            // The picture zip is optional. Its failure is only reported to Crashlytics, so records
            // still merge even if their attachment files are missing. It is unpacked straight into
            // the download directory, where the loops below look files up by name.
            try {
                if (!TextUtils.isEmpty(picZipDriveId)) {
                    java.io.File picMasterFile = new java.io.File(downloadDir, "temp_" + remoteTaskPack.getPicPackId());
                    downloadFile(picZipDriveId, picMasterFile);
                    picMasterFile.length();
                    ZipFolders.unzip(picMasterFile, downloadDir);
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            // Every pack zip is expected to hold its records as taskPack.json at the top of the
            // unpacked folder.
            java.io.File taskPackFile = new java.io.File(zipUnpackFolder, "taskPack.json");
            // read json file
            String jsonString = CoverFileUtils.readFileText(taskPackFile);
            switch (syncMission.getType()) {
                case 8:
                    ArrayList<Business> downloadBusinessList = helper.createGson().fromJson(jsonString, new SyncHelperClosure10().getType());
                    // A pack that has a Drive zip must contain at least one record. A null or
                    // empty list fails the whole mission.
                    if (downloadBusinessList != null && downloadBusinessList.size() > 0) {
                        for (Business business : downloadBusinessList) {
                            allDownloadItemMap.put(business.getCreateTime(), business);
                            try {
                                String logo = business.getLogo();
                                if (!TextUtils.isEmpty(logo)) {
                                    // The logo URI's path names where the app keeps the file. A
                                    // file with the same name in the download directory is moved
                                    // there, but only when that path is still free, so an existing
                                    // local file is never overwritten. For example, a logo path
                                    // ending in logo.png makes the code look for
                                    // download/logo.png.
                                    Uri uri = Uri.parse(logo);
                                    // local uri
                                    java.io.File targetFile = new java.io.File(uri.getPath());
                                    java.io.File destFile = new java.io.File(downloadDir, targetFile.getName());
                                    if (destFile.exists() && !targetFile.exists()) {
                                        destFile.renameTo(targetFile);
                                    }
                                }
                            } catch (Exception e) {
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        }
                    } else {
                        throw new RuntimeException("download pack fail " + syncMission.getType());
                    }
                    break;
                case 1:
                    ArrayList<Invoice> invoices = helper.createGson().fromJson(jsonString, new SyncHelperClosure11().getType());
                    if (invoices != null && invoices.size() > 0) {
                        for (Invoice invoice : invoices) {
                            allDownloadItemMap.put(invoice.getCreateTime(), invoice);
                            try {
                                // Records with status -1 skip attachment restoring. For the
                                // others, the attachment info is a JSON list of Attachment
                                // objects, each restored by file name as with logos.
                                if (invoice.getStatus() != -1) {
                                    String uri = invoice.getAttachInfo();
                                    if (!TextUtils.isEmpty(uri)) {
                                        ArrayList<Attachment> attachmentList = helper.createGson().fromJson(uri, new SyncHelperClosure12().getType());
                                        for (Attachment attachment : attachmentList) {
                                            String uriStr = attachment.getUri();
                                            if (!TextUtils.isEmpty(uriStr)) {
                                                Uri imageUri = Uri.parse(uriStr);
                                                // local uri
                                                java.io.File targetFile = new java.io.File(imageUri.getPath());
                                                java.io.File destFile = new java.io.File(downloadDir, targetFile.getName());
                                                if (destFile.exists() && !targetFile.exists()) {
                                                    destFile.renameTo(targetFile);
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
                        throw new RuntimeException("download pack fail " + syncMission.getType());
                    }
                    break;
                case 2:
                    ArrayList<Estimate> estimates = helper.createGson().fromJson(jsonString, new SyncHelperClosure13().getType());
                    if (estimates != null && estimates.size() > 0) {
                        for (Estimate estimate : estimates) {
                            allDownloadItemMap.put(estimate.getCreateTime(), estimate);
                            try {
                                if (estimate.getStatus() != -1) {
                                    String uri = estimate.getAttachInfo();
                                    if (!TextUtils.isEmpty(uri)) {
                                        ArrayList<Attachment> attachmentList = helper.createGson().fromJson(uri, new SyncHelperClosure14().getType());
                                        for (Attachment attachment : attachmentList) {
                                            String uriStr = attachment.getUri();
                                            if (!TextUtils.isEmpty(uriStr)) {
                                                Uri imageUri = Uri.parse(uriStr);
                                                // local uri
                                                java.io.File targetFile = new java.io.File(imageUri.getPath());
                                                java.io.File destFile = new java.io.File(downloadDir, targetFile.getName());
                                                if (destFile.exists() && !targetFile.exists()) {
                                                    destFile.renameTo(targetFile);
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
                        throw new RuntimeException("download pack fail " + syncMission.getType());
                    }
                    break;
                case 3:
                    ArrayList<Client> clients = helper.createGson().fromJson(jsonString, new SyncHelperClosure15().getType());
                    if (clients != null && clients.size() > 0) {
                        for (Client client : clients) {
                            allDownloadItemMap.put(client.getCreateTime(), client);
                        }
                    } else {
                        throw new RuntimeException("download pack fail " + syncMission.getType());
                    }
                    break;
                case 4:
                    ArrayList<Items> itemsList = helper.createGson().fromJson(jsonString, new SyncHelperClosure16().getType());
                    if (itemsList != null && itemsList.size() > 0) {
                        for (Items items : itemsList) {
                            allDownloadItemMap.put(items.getCreateTime(), items);
                        }
                    } else {
                        throw new RuntimeException("download pack fail " + syncMission.getType());
                    }
                    break;
                case 5:
                    ArrayList<Terms> termsList = helper.createGson().fromJson(jsonString, new SyncHelperClosure17().getType());
                    if (termsList != null && termsList.size() > 0) {
                        for (Terms terms : termsList) {
                            allDownloadItemMap.put(terms.getCreateTime(), terms);
                        }
                    } else {
                        throw new RuntimeException("download pack fail " + syncMission.getType());
                    }
                    break;
                case 6:
                    ArrayList<Payment> paymentList = helper.createGson().fromJson(jsonString, new SyncHelperClosure18().getType());
                    if (paymentList != null && paymentList.size() > 0) {
                        for (Payment payment : paymentList) {
                            allDownloadItemMap.put(payment.getCreateTime(), payment);
                        }
                    } else {
                        throw new RuntimeException("download pack fail " + syncMission.getType());
                    }
                    break;
                case 9:
                    ArrayList<Tax> taxList = helper.createGson().fromJson(jsonString, new SyncHelperClosure19().getType());
                    if (taxList != null && taxList.size() > 0) {
                        for (Tax tax : taxList) {
                            allDownloadItemMap.put(tax.getCreateTime(), tax);
                        }
                    } else {
                        throw new RuntimeException("download pack fail " + syncMission.getType());
                    }
                    break;
                case 7:
                    ArrayList<Signature> signatureList = helper.createGson().fromJson(jsonString, new SyncHelperClosure20().getType());
                    if (signatureList != null && signatureList.size() > 0) {
                        for (Signature signature : signatureList) {
                            allDownloadItemMap.put(signature.getCreateTime(), signature);
                            try {
                                if (signature.getStatus() != -1) {
                                    String uriStr = signature.getUri();
                                    if (!TextUtils.isEmpty(uriStr)) {
                                        Uri imageUri = Uri.parse(uriStr);
                                        // local uri
                                        java.io.File targetFile = new java.io.File(imageUri.getPath());
                                        java.io.File destFile = new java.io.File(downloadDir, targetFile.getName());
                                        if (destFile.exists() && !targetFile.exists()) {
                                            destFile.renameTo(targetFile);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        }
                    } else {
                        throw new RuntimeException("download pack fail " + syncMission.getType());
                    }
                    break;
                // Any type code outside the nine known ones fails the mission.
                default:
                    throw new RuntimeException("download pack fail " + syncMission.getType());
            }
        }
        List<TaskRelate> taskRelateList = syncMission.getTaskRelateList();
        int type = syncMission.getType();
        Map<Long, Object> resultTaskMap = new HashMap<>();
        if (taskRelateList != null && taskRelateList.size() > 0) {
            boolean mergeChange = false;
            for (int i = 0; i < taskRelateList.size(); i++) {
                TaskRelate relate = taskRelateList.get(i);
                RemoteTaskInfo remoteTask = relate.getRemoteTaskInfo();
                SyncExchangeInfo localTask = relate.getTaskBean();
                // A null local bean means the record exists only on Drive. It is saved with
                // setDefault true, which lets saveItem adjust other businesses when the record is
                // a business.
                if (localTask == null) {
                    // only present on the remote side
                    long createTime = remoteTask.getTaskId();
                    Object item = allDownloadItemMap.get(createTime);
                    if (item != null) {
                        resultTaskMap.put(createTime, item);
                        helper.saveItem(item, type, true);
                    }
                } else {
                    // remote is new
                    if (remoteTask.getUpdateTime() > localTask.getUpdateTime()) {
                        long createTime = remoteTask.getTaskId();
                        Object item = allDownloadItemMap.get(createTime);
                        resultTaskMap.put(createTime, item);
                        if (item != null) {
                            helper.saveItem(item, type, false);
                        }
                    } else if (remoteTask.getUpdateTime() < localTask.getUpdateTime()) {
                        // local is new
                        resultTaskMap.put(localTask.getCreateTime(), localTask);
                        mergeChange = true;
                    }
                }
            }
            // Each placeholder is replaced by the local record with the same create time. If no
            // local record matches, the bean stays in the map as it is.
            if (mergeChange && resultTaskMap.size() > 0) {
                int missionType = syncMission.getType();
                Iterator<Map.Entry<Long, Object>> iterator = resultTaskMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Long, Object> entry = iterator.next();
                    Object task = entry.getValue();
                    if (task instanceof SyncExchangeInfo) {
                        SyncExchangeInfo resultTaskBean = (SyncExchangeInfo) task;
                        switch (missionType) {
                            case 8:
                                for (Business business : allBusinessList) {
                                    if (business.getCreateTime() == resultTaskBean.getCreateTime()) {
                                        resultTaskMap.put(business.getCreateTime(), business);
                                        break;
                                    }
                                }
                                break;
                            case 1:
                                for (Invoice invoice : allInvoiceList) {
                                    if (invoice.getCreateTime() == resultTaskBean.getCreateTime()) {
                                        resultTaskMap.put(invoice.getCreateTime(), invoice);
                                        break;
                                    }
                                }
                                break;
                            case 2:
                                for (Estimate estimate : allEstimateList) {
                                    if (estimate.getCreateTime() == resultTaskBean.getCreateTime()) {
                                        resultTaskMap.put(estimate.getCreateTime(), estimate);
                                        break;
                                    }
                                }
                                break;
                            case 3:
                                for (Client client : allClientList) {
                                    if (client.getCreateTime() == resultTaskBean.getCreateTime()) {
                                        resultTaskMap.put(client.getCreateTime(), client);
                                        break;
                                    }
                                }
                                break;
                            case 4:
                                for (Items items : allItemsList) {
                                    if (items.getCreateTime() == resultTaskBean.getCreateTime()) {
                                        resultTaskMap.put(items.getCreateTime(), items);
                                        break;
                                    }
                                }
                                break;
                            case 5:
                                for (Terms terms : allTermsList) {
                                    if (terms.getCreateTime() == resultTaskBean.getCreateTime()) {
                                        resultTaskMap.put(terms.getCreateTime(), terms);
                                        break;
                                    }
                                }
                                break;
                            case 6:
                                for (Payment payment : allPaymentList) {
                                    if (payment.getCreateTime() == resultTaskBean.getCreateTime()) {
                                        resultTaskMap.put(payment.getCreateTime(), payment);
                                        break;
                                    }
                                }
                                break;
                            case 9:
                                for (Tax tax : allTaxList) {
                                    if (tax.getCreateTime() == resultTaskBean.getCreateTime()) {
                                        resultTaskMap.put(tax.getCreateTime(), tax);
                                        break;
                                    }
                                }
                                break;
                            case 7:
                                for (Signature signature : allSignatureList) {
                                    if (signature.getCreateTime() == resultTaskBean.getCreateTime()) {
                                        resultTaskMap.put(signature.getCreateTime(), signature);
                                        break;
                                    }
                                }
                                break;
                        }
                    }
                }
            }
        }
        // New tasks are local records that no pack lists yet. Their full objects are added, so
        // this pack grows to include them.
        List<SyncExchangeInfo> downloadTaskList = syncMission.getNewTaskList();
        int downloadTaskListType = syncMission.getType();
        if (downloadTaskList != null && downloadTaskList.size() > 0) {
            // local items that are not in any remote pack yet
            downloadTaskList.size();
            switch (downloadTaskListType) {
                case 8:
                    for (SyncExchangeInfo downloadTask : downloadTaskList) {
                        for (Business business : allBusinessList) {
                            if (business.getCreateTime() == downloadTask.getCreateTime()) {
                                resultTaskMap.put(downloadTask.getCreateTime(), business);
                                break;
                            }
                        }
                    }
                    break;
                case 1:
                    for (SyncExchangeInfo downloadTask : downloadTaskList) {
                        for (Invoice invoice : allInvoiceList) {
                            if (invoice.getCreateTime() == downloadTask.getCreateTime()) {
                                resultTaskMap.put(downloadTask.getCreateTime(), invoice);
                                break;
                            }
                        }
                    }
                    break;
                case 2:
                    for (SyncExchangeInfo downloadTask : downloadTaskList) {
                        for (Estimate estimate : allEstimateList) {
                            if (estimate.getCreateTime() == downloadTask.getCreateTime()) {
                                resultTaskMap.put(downloadTask.getCreateTime(), estimate);
                                break;
                            }
                        }
                    }
                    break;
                case 3:
                    for (SyncExchangeInfo downloadTask : downloadTaskList) {
                        for (Client client : allClientList) {
                            if (client.getCreateTime() == downloadTask.getCreateTime()) {
                                resultTaskMap.put(downloadTask.getCreateTime(), client);
                                break;
                            }
                        }
                    }
                    break;
                case 4:
                    for (SyncExchangeInfo downloadTask : downloadTaskList) {
                        for (Items items : allItemsList) {
                            if (items.getCreateTime() == downloadTask.getCreateTime()) {
                                resultTaskMap.put(downloadTask.getCreateTime(), items);
                                break;
                            }
                        }
                    }
                    break;
                case 5:
                    for (SyncExchangeInfo downloadTask : downloadTaskList) {
                        for (Terms terms : allTermsList) {
                            if (terms.getCreateTime() == downloadTask.getCreateTime()) {
                                resultTaskMap.put(downloadTask.getCreateTime(), terms);
                                break;
                            }
                        }
                    }
                    break;
                case 6:
                    for (SyncExchangeInfo downloadTask : downloadTaskList) {
                        for (Payment payment : allPaymentList) {
                            if (payment.getCreateTime() == downloadTask.getCreateTime()) {
                                resultTaskMap.put(downloadTask.getCreateTime(), payment);
                                break;
                            }
                        }
                    }
                    break;
                case 9:
                    for (SyncExchangeInfo downloadTask : downloadTaskList) {
                        for (Tax tax : allTaxList) {
                            if (tax.getCreateTime() == downloadTask.getCreateTime()) {
                                resultTaskMap.put(downloadTask.getCreateTime(), tax);
                                break;
                            }
                        }
                    }
                    break;
                case 7:
                    for (SyncExchangeInfo downloadTask : downloadTaskList) {
                        for (Signature signature : allSignatureList) {
                            if (signature.getCreateTime() == downloadTask.getCreateTime()) {
                                resultTaskMap.put(downloadTask.getCreateTime(), signature);
                                break;
                            }
                        }
                    }
                    break;
            }
        }
        if (syncMission.getType() == 8) {
            Log.e("SyncHelper",
                    "SYNC_TAG_109_AFTER_MERGE_BUSINESS resultTaskSize=" + resultTaskMap.size() + " type=" + syncMission.getType());
        }
        // Downloaded records that were not involved in any change are copied in unchanged, so the
        // rebuilt pack keeps everything it held. For example, a pack with records 1, 2 and 3 where
        // only 2 is newer locally is uploaded with local 2 and downloaded 1 and 3.
        for (Long key : allDownloadItemMap.keySet()) {
            if (!resultTaskMap.containsKey(key)) {
                // fill not updated items
                resultTaskMap.put(key, allDownloadItemMap.get(key));
            }
        }
        Collection<Object> allChangeItem = resultTaskMap.values();
        int missionType = syncMission.getType();
        Gson allTask = helper.createGson();
        // Stays empty for an unknown type, and then nothing is written or uploaded for the
        // mission.
        String allTaskPack = "";
        if (allChangeItem != null) {
            allChangeItem.size();
            switch (missionType) {
                case 8:
                    allTask.toJson(allChangeItem, new SyncHelperClosure22().getType());
                    allTaskPack = allTask.toJson(allChangeItem, new SyncHelperClosure23().getType());
                    break;
                case 1:
                    allTaskPack = allTask.toJson(allChangeItem, new SyncHelperClosure24().getType());
                    break;
                case 2:
                    allTaskPack = allTask.toJson(allChangeItem, new SyncHelperClosure25().getType());
                    break;
                case 3:
                    allTaskPack = allTask.toJson(allChangeItem, new SyncHelperClosure26().getType());
                    break;
                case 4:
                    allTaskPack = allTask.toJson(allChangeItem, new SyncHelperClosure27().getType());
                    break;
                case 5:
                    allTaskPack = allTask.toJson(allChangeItem, new SyncHelperClosure28().getType());
                    break;
                case 6:
                    allTaskPack = allTask.toJson(allChangeItem, new SyncHelperClosure29().getType());
                    break;
                case 9:
                    allTaskPack = allTask.toJson(allChangeItem, new SyncHelperClosure30().getType());
                    break;
                case 7:
                    allTaskPack = allTask.toJson(allChangeItem, new SyncHelperClosure31().getType());
                    break;
            }
        }
        syncMission.setResultTaskBeanList(allTaskPack);
        String resultTaskBeanListJson = syncMission.getResultTaskBeanList();
        RemoteTaskPack fileTaskPack = syncMission.getRemoteTaskPack();
        // The rebuilt pack is staged in temp_ folders under the sync upload directory and zipped
        // to a file named by the pack id beside them. cleanTempDirs removes all of it after the
        // sync.
        java.io.File syncUploadRoot = getSyncDir("upload");
        java.io.File contentFolder = new java.io.File(syncUploadRoot, "temp_" + fileTaskPack.getPackId());
        if (!contentFolder.exists()) {
            contentFolder.mkdirs();
        }
        java.io.File picContentFolder = new java.io.File(syncUploadRoot, "temp_" + fileTaskPack.getPicPackId());
        if (!picContentFolder.exists()) {
            picContentFolder.mkdirs();
        }
        if (!TextUtils.isEmpty(resultTaskBeanListJson)) {
            Log.e("SyncHelper",
                    "SYNC_TAG_110_UPLOAD_TASKPACK start type=" + syncMission.getType() + " size=" + resultTaskMap.size());
            java.io.File taskPackFile = new java.io.File(contentFolder, "taskPack.json");
            CoverFileUtils.writeTextFile(taskPackFile, resultTaskBeanListJson);
            java.io.File zipPackFile = new java.io.File(syncUploadRoot, fileTaskPack.getPackId());
            if (!zipPackFile.exists()) {
                zipPackFile.createNewFile();
            }
            boolean zipResult = ZipFolders.zipFolder(contentFolder, zipPackFile);
            if (zipResult) {
                zipPackFile.length();
                // uploadFile always creates a new Drive file, so the pack gets a fresh id. runSync
                // later deletes either this file or the one it replaces, depending on the config
                // upload.
                File masterFile = uploadFile(zipPackFile, "application/zip");
                syncMission.setNewZipDriveId(masterFile.getId());
                java.io.File picZipFile = new java.io.File(syncUploadRoot, fileTaskPack.getPicPackId());
                if (!picZipFile.exists()) {
                    picZipFile.createNewFile();
                }
                try {
                    // The attachment zip is uploaded only when at least one file was copied. An
                    // error here is reported but does not fail the mission, which keeps its main
                    // pack.
                    boolean picZipResult = helper.packAttachments(picContentFolder, syncMission, allChangeItem);
                    if (picZipResult) {
                        ZipFolders.zipFolder(picContentFolder, picZipFile);
                        picZipFile.length();
                        File picMasterFile = uploadFile(picZipFile, "application/zip");
                        syncMission.setNewPicZipDriveId(picMasterFile.getId());
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else {
                // A failed zip fails the mission. The main pack is not uploaded, and runSync keeps
                // the pack's old config entry.
                throw new RuntimeException("zipFolder fail");
            }
        }
    }

    /**
     * A new Gson with SyncFieldExclusionStrategy is built on each call. The same strategy applies
     * to reading and writing configs and packs, so excluded fields never travel to Drive.
     */
    public final Gson createGson() {
        return new GsonBuilder().setExclusionStrategies(new SyncFieldExclusionStrategy()).create();
    }

    /**
     * Keeps only create and update time for each bean, dropping status, because the config's pack
     * entries record just those two values.
     */
    public final List<RemoteTaskInfo> toTaskInfos(List<SyncExchangeInfo> beanList) {
        List<RemoteTaskInfo> tasks = new ArrayList<>();
        for (int i = 0; i < beanList.size(); i++) {
            SyncExchangeInfo bean = beanList.get(i);
            tasks.add(new RemoteTaskInfo(bean.getCreateTime(), bean.getUpdateTime()));
        }
        return tasks;
    }

    /**
     * Groups one record type into missions and appends them to missionList. With no config id,
     * local records are split into new packs of maxCount indexed from 1. For example, 5 businesses
     * with a maximum of 2 give packs 1, 2 and 3 holding 2, 2 and 1. Otherwise, each existing pack
     * becomes one mission (NO_CHANGE when no listed record differs), and local records that no
     * pack lists first fill the highest-indexed pack, then new packs.
     */
    public final List<SyncMission> buildMissions(String configFileId, List<SyncMission> missionList, List<RemoteTaskPack> allFilePacks, List<SyncExchangeInfo> localTaskList, int type, int maxCount) {
        if (TextUtils.isEmpty(configFileId)) {
            int fileCntCount = 1;
            List<SyncExchangeInfo> remainsMissionBeans = new ArrayList<>();
            for (int i = 0; i < localTaskList.size(); i++) {
                SyncExchangeInfo bean = localTaskList.get(i);
                if (remainsMissionBeans.size() >= maxCount) {
                    missionList.add(createMission(remainsMissionBeans, fileCntCount, type));
                    remainsMissionBeans = new ArrayList<>();
                    fileCntCount++;
                }
                remainsMissionBeans.add(bean);
            }
            if (remainsMissionBeans.size() > 0) {
                missionList.add(createMission(remainsMissionBeans, fileCntCount, type));
            }
            missionList.size();
        } else {
            List<RemoteTaskInfo> allRemoteTasks = new ArrayList<>();
            SyncMission remainsMission = null;
            int fileCntCount = -1;
            RemoteTaskPack remainsPack = null;
            if (allFilePacks != null && allFilePacks.size() > 0) {
                for (RemoteTaskPack pack : allFilePacks) {
                    List<RemoteTaskInfo> tasks = pack.getTaskInfoList();
                    // Packs without a task list are skipped entirely: they get no mission and
                    // cannot be chosen as the pack that takes new records.
                    if (tasks == null) {
                        continue;
                    }
                    allRemoteTasks.addAll(tasks);
                    List<TaskRelate> relateList = new ArrayList<>();
                    // decided by the last task that differs between remote and local
                    boolean needDownload = false;
                    for (RemoteTaskInfo task : tasks) {
                        long createTime = task.getTaskId();
                        SyncExchangeInfo find = null;
                        for (SyncExchangeInfo bean : localTaskList) {
                            if (createTime == bean.getCreateTime()) {
                                find = bean;
                                break;
                            }
                        }
                        // A record is related when it exists only remotely or its update times
                        // differ. Local-only records are handled later as new tasks.
                        if (find == null || task.getUpdateTime() != find.getUpdateTime()) {
                            relateList.add(new TaskRelate(task, find));
                            needDownload = find == null || find.getUpdateTime() < task.getUpdateTime();
                        }
                    }
                    SyncMission mission = null;
                    if (relateList.size() > 0) {
                        mission = new SyncMission();
                        // need download zip file
                        mission.setNeedDownload(needDownload);
                        mission.setRemoteTaskPack(pack);
                        mission.setTaskRelateList(relateList);
                        mission.setType(type);
                        missionList.add(mission);
                    } else {
                        mission = new SyncMission();
                        mission.setNeedDownload(false);
                        mission.setRemoteTaskPack(pack);
                        mission.setStatus(SyncMission.NO_CHANGE);
                        mission.setType(type);
                        missionList.add(mission);
                    }
                    // Tracks the pack with the highest index parsed from its id, because new
                    // records are appended to that pack until it reaches maxCount.
                    if (remainsPack == null || fileCntCount < parsePackIndex(pack)) {
                        fileCntCount = parsePackIndex(pack);
                        remainsPack = pack;
                        remainsMission = mission;
                    }
                }
            }
            allRemoteTasks.size();
            List<SyncExchangeInfo> remainsMissionBeans = new ArrayList<>();
            // A local record is new only if its create time matches no task in any of this type's
            // packs, not just in the highest pack.
            if (allRemoteTasks.size() > 0) {
                for (SyncExchangeInfo bean : localTaskList) {
                    boolean match = false;
                    for (RemoteTaskInfo remoteTask : allRemoteTasks) {
                        if (bean.getCreateTime() == remoteTask.getTaskId()) {
                            match = true;
                            bean.getCreateTime();
                        }
                    }
                    if (!match) {
                        remainsMissionBeans.add(bean);
                    }
                }
            } else {
                // When no pack lists any task, every local record counts as new.
                remainsMissionBeans.addAll(localTaskList);
            }
            remainsMissionBeans.size();
            int lastCount = 0;
            // Never null here, because packs with a null task list were skipped before they could
            // be chosen. lastCount starts at the chosen pack's current size.
            if (remainsPack != null) {
                lastCount = remainsPack.getTaskInfoList().size();
            }
            List<SyncExchangeInfo> tempBeans = new ArrayList<>();
            for (SyncExchangeInfo bean : remainsMissionBeans) {
                // Before each record, a full batch is flushed. For example, with maxCount 50, a
                // highest pack 3 holding 48, and 5 new records, 2 records fill pack 3, then the
                // index moves to 4 and the remaining 3 form a new pack 4 at the end.
                if (lastCount >= maxCount && tempBeans.size() > 0) {
                    if (remainsPack == null) {
                        // create new mission
                        tempBeans.size();
                        SyncMission mission = createMission(tempBeans, fileCntCount, type);
                        mission.setNewTaskList(tempBeans);
                        missionList.add(mission);
                    } else {
                        if (remainsMission == null) {
                            remainsMission = new SyncMission();
                            remainsMission.setRemoteTaskPack(remainsPack);
                            remainsMission.setType(type);
                            missionList.add(remainsMission);
                        }
                        // Resets the status to 0 so that a pack marked as skipped (NO_CHANGE) is
                        // still run, now that new items have been added to it.
                        remainsMission.setStatus(0);
                        remainsMission.setNewTaskList(tempBeans);
                    }
                    tempBeans = new ArrayList<>();
                    lastCount = 0;
                    fileCntCount++;
                    // Clearing remainsPack sends every later batch to brand-new packs instead of
                    // the existing one.
                    remainsPack = null;
                }
                tempBeans.add(bean);
                lastCount++;
            }
            tempBeans.size();
            if (tempBeans.size() > 0) {
                if (remainsPack == null) {
                    // create new mission
                    SyncMission mission = createMission(tempBeans, fileCntCount, type);
                    mission.setNewTaskList(tempBeans);
                    missionList.add(mission);
                } else {
                    if (remainsMission == null) {
                        remainsMission = new SyncMission();
                        remainsMission.setRemoteTaskPack(remainsPack);
                        remainsMission.setType(type);
                        missionList.add(remainsMission);
                    }
                    remainsMission.setStatus(0);
                    remainsMission.setNewTaskList(tempBeans);
                }
            }
            missionList.size();
        }
        return missionList;
    }

    /**
     * Pack ids take the form pack_, type, current milliseconds, then index, joined by underscores.
     * parsePackIndex reads the index back from after the last underscore.
     */
    public final SyncMission createMission(List<SyncExchangeInfo> taskList, int index, int type) {
        SyncMission mission = new SyncMission();
        mission.setRemoteTaskPack(new RemoteTaskPack("pack_" + type + "_" + System.currentTimeMillis() + "_" + index));
        mission.setNewTaskList(taskList);
        mission.setType(type);
        return mission;
    }

    /**
     * Tries the config upload at most twice. On success it stores the file's Drive modified time
     * in milliseconds, or its created time when modified time is absent, as the last sync time and
     * marks the sync as uploaded. A new file created by uploadFile has no modified time in its
     * requested fields, so its created time is used. Errors while reading the time are ignored.
     */
    public final File uploadConfigWithRetry(SyncConfig config) {
        File uploadFile = uploadConfig(config);
        if (uploadFile == null) {
            uploadFile = uploadConfig(config);
        }
        if (uploadFile != null) {
            try {
                DateTime dateTime = uploadFile.getModifiedTime();
                if (dateTime == null) {
                    dateTime = uploadFile.getCreatedTime();
                }
                String rfc3339 = dateTime.toStringRfc3339();
                Long syncTime = DateTime.parseRfc3339(rfc3339).getValue();
                if (syncTime != null && syncTime > 0) {
                    App.instance.preferences.setLastSyncTime(syncTime);
                    App.instance.preferences.setSyncUploaded(true);
                }
            } catch (Exception e) {
            }
        }
        return uploadFile;
    }

    /**
     * Writes the config as JSON to sync_config.json in the download directory, then creates a new
     * Drive file when the config has no id, or uploads new content to the existing file. Any
     * exception is reported and turned into null, which uploadConfigWithRetry takes as a failed
     * attempt.
     */
    public final File uploadConfig(SyncConfig config) {
        try {
            String fileId = config.getConfigFileId();
            Gson gson = createGson();
            String jsonStr = gson.toJson(config, SyncConfig.class);
            java.io.File downloadDir = getDownloadDir();
            java.io.File outputFile = new java.io.File(downloadDir, "sync_config.json");
            CoverFileUtils.writeTextFile(outputFile, jsonStr);
            if (config.businessList == null || config.businessList.isEmpty()) {
                Log.e("SyncHelper", "SYNC_TAG_111_WARNING_EMPTY_BUSINESS_IN_CONFIG");
            }
            if (TextUtils.isEmpty(fileId)) {
                java.io.File rootFile = new java.io.File(downloadDir, "sync_config.json");
                File masterFile = uploadFile(rootFile, "application/json");
                return masterFile;
            } else {
                java.io.File rootFile = new java.io.File(downloadDir, "sync_config.json");
                DriveHelper driveClient = DriveHelper.getInstance(null);
                FileContent mediaContent = new FileContent("application/json", rootFile);
                File masterFile = driveClient.drive.files()
                        .update(fileId, null, mediaContent).setFields("id, name, createdTime, modifiedTime, parents").execute();
                return masterFile;
            }
        } catch (Exception exception) {
            FirebaseCrashlytics.getInstance().recordException(exception);
            return null;
        }
    }

    /**
     * Compares whole percentages only. For example, with progress 40.3, a target of 40.9 posts
     * nothing, while 41.2 is posted. Unsaved targets move the displayed bar without changing
     * progress, so later steps still start from the last saved value.
     */
    public final void updateProgress(SyncListener listener, float targetProgress, boolean saveResult) {
        if ((int) targetProgress > (int) progress) {
            if (saveResult) {
                progress = targetProgress;
            }
            mainHandler.post(new ProgressUpdateRunnable(listener, targetProgress));
        }
    }

    /**
     * Returns the number after the last underscore. For example, pack_1_123_3 gives 3, and an id
     * ending in a non-number or an underscore gives 0.
     */
    public final int parsePackIndex(RemoteTaskPack pack) {
        String packId = pack.getPackId();
        String index = packId.substring(packId.lastIndexOf("_") + 1);
        try {
            if (!TextUtils.isEmpty(index)) {
                return Integer.parseInt(index);
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Writes one downloaded record into the local database, waiting for each insert or replace to
     * complete. A business keeps priority 0 only if it is new or its stored priority is 0, and
     * otherwise gets 1. Other types get the current time as create time when theirs is 0. An item
     * whose class does not match the type code is ignored.
     */
    public final void saveItem(Object item, int missionType, boolean setDefault) {
        switch (missionType) {
            case 8:
                if (item instanceof Business) {
                    Business business = (Business) item;
                    Business businessDAO = DelegateHolder.getInstance().getRepository().getBusinessById(business.getCreateTime());
                    if (businessDAO != null) {
                        if (businessDAO.getPriority() == 0L) {
                            business.setPriority(0L);
                        } else {
                            business.setPriority(1L);
                        }
                    } else {
                        business.setPriority(0L);
                    }
                    business.getName();
                    DelegateHolder.getInstance().getRepository().insertOrReplaceBusiness(business).blockingGet();
                    // Only for businesses that exist solely on Drive: when the saved business is
                    // not vip, every other stored business is set to vip and saved again.
                    if (setDefault) {
                        if (!business.getVip()) {
                            List<Business> list = DelegateHolder.getInstance().getRepository().getAllBusiness();
                            for (int i = 0; i < list.size(); i++) {
                                Business b = list.get(i);
                                b.getName();
                                if (b.getCreateTime() != business.getCreateTime()) {
                                    b.setVip(true);
                                    DelegateHolder.getInstance().getRepository().insertOrReplaceBusiness(b).blockingGet();
                                }
                            }
                        }
                    }
                }
                break;
            case 1:
                if (item instanceof Invoice) {
                    Invoice invoice = (Invoice) item;
                    if (invoice.getCreateTime() == 0) {
                        invoice.setCreateTime(System.currentTimeMillis());
                    }
                    DelegateHolder.getInstance().getRepository().insertOrReplaceInvoice(invoice).blockingGet();
                }
                break;
            case 2:
                if (item instanceof Estimate) {
                    Estimate estimate = (Estimate) item;
                    if (estimate.getCreateTime() == 0) {
                        estimate.setCreateTime(System.currentTimeMillis());
                    }
                    DelegateHolder.getInstance().getRepository().insertOrReplaceEstimate(estimate).blockingGet();
                }
                break;
            case 3:
                if (item instanceof Client) {
                    Client client = (Client) item;
                    if (client.getCreateTime() == 0) {
                        client.setCreateTime(System.currentTimeMillis());
                    }
                    DelegateHolder.getInstance().getRepository().insertOrReplaceClient(client).blockingGet();
                }
                break;
            case 4:
                if (item instanceof Items) {
                    Items items = (Items) item;
                    if (items.getCreateTime() == 0) {
                        items.setCreateTime(System.currentTimeMillis());
                    }
                    DelegateHolder.getInstance().getRepository().insertOrReplaceItems(items).blockingGet();
                }
                break;
            case 5:
                if (item instanceof Terms) {
                    Terms terms = (Terms) item;
                    if (terms.getCreateTime() == 0) {
                        terms.setCreateTime(System.currentTimeMillis());
                    }
                    DelegateHolder.getInstance().getRepository().insertOrReplaceTerms(terms).blockingGet();
                }
                break;
            case 6:
                if (item instanceof Payment) {
                    Payment paymentTemplate = (Payment) item;
                    if (paymentTemplate.getCreateTime() == 0) {
                        paymentTemplate.setCreateTime(System.currentTimeMillis());
                    }
                    DelegateHolder.getInstance().getRepository().insertOrReplacePayment(paymentTemplate).blockingGet();
                }
                break;
            case 9:
                if (item instanceof Tax) {
                    Tax tax = (Tax) item;
                    if (tax.getCreateTime() == 0) {
                        tax.setCreateTime(System.currentTimeMillis());
                    }
                    DelegateHolder.getInstance().getRepository().insertOrReplaceTax(tax).blockingGet();
                }
                break;
            case 7:
                if (item instanceof Signature) {
                    Signature signature = (Signature) item;
                    if (signature.getCreateTime() == 0) {
                        signature.setCreateTime(System.currentTimeMillis());
                    }
                    DelegateHolder.getInstance().getRepository().insertOrReplaceSignature(signature).blockingGet();
                }
                break;
        }
    }

    /**
     * Copies the files referenced by the records into contentFolder: business logos, invoice and
     * estimate attachments, and signature images, skipping records with status -1. It returns true
     * once any copy completes without throwing. Other types copy nothing and return false, so no
     * attachment zip is uploaded for them.
     */
    public final boolean packAttachments(java.io.File contentFolder, SyncMission syncMission, Collection<Object> allChangeInfoList) {
        Gson gson = createGson();
        int type = syncMission.getType();
        boolean success = false;
        if (allChangeInfoList != null && allChangeInfoList.size() > 0) {
            switch (type) {
                case 8:
                    for (Object source : allChangeInfoList) {
                        if (source instanceof Business) {
                            Business business = (Business) source;
                            try {
                                String logo = business.getLogo();
                                if (!TextUtils.isEmpty(logo)) {
                                    CommonUtils.copyFile(Uri.parse(logo).getPath(), contentFolder.getPath());
                                    success = true;
                                }
                            } catch (Exception e) {
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        }
                    }
                    break;
                case 1:
                    for (Object source : allChangeInfoList) {
                        if (source instanceof Invoice) {
                            Invoice invoice = (Invoice) source;
                            try {
                                if (invoice.getStatus() != -1) {
                                    String uri = invoice.getAttachInfo();
                                    if (!TextUtils.isEmpty(uri)) {
                                        ArrayList<Attachment> attachmentList = createGson().fromJson(uri, new SyncHelperClosure41().getType());
                                        for (Attachment attachment : attachmentList) {
                                            String uriStr = attachment.getUri();
                                            if (!TextUtils.isEmpty(uriStr)) {
                                                CommonUtils.copyFile(Uri.parse(uriStr).getPath(), contentFolder.getPath());
                                                success = true;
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
                case 2:
                    for (Object source : allChangeInfoList) {
                        if (source instanceof Estimate) {
                            Estimate estimate = (Estimate) source;
                            try {
                                if (estimate.getStatus() != -1) {
                                    String uri = estimate.getAttachInfo();
                                    if (!TextUtils.isEmpty(uri)) {
                                        ArrayList<Attachment> attachmentList = createGson().fromJson(uri, new SyncHelperClosure42().getType());
                                        for (Attachment attachment : attachmentList) {
                                            String uriStr = attachment.getUri();
                                            if (!TextUtils.isEmpty(uriStr)) {
                                                CommonUtils.copyFile(Uri.parse(uriStr).getPath(), contentFolder.getPath());
                                                success = true;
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
                case 7:
                    for (Object source : allChangeInfoList) {
                        if (source instanceof Signature) {
                            Signature signature = (Signature) source;
                            try {
                                if (signature.getStatus() != -1) {
                                    String uri = signature.getUri();
                                    if (!TextUtils.isEmpty(uri)) {
                                        CommonUtils.copyFile(Uri.parse(uri).getPath(), contentFolder.getPath());
                                        success = true;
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
        return success;
    }

    /**
     * Each deletion is attempted on its own, so one failure is reported and the rest still run.
     */
    public static void deleteFiles(List<String> deleteFileList) {
        for (String fileId : deleteFileList) {
            try {
                DriveHelper.getInstance(null).drive.files().delete(fileId).execute();
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /**
     * Removes both staging directories after a sync. Errors are ignored, and getSyncDir recreates
     * the directories on next use.
     */
    public final void cleanTempDirs() {
        try {
            CommonUtils.deleteRecursively(getDownloadDir());
            CommonUtils.deleteRecursively(getSyncDir("upload"));
        } catch (Exception e) {
        }
    }

    /**
     * Directories live under the app's internal files directory at sync/ followed by subDir, and
     * are created on demand, so callers can write into them right away.
     */
    public static java.io.File getSyncDir(String subDir) {
        java.io.File dir = new java.io.File(App.instance.getFilesDir().getAbsolutePath() + "/sync/" + subDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static java.io.File getDownloadDir() {
        return getSyncDir("download");
    }

    /**
     * Always creates a new file in Drive's appDataFolder, the app-private space not shown in the
     * user's file list. The requested fields omit modifiedTime.
     */
    public static File uploadFile(java.io.File localFile, String contentType) throws IOException {
        DriveHelper driveClient = DriveHelper.getInstance(null);

        File remoteFile = new File();
        remoteFile.setName(localFile.getName());
        remoteFile.setParents(Collections.singletonList("appDataFolder"));
        FileContent mediaContent = new FileContent(contentType, localFile);
        remoteFile = driveClient.drive.files()
                .create(remoteFile, mediaContent).setFields("id, name, createdTime, parents").execute();
        return remoteFile;
    }

    /**
     * Streams the Drive file's content into toFile in 4 KB chunks, replacing any existing content.
     * The output stream is closed by try-with-resources, and the input stream in the finally
     * block.
     */
    public static void downloadFile(String id, java.io.File toFile) throws IOException {
        InputStream inputStream = DriveHelper.getInstance(null).drive.files().get(id).executeMediaAsInputStream();
        try (FileOutputStream outputStream = new FileOutputStream(toFile)) {
            byte[] buffer = new byte[4096];
            int len;
            while ((len = inputStream.read(buffer, 0, buffer.length)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            outputStream.flush();
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }

    }

    /**
     * startSync sets this flag, and later calls while it is true only register their listener.
     */
    public boolean isSyncing = false;
    /**
     * Whether the current sync was started automatically. mapAutoEventName prefixes event names
     * with it.
     */
    public boolean autoSync = false;

    public static SyncHelper getInstance() {
        if (instance == null) {
            synchronized (SyncHelper.class) {
                if (instance == null) {
                    instance = new SyncHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Starts an automatic sync only when auto sync is enabled, a Google account has signed in, and
     * a network is available.
     */
    public void startAutoSyncIfEligible(ContextWrapper context) {
        if (App.instance.preferences.isAutoSyncEnabled() && GoogleSignIn.getLastSignedInAccount(context) != null
                && CommonUtils.isNetworkAvailable(context)) {
            startSync(context, true, null);
        }
    }

    /**
     * The listener is added before the busy check, so a caller arriving during a running sync
     * still receives its result. Without a network, it shows a toast and reports ERROR_NO_NETWORK
     * without setting isSyncing. Otherwise it starts a SyncTask with the start time in
     * milliseconds and a flag that is true for manual syncs.
     */
    public void startSync(ContextWrapper context, boolean auto, SyncListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
        if (isSyncing) {
            return;
        }
        if (!CommonUtils.isNetworkAvailable(context)) {
            CommonUtils.showToast(R.string.network_error_and_check);
            worker.onSyncFinish(new SyncResponse().setResultCode(SyncResponse.ERROR_NO_NETWORK));
            return;
        }
        isSyncing = true;
        autoSync = auto;
        App.instance.runInBackground(new SyncTask(this, context, System.currentTimeMillis(), !auto));
    }

    /**
     * For example, sync_start becomes auto_sync_start during an automatic sync and stays unchanged
     * otherwise.
     */
    public String mapAutoEventName(String name) {
        return autoSync ? "auto_" + name : name;
    }

    /**
     * Caps log text at its first 200 characters, and returns the word null for a null input.
     */
    public static String truncateForLog(String text) {
        if (text == null) {
            return "null";
        }
        return text.length() > 200 ? text.substring(0, 200) : text;
    }

    /**
     * Appends an underscore, the event, a colon and the detail to the stored error log, so entries
     * read in order.
     */
    public static void appendSyncLog(String event, String detail) {
        App.instance.userPrefs.setSyncErrorLog(App.instance.userPrefs.getSyncErrorLog() + "_" + event + ":" + detail);
    }

    /**
     * Maps a failure to a SyncResponse code. The checks go in order: network errors on the root
     * cause, auth errors on the outer exception, Drive HTTP codes and messages, then corrupted
     * data on the root cause, with ERROR_OTHER as the fallback. For example, a Drive 503 gives
     * ERROR_DRIVE_SERVER, while a 403 without storageQuotaExceeded or rateLimitExceeded in its
     * message falls through and usually ends as ERROR_OTHER.
     */
    public static int classifyError(Exception e) {
        Throwable root = e;
        while (root.getCause() != null) {
            root = root.getCause();
        }
        // Uses the outer exception's message. String.valueOf turns a null message into the text
        // null, so the contains checks below never throw.
        String msg = String.valueOf(e.getMessage());
        if (root instanceof SocketTimeoutException) {
            return SyncResponse.ERROR_NETWORK_TIMEOUT;
        }
        if (root instanceof UnknownHostException || root instanceof ConnectException) {
            return SyncResponse.ERROR_NO_NETWORK;
        }
        if (e instanceof UserRecoverableAuthIOException || e instanceof GoogleAuthIOException) {
            return SyncResponse.ERROR_AUTH_EXPIRED;
        }
        if (e instanceof GoogleJsonResponseException) {
            int code = ((GoogleJsonResponseException) e).getStatusCode();
            // A 401 is treated as expired auth before the message checks, so it never reaches the
            // quota or rate-limit branches.
            if (code == 401) {
                return SyncResponse.ERROR_AUTH_EXPIRED;
            }
            if (msg.contains("storageQuotaExceeded")) {
                return SyncResponse.ERROR_STORAGE_FULL;
            }
            if (code == 429 || msg.contains("rateLimitExceeded")) {
                return SyncResponse.ERROR_RATE_LIMIT;
            }
            if (code >= 500) {
                return SyncResponse.ERROR_DRIVE_SERVER;
            }
        }
        if (root instanceof EOFException || root instanceof ZipException || root instanceof JsonSyntaxException) {
            return SyncResponse.ERROR_DATA_CORRUPTED;
        }
        return SyncResponse.ERROR_OTHER;
    }
}
