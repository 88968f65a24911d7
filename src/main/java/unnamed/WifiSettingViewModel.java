/*
 * ViewModel that runs Wi-Fi SSID changes on the gateway and publishes their outcomes as LiveData
 * for the screen to observe. addWlanSsid, deleteWlanSsid and setWifiInfo follow one pattern. Each
 * posts loading true, reads the gateway MAC from PreferenceStore under "mac" and calls the
 * controller service. It then posts loading false, followed by true on its success LiveData or a
 * string on its error LiveData. searchGateway instead publishes a discovered gateway's MAC into
 * gatewayMac, which the other calls do not read. createWifi, modifyWifi and deleteWifi forward to
 * those three.
 */
package unnamed;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AddWlanSsidResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeleteWlanSsidResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SearchedUserGateway;

import java.util.List;

public class WifiSettingViewModel extends ViewModel {
    private static final String LOG_TAG = "WifiSettingViewModel";

    /**
     * Fetched from the SDK when the ViewModel is constructed and shared by all three gateway
     * calls.
     */
    private final IControllerService controllerService = HwNetopenMobileSDK.getService(IControllerService.class);

    /**
     * Every update uses postValue, which may be called from any thread and delivers the value on
     * the main thread, so SDK callbacks can publish directly.
     */
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    private final MutableLiveData<String> gatewayMac = new MutableLiveData<>();

    /**
     * The success LiveData only ever receive true; a failure goes to the paired error LiveData
     * instead.
     */
    private final MutableLiveData<Boolean> setWifiInfoSuccess = new MutableLiveData<>();

    /**
     * Error values are an empty string when the gateway returns a failed result, and the
     * exception's error code otherwise, so observers can tell the two cases apart.
     */
    private final MutableLiveData<String> setWifiInfoError = new MutableLiveData<>();

    private final MutableLiveData<Boolean> addSsidSuccess = new MutableLiveData<>();

    private final MutableLiveData<String> addSsidError = new MutableLiveData<>();

    private final MutableLiveData<Boolean> deleteSsidSuccess = new MutableLiveData<>();

    private final MutableLiveData<String> deleteSsidError = new MutableLiveData<>();

    public void addWlanSsid(WifiInfo wifiInfo) {
        loading.postValue(true);
        String gatewayMacString = PreferenceStore.getString("mac");
        controllerService.addWlanSsid(gatewayMacString, wifiInfo, new Callback<AddWlanSsidResult>() {
            @Override
            public void handle(AddWlanSsidResult result) {
                // loading is cleared before the outcome is posted, on both paths.
                loading.postValue(false);
                if (result.isSuccess()) {
                    addSsidSuccess.postValue(true);
                } else {
                    Logger.error(LOG_TAG, "addWlanSsid return result fail");
                    addSsidError.postValue("");
                }
            }

            @Override
            public void exception(final ActionException exception) {
                Logger.error(LOG_TAG, "addWlanSsid exception: %s", exception.toString());
                loading.postValue(false);
                addSsidError.postValue(exception.getErrorCode());
            }
        });
    }

    public void deleteWlanSsid(int ssidIndex) {
        loading.postValue(true);
        String gatewayMacString = PreferenceStore.getString("mac");
        // ssidIndex selects the SSID to remove; results and errors follow the same pattern as
        // addWlanSsid.
        controllerService.deleteWlanSsid(gatewayMacString, ssidIndex, new Callback<DeleteWlanSsidResult>() {
            @Override
            public void handle(DeleteWlanSsidResult result) {
                loading.postValue(false);
                if (result.isSuccess()) {
                    deleteSsidSuccess.postValue(true);
                } else {
                    Logger.error(LOG_TAG, "deleteWlanSsid return result fail");
                    deleteSsidError.postValue("");
                }
            }

            @Override
            public void exception(final ActionException exception) {
                Logger.error(LOG_TAG, "deleteWlanSsid exception: %s", exception.toString());
                loading.postValue(false);
                deleteSsidError.postValue(exception.getErrorCode());
            }
        });
    }

    /**
     * Returned as mutable LiveData, so the screen can also set gatewayMac itself.
     */
    public MutableLiveData<String> getGatewayMac() {
        return gatewayMac;
    }

    public MutableLiveData<String> getAddSsidError() {
        return addSsidError;
    }

    public MutableLiveData<Boolean> getAddSsidSuccess() {
        return addSsidSuccess;
    }

    public MutableLiveData<String> getDeleteSsidError() {
        return deleteSsidError;
    }

    public MutableLiveData<Boolean> getDeleteSsidSuccess() {
        return deleteSsidSuccess;
    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public MutableLiveData<String> getSetWifiInfoError() {
        return setWifiInfoError;
    }

    public MutableLiveData<Boolean> getSetWifiInfoSuccess() {
        return setWifiInfoSuccess;
    }

    /**
     * The search posts no loading state, and a failure is only logged, so observers of gatewayMac
     * receive nothing in that case.
     */
    public void searchGateway() {
        HwNetopenMobileSDK.getService(IUserService.class).searchGateway(new Callback<List<SearchedUserGateway>>() {
            @Override
            public void handle(List<SearchedUserGateway> searchedUserGateways) {
                if (searchedUserGateways == null || searchedUserGateways.isEmpty()) {
                    Logger.error(LOG_TAG, "searchGateway isEmpty");
                    return;
                }

                // Only the first gateway found is used; if it is null or has an empty MAC,
                // gatewayMac is left unchanged.
                SearchedUserGateway searchedUserGateway = searchedUserGateways.get(0);
                if (searchedUserGateway != null && !TextUtils.isEmpty(searchedUserGateway.getDeviceMac())) {
                    gatewayMac.postValue(searchedUserGateway.getDeviceMac());
                }
            }

            @Override
            public void exception(final ActionException exception) {
                Logger.error(LOG_TAG, "searchGateway, %s", exception.toString());
            }
        });
    }

    public void setWifiInfo(WifiInfo wifiInfo) {
        loading.postValue(true);
        // On gateways without max-user support, maxUsers is cleared to null on the caller's
        // WifiInfo before the request is sent.
        if (!DeviceCapability.isMaxUsersSupported()) {
            wifiInfo.setMaxUsers(null);
        }
        String gatewayMacString = PreferenceStore.getString("mac");
        // The SSID index comes from wifiInfo itself, unlike WifiSettingManager, which takes it as
        // a separate argument.
        controllerService.setWifiInfo(gatewayMacString, wifiInfo.getSsidIndex(), wifiInfo, new Callback<SetWifiInfoResult>() {
            @Override
            public void handle(SetWifiInfoResult result) {
                loading.postValue(false);
                if (result.isSuccess()) {
                    setWifiInfoSuccess.postValue(true);
                } else {
                    Logger.error(LOG_TAG, "setWifiInfo return result fail");
                    setWifiInfoError.postValue("");
                }
            }

            @Override
            public void exception(final ActionException exception) {
                Logger.error(LOG_TAG, "setWifiInfo exception: %s", exception.toString());
                loading.postValue(false);
                setWifiInfoError.postValue(exception.getErrorCode());
            }
        });
    }

    // The forms in which the Wi-Fi detail states call the model.

    public void createWifi(WifiInfo wifiInfo) {
        addWlanSsid(wifiInfo);
    }

    public void modifyWifi(WifiInfo wifiInfo) {
        setWifiInfo(wifiInfo);
    }

    public void deleteWifi(int ssidIndex) {
        deleteWlanSsid(ssidIndex);
    }
}
