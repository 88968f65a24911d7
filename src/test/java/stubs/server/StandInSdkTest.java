package stubs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.XCRestUtil;
import com.huawei.netopen.mobile.sdk.impl.xcservice.adapter.XCAdapter;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.service.message.ITaskBinder;
import com.huawei.netopen.mobile.sdk.service.message.ITaskCallback;
import com.huawei.netopen.mobile.sdk.service.message.WebSocketClient;
import com.huawei.netopen.mobile.sdk.service.message.WebsocketService;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.impl.service.message.BaseMessageService;
import com.huawei.netopen.mobile.sdk.service.controller.IBaseControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.FamilyInfo;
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

import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The SDK's own classes against the stand-in cloud and gateway: sign-in, the family list, gateway commands through the
 * cloud's tunnel and over the LAN, and the error paths that the SDK handles.
 */
// CoreApplication, the base of the manifest's Application, until LinkHomeApplication compiles.
@Config(application = CoreApplication.class)
@RunWith(RobolectricTestRunner.class)
public class StandInSdkTest {
    private Application app;

    /** A callback that the test waits on, pumping the main looper that the SDK delivers to. */
    static final class Result<T> implements Callback<T>, Response.Listener<T> {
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

        @Override
        public void onSuccess(T t) {
            handle(t);
        }

        @Override
        public void onError(ActionException e) {
            exception(e);
        }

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
        StandInNetwork.joinGatewayWifi(app);
        HwAuthInitParam init = new HwAuthInitParam();
        init.setCtx(app);
        init.setNetopenServer("127.0.0.1");
        init.setPort(StandInServer.HTTPS_PORT);
        init.setLocale(Locale.US);
        Result<HwAuthResult> inited = new Result<>();
        HwNetopenMobileSDK.initWithHwAuth(init, inited);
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
    public void signInListsTheFamilyWithItsGateway() throws Exception {
        LoginInfo info = login(StandInServer.PASSWORD);
        assertEquals(StandInServer.GATEWAY_MAC, info.getGatewayInfoList().get(0).getDeviceId());
        Result<List<FamilyInfo>> families = new Result<>();
        HwNetopenMobileSDK.getService(IUserService.class).queryFamilyInfoList(families);
        FamilyInfo home = families.ok().get(0);
        assertEquals("Home", home.getFamilyName());
        assertEquals(StandInServer.ACCOUNT, home.getAdminAccount());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        LoginParam param = new LoginParam();
        param.setAccount(StandInServer.ACCOUNT);
        param.setPassword("not-the-password");
        Result<LoginInfo> r = new Result<>();
        HwNetopenMobileSDK.login(param, r);
        assertEquals("013", r.failed().getErrorCode());
    }

    @Test
    public void gatewayCommandGoesThroughTheCloudTunnel() throws Exception {
        login(StandInServer.PASSWORD);
        Result<WifiInfo> wifi = new Result<>();
        HwNetopenMobileSDK.getService(IBaseControllerService.class).getWifiInfo(StandInServer.GATEWAY_MAC, 1, wifi);
        assertEquals("Home-2.4G", wifi.ok().getSsid());
        assertTrue(StandInServer.lanGateway().localTokens.isEmpty());
    }

    @Test
    public void localGatewayLoginSendsCommandsOverTheLan() throws Exception {
        login(StandInServer.PASSWORD);
        Result<LoginGatewayResult> local = new Result<>();
        LoginGatewayParam param = new LoginGatewayParam();
        param.setGatewayAdminAccount(StandInServer.GATEWAY_ADMIN);
        param.setGatewayAdminPassword(StandInServer.GATEWAY_PASSWORD);
        HwNetopenMobileSDK.getService(IBaseControllerService.class).loginGateway(param, local);
        assertTrue(local.ok().isSuccess());
        assertFalse(StandInServer.lanGateway().localTokens.isEmpty());
        // With the cloud session gone, only the LAN can answer.
        StandInServer.cloud().sessions.clear();
        Result<SystemInfo> info = new Result<>();
        HwNetopenMobileSDK.getService(IBaseControllerService.class).getSystemInfo(StandInServer.GATEWAY_MAC, info);
        assertEquals(StandInServer.GATEWAY_MAC, info.ok().getMAC());
    }

