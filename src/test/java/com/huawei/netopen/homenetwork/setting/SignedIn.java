package com.huawei.netopen.homenetwork.setting;

import com.huawei.netopen.homenetwork.ont.StandInSession;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginParam;

import stubs.server.StandInServer;
import unnamed.PasswordUtils;

/**
 * StandInSession.open() with the account's details stored as the login screen stores them (accountID, userAccount,
 * phone, email, nickName).
 */
public final class SignedIn {
    private SignedIn() {
    }

    public static void open() {
        StandInSession.open();
        LoginParam param = new LoginParam();
        param.setAccount(StandInServer.ACCOUNT);
        param.setPassword(StandInServer.PASSWORD);
        PasswordUtils.saveLoginInfo(StandInSession.<LoginInfo>call(cb -> HwNetopenMobileSDK.login(param, cb)));
    }
}
