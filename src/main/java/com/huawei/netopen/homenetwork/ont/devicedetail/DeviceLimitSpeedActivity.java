/*
 * Lets the user set a download and upload speed limit for one LAN device, either by picking a
 * preset option or by typing a custom value. The values arrive through the launching Intent and
 * are shown as checked radio buttons. On confirm they go to the controller SDK through one of two
 * calls, chosen by the SUPPORT_USER_SPEED_LIMIT feature flag: a per-STA limit in Mbps, or a
 * bandwidth limit in values multiplied by 1024. After a successful call the activity waits one
 * second, then returns the switch state and speeds to the caller and finishes. The fields
 * dsSpeedValue/usSpeedValue and dsSelectedIndex/usSelectedIndex are kept in step by the radio
 * listeners, the sync methods and the custom-value dialog.
 */
package com.huawei.netopen.homenetwork.ont.devicedetail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.AppInputDialog;
import com.huawei.netopen.common.ui.view.SwitchButton;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.ont.wifisetting.ParsedNumber;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.HwResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.HwSpeedLimit;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceBandWidth;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetLanDeviceBandWidthLimitResult;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.feature.FeatureCapability;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

import java.math.BigInteger;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import unnamed.AppResources3;
import unnamed.LanDeviceManager;
import unnamed.PreferenceStore;

/** 设置设备限速功能 Activity */
public class DeviceLimitSpeedActivity extends UIActivity {

    /** 日志输出使用的 TAG */
    private static final String TAG = DeviceLimitSpeedActivity.class.getSimpleName();

    /** 页面间传递数据的标签常量 */
    public static final String EXTRA_GLOBAL_SPEED_LIMIT = "isGlobalSpeedLimit";
    /**
     * Extra keys used both to read the initial state in loadSpeedLimitFromIntent and to write the
     * result in returnResultAndFinish. The speed extras are read only when the feature flag is on,
     * but they are always written.
     */
    public static final String EXTRA_DOWNLOAD_SPEED = "downloadSpeed";
    public static final String EXTRA_UPLOAD_SPEED = "uploadSpeed";
    public static final String EXTRA_MAC = "mac";

    /** 结果码 */
    private static final int RESULT_SPEED_LIMIT = 18;

    /** 灰色文字颜色值（用于描述部分） */
    private static final String GRAY_TEXT_COLOR = "#999999";

    /** 换行 HTML 标记 */
    private static final String LINE_BREAK_TAG = "<br/>";

    /** 下载速度选项索引：自定义 */
    private static final int DS_INDEX_CUSTOM = 4;

    /** 下载速度选项索引：网页浏览 */
    private static final int DS_INDEX_WEB = 0;
    // 下载速度值定义
    private static final int DS_WEB_SPEED_VALUE = 1;
    /** 下载速度选项索引：在线视频 */
    private static final int DS_INDEX_VIDEO = 1;
    /**
     * Preset speeds are compared against dsSpeedValue in syncDsSelection. A custom value equal to
     * one of them, such as 4, selects that preset and not the custom option.
     */
    private static final int DS_VIDEO_SPEED_VALUE = 4;
    /** 下载速度选项索引：游戏娱乐 */
    private static final int DS_INDEX_GAME = 2;
    private static final int DS_GAME_SPEED_VALUE = 20;
    /** 下载速度选项索引：不限速 */
    private static final int DS_INDEX_NONE = 3;
    /**
     * Zero means no limit. syncUsSelection and onUsSpeedChecked use this same constant for upload
     * too, so 0 maps to the "none" option in both groups.
     */
    private static final int DS_NONE_SPEED_VALUE = 0;
    /** 上传速度选项索引：聊天交流 */
    private static final int US_INDEX_CHAT = 0;
    /** 上传速度选项索引：上传照片 */
    private static final int US_INDEX_UPLOAD_IMG = 1;
    // 上传速度值定义
    private static final int US_CHAT_SPEED_VALUE = 1;
    private static final int US_UPLOAD_IMG_SPEED_VALUE = 4;
    /** 上传速度选项索引：上传大文件 */
    private static final int US_INDEX_UPLOAD_BIG = 2;
    /** 返回结果并关闭页面前的延时 */
    private static final long POST_DELAY_MILLIS = 1000L;

