/*
 * Shows the version-update bulletin: the title bar, the installed version name read from
 * AppVersionUtils, and a fixed update-notes text from resources.
 */
package com.huawei.netopen.homenetwork.ont.systemsetting;

import android.os.Bundle;
import android.widget.TextView;

import com.huawei.netopen.app.R;
import com.huawei.netopen.module.core.activity.UIActivity;

import com.huawei.netopen.module.core.utils.AppVersionUtils;

/**
 * Details of the version-update bulletin: the installed version and its update notes.
 */
public class UpdateDetailActivity extends UIActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.update_detail_title);
        // The back arrow only closes this page; nothing is loaded or saved here, so no state has
        // to be cleaned up.
        findViewById(R.id.iv_top_left).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_version)).setText(AppVersionUtils.getVersionName());
        ((TextView) findViewById(R.id.tv_update_detail)).setText(R.string.log_update_detail);
    }
}
