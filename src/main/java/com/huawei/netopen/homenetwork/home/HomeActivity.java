/*
 * Runs the app's bottom-tab home screen and routes gateway notifications and device-found messages
 * into it. init picks one of two setups by flavor. The Wefttr flavor adds a single home fragment.
 * The other flavor swaps between a bind fragment and a family-network fragment depending on login
 * status, and also watches connectivity, plugin upgrades and incoming messages. Events reach
 * callBack through a BaseHandler keyed by the MSG_ codes, and MessageManager observer updates
 * trigger unread-badge syncs. Device-found messages are deduplicated by MAC in a search history,
 * put in a bounded queue and shown one at a time as a dialog activity, gated by pendingLaunch and
 * by which activity is on top.
 */
package com.huawei.netopen.homenetwork.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.activity.BaseHandler;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.CustomViewDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.util.ThreadUtils;
import com.huawei.netopen.common.utils.JsonUtil;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.homenetwork.home.fragment.KnowledgeFragment;
import com.huawei.netopen.homenetwork.home.fragment.MyFragment;
import com.huawei.netopen.homenetwork.home.fragment.OntBindFragment;
import com.huawei.netopen.homenetwork.home.fragment.WefttrHomeFragment;
import com.huawei.netopen.homenetwork.main.InvalidDialogActivity;
import com.huawei.netopen.homenetwork.main.PluginUpgradeActivity;
import com.huawei.netopen.homenetwork.main.WaitingInstallationActivity;
import com.huawei.netopen.homenetwork.main.entity.OkcDeviceEntity;
import com.huawei.netopen.homenetwork.main.entity.SearchHistoryManager;
import com.huawei.netopen.homenetwork.mainpage.MyFamilyNetworkFragmentNew;
import com.huawei.netopen.homenetwork.message.GlobalDialogActivity;
import com.huawei.netopen.homenetwork.message.MessageManager;
import com.huawei.netopen.homenetwork.message.ExternapStateUtils;
import com.huawei.netopen.homenetwork.ont.systemsetting.AccountSafeActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageData;
import com.huawei.netopen.mobile.sdk.service.message.pojo.NotificationMessage;
import com.huawei.netopen.mobile.sdk.service.smarthome.ISmarthomeEngineService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GatewayInfo;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.dsbridge.DWebView;
import com.huawei.netopen.module.core.utils.AppInfoUtils;
import com.huawei.netopen.module.core.utils.CallbackTypes;
import com.huawei.netopen.module.core.utils.RestUtil;
import com.huawei.netopen.module.core.utils.FlavorUtil;
import com.huawei.netopen.module.core.utils.GpsNetworkUtil;
import com.huawei.netopen.module.core.utils.ScreenUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApListService;
import unnamed.CloudFeatureApi;
import unnamed.DeviceCapability;
import unnamed.DeviceDataRepository;
import unnamed.DeviceEventNotifier;
import unnamed.BadgeUtils;
import unnamed.HomeNetworkManager;
import unnamed.LanDeviceWrap;
import unnamed.LocalBroadcastHelper;
import unnamed.LoginUtil;
import unnamed.MessageDao2;
import unnamed.NamedValue;
import unnamed.NetworkSettingsManager;
import unnamed.NetworkStateManager;
import unnamed.PreferenceStore;
import unnamed.R;
import unnamed.ServiceRegistry;
import unnamed.SystemInfoManager;
import unnamed.WifiOptimizeView;

/**
 * use for Home page dispose
 */
public class HomeActivity extends UIActivity implements BaseHandler.BaseHandlerCallBack, Observer {
    /**
     * Posted by the notification handler registered in registerMessageListeners; it is the only
     * code callBack acts on in the Wefttr flavor, and in both flavors it ends in
     * handleErrorMessage.
     */
    private static final int MSG_NOTIFICATION = 3;

    /**
     * Posted only by connectivityReceiver, delayed; callBack passes it to NetworkStateManager
     * together with the family fragment and the handler.
     */
    private static final int MSG_CONNECTIVITY_CHANGED = 5;

    /**
     * Sent each time showNextPendingMessage gets past its content check; callBack has no case for
     * it and returns through default.
     */
    private static final int MSG_SHOW_DIALOG = 4;

    /**
     * Posted while a GlobalDialogActivity is still alive on top; callBack answers it by calling
     * showNextPendingMessage again, so the queue is retried until that dialog is gone.
     */
    private static final int MSG_RETRY_QUEUE = 49;

    /**
     * Triggers the unread recount and badge refresh in callBack; sent on every observer update and
     * again after refreshMessages finishes.
     */
    private static final int MSG_SYNC_STATUS = 888;

    /**
     * Debounce window: every connectivity broadcast cancels the pending message and reposts it, so
     * a burst of broadcasts is handled once, 3000 ms after the last one.
     */
    private static final int CONNECTIVITY_DELAY_MS = 3000;

    /**
     * Passed to setUnreadCount before the count is read back, both in refreshMessages and in the
     * MSG_SYNC_STATUS case.
     */
    private static final int INVALID_VALUE = -1;

    /**
     * Double-back exit window, also reused as the delay for the queue retry and for the status
     * sync after refreshMessages.
     */
    private static final int EXIT_INTERVAL_MS = 2000;

    private static final String TAG = HomeActivity.class.getName();

