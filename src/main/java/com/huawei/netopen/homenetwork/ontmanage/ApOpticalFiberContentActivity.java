/*
 * Detail list for one AP. Rows are added to a shared list of DetailContent items and shown through
 * DetailContentAdapter. init fires an uplink query for the AP's MAC under the gateway saved as the
 * last cloud MAC. For a PON connection it also fires an optical-power query. The two calls run
 * independently and each adds its rows when it answers, so the order of the row groups follows the
 * order of the answers. Failures are only logged, which leaves the list partly or fully empty.
 */
package com.huawei.netopen.homenetwork.ontmanage;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netopen.app.R;
import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.homenetwork.ontmanage.model.DetailContent;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApUplinkInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanPONPhysicalInfo;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.CompareUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.DetailContentAdapter;
import unnamed.PreferenceStore;

/**
 * More details of one AP: its uplink (type, rates, working mode) and, for an AP on the gateway's
 * optical LAN port, the optical power of that port, shown in red when out of range.
 */
public class ApOpticalFiberContentActivity extends UIActivity {
    private static final String TAG = ApOpticalFiberContentActivity.class.getSimpleName();

    /**
     * The adapter holds this same list, so every change must be followed by notifyDataSetChanged
     * on the adapter.
     */
    private final List<DetailContent> details = new ArrayList<>();

    private DetailContentAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ap_optical_fiber_content;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.more_details);
        findViewById(R.id.iv_top_left).setOnClickListener(v -> finish());
        ListView listView = findViewById(R.id.lv_ap_optical_content);
        adapter = new DetailContentAdapter(this, details);
        listView.setAdapter(adapter);
        String apMac = getIntent().getStringExtra("apMac");
        String connectType = getIntent().getStringExtra("connectType");
        // Both queries address the gateway by the MAC saved under "last_cloud_mac", not by an
        // extra.
        String cloudMac = PreferenceStore.getString("last_cloud_mac");
        IControllerService service = HwNetopenMobileSDK.getService(IControllerService.class);
        // Only this AP's MAC is asked for, so at most the first entry of the answer is used.
        service.queryApUplinkInfo(cloudMac, Collections.singletonList(apMac), new Callback<List<ApUplinkInfo>>() {
            @Override
            public void handle(List<ApUplinkInfo> infos) {
                // A null or empty answer adds no rows and does not notify the adapter.
                if (infos != null && !infos.isEmpty()) {
                    ApUplinkInfo info = infos.get(0);
                    details.add(new DetailContent(getString(R.string.uplink_type), info.getUplinkType()));
                    // The rates are shown as returned by the SDK with "Mbps" added; they are not
                    // converted.
                    details.add(new DetailContent(getString(R.string.uplink_rate), info.getUplinkRate() + "Mbps"));
                    details.add(new DetailContent(getString(R.string.downlink_rate), info.getDownlinkRate() + "Mbps"));
                    details.add(new DetailContent(getString(R.string.working_mode), info.getWorkingMode()));
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "queryApUplinkInfo %s", e.toString());
            }
        });
        // The check is null-safe and case-sensitive. Any connect type containing "PON" adds the
        // optical-power query; others skip it.
        if (connectType != null && connectType.contains("PON")) {
            loadOpticalPower(service, cloudMac);
        }
    }

    private void loadOpticalPower(IControllerService service, String cloudMac) {
        // The request holds the single value 1, and only the first entry of the answer is read.
        service.queryLanPONPhysicalInfo(cloudMac, Collections.singletonList(1), new Callback<List<LanPONPhysicalInfo>>() {
            @Override
            public void handle(List<LanPONPhysicalInfo> infos) {
                if (infos == null || infos.isEmpty()) {
                    return;
                }
                LanPONPhysicalInfo info = infos.get(0);
                DetailContent tx = new DetailContent(getString(R.string.tx_optical_power),
                        info.getTxPower() + getString(R.string.unit_dBm));
                // The same range as the gateway's optical details page.
                tx.setWarning(CompareUtils.isOutOfRange(info.getTxPower(), info.getTxPowerMin(), -2.0,
                        info.getTxPowerMax(), 2.0));
                details.add(tx);
                DetailContent rx = new DetailContent(getString(R.string.rx_optical_power),
                        info.getRxPower() + getString(R.string.unit_dBm));
                // The receive power goes through the same check with -27.0 beside the reported
                // minimum and -8.0 beside the reported maximum.
                rx.setWarning(CompareUtils.isOutOfRange(info.getRxPower(), info.getRxPowerMin(), -27.0,
                        info.getRxPowerMax(), -8.0));
                details.add(rx);
                // The transmit and receive rows are added together, so one notify shows both.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "queryLanPONPhysicalInfo %s", e.toString());
            }
        });
    }
}
