/*
 * Singleton that decides, in the login, OP registration and family-binding flows, whether the user
 * must sign a privacy statement, and that fetches and unpacks the statement HTML the screens
 * display. Most flows chain asynchronous SDK calls. A signed-record query (getPrivacyStatement)
 * feeds a common-statement query (getCommonPrivacyStatement). The URL and latest version it
 * returns are compared against the signed version and the local files. Depending on the result,
 * the code downloads a zip, opens the sign dialog or PrivateStatementV3Activity, or continues to
 * the home screen or the family step. Downloads unpack into a per-server directory under the app
 * files dir and store the first .html path found under a PreferenceStore key picked by platModel
 * and supportPrivacy; getPrivacyUrl later reads the same keys. The htmlFiles list and the
 * versionChecked flag are instance state written from worker and HTTP callback threads.
 */
package com.huawei.netopen.homenetwork.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.huawei.netopen.common.entity.ShowDialogParameter;
import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.utils.FileStreamUtil;
import com.huawei.netopen.common.util.FileUtil;
import com.huawei.netopen.common.utils.FormatTimeUtil;
import com.huawei.netopen.common.utils.StringUtils;
import com.huawei.netopen.common.util.ThreadUtils;
import com.huawei.netopen.common.utils.ZipUtil;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.homenetwork.common.view.PrivacyConfirmDialog;
import com.huawei.netopen.homenetwork.home.HomeNavigator;
import com.huawei.netopen.homenetwork.home.OntBindSearchActivity;
import com.huawei.netopen.homenetwork.main.entity.LabelToggleEntity;
import com.huawei.netopen.homenetwork.main.entity.ToggleStateEntity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.network.SSLCertificateManager;
import com.huawei.netopen.mobile.sdk.service.consumerapp.IConsumerAppService;
import com.huawei.netopen.mobile.sdk.service.consumerapp.pojo.CommonSignPrivacyStatementResult;
import com.huawei.netopen.mobile.sdk.service.consumerapp.pojo.SignedPrivacyStatementInfo;
import com.huawei.netopen.mobile.sdk.service.consumerapp.pojo.SignedRecord;
import com.huawei.netopen.mobile.sdk.service.consumerapp.pojo.SignedStatementResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.FamilyResigterInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.AppVersionUtils;
import com.huawei.netopen.module.core.utils.CallbackTypes;
import com.huawei.netopen.module.core.utils.CompareUtils;
import com.huawei.netopen.module.core.utils.FlavorUtil;
import com.huawei.netopen.module.core.utils.LanguageUtil;
import com.huawei.netopen.module.core.utils.ServerRegionUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppResources3;
import unnamed.LoginUtil;
import unnamed.LogoutManager;
import unnamed.Navigator;
import unnamed.PreferenceStore;
import unnamed.SignedStatementManager;
import unnamed.SslSocketFactoryProvider;

/**
 * 隐私声明管理类
 */
public final class PrivacyManager {
    /**
     * Preference keys written together by saveSignedPrivacy: the formatted signing date and the
     * signed version.
     */
    public static final String SIGN_PRIVACY_TIME = "sign_privacy_time";
    public static final String SIGN_PRIVACY_VERSION = "sign_privacy_version";
    /**
     * Preference key for the path of the first unpacked .html file when neither the OP key nor the
     * SaaS key applies; checkDownloadedPrivacy treats an empty value as nothing to sign.
     */
    public static final String DOWNLOAD_EN_URL = "download_en_url";
    /**
     * Preference key for the last known signed local version, written by syncLocalPrivacyVersion
     * and checkLocalPrivacy.
     */
    public static final String LOCAL_VERSION = "local_version";
    /**
     * Relative roots under the files dir; getPersonalDir appends the server IP (OP) or the server
     * IP plus the account (SaaS), so each server or account gets its own copy.
     */
    public static final String SAAS_PERSONAL_DIR = "/personal/saas/";
    public static final String OP_PERSONAL_DIR = "/personal/op/";
    /**
     * Preference key for the latest common statement version whose zip download was started;
     * queries fall back to DEFAULT_VERSION while it is empty.
     */
    static final String DOWNLOAD_VERSION = "download_version";
    /**
     * OP-specific and SaaS-specific counterparts of DOWNLOAD_EN_URL, used only when supportPrivacy
     * is "1".
     */
    private static final String SAAS_DOWNLOAD_EN_URL = "saas_download_en_url";
    private static final String OP_DOWNLOAD_EN_URL = "op_download_en_url";
    private static final int HTTP_OK = 200;
    /**
     * Timeouts shared by both HTTP client builders: 10 s to connect, 20 s for each read or write.
     */
    private static final int CONNECT_TIMEOUT_SECONDS = 10;
    private static final int IO_TIMEOUT_SECONDS = 20;
    /**
     * Chunk size used to stream a zip response to disk.
     */
    private static final int BUFFER_SIZE = 2048;
    /**
     * Version sent to the server when no downloaded or local version is stored.
     */
    private static final String DEFAULT_VERSION = "1";
    static final String TAG = PrivacyManager.class.getSimpleName();
    /**
     * 365 days in milliseconds, 31,536,000,000; the L suffix makes the last multiply a long, so
     * the result doesn't overflow int. Signatures older than this count as expired in
     * isSignedExpired.
     */
    public static final long ONE_YEAR_MILLIS = 365 * 24 * 60 * 60 * 1000L;
    private static final String PRIVACY_ZIP_NAME = "privacy.zip";
    /**
     * Prefix that turns a stored absolute file path into a file URL in getPrivacyUrl, where its
     * length also bounds the "index" search.
     */
    private static final String FILE_URL_PREFIX = "file://";
    private static final int ZERO_INT = 0;
    /**
     * End-of-stream value returned by InputStream.read.
     */
    private static final int INVALID_INDEX = -1;
    /**
     * Paths found by the last collectHtmlFiles run; it is cleared before each run, and only index
     * 0 is read.
     */
    private final List<String> htmlFiles = new ArrayList<>();
    /**
     * Obtained once when the singleton is built; every server query and signing call in this class
     * goes through it.
     */
    private final IConsumerAppService consumerAppService = HwNetopenMobileSDK.getService(IConsumerAppService.class);
    /**
     * Set to true only after fetchCommonPrivacy gets a reply with both URL and version; nothing in
     * this class resets it.
     */
    private boolean versionChecked;

    /**
     * Receives the yes/no outcome of checks that decide whether a sign dialog is needed.
     */
    public interface PrivacyCheckCallback {
        void onResult(boolean needSign);
    }

    private PrivacyManager() {
    }

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and class initialisation
     * runs once even with concurrent callers.
     */
    private static class InstanceHolder {
        private static final PrivacyManager INSTANCE = new PrivacyManager();
    }

