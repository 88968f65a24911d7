/*
 * Loads two notification settings for the gateway stored under "mac" and writes each switch change
 * straight back to the system service. The SMS and e-mail message switches form one
 * NotificationConfig, saved whole by saveConfig. The three offline switches form one set of
 * NotificationType values, saved whole by saveOfflineNotification. The binding flag keeps
 * programmatic setChecked calls from saving, and a failed save reloads both settings so the
 * switches return to the cloud's values.
 */
package com.huawei.netopen.homenetwork.ont.systemsetting;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.huawei.netopen.app.R;
import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.system.ISystemService;
import com.huawei.netopen.mobile.sdk.service.system.pojo.NotificationConfig;
import com.huawei.netopen.mobile.sdk.service.system.pojo.NotificationStatus;
import com.huawei.netopen.mobile.sdk.service.system.pojo.NotificationType;
import com.huawei.netopen.mobile.sdk.service.system.pojo.OfflineNotification;
import com.huawei.netopen.mobile.sdk.service.system.pojo.OfflineNotificationOption;
import com.huawei.netopen.mobile.sdk.service.system.pojo.SetGateWayOfflineNotificationResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.SetNotificationConfigResult;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

import unnamed.PreferenceStore;

/**
 * Notification settings of the current home: whether the cloud sends messages by SMS and by
 * e-mail (a channel not bound to the account cannot be switched on), and through which channels
 * the gateway going offline is reported.
 */
public class NotificationSettingActivity extends UIActivity {
    private static final String TAG = NotificationSettingActivity.class.getSimpleName();

    /**
     * One switch per offline channel; as an EnumMap it iterates in the enum's declaration order.
     */
    private final Map<NotificationType, CompoundButton> offlineSwitches = new EnumMap<>(NotificationType.class);

    private CompoundButton smsSwitch;

    private CompoundButton emailSwitch;

    /**
     * The gateway MAC is read once in init and used for every query and save.
     */
    private String mac;

    /**
     * Set while loaded values are put on the switches, so that doing so saves nothing.
     */
    private boolean binding;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification_setting;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.notification_setting_title);
        findViewById(R.id.iv_top_left).setOnClickListener(v -> finish());
        mac = PreferenceStore.getString("mac");
        smsSwitch = findViewById(R.id.sw_sms_notification);
        emailSwitch = findViewById(R.id.sw_email_notification);
        offlineSwitches.put(NotificationType.APP, findViewById(R.id.sw_offline_app));
        offlineSwitches.put(NotificationType.SMS, findViewById(R.id.sw_offline_sms));
        offlineSwitches.put(NotificationType.EMAIL, findViewById(R.id.sw_offline_email));
        smsSwitch.setOnCheckedChangeListener((v, checked) -> saveConfig());
        emailSwitch.setOnCheckedChangeListener((v, checked) -> saveConfig());
        for (CompoundButton button : offlineSwitches.values()) {
            button.setOnCheckedChangeListener((v, checked) -> saveOfflineNotification());
        }
        // Listeners are attached before loading, which is why binding must be set while loaded
        // values are applied.
        loadSettings();
    }

    private ISystemService service() {
        return HwNetopenMobileSDK.getService(ISystemService.class);
    }

    private void loadSettings() {
        // The two queries run independently and either may finish first; each one sets and clears
        // binding on its own.
        service().getNotificationConfig(mac, new Callback<NotificationConfig>() {
            @Override
            public void handle(NotificationConfig config) {
                binding = true;
                bindStatus(smsSwitch, config.getSms());
                bindStatus(emailSwitch, config.getEmail());
                binding = false;
            }

            @Override
            public void exception(ActionException e) {
                showError(e);
            }
        });
        service().getGateWayOfflineNotifications(mac, new Callback<OfflineNotification>() {
            @Override
            public void handle(OfflineNotification notification) {
                Set<NotificationType> types = notification.getNotificationSet();
                binding = true;
                for (Map.Entry<NotificationType, CompoundButton> entry : offlineSwitches.entrySet()) {
                    // A null set leaves every offline switch off.
                    entry.getValue().setChecked(types != null && types.contains(entry.getKey()));
                }
                binding = false;
            }

            @Override
            public void exception(ActionException e) {
                showError(e);
            }
        });
    }

    private static void bindStatus(CompoundButton button, NotificationStatus status) {
        // ENABLE gives a checked switch, and DISABLE an enabled but unchecked one. NOTBIND also
        // disables the switch, so an unbound channel cannot be switched on.
        button.setChecked(status == NotificationStatus.ENABLE);
        button.setEnabled(status != NotificationStatus.NOTBIND);
    }

    private static NotificationStatus statusOf(CompoundButton button) {
        // This is the inverse of bindStatus: a disabled switch always reports NOTBIND, whatever
        // its checked state.
        if (!button.isEnabled()) {
            return NotificationStatus.NOTBIND;
        }
        return button.isChecked() ? NotificationStatus.ENABLE : NotificationStatus.DISABLE;
    }

    private void saveConfig() {
        if (binding) {
            return;
        }
        NotificationConfig config = new NotificationConfig();
        // Both channels go into every save. Example: with SMS disabled as NOTBIND and e-mail
        // switched on, the config sends sms NOTBIND and email ENABLE.
        config.setSms(statusOf(smsSwitch));
        config.setEmail(statusOf(emailSwitch));
        service().setNotificationConfig(mac, config, new Callback<SetNotificationConfigResult>() {
            @Override
            public void handle(SetNotificationConfigResult result) {
                Logger.info(TAG, "setNotificationConfig done");
            }

            @Override
            public void exception(ActionException e) {
                showError(e);
                // The reload puts back the switch that was just moved, and binding keeps that from
                // triggering another save.
                loadSettings();
            }
        });
    }

    private void saveOfflineNotification() {
        if (binding) {
            return;
        }
        // Example: with APP and EMAIL checked, the set is {APP, EMAIL}; with all switches off, an
        // empty set is sent.
        Set<NotificationType> types = EnumSet.noneOf(NotificationType.class);
        for (Map.Entry<NotificationType, CompoundButton> entry : offlineSwitches.entrySet()) {
            if (entry.getValue().isChecked()) {
                types.add(entry.getKey());
            }
        }
        OfflineNotificationOption option = new OfflineNotificationOption();
        option.setNotificationSet(types);
        service().setGateWayOfflineNotification(mac, option, new Callback<SetGateWayOfflineNotificationResult>() {
            @Override
            public void handle(SetGateWayOfflineNotificationResult result) {
                Logger.info(TAG, "setGateWayOfflineNotification done");
            }

            @Override
            public void exception(ActionException e) {
                showError(e);
                // As in saveConfig, the reload puts the offline switches back to the cloud's
                // values.
                loadSettings();
            }
        });
    }

    private void showError(ActionException e) {
        Logger.error(TAG, "notification setting: %s", e.toString());
        // The toast text is looked up from the exception's error code.
        ToastUtil.show(this, ErrorMessageUtil.getErrorMessageFromApp(e.getErrorCode()));
    }
}
