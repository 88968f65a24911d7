/*
 * Shows the user's bound accounts in a pull-to-refresh list built from the stored bindAccount
 * preference, and handles the bind and unbind requests raised by each row's AccountBindViewHolder.
 * Binding goes through the weixin plugin, which hands a token to ThirdAccountBinder; a finished
 * bind or a pull-to-refresh both end by rebuilding the list from the preference. Unbinding first
 * asks for confirmation, then either logs a third-party-login user out or rebuilds the list. When
 * nothing is bound and the user did not log in through a third party, a single weixin placeholder
 * row is shown.
 */
package com.huawei.netopen.homenetwork.ont.systemsetting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.PullRefreshAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RefreshRecyclerView;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountBindInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedResult;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.CallbackTypes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import unnamed.AccountBindInfoConverter;
import unnamed.AccountBindViewHolder;
import unnamed.AppControlHost;
import unnamed.AppResources3.IdResources;
import unnamed.AppResources3.StringIds;
import unnamed.AppResources3.colors;
import unnamed.AppResources3.drawable;
import unnamed.AppResources3.layout;
import unnamed.BindInfoHolder;
import unnamed.DeviceListItem2;
import unnamed.LogoutManager;
import unnamed.Navigator;
import unnamed.PreferenceStore;
import unnamed.ServiceRegistry;
import unnamed.ThirdAccountBinder;

public class BindAccountActivity extends UIActivity implements AccountBindViewHolder.AccountActionListener {
    private static final String TAG = BindAccountActivity.class.getSimpleName();
    private RefreshRecyclerView refreshRecyclerView;
    private PullRefreshAdapter adapter;
    /**
     * Read once in initViews; decides the nickname source, whether a placeholder row is added and
     * what follows a successful unbind.
     */
    private boolean thirdPartyLogin;
    /**
     * Replaced on every refreshList with a fresh parse of the bindAccount preference, then filled
     * in by prepareBindInfos.
     */
    private List<BindInfoHolder> bindInfos;

