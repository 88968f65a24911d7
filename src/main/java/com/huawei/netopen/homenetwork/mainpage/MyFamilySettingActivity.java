/*
 * Shows a family settings list for one gateway, with rows and actions that depend on whether the
 * intent marks the user as family admin. init finds the views, then loadSettings reads the extras,
 * builds one map per SettingItem, asks MemberListService for the member count and binds a
 * SimpleAdapter. The count callback later writes into the same settingItems list and refreshes the
 * adapter. Clicks are routed by row position to rename, the member list, gateway exchange, or a
 * confirm dialog that dissolves the family (admin) or quits the shared gateway (member) through
 * IUserService callbacks. A successful dissolve or quit clears session data and reopens login in a
 * new task.
 */
package com.huawei.netopen.homenetwork.mainpage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.CustomViewDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.KeyboardUtil;
import com.huawei.netopen.common.utils.TextUtil;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.setting.family.NewFamilyMembersActivity;
import com.huawei.netopen.homenetwork.setting.invitefamilymembers.InviteByPhoneActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.impl.service.user.UserService;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.UnbindGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.FamilyInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.QuitShareGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SetGatewayNicknameResult;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.user.UserManagerType;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.FlavorUtil;
import com.huawei.netopen.module.core.utils.InputCheckUtil;
import com.huawei.netopen.module.core.utils.WifiBandUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import unnamed.R;
import unnamed.GatewayLoginHelper;
import unnamed.LogoutManager;
import unnamed.LoginUtil;
import unnamed.Navigator;
import unnamed.MemberListService;
import unnamed.PreferenceStore;
import unnamed.InputPatterns;

/**
 * 家庭设置
 */
public class MyFamilySettingActivity extends UIActivity {



    private static final String TAG = MyFamilySettingActivity.class.getSimpleName();

    /**
     * Position of the member row in MEMBER_ITEMS. The FAMILY_*, GATEWAY_EXCHANGE_ITEM and
     * UNBIND_ITEM constants index ADMIN_ITEMS, and QUIT_ITEM_INDEX indexes MEMBER_ITEMS, so
     * reordering either list means changing these values too.
     */
    private static final int MEMBER_ITEM_INDEX = 0;

    private static final int FAMILY_NAME_ITEM = 0;

    private static final int FAMILY_MEMBER_ITEM = 1;

    private static final int GATEWAY_EXCHANGE_ITEM = 2;

    private static final int UNBIND_ITEM = 3;

    private static final int QUIT_ITEM_INDEX = 1;

    /**
     * Used for both the admin and the member launch of NewFamilyMembersActivity, and
     * onActivityResult matches on it to decide whether to recount members.
     */
    private static final int REQUEST_CODE_MEMBER_LIST = 0x65;

    /**
     * Plain input may reach 16 characters, but once any match of WIDE_CHAR_PATTERN is present the
     * watcher caps it at 10.
     */
    private static final int MAX_NAME_LENGTH = 16;

    private static final int MAX_SHORT_NAME_LENGTH = 10;

    /**
     * The three keys map each row to title_img, title_name and title_content, in the order given
     * to SimpleAdapter in initListView.
     */
    private static final String DRAWABLE_ID_KEY = "drawableId";

    private static final String TITLE_ID_KEY = "titleId";

    private static final String SETTING_CONTENT_KEY = "settingContent";

    /**
     * This list is static and shared by every instance of the activity. readIntentExtras writes
     * the family name into its first SettingItem, so that value stays set until the next admin
     * launch overwrites it.
     */
    private static final List<SettingItem> ADMIN_ITEMS = Collections
            .unmodifiableList(Arrays.asList(new SettingItem(R.drawable.ic_family_name, R.string.family_name),
                    new SettingItem(R.drawable.family_member, R.string.family_member),
                    new SettingItem(R.drawable.ic_ont_exchange, R.string.gateway_exchange),
                    new SettingItem(R.drawable.ic_ont_unbind, R.string.home_unbind)));

    /**
     * Read from the "deviceId" extra and passed to every gateway call made here. It is null when
     * the extra is absent.
     */
    private String gatewayId;

