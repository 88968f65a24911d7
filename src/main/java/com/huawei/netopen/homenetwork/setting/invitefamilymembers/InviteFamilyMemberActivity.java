/*
 * Entry screen offering two ways to invite a family member. The phone route opens
 * InviteByPhoneActivity directly. The contacts route first requests permission group 3 through
 * PermissionHelper and opens InviteByContactsActivity only from the onGranted callback. System
 * permission results are passed back to the same helper.
 */
package com.huawei.netopen.homenetwork.setting.invitefamilymembers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.netopen.module.core.activity.UIActivity;

import unnamed.PermissionHelper;
import unnamed.R;

/**
 * @Description: 邀请家庭成员页面
 */
public class InviteFamilyMemberActivity extends UIActivity implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_family;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        findViewById(R.id.iv_top_right).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.welcomeFamily);
        findViewById(R.id.iv_top_left).setOnClickListener(this);
        findViewById(R.id.layout_invite_by_contacts).setOnClickListener(this);
        findViewById(R.id.layout_invite_by_phone).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_top_left) {
            this.finish();
        } else if (v.getId() == R.id.layout_invite_by_contacts) {
            openInviteByContacts();
        } else if (v.getId() == R.id.layout_invite_by_phone) {
            // Started with no contact extra, so the phone page shows the stored area code and an
            // empty number.
            Intent intent = new Intent(this, InviteByPhoneActivity.class);
            startActivity(intent);
        }
    }
    
    private void openInviteByContacts() {
        // Only a grant opens the contacts page; no denial handling is supplied here.
        PermissionHelper.getInstance().requestPermissions(this, new int[] {3},
                new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        Intent intent = new Intent(InviteFamilyMemberActivity.this, InviteByContactsActivity.class);
                        startActivity(intent);
                    }
                });
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        // grantResults is not passed on; only the request code, the permissions and this activity
        // reach the helper.
        PermissionHelper.getInstance().handlePermissionResult(requestCode, permissions, this);
    }

    @Override
    protected void setStatusBar(int colorId, boolean isDark, boolean isPlaceholderStatusBar) {
        // Forces this page's background color and dark icons whatever the caller passes; only the
        // placeholder choice is kept.
        super.setStatusBar(R.color.gray_background_v3, true, isPlaceholderStatusBar);
    }
}
