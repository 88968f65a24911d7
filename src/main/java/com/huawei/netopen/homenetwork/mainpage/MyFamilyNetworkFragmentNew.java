/*
 * Drives a home-network dashboard: it shows the current gateway's online state, access point and
 * device counts, live upload and download speeds, a Wi‑Fi quality ring, a switcher over the user's
 * gateways and a grid of tool shortcuts. A NetworkTopologyPresenter created in onCreateView sends
 * its results back through the ToolsContract.View2 callbacks (showJsonResult, showTraffic,
 * showWiFiQuality, showLanDevices, showTools), and the fragment turns each one into view updates.
 * The ontOnline flag is set from topology results and decides how traffic and quality are drawn.
 * onResume reloads the gateway list from PreferenceStore and restarts presenter refresh, while a
 * delayed handler message calls the presenter's release() when no traffic update arrives within
 * ten seconds.
 */
package com.huawei.netopen.homenetwork.mainpage;

import android.animation.TimeInterpolator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BaseInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.entity.FamilyBean;
import com.huawei.netopen.common.entity.ONTBean;
import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.statusbar.StatusBarCompat;
import com.huawei.netopen.common.ui.view.RingProgressBar;
import com.huawei.netopen.common.ui.view.refresh.RefreshScrollView;
import com.huawei.netopen.common.utils.JsonUtil;
import com.huawei.netopen.common.utils.StringUtils;
import com.huawei.netopen.common.utils.TextUtil;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.homenetwork.common.entity.OntItem;
import com.huawei.netopen.homenetwork.common.entity.ToolItem;
import com.huawei.netopen.homenetwork.common.entity.WiFiQuality;
import com.huawei.netopen.homenetwork.home.MyHomeOntListActivity;
import com.huawei.netopen.homenetwork.home.HomeNavigator;
import com.huawei.netopen.homenetwork.main.MainActivity;
import com.huawei.netopen.homenetwork.message.MessageTypeActivity;
import com.huawei.netopen.homenetwork.ont.device.ConnectedDeviceActivity;
import com.huawei.netopen.homenetwork.ont.wifisetting.newwifioptimize.NotSupportWifiOptimizeActivity;
import com.huawei.netopen.homenetwork.ont.wifisetting.newwifioptimize.WifiOptimizeActivity;
import com.huawei.netopen.homenetwork.ontmanage.ApListActivity;
import com.huawei.netopen.homenetwork.ontmanage.OntManageActivity;
import com.huawei.netopen.homenetwork.plugin.PluginWebViewActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.OKCDevInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetGatewayAcsStartParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetGatewayAcsStartResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GatewayInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedResult;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.user.UserManagerType;
import com.huawei.netopen.module.core.utils.CallbackTypes;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.FlavorUtil;
import com.huawei.netopen.module.core.utils.ScreenUtil;
import com.huawei.netopen.module.core.utils.SpeedUtil;
import com.huawei.netopen.module.core.utils.WifiBandUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import unnamed.AppResources3;
import unnamed.DataSizeFormat;
import unnamed.DeviceCapability;
import unnamed.DeviceConfigManager;
import unnamed.ApImageHelper;
import unnamed.GatewayLoginHelper;
import unnamed.HomeNetworkManager;
import unnamed.LoginUtil;
import unnamed.LogoutManager;
import unnamed.Navigator;
import unnamed.NetworkStateManager;
import unnamed.NetworkTopologyPresenter;
import unnamed.OkcDeviceManager;
import unnamed.PermissionHelper;
import unnamed.PreferenceStore;
import unnamed.ToolItemLauncher;
import unnamed.ToolsContract;
import unnamed.WifiOptimizeChecker;
import unnamed.WifiQualityMonitor;

/**
 * Receives presenter results through ToolsContract.View2 and handles clicks on the header, back
 * and local-login views through View.OnClickListener; views are looked up once in initViews, and
 * the methods below dereference them, so they may only run after onCreateView.
 */
public class MyFamilyNetworkFragmentNew extends Fragment implements ToolsContract.View2, View.OnClickListener {

    /**
     * Spacer whose top margin adjustStatusBarHeight sets to the status bar height; its layout
     * params must be LinearLayout.LayoutParams.
     */
    private View statusBarView;

    private RecyclerView familyRecyclerView;

    private View rootView;
    private RefreshScrollView refreshScrollView;

    /**
     * Header card with the gateway, AP and device cells; it comes from the separately inflated
     * content layout, not from rootView.
     */
    private TopHeadOverViewNew topHeadOverView;
    private RingProgressBar progressRing;
    /**
     * Created in initController; it supplies topology, traffic, quality, LAN devices and tools,
     * and must exist before onResume, refreshAll, refreshData or onDestroy use it.
     */
    private NetworkTopologyPresenter homeController;
    private TextView uploadSpeedView;
    private TextView downloadSpeedView;
    private TextView uploadUnitView;
    private TextView downloadUnitView;
    private LinearLayout devStatusLayout;

    private ImageView backButton;
    private ImageView redDotView;

    private ImageView messageButton;
    private ImageView settingButton;

    private TextView homeNameView;
    private RelativeLayout homeUserBlank;
    private ImageView familyListArrow;

    private ImageView loadingLightView;
    private Animation loadingAnimation;
    private LinearLayout optimizingLayout;
    private LinearLayout downloadLayout;

    private RecyclerView pluginRecyclerView;
    private TextView ontStatus;
    private LinearLayout viewMorePlugin;

    /**
     * Watchdog: a MSG_REFRESH_TRAFFIC message queued by scheduleTrafficTimeout fires
     * DELAY_RECHECK_MS (10 s) after the last drawn traffic update and calls
     * homeController.release(). New traffic results, refreshes, pauses and offline states remove
     * the pending message first. It is set to null in onDestroy, so every user checks for null.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_REFRESH_TRAFFIC) {
                homeController.release();
            }
        }
    };

    /**
     * Gateways shown in the switcher; loadFamilyList rebuilds this list in place and
     * refreshOntList hands it to each new FamilyUserAdapter, so a reload must be followed by a
     * rebind.
     */
    private final List<OntItem> ontItems = new ArrayList<>();

    private void openMessageCenter() {
        Intent intent = new Intent(getContext(), MessageTypeActivity.class);
        startActivity(intent);
    }

    /**
     * The unread badge is recomputed only when the NetworkStateManager.checkNewMessage callback
     * reports true; a false result leaves the red dot as it is.
     */
    private void refreshOntStatus() {
        NetworkStateManager.getInstance().checkNewMessage(new CallbackTypes.CallbackAdapter<Boolean>() {
            @Override
            public void handle(Boolean isGatewayOnline) {
                if (!isGatewayOnline) {
                    return;
                }
                refreshUnreadBadge();
            }
        });
    }