    /**
     * Upload preset values 1, 4 and 20 are the same numbers as the download presets, so the same
     * custom input lands on the same kind of preset in either group.
     */
    private static final int US_UPLOAD_BIG_SPEED_VALUE = 20;
    /** 上传速度选项索引：不限速 */
    private static final int US_INDEX_NONE = 3;
    /**
     * The index constants double as child positions. onDsSpeedChecked, onUsSpeedChecked and both
     * sync methods pass them to getChildAt, so they must match the order of the radio buttons
     * inside each group.
     */
    private static final int US_INDEX_CUSTOM = 4;

    // 控件声明
    private ImageView backImage;
    private ImageView confirmImage;

    // 下载/上传档位
    private RadioGroup dsSpeedGroup;
    /**
     * Only the auto radio buttons also get a click listener, which opens the custom dialog. The
     * others act only through the group's check-change listener.
     */
    private RadioGroup usSpeedGroup;
    private RadioButton dsWebRadio;
    private RadioButton dsVideoRadio;
    private RadioButton dsGameRadio;
    private RadioButton dsAutoRadio;
    private RadioButton usChatRadio;
    private RadioButton usUploadImgRadio;
    private RadioButton usUploadBigRadio;
    private RadioButton usAutoRadio;

    /**
     * Shown only when the feature flag is on. Whether the switch lives inside it depends on the
     * layout.
     */
    private LinearLayout periodLimitLayout;
    private SwitchButton globalLimitSwitch;
    private ScrollView rateLimitScroll;

    // 当前选中项索引（下载和上传）
    private int usSelectedIndex;
    /**
     * Index of the last accepted option. When the custom button fires a check change, the
     * selection jumps back to this child, so the custom button is not left checked before a value
     * is confirmed.
     */
    private int dsSelectedIndex;

    // 当前选中速度值（Mbps）
    private int dsSpeedValue;
    /**
     * Current speeds in Mbps for both modes. Conversion to and from the ×1024 unit happens only at
     * the SDK call, the Intent read and the result write.
     */
    private int usSpeedValue;

    // MAC 和 是否执行全局限速功能
    private String mac;
    /**
     * Changed only in the feature-flag paths (Intent read, delete success, set success). Without
     * the flag it stays false and is returned as false.
     */
    private boolean isGlobalSpeedLimit;

    // 设备是否支持用户端限速（根据 Feature 配置）
    private boolean supportUserSpeedLimit;

    /**
     * 应用设备限速设置
     *
     * @param isDelete 支持用户端限速时，若为 true 表示删除限速设置（全局限速）
     */
    private void applyDeviceSpeedLimit(boolean isDelete) {
        // With the flag on, the per-STA API is used and isDelete decides between delete and set.
        // Without it isDelete is ignored and a bandwidth limit is always set.
        if (supportUserSpeedLimit) {
            applyStaSpeedLimit(isDelete);
            return;
        }

        LanDeviceBandWidth lanDeviceBandWidth = new LanDeviceBandWidth();
        // Mbps is scaled by 1024 for this API; for example, the game preset 20 becomes 20480. An
        // int of more than about 2 million Mbps would overflow, but the dialog caps input at 2048.
        lanDeviceBandWidth.setDsBandwidth(dsSpeedValue * 1024);
        lanDeviceBandWidth.setUsBandwidth(usSpeedValue * 1024);
        lanDeviceBandWidth.setMac(mac);

        showWaitingScreen();
        // The gateway is named by the MAC stored under "last_cloud_mac". The request goes to that
        // gateway, while the device MAC goes inside the bandwidth object.
        String cloudMac = PreferenceStore.getString("last_cloud_mac");
        HwNetopenMobileSDK.getService(IControllerService.class)
                .setLanDeviceBandWidthLimit(
                        cloudMac,
                        lanDeviceBandWidth,
                        new Callback<SetLanDeviceBandWidthLimitResult>() {
                            @Override
                            public void handle(SetLanDeviceBandWidthLimitResult result) {
                                // The success path finishes with a delay and asks LanDeviceManager
                                // to refresh its device list. The failure path only logs and hides
                                // the waiting screen, with no toast, and the page stays open.
                                dismissWaitingScreen();
                                postFinish();
                                LanDeviceManager.getInstance().refresh(null);
                            }

                            @Override
                            public void exception(ActionException exception) {
                                Logger.error(TAG, exception.toString());
                                dismissWaitingScreen();
                            }
                        });
    }

