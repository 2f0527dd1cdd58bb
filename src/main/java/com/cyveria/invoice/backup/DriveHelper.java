/*
 * Holds one process-wide Google Drive client limited to the app-data scope and queries the hidden
 * appDataFolder space. getInstance builds the shared helper lazily, falling back to the last
 * signed-in account, and updateAccount rebuilds the client when another account arrives; both end
 * in initDrive, which sets the drive and account fields. Every query first calls
 * checkServiceInitialized, so a helper without a working client fails with an IOException.
 * listAllFiles returns every app-data file, while findLatestSyncConfig picks one sync
 * configuration file.
 */
package com.cyveria.invoice.backup;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.client.util.ExponentialBackOff;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.cyveria.invoice.util.CallbackDispatcher;

import com.cyveria.invoice.App;

import signin.LocalGoogleSignIn;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class DriveHelper {
    public static DriveHelper instance;
    public Drive drive;
    public GoogleSignInAccount account;

    /**
     * The second null check under the class lock stops two threads that both passed the first
     * check from building two helpers. The account argument matters only on that first call:
     * afterwards the cached helper is returned unchanged, and a helper created with no account
     * keeps a null drive until initDrive runs.
     */
    public static DriveHelper getInstance(GoogleSignInAccount account) {
        if (instance == null) {
            synchronized (DriveHelper.class) {
                if (instance == null) {
                    DriveHelper helper = new DriveHelper();
                    Context context = App.getContext().getApplicationContext();
                    if (account == null) {
                        account = GoogleSignIn.getLastSignedInAccount(context);
                    }
                    if (account != null) {
                        helper.initDrive(account);
                    }
                    instance = helper;
                }
            }
        }
        return instance;
    }

    /**
     * A null account is ignored. If a helper exists and its account is unset or is not the same
     * Account object, the client is rebuilt in place; otherwise getInstance creates the helper
     * with this account if none exists yet.
     */
    public static void updateAccount(GoogleSignInAccount account) {
        if (account != null) {
            DriveHelper current = instance;
            if (current != null) {
                GoogleSignInAccount currentAccount = current.account;
                if (currentAccount == null || currentAccount.getAccount() != account.getAccount()) {
                    instance.initDrive(account);
                    return;
                }
            }
            getInstance(account);
        }
    }

    /**
     * drive is null when no account was available or when building the client failed.
     */
    public final void checkServiceInitialized() throws IOException {
        if (drive == null) {
            throw new IOException("Drive service not initialized. Please re-login your Google account and try again.");
        }
    }

    public final void initDrive(GoogleSignInAccount signInAccount) {
        this.account = signInAccount;
        Context context = App.getContext().getApplicationContext();
        GoogleAccountCredential credential =
                GoogleAccountCredential.usingOAuth2(context, Collections.singleton("https://www.googleapis.com/auth/drive.appdata"));
        // The drive.root.url setting points the client at another Drive host, such as the local stand-in; the
        // token for it then comes from the sign-in stand-in.
        String rootUrl = System.getProperty("drive.root.url", Drive.DEFAULT_ROOT_URL);
        if (!rootUrl.equals(Drive.DEFAULT_ROOT_URL)) {
            credential = LocalGoogleSignIn.credential(credential);
        }
        credential.setSelectedAccount(signInAccount.getAccount());
        // Intervals start at 1 s, double up to 16 s and are each randomized by ±50%, so the first
        // wait is 0.5 to 1.5 s; retrying stops after 60 s in all.
        credential.setBackOff(new ExponentialBackOff.Builder()
                .setInitialIntervalMillis(1000)
                .setMaxIntervalMillis(16000)
                .setMaxElapsedTimeMillis(60000)
                .setMultiplier(2.0)
                .setRandomizationFactor(0.5)
                .build());
        // If the builder throws, the exception goes to Crashlytics and drive becomes null, so
        // later queries fail in checkServiceInitialized rather than here.
        Drive tmpDrive = null;
        try {
            tmpDrive = new Drive.Builder(AndroidHttp.newCompatibleTransport(),
                    new GsonFactory(), new CallbackDispatcher(22, credential))
                    .setRootUrl(rootUrl)
                    .setApplicationName(
                            context.getPackageName()
                    )
                    .build();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        drive = tmpDrive;
    }

    /**
     * Follows nextPageToken until the server returns none; 2,500 files take three requests
     * returning 1,000, 1,000 and 500. A page with no files list adds nothing.
     */
    public final ArrayList listAllFiles() throws IOException {
        checkServiceInitialized();
        ArrayList allFiles = new ArrayList();
        String pageToken = null;
        do {
            FileList result = drive.files().list()
                    .setFields("nextPageToken, files(id, name, parents, createdTime, modifiedTime)")
                    .setSpaces("appDataFolder")
                    .setPageToken(pageToken)
                    .setPageSize(1000)
                    .execute();
            if (result.getFiles() != null) {
                allFiles.addAll(result.getFiles());
            }
            pageToken = result.getNextPageToken();
        } while (pageToken != null);
        return allFiles;
    }

    /**
     * Returns the match with the latest creation time among at most 1,000 results, or null when
     * none match. Results arrive newest-modified first and only a strictly later createdTime
     * replaces the pick, so on equal creation times the more recently modified file wins.
     */
    public static File findLatestSyncConfig() throws IOException {
        DriveHelper helper = getInstance(null);
        helper.checkServiceInitialized();
        FileList fileList = helper.drive.files().list()
                .setFields("files(id, name, parents, createdTime, modifiedTime)")
                .setSpaces("appDataFolder")
                .setQ("name contains 'sync_config.json'")
                .setOrderBy("modifiedTime desc")
                .setPageSize(1000).execute();
        List allFiles = fileList.getFiles();
        Long maxConfigNo = Long.valueOf(0L);
        com.google.api.services.drive.model.File result = null;
        if (allFiles.size() > 0) {
            Iterator it = allFiles.iterator();
            while (it.hasNext()) {
                com.google.api.services.drive.model.File file = (com.google.api.services.drive.model.File) it.next();
                if (result == null) {
                    maxConfigNo = com.google.api.client.util.DateTime.parseRfc3339(file.getCreatedTime().toStringRfc3339()).getValue();
                    result = file;
                } else {
                    Long configNo = com.google.api.client.util.DateTime.parseRfc3339(file.getCreatedTime().toStringRfc3339()).getValue();
                    if (configNo != null && maxConfigNo != null && configNo.compareTo(maxConfigNo) > 0) {
                        maxConfigNo = configNo;
                        result = file;
                    }
                }
            }
        }
        return result;
    }
}
