/*
 * Lets the user view and edit the gateway's global download and upload speed limit, for the
 * gateway whose identifier is stored under the "mac" preference key. On start the views are built,
 * the current limit is queried through the SDK controller service, and the listeners are bound. A
 * pull to refresh repeats the query without the waiting screen. The switch, the preset choice
 * dialog and the custom input dialog all write into the shared globalSpeedLimit working copy and
 * update the matching label directly. Nothing reaches the gateway until apply passes that copy to
 * setGlobalSpeedLimit.
 */
package com.huawei.netopen.homenetwork.ont.speedlimitconfig.userspeedlimit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.AppInputDialog;
import com.huawei.netopen.common.ui.dialog.AppItemDialog;
import com.huawei.netopen.common.ui.view.SwitchButton;
import com.huawei.netopen.common.ui.view.refresh.RefreshScrollView;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.ont.wifisetting.ParsedNumber;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.HwGlobalSpeedLimit;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.HwResult;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.math.BigInteger;

import unnamed.PreferenceStore;
import unnamed.R;

public class UserSpeedLimitActivity extends UIActivity {
    private static final String TAG = UserSpeedLimitActivity.class.getSimpleName();

    /**
     * A limit of 0 means unlimited: updateSpeedLimitViews shows the no-limit text for it, and it
     * is the value stored when the first preset is chosen.
     */
    private static final int NO_LIMIT = 0;

    /**
     * Preset limits in Mbps, offered as the second and third entries of the choice dialog.
     */
    private static final int LIMIT_10M = 10;

    private static final int LIMIT_30M = 30;

    /**
     * Length of both the label array and the value array in showLimitChoiceDialog; indexes 0 to 3
     * line up between the two.
     */
    private static final int OPTION_COUNT = 4;

    /**
     * Position of the custom entry; choosing it opens the input dialog instead of storing a value
     * from the limits array.
     */
    private static final int CUSTOM_OPTION_INDEX = 3;

    private ImageView topLeftImage;

    private RefreshScrollView refreshScrollView;

    private SwitchButton globalLimitSwitch;

    private View speedConfigView;

    private View downloadDivider;

    private View uploadDivider;

    private LinearLayout speedConfigLayout;

    private LinearLayout downSpeedLayout;

    private TextView downSpeedText;

    private LinearLayout upSpeedLayout;

    private TextView upSpeedText;

    private HwButton applyButton;

    /**
     * This is the working copy edited by the dialogs and the switch and sent by apply. It is
     * replaced on every successful query and set to a disabled limit when a query fails before
     * any copy exists.
     */
    private HwGlobalSpeedLimit globalSpeedLimit;

    /**
     * Static entry point that opens this screen from any context, passing no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, UserSpeedLimitActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_speed_limit;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // initViews must run first because the query callbacks and the listeners both use the view
        // fields it assigns; the query is asynchronous, so its callback may arrive after
        // bindListeners has run.
        initViews();
        loadGlobalSpeedLimit(false);
        bindListeners();
    }


    /**
     * Makes globalSpeedLimit point at the given object and redraws from it. A value of 0 in either
     * direction shows the no-limit text, and any other value is shown as the number followed by
     * Mbps, so 30 becomes "30Mbps". The six configuration views are shown together when the global
     * limit is on and removed from the layout (GONE) when it is off.
     */
    private void updateSpeedLimitViews(HwGlobalSpeedLimit limit) {
        globalSpeedLimit = limit;
        if (limit.getDownloadLimit() == 0) {
            downSpeedText.setText(R.string.limit_nolimit);
        } else {
            downSpeedText.setText(limit.getDownloadLimit() + "Mbps");
        }
        if (limit.getUploadLimit() == 0) {
            upSpeedText.setText(R.string.limit_nolimit);
        } else {
            upSpeedText.setText(limit.getUploadLimit() + "Mbps");
        }
        speedConfigView.setVisibility(limit.isGlobalLimit() ? View.VISIBLE : View.GONE);
        downloadDivider.setVisibility(limit.isGlobalLimit() ? View.VISIBLE : View.GONE);
        uploadDivider.setVisibility(limit.isGlobalLimit() ? View.VISIBLE : View.GONE);
        speedConfigLayout.setVisibility(limit.isGlobalLimit() ? View.VISIBLE : View.GONE);
        upSpeedLayout.setVisibility(limit.isGlobalLimit() ? View.VISIBLE : View.GONE);
        downSpeedLayout.setVisibility(limit.isGlobalLimit() ? View.VISIBLE : View.GONE);

    }