    private void postFinish() {
        // Handler() binds to the looper of the calling thread. The result is returned one second
        // after the SDK callback, so the success toast shown just before is still on screen while
        // the page is open.
        new Handler().postDelayed(() -> DeviceLimitSpeedActivity.this.returnResultAndFinish(), POST_DELAY_MILLIS);
    }

    /** 用于设置 RadioButton 的描述文字（readonly description 使用 gray color） */
    private void setRadioItemText(RadioButton radio, int textResId, int desResId) {
        // Builds a label with no extra line; the description is rendered gray and small under the
        // title.
        setRadioHtmlText(
                radio,
                getResources().getString(textResId),
                getResources().getString(desResId),
                null);
    }

    /** 将标题和辅助说明构造为 HTML 并赋值给 RadioButton */
    private void setRadioHtmlText(RadioButton radio, String title, String desc, String extra) {
        // The extra text goes on its own line only when it is non-empty. For example, desc "D" and
        // extra "≤50Mbps" give "D<br/>≤50Mbps", and a null extra gives just "D".
        String descText = desc + (TextUtils.isEmpty(extra) ? "" : LINE_BREAK_TAG + extra);
        // The result is "title<font color='#999999'><small><br/>desc</small></font>". The title
        // and description are inserted as HTML, so markup characters in the strings are
        // interpreted.
        radio.setText(
                Html.fromHtml(
                        title
                                + formatColoredText(
                                GRAY_TEXT_COLOR, LINE_BREAK_TAG + descText)));
    }

    /**
     * 将自定义或默认选项应用到 SDK
     *
     * @param isDelete 若为 true 表示删除对应 STA 的限速配置，否则为设置
     */
    private void applyStaSpeedLimit(boolean isDelete) {
        showWaitingScreen();

        // Both calls target a one-element list holding this device's MAC, which is null if no
        // deviceInfo extra was given.
        String cloudMac = PreferenceStore.getString("last_cloud_mac");
        List<String> macList = Collections.singletonList(mac);

        if (isDelete) {
            HwNetopenMobileSDK.getService(IControllerService.class)
                    .deleteStaSpeedLimit(cloudMac, macList, new Callback<HwResult>() {
                        @Override
                        public void handle(HwResult hwResult) {
                            dismissWaitingScreen();
                            // A successful delete means the device now follows the global limit.
                            // The flag is set before postFinish so that returnResultAndFinish
                            // reports true.
                            isGlobalSpeedLimit = true;
                            // hwResult.isSuccess() is only logged. A result that reports failure
                            // still shows the success toast and closes the page.
                            Logger.info(TAG, "delete sta speed limit result: %s", hwResult.isSuccess());
                            ToastUtil.showCenter(DeviceLimitSpeedActivity.this, AppResources3.StringIds.setting_succeed);
                            postFinish();
                        }

                        @Override
                        public void exception(ActionException exception) {
                            // Unlike the bandwidth path, failures here show a toast with an app
                            // error message looked up from the SDK error code. The page stays open
                            // so the user can retry.
                            dismissWaitingScreen();
                            Logger.error(TAG, "delete sta speed limit failed, %s", exception.getErrorMessage());
                            ToastUtil.showCenter(
                                    DeviceLimitSpeedActivity.this,
                                    ErrorMessageUtil.getErrorMessageFromApp(exception.getErrorCode()));
                        }
                    });
        } else {
            HwSpeedLimit hwSpeedLimit = new HwSpeedLimit();
            // Unlike the bandwidth path, speeds are passed in Mbps, unscaled.
            hwSpeedLimit.setMac(mac);
            hwSpeedLimit.setDownLimitSpeed(dsSpeedValue);
            hwSpeedLimit.setUpLimitSpeed(usSpeedValue);
            HwNetopenMobileSDK.getService(IControllerService.class)
                    .setStaSpeedLimit(cloudMac, hwSpeedLimit, macList, new Callback<HwResult>() {
                        @Override
                        public void handle(HwResult hwResult) {
                            dismissWaitingScreen();
                            // Setting a per-device limit takes the device off the global limit, so
                            // false is returned to the caller.
                            isGlobalSpeedLimit = false;
                            Logger.info(TAG, "set sta speed limit result: %s", hwResult.isSuccess());
                            ToastUtil.showCenter(DeviceLimitSpeedActivity.this, AppResources3.StringIds.setting_succeed);
                            postFinish();
                        }

                        @Override
                        public void exception(ActionException exception) {
                            dismissWaitingScreen();
                            Logger.error(TAG, "set sta speed limit failed, %s", exception.getErrorMessage());
                            ToastUtil.showCenter(
                                    DeviceLimitSpeedActivity.this,
                                    ErrorMessageUtil.getErrorMessageFromApp(exception.getErrorCode()));
                        }
                    });
        }
    }

