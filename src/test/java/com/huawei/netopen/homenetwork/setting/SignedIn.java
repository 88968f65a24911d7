package com.huawei.netopen.homenetwork.setting;

import android.widget.Toast;

import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.common.application.AppInitializer;
import com.huawei.netopen.homenetwork.ont.StandInSession;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginParam;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import stubs.server.StandInServer;
import unnamed.PasswordUtils;

/**
 * StandInSession.open() after the SDK has started on the app's server setting, as the application does once the
 * guide is done (initHwAuth; a fresh test application has not been through the guide), and with the account's
 * details stored as the login screen stores them (accountID, userAccount, phone, email, nickName).
 */
public final class SignedIn {
    private SignedIn() {
    }

    public static void open() {
        toastsWithText();
        StandInServer.start();
        StandInSession.<HwAuthResult>call(cb -> AppInitializer.initWithHwAuth(RuntimeEnvironment.getApplication(), cb));
        StandInSession.open();
        LoginParam param = new LoginParam();
        param.setAccount(StandInServer.ACCOUNT);
        param.setPassword(StandInServer.PASSWORD);
        PasswordUtils.saveLoginInfo(StandInSession.<LoginInfo>call(cb -> HwNetopenMobileSDK.login(param, cb)));
    }

    /**
     * ToastUtil makes its reused toasts with null text, which Robolectric's Toast shadow refuses (a device takes it):
     * the test hands it toasts made with empty text, whose text ToastUtil then sets.
     */
    private static void toastsWithText() {
        try {
            for (String name : new String[] {"sToast", "sLongDurationToast", "sCenterToast"}) {
                Field field = ToastUtil.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, Toast.makeText(RuntimeEnvironment.getApplication(), "", Toast.LENGTH_SHORT));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
