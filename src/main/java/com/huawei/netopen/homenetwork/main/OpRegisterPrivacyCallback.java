/*
 * Handles the server's reply to the common privacy statement query when an OP account registers,
 * and decides which statement screen to open. If the reply lacks a URL or a version, or the local
 * files can't be read, the statement opens without the personal section. If current OP files
 * already exist locally, they open at once. Otherwise the HTML is downloaded into the OP personal
 * directory, and a PrivacyDialogHandler opens the screen when the download ends. Both fields are
 * shared with that handler.
 */
package com.huawei.netopen.homenetwork.main;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.consumerapp.pojo.CommonSignPrivacyStatementResult;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.CompareUtils;

import java.io.IOException;

class OpRegisterPrivacyCallback implements Callback<CommonSignPrivacyStatementResult> {
    final PrivacyManager privacyManager;
    final UIActivity activity;

    OpRegisterPrivacyCallback(PrivacyManager privacyManager, UIActivity activity) {
        this.privacyManager = privacyManager;
        this.activity = activity;
    }

    @Override
    public void handle(CommonSignPrivacyStatementResult commonSignPrivacyStatementResult) {
        String downloadUrl = commonSignPrivacyStatementResult.getDownloadUrl();
        String latestVersion = commonSignPrivacyStatementResult.getLatestVersion();
        if (downloadUrl.isEmpty() || latestVersion.isEmpty()) {
            activity.dismissWaitingScreen();
            Logger.error(PrivacyManager.TAG, "downloadUrl or latestVersion is Empty, show User Usage Statement");
            privacyManager.openPrivacyStatement(activity, false);
            return;
        }
        try {
            String personalVersion = privacyManager.getLocalPrivacyVersion();
            boolean hasLocalPrivacyFiles = privacyManager.hasLocalPrivacyFiles(true);
            // The local copy is used only when OP files exist and compareVersion ranks the stored
            // personal version at or above the server's latest version.
            boolean isNewVersion =
                    hasLocalPrivacyFiles
                            && CompareUtils.compareVersion(personalVersion, latestVersion) >= 0;
            if (isNewVersion) {
                activity.dismissWaitingScreen();
                privacyManager.openPrivacyStatement(activity, true);
                return;
            }
            // This is the same OP directory that was just checked, so the next check finds the new
            // files.
            String filePath = privacyManager.getPersonalDir(true);
            privacyManager.downloadPrivacyHtml(
                    activity, downloadUrl, filePath, new PrivacyDialogHandler(this));
        } catch (IOException e) {
            Logger.error(
                    PrivacyManager.TAG,
                    "downloadPrivacyStatementForOpRegister download failed. "
                            + "show default User Usage Statement");
            privacyManager.openPrivacyStatement(activity, false);
        }
    }

    @Override
    public void exception(ActionException e) {
        Logger.error(PrivacyManager.TAG, "getCommonPrivacyStatement exception: %s", e);
        // A failed query still opens the screen, with the personal-section flag set.
        privacyManager.openPrivacyStatement(activity, true);
    }
}
