/*
 * Shows one family member's details and a popup menu of actions on that member and the family:
 * setting the user nickname, transferring admin rights, removing a member, leaving, or dissolving
 * the family. init reads the member and admin records from the launching intent only to choose the
 * avatar. The more button rebuilds the popup and rebinds each menu item on every tap. Each action
 * asks for confirmation through a DialogUtil dialog and then calls IUserService. The callback
 * dismisses the waiting screen and then either updates PreferenceStore and navigates, or shows a
 * toast. Gateway MACs and the current account are read from PreferenceStore keys.
 */
package com.huawei.netopen.homenetwork.setting.invitefamilymembers;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.CustomViewDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.CircleImageView;
import com.huawei.netopen.common.utils.StringUtils;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.setting.family.NewFamilyMembersActivity;
import com.huawei.netopen.homenetwork.setting.family.TransferAdminActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.impl.service.user.UserService;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.UnbindGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.FamilyInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.MemberInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.QuitShareGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SetUserNicknameResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UnshareGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UnshareGatewayResult;
import com.huawei.netopen.module.core.user.UserManagerType;
import com.huawei.netopen.module.core.utils.ChangeNameDialogBuilder;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.FlavorUtil;
import com.huawei.netopen.module.core.utils.NameValidator;
import com.huawei.netopen.module.core.utils.WifiBandUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.LoginUtil;
import unnamed.LogoutManager;
import unnamed.Navigator;
import unnamed.PreferenceStore;
import unnamed.R;

/**
 * Reads memberInfo, adminAccountInfo, isAdmin, titleView, moreButton and the menu item views
 * without declaring them, so they come from BaseMemberDetailActivity.
 */
public class MemberDetailActivity extends BaseMemberDetailActivity {
    
    private static final String TAG = MemberDetailActivity.class.getName();
    
    /**
     * Intent extra key that carries the target member's account ID to TransferAdminActivity; each
     * of the three transfer paths sets it.
     */
    private static final String ACCOUNT_ID_KEY = "accountId";
    
    /**
     * Intent extra key paired with EDIT_MEMBER_SOURCE, telling TransferAdminActivity which screen
     * launched it.
     */
    private static final String FROM_KEY = "From";
    
    /**
     * Passed to LoginUtil.setStatus after a successful dissolve.
     */
    private static final int STATE_VALUE = 1;
    
    private static final String EDIT_MEMBER_SOURCE = "editDamilyMember";
    
    /**
     * Member record from the "membersInfo" extra; only isAdminMember reads it, together with
     * adminInfo, to pick the avatar.
     */
    private MemberInfo intentMemberInfo;
    
    /**
     * Admin record from the "AdminAccountInfo" extra, read in init.
     */
    private MemberInfo adminInfo;
    
    private void onBackClick(View view) {
        finish();
    }
    
    /**
     * Rebuilds the popup and rebinds its items on every tap; see setupViews.
     */
    private void onMoreClick(View view) {
        setupViews();
    }
    
    private void onRemarkClick(View view) {
        showRemarkDialog();
    }
    
    private void onNicknameClick(View view) {
        // The menu handlers close the popup before opening their dialog or flow; the remark
        // handler above does not touch the popup.
        dismissPopup();
        showNicknameDialog();
    }
    
    private void onDissolveClick(View view) {
        dismissPopup();
        showDissolveDialog();
    }
    
    private void onTransferClick(View view) {
        dismissPopup();
        onTransferAdmin();
    }
    
    private void onRemoveClick(View view) {
        dismissPopup();
        showRemoveMemberDialog();
    }
    
    private void onQuitClick(View view) {
        dismissPopup();
        showQuitFamilyDialog();
    }
    
    /**
     * InputFilter callback that builds the text as it would read after the edit by splicing source
     * into dest between dstart and dend. For example, with dest "Ann" and "a" typed at
     * dstart=dend=3, it checks "Anna". Returning "" drops the typed text and shows a toast;
     * returning source keeps it. A lone space is rejected whatever its position.
     */
    private CharSequence filterNickname(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String disableNameStr = dest.subSequence(0, dstart).toString() + source + dest.subSequence(dend, dest.length());
        if (TextUtils.equals(source, " ") || NameValidator.containsInvalidChars(disableNameStr)) {
            ToastUtil.show(this, R.string.feedback_problem_desc_invalid);
            return "";
        }
        return source;
    }
    
