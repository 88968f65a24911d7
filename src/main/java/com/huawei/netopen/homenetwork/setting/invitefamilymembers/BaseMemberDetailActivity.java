/*
 * Base screen for viewing one family member's details and editing the remark name shown for them.
 * init reads the member, the admin account and the isCurAccount flag from the launching intent,
 * fills the account, phone, email and remark views, and decides whether the top-right more button
 * appears. showPopupMenu dims the window and drops a menu below that button, binding its item
 * views into fields. showMenuViews then reveals only the items allowed for the current role, so it
 * must follow showPopupMenu. Remark edits go through a dialog, input checks and an asynchronous
 * SDK call that updates the views and memberInfo only on success.
 */
package com.huawei.netopen.homenetwork.setting.invitefamilymembers;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.dialog.CustomViewDialog;
import com.huawei.netopen.common.ui.view.CircleImageView;
import com.huawei.netopen.common.utils.ImageLoader;
import com.huawei.netopen.common.utils.StringUtils;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.MemberInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SetUserCommentParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SetUserCommentResult;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ChangeNameDialogBuilder;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.InputUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountHelper;
import unnamed.PreferenceStore;
import unnamed.R;

/**
 * BaseMemberDetailActivity
 *
 */
public abstract class BaseMemberDetailActivity extends UIActivity {
    private static final String TAG = BaseMemberDetailActivity.class.getName();

    /**
     * Window alpha while the popup menu is open; the popup's dismiss listener restores
     * NORMAL_ALPHA.
     */
    private static final float DIM_ALPHA = 0.95f;

    private static final float NORMAL_ALPHA = 1.f;

    /**
     * Horizontal popup offset in dp, multiplied by screen density before use; for example, -60 at
     * density 3.0 gives -180 px.
     */
    private static final int POPUP_X_OFFSET = -60;

    private PopupWindow popupWindow;

    protected TextView modifyNameView;

    protected TextView unbindFamilyView;

    protected TextView transferRightsView;

    protected TextView removeMemberView;

    protected TextView quitFamilyView;

    private LinearLayout emailLayout;

    protected ImageView moreButton;

    private TextView remarkNameView;

    protected TextView titleView;

    private TextView emailView;

    // 家庭成员
    protected MemberInfo memberInfo;

    // 管理员账号信息
    protected MemberInfo adminAccountInfo;

    /**
     * True when the intent marks the shown member as the signed-in account. It hides the remark
     * row and enables the modify-name, unbind or quit items.
     */
    private boolean isCurAccount;

    private View lineView;

    /**
     * Set from the application's test-mode flag in loadIntentData; it decides whether the email
     * row and its divider are shown.
     */
    protected boolean isAdmin;

    private boolean isThirdPartyLogin;

    private boolean isSelf;

    private View modifyNameDivider;

    private View transferRightsDivider;

    private View removeMemberDivider;

    /**
     * 提交修改后的备注名称到服务端
     *
     * @param newComment 备注名称
     */
    private void updateComment(final String newComment) {
        // The waiting screen is dismissed in both the result path and the exception path.
        showWaitingScreen();
        String mac = PreferenceStore.getString("mac");
        SetUserCommentParam param = new SetUserCommentParam();
        // The comment is keyed by the member's account, not by the name shown.
        param.setAccount(memberInfo.getUserAccount());
        param.setComment(newComment);
        HwNetopenMobileSDK.getService(IUserService.class).setUserComment(mac, param, new Callback<SetUserCommentResult>() {
            @Override
            public void handle(SetUserCommentResult result) {
                dismissWaitingScreen();
                // The remark row, the title and memberInfo change only on success, so the local
                // copy stays in step with the server; on failure only a toast appears.
                if (result.isSuccess()) {
                    remarkNameView.setText(newComment);
                    titleView.setText(newComment);
                    memberInfo.setComment(newComment);
                } else {
                    ToastUtil.show(getApplicationContext(), R.string.operate_failed);
                }
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(TAG, "unshareGateway exception==>", exception);
                // An empty error code shows the raw exception message; otherwise the code is
                // mapped to a message through ErrorMessageUtil.
                ToastUtil.show(getApplicationContext(), exception.getErrorCode().isEmpty() ? exception.getErrorMessage()
                    : ErrorMessageUtil.getErrorMessage(exception.getErrorCode()));
                dismissWaitingScreen();
            }
        });
    }

    /**
     * 获取成员的昵称
     *
     * @param membersInfo 成员信息
     * @return 昵称
     */
    private String getDisplayName(MemberInfo membersInfo) {
        // Priority is comment, then nickname, then account; a member with an empty comment and a
        // non-empty nickname is shown by the nickname.
        if (!TextUtils.isEmpty(membersInfo.getComment())) {
            return membersInfo.getComment();
        } else if (!TextUtils.isEmpty(membersInfo.getNickname())) {
            return membersInfo.getNickname();
        } else {
            return membersInfo.getUserAccount();
        }
    }

