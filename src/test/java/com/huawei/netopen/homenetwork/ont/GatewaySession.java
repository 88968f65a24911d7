package com.huawei.netopen.homenetwork.ont;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.netopen.app.R;

import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.common.application.AppInitializer;
import com.huawei.netopen.homenetwork.ont.wifisetting.WifiInfoManager;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;
import com.huawei.netopen.module.core.feature.FeatureListManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Map;

import stubs.server.StandInServer;
import unnamed.DeviceDataRepository;
import unnamed.GatewayNameManager;
import unnamed.LanDeviceManager;
import unnamed.SystemInfoManager;

/**
 * The gateway screens' tests start here: the SDK initialised as the Application does once the guide is done
 * (BaseApplication.initHwAuth, which its onCreate skips on a fresh install), then StandInSession.open(). ToastUtil's
 * reused toasts are made with empty text beforehand: it makes them with null text, which Robolectric's Toast rejects.
 * The app's device caches start empty.
 */
public final class GatewaySession {
    private GatewaySession() {
    }

    public static void open() {
        close();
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

    /**
     * The app's device caches are singletons that outlive a test: a query still pending when a test ends never
     * answers (its looper is gone), and later callers join it. Each test starts and leaves them empty.
     */
    public static void close() {
        for (Object cache : new Object[] {LanDeviceManager.getInstance(), WifiInfoManager.getInstance(),
            FeatureListManager.getInstance(), GatewayNameManager.getInstance(), SystemInfoManager.getInstance()}) {
            try {
                Field entries = DeviceDataRepository.class.getDeclaredField("entries");
                entries.setAccessible(true);
                ((Map<?, ?>) entries.get(cache)).clear();
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Clicks the confirm (or yes) button of the dialog the screen shows last. */
    public static void confirm(Activity screen) {
        StandInSession.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        String yes = screen.getString(R.string.dialog_yes);
        StandInSession.clickText(dialog, holds(dialog, yes) ? yes : screen.getString(R.string.confirm));
    }

    private static boolean holds(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (holds(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Confirms the dialog if the screen asks. */
    public static void confirmIfAsked(Activity screen) {
        ShadowLooper.idleMainLooper();
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            confirm(screen);
        }
    }
}
