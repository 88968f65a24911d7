/*
 * Sets up the app and SDK state a gateway-screen test runs in, and gives tests blocking forms of
 * the SDK's callbacks and of view lookups. signedOut() runs its steps in order: key store,
 * StandInServer, toasts, SDK initialisation, server reset, cache clearing, Wi-Fi. open() adds the
 * login and the chosen gateway. Every wait goes through await(), which polls a condition while
 * running the main looper, so call(), awaitText() and the tests' own waits share its deadline.
 * Screens made by start() or screen() are kept in SCREENS until close() ends them.
 */
package com.huawei.netopen.homenetwork.ont;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.common.application.AppInitializer;
import com.huawei.netopen.homenetwork.ont.wifisetting.WifiInfoManager;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginParam;
import com.huawei.netopen.module.core.feature.FeatureListManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import platform.keystore.AndroidKeyStoreProvider;
import stubs.server.StandInNetwork;
import stubs.server.StandInServer;
import unnamed.DeviceDataRepository;
import unnamed.GatewayNameManager;
import unnamed.LanDeviceManager;
import unnamed.PreferenceStore;
import unnamed.SystemInfoManager;

/**
 * Test support for the gateway screens: the stand-in running, the SDK started on the app's server setting as the
 * application starts it once the guide is done (the device's key store in place) (a fresh test application has not been through the guide), the phone
 * on the gateway's Wi-Fi, the account logged in and its gateway chosen, as the app's login and home screens leave
 * them; the screens a test starts, ended after it.
 */
public final class StandInSession {
    /**
     * The deadline of one await(), in milliseconds. call() inherits it, so an unanswered SDK
     * request fails after 20 s.
     */
    private static final long TIMEOUT_MS = 20000L;

    /**
     * Static, so it lives as long as the JVM; close() empties it once the screens are ended.
     */
    private static final List<ActivityController<?>> SCREENS = new ArrayList<>();

    private StandInSession() {
    }

    /** The start without the login: the app as its first run leaves it, nobody signed in. */
    public static void signedOut() {
        // The key store provider goes in before anything of the SDK runs.
        AndroidKeyStoreProvider.install();
        StandInServer.start();
        Context app = RuntimeEnvironment.getApplication();
        // The toasts are replaced before the SDK or any screen can show one.
        readyToasts(app);
        // Waits for the SDK's initialisation to answer; an error answer fails the start.
        StandInSession.<HwAuthResult>call(cb -> AppInitializer.initWithHwAuth(app, cb));
        StandInServer.reset();
        clearDeviceCaches();
        StandInNetwork.joinGatewayWifi(app);
    }

    /** The whole start; gives what the login answered. */
    public static LoginInfo open() {
        signedOut();
        // The gateway keys are written before the null check, so they are set even when the login
        // gave nothing.
        LoginInfo info = login(StandInServer.ACCOUNT, StandInServer.PASSWORD);
        PreferenceStore.put("mac", StandInServer.GATEWAY_MAC);
        // Both keys name GATEWAY_MAC, the gateway every test queries.
        PreferenceStore.put("last_cloud_mac", StandInServer.GATEWAY_MAC);
        if (info == null) {
            throw new AssertionError("login gave no info");
        }
        return info;
    }

    /** Logs the account in through the SDK (an error answer fails the test). */
    public static LoginInfo login(String account, String password) {
        LoginParam param = new LoginParam();
        param.setAccount(account);
        param.setPassword(password);
        return call(cb -> HwNetopenMobileSDK.login(param, cb));
    }

