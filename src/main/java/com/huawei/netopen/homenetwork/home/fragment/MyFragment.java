/*
 * Builds the "me" tab of the control centre: a column of rows that open settings and information
 * screens, plus an app version row. onCreateView binds the views, wires the rows to onClick and
 * fills the avatar, region, language and version text once. onResume refreshes the username, the
 * account reminder dot and the auto-update text, and queries the signed privacy statement.
 * PreferenceStore holds most state: fetchSignedPrivacy writes the signed version and time there,
 * and updatePersonalVisibility reads them back and also sets supportPrivacy, which openPrivacyPage
 * uses to choose a screen. The cloud feature query and the latest-version check run asynchronously
 * and change rows when their callbacks arrive.
 */
package com.huawei.netopen.homenetwork.home.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.statusbar.StatusBarCompat;
import com.huawei.netopen.common.ui.view.CircleImageView;
import com.huawei.netopen.common.utils.FormatTimeUtil;
import com.huawei.netopen.common.utils.ImageLoader;
import com.huawei.netopen.common.utils.JsonUtil;
import com.huawei.netopen.common.utils.StringUtils;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.homenetwork.main.PrivacyManager;
import com.huawei.netopen.homenetwork.main.PrivateStatementV3Activity;
import com.huawei.netopen.homenetwork.main.SignPrivacyStatementListActivity;
import com.huawei.netopen.homenetwork.ont.systemsetting.AccountSafeActivity;
import com.huawei.netopen.homenetwork.ont.systemsetting.LanguageActivity;
import com.huawei.netopen.homenetwork.ont.systemsetting.NetworkSettingActivity;
import com.huawei.netopen.homenetwork.ont.systemsetting.NotificationSettingActivity;
import com.huawei.netopen.homenetwork.setting.FeedbackActivity;
import com.huawei.netopen.homenetwork.setting.OpenCodeLicenseActivity;
import com.huawei.netopen.homenetwork.setting.RegionActivity;
import com.huawei.netopen.homenetwork.setting.ThirdpartySdkListActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.consumerapp.pojo.SignedPrivacyStatementInfo;
import com.huawei.netopen.mobile.sdk.service.consumerapp.pojo.SignedRecord;
import com.huawei.netopen.mobile.sdk.service.system.pojo.LatestAppVersionInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GatewayInfo;
import com.huawei.netopen.module.core.utils.AppVersionUtils;
import com.huawei.netopen.module.core.utils.CallbackTypes;
import com.huawei.netopen.module.core.utils.CompareUtils;
import com.huawei.netopen.module.core.utils.FlavorUtil;
import com.huawei.netopen.module.core.utils.ScreenUtil;
import com.huawei.netopen.module.core.utils.ServerRegionUtil;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Map;

import unnamed.AccountHelper;
import unnamed.AppResources3;
import unnamed.CloudFeatureApi;
import unnamed.LoginUtil;
import unnamed.PreferenceStore;
import unnamed.ServiceRegistry;
import unnamed.WifiOptimizeView;

/**
 * 控制中心-我
 *
 */