    /**
     * Fills the AP cell as online/total and the device cell as the online count, wrapping the
     * online number in the #64BB5C color span only when it is above zero. Example: ApOnlineNum "2"
     * with ApNum "3" gives a colored "2" followed by "/3", while "0" with "3" gives plain "0/3".
     * Both online counts go through Integer.parseInt, so those fields must hold decimal integers.
     */
    private void updateApAndStaCount(JSONObject data) {
        int apOnlineNum = Integer.parseInt(data.optString("ApOnlineNum"));
        int devOnlineNum = Integer.parseInt(data.optString("DevOnlineNum"));

        if (apOnlineNum > 0) {
            topHeadOverView.setApNum(TextUtil.getColorTxtString("#64BB5C", data.optString("ApOnlineNum")) + "/" + data.optString("ApNum"));
        } else {
            topHeadOverView.setApNum(data.optString("ApOnlineNum") + "/" + data.optString("ApNum"));
        }

        if (devOnlineNum > 0) {
            topHeadOverView.setStaNum(TextUtil.getColorTxtString("#64BB5C", data.optString("DevOnlineNum")));
        } else {
            topHeadOverView.setStaNum(data.optString("DevOnlineNum"));
        }
    }

    /**
     * Used when showJsonResult receives no payload. Under local login only the status bar is
     * hidden and ontOnline is left unchanged; under cloud login the gateway is marked offline and
     * the offline tip is shown with the local-login link. In both cases the header texts, counts,
     * speeds, quality text and ring are reset to placeholders and any pending traffic watchdog is
     * cancelled.
     */
    private void showOntOffline() {
        Resources res = BaseApplication.getInstance().getResources();

        if (LoginUtil.isLocalLogin()) {
            devStatusLayout.setVisibility(View.GONE);
        } else {
            ontOnline = false;
            BaseApplication.getInstance().setWifiConfigured(false);
            showOntTip(AppResources3.StringIds.ont_offline_desc, true);
        }

        topHeadOverView.setOntInfo(String.format(Locale.ENGLISH, res.getString(AppResources3.StringIds.ont_status), ""));
        topHeadOverView.setApInfo(String.format(Locale.ENGLISH, res.getString(AppResources3.StringIds.ap_num), ""));
        topHeadOverView.setStaInfo(res.getString(AppResources3.StringIds.online_device));

        topHeadOverView.setOntStatus(TextUtil.getColorTxtString(COLOR_RED, res.getString(AppResources3.StringIds.offline)));

        topHeadOverView.setApNum(TextUtil.getColorTxtString(COLOR_GRAY, PLACEHOLDER_RATE));
        topHeadOverView.setStaNum(TextUtil.getColorTxtString(COLOR_GRAY, PLACEHOLDER_TEXT));

        if (handler != null) {
            handler.removeMessages(MSG_REFRESH_TRAFFIC);
        }
        downloadSpeedView.setText(PLACEHOLDER_TEXT);
        uploadSpeedView.setText(PLACEHOLDER_TEXT);

        // Units fall back to Kbps while the speed values read as the placeholder.
        downloadUnitView.setText(AppResources3.StringIds.uint_Kbps);
        uploadUnitView.setText(AppResources3.StringIds.uint_Kbps);

        netQualityView.setText(PLACEHOLDER_TEXT);
        // The ring drops to PROGRESS_MIN, 1 on the scale that ends at PROGRESS_MAX 100.
        progressRing.setTargetProgress(PROGRESS_MIN);
    }

    /**
     * Applies the getTopoInfo payload. A null payload or any errorCode other than "0" goes to
     * showOfflineStatus. Otherwise the status tip is chosen from PlatConnStatus, InitConfigStatus
     * and Status, then DevType is recorded, the gateway is marked online, the header texts, counts
     * and images are refreshed, and finally release() and stopRefresh() are called on the
     * presenter. Example: cloud login with InitConfigStatus "Pending" shows the unconfigured tip
     * with the local-login link, while Status "normal" leaves the tip hidden.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void handleTopoResult(JSONObject data, String errorCode) {
        Resources res = BaseApplication.getInstance().getResources();

        if (data == null || !"0".equals(errorCode)) {
            showOfflineStatus(res, errorCode);
            return;
        }

        String platConnStatus = data.optString("PlatConnStatus");
        String initConfigStatus = data.optString("InitConfigStatus");
        String status = data.optString("Status");

        // Hidden by default; of the branches below, only the Pending one shows it again.
        devStatusLayout.setVisibility(View.GONE);

        // The three branches exclude each other and are tested in this order, so a local-login
        // platform failure wins over both later checks.
        if (LoginUtil.isLocalLogin() && "Failed".equalsIgnoreCase(platConnStatus)) {
            ontOnline = false;
            BaseApplication.getInstance().setWifiConfigured(false);
        } else if (!LoginUtil.isLocalLogin() && "Pending".equalsIgnoreCase(initConfigStatus)) {
            showOntTip(AppResources3.StringIds.ont_unconfigured, true);
        } else if ("normal".equals(status)) {
            devStatusLayout.setVisibility(View.GONE);
        }

        String devType = data.optString("DevType");
        // DevType is stored in DeviceCapability and is also passed to the ONT and AP image lookups
        // below.
        DeviceCapability.setDevType(devType);
        // These assignments run after the branches above, so on this path the final ontOnline
        // value is true and Wi‑Fi is marked configured.
        ontOnline = true;
        BaseApplication.getInstance().setWifiConfigured(true);

        topHeadOverView.setOntInfo(String.format(Locale.ENGLISH, res.getString(AppResources3.StringIds.ont_status), ""));
        topHeadOverView.setOntStatus(TextUtil.getColorTxtString("#64BB5C", res.getString(AppResources3.StringIds.online)));

        topHeadOverView.setApInfo(String.format(Locale.ENGLISH, res.getString(AppResources3.StringIds.ap_num), ""));
        updateApAndStaCount(data);

        topHeadOverView.setStaInfo(res.getString(AppResources3.StringIds.online_device));

        topHeadOverView.setOntImage(DeviceCapability.getOntImage(getActivity(), devType));
        updateApImage(devType);

        // The presenter is released and its refresh stopped only on this success path;
        // showOfflineStatus leaves both untouched.
        homeController.release();
        homeController.stopRefresh();
    }

    /**
     * Draws an error topology result. Both branches show the offline status. When
     * DataSizeFormat.isErrorCode accepts the code, the speeds are cleared to placeholders and the
     * tip bar is hidden; otherwise the speed values stay as they were and the tip bar shows for
     * cloud login only. Counts, quality text and ring are then reset as in showOntOffline.
     */
    private void showOfflineStatus(Resources res, String errorCode) {
        ontOnline = false;
        BaseApplication.getInstance().setWifiConfigured(false);
        ontStatus.setText(AppResources3.StringIds.ont_offline_desc);

        if (DataSizeFormat.isErrorCode(errorCode)) {
            topHeadOverView.setOntStatus(TextUtil.getColorTxtString(COLOR_RED, res.getString(AppResources3.StringIds.offline)));

            downloadSpeedView.setText(PLACEHOLDER_TEXT);
            uploadSpeedView.setText(PLACEHOLDER_TEXT);

            downloadUnitView.setText(AppResources3.StringIds.uint_Kbps);
            uploadUnitView.setText(AppResources3.StringIds.uint_Kbps);

            devStatusLayout.setVisibility(View.GONE);
        } else {
            topHeadOverView.setOntStatus(TextUtil.getColorTxtString(COLOR_RED, res.getString(AppResources3.StringIds.offline)));
            devStatusLayout.setVisibility(LoginUtil.isLocalLogin() ? View.GONE : View.VISIBLE);
        }

        topHeadOverView.setOntInfo(String.format(Locale.ENGLISH, res.getString(AppResources3.StringIds.ont_status), ""));
        topHeadOverView.setApInfo(String.format(Locale.ENGLISH, res.getString(AppResources3.StringIds.ap_num), ""));
        topHeadOverView.setStaInfo(res.getString(AppResources3.StringIds.online_device));

        topHeadOverView.setApNum(TextUtil.getColorTxtString(COLOR_GRAY, PLACEHOLDER_RATE));
        topHeadOverView.setStaNum(TextUtil.getColorTxtString(COLOR_GRAY, PLACEHOLDER_TEXT));

        netQualityView.setText(PLACEHOLDER_TEXT);
        progressRing.setTargetProgress(PROGRESS_MIN);
    }

