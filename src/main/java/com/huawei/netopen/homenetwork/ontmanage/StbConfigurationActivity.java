/*
 * Lets the user choose which LAN ports of one AP carry STB traffic and saves that choice through
 * the controller service. The gateway's MAC is read from preferences and the AP's MAC from the
 * intent. On start it loads the AP's LAN port count to build the port list and fetches the STB
 * ports of all APs; one second later it loads the valid AP STB ports to preselect this AP's ports.
 * Saving first makes sure both STB lists are loaded. It then picks a step from which lists are
 * empty, and that step may show the AP-list confirmation or the IPTV dialog. It may also load and
 * rewrite the gateway's port property (IPTV uplink and multi-service ports) before it calls
 * setApStbPort and reloads everything. The loaded flags and the inherited loadedCount tie the
 * asynchronous callbacks together.
 */
package com.huawei.netopen.homenetwork.ontmanage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.homenetwork.ontmanage.model.ApPortInfo;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.impl.service.controller.ControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApLanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApStbModel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PortProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.ApListService;
import unnamed.AppResources3;
import unnamed.LanDeviceWrap;
import unnamed.PreferenceStore;

/**
 * Screen for configuring which LAN ports of an AP are used for STBs.
 */
public class StbConfigurationActivity extends BaseStbConfigurationActivity {

    /**
     * APMAC地址
     */
    public static final String AP_MAC_EXTRA = "ap_mac";

    private static final String TAG = StbConfigurationActivity.class.getSimpleName();

    /**
     * Port names are built as this prefix plus a number, for example LAN3, both for the AP port
     * list and for matching gateway ports.
     */
    private static final String LAN_PREFIX = "LAN";

    /**
     * Step values returned by computeState and handled by saveByState; STEP_TWO and STEP_THREE
     * take the same path.
     */
    private static final int STEP_ONE = 1;

    private static final int STEP_TWO = 2;

    private static final int STEP_THREE = 3;

    private static final int STEP_FOUR = 4;

    /**
     * Delay before refreshStbPorts runs after loadAllData starts the other loads.
     */
    private static final int DELAY_MILLIS = 1000;

    private String deviceMac;

    private IControllerService controllerService;

    /**
     * STB ports of all APs from getAllApStbPort. Whether this list is empty decides between
     * STEP_FOUR and the earlier steps.
     */
    private final List<ApStbModel> allApStbModels = new ArrayList<>();

    private final List<LanInfo> gatewayLanInfos = new ArrayList<>();

    /**
     * The IPTV uplink port names, split on commas from iptvUpPort. Entries keep any spaces exactly
     * as split.
     */
    private final List<String> iptvPortList = new ArrayList<>();

    private String iptvUpPort;

    /**
     * Each loaded flag is set true on a successful load and false on a failed one; the join
     * methods check them to decide whether to continue.
     */
    private boolean allApStbLoaded;

    private boolean validApLoaded;

    private boolean gatewayLanLoaded;

    private boolean portPropertyLoaded;

    /**
     * True when any AP other than this one has a non-empty STB port list in the valid-port data.
     */
    private boolean otherApHasStbPorts;

    /**
     * Number of onLoadStepDone calls to wait for; loadMissingData sets it to 1 or 2.
     */
    private int requiredCallbacks;

    /**
     * Every loader calls this on both success and failure, so a waiting join always gets its
     * count.
     */
    interface OnLoadCallback {
        void onComplete();
    }

