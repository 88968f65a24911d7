/*
 * Runs the home screen: it hosts the family-network fragment, keeps unread-message badges in sync,
 * checks for plugin upgrades at start and turns device-found messages into pop-ups. Messages from
 * NetworkStateManager arrive in the registerMessageListener callback; WLAN_OKC_FOUND events go to
 * a ProductRunnable on a worker thread, which keeps only the current family's messages, skips MACs
 * already in SearchHistoryManager and puts the rest in the bounded pendingMessages queue. Then
 * MSG_PREPARE_DIALOG makes showPendingMessage take one entry, parse it in updateMessage and check
 * the AP list, and the install page opens only for an AP whose MAC is not online. The handler,
 * familyFragment and currentFragment are set up in init, and every later step relies on them.
 */
package com.huawei.netopen.homenetwork.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.activity.BaseHandler;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.util.ThreadUtils;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.homenetwork.home.HomeActivity;
import com.huawei.netopen.homenetwork.login.upgrade.CheckUpgradeActivity;
import com.huawei.netopen.homenetwork.main.entity.OkcDeviceEntity;
import com.huawei.netopen.homenetwork.main.entity.SearchHistoryManager;
import com.huawei.netopen.homenetwork.mainpage.MyFamilyNetworkFragmentNew;
import com.huawei.netopen.homenetwork.message.ExternapStateUtils;
import com.huawei.netopen.homenetwork.message.GlobalDialogActivity;
import com.huawei.netopen.homenetwork.message.MessageManager;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageData;
import com.huawei.netopen.mobile.sdk.service.smarthome.ISmarthomeEngineService;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.dsbridge.DWebView;
import com.huawei.netopen.module.core.utils.AppInfoUtils;
import com.huawei.netopen.module.core.utils.CallbackTypes;
import com.huawei.netopen.module.core.utils.GpsNetworkUtil;
import com.huawei.netopen.module.core.utils.RestUtil;
import com.huawei.netopen.module.core.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppResources3;
import unnamed.ApListService;
import unnamed.BadgeUtils;
import unnamed.DeviceEventNotifier;
import unnamed.LanDeviceWrap;
import unnamed.LocalBroadcastHelper;
import unnamed.HomeNetworkManager;
import unnamed.LoginUtil;
import unnamed.MessageDao2;
import unnamed.NamedValue;
import unnamed.NetworkSettingsManager;
import unnamed.NetworkStateManager;
import unnamed.PreferenceStore;
import unnamed.SystemInfoManager;

/**
 * Implements the handler callback so delayed messages come back through callBack, and Observer so
 * MessageManager changes reach update.
 */
public class MainActivity extends UIActivity implements BaseHandler.BaseHandlerCallBack, Observer {

    private static final String TAG = MainActivity.class.getName();

    /**
     * Refreshes the unread badges; posted 2000 ms after syncMessages and at once from update.
     */
    private static final int MSG_SYNC = 888;

    private static final int MSG_DEVICE_POPUP = 4;

    private static final int MSG_CONNECTIVITY_CHANGE = 5;

    /**
     * Connectivity broadcasts are debounced: each one cancels the pending message and posts it
     * again, so a burst of broadcasts within 3000 ms is handled once.
     */
    private static final int CONNECTIVITY_DELAY_MS = 3000;

    private static final int MSG_DELAY_MS = 2000;

    /**
     * Runs showPendingMessage through the handler; ProductRunnable posts it from a worker thread,
     * and showPendingMessage posts it again as a retry while a dialog is open.
     */
    private static final int MSG_PREPARE_DIALOG = 49;

    /**
     * At most 10 messages wait; put in ProductRunnable blocks its worker thread while the queue is
     * full.
     */
    private static final int QUEUE_CAPACITY = 10;

    /**
     * Button indices reported by the upgrade dialogs.
     */
    private static final int CHOICE_FIRST = 0;

    private static final int CHOICE_SECOND = 1;

    private static final String MAC_ADDR_KEY = "MacAddr";

    private static final String BAND_KEY = "Band";

    private static final String PARAMS_KEY = "params";

    private static final String KIND_KEY = "Kind";

    /**
     * The unread count is set to -1 while syncMessages recounts it.
     */
    private static final int INVALID_VALUE = -1;

    /**
     * Set when this activity opens an install page itself, so showPendingMessage stays quiet until
     * update clears it.
     */
    private boolean skipNextPopup;

    /**
     * Read from the "main_type" extra with a default of 0; a value of 1 skips the upgrade check.
     */
    private int mainType;

