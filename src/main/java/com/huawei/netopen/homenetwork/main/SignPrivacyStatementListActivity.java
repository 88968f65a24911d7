/*
 * Shows the time and version at which the privacy statement was signed, both read from
 * PreferenceStore. Tapping the entry opens the statement page, passing isLocalPrivacy as true when
 * no download_en_url is stored.
 */
package com.huawei.netopen.homenetwork.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.module.core.activity.UIActivity;

import unnamed.PreferenceStore;
import unnamed.R;

public class SignPrivacyStatementListActivity extends UIActivity {

    private static final String SEPARATOR = " ";

    @Override
    protected void setStatusBar(int color, boolean isDarkIcon, boolean isPlaceholderStatusBar) {
        super.setStatusBar(R.color.bg_activity_gray, true, this.isPlaceholderStatusBar);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_privacy_statement;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        findViewById(R.id.iv_top_left).setOnClickListener(v -> onBackClick(v));
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.privacy_statement_v3);

        LinearLayout btn = findViewById(R.id.ll_sign_privacy_statement);
        btn.setOnClickListener(v -> onStatementClick(v));

        TextView tvVersion = findViewById(R.id.tv_sign_privacy_statement_version);
        TextView tvTime = findViewById(R.id.tv_sign_privacy_statement_time);

        String signTime = PreferenceStore.getString("sign_privacy_time");
        String signVersion = PreferenceStore.getString("sign_privacy_version");
        String currentVersion = PreferenceStore.getString("download_version");

        // Without a stored sign time, only the label is shown, with no separator.
        if (!TextUtils.isEmpty(signTime)) {
            tvTime.setText(getResources().getString(R.string.signed_time) + SEPARATOR + signTime);
        } else {
            tvTime.setText(R.string.signed_time);
        }

        // Falls back to download_version when no signed version is stored.
        String version = !TextUtils.isEmpty(signVersion) ? signVersion : currentVersion;
        tvVersion.setText(getResources().getString(R.string.signed_version) + SEPARATOR + version);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onStatementClick(View v) {
        Intent intent = new Intent(this, PrivateStatementV3Activity.class);
        intent.putExtra("isLocalPrivacy",
                TextUtils.isEmpty(PreferenceStore.getString("download_en_url")));
        startActivity(intent);
    }
}