    /**
     * A null or empty model from DeviceCapability leaves the current AP image unchanged.
     */
    private void updateApImage(String devType) {
        String apImageModel = DeviceCapability.getApImageModel(devType);
        if (!TextUtils.isEmpty(apImageModel)) {
            topHeadOverView.setApImage(ApImageHelper.getApImage(getActivity(), apImageModel));
        }
    }

    /**
     * In the Wefttr flavor, tapping the header toggles the inline gateway list and tapping its
     * backdrop closes it; other flavors open MyHomeOntListActivity instead.
     */
    private void bindFamilyClickListeners() {
        if (FlavorUtil.isWefttr()) {
            homeUserBlank.setOnClickListener(this::toggleOntList);
            familyRecyclerViewBg.setOnClickListener(this::hideOntList);
        } else {
            homeUserBlank.setOnClickListener(this::openOntList);
        }
    }

    /**
     * Each speed is formatted by DataSizeFormat.formatSize with 2 as the second argument, and its
     * unit comes from SpeedUtil applied to the same raw value, so each number and unit pair
     * describes one reading.
     */
    private void showTraffic2(GatewayTraffic traffic) {
        downloadSpeedView.setText(DataSizeFormat.formatSize(traffic.getDownSpeed(), 2));
        uploadSpeedView.setText(DataSizeFormat.formatSize(traffic.getUpSpeed(), 2));

        downloadUnitView.setText(SpeedUtil.getSpeedUnit(traffic.getDownSpeed()));
        uploadUnitView.setText(SpeedUtil.getSpeedUnit(traffic.getUpSpeed()));
    }

