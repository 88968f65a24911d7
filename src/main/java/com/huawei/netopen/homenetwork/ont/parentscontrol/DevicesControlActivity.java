/*
 * Lists the gateway's parental-control groups and opens one on the detail page. Each time the
 * screen resumes, loadTemplates asks the gateway for its LAN devices first and only then for the
 * groups. That order means devicesOf can match each group's MACs against fresh device data when a
 * row is opened. The templates list and the adapter rows are filled together in showTemplates and
 * kept in the same order, so a row position indexes the template directly. A MAC passed in at
 * start makes showTemplates open that device's group by itself, once.
 */
package com.huawei.netopen.homenetwork.ont.parentscontrol;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netopen.app.R;
import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.ont.parentscontrol.view.entity.ControlTemplate;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AttachParentControlTemplate;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.PreferenceStore;

/**
 * Template-based internet-access control: lists the gateway's device groups (templates). A group
 * opens its detail page; the add icon starts the create flow (name, devices, periods, websites).
 * With a "mac" extra, the group holding that device is opened once the list arrives.
 */
public class DevicesControlActivity extends UIActivity {
    private static final String TAG = DevicesControlActivity.class.getSimpleName();

    /**
     * Groups from the last successful query, in adapter row order. A failed query leaves the
     * previous contents in place.
     */
    private final List<AttachParentControlTemplate> templates = new ArrayList<>();

    /**
     * Devices from the latest device query. It is emptied and stays empty when that query fails,
     * so every group device then resolves to a MAC-only placeholder.
     */
    private final List<LanDevice> lanDevices = new ArrayList<>();

    private ArrayAdapter<String> adapter;

    private TextView emptyView;

    /**
     * Device MAC from the "mac" extra. Null means no group is opened automatically, and
     * showTemplates sets it back to null after its one automatic open.
     */
    private String deviceMac;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_devices_control;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        deviceMac = getIntent().getStringExtra("mac");
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.parent_control_title);
        findViewById(R.id.iv_top_left).setOnClickListener(v -> finish());
        ImageView addView = findViewById(R.id.iv_top_right);
        addView.setVisibility(View.VISIBLE);
        addView.setOnClickListener(v -> startActivity(new Intent(this, CreateGroupNameActivity.class)));
        emptyView = findViewById(R.id.tv_empty);
        ListView listView = findViewById(R.id.lv_templates);
        // The adapter starts empty; rows arrive only through showTemplates.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this::onTemplateClick);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so a group saved on the detail page shows at once.
        loadTemplates();
    }

    private void onTemplateClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is valid as a templates index because showTemplates adds exactly one name
        // per template, in the same order.
        openDetail(templates.get(position));
    }

    private void openDetail(AttachParentControlTemplate template) {
        // The group travels with its devices already resolved, and EXTRA_IS_CREATE false marks it
        // as an existing group rather than a new one.
        ControlTemplate controlTemplate = new ControlTemplate();
        controlTemplate.setAttachTemplate(template);
        controlTemplate.setLanDevices(devicesOf(template));
        Intent intent = new Intent(this, DeviceControlDetailActivity.class);
        intent.putExtra(DeviceControlDetailActivity.EXTRA_TEMPLATE, controlTemplate);
        intent.putExtra(DeviceControlDetailActivity.EXTRA_IS_CREATE, false);
        startActivity(intent);
    }

    /**
     * The template names its devices by MAC; a MAC the gateway no longer lists gets a device
     * holding only that MAC.
     */
    private List<LanDevice> devicesOf(AttachParentControlTemplate template) {
        // Output follows the template's MAC order, with one entry per MAC including repeats. For
        // example, with MACs "AA:01" and "BB:02" and a gateway list holding "aa:01", the first
        // resolves to that device despite the case difference and the second becomes a new
        // LanDevice carrying only "BB:02".
        List<LanDevice> result = new ArrayList<>();
        // A group without a MAC list opens with no devices.
        if (template.getMacList() == null) {
            return result;
        }
        for (String mac : template.getMacList()) {
            LanDevice found = null;
            for (LanDevice device : lanDevices) {
                // Linear search per MAC; the first device with a case-insensitive MAC match wins.
                if (mac.equalsIgnoreCase(device.getMac())) {
                    found = device;
                    break;
                }
            }
            if (found == null) {
                found = new LanDevice();
                found.setMac(mac);
            }
            result.add(found);
        }
        return result;
    }

    private void loadTemplates() {
        String gatewayMac = PreferenceStore.getString("mac");
        IControllerService service = HwNetopenMobileSDK.getService(IControllerService.class);
        // The waiting screen is dismissed only in queryTemplates' callbacks, which both branches
        // below reach.
        showWaitingScreen();
        service.queryLanDeviceListEx(gatewayMac, new Callback<List<LanDevice>>() {
            @Override
            public void handle(List<LanDevice> devices) {
                lanDevices.clear();
                if (devices != null) {
                    lanDevices.addAll(devices);
                }
                // Chaining the calls keeps lanDevices filled before any row of the new list can be
                // opened.
                queryTemplates(service, gatewayMac);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "queryLanDeviceListEx %s", e.toString());
                // A device query failure does not block the group list: the groups still show, and
                // their devices resolve to MAC-only entries.
                queryTemplates(service, gatewayMac);
            }
        });
    }

    private void queryTemplates(IControllerService service, String gatewayMac) {
        service.getParentControlTemplateDetailList(gatewayMac, new ArrayList<>(),
                new Callback<List<AttachParentControlTemplate>>() {
                    @Override
                    public void handle(List<AttachParentControlTemplate> list) {
                        dismissWaitingScreen();
                        showTemplates(list);
                    }

                    @Override
                    public void exception(ActionException e) {
                        dismissWaitingScreen();
                        Logger.error(TAG, "getParentControlTemplateDetailList %s", e.toString());
                        // The displayed list and templates keep whatever they held before the
                        // failed query.
                        ToastUtil.show(DevicesControlActivity.this, ErrorMessageUtil.getErrorMessageFromApp(e.getErrorCode()));
                    }
                });
    }

    private void showTemplates(List<AttachParentControlTemplate> list) {
        templates.clear();
        if (list != null) {
            templates.addAll(list);
        }
        List<String> names = new ArrayList<>();
        AttachParentControlTemplate deviceTemplate = null;
        for (AttachParentControlTemplate template : templates) {
            // The alias name wins; a null or empty alias falls back to the template name.
            names.add(TextUtils.isEmpty(template.getAliasName()) ? template.getTemplateName() : template.getAliasName());
            // This is an exact, case-sensitive match in the group's MAC list. If several groups
            // hold the MAC, the last one in list order is the one opened.
            if (deviceMac != null && template.getMacList() != null && template.getMacList().contains(deviceMac)) {
                deviceTemplate = template;
            }
        }
        adapter.clear();
        adapter.addAll(names);
        adapter.notifyDataSetChanged();
        // The empty view shows only when the gateway returned no groups or a null list.
        emptyView.setVisibility(templates.isEmpty() ? View.VISIBLE : View.GONE);
        if (deviceTemplate != null) {
            // Opened once: coming back from the detail page shows the list.
            deviceMac = null;
            openDetail(deviceTemplate);
        }
    }
}
