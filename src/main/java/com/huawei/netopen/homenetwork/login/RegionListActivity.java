/*
 * Region list built from the app's region data plus a self-defined server entry. When the chosen
 * region resolves to the China server URL, checkNeedsUrlChoice saves the current server IP,
 * initializes the SDK against that server and asks for migration addresses. A non-empty answer
 * opens OpUrlListActivity and reports true; anything else reports false. An untrusted-certificate
 * failure parks the callback until the TrustCallback methods either drop it or retry the query,
 * and when the migration list screen returns, the SDK is reinitialized with the saved server IP.
 */
package com.huawei.netopen.homenetwork.login;

import android.content.Intent;
import android.os.Parcelable;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.homenetwork.main.entity.RegionEntry;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.system.ISystemService;
import com.huawei.netopen.mobile.sdk.service.system.pojo.HwMigrateModel;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;
import com.huawei.netopen.module.core.utils.CallbackTypes;
import com.huawei.netopen.module.core.utils.ServerRegionUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppResources3;
import unnamed.LoginUtil;
import unnamed.PreferenceStore;
import unnamed.RegionDataUtil;
import unnamed.TrustCallback;

public class RegionListActivity extends AbstractRegionListActivity implements TrustCallback {

    private static final int REQUEST_CODE_MIGRATION = 100;

    private static final String TAG = RegionListActivity.class.getSimpleName();

    /**
     * The SERVERIP preference as it was before the switch to the China server; onActivityResult
     * restores the SDK with it.
     */
    private String serverIp;

    /**
     * Set only on an untrusted-certificate error. onTrusted retries the query with it and
     * onUntrusted discards it.
     */
    private CallbackTypes.CallbackAdapter<Boolean> pendingCallback;

    private void queryMigrationAddress(CallbackTypes.CallbackAdapter<Boolean> callback) {
        // Both the success and the failure path dismiss the waiting screen before doing anything
        // else.
        showWaitingScreen();
        HwNetopenMobileSDK.getService(ISystemService.class)
                .queryMigrationAddr(ServerRegionUtil.CHINA_SERVER_URL, new Callback<List<HwMigrateModel>>() {
                    @Override
                    public void handle(List<HwMigrateModel> addressList) {
                        dismissWaitingScreen();
                        Logger.info(TAG, "query Migration Address handle");
                        if (addressList != null && !addressList.isEmpty()) {
                            Intent intent = new Intent(RegionListActivity.this, OpUrlListActivity.class);
                            // OpUrlListActivity reads this list back under "data" in
                            // getMigrationRegions.
                            intent.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) addressList);
                            startActivityForResult(intent, REQUEST_CODE_MIGRATION);
                            // true tells the caller that a further selection screen has been
                            // opened.
                            callback.handle(true);
                        } else {
                            callback.handle(false);
                        }
                    }

                    @Override
                    public void exception(ActionException ex) {
                        dismissWaitingScreen();
                        Logger.error(TAG, "query Migration Address", ex);
                        // Kept until the user decides whether to trust the certificate
                        if ("Untrusted Certificates".equals(ex.getErrorCode())) {
                            pendingCallback = callback;
                        } else {
                            callback.handle(false);
                        }
                    }
                });
    }

    @Override
    public void checkNeedsUrlChoice(RegionEntry currentRegion, CallbackTypes.CallbackAdapter<Boolean> callback) {
        // Cleared first; OpUrlListActivity stores a name only when one of its regions is chosen.
        PreferenceStore.putString("SERVER_NAME", "");

        // The region path goes through getServerIpFor, so a known key maps to its URL and any
        // other path is used as it is.
        String ip = getServerIpFor(currentRegion.getRegionPath());
        if (ServerRegionUtil.CHINA_SERVER_URL.equals(ip)) {
            serverIp = PreferenceStore.getString("SERVERIP");
            LoginUtil.initSdk(ip, new Callback<HwAuthResult>() {
                @Override
                public void handle(HwAuthResult result) {
                    queryMigrationAddress(callback);
                }

                @Override
                public void exception(ActionException ex) {
                    // A failed SDK initialization answers false, just like a region outside China.
                    callback.handle(false);
                }
            });
        } else {
            callback.handle(false);
        }
    }

    @Override
    public String toAreaId(String regionCode) {
        // Returns null for codes that are not in the map.
        return ServerRegionUtil.REGION_NAME_MAP.get(regionCode);
    }

    @Override
    public List<RegionEntry> loadRegionEntries() {
        List<RegionEntry> regionEntries = RegionDataUtil.getRegionList(this);
        // The self-defined server entry is appended after all the built-in regions.
        RegionEntry selfDefineServer = RegionDataUtil.createSelfDefineRegion(this, regionEntries);
        regionEntries.add(selfDefineServer);
        return regionEntries;
    }

    @Override
    public String getServerIpFor(String regionCode) {
        return !ServerRegionUtil.getUrlMap()
                .containsKey(regionCode) ? regionCode : ServerRegionUtil.getUrlMap()
                .get(regionCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_MIGRATION:
                // Re-initialize with the server saved before the migration query
                LoginUtil.initSdk(serverIp, new CallbackTypes.CallbackAdapter<>());
                break;
            default:
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        ((TextView) findViewById(AppResources3.id.iv_top_title)).setText(AppResources3.string.select_region_v3);
    }

    @Override
    public void onUntrusted() {
        Logger.info(TAG, "untrust callback");
        // Dropping the callback means this attempt never reports back to the caller.
        this.pendingCallback = null;
    }

    @Override
    public void onTrusted() {
        if (null == this.pendingCallback) {
            Logger.info(TAG, "trust callback is null");
            return;
        }
        // Retries the whole query with the same callback; another untrusted-certificate error
        // parks it again.
        queryMigrationAddress(this.pendingCallback);
    }
}
