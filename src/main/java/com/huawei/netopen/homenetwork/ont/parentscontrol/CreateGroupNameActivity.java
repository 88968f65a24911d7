/*
 * Collects a name for a new parental-control device group, checks it against the alias names of
 * the templates already on the gateway, and passes it to the device-selection screen. init starts
 * one asynchronous fetch of the existing templates into the templates field. goToSelectDevices
 * reads that field, so a name submitted before the fetch returns is not checked against anything.
 * When the selection screen comes back with RESULT_OK under request code 2000, this screen closes
 * as well.
 */
package com.huawei.netopen.homenetwork.ont.parentscontrol;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.utils.TextUtil;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AttachParentControlTemplate;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.ArrayList;
import java.util.List;

import unnamed.PreferenceStore;
import unnamed.R;

/**
 * 设备上网控制创建设备组名称
 */
public class CreateGroupNameActivity extends UIActivity implements View.OnClickListener {
    /**
     * 组名
     */
    public static final String GROUP_NAME_EXTRA = "group_name";

    private static final String TAG = CreateGroupNameActivity.class.getSimpleName();

    private ImageView backImage;

    private EditText groupNameEdit;

    private HwButton nextButton;

    /**
     * Holds the list from the last successful load. It is null until then, or if the load fails,
     * and in that case isNameExists accepts any name.
     */
    private List<AttachParentControlTemplate> templates;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_group_name;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        initViews();
        bindListeners();
        // Passing false only caches the list; the callback does not open the next screen.
        loadTemplates(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2000 is the request code goToSelectDevices uses, so only a successful return from the
        // selection screen closes this one.
        if (resultCode == RESULT_OK && requestCode == 2000) {
            finish();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_top_left) {
            finish();
        } else if (viewId == R.id.button_next) {
            goToSelectDevices();
        }
    }

    private void initViews() {
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.create_group_name_title);
        backImage = (ImageView) findViewById(R.id.iv_top_left);
        groupNameEdit = (EditText) findViewById(R.id.ed_group_name);
        nextButton = (HwButton) findViewById(R.id.button_next);
        nextButton.setText(getString(R.string.next));
    }

    private void bindListeners() {
        backImage.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // Enables the Next button whenever the field holds at least one character.
        groupNameEdit.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                nextButton.setEnabled(!TextUtils.isEmpty(s));
            }
        });

        // Both watchers fire on every change; this one also swaps the background so the button
        // looks disabled while the field is empty.
        groupNameEdit.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                nextButton.setBackgroundResource(TextUtils.isEmpty(s) ? R.drawable.common_hwbutton_disable_color_v3 : R.drawable.common_hwbutton_background_v3);
                nextButton.setEnabled(!TextUtils.isEmpty(s));
            }
        });
    }

    private void goToSelectDevices() {
        // Trimmed so that surrounding spaces neither defeat the duplicate check nor reach the next
        // screen.
        String name = groupNameEdit.getText().toString().trim();
        if (isNameExists(name)) {
            ToastUtil.show(this, getString(R.string.group_name_exist));
            return;
        }

        Intent intent = new Intent(this, SelectDevicesActivity.class);
        intent.putExtra(GROUP_NAME_EXTRA, name);
        // The same code 2000 is what onActivityResult waits for before closing this screen.
        startActivityForResult(intent, 2000);
    }

    private boolean isNameExists(String name) {
        if (templates == null) {
            return false;
        }

        for (AttachParentControlTemplate template : templates) {
            // The match is exact and case-sensitive and covers alias names only, so "Kids" does
            // not clash with "kids". A null alias never matches.
            if (name.equals(template.getAliasName())) {
                return true;
            }
        }
        return false;
    }

    private void loadTemplates(final boolean goToSelectDevices) {
        // The gateway is identified by the MAC stored under "mac", and an empty name list is
        // passed as the filter.
        String netMac = PreferenceStore.getString("mac");
        List<String> templateNameList = new ArrayList<>();

        showWaitingScreen();
        HwNetopenMobileSDK.getService(IControllerService.class)
                .getParentControlTemplateDetailList(netMac, templateNameList, new Callback<List<AttachParentControlTemplate>>() {
                    @Override
                    public void handle(List<AttachParentControlTemplate> templateList) {
                        // The list is stored before the screen is released; with goToSelectDevices
                        // true, the duplicate check then runs against this fresh list.
                        templates = templateList;
                        dismissWaitingScreen();
                        if (goToSelectDevices) {
                            goToSelectDevices();
                        }
                    }

                    @Override
                    public void exception(ActionException e) {
                        // On failure templates keeps its previous value (null after the first
                        // load), so the next step proceeds without a duplicate check.
                        dismissWaitingScreen();
                        ToastUtil.show(CreateGroupNameActivity.this, ErrorMessageUtil.getErrorMessageFromApp(e.getErrorCode()));
                        Logger.error(TAG, "getParentControlTemplateDetailList,exception= %s", e.toString());
                    }
                });
    }
}