    @Test
    public void wrongGatewayPasswordIsRefused() throws Exception {
        login(StandInServer.PASSWORD);
        Result<LoginGatewayResult> local = new Result<>();
        LoginGatewayParam param = new LoginGatewayParam();
        param.setGatewayAdminAccount(StandInServer.GATEWAY_ADMIN);
        param.setGatewayAdminPassword("wrong");
        HwNetopenMobileSDK.getService(IBaseControllerService.class).loginGateway(param, local);
        local.failed();
        assertTrue(StandInServer.lanGateway().localTokens.isEmpty());
    }

    @Test
    public void unreachableGatewayFailsTheLocalLogin() throws Exception {
        login(StandInServer.PASSWORD);
        StandInNetwork.joinWifi(app, StandInNetwork.NO_GATEWAY);
        Result<LoginGatewayResult> local = new Result<>();
        LoginGatewayParam param = new LoginGatewayParam();
        param.setGatewayAdminAccount(StandInServer.GATEWAY_ADMIN);
        param.setGatewayAdminPassword(StandInServer.GATEWAY_PASSWORD);
        HwNetopenMobileSDK.getService(IBaseControllerService.class).loginGateway(param, local);
        local.failed();
    }

    @Test
    public void offlineGatewayFailsTheTunnel() throws Exception {
        login(StandInServer.PASSWORD);
        StandInServer.setGatewayOnline(false);
        Result<WifiInfo> wifi = new Result<>();
        HwNetopenMobileSDK.getService(IBaseControllerService.class).getWifiInfo(StandInServer.GATEWAY_MAC, 1, wifi);
        assertEquals("020", wifi.failed().getErrorCode());
    }

    @Test
    public void invalidTokenRaisesSessionInvalid() throws Exception {
        login(StandInServer.PASSWORD);
        AtomicReference<String> notified = new AtomicReference<>();
        HwNetopenMobileSDK.getService(BaseMessageService.class)
            .registerErrorMessageHandle(m -> notified.set(m.getErrorCode()));
        StandInServer.cloud().sessions.clear();
        Result<List<FamilyInfo>> families = new Result<>();
        HwNetopenMobileSDK.getService(IUserService.class).queryFamilyInfoList(families);
        long end = System.currentTimeMillis() + 30000;
        while (notified.get() == null && !families.done && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("403", notified.get());
    }

    @Test
    public void chatMessageIsPushedOverTheWebSocket() throws Exception {
        login(StandInServer.PASSWORD);
        WebsocketService service = Robolectric.setupService(WebsocketService.class);
        ITaskBinder binder = ITaskBinder.Stub.asInterface(service.onBind(new Intent(app, WebsocketService.class)));
        AtomicReference<String> pushed = new AtomicReference<>();
        binder.registerCallback(new ITaskCallback.Stub() {
            @Override
            public void notifyMessage(String message) {
                pushed.set(message);
            }
        });
        binder.initXCAuth(XCRestUtil.getXcWebSocketPath(), BaseSharedPreferences.getString("token"),
            BaseSharedPreferences.getString("clientId"));
        try {
            long end = System.currentTimeMillis() + 30000;
            while (StandInServer.openPushChannels() == 0 && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            JSONObject chat = new JSONObject();
            chat.put("chatInfo", "dinner is ready");
            Result<JSONObject> sent = new Result<>();
            XCAdapter.getInstance().sendXCRequest("rest/app/msgpush/v1/chat-info", HttpMethod.POST, chat, sent);
            String msgId = sent.ok().getString("msgID");
            while (pushed.get() == null && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            JSONObject parameter = new JSONObject(pushed.get()).getJSONObject("parameter");
            assertEquals(msgId, parameter.getString("msgId"));
            assertEquals("dinner is ready", new JSONObject(parameter.getString("msgContent")).getString("content"));
        } finally {
            WebSocketClient.getInstance().disconnect();
        }
    }
}
