/*
 * Region list whose entries are the migration servers passed in by the caller, followed by a
 * bundled list of China servers, and which never requires a further URL choice. Each
 * HwMigrateModel, from the "data" extra or from the china_url_data.json asset, becomes a
 * RegionEntry with a fixed parent id and region code, its name as the display name and its IP as
 * the path. The address lookups return the code unchanged or a constant, so the stored path itself
 * serves as the server address.
 */
package com.huawei.netopen.homenetwork.login;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.huawei.netopen.common.utils.JsonUtil;
import com.huawei.netopen.homenetwork.main.entity.RegionEntry;
import com.huawei.netopen.mobile.sdk.service.system.pojo.HwMigrateModel;
import com.huawei.netopen.module.core.utils.CallbackTypes;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppResources3;
import unnamed.PreferenceStore;
import unnamed.RegionDataUtil;

public class OpUrlListActivity extends AbstractRegionListActivity {

    /**
     * The area id returned for every region, whatever code is passed in.
     */
    private static final String REGION_CODE = "CH";

    private static final String COUNTRY_CALLING_CODE = "86";

    @Override
    public void checkNeedsUrlChoice(RegionEntry currentRegion, CallbackTypes.CallbackAdapter<Boolean> callback) {
        // Stores the chosen region name as the server name, then always answers false on the
        // callback.
        PreferenceStore.putString("SERVER_NAME", currentRegion.getRegionName());
        callback.handle(false);
    }

    @Override
    public String toAreaId(String regionCode) {
        return REGION_CODE;
    }

    @Override
    public List<RegionEntry> loadRegionEntries() {
        return getMigrationRegions();
    }

    @Override
    public String getServerIpFor(String regionCode) {
        // Region paths here already hold server IPs, so the value is passed through unchanged.
        return regionCode;
    }

    @Override
    protected void initViews() {
        super.initViews();
        findViewById(AppResources3.id.iv_top_left).setVisibility(View.VISIBLE);
        findViewById(AppResources3.id.tv_enter_trial_version).setVisibility(View.GONE);
        ((TextView) findViewById(AppResources3.id.iv_top_title)).setText(AppResources3.string.select_region_v3);
    }

    private List<RegionEntry> getMigrationRegions() {
        List<RegionEntry> regionEntries = new ArrayList<>();
        // RegionListActivity starts this screen only with a non-empty list under this key.
        List<HwMigrateModel> addressList = getIntent().getParcelableArrayListExtra("data");
        for (HwMigrateModel item : addressList) {
            RegionEntry migrationRegion = new RegionEntry();
            migrationRegion.setParentId(COUNTRY_CALLING_CODE);
            migrationRegion.setRegionCode("CN");
            migrationRegion.setRegionName(item.getName());
            migrationRegion.setRegionPath(item.getIp());
            migrationRegion.setRegionId(RegionDataUtil.toRegionId(item.getName()));
            regionEntries.add(migrationRegion);
        }

        // Migration servers come first in the list and the bundled China servers follow.
        regionEntries.addAll(getChinaRegions());
        return regionEntries;
    }

    private List<RegionEntry> getChinaRegions() {
        // fastjson parses the asset text into HwMigrateModel objects, and each element supplies a
        // name and an IP, mapped exactly as for migration servers.
        List<HwMigrateModel> addressList =
                JSON.parseArray(JsonUtil.getJson(this, "china_url_data.json"),
                        HwMigrateModel.class);
        List<RegionEntry> regionEntries = new ArrayList<>();
        for (HwMigrateModel item : addressList) {
            RegionEntry migrationRegion = new RegionEntry();
            migrationRegion.setParentId(COUNTRY_CALLING_CODE);
            migrationRegion.setRegionCode("CN");
            migrationRegion.setRegionName(item.getName());
            migrationRegion.setRegionPath(item.getIp());
            migrationRegion.setRegionId(RegionDataUtil.toRegionId(item.getName()));
            regionEntries.add(migrationRegion);
        }
        return regionEntries;
    }
}