    /**
     * Filled by ProductRunnable on worker threads and drained one entry at a time by
     * showPendingMessage; the blocking queue carries items between those threads.
     */
    private final LinkedBlockingQueue<Map<String, Object>> pendingMessages = new LinkedBlockingQueue<>(QUEUE_CAPACITY);

    private MessageManager messageManager;

    private BaseHandler<BaseHandler.BaseHandlerCallBack> handler;

    private Fragment currentFragment;

    private MyFamilyNetworkFragmentNew familyFragment;

    private List<Fragment> fragments;

    /**
     * Holds only the most recent runnable; each queued message creates a new one.
     */
    private ProductRunnable productRunnable;

    /**
     * The first onResume comes right after init, so the queue is retried only from the second
     * resume onward.
     */
    private boolean resumedOnce;

    /**
     * Gateway MAC used for the upgrade query and passed to PluginUpgradeActivity.
     */
    private String deviceId;

    /**
     * Picks a path from the network type and the stored consent flags: mobile data without mobile
     * consent shows the mobile dialog, Wi-Fi without Wi-Fi consent shows the confirm dialog, and
     * anything else opens the upgrade page at once. For example, on Wi-Fi with
     * ALLOW_WIFI_NETWORK_DOWNLOAD true it goes straight to the plugin page.
     */
    private void handleUpgradeDownload() {

        if (GpsNetworkUtil.isMobileNetwork(this) && !PreferenceStore.getBoolean("ALLOW_MOBILE_NETWORK_DOWNLOAD")) {
            showMobileDownloadDialog();
        } else if (!GpsNetworkUtil.isMobileNetwork(this) && !PreferenceStore.getBoolean("ALLOW_WIFI_NETWORK_DOWNLOAD")) {
            showConfirmDialog();
        } else {
            openPluginUpgrade();
        }
    }

    private void openPluginUpgrade() {
        Intent pluginIntent = new Intent(MainActivity.this, PluginUpgradeActivity.class);
        pluginIntent.putExtra("deviceId", deviceId);
        startActivity(pluginIntent);
    }

    /**
     * Does nothing for an online device. For an offline one, if the waiting-installation page is
     * already on top, it gives the data to a new ProductRunnable instead of opening a second page;
     * otherwise it sets skipNextPopup so the other queued messages wait, then opens the intent.
     */
    private void dispatchIntent(boolean isOffline, Intent intent, Map<String, Object> msgData) {
        if (isOffline) {
            Activity actv = UIActivity.getLastActivity();
            if (actv instanceof WaitingInstallationActivity) {
                productRunnable = new ProductRunnable(msgData);
                ThreadUtils.execute(productRunnable);
            } else {
                skipNextPopup = true;
                startActivity(intent);
            }
        }
    }

    /**
     * Copies MacAddr, Type, Band, RSSI and Kind from the "params" object of the message JSON into
     * an OkcDeviceEntity and sends it as a local broadcast; the MAC also becomes the entity's
     * device id. Malformed JSON is only logged.
     */
    private void handleOkcMessage(MessageData messageData) {
        String content = (String) messageData.getData().get("msgContent");
        try {
            JSONObject jsonObject = new JSONObject(content);

            String mac = jsonObject.optJSONObject(PARAMS_KEY).optString(MAC_ADDR_KEY);
            OkcDeviceEntity okcDeviceEntity = new OkcDeviceEntity();
            okcDeviceEntity.setType(jsonObject.optJSONObject("params").optString("Type"));
            okcDeviceEntity.setDeviceId(mac);
            okcDeviceEntity.setBand(jsonObject.optJSONObject(PARAMS_KEY).optString(BAND_KEY));
            okcDeviceEntity.setRssi(jsonObject.optJSONObject("params").optString("RSSI"));
            okcDeviceEntity.setKind(jsonObject.optJSONObject(PARAMS_KEY).optString(KIND_KEY));
            okcDeviceEntity.setMsgEvent(messageData.getMsgEvent());
            Intent intent = new Intent();
            intent.setAction("intent.action.okc.news.Entity");
            intent.putExtra("intent_key_okc.Entity", okcDeviceEntity);
            LocalBroadcastHelper.getInstance(BaseApplication.getInstance()).sendBroadcast(intent);
        } catch (JSONException e) {
            Logger.error(TAG, "handleOkcMessage:%s", e.getMessage());
        }
    }