    public static PrivacyManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The async entry points return early unless one of the privacy flavors is built.
     */
    public static boolean shouldCheckPrivacy() {
        return FlavorUtil.isPrivacyFlavor() || FlavorUtil.isPersonalPrivacyFlavor();
    }

    /**
     * Client for downloadPrivacyZip, using the provider's hostname verifier and SSL socket factory
     * with the SDK trust manager.
     */
    private OkHttpClient createHttpClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(IO_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(IO_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .hostnameVerifier(SslSocketFactoryProvider.getInstance().createHostnameVerifier())
                .sslSocketFactory(SslSocketFactoryProvider.getInstance().createSslSocketFactory(),
                        SSLCertificateManager.getTrustManager())
                .build();
    }

    @NonNull
    private String getPrivacyDirPath(boolean isOp) {
        // For example, OP gives "/personal/op/" + server IP + "/privacy"; the path is relative and
        // callers prepend the files dir.
        return getPersonalDir(isOp) + "/privacy";
    }

    /**
     * Recursively adds the canonical path of each .html file under path to htmlFiles, depth-first.
     * A missing or empty directory adds nothing. Entries follow listFiles order, which the
     * platform doesn't specify, so the file at index 0 depends on the file system.
     */
    private void collectHtmlFiles(String path) throws IOException {
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        File[] files = file.listFiles();
        // listFiles returns null when the path isn't a directory or can't be read.
        if (files == null || files.length == ZERO_INT) {
            return;
        }
        for (File childFile : files) {
            if (childFile.isDirectory()) {
                // An IOException from getCanonicalPath here ends the whole walk, unlike the
                // per-file catch below.
                collectHtmlFiles(childFile.getCanonicalPath());
                continue;
            }
            if (!childFile.getName().endsWith(".html")) {
                continue;
            }
            try {
                htmlFiles.add(childFile.getCanonicalPath());
            } catch (IOException e) {
                Logger.error(TAG, "find html file error!");
            }
        }
    }

    /**
     * Runs the common statement check on a worker thread; the results go to preferences and
     * versionChecked, not to a callback.
     */
    public void fetchCommonPrivacyAsync() {
        if (!shouldCheckPrivacy()) {
            return;
        }
        ThreadUtils.execute(this::fetchCommonPrivacy);
    }

    private void fetchCommonPrivacy() {
        // An empty stored version means nothing has been downloaded yet, so the request sends
        // DEFAULT_VERSION.
        String downloadVersion = PreferenceStore.getString(DOWNLOAD_VERSION);
        String signVersion = !TextUtils.isEmpty(downloadVersion) ? downloadVersion : DEFAULT_VERSION;
        consumerAppService.getCommonPrivacyStatement(signVersion, new Callback<CommonSignPrivacyStatementResult>() {
            @Override
            public void handle(CommonSignPrivacyStatementResult commonSignPrivacyStatementResult) {
                String latestVersion = commonSignPrivacyStatementResult.getLatestVersion();
                String downloadUrl = commonSignPrivacyStatementResult.getDownloadUrl();
                if (TextUtils.isEmpty(downloadUrl) || TextUtils.isEmpty(latestVersion)) {
                    Logger.error(TAG, "latestVersion and downloadUrl is null");
                    return;
                }
                // Download when nothing was downloaded before, or when the server's latest version
                // ranks above the stored one, for example stored "1.0" and latest "1.1". The new
                // version is stored as soon as the download is enqueued, before it completes.
                if (TextUtils.isEmpty(downloadVersion)
                        || (shouldCheckPrivacy()
                        && CompareUtils.compareVersion(latestVersion, downloadVersion) > ZERO_INT)) {
                    downloadPrivacyZip(downloadUrl);
                    PreferenceStore.putString(DOWNLOAD_VERSION, latestVersion);
                }
                // Empty replies return above, and failures go to exception, so in those cases the
                // flag keeps its previous value.
                versionChecked = true;
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "getCommonPrivacyStatement,exception: %s", e.toString());
            }
        });
    }

    /**
     * Refreshes LOCAL_VERSION on a worker thread from the server's signed record.
     */
    public void syncLocalPrivacyVersionAsync() {
        if (!shouldCheckPrivacy()) {
            return;
        }
        ThreadUtils.execute(this::syncLocalPrivacyVersion);
    }

    private void syncLocalPrivacyVersion() {
        // Queries with the app version code. Only a non-empty signed version overwrites the stored
        // value; only handle is overridden, so failures take the adapter's default.
        queryPrivacyStatement(String.valueOf(AppVersionUtils.getVersionCode()),
                new CallbackTypes.CallbackAdapter<SignedPrivacyStatementInfo>() {
                    @Override
                    public void handle(SignedPrivacyStatementInfo signedPrivacyStatementInfo) {
                        if (signedPrivacyStatementInfo != null) {
                            String signedVersion = signedPrivacyStatementInfo.getSignedRecord().getSignedVersion();
                            if (!TextUtils.isEmpty(signedVersion)) {
                                PreferenceStore.putString(LOCAL_VERSION, signedVersion);
                            }
                        }
                    }
                });
    }

    /**
     * Login entry. With no login info, or no first gateway with a device ID, the user goes
     * straight home. Otherwise the signed record and then the device's common statement decide.
     */
    public void checkLoginPrivacy(UIActivity activity, LoginInfo loginInfo) {
        if (loginInfo == null
                || loginInfo.getGatewayInfoList().isEmpty()
                || TextUtils.isEmpty(loginInfo.getGatewayInfoList().get(ZERO_INT)
                .getDeviceId())) {
            LoginUtil.getInstance().selectGateway(loginInfo);
            HomeNavigator.startHomeActivity(activity, false);
            return;
        }
        queryPrivacySignedRecord(activity, loginInfo);
    }

