/*
 * Marks the gateway's initial configuration as Done, then asks the cloud whether the gateway is
 * registered. init chooses the path: without the "failed" extra it first calls
 * setGatewayConfigStatus on the MAC stored under LOCAL_ONT_MAC, and however that call ends it then
 * searches the user's gateways; with the extra it searches straight away. The search result either
 * opens phone registration or shows failure text and the Next button, which leaves through
 * GatewayLoginHelper.
 */
package com.huawei.netopen.homenetwork.login.regist;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.utils.StringUtils;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayConfigStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetGatewayConfigStatusParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetGatewayConfigStatusResult;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SearchedUserGateway;
import com.huawei.netopen.module.core.activity.UIActivity;

import java.util.List;

import unnamed.GatewayLoginHelper;
import unnamed.PreferenceStore;
import unnamed.R;

public class CheckGatewayRegisterStatusActivity extends UIActivity {

    /**
     * Intent extra key; any non-empty value skips the config-status update and goes straight to
     * the status search.
     */
    public static final String EXTRA_FAILED = "failed";

    private static final String TAG = CheckGatewayRegisterStatusActivity.class.getSimpleName();

    private IControllerService controllerService;

    private TextView nextView;

    private TextView descriptionView;

    /**
     * Copied from the searched gateway; only "Done" for initConfigStatus together with "Connected"
     * here counts as registered.
     */
    private String platConnStatus;

    private String initConfigStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_gateway_register_status;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        // A missing extra (null) and an empty string both count as empty in the check below.
        String isRetry = getIntent().getStringExtra(EXTRA_FAILED);

        // Must run before either path, because the search callbacks write to nextView and
        // descriptionView.
        initViews();

        if (TextUtils.isEmpty(isRetry)) {
            setConfigStatusDone();
        } else {
            searchGatewayStatus();
        }
    }

    @Override
    protected void setStatusBar(int colorId, boolean isDark, boolean isPlaceholderStatusBar) {
        // Ignores the caller's color and dark flag, always using the theme color with isDark
        // false.
        super.setStatusBar(R.color.theme_color, false, isPlaceholderStatusBar);
    }

    private void initViews() {
        ImageView iv_back = (ImageView) findViewById(R.id.iv_top_leftbutton);
        descriptionView = (TextView) findViewById(R.id.tv_description);
        TextView pre = (TextView) findViewById(R.id.tv_pre);
        nextView = (TextView) findViewById(R.id.tv_next);

        iv_back.setOnClickListener(v -> onBackClick(v));
        pre.setOnClickListener(v -> onPreClick(v));
        nextView.setOnClickListener(v -> onNextClick(v));
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onPreClick(View v) {
        finish();
    }

    private void onNextClick(View v) {
        // The helper decides the next screen; finish removes this one so Back does not return
        // here.
        GatewayLoginHelper.navigateAfterLogin(this);
        finish();
    }

    private void searchGatewayStatus() {
        IUserService userService = HwNetopenMobileSDK.getService(IUserService.class);
        showWaitingScreen();
        userService.searchGateway(new Callback<List<SearchedUserGateway>>() {
            @Override
            public void handle(List<SearchedUserGateway> userGateways) {
                dismissWaitingScreen();
                // An empty list is only logged: the waiting screen closes but no failure text or
                // Next button appears.
                if (!userGateways.isEmpty()) {
                    // Only the first gateway with a non-blank MAC is used; for MACs [blank, "AA",
                    // "BB"], "AA" is stored and break stops the loop. If every MAC is blank,
                    // nothing is shown.
                    for (SearchedUserGateway gateway : userGateways) {
                        if (StringUtils.isBlank(gateway.getDeviceMac())) {
                            continue;
                        }
                        // Overwrites the MAC that setConfigStatusDone reads, so later updates
                        // target this gateway.
                        PreferenceStore.put("LOCAL_ONT_MAC", gateway.getDeviceMac());
                        initConfigStatus = gateway.getInitConfigStatus();
                        platConnStatus = gateway.getPlatConnStatus();
                        // Calling equals on the constants means a null status simply falls through
                        // to the failure view.
                        if ("Done".equals(initConfigStatus) && "Connected".equals(platConnStatus)) {
                            navigateToRegisterByPhone();
                        } else {
                            showRegisterFailed();
                        }
                        // 缓存这次绑定网关
                        PreferenceStore.put("last_cloud_mac", gateway.getDeviceMac());
                        break;
                    }
                } else {
                    Logger.error(TAG, "searchGateway isEmpty");
                }
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                // A failed search shows the same failure view as an unregistered gateway.
                showRegisterFailed();
                Logger.error(TAG, "searchGateway, %s", e.toString());
            }
        });
    }

    private void showRegisterFailed() {
        nextView.setVisibility(View.VISIBLE);
        descriptionView.setText(getString(R.string.register_gateway_failed_tips));
    }

    private void navigateToRegisterByPhone() {
        // Records the Done config value on the application before phone registration starts.
        BaseApplication.getInstance().setCurrentUser(GatewayConfigStatus.Done.getValue());
        startActivity(new Intent(this, RegisterByPhoneActivity.class));
        finish();
    }

    private void setConfigStatusDone() {
        // Fetched once and reused when the method runs again.
        if (controllerService == null) {
            controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        }
        String ontMac = PreferenceStore.get("LOCAL_ONT_MAC");
        SetGatewayConfigStatusParam setGatewayConfigStatusParam = new SetGatewayConfigStatusParam();
        setGatewayConfigStatusParam.setConfigStatus(GatewayConfigStatus.Done);
        // Both callbacks go on to searchGatewayStatus, so a failed update still ends in a status
        // check; only the error is logged.
        controllerService.setGatewayConfigStatus(ontMac, false, setGatewayConfigStatusParam, new Callback<SetGatewayConfigStatusResult>() {
            @Override
            public void handle(SetGatewayConfigStatusResult setGatewayConfigStatusResult) {
                // 调用成功后，查询一次状态
                searchGatewayStatus();
            }

            @Override
            public void exception(ActionException error) {
                Logger.error(TAG, error.toString());
                searchGatewayStatus();
            }
        });
    }
}