    /**
     * isRefresh is true only when called from the pull to refresh handler, where the refresh
     * indicator is already showing. In that case the waiting screen is skipped, and each callback
     * ends whichever indicator was started.
     */
    private void loadGlobalSpeedLimit(boolean isRefresh) {
        if (!isRefresh) {
            showWaitingScreen();
        }
        String gatewaySn = PreferenceStore.getString("mac");
        HwNetopenMobileSDK.getService(IControllerService.class).queryGlobalSpeedLimit(gatewaySn, new Callback<HwGlobalSpeedLimit>() {
            @Override
            public void handle(HwGlobalSpeedLimit hwGlobalSpeedLimit) {
                Logger.info(TAG, "query global speed limit success");
                // The switch takes its state from the queried object, and updateSpeedLimitViews
                // then adopts that same object as the new working copy.
                globalLimitSwitch.setChecked(hwGlobalSpeedLimit.isGlobalLimit());
                updateSpeedLimitViews(hwGlobalSpeedLimit);
                if (isRefresh) {
                    refreshScrollView.onRefreshComplete();
                } else {
                    dismissWaitingScreen();
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "query global speed limit failed, %s", e.getErrorMessage());
                // On failure without a previous copy the working copy becomes a fresh object with
                // the global limit off, so later edits have something to write into. An existing
                // copy is kept so it matches the views, which are not redrawn.
                if (globalSpeedLimit == null) {
                    globalSpeedLimit = new HwGlobalSpeedLimit();
                    globalSpeedLimit.setGlobalLimit(false);
                }
                if (isRefresh) {
                    refreshScrollView.onRefreshComplete();
                } else {
                    dismissWaitingScreen();
                }
            }
        });
    }

    /**
     * Init views for UserSpeedlimitActivity
     */
    private void initViews() {
        topLeftImage = findViewById(R.id.iv_top_left);
        TextView topTitle = findViewById(R.id.iv_top_title);
        topTitle.setText(R.string.speed_limit_user);

        // The content layout is inflated separately and added to the refresh scroll view, so every
        // row and the apply button are looked up in ui rather than in the activity layout.
        View ui = LayoutInflater.from(this).inflate(R.layout.layout_user_speed_limit, null);
        globalLimitSwitch = ui.findViewById(R.id.hs_global_limit);
        speedConfigView = ui.findViewById(R.id.vi_speed_config);
        downloadDivider = ui.findViewById(R.id.vi_download_divider);
        uploadDivider = ui.findViewById(R.id.vi_upload_divider);
        speedConfigView = ui.findViewById(R.id.vi_speed_config);
        speedConfigLayout = ui.findViewById(R.id.ll_speed_config);
        downSpeedLayout = ui.findViewById(R.id.ll_down_speed);
        downSpeedText = ui.findViewById(R.id.tv_down_speed);
        upSpeedLayout = ui.findViewById(R.id.ll_up_speed);
        upSpeedText = ui.findViewById(R.id.tv_up_speed);
        applyButton = ui.findViewById(R.id.btn_apply);
        // Only the refresh view and the title bar views come from the activity layout itself.
        refreshScrollView = findViewById(R.id.rv_refresh);
        refreshScrollView.addChildView(ui);
    }

    /**
     * Each listener forwards to a private handler; the refresh listener is registered together
     * with TAG.
     */
    private void bindListeners() {
        topLeftImage.setOnClickListener(v -> onBackClick(v));
        downSpeedLayout.setOnClickListener(v -> onDownloadClick(v));
        upSpeedLayout.setOnClickListener(v -> onUploadClick(v));
        globalLimitSwitch.setOnCheckedChangeListener((button, checked) -> onGlobalLimitChanged(button, checked));
        applyButton.setOnClickListener(v -> onApplyClick(v));
        refreshScrollView.setOnRefreshListener(TAG, () -> onRefresh());
    }

    /**
     * Opens a numeric input dialog for a custom value in Mbps, for download when isDownload is
     * true and for upload otherwise. The dialog builder is also given the range 1 to 2048 and a
     * limit of 4 characters.
     */
    private void showCustomLimitDialog(final boolean isDownload) {

        AppInputDialog.Builder builder = new AppInputDialog.Builder(UserSpeedLimitActivity.this).addOnInputCheckClickCallback(new AppCommonDialog.OnClickInputCheckCallback() {
            @Override
            public boolean confirm(String inputStr) {
                // Input is trimmed and parsed as a long. Blank text, or text that does not parse,
                // shows the not-blank toast and returns false to reject the input.
                String value = inputStr.trim();
                ParsedNumber number = ParsedNumber.ofLong(value);
                if (TextUtils.isEmpty(value) || !number.isValid()) {
                    ToastUtil.show(UserSpeedLimitActivity.this, getString(R.string.input_not_blank));
                    return false;
                }
                // Range checks run in order: below 1 shows the range toast and above 2048 shows
                // the max tip. For example, 0 is refused with the range message, 3000 with the max
                // tip, and 512 is accepted.
                long limit = number.getValue();
                if (limit < BigInteger.ONE.intValue()) {
                    ToastUtil.show(UserSpeedLimitActivity.this, getString(R.string.please_input_number_range_toast, BigInteger.ONE.intValue(), 2048));
                    return false;
                }
                if (limit > 2048) {
                    ToastUtil.show(UserSpeedLimitActivity.this, getString(R.string.limit_max_tip));
                    return false;
                }
                // An accepted value updates the label and the working copy: 512 shows "512Mbps"
                // and stores 512. The int cast keeps the value whole because it is at most 2048.
                if (isDownload) {
                    downSpeedText.setText(limit + "Mbps");
                    globalSpeedLimit.setDownloadLimit((int) limit);
                } else {
                    upSpeedText.setText(limit + "Mbps");
                    globalSpeedLimit.setUploadLimit((int) limit);
                }
                return true;
            }
        });

        builder.setSubContentText("* " + getString(R.string.limit_value_custom_tip, BigInteger.ONE.intValue(), 2048)).setNumberRange(BigInteger.ONE.intValue(), 2048).setAutoShowOutOfRangeToast(R.string.please_input_number_range_toast).setHintText(getResources().getString(R.string.limit_value_only_num)).setInputType(InputType.TYPE_CLASS_NUMBER).setMaxLen(4).setTitle(R.string.custom).setPositive(getString(R.string.confirm)).setNegative(getString(R.string.cancel)).setCancelable(true).build().show();

    }