    /**
     * 为内容添加字体颜色并使用小号字体
     *
     * @param color 颜色字符串，例如 "#999999"
     * @param content 待渲染的内容
     * @return 渲染后的 HTML 字符串
     */
    public static String formatColoredText(String color, String content) {
        // Locale.ENGLISH keeps the formatting independent of the device locale. For example,
        // ("#999999", "x") gives "<font color='#999999'><small>x</small></font>".
        return String.format(
                Locale.ENGLISH,
                "<font color='%s'><small>%s</small></font>",
                color,
                content);
    }

    /** 确认按钮点击：保存设置并返回结果 */
    private void onConfirmClick(View view) {
        // The confirm icon is hidden while the switch is on, so a visible confirm normally sends
        // isDelete=false. Without the feature flag the value is ignored anyway.
        applyDeviceSpeedLimit(globalLimitSwitch.isChecked());
    }

    /** 返回按钮点击：直接结束页面 */
    private void onBackClick(View view) {
        finish();
    }

    /** 下载速度单选按钮变更回调 */
    private void onDsGroupChanged(RadioGroup radioGroup, int checkedId) {
        onDsSpeedChecked(checkedId);
    }

    /** 上传速度单选按钮变更回调 */
    private void onUsGroupChanged(RadioGroup radioGroup, int checkedId) {
        onUsSpeedChecked(checkedId);
    }

    /** 下载档位"自定义"按钮点击：弹出对话框输入速度 */
    private void onDsAutoClick(View view) {
        showCustomSpeedDialog(false);
    }

    /** 上传档位"自定义"按钮点击：弹出对话框输入速度 */
    private void onUsAutoClick(View view) {
        showCustomSpeedDialog(true);
    }

    /** 全局限速开关状态变化回调 */
    private void onGlobalSwitchChanged(SwitchButton button, boolean isChecked) {
        // Turning the switch on hides the per-device controls and immediately deletes the device's
        // own limit. Turning it off only shows the controls again; nothing is sent until confirm
        // is pressed.
        rateLimitScroll.setVisibility(isChecked ? View.GONE : View.VISIBLE);
        confirmImage.setVisibility(isChecked ? View.GONE : View.VISIBLE);

        if (isChecked) {
            applyDeviceSpeedLimit(isChecked);
        }
    }

    private void returnResultAndFinish() {
        Intent intent = new Intent();
        // The result is sent with code 18 rather than RESULT_OK, so the caller must check for that
        // code.
        intent.putExtra(EXTRA_GLOBAL_SPEED_LIMIT, isGlobalSpeedLimit);
        intent.putExtra(
                EXTRA_DOWNLOAD_SPEED,
                supportUserSpeedLimit ? dsSpeedValue : (dsSpeedValue * 1024));
        intent.putExtra(
                EXTRA_UPLOAD_SPEED,
                supportUserSpeedLimit ? usSpeedValue : (usSpeedValue * 1024));
        setResult(RESULT_SPEED_LIMIT, intent);
        finish();
    }