    /**
     * An empty or invalid name shows a toast and leaves the dialog open for correction. Only a
     * valid name is sent, and only then is the dialog dismissed. The character check runs again
     * here on the full final text.
     */
    private void onNicknameConfirmed(CustomViewDialog dialog, String nickname) {
        if (TextUtils.isEmpty(nickname)) {
            ToastUtil.show(this, R.string.family_member_name_cannot_be_empty);
        } else if (NameValidator.containsInvalidChars(nickname)) {
            ToastUtil.show(this, R.string.feedback_problem_desc_invalid);
        } else {
            requestSetNickname(nickname);
            dialog.dismiss();
        }
    }
    
    /**
     * Shows the waiting screen, which both callbacks dismiss. On success the name is stored under
     * "nickName" and shown in the title. A failed result and an exception each end in a toast.
     */
    private void requestSetNickname(String nickname) {
        showWaitingScreen();
        IUserService userService = HwNetopenMobileSDK.getService(IUserService.class);
        Callback<SetUserNicknameResult> callback = new Callback<SetUserNicknameResult>() {
            @Override
            public void handle(SetUserNicknameResult setUserNicknameResult) {
                dismissWaitingScreen();
                if (setUserNicknameResult.isSuccess()) {
                    PreferenceStore.put("nickName", nickname);
                    titleView.setText(nickname);
                } else {
                    ToastUtil.show(MemberDetailActivity.this, R.string.set_userinfo_faild);
                }
            }
            
            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                Logger.info(TAG, "Set user nickname : %s", e.toString());
                ToastUtil.show(MemberDetailActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
            }
        };
        userService.setUserNickname(nickname, callback);
    }
    
    /**
     * setupViews calls this on each more tap, so the listeners are reassigned each time;
     * setOnClickListener replaces the previous listener rather than adding one.
     */
    private void bindClickListeners() {
        modifyNameView.setOnClickListener(view -> onNicknameClick(view));
        unbindFamilyView.setOnClickListener(view -> onDissolveClick(view));
        transferRightsView.setOnClickListener(view -> onTransferClick(view));
        removeMemberView.setOnClickListener(view -> onRemoveClick(view));
        quitFamilyView.setOnClickListener(view -> onQuitClick(view));
    }
    
    /**
     * The dialog starts with the current title text, trimmed, as the name. Text changes go to
     * inputRemark, and typed input passes through filterNickname.
     */
    private void showNicknameDialog() {
        ChangeNameDialogBuilder builder = new ChangeNameDialogBuilder(this).setTitle(R.string.set_nickname)
                .setInitialName(titleView.getText().toString().trim()).setHint(getString(R.string.input_new_name))
                .setTextChangedCallback(this::inputRemark).setInputFilter(this::filterNickname)
                .setConfirmCallback(this::onNicknameConfirmed);
        builder.build().show();
    }
    
    /**
     * Reached when the admin has exactly one of phone or email. SupportEmail is added only when
     * that one is email. For example, an empty phone with an email set gives SupportEmail true,
     * while a phone set with an empty email sends no flag.
     */
    private void showTransferConfirmDialog() {
        
        DialogUtil.showCommonDialog(this,
            getString(R.string.transfer_permission),
            getString(R.string.family_transfer_tip),
            new AppCommonDialog.OnClickResultCallback() {
                @Override
                public void confirm() {
                    Intent intent = new Intent(MemberDetailActivity.this, TransferAdminActivity.class);
                    intent.putExtra(FROM_KEY, EDIT_MEMBER_SOURCE);
                    intent.putExtra(ACCOUNT_ID_KEY, memberInfo.getAccountId());
                    if (!TextUtils.isEmpty(adminAccountInfo.getEmail())) {
                        intent.putExtra("SupportEmail", true);
                    }
                    startActivity(intent);
                }
            });
    }
    
    /**
     * Reached when the admin has both phone and email. The choice index follows the array order,
     * so which 0 is phone and sends no flag, and which 1 is email and adds SupportEmail.
     */
    private void showTransferChoiceDialog() {
        String[] choice = {getString(R.string.phone_number), getString(R.string.email)};
        DialogUtil.showCommonItemDialog(this,
            getString(R.string.transfer_permission),
            getString(R.string.family_transfer_tip),
            choice,
            new AppCommonDialog.OnChoiceClickCallback() {
                @Override
                public void confirm(int which) {
                    Intent intent = new Intent(MemberDetailActivity.this, TransferAdminActivity.class);
                    intent.putExtra(FROM_KEY, EDIT_MEMBER_SOURCE);
                    intent.putExtra(ACCOUNT_ID_KEY, memberInfo.getAccountId());
                    if (which == 1) {
                        intent.putExtra("SupportEmail", true);
                    }
                    startActivity(intent);
                }
            });
    }
    
