package stubs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.entity.LocalTokenEntity;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.NetworkUtils;
import com.huawei.netopen.common.util.XCRestUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.service.controller.AppManageControllerServiceImpl;
import com.huawei.netopen.mobile.sdk.impl.xcservice.adapter.XCAdapter;
import com.huawei.netopen.mobile.sdk.network.SSLCertificateManager;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AppManageEnableStatus;
import com.huawei.netopen.mobile.sdk.service.message.ITaskBinder;
import com.huawei.netopen.mobile.sdk.service.message.ITaskCallback;
import com.huawei.netopen.mobile.sdk.service.message.WebSocketClient;
import com.huawei.netopen.mobile.sdk.service.message.WebsocketService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginParam;
import com.huawei.netopen.mobile.sdk.wrapper.LoginWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.OntWrapper;
import com.huawei.netopen.module.core.CoreApplication;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The SDK's own network classes (the cloud's REST stack with its trust manager and host-name check, the request queue
 * with the command tunnel, the gateway's TLS TCP channel) against the stand-in: sign-in, the family list, a gateway
 * command through the cloud and over the LAN, and the error paths the SDK handles. Until HwNetopenMobileSDKImpl and
 * BaseControllerService compile, the test does the few steps of theirs that it needs (the server address, storing the
 * session and the local token) as they do.
 */
// CoreApplication, the base of the manifest's Application, until LinkHomeApplication compiles.
@Config(application = CoreApplication.class)
@RunWith(RobolectricTestRunner.class)
public class StandInSdkTest {
    private Application app;

    /** An answer the test waits for, pumping the main looper that the SDK delivers to. */
    static final class Answer<T> implements Callback<T>, Response.Listener<T> {
        final AtomicReference<T> value = new AtomicReference<>();
        final AtomicReference<ActionException> error = new AtomicReference<>();
        volatile boolean done;

        @Override
        public void handle(T t) {
            value.set(t);
            done = true;
        }

        @Override
        public void onSuccess(T t) {
            handle(t);
        }

        @Override
        public void exception(ActionException e) {
            error.set(e);
            done = true;
        }

        @Override
        public void onError(ActionException e) {
            exception(e);
        }

        Answer<T> await() throws InterruptedException {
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
            ActionException e = error.get();
            assertEquals(null, e == null ? null : e.getErrorCode() + " " + e.getErrorMessage());
            return value.get();
        }

        ActionException failed() throws InterruptedException {
            await();
            assertNotNull("expected an error", error.get());
            return error.get();
        }
    }

    @Before
    public void setUp() {
        StandInServer.start();
        StandInServer.reset();
        app = RuntimeEnvironment.getApplication();
        StandInNetwork.joinGatewayWifi(app);
        // What HwNetopenMobileSDKImpl.cacheInitParams does with the app's SERVERIP and APP_PORT.
        MobileSDKInitalCache cache = MobileSDKInitalCache.getInstance();
        cache.setCtx(app);
        cache.setServer(app.getString(com.huawei.netopen.app.R.string.SERVERIP));
        cache.setXconnectServer(app.getString(com.huawei.netopen.app.R.string.SERVERIP));
        cache.setPort(Integer.parseInt(app.getString(com.huawei.netopen.app.R.string.APP_PORT)));
        cache.setXconnectPort(Integer.parseInt(app.getString(com.huawei.netopen.app.R.string.APP_PORT)));
        // As its initWithHwAuth does: the trust manager that the cloud's SSL context is built with.
        SSLCertificateManager.getTrustManager();
        LocalTokenManager.setLocalLoginStatus(false);
    }

    private Answer<JSONObject> login(String password) {
        LoginParam param = new LoginParam();
        param.setAccount(StandInServer.ACCOUNT);
        param.setPassword(password);
        Answer<JSONObject> answer = new Answer<>();
        XCAdapter.getInstance().sendXCRequest("rest/app/consumer/v1/user/action/login", HttpMethod.POST,
            LoginWrapper.createLoginPacket(param, ""), answer);
        return answer;
    }

