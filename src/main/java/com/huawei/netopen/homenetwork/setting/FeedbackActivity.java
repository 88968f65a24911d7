/*
 * Builds the feedback form: a description box capped at 512 characters with a live counter, rows
 * for problem type, gateway and phone number, a log toggle, and a grid of attached pictures backed
 * by the shared ScreenshotCache. init binds views first, then fills them from stored preferences
 * and the launching intent, and only then attaches listeners, because each step uses fields the
 * earlier one set. Every click goes through the single onClick switch to dialogs and submission
 * inherited from BaseFeedbackActivity. Camera and picture-list results return in onActivityResult,
 * which adds to the cache and reloads the grid adapter.
 */
package com.huawei.netopen.homenetwork.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.view.EditTextWithScrollView;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.utils.JsonUtil;
import com.huawei.netopen.common.utils.StringUtils;
import com.huawei.netopen.common.utils.TextUtil;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GatewayInfo;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import unnamed.AppResources3;
import unnamed.ImageGridAdapter;
import unnamed.PermissionHelper;
import unnamed.PhotoUtils;
import unnamed.PreferenceStore;
import unnamed.ScreenshotCache;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseFeedbackActivity {
    private static final String TAG = FeedbackActivity.class.getName();

    /**
     * Shared by the length filter, the counter text and the {1,512} quantifier in INPUT_PATTERN,
     * so changing the limit means changing all three.
     */
    private static final int MAX_CONTENT_LENGTH = 512;

    /**
     * Matches a chunk of 1 to 512 characters containing none of <, >, /, ', | , & or #; the
     * backslash only escapes the quote inside the regex, so a backslash itself is allowed.
     */
    private static final String INPUT_PATTERN = "^[^<>/\\'|&#]{1,512}$";

    private TextView charNumView;

    private HwButton submitButton;

    private ImageView backButton;

    private ImageView rightButton;

    private LinearLayout typeLayout;

    private LinearLayout questionLocateLayout;

    private LinearLayout phoneLayout;

    private TextView titleView;

    private GridView imageGrid;

    private ImageGridAdapter gridAdapter;

    private ImageView logCheckbox;

    /**
     * Read once from the "FromPluginUpgrade" extra; when true the gateway row shows a fixed
     * nickname and tapping it opens no chooser.
     */
    private boolean fromPluginUpgrade;

    @Override
    protected int getLayoutId() {
        return AppResources3.layout.activity_feedback;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        bindViews();
        initData();
        setListeners();
    }

    private void bindViews() {
        backButton = findViewById(AppResources3.IdResources.iv_top_left);
        titleView = findViewById(AppResources3.IdResources.iv_top_title);
        rightButton = findViewById(AppResources3.IdResources.iv_top_right);

        logCheckbox = findViewById(AppResources3.IdResources.log_checkbox);
        submitButton = findViewById(AppResources3.IdResources.btn_submit);
        descriptionInput = findViewById(AppResources3.IdResources.et_content);
        descriptionInput.setMaxLines(MAX_CONTENT_LENGTH);

        charNumView = findViewById(AppResources3.IdResources.tv_char_num);

        typeLayout = findViewById(AppResources3.IdResources.type);
        problemTypeView = findViewById(AppResources3.IdResources.question_type);
        questionLocateLayout = findViewById(AppResources3.IdResources.ll_question_locate);
        gatewayView = findViewById(AppResources3.IdResources.tv_question_locate);
        phoneView = findViewById(AppResources3.IdResources.phone_number);

        phoneLayout = findViewById(AppResources3.IdResources.phone_layout);
        imageGrid = findViewById(AppResources3.IdResources.img_gridview);
    }

    private void initData() {
        fromPluginUpgrade = getIntent().getBooleanExtra("FromPluginUpgrade", false);
        titleView.setText(getResources().getString(AppResources3.StringIds.feedback_title));
        rightButton.setImageResource(AppResources3.drawable.ic_history_information_lined);
        rightButton.setVisibility(View.VISIBLE);
        // 清空截图缓存
        ScreenshotCache.clearScreenshots();
        // Both the stored screenshots and the cache state are reset, so a new form starts with an
        // empty picture grid before the adapter loads.
        ScreenshotCache.getInstance().reset();

        // 获取当前登录用户的手机号
        String userAccount = PreferenceStore.getValue("userAccount");
        // The phone is looked up per account in the "feedback_user_phone" map; a blank result
        // falls back to the general "phone" preference.
        String phone = BaseSharedPreferences
            .getHashMapData("feedback_user_phone").get(userAccount);
        if (StringUtils.isBlank(phone)) {
            phone = PreferenceStore.getValue("phone");
        }
        phoneView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);

        // 网关标识
        this.gatewayDeviceId = PreferenceStore.getValue("mac");
        // With no stored "mac", the gateway row and its divider line are both hidden, so no empty
        // row is left.
        if (StringUtils.isBlank(gatewayDeviceId)) {
            questionLocateLayout.setVisibility(View.GONE);
            findViewById(AppResources3.IdResources.line_question_locate)
                .setVisibility(View.GONE);
        }
        // 只针对插件升级反馈页面，显示指定网关昵称
        if (fromPluginUpgrade) {
            showGatewayNickname();
        }

        phoneView.setText(phone);
        imageGrid.setSelector(new ColorDrawable(0));
        gridAdapter = new ImageGridAdapter(imageGrid, this);
        gridAdapter.load();
        imageGrid.setAdapter(gridAdapter);
    }

    private void setListeners() {
        // 监听各种事件
        typeLayout.setOnClickListener(this);
        questionLocateLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        logCheckbox.setOnClickListener(this);

        // 输入内容长度限制
        descriptionInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(MAX_CONTENT_LENGTH), createInputFilter() });

        descriptionInput.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows used over maximum, e.g. 37 typed characters give "37/512".
                charNumView
                    .setText(String.format(Locale.ENGLISH, "%d/%d", s.length(), MAX_CONTENT_LENGTH));
            }
        });

        // GridView Item点击事件
        imageGrid.setOnItemClickListener((parent, view, position, id) -> FeedbackActivity.this.onImageItemClick(parent, view, position, id));
    }

    private InputFilter createInputFilter() {
        // The whole inserted source must match, so pasting "a&b" drops all three characters, not
        // just the ampersand; a deletion passes an empty source, fails the minimum of 1 and
        // returns "", the same empty replacement the edit asked for.
        return (source, start, end, dest, dstart, dend) -> {
            if (String.valueOf(source).matches(INPUT_PATTERN)) {
                return source;
            }
            return "";
        };
    }

    private void onImageItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cell just past the last picture acts as the add button: with 3 cached paths,
        // positions 0 to 2 open the preview and position 3 opens the picture-source dialog.
        if (position == ScreenshotCache.getInstance().getPicPaths().size()) {
            showPicSourceDialog();
        }
        else {
            // 进入图片预览
            Intent intent = new Intent(this, PhotoActivity.class);
            // PhotoActivity reads "ID" to open its pager on the tapped picture.
            intent.putExtra("ID", position);
            startActivity(intent);
        }
    }

    private void showGatewayNickname() {
        // Only a gateway that matches gatewayDeviceId and also has a family entry for the
        // logged-in user gets its nickname shown; the loop stops at the first match, and with none
        // the view keeps its text.
        List<GatewayInfo> gatewayInfos = JsonUtil
            .parseArray(PreferenceStore.getValue("bindFamilyList"), GatewayInfo.class);
        if (gatewayInfos.isEmpty()) {
            return;
        }
        for (GatewayInfo gatewayInfo : gatewayInfos) {
            String gid = gatewayInfo.getDeviceId();
            if (MobileSDKInitalCache.getInstance().getLoginBean().getFamilyBean(gid) != null
                && TextUtils.equals(gid, gatewayDeviceId)) {
                gatewayView.setText(gatewayInfo.getGatewayNickname());
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == AppResources3.IdResources.btn_submit) {
            onSubmitClick();
        }
        else if (viewId == AppResources3.IdResources.log_checkbox) {
            // Each tap flips the flag and mirrors it in the checkbox's selected state, so the two
            // stay in step.
            includeLog = !includeLog;
            logCheckbox.setSelected(includeLog);
        }
        else if (viewId == AppResources3.IdResources.phone_layout) {
            showPhoneDialog();
        }
        else if (viewId == AppResources3.IdResources.iv_top_left) {
            finish();
        }
        else if (viewId == AppResources3.IdResources.iv_top_right) {
            startActivity(new Intent(this, FeedbackListActivity.class));
        }
        else if (viewId == AppResources3.IdResources.ll_question_locate) {
            // On the plugin-upgrade form the gateway is fixed by showGatewayNickname, so the
            // chooser is not offered.
            if (!fromPluginUpgrade) {
                showGatewayDialog();
            }
        }
        else if (viewId == AppResources3.IdResources.type) {
            showProblemTypeDialog();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
        @NonNull int[] grantResults) {
        // Results are handed to the PermissionHelper singleton together with this activity.
        PermissionHelper
            .getInstance()
            .onRequestPermissionsResult(requestCode, permissions, this);
    }

    @Override
    protected void setStatusBar(int color, boolean isDark, boolean isPlaceholderStatusBar) {
        // Caller arguments are ignored except isPlaceholderStatusBar. The bar always uses the gray
        // background and dark icons.
        super.setStatusBar(AppResources3.colors.activity_gray_bg_v3, true, isPlaceholderStatusBar);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = null;
        // Cancelled results leave the cache and grid unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CAMERA:
                    // A null screenshotFile or a failed path lookup leaves path null.
                    try {
                        if (Objects.nonNull(screenshotFile)) {
                            path = screenshotFile.getCanonicalPath();
                        }
                    }
                    catch (IOException e) {
                        Logger.error(TAG, "IOException");
                    }
                    // A missing path still adds an empty string, so the cache gains one entry per
                    // OK camera result; an existing path is replaced by the one
                    // PhotoUtils.rotateAndSaveImage returns.
                    if (!Objects.isNull(path)) {
                        path = PhotoUtils.rotateAndSaveImage(path, this);
                    }
                    else {
                        path = "";
                    }
                    ScreenshotCache.getInstance().getPicPaths().add(path);
                    break;
                // Only the grid reload below runs for this code.
                case REQUEST_CODE_PIC_LIST:
                    break;
                default:
                    // Unknown request codes return before the grid reload.
                    return;
            }
            gridAdapter.load();
        }
    }
}
