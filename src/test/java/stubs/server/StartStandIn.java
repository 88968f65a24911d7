package stubs.server;

import com.huawei.netopen.homenetwork.common.application.AppInitializer;
import com.huawei.netopen.homenetwork.ont.StandInSession;

import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;

import org.robolectric.RuntimeEnvironment;

/**
 * Test support for the start and sign-in screens: the stand-in running and reset, the phone on the gateway's Wi-Fi,
 * and the app's SDK started on the stand-in as the first run leaves it (nobody logged in); what the stand-in sent
 * (verification codes) and holds (passwords) for the tests to read.
 */
public final class StartStandIn {
    private StartStandIn() {
    }

    public static void signedOut() {
        StandInServer.start();
        StandInServer.reset();
        StandInNetwork.joinGatewayWifi(RuntimeEnvironment.getApplication());
        StandInSession.<HwAuthResult>call(cb -> AppInitializer.initWithHwAuth(RuntimeEnvironment.getApplication(), cb));
    }

    /** The last verification code the stand-in sent to the account, phone or e-mail. */
    public static String lastCode(String account) {
        return StandInServer.cloud().lastCodeOf.get(account);
    }

    public static String password(String account) {
        Cloud.Account a = StandInServer.cloud().accounts.get(account);
        return a == null ? null : a.password;
    }
}
