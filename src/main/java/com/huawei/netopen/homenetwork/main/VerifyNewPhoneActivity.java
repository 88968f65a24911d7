/*
 * Second step of changing the bound phone number. The screen shows the area code and new number,
 * makes the user wait before asking for another code, and submits the typed code with a session id
 * through the SDK's bindUserInfo. The area code comes from saved preferences, is overridden by the
 * intent extras, and falls back to "+86" when empty. The account sent to the SDK includes the area
 * code only when AccountCipher.isAreaCodeEnabled is true, and both the code request and the bind
 * build it the same way. A one-thread scheduled executor ticks every second and updates timeText
 * on the UI thread. timeText doubles as the resend control, enabled only at zero. init must run
 * initViews before bindListeners and initData.
 */
package com.huawei.netopen.homenetwork.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.view.EditTextActionModeCallback;
import com.huawei.netopen.common.utils.TextUtil;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.home.HomeActivity;
import com.huawei.netopen.homenetwork.ont.systemsetting.AccountSafeActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.BindType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.BindUserInfoParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.BindUserInfoResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyCode;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyCodeForBindParam;
import com.huawei.netopen.module.core.activity.SecureBaseActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.AccountCipher;
import unnamed.AppResources3;
import unnamed.LoginUtil;
import unnamed.Navigator;
import unnamed.PreferenceStore;

public class VerifyNewPhoneActivity extends SecureBaseActivity {
    private static final String LOG_TAG = VerifyNewPhoneActivity.class.getName();

    private static final int TICK_INTERVAL = 1;

    /**
     * remainingSeconds is decremented before display. Starting at 59, the ticks show 58 down to 0,
     * and the 60th tick, about 59 seconds in, re-enables resending.
     */
    private static final int COUNTDOWN_SECONDS = 59;

    private static final int THREAD_POOL_SIZE = 1;

    private TextView phoneLabel;

    private EditText verifyCodeInput;

    private TextView timeText;

    private HwButton commitButton;

    private ImageView clearButton;

    private ScheduledExecutorService countdownExecutor;

    /**
     * When extras are present, the value from preferences is overwritten by the extra even if the
     * extra is absent. Example: a bundle without "area_id" makes this null, and initData then
     * substitutes "+86".
     */
    private String areaId;

    private String sessionId;

    /**
     * Reset only when a countdown finishes, which is also the only point where resending becomes
     * possible again.
     */
    private int remainingSeconds = COUNTDOWN_SECONDS;

    /**
     * Starts empty, but a bundle without "new_phone" sets it to null. TextUtils.isEmpty treats
     * both as empty.
     */
    private String newPhone = "";

    private String skipType;

    private void bindNewPhone() {
        String code = verifyCodeInput.getText().toString();
        // Missing input is only logged and the method returns. The commit button is already
        // disabled while the code is empty.
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(newPhone) || TextUtils.isEmpty(sessionId)) {
            Logger.error(LOG_TAG, "bindNewPhone->verifyCode or mNewPhone is null!");
            return;
        }
        BindUserInfoParam bindUserInfoParam = new BindUserInfoParam();
        // The account is built exactly as in requestVerifyCode, so the bind uses the same account
        // string the code was requested for.
        bindUserInfoParam.setBindType(BindType.PHONE);
        // The account carries the area code only when the helper requires it
        bindUserInfoParam.setAccount(AccountCipher.isAreaCodeEnabled() ? AccountCipher.buildAccount(areaId, newPhone)
                : newPhone);
        bindUserInfoParam.setSecurityCode(code);
        bindUserInfoParam.setSessionId(sessionId);