    /**
     * Admins take the path that accepts phone or email; everyone else needs a phone on both sides.
     */
    private void onTransferAdmin() {
        if (isAdmin) {
            showTransferPhoneOrEmailDialog();
        } else {
            showTransferPhoneDialog();
        }
    }
    
    /**
     * The checks run in order and stop at the first failure with a single-button notice: first
     * admin info missing or without a phone, then a target member without a phone. Only when both
     * have a phone does the confirm dialog launch TransferAdminActivity, with no SupportEmail
     * extra.
     */
    private void showTransferPhoneDialog() {
        if (adminAccountInfo == null || TextUtils.isEmpty(adminAccountInfo.getPhone())) {
            DialogUtil.showDialogWithoutNegative(this,
                getString(R.string.transfer_permission),
                getString(R.string.error_132),
                getString(R.string.tip_knowit),
                null);
            return;
        }
        if (memberInfo.getPhone() == null || memberInfo.getPhone().isEmpty()) {
            DialogUtil.showDialogWithoutNegative(this,
                getString(R.string.transfer_permission),
                getString(R.string.transfer_targetnotbindphone),
                getString(R.string.tip_knowit),
                null);
            return;
        }
        DialogUtil.showCommonDialog(this,
            getString(R.string.transfer_permission),
            getString(R.string.family_transfer_tip),
            new AppCommonDialog.OnClickResultCallback() {
                @Override
                public void cancel() {}
                
                @Override
                public void confirm() {
                    Intent intent = new Intent(MemberDetailActivity.this, TransferAdminActivity.class);
                    intent.putExtra(FROM_KEY, EDIT_MEMBER_SOURCE);
                    intent.putExtra(ACCOUNT_ID_KEY, memberInfo.getAccountId());
                    startActivity(intent);
                }
            });
        
    }
    
    private void showTransferPhoneOrEmailDialog() {
        // Parsed as null || (no phone && no email). The notice shows when admin info is absent or
        // has neither contact; one of the two is enough to continue.
        if (adminAccountInfo == null || TextUtils.isEmpty(adminAccountInfo.getPhone()) && TextUtils.isEmpty(adminAccountInfo.getEmail())) {
            DialogUtil.showDialogWithoutNegative(this,
                getString(R.string.transfer_permission),
                getString(R.string.error_not_bound_phone_and_email),
                getString(R.string.tip_knowit),
                null);
            return;
        }
        // The target member also needs at least one of phone or email.
        if (TextUtils.isEmpty(memberInfo.getPhone()) && TextUtils.isEmpty(memberInfo.getEmail())) {
            DialogUtil.showDialogWithoutNegative(this,
                getString(R.string.transfer_permission),
                getString(R.string.transfer_targetnotbindphone_and_email),
                getString(R.string.tip_knowit),
                null);
            return;
        }
        // If the admin has both contacts they can choose between them; with exactly one, the flow
        // goes straight to a confirm dialog that infers the channel.
        if (!TextUtils.isEmpty(adminAccountInfo.getPhone()) && !TextUtils.isEmpty(adminAccountInfo.getEmail())) {
            showTransferChoiceDialog();
        } else {
            showTransferConfirmDialog();
        }
    }
    
    /**
     * Does not show the waiting screen itself; dissolveFamilyFlow shows it and both callbacks here
     * dismiss it. Unbinds the gateway stored under the "mac" preference.
     */
    private void dissolveFamily() {
        IUserService userService = HwNetopenMobileSDK.getService(IUserService.class);
        userService.unbindGateway(PreferenceStore.get("mac"), new Callback<UnbindGatewayResult>() {
            @Override
            public void handle(UnbindGatewayResult result) {
                dismissWaitingScreen();
                if (result.isSuccess()) {
                    // On success the family-related keys are reset and the role is set to common
                    // user. The app then returns to login in a new task.
                    PreferenceStore.put("beforeFamilyID", "");
                    PreferenceStore.put("last_cloud_mac", "");
                    // familyID is read here, before the clear() call below runs.
                    PreferenceStore.putInFile(PreferenceStore.get("familyID"),
                        "IsInstallMarketPlugins",
                        "");
                    ToastUtil.show(getApplicationContext(), R.string.family_dissolved);
                    PreferenceStore.put("isUserManger", UserManagerType.IS_COMMON.getValue());
                    PreferenceStore.clear();
                    LoginUtil.getInstance().setStatus(STATE_VALUE);
                    WifiBandUtils.load5gSsidIndex(null);
                    Navigator.openLoginNewTask(MemberDetailActivity.this);
                    Logger.info(TAG, String.valueOf(result.isSuccess()));
                } else {
                    ToastUtil.show(getApplicationContext(), R.string.operate_failed);
                    Logger.error(TAG, "dissovleFamily failed");
                }
                
                Logger.info(TAG, String.valueOf(result.isSuccess()));
            }
            
            @Override
            public void exception(ActionException e) {
                // An exception is only logged here; no toast is shown.
                dismissWaitingScreen();
                Logger.error(TAG, e.toString());
            }
        });
    }
    