    /**
     * Only cloud login outside the Wefttr flavor pushes the spacer down by the status bar height;
     * the cast needs a LinearLayout parent.
     */
    private void adjustStatusBarHeight() {
        if (!LoginUtil.isLocalLogin() && !FlavorUtil.isWefttr()) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) statusBarView.getLayoutParams();
            params.topMargin = StatusBarCompat.getStatusBarHeight(getContext());
            statusBarView.setLayoutParams(params);
        }
    }

    private void bindOntListListener(FamilyUserAdapter adapter) {
        adapter.setListener(this::onOntItemSelected);
    }

    /**
     * Wires every listener once from onCreateView. topHeadOverView, localLoginView and backButton
     * share onClick, which dispatches by view id, and pull-to-refresh is registered under TAG and
     * runs refreshAll.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindClickListeners() {
        topHeadOverView.setOnClickListener(this);

        localLoginView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        refreshScrollView.setOnRefreshListener(TAG, this::refreshAll);

        bindFamilyClickListeners();

        messageButton.setOnClickListener(this::onMessageClick);
        settingButton.setOnClickListener(this::openFamilySettings);
        speedTestButton.setOnClickListener(this::onSpeedTestClick);
        viewMorePlugin.setOnClickListener(this::openNetManage);
    }

    /**
     * Wefttr multi-gateway mode: lists every ONT bound to this family, taken from the login
     * cache's bind map keyed by family id, instead of one item per gateway. The header name comes
     * from DeviceCapability for currMac, and each item is unselected and shares the family's admin
     * flag. The map must hold an entry for the family id, because the loop reads that list
     * directly.
     */
    private void addFamilyOnts(String currMac, FamilyBean familyBean, boolean isAdmin) {
        List<ONTBean> ontBeans = MobileSDKInitalCache.getInstance()
                .getLoginBean()
                .getBindONTMap()
                .get(familyBean.getFamilyId());

        isFamilyAdmin = isAdmin;
        familyName = PreferenceStore.getString("familyName");
        homeNameView.setText(DeviceCapability.getDeviceName(currMac));

        for (ONTBean ontBean : ontBeans) {
            OntItem ontItem = new OntItem(ontBean.getMac(), DeviceCapability.getDeviceName(ontBean.getMac()), familyBean.getFamilyId(), false, isAdmin);
            ontItems.add(ontItem);
        }
    }

    /**
     * Rebuilds ontItems from the JSON gateway list cached under "bindFamilyList", skipping
     * gateways for which the login cache has no FamilyBean. A gateway counts as admin when its
     * manager account equals the stored "userAccount". Example: gateways A and B with
     * "last_cloud_mac" set to B give items A and B, where B takes the stored "familyName" as its
     * nickname and also sets the header text, familyName and isFamilyAdmin. A null or empty parse
     * result leaves ontItems empty.
     */
    private void loadFamilyList() {
        ontItems.clear();

        String currMac = PreferenceStore.getString("last_cloud_mac");
        List<GatewayInfo> gatewayInfos = JsonUtil.parseArray(PreferenceStore.getString("bindFamilyList"), GatewayInfo.class);

        if (gatewayInfos == null || gatewayInfos.isEmpty()) {
            return;
        }

        for (GatewayInfo gatewayInfo : gatewayInfos) {
            String gatewaySn = gatewayInfo.getDeviceId();
            FamilyBean familyBean = MobileSDKInitalCache.getInstance().getLoginBean().getFamilyBean(gatewaySn);
            if (familyBean == null) {
                continue;
            }

            boolean isAdmin = StringUtils.equals(gatewayInfo.getManagerAccount(), PreferenceStore.getString("userAccount"));

            // In Wefttr multi-gateway mode, the first gateway that has a family fills the list
            // with that family's ONTs, and the loop ends there.
            if (FlavorUtil.isWefttr() && PreferenceStore.getBoolean("supportMultipleGatewaysForOneGroup")) {
                addFamilyOnts(currMac, familyBean, isAdmin);
                return;
            }

            OntItem ontItem = new OntItem(gatewaySn, gatewayInfo.getGatewayNickname(), familyBean.getFamilyId(), false, isAdmin);

            // The current gateway also sets the header and the fields that openFamilySettings
            // passes on.
            if (StringUtils.equals(gatewaySn, currMac)) {
                String name = PreferenceStore.getString("familyName");
                homeNameView.setText(name);
                familyName = name;
                isFamilyAdmin = isAdmin;
            }

            if (TextUtils.equals(ontItem.getDeviceId(), currMac)) {
                ontItem.setNickName(PreferenceStore.getString("familyName"));
            }

            ontItems.add(ontItem);
        }
    }

    /**
     * The Wefttr flavor only closes the hosting activity; other flavors log out and open the login
     * screen as a new task.
     */
    private void goBack() {
        if (FlavorUtil.isWefttr()) {
            getActivity().finish();
        } else {
            LogoutManager.getInstance().logOut(getActivity());
            Navigator.openLoginNewTask(getActivity());
        }
    }

    /**
     * Sorts in place by each name's position in the flavor's order list. Names missing from the
     * list get indexOf -1, so they come before every listed tool, and since Collections.sort is
     * stable they keep their input order among themselves. Example with HOME_TOOL_ORDER: REPORT
     * (10), NETWORK_TOPO (0) and an unlisted X (-1) end up as X, NETWORK_TOPO, REPORT.
     */
    private void sortToolItems(List<ToolItem> items) {
        Collections.sort(items, FlavorUtil.isWefttr() ? (o1, o2) -> Integer.compare(APP_TOOL_ORDER.indexOf(o1.getName()), APP_TOOL_ORDER.indexOf(o2.getName()))
                : (o1, o2) -> Integer.compare(HOME_TOOL_ORDER.indexOf(o1.getName()), HOME_TOOL_ORDER.indexOf(o2.getName())));
    }

    /**
     * Backing list of pluginAdapter; showTools clears and refills this same instance before
     * notifyDataSetChanged, so the field is never reassigned.
     */
    private final List<ToolItem> visibleToolItems = new ArrayList<>();

    /**
     * The unread badge is recomputed only when the checkNewVersion callback reports true.
     */
    private void loadLoginState() {
        NetworkStateManager.getInstance().checkNewVersion(getActivity(), new CallbackTypes.CallbackAdapter<Boolean>() {
            @Override
            public void handle(Boolean isLogin) {
                if (isLogin) {
                    refreshUnreadBadge();
                }
            }
        });
    }

    /**
     * Arms the traffic watchdog. On the showTraffic path any earlier MSG_REFRESH_TRAFFIC is
     * removed first, so at most one is pending there. Once onDestroy has nulled the handler, this
     * does nothing.
     */
    private void scheduleTrafficTimeout() {
        if (handler != null) {
            android.os.Message msg = android.os.Message.obtain();
            msg.what = MSG_REFRESH_TRAFFIC;
            handler.sendMessageDelayed(msg, DELAY_RECHECK_MS);
        }
    }

    /**
     * true swaps the quality text for the spinning light and the optimizing layout. false restores
     * them and treats the run as a success: the quality reads excellent, the ring goes to
     * PROGRESS_MAX, a success toast shows, and elapsedRealtime is saved under lastCloudMac +
     * "_lastOptimizationTime". elapsedRealtime counts from device boot, so the stored value is
     * only comparable within one boot.
     */
    private void setOptimizing(boolean optimizing) {
        if (optimizing) {
            netQualityView.setVisibility(View.GONE);
            wifiQualityDesView.setVisibility(View.GONE);
            optimizingLayout.setVisibility(View.VISIBLE);
            loadingLightView.setVisibility(View.VISIBLE);
            loadingLightView.startAnimation(loadingAnimation);
        } else {
            loadingLightView.clearAnimation();
            loadingLightView.setVisibility(View.GONE);
            optimizingLayout.setVisibility(View.GONE);
            wifiQualityDesView.setVisibility(View.VISIBLE);
            netQualityView.setVisibility(View.VISIBLE);

            netQualityView.setText(AppResources3.StringIds.network_excellent);
            progressRing.setTargetProgress(PROGRESS_MAX);
            ToastUtil.show(getActivity(), AppResources3.StringIds.optimization_success_tip);
            PreferenceStore.putLong(lastCloudMac + "_lastOptimizationTime", SystemClock.elapsedRealtime());
        }
    }

    /**
     * Path for gateways without channel optimization: shows the waiting screen, asks
     * WifiOptimizeChecker whether optimization is supported, opens the matching activity, then
     * dismisses the screen. The hosting activity must be a UIActivity.
     */
    private void startWifiOptimize() {
        ((UIActivity) getActivity()).showWaitingScreen();
        WifiOptimizeChecker.checkSupport(new CallbackTypes.CallbackAdapter<Boolean>() {
            @Override
            public void handle(Boolean result) {
                if (result) {
                    WifiOptimizeActivity.start(getActivity());
                } else {
                    NotSupportWifiOptimizeActivity.start(getContext());
                }
                ((UIActivity) getActivity()).dismissWaitingScreen();
            }
        });
    }

    /**
     * Calls setGatewayAcsStart for the gateway stored under "last_cloud_mac", using the radio type
     * that WifiQualityMonitor prefers. On success the optimizing state ends 5000 ms later through
     * setOptimizing(false). On failure the spinner is removed at once, with no success toast or
     * saved timestamp, and the toast shown depends on whether DataSizeFormat.isErrorCode accepts
     * the error code.
     */
    private void requestChannelOptimize() {
        IControllerService controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        String cloudMac = PreferenceStore.getString("last_cloud_mac");

        SetGatewayAcsStartParam param = new SetGatewayAcsStartParam();
        param.setRadioType(WifiQualityMonitor.getInstance().getPreferredRadioType());

        controllerService.setGatewayAcsStart(cloudMac, param, new com.huawei.netopen.mobile.sdk.Callback<SetGatewayAcsStartResult>() {
            @Override
            public void handle(SetGatewayAcsStartResult result) {
                // new Handler() takes the Looper of the thread running this callback.
                new Handler().postDelayed(() -> resetOptimizing(), 5000);
            }

            @Override
            public void exception(ActionException e) {
                loadingLightView.clearAnimation();
                loadingLightView.setVisibility(View.GONE);
                optimizingLayout.setVisibility(View.GONE);

                netQualityView.setVisibility(View.VISIBLE);
                wifiQualityDesView.setVisibility(View.VISIBLE);

                Logger.error(TAG, "channelAutoOptimize:e=%s", e.toString());
                if (DataSizeFormat.isErrorCode(e.getErrorCode())) {
                    ToastUtil.show(getContext(), AppResources3.StringIds.network_error_tip);
                } else {
                    ToastUtil.show(getContext(), AppResources3.StringIds.operate_failed);
                }
            }

            private void resetOptimizing() {
                setOptimizing(false);
            }
        });
    }

    /**
     * Shows the status bar with the given text; showLogin also shows the local-login link and its
     * arrow, otherwise both are hidden.
     */
    private void showOntTip(int tipRes, boolean showLogin) {
        devStatusLayout.setVisibility(View.VISIBLE);
        ontStatus.setText(tipRes);
        localLoginView.setVisibility(showLogin ? View.VISIBLE : View.GONE);
        localLoginArrow.setVisibility(showLogin ? View.VISIBLE : View.GONE);
    }

    /**
     * Re-checks the login after a gateway switch. On success the new gateway list is saved to
     * "bindFamilyList" before the activity check, so the cache updates even when the UI is gone;
     * the gateway is then selected and home is restarted. Every callback stops early once the
     * hosting activity is null, finishing or destroyed, and onOntItemSelected calls finish() right
     * after starting this check.
     */
    private void refreshLoginInfo() {
        LoginUtil.checkLoginState(TAG, new CallbackTypes.ResultListener<IsLoginedResult>() {
            @Override
            public void onSuccess(IsLoginedResult result) {
                PreferenceStore.putString("bindFamilyList", JSON.toJSONString(result.getLoginInfo().getGatewayInfoList()));
                Activity activity = getActivity();
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                LoginUtil.getInstance().selectGateway(result.getLoginInfo());
                HomeNavigator.startHomeActivity((UIActivity) getActivity(), false);
            }

            @Override
            public void onError(ActionException exception) {
                Activity activity = getActivity();
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                GatewayLoginHelper.gotoLoginIfNeeded(getContext());
            }

            @Override
            public void onFinish() {
                Activity activity = getActivity();
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                GatewayLoginHelper.gotoLoginIfNeeded(getContext());
            }
        });
    }

    /**
     * Sets the start padding of both speed columns: 40dp on large screens, otherwise 10dp on the
     * right for right-to-left languages or 10dp on the left. The large-screen test runs first, so
     * it applies whatever the text direction. Uses resources, which onCreateView sets.
     */
    private void adjustPadding() {
        if (ScreenUtil.isLargeScreen(ScreenUtil.getScreenState())) {
            uploadLayout.setPadding((int) resources.getDimension(AppResources3.dimen.dm_40dp), 0, 0, 0);
            downloadLayout.setPadding((int) resources.getDimension(AppResources3.dimen.dm_40dp), 0, 0, 0);
        } else if (ScreenUtil.isRightToLeftLanguage()) {
            uploadLayout.setPadding(0, 0, (int) resources.getDimension(AppResources3.dimen.dm_10dp), 0);
            downloadLayout.setPadding(0, 0, (int) resources.getDimension(AppResources3.dimen.dm_10dp), 0);
        } else {
            uploadLayout.setPadding((int) resources.getDimension(AppResources3.dimen.dm_10dp), 0, 0, 0);
            downloadLayout.setPadding((int) resources.getDimension(AppResources3.dimen.dm_10dp), 0, 0, 0);
        }
    }

    /**
     * Tool order for the Wefttr flavor; sortToolItems ranks tools by their index here.
     */
    private static final List<String> APP_TOOL_ORDER = Collections.unmodifiableList(Arrays.asList(
            "segmentTestSpeedv2", "NETWORK_TOPO", "WIFI_SETTING",
            "segmentTestSpeed", "QUICK_SPEED_TEST", "APP_CONTROL",
            "PLUGIN_TITLE", "SPEED_LIMIT", "WIFI_EVALUATION_V3",
            "DISTRIBUTED_TEST", "NETWORK_CONFIG", "NETWORK_VISITOR",
            "LINK_QUALITY", "ACCEPT_NAME", "INSTALL_DEVICE"));
    private static final int MAX_TOOLS_COUNT_FULL = 6;
    /**
     * Number of tools shown in the grid outside the Wefttr flavor; the rest go to
     * NetManageActivity.
     */
    private static final int MAX_VISIBLE_TOOLS = 4;
    /**
     * Shown in the AP count cell while offline.
     */
    private static final String PLACEHOLDER_RATE = "-/-";
    private static final String COLOR_GRAY = "#99000000";
    private static final String COLOR_RED = "#E84026";
    private static final int GRID_SPAN_COUNT = 2;

    /**
     * Two-column grid that does not scroll itself, so the enclosing refresh scroll view handles
     * scrolling; items come from visibleToolItems and taps go to onPluginClicked.
     */
    private void initPluginList() {
        pluginRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), GRID_SPAN_COUNT) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        pluginAdapter = new ManageToolAdapter(visibleToolItems);
        pluginAdapter.setListener(this::onPluginClicked);
        pluginRecyclerView.setAdapter(pluginAdapter);
    }

    /**
     * The presenter is attached to the activity and to this fragment first, and the device config
     * cache is cleared, so initFeatures runs after that clear.
     */
    private void initController() {
        homeController = new NetworkTopologyPresenter();
        homeController.attachView(getActivity(), this);
        DeviceConfigManager.getInstance().clearDevices();
        homeController.initFeatures();
    }

    /**
     * Builds a fresh vertical FamilyUserAdapter on each call, passing ontItems and the current
     * header text, and binds its selection listener to onOntItemSelected.
     */
    private void refreshOntList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        familyRecyclerView.setLayoutManager(layoutManager);

        FamilyUserAdapter adapter = new FamilyUserAdapter(getActivity(), ontItems, homeNameView.getText().toString());
        familyRecyclerView.setAdapter(adapter);
        bindOntListListener(adapter);
    }

    /**
     * Sorted copy of the last tool list; openNetManage sends the entries past MAX_VISIBLE_TOOLS
     * from here.
     */
    private List<ToolItem> toolItems = new ArrayList<>();
    /**
     * Marks the first onResume, which enables auto refresh only for local login and passes false
     * to queryLanDevices.
     */
    private boolean firstResume = true;

    /**
     * Header controls come from rootView; everything else lives in a separately inflated content
     * layout that is added to refreshScrollView. It also loads the rotating loading animation with
     * SineInterpolator, reads lastCloudMac once, and pads the loading light by RingProgressBar's
     * padding value on all four sides.
     */
    private void initViews(View rootView, LayoutInflater inflater) {
        statusBarView = rootView.findViewById(AppResources3.IdResources.view_status_bar);
        backButton = rootView.findViewById(AppResources3.IdResources.iv_back);
        redDotView = rootView.findViewById(AppResources3.IdResources.email_red_dot);
        refreshScrollView = rootView.findViewById(AppResources3.IdResources.lv_top);

        homeNameView = rootView.findViewById(AppResources3.IdResources.home_name);
        familyListArrow = rootView.findViewById(AppResources3.IdResources.family_list_arrow);
        messageButton = rootView.findViewById(AppResources3.IdResources.message_button);
        settingButton = rootView.findViewById(AppResources3.IdResources.home_setting);

        homeUserBlank = rootView.findViewById(AppResources3.IdResources.home_user_blank);
        familyRecyclerView = rootView.findViewById(AppResources3.IdResources.family_recyclerview);

        // Inflated with no parent; it is attached through refreshScrollView.addChildView below.
        View contentView = inflater.inflate(AppResources3.layout.layout_my_family_network_content_new, null);
        topHeadOverView = contentView.findViewById(AppResources3.IdResources.top_over_view_new);
        uploadSpeedView = contentView.findViewById(AppResources3.IdResources.ont_speed_up);
        downloadSpeedView = contentView.findViewById(AppResources3.IdResources.ont_speed_down);
        uploadUnitView = contentView.findViewById(AppResources3.IdResources.tv_upload_unit);
        downloadUnitView = contentView.findViewById(AppResources3.IdResources.tv_download_unit);
        ontStatus = contentView.findViewById(AppResources3.IdResources.tv_dev_status);
        devStatusLayout = contentView.findViewById(AppResources3.IdResources.ll_dev_status);
        wifiQualityDesView = contentView.findViewById(AppResources3.IdResources.tv_wifi_quality_des);
        netQualityView = contentView.findViewById(AppResources3.IdResources.net_quality);
        // Shows the detecting text until showWiFiQuality or an offline path replaces it.
        netQualityView.setText(AppResources3.StringIds.during_detect);
        speedTestButton = contentView.findViewById(AppResources3.IdResources.btn_speed_test);
        localLoginView = contentView.findViewById(AppResources3.IdResources.local_login);
        localLoginArrow = contentView.findViewById(AppResources3.IdResources.local_login_arrow);
        downloadLayout = contentView.findViewById(AppResources3.IdResources.download_layout);
        uploadLayout = contentView.findViewById(AppResources3.IdResources.upload_layout);
        pluginRecyclerView = contentView.findViewById(AppResources3.IdResources.plugin_manage_recyclerview);
        viewMorePlugin = contentView.findViewById(AppResources3.IdResources.view_more_plugin);
        familyRecyclerViewBg = contentView.findViewById(AppResources3.IdResources.family_recyclerview_bg);

        refreshScrollView.addChildView(contentView);

        optimizingLayout = contentView.findViewById(AppResources3.IdResources.tv_optimizing);
        loadingLightView = contentView.findViewById(AppResources3.IdResources.iv_loading_light);
        loadingAnimation = AnimationUtils.loadAnimation(getContext(), AppResources3.anim.loading_rotate);
        SineInterpolator interpolator = new SineInterpolator();
        loadingAnimation.setInterpolator(interpolator);
        // Read once here; setOptimizing keys the saved optimization time with this value.
        lastCloudMac = PreferenceStore.getString("last_cloud_mac");

        progressRing = contentView.findViewById(AppResources3.IdResources.optimizing_result_ring);

        int padding = RingProgressBar.getPaddingValue(getContext());
        loadingLightView.setPadding(padding, padding, padding, padding);
    }

    /**
     * Tool picked last; kept so the permission-granted callback can still reach it.
     */
    private ToolItem selectedToolItem;

    /**
     * Passes the tool, the Wi‑Fi configured flag and the presenter's SystemInfo to
     * ToolItemLauncher; its granted callback opens the tool's web view through
     * jumpToPluginWebView.
     */
    private void onPluginClicked(ToolItem item) {
        Intent toolIntent = new Intent();
        toolIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        selectedToolItem = item;
        ToolItemLauncher.openTool(getActivity(), selectedToolItem, BaseApplication.getInstance().isWifiConfigured(), homeController.getSystemInfo(), new PermissionHelper.OnGrantedListener() {
            @Override
            public void onGranted() {
                jumpToPluginWebView();
            }
        });
    }

    /**
     * Opens PluginWebViewActivity for selectedToolItem: the plugin entry goes in as the "url"
     * extra, and the name and title go through a Bundle merged in by putExtras. A null selection
     * is logged and ignored.
     */
    private void jumpToPluginWebView() {
        if (selectedToolItem == null) {
            Logger.error(TAG, "jumpToPluginWebViewActivity: toolItem == null");
            return;
        }
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(getActivity(), PluginWebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("name", selectedToolItem.getName());
        intent.putExtra("url", selectedToolItem.getPluginEntry());
        bundle.putString("title", selectedToolItem.getTitle());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Last OKC device list; its size adds to the unread total in refreshUnreadBadge.
     */
    private List<OKCDevInfo> okcDevInfos;

    /**
     * A non-empty list recomputes the badge and shows the red dot on the AP cell; a null or empty
     * list hides that dot and logs which case it was.
     */
    private void onOkcListLoaded(List<OKCDevInfo> devices) {
        okcDevInfos = devices;
        if (devices != null && !devices.isEmpty()) {
            refreshUnreadBadge();
            topHeadOverView.setApRedDot(View.VISIBLE);
        } else {
            topHeadOverView.setApRedDot(View.GONE);
            Logger.debug(TAG, "getOKCList handle: %s", devices == null ? "mOkcDevInfos is null" : String.valueOf(okcDevInfos.size()));
        }
    }

    /**
     * Closes the list when it is shown, and opens it only when there is more than one gateway, so
     * a single-gateway list never expands. The arrow is flipped by setting scaleY to
     * ROTATE_BACKWARD (-1) when open and ROTATE_FORWARD (1) when closed.
     */
    private void toggleOntList(View v) {
        if (familyRecyclerView.getVisibility() == View.VISIBLE) {
            familyRecyclerView.setVisibility(View.GONE);
            familyListArrow.setScaleY(ROTATE_FORWARD);
            familyRecyclerViewBg.setVisibility(View.GONE);
        } else if (ontItems.size() > 1) {
            familyRecyclerView.setVisibility(View.VISIBLE);
            familyRecyclerViewBg.setVisibility(View.VISIBLE);
            familyListArrow.setScaleY(ROTATE_BACKWARD);
        }
    }

    /**
     * Closes the inline list when its backdrop is tapped.
     */
    private void hideOntList(View v) {
        familyRecyclerView.setVisibility(View.GONE);
        familyListArrow.setScaleY(ROTATE_FORWARD);
        familyRecyclerViewBg.setVisibility(View.GONE);
    }

    private void openOntList(View v) {
        Intent intent = new Intent(getContext(), MyHomeOntListActivity.class);
        startActivity(intent);
    }

    /**
     * Switches the active gateway: closes the list, stores the device id as both "mac" and
     * "last_cloud_mac", calls WifiBandUtils.load5gSsidIndex for it, and saves the nickname, family
     * id and manager type, then starts a login check, restarts MainActivity and finishes the
     * current activity. Example: an admin item stores the value of UserManagerType.IS_SUPER under
     * "isUserManger".
     */
    private void onOntItemSelected(OntItem item) {
        familyRecyclerView.setVisibility(View.GONE);
        familyRecyclerViewBg.setVisibility(View.GONE);
        familyListArrow.setScaleY(ROTATE_BACKWARD);

        String deviceId = item.getDeviceId();
        PreferenceStore.putString("mac", deviceId);
        PreferenceStore.putString("last_cloud_mac", deviceId);
        WifiBandUtils.load5gSsidIndex(deviceId);
        PreferenceStore.putString("familyName", item.getNickName());
        PreferenceStore.putString("familyID", item.getFamilyId());

        UserManagerType managerType = item.isAdmin() ? UserManagerType.IS_SUPER : UserManagerType.IS_COMMON;
        PreferenceStore.putString("isUserManger", managerType.getValue());

        refreshLoginInfo();
        startActivity(new Intent(getActivity(), MainActivity.class));
        getActivity().finish();
    }

    /**
     * Pull-to-refresh: refreshes HomeNetworkManager, reloads and rebinds the gateway list, and
     * hides the arrow when Wefttr has one gateway or none. It then turns on auto refresh, queries
     * LAN devices, releases and restarts the presenter, and reloads the OKC devices.
     */
    private void refreshAll() {
        HomeNetworkManager.getInstance().refresh();
        loadFamilyList();
        if (ontItems.size() <= 1 && FlavorUtil.isWefttr()) {
            familyListArrow.setVisibility(View.INVISIBLE);
        } else {
            familyListArrow.setVisibility(View.VISIBLE);
        }
        refreshOntList();
        homeController.setAutoRefresh(true);
        homeController.queryLanDevices(true);
        homeController.release();
        homeController.startRefresh();
        loadOkcDevices();
    }

    private void onMessageClick(View v) {
        openMessageCenter();
    }

    /**
     * Passes the gateway stored under "mac", plus the familyName and isFamilyAdmin set by the last
     * loadFamilyList.
     */
    private void openFamilySettings(View v) {
        String gatewaySn = PreferenceStore.getString("mac");
        Intent intent = new Intent(getContext(), MyFamilySettingActivity.class);
        intent.putExtra("deviceId", gatewaySn);
        intent.putExtra("familyName", familyName);
        intent.putExtra("isFamilyAdmin", isFamilyAdmin);
        startActivity(intent);
    }

    /**
     * When channel optimization is supported, a confirmation dialog is offered only when the
     * quality text is not PLACEHOLDER_TEXT, which the offline paths set. Confirming sets the ring
     * to 0, shows the optimizing state and sends the request. Without that support, the click goes
     * to startWifiOptimize.
     */
    private void onSpeedTestClick(View v) {
        if (DeviceCapability.isChannelOptimizeSupported()) {
            if (!PLACEHOLDER_TEXT.equals(netQualityView.getText().toString())) {
                DialogUtil.showCommonDialog(
                        getContext(),
                        AppResources3.StringIds.notice,
                        AppResources3.StringIds.channel_optimize_tip,
                        new AppCommonDialog.OnClickResultCallback() {
                            @Override
                            public void confirm() {
                                progressRing.setTargetProgress(0);
                                setOptimizing(true);
                                requestChannelOptimize();
                            }
                        }
                );
            }
        } else {
            startWifiOptimize();
        }
    }

    /**
     * Sends the tools after the first MAX_VISIBLE_TOOLS as JSON, together with SystemInfo.
     * Example: with six tools the list holds the fifth and sixth. Outside the Wefttr flavor,
     * showTools shows this button only when there are more than four tools.
     */
    private void openNetManage(View view) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), NetManageActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("netManageList", JSON.toJSONString(toolItems.subList(MAX_VISIBLE_TOOLS, toolItems.size())));
        intent.putExtra("system_info", getSystemInfo());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Request code 255 redraws the grid from toolItems, the stored copy.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 255) {
            List<ToolItem> items = toolItems;
            showTools(items);
        }
    }

    /**
     * The OKC list delivered by OkcDeviceManager goes to onOkcListLoaded.
     */
    public void loadOkcDevices() {
        OkcDeviceManager.getInstance().getOkcDevices(devices -> onOkcListLoaded(devices));
    }

    /**
     * Public refresh: cancels the traffic watchdog, reloads and rebinds the gateway list, then
     * releases the presenter before enabling auto refresh, querying LAN devices and starting a new
     * refresh. Unlike refreshAll, it does not refresh HomeNetworkManager or the OKC devices, and
     * it never sets the arrow back to visible.
     */
    public void refreshData() {
        if (handler != null) {
            handler.removeMessages(MSG_REFRESH_TRAFFIC);
        }
        loadFamilyList();
        if (ontItems.size() <= 1 && FlavorUtil.isWefttr()) {
            familyListArrow.setVisibility(View.INVISIBLE);
        }
        refreshOntList();
        homeController.release();
        homeController.setAutoRefresh(true);
        homeController.queryLanDevices(true);
        homeController.startRefresh();
    }

    /**
     * The root view is inflated and wired only once per fragment instance; later calls return the
     * same view without running this setup again.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(AppResources3.layout.fragment_my_familay_network, container, false);
            resources = BaseApplication.getInstance().getResources();

            initViews(rootView, inflater);
            adjustStatusBarHeight();

            bindClickListeners();

            initPluginList();
            initController();
        }
        return rootView;
    }

    /**
     * Clears all messages and nulls the handler, so later timeouts cannot fire and scheduling does
     * nothing; the controller stops listening to LAN device updates.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeMessages(MSG_REFRESH_TRAFFIC);
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        homeController.unregisterListener();
    }

    /**
     * The red dot shows when HomeNetworkManager's message count plus the unread count plus the OKC
     * list size is above zero. Example: a message count of 0, 2 unread and three OKC devices give
     * 5, so the dot shows.
     */
    public void refreshUnreadBadge() {
        NetworkStateManager.getInstance().getUnreadCount(new CallbackTypes.CallbackAdapter<Integer>() {
            @Override
            public void handle(Integer unreadCount) {
                int totalUnread = HomeNetworkManager.getInstance().getMessageCount() + unreadCount;
                if (okcDevInfos != null) {
                    totalUnread += okcDevInfos.size();
                }
                redDotView.setVisibility(totalUnread > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Cancels the traffic watchdog so that it cannot fire while the fragment is paused; onResume
     * starts a new refresh.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (handler != null) {
            handler.removeMessages(MSG_REFRESH_TRAFFIC);
        }
    }

    public SystemInfo getSystemInfo() {
        return homeController.getSystemInfo();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionHelper.getInstance().handlePermissionsResult(requestCode, permissions, getActivity());
    }

    /**
     * Sorts the list in place, then keeps a deep copy in toolItems through a JSON round trip, so
     * later changes to the caller's objects do not reach it. The Wefttr flavor shows every tool;
     * other flavors show up to MAX_VISIBLE_TOOLS and show the view-more button only beyond that.
     * Example: six tools show four plus the button, while three tools show all three and hide it.
     */
    @Override
    public void showTools(List<ToolItem> items) {
        sortToolItems(items);
        toolItems = JSON.parseArray(JSON.toJSONString(items), ToolItem.class);
        if (items != null) {
            visibleToolItems.clear();
            if (FlavorUtil.isWefttr()) {
                visibleToolItems.addAll(items);
            } else {
                visibleToolItems.addAll(items.size() > MAX_VISIBLE_TOOLS ? items.subList(0, MAX_VISIBLE_TOOLS) : items);
                viewMorePlugin.setVisibility(items.size() > MAX_VISIBLE_TOOLS ? View.VISIBLE : View.GONE);
            }
        }
        pluginAdapter.notifyDataSetChanged();
    }

    /**
     * Sets the header controls by login mode, reloads the gateway switcher and restarts presenter
     * refresh. On the first resume, auto refresh is on only for local login and queryLanDevices
     * gets false; later resumes pass true to both. Login state, gateway status, unread badge and
     * OKC devices are then refreshed.
     */
    @Override
    public void onResume() {
        super.onResume();
        adjustPadding();

        if (LoginUtil.isLocalLogin()) {
            homeUserBlank.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
            messageButton.setVisibility(View.GONE);
            settingButton.setVisibility(View.GONE);
            redDotView.setVisibility(View.GONE);
        } else {
            // Outside local login, the back button shows only in the Wefttr flavor.
            backButton.setVisibility(View.GONE);
            if (FlavorUtil.isWefttr()) {
                backButton.setVisibility(View.VISIBLE);
            }

            homeUserBlank.setVisibility(View.VISIBLE);
            messageButton.setVisibility(View.VISIBLE);
            settingButton.setVisibility(View.VISIBLE);
        }

        loadFamilyList();
        refreshOntList();

        if (ontItems.size() <= 1 && FlavorUtil.isWefttr()) {
            familyListArrow.setVisibility(View.INVISIBLE);
        }

        homeController.setAutoRefresh(LoginUtil.isLocalLogin() || !firstResume);
        homeController.queryLanDevices(!firstResume);
        homeController.startRefresh();

        loadLoginState();
        refreshOntStatus();
        refreshUnreadBadge();
        loadOkcDevices();

        firstResume = false;
    }

    /**
     * Each traffic result cancels the pending watchdog. While offline, both speeds read as the
     * placeholder in Kbps and no watchdog is armed; while online, the values are drawn and a new
     * ten-second watchdog starts.
     */
    @Override
    public void showTraffic(GatewayTraffic traffic) {
        if (handler != null) {
            handler.removeMessages(MSG_REFRESH_TRAFFIC);
        }

        if (!ontOnline) {
            downloadSpeedView.setText(PLACEHOLDER_TEXT);
            uploadSpeedView.setText(PLACEHOLDER_TEXT);
            downloadUnitView.setText(AppResources3.StringIds.uint_Kbps);
            uploadUnitView.setText(AppResources3.StringIds.uint_Kbps);
            return;
        }

        showTraffic2(traffic);
        scheduleTrafficTimeout();
    }

    /**
     * Ends the pull-to-refresh spinner and refreshes status, badge and OKC devices after setting
     * HomeNetworkManager's message count to -1. It then reads the "getTopoInfo" object: errorCode
     * defaults to "-1" when absent, a code that DataSizeFormat.isErrorCode accepts shows a long
     * error toast, and handleTopoResult draws the result. A null payload goes to showOntOffline.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void showJsonResult(JSONObject data) {
        refreshScrollView.onRefreshComplete();
        refreshOntStatus();
        HomeNetworkManager.getInstance().setMessageCount(-1);
        refreshUnreadBadge();
        loadOkcDevices();
        if (data != null) {
            String errorCode = data.optJSONObject("getTopoInfo").optString("errorCode", "-1");
            JSONObject topologyData = data.optJSONObject("getTopoInfo").optJSONObject("data");
            if (DataSizeFormat.isErrorCode(errorCode)) {
                ToastUtil.showLong(getActivity(), ErrorMessageUtil.getErrorMessage(errorCode));
            }
            handleTopoResult(topologyData, errorCode);
        } else {
            showOntOffline();
        }
    }

    /**
     * Maps quality to a text and a ring target: GOOD gives 100, MEDIUM gives 66, and anything
     * else, null included, gives 25. While offline it shows the placeholder and PROGRESS_MIN (1),
     * whatever the quality.
     */
    @Override
    public void showWiFiQuality(WiFiQuality quality) {
        int targetProgress;
        if (ontOnline) {
            if (quality == WiFiQuality.GOOD) {
                netQualityView.setText(AppResources3.StringIds.network_excellent);
                targetProgress = PROGRESS_MAX;
            } else if (quality == WiFiQuality.MEDIUM) {
                netQualityView.setText(AppResources3.StringIds.powerlevel_Mid);
                targetProgress = PROGRESS_MEDIUM;
            } else {
                netQualityView.setText(AppResources3.StringIds.powerlevel_low);
                targetProgress = PROGRESS_LOW;
            }
        } else {
            netQualityView.setText(PLACEHOLDER_TEXT);
            targetProgress = PROGRESS_MIN;
        }
        progressRing.setTargetProgress(targetProgress);
    }

    /**
     * Stores as the server address the MAC of the first device whose IP ApImageHelper.isLocalIp
     * accepts, then stops; nothing is stored when no device matches or the fragment is detached.
     */
    @Override
    public void showLanDevices(Map<String, LanDevice> devices) {
        for (Map.Entry<String, LanDevice> entry : devices.entrySet()) {
            if (getActivity() != null && ApImageHelper.isLocalIp(getActivity(), entry.getValue().getIp())) {
                BaseApplication.getInstance().setServerAddress(entry.getValue().getMac());
                break;
            }
        }
    }

    /**
     * Dispatches by view id to ONT management, connected devices, the AP list, back or local
     * login; other ids are ignored.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources3.IdResources.img_ont) {
            OntManageActivity.start(getActivity());
        } else if (id == AppResources3.IdResources.img_sta) {
            ConnectedDeviceActivity.start(getActivity());
        } else if (id == AppResources3.IdResources.img_ap) {
            ApListActivity.start(getActivity());
        } else if (id == AppResources3.IdResources.iv_back) {
            goBack();
        } else if (id == AppResources3.IdResources.local_login) {
            HomeNavigator.enterHomeIfConnected((UIActivity) getActivity());
        }
    }

    private String lastCloudMac;

    /**
     * Quality text; onSpeedTestClick also reads it, treating PLACEHOLDER_TEXT as the offline
     * state.
     */
    private TextView netQualityView;
    private TextView wifiQualityDesView;
    private TextView speedTestButton;

    private TextView localLoginView;
    private ImageView localLoginArrow;

    private LinearLayout uploadLayout;
    private FrameLayout familyRecyclerViewBg;

    /**
     * Values for familyListArrow's scaleY: 1 keeps it as laid out, and -1 mirrors it vertically.
     */
    private static final float ROTATE_FORWARD = 1.0f;
    private static final float ROTATE_BACKWARD = -1.0f;
    /**
     * Placeholder for unknown values; onSpeedTestClick compares the quality text against it, so
     * offline paths must set exactly this string.
     */
    private static final String PLACEHOLDER_TEXT = "- -";
    private static final long ONE_MINUTE_MS = 60 * 1000L;
    private static final int MSG_REFRESH_TRAFFIC = 1;
    /**
     * Watchdog delay of 10 s.
     */
    private static final int DELAY_RECHECK_MS = 10 * 1000;

    /**
     * Set by topology results and false until the first one arrives; it decides how traffic and
     * quality are drawn.
     */
    private boolean ontOnline;
    private String familyName;
    private boolean isFamilyAdmin;
    /**
     * Application resources, set in onCreateView and used by adjustPadding.
     */
    private Resources resources;

    /**
     * Ring targets on a 0–100 scale for each quality level.
     */
    private static final int PROGRESS_MAX = 100;
    private static final int PROGRESS_MEDIUM = 66;
    private static final int PROGRESS_LOW = 25;
    private static final int PROGRESS_MIN = 1;

    private static final String TAG = MyFamilyNetworkFragmentNew.class.getSimpleName();
    private ManageToolAdapter pluginAdapter;

    private static final String DISTRIBUTED_TEST_KEY = "DISTRIBUTED_TEST";

    private static final String WIFI_EVALUATION_TOOL_KEY = "WIFI_EVALUATION_V3";
    private static final int PADDING_DP = 20;
    private static final List<String> HOME_TOOL_ORDER = Collections.unmodifiableList(Arrays.asList(
            "NETWORK_TOPO", "PARENT_CONTROL", "INTERNET_PROTECTION", "WIFI_SETTING",
            "segmentTestSpeed", "segmentTestSpeedv2", "PLUGIN_TITLE",
            "SUPPORT_GREENSURF", "WIFI_EVALUATION", "DISTRIBUTED_TEST", "REPORT",
            "HOME_REPORT_PLUGIN_NAME", "NETWORK_CONFIG", "INSTALL_DEVICE", "NETWORK_VISITOR"));

    // Eases out along the first quarter of a sine wave.
    private static class SineInterpolator extends BaseInterpolator implements TimeInterpolator {
        /**
         * Maps input t to sin(t·π/2): 0 gives 0, 0.5 gives about 0.707 and 1 gives 1, so the
         * rotation moves fastest at the start and slows toward the end.
         */
        @Override
        public float getInterpolation(float input) {
            return (float) Math.sin(input / 2 * Math.PI);
        }
    }
}