    private void onBackClick(View view) {
        finish();
    }

    private void onDownloadClick(View view) {
        showLimitChoiceDialog(true);
    }

    private void onUploadClick(View view) {
        showLimitChoiceDialog(false);
    }

    /**
     * Stores the new switch state in the working copy and redraws from it, which shows or hides
     * the configuration rows while leaving both limits unchanged.
     */
    private void onGlobalLimitChanged(SwitchButton switchButton, boolean checked) {
        globalSpeedLimit.setGlobalLimit(checked);
        updateSpeedLimitViews(globalSpeedLimit);
    }

    private void onApplyClick(View view) {
        applySpeedLimit();
    }

    /**
     * Pull to refresh handler; it passes true so that no waiting screen is shown.
     */
    private void onRefresh() {
        loadGlobalSpeedLimit(true);
    }

    /**
     * Shows a single-choice list of no limit, 10Mbps, 30Mbps and custom for the chosen direction,
     * preselecting the entry that matches the current value.
     */
    private void showLimitChoiceDialog(final boolean isDownload) {
        int initLimit = isDownload ? globalSpeedLimit.getDownloadLimit() : globalSpeedLimit.getUploadLimit();
        final String[] items = new String[OPTION_COUNT];
        items[0] = getString(R.string.limit_nolimit);
        items[1] = LIMIT_10M + "Mbps";
        items[2] = LIMIT_30M + "Mbps";
        items[CUSTOM_OPTION_INDEX] = getString(R.string.custom);

        // The last value slot holds the current limit itself, so the custom entry matches any
        // value other than 0, 10 or 30.
        final int[] limits = {NO_LIMIT, LIMIT_10M, LIMIT_30M, initLimit};

        // The search always finds a match. Values 0, 10 and 30 select indexes 0 to 2, and any
        // other current value, say 100, matches limits[3] and selects the custom entry, so -1
        // never remains.
        int selectedValue = -1;
        for (int index = 0; index < OPTION_COUNT; index++) {
            if (initLimit == limits[index]) {
                selectedValue = index;
                break;
            }
        }

        new AppItemDialog.Builder(UserSpeedLimitActivity.this).addOnChoiceClickCallback(new AppCommonDialog.OnChoiceClickCallback() {
            @Override
            public void cancel() {
            }

            @Override
            public void confirm(int choiceId) {
                // Custom opens the input dialog, which writes the value on its own confirm. Any
                // preset copies its label and its value from the two arrays at the same index, so
                // index 2 shows "30Mbps" and stores 30.
                if (choiceId == CUSTOM_OPTION_INDEX) {
                    showCustomLimitDialog(isDownload);
                } else {
                    if (isDownload) {
                        downSpeedText.setText(items[choiceId]);
                        globalSpeedLimit.setDownloadLimit(limits[choiceId]);
                    } else {
                        upSpeedText.setText(items[choiceId]);
                        globalSpeedLimit.setUploadLimit(limits[choiceId]);
                    }
                }
            }
        }).setSingleChoiceItems(items, selectedValue).setSubContent(null).setChoiceAsConfirm(true).setTitle(R.string.downspeed_limited).setNegative(getString(R.string.cancel)).setCancelable(true).build().show();
    }

    /**
     * Sends the whole working copy, including the switch state and both limits, to the gateway
     * named by the "mac" preference. Both callbacks dismiss the waiting screen. Success shows the
     * error_0 string centred, and failure shows the app message mapped from the error code.
     */
    private void applySpeedLimit() {
        String gatewaySn = PreferenceStore.getString("mac");
        HwNetopenMobileSDK.getService(IControllerService.class).setGlobalSpeedLimit(gatewaySn, globalSpeedLimit, new Callback<HwResult>() {
            @Override
            public void handle(HwResult hwResult) {
                dismissWaitingScreen();
                Logger.info(TAG, "setSpeedLimitPolicy success");
                ToastUtil.showCenter(UserSpeedLimitActivity.this, R.string.error_0);
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                Logger.error(TAG, "setSpeedLimitPolicy failed, %s", e.getErrorMessage());
                ToastUtil.showCenter(UserSpeedLimitActivity.this, ErrorMessageUtil.getErrorMessageFromApp(e.getErrorCode()));
            }
        });
    }
}