    /** Signs in and keeps the session as HwNetopenMobileSDKImpl.initXcVariable does. */
    private void signIn() throws InterruptedException {
        JSONObject session = login(StandInServer.PASSWORD).ok();
        BaseSharedPreferences.setString("token", session.optString("token"));
        BaseSharedPreferences.setString("clientId", session.optString("clientId"));
    }

    /** Finds the gateway on the LAN and checks its admin password as BaseControllerService.checkPasswdKernel does. */
    private JSONObject localLogin(String password) throws Exception {
        String ip = NetworkUtils.getLocalWiFiIP(app);
        String search = NetworkUtils.bindSearch(ip);
        assertEquals(StandInServer.GATEWAY_MAC, new JSONObject(search).optString("MAC"));
        return new JSONObject(NetworkUtils.sendMessage(ip,
            OntWrapper.checkPasswdParamPacketKernel(StandInServer.GATEWAY_ADMIN, password).toString(), 27998));
    }

    @Test
    public void signInAndFamilyList() throws Exception {
        signIn();
        Answer<JSONObject> families = new Answer<>();
        XCAdapter.getInstance().sendXCRequest("rest/app/family/v1/familylst", HttpMethod.GET, null, families);
        JSONObject home = families.ok().getJSONArray("familyList").getJSONObject(0);
        assertEquals("Home", home.getString("familyName"));
        assertEquals(StandInServer.GATEWAY_MAC, home.getString("mac"));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        assertEquals("013", login("not-the-password").failed().getErrorCode());
    }

    @Test
    public void gatewayCommandThroughTheCloudTunnel() throws Exception {
        signIn();
        AppManageControllerServiceImpl control = new AppManageControllerServiceImpl();
        Answer<Object> set = new Answer<>();
        control.setAppManageStatus(StandInServer.GATEWAY_MAC, AppManageEnableStatus.ON, (Callback) set);
        set.ok();
        Answer<AppManageEnableStatus> get = new Answer<>();
        control.queryAppManageStatus(StandInServer.GATEWAY_MAC, get);
        assertEquals(AppManageEnableStatus.ON, get.ok());
        assertTrue(StandInServer.lanGateway().localTokens.isEmpty());
    }

    @Test
    public void gatewayCommandOverTheLan() throws Exception {
        signIn();
        JSONObject checked = localLogin(StandInServer.GATEWAY_PASSWORD);
        assertEquals("0", checked.getString("Status"));
        LocalTokenManager.saveLocalInfo(StandInServer.GATEWAY_MAC,
            new LocalTokenEntity(checked.getString("Token"), LocalTokenManager.LocalTokenType.KERNAL),
            StandInServer.GATEWAY_ADMIN);
        LocalTokenManager.setLocalLoginStatus(true);
        // Without a cloud session only the LAN can answer.
        StandInServer.cloud().sessions.clear();
        Answer<Object> set = new Answer<>();
        new AppManageControllerServiceImpl().setAppManageStatus(StandInServer.GATEWAY_MAC,
            AppManageEnableStatus.ON, (Callback) set);
        set.ok();
        assertEquals(AppManageEnableStatus.ON.getValue(),
            String.valueOf(StandInServer.lanGateway().settings.get("APP_MANAGE_STATUS").get("enable")));
    }

    @Test
    public void wrongGatewayPasswordGetsNoToken() throws Exception {
        JSONObject checked = localLogin("wrong");
        assertEquals("LOCAL_AUTH_FAIL", checked.getString("FailReason"));
        assertFalse(checked.has("Token"));
    }

    @Test
    public void unreachableGatewayAnswersNothing() throws Exception {
        StandInNetwork.joinWifi(app, StandInNetwork.NO_GATEWAY);
        assertEquals("", NetworkUtils.bindSearch(NetworkUtils.getLocalWiFiIP(app)));
    }

    @Test
    public void offlineGatewayFailsTheTunnel() throws Exception {
        signIn();
        StandInServer.setGatewayOnline(false);
        Answer<AppManageEnableStatus> get = new Answer<>();
        new AppManageControllerServiceImpl().queryAppManageStatus(StandInServer.GATEWAY_MAC, get);
        assertEquals("020", get.failed().getErrorCode());
    }

    @Test
    public void chatMessageIsPushedOverTheWebSocket() throws Exception {
        signIn();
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
            Answer<JSONObject> sent = new Answer<>();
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
