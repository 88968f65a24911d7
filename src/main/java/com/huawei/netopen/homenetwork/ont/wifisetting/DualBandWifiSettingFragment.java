/*
 * Shows a gateway's 2.4 GHz and 5 GHz Wi-Fi entries and a switch that merges the two bands, with
 * all reads and writes going through an activity-scoped WifiViewModel. Once the view exists, the
 * fragment looks up its views, hooks the switch, subscribes to the view model's LiveData and, for
 * 2.4G-only systems, queries LAN devices to decide whether to show an optimisation tip. Loaded
 * data is cached in fields and redrawn by refreshView. Turning the switch goes through
 * confirmation dialogs: differing VLAN ids are aligned first, then the view model is asked to set
 * the combine state. VLAN and combine failures reset the switch and show a toast.
 */
package com.huawei.netopen.homenetwork.ont.wifisetting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.AppItemDialog;
import com.huawei.netopen.common.ui.view.SwitchButton;
import com.huawei.netopen.common.ui.view.refresh.RefreshScrollView;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.ont.wifisetting.detail.WifiDetailActivity;
import com.huawei.netopen.homenetwork.ont.wifisetting.view.WifiListItemView;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DualbandCombineStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.WifiBandUtils;

import java.util.List;

import unnamed.AppResources;
import unnamed.DeviceTypeUtils;
import unnamed.PreferenceStore;
import unnamed.WifiViewModel;

/**
 * Wi-Fi双频设置页面
 */
public class DualBandWifiSettingFragment extends Fragment {
    private static final String TAG = DualBandWifiSettingFragment.class.getName();

    /**
     * Taken from the hosting activity's ViewModelProvider, so other fragments of the same activity
     * get this same instance and its LiveData.
     */
    private WifiViewModel viewModel;

    /**
     * Read from the activity intent in observeViewModel; checkOptimizeTip relies on it being set
     * first and does nothing while it is null.
     */
    private SystemInfo systemInfo;

    /**
     * Whether the loaded data allows band combining; when false, refreshView hides the whole
     * dual-band section and forces the switch off.
     */
    private boolean supportSphy;

    /**
     * Last combine state, either loaded or chosen by the user; onSwitchChanged sets it before any
     * dialog is confirmed, so the error handler has to flip it back.
     */
    private boolean sphyChecked;

    /**
     * Either band may be null after a load; the combine paths need both and return early
     * otherwise.
     */
    private WifiInfo wifiInfo24g;

    private WifiInfo wifiInfo5g;

    private RefreshScrollView refreshScrollView;

    private SwitchButton sphySwitch;

    private LinearLayout dualBandLayout;

    private LinearLayout sphySwitchLayout;

    private LinearLayout wifiInfoLayout;

    private View tipLayout;

    private TextView wifiTips;

    public DualBandWifiSettingFragment() {
        // The Fragment(int) constructor inflates this layout in the default onCreateView, so no
        // onCreateView override is needed.
        super(AppResources.layout.fragment_dual_band_wifi_setting_wefttr);
    }

    /**
     * Builds one row per band inside wifiInfoLayout and routes row clicks to onWifiInfoClick with
     * that row's WifiInfo.
     */
    private void addWifiInfoView(WifiInfo wifiInfo) {
        WifiListItemView wifiBandItemView = new WifiListItemView();
        wifiBandItemView.inflate(getLayoutInflater(), wifiInfoLayout);
        wifiBandItemView.bind(viewModel, wifiInfo);
        wifiBandItemView.setItemClickListener((view, info) -> onWifiInfoClick(view, info));
        wifiInfoLayout.addView(wifiBandItemView.getView());
    }

    /**
     * Redraws everything from the cached fields; the list is emptied first so repeated loads do
     * not stack duplicate rows. A missing 5 GHz band hides the switch row, because combining needs
     * both bands.
     */
    private void refreshView() {
        dualBandLayout.setVisibility(supportSphy ? View.VISIBLE : View.GONE);
        sphySwitch.setChecked(supportSphy && sphyChecked);
        if (0 != wifiInfoLayout.getChildCount()) {
            wifiInfoLayout.removeAllViews();
        }
        if (null != wifiInfo24g) {
            addWifiInfoView(wifiInfo24g);
        }
        if (null != wifiInfo5g) {
            addWifiInfoView(wifiInfo5g);
        } else {
            sphySwitchLayout.setVisibility(View.GONE);
        }
        if (null == wifiInfo24g && null == wifiInfo5g) {
            Logger.error(TAG, "refreshView failed, wifiInfo is null");
        }
    }