    private void showDissolveDialog() {
        // Confirming starts dissolveFamilyFlow, which decides between dissolving the family and
        // deleting only the gateway.
        DialogUtil.showCommonDialog(this,
            R.string.home_unbind,
            R.string.family_dissolve_tip,
            new AppCommonDialog.OnClickResultCallback() {
                @Override
                public void confirm() {
                    dissolveFamilyFlow();
                }
            });
    }
    
    private void showQuitFamilyDialog() {
        // Leaving uses the "last_cloud_mac" preference as the gateway, while removal and dissolve
        // use "mac". Success logs out and reopens login in a new task. A failed result or an
        // exception shows operate_failed.
        DialogUtil.showCommonDialog(this,
            getString(R.string.quit_family),
            getString(R.string.family_leave_tip),
            new AppCommonDialog.OnClickResultCallback() {
                @Override
                public void confirm() {
                    showWaitingScreen();
                    String cloundMac = PreferenceStore.get("last_cloud_mac");
                    HwNetopenMobileSDK.getService(IUserService.class)
                            .quitShareGateway(cloundMac, new Callback<QuitShareGatewayResult>() {
                                @Override
                                public void handle(QuitShareGatewayResult result) {
                                    dismissWaitingScreen();
                                    if (result.isSuccess()) {
                                        LogoutManager.getInstance().logOut(MemberDetailActivity.this);
                                        Navigator.openLoginNewTask(MemberDetailActivity.this);
                                    } else {
                                        ToastUtil.show(getApplicationContext(), getString(R.string.operate_failed));
                                    }
                                    
                                }
                                
                                @Override
                                public void exception(ActionException e) {
                                    dismissWaitingScreen();
                                    Logger.error(TAG, "quitShareGateway exception", e);
                                    ToastUtil.show(getApplicationContext(), getString(R.string.operate_failed));
                                }
                            });
                }
            });
    }
    
