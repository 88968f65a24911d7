/*
 * Shows and edits the URL block list of one device. loadConfig fetches the device's
 * InternetControlConfig into internetControlConfig, and refreshList copies its URL list into data,
 * the rows the adapter renders, each wrapped with a check flag starting false. Adding appends to
 * the cached URL list and sends it; deleting sends only the unchecked URLs and, on success, makes
 * them the cached list. editMode switches the bottom button between Add and Delete and the back
 * arrow between closing and leaving edit mode. Each of the three requests shows the waiting
 * screen, and its callbacks dismiss it.
 */
package com.huawei.netopen.homenetwork.controlv2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.dialog.CustomViewDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.KeyboardUtil;
import com.huawei.netopen.common.utils.TextUtil;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.DefaultParam;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.InternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.SetInternetControlConfigResult;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.SingleUrlConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.UrlCfg;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppResources3.IdResources;
import unnamed.AppResources3.StringIds;
import unnamed.AppResources3.colors;
import unnamed.AppResources3.drawable;
import unnamed.AppResources3.layout;
import unnamed.PreferenceStore;
import unnamed.UrlBlockListAdapter;
import unnamed.UrlConfigItem;
import unnamed.WeekUtils;

public class UrlBlockListActivity extends UIActivity implements View.OnClickListener {
    /**
     * 常量
     */
    private static final String TAG = UrlBlockListActivity.class.getSimpleName();

    private static final String EXTRA_MAC = "mac";

    /**
     * SDK error code that addUrl reports with the block-count limit message.
     */
    private static final String ERROR_CODE_LIMIT = "-5";

    /**
     * SDK error code that addUrl reports with the duplicate-entry message.
     */
    private static final String ERROR_CODE_DUPLICATE = "-11";

    private final IControllerService controllerService = HwNetopenMobileSDK.getService(IControllerService.class);

    private ImageView topLeftIv;

    private ImageView topRightIv;

    private HwButton btnAdd;

    private LinearLayout contentLayout;

    private LinearLayout emptyDataView;

    private ListView urlBlockList;

    private UrlBlockListAdapter adapter;

    /**
     * Rows handed to the adapter's constructor; refreshList and removeUrls only clear and refill
     * this list, never replace it. Each item's enabled flag is its checkbox state.
     */
    private List<UrlConfigItem> data;

    /**
     * Last configuration fetched from the device; null until loadConfig succeeds, and addUrl stops
     * early while it is null. addUrl edits its URL list in place, removeUrls replaces it.
     */
    private InternetControlConfig internetControlConfig;

    /**
     * True while rows show checkboxes; decides what the back arrow and the bottom button do in
     * onClick.
     */
    private boolean editMode;

    private LinearLayout selectAllLayout;

    private CheckBox selectAllCheckBox;

    /**
     * 从intent中取得的mac字段数据
     */
    private String mac;

    /**
     * Read from preferences under "last_cloud_mac" and passed as the first argument of every
     * controller request.
     */
    private String cloudMac;