    /** Starts a screen as the app does (created, started, resumed); close() ends it after the test. */
    public static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent());
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return screen(type, intent).get();
    }

    /** start() for a test that takes the screen through its lifecycle itself. */
    public static <T extends Activity> ActivityController<T> screen(Class<T> type, Intent intent) {
        // setup() takes the screen through create, start and resume. The controller is kept so
        // that close() can end it.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        SCREENS.add(screen);
        return screen;
    }

    /**
     * Ends the screens the test started, newest first, so that their onDestroy stops their polling and unregisters
     * them from the app's singletons before the next test.
     */
    public static void close() {
        for (int i = SCREENS.size() - 1; i >= 0; i--) {
            try {
                SCREENS.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished by the screen itself
            }
        }
        // Emptied so the next test's close() does not revisit these screens.
        SCREENS.clear();
    }

    /**
     * The app's ToastUtil makes its reused toasts with null text, which Robolectric's Toast shadow refuses (a device
     * takes it): it is handed toasts made with empty text, whose text it then sets.
     */
    private static void readyToasts(Context app) {
        for (String name : new String[] {"sToast", "sLongDurationToast", "sCenterToast"}) {
            try {
                Field field = ToastUtil.class.getDeclaredField(name);
                field.setAccessible(true);
                // Each session hands the util a new short toast with empty text; a missing field
                // fails the start.
                field.set(null, Toast.makeText(app, "", Toast.LENGTH_SHORT));
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The app's device caches are singletons that outlive a test: a query still pending when a test ends never
     * answers (its looper is gone), and later callers join it. Each test starts with them empty.
     */
    public static void clearDeviceCaches() {
        for (Object cache : new Object[] {LanDeviceManager.getInstance(), WifiInfoManager.getInstance(),
            FeatureListManager.getInstance(), GatewayNameManager.getInstance(), SystemInfoManager.getInstance()}) {
            try {
                // The field is declared on DeviceDataRepository, so each of the five singletons is
                // read as one, with the Field looked up again per cache.
                Field entries = DeviceDataRepository.class.getDeclaredField("entries");
                entries.setAccessible(true);
                ((Map<?, ?>) entries.get(cache)).clear();
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs an SDK call and waits for its answer; an error answer fails the test with its code.
     */
    public static <T> T call(Consumer<Callback<T>> request) {
        // Holds nothing until the SDK answers, then either the ActionException or the data wrapped
        // in a one-element array. The wrapper keeps a null answer apart from no answer:
        // handle(null) stores {null}, the wait ends, and call() returns null.
        AtomicReference<Object> answer = new AtomicReference<>();
        request.accept(new Callback<T>() {
            @Override
            public void handle(T data) {
                answer.set(new Object[] {data});
            }

            @Override
            public void exception(ActionException e) {
                answer.set(e);
            }
        });
        await(() -> answer.get() != null);
        if (answer.get() instanceof ActionException) {
            throw new AssertionError("SDK error " + ((ActionException) answer.get()).getErrorCode());
        }
        // Only an Object[] reaches here, since the exception case threw above; the cast to T is
        // unchecked.
        @SuppressWarnings("unchecked")
        T data = (T) ((Object[]) answer.get())[0];
        return data;
    }

    /**
     * Lets the main looper run (the SDK answers on it) until the condition holds.
     */
    public static void await(BooleanSupplier condition) {
        // The deadline is checked only after the condition fails, so a condition that holds at the
        // first check never times out.
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Each round runs the tasks posted to the main looper, then sleeps 10 ms so background
            // threads can answer.
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag before failing the test.
                Thread.currentThread().interrupt();
                throw new AssertionError("interrupted", e);
            }
        }
        // One more idle after the condition holds runs the tasks its change posted, such as view
        // updates, before the caller goes on.
        ShadowLooper.idleMainLooper();
    }

    public static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Returns null when there is no view of that id or the view is not a TextView.
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }

    /**
     * Waits until the view shows the given text.
     */
    public static void awaitText(Activity activity, int id, String expected) {
        // Polls text(), so a view that is missing at first is waited for too.
        await(() -> expected.equals(text(activity, id)));
    }

    /**
     * Whether a visible view of the activity's window shows the text.
     */
    public static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    /**
     * Clicks the view of the tree that shows the text (a dialog's button, a list row).
     */
    public static void clickText(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("nothing shows " + text);
        }
        view.performClick();
    }

    /** The visible view of the tree that shows the text, or null. */
    public static View find(View view, String text) {
        // An invisible or gone view hides its whole subtree, which is skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares the shown CharSequence character by character, styled or not. The
        // whole text must match, not a part of it.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Searches depth first in child order; the first match wins when several views show
            // the text.
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