    private void initViews() {
        backImage = findViewById(AppResources3.IdResources.iv_top_left);
        TextView topTitle = findViewById(AppResources3.IdResources.iv_top_title);
        confirmImage = findViewById(AppResources3.IdResources.iv_top_right);

        topTitle.setText(AppResources3.StringIds.limit_setting);
        confirmImage.setImageResource(AppResources3.drawable.ic_confirm);
        confirmImage.setVisibility(View.VISIBLE);

        dsSpeedGroup = findViewById(AppResources3.IdResources.rg_ds_speed);
        usSpeedGroup = findViewById(AppResources3.IdResources.rg_us_speed);

        usAutoRadio = findViewById(AppResources3.IdResources.rb_us_auto);

        dsWebRadio = findViewById(AppResources3.IdResources.rb_ds_web);
        dsVideoRadio = findViewById(AppResources3.IdResources.rb_ds_video);
        dsGameRadio = findViewById(AppResources3.IdResources.rb_ds_game);
        usChatRadio = findViewById(AppResources3.IdResources.rb_us_chat);
        usUploadBigRadio = findViewById(AppResources3.IdResources.rb_us_upload_big_large_file);
        usUploadImgRadio = findViewById(AppResources3.IdResources.rb_us_upload_img);
        dsAutoRadio = findViewById(AppResources3.IdResources.rb_ds_auto);

        periodLimitLayout = findViewById(AppResources3.IdResources.ll_period_limit);
        globalLimitSwitch = findViewById(AppResources3.IdResources.swbt_glratelimit);
        rateLimitScroll = findViewById(AppResources3.IdResources.scroll_rate_limit);

        // The flag must be read before loadSpeedLimitFromIntent, which uses it to choose units and
        // sources. Listeners are bound last, so the initial setChecked/check calls during loading
        // do not trigger onGlobalSwitchChanged or an SDK request.
        supportUserSpeedLimit =
                FeatureCapability.getInstance()
                        .isFeatureSupported("SUPPORT_USER_SPEED_LIMIT");
        setRadioTexts();
        loadSpeedLimitFromIntent();
        bindListeners();
    }

    /** 显示自定义速度输入对话框 */
    private void showCustomSpeedDialog(boolean isUpload) {
        // A single dialog serves both directions; isUpload picks which field and radio group the
        // input updates.
        AppInputDialog appInputDialog =
                (AppInputDialog) new AppInputDialog.Builder(DeviceLimitSpeedActivity.this)
                        .addOnInputCheckClickCallback(
                                new AppCommonDialog.OnClickInputCheckCallback() {
                                    @Override
                                    public boolean cancel() {
                                        // 取消自定义设置，恢复原有选项
                                        if (isUpload) {
                                            // Cancelling re-selects the radio button that matches
                                            // the unchanged speed value. This undoes any check
                                            // change caused by tapping the custom button.
                                            syncUsSelection();
                                        } else {
                                            syncDsSelection();
                                        }

                                        return true;
                                    }

                                    @Override
                                    public boolean confirm(String inputStr) {
                                        int tipId = AppResources3.StringIds.input_not_blank;

                                        // The input is trimmed before parsing. A valid number up
                                        // to 2048 is accepted, including 0, which then selects the
                                        // "none" preset. Anything else shows a toast and returns
                                        // false.
                                        ParsedNumber parsed = ParsedNumber.ofLong(inputStr.trim());

                                        if (!TextUtils.isEmpty(inputStr) && parsed.isValid()) {
                                            long value = parsed.getValue();
                                            // A parseable value above 2048 gets the "max" tip.
                                            // Blank or non-numeric input falls through with the
                                            // default "not blank" tip.
                                            if (value > 2048) {
                                                tipId = AppResources3.StringIds.limit_max_tip;
                                            } else {
                                                if (isUpload) {
                                                    // The cast is safe because the value was checked to
                                                    // be at most 2048. Syncing then maps, for example,
                                                    // 50 to the custom option labelled "≤50Mbps", while
                                                    // 20 maps to the big-upload preset.
                                                    usSpeedValue = (int) value;
                                                    // 按新的速度值同步选中按钮
                                                    syncUsSelection();
                                                } else {
                                                    dsSpeedValue = (int) value;
                                                    // 按新的速度值同步选中按钮
                                                    syncDsSelection();
                                                }

                                                // Returning true accepts the input; returning false
                                                // below keeps the dialog for another attempt.
                                                return true;
                                            }
                                        }

                                        String tip = getString(tipId);
                                        ToastUtil.show(DeviceLimitSpeedActivity.this, tip);
                                        return false;
                                    }
                                })
                        .setSubContentText(
                                "* "
                                        + getString(
                                        AppResources3.StringIds.limit_value_custom_tip,
                                        BigInteger.ONE.intValue(),
                                        2048))
                        .setNumberRange(1, 2048)
                        .setAutoShowOutOfRangeToast(
                                AppResources3.StringIds.please_input_number_range_toast)
                        .setHintText(getString(AppResources3.StringIds.limit_value_only_num))
                        .setInputType(InputType.TYPE_CLASS_NUMBER)
                        .setMaxLen(4)
                        .setTitle(AppResources3.StringIds.custom)
                        .setPositive(getString(AppResources3.StringIds.confirm))
                        .setNegative(getString(AppResources3.StringIds.cancel))
                        .setCancelable(true)
                        .build();
        appInputDialog.show();
    }