    private void loadIntentData() {
        isAdmin = BaseApplication.getInstance().isTestMode();
        Intent intent = getIntent();
        memberInfo = intent.getParcelableExtra("membersInfo");
        // A missing member extra is replaced by an empty MemberInfo, so later getters are called
        // on an object rather than null.
        if (memberInfo == null) {
            memberInfo = new MemberInfo();
        }
        adminAccountInfo = intent.getParcelableExtra("AdminAccountInfo");
        isCurAccount = intent.getBooleanExtra("isCurAccount", false);
        // isSelf is true when the admin account from the intent equals the stored signed-in
        // account, meaning the viewer is the admin.
        isSelf = StringUtils.equals(adminAccountInfo.getUserAccount(), PreferenceStore.getString("userAccount"));
    }

    private void updateEmailView() {
        // The email row and its divider line appear only when isAdmin is set; an empty email shows
        // the not-bound text.
        if (isAdmin) {
            if (memberInfo.getEmail().isEmpty()) {
                emailView.setText(R.string.not_bind);
            } else {
                emailView.setText(memberInfo.getEmail());
            }
            emailLayout.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
        } else {
            emailLayout.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }
    }

    /**
     * 重置窗口背景透明度
     */
    private void resetWindowAlpha() {
        setWindowAlpha(NORMAL_ALPHA);
    }

    /**
     * Any touch on the menu content closes the popup; returning false leaves the event unconsumed.
     */
    private boolean onPopupTouch(View v, MotionEvent event) {
        dismissPopup();
        return false;
    }

    private void submitRemark(CustomViewDialog customViewDialog, String remark) {
        // Empty or invalid input shows a toast and leaves the dialog open; only valid text is
        // sent, and only then does the dialog close.
        if (TextUtils.isEmpty(remark)) {
            ToastUtil.show(this, getString(R.string.input_not_blank));
            return;
        }

        if (InputUtils.isInvalidInput(remark)) {
            ToastUtil.show(this, R.string.feedback_problem_desc_invalid);
            return;
        }

        updateComment(remark);
        // The dialog closes at once, but the views change later, and only if the server call
        // succeeds.
        customViewDialog.dismiss();
    }

    private void loadHeadImage() {
        String headImageUrl;
        CircleImageView myPicView = findViewById(R.id.my_pic);
        headImageUrl = PreferenceStore.getCachedString("headImageUrl");
        // The cached head image is used only for the current account with a non-empty URL; in
        // every other case the default avatar is shown.
        if (isCurAccount && !TextUtils.isEmpty(headImageUrl)) {
            ImageLoader.getInstance().display(myPicView, headImageUrl);
        } else {
            myPicView.setImageResource(R.drawable.default_avatar);
        }
    }

    /**
     * 设置窗口背景色透明度
     *
     * @param alpha 透明度 1.0不透明，0完全透明
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = alpha;
        // FLAG_DIM_BEHIND is added on every call, including the restore to 1.0.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(layoutParams);
    }

    /**
     * show menu views
     */
    protected void showMenuViews() {
        // Collects the menu items allowed for this role, each paired with the divider below it;
        // the pair's second element is null for items with no divider.
        List<Pair<TextView, View>> viewList = new ArrayList<>();

        // Modify name is offered for the current account unless it signed in through a third
        // party. An admin viewing themself gets unbind, an admin viewing another member gets
        // transfer and remove, and a non-admin viewing themself gets quit.
        if (isCurAccount && !isThirdPartyLogin) {
            viewList.add(new Pair<>(modifyNameView, modifyNameDivider));
        }

        if (isSelf) {
            if (isCurAccount) {
                viewList.add(new Pair<>(unbindFamilyView, null));
            } else {
                viewList.add(new Pair<>(transferRightsView, transferRightsDivider));
                viewList.add(new Pair<>(removeMemberView, removeMemberDivider));
            }
        } else if (isCurAccount) {
            viewList.add(new Pair<>(quitFamilyView, null));
        }
        Pair<TextView, View> preView = null;
        // Each pass reveals the previous item's divider, so a divider appears only when another
        // item follows it. For example, [modify, transfer, remove] makes the modify and transfer
        // dividers visible but leaves the remove divider in its layout state.
        for (Pair<TextView, View> pair : viewList) {
            pair.first.setVisibility(View.VISIBLE);
            if (null != preView && null != preView.second) {
                preView.second.setVisibility(View.VISIBLE);
            }
            preView = pair;
        }
    }

