/*
 * Completes the download started by OpRegisterPrivacyCallback: it closes the waiting screen and
 * shows the personal section only if the download succeeded.
 */
package com.huawei.netopen.homenetwork.main;

import com.huawei.netopen.module.core.utils.CallbackTypes;

class PrivacyDialogHandler extends CallbackTypes.CallbackAdapter<Boolean> {
    final OpRegisterPrivacyCallback owner;

    PrivacyDialogHandler(OpRegisterPrivacyCallback owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Boolean isDownSuccess) {
        owner.activity.dismissWaitingScreen();
        owner.privacyManager.openPrivacyStatement(owner.activity, isDownSuccess);
    }
}
