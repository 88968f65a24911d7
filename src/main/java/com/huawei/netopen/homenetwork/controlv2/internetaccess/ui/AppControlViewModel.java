/*
 * Keeps the app-control screen's data as LiveData fed by two events. It subscribes to both events
 * at construction and releases them in onCleared. An UPDATE_APP_CONTROL event carries a
 * DeviceControlInfo, whose category configs become an ordered list of category names and a map
 * from category name to Node lists. saveAppControl goes the other way: it converts each category's
 * Node list into a ClassCfg and hands the map to DeviceConfigManager. savingState stays true until
 * a SET_APP_NOTIFY event clears it and posts either the Boolean result or the error code.
 */
package com.huawei.netopen.homenetwork.controlv2.internetaccess.ui;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.huawei.netopen.common.utils.ImageTools;
import com.huawei.netopen.common.utils.eventnotify.EventId;
import com.huawei.netopen.common.utils.eventnotify.EventNotifyManager;
import com.huawei.netopen.homenetwork.ontmanage.ontrestart.RebootResult2;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.AppList;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.ClassCfg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import unnamed.Node;
import unnamed.AppVendorKeywords;
import unnamed.DeviceConfigManager;
import unnamed.DeviceControlInfo;

/**
 * Turns the category configs into grouped app lists for the UI and turns them back into configs
 * when saving. In Node, enabled == true means the app is on the config's disable list, and
 * both directions of the conversion follow this rule.
 */
public class AppControlViewModel extends AndroidViewModel {

    /**
     * Category name to its apps, with disable-list apps placed ahead of enable-list apps; posted
     * from handleAppControlUpdate.
     */
    private final MutableLiveData<Map<String, List<Node>>> appControlMap = new MutableLiveData<>();

    /**
     * Names of the categories that passed the keyword filter, in CATEGORY_KEYWORDS order.
     */
    private final MutableLiveData<List<String>> classNames = new MutableLiveData<>();

    /**
     * True from saveAppControl until handleSetAppResult runs.
     */
    private final MutableLiveData<Boolean> savingState = new MutableLiveData<>();

    private final MutableLiveData<Boolean> saveResult = new MutableLiveData<>();

    private final MutableLiveData<String> errorMessage = new MutableLiveData<>();

    /**
     * Held in fields so onCleared can pass these same instances to unSubscribe.
     */
    private final Observer appControlObserver = this::handleAppControlUpdate;
    private final Observer setAppObserver = this::handleSetAppResult;

    public AppControlViewModel(Application app) {
        super(app);
        EventNotifyManager.getInstance().subscribe(EventId.UPDATE_APP_CONTROL, appControlObserver);
        EventNotifyManager.getInstance().subscribe(EventId.SET_APP_NOTIFY, setAppObserver);
    }

    /**
     * Unknown categories are skipped. For the rest, disable-list names become Nodes with enabled
     * true, ahead of enable-list names with enabled false. Example: disable ["A","B"] and enable
     * ["C"] give A(true), B(true), C(false). Null or empty input returns an immutable empty map,
     * and two configs with the same name leave only the later list.
     */
    private Map<String, List<Node>> buildAppControlMap(List<ClassCfg> classCfgs) {
        if (classCfgs == null || classCfgs.isEmpty()) {
            return Collections.emptyMap();
        }

        Map<String, List<Node>> appControlMap = new HashMap<>();
        for (ClassCfg classCfg : classCfgs) {
            // 只保留已知分类
            if (!AppVendorKeywords.CATEGORY_KEYWORDS.contains(classCfg.getClassName())) {
                continue;
            }

            List<Node> appList = new ArrayList<>();
            List<String> enableList = classCfg.getAppList().getEnableList();
            List<String> disableList = classCfg.getAppList().getDisableList();
            if (disableList != null && !disableList.isEmpty()) {
                appList.addAll(buildAppList(disableList, true));
            }
            if (enableList != null && !enableList.isEmpty()) {
                appList.addAll(buildAppList(enableList, false));
            }
            appControlMap.put(classCfg.getClassName(), appList);
        }

        return appControlMap;
    }

    /**
     * Drops any app whose icon lookup returns 0, so names without an icon never appear in the
     * resulting Node list.
     */
    private List<Node> buildAppList(List<String> appNameList, boolean enabled) {
        List<Node> appList = new ArrayList<>();
        for (String appName : appNameList) {
            // 跳过没有对应图标的应用
            if (ImageTools.getParentCtrlAppIcon(getApplication(), appName) == 0) {
                continue;
            }

            Node appInfo = new Node();
            appInfo.setName(appName);
            appInfo.setEnabled(enabled);
            appList.add(appInfo);
        }

        return appList;
    }

