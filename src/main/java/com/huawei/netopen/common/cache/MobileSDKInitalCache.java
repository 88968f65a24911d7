/*
 * Keeps one process-wide set of session settings, such as server and xconnect addresses, ports,
 * user name, domain, context, locale, login result and family members, behind a single eagerly
 * created instance. Static helpers read the login result through getLoginBean, which loads it from
 * LoginBeanUtil when the field is null, and search its bound-family and bound-device maps for a
 * MAC address. The setters for the backup server and xconnect backup server addresses also copy
 * their value into cacheMap and write that map to BaseSharedPreferences under the key held in
 * xconnectServer. setCtx doubles as the init marker read by hasCalledInitMethod.
 */
package com.huawei.netopen.common.cache;

import android.content.Context;

import com.huawei.netopen.common.entity.FamilyBean;
import com.huawei.netopen.common.entity.LoginBean;
import com.huawei.netopen.common.entity.ONTBean;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LoginBeanUtil;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ESightPlatFormType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.MemberInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * App缓存信息对象
 *
 */
public final class MobileSDKInitalCache {
    /**
     * Created during class initialization; instance field initializers, including cacheMap
     * declared at the end, run inside the constructor, so cacheMap is ready before getInstance can
     * return.
     */
    private static MobileSDKInitalCache instance = new MobileSDKInitalCache();

    /**
     * 服务器地址
     */
    private String server;

    /**
     * 端口号
     */
    private int port;

    /**
     * 用户名
     */
    private String userName;

    /**
     * 上下文
     */
    private Context ctx;

    /**
     * 插件目录
     */
    private String pluginDir;

    /**
     * 域ID
     */
    private String domainId;

    /**
     * eplus域 标志
     */
    private boolean eplus;

    /**
     * eSight平台类型
     */
    private ESightPlatFormType eSightPlatFormType;

    /**
     * xconnect服务器地址
     */
    private String xconnectServer;

    /**
     * 备用xconnect服务器地址
     */
    private String xconnectBackupServerIp;

    /**
     * 备用服务器地址
     */
    private String backupServerIp;

    /**
     * xconnect服务器端口号
     */
    private int xconnectPort;

    /**
     * app语言信息
     */
    private Locale locale = Locale.getDefault();

    /**
     * 家庭登录结果
     */
    private LoginBean loginBean;

    /**
     * 家庭成员信息
     */
    private List<MemberInfo> memberList;

    /**
     * Private, so getInstance is the only way to reach the cache.
     */
    private MobileSDKInitalCache() {
    }

    /**
     * 获取MobileSDKInitalCache实例
     *
     * @return MobileSDKInitalCache
     */
    public static MobileSDKInitalCache getInstance() {
        return instance;
    }

    /**
     * 是否加入了家庭
     *
     * @param mac 设备mac
     * @return boolean
     */
    public static boolean hasJoinedFamily(String mac) {
        // A null or empty MAC answers false without touching the login data.
        if (StringUtils.isEmpty(mac)) {
            return false;
        }
        MobileSDKInitalCache instance = MobileSDKInitalCache.getInstance();
        LoginBean loginBean = instance.getLoginBean();
        Map<String, FamilyBean> bindFamilyMap = loginBean.getBindFamilyMap();
        // With no family bindings the answer rests entirely on the device bindings.
        if (bindFamilyMap == null || bindFamilyMap.isEmpty()) {
            return MobileSDKInitalCache.isBindedDeviceId(mac);
        }
        Set<Map.Entry<String, FamilyBean>> entrySet = bindFamilyMap.entrySet();
        for (Map.Entry<String, FamilyBean> entry : entrySet) {
            FamilyBean familyBean = entry.getValue();
            // Family MACs match ignoring case, e.g. "aa:bb" matches a stored "AA:BB".
            if (mac.equalsIgnoreCase(familyBean.getMac())) {
                return true;
            }
        }
        // No family matched, so the bound devices get a second check before the method gives up.
        return MobileSDKInitalCache.isBindedDeviceId(mac);
    }

    /**
     * 是否有本地token
     */
    public static boolean hasLocalToken() {
        // Any non-empty string stored under "local_token" counts as a token; its content is not
        // checked.
        String token = BaseSharedPreferences.getString("local_token");
        return !StringUtils.isEmpty(token);
    }

