package stubs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.common.entity.FeatureType;
import com.huawei.netopen.common.util.FeatureManageUtil;
import com.huawei.netopen.mobile.sdk.service.controller.IBaseControllerService;
import com.huawei.netopen.mobile.sdk.service.devicefeature.IDeviceFeatureService;
import com.huawei.netopen.mobile.sdk.service.devicefeature.pojo.DeviceFeature;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthInitParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginParam;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import com.huawei.netopen.module.core.CoreApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The SDK's own classes against the stand-in cloud and gateway: a local login to the gateway sends the gateway
 * commands over the LAN (the cloud's session gone), and fails on a Wi-Fi without the gateway.
 */
// CoreApplication, the base of the manifest's Application: the SDK alone, without the app's screens and services.
@Config(application = CoreApplication.class)
@RunWith(RobolectricTestRunner.class)
public class StandInSdkTest {
    /**
     * Robolectric's application, used both to switch Wi-Fi and as the SDK's context.
     */
    private Application app;

    /** A callback that the test waits on, pumping the main looper that the SDK delivers to. */
    static final class Result<T> implements Callback<T> {
        /**
         * Atomic holders and the volatile flag let await's polling loop see a result written by
         * whichever thread delivers the callback.
         */
        final AtomicReference<T> value = new AtomicReference<>();
        final AtomicReference<ActionException> error = new AtomicReference<>();
        volatile boolean done;

        @Override
        public void handle(T t) {
            value.set(t);
            done = true;
        }

        @Override
        public void exception(ActionException e) {
            error.set(e);
            done = true;
        }

        /**
         * Polls for up to 30 seconds of wall time, running the main looper's pending tasks and
         * then sleeping 20 ms each round; done is never reset, so a second await returns at once.
         */
        Result<T> await() throws InterruptedException {
            long end = System.currentTimeMillis() + 30000;
            while (!done && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            assertTrue("no answer", done);
            return this;
        }

        T ok() throws InterruptedException {
            await();
            // Turns any error into "code message" so a failing assertion shows them; it passes
            // only when no error arrived.
            assertEquals(null, error.get() == null ? null : error.get().getErrorCode() + " " + error.get().getErrorMessage());
            return value.get();
        }

        ActionException failed() throws InterruptedException {
            await();
            assertNotNull("expected an error", error.get());
            return error.get();
        }
    }

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        StandInServer.reset();
        app = RuntimeEnvironment.getApplication();
        // The Wi-Fi is joined before init, so the SDK starts out on the gateway's LAN.
        StandInNetwork.joinGatewayWifi(app);
        HwAuthInitParam init = new HwAuthInitParam();
        init.setCtx(app);
        init.setNetopenServer("127.0.0.1");
        init.setPort(StandInServer.HTTPS_PORT);
        init.setLocale(Locale.US);
        Result<HwAuthResult> inited = new Result<>();
        HwNetopenMobileSDK.initWithHwAuth(init, inited);
        // Blocks until init answers and fails the test on an error, so login below never runs
        // against an uninitialised SDK.
        inited.ok();
    }

    private LoginInfo login(String password) throws InterruptedException {
        LoginParam param = new LoginParam();
        param.setAccount(StandInServer.ACCOUNT);
        param.setPassword(password);
        Result<LoginInfo> r = new Result<>();
        HwNetopenMobileSDK.login(param, r);
        return r.ok();
    }

    @Test
    public void localGatewayLoginSendsCommandsOverTheLanAndFailsWithoutTheGateway() throws Exception {
        login(StandInServer.PASSWORD);
        LoginGatewayParam param = new LoginGatewayParam();
        param.setGatewayAdminAccount(StandInServer.GATEWAY_ADMIN);
        param.setGatewayAdminPassword(StandInServer.GATEWAY_PASSWORD);
        // On a Wi-Fi without the gateway the LAN login fails.
        StandInNetwork.joinWifi(app, StandInNetwork.NO_GATEWAY);
        Result<LoginGatewayResult> unreachable = new Result<>();
        HwNetopenMobileSDK.getService(IBaseControllerService.class).loginGateway(param, unreachable);
        unreachable.failed();
        // The failed attempt leaves the LAN gateway without any local token.
        assertTrue(StandInServer.lanGateway().localTokens.isEmpty());
        StandInNetwork.joinGatewayWifi(app);
        Result<LoginGatewayResult> local = new Result<>();
        HwNetopenMobileSDK.getService(IBaseControllerService.class).loginGateway(param, local);
        assertTrue(local.ok().isSuccess());
        // The successful login leaves a local token on the gateway.
        assertFalse(StandInServer.lanGateway().localTokens.isEmpty());
        // With the cloud session gone, only the LAN can answer.
        StandInServer.cloud().sessions.clear();
        Result<SystemInfo> info = new Result<>();
        // Cloud sessions are cleared just before this call, so getting the gateway's MAC back
        // shows the request went over the LAN.
        HwNetopenMobileSDK.getService(IBaseControllerService.class).getSystemInfo(StandInServer.GATEWAY_MAC, info);
        assertEquals(StandInServer.GATEWAY_MAC, info.ok().getMAC());
    }

    /** A gateway's features are kept for that gateway, though another gateway is asked before they arrive. */
    @Test
    public void featuresAreKeptForTheGatewayTheyCameFrom() throws Exception {
        login(StandInServer.PASSWORD);
        IDeviceFeatureService features = HwNetopenMobileSDK.getService(IDeviceFeatureService.class);
        List<String> names = Collections.singletonList("SUPPORT_GUEST_WIFI");
        Result<Map<String, DeviceFeature>> mine = new Result<>();
        features.getFeatureList(StandInServer.GATEWAY_MAC, names, mine);
        Result<Map<String, DeviceFeature>> other = new Result<>();
        features.getFeatureList("02AABB0000FF", names, other);
        assertTrue(mine.ok().get("SUPPORT_GUEST_WIFI").hasFeature());
        // The other request is awaited before the cache is checked, so a late write from its
        // answer would show up.
        other.await();
        assertEquals("true", FeatureManageUtil.getFeature(FeatureType.GATEWAY, StandInServer.GATEWAY_MAC)
            .get("SUPPORT_GUEST_WIFI"));
        assertTrue(FeatureManageUtil.getFeature(FeatureType.GATEWAY, "02AABB0000FF").isEmpty());
    }
}