        HwNetopenMobileSDK.getService(IUserService.class).bindUserInfo(bindUserInfoParam,
                new Callback<BindUserInfoResult>() {
                    @Override
                    public void handle(BindUserInfoResult bindUserInfoResult) {
                        // A null or unsuccessful result shows a failure toast and keeps the screen
                        // open for another try.
                        if (bindUserInfoResult == null || !bindUserInfoResult.isSuccess()) {
                            ToastUtil.show(VerifyNewPhoneActivity.this, AppResources3.string.operate_failed);
                            return;
                        }
                        PreferenceStore.putString("phone", newPhone);
                        // Saving the area code makes it the default that the next initData reads
                        // from preferences.
                        PreferenceStore.putString("area_id", areaId);
                        // When skipType is "main_activity", the app opens the main or the home
                        // activity, depending on the login mode. Otherwise it returns to
                        // AccountSafeActivity and clears the screens above it. The screen finishes
                        // either way.
                        if (TextUtils.equals(skipType, "main_activity")) {
                            Class<?> clazz = LoginUtil.isMainActivityMode() ? MainActivity.class : HomeActivity.class;
                            Navigator.navigateTo(VerifyNewPhoneActivity.this, clazz);
                        } else {
                            Intent intent = new Intent(VerifyNewPhoneActivity.this, AccountSafeActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                        finish();
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.error(LOG_TAG, "bindUserInfo failed %s", e);
                        // The toast uses the application context rather than this activity.
                        ToastUtil.show(getApplicationContext(), ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                    }
                });
    }

    private void setSubmitEnabled(final boolean enabled) {
        // Enabled and selected always change together, so the button's styling tracks whether it
        // can be pressed.
        commitButton.setEnabled(enabled);
        commitButton.setSelected(enabled);
    }

    private TextWatcher createPhoneWatcher() {
        return new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                // The same check drives both the submit button and the clear icon. A non-empty
                // code enables submit and shows the icon, and an empty code reverses both.
                setSubmitEnabled(!TextUtils.isEmpty(s));

                clearButton.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        };
    }

    private void initData() {
        areaId = PreferenceStore.getString("area_id");
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                newPhone = bundle.getString("new_phone");
                areaId = bundle.getString("area_id");
                sessionId = bundle.getString("SessionId");
                skipType = bundle.getString("skipType");
            }
        }
        // The fallback covers both a null and an empty area code, whether it came from preferences
        // or the intent.
        if (TextUtils.isEmpty(areaId)) {
            areaId = "+86";
        }
        // Locale.ENGLISH keeps the format independent of the device locale. The label, area code
        // and number are joined with single spaces.
        phoneLabel.setText(String.format(Locale.ENGLISH, "%s %s %s", getString(AppResources3.string.widget_text_verify_newPhone), areaId, newPhone));
        // The countdown starts on entry, so resending is blocked for the first full cycle.
        startCountdown();
    }

    private void initViews() {
        ImageView ivBack = findViewById(AppResources3.id.iv_top_left);
        ivBack.setOnClickListener(this::onBackClicked);
        ((TextView) findViewById(AppResources3.id.iv_top_title)).setText(AppResources3.string.bindphone_inputcode_title);
        phoneLabel = (TextView) findViewById(AppResources3.id.verify_txtOldPhoneNum);
        verifyCodeInput = (EditText) findViewById(AppResources3.id.modify_edtVerifyCode);
        timeText = (TextView) findViewById(AppResources3.id.modify_txtTime);
        commitButton = (HwButton) findViewById(AppResources3.id.modify_btnCommit);
        clearButton = (ImageView) findViewById(AppResources3.id.iv_verify_code_del);
        setSubmitEnabled(false);
        // The custom selection action-mode callback is set on the code field, where the user types
        // the code.
        verifyCodeInput.setCustomSelectionActionModeCallback(new EditTextActionModeCallback());
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onResendClicked(View view) {
        requestVerifyCode();
    }

    private void onCommitClicked(View view) {
        bindNewPhone();
    }

    private void onClearClicked(View view) {
        // Clearing the text fires the watcher, which hides this icon and disables submit.
        verifyCodeInput.setText("");
    }

    // Runs once per second on the UI thread; re-enables resending when the countdown ends
    private void updateCountdown() {
        if (remainingSeconds <= 0) {
            timeText.setText(AppResources3.string.receiveVerify);
            // Finishing resets the counter and shuts down the executor, then nulls the field, so
            // the next countdown builds a new executor.
            remainingSeconds = COUNTDOWN_SECONDS;
            timeText.setEnabled(true);
            if (null != countdownExecutor && !countdownExecutor.isShutdown()) {
                countdownExecutor.shutdown();
                countdownExecutor = null;
            }
        } else {
            // Example: 3 becomes 2, and the text shows 2 followed by the localized seconds suffix
            // with resending disabled.
            remainingSeconds--;
            String time = getResources().getString(AppResources3.string.second);
            timeText.setText(remainingSeconds + time);
            timeText.setEnabled(false);
        }
    }

    private void onCountdownTick() {
        // Executor ticks run off the UI thread, so the view update is posted to the UI thread.
        this.runOnUiThread(this::updateCountdown);
    }

    private void requestVerifyCode() {
        // The countdown restarts before the request, so resending stays blocked even when the
        // request fails.
        startCountdown();
        VerifyCodeForBindParam verifyCodeForBindParam = new VerifyCodeForBindParam();
        verifyCodeForBindParam.setBindType(BindType.PHONE);
        verifyCodeForBindParam.setAccount(AccountCipher.isAreaCodeEnabled() ? AccountCipher.buildAccount(areaId, newPhone)
                : newPhone);
        HwNetopenMobileSDK.getService(IUserService.class).getVerifyCodeForBind(verifyCodeForBindParam,
                new Callback<VerifyCode>() {
                    @Override
                    public void handle(VerifyCode verifyCode) {
                        // A failed or null response keeps the earlier session id, and the toast on
                        // failure uses the application context.
                        if (verifyCode != null) {
                            sessionId = verifyCode.getSessionId();
                        }
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.error(LOG_TAG, "getVerifyCodeForBind failed, error=%s", e.toString());
                        ToastUtil.show(getApplicationContext(), ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                    }
                });
    }

    private void bindListeners() {
        verifyCodeInput.addTextChangedListener(createPhoneWatcher());
        timeText.setOnClickListener(this::onResendClicked);
        commitButton.setOnClickListener(this::onCommitClicked);
        clearButton.setOnClickListener(this::onClearClicked);
    }

    private void startCountdown() {
        // Each call creates a new executor, and the zero initial delay makes the first tick update
        // the text at once.
        countdownExecutor = Executors.newScheduledThreadPool(THREAD_POOL_SIZE);
        countdownExecutor.scheduleAtFixedRate(this::onCountdownTick, 0, TICK_INTERVAL, TimeUnit.SECONDS);
    }

    @Override
    protected int getLayoutId() {
        return AppResources3.layout.activity_verify_new_phone;
    }

    @Override
    protected void init(final Bundle savedInstanceState) {
        initViews();
        bindListeners();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Shutdown stops the periodic task, so no tick touches the views after the activity is
        // destroyed.
        if (null != countdownExecutor && !countdownExecutor.isShutdown()) {
            countdownExecutor.shutdown();
            countdownExecutor = null;
        }

        super.onDestroy();
    }
}