    /**
     * Scans every device list in every bound-device entry and answers true on the first MAC that
     * matches ignoring case; a null or empty MAC, or a missing or empty map, gives false.
     */
    public static boolean isBindedDeviceId(String mac) {
        if (StringUtils.isEmpty(mac)) {
            return false;
        }
        MobileSDKInitalCache instance = MobileSDKInitalCache.getInstance();
        LoginBean loginBean = instance.getLoginBean();
        Map<String, List<ONTBean>> bindONTMap = loginBean.getBindONTMap();
        if (null == bindONTMap || bindONTMap.isEmpty()) {
            return false;
        }
        Set<Map.Entry<String, List<ONTBean>>> entrySet = bindONTMap.entrySet();
        for (Map.Entry<String, List<ONTBean>> entry : entrySet) {
            List<ONTBean> ontList = entry.getValue();
            for (ONTBean ontBean : ontList) {
                if (mac.equalsIgnoreCase(ontBean.getMac())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 根据mac查询sn
     *
     * @param mac mac地址
     * @return sn
     */
    public static String querySn(String mac) {
        // An empty string, not null, signals every miss, so callers can test the result with
        // isEmpty.
        if (StringUtils.isEmpty(mac)) {
            return "";
        }
        MobileSDKInitalCache instance = MobileSDKInitalCache.getInstance();
        LoginBean loginBean = instance.getLoginBean();
        Map<String, List<ONTBean>> bindONTMap = loginBean.getBindONTMap();
        if (null == bindONTMap || bindONTMap.isEmpty()) {
            return "";
        }
        Set<Map.Entry<String, List<ONTBean>>> entrySet = bindONTMap.entrySet();
        for (Map.Entry<String, List<ONTBean>> entry : entrySet) {
            List<ONTBean> ontList = entry.getValue();
            for (ONTBean ontBean : ontList) {
                // Case-sensitive here, unlike isBindedDeviceId: a query for "AA:BB" against a
                // stored "aa:bb" falls through and returns "", even though isBindedDeviceId
                // reports that device as bound.
                if (mac.equals(ontBean.getMac())) {
                    return ontBean.getSn();
                }
            }
        }
        return "";
    }

    /**
     * 判断是否已经调用过init方法
     *
     * @return 是否已经调用过init方法
     */
    public static boolean hasCalledInitMethod() {
        // Relies on setCtx having been called; a null context, including one set explicitly, reads
        // as not initialized.
        return null != MobileSDKInitalCache.getInstance().getCtx();
    }

    public final String getBackupServerIp() {
        return backupServerIp;
    }

    public final Context getCtx() {
        return ctx;
    }

    public final String getDomainId() {
        return domainId;
    }

    /**
     * Holds the device default locale captured when the instance was created, until setLocale
     * replaces it.
     */
    public final Locale getLocale() {
        return locale;
    }

    /**
     * 家庭登录结果
     *
     * @return 家庭登录结果
     */
    public final LoginBean getLoginBean() {
        // After a non-null result, later calls return the cached bean without asking LoginBeanUtil
        // again; a null result is retried on the next call.
        if (loginBean == null) {
            loginBean = LoginBeanUtil.getLoginBean();
        }
        return loginBean;
    }

    public final List<MemberInfo> getMemberList() {
        return memberList;
    }

    public final String getPluginDir() {
        return pluginDir;
    }

    public final int getPort() {
        return port;
    }

    public final String getServer() {
        return server;
    }

    public final String getUserName() {
        return userName;
    }

    public final String getXconnectBackupServerIp() {
        return xconnectBackupServerIp;
    }

    public final int getXconnectPort() {
        return xconnectPort;
    }

    public final String getXconnectServer() {
        return xconnectServer;
    }

    public final boolean isEplus() {
        return eplus;
    }

    public final void setBackupServerIp(String backupServerIp) {
        this.backupServerIp = backupServerIp;
        // Besides the field, records the value in cacheMap and rewrites the whole map to
        // preferences.
        saveCacheEntry("backupServerIp", backupServerIp);
    }

    public final void setCtx(Context ctx) {
        this.ctx = ctx;
    }

    public final void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    public final void setEplus(boolean eplus) {
        this.eplus = eplus;
    }

    public final void setLocale(Locale locale) {
        this.locale = locale;
    }

    /**
     * 设置登陆信息
     *
     * @param loginBean 登陆信息
     */
    public final void setLoginBean(LoginBean loginBean) {
        this.loginBean = loginBean;
        // Passes the bean on to LoginBeanUtil as well, the same source getLoginBean reads from
        // whenever its field is null.
        LoginBeanUtil.setLoginBean(loginBean);
    }

    public final void setMemberList(List<MemberInfo> memberList) {
        this.memberList = memberList;
    }

    public final void setPluginDir(String pluginDir) {
        this.pluginDir = pluginDir;
    }

    public final void setPort(int port) {
        this.port = port;
    }

    public final void setServer(String server) {
        this.server = server;
    }

    public final void setUserName(String userName) {
        this.userName = userName;
    }

    public final void setXconnectBackupServerIp(String xconnectBackupServerIp) {
        this.xconnectBackupServerIp = xconnectBackupServerIp;
        // Same persistence path as setBackupServerIp, under its own map key.
        saveCacheEntry("xconnectBackupServerIp", xconnectBackupServerIp);
    }

    public final void setXconnectPort(int xconnectPort) {
        this.xconnectPort = xconnectPort;
    }

    public final void setXconnectServer(String xconnectServer) {
        this.xconnectServer = xconnectServer;
    }

    /**
     * 保存数据
     *
     * @param key   对应的key值
     * @param value 值
     */
    private void saveCacheEntry(String key, String value) {
        // Entries accumulate, so each save writes every value set so far through either persisting
        // setter.
        cacheMap.put(key, value);
        // The preference key is whatever xconnectServer holds at call time, so where the map lands
        // depends on whether setXconnectServer ran first; until then the key is null.
        BaseSharedPreferences.putHashMapData(xconnectServer, cacheMap);
    }

    public final ESightPlatFormType geteSightPlatFormType() {
        // Falls back to TEST until a platform type has been set, so callers never receive null.
        return eSightPlatFormType == null ? ESightPlatFormType.TEST : eSightPlatFormType;

    }

    public final void seteSightPlatFormType(
            ESightPlatFormType eSightPlatFormType) {
        this.eSightPlatFormType = eSightPlatFormType;
    }

    /**
     * Holds only the entries put by saveCacheEntry; nothing in this class reads it back from
     * preferences.
     */
    private Map<String, String> cacheMap = new HashMap<String, String>();
}
