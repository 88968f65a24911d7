/*
 * Exercises the account's settings pages: language choice, logout, password change and its rules,
 * and the e-mail notification switch. Each test drives one page and then checks the result where
 * it lands: PreferenceStore for the language, and the SDK's login and notification calls for the
 * server side. login wraps StandInSession.login, which the password test shows raising an
 * AssertionError carrying the SDK's error when the password is refused. loggedIn reads the success
 * flag of isLogined.
 */
package com.huawei.netopen.homenetwork.ont.systemsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CompoundButton;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netopen.app.R;
import com.huawei.netopen.homenetwork.login.LoginActivityV3;
import com.huawei.netopen.homenetwork.ont.GatewaySession;
import com.huawei.netopen.homenetwork.ont.StandInSession;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.system.ISystemService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.mobile.sdk.service.system.pojo.NotificationConfig;
import com.huawei.netopen.mobile.sdk.service.system.pojo.NotificationStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;
import unnamed.PreferenceStore;

/**
 * The "my" settings of the account: language, plug-in update networks, notifications.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {
    @After
    public void tearDown() {
        StandInSession.close();
    }

    @Before
    public void setUp() {
        StandInSession.open();
    }

    /** Choosing a language stores it. */
    @Test
    public void chosenLanguageIsStored() {
        LanguageActivity page = StandInSession.start(LanguageActivity.class);
        ListView list = page.findViewById(R.id.lv_language_set_main);
        // Row 1's view is built straight from the adapter and clicked; the test needs only some
        // language to be stored, not a particular one.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        // Any non-null stored value passes.
        StandInSession.await(() -> PreferenceStore.getString("LanguageType") != null);
    }

    /** Logging out from the account hub ends the session in the cloud and opens the login page. */
    @Test
    public void logoutFromTheHubEndsTheCloudSession() {
        AccountSafeActivity page = StandInSession.start(AccountSafeActivity.class);
        page.findViewById(R.id.btn_account_logout).performClick();
        // The logout asks for confirmation; the login page is started at once, while the cloud
        // logout is awaited afterwards.
        GatewaySession.confirm(page);
        assertEquals(LoginActivityV3.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // Polled because the cloud session may end after the page has already moved on.
        StandInSession.await(() -> !loggedIn());
    }

    private static boolean loggedIn() {
        return StandInSession.<IsLoginedResult>call(HwNetopenMobileSDK::isLogined).isSuccess();
    }

    /**
     * The hub's password row opens the change; a wrong old password is counted (the first try), then the
     * cloud takes the new password only.
     */
    @Test
    public void passwordChangedInTheCloud() {
        AccountSafeActivity hub = StandInSession.start(AccountSafeActivity.class);
        hub.findViewById(R.id.ll_account_safe_modify_pwd).performClick();
        Intent next = shadowOf(hub).getNextStartedActivity();
        ModifyPasswordActivity page = StandInSession.start(ModifyPasswordActivity.class, next);
        ((TextView) page.findViewById(R.id.et_modify_password_old_psw)).setText("Wrong@1234");
        ((TextView) page.findViewById(R.id.et_modify_password_new_psw)).setText("Newer@5678");
        page.findViewById(R.id.btn_modify_password).performClick();
        // The expected toast is this string formatted with a count of 1, for the first wrong try.
        String wrongOnce = page.getString(R.string.account_pw_wrong_times, 1);
        StandInSession.await(() -> wrongOnce.equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) page.findViewById(R.id.et_modify_password_old_psw)).setText(StandInServer.PASSWORD);
        ((TextView) page.findViewById(R.id.et_modify_password_new_psw)).setText("Newer@5678");
        // The second try uses the right old password with the same new one, and the page finishes
        // once the change is accepted.
        page.findViewById(R.id.btn_modify_password).performClick();
        StandInSession.await(page::isFinishing);
        // The new password now logs in, and the old one fails with the SDK error that login
        // surfaces as an AssertionError message.
        assertNotNull(login("Newer@5678"));
        assertEquals("SDK error 013", assertThrows(AssertionError.class, () -> login(StandInServer.PASSWORD)).getMessage());
    }

    private static LoginInfo login(String password) {
        return StandInSession.login(StandInServer.ACCOUNT, password);
    }

    /**
     * The new password's rules: not the account, not the account reversed, not empty, three kinds of characters (the
     * platform's rule that the page shows); the old one asked for.
     */
    @Test
    public void newPasswordRulesKeepTheOldPassword() {
        ModifyPasswordActivity page = StandInSession.start(ModifyPasswordActivity.class);
        TextView oldPassword = page.findViewById(R.id.et_modify_password_old_psw);
        TextView newPassword = page.findViewById(R.id.et_modify_password_new_psw);
        TextView rule = page.findViewById(R.id.tv_password_rule);
        // Waits for the rule text to load, since the last case expects exactly that text as its
        // toast.
        StandInSession.await(() -> rule.getText().length() > 0);
        // Each row holds the old password, the new password and the expected toast; for example,
        // "newer5678" has only lower-case letters and digits, two kinds of characters, so it gets
        // the rule text.
        String[][] cases = {{"", "Newer@5678", page.getString(R.string.pw_cannot_empty)},
            {StandInServer.PASSWORD, "", page.getString(R.string.pw_cannot_empty)},
            {StandInServer.PASSWORD, StandInServer.ACCOUNT, page.getString(R.string.register_pwd_contains_account)},
            {StandInServer.PASSWORD, new StringBuilder(StandInServer.ACCOUNT).reverse().toString(),
                page.getString(R.string.register_pwd_contains_account)},
            {StandInServer.PASSWORD, "newer5678", rule.getText().toString()}};
        // None of the cases changes the password, which the login with the old password after the
        // loop confirms.
        for (String[] c : cases) {
            oldPassword.setText(c[0]);
            newPassword.setText(c[1]);
            page.findViewById(R.id.btn_modify_password).performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        assertNotNull(login(StandInServer.PASSWORD));
    }

    /** Switching e-mail messages off reaches the home's settings in the cloud. */
    @Test
    public void emailMessagesSwitchedOffInTheCloud() {
        NotificationSettingActivity page = StandInSession.start(NotificationSettingActivity.class);
        CompoundButton email = page.findViewById(R.id.sw_email_notification);
        // The switch shows on only after the config has loaded, so turning it off afterwards is a
        // real change.
        StandInSession.await(email::isChecked);
        email.setChecked(false);
        ISystemService sys = HwNetopenMobileSDK.getService(ISystemService.class);
        // Polled until the cloud's config reports e-mail DISABLE, since the switch's request may
        // finish later.
        StandInSession.await(() -> StandInSession.<NotificationConfig>call(
                cb -> sys.getNotificationConfig(StandInServer.GATEWAY_MAC, cb)).getEmail() == NotificationStatus.DISABLE);
        assertEquals(NotificationStatus.DISABLE, StandInSession.<NotificationConfig>call(
                cb -> sys.getNotificationConfig(StandInServer.GATEWAY_MAC, cb)).getEmail());
    }
}