    /** 处理下载速度档位 RadioButton 点击的逻辑 */
    @SuppressLint("NonConstantResourceId")
    private void onDsSpeedChecked(int checkedId) {
        // Each preset stores both its child index and its speed. The custom id stores neither, so
        // a custom value is changed only through the dialog.
        if (checkedId == AppResources3.IdResources.rb_ds_web) {
            dsSelectedIndex = DS_INDEX_WEB;
            dsSpeedValue = DS_WEB_SPEED_VALUE;
        } else if (checkedId == AppResources3.IdResources.rb_ds_video) {
            dsSelectedIndex = DS_INDEX_VIDEO;
            dsSpeedValue = DS_VIDEO_SPEED_VALUE;
        } else if (checkedId == AppResources3.IdResources.rb_ds_game) {
            dsSelectedIndex = DS_INDEX_GAME;
            dsSpeedValue = DS_GAME_SPEED_VALUE;
        } else if (checkedId == AppResources3.IdResources.rb_ds_none) {
            dsSelectedIndex = DS_INDEX_NONE;
            dsSpeedValue = DS_NONE_SPEED_VALUE;
        } else if (checkedId == AppResources3.IdResources.rb_ds_auto) {
            // The group's check change for the custom button is undone by re-checking the last
            // accepted child. If that is the custom position itself, nothing changes; the click
            // listener then opens the dialog.
            RadioButton radioButton = (RadioButton) dsSpeedGroup.getChildAt(dsSelectedIndex);
            radioButton.setChecked(true);
        }

        // Any preset selection resets the custom label to its plain text, removing a "≤N Mbps"
        // line left by an earlier custom value.
        if (checkedId != AppResources3.IdResources.rb_ds_auto) {
            setRadioItemText(
                    dsAutoRadio,
                    AppResources3.StringIds.wifi_timer_self_define,
                    AppResources3.StringIds.limit_auto_des);
        }
    }

    /** 处理上传速度档位 RadioButton 点击的逻辑 */
    @SuppressLint("NonConstantResourceId")
    private void onUsSpeedChecked(int checkedId) {
        if (checkedId == AppResources3.IdResources.rb_us_chat) {
            usSelectedIndex = US_INDEX_CHAT;
            usSpeedValue = US_CHAT_SPEED_VALUE;
        } else if (checkedId == AppResources3.IdResources.rb_us_upload_img) {
            usSelectedIndex = US_INDEX_UPLOAD_IMG;
            usSpeedValue = US_UPLOAD_IMG_SPEED_VALUE;
        } else if (checkedId == AppResources3.IdResources.rb_us_upload_big_large_file) {
            usSelectedIndex = US_INDEX_UPLOAD_BIG;
            usSpeedValue = US_UPLOAD_BIG_SPEED_VALUE;
        } else if (checkedId == AppResources3.IdResources.rb_us_none) {
            usSelectedIndex = US_INDEX_NONE;
            usSpeedValue = DS_NONE_SPEED_VALUE;
        } else if (checkedId == AppResources3.IdResources.rb_us_auto) {
            // Same re-check as for download; usSelectedIndex must be a valid child position here
            // or getChildAt returns null.
            RadioButton radioButton = (RadioButton) usSpeedGroup.getChildAt(usSelectedIndex);
            radioButton.setChecked(true);
        }

        // Removes the custom value line from the upload custom label when a preset is chosen.
        if (checkedId != AppResources3.IdResources.rb_us_auto) {
            setRadioItemText(
                    usAutoRadio,
                    AppResources3.StringIds.wifi_timer_self_define,
                    AppResources3.StringIds.limit_auto_des);
        }
    }