    /**
     * Both outcomes continue to handleTenantPrivacy. A failed query passes null, so the signature
     * counts as not expired and the last signed version becomes empty.
     */
    private void queryPrivacySignedRecord(UIActivity activity, LoginInfo loginInfo) {
        String appVersion = String.valueOf(AppVersionUtils.getVersionCode());
        consumerAppService.getPrivacyStatement(appVersion, new Callback<SignedPrivacyStatementInfo>() {
            @Override
            public void handle(SignedPrivacyStatementInfo signedPrivacyStatementInfo) {
                handleTenantPrivacy(activity, loginInfo, signedPrivacyStatementInfo);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "queryPrivacySingedRecord exception: %s", e);
                handleTenantPrivacy(activity, loginInfo, null);
            }
        });
    }

    private void handleTenantPrivacy(
            UIActivity activity, LoginInfo loginInfo, SignedPrivacyStatementInfo signedPrivacyStatementInfo) {
        String appVersion = String.valueOf(AppVersionUtils.getVersionCode());
        // The common statement is requested for the first gateway's device ID.
        consumerAppService.getCommonPrivacyStatement(appVersion,
                loginInfo.getGatewayInfoList().get(ZERO_INT).getDeviceId(),
                new Callback<CommonSignPrivacyStatementResult>() {
            @Override
            public void handle(CommonSignPrivacyStatementResult commonSignPrivacyStatementResult) {
                String downloadUrl = commonSignPrivacyStatementResult.getDownloadUrl();
                String latestVersion = commonSignPrivacyStatementResult.getLatestVersion();
                String lastSignedVersion =
                        signedPrivacyStatementInfo != null ? signedPrivacyStatementInfo.getSignedRecord()
                                .getSignedVersion()
                                : "";
                boolean isExpired = isSignedExpired(signedPrivacyStatementInfo);
                // && binds tighter than ||, so this proceeds when the signature has expired, or
                // when both URL and version are present; otherwise login continues straight home.
                if (isExpired || !downloadUrl.isEmpty() && !latestVersion.isEmpty()) {
                    handleOpPrivacyDownload(
                            activity, commonSignPrivacyStatementResult, lastSignedVersion, loginInfo, isExpired);
                    return;
                }
                Logger.info(TAG, "no need to download personal privacy statement, continue login.");
                LoginUtil.getInstance().selectGateway(loginInfo);
                HomeNavigator.startHomeActivity(activity, false);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "queryTenantPrivacy exception: %s", e);
                LoginUtil.getInstance().selectGateway(loginInfo);
                HomeNavigator.startHomeActivity(activity, false);
            }
        });
    }

    /**
     * Returns true when the record has a download URL and a signing time, and that time, read as
     * epoch milliseconds, is more than ONE_YEAR_MILLIS before now. For example, a signature 400
     * days old is 34,560,000,000 ms, above 31,536,000,000, so it is expired. A null info gives
     * false.
     */
    private boolean isSignedExpired(SignedPrivacyStatementInfo signedPrivacyStatementInfo) {
        if (signedPrivacyStatementInfo == null) {
            return false;
        }
        String downloadUrl =
                signedPrivacyStatementInfo.getCommonSignPrivacyStatementResult().getDownloadUrl();
        String signedTime = signedPrivacyStatementInfo.getSignedRecord().getSignedTime();
        return !downloadUrl.isEmpty()
                && !signedTime.isEmpty()
                && new Date().getTime() - Long.valueOf(signedTime) > ONE_YEAR_MILLIS;
    }

    /**
     * Chooses between showing the sign dialog and going home. It uses the local files when they
     * are current and downloads the statement first otherwise.
     */
    private void handleOpPrivacyDownload(
            UIActivity activity, CommonSignPrivacyStatementResult result,
            String signedVersion, LoginInfo loginInfo, boolean isExpired) {
        String downloadUrl = result.getDownloadUrl();
        String latestVersion = result.getLatestVersion();
        String localVersion = getLocalPrivacyVersion();
        try {
            String model = PreferenceStore.getString("platModel");
            // platModel "OP" selects the OP directory and any other value the SaaS one; the
            // download path below makes the same choice.
            boolean hasLocalPrivacyFiles = hasLocalPrivacyFiles("OP".equals(model));
            // Local files are current when they exist and their version ranks at or above the
            // server's latest. The dialog then appears only if latest is newer than the version
            // the user signed (empty when there is no record) or if the signature has expired.
            if (hasLocalPrivacyFiles && CompareUtils.compareVersion(localVersion, latestVersion) >= ZERO_INT) {
                if (CompareUtils.compareVersion(latestVersion, signedVersion) > ZERO_INT || isExpired) {
                    showPrivacyStatement(activity, loginInfo);
                    activity.dismissWaitingScreen();
                    return;
                }
                LoginUtil.getInstance().selectGateway(loginInfo);
                HomeNavigator.startHomeActivity(activity, false);
                return;
            }
            String filePath = getPersonalDir("OP".equals(model));
            downloadPrivacyHtml(activity, downloadUrl, filePath, new CallbackTypes.CallbackAdapter<Boolean>() {
                @Override
                public void handle(Boolean isDownSuccess) {
                    // Parsed as isExpired || (isDownSuccess && newer). An expired signature forces
                    // the dialog even after a failed download; otherwise the dialog needs both a
                    // successful download and a newer latest version.
                    if (isExpired || isDownSuccess
                            && CompareUtils.compareVersion(latestVersion, signedVersion) > ZERO_INT) {
                        activity.dismissWaitingScreen();
                        showPrivacyStatement(activity, loginInfo);
                    } else {
                        LoginUtil.getInstance().selectGateway(loginInfo);
                        HomeNavigator.startHomeActivity(activity, false);
                    }
                }
            });
        } catch (IOException e) {
            Logger.error(TAG, "getLatestPrivacy IOException, continue login. %s", e);
            LoginUtil.getInstance().selectGateway(loginInfo);
            HomeNavigator.startHomeActivity(activity, false);
        }
    }

    private void checkPrivacyAsync(PrivacyCheckCallback privacyCheckCallback) {
        // Runs the signed-record check on a worker thread.
        ThreadUtils.execute(() -> checkPrivacyVersionUpdate(privacyCheckCallback));
    }

    /**
     * Asks for the signed record of the downloaded (or default) version. A record with both time
     * and version is saved locally, and the dialog is needed only if the downloaded version ranks
     * above both the signed version and the local version. A record missing either field always
     * means sign.
     */
    private void checkPrivacyVersionUpdate(PrivacyCheckCallback privacyCheckCallback) {
        String downloadVersion = PreferenceStore.getString(DOWNLOAD_VERSION);
        String signVersion = !TextUtils.isEmpty(downloadVersion) ? downloadVersion : DEFAULT_VERSION;
        String localVersion = PreferenceStore.getString(LOCAL_VERSION);
        // Falls back to the application's local version when syncLocalPrivacyVersion hasn't stored
        // one yet.
        String finalLocalAppVersion = TextUtils.isEmpty(localVersion)
                ? BaseApplication.getInstance().getLocalVersion()
                : localVersion;
        consumerAppService.getPrivacyStatement(signVersion, new Callback<SignedPrivacyStatementInfo>() {
            @Override
            public void handle(SignedPrivacyStatementInfo signedPrivacyStatement) {
                SignedRecord signedRecord = signedPrivacyStatement.getSignedRecord();
                String signedTime = signedRecord.getSignedTime();
                String signedVersion = signedRecord.getSignedVersion();
                CommonSignPrivacyStatementResult commonResult =
                        signedPrivacyStatement.getCommonSignPrivacyStatementResult();
                Logger.info(TAG, "last versions is %s", commonResult.getLatestVersion());
                boolean isShowPersonalPrivacy = true;
                if (!TextUtils.isEmpty(signedTime) && !TextUtils.isEmpty(signedVersion)) {
                    long updateTimeMillis = StringUtils.silentParseLong(signedTime, ZERO_INT);
                    // Stored as a formatted date string, not as epoch milliseconds.
                    String signedPrivacyDate = FormatTimeUtil.date2String(new Date(updateTimeMillis), null);
                    saveSignedPrivacy(signedPrivacyDate, signedVersion);
                    // For example, downloaded "3", signed "2" and local "2" give true; if either
                    // comparison is not above zero, no dialog is shown.
                    isShowPersonalPrivacy = CompareUtils.compareVersion(downloadVersion, signedVersion)
                            > ZERO_INT
                            && CompareUtils.compareVersion(downloadVersion, finalLocalAppVersion) > ZERO_INT;
                }
                privacyCheckCallback.onResult(isShowPersonalPrivacy);
            }

            @Override
            public void exception(ActionException e) {
                // Query failures report that no signing is needed.
                privacyCheckCallback.onResult(false);
                Logger.error(TAG, "getPrivacyStatement, %s", e.toString());
            }
        });
    }

    public void checkDownloadedPrivacy(PrivacyCheckCallback privacyCheckCallback) {
        // With nothing stored under the shared key there is no statement to sign, so the callback
        // gets false at once, on the caller's thread.
        String downloadEnUrl = PreferenceStore.getString(DOWNLOAD_EN_URL);
        if (TextUtils.isEmpty(downloadEnUrl)) {
            privacyCheckCallback.onResult(false);
            return;
        }
        checkPrivacyAsync(privacyCheckCallback);
    }

    /**
     * Downloads the zip into the files dir and unpacks it under filePath. An empty URL or a
     * non-200 response reports false to the callback.
     */
    final void downloadPrivacyHtml(UIActivity activity, String downloadUrl, String filePath,
                                   final CallbackTypes.CallbackAdapter<Boolean> callback) {
        if (TextUtils.isEmpty(downloadUrl)) {
            // Outcomes reach the callback through runOnUiThread, so receivers can work with views.
            activity.runOnUiThread(() -> callback.handle(false));
            return;
        }
        // Built with the same settings as createHttpClient, but as a new client on each call.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(IO_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(IO_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .hostnameVerifier(SslSocketFactoryProvider.getInstance().createHostnameVerifier())
                .sslSocketFactory(SslSocketFactoryProvider.getInstance().createSslSocketFactory(),
                        SSLCertificateManager.getTrustManager())
                .build();
        Request request = new Request.Builder().url(downloadUrl).get().build();
        // enqueue runs the request on the OkHttp dispatcher, so both methods below run off the UI
        // thread.
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.error(TAG, e.toString());
                activity.runOnUiThread(() -> callback.handle(false));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() != HTTP_OK) {
                    activity.runOnUiThread(() -> callback.handle(false));
                    return;
                }
                File dir = BaseApplication.getInstance().getFilesDir();
                // The zip goes in the root of the files dir; downloadPrivacyZip uses a privacy
                // subdirectory instead.
                File zip = new File(dir, PRIVACY_ZIP_NAME);
                if (!FileUtil.checkFile(zip, false)) {
                    return;
                }
                byte[] buf = new byte[BUFFER_SIZE];
                // The body is copied in 2048-byte chunks. A copy error is only logged, and
                // unzipAndLocateHtml runs in either case.
                try (InputStream inputStream = response.body().byteStream();) {
                    try (OutputStream outputStream =
                                 FileStreamUtil.getOutputStream(zip.getCanonicalPath());) {
                        int len;
                        while ((len = inputStream.read(buf)) != INVALID_INDEX) {
                            outputStream.write(buf, 0, len);
                        }
                        outputStream.flush();
                    }
                } catch (IOException e) {
                    Logger.error(TAG, "close file error, %s", e);
                }
                unzipAndLocateHtml(activity, zip, dir, filePath, callback);
            }
        });
    }

    /**
     * Replaces the target directory with the zip's contents, deletes the zip, and stores the first
     * .html path found under a key chosen by supportPrivacy and platModel. The callback then gets
     * true, or false when no .html was unpacked.
     */
    private void unzipAndLocateHtml(
            UIActivity activity, File zip, File dir, String filePath,
            Callback<Boolean> callback) throws IOException {
        String downloadPath = dir.getCanonicalPath();
        String privacyPath = zip.getCanonicalPath();
        // filePath comes from getPersonalDir and starts with "/", so plain concatenation with the
        // canonical files dir gives the full path, for example files dir + "/personal/saas/" + IP
        // + account.
        File personalPrivacyDir = new File(downloadPath + filePath);
        // Old contents are wiped so collectHtmlFiles can't pick up pages left by an earlier
        // version.
        if (personalPrivacyDir.exists()) {
            FileUtil.deleteDirFile(personalPrivacyDir);
        }
        if (!personalPrivacyDir.exists() && !personalPrivacyDir.mkdirs()) {
            Logger.error(TAG, "Create personal privacy directory failed!");
        }
        ZipUtil.unZipFolder(privacyPath, downloadPath + filePath, 20 * 1024 * 1024);
        FileUtil.deleteFile(privacyPath);
        // Cleared so that index 0 comes from this unpack only.
        htmlFiles.clear();
        collectHtmlFiles(downloadPath + filePath);
        if (!htmlFiles.isEmpty()) {
            String model = PreferenceStore.getString("platModel");
            String supportPrivacy = PreferenceStore.getString("supportPrivacy");
            if ("1".equals(supportPrivacy) && "OP".equals(model)) {
                // With privacy support on, OP and SaaS get their own URL keys; any other case
                // writes the shared DOWNLOAD_EN_URL.
                PreferenceStore.putString(OP_DOWNLOAD_EN_URL, htmlFiles.get(ZERO_INT));
                activity.runOnUiThread(() -> callback.handle(true));
            } else if ("1".equals(supportPrivacy) && "SaaS".equals(model)) {
                activity.runOnUiThread(() -> callback.handle(true));
                PreferenceStore.putString(SAAS_DOWNLOAD_EN_URL, htmlFiles.get(ZERO_INT));
            } else {
                PreferenceStore.putString(DOWNLOAD_EN_URL, htmlFiles.get(ZERO_INT));
                activity.runOnUiThread(() -> callback.handle(true));
            }
            return;
        }
        activity.runOnUiThread(() -> callback.handle(false));
        Logger.info(TAG, "download html failed");
    }

    /**
     * Stores the formatted date and the version that getSignedPrivacyVersion later reads.
     */
    private void saveSignedPrivacy(String signedDate, String version) {
        PreferenceStore.putString(SIGN_PRIVACY_TIME, signedDate);
        PreferenceStore.putString(SIGN_PRIVACY_VERSION, version);
    }

    /**
     * Refreshes the stored signed record on a worker thread after the user signs in a dialog.
     */
    private void scheduleSignedPrivacySync() {
        ThreadUtils.execute(this::saveSignedPrivacyRecord);
    }

    /**
     * Shows the sign dialog for the device's statement. A null activity or null login info does
     * nothing.
     */
    private void showPrivacyStatement(UIActivity activity, LoginInfo loginInfo) {
        if (activity == null || loginInfo == null) {
            return;
        }
        ToggleStateEntity toggleStateEntity = new ToggleStateEntity(false, false, true);
        showSignDialog(activity, toggleStateEntity, loginInfo, new CallbackTypes.CallbackAdapter<SignedStatementResult>() {
            @Override
            public void handle(SignedStatementResult signedStatementResult) {
                scheduleSignedPrivacySync();
            }
        });
    }

    /**
     * Signs in the background, either the common statement (true) or the local personal version
     * (false), and only logs the outcome.
     */
    public void recordSignedLocalPrivacy(boolean isRequestCommonPrivacy) {
        getInstance().signPrivacyAsync(isRequestCommonPrivacy, new Callback<SignedStatementResult>() {
            @Override
            public void handle(SignedStatementResult signedStatementResult) {
                Logger.info(TAG, "recordSignedLocalPrivacyStatement:isSuccess= %b",
                        signedStatementResult.isSuccess());
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "recordSignedLocalPrivacyStatement: %s", e);
            }
        });
    }

    /**
     * Background fetch for fetchCommonPrivacy. It takes the same download and unpack steps as
     * downloadPrivacyHtml, but into files dir + "/privacy", always stores under DOWNLOAD_EN_URL
     * and reports to no caller.
     */
    private void downloadPrivacyZip(String downloadUrl) {
        Request request = new Request.Builder().url(downloadUrl).get().build();
        createHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.error(TAG, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() != HTTP_OK) {
                    return;
                }
                File dir = new File(BaseApplication.getInstance().getFilesDir().getCanonicalPath()
                        + File.separator
                        + "privacy");
                // The whole privacy directory is recreated so that only files from the new zip
                // remain.
                if (dir.exists()) {
                    FileUtil.deleteDirFile(dir);
                }
                // The mkdirs result is only logged.
                boolean makeDirectoryState = dir.mkdirs();
                Logger.info(TAG, "getFilePath:state %s", makeDirectoryState);
                File zip = new File(dir, PRIVACY_ZIP_NAME);
                if (!FileUtil.checkFile(zip, false)) {
                    return;
                }
                byte[] buf = new byte[BUFFER_SIZE];
                try (InputStream inputStream = response.body().byteStream();) {
                    try (OutputStream outputStream =
                                 FileStreamUtil.getOutputStream(zip.getCanonicalPath());) {
                        int len;
                        while ((len = inputStream.read(buf)) != INVALID_INDEX) {
                            outputStream.write(buf, 0, len);
                        }
                        outputStream.flush();
                    }
                } catch (IOException e) {
                    Logger.error(TAG, "close file error %s", e);
                }
                // Unpacks into the same directory that holds the zip; the zip is deleted right
                // after, so collectHtmlFiles sees only the unpacked files.
                ZipUtil.unZipFolder(zip.getCanonicalPath(), dir.getCanonicalPath(), 20 * 1024 * 1024);
                FileUtil.deleteFile(zip.getCanonicalPath());
                htmlFiles.clear();
                collectHtmlFiles(dir.getCanonicalPath());
                if (!htmlFiles.isEmpty()) {
                    PreferenceStore.putString(DOWNLOAD_EN_URL, htmlFiles.get(ZERO_INT));
                } else {
                    Logger.info(TAG, "download html failed");
                }
            }
        });
    }

    /**
     * Repeats the save step of checkPrivacyVersionUpdate without deciding anything. It re-reads
     * the record for the downloaded (or default) version and stores date and version when both are
     * present.
     */
    private void saveSignedPrivacyRecord() {
        String downloadVersion = PreferenceStore.getString(DOWNLOAD_VERSION);
        String signVersion = TextUtils.isEmpty(downloadVersion) ? DEFAULT_VERSION : downloadVersion;
        queryPrivacyStatement(signVersion, new CallbackTypes.CallbackAdapter<SignedPrivacyStatementInfo>() {
            @Override
            public void handle(SignedPrivacyStatementInfo signedPrivacyStatement) {
                SignedRecord signedRecord = signedPrivacyStatement.getSignedRecord();
                String curSignVersion = signedRecord.getSignedVersion();
                CommonSignPrivacyStatementResult commonResult =
                        signedPrivacyStatement.getCommonSignPrivacyStatementResult();
                Logger.info(TAG, "last versions is %s", commonResult.getLatestVersion());
                if (!TextUtils.isEmpty(signedRecord.getSignedTime()) && !TextUtils.isEmpty(curSignVersion)) {
                    long updateTimeMillis = StringUtils.silentParseLong(signedRecord.getSignedTime(), ZERO_INT);
                    String signedPrivacyDate = FormatTimeUtil.date2String(new Date(updateTimeMillis), null);
                    saveSignedPrivacy(signedPrivacyDate, curSignVersion);
                }
            }
        });
    }

    private void showSignDialog(UIActivity activity, ToggleStateEntity toggleStateEntity,
                                LoginInfo loginInfo,
                                CallbackTypes.CallbackAdapter<SignedStatementResult> callback) {
        // On agree, loadSignedStatement signs; login then selects the gateway and goes home, and
        // callback gets the result. On cancel, the waiting screen closes; if the toggle state is
        // active, the user is also logged out and sent to a new login task. isLocked picks the
        // personal wording of the message.
        showPrivacyDialog(activity, toggleStateEntity.isLocked(), new AppCommonDialog.OnClickResultCallback() {
            @Override
            public void confirm() {
                SignedStatementManager.getInstance().loadSignedStatement(activity,
                        toggleStateEntity.isSelected(),
                        new CallbackTypes.CallbackAdapter<SignedStatementResult>() {
                            @Override
                            public void handle(SignedStatementResult result) {
                                LoginUtil.getInstance().selectGateway(loginInfo);
                                HomeNavigator.startHomeActivity(activity, false);
                                callback.handle(result);
                            }
                        });
            }

            @Override
            public void cancel() {
                activity.dismissWaitingScreen();
                if (toggleStateEntity.isActive()) {
                    LogoutManager.getInstance().logOut(activity);
                    Navigator.openLoginNewTask(activity);
                }
            }
        });
    }

    /**
     * True when files dir + subDir is an existing directory with at least one entry, whether a
     * file or a subdirectory.
     */
    private boolean hasPrivacyFiles(String subDir) throws IOException {
        String filesDir = BaseApplication.getInstance().getFilesDir().getCanonicalPath();
        File personalPrivacyDir = new File(filesDir + subDir);
        return personalPrivacyDir.exists()
                && personalPrivacyDir.isDirectory()
                && personalPrivacyDir.list().length > ZERO_INT;
    }

    /**
     * isPersonalPrivacy switches the message from the generic read-and-continue text to the
     * personal text, with the statement name formatted in.
     */
    private static void showPrivacyDialog(Context context, boolean isPersonalPrivacy,
                                          AppCommonDialog.OnClickResultCallback clickResultCallback) {
        ShowDialogParameter parameter = new ShowDialogParameter();
        parameter.setTitle(context.getString(AppResources3.string.notice));
        parameter.setStrNo(context.getString(AppResources3.string.cancel));
        parameter.setStrYes(context.getString(AppResources3.string.agree));
        String agreePrivacy = context.getString(AppResources3.string.read_privacy_and_continue);
        parameter.setMsg(isPersonalPrivacy
                ? String.format(Locale.ENGLISH, context.getString(AppResources3.string.read_personal_and_continue),
                        context.getString(AppResources3.string.personal_privacy_statement))
                : agreePrivacy);
        PrivacyConfirmDialog.showDialog(context, parameter, clickResultCallback);
    }

    /**
     * Reads the version of the downloaded personal statement from the local_privacy_version field
     * of local_privacy_version.js. When supportPrivacy isn't "1", the path is empty and a bundled
     * string resource is returned. A failed read gives an empty string, and a missing field gives
     * optString's empty default.
     */
    public String getLocalPrivacyVersion() {
        String jsPath = getLocalVersionJsPath();
        if (StringUtils.isBlank(jsPath)) {
            return BaseApplication.getInstance().getString(AppResources3.string.local_privacy_version);
        }

        String version = "";
        File localPrivacyJsonFile = new File(jsPath);
        try (InputStream in = FileStreamUtil.getInputStream(localPrivacyJsonFile.getCanonicalPath());
             InputStreamReader inputStreamReader = new InputStreamReader(in, StandardCharsets.UTF_8);
             BufferedReader br = new BufferedReader(inputStreamReader)) {
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) {
                builder.append(line);
            }
            version = builder.toString();
            // The file's whole content is parsed as one JSON object, even though its name ends in
            // .js.
            JSONObject jsonObject = new JSONObject(version);
            version = jsonObject.optString("local_privacy_version");
        } catch (IOException | JSONException e) {
            Logger.error(TAG, "readVersionFromJs:", e);
        }
        return version;
    }

    private String getLocalVersionJsPath() {
        // Stays empty unless supportPrivacy is "1"; then it becomes files dir + privacy dir for
        // the current platModel + "/local_privacy_version.js".
        String path = "";
        try {
            String model = PreferenceStore.getString("platModel");
            String supportPrivacy = PreferenceStore.getString("supportPrivacy");
            if ("1".equals(supportPrivacy)) {
                File dir = BaseApplication.getInstance().getFilesDir();
                String personalPrivacyDir = getPrivacyDirPath("OP".equals(model));
                String localVersionName = "/local_privacy_version.js";
                path = dir.getCanonicalPath() + personalPrivacyDir + localVersionName;
            }
        } catch (IOException e) {
            Logger.error(TAG, "readVersionFromJs:", e);
        }
        return path;
    }

    public boolean hasLocalPrivacyFiles(boolean isOp) throws IOException {
        String personalPrivacyDir = getPrivacyDirPath(isOp);
        return hasPrivacyFiles(personalPrivacyDir);
    }

    @NonNull
    final String getPersonalDir(boolean isOp) {
        if (isOp) {
            return OP_PERSONAL_DIR + getServerIp();
        } else {
            return SAAS_PERSONAL_DIR + getServerUserDir();
        }
    }

    public String getServerIp() {
        return BaseSharedPreferences.getString("SERVERIP");
    }

    public String getServerUserDir() {
        // Server IP and account are joined with no separator.
        return BaseSharedPreferences.getString("SERVERIP")
                + BaseSharedPreferences.getString("userAccount");
    }

    public boolean getVersionChecked() {
        return versionChecked;
    }

    /**
     * Post-login local check. It is an upgrade when a local version is stored and the app's
     * version ranks above it and above the downloaded version (or the local one when nothing was
     * downloaded). For example, app "3", local "2" and downloaded "" give an upgrade: the sign
     * dialog appears, and the app version is stored once signing succeeds. Otherwise, a first run
     * stores the app version, and checkDownloadedPrivacy chooses between the dialog and the home
     * screen.
     */
    public void checkLocalPrivacy(UIActivity activity, LoginInfo loginInfo) {
        String localVersion = PreferenceStore.getString(LOCAL_VERSION);
        String downloadVersion = PreferenceStore.getString(DOWNLOAD_VERSION);
        String appLocalVersion = BaseApplication.getInstance().getLocalVersion();
        String compareVersion = TextUtils.isEmpty(downloadVersion) ? localVersion : downloadVersion;
        boolean isUpgrade = !TextUtils.isEmpty(localVersion)
                && CompareUtils.compareVersion(appLocalVersion, localVersion)
                > ZERO_INT
                && CompareUtils.compareVersion(appLocalVersion, compareVersion) > ZERO_INT;
        if (isUpgrade) {
            activity.dismissWaitingScreen();
            ToggleStateEntity toggleStateEntity = new ToggleStateEntity(true, true, false);
            showSignDialog(activity, toggleStateEntity, loginInfo,
                    new CallbackTypes.CallbackAdapter<SignedStatementResult>() {
                        @Override
                        public void handle(SignedStatementResult signedStatementResult) {
                            if (signedStatementResult.isSuccess()) {
                                PreferenceStore.putString(LOCAL_VERSION, appLocalVersion);
                            }
                        }
                    });
        } else {
            PrivacyCheckCallback privacyCheckCallback = isNeedSign -> handleLoginPrivacy(activity, loginInfo, isNeedSign);
            if (TextUtils.isEmpty(localVersion)) {
                PreferenceStore.putString(LOCAL_VERSION, appLocalVersion);
            }
            checkDownloadedPrivacy(privacyCheckCallback);
        }
    }

    /**
     * Builds the URL of the statement to display. Native mode uses the bundled asset page for the
     * current language. Otherwise the stored path for the active key is used. If that path
     * contains "index" after the prefix and index_<lang>.html exists beside it, that file is used
     * with the region and area query; if not, the stored file is used with empty region
     * parameters.
     */
    public String getPrivacyUrl(Activity activity, boolean useNative) {
        String areaID = PreferenceStore.getString("SELECT_AREA_ID");
        String languageCode = LanguageUtil.getLanguageCode();
        String regionName = ServerRegionUtil.getRegionName(activity, areaID);
        if (useNative) {
            return String.format(Locale.ENGLISH, "file:///android_asset/privacy/html/index_%s.html", languageCode)
                    + "?StroageCountry=" + regionName + "&CountryArea=" + areaID + "&HideTitle=true";
        }
        String model = PreferenceStore.getString("platModel");
        String supportPrivacy = PreferenceStore.getString("supportPrivacy");
        String url;
        if ("1".equals(supportPrivacy) && "OP".equals(model)) {
            url = FILE_URL_PREFIX + PreferenceStore.getString(OP_DOWNLOAD_EN_URL);
        } else if ("1".equals(supportPrivacy) && "SaaS".equals(model)) {
            url = FILE_URL_PREFIX + PreferenceStore.getString(SAAS_DOWNLOAD_EN_URL);
        } else {
            url = FILE_URL_PREFIX + PreferenceStore.getString(DOWNLOAD_EN_URL);
        }
        int lastIndex = url.lastIndexOf("index");
        if (lastIndex <= FILE_URL_PREFIX.length()) {
            return url;
        }
        // For example, stored "/x/html/index_en.html" with language "fr" checks whether
        // "/x/html/index_fr.html" exists.
        String resourcePath = url.substring(FILE_URL_PREFIX.length(), lastIndex)
                + "index_" + languageCode + ".html";
        boolean isExist = new File(resourcePath).exists();
        if (isExist) {
            url = url.substring(0, lastIndex) + "index_" + languageCode + ".html";
            url += "?StroageCountry=" + regionName + "&CountryArea=" + areaID + "&HideTitle=true";
        } else {
            url += "?StroageCountry=&CountryArea=&HideTitle=true";
        }
        return url;
    }

    public String getSignedPrivacyVersion() {
        // Falls back to the app's local version when no signing was saved.
        String signedVersion = PreferenceStore.getString(SIGN_PRIVACY_VERSION);
        return !TextUtils.isEmpty(signedVersion)
                ? signedVersion
                : BaseApplication.getInstance().getLocalVersion();
    }

    /**
     * Passes the query through, logging failures before forwarding them to callback.
     */
    public void queryPrivacyStatement(String signVersion, Callback<SignedPrivacyStatementInfo> callback) {
        consumerAppService.getPrivacyStatement(signVersion, new Callback<SignedPrivacyStatementInfo>() {
            @Override
            public void handle(SignedPrivacyStatementInfo signedPrivacyStatementInfo) {
                callback.handle(signedPrivacyStatementInfo);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "getPrivacyStatement, %s", e);
                callback.exception(e);
            }
        });
    }

    /**
     * The version to sign is the app's local version for the common statement, or the downloaded
     * personal version otherwise; an empty value falls back to DEFAULT_VERSION. The callback goes
     * to the SDK unchanged.
     */
    private void consumerSignPrivacy(boolean isRequestCommonPrivacy, Callback<SignedStatementResult> callback) {
        String localVersion;
        if (isRequestCommonPrivacy) {
            localVersion = BaseApplication.getInstance().getLocalVersion();
        } else {
            localVersion = getLocalPrivacyVersion();
        }
        String signVersion = TextUtils.isEmpty(localVersion) ? DEFAULT_VERSION : localVersion;
        consumerAppService.consumerSignPrivacyStatement(signVersion, callback);
    }

    public void signPrivacyAsync(boolean isRequestCommonPrivacy, final Callback<SignedStatementResult> callback) {
        ThreadUtils.execute(() -> consumerSignPrivacy(isRequestCommonPrivacy, callback));
    }

    /**
     * Closes the waiting screen first, then shows the sign dialog or selects the gateway and goes
     * home.
     */
    private void handleLoginPrivacy(UIActivity activity, LoginInfo loginInfo, boolean isSign) {
        activity.dismissWaitingScreen();
        if (isSign) {
            ToggleStateEntity toggleStateEntity = new ToggleStateEntity(false, false, false);
            showSignDialog(activity, toggleStateEntity, loginInfo, new CallbackTypes.CallbackAdapter<SignedStatementResult>() {
                @Override
                public void handle(SignedStatementResult signedStatementResult) {
                    scheduleSignedPrivacySync();
                }
            });
        } else {
            LoginUtil.getInstance().selectGateway(loginInfo);
            HomeNavigator.startHomeActivity(activity, false);
        }
    }

    /**
     * Version of the login check that shows nothing and only reports whether signing is needed.
     * Missing gateway data reports false at once, on the caller's thread.
     */
    public void checkPrivacyNeedSign(LoginInfo loginInfo, PrivacyCheckCallback privacyCheckCallback) {
        if (loginInfo == null
                || loginInfo.getGatewayInfoList().isEmpty()
                || TextUtils.isEmpty(loginInfo.getGatewayInfoList().get(ZERO_INT)
                .getDeviceId())) {
            privacyCheckCallback.onResult(false);
            return;
        }
        ThreadUtils.execute(() -> checkPrivacySignedWithDevice(loginInfo, privacyCheckCallback));
    }

    private void checkPrivacySignedWithDevice(LoginInfo loginInfo,
                                              PrivacyCheckCallback privacyCheckCallback) {
        String appVersion = String.valueOf(AppVersionUtils.getVersionCode());
        String deviceId = loginInfo.getGatewayInfoList().get(ZERO_INT).getDeviceId();
        consumerAppService.getPrivacyStatement(appVersion, new Callback<SignedPrivacyStatementInfo>() {
            @Override
            public void handle(SignedPrivacyStatementInfo signedPrivacyStatementInfo) {
                checkTenantPrivacy(privacyCheckCallback, deviceId, signedPrivacyStatementInfo);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "isNeedPrivacySign exception: %s", e);
                checkTenantPrivacy(privacyCheckCallback, deviceId, null);
            }
        });
    }

    /**
     * Signing is needed when the signature has expired, or when a download URL exists and
     * compareDotVersions ranks latestVersion above the last signed version, which is "" when there
     * is no record. Failures report false.
     */
    private void checkTenantPrivacy(
            PrivacyCheckCallback privacyCheckCallback, String deviceId,
            SignedPrivacyStatementInfo signedPrivacyStatementInfo) {
        String appVersion = String.valueOf(AppVersionUtils.getVersionCode());
        consumerAppService.getCommonPrivacyStatement(appVersion, deviceId,
                new Callback<CommonSignPrivacyStatementResult>() {
            @Override
            public void handle(CommonSignPrivacyStatementResult commonSignPrivacyStatementResult) {
                String downloadUrl = commonSignPrivacyStatementResult.getDownloadUrl();
                String latestVersion = commonSignPrivacyStatementResult.getLatestVersion();
                String lastSignedVersion =
                        signedPrivacyStatementInfo != null ? signedPrivacyStatementInfo.getSignedRecord()
                                .getSignedVersion()
                                : "";
                boolean isPrivacyExpired = isSignedExpired(signedPrivacyStatementInfo);
                boolean isNeedSign = isPrivacyExpired
                        || (!TextUtils.isEmpty(downloadUrl) && CompareUtils.compareDotVersions(latestVersion,
                        lastSignedVersion) > ZERO_INT);
                privacyCheckCallback.onResult(isNeedSign);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "queryTenantPrivacyNew exception: %s", e);
                privacyCheckCallback.onResult(false);
            }
        });
    }

    /**
     * Binding flow. A missing signed record or an empty signed version means the personal
     * statement must be shown; a failed query means it need not be.
     */
    private void queryPrivacyForBind(UIActivity activity, FamilyResigterInfo familyResigterInfo,
                                     LabelToggleEntity labelToggleEntity) {
        String appVersion = String.valueOf(AppVersionUtils.getVersionCode());
        consumerAppService.getPrivacyStatement(appVersion, new Callback<SignedPrivacyStatementInfo>() {
            @Override
            public void handle(SignedPrivacyStatementInfo signedPrivacyStatementInfo) {
                // The short-circuit avoids calling getSignedVersion on a null record.
                boolean isShowPersonalPrivacy = signedPrivacyStatementInfo.getSignedRecord() == null
                        || TextUtils.isEmpty(signedPrivacyStatementInfo.getSignedRecord().getSignedVersion());
                Logger.error(TAG,
                        "queryPrivacySignedRecord signedPrivacyStatementInfo %s",
                        com.alibaba.fastjson.JSON.toJSONString(signedPrivacyStatementInfo));
                Logger.error(TAG,
                        "queryPrivacySignedRecord isNeedShowPersonalPrivacy: %b",
                        isShowPersonalPrivacy);
                queryTenantPrivacy(activity, familyResigterInfo, labelToggleEntity, isShowPersonalPrivacy);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "queryPrivacySignedRecord exception: %s", e);
                queryTenantPrivacy(activity, familyResigterInfo, labelToggleEntity, false);
            }
        });
    }

    private void queryTenantPrivacy(
            UIActivity activity, FamilyResigterInfo familyResigterInfo,
            LabelToggleEntity labelToggleEntity, boolean isShowPersonalPrivacy) {
        String appVersion = String.valueOf(AppVersionUtils.getVersionCode());
        String language = labelToggleEntity.getLabel();
        // The entity's label is passed as the second argument. An empty URL or version, or a
        // failure, lets binding continue without a statement.
        consumerAppService.getCommonPrivacyStatement(appVersion, language,
                new Callback<CommonSignPrivacyStatementResult>() {
            @Override
            public void handle(CommonSignPrivacyStatementResult commonSignPrivacyStatementResult) {
                String downloadUrl = commonSignPrivacyStatementResult.getDownloadUrl();
                String latestVersion = commonSignPrivacyStatementResult.getLatestVersion();
                if (downloadUrl.isEmpty() || latestVersion.isEmpty()) {
                    Logger.info(TAG, "queryTenantPrivacy return empty downloadUrl/latestVersion, continue bind.");
                    OntBindSearchActivity.goToFamilyStep(activity, familyResigterInfo, labelToggleEntity);
                    return;
                }
                handleFamilyRegisterPrivacy(activity,
                        familyResigterInfo, labelToggleEntity,
                        isShowPersonalPrivacy, commonSignPrivacyStatementResult);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "queryTenantPrivacy exception: ", e);
                OntBindSearchActivity.goToFamilyStep(activity, familyResigterInfo, labelToggleEntity);
            }
        });
    }

    /**
     * Uses the SaaS directory (isOp false). When the local files are current, nothing is
     * downloaded, and the statement opens for a result only if it must be shown; otherwise binding
     * continues. After a download, the statement opens only if it must be shown and the download
     * succeeded.
     */
    private void handleFamilyRegisterPrivacy(UIActivity activity, FamilyResigterInfo familyResigterInfo,
                                             LabelToggleEntity labelToggleEntity,
                                             boolean isShowPersonalPrivacy,
                                             CommonSignPrivacyStatementResult result) {
        String downloadUrl = result.getDownloadUrl();
        String latestVersion = result.getLatestVersion();
        String privacyVersion = getLocalPrivacyVersion();
        try {
            boolean hasLocalPrivacyFiles = hasLocalPrivacyFiles(false);
            if (hasLocalPrivacyFiles && CompareUtils.compareVersion(privacyVersion, latestVersion) >= 0) {
                if (isShowPersonalPrivacy) {
                    openPrivacyStatementForResult(activity);
                    activity.dismissWaitingScreen();
                } else {
                    OntBindSearchActivity.goToFamilyStep(activity, familyResigterInfo, labelToggleEntity);
                }
                return;
            }
            String filePath = getPersonalDir(false);
            downloadPrivacyHtml(activity, downloadUrl, filePath, new CallbackTypes.CallbackAdapter<Boolean>() {
                @Override
                public void handle(Boolean isSuccess) {
                    if (isShowPersonalPrivacy && isSuccess) {
                        openPrivacyStatementForResult(activity);
                    } else {
                        OntBindSearchActivity.goToFamilyStep(activity, familyResigterInfo, labelToggleEntity);
                    }
                }
            });
        } catch (IOException e) {
            Logger.error(TAG, "getLatestPrivacy IOException, continue login. %s", e);
            OntBindSearchActivity.goToFamilyStep(activity, familyResigterInfo, labelToggleEntity);
        }
    }

    public void queryPrivacyForFamily(
            UIActivity activity, FamilyResigterInfo familyResigterInfo,
            LabelToggleEntity labelToggleEntity) {
        // Public entry for the family-binding flow.
        queryPrivacyForBind(activity, familyResigterInfo, labelToggleEntity);
    }

    public void queryCommonPrivacy(final UIActivity activity) {
        String appVersion = String.valueOf(AppVersionUtils.getVersionCode());
        // OP registration entry; OpRegisterPrivacyCallback handles the reply.
        consumerAppService.getCommonPrivacyStatement(appVersion, new OpRegisterPrivacyCallback(this, activity));
    }

    /**
     * Starts the statement screen without waiting for a result. The personal extra is added only
     * when true, so otherwise the receiver's default applies.
     */
    final void openPrivacyStatement(UIActivity activity, boolean isShowPersonalPrivacy) {
        Intent intent = new Intent(activity, PrivateStatementV3Activity.class);
        intent.putExtra("isShowBtn", true);
        intent.putExtra("isShowCheck", true);
        if (isShowPersonalPrivacy) {
            intent.putExtra("isShowPersonalPrivacy", true);
        }
        intent.putExtra("isSetResult", false);
        activity.startActivity(intent);
    }

    /**
     * Opens the same screen with the personal section and isSetResult turned on, started for a
     * result so the calling activity handles the outcome.
     */
    private void openPrivacyStatementForResult(UIActivity activity) {
        Intent intent = new Intent(activity, PrivateStatementV3Activity.class);
        intent.putExtra("isShowBtn", true);
        intent.putExtra("isShowCheck", true);
        intent.putExtra("isShowPersonalPrivacy", true);
        intent.putExtra("isSetResult", true);
        activity.startActivityForResult(intent, 22);
    }
}
