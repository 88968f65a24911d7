/*
 * Specializes the region list screen. Regions come from RegionLoader, every country maps to the
 * fixed area id "CH", and no server URL choice is offered. A host is translated to an IP through
 * the server-region URL map when the map lists it.
 */
package com.huawei.netopen.homenetwork.login;

import android.widget.TextView;

import com.huawei.netopen.homenetwork.main.entity.RegionEntry;
import com.huawei.netopen.module.core.utils.CallbackTypes;
import com.huawei.netopen.module.core.utils.ServerRegionUtil;

import java.util.List;

import unnamed.AppResources;
import unnamed.PreferenceStore;
import unnamed.RegionLoader;

public class UnicomRegionListActivity extends AbstractRegionListActivity {
    private static final String REGION_CODE = "CH";


    @Override
    public void checkNeedsUrlChoice(final RegionEntry regionEntry, final CallbackTypes.CallbackAdapter<Boolean> callbackAdapter) {
        // Clears any stored server name before reporting false, so no earlier server selection
        // stays in effect.
        PreferenceStore.put("SERVER_NAME", "");
        callbackAdapter.handle(false);
    }

    @Override
    public String toAreaId(final String country) {
        return REGION_CODE;
    }

    @Override
    public List<RegionEntry> loadRegionEntries() {
        return RegionLoader.loadRegions(this);
    }

    @Override
    public String getServerIpFor(final String serverHost) {
        // A host missing from the map is returned unchanged as its own address.
        if (!ServerRegionUtil.getUrlMap().containsKey(serverHost)) {
            return serverHost;
        }
        return ServerRegionUtil.getUrlMap().get(serverHost);
    }

    @Override
    protected void initViews() {
        super.initViews();
        ((TextView) findViewById(AppResources.id.iv_top_title)).setText(AppResources.string.select_region_v3);
    }
}