    /**
     * On success it replaces apStbModels and selectedPorts: the ports of the model whose MAC
     * matches apMac become the selection, and any other AP with ports sets otherApHasStbPorts. On
     * failure both lists are left empty.
     */
    private void loadValidApStbPorts(final OnLoadCallback callback) {
        otherApHasStbPorts = false;

        controllerService.getValidApStbPort(this.deviceMac, new Callback<List<ApStbModel>>() {
            @Override
            public void handle(List<ApStbModel> data) {
                validApLoaded = true;
                apStbModels.clear();
                selectedPorts.clear();

                apStbModels.addAll(data);

                for (ApStbModel model : data) {
                    if (apMac != null && apMac.equals(model.getApMac())) {
                        if (model.getStbPortList() != null) {
                            selectedPorts.addAll(model.getStbPortList());
                        }
                    } else if (model != null && model.getStbPortList() != null && model.getStbPortList().size() > 0) {
                        otherApHasStbPorts = true;
                    }
                }

                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void exception(ActionException e) {
                validApLoaded = false;
                apStbModels.clear();
                selectedPorts.clear();

                Logger.error(TAG, "getValidApStbPort exception, errorCode=%s", e.getErrorCode());

                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    /**
     * Both paths end in submitPortProperties, which acts on its second call. When the gateway LAN
     * info is already loaded, the direct call stands in for that load's completion.
     */
    private void loadPortSettings() {
        // Load missing data: port property (IPTV/Service) and gateway LAN info
        loadPortProperty(this::submitPortProperties);

        if (gatewayLanLoaded) {
            submitPortProperties();
        } else {
            loadGatewayLanInfo(this::submitPortProperties);
        }
    }

    /**
     * Synchronized because the two loaders may finish in either order. For example, with
     * requiredCallbacks 2 the first completion raises the count to 1 and the second to 2; the
     * count is then reset, and the method either saves or shows the failure toast.
     */
    private synchronized void onLoadStepDone() {
        if (++loadedCount >= requiredCallbacks) {
            loadedCount = 0;
            if (allApStbLoaded && validApLoaded) {
                saveByState();
            } else {
                ToastUtil.show(this, AppResources3.string.setting_fail);
            }
        }
    }

    /**
     * The AP LAN info and all-AP STB loads run now. The valid-port load is posted to the main
     * handler to run DELAY_MILLIS later.
     */
    private void loadAllData() {
        showWaitingScreen();
        loadApLanInfo();
        fetchAllApStbPorts();

        BaseApplication.getInstance().getMainHandler().postDelayed(this::delayedRefresh, DELAY_MILLIS);
    }

    private void bindClickListeners() {
        topLeftIcon.setOnClickListener(this::onBackClicked);
        topRightIcon.setOnClickListener(this::onSaveClicked);
    }

    private void delayedRefresh() {
        refreshStbPorts();
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Saves at once when both STB lists are loaded. Otherwise it reloads the missing ones, and
     * onLoadStepDone resumes the save.
     */
    private void onSaveClicked(View view) {
        if (allApStbLoaded && validApLoaded) {
            saveByState();
        } else {
            loadMissingData();
        }
    }

    private synchronized void loadMissingData() {
        // Determine required number of async callbacks based on what is missing
        requiredCallbacks = (!allApStbLoaded && !validApLoaded) ? 2 : 1;

        if (!validApLoaded) {
            loadValidApStbPorts(this::onLoadStepDone);
        }

        if (!allApStbLoaded) {
            loadAllApStbPorts(this::onLoadStepDone);
        }
    }

    /**
     * Sends a single model for this AP with the adapter's current selection. Success reloads all
     * data; failure only closes the waiting screen and logs.
     */
    private void saveApStbPorts() {
        ApStbModel model = new ApStbModel();
        model.setApMac(apMac);
        model.setStbPortList(portAdapter.getSelectedPorts());

        List<ApStbModel> apStbModelList = new ArrayList<>(Collections.singletonList(model));
        controllerService.setApStbPort(deviceMac, apStbModelList, new Callback<BaseResult>() {
            @Override
            public void handle(BaseResult data) {
                dismissWaitingScreen();
                loadAllData();
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();

                Logger.error(TAG, "setApStbPort exception, errorCode=%s", e.getErrorCode());
            }
        });
    }

    /**
     * Acts on every second call, after both the port property and the gateway LAN info have
     * reported. If either failed, it shows the failure toast and stops.
     */
    private synchronized void submitPortProperties() {
        if (++loadedCount >= 2) {
            loadedCount = 0;
            if (!gatewayLanLoaded || !portPropertyLoaded) {
                dismissWaitingScreen();

                ToastUtil.show(this, AppResources3.string.setting_fail);
                return;
            }
            // LAN ports that are not IPTV uplink ports become multi-service ports
            List<String> mutiServiceStr = new ArrayList<>();
            for (LanInfo lanInfo : gatewayLanInfos) {
                if (!iptvPortList.contains(LAN_PREFIX + lanInfo.getPortIndex())) {
                    mutiServiceStr.add(LAN_PREFIX + lanInfo.getPortIndex());
                }
            }

            // Port property
            PortProperty portProperty = new PortProperty();
            portProperty.setIptvUpPort(iptvUpPort);
            portProperty.setMutiServicePort(mutiServiceStr);

            applyPortProperty(portProperty, true);
        }
    }

    /**
     * When saveAfterApply is true and the result succeeds, the waiting screen stays up and the
     * chain continues into saveApStbPorts. Every other outcome closes it.
     */
    private void applyPortProperty(PortProperty portProperty, final boolean saveAfterApply) {
        controllerService.setPortProperty(deviceMac, portProperty, new Callback<BaseResult>() {
            @Override
            public void handle(BaseResult data) {
                if (!data.isSuccess() || !saveAfterApply) {
                    dismissWaitingScreen();
                } else {
                    saveApStbPorts();
                }
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();

                Logger.error(TAG, "setPortProperty exception, errorCode=%s", e.getErrorCode());
            }
        });
    }

    /**
     * On confirm from the port-settings path it reloads and rewrites the full port property.
     * Otherwise it saves the AP ports directly when another AP already has STB ports or nothing is
     * selected, and in any other case it first re-applies the IPTV uplink with an empty
     * multi-service list.
     */
    private void showIptvConfigDialog(final boolean fromPortSettings) {
        DialogUtil.showCommonDialog(this, getString(AppResources3.string.notice),
                getString(AppResources3.string.iptv_ap_config_tips), new AppCommonDialog.OnClickResultCallback() {
            @Override
            public void confirm() {
                showWaitingScreen();
                if (fromPortSettings) {
                    loadPortSettings();
                } else {
                    if (otherApHasStbPorts || !portAdapter.hasSelectedPorts()) {
                        saveApStbPorts();
                    } else {
                        loadPortProperty(() -> submitIptvPorts());
                    }
                }
            }

            // When the port property could not be loaded, it only closes the waiting screen and
            // does not save.
            private void submitIptvPorts() {
                if (portPropertyLoaded) {
                    // Port property
                    PortProperty portProperty = new PortProperty();
                    portProperty.setIptvUpPort(iptvUpPort);
                    portProperty.setMutiServicePort(new ArrayList<>());
                    applyPortProperty(portProperty, true);
                } else {
                    dismissWaitingScreen();
                }
            }
        });
    }

    /**
     * Fetches the LAN devices and stores the AP devices, then asks for confirmation before
     * changing the port settings. A null result is only logged.
     */
    private void loadApList() {
        showWaitingScreen();
        ApListService.getInstance().requestLanDevices(new Callback<LanDeviceWrap>() {
            @Override
            public void handle(LanDeviceWrap lanDeviceWrap) {
                dismissWaitingScreen();
                if (lanDeviceWrap == null) {
                    Logger.error(TAG, "getAPList: lanDeviceWrap = null");
                    return;
                }
                lanDeviceList = lanDeviceWrap.getApDevices();
                showConfirmDialog(() -> handleAfterApList());
            }

            // With ports selected it only re-applies the IPTV uplink with no multi-service ports
            // and does not save. With no selection it runs the full port-settings path, which does
            // save the AP ports.
            private void handleAfterApList() {
                showWaitingScreen();

                if (portAdapter.hasSelectedPorts()) {
                    loadPortProperty(() -> handleIptvPortsNoSave());
                } else {
                    loadPortSettings();
                }
            }

            private void handleIptvPortsNoSave() {
                if (portPropertyLoaded) {
                    // Port property
                    PortProperty portProperty = new PortProperty();
                    portProperty.setIptvUpPort(iptvUpPort);
                    portProperty.setMutiServicePort(new ArrayList<>());
                    applyPortProperty(portProperty, false);
                } else {
                    dismissWaitingScreen();
                }
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();

                Logger.error(TAG, "getAPList: %s", e);
                // On failure the device list is emptied.
                lanDeviceList.clear();
            }
        });
    }

    /**
     * STEP_ONE acts only when no port is selected; with a selection it does nothing.
     */
    private void saveByState() {
        int state = computeState();
        switch (state) {
            case STEP_ONE:
                if (!portAdapter.hasSelectedPorts()) {
                    showIptvConfigDialog(true);
                }
                break;

            case STEP_TWO:
            case STEP_THREE:
                loadApList();
                break;

            case STEP_FOUR:
                showIptvConfigDialog(false);
                break;
            default:
        }
    }

    /**
     * STEP_FOUR when any AP has STB ports in the all-AP list. Otherwise it is STEP_ONE when the
     * valid-port list is also empty, and STEP_TWO when it is not.
     */
    private int computeState() {
        if (allApStbModels.isEmpty()) {
            return apStbModels.isEmpty() ? STEP_ONE : STEP_TWO;
        } else {
            return STEP_FOUR;
        }
    }

    /**
     * Passes no callback, so the result only updates the list and the loaded flag.
     */
    private void fetchAllApStbPorts() {
        loadAllApStbPorts(null);
    }

    private void refreshStbPorts() {
        loadValidApStbPorts(this::onDataLoaded);
    }

    /**
     * For the AP matching apMac, a port count n builds the ports LAN1 to LANn and shows the save
     * icon, while a count of 0 shows the no-data layout and hides it. When apMac is empty or no
     * entry matches, the list stays empty and the layouts are left as they were. On failure the
     * data layout is shown with an empty list. onDataLoaded runs in every case.
     */
    private void loadApLanInfo() {
        controllerService.getApLanInfo(deviceMac, new Callback<List<ApLanInfo>>() {
            @Override
            public void handle(List<ApLanInfo> data) {
                apPortInfoList.clear();

                if (!TextUtils.isEmpty(apMac)) {
                    for (ApLanInfo apLanInfo : data) {
                        if (apMac.equals(apLanInfo.getMac())) {
                            if (apLanInfo.getPortNumber() > 0) {
                                hasDataLayout.setVisibility(LinearLayout.VISIBLE);
                                noDataLayout.setVisibility(LinearLayout.GONE);

                                topRightIcon.setVisibility(View.VISIBLE);

                                for (int i = 1; i <= apLanInfo.getPortNumber(); i++) {
                                    apPortInfoList.add(new ApPortInfo(LAN_PREFIX + i, false));
                                }
                            } else {
                                hasDataLayout.setVisibility(LinearLayout.GONE);
                                noDataLayout.setVisibility(LinearLayout.VISIBLE);

                                topRightIcon.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                onDataLoaded();
            }

            @Override
            public void exception(ActionException e) {
                hasDataLayout.setVisibility(LinearLayout.VISIBLE);
                noDataLayout.setVisibility(LinearLayout.GONE);
                topRightIcon.setVisibility(View.VISIBLE);

                apPortInfoList.clear();
                onDataLoaded();

                Logger.error(TAG, "getApOrGatewayLanInfo exception, errorCode=%s", e.getErrorCode());
            }
        });
    }

    /**
     * Follows the same pattern as the other loaders: it replaces the list and sets the flag on
     * success, clears the list and the flag on failure, and calls the callback either way.
     */
    private void loadAllApStbPorts(final OnLoadCallback callback) {
        controllerService.getAllApStbPort(deviceMac, new Callback<List<ApStbModel>>() {
            @Override
            public void handle(List<ApStbModel> data) {
                allApStbLoaded = true;
                allApStbModels.clear();

                allApStbModels.addAll(data);

                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void exception(ActionException e) {
                allApStbLoaded = false;
                allApStbModels.clear();

                Logger.error(TAG, "getAllApStbPort exception, errorCode=%s", e.getErrorCode());

                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    /**
     * Fills gatewayLanInfos, whose port indexes submitPortProperties turns into LAN names.
     */
    private void loadGatewayLanInfo(final OnLoadCallback callback) {
        controllerService.getGatewayLanInfo(deviceMac, new Callback<List<LanInfo>>() {
            @Override
            public void handle(List<LanInfo> data) {
                gatewayLanLoaded = true;
                gatewayLanInfos.clear();

                gatewayLanInfos.addAll(data);

                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void exception(ActionException e) {
                gatewayLanLoaded = false;
                gatewayLanInfos.clear();

                Logger.error(TAG, "getGatewayLanInfo exception, errorCode=%s", e.getErrorCode());

                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    private void loadPortProperty(final OnLoadCallback callback) {
        controllerService.getPortProperty(deviceMac, new Callback<PortProperty>() {
            @Override
            public void handle(PortProperty data) {
                portPropertyLoaded = true;
                iptvPortList.clear();

                iptvUpPort = data.getIptvUpPort();
                // Split the comma-separated IPTV uplink ports
                iptvPortList.addAll(new ArrayList<>(Arrays.asList(iptvUpPort.split(","))));

                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void exception(ActionException e) {
                portPropertyLoaded = false;
                iptvPortList.clear();

                Logger.error(TAG, "getPortProperty exception, errorCode=%s", e.getErrorCode());

                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return AppResources3.layout.activity_stb_config;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Both MACs and the controller service are set before initViews and loadAllData, because
        // every load reads them.
        this.deviceMac = PreferenceStore.getString("mac");
        this.apMac = getIntent().getStringExtra(AP_MAC_EXTRA);

        this.controllerService = HwNetopenMobileSDK.getService(ControllerService.class);

        initViews();
        bindClickListeners();
        loadAllData();
    }
}
