/*
 * Shows the gateway's LAN devices as a multiple-choice list and collects the checked ones. The
 * devices field and the adapter's names are built together in showDevices. So row i of the list is
 * devices.get(i), both when pre-checking and when reading the choice in submit. In edit mode, MACs
 * arrive under "select_devices" to pre-check rows, and LanDevice objects go back under the same
 * key. In create mode, a new template is started and handed on to SettingsTimeActivity.
 */
package com.huawei.netopen.homenetwork.ont.parentscontrol;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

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

import unnamed.DeviceTypeUtils;
import unnamed.PreferenceStore;

/**
 * Picks the devices of a control group. Editing (is_edit) returns the picked devices under
 * "select_devices"; creating (group_name) goes on to the time periods and closes when the whole
 * flow reports success.
 */
public class SelectDevicesActivity extends UIActivity {
    private static final String TAG = SelectDevicesActivity.class.getSimpleName();

    /**
     * Request code for SettingsTimeActivity; only a RESULT_OK under it closes this screen.
     */
    private static final int REQUEST_TIME = 2000;

    /**
     * Non-AP devices only, in the order the gateway returned them and parallel to the list rows.
     */
    private final List<LanDevice> devices = new ArrayList<>();

    private ListView listView;

    private boolean isEdit;

    /**
     * MACs to pre-check; a null list checks nothing.
     */
    private List<String> selectedMacs;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_devices;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        isEdit = getIntent().getBooleanExtra(DeviceControlDetailActivity.EXTRA_IS_EDIT, false);
        selectedMacs = getIntent().getStringArrayListExtra("select_devices");
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.select_devices_title);
        findViewById(R.id.iv_top_left).setOnClickListener(v -> finish());
        TextView nextView = findViewById(R.id.btn_next);
        nextView.setText(isEdit ? R.string.confirm : R.string.next);
        nextView.setOnClickListener(v -> submit());
        listView = findViewById(R.id.devices_list);
        // Multiple-choice mode lets isItemChecked report each row independently in submit.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        loadDevices();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TIME && resultCode == Activity.RESULT_OK) {
            // The success is handed back to this screen's caller before closing.
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    private void loadDevices() {
        showWaitingScreen();
        HwNetopenMobileSDK.getService(IControllerService.class).queryLanDeviceListEx(PreferenceStore.getString("mac"),
                new Callback<List<LanDevice>>() {
                    @Override
                    public void handle(List<LanDevice> list) {
                        dismissWaitingScreen();
                        showDevices(list);
                    }

                    @Override
                    public void exception(ActionException e) {
                        dismissWaitingScreen();
                        Logger.error(TAG, "queryLanDeviceListEx %s", e.toString());
                        // After a failure the device list stays empty, so submit picks no devices.
                        ToastUtil.show(SelectDevicesActivity.this, ErrorMessageUtil.getErrorMessageFromApp(e.getErrorCode()));
                    }
                });
    }

    private void showDevices(List<LanDevice> list) {
        devices.clear();
        List<String> names = new ArrayList<>();
        if (list != null) {
            for (LanDevice device : list) {
                // APs carry the network itself, so they are not offered for control.
                if (!DeviceTypeUtils.isApDevice(device)) {
                    devices.add(device);
                    // A device without a name is labelled by its MAC.
                    names.add(TextUtils.isEmpty(device.getName()) ? device.getMac() : device.getName());
                }
            }
        }
        // A fresh adapter is set on every load, and the rows are checked only after it is in
        // place, since setItemChecked works on the current adapter's positions.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < devices.size(); i++) {
            // Matching is by exact string against selectedMacs, so a MAC that differs only in case
            // stays unchecked.
            listView.setItemChecked(i, selectedMacs != null && selectedMacs.contains(devices.get(i).getMac()));
        }
    }

    private void submit() {
        // Checked devices keep their row order.
        ArrayList<LanDevice> picked = new ArrayList<>();
        for (int i = 0; i < devices.size(); i++) {
            if (listView.isItemChecked(i)) {
                picked.add(devices.get(i));
            }
        }
        if (isEdit) {
            Intent data = new Intent();
            data.putParcelableArrayListExtra("select_devices", picked);
            setResult(Activity.RESULT_OK, data);
            finish();
            return;
        }
        AttachParentControlTemplate attachTemplate = new AttachParentControlTemplate();
        // The name typed earlier arrives under GROUP_NAME_EXTRA. The control and URL lists start
        // empty rather than null, so later steps such as ForbidWebActivity read an empty list.
        attachTemplate.setAliasName(getIntent().getStringExtra(CreateGroupNameActivity.GROUP_NAME_EXTRA));
        attachTemplate.setControlList(new ArrayList<>());
        attachTemplate.setUrlFilterList(new ArrayList<>());
        ControlTemplate template = new ControlTemplate();
        template.setAttachTemplate(attachTemplate);
        template.setLanDevices(picked);
        Intent intent = new Intent(this, SettingsTimeActivity.class);
        intent.putExtra("template", template);
        startActivityForResult(intent, REQUEST_TIME);
    }
}