    /**
     * Keeps the same categories as buildAppControlMap and orders them by their index in
     * CATEGORY_KEYWORDS. Every kept name is in that list, so indexOf never returns -1 here.
     * Example: for keywords [X, Y, Z] and configs arriving as Z, X, the result is [X, Z].
     */
    private List<String> sortClassNames(List<ClassCfg> classCfgs) {
        if (classCfgs == null || classCfgs.isEmpty()) {
            return Collections.emptyList();
        }

        List<String> classNameList = new ArrayList<>();
        for (ClassCfg classCfg : classCfgs) {
            // 只保留已知分类
            if (AppVendorKeywords.CATEGORY_KEYWORDS.contains(classCfg.getClassName())) {
                classNameList.add(classCfg.getClassName());
            }
        }
        Collections.sort(classNameList, (className1, className2) -> {
            int index1 = AppVendorKeywords.CATEGORY_KEYWORDS.indexOf(className1);
            int index2 = AppVendorKeywords.CATEGORY_KEYWORDS.indexOf(className2);
            return Integer.compare(index1, index2);
        });

        return classNameList;
    }

    /**
     * Inverse of buildAppControlMap: Nodes with enabled true go to the disable list and the others
     * to the enable list, each keeping the Node list's order. Example: A(true), C(false) gives
     * disable [A], enable [C]. The category's own enabled flag is always the string "true".
     */
    private ClassCfg buildClassCfg(String className, List<Node> appList) {
        ClassCfg classCfg = new ClassCfg();
        classCfg.setClassName(className);
        classCfg.setEnabled("true");

        List<String> enableList = new LinkedList<>();
        List<String> disableList = new LinkedList<>();
        for (Node appInfo : appList) {
            if (appInfo.isEnabled()) {
                disableList.add(appInfo.getName());
            } else {
                enableList.add(appInfo.getName());
            }
        }

        AppList appCfg = new AppList();
        appCfg.setEnableList(enableList);
        appCfg.setDisableList(disableList);
        classCfg.setAppList(appCfg);

        return classCfg;
    }

    /**
     * The payload is cast to DeviceControlInfo without a check. postValue may be called off the
     * main thread, and LiveData delivers only the latest posted value on the main thread, so rapid
     * updates can collapse into one.
     */
    private void handleAppControlUpdate(Observable observable, Object data) {
        DeviceControlInfo controlData = (DeviceControlInfo) data;

        classNames.postValue(sortClassNames(controlData.getClassCfgs()));
        appControlMap.postValue(buildAppControlMap(controlData.getClassCfgs()));
    }

    private void handleSetAppResult(Observable observable, Object data) {
        // Cleared before the result is examined, so the saving state ends on success and failure
        // alike.
        savingState.postValue(false);

        RebootResult2 result = (RebootResult2) data;
        if (result.isSuccess()) {
            // On success the payload is cast to Boolean; on failure only the error code string is
            // posted.
            saveResult.postValue((Boolean) result.getData());
        } else {
            errorMessage.postValue(result.getError().getErrorCode());
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        EventNotifyManager.getInstance().unSubscribe(EventId.UPDATE_APP_CONTROL, appControlObserver);
        EventNotifyManager.getInstance().unSubscribe(EventId.SET_APP_NOTIFY, setAppObserver);
    }

    public LiveData<Map<String, List<Node>>> getAppControlMap() {
        return appControlMap;
    }

    public LiveData<List<String>> getClassNames() {
        return classNames;
    }

    public LiveData<Boolean> getSavingState() {
        return savingState;
    }

    public LiveData<Boolean> getSaveResult() {
        return saveResult;
    }

    public LiveData<String> getErrorMessage() {
        return errorMessage;
    }

    /**
     * @param mac 设备mac
     */
    public void deleteAppControl(String mac) {
        // Only forwards the MAC to DeviceConfigManager.notifyAppControl; no LiveData here changes
        // as a direct result.
        DeviceConfigManager.getInstance().notifyAppControl(mac);
    }

    /**
     * 保存应用配置
     * @param mac 设备MAC
     * @param appControlMap 新的应用配置
     */
    public void saveAppControl(String mac, Map<String, List<Node>> appControlMap) {
        savingState.postValue(true);

        // Only categories present in the given map are sent; an empty map sends an empty config
        // map.
        Map<String, ClassCfg> newCfgMap = new HashMap<>();
        for (Map.Entry<String, List<Node>> appEntry : appControlMap.entrySet()) {
            newCfgMap.put(appEntry.getKey(), buildClassCfg(appEntry.getKey(), appEntry.getValue()));
        }
        DeviceConfigManager.getInstance().updateClassConfig(mac, newCfgMap);
    }
}