    private static final String KEY_MSG_CONTENT = "msgContent";

    private static final String KEY_PARAMS = "params";

    private static final String KEY_MAC_ADDR = "MacAddr";

    private static final String KEY_BAND = "Band";

    private static final String KEY_KIND = "Kind";

    /**
     * Static, so the back-press window is shared by all instances and survives the activity being
     * recreated.
     */
    private static long lastBackPressTime;

    private MyFamilyNetworkFragmentNew myFamilyFragment;

    private KnowledgeFragment knowledgeFragment;

    private RadioGroup tabGroup;

    private FragmentManager fragmentManager;

    private FragmentTransaction fragmentTransaction;

    /**
     * Stays false until the first onResume in family mode, so queued prompts are popped by
     * onResume only from the second resume on.
     */
    private boolean hasResumed;

    private WefttrHomeFragment homeFragment;

    private MyFragment myFragment;

    private BaseHandler<BaseHandler.BaseHandlerCallBack> handler;

    /**
     * Holds at most 10 device-found messages; put in MessageTask blocks its worker thread while
     * the queue is full, until the main thread polls one out.
     */
    private final LinkedBlockingQueue<Map<String, Object>> pendingMessages = new LinkedBlockingQueue<>(10);

    private MessageManager messageCenter;

    /**
     * Read from the launch intent's "isRefresh" extra and handed to the Wefttr home fragment as an
     * argument of the same name.
     */
    private boolean refreshOnStart;

    /**
     * Once true, handleErrorMessage no longer starts InvalidDialogActivity; onDestroy also sets it
     * so late notifications start nothing.
     */
    private boolean invalidDialogShown;

    /**
     * Set just before a dialog activity is launched and cleared by update; while true
     * canShowPendingMessage refuses, so only one prompt is launched at a time.
     */
    private boolean pendingLaunch;

    /**
     * A single reused runnable; setData replaces its map, so a run that starts after a later
     * setData works on the newer data.
     */
    private MessageTask messageTask;

