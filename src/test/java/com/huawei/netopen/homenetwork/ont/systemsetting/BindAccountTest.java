/*
 * Binds and then unbinds a social account from the account hub, checking the cloud's bound list
 * after each step. setUp opens the session and sets two PreferenceStore flags before any page
 * starts. boundInCloud reads the signed-in account's bind info from isLogined, and shown advances
 * the main looper in 100 ms steps until a view is displayed. tearDown closes the session.
 */
package com.huawei.netopen.homenetwork.ont.systemsetting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.huawei.netopen.app.R;
import com.huawei.netopen.homenetwork.ont.StandInSession;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountBindInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import org.robolectric.RobolectricTestRunner;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.PreferenceStore;

/**
 * The account's bound social account against the stand-in cloud (the social sign-in plug-in's stand-in answers).
 */
@RunWith(RobolectricTestRunner.class)
public class BindAccountTest {
    @Before
    public void setUp() {
        StandInSession.open();
        // As the login page leaves them for a platform that offers social sign-in and its unbinding.
        PreferenceStore.putBoolean("isSupportThirdPartyLogin", true);
        PreferenceStore.putBoolean("isSupportUnbindAccount", true);
    }

    @After
    public void tearDown() {
        StandInSession.close();
    }

    /** The social accounts that the cloud holds bound to the signed-in account. */
    private static List<AccountType> boundInCloud() {
        List<AccountType> types = new ArrayList<>();
        // The bind info may be null when nothing is bound; it is then treated as an empty list, so
        // the result is empty rather than a failure.
        List<AccountBindInfo> bound =
            StandInSession.<IsLoginedResult>call(HwNetopenMobileSDK::isLogined).getLoginInfo().getAccountBindInfo();
        for (AccountBindInfo info : bound == null ? new ArrayList<AccountBindInfo>() : bound) {
            types.add(info.getAccountType());
        }
        return types;
    }

    /** Waits, letting frames pass, until the page shows the view. */
    private static View shown(Activity page, int id) {
        StandInSession.await(() -> {
            // Each poll advances the main looper's clock by 100 ms, so delayed UI work gets to run
            // between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            View view = page.findViewById(id);
            return view != null && view.isShown();
        });
        // The view is looked up once more after the wait and returned to the caller to click or
        // inspect.
        return page.findViewById(id);
    }

    /** From the account hub the social account is bound to the cloud's account, then unbound. */
    @Test
    public void socialAccountBoundThenUnbound() {
        AccountSafeActivity hub = StandInSession.start(AccountSafeActivity.class, new Intent());
        hub.findViewById(R.id.ll_bind_account).performClick();
        // The bind page is started with the intent the hub's row produced.
        BindAccountActivity page = StandInSession.start(BindAccountActivity.class, shadowOf(hub).getNextStartedActivity());
        shown(page, R.id.btn_bind_account).performClick();
        // Waits until MICRO_MSG appears among the cloud's bound account types.
        StandInSession.await(() -> boundInCloud().contains(AccountType.MICRO_MSG));
        shown(page, R.id.btn_unbind_account).performClick();
        // The unbind asks for confirmation in a dialog, and its positive button is clicked once
        // the dialog holds it.
        StandInSession.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        StandInSession.await(() -> boundInCloud().isEmpty());
        // Once the cloud holds no binding, the page must show its bind button again.
        assertEquals(View.VISIBLE, shown(page, R.id.btn_bind_account).getVisibility());
    }
}
