package stubs.server;

import android.app.Activity;
import android.content.Intent;

import com.huawei.netopen.homenetwork.ont.StandInSession;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

import com.alibaba.fastjson.JSONObject;

import java.security.KeyStore;
import java.util.HashMap;
import java.security.cert.Certificate;

/**
 * Test support for the start and sign-in screens (which start from StandInSession.signedOut()): what the stand-in
 * sent (verification codes) and holds (passwords) for the tests to read, the screen opened next.
 */
public final class StartStandIn {
    private StartStandIn() {
    }

    /**
     * Lets the answers still on their way to the screens of a test arrive within it (a screen's request left open
     * would otherwise be answered into the next test's main looper).
     */
    public static void settle() {
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Another phone, signed in as the account, joins the seeded gateway's family with the gateway's security code. */
    public static void joinFromAnotherPhone(String account) {
        fromAnotherPhone(account, "POST", "rest/app/family/member/v1/action/join", new JSONObject(true)
            .fluentPut("ontSecurityCode", StandInServer.cloud().gateways.get(StandInServer.GATEWAY_MAC).securityCode));
    }

    /** Another phone, signed in as the account, makes the request of the cloud about the seeded gateway's family. */
    public static void fromAnotherPhone(String account, String method, String path, JSONObject params) {
        Cloud cloud = StandInServer.cloud();
        Cloud.Session phone = new Cloud.Session("other-phone-token", "other-phone", cloud.accounts.get(account));
        cloud.sessions.put(phone.token, phone);
        params.put("token", phone.token);
        params.put("clientId", phone.clientId);
        params.put("familyID", cloud.familyOf(StandInServer.GATEWAY_MAC).familyId);
        cloud.handle(new Cloud.Call(method, path, params, new HashMap<>(), new HashMap<>()));
    }

    /** The last verification code the stand-in sent to the account, phone or e-mail. */
    public static String lastCode(String account) {
        return StandInServer.cloud().lastCodeOf.get(account);
    }

    /** The account signs in on another phone: a password login to the cloud that this app did not make. */
    public static void signInElsewhere(String account, String password) {
        JSONObject body = new JSONObject(true).fluentPut("account", account).fluentPut("password", password);
        StandInServer.cloud().handle(new Cloud.Call("POST", "rest/app/consumer/v1/user/action/login", body,
            new java.util.LinkedHashMap<>(), new java.util.LinkedHashMap<>()));
    }

    public static boolean gatewayPluginsOutdated() {
        return StandInServer.lanGateway().pluginsOutdated;
    }

    /** The account signs in with a second factor from now on. */
    public static void requireSecondFactor(String account) {
        StandInServer.cloud().accounts.get(account).secondFactor = true;
    }

    /** The account still has an operator-given default password. */
    public static void giveDefaultPassword(String account) {
        StandInServer.cloud().accounts.get(account).defaultPassword = true;
    }

    public static String phone(String account) {
        return StandInServer.cloud().accounts.get(account).phone;
    }

    /** When the LAN gateway's device, offline, went offline (milliseconds). */
    public static long wentOffline(String mac) {
        return StandInServer.lanGateway().device(mac).since;
    }

    public static String email(String account) {
        return StandInServer.cloud().accounts.get(account).email;
    }

    /** Whether the account holds an open session on the stand-in cloud. */
    public static boolean signedIn(String account) {
        return StandInServer.cloud().sessions.values().stream().anyMatch(x -> x.account.account.equals(account));
    }

    /** The last code sent to a phone number, whatever area-code form the app wrote it in. */
    public static String lastCodeEndingWith(String number) {
        return StandInServer.cloud().lastCodeOf.entrySet().stream().filter(e -> e.getKey().endsWith(number))
            .map(java.util.Map.Entry::getValue).reduce((a, b) -> b).orElse(null);
    }

    /** The platform ends the account's sessions (as a password change elsewhere does). */
    public static void endSessions(String account) {
        StandInServer.cloud().sessions.values().removeIf(x -> x.account.account.equals(account));
    }

    /** How many local (LAN) logins the gateway holds. */
    public static int localLogins() {
        return StandInServer.lanGateway().localTokens.size();
    }

    /** The LAN gateway's first set-up state: "Pending" (as from the factory) or "Done". */
    public static void setGatewaySetUp(String status) {
        StandInServer.lanGateway().initConfigStatus = status;
    }

    public static String gatewaySetUp() {
        return StandInServer.lanGateway().initConfigStatus;
    }

    public static String gatewayWebPassword() {
        return StandInServer.lanGateway().webPassword;
    }

    /** A value of one of the LAN gateway's settings (group as the command names it, e.g. INTERNET_WAN_INFO). */
    public static String gatewaySetting(String group, String key) {
        JSONObject values = StandInServer.lanGateway().settings.get(group);
        return values == null ? null : values.getString(key);
    }

    /** A field of one of the LAN gateway's Wi-Fi networks (by SSID index). */
    public static String gatewayWifi(String index, String key) {
        return StandInServer.lanGateway().wifi.get(index).getString(key);
    }

    /** The stand-in servers' certificate chain, as a client meets it. */
    public static Certificate[] certificateChain() throws Exception {
        KeyStore ks = StandInTls.keyStore();
        return ks.getCertificateChain(ks.aliases().nextElement());
    }

    public static String password(String account) {
        Cloud.Account a = StandInServer.cloud().accounts.get(account);
        return a == null ? null : a.password;
    }

    /** The screen the activity opened next (waited for); if none opens, the test fails with the last toast shown. */
    public static Intent next(Activity activity) {
        try {
            StandInSession.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        } catch (AssertionError e) {
            throw new AssertionError("no next screen; last message: " + ShadowToast.getTextOfLatestToast());
        }
        return shadowOf(activity).getNextStartedActivity();
    }
}