    /**
     * Builds the fragment list again with a fresh family fragment on every call, including from
     * onNewIntent. On the first call currentFragment is null, which switchFragment accepts.
     */
    private void initFragments() {
        if (null == fragments) {
            fragments = new ArrayList<>();
        } else {
            fragments.clear();
        }
        familyFragment = new MyFamilyNetworkFragmentNew();
        fragments.add(familyFragment);
        switchFragment(currentFragment, fragments.get(0));
    }

    /**
     * Registers as an observer first, then queries messages, passing the handler to the query.
     */
    private void registerMessageListener() {
        messageManager = MessageManager.getInstance();
        messageManager.addObserver(this);
        NetworkStateManager.getInstance().queryMessages(new CallbackTypes.CallbackAdapter<MessageData>() {
            @Override
            public void handle(MessageData messageData) {
                if (messageManager != null) {
                    // Every message is forced into the "system" category, so the last branch is
                    // reached for each one unless it is a WLAN or external-AP event.
                    messageData.setCategoryType("system");
                    String categoryType = messageData.getCategoryType();
                    // The found event is matched ignoring case here but with exact case below, so
                    // a found event in exact case is both queued and broadcast.
                    if ("WLAN_OKC_FOUND".equalsIgnoreCase(messageData.getMsgEvent())) {
                        productRunnable = new ProductRunnable(messageData.getData());
                        ThreadUtils.execute(productRunnable);
                    }
                    if (TextUtils.equals("WLAN_OKC_FOUND", messageData.getMsgEvent()) || TextUtils.equals("WLAN_OKC_SUCCESS", messageData.getMsgEvent()) || TextUtils.equals("WLAN_OKC_FAILED", messageData.getMsgEvent()) || TextUtils.equals("EXTERNAP_ONLINE", messageData.getMsgEvent())) {
                        handleOkcMessage(messageData);
                    }
                    if ("system".equals(categoryType)) {
                        // WLAN and external-AP events end here and never reach
                        // MessageManager.handleMessage.
                        if (ExternapStateUtils.isWlanOrExternapEvent(messageData.getMsgEvent())) {
                            return;
                        }
                        messageManager.handleMessage(messageData);
                    }
                }

            }
        }, handler);
    }

    /**
     * Returns true unless the list has a device with the same LAN MAC that is online, so an empty
     * list counts as offline. An online match also removes the MAC from the search history, so a
     * later found event for it can be queued again.
     */
    private boolean isMacOffline(List<LanDevice> devices, String mac) {
        for (LanDevice device : devices) {
            if (TextUtils.equals(device.getLanMac(), mac) && device.isOnline()) {
                SearchHistoryManager.getInstance().removeEntry(mac);
                return false;
            }
        }
        return true;
    }

    /**
     * Runs on a worker thread from onNewIntent. It resets the count, syncs three categories and
     * recounts, then posts MSG_SYNC 2000 ms later so the badge reads the new total.
     */
    private void syncMessages() {
        HomeNetworkManager.getInstance().setUnreadCount(INVALID_VALUE);
        MessageDao2.syncCategory("SERVICE_MESSAGE", "SERVICE_MESSAGE", "SERVICE_MESSAGE", "");
        MessageDao2.syncCategory("FAMILYMESSAGE", "", "", "");
        MessageDao2.syncCategory("MONITORING", "", "", "");
        HomeNetworkManager.getInstance().countUnread();
        handler.sendEmptyMessageDelayed(MSG_SYNC, MSG_DELAY_MS);
        Logger.info(TAG, "sync message onNewIntent end");
    }

    /**
     * Packs the device fields into a named value called "device_install" and hands it to
     * DeviceEventNotifier.
     */
    private void reportDeviceInstall(String mac, String deviceType, String rssi, String band, String kind) {
        NamedValue<Map<String, Object>> bundle = new NamedValue<>();
        bundle.setName("device_install");

        Map<String, Object> data = new HashMap<>();
        data.put("mac", mac);
        data.put("type", deviceType);
        data.put("rssi", rssi);

        data.put("band", band);
        data.put("kind", kind);
        bundle.setValue(data);
        DeviceEventNotifier.getInstance().dispatch(bundle);
    }