    /** 当页面初始化时设置 RadioButton 文本 */
    private void setRadioTexts() {
        // Sets the starting labels for all eight options; the custom labels are rewritten later if
        // the loaded speed is not a preset.
        setRadioItemText(
                dsWebRadio, AppResources3.StringIds.limit_web_title, AppResources3.StringIds.limit_web_des);
        setRadioItemText(
                dsVideoRadio, AppResources3.StringIds.limit_video_title, AppResources3.StringIds.limit_video_des);
        setRadioItemText(
                dsGameRadio, AppResources3.StringIds.limit_game_title, AppResources3.StringIds.limit_game_des);
        setRadioItemText(
                dsAutoRadio,
                AppResources3.StringIds.wifi_timer_self_define,
                AppResources3.StringIds.limit_auto_des);
        setRadioItemText(
                usChatRadio, AppResources3.StringIds.limit_chart_title, AppResources3.StringIds.limit_chat_des);
        setRadioItemText(
                usUploadImgRadio,
                AppResources3.StringIds.limit_upload_img,
                AppResources3.StringIds.limit_upload_img_des);
        setRadioItemText(
                usUploadBigRadio,
                AppResources3.StringIds.limit_upload_big_large_file,
                AppResources3.StringIds.limit_upload_big_large_file_des);
        setRadioItemText(
                usAutoRadio,
                AppResources3.StringIds.wifi_timer_self_define,
                AppResources3.StringIds.limit_auto_des);
    }

    /** 根据传入的 Intent 还原先前的限速设置 */
    private void loadSpeedLimitFromIntent() {
        // Without the feature flag, speeds come from the LanDevice parcelable and are divided by
        // 1024 using integer division. For example, 20480 gives 20 and 1500 gives 1, so a limit
        // below 1024 becomes 0 and shows as "none".
        LanDevice lanDevice = getIntent().getParcelableExtra("deviceInfo");
        if (lanDevice != null) {
            dsSpeedValue = supportUserSpeedLimit
                    ? lanDevice.getDownLimitSpeed()
                    : lanDevice.getDownLimitSpeed() / 1024;
            usSpeedValue =
                    supportUserSpeedLimit
                            ? lanDevice.getUpLimitSpeed()
                            : lanDevice.getUpLimitSpeed() / 1024;
            // The MAC is taken only from deviceInfo; with no parcelable it stays null and is still
            // sent to the SDK.
            mac = lanDevice.getMac();
        }

        periodLimitLayout.setVisibility(supportUserSpeedLimit ? View.VISIBLE : View.GONE);

        if (supportUserSpeedLimit) {
            // With the flag on, the int extras replace any deviceInfo speeds and are already in
            // Mbps. A missing extra defaults to 0, which shows as "none".
            dsSpeedValue = getIntent().getIntExtra(EXTRA_DOWNLOAD_SPEED, 0);
            usSpeedValue = getIntent().getIntExtra(EXTRA_UPLOAD_SPEED, 0);
            isGlobalSpeedLimit = getIntent().getBooleanExtra(EXTRA_GLOBAL_SPEED_LIMIT, false);
            // This runs before bindListeners, so restoring the switch does not trigger the delete
            // request in onGlobalSwitchChanged.
            globalLimitSwitch.setChecked(isGlobalSpeedLimit);
            rateLimitScroll.setVisibility(isGlobalSpeedLimit ? View.GONE : View.VISIBLE);
            confirmImage.setVisibility(isGlobalSpeedLimit ? View.GONE : View.VISIBLE);
        }

        // The radios are synced last, after both possible value sources have been applied.
        syncSpeedSelection();
    }

    /** 将当前速度值与对应的 RadioButton 同步 */
    private void syncSpeedSelection() {
        syncDsSelection();
        syncUsSelection();
    }