    public static void start(Context context, String deviceGroup) {
        Intent intent = new Intent(context, UrlBlockListActivity.class);
        intent.putExtra(EXTRA_MAC, deviceGroup);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return layout.activity_url_block_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        initViews();
        // The adapter needs urlBlockList from initViews, and bindListeners registers a listener on
        // the adapter, so these three calls must keep this order.
        initAdapter();
        bindListeners();
        readIntentParams();
        // Identifiers are read before loadConfig sends them.
        loadConfig();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdResources.iv_top_left) {
            // In edit mode back only leaves edit mode, passing whether the list is empty so the
            // empty view can be chosen.
            if (editMode) {
                exitEditMode(adapter.isEmpty());
            } else {
                finish();
            }
        } else if (id == IdResources.btn_add) {
            if (editMode) {
                deleteSelectedUrls();
            } else {
                showAddDialog();
            }
        } else if (id == IdResources.iv_top_right) {
            enterEditMode();
        }
    }

    private void addUrl(final String url) {
        if (internetControlConfig == null) {
            ToastUtil.show(this, StringIds.operate_failed);
            return;
        }
        showWaitingScreen();

        // The URL is appended to the cached list first and buildConfig then sends the cached
        // UrlCfg; both failure paths below remove the item again so the cache does not keep a URL
        // the device rejected.
        final SingleUrlConfig newItem = new SingleUrlConfig();
        newItem.setUrl(url);
        internetControlConfig.getDefaultParam().getUrlCfg().getUrlList().add(newItem);

        controllerService.setInternetControlConfig(cloudMac, buildConfig(), new Callback<SetInternetControlConfigResult>() {
            @Override
            public void handle(SetInternetControlConfigResult data) {
                dismissWaitingScreen();
                // The parameter data shadows the field data here. On success refreshList rebuilds
                // the rows from the cached list, which now holds the new URL.
                if (data.isSuccess()) {
                    refreshList();
                } else {
                    ToastUtil.show(UrlBlockListActivity.this, StringIds.operate_failed);
                    Logger.error(TAG, "addBlockList.controllerService.setInternetControlConfig: %s", data.isSuccess());
                    List<SingleUrlConfig> urlList = internetControlConfig.getDefaultParam().getUrlCfg().getUrlList();
                    if (urlList.contains(newItem)) {
                        urlList.remove(newItem);
                    }
                }
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                Logger.error(TAG, "exception: %s", e.toString());
                // Codes "-5" and "-11" get dedicated messages; any other code is turned into text
                // by ErrorMessageUtil.
                if (ERROR_CODE_LIMIT.equals(e.getErrorCode())) {
                    ToastUtil.show(UrlBlockListActivity.this, StringIds.control_blocknumber_limit);
                } else if (ERROR_CODE_DUPLICATE.equals(e.getErrorCode())) {
                    ToastUtil.show(UrlBlockListActivity.this, StringIds.repeatedly_adding_blocklist);
                } else {
                    ToastUtil.show(UrlBlockListActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                }
                List<SingleUrlConfig> urlList = internetControlConfig.getDefaultParam().getUrlCfg().getUrlList();
                if (urlList.contains(newItem)) {
                    urlList.remove(newItem);
                }
            }
        });
    }

    /**
     * Works on the URLs to keep rather than those to delete: with 5 rows and 2 checked, the 3
     * unchecked URLs are sent as the new full list. Equal sizes are taken as nothing checked, so a
     * prompt is shown and no request is made.
     */
    private void deleteSelectedUrls() {
        final List<SingleUrlConfig> selected = getUncheckedUrls();
        if (selected.size() == data.size()) {
            ToastUtil.show(this, StringIds.ctr_delete_blacklist);
            return;
        }

        showWaitingScreen();
        // buildConfigWithUrls uses a fresh UrlCfg, so the cached list changes only once the device
        // accepts the change.
        controllerService.setInternetControlConfig(cloudMac, buildConfigWithUrls(selected), new Callback<SetInternetControlConfigResult>() {
            @Override
            public void handle(SetInternetControlConfigResult result) {
                if (result.isSuccess()) {
                    // When every row was checked the kept list is empty; removeUrls then returns
                    // before touching views, and exitEditMode(true) is what shows the empty view.
                    removeUrls(selected);
                    exitEditMode(data.isEmpty());
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.show(UrlBlockListActivity.this, StringIds.operate_failed);
                    Logger.error(TAG, "deleteBlockList.setInternetControlConfig: %s", result.isSuccess());
                }
                dismissWaitingScreen();
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                Logger.error(TAG, "deleteBlockList exception: %s", e.toString());
                ToastUtil.show(UrlBlockListActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
            }
        });
    }

    /**
     * Switches to selection: hides the delete icon, shows the select-all row, turns the bottom
     * button into a red Delete button and makes rows checkable.
     */
    private void enterEditMode() {
        editMode = true;
        topRightIv.setVisibility(View.GONE);
        selectAllLayout.setVisibility(View.VISIBLE);
        btnAdd.setText(StringIds.delete);
        btnAdd.setTextColor(getResources().getColor(colors.text_red_v3));
        btnAdd.setBackgroundResource(drawable.common_hwbutton_gray_background_v3);
        adapter.setCheckable(true);
    }

    /**
     * Restores the Add button and hides checkboxes; isEmpty chooses between the list and the empty
     * view and hides the delete icon for an empty list. All check flags are reset so the next edit
     * session starts with nothing selected.
     */
    private void exitEditMode(boolean isEmpty) {
        editMode = false;
        topRightIv.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        contentLayout.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        emptyDataView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        selectAllLayout.setVisibility(View.GONE);
        btnAdd.setText(StringIds.add);
        btnAdd.setTextColor(getResources().getColor(colors.white));
        btnAdd.setBackgroundResource(drawable.common_hwbutton_background_v3);
        adapter.setCheckable(false);

        if (!isEmpty) {
            for (UrlConfigItem item : data) {
                item.setEnabled(false);
            }
        }
    }

    /**
     * Collects, in adapter order, the URL configs of rows whose check flag is false; these are the
     * URLs a delete keeps.
     */
    private List<SingleUrlConfig> getUncheckedUrls() {
        List<UrlConfigItem> list = adapter.getItems();
        List<SingleUrlConfig> unchecked = new ArrayList<>();
        for (UrlConfigItem item : list) {
            if(!item.getEnabled()) {
                unchecked.add(item.getUrlConfig());
            }
        }
        return unchecked;
    }

    /**
     * Request carrying the cached mac, policy and the UrlCfg returned by the cached config, to
     * which addUrl has just appended the new URL. Only the URL part of the default parameters is
     * filled in.
     */
    private InternetControlConfig buildConfig() {
        InternetControlConfig configBlock = new InternetControlConfig();
        configBlock.setMac(internetControlConfig.getMac());
        configBlock.setPolicy(internetControlConfig.getPolicy());
        DefaultParam param = new DefaultParam();
        param.setUrlCfg(internetControlConfig.getDefaultParam().getUrlCfg());
        configBlock.setDefaultParam(param);
        return configBlock;
    }

    /**
     * Like buildConfig but with a new UrlCfg that keeps the cached enabled flag and carries only
     * the given URLs.
     */
    private InternetControlConfig buildConfigWithUrls(List<SingleUrlConfig> urls) {
        InternetControlConfig configBlock = new InternetControlConfig();
        configBlock.setMac(internetControlConfig.getMac());
        configBlock.setPolicy(internetControlConfig.getPolicy());
        DefaultParam param = new DefaultParam();
        UrlCfg cfg = new UrlCfg();
        cfg.setEnabled(internetControlConfig.getDefaultParam().getUrlCfg().getEnabled());
        cfg.setUrlList(urls);
        param.setUrlCfg(cfg);
        configBlock.setDefaultParam(param);
        return configBlock;
    }

    private void initAdapter() {
        data = new ArrayList<>();
        adapter = new UrlBlockListAdapter(this, data);
        urlBlockList.setAdapter(adapter);
    }

    private void readIntentParams() {
        cloudMac = PreferenceStore.getString("last_cloud_mac");
        mac = getIntent().getStringExtra(EXTRA_MAC);
    }

    private void bindListeners() {
        topLeftIv.setOnClickListener(this);
        topRightIv.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        selectAllCheckBox.setOnClickListener(this::onSelectAllClicked);

        adapter.setOnItemCheckedListener(this::onItemCheckedChanged);
    }

    private void initViews() {
        topLeftIv = (ImageView) findViewById(IdResources.iv_top_left);
        topRightIv = (ImageView) findViewById(IdResources.iv_top_right);
        topRightIv.setImageResource(drawable.ic_public_delete);
        TextView tvTopTitle = (TextView) findViewById(IdResources.iv_top_title);
        tvTopTitle.setText(StringIds.url_blocklist);
        btnAdd = (HwButton) findViewById(IdResources.btn_add);
        WeekUtils.adjustParentControlHeight(this, (LinearLayout) findViewById(IdResources.bg_forbidden_web));

        contentLayout = (LinearLayout) findViewById(IdResources.ll_content);
        emptyDataView = (LinearLayout) findViewById(IdResources.ll_empty_data);
        urlBlockList = (ListView) findViewById(IdResources.lv_block_list);

        selectAllLayout = (LinearLayout) findViewById(IdResources.ll_select_all);
        selectAllCheckBox = (CheckBox) findViewById(IdResources.cb_select_all);
    }

    /**
     * Copies the select-all checkbox state to every row, then redraws so the row checkboxes follow
     * it.
     */
    private void onSelectAllClicked(View view) {
        for (UrlConfigItem item : data) {
            item.setEnabled(selectAllCheckBox.isChecked());
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Positions beyond the adapter's items are ignored; otherwise the flag is stored and the
     * select-all box recomputed.
     */
    private void onItemCheckedChanged(boolean checked, int position) {
        if (position < adapter.getItems().size()) {
            adapter.getItem(position).setEnabled(checked);
            updateSelectAllState();
        }
    }

    /**
     * Empty input hides the keyboard and shows a prompt without dismissing the dialog or sending
     * anything. Text is not trimmed, so input of only spaces is sent as a URL.
     */
    private void onAddDialogConfirmed(EditText etAddUrl, CustomViewDialog addWebsiteDialog) {
        String addUrl = etAddUrl.getText().toString();
        if (TextUtils.isEmpty(addUrl)) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etAddUrl.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            ToastUtil.show(this, StringIds.input_not_blank);
        } else {
            if (addWebsiteDialog != null && addWebsiteDialog.isShowing()) {
                addWebsiteDialog.dismiss();
            }
            addUrl(addUrl);
        }
    }

    /**
     * The result is stored before refreshList, which reads the URL list from it.
     */
    private void loadConfig() {
        showWaitingScreen();
        controllerService.getInternetControlConfig(cloudMac, mac, new Callback<InternetControlConfig>() {
            @Override
            public void handle(InternetControlConfig data) {
                dismissWaitingScreen();
                internetControlConfig = data;
                refreshList();
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                Logger.error(TAG, "getInternetControlConfig exception: %s", e.toString());
                ToastUtil.show(UrlBlockListActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
            }
        });
    }

    /**
     * The box ends checked only if the list is non-empty and every row is checked: flags true,
     * true, false give false. Starting from the first item and ANDing it again does not change the
     * result.
     */
    private void updateSelectAllState() {
        List<UrlConfigItem> list = adapter.getItems();
        boolean allChecked = true;

        if (list == null || list.isEmpty()) {
            allChecked = false;
        } else {
            allChecked = list.get(0).getEnabled();
            for (UrlConfigItem item : list) {
                allChecked &= item.getEnabled();
            }
        }

        selectAllCheckBox.setChecked(allChecked);
    }

    /**
     * Rebuilds rows from the cached URL list with every check flag false. For a null or empty list
     * it returns right after clearing data, before changing views or notifying the adapter.
     */
    private void refreshList() {
        data.clear();

        List<SingleUrlConfig> urlList = internetControlConfig.getDefaultParam().getUrlCfg().getUrlList();
        if (urlList == null || urlList.isEmpty())
            return;

        for (SingleUrlConfig item : urlList) {
            data.add(new UrlConfigItem(item, false));
        }
        if (data == null || data.isEmpty()) {
            contentLayout.setVisibility(View.GONE);
            emptyDataView.setVisibility(View.VISIBLE);
            topRightIv.setVisibility(View.GONE);
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            emptyDataView.setVisibility(View.GONE);
            topRightIv.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The clear icon empties the field, the keyboard opens after a delay, and the confirm action
     * passes the field and the dialog to onAddDialogConfirmed.
     */
    private void showAddDialog() {
        View addWebsite = LayoutInflater.from(this).inflate(layout.dialog_add_blocklist, null);
        final EditText etAddUrl = (EditText) addWebsite.findViewById(IdResources.et_add_website);
        final ImageView ivClear = (ImageView) addWebsite.findViewById(IdResources.iv_clear);
        ivClear.setOnClickListener(v -> etAddUrl.setText(null));
        KeyboardUtil.delayShowKeyboard(etAddUrl);
        DialogUtil.showCustomizationDialog(this, addWebsite, StringIds.ctr_add_blacklist,
                addWebsiteDialog -> onAddDialogConfirmed(etAddUrl, addWebsiteDialog));
        // The watcher shows the clear icon only while the field holds text.
        etAddUrl.addTextChangedListener(new ClearTextWatcher(ivClear));
    }

    /**
     * Makes the kept URLs the cached list, so later adds build on it, then rebuilds rows with
     * check flags false. An empty list returns early and leaves the views to exitEditMode.
     */
    private void removeUrls(final List<SingleUrlConfig> urls) {
        data.clear();

        internetControlConfig.getDefaultParam().getUrlCfg().setUrlList(urls);

        if (urls == null || urls.isEmpty()) return;

        for (SingleUrlConfig item : urls) {
            data.add(new UrlConfigItem(item, false));
        }

        if (data.isEmpty()) {
            contentLayout.setVisibility(View.GONE);
            emptyDataView.setVisibility(View.VISIBLE);
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            emptyDataView.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
    }

    private static final class ClearTextWatcher extends TextUtil.CommonTextWatcher {
        private final ImageView iv;

        private ClearTextWatcher(ImageView iv) {
            this.iv = iv;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            iv.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        }
    }

}