public class MyFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = MyFragment.class.getSimpleName();

    public static final String KEY_HAVE_NEW_VERSION_APP = "have_new_version_app";

    public static final String KEY_NEW_VERSION_URL = "new_version_url";

    public static final String KEY_NEW_VERSION_NAME = "new_version_name";

    public static final String KEY_NEW_VERSION_DES = "new_version_des";

    private CircleImageView avatarImage;

    private TextView usernameText;

    private TextView regionText;

    private TextView languageText;

    /**
     * newVersionText and newVersionDot are bound in initVersionInfo, not in initViews, and are
     * changed later by the version-check callback.
     */
    private TextView newVersionText;

    private ImageView newVersionDot;

    private ImageView accountDot;

    private RelativeLayout accountLayout;

    private RelativeLayout messageLayout;

    private RelativeLayout pluginUpdateLayout;

    private RelativeLayout feedbackLayout;

    private RelativeLayout regionLayout;

    private RelativeLayout languageLayout;

    private RelativeLayout openSourceLayout;

    private RelativeLayout thirdSdkLayout;

    private RelativeLayout personalLayout;

    private RelativeLayout privacyLayout;

    private View statusBarView;

    private TextView autoUpdateText;

    /**
     * Copy of the stored "supportPrivacy" value, set only in updatePersonalVisibility. It stays
     * null until the first signed-privacy result arrives, and null counts as "not 1" in
     * openPrivacyPage.
     */
    private String supportPrivacy;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                   @Nullable Bundle savedInstanceState) {
        // initViews must run before the other steps, which all use the fields it assigns; it also
        // starts the cloud feature query.
        View rootView = LayoutInflater.from(getContext()).inflate(AppResources3.layout.fragment_my, container, false);
        initViews(rootView);
        initStatusBar();
        setClickListeners();
        updateAvatar();
        updateRegionText();
        updateLanguageText();
        initVersionInfo(rootView);

        return rootView;
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        Intent intent;
        // Most ids pick an activity that is started at the end. The privacy and personal rows use
        // their own handlers and return early, and any other id does nothing.
        final int resID = v.getId();
        if (resID == AppResources3.id.rl_account) {
            intent = new Intent(getActivity(), AccountSafeActivity.class);
        } else if (resID == AppResources3.id.rl_message) {
            intent = new Intent(getActivity(), NotificationSettingActivity.class);
        } else if (resID == AppResources3.id.rl_plugin_update) {
            intent = new Intent(getActivity(), NetworkSettingActivity.class);
        } else if (resID == AppResources3.id.rl_feedback) {
            intent = new Intent(getActivity(), FeedbackActivity.class);
            intent.putExtra("FromPluginUpgrade", false);
        } else if (resID == AppResources3.id.rl_region) {
            intent = new Intent(getActivity(), RegionActivity.class);
        } else if (resID == AppResources3.id.rl_language) {
            intent = new Intent(getActivity(), LanguageActivity.class);
        } else if (resID == AppResources3.id.rl_open_source) {
            intent = new Intent(getActivity(), OpenCodeLicenseActivity.class);
        } else if (resID == AppResources3.id.rl_thirdsdk_list) {
            intent = new Intent(getActivity(), ThirdpartySdkListActivity.class);
        } else if (resID == AppResources3.id.rl_privacy) {
            openPrivacyPage();
            return;
        } else if (resID == AppResources3.id.rl_personal) {
            openPersonalInfo();
            return;
        } else {
            return;
        }
        startIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();

        // These values are read again on each resume, so changes stored while another screen was
        // on top show up when the user comes back.
        updateUsername();
        updateAccountDot();
        updateAutoUpdateText();
        fetchSignedPrivacy();
    }

    private void startIntent(Intent intent) {
        startActivity(intent);
    }

    private void openPersonalInfo() {
        Intent intent = new Intent(getActivity(), PrivateStatementV3Activity.class);
        intent.putExtra("isShowPersonalPrivacy", true);
        intent.putExtra("isLocalPrivacy", false);
        startActivity(intent);
    }

    private void openPrivacyPage() {
        String sign_privacy_time = PreferenceStore.getString("sign_privacy_time");
        String sign_privacy_version = PreferenceStore.getString("sign_privacy_version");
        String local_version = PreferenceStore.getString("local_version");
        // True when a signed time and a signed version are stored and the stored local_version
        // differs from the signed one.
        boolean isLocalPrivacyVersionUpdate =
            !TextUtils.isEmpty(sign_privacy_time) && !TextUtils.isEmpty(sign_privacy_version) && !local_version
                .equals(sign_privacy_version);
        Intent intent;

        // 升级隐私声明文件后直接弹出隐私声明新版升级界面
        if (PrivacyManager.shouldCheckPrivacy() && !"1".equals(supportPrivacy) && isLocalPrivacyVersionUpdate) {
            intent = new Intent(getActivity(), SignPrivacyStatementListActivity.class);
        } else {
            // 直接打开本地或网络隐私声明
            intent = new Intent(getActivity(), PrivateStatementV3Activity.class);
            // Chooses where the statement comes from: while a check is required and supportPrivacy
            // is not "1", the local copy is used only if no download_en_url is stored; in every
            // other case the local copy is used.
            if (PrivacyManager.shouldCheckPrivacy() && !"1".equals(supportPrivacy)) {
                intent.putExtra("isLocalPrivacy",
                    TextUtils.isEmpty(PreferenceStore.getString("download_en_url")));
            } else {
                intent.putExtra("isLocalPrivacy", true);
            }
        }
        Logger.debug(TAG, "jump to PrivacyActivity: signVersion: %s", sign_privacy_version);
        startActivity(intent);
    }

    private void updateAccountDot() {
        // The dot stays hidden unless every condition below holds.
        int visibility = View.GONE;
        if (!LoginUtil.isLocalLogin()) {
            boolean testServer = BaseApplication.getInstance().isTestMode();
            boolean isEmailEmpty = TextUtils.isEmpty(PreferenceStore.getString("email"));

            // Example: not in test mode, an email stored, no phone and one bound gateway gives a
            // visible dot; in test mode with an email stored the dot stays hidden.
            if ((!testServer || isEmailEmpty) && TextUtils.isEmpty(PreferenceStore.getString("phone"))) {
                List<GatewayInfo> gateInfoList =
                    JsonUtil.parseArray(PreferenceStore.getString("bindFamilyList"), GatewayInfo.class);
                // A null or empty parsed gateway list also keeps the dot hidden, so users with no
                // bound family gateway are not prompted.
                if (gateInfoList != null && !gateInfoList.isEmpty()) {
                    visibility = View.VISIBLE;
                }
            }
        }
        accountDot.setVisibility(visibility);
    }

    private void setClickListeners() {
        accountLayout.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        pluginUpdateLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        languageLayout.setOnClickListener(this);
        regionLayout.setOnClickListener(this);
        openSourceLayout.setOnClickListener(this);
        thirdSdkLayout.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);
        personalLayout.setOnClickListener(this);
    }

    private void updateAutoUpdateText() {
        final boolean wifi = PreferenceStore.getBoolean("ALLOW_WIFI_NETWORK_DOWNLOAD");
        final boolean cellular = PreferenceStore.getBoolean("ALLOW_MOBILE_NETWORK_DOWNLOAD");
        // Wi-Fi wins when both flags are set; with neither flag set the "not set" text is shown.
        this.autoUpdateText.setText(wifi ? AppResources3.string.my_allow_wifi
            : (cellular ? AppResources3.string.my_allow_mobile : AppResources3.string.my_allow_not_set));
    }

    private void updateAvatar() {
        String headImageUrl = PreferenceStore.readString("headImageUrl");
        // A remote picture is loaded only for third-party logins that stored a head image URL;
        // every other case shows the bundled default avatar.
        if (PreferenceStore.getBoolean("isThirdPartyLogin") && !TextUtils.isEmpty(headImageUrl)) {
            ImageLoader.getInstance().display(this.avatarImage, headImageUrl);
        } else {
            this.avatarImage.setImageResource(AppResources3.drawable.default_avatar);
        }
        // The username is refreshed here as well as in onResume, so it is shown from the first
        // frame.
        updateUsername();
    }

    private void updateRegionText() {
        this.regionText.setText(AccountHelper.getRegionName(getContext()));
    }

    private void updateUsername() {
        final String nickName = PreferenceStore.getString("nickName");
        String userAccount = PreferenceStore.getString("userAccount");
        // Prefers the nickname, then the account name, and shows empty text when neither is
        // stored.
        usernameText.setText(TextUtils.isEmpty(nickName) ? (TextUtils.isEmpty(userAccount) ? "" : userAccount) : nickName);
    }

    private void updateLanguageText() {
        final String language = ScreenUtil.getCurrentLanguageName();
        languageText.setText(language);
    }

    private void initVersionInfo(View rootView) {
        // 当前版本号
        RelativeLayout rlVersionInfo = rootView.findViewById(AppResources3.id.rl_version_info);
        rlVersionInfo.setVisibility(View.VISIBLE);
        // The version label is the localized "app_version" string with the version name appended
        // directly.
        final String versionText = getResources().getString(AppResources3.string.app_version) + AppVersionUtils.getVersionName();
        TextView tvVersionName = rootView.findViewById(AppResources3.id.tv_version_name);
        tvVersionName.setText(versionText);

        newVersionText = rootView.findViewById(AppResources3.id.tv_new_version);
        newVersionDot = rootView.findViewById(AppResources3.id.iv_red_version);
        // The "upgrade" plugin is optional. Without it both new-version indicators are hidden and
        // the version row gets no click handler.
        WifiOptimizeView wifiOptimizePlugin = (WifiOptimizeView) ServiceRegistry.getInstance().getPlugin("upgrade");
        if (wifiOptimizePlugin != null) {
            // 提供检测新版本接口
            newVersionText.setVisibility(View.VISIBLE);
            rlVersionInfo.setOnClickListener(v -> onUpgradeClicked(wifiOptimizePlugin, v));
            newVersionDot.setVisibility(View.GONE);
            // The row first shows the "latest version" tip with no dot, and keeps it unless
            // checkLatestVersion's callback fires.
            newVersionText.setText(AppResources3.string.app_latest_version_tip);
            checkLatestVersion(wifiOptimizePlugin);
        } else {
            newVersionText.setVisibility(View.GONE);
            newVersionDot.setVisibility(View.GONE);
        }
    }

    private void onUpgradeClicked(WifiOptimizeView wifiOptimizePlugin, View v) {
        wifiOptimizePlugin.showUpdateDialog(getActivity());
    }

    private void checkLatestVersion(WifiOptimizeView wifiOptimizePlugin) {
        wifiOptimizePlugin.fetchLatestVersion(new CallbackTypes.CallbackAdapter<LatestAppVersionInfo>() {
            // The handler does not look at latestVersionInfo; being called at all is what switches
            // the row to the "new version found" text with the red dot.
            @Override
            public void handle(LatestAppVersionInfo latestVersionInfo) {
                newVersionDot.setVisibility(View.VISIBLE);
                newVersionText.setText(AppResources3.string.findedition);
            }
        });
    }

    private void initViews(View rootView) {
        statusBarView = rootView.findViewById(AppResources3.id.view_status_bar);
        accountLayout = rootView.findViewById(AppResources3.id.rl_account);
        messageLayout = rootView.findViewById(AppResources3.id.rl_message);
        pluginUpdateLayout = rootView.findViewById(AppResources3.id.rl_plugin_update);
        feedbackLayout = rootView.findViewById(AppResources3.id.rl_feedback);
        regionLayout = rootView.findViewById(AppResources3.id.rl_region);
        languageLayout = rootView.findViewById(AppResources3.id.rl_language);
        openSourceLayout = rootView.findViewById(AppResources3.id.rl_open_source);
        thirdSdkLayout = rootView.findViewById(AppResources3.id.rl_thirdsdk_list);
        privacyLayout = rootView.findViewById(AppResources3.id.rl_privacy);
        personalLayout = rootView.findViewById(AppResources3.id.rl_personal);
        usernameText = rootView.findViewById(AppResources3.id.tv_username);
        regionText = rootView.findViewById(AppResources3.id.tv_Region);
        languageText = rootView.findViewById(AppResources3.id.tv_language);
        accountDot = rootView.findViewById(AppResources3.id.iv_red_account);
        autoUpdateText = rootView.findViewById(AppResources3.id.tv_auto_update);
        avatarImage = rootView.findViewById(AppResources3.id.my_pic);

        // The result arrives asynchronously, after onCreateView has returned, so until then the
        // third-party SDK row keeps the visibility set in the layout.
        CloudFeatureApi.getCloudFeature(new Callback<Map<String, String>>() {
            @Override
            public void handle(Map<String, String> map) {
                // Example: a registerType of "1,4", a registered "weixin" plugin and a custom
                // server make the row visible. A missing map or key, no plugin, or a failed query
                // hides it.
                boolean support = (map != null) && (map.get("registerType") != null) && map.get("registerType")
                    .contains("4") && (ServiceRegistry.getInstance().getPlugin("weixin") != null);
                support = support && ServerRegionUtil.isCustomServer();
                thirdSdkLayout.setVisibility(support ? View.VISIBLE : View.GONE);
            }

            @Override
            public void exception(ActionException e) {
                thirdSdkLayout.setVisibility(View.GONE);
            }
        });
        // Special flavours hide the feedback and region rows entirely.
        feedbackLayout.setVisibility(FlavorUtil.isSpecialFlavor() ? View.GONE : View.VISIBLE);
        regionLayout.setVisibility(FlavorUtil.isSpecialFlavor() ? View.GONE : View.VISIBLE);
    }

    private void initStatusBar() {
        LinearLayout.LayoutParams statusBarParams = (LinearLayout.LayoutParams) statusBarView.getLayoutParams();
        // The status-bar view is pushed down by a top margin equal to the system status bar
        // height, so the content starts below the bar.
        statusBarParams.topMargin = StatusBarCompat.getStatusBarHeight(getContext());
        statusBarView.setLayoutParams(statusBarParams);
    }

    /**
     * 获取签署隐私版本
     */
    public void fetchSignedPrivacy() {
        long versionCode = AppVersionUtils.getVersionCode();
        // The query is keyed by the app's version code, passed as a decimal string.
        PrivacyManager.getInstance()
            .queryPrivacyStatement(String.valueOf(versionCode),
                new CallbackTypes.CallbackAdapter<SignedPrivacyStatementInfo>() {
                    @Override
                    public void handle(SignedPrivacyStatementInfo info) {
                        // A null result leaves the stored signed version and time unchanged, and
                        // the personal row's visibility is not updated.
                        if (info != null) {
                            SignedRecord signedRecord = info.getSignedRecord();
                            PreferenceStore.putString("sign_privacy_version",
                                signedRecord.getSignedVersion());
                            // The signed time is parsed as milliseconds since the epoch; text that
                            // cannot be parsed becomes 0, which is the epoch start.
                            PreferenceStore.putString("sign_privacy_time",
                                FormatTimeUtil.date2String(
                                    new Date(StringUtils.silentParseLong(signedRecord.getSignedTime(), 0L)), null));
                            // Runs after both values are stored, so it compares against the newly
                            // signed version.
                            updatePersonalVisibility();
                        }
                    }
                });
    }

    /**
     * 更新个人信息入口可见性
     */
    private void updatePersonalVisibility() {
        String platModel = PreferenceStore.getString("platModel");
        // supportPrivacy is refreshed here on each call, and openPrivacyPage reads this copy
        // later.
        supportPrivacy = PreferenceStore.getString("supportPrivacy");
        // Only the OP and SaaS platform models can show the personal row; every other model,
        // including none, falls through and hides it.
        if ("OP".equals(platModel) || "SaaS".equals(platModel)) {
            String local_version = PrivacyManager.getInstance().getLocalPrivacyVersion();
            String sign_version = PreferenceStore.getString("sign_privacy_version");
            // Both versions must be present and compareVersion(sign_version, local_version) must
            // not be negative; for example, a missing local version or a negative result hides the
            // row.
            boolean isLocalPrivacyVersionUpdate = !TextUtils.isEmpty(local_version) && !TextUtils.isEmpty(sign_version)
                && CompareUtils.compareVersion(sign_version, local_version) >= 0;
            if (isLocalPrivacyVersionUpdate) {
                try {
                    // It is visible only with supportPrivacy "1" and local privacy files present;
                    // the argument is true for OP and false for SaaS. An IOException from the file
                    // check hides the row.
                    personalLayout.setVisibility(
                        "1".equals(supportPrivacy) && PrivacyManager.getInstance()
                            .hasLocalPrivacyFiles("OP".equals(platModel)) ? View.VISIBLE : View.GONE);
                } catch (IOException e) {
                    personalLayout.setVisibility(View.GONE);
                }
                return;
            }
        }
        personalLayout.setVisibility(View.GONE);
    }
}
