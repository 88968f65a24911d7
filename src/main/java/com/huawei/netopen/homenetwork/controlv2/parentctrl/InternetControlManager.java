/*
 * Holds one device's internet-control config and converts one category's class config to AppItem2
 * lists and back. The config comes either from JSON given to the constructor or from fetchConfig,
 * which asks the SDK's controller service using the cloud MAC stored in preferences and the device
 * id. The custom flag decides whether categories are read and written in the custom or the default
 * parameters. saveApps writes the app states into the cached ClassCfg and sends a reduced config
 * from buildSaveConfig, so a config must be loaded before any save.
 */
package com.huawei.netopen.homenetwork.controlv2.parentctrl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.AppList;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.BaseInternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.ClassCfg;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.DefaultParam;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.InternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.SetInternetControlConfigResult;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;

import java.util.ArrayList;
import java.util.List;

import unnamed.PreferenceStore;

/**
 * 联网管控配置的获取与保存.<br>
 */
public class InternetControlManager {
    private static final String LOG_TAG = "InternetControlManager";
    
    private final IControllerService service = HwNetopenMobileSDK.getService(IControllerService.class);
    
    /**
     * Read once from preferences when the manager is built; later changes to the stored value are
     * not seen.
     */
    private final String cloudMac = PreferenceStore.get("last_cloud_mac");
    
    private final String deviceId;
    
    private final boolean custom;
    
    /**
     * Null until parsed or fetched; empty or unparsable configData leaves it null, so getAppItems
     * returns null and the fragment fetches from the gateway.
     */
    private InternetControlConfig config;
    
    public InternetControlManager(String deviceId, String configData, boolean custom) {
        this.deviceId = deviceId;
        this.custom = custom;
        
        if (!TextUtils.isEmpty(configData)) {
            try {
                this.config = JSON.parseObject(configData, InternetControlConfig.class);
            } catch (JSONException e) {
                Logger.error(LOG_TAG, "Fail to parse config data.", e);
            }
        }
    }
    
    /**
     * Copies only the MAC and the parameter set in use: custom mode forces the Custom policy and
     * sends the custom params, while default mode keeps the stored policy and sends a new
     * DefaultParam holding just the class list that saveApps edited.
     */
    private InternetControlConfig buildSaveConfig() {
        InternetControlConfig saveConfig = new InternetControlConfig();
        saveConfig.setMac(config.getMac());
        
        if (custom) {
            // 更新为自定义策略
            saveConfig.setPolicy(BaseInternetControlConfig.InternetControlPolicy.Custom);
            saveConfig.setCustomParam(config.getCustomParam());
        } else {
            saveConfig.setPolicy(config.getPolicy());
            
            DefaultParam saveDefaultParam = new DefaultParam();
            
            saveDefaultParam.setClassCfg(config.getDefaultParam().getClassCfg());
            saveConfig.setDefaultParam(saveDefaultParam);
        }
        
        return saveConfig;
    }
    
    /**
     * Returns null for a missing class or app list; otherwise enabled apps come first, then
     * disabled ones, each in config order. Both lists must be non-null once the app list exists.
     */
    private List<AppItem2> toAppItems(ClassCfg classCfg) {
        if (classCfg == null || classCfg.getAppList() == null) {
            return null;
        }
        
        AppList appList = classCfg.getAppList();
        List<AppItem2> appItems = new ArrayList<>();
        
        for (String enabledApp : appList.getEnableList()) {
            appItems.add(new AppItem2(enabledApp, true));
        }
        for (String disabledApp : appList.getDisableList()) {
            appItems.add(new AppItem2(disabledApp, false));
        }
        
        return appItems;
    }
    
    /**
     * Returns the first non-null ClassCfg in the active list whose name equals category, or null
     * when none does.
     */
    private ClassCfg findClassCfg(InternetControlConfig config, String category, boolean custom) {
        // 获取指定分类
        List<ClassCfg> allClassCfgs =
                custom ? config.getCustomParam().getClassList() : config.getDefaultParam().getClassCfg();
        for (ClassCfg classCfg : allClassCfgs) {
            if (classCfg == null || !TextUtils.equals(classCfg.getClassName(), category)) {
                continue;
            }
            
            return classCfg;
        }
        
        return null;
    }
    
    /**
     * Returns null while there is no config, as before the first fetch of a manager built without
     * config data.
     */
    public List<AppItem2> getAppItems(String category) {
        // A category absent from the config also yields null, through findClassCfg and toAppItems.
        return config == null ? null : toAppItems(findClassCfg(config, category, custom));
    }
    
    /**
     * Returns null while there is no config, as getAppItems does.
     */
    public List<String> getClassNames() {
        if (config == null) {
            return null;
        }
        List<ClassCfg> allClassCfgs =
                custom ? config.getCustomParam().getClassList() : config.getDefaultParam().getClassCfg();
        
        List<String> categories = new ArrayList<>();
        for (ClassCfg classCfg : allClassCfgs) {
            categories.add(classCfg.getClassName());
        }
        
        return categories;
    }
    
    public void fetchConfig(final String category, final Callback<List<AppItem2>> callback) {
        // Without a callback no request is made at all.
        if (callback == null) {
            return;
        }
        
        Logger.verbose(LOG_TAG, "getInternetControlConfig.");
        service.getInternetControlConfig(cloudMac, deviceId, new Callback<InternetControlConfig>() {
            @Override
            public void handle(InternetControlConfig config) {
                Logger.verbose(LOG_TAG, "getInternetControlConfig success.");
                
                // Cached before converting, replacing any earlier config, so later saveApps and
                // getAppItems calls work on this result.
                InternetControlManager.this.config = config;
                
                callback.handle(toAppItems(findClassCfg(config, category, custom)));
            }
            
            @Override
            public void exception(ActionException exception) {
                Logger.error(LOG_TAG, "getInternetControlConfig error.", exception);
                callback.exception(exception);
            }
        });
    }
    
    public void saveApps(String category, List<AppItem2> appItems, Callback<SetInternetControlConfigResult> callback) {
        // Without a callback nothing is written or sent. Otherwise a loaded config containing the
        // category is needed.
        if (callback == null) {
            return;
        }
        
        ClassCfg classCfg = findClassCfg(config, category, custom);
        
        List<String> enabledApps = new ArrayList<>();
        List<String> disabledApps = new ArrayList<>();
        
        for (AppItem2 item : appItems) {
            boolean checked = item.isChecked();
            String appName = item.getAppName();
            
            if (checked) {
                enabledApps.add(appName);
            } else {
                disabledApps.add(appName);
            }
        }
        
        // The cached ClassCfg is edited before the request, so it keeps the new lists even if the
        // request fails.
        classCfg.getAppList().setEnableList(enabledApps);
        classCfg.getAppList().setDisableList(disabledApps);
        // Example: A checked and B not gives enable [A], disable [B] and enabled "true"; with
        // every app unchecked the class is sent as "false".
        classCfg.setEnabled(enabledApps.isEmpty() ? "false" : "true");

        Logger.verbose(LOG_TAG, "setInternetControlConfig.");
        service.setInternetControlConfig(cloudMac, buildSaveConfig(), new Callback<SetInternetControlConfigResult>() {
            @Override
            public void handle(SetInternetControlConfigResult result) {
                Logger.verbose(LOG_TAG, "setInternetControlConfig success.");
                callback.handle(result);
            } 
            
            @Override
            public void exception(ActionException exception) {
                Logger.error(LOG_TAG, "setInternetControlConfig error.", exception);
                callback.exception(exception);
            }
        });
    }
}
