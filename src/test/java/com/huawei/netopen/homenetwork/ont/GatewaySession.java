package com.huawei.netopen.homenetwork.ont;

import android.widget.Toast;

import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.common.application.AppInitializer;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import stubs.server.StandInServer;

/**
 * The gateway screens' tests start here: the SDK initialised as the Application does once the guide is done
 * (BaseApplication.initHwAuth, which its onCreate skips on a fresh install), then StandInSession.open(). ToastUtil's
 * reused toasts are made with empty text beforehand: it makes them with null text, which Robolectric's Toast rejects.
 */
public final class GatewaySession {
    private GatewaySession() {
    }

    public static void open() {
        StandInServer.start();
        StandInSession.<HwAuthResult>call(cb -> AppInitializer.initWithHwAuth(RuntimeEnvironment.getApplication(), cb));
        StandInSession.open();
        for (String field : new String[] {"sToast", "sLongDurationToast", "sCenterToast"}) {
            try {
                Field toast = ToastUtil.class.getDeclaredField(field);
                toast.setAccessible(true);
                toast.set(null, Toast.makeText(RuntimeEnvironment.getApplication(), "", Toast.LENGTH_SHORT));
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }
}
