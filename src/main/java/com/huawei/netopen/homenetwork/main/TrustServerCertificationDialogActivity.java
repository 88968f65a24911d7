/*
 * Shows a bottom-anchored, dialog-style screen that describes the server certificate passed in the
 * launching intent and lets the user trust or reject it. Both choices send a local broadcast whose
 * action says which outcome was picked. Trusting also registers the certificate with the SDK and
 * may start a privacy fetch. Rejecting, and pressing the back key, can log the user out and reopen
 * login in a new task. Every close goes through the overridden finish, so the action-sheet exit
 * animation plays each time.
 */
package com.huawei.netopen.homenetwork.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.network.security.HwCertificate;
import com.huawei.netopen.module.core.activity.UIActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.AppResources3;
import unnamed.LocalBroadcastHelper;
import unnamed.LoginUtil;
import unnamed.LogoutManager;
import unnamed.Navigator;
import unnamed.PreferenceStore;

public class TrustServerCertificationDialogActivity extends UIActivity {
    private void playExitAnimation() {
        // The pending transition has to be set right after finish for it to apply to this closing,
        // which is why the finish override calls this.
        super.overridePendingTransition(
            AppResources3.anim.actionsheet_dialog_in, AppResources3.anim.actionsheet_dialog_out);
    }

    private void returnToHome() {
        LogoutManager.getInstance().logOut(this);
        Navigator.openLoginNewTask(this);
    }

    private static String formatDate(final Date date) {
        // A new formatter is built on each call, so no formatter state is shared between calls.
        // The output is a four-digit year, a two-digit month and a two-digit day, joined by
        // dashes.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            .format(date);
    }

    private void onNegativeClicked(View view) {
        // The broadcast goes out before any navigation, so listeners hear of the rejection even
        // when the user is then sent to login. When the login status is anything but 1 and the
        // "isGuided" preference is set, the user is logged out and login opens in a new task, and
        // finish is skipped. Otherwise the dialog simply closes.
        sendTrustBroadcast(false);
        if (LoginUtil.getInstance().getStatus() != 1 && PreferenceStore.getBoolean("isGuided")) {
            LogoutManager.getInstance().logOut(this);
            Navigator.openLoginNewTask(this);
            return;
        }
        finish();
    }

    private void onPositiveClicked(final HwCertificate certificate, View view) {
        // The certificate is handed to the SDK before the broadcast, so receivers that react to
        // the trust action run after the SDK has it. The privacy fetch runs only while the version
        // has not been checked.
        HwNetopenMobileSDK.trustServerCertificate(certificate);
        sendTrustBroadcast(true);
        if (!MainManager.getInstance().getVersionChecked()) {
            MainManager.getInstance().fetchCommonPrivacyAsync();
        }
        finish();
    }

    private void sendTrustBroadcast(final boolean trust) {
        // Receivers can tell the two outcomes apart only by the action string, because the intent
        // carries no extras.
        Intent intent = new Intent();
        intent.setAction(
            trust ? "intent.action.trust_server" : "intent.action.untrust_server");
        LocalBroadcastHelper.getInstance(BaseApplication.getInstance()).sendBroadcast(intent);
    }

    // Hides the row when there is no value to show
    private void setInfoText(TextView textView, final String key, final String value) {
        // Throws on a null value; only an empty string hides the row.
        if (value.isEmpty()) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(key + ": " + value);
        }
    }

    @Override
    public void finish() {
        // The exit animation runs for every close, including the finish calls in both click
        // handlers.
        super.finish();
        playExitAnimation();
    }

    @Override
    protected int getLayoutId() {
        return AppResources3.layout.activity_trust_server_cert;
    }

    @Override
    protected void init(final Bundle savedInstanceState) {
        // The window spans the full width, wraps its content height and sits at the bottom of the
        // screen, so the activity looks like an action sheet.
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);
        window.setNavigationBarColor(Color.TRANSPARENT);

        Button negativeButton = findViewById(AppResources3.id.btn_negative);
        // The reject button is wired before the certificate check, so it still works when the
        // extra is missing.
        negativeButton.setOnClickListener(this::onNegativeClicked);

        Intent intent = getIntent();
        HwCertificate certificate = (HwCertificate) intent.getSerializableExtra("trust_cert");
        // With no certificate, the accept button gets no listener, and the title and info rows
        // keep their layout defaults.
        if (null == certificate) {
            return;
        }

        Button positiveButton = findViewById(AppResources3.id.btn_positive);
        positiveButton.setOnClickListener(view -> onPositiveClicked(certificate, view));


        TextView titleTextView = findViewById(AppResources3.id.tv_server_certification_msg);
        // Only UNTRUSTED and INVALID replace the title. Any other certificate type keeps the
        // layout's default title.
        switch (certificate.getCertificateType()) {
            case UNTRUSTED:
                titleTextView.setText(AppResources3.string.register_server_title);
                break;
            case INVALID:
                titleTextView.setText(AppResources3.string.register_server_invalid_title);
                break;
            default:
                break;
        }

        String commonName = certificate.getCommonName();
        TextView commonTextView = findViewById(AppResources3.id.tv_cert_common);
        setInfoText(commonTextView, getString(AppResources3.string.register_server_common), commonName);

        String subjectName = certificate.getSubjectName();
        TextView sudjectTextView = findViewById(AppResources3.id.tv_cert_subject);
        setInfoText(sudjectTextView, getString(AppResources3.string.register_server_subject), subjectName);

        String validityPeriod;
        Date signDate = certificate.getSignDate();
        Date expiryDate = certificate.getExpiryDate();
        // The period is built as sign date, a space, the localized "to" word, a space, then the
        // expiry date. Because of the spaces the string is never empty, so setInfoText never hides
        // this row.
        validityPeriod = formatDate(signDate)
            + " " + getString(AppResources3.string.register_server_to)
            + " " + formatDate(expiryDate);
        TextView expiryDateTextView = findViewById(AppResources3.id.tv_cert_validity_period);
        setInfoText(expiryDateTextView, getString(AppResources3.string.register_server_expiry_date), validityPeriod);

        String fingerPrint = certificate.getFingerPrints();
        TextView fingerPrintTextView = findViewById(AppResources3.id.tv_cert_fingerprint);
        setInfoText(fingerPrintTextView, getString(AppResources3.string.register_server_sha1), fingerPrint);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // The back key logs out and reopens login, and then the key is still passed on to the
        // superclass handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnToHome();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void setStatusBar(final int colorResId, final boolean isDark, final boolean isPlaceholderStatusBar) {
        // Ignores the caller's isPlaceholderStatusBar and always passes false.
        super.setStatusBar(colorResId, isDark, false);
    }
}
