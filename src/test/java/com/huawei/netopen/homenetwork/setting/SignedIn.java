/*
 * Opens a StandInSession and passes what open() returns to PasswordUtils.saveLoginInfo, so a test
 * starts signed in with the login details saved.
 */
package com.huawei.netopen.homenetwork.setting;

import com.huawei.netopen.homenetwork.ont.StandInSession;

import unnamed.PasswordUtils;

/**
 * StandInSession.open() with the account's details stored as the login screen stores them (accountID, userAccount,
 * phone, email, nickName).
 */
public final class SignedIn {
    private SignedIn() {
    }

    public static void open() {
        PasswordUtils.saveLoginInfo(StandInSession.open());
    }
}
