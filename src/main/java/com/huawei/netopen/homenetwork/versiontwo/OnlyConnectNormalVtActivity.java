/*
 * Shows whether the phone's current Wi-Fi leads to a gateway and routes the user onward from that
 * result. When the caller passes isWiFiConnected, init goes straight to the found state using the
 * extras. Otherwise every onResume shows a detecting screen and asks the SDK to search the local
 * network, and the callback stores the gateway's model, statuses and multi-pack flag in fields
 * before redrawing. The state field records which screen is shown, and the next button reads it
 * with those fields to pick the following screen or open the system Wi-Fi settings. A GPS prompt
 * followed by a location permission decides whether the SSID row appears.
 */
package com.huawei.netopen.homenetwork.versiontwo;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.utils.StringUtils;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.homenetwork.ont.wifisetting.WifiUtil2;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayConfigStatus;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SearchedUserGateway;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.GpsNetworkUtil;

import java.util.List;

import unnamed.AppResources;
import unnamed.PermissionHelper;
import unnamed.PreferenceStore;

public class OnlyConnectNormalVtActivity extends UIActivity {
    private static final String TAG = OnlyConnectNormalVtActivity.class.getSimpleName();

    // Phone is not on a Wi-Fi network
    private static final int STATE_NO_WIFI = 1;

    // Wi-Fi is connected but no gateway was found
    private static final int STATE_NO_GATEWAY = 2;

    // A gateway was found on the current Wi-Fi
    private static final int STATE_GATEWAY_FOUND = 3;

    /**
     * Extra key read in init; when true no search runs and the screen starts in the gateway-found
     * state.
     */
    public static final String IS_WIFI_CONNECT = "isWiFiConnect";

    private static final int WIFI_SETTINGS_REQUEST_CODE = 1;

    private static final String FROM_WHERE = "fromWhere";

    /**
     * Extra key for the gateway model shown in the ONT type row; a search result overwrites the
     * value.
     */
    public static final String ONT_TYPE = "ontType";

    /**
     * Used both as the extra key and as its value, so the register-status screen receives "failed"
     * under "failed" when the gateway's initial configuration is Done.
     */
    private static final String FAILED = "failed";

    /**
     * Copied from the extra once in init and false without extras; it also stops onResume from
     * starting a search.
     */
    private boolean isWifiConnected;

    private TextView titleView;

    private TextView descriptionView;

    private ImageView statusImage;

    private LinearLayout bottomLayout;

    private TextView nextButton;

    /**
     * Starts at 0, which matches no STATE_ constant, and keeps its old value while detecting; any
     * value other than STATE_GATEWAY_FOUND makes the next button open Wi-Fi settings.
     */
    private int state;

    private TextView wifiNameView;

    private LinearLayout wifiNameLayout;

    private TextView ontTypeView;

    private TextView ontMacView;

    private LinearLayout ontTypeLayout;

    private LinearLayout ontMacLayout;

    private TextView preButton;

    private String ontType;

    /**
     * Compared with "Done" and "Pending" in onNextClick; it comes from the extras or from the
     * search result, and stays null when there are no extras.
     */
    private String initConfigStatus;

    private String platConnStatus;

    /**
     * Seeded from the application's guest mode and replaced by the found gateway's multi-pack
     * flag; onNextClick writes it back to the application before navigating.
     */
    private boolean multiPack;

    private TextView maybeView;

    private TextView reasonFirstView;

    private TextView reasonSecondView;

    private TextView modifyWifiView;

    /**
     * Forwarded unchanged to the register-status screen as the "replace" extra.
     */
    private String replace;

    /**
     * When true, the found-gateway screen also shows the previous button.
     */
    private boolean fromWhere;

    @Override
    protected int getLayoutId() {
        return AppResources.layout.activity_only_connect_normal;
    }

