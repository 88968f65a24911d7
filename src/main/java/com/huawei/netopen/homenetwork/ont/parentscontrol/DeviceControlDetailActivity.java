/*
 * Shows one parental-control template (its devices, time segments and blocked websites), lets the
 * user edit each part in a child screen or rename it, and writes the result to the gateway. The
 * three lists come from the ControlTemplate in the intent and are handed to their adapters, so
 * onActivityResult refills them in place and notifies the adapter. Any accepted edit reveals the
 * save button, which starts hidden when an existing template is being edited. saveTemplate builds
 * a new AttachParentControlTemplate from the current lists and title. On success it posts an
 * update event, sets RESULT_OK and closes.
 */
package com.huawei.netopen.homenetwork.ont.parentscontrol;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.dialog.CustomViewDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.ListViewForScrollView;
import com.huawei.netopen.common.utils.KeyboardUtil;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.homenetwork.ont.parentscontrol.view.entity.ControlTemplate;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AttachParentControlTemplate;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ControlSegment;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetAttachParentControlTemplateResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.UrlFilterPolicy;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.ArrayList;
import java.util.List;

import unnamed.ControlSegmentAdapter;
import unnamed.DeviceEventNotifier;
import unnamed.ForbiddenWebAdapter;
import unnamed.LanDeviceAdapter2;
import unnamed.NamedValue;
import unnamed.PreferenceStore;
import unnamed.R;

/**
 * 上网控制设备详情
 */
public class DeviceControlDetailActivity extends UIActivity implements View.OnClickListener {
    private static final String TAG = DeviceControlDetailActivity.class.getSimpleName();

    /**
     * Each request code pairs a branch in onClick with the matching branch in onActivityResult.
     */
    private static final int REQUEST_SELECT_DEVICES = 101;

    private static final int REQUEST_TIME = 102;

    private static final int REQUEST_WEBSITE = 103;

    public static final String EXTRA_TEMPLATE = "template";

    public static final String EXTRA_IS_EDIT = "is_edit";

    public static final String EXTRA_IS_CREATE = "is_create";

    private HwButton saveButton;

    private TextView titleText;

    private TextView connectTimeText;

    private TextView controlDeviceText;

    private TextView websiteBlacklistText;

    private ImageView editImage;

    private ListViewForScrollView devicesListView;

    private ListViewForScrollView timeListView;

    private ListViewForScrollView websiteListView;

    /**
     * Parcelled template from the intent; initViews, onClick and saveTemplate read its attach
     * template directly.
     */
    private ControlTemplate controlTemplate;

    /**
     * The same list object is given to devicesAdapter, so it must be changed in place, not
     * replaced.
     */
    private List<LanDevice> devices;

    private List<ControlSegment> timeSegments;

    private List<String> urlFilters;

    private Context context;

    /**
     * When true, saveTemplate gives the template a fresh name and the save button is visible from
     * the start. It stays true unless a valid template arrives with EXTRA_IS_CREATE set to false.
     */
    private boolean isCreate = true;

    private LanDeviceAdapter2 devicesAdapter;

    private ControlSegmentAdapter timeAdapter;