    /**
     * 关闭弹出菜单
     */
    protected void dismissPopup() {
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
            // The popup is cleared so the next showPopupMenu builds a fresh window; a popup that
            // is already hidden is left as it is.
            popupWindow = null;
        }
    }

    /**
     * inputRemark
     *
     * @param editText
     * @param remarkNameString
     */
    protected void inputRemark(EditText editText, String remarkNameString) {
        InputUtils.setTextWithLimit(this, editText, remarkNameString);
    }

    /**
     * 展示右上角菜单
     */
    protected void showPopupMenu() {
        setWindowAlpha(DIM_ALPHA);
        // Inflated with no parent because the view becomes the popup's content.
        View vPopWindow = this.getLayoutInflater().inflate(R.layout.popview_member_detail, null, false);

        // 创建一个PopupWindow:参数1是PopupWindow的View，是一个自定义布局；参数2,3:指的是PopupWindow的宽度和高度
        popupWindow = new PopupWindow(vPopWindow, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // A transparent background drawable, together with outside-touchable and focusable, lets
        // outside taps and the back key close the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        float density = getResources().getDisplayMetrics().density;
        popupWindow.showAsDropDown(moreButton, (int) (POPUP_X_OFFSET * density), 0);

        // Dismissal by any path, whether an outside tap, back or dismissPopup, restores the window
        // alpha.
        popupWindow.setOnDismissListener(() -> {
            // 窗口消失时，恢复成正常的背景
            resetWindowAlpha();
        });

        // 触摸菜单时关闭菜单
        vPopWindow.setOnTouchListener((v, event) -> onPopupTouch(v, event));

        // 获取View实例
        modifyNameView = vPopWindow.findViewById(R.id.tv_modify_name);
        // These fields are rebound for each new popup, and showMenuViews reads them, so it is only
        // valid after showPopupMenu.
        unbindFamilyView = vPopWindow.findViewById(R.id.tv_unbind_family);
        transferRightsView = vPopWindow.findViewById(R.id.tv_transfer_rights);
        removeMemberView = vPopWindow.findViewById(R.id.tv_remove_member);
        quitFamilyView = vPopWindow.findViewById(R.id.tv_quit_family);
        transferRightsDivider = vPopWindow.findViewById(R.id.view_transfer_rights);
        removeMemberDivider = vPopWindow.findViewById(R.id.view_remove_member);
        modifyNameDivider = vPopWindow.findViewById(R.id.view_modify_name);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        loadIntentData();
        moreButton = findViewById(R.id.iv_top_right);
        moreButton.setVisibility(View.VISIBLE);
        remarkNameView = findViewById(R.id.set_family_info_remark_name);
        emailLayout = findViewById(R.id.ll_email);
        // The more button is hidden when the viewer is neither the admin nor viewing their own
        // account, since showMenuViews would offer no items in that case.
        if (!isSelf && !isCurAccount) {
            moreButton.setVisibility(View.GONE);
        } else {
            moreButton.setVisibility(View.VISIBLE);
        }
        titleView = findViewById(R.id.iv_top_title);
        TextView accountView = findViewById(R.id.set_familyinfo_account);
        LinearLayout layLayoutRemake = findViewById(R.id.layout_remark);
        TextView phoneView = findViewById(R.id.set_familyinfo_phoneNum);
        emailView = findViewById(R.id.set_familyinfo_email);

        // Read here, before any menu opens, because showMenuViews uses it to drop the modify-name
        // item.
        isThirdPartyLogin = PreferenceStore.getBoolean("isThirdPartyLogin");
        if (isCurAccount) {
            if (isThirdPartyLogin) {
                loadHeadImage();
            }
            // For the current account, the remark row and the line before the account are hidden
            // and the account, phone and email views lose their margins.
            layLayoutRemake.setVisibility(View.GONE);
            findViewById(R.id.view_line_before_account).setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMargins(0, 0, 0, 0);
            accountView.setLayoutParams(params);
            phoneView.setLayoutParams(params);
            emailView.setLayoutParams(params);
        } else {
            layLayoutRemake.setVisibility(View.VISIBLE);
        }
        lineView = findViewById(R.id.view_line);
        moreButton.setImageResource(R.drawable.ic_public_more);
        accountView.setText(memberInfo.getUserAccount());
        remarkNameView.setText(memberInfo.getComment());
        // An empty formatPhone result shows the not-bound text; otherwise the formatted number is
        // shown.
        if (AccountHelper.formatPhone(memberInfo.getPhone()).isEmpty()) {
            phoneView.setText(R.string.not_bind);
        } else {
            phoneView.setText(AccountHelper.formatPhone(memberInfo.getPhone()));
        }

        // Must run after lineView and emailView are bound above, since it sets their visibility
        // and text.
        updateEmailView();
        titleView.setText(getDisplayName(memberInfo));
    }

    /**
     * showRemarkDialog
     */
    protected void showRemarkDialog() {
        // The dialog starts with the shown remark, trimmed. Text changes go to inputRemark and
        // confirm goes to submitRemark, which validates before sending.
        new ChangeNameDialogBuilder(this)
                .setTitle(R.string.family_remark_set)
                .setInitialName(remarkNameView.getText().toString().trim())
                .setHint(getString(R.string.family_remark_input_tip))
                .setTextChangedCallback(this::inputRemark)
                .setConfirmCallback((dialog, remark) -> submitRemark(dialog, remark))
                .build()
                .show();
    }
}