    /**
     * Sends a one-element account list to unshareGateway for the gateway under "mac". On success,
     * FLAG_ACTIVITY_CLEAR_TOP closes the activities above NewFamilyMembersActivity if it is
     * already in the task, and finish() closes this screen as well.
     */
    private void unshareMember(String accountName) {
        String mac = PreferenceStore.get("mac");
        List<String> accounts = new ArrayList<>();
        accounts.add(accountName);
        UnshareGatewayParam param = new UnshareGatewayParam();
        param.setAccountList(accounts);
        showWaitingScreen();
        
        HwNetopenMobileSDK.getService(IUserService.class).unshareGateway(mac, param, new Callback<UnshareGatewayResult>() {
            @Override
            public void handle(UnshareGatewayResult result) {
                dismissWaitingScreen();
                if (result.isSuccess()) {
                    ToastUtil.show(MemberDetailActivity.this, R.string.family_remove_member_success);
                    Intent intentFamilyMember = new Intent(getApplicationContext(), NewFamilyMembersActivity.class);
                    intentFamilyMember.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intentFamilyMember);
                    finish();
                } else {
                    ToastUtil.show(getApplicationContext(), R.string.operate_failed);
                }
            }
            
            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                Logger.error(TAG, "unshareGateway exception==>", e);
                ToastUtil.show(getApplicationContext(), ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
            }
        });
        
    }
    
    /**
     * Deletes only the gateway under "mac", passed as a one-element list. handle opens login in a
     * new task without reading the result; an exception shows the mapped error message instead.
     */
    private void deleteFamilyGateway() {
        
        IUserService userService = HwNetopenMobileSDK.getService(IUserService.class);
        List<String> macs = new ArrayList<>();
        String mac = PreferenceStore.get("mac");
        macs.add(mac);
        // 解绑
        userService.deleteGateway(macs, new Callback<UnbindGatewayResult>() {
            @Override
            public void handle(UnbindGatewayResult result) {
                dismissWaitingScreen();
                Navigator.openLoginNewTask(MemberDetailActivity.this);
            }
            
            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                ToastUtil.show(MemberDetailActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                Logger.error(TAG, "deleteGateway exception %s", e.toString());
            }
        });
    }
    
    private void showRemoveMemberDialog() {
        // The tip depends on whether this member is the signed-in account, compared against the
        // "userAccount" preference. The same account gets family_leave_tip and any other gets
        // family_remove_member_tip. Either way, confirming calls unshareMember with the member's
        // account.
        int keyMessage;
        if (StringUtils.equals(memberInfo.getUserAccount(), PreferenceStore.get("userAccount"))) {
            keyMessage = R.string.family_leave_tip;
        } else {
            keyMessage = R.string.family_remove_member_tip;
        }
        DialogUtil.showCommonDialog(this, R.string.family_remove_member, keyMessage, new AppCommonDialog.OnClickResultCallback() {
            @Override
            public void confirm() {
                unshareMember(memberInfo.getUserAccount());
            }
        });
    }
    
    /**
     * Under the wefttr flavor, a user with more than one family only deletes this gateway; with
     * one family, or a null list, the family is dissolved. If the query fails, the waiting screen
     * shown above is dismissed.
     */
    private void dissolveFamilyFlow() {
        // Shown before the query so the waiting screen covers both the family lookup and the
        // following unbind or delete call, whose callbacks dismiss it.
        showWaitingScreen();
        if (FlavorUtil.isWefttr()) {
            HwNetopenMobileSDK.getService(UserService.class).queryFamilyInfoList(new Callback<List<FamilyInfo>>() {
                @Override
                public void handle(List<FamilyInfo> familyInfoList) {
                    // The waiting screen stays up here because deleteFamilyGateway and
                    // dissolveFamily dismiss it in their own callbacks.
                    if (familyInfoList != null && familyInfoList.size() > 1) {
                        deleteFamilyGateway();
                    } else {
                        dissolveFamily();
                    }
                }
                
                @Override
                public void exception(ActionException e) {
                    dismissWaitingScreen();
                    Logger.error(TAG, "wefttr dissolveFamily queryFamilyInfoList ActionException %s", e.toString());
                    ToastUtil.show(MemberDetailActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                }
            });
            
        } else {
            dissolveFamily();
        }
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_detail;
    }
    
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        
        Intent intent = getIntent();
        findViewById(R.id.iv_top_left).setOnClickListener(this::onBackClick);
        moreButton.setOnClickListener(this::onMoreClick);
        findViewById(R.id.layout_remark).setOnClickListener(this::onRemarkClick);
        CircleImageView myPic = (CircleImageView) findViewById(R.id.my_pic);
        // Either extra may be absent; isAdminMember then returns false and the default avatar is
        // shown.
        adminInfo = intent.getParcelableExtra("AdminAccountInfo");
        intentMemberInfo = intent.getParcelableExtra("membersInfo");
        myPic.setImageResource(isAdminMember() ? R.drawable.admin_avatar : R.drawable.default_avatar);
        
    }
    
    @Override
    protected void setStatusBar(int color, boolean isDark, boolean isPlaceholderStatusBar) {
        // Ignores the passed color and isDark, always using the gray background with isDark true;
        // only the placeholder flag is forwarded.
        super.setStatusBar(R.color.gray_background_v3, true, isPlaceholderStatusBar);
    }
    
    protected void setupViews() {
        // Runs on each more tap: shows the popup, then the menu views, then binds their listeners.
        showPopupMenu();
        showMenuViews();
        bindClickListeners();
    }
    
    private boolean isAdminMember() {
        // True only when both records and both account IDs are present and the IDs match. For
        // example, admin "a1" and member "a1" give true, while a null adminInfo or an empty ID
        // gives false.
        if (adminInfo == null || intentMemberInfo == null || TextUtils.isEmpty(adminInfo.getAccountId()) || TextUtils.isEmpty(intentMemberInfo.getAccountId())) {
            return false;
        } else {
            return TextUtils.equals(adminInfo.getAccountId(), intentMemberInfo.getAccountId());
        }
    }
}