    /** 根据当前下载速度值同步下载选项按钮 */
    private void syncDsSelection() {
        // Maps the speed to its preset option. Any other value selects the custom position, and
        // the value is shown under the custom label.
        switch (dsSpeedValue) {
            case DS_WEB_SPEED_VALUE:
                dsSelectedIndex = DS_INDEX_WEB;
                dsSpeedGroup.check(AppResources3.IdResources.rb_ds_web);
                break;
            case DS_VIDEO_SPEED_VALUE:
                dsSelectedIndex = DS_INDEX_VIDEO;
                dsSpeedGroup.check(AppResources3.IdResources.rb_ds_video);
                break;
            case DS_GAME_SPEED_VALUE:
                dsSelectedIndex = DS_INDEX_GAME;
                dsSpeedGroup.check(AppResources3.IdResources.rb_ds_game);
                break;
            case DS_NONE_SPEED_VALUE:
                dsSelectedIndex = DS_INDEX_NONE;
                dsSpeedGroup.check(AppResources3.IdResources.rb_ds_none);
                break;
            default:
                // The index is set before setChecked. If the child at DS_INDEX_CUSTOM is the auto
                // button, the resulting check change re-checks that same child instead of jumping
                // to the old selection.
                dsSelectedIndex = DS_INDEX_CUSTOM;
                RadioButton radioButton = (RadioButton) dsSpeedGroup.getChildAt(DS_INDEX_CUSTOM);
                radioButton.setChecked(true);
                // U+2264 is the "less than or equal" sign, so 50 is shown as "≤50Mbps".
                String extra = "\u2264" + dsSpeedValue + "Mbps";
                setRadioHtmlText(
                        dsAutoRadio,
                        getResources().getString(AppResources3.StringIds.wifi_timer_self_define),
                        getResources().getString(AppResources3.StringIds.limit_auto_des),
                        extra);
        }
    }

    /** 根据当前上传速度值同步上传选项按钮 */
    private void syncUsSelection() {
        // Mirrors syncDsSelection for the upload group and its own preset values.
        switch (usSpeedValue) {
            case US_CHAT_SPEED_VALUE:
                usSelectedIndex = US_INDEX_CHAT;
                usSpeedGroup.check(AppResources3.IdResources.rb_us_chat);
                break;
            case US_UPLOAD_IMG_SPEED_VALUE:
                usSelectedIndex = US_INDEX_UPLOAD_IMG;
                usSpeedGroup.check(AppResources3.IdResources.rb_us_upload_img);
                break;
            case US_UPLOAD_BIG_SPEED_VALUE:
                usSelectedIndex = US_INDEX_UPLOAD_BIG;
                usSpeedGroup.check(AppResources3.IdResources.rb_us_upload_big_large_file);
                break;
            case DS_NONE_SPEED_VALUE:
                usSelectedIndex = US_INDEX_NONE;
                usSpeedGroup.check(AppResources3.IdResources.rb_us_none);
                break;
            default:
                // As with download, the index is set before setChecked so the check-change handler
                // keeps the custom position checked.
                usSelectedIndex = US_INDEX_CUSTOM;
                RadioButton radioButton = (RadioButton) usSpeedGroup.getChildAt(US_INDEX_CUSTOM);
                radioButton.setChecked(true);
                String extra = "\u2264" + usSpeedValue + "Mbps";
                setRadioHtmlText(
                        usAutoRadio,
                        getResources().getString(AppResources3.StringIds.wifi_timer_self_define),
                        getResources().getString(AppResources3.StringIds.limit_auto_des),
                        extra);
        }
    }

    /** 初始化所有 UI 事件监听 */
    private void bindListeners() {
        // Bound only after initViews has loaded the initial state, so none of the programmatic
        // checks made during loading reach these handlers.
        confirmImage.setOnClickListener(this::onConfirmClick);
        backImage.setOnClickListener(this::onBackClick);
        dsSpeedGroup.setOnCheckedChangeListener(this::onDsGroupChanged);
        usSpeedGroup.setOnCheckedChangeListener(this::onUsGroupChanged);
        dsAutoRadio.setOnClickListener(this::onDsAutoClick);
        usAutoRadio.setOnClickListener(this::onUsAutoClick);
        globalLimitSwitch.setOnCheckedChangeListener(this::onGlobalSwitchChanged);
    }

    @Override
    protected int getLayoutId() {
        // The layout must provide every id looked up in initViews, with the radio children in the
        // order given by the index constants.
        return AppResources3.layout.activity_device_limit_speed;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // All setup is done in initViews, whose order (feature flag, labels, state, listeners) the
        // other methods rely on.
        initViews();
    }

    @Override
    protected void setStatusBar(int statusBarColor, boolean isDark, boolean isPlaceholderStatusBar) {
        // The caller's arguments are ignored; this page always uses the gray background color with
        // dark status-bar content and a placeholder.
        super.setStatusBar(AppResources3.color.activity_gray_bg_v3, true, true);
    }
}