    /**
     * Chosen in checkPluginUpgrade and later handed to PluginUpgradeActivity as its "deviceId"
     * extra.
     */
    private String deviceId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        // The tab group must be looked up before setTabBarColor and bindTabListener, which both
        // dereference it.
        findTabGroup();
        // if upgrade pending, then handle the update
        WifiOptimizeView wifiOptimize = (WifiOptimizeView) ServiceRegistry.getInstance().get("upgrade");
        // The registry may have no "upgrade" entry, in which case the pending-upgrade step is
        // skipped.
        if (wifiOptimize != null) {
            handlePendingUpgrade(wifiOptimize);
        }
        // Created before any receiver or callback that posts to it is registered below, since
        // those callbacks use it straight away.
        handler = new BaseHandler<>(this);
        if (FlavorUtil.isWefttr()) {
            setTabBarColor(R.color.bottomBar_home);
            readRefreshExtra();
            initHomeFragment();
            bindTabListener();
            loadEmailFeature();
        } else {
            registerConnectivityReceiver();
            setupFragments();
            bindTabListener();
            // Message handling, the plugin upgrade check, the email feature query and the system
            // info refresh only start when the user is in family mode (login status 0).
            if (isFamilyMode()) {
                registerMessageHandler();
                checkPluginUpgrade();
                loadEmailFeature();
                SystemInfoManager.getInstance().refresh();
            }
            findViewById(R.id.rb_knowledge)
                    .setVisibility(FlavorUtil.isKnowledgeTabHidden() ? View.GONE : View.VISIBLE);
        }
        // Runs for both flavors; in family mode registerMessageHandler already added this
        // observer, and java.util.Observable ignores a second add of the same observer.
        registerMessageListeners();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // When the language follows the system setting, a configuration change replays onNewIntent
        // with an empty intent, which rebuilds the fragments (non-Wefttr) and refreshes messages.
        if ("system".equals(PreferenceStore.getString("LanguageType"))) {
            onNewIntent(new Intent());
        }
    }

    @Override
    protected void onDestroy() {
        Logger.info(TAG, "onDestroy");
        super.onDestroy();
        // Blocks handleErrorMessage from opening InvalidDialogActivity for notifications that
        // still arrive after destruction.
        invalidDialogShown = true;
        LoginUtil.saveLoginType(false);
        if (messageCenter != null) {
            messageCenter.deleteObserver(this);
        }
        // The connectivity receiver is registered only outside the Wefttr flavor, and
        // unregistering a receiver that was never registered throws IllegalArgumentException, so
        // the branch must mirror init.
        if (!FlavorUtil.isWefttr()) {
            unregisterReceiver(connectivityReceiver);
            NetworkSettingsManager.getInstance().release();
        } else {
            DeviceCapability.clear();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at t=10000 shows the exit toast and stores 10000; a second press at
            // 11500 is within 2000 ms and moves the task to the back instead of finishing; a press
            // at 12500 would restart the window.
            if (System.currentTimeMillis() - lastBackPressTime > EXIT_INTERVAL_MS) {
                setLastBackPressTime(System.currentTimeMillis());
                ToastUtil.show(HomeActivity.this, getString(R.string.exit_tip));
            } else {
                moveTaskToBack(true);
            }
            // The back key is consumed in both branches, so the default handling never finishes
            // this activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each new intent builds new fragments (outside the Wefttr flavor, whose home fragment stays)
     * and refreshes messages off the main thread.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (!FlavorUtil.isWefttr()) {
            setupFragments();
        }
        // refreshMessages runs on a worker thread and only touches the UI through the delayed
        // handler message it posts.
        ThreadUtils.execute(this::refreshMessages);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only the family fragment receives permission results; when it is null they are dropped.
        if (myFamilyFragment != null) {
            myFamilyFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!FlavorUtil.isWefttr()) {
            if (isFamilyMode()) {
                // The first resume after init is skipped; each later resume pops at most one
                // queued device prompt.
                if (hasResumed) {
                    // notification messages pop up one by one
                    showNextPendingMessage();
                }
                hasResumed = true;
            }
            // This visibility flag is what handleErrorMessage checks before acting on error code
            // "189".
            BaseApplication.getInstance().setVisible(true);
        }
    }

    @Override
    protected void setStatusBar(int statusBarColor, boolean isDark, boolean isPlaceholderStatusBar) {
        // The arguments for dark mode and placeholder are ignored: the status bar is always set
        // dark and without a placeholder, keeping only the color.
        super.setStatusBar(statusBarColor, true, false);
    }

    @Override
    public void update(Observable o, Object arg) {
        if (!FlavorUtil.isWefttr()) {
            // Each MessageManager change schedules a badge sync, and clearing pendingLaunch lets
            // the next queued prompt be shown; the show is moved to the UI thread because update
            // may be called from any thread.
            handler.sendEmptyMessage(MSG_SYNC_STATUS);
            pendingLaunch = false;
            runOnUiThread(this::showNextPendingMessage);
        }
    }

    private void handlePendingUpgrade(WifiOptimizeView wifiOptimize) {
        // The pending flag is cleared after showing, so the upgrade view is shown once per pending
        // request.
        if (wifiOptimize.isPending()) {
            wifiOptimize.show(this);
            wifiOptimize.setPending(false);
        }
    }

    private void readRefreshExtra() {
        // Defaults to false when the launch intent has no "isRefresh" extra.
        refreshOnStart = getIntent().getBooleanExtra("isRefresh", false);
    }

    private void initHomeFragment() {
        homeFragment = new WefttrHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isRefresh", refreshOnStart);
        homeFragment.setArguments(bundle);
        // In the Wefttr flavor the fragment manager is first assigned here, and onTabChanged
        // depends on it.
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fr_fragment, homeFragment).commit();
    }

    private void loadEmailFeature() {
        Logger.debug(TAG, "setPlatformSupportEmailFeature");

        // The query is asynchronous; success and failure both end in checkBindPhonePrompt, so the
        // bind prompt is checked in either case.
        CloudFeatureApi.queryRegisterTypes(new Callback<Map<String, String>>() {
            @Override
            public void handle(Map<String, String> result) {
                // 注册方式包含 2 表示支持邮箱
                boolean e = result.get("registerType").contains("2");
                // Whether email registration is supported is stored through setTestMode and also
                // picks the wording of the bind dialog.
                BaseApplication.getInstance().setTestMode(e);
                //检测绑定邮箱或手机
                checkBindPhonePrompt(e);
            }

            @Override
            public void exception(ActionException ae) {
                // A failed query is treated as no email support, and the bind prompt check still
                // runs.
                BaseApplication.getInstance().setTestMode(false);
                //检测绑定邮箱或手机
                checkBindPhonePrompt(false);
            }
        });
    }

    private void registerConnectivityReceiver() {
        // Clears the stored registration step at every start of the non-Wefttr flavor.
        PreferenceStore.putString(RestUtil.ConfigKeys.registerStepKey(), "");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, intentFilter);
        // WebView content debugging follows the app's debuggable flag.
        DWebView.setWebContentsDebuggingEnabled(AppInfoUtils.isDebuggable());
        ScreenUtil.init();
    }

    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                // Removing the pending message before reposting is what makes the delay restart
                // from the latest broadcast.
                handler.removeMessages(MSG_CONNECTIVITY_CHANGED);
                handler.sendEmptyMessageDelayed(MSG_CONNECTIVITY_CHANGED, CONNECTIVITY_DELAY_MS);
            }
        }
    };

    private void registerMessageListeners() {
        // Notifications are only wrapped and posted here; all of their handling happens in
        // callBack through the handler.
        NetworkStateManager.getInstance().registerNotificationHandler(
                new CallbackTypes.CallbackAdapter<NotificationMessage>() {
            @Override
            public void handle(NotificationMessage data) {
                Message m = new Message();
                m.obj = data;
                m.what = HomeActivity.MSG_NOTIFICATION;
                handler.sendMessage(m);
            }
        });
        // Registers this activity so MessageManager changes reach update.
        messageCenter = MessageManager.getInstance();
        messageCenter.addObserver(this);
    }

    /**
     * New fragments are built on every call and the home fragments of an earlier call are removed;
     * which one is shown depends on whether the user is in family mode.
     */
    private void setupFragments() {
        // Keeps the instances from an earlier call so they can be removed in the same transaction
        // that adds their replacements.
        Fragment[] oldFragments = new Fragment[]{ontBindFragment, myFamilyFragment};
        // Outside family mode myFamilyFragment stays null after this, so canShowPendingMessage
        // skips its capability check and the badge refresh is skipped.
        myFamilyFragment = null;
        ontBindFragment = new OntBindFragment();
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        for (Fragment fragment : oldFragments) {
            // Only fragments that are currently added are removed; instances from an earlier call
            // that were never added are left alone.
            if (fragment != null && fragment.isAdded()) {
                fragmentTransaction.remove(fragment);
            }
        }
        // Exactly one of the two new fragments is added; the bind fragment is still created in
        // family mode but is not added.
        if (isFamilyMode()) {
            myFamilyFragment = new MyFamilyNetworkFragmentNew();
            fragmentTransaction.add(R.id.fr_fragment, myFamilyFragment).commit();
        } else {
            fragmentTransaction.add(R.id.fr_fragment, ontBindFragment).commit();
        }
    }

    private OntBindFragment ontBindFragment;

    private void findTabGroup() {
        tabGroup = (RadioGroup) findViewById(R.id.rg_tab);
    }

    @SuppressLint("NonConstantResourceId")
    private void bindTabListener() {
        tabGroup.setOnCheckedChangeListener((radioGroup, resId) -> onTabChanged(radioGroup, resId));
    }

    private void registerMessageHandler() {
        // Same observer and same instance as in registerMessageListeners; the repeated addObserver
        // does not register it twice.
        messageCenter = MessageManager.getInstance();
        messageCenter.addObserver(this);
        // The handler is passed along with the callback when querying messages.
        NetworkStateManager.getInstance().queryMessages(new CallbackTypes.CallbackAdapter<MessageData>() {
            @Override
            public void handle(MessageData data) {
                // messageCenter is set before the query starts, so this guard only returns early
                // if it has been cleared since.
                if (messageCenter == null) {
                    return;
                }
                // The category is overwritten before it is read back, and that value decides the
                // message-center branch at the end.
                data.setCategoryType("system");
                String type = data.getCategoryType();
                // Only found events are queued as device prompts, matched ignoring case; the work
                // runs off the main thread in MessageTask.
                if ("WLAN_OKC_FOUND".equalsIgnoreCase(data.getMsgEvent())) {
                    if (messageTask == null) {
                        messageTask = new MessageTask(data.getData());
                    } else {
                        messageTask.setData(data.getData());
                    }
                    ThreadUtils.execute(messageTask);
                }

                // Found, success, failed and external-AP-online events are all re-broadcast
                // locally as OKC entities, matched exactly.
                if (TextUtils.equals("WLAN_OKC_FOUND", data.getMsgEvent())
                        || TextUtils.equals("WLAN_OKC_SUCCESS", data.getMsgEvent())
                        || TextUtils.equals("WLAN_OKC_FAILED", data.getMsgEvent())
                        || TextUtils.equals("EXTERNAP_ONLINE", data.getMsgEvent())) {
                    handleOkcMessage(data);
                }

                if (!TextUtils.isEmpty(type) && "system".equals(type)) {
                    // 如果该消息 是外置ap 的消息，就过滤掉
                    if (ExternapStateUtils.isWlanOrExternapEvent(data.getMsgEvent())) {
                        return;
                    }
                    messageCenter.handleMessage(data);
                }
            }
        }, handler);
    }

    /**
     * Runs on a worker thread: drops messages for another family, queues one prompt per unseen
     * MAC, and asks the main thread to show the next prompt.
     */
    private class MessageTask implements Runnable {
        private Map<String, Object> data;

        MessageTask(Map<String, Object> params) {
            this.data = params;
        }

        public void setData(Map<String, Object> params) {
            this.data = params;
        }

        @Override
        public void run() {
            String familyID = (String) data.get("familyID");
            String currentFamilyId = PreferenceStore.getString("familyID");
            boolean isEqual = TextUtils.equals(currentFamilyId, familyID);

            // Example: stored familyID "A" with message familyID "B" is dropped; "A" with "A"
            // passes; an empty stored ID accepts any message.
            if (!TextUtils.isEmpty(currentFamilyId) && !isEqual)  {
                return;
            }

            String msgContent = (String) data.get(KEY_MSG_CONTENT);
            if (TextUtils.isEmpty(msgContent)) {
                return;
            }

            try {
                JSONObject object = new JSONObject(msgContent);
                // The MAC inside params is the deduplication key in the search history.
                String macAddr = object.optJSONObject(KEY_PARAMS).optString(KEY_MAC_ADDR);
                //设备是否已经弹窗过
                if (!SearchHistoryManager.getInstance().containsEntry(macAddr)) {
                    SearchHistoryManager.getInstance().addEntry(macAddr);
                    // Blocks while 10 messages are waiting; an interrupt during the wait ends up
                    // in the catch below.
                    pendingMessages.put(data);
                }
                // Called even when nothing new was queued, so older waiting prompts still get
                // their turn; the prompt is taken on the main thread, as every other call does.
                if (pendingMessages.size() > 0) {
                    runOnUiThread(HomeActivity.this::showNextPendingMessage);
                }
            } catch (JSONException | InterruptedException e) {
                // Malformed content and an interrupted put are only logged; the message is
                // dropped.
                Logger.error(TAG, "ProductRunnable->error:%s", e);
            }
        }
    }

    private void setTabBarColor(int resId) {
        // The same color is applied to the tab bar and the system navigation bar.
        tabGroup.setBackgroundColor(this.getResources().getColor(resId, null));
        getWindow().setNavigationBarColor(this.getResources().getColor(resId, null));
    }

    /**
     * Shows at most one queued prompt per call: the gate is checked, one message is polled, its
     * device fields become intent extras and a "device_install" event, and the launch is decided
     * after an asynchronous AP-list check.
     */
    public void showNextPendingMessage() {
        if (!canShowPendingMessage()) {
            return;
        }
        // Poll happens only after canShowPendingMessage has seen a non-empty queue.
        Map<String, Object> data = pendingMessages.poll();
        String msgContent = (String) data.get(KEY_MSG_CONTENT);
        // A message without content has already been taken from the queue and is discarded.
        if (TextUtils.isEmpty(msgContent)) {
            return;
        }

        Intent intent = new Intent(this, GlobalDialogActivity.class);

        // Once the history reaches 30 MACs it is emptied, so every device can prompt again.
        if (SearchHistoryManager.getInstance().getCount() >= 30) {
            SearchHistoryManager.getInstance().clearHistory();
        }

        handler.sendEmptyMessage(MSG_SHOW_DIALOG);

        if (myFamilyFragment != null) {
            // The family fragment reloads its OKC device list each time a prompt is processed.
            myFamilyFragment.loadOkcDevices();
        }

        try {
            JSONObject object = new JSONObject(msgContent);
            NamedValue<Map<String, String>> namedValue = new NamedValue<>();
            String macAddr = putDeviceParams(intent, object, namedValue);
            namedValue.setName("device_install");
            // Listeners receive the device fields under lowercase keys, while the dialog gets the
            // same values as intent extras.
            DeviceEventNotifier.getInstance().dispatch(namedValue);

            // Whether the dialog is started is decided later in the AP-list callback, not here.
            checkDeviceAndLaunch(macAddr, intent, data);
        } catch (JSONException e) {
            Logger.error(TAG, "updateMessage->error: %s", e);
            // A content parse failure still notifies the message center, so observers hear about
            // the change.
            messageCenter.notifyMessageChanged();
        }
    }

    /**
     * Reads Type, RSSI, Band and Kind from params along with the MAC, writes them to the intent
     * (Band and Kind under capitalized keys) and to a lowercase-keyed map set on namedValue, and
     * returns the MAC.
     */
    private String putDeviceParams(Intent intent, JSONObject object, NamedValue<Map<String, String>> namedValue) {
        String macAddr = object.optJSONObject(KEY_PARAMS).optString(KEY_MAC_ADDR);
        String deviceType = object.optJSONObject(KEY_PARAMS).optString("Type");
        String rssi = object.optJSONObject(KEY_PARAMS).optString("RSSI");
        String band = object.optJSONObject(KEY_PARAMS).optString(KEY_BAND);
        String kind = object.optJSONObject(KEY_PARAMS).optString(KEY_KIND);
        intent.putExtra("deviceType", deviceType);
        intent.putExtra("mac", macAddr);
        intent.putExtra("rssi", rssi);
        intent.putExtra(KEY_BAND, band);
        intent.putExtra(KEY_KIND, kind);

        Map<String, String> map = new HashMap<>();

        map.put("mac", macAddr);
        map.put("type", deviceType);
        map.put("rssi", rssi);
        map.put("band", band);
        map.put("kind", kind);
        namedValue.setValue(map);
        return macAddr;
    }

    private void checkDeviceAndLaunch(String macAddr, Intent intent, Map<String, Object> data) {
        // Decides from the AP list whether to launch the prompt: an online device with this MAC
        // cancels it, and a WaitingInstallationActivity on top sends the data back through
        // MessageTask instead of launching.
        ApListService.getInstance().getApList(new Callback<LanDeviceWrap>() {
            @Override
            public void handle(LanDeviceWrap output) {
                // A missing result or AP list counts as not launchable, and nothing is started.
                if (!isDeviceNotOnline(macAddr, output)) {
                    return;
                }

                if (UIActivity.getLastActivity() instanceof WaitingInstallationActivity) {
                    if (messageTask == null) {
                        messageTask = new MessageTask(data);
                    } else {
                        messageTask.setData(data);
                    }
                    ThreadUtils.execute(messageTask);
                } else {
                    // Set before starting the activity, so no other prompt can be launched until
                    // update clears it.
                    pendingLaunch = true;
                    startActivity(intent);
                }
            }

            @Override
            public void exception(ActionException ae) {
                Logger.error(TAG, "updateMessage->getApList:%s", ae);
                // When the AP query fails, the cached LAN device list of the application is
                // checked instead.
                List<LanDevice> devices = BaseApplication.getInstance().getLanDevices();

                if (isDeviceAbsent(macAddr, devices)) {
                    pendingLaunch = true;
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Returns false when there is no result or no AP list, which stops the prompt.
     */
    private boolean isDeviceNotOnline(String macAddr, LanDeviceWrap output) {
        if (output == null || output.getApDevices() == null) {
            return false;
        }

        List<LanDevice> allDevices = output.getApDevices();
        return isDeviceAbsent(macAddr, allDevices);
    }

    /**
     * Returns true unless some device has this MAC and is online; that match also removes the MAC
     * from the history. Example: an empty list returns true, and a list with the MAC offline also
     * returns true.
     */
    private boolean isDeviceAbsent(String macAddr, List<LanDevice> allDevices) {
        for (LanDevice device : allDevices) {
            if (TextUtils.equals(device.getLanMac(), macAddr) && device.isOnline()) {
                SearchHistoryManager.getInstance().removeEntry(macAddr);
                return false;
            }
        }
        return true;
    }

    private boolean canShowPendingMessage() {
        // Checks the OKC capability only when the family fragment has system info; without it the
        // check is skipped.
        SystemInfo systemInfo = myFamilyFragment == null ? null : myFamilyFragment.getSystemInfo();
        if (systemInfo != null) {
            String okcCapability = systemInfo.getOkcCapability();
            Logger.info(TAG, "updateMessage:okcCapability=%s", okcCapability);
            // Any capability value other than "1", including null, blocks the prompt.
            if (!TextUtils.equals("1", okcCapability)) {
                return false;
            }
        }

        Activity lastActivity = UIActivity.getLastActivity();
        // A prompt already launched, or the waiting-installation screen on top, holds the queue
        // without scheduling a retry.
        if (lastActivity instanceof WaitingInstallationActivity || pendingLaunch) {
            return false;
        }

        if ((lastActivity instanceof GlobalDialogActivity) && !lastActivity.isDestroyed()) {
            // A live dialog activity schedules a retry 2000 ms later; this repeats every 2000 ms
            // while it stays on top.
            handler.sendEmptyMessageDelayed(MSG_RETRY_QUEUE, EXIT_INTERVAL_MS);
            return false;
        }

        return !pendingMessages.isEmpty();
    }

    private void checkBindPhonePrompt(boolean platformSupportEmailFeature) {
        // The bind prompt is skipped for local login, after per-account suppression, when an email
        // or phone is stored, or when no bound family gateway is stored.
        if (LoginUtil.isLocalLogin()) {
            return;
        }
        // 用户选择了不在提示提醒，则后续都不再提醒了
        if (PreferenceStore.getBoolean("BIND_PHONE_TIPS" + PreferenceStore.getString("userAccount"))) {
            return;
        }

        if (!TextUtils.isEmpty(PreferenceStore.getString("email"))) {
            return;
        }
        if (!TextUtils.isEmpty(PreferenceStore.getString("phone"))) {
            return;
        }
        // The stored family list is parsed; a missing or empty list ends the check with no dialog.
        List<GatewayInfo> gatewayInfoList = JsonUtil.parseArray(PreferenceStore.getString("bindFamilyList"), GatewayInfo.class);
        if (gatewayInfoList == null || gatewayInfoList.isEmpty()) {
            return;
        }
        showBindPhoneDialog(platformSupportEmailFeature);
    }

    private void onTabChanged(RadioGroup radioGroup, int resId) {
        // A fresh local transaction per tab change, committed once at the end.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (resId == R.id.rb_home) {
            showHomeFragment(fragmentTransaction);
        } else if (resId == R.id.rb_knowledge) {
            // The first selection creates and adds the fragment; later selections go through
            // switchFragment, which shows it and hides the others.
            if (knowledgeFragment != null) {
                switchFragment(fragmentTransaction, knowledgeFragment);
            } else {
                knowledgeFragment = new KnowledgeFragment();
                fragmentTransaction.add(R.id.fr_fragment, knowledgeFragment);
            }
        } else if (resId == R.id.rb_my) {
            if (myFragment != null) {
                switchFragment(fragmentTransaction, myFragment);
            } else {
                myFragment = new MyFragment();
                fragmentTransaction.add(R.id.fr_fragment, myFragment);
            }
        }
        fragmentTransaction.commit();
        // Only has an effect in the Wefttr flavor.
        updateStatusBarColor(resId);
    }

    private boolean isFamilyMode() {
        // Family mode means a login status of 0; it decides which home fragment is built and
        // whether message handling starts.
        return LoginUtil.getInstance().getStatus() == 0;
    }

    private void updateStatusBarColor(int id) {
        if (FlavorUtil.isWefttr()) {
            // The home tab uses the home bar color and every other tab uses the gray background.
            int color = id == R.id.rb_home
                    ? R.color.bottomBar_home : R.color.gray_background_v3;
            setTabBarColor(color);
        }
    }

    private void showBindPhoneDialog(boolean platformSupportEmailFeature) {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(this)
                .inflate(R.layout.dailog_bind_email_phone, null);
        TextView tvContent = view.findViewById(R.id.tv_content);
        // Both the body text and the title are chosen by whether email registration is supported.
        tvContent.setText(platformSupportEmailFeature
                ? R.string.bind_phone_email_content : R.string.bind_phone_content);
        CheckBox checkBox = view.findViewById(R.id.cb_tip);
        // 原生弹窗
        new CustomViewDialog.Builder(this)
                // 设置标题
                .setTitle(platformSupportEmailFeature
                        ? R.string.bind_phone_email_title_dialog : R.string.bind_phone_title_dialog)
                //添加自定义view
                .setCustomView(view)
                .setGravity(Gravity.BOTTOM)
                .setTitleGravity(Gravity.START)
                // 设置确认按钮、按钮回调
                .setPositiveText(R.string.bind_now)
                .setPositiveClinkListener(() -> openAccountSafe())
                // 设置取消按钮回调
                .setNegativeClinkListener(() -> {
                    // Ticking the box before choosing later stores the per-account flag that
                    // checkBindPhonePrompt reads, so the dialog is not shown again for that
                    // account.
                    if (checkBox.isChecked()) {
                        PreferenceStore.putBoolean("BIND_PHONE_TIPS" + PreferenceStore.getString("userAccount"), true);
                    }
                })
                .setCancelable(false)
                .setNegativeText(R.string.bind_later)
                .build().show();
    }

    private void refreshMessages() {
        // Resets the unread count, stores the three message categories and syncs; the badge update
        // follows through MSG_SYNC_STATUS 2000 ms later.
        HomeNetworkManager.getInstance().setUnreadCount(INVALID_VALUE);
        MessageDao2.saveCategory("SERVICE_MESSAGE", "SERVICE_MESSAGE",
                "SERVICE_MESSAGE", "");
        MessageDao2.saveCategory("FAMILYMESSAGE", "", "", "");
        MessageDao2.saveCategory("MONITORING", "", "", "");
        HomeNetworkManager.getInstance().syncMessages();
        handler.sendEmptyMessageDelayed(MSG_SYNC_STATUS, EXIT_INTERVAL_MS);
        Logger.info(TAG, "sync message onNewIntent end");
    }

    @Override
    public void callBack(Message msg) {
        if (FlavorUtil.isWefttr()) {
            // In the Wefttr flavor every code except MSG_NOTIFICATION is ignored.
            if (msg.what != MSG_NOTIFICATION) {
                return;
            }
        } else {
            switch (msg.what) {
                case MSG_NOTIFICATION:
                    // break is the only path that leaves the switch; it reaches handleErrorMessage
                    // below, while every other case returns.
                    break;
                case MSG_CONNECTIVITY_CHANGED:
                    NetworkStateManager.getInstance().handleConnectivityChange(this, myFamilyFragment, handler);
                    return;
                case MSG_RETRY_QUEUE:
                    showNextPendingMessage();
                    return;
                case MSG_SYNC_STATUS:
                    HomeNetworkManager.getInstance().setUnreadCount(INVALID_VALUE);
                    int unreadCount = HomeNetworkManager.getInstance().getUnreadCount();
                    if (myFamilyFragment != null) {
                        // The family fragment badge and the launcher badge are refreshed from the
                        // same count read above.
                        myFamilyFragment.refreshUnreadBadge();
                    }
                    BadgeUtils.updateBadgeCount(getApplicationContext(), unreadCount);
                    return;
                default:
                    return;
            }
        }
        handleErrorMessage((NotificationMessage) msg.obj);
    }

    private void handleErrorMessage(NotificationMessage notificationMessage) {
        // Code "189" is ignored while the application is not marked visible; only the non-Wefttr
        // onResume sets that flag.
        if ("189".equals(notificationMessage.getErrorCode()) && !BaseApplication.getInstance().isVisible()) {
            Logger.info(TAG, "registerErrorMessageHandle isShowInvalidDialog = false");
            return;
        }
        if (DeviceDataRepository.ERROR_CODES
                .contains(notificationMessage.getErrorCode()) && !invalidDialogShown) {
            // The flag is set before the start, so at most one invalid-login dialog is opened per
            // activity instance.
            invalidDialogShown = true;
            startActivity(new Intent(this, InvalidDialogActivity.class));
        }
    }

    private void showMobileDownloadDialog() {
        DialogUtil.showAppUpdateDialog(this, getString(R.string.upgrade_tip),
                getString(R.string.down_load_plugin_mobile_tips), new AppCommonDialog.OnChoiceClickCallback() {
                    @Override
                    public void confirm(int selectResult) {
                        // Choice 0 opens the upgrade once; choice 1 also stores consent for mobile
                        // downloads, so promptUpgrade goes straight to the upgrade screen next
                        // time.
                        if (selectResult == 0) {
                            openPluginUpgrade();
                        } else if (selectResult == 1) {
                            openPluginUpgrade();
                            PreferenceStore.putBoolean("ALLOW_MOBILE_NETWORK_DOWNLOAD", true);
                        }
                    }
                });
    }

    private void showAppUpgradeDialog() {
        Logger.debug(TAG, "showConfirmDialog:isFinishing=%s, isDestroyed= %s", isFinishing(), isDestroyed());
        // The upgrade check is asynchronous, so the dialog is not shown once the activity is
        // finishing or destroyed.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        DialogUtil.showAppUpdateDialog(this, getString(R.string.upgrade_tip),
                getString(R.string.version_update_tip), new AppCommonDialog.OnChoiceClickCallback() {
                    @Override
                    public void confirm(int selectResult) {
                        // Choice 1 stores consent for Wi-Fi downloads, so later checks on Wi-Fi
                        // skip this dialog.
                        if (selectResult == 0) {
                            openPluginUpgrade();
                        } else if (selectResult == 1) {
                            openPluginUpgrade();
                            PreferenceStore.putBoolean("ALLOW_WIFI_NETWORK_DOWNLOAD", true);
                        }
                    }
                });
    }

    private void checkPluginUpgrade() {
        ISmarthomeEngineService smarthomeEngineService = HwNetopenMobileSDK.getService(ISmarthomeEngineService.class);

        deviceId = PreferenceStore.getString("mac");
        // Falls back to the last cloud MAC when no current MAC is stored.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = PreferenceStore.getString("last_cloud_mac");
        }

        smarthomeEngineService.isNeededUpgrade(deviceId, new Callback<ISmarthomeEngineService.UpgradeType>() {
            @Override
            public void handle(ISmarthomeEngineService.UpgradeType result) {
                // The plugin list is refreshed for every successful result, before the upgrade
                // type is checked.
                PluginManager.getInstance().refreshPluginList();
                if (result != ISmarthomeEngineService.UpgradeType.UPGRADE) {
                    return;
                }
                promptUpgrade();
            }

            @Override
            public void exception(ActionException actionException) {
                // A failed check is only logged; no dialog is shown.
                Logger.error(TAG, "isNeededUpgrade:ActionException code : %s | ActionException message: %s",
                        actionException.getErrorCode(), actionException.getErrorMessage());
            }
        });

    }

    private void promptUpgrade() {
        // Example: on Wi-Fi without stored Wi-Fi consent the upgrade dialog appears; on mobile
        // data without mobile consent the mobile dialog appears; with the matching consent stored
        // the upgrade screen opens directly.
        if (!GpsNetworkUtil.isMobileNetwork(HomeActivity.this)
                && !PreferenceStore.getBoolean("ALLOW_WIFI_NETWORK_DOWNLOAD")) {
            showAppUpgradeDialog();
        } else if (GpsNetworkUtil.isMobileNetwork(HomeActivity.this) && !PreferenceStore.getBoolean("ALLOW_MOBILE_NETWORK_DOWNLOAD")) {
            showMobileDownloadDialog();
        } else {
            openPluginUpgrade();
        }
    }

    private void showHomeFragment(FragmentTransaction fragmentTransaction) {
        // Each flavor and login mode creates its fragment lazily on first use and otherwise shows
        // it through switchFragment.
        if (FlavorUtil.isWefttr()) {
            if (homeFragment == null) {
                homeFragment = new WefttrHomeFragment();
                fragmentTransaction.add(R.id.fr_fragment, homeFragment);
            } else {
                switchFragment(fragmentTransaction, homeFragment);
            }
        } else {
            if (isFamilyMode()) {
                if (myFamilyFragment == null) {
                    myFamilyFragment = new MyFamilyNetworkFragmentNew();
                    fragmentTransaction.add(R.id.fr_fragment, myFamilyFragment);
                } else {
                    switchFragment(fragmentTransaction, myFamilyFragment);
                }
            } else {
                if (ontBindFragment == null) {
                    ontBindFragment = new OntBindFragment();
                    fragmentTransaction.add(R.id.fr_fragment, ontBindFragment);
                } else {
                    switchFragment(fragmentTransaction, ontBindFragment);
                }
            }
        }
    }

    private void openPluginUpgrade() {
        Intent intent = new Intent(this, PluginUpgradeActivity.class);
        // The upgrade screen gets the device id chosen in checkPluginUpgrade.
        intent.putExtra("deviceId", deviceId);
        startActivity(intent);
    }

    private void openAccountSafe() {
        startActivity(new Intent(this, AccountSafeActivity.class));
    }

    /**
     * 显示指定的fragment，隐藏其他已加载的fragment
     */
    private void switchFragment(FragmentTransaction transaction, Fragment showFragment) {
        // Fragments are matched by class name, so the one of the chosen type is shown and every
        // other non-null fragment is hidden in the same transaction.
        Fragment[] fragments = new Fragment[]{ontBindFragment, myFamilyFragment, homeFragment, knowledgeFragment, myFragment};
        // 对数组内容进行遍历，是show则show，不是show的则hide
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.getClass().getName().equals(showFragment.getClass().getName())) {
                transaction.show(fragment);
            } else {
                hideFragment(transaction, fragment);
            }
        }
    }

    private void hideFragment(FragmentTransaction transaction, Fragment fragment) {
        // Null entries are skipped, since fragments that were never created are null in the list.
        if (fragment != null) {
            transaction.hide(fragment);
        }
    }

    private void handleOkcMessage(MessageData data) {
        // Builds an OKC entity from the message params plus its event name and broadcasts it
        // locally; malformed content is only logged.
        String content = (String) data.getData().get(KEY_MSG_CONTENT);
        try {
            JSONObject object = new JSONObject(content);
            String macAddr = object.optJSONObject(KEY_PARAMS).optString(KEY_MAC_ADDR);
            OkcDeviceEntity model = new OkcDeviceEntity();
            model.setType(object.optJSONObject(KEY_PARAMS).optString("Type"));
            model.setDeviceId(macAddr);
            model.setBand(object.optJSONObject(KEY_PARAMS).optString(KEY_BAND));
            model.setRssi(object.optJSONObject(KEY_PARAMS).optString("RSSI"));
            model.setKind(object.optJSONObject(KEY_PARAMS).optString(KEY_KIND));
            model.setMsgEvent(data.getMsgEvent());
            Intent intent = new Intent();
            // Local listeners pick up the entity by this action and extra key.
            intent.setAction("intent.action.okc.news.Entity");
            intent.putExtra("intent_key_okc.Entity", model);
            LocalBroadcastHelper.getInstance(BaseApplication.getInstance()).sendBroadcast(intent);
        } catch (JSONException e) {
            Logger.error(TAG, "handleOkcMessage:%s", e);
        }
    }

    /**
     * Static because the back-press time is a static field shared across instances.
     */
    private static void setLastBackPressTime(long currentTime) {
        HomeActivity.lastBackPressTime = currentTime;
    }
}