    private ForbiddenWebAdapter websiteAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_control_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        // Kept for the rename dialog, the inflater and toasts.
        this.context = this;
        // Extras must be read first, because initViews reads the template and initAdapters binds
        // the three lists.
        readIntentExtras();
        initViews();
        initAdapters();
        bindClicks();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen or a missing result intent leaves the lists and the save button
        // unchanged.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_SELECT_DEVICES:
                    // Cleared and refilled rather than reassigned, so the list object the adapter
                    // was built with is still the one shown.
                    devices.clear();
                    devices.addAll(data.getParcelableArrayListExtra("select_devices"));
                    devicesAdapter.notifyDataSetChanged();
                    break;
                case REQUEST_TIME:
                    timeSegments.clear();
                    timeSegments.addAll(data.getParcelableArrayListExtra("time_list"));
                    timeAdapter.notifyDataSetChanged();
                    break;
                case REQUEST_WEBSITE:
                    // A null or empty result from the website screen empties the blocked-site
                    // list.
                    List<String> forbidWebList = data.getStringArrayListExtra("forbid_web");
                    urlFilters.clear();
                    if (forbidWebList != null && !forbidWebList.isEmpty()) {
                        urlFilters.addAll(forbidWebList);
                    }
                    websiteAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
            // The save button appears after any accepted result, even when the returned data
            // equals what was there.
            saveButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_save) {
            saveTemplate();
        } else if (id == R.id.iv_top_right) {
            // The current title is passed as the original name so renameTemplate can tell when
            // nothing changed.
            showRenameDialog(titleText.getText().toString().trim());
        } else {
            Intent intent;
            int requestCode;
            if (id == R.id.tv_control_device) {
                intent = new Intent(this, SelectDevicesActivity.class);
                // The device picker receives the MACs of the current devices, plus the template's
                // name.
                List<String> deviceMacList = new ArrayList<>();
                for (LanDevice device : devices) {
                    deviceMacList.add(device.getMac());
                }
                intent.putExtra(EXTRA_IS_EDIT, true);
                // The cast holds because deviceMacList is created as an ArrayList.
                intent.putStringArrayListExtra("select_devices", (ArrayList<String>) deviceMacList);
                intent.putExtra("template_name", controlTemplate.getAttachTemplate().getTemplateName());
                requestCode = REQUEST_SELECT_DEVICES;
            } else if (id == R.id.tv_connect_time) {
                intent = new Intent(this, SettingsTimeActivity.class);
                intent.putExtra(EXTRA_IS_EDIT, true);
                // Copied into an ArrayList because putParcelableArrayListExtra takes only that
                // type.
                ArrayList<ControlSegment> timeList = new ArrayList<>();
                for (ControlSegment segment : timeSegments) {
                    timeList.add(segment);
                }
                intent.putParcelableArrayListExtra("time_list", timeList);
                requestCode = REQUEST_TIME;
            } else if (id == R.id.tv_website_blacklist) {
                intent = new Intent(this, ForbidWebActivity.class);
                intent.putExtra(EXTRA_IS_EDIT, true);
                ArrayList<String> web = new ArrayList<>();
                if (urlFilters != null && !urlFilters.isEmpty()) {
                    web.addAll(urlFilters);
                }
                intent.putStringArrayListExtra("forbid_web", web);
                requestCode = REQUEST_WEBSITE;
            } else {
                // Clicks from any other view return without starting an activity.
                return;
            }

            startActivityForResult(intent, requestCode);

        }
    }

    private void initViews() {
        titleText = findViewById(R.id.iv_top_title);
        ((ImageView) findViewById(R.id.iv_top_left)).setOnClickListener(this::onBackClicked);
        editImage = findViewById(R.id.iv_top_right);
        editImage.setImageResource(R.drawable.ic_public_edit);
        editImage.setVisibility(View.VISIBLE);

        saveButton = findViewById(R.id.btn_save);
        controlDeviceText = findViewById(R.id.tv_control_device);
        connectTimeText = findViewById(R.id.tv_connect_time);
        websiteBlacklistText = findViewById(R.id.tv_website_blacklist);
        devicesListView = findViewById(R.id.lv_control_devices);
        timeListView = findViewById(R.id.lv_time);
        websiteListView = findViewById(R.id.lv_website);

        // The title shows the alias name and falls back to the template name when the alias is
        // null or empty. For example, alias "" with template name "T1" shows "T1".
        String name = TextUtils.isEmpty(controlTemplate.getAttachTemplate().getAliasName()) ?
                controlTemplate.getAttachTemplate().getTemplateName() :
                controlTemplate.getAttachTemplate().getAliasName();
        titleText.setText(name);
        // A new template can be saved at once; an existing one shows Save only after a change.
        saveButton.setVisibility(isCreate ? View.VISIBLE : View.GONE);
    }

    private void initAdapters() {
        devicesAdapter = new LanDeviceAdapter2(this, devices);
        timeAdapter = new ControlSegmentAdapter(this, timeSegments, false);
        websiteAdapter = new ForbiddenWebAdapter(this, urlFilters);
        websiteListView.setAdapter(websiteAdapter);
        devicesListView.setAdapter(devicesAdapter);
        timeListView.setAdapter(timeAdapter);
        // Toggling a segment's switch in the list changes that segment in the shared list and
        // reveals Save.
        timeAdapter.setOnEnableChangedListener((isSegmentEnable, position) -> onSegmentEnableChanged(isSegmentEnable, position));
    }

    private void bindClicks() {
        saveButton.setOnClickListener(this);
        editImage.setOnClickListener(this);
        controlDeviceText.setOnClickListener(this);
        connectTimeText.setOnClickListener(this);
        websiteBlacklistText.setOnClickListener(this);
    }

    private void onSegmentEnableChanged(boolean isSegmentEnable, int position) {
        // position indexes timeSegments, which is the list the adapter displays.
        timeSegments.get(position).setEnable(isSegmentEnable);
        timeAdapter.notifyDataSetChanged();
        saveButton.setVisibility(View.VISIBLE);
    }

    private void onBackClicked(View v) {
        finish();
    }

    /**
     * 重命名
     */
    private void renameTemplate(EditText editText, String orgName, CustomViewDialog dialog) {
        // An empty name shows a toast and leaves the dialog open. An unchanged name just closes
        // it. Any other name updates only the title here; it reaches the gateway on save, because
        // saveTemplate reads the alias from titleText.
        String name = editText.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(context, getString(R.string.new_device_name_not_null));
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (orgName.equals(name)) {
            return;
        }

        titleText.setText(name);
        saveButton.setVisibility(View.VISIBLE);
    }

    private void readIntentExtras() {
        controlTemplate = getIntent().getParcelableExtra(EXTRA_TEMPLATE);
        if (controlTemplate != null && controlTemplate.getAttachTemplate() != null) {
            devices = controlTemplate.getLanDevices();
            timeSegments = controlTemplate.getAttachTemplate().getControlList();
            urlFilters = controlTemplate.getAttachTemplate().getUrlFilterList();
            // Read only when a usable template arrived, so isCreate otherwise stays true.
            isCreate = getIntent().getBooleanExtra(EXTRA_IS_CREATE, true);
        }
    }

    private void showRenameDialog(String orgName) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.dailog_change_group_name, null);
        final EditText editText = layout.findViewById(R.id.et_name);
        editText.setText(orgName);
        KeyboardUtil.delayShowKeyboard(editText);
        // The dialog is passed to renameTemplate so it is dismissed only once the entered name is
        // non-empty.
        DialogUtil.showCustomizationDialog(context, layout, R.string.change_group_name, dialog -> renameTemplate(editText, orgName, dialog));
    }

    private void saveTemplate() {
        showWaitingScreen();

        // The gateway is identified by the MAC stored under "mac".
        String netId = PreferenceStore.getString("mac");

        AttachParentControlTemplate template = new AttachParentControlTemplate();

        // The time segments are passed as the screen's own list, including any switches toggled
        // here.
        template.setControlList(timeSegments);
        template.setAliasName(titleText.getText().toString().trim());

        List<String> tempUrlFilterList;
        // A non-empty list turns URL filtering on in blacklist mode. An empty or null list turns
        // filtering off but still sets the blacklist policy and sends an empty list.
        if (urlFilters != null && !urlFilters.isEmpty()) {
            template.setUrlFilterEnable(true);
            template.setUrlFilterPolicy(UrlFilterPolicy.BLACK_LIST);
            tempUrlFilterList = urlFilters;
        } else {
            template.setUrlFilterEnable(false);
            template.setUrlFilterPolicy(UrlFilterPolicy.BLACK_LIST);
            tempUrlFilterList = new ArrayList<>();
        }

        template.setUrlFilterList(tempUrlFilterList);
        List<String> deviceMacList = new ArrayList<>();
        for (LanDevice device : devices) {
            deviceMacList.add(device.getMac());
        }
        template.setMacList(deviceMacList);
        // The enabled flag is carried over unchanged, since this screen does not edit it.
        template.setEnable(controlTemplate.getAttachTemplate().isEnable());
        // A new template is named with the current time in milliseconds. An edited one keeps its
        // existing name, so the save addresses the same template.
        template.setTemplateName(isCreate ? String.valueOf(System.currentTimeMillis()) : controlTemplate.getAttachTemplate().getTemplateName());
        HwNetopenMobileSDK.getService(IControllerService.class)
                .setAttachParentControlTemplate(netId, template, new Callback<SetAttachParentControlTemplateResult>() {
                    @Override
                    public void handle(SetAttachParentControlTemplateResult data) {
                        dismissWaitingScreen();
                        // On success the "device_control"/"update_list" event tells listeners to
                        // refresh, and RESULT_OK tells the caller. If isSuccess is false, the
                        // screen stays open with the edits intact.
                        if (data.isSuccess()) {
                            NamedValue namedValue = new NamedValue<>();
                            namedValue.setName("device_control");
                            namedValue.setValue("update_list");
                            DeviceEventNotifier.getInstance().post(namedValue);
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtil.show(BaseApplication.getInstance(), getString(R.string.pppoe_setting_fail));
                        }
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.error(TAG, "setAttachParentControlTemplate,e = %s", e.toString());
                        dismissWaitingScreen();
                        // After an exception the screen also stays open, and the toast uses the
                        // application context.
                        ToastUtil.show(BaseApplication.getInstance(), ErrorMessageUtil.getErrorMessageFromApp(e.getErrorCode()));
                    }
                });
    }
}