    /**
     * Puts the params fields into the dialog intent (Band and Kind go under the capitalised keys),
     * reports the install event, then decides through the AP list whether to launch. If parsing
     * fails, MessageManager is told its messages changed.
     */
    private void updateMessage(String content, Intent intent, Map<String, Object> itemData) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            JSONObject paramObj = jsonObject.optJSONObject(PARAMS_KEY);
            String mac = paramObj.optString(MAC_ADDR_KEY);
            String deviceType = paramObj.optString("Type");
            String rssi = paramObj.optString("RSSI");
            String band = paramObj.optString(BAND_KEY);
            String kind = paramObj.optString(KIND_KEY);
            intent.putExtra("deviceType", deviceType);
            intent.putExtra("mac", mac);
            intent.putExtra("rssi", rssi);
            intent.putExtra(BAND_KEY, band);
            intent.putExtra(KIND_KEY, kind);
            reportDeviceInstall(mac, deviceType, rssi, band, kind);

            checkApAndLaunch(mac, deviceType, intent, itemData);
        } catch (JSONException e) {
            Logger.error(TAG, "updateMessage->error:%s", e);
            messageManager.notifyMessageChanged();
        }
    }

    private void checkApAndLaunch(String mac, String deviceType, final Intent intent, Map<String, Object> itemData) {
        ApListService.getInstance().getApList(new Callback<LanDeviceWrap>() {
            @Override
            public void handle(LanDeviceWrap devices) {
                // A null result or a null AP list ends the check without launching anything.
                if (devices == null) {
                    return;
                }
                List<LanDevice> apDevices = devices.getApDevices();
                if (apDevices != null) {
                    dispatchIntent(isMacOffline(apDevices, mac), intent, itemData);
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "updateMessage->getApList:error=%s", e.getErrorCode());
                List<LanDevice> apDevices = BaseApplication.getInstance().getCachedApDevices();
                if (isMacOffline(apDevices, mac)) {
                    skipNextPopup = true;
                    Logger.info(TAG, "updateMessage : Ap is going to waiting installation activity. type=%s", deviceType);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Both choices open the upgrade page; the second also stores Wi-Fi consent, so later checks
     * skip this dialog.
     */
    private void showConfirmDialog() {
        if (isFinishing() || isDestroyed()) {
            Logger.error(TAG, "showConfirmDialog:isFinishing=%s, isDestroyed= %s", isFinishing(), isDestroyed());
            return;
        } else {
            DialogUtil.showAppUpdateDialog(MainActivity.this, getString(AppResources3.string.upgrade_tip), getString(AppResources3.string.version_update_tip), new AppCommonDialog.OnChoiceClickCallback() {
                @Override
                public void confirm(int choice) {
                    if (choice == CHOICE_FIRST) {
                        openPluginUpgrade();
                    } else if (choice == CHOICE_SECOND) {
                        openPluginUpgrade();
                        PreferenceStore.putBoolean("ALLOW_WIFI_NETWORK_DOWNLOAD", true);
                    }
                }

            });
        }
    }

    /**
     * Same choices as the Wi-Fi dialog, but the second stores consent for mobile data.
     */
    private void showMobileDownloadDialog() {
        DialogUtil.showAppUpdateDialog(MainActivity.this, getString(AppResources3.string.upgrade_tip), getString(AppResources3.string.down_load_plugin_mobile_tips), new AppCommonDialog.OnChoiceClickCallback() {
            @Override
            public void confirm(int choice) {
                if (choice == CHOICE_FIRST) {
                    openPluginUpgrade();
                } else if (choice == CHOICE_SECOND) {
                    openPluginUpgrade();
                    PreferenceStore.putBoolean("ALLOW_MOBILE_NETWORK_DOWNLOAD", true);
                }
            }
        });
    }

    /**
     * The device id is taken from the "mac" preference, or from "last_cloud_mac" if that is empty.
     * Every successful answer refreshes the plugin list, only UPGRADE goes on to the download
     * choice, and errors are only logged.
     */
    private void checkUpgradeNeeded() {
        if (mainType == 1) {
            return;
        }
        deviceId = PreferenceStore.getString("mac");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = PreferenceStore.getString("last_cloud_mac");
        }
        HwNetopenMobileSDK.getService(ISmarthomeEngineService.class).isNeededUpgrade(deviceId, new Callback<ISmarthomeEngineService.UpgradeType>() {
            @Override
            public void handle(ISmarthomeEngineService.UpgradeType upgradeType) {
                PluginManager.getInstance().refreshPluginList();


                if (upgradeType == ISmarthomeEngineService.UpgradeType.UPGRADE) {

                    handleUpgradeDownload();
                }
            }

            @Override
            public void exception(ActionException t) {
                Logger.error(TAG, "isNeededUpgrade:ActionException code : %s | ActionException message: %s", t.getErrorCode(), t.getErrorMessage());
            }
        });
    }

    // Hides the current fragment and shows, replaces or adds the target one.
    private void switchFragment(Fragment from, Fragment to) {
        // A null source becomes a blank Fragment so the hide call below has something to act on.
        if (null == from) {
            from = new Fragment();
        }
        // Switching to the fragment already shown does nothing.
        if (!from.equals(to)) {
            FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
            // Fragments are tagged by class name, so this finds an earlier instance of the same
            // class.
            boolean isAdded = getSupportFragmentManager().findFragmentByTag(to.getClass().getName()) != null;
            currentFragment = to;
            // Runs earlier commits first, so the hidden state read next reflects them.
            getSupportFragmentManager().executePendingTransactions();
            boolean isHidden = to.isHidden();
            fragmentManager.hide(from);
            // A visible target replaces the one under its tag, or is added if there is none; a
            // hidden target is only shown again.
            if (!isHidden) {
                if (isAdded) {
                    fragmentManager.replace(AppResources3.id.fl_fragment_container, to, to.getClass().getName());
                } else {
                    fragmentManager.add(AppResources3.id.fl_fragment_container, to, to.getClass().getName());
                }
            } else {
                fragmentManager.show(to);
            }
            // commitAllowingStateLoss lets the switch go ahead after the state is saved instead of
            // throwing.
            fragmentManager.commitAllowingStateLoss();
            from.setUserVisibleHint(false);
            to.setUserVisibleHint(true);
        }
    }

    @Override
    public void callBack(Message msg) {
        // Connectivity changes go to NetworkStateManager with the family fragment; MSG_SYNC pushes
        // the stored unread count to both the in-app badge and the launcher badge.
        switch (msg.what) {
            case MSG_CONNECTIVITY_CHANGE:
                NetworkStateManager.getInstance().handleConnectivityChange(MainActivity.this, familyFragment, handler);
                break;
            case MSG_SYNC:
                int unreadMsgCount = HomeNetworkManager.getInstance().getUnreadCount();
                familyFragment.refreshUnreadBadge();
                BadgeUtils.updateBadgeCount(getApplicationContext(), unreadMsgCount);
                break;
            case MSG_PREPARE_DIALOG:
                showPendingMessage();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return AppResources3.layout.activity_main;
    }

    public int getMainType() {
        return mainType;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        PreferenceStore.putString(RestUtil.ConfigKeys.registerStepKey(), "");
        handler = new BaseHandler<>(MainActivity.this);
        IntentFilter mobileIntentFilter = new IntentFilter();
        mobileIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(mConnectivityChangeReceiver, mobileIntentFilter);
        DWebView.setWebContentsDebuggingEnabled(AppInfoUtils.isDebuggable());
        mainType = getIntent().getIntExtra("main_type", 0);
        ScreenUtil.init();
        registerMessageListener();
        initFragments();

        checkUpgradeNeeded();
        SystemInfoManager.getInstance().init();


    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only when the language follows the system are the fragments rebuilt, through onNewIntent
        // with an empty intent.
        if ("system".equals(PreferenceStore.getString("LanguageType"))) {
            onNewIntent(new Intent());
        }
    }

    @Override
    protected void onDestroy() {
        Logger.info(TAG, "onDestroy");
        super.onDestroy();
        // Undoes the receiver registration and the observer added in init, and stops the login
        // process if it is still running.
        unregisterReceiver(mConnectivityChangeReceiver);
        if (messageManager != null) {
            messageManager.deleteObserver(this);
        }
        NetworkSettingsManager.getInstance().release();
        if (LoginUtil.isRunning()) {
            LoginUtil.setRunning(false);
            LoginUtil.stop();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Needs a non-null currentFragment, which initFragments in init provides; it removes the
        // old page before the rebuild.
        getSupportFragmentManager().beginTransaction().remove(currentFragment).detach(currentFragment).commit();
        initFragments();
        ThreadUtils.execute(() -> syncMessages());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Permission results are passed only to the family fragment.
        familyFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (resumedOnce) {
            showPendingMessage();
        }
        resumedOnce = true;
        BaseApplication.getInstance().setVisible(true);
    }

    @Override
    protected void setStatusBar(int color, boolean isDark, boolean isPlaceholderStatusBar) {
        super.setStatusBar(AppResources3.color.gray_background_v3, true, isPlaceholderStatusBar);
    }

    /**
     * Only CONNECTIVITY_CHANGE is acted on; a null action is ignored.
     */
    private final BroadcastReceiver mConnectivityChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                handler.removeMessages(MSG_CONNECTIVITY_CHANGE);
                handler.sendEmptyMessageDelayed(MSG_CONNECTIVITY_CHANGE, CONNECTIVITY_DELAY_MS);
            }
        }
    };

    @Override
    public void update(Observable o, Object arg) {

        handler.sendEmptyMessage(MSG_SYNC);
        skipNextPopup = false;
        showPendingMessage();
    }

    // Shows the next queued OKC device message unless another page blocks it; retries later while a dialog is open.
    public void showPendingMessage() {
        // A gateway whose OKC capability is not "1" gets no pop-ups; when the system info is still
        // null, the method carries on.
        SystemInfo systemInfo = familyFragment.getSystemInfo();
        if (systemInfo != null && !TextUtils.equals("1", systemInfo.getOkcCapability())) {
            return;
        }
        Activity topActivity = UIActivity.getLastActivity();
        if (isPendingBlocked(topActivity))return;
        else if (topActivity instanceof GlobalDialogActivity && !((UIActivity) topActivity).isDestroyed()) {
            // While the global dialog is open, it tries again after 2000 ms instead of stacking a
            // second dialog.
            handler.sendEmptyMessageDelayed(MSG_PREPARE_DIALOG, MSG_DELAY_MS);
        } else if (!pendingMessages.isEmpty()) {
            // Takes at most one message per call; the others wait for the next trigger.
            Map<String, Object> itemData = pendingMessages.poll();
            String content = (String) itemData.get("msgContent");
            if (!TextUtils.isEmpty(content)) {
                // Once the history reaches 30 MACs it is cleared, so devices seen before can be
                // queued again.
                if (SearchHistoryManager.getInstance().getCount() >= 30) SearchHistoryManager.getInstance().clearHistory();
                handler.sendEmptyMessage(MSG_DEVICE_POPUP);
                familyFragment.loadOkcDevices();
                Intent intent = new Intent(this, GlobalDialogActivity.class);
                updateMessage(content, intent, itemData);
            } else {
                Logger.error(TAG, "updateMessage:content is null");
                return;
            }
        }
    }

    /**
     * Pop-ups wait while the waiting-installation, home or upgrade-check page is on top, or while
     * skipNextPopup is set.
     */
    private boolean isPendingBlocked(Activity topActivity) {
        return topActivity instanceof WaitingInstallationActivity || topActivity instanceof HomeActivity || topActivity instanceof CheckUpgradeActivity ||skipNextPopup;
    }

    // Queues a device message of the current family once per MAC address.
    private class ProductRunnable implements Runnable {

        private Map<String, Object> msgData;

        ProductRunnable(Map<String, Object> msgData) {
            this.msgData = msgData;
        }

        public void setMessageData(Map<String, Object> messageData) {
            this.msgData = messageData;
        }

        @Override
        public void run() {
            // An empty current family accepts every message; otherwise the family IDs must match,
            // so current "A" with a message for "B" is dropped.
            String messageFamilyId = (String) msgData.get("familyID");
            String currentFamilyId = PreferenceStore.getString("familyID");
            boolean isFamily = TextUtils.equals(currentFamilyId, messageFamilyId);
            if (!TextUtils.isEmpty(currentFamilyId) && !isFamily) {
                Logger.error(TAG, "ProductRunnable:isFamily=%s", isFamily);
                return;
            }
            String content = (String) msgData.get("msgContent");
            if (TextUtils.isEmpty(content)) {
                Logger.error(TAG, "ProductRunnable:content=%s", content);
                return;
            }
            try {
                JSONObject data = new JSONObject(content);
                JSONObject paramObject = data.optJSONObject("params");
                String mac = paramObject.optString(MAC_ADDR_KEY);

                // The search history removes duplicates by MAC: a MAC seen before is not queued
                // again until the history drops it.
                if (!SearchHistoryManager.getInstance().containsEntry(mac)) {
                    SearchHistoryManager.getInstance().addEntry(mac);
                    pendingMessages.put(msgData);
                }
                // The prepare message is posted whenever anything is queued, even when this MAC
                // was a duplicate, so earlier entries still get shown.
                if (!pendingMessages.isEmpty()) {
                    handler.sendEmptyMessage(MSG_PREPARE_DIALOG);
                }
            } catch (JSONException | InterruptedException e) {
                Logger.error(TAG, "ProductRunnable->error:%s", e.getMessage());
            }
        }

    }

}