    /**
     * Each list item inflates item_bind_account_info and binds it to an AccountBindViewHolder that
     * reports row actions back to this activity as its listener.
     */
    private final RecyclerViewAdapter.ViewHolderFactory viewHolderFactory = new RecyclerViewAdapter.ViewHolderFactory() {
        @Override
        public ViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
            View view = layoutInflater.inflate(layout.item_bind_account_info, viewGroup, false);
            return new AccountBindViewHolder(BindAccountActivity.this, view);
        }
    };

    /**
     * For a third-party login the stored nickName is returned whatever the type; otherwise the
     * first bound entry of a matching type supplies it, and a null type or no match yields an
     * empty string.
     */
    private String getAccountNickName(AccountType accountType) {
        if (thirdPartyLogin) {
            return PreferenceStore.getString("nickName");
        }
        List<BindInfoHolder> accountBindInfos = AccountBindInfoConverter.parseAccountBindInfos(PreferenceStore.getString("bindAccount"));
        for (AccountBindInfo info : accountBindInfos) {
            if (accountType != null && accountType.equals(info.getAccountType())) {
                return info.getNickName();
            }
        }
        return "";
    }

    /**
     * Sets up the title bar, the list and its refresh listener, and reads the login mode; init
     * calls this before refreshList, which needs the list, the adapter and thirdPartyLogin.
     */
    private void initViews() {
        findViewById(IdResources.iv_top_left).setOnClickListener(this::onBackClick);
        ((TextView) findViewById(IdResources.iv_top_title)).setText(StringIds.bind_account_title);
        refreshRecyclerView = findViewById(IdResources.account_bind_info_list);
        adapter = new PullRefreshAdapter();
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshRecyclerView.setAdapter(adapter);
        // A pull gesture calls refreshAccounts, which asks the binder to refresh login status
        // before the list is rebuilt.
        refreshRecyclerView.setOnRefreshListener(TAG, this::refreshAccounts);

        thirdPartyLogin = PreferenceStore.getBoolean("isThirdPartyLogin");
        bindInfos = AccountBindInfoConverter.parseAccountBindInfos(PreferenceStore.getString("bindAccount"));
    }

    @Override
    protected void setStatusBar(int color, boolean isDark, boolean isPlaceholderStatusBar) {
        // Ignores the requested color and icon flag; always uses the gray activity background with
        // dark icons.
        super.setStatusBar(colors.bg_activity_gray, true, isPlaceholderStatusBar);
    }

    @Override
    protected int getLayoutId() {
        return layout.activity_bind_account;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
        refreshList();
    }

    /**
     * If no weixin plugin is registered the request is ignored; otherwise the plugin is started
     * with bindAccount as the callback that receives the bind token.
     */
    @Override
    public void onBind() {
        AppControlHost weixinHost = (AppControlHost) ServiceRegistry.getInstance().getPlugin("weixin");
        if (weixinHost == null) {
            return;
        }
        weixinHost.initialize(this, this::bindAccount);
    }

    /**
     * Sends the token to ThirdAccountBinder and rebuilds the list from the stored preference when
     * the callback handles the result.
     */
    private void bindAccount(String bindToken) {
        ThirdAccountBinder.bindAccount(this, bindToken, new CallbackTypes.CallbackAdapter<IsLoginedResult>() {
            @Override
            public void handle(IsLoginedResult result) {
                refreshList();
            }
        });
    }

    private void onBackClick(View v) {
        finish();
    }

    private void refreshAccounts() {
        // The list view is passed along with the callback, and the list is rebuilt when the status
        // result arrives.
        ThirdAccountBinder.refreshLoginStatus(this, refreshRecyclerView, new CallbackTypes.CallbackAdapter<IsLoginedResult>() {
            @Override
            public void handle(IsLoginedResult result) {
                refreshList();
            }
        });
    }

    /**
     * Rebuilds the adapter from scratch: re-reads the preference, fills in icon and name ids, then
     * wraps each entry in a DeviceListItem2 with the shared view holder factory.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void refreshList() {
        bindInfos = AccountBindInfoConverter.parseAccountBindInfos(PreferenceStore.getString("bindAccount"));
        prepareBindInfos();
        List adapterItems = new ArrayList<>();
        if (bindInfos != null && !bindInfos.isEmpty()) {
            // With rows the list wraps its content; with none it fills the parent instead.
            refreshRecyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            for (BindInfoHolder bindInfo : bindInfos) {
                adapterItems.add(new DeviceListItem2(bindInfo, viewHolderFactory));
            }
        } else {
            refreshRecyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        refreshRecyclerView.setVisibility(View.VISIBLE);
        adapter.setDataList(adapterItems);
        adapter.notifyDataSetChanged();
    }

    /**
     * PHONE, EMAIL and ACCOUNT entries get the launcher drawable id through setMaxBindCount and
     * the app_name string id through setBindCount; MICRO_MSG entries get the wechat drawable and
     * weixin name the same way; any other type is skipped by continue.
     */
    private void prepareBindInfos() {
        if (bindInfos != null && !bindInfos.isEmpty()) {
            for (BindInfoHolder bindInfo : bindInfos) {
                int appName;
                switch (bindInfo.getAccountType()) {
                    case PHONE:
                    case EMAIL:
                    case ACCOUNT: {
                        bindInfo.setMaxBindCount(drawable.ic_launcher);
                        appName = StringIds.app_name;
                        break;
                    }
                    case MICRO_MSG: {
                        bindInfo.setMaxBindCount(drawable.ic_wechat);
                        appName = StringIds.bind_app_weixin;
                        break;
                    }
                    default:
                        continue;
                }
                bindInfo.setBindCount(appName);
            }
        } else {
            // With no bound entries and a normal login, one placeholder entry with the wechat
            // drawable and weixin name is added, creating the list when the parse gave null; a
            // third-party login leaves it empty.
            if (!thirdPartyLogin) {
                BindInfoHolder bindInfo = new BindInfoHolder();
                bindInfo.setMaxBindCount(drawable.ic_wechat);
                bindInfo.setBindCount(StringIds.bind_app_weixin);
                if (bindInfos == null) {
                    bindInfos = new ArrayList<>(Collections.singletonList(bindInfo));
                } else {
                    bindInfos.add(bindInfo);
                }
            }
        }
    }

    /**
     * After a successful unbind, a third-party-login user is logged out and sent to login as a new
     * task; otherwise the list is rebuilt.
     */
    private void unbindAccount() {
        ThirdAccountBinder.unbindAccount(this, new CallbackTypes.CallbackAdapter<IsLoginedResult>() {
            @Override
            public void handle(IsLoginedResult result) {
                if (thirdPartyLogin) {
                    LogoutManager.getInstance().logOut(BindAccountActivity.this);
                    Navigator.openLoginNewTask(BindAccountActivity.this);
                } else {
                    refreshList();
                }
            }
        });
    }

    /**
     * Called from a row; puts the nickname for the given type into the confirmation text, and only
     * the dialog's confirm runs unbindAccount.
     */
    @Override
    public void onUnbind(AccountType accountType) {
        String message = String.format(Locale.ROOT, getString(StringIds.wx_unbind_des), getAccountNickName(accountType));
        DialogUtil.showCommonDialog(this, getString(StringIds.notice), message, new AppCommonDialog.OnClickResultCallback() {
            @Override
            public void confirm() {
                unbindAccount();
            }
        });
    }
}