    /**
     * Display-only mapping: empty or "0" becomes the unconfigured label, so "0" shows that label
     * while "100" stays "100"; the raw ids, not these labels, are what setVlanId receives.
     */
    private String formatVlanId(String vlanId) {
        return TextUtils.isEmpty(vlanId) || "0".equals(vlanId) ? getString(AppResources.StringRes.unconfig) : vlanId;
    }

    /**
     * Chooses the toast text: no code gives the generic failure text, "-4" has its own message,
     * and any other code is looked up through ErrorMessageUtil.
     */
    private void showSetError(String errorCode) {
        if (TextUtils.isEmpty(errorCode)) {
            ToastUtil.show(getContext(), getString(AppResources.StringRes.set_fail));
        } else if (TextUtils.equals(errorCode, "-4")) {
            ToastUtil.show(getContext(), getString(AppResources.StringRes.toast_error_4));
        } else {
            ToastUtil.show(getContext(), ErrorMessageUtil.getErrorMessageFromApp(errorCode));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * Order matters: observeViewModel reads systemInfo from the intent, and checkOptimizeTip right
     * after depends on it.
     */
    private void initViews(View view) {
        findViews(view);
        bindSwitchListener();
        observeViewModel();
        checkOptimizeTip();
    }

    private void bindSwitchListener() {
        sphySwitch.setOnCheckedChangeListener((switchButton, isChecked) -> onSwitchChanged(switchButton, isChecked));
    }

    private void findViews(View view) {
        refreshScrollView = view.findViewById(AppResources.IdResources.rsv_wifi_list_refresh);
        // The content layout is added before the lookups below, which search view for ids in that
        // content.
        refreshScrollView.addChildView(
                LayoutInflater.from(getContext()).inflate(AppResources.layout.dual_band_wifi_settings_content, null));
        dualBandLayout = view.findViewById(AppResources.IdResources.ll_dual_band);
        // Kept invisible, not gone, until the first data load lets refreshView decide between
        // visible and gone.
        dualBandLayout.setVisibility(View.INVISIBLE);
        sphySwitchLayout = view.findViewById(AppResources.IdResources.ll_sphy_switch);
        sphySwitch = view.findViewById(AppResources.IdResources.sb_sphy_switch);
        wifiInfoLayout = view.findViewById(AppResources.IdResources.ll_wifi_info);
        tipLayout = view.findViewById(AppResources.IdResources.tip_layout);
        wifiTips = view.findViewById(AppResources.IdResources.wifi_tips);

        refreshScrollView.setOnRefreshListener(TAG, () -> onRefresh());
    }

    private void observeViewModel() {
        Intent intent = getActivity().getIntent();
        if (null != intent) {
            systemInfo = (SystemInfo) intent.getParcelableExtra("system_info");
        }

        // Observers use the view lifecycle owner, so they are removed when the view is destroyed,
        // and a recreated view re-subscribes without piling up observers.
        viewModel = new ViewModelProvider(requireActivity()).get(WifiViewModel.class);

        viewModel.getWifiData().observe(getViewLifecycleOwner(), wifidata -> onWifiDataLoaded(wifidata));

        viewModel.getWifiInfoError().observe(getViewLifecycleOwner(), errorMsg -> onRefreshFailed(errorMsg));

        viewModel.getVlanSuccess().observe(getViewLifecycleOwner(), result -> onSphyEnableResult(result));

        viewModel.getVlanError().observe(getViewLifecycleOwner(), errorMsg -> onSphyEnableFailed(errorMsg));

        // A successful combine change triggers a new fetch with true, so the list shows the
        // gateway's new state.
        viewModel.getDualbandSuccess().observe(getViewLifecycleOwner(), result -> onRetryRefresh(result));

        // A combine failure goes to the handler that reverts the local switch state.
        viewModel.getDualbandError().observe(getViewLifecycleOwner(), errorMsg -> onSphyToggleResult(errorMsg));

        viewModel.getEnableError().observe(getViewLifecycleOwner(), errorMsg -> onWifiRefreshResult(errorMsg));
    }

    /**
     * Stamps the current switch state onto the WifiInfo before it is passed to the detail screen,
     * so that screen sees the combine status shown here.
     */
    private void onWifiInfoClick(View view, WifiInfo wifiInfo) {
        wifiInfo.setDualbandCombine(sphyChecked ? DualbandCombineStatus.DUALBAND_COMBINE_ON
                : DualbandCombineStatus.DUALBAND_COMBINE_OFF);
        WifiDetailActivity.start(getActivity(), wifiInfo, true);
    }

    /**
     * The state is recorded before any dialog appears; cancel paths reset the switch, and combine
     * errors revert this field.
     */
    private void onSwitchChanged(SwitchButton switchButton, boolean isChecked) {
        this.sphyChecked = isChecked;
        setDualBandCombine(sphyChecked);
    }

    /**
     * Pull-to-refresh fetch; either outcome ends the spinner, through onWifiDataLoaded or
     * onRefreshFailed.
     */
    private void onRefresh() {
        viewModel.fetchWifiInfo(false);
    }

    private void onWifiDataLoaded(WifiData wifiData) {
        wifiInfo5g = wifiData.getWifiInfo5g();
        wifiInfo24g = wifiData.getWifiInfo24g();
        supportSphy = wifiData.isSupportSphy();
        sphyChecked = wifiData.isSphyCheck();

        refreshScrollView.onRefreshComplete();
        refreshView();
    }

    private void onRefreshFailed(String errorMsg) {
        refreshScrollView.onRefreshComplete();
    }

    /**
     * Reached after the VLAN ids were aligned in showVlanMismatchDialog, so it continues straight
     * to the enable confirmation.
     */
    private void onSphyEnableResult(Boolean result) {
        showCombineConfirmDialog(true);
    }

    /**
     * The VLAN step only runs when enabling, so a failure there leaves the bands separate and the
     * switch goes back to off.
     */
    private void onSphyEnableFailed(String errorCode) {
        sphySwitch.setChecked(false);
        showSetError(errorCode);
    }

    private void onRetryRefresh(Boolean unused) {
        viewModel.fetchWifiInfo(true);
    }

    /**
     * Undoes the optimistic value from onSwitchChanged: a failed attempt to turn combining on
     * takes sphyChecked from true back to false and unchecks the switch.
     */
    private void onSphyToggleResult(String errorCode) {
        sphyChecked = !sphyChecked;
        sphySwitch.setChecked(sphyChecked);
        showSetError(errorCode);
    }

    /**
     * Redraws from the cached fields, resetting the switch to supportSphy && sphyChecked, before
     * the error toast.
     */
    private void onWifiRefreshResult(String errorCode) {
        refreshView();
        showSetError(errorCode);
    }

    /**
     * Lists both bands' VLAN ids as single choices with the first preselected; the chosen band's
     * raw id is copied to the other band. Cancel puts the switch back to the opposite of
     * isCombine.
     */
    private void showVlanMismatchDialog(boolean isCombine) {
        String message = getString(AppResources.StringRes.dual_band_vlanid_different_tip);
        CharSequence[] subContent = {getText(AppResources.StringRes.wifi_24g), getText(AppResources.StringRes.wifi_5g)};
        String[] vlanIds = {formatVlanId(wifiInfo24g.getVlanId()), formatVlanId(wifiInfo5g.getVlanId())};
        new AppItemDialog.Builder(getContext()).addOnChoiceClickCallback(new AppCommonDialog.OnChoiceClickCallback() {
            @Override
            public void cancel() {
                sphySwitch.setChecked(!isCombine);
            }

            @Override
            public void confirm(int selectedId) {
                // Choice 0 is the 2.4 GHz id, so it is written to the 5 GHz band; any other choice
                // copies the 5 GHz id to the 2.4 GHz band.
                if (selectedId == 0) {
                    viewModel.setVlanId(wifiInfo5g, wifiInfo24g.getVlanId());
                } else {
                    viewModel.setVlanId(wifiInfo24g, wifiInfo5g.getVlanId());
                }
            }
        })
                .setSubContent(subContent)
                .setSingleChoiceItems(vlanIds, 0)
                .setSubContentColorResId(AppResources.ColorResources.theme_blue_v3)
                .setMessage(message)
                .setTitle(AppResources.StringRes.notice)
                .setPositive(AppResources.StringRes.confirm)
                .setNegative(AppResources.StringRes.cancel)
                .build()
                .show();

    }

    /**
     * Both bands must be loaded; when either is null the switch stays as the user set it, with
     * only a log entry. Only enabling checks VLAN ids, and TextUtils.equals also treats two null
     * ids as equal.
     */
    private void setDualBandCombine(boolean isCombine) {
        if (null == wifiInfo24g) {
            Logger.error(TAG, "setDualBandCombine: mWifiInfo24g == null");
            return;
        }
        if (null == wifiInfo5g) {
            Logger.error(TAG, "setDualBandCombine: mWifiInfo5g == null");
            return;
        }
        if (isCombine && !TextUtils.equals(wifiInfo24g.getVlanId(), wifiInfo5g.getVlanId())) {
            showVlanMismatchDialog(isCombine);
            return;
        }
        showCombineConfirmDialog(isCombine);
    }

    /**
     * Offers both SSIDs as choices and sends the chosen band's WifiInfo with its SSID index to the
     * view model; the 2.4 GHz choice passes a fixed 1, while the 5 GHz index comes from
     * WifiBandUtils.
     */
    private void showCombineConfirmDialog(final boolean isCombine) {
        String message = getString(
                isCombine ? AppResources.StringRes.dual_frequency_enable_tip : AppResources.StringRes.dual_frequency_disable_tip);
        String[] subContent = {wifiInfo24g.getSsid(), wifiInfo5g.getSsid()};
        CharSequence[] checkBoxContent = {getText(AppResources.StringRes.wifi_24g), getText(AppResources.StringRes.wifi_5g)};
        new AppItemDialog.Builder(getContext()).addOnChoiceClickCallback(new AppCommonDialog.OnChoiceClickCallback() {
            @Override
            public void cancel() {
                // Dismissing without confirming leaves the gateway as it was, so the switch
                // returns to its previous position.
                sphySwitch.setChecked(!isCombine);
            }

            @Override
            public void confirm(int selectedId) {
                if (selectedId == 0) {
                    viewModel.setDualbandCombine(wifiInfo24g, 1, isCombine);
                } else {
                    viewModel.setDualbandCombine(wifiInfo5g, WifiBandUtils.get5gSsidIndex(), isCombine);
                }
            }
        })
                .setSubContent(checkBoxContent)
                .setSingleChoiceItems(subContent, 0)
                .setSubContentColorResId(AppResources.ColorResources.theme_blue_v3)
                .setMessage(message)
                .setTitle(AppResources.StringRes.notice)
                .setPositive(AppResources.StringRes.confirm)
                .setNegative(AppResources.StringRes.cancel)
                .build()
                .show();
    }

    /**
     * Runs only when the system reports exactly "2.4G" bands, and asks the controller service for
     * LAN devices of the cloud MAC last stored in preferences.
     */
    private void checkOptimizeTip() {
        if (null != systemInfo && "2.4G".equals(systemInfo.getWiFiBands())) {
            String cloudMac = PreferenceStore.getString("last_cloud_mac");
            HwNetopenMobileSDK.getService(IControllerService.class)
                    .queryLanDeviceListEx(cloudMac, new Callback<List<LanDevice>>() {
                        @Override
                        public void handle(List<LanDevice> lanDevices) {
                            // A screen left before the list came back has nothing to show it on.
                            if (!isAdded()) {
                                return;
                            }
                            // the tip is hidden once an AP or an online router is found
                            boolean hasRouter = false;
                            // A null or empty list leaves hasRouter false, so the tip is shown.
                            if (lanDevices != null && !lanDevices.isEmpty()) {
                                for (LanDevice lanDevice : lanDevices) {
                                    // The loop stops at the first match: any AP counts, while a
                                    // router-type device counts only when it is online.
                                    if (lanDevice.isAp() || (DeviceTypeUtils.isRouterType(
                                                    lanDevice.isAp(), lanDevice.getApDeviceType()) && lanDevice.isOnline())) {
                                        hasRouter = true;
                                        break;
                                    }
                                }
                            }
                            if (hasRouter) {
                                tipLayout.setVisibility(View.GONE);
                            } else {
                                tipLayout.setVisibility(View.VISIBLE);
                                wifiTips.setText(Html.fromHtml("<font color='#E84026'>*</font> &nbsp;"
                                        + getString(
                                        AppResources.StringRes.optimize_wifi_24G_set_tip)));
                            }
                        }

                        @Override
                        public void exception(ActionException e) {
                            Logger.error(TAG, "Failed to queryLanDeviceListEx ", e);
                            // The failure is logged even after the fragment is detached; the view
                            // is touched only while it is still added, and then the tip is shown
                            // just as when no router was found.
                            if (!isAdded()) {
                                return;
                            }
                            tipLayout.setVisibility(View.VISIBLE);
                            wifiTips.setText(Html.fromHtml("<font color='#E84026'>*</font> &nbsp;"
                                    + getString(
                                    AppResources.StringRes.optimize_wifi_24G_set_tip)));
                        }
                    });
        }
    }
}
