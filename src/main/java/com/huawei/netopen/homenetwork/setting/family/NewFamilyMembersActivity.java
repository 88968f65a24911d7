/*
 * Shows the family's members in two lists, admins and everyone else, and lets the user open a
 * member's detail screen or start an invitation. Each onResume shows the waiting screen and calls
 * the presenter built in initViews. Results come back through the MembersCallback methods:
 * onMembersLoaded refills both lists in place, and onError shows a toast. Opening a detail screen
 * records openedMember, so a remark returned under request code 1 is written onto that same
 * object. The back key and the top-left button both set a result carrying the total member count.
 */
package com.huawei.netopen.homenetwork.setting.family;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.netopen.common.ui.view.ListViewForScrollView;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.setting.invitefamilymembers.InviteFamilyMemberActivity;
import com.huawei.netopen.homenetwork.setting.invitefamilymembers.MemberDetailActivity;
import com.huawei.netopen.mobile.sdk.service.user.pojo.MemberInfo;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import unnamed.AppResources;
import unnamed.DeviceListPresenter;
import unnamed.MemberCallbacks;
import unnamed.MemberListAdapter;
import unnamed.PreferenceStore;

public class NewFamilyMembersActivity extends UIActivity implements View.OnClickListener,
        MemberCallbacks.MembersCallback {
    private MemberListAdapter otherMembersAdapter;

    private MemberListAdapter adminMembersAdapter;

    private TextView memberTitleView;

    private TextView adminTitleView;

    private ListViewForScrollView otherMembersList;

    private ListViewForScrollView adminMembersList;

    private ImageView addButton;

    /**
     * Created in initViews with this activity as its constructor argument; it stays null before
     * init, which loadMembers checks.
     */
    private MemberCallbacks.CompleteCallback presenter;

    /**
     * This list and adminMembers are handed to their adapters in init and later cleared and
     * refilled in place, so notifyDataSetChanged is enough to show new content.
     */
    private List<MemberInfo> otherMembers;

    private List<MemberInfo> adminMembers;

    /**
     * Holds the last admin seen in the most recent load. It is passed to the detail screen and
     * compared by identity (==) in compareMembers.
     */
    private MemberInfo adminInfo;

    /**
     * The member whose account ID matches the stored accountID; it decides whether the add button
     * is shown.
     */
    private MemberInfo currentMember;

    /**
     * The member behind the last opened detail screen, so onActivityResult knows which object
     * receives the returned remark.
     */
    private MemberInfo openedMember;

    /**
     * Does nothing until initViews has created the presenter; the waiting screen shown here is
     * dismissed in onMembersLoaded or onError.
     */
    private void loadMembers() {
        if (presenter != null) {
            showWaitingScreen();
            presenter.onComplete();
        }
    }

    private void initViews() {

        LayoutInflater inflater = LayoutInflater.from(this);

        // Inflated without a parent and then added as the ScrollView's content, so both lists
        // scroll inside that one container.
        View memberLayout = inflater.inflate(AppResources.layout.activity_my_family_member_list, null);
        adminTitleView = (TextView) memberLayout.findViewById(AppResources.IdResources.tv_admin_member);
        adminMembersList = (ListViewForScrollView) memberLayout.findViewById(AppResources.IdResources.family_admin_list);
        adminMembersList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        memberTitleView = (TextView) memberLayout.findViewById(AppResources.IdResources.tv_family_member);
        otherMembersList = (ListViewForScrollView) memberLayout.findViewById(AppResources.IdResources.family_mem_list);
        otherMembersList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        ScrollView root = (ScrollView) findViewById(AppResources.IdResources.scroll_family_member);
        root.addView(memberLayout);

        findViewById(AppResources.IdResources.iv_top_left).setOnClickListener(this);
        addButton = (ImageView) findViewById(AppResources.IdResources.iv_top_right);
        addButton.setImageResource(AppResources.drawable.ic_public_add);
        addButton.setPadding(0, 0, (int) getResources().getDimension(AppResources.dimen.dm_12dp), 0);
        addButton.setOnClickListener(this);
        ((TextView) findViewById(AppResources.IdResources.iv_top_title)).setText(
                AppResources.StringIds.family_member);
        adminMembersList.setOnItemClickListener(this::onAdminItemClick);
        otherMembersList.setOnItemClickListener(this::onMemberItemClick);
        // Built last, after the views exist; init then attaches adapters to the lists found above.
        presenter = new DeviceListPresenter(this);
    }

    /**
     * Sets isCurAccount by comparing the chosen member's account ID with the stored accountID, and
     * passes the admin and the chosen member along. Request code 1 is the one onActivityResult
     * checks.
     */
    private void openMemberDetail(List<MemberInfo> members, int index) {
        Intent intent = new Intent(this, MemberDetailActivity.class);
        intent.putExtra("isCurAccount",
                TextUtils.equals(PreferenceStore.getString("accountID"), members.get(index).getAccountId()));
        intent.putExtra("AdminAccountInfo", adminInfo);
        intent.putExtra("membersInfo", members.get(index));
        openedMember = members.get(index);
        startActivityForResult(intent, 1);
    }

    private void onAdminItemClick(AdapterView<?> parent, View view, int positon, long id) {
        openMemberDetail(adminMembers, positon);
    }

    private void onMemberItemClick(AdapterView<?> parent, View view, int positon, long id) {
        openMemberDetail(otherMembers, positon);
    }

    /**
     * Orders adminInfo first, then any other admin, then the rest by ascending account ID string.
     * For example, ("a9", "b7") with neither an admin gives a negative result, so a9 sorts first.
     */
    private int compareMembers(MemberInfo m1, MemberInfo m2) {
        if (m1 == adminInfo) {
            return -1;
        } else if (m2 == adminInfo) {
            return 1;
        }

        if (m1.isAdminAccount()) {
            return -1;
        } else if (m2.isAdminAccount()) {
            return 1;
        }

        return m1.getAccountId().compareTo(m2.getAccountId());
    }

    /**
     * Reports the combined size of both lists under result code 0; for example, 1 admin and 4
     * others gives 5. It does not finish the activity itself.
     */
    private void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("memberListCount", otherMembers.size() + adminMembers.size());
        setResult(0, intent);
    }

    private void updateAddButtonVisibility() {
        // The add button is shown only when the signed-in member is an admin; this relies on
        // currentMember being set by the load that calls it.
        addButton.setVisibility(currentMember.isAdminAccount() ? View.VISIBLE : View.GONE);
    }

    private void sortOtherMembers() {
        Collections.sort(otherMembers, this::compareMembers);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The result is set before the key is passed on, so it is already in place when the back
        // key closes the screen.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            returnResult();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutId() {
        return AppResources.layout.activity_my_family_member;
    }

    /**
     * The lists and adapters are created after initViews because the ListViews they attach to are
     * looked up there.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();

        adminMembers = new ArrayList<>();
        adminMembersAdapter = new MemberListAdapter(getApplicationContext(), adminMembers);
        adminMembersList.setAdapter(adminMembersAdapter);

        otherMembers = new ArrayList<>();
        otherMembersAdapter = new MemberListAdapter(getApplicationContext(), otherMembers);
        otherMembersList.setAdapter(otherMembersAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made in the detail or invite screens appear when the
        // user comes back.
        loadMembers();
    }

    @Override
    public void onMembersLoaded(List<MemberInfo> members) {
        // A null or empty result returns at once, leaving the previous lists and the waiting
        // screen as they were.
        if (members == null || members.isEmpty()) {
            return;
        }

        dismissWaitingScreen();

        adminMembers.clear();
        otherMembers.clear();
        // Each member is split by its admin flag. The signed-in account also gets the locally
        // stored nickname and becomes currentMember. With several admins, adminInfo ends up as the
        // last one in the given order.
        for (MemberInfo member : members) {
            if (TextUtils.equals(PreferenceStore.getString("accountID"),
                    member.getAccountId())) {
                member.setNickname(PreferenceStore.getString("nickName"));
                currentMember = member;
            }

            if (member.isAdminAccount()) {
                adminMembers.add(member);
                adminInfo = member;
            } else {
                otherMembers.add(member);
            }
        }

        adminMembersAdapter.notifyDataSetChanged();
        // The title reads the manager label plus the count in brackets, such as "(1)". The title
        // and the list are hidden when there is no admin.
        adminTitleView.setText(getString(AppResources.StringIds.family_manager) + " (" + adminMembers.size() + ")");
        adminTitleView.setVisibility(adminMembers.isEmpty() ? View.GONE : View.VISIBLE);
        adminMembersList.setVisibility(adminMembers.isEmpty() ? View.GONE : View.VISIBLE);

        // Only the other members are sorted; the admin list keeps the order it was received in.
        sortOtherMembers();

        otherMembersAdapter.notifyDataSetChanged();
        // Formatting with Locale.ROOT keeps the count's digits independent of the device locale.
        memberTitleView.setText(String.format(Locale.ROOT,
                getString(AppResources.StringIds.family_ont_member_count), otherMembers.size()));
        // The list is only ever made visible here, never hidden, so it keeps its earlier
        // visibility when the count is zero.
        if (otherMembers.size() > 0) {
            otherMembersList.setVisibility(View.VISIBLE);
        }

        updateAddButtonVisibility();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Without result data there is no remark to read, so nothing changes.
        if (data == null) {
            return;
        }

        // The remark is stored on the member whose detail screen was opened, from either list.
        if (1 == requestCode && RESULT_OK == resultCode && openedMember != null) {
            String remark = data.getStringExtra("remark");
            openedMember.setComment(remark);
            adminMembersAdapter.notifyDataSetChanged();
            otherMembersAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The back arrow sets the count result before finishing. The add button starts the invite
        // screen without asking for a result, and onResume reloads afterwards.
        if (id == AppResources.IdResources.iv_top_left) {
            returnResult();
            finish();
        } else if (id == AppResources.IdResources.iv_top_right) {
            Intent intent = new Intent(this, InviteFamilyMemberActivity.class);
            startActivity(intent);
        }

    }

    @Override
    protected void setStatusBar(int color, boolean isDark, boolean isPlaceholderStatusBar) {
        // The passed color and icon flag are ignored. This screen always uses the gray
        // background with dark icons.
        super.setStatusBar(AppResources.color.gray_background_v3, true, isPlaceholderStatusBar);
    }

    @Override
    public void onError(String errorCode, String msg) {
        dismissWaitingScreen();
        ToastUtil.show(this.getApplicationContext(), ErrorMessageUtil.getErrorMessage(errorCode));
    }
}
