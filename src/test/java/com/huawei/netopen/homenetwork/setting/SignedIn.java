package com.huawei.netopen.homenetwork.setting;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.common.application.AppInitializer;
import com.huawei.netopen.homenetwork.ont.StandInSession;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginParam;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StandInServer;
import unnamed.PasswordUtils;

/**
 * StandInSession.open() after the SDK has started on the app's server setting, as the application does once the
 * guide is done (initHwAuth; a fresh test application has not been through the guide), and with the account's
 * details stored as the login screen stores them (accountID, userAccount, phone, email, nickName).
 */
public final class SignedIn {
    private static final List<ActivityController<?>> SCREENS = new ArrayList<>();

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

    /** Starts a screen as the app starts it (created, started, resumed); close() ends it after the test. */
    public static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent);
        SCREENS.add(screen);
        return screen.setup().get();
    }

    /**
     * Ends the screens the test started, newest first, so that they leave the app's singletons (activity list,
     * observers) as the next test expects.
     */
    public static void close() {
        for (int i = SCREENS.size() - 1; i >= 0; i--) {
            SCREENS.get(i).pause().stop().destroy();
        }
        SCREENS.clear();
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
