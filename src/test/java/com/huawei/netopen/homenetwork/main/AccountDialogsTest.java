/*
 * Covers rebinding the signed-in account's e-mail and phone, and the app-wide dialogs that end a
 * session, all against StandInServer.ACCOUNT opened in setUp. The binding tests ask for a code on
 * the modify screen, read it back from StartStandIn, and commit it on the verify screen. They then
 * read what StartStandIn recorded for the account. The session-ending dialogs come from three
 * routes: a message passed to BaseApplication.callBack, HomeNavigator's login check after
 * StartStandIn.endSessions, and a TrustServerCertificationDialogActivity built with an
 * HwCertificate extra.
 */
package com.huawei.netopen.homenetwork.main;

import static stubs.server.StartStandIn.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.widget.EditText;

import com.huawei.netopen.app.R;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.homenetwork.home.HomeNavigator;
import com.huawei.netopen.homenetwork.login.LoginActivityV3;
import com.huawei.netopen.homenetwork.ont.StandInSession;
import com.huawei.netopen.homenetwork.ont.systemsetting.AccountSafeActivity;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.network.security.CertificateType;
import com.huawei.netopen.mobile.sdk.network.security.HwCertificate;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StandInServer;
import stubs.server.StartStandIn;

/**
 * The signed-in account's screens against the stand-in: binding a new e-mail or phone, and the
 * global dialogs that end a session (forced exit, invalid session, untrusted certificate).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountDialogsTest {
    @After
    public void settle() {
        StartStandIn.settle();
    }

    @Before
    public void setUp() {
        // Every test needs a signed-in account, since each screen here acts on
        // StandInServer.ACCOUNT.
        StandInSession.open();
    }


    /** A code sent to the new e-mail binds it to the account. */
    @Test
    public void newEmailIsBoundWithItsCode() {
        ModifyEmailActivity modify = Robolectric.buildActivity(ModifyEmailActivity.class).setup().get();
        ((EditText) modify.findViewById(R.id.modify_edtNewEmail)).setText("new@example.com");
        // Requesting the code sends it to the new address and starts the verify screen, whose
        // Intent next(modify) returns.
        modify.findViewById(R.id.modify_btnGetVerifyCode).performClick();
        VerifyNewEmailActivity verify =
            Robolectric.buildActivity(VerifyNewEmailActivity.class, next(modify)).setup().get();
        ((EditText) verify.findViewById(R.id.modify_edtVerifyCode)).setText(StartStandIn.lastCode("new@example.com"));
        // The code typed is the one StartStandIn last recorded for the new address, so the commit
        // must succeed.
        verify.findViewById(R.id.modify_btnCommit).performClick();
        assertEquals(AccountSafeActivity.class.getName(), next(verify).getComponent().getClassName());
        // The e-mail is read from StartStandIn, so the check covers what the server bound and not
        // just what the screen showed.
        assertEquals("new@example.com", StartStandIn.email(StandInServer.ACCOUNT));
    }

    /** A code sent to the new phone number binds it to the account. */
    @Test
    public void newPhoneIsBoundWithItsCode() {
        ModifyPhoneActivity modify = Robolectric.buildActivity(ModifyPhoneActivity.class).setup().get();
        ((EditText) modify.findViewById(R.id.modify_edtNewPhone)).setText("13911112222");
        modify.findViewById(R.id.modify_btnGetVerifyCode).performClick();
        VerifyNewPhoneActivity verify =
            Robolectric.buildActivity(VerifyNewPhoneActivity.class, next(modify)).setup().get();
        // The code is found by the end of its target, and the bound phone is checked with endsWith
        // below. Any prefix the app adds to the typed number therefore doesn't break either check.
        String sent = StartStandIn.lastCodeEndingWith("13911112222");
        ((EditText) verify.findViewById(R.id.modify_edtVerifyCode)).setText(sent);
        verify.findViewById(R.id.modify_btnCommit).performClick();
        // The screen started after the commit is only taken off the queue. The binding is checked
        // on the server side below.
        next(verify);
        assertTrue(StartStandIn.phone(StandInServer.ACCOUNT).endsWith("13911112222"));
    }

    /** The app's forced-exit message opens the dialog; its exit button logs out to the login screen. */
    @Test
    public void forcedExitDialogLogsOut() {
        Message msg = Message.obtain();
        msg.what = 1;
        BaseApplication.getInstance().callBack(msg);
        // The dialog is started from the application rather than an activity, so its Intent is
        // read from the application's shadow.
        Intent dialogIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, dialogIntent).setup().get();
        // The dialog DialogActivity shows is found as Robolectric's latest dialog, and its button
        // is found by the R.string.exit text.
        StandInSession.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
            dialog.getString(R.string.exit));
        assertEquals(LoginActivityV3.class.getName(), next(dialog).getComponent().getClassName());
        // The server-side sign-out can finish after login has started, so the test polls until the
        // account no longer holds a session.
        StandInSession.await(() -> !StartStandIn.signedIn(StandInServer.ACCOUNT));
    }

    /** A session the platform ended gives the invalid-session dialog, which leads to the login screen. */
    @Test
    public void endedSessionGivesTheInvalidDialog() {
        // The account's sessions end on the server while the app still holds its local session, so
        // the check below meets a rejected session.
        StartStandIn.endSessions(StandInServer.ACCOUNT);
        LoginActivityV3 login = Robolectric.buildActivity(LoginActivityV3.class).setup().get();
        // The check runs directly on a built login screen; with the session ended it must start
        // the invalid-session dialog instead of home.
        HomeNavigator.checkLoginAndStartHome(login, false);
        Intent invalidIntent = next(login);
        assertEquals(InvalidDialogActivity.class.getName(), invalidIntent.getComponent().getClassName());
        InvalidDialogActivity invalid =
            Robolectric.buildActivity(InvalidDialogActivity.class, invalidIntent).setup().get();
        // On this dialog negative_btn is the button that leads to login.
        invalid.findViewById(R.id.negative_btn).performClick();
        assertEquals(LoginActivityV3.class.getName(), next(invalid).getComponent().getClassName());
    }

    /** Trusting the shown server certificate hands it to the SDK's trusted list. */
    @Test
    public void trustedCertificateIsKept() throws Exception {
        Certificate[] chain = StartStandIn.certificateChain();
        // HwCertificate takes an X509Certificate[]. Arrays.copyOf with that array class copies the
        // chain and throws ArrayStoreException if any element has another type.
        HwCertificate cert = new HwCertificate(Arrays.copyOf(chain, chain.length, X509Certificate[].class),
            CertificateType.UNTRUSTED);
        Intent intent = new Intent().putExtra("trust_cert", cert);
        TrustServerCertificationDialogActivity dialog =
            Robolectric.buildActivity(TrustServerCertificationDialogActivity.class, intent).setup().get();
        // The certificate is checked absent first, so the later contains shows the positive button
        // added it.
        assertFalse(HwNetopenMobileSDK.getHwCertificates().contains(cert));
        dialog.findViewById(R.id.btn_positive).performClick();
        assertTrue(HwNetopenMobileSDK.getHwCertificates().contains(cert));
        // After trusting the certificate the dialog finishes by itself, with no screen started.
        assertTrue(dialog.isFinishing());
    }
}