    private static final List<SettingItem> MEMBER_ITEMS = Collections.unmodifiableList(Arrays
            .asList(new SettingItem(R.drawable.family_member, R.string.family_member), new SettingItem(R.drawable.ic_ont_unbind, R.string.quit_family)));

    /**
     * Backing list for settingAdapter. Row positions equal indices in ADMIN_ITEMS or MEMBER_ITEMS
     * because buildSettingItems appends rows in list order.
     */
    private final List<Map<String, Object>> settingItems = new ArrayList<>();

    private ListView settingListView;

    private SimpleAdapter settingAdapter;

    private boolean isFamilyAdmin;

    /**
     * Last member count loaded successfully; onActivityResult compares it with the count returned
     * from the member list screen.
     */
    private int memberCount;

    /**
     * The watcher undoes the latest edit rather than truncating the text. For example, typing one
     * character at start 16 (count 1) gives 17 characters; substring(0,16) plus substring(17)
     * keeps the first 16, drops the new character and puts the cursor back at 16.
     */
    private static TextWatcher createFamilyNameWatcher(Context appContext, EditText editText) {
        return new TextUtil.CommonTextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String editStartStr = String.valueOf(charSequence);
                Pattern compile = InputPatterns.WIDE_CHAR_PATTERN;
                if (editStartStr.length() > MAX_NAME_LENGTH || (compile.matcher(editStartStr).find() && editStartStr.length() > MAX_SHORT_NAME_LENGTH)) {
                    editStartStr = editStartStr.substring(0, start).concat(editStartStr.substring(start + count));
                    editText.setText(editStartStr);
                    editText.setSelection(start);
                    ToastUtil.show(appContext, appContext.getString(R.string.input_display_exceeds_limit));
                } else if (InputCheckUtil.hasInvalidChar(editStartStr)) {
                    ToastUtil.show(appContext, appContext.getString(R.string.feedback_problem_desc_invalid));
                }

            }

        };
    }

    private void initListView() {
        // Clicks are forwarded with their position to onSettingItemClick, which reads the position
        // against the admin or member list.
        settingListView.setOnItemClickListener((parent, view, position, id) -> MyFamilySettingActivity.this.onSettingItemClick(parent, view, position, id));
        settingAdapter = new SimpleAdapter(this, settingItems, R.layout.home_setting_item,
                new String[] {DRAWABLE_ID_KEY, TITLE_ID_KEY, SETTING_CONTENT_KEY}, new int[] {R.id.title_img, R.id.title_name, R.id.title_content});
        settingListView.setAdapter(settingAdapter);
    }

    private void buildSettingItems() {
        // Each row stores its title as a resolved string and its content as "" when missing, so
        // the content view gets an empty string rather than null.
        for (SettingItem item : isFamilyAdmin ? ADMIN_ITEMS : MEMBER_ITEMS) {
            Map<String, Object> map = new HashMap<>();
            map.put(DRAWABLE_ID_KEY, item.getDrawableId());
            map.put(TITLE_ID_KEY, getString(item.getTitleId()));
            map.put(SETTING_CONTENT_KEY, TextUtils.isEmpty(item.getSettingContent()) ? "" : item.getSettingContent());
            settingItems.add(map);
        }

    }

    /**
     * readIntentExtras must run first: buildSettingItems chooses the list by isFamilyAdmin and
     * copies the family name that readIntentExtras stored into ADMIN_ITEMS.
     */
    private void loadSettings() {
        readIntentExtras();
        buildSettingItems();
        loadMemberCount();
        initListView();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        String familyName = intent.getStringExtra("familyName");
        gatewayId = intent.getStringExtra("deviceId");
        isFamilyAdmin = intent.getBooleanExtra("isFamilyAdmin", false);
        // Only the admin list has a family name row, so members get no name content.
        if (isFamilyAdmin) {
            ADMIN_ITEMS.get(FAMILY_NAME_ITEM).setSettingContent(familyName);
        }
    }

    private void loadMemberCount() {
        // onMemberListLoaded dismisses this waiting screen whether the fetch succeeds or fails.
        showWaitingScreen();
        MemberListService.getInstance().fetchMembers(this::onMemberListLoaded);
    }

    private void initViews() {
        findViewById(R.id.iv_top_left).setOnClickListener(view -> MyFamilySettingActivity.this.onBackClick(view));
        TextView titleView = findViewById(R.id.iv_top_title);
        titleView.setText(getResources().getString(R.string.setting));
        settingListView = findViewById(R.id.list_view_setting_info);
    }

    private void onSettingItemClick(AdapterView parent, View view, int position, long id) {
        if (isFamilyAdmin) {
            handleAdminItemClick(position);
        } else {
            handleMemberItemClick(position);
        }
    }

    /**
     * On failure the count row keeps its old content and memberCount is unchanged. The index is 1
     * for admins and 0 for members, which is where the family_member row sits in each list.
     */
    private void onMemberListLoaded(List list, boolean success) {
        dismissWaitingScreen();
        if (success) {
            memberCount = list.size();
            String memberCount = String.valueOf(list.size());
            updateSettingContent(isFamilyAdmin ? FAMILY_MEMBER_ITEM : MEMBER_ITEM_INDEX, memberCount);
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * The trimmed input is validated, and the dialog stays open on empty or invalid input so the
     * user can correct it. The server rename is skipped when the name is unchanged, so confirming
     * "Home" over "Home" just closes the dialog.
     */
    private void onNameInputConfirmed(EditText familyNameEdit, String previousValue, CustomViewDialog dialog) {
        String inputValue = familyNameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(inputValue)) {
            ToastUtil.show(this, getString(R.string.family_name_cannot_be_empty));
        } else if (InputCheckUtil.hasInvalidChar(inputValue)) {
            ToastUtil.show(this, R.string.feedback_problem_desc_invalid);
        } else {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (!inputValue.equals(previousValue)) {
                renameGateway(inputValue);
            }
        }
    }

    /**
     * Positions 0 and 1 match MEMBER_ITEMS; any other position does nothing.
     */
    private void handleMemberItemClick(int position) {
        switch (position) {
            case MEMBER_ITEM_INDEX:// 家庭成员
                startActivityForResult(new Intent(this, NewFamilyMembersActivity.class), REQUEST_CODE_MEMBER_LIST);
                break;
            case QUIT_ITEM_INDEX:// 脱离家庭
                showConfirmDialog();
                break;
            default:
                // do nothing
        }
    }

    private void handleAdminItemClick(int position) {
        switch (position) {
            case FAMILY_NAME_ITEM:// 家庭名称
                // The current name is read from the row map, not from ADMIN_ITEMS, so after a
                // successful rename the dialog shows the new name.
                String familyName = settingItems.get(position).get(SETTING_CONTENT_KEY) == null ? "" : settingItems.get(position).get(SETTING_CONTENT_KEY).toString();
                showRenameDialog(familyName);
                break;
            case FAMILY_MEMBER_ITEM:// 家庭成员
                // Records this activity as the target class for InviteByPhoneActivity before
                // opening the member list; the member branch does not do this.
                InviteByPhoneActivity.setTargetClass(MyFamilySettingActivity.class);
                startActivityForResult(new Intent(this, NewFamilyMembersActivity.class), REQUEST_CODE_MEMBER_LIST);
                break;
            case GATEWAY_EXCHANGE_ITEM:// 网关变更
                GatewayLoginHelper.searchGatewayAndRoute(this, true, gatewayId);
                break;
            case UNBIND_ITEM:// 解绑网关
                showConfirmDialog();
                break;
            default:
                // do nothing
        }
    }

    private void showConfirmDialog() {
        // The title, message and confirm action all follow isFamilyAdmin. Only confirm is handled
        // here.
        int title = isFamilyAdmin ? R.string.home_unbind : R.string.quit_family;
        int message = isFamilyAdmin ? R.string.family_dissolve_tip : R.string.family_leave_tip;
        DialogUtil.showCommonDialog(this, title, message, new AppCommonDialog.OnClickResultCallback() {

            @Override
            public void confirm() {
                if (isFamilyAdmin) {
                    dissolveFamily();
                } else {
                    quitGateway();
                }

            }

        });
    }

    private void quitGateway() {
        // No waiting screen is shown for this call. On success the user is logged out and login
        // opens in a new task; a failed result and an exception both show the same generic toast.
        IUserService userService = HwNetopenMobileSDK.getService(IUserService.class);
        userService.quitShareGateway(gatewayId, new Callback<QuitShareGatewayResult>() {

            @Override
            public void handle(QuitShareGatewayResult quitShareFamilyResult) {
                if (quitShareFamilyResult.isSuccess()) {
                    LogoutManager.getInstance().logOut(MyFamilySettingActivity.this);
                    Navigator.openLoginNewTask(MyFamilySettingActivity.this);
                } else {
                    ToastUtil.show(MyFamilySettingActivity.this, R.string.operate_failed);
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "quitShareGateway exception", e);
                ToastUtil.show(MyFamilySettingActivity.this, R.string.operate_failed);
            }

        });
    }

    private void deleteGateway() {
        // Reached only from dissolveFamily when the query returns more than one family. It sends
        // this gateway as a one-element list and on success only closes this screen, without
        // logging out.
        IUserService userService = HwNetopenMobileSDK.getService(IUserService.class);
        userService.deleteGateway(Arrays.asList(gatewayId), new Callback<UnbindGatewayResult>() {

            @Override
            public void handle(UnbindGatewayResult unbindGatewayResult) {
                dismissWaitingScreen();
                if (unbindGatewayResult.isSuccess()) {
                    finish();
                } else {
                    ToastUtil.show(MyFamilySettingActivity.this, R.string.operate_failed);
                }
                Logger.info(TAG, "deleteGateway result: %s", unbindGatewayResult.isSuccess());

            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                ToastUtil.show(MyFamilySettingActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                Logger.error(TAG, "deleteGateway exception %s", e.toString());
            }

        });

    }

    private void updateSettingContent(int settingIndex, String fieldValue) {
        // An index past the end of the list is ignored instead of throwing.
        if (settingItems.size() > settingIndex) {
            settingItems.get(settingIndex).put(SETTING_CONTENT_KEY, fieldValue);
            settingAdapter.notifyDataSetChanged();
        }
    }

    private void renameGateway(String fieldValue) {
        IUserService userService = HwNetopenMobileSDK.getService(IUserService.class);
        userService.setGatewayNickname(gatewayId, fieldValue, new Callback<SetGatewayNicknameResult>() {

            @Override
            public void handle(SetGatewayNicknameResult modifyFloorNameResult) {
                dismissWaitingScreen();
                if (modifyFloorNameResult.isSuccess()) {
                    // The new name is saved under "familyName" in PreferenceStore before the row
                    // is updated.
                    PreferenceStore.put("familyName", fieldValue);
                    updateSettingContent(FAMILY_NAME_ITEM, fieldValue);
                } else {
                    ToastUtil.show(MyFamilySettingActivity.this, R.string.operate_failed);
                }

            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                ToastUtil.show(MyFamilySettingActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
            }

        });
    }

    private void showRenameDialog(String familyName) {
        int id = R.string.set_familyname;
        View view = LayoutInflater.from(this).inflate(R.layout.dailog_change_name, null);
        EditText edittext = view.findViewById(R.id.et_name);
        // The text is set before the watcher is attached, so the initial name is not checked
        // against the length limits.
        edittext.setText(familyName);
        SpannableString spannableString = new SpannableString(getString(R.string.please_input_familyname));
        edittext.setHint(spannableString);
        TextWatcher watcher = createFamilyNameWatcher(this, edittext);
        edittext.addTextChangedListener(watcher);
        KeyboardUtil.delayShowKeyboard(edittext);
        // The confirm callback keeps the original name so that onNameInputConfirmed can detect an
        // unchanged value.
        DialogUtil.showCustomizationDialog(this, view, id, (dialog) -> onNameInputConfirmed(edittext, familyName, dialog));
    }

    /**
     * The waiting screen is shown here and dismissed in the delete/unbind callbacks. The query
     * exception path dismisses it as well.
     */
    private void dissolveFamily() {
        // Each path from here ends in deleteGateway, unbindGateway or the query exception handler,
        // and each of them dismisses this waiting screen.
        showWaitingScreen();
        // Only when isWefttr is true does the family count choose between delete and unbind;
        // otherwise the gateway is always unbound. A null list also leads to unbind.
        if (FlavorUtil.isWefttr()) {
            IUserService userService = HwNetopenMobileSDK.getService(UserService.class);
            userService.queryFamilyInfoList(new Callback<List<FamilyInfo>>() {
                @Override
                public void handle(List<FamilyInfo> familyInfos) {
                    // more than one family: only remove this gateway, otherwise dissolve the family
                    if (familyInfos != null && familyInfos.size() > 1) {
                        deleteGateway();
                    } else {
                        unbindGateway();
                    }
                }

                @Override
                public void exception(ActionException e) {
                    dismissWaitingScreen();
                    Logger.error(TAG, "wefttr dissolveFamily queryFamilyInfoList ActionException %s", e.toString());
                    ToastUtil.show(MyFamilySettingActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                }
            });
        } else {
            unbindGateway();
        }

    }

    private void unbindGateway() {
        IUserService userService = HwNetopenMobileSDK.getService(IUserService.class);
        userService.unbindGateway(gatewayId, new Callback<UnbindGatewayResult>() {

            @Override
            public void handle(UnbindGatewayResult unbindGatewayResult) {
                dismissWaitingScreen();
                if (unbindGatewayResult.isSuccess()) {

                    // Gateway-related preferences are reset before clearData. The family value is
                    // written under the "familyID" read at this point, before clearData runs.
                    PreferenceStore.put("beforeFamilyID", "");
                    PreferenceStore.put("last_cloud_mac", "");
                    PreferenceStore.putFamilyValue(PreferenceStore.get("familyID"),
                            "IsInstallMarketPlugins", "");
                    ToastUtil.show(getApplicationContext(), R.string.family_dissolved);
                    PreferenceStore.put("isUserManger", UserManagerType.IS_COMMON.getValue());

                    // 应用退出登录后 将数据进行清除
                    PreferenceStore.clearData();
                    // After the login status and the 5G SSID index are reset, login opens in a new
                    // task.
                    LoginUtil.getInstance().setStatus(1);
                    WifiBandUtils.load5gSsidIndex(null);
                    Navigator.openLoginNewTask(MyFamilySettingActivity.this);
                    Logger.info(TAG, String.valueOf(unbindGatewayResult.isSuccess()));
                } else {
                    ToastUtil.show(getApplicationContext(), R.string.operate_failed);
                    Logger.error(TAG, "dissovleFamily failed");
                }

            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                ToastUtil.show(getApplicationContext(), ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                Logger.error(TAG, e.toString());
            }

        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_setting;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
        loadSettings();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_MEMBER_LIST && null != data) {
            int beforCount = data.getIntExtra("memberListCount", 0);
            // A reload happens only when the member screen returns a non-zero count that differs
            // from memberCount. With memberCount 3, a returned 4 reloads, while 3 or 0 leave the
            // row as it is.
            if (memberCount != beforCount && beforCount != 0) {
                loadMemberCount();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A relaunch carrying "needRefresh" reloads only the member count; the rows are not
        // rebuilt.
        if (intent.getBooleanExtra("needRefresh", false)) {
            loadMemberCount();
        }
    }

    /**
     * Describes one settings row: fixed icon and title resource ids plus mutable content text,
     * which buildSettingItems copies into the row map.
     */
    public static class SettingItem {

        private final int drawableId;

        private final int titleId;

        private String settingContent;

        SettingItem(int drawableId, int titleId) {
            this.drawableId = drawableId;
            this.titleId = titleId;
        }

        String getSettingContent() {
            return settingContent;
        }

        int getDrawableId() {
            return drawableId;
        }

        int getTitleId() {
            return titleId;
        }

        void setSettingContent(String settingContent) {
            this.settingContent = settingContent;
        }
    }

}