    @Override
    protected void setStatusBar(int colorRes, boolean dark, boolean isPlaceholderStatusBar) {
        super.setStatusBar(AppResources.color.theme_color, false, isPlaceholderStatusBar);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            isWifiConnected = bundle.getBoolean(IS_WIFI_CONNECT, false);
            ontType = bundle.getString(ONT_TYPE);
            initConfigStatus = bundle.getString("initConfigStatus;", "");
            platConnStatus = bundle.getString("PlatConnStatus", "");
            // Read from the application rather than the bundle, so onNextClick writes the same
            // guest mode back unless a search result replaces it.
            multiPack = BaseApplication.getInstance().isGuestMode();
            replace = bundle.getString("replace");
            fromWhere = bundle.getBoolean(FROM_WHERE);
        }
        // Views must be bound before updateView, which writes to them.
        initViews();
        // With a known connection, showGatewayFound uses the ontType extra and whatever MAC was
        // last stored under LOCAL_ONT_MAC.
        if (isWifiConnected) {
            state = STATE_GATEWAY_FOUND;
            updateView(STATE_GATEWAY_FOUND);
        }
        // Stays hidden until the SSID can be read; onGranted reveals it.
        wifiNameLayout.setVisibility(View.GONE);
        // Request code 49 is the one onActivityResult handles; if GPS is then open, the location
        // permission is requested next.
        GpsNetworkUtil.requestGpsEnable(this, 49, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                wifiNameView.setText(WifiUtil2.getSsid(OnlyConnectNormalVtActivity.this));
                wifiNameLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDenied() {
                wifiNameLayout.setVisibility(View.GONE);
            }
        });
    }

    private void initViews() {
        titleView = (TextView) findViewById(AppResources.IdResources.tv_title);
        descriptionView = (TextView) findViewById(AppResources.IdResources.tv_description);
        maybeView = (TextView) findViewById(AppResources.IdResources.tv_maybe);
        reasonFirstView = (TextView) findViewById(AppResources.IdResources.tv_reason_first);
        reasonSecondView = (TextView) findViewById(AppResources.IdResources.tv_reason_second);
        modifyWifiView = (TextView) findViewById(AppResources.IdResources.tv_if_modify_wifi);
        statusImage = (ImageView) findViewById(AppResources.IdResources.iv_status);
        bottomLayout = (LinearLayout) findViewById(AppResources.IdResources.ll_bottom);
        nextButton = (TextView) findViewById(AppResources.IdResources.tv_next);
        wifiNameLayout = (LinearLayout) findViewById(AppResources.IdResources.ll_wifi_name);
        ontTypeLayout = (LinearLayout) findViewById(AppResources.IdResources.ll_ont_type);
        ontMacLayout = (LinearLayout) findViewById(AppResources.IdResources.ll_ont_mac);
        wifiNameView = (TextView) findViewById(AppResources.IdResources.tv_wifi_name);
        ontTypeView = (TextView) findViewById(AppResources.IdResources.tv_ont_type);
        ontMacView = (TextView) findViewById(AppResources.IdResources.tv_ont_mac);
        preButton = (TextView) findViewById(AppResources.IdResources.tv_pre);
        nextButton.setOnClickListener(this::onNextClick);
        // The back arrow and the previous button both just finish this screen.
        findViewById(AppResources.IdResources.iv_top_leftbutton).setOnClickListener(this::onBackClick);
        preButton.setOnClickListener(this::onPreClick);
    }

    /**
     * Started with request code 1, which onActivityResult does not act on; on return, onResume
     * searches again unless isWifiConnected was set.
     */
    private void openWifiSettings() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        try {
            startActivityForResult(intent, WIFI_SETTINGS_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            Logger.error(TAG, "ActivityNotFoundException ", e);
        }
    }

    private void onNextClick(View v) {
        // Applied before any branch, including the one that only opens Wi-Fi settings.
        BaseApplication.getInstance().setGuestMode(multiPack);
        // Covers the no-Wi-Fi and no-gateway screens, and also the detecting screen, because state
        // is not STATE_GATEWAY_FOUND there.
        if (state != STATE_GATEWAY_FOUND) {
            openWifiSettings();
        } else if (("Done".equals(initConfigStatus) && "Connected".equals(platConnStatus))
                || ("Done".equals(initConfigStatus)) && !"Connected".equals(platConnStatus)) {
            // Both halves of the condition require initConfigStatus to be "Done", so every Done
            // gateway lands here whatever platConnStatus holds.
            BaseApplication.getInstance().setCurrentUser(GatewayConfigStatus.Done.getValue());
            goCheckRegisterStatus(FAILED);
        } else if ("Pending".equals(initConfigStatus)) {
            // A Pending gateway goes to the router configuration screen instead of the register
            // check.
            BaseApplication.getInstance().setCurrentUser(GatewayConfigStatus.Pending.getValue());
            startActivity(new Intent(this, ConfigurationRouterVtActivity.class));
        } else {
            // Any other status, including empty or null, opens the register check without the
            // failed extra.
            goCheckRegisterStatus("");
        }
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onPreClick(View v) {
        finish();
    }

    /**
     * An empty message attaches no failed extra; the replace value is always attached, even when
     * null.
     */
    private void goCheckRegisterStatus(String message) {
        Intent registerIntent = new Intent(OnlyConnectNormalVtActivity.this, CheckGatewayRegisterStatusVtActivity.class);
        if (!TextUtils.isEmpty(message)) {
            registerIntent.putExtra(FAILED, message);
        }
        registerIntent.putExtra("replace", replace);
        startActivity(registerIntent);
    }

    /**
     * Unlike showNoWifi, this reveals the four reason and hint views that updateView hid.
     */
    private void showGatewayNotFound() {
        titleView.setText(getString(AppResources.StringIds.connect_gateway_failed_title));
        descriptionView.setText(AppResources.StringIds.register_second_gateway_content);
        nextButton.setText(getString(AppResources.StringIds.register_second_connected_wireless_network));
        statusImage.setImageResource(AppResources.drawable.wifi_connect_error);
        maybeView.setVisibility(View.VISIBLE);
        reasonFirstView.setVisibility(View.VISIBLE);
        reasonSecondView.setVisibility(View.VISIBLE);
        modifyWifiView.setVisibility(View.VISIBLE);
    }

    private void showNoWifi() {
        titleView.setText(getString(AppResources.StringIds.no_connect_wifi));
        descriptionView.setText(AppResources.StringIds.register_second_gateway_content);
        nextButton.setText(getString(AppResources.StringIds.register_second_connected_wireless_network));
        statusImage.setImageResource(AppResources.drawable.wifi_connect_error);
    }

    /**
     * Resets the reason views and shows the bottom bar first, so leaving the no-gateway screen
     * leaves no stale hints; an unknown value draws nothing beyond that reset.
     */
    private void updateView(int ont) {
        maybeView.setVisibility(View.GONE);
        reasonFirstView.setVisibility(View.GONE);
        reasonSecondView.setVisibility(View.GONE);
        modifyWifiView.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.VISIBLE);
        switch (ont) {
            case STATE_NO_WIFI:
                showNoWifi();
                break;
            case STATE_NO_GATEWAY:
                showGatewayNotFound();
                break;
            case STATE_GATEWAY_FOUND:
                showGatewayFound();
                break;
            default:
                break;
        }
    }

    private void searchGateway() {
        // Checks the network type first so no SDK call is made off Wi-Fi.
        if (!GpsNetworkUtil.isWifiNetwork(this)) {
            state = STATE_NO_WIFI;
            updateView(STATE_NO_WIFI);
            return;
        }
        HwNetopenMobileSDK.getService(IUserService.class).searchGateway(new Callback<List<SearchedUserGateway>>() {
            @Override
            public void handle(List<SearchedUserGateway> userGatewayList) {
                // An empty list, a list where no gateway has a MAC, and an SDK exception all end
                // on the no-gateway screen.
                if (userGatewayList.isEmpty()) {
                    state = STATE_NO_GATEWAY;
                    updateView(state);
                    Logger.error(TAG, "searchGateway isEmpty");
                    return;
                }
                Logger.debug(TAG, "userGatewayList = %s", userGatewayList.size());
                // The first gateway that reports a MAC address is used
                for (SearchedUserGateway userGateway : userGatewayList) {
                    if (!StringUtils.isBlank(userGateway.getDeviceMac())) {
                        Logger.debug(TAG, "searchGateway mac = %s", userGateway.getDeviceMac());
                        // Stored before updateView because showGatewayFound reads the MAC back
                        // from the preference store. For example, if the first gateway has a blank
                        // MAC and the second has one, the second gateway's MAC and fields are
                        // used.
                        PreferenceStore.putString("LOCAL_ONT_MAC", userGateway.getDeviceMac());
                        state = STATE_GATEWAY_FOUND;
                        ontType = userGateway.getModel();
                        initConfigStatus = userGateway.getInitConfigStatus();
                        platConnStatus = userGateway.getPlatConnStatus();
                        multiPack = userGateway.isMultiPack();
                        updateView(state);
                        return;
                    }
                }
                state = STATE_NO_GATEWAY;
                updateView(state);
            }

            @Override
            public void exception(ActionException e) {
                state = STATE_NO_GATEWAY;
                updateView(state);
                Logger.error(TAG, "searchGateway, %s, %s", e.getErrorCode(), e.getErrorMessage());
            }
        });
    }

    /**
     * Runs after GPS is confirmed open; the result for request code 0 goes through
     * onRequestPermissionsResult to PermissionHelper, which invokes one of these callbacks.
     */
    private void requestWifiNamePermission() {
        PermissionHelper.getInstance().requestPermission(this, 0, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                wifiNameView.setText(WifiUtil2.getSsid(OnlyConnectNormalVtActivity.this));
                wifiNameLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDenied() {
                wifiNameLayout.setVisibility(View.GONE);
            }
        });
    }

    private void showGatewayFound() {
        titleView.setText(getString(AppResources.StringIds.connect_hw_wifi_tip));
        descriptionView.setText(getString(AppResources.StringIds.register_second_result_content));
        nextButton.setText(getString(AppResources.StringIds.next));
        statusImage.setImageResource(AppResources.drawable.wifi_normal_connect);
        // Shows the MAC stored by searchGateway, or an earlier stored value when no search ran.
        ontMacView.setText(PreferenceStore.getString("LOCAL_ONT_MAC"));
        // An empty or null model hides the type row instead of showing a blank value.
        if (TextUtils.isEmpty(ontType)) {
            ontTypeLayout.setVisibility(View.GONE);
        } else {
            ontTypeView.setText(ontType);
            ontTypeLayout.setVisibility(View.VISIBLE);
        }
        ontMacLayout.setVisibility(View.VISIBLE);
        // This is the only place the previous button is made visible; showDetecting hides it
        // again.
        if (fromWhere) {
            preButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses INVISIBLE for the bottom bar, so no button can be pressed during a search while the
     * layout keeps its space.
     */
    private void showDetecting() {
        titleView.setText(getResources().getString(AppResources.StringIds.register_network_detection));
        descriptionView.setText(getString(AppResources.StringIds.regist_app_must_conncet_hwwifi));
        statusImage.setImageResource(AppResources.drawable.checking_network);
        bottomLayout.setVisibility(View.INVISIBLE);
        wifiNameLayout.setVisibility(View.GONE);
        ontMacLayout.setVisibility(View.GONE);
        ontTypeLayout.setVisibility(View.GONE);
        preButton.setVisibility(View.GONE);
        maybeView.setVisibility(View.GONE);
        reasonFirstView.setVisibility(View.GONE);
        reasonSecondView.setVisibility(View.GONE);
        modifyWifiView.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and after every return from another screen, such as Wi-Fi
        // settings, so the result follows the current network.
        if (!isWifiConnected) {
            showDetecting();
            searchGateway();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes only the request code and permissions; PermissionHelper picks the callback to
        // run.
        PermissionHelper.getInstance().handleRequestResult(requestCode, permissions, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the GPS prompt's code is handled here; with GPS still off, the SSID row stays
        // hidden.
        if (requestCode == 49) {
            if (GpsNetworkUtil.isGpsOpen(this)) {
                requestWifiNamePermission();
            } else {
                wifiNameLayout.setVisibility(View.GONE);
            }
        }
    }
}
