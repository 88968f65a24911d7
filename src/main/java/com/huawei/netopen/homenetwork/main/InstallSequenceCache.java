/*
 * Holds one process-wide flag that says whether the privacy statement still has to be confirmed
 * during binding, and opens the statement screen for a result. The flag starts true and is set
 * back to true whenever the statement is shown. Only setPrivacyConfirmPending clears it, and
 * isPrivacyConfirmRequired reports it only in builds where PrivacyManager asks for privacy checks.
 */
package com.huawei.netopen.homenetwork.main;

import android.content.Intent;

import com.huawei.netopen.homenetwork.home.OntBindSearchActivity;
import com.huawei.netopen.homenetwork.main.entity.LabelToggleEntity;
import com.huawei.netopen.mobile.sdk.service.user.pojo.FamilyResigterInfo;
import com.huawei.netopen.module.core.activity.UIActivity;

/**
 * Remembers, for the binding sequence of this process, whether the user still has to confirm the
 * privacy statement before the family step.
 */
public final class InstallSequenceCache {
    private static final InstallSequenceCache INSTANCE = new InstallSequenceCache();

    private boolean privacyConfirmPending = true;

    private InstallSequenceCache() {
    }

    public static InstallSequenceCache getInstance() {
        return INSTANCE;
    }

    public static boolean isPrivacyConfirmRequired() {
        // Both must hold: with privacy checking off this is false whatever the flag says.
        return PrivacyManager.shouldCheckPrivacy() && INSTANCE.privacyConfirmPending;
    }

    public void setPrivacyConfirmPending(boolean privacyConfirmPending) {
        this.privacyConfirmPending = privacyConfirmPending;
    }

    /**
     * Opens the statement for a result; the binding screen goes on to the family step with the
     * family info and bind config it holds once the result is OK.
     */
    public void showPrivacyConfirm(UIActivity activity, FamilyResigterInfo familyRegisterInfo,
            LabelToggleEntity bindConfig) {
        privacyConfirmPending = true;
        Intent intent = new Intent(activity, PrivateStatementV3Activity.class);
        intent.putExtra("isShowBtn", true);
        intent.putExtra("isShowCheck", true);
        intent.putExtra("isShowPersonalPrivacy", true);
        intent.putExtra("isSetResult", true);
        // The outcome comes back to the calling activity's onActivityResult under
        // REQUEST_CODE_ACCOUNT_VERIFY, so that is where it has to be handled.
        activity.startActivityForResult(intent, OntBindSearchActivity.REQUEST_CODE_ACCOUNT_VERIFY);
    }
}
