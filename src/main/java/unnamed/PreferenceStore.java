package unnamed;

import android.content.Context;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.module.core.CoreApplication;
import com.huawei.netopen.module.core.utils.AppDecryptUtil;
import com.huawei.netopen.module.core.utils.AppEncryptUtil;

/**
 * SharedPreference封装
 *
 */

public final class PreferenceStore {

    /**
     * The constant BACKUP_IP.
     */
    public static final String BACKUP_IP = "backup_ip";

    /**
     * The constant COMMON.
     */
    private static final String PREFS_NAME = "common";

    /**
     * 用于标识当前显示的语言类型
     */
    public static final String LANGUAGE_TYPE = "LanguageType";

    /**
     * The constant FIRST_COMING.
     */
    public static final String FIRST_COMING = "firstComing";

    /**
     * is ont support ssl
     */
    public static final String ONT_SUPPORT_SSL = "OntSupportSSL";

    /**
     * is install market plugins
     */
    public static final String IS_INSTALL_MARKET_PLUGINS = "IsInstallMarketPlugins";

    /**
     * is ont need update
     */
    private static final String IS_ONT_NEED_UPDATE = "isOntNeedUpdate";

    /**
     * The constant DEVICE_NUM.
     */
    public static final String DEVICE_NUM = "DEVICE_NUM";

    /**
     * The constant PHONE_AREA_ID.
     */
    public static final String PHONE_AREA_ID = "phone_area_id";

    /**
     * The constant AREA_ID.
     */
    public static final String AREA_ID = "area_id";

    /**
     * The constant SHOW_GUIDE.
     */
    public static final String SHOW_GUIDE = "show_guide";

    /**
     * The constant IS_GUIDED.
     */
    public static final String IS_GUIDED = "isGuided";

    /**
     * The constant LOCAL_ZIP_APINSTALL.
     */
    public static final String LOCAL_ZIP_APINSTALL = "local_zip_apinstall";

    /**
     * The constant LOCAL_ZIP_TOPO.
     */
    public static final String LOCAL_ZIP_TOPO = "local_zip_topo";

    /**
     * The constant LOCAL_ZIP_KNOWLEDGE.
     */
    public static final String LOCAL_ZIP_KNOWLEDGE = "local_zip_knowledge";

    /**
     * The constant PRESET_PLUGIN.
     */
    public static final String PRESET_PLUGIN = "presetPlugin";

    /**
     * The constant VERSION_CODE.
     */
    public static final String VERSION_CODE = "versionCode";

    /**
     * The constant VERSION_UPDATE_INFO.
     */
    public static final String VERSION_UPDATE_INFO = "version_update_info";

    /**
     * The constant LAST_OPTIMIZATION_TIME.
     */
    public static final String LAST_OPTIMIZATION_TIME = "_lastOptimizationTime";

    /**
     * The constant VERSION_UPDATE_RECEIVE_TIME.
     */
    public static final String VERSION_UPDATE_RECEIVE_TIME = "version_update_receive_time";

    /**
     * The constant VERSION_UPDATE_END_TIME.
     */
    public static final String VERSION_UPDATE_END_TIME = "version_update_end_time";

    /**
     * The constant VERSION_UPDATE_MSG_HAS_READ.
     */
    public static final String VERSION_UPDATE_MSG_HAS_READ = "version_update_msg_has_read";

    /**
     * The constant MESSAGE_DEVICE_INFO.
     */
    public static final String MESSAGE_DEVICE_INFO = "message_device_info";

    /**
     * 工具类
     */
    private PreferenceStore() {

    }

    /**
     * 清除切换账号时存储的新账号id
     *
     */
    private static void clearSwitchAccount() {
        BaseSharedPreferences.setString("new_switch_account_id", "");
    }

    /**
     * 清楚客户端账号id
     *
     */
    private static void clearClientInfo() {
        BaseSharedPreferences.setString("clientId", "");
        BaseSharedPreferences.setString("headImageUrl", "");
    }

    /**
     * 清楚云应用数据
     *
     */
    private static void clearCloudData() {
        BaseSharedPreferences.setString("CLOUD_FAMILY_DATA", "");
        BaseSharedPreferences.setString("CLOUD_DATA_APP", "");
    }

    private static void clearLoginType() {
        BaseSharedPreferences.setString("LOGIN_TYPE", "");
    }

    /**
     * 清除设备信息
     *
     */
    private static void clearDeviceInfo() {
        BaseSharedPreferences.setString("OntLength", "");

        // 场景相关
        BaseSharedPreferences.setString("CustomSceneList", "");
        // Same key as MESSAGE_DEVICE_INFO; both must change together.
        BaseSharedPreferences.setString("message_device_info", "");
    }

    /**
     * 清楚绑定信息
     *
     */
    private static void clearBindInfo() {
        BaseSharedPreferences.setString("bindONTList", "");
        BaseSharedPreferences.setString("bindFamilyList", "");
        BaseSharedPreferences.setString("bindPPPoEList", "");
        BaseSharedPreferences.setString("familyName", "");
        BaseSharedPreferences.setString("PPPoEAccount", "");
        BaseSharedPreferences.setString("mac", "");
        BaseSharedPreferences.setString("last_cloud_mac", "");
        BaseSharedPreferences.setString("nickName", "");
        BaseSharedPreferences.setString("Model", "");
        BaseSharedPreferences.setString("ChallengeCode", "");
        BaseSharedPreferences.setString("isUserManger", "");
        BaseSharedPreferences.setString("ontName", "");
        // This flag is a boolean, so it is reset to false, not to an empty string.
        BaseSharedPreferences.setBoolean("isThirdPartyLogin", false);
        BaseSharedPreferences.setString("bindAccount", "");
        BaseSharedPreferences.setString("remoteSelectedFamilyData", "");
        BaseSharedPreferences.setString("currentOntType", "");
        BaseSharedPreferences.setString("QUERY_MANUFACTURING_INFO", "");
        BaseSharedPreferences.setString("feedback_user_phone", "");

    }

    /**
     * 清楚本地账号信息
     *
     */
    private static void clearLocalAccount() {
        BaseSharedPreferences.setString("LOCAL_MODE", "");
        BaseSharedPreferences.setString("phone", "");
        BaseSharedPreferences.setString("account", "");
    }

    /**
     * 清除登录数据
     *
     */
    public static void clearLogin() {
        Logger.info("AppSharedPreferences", "clearLogin");
        // Each helper overwrites keys with empty or default values rather than removing them.
        clearBindInfo();
        clearToken();
        clearSessionInfo();
        clearUpdateState();
        clearDeviceInfo();
        clearCloudData();
        clearSwitchAccount();
        clearClientInfo();
        clearLoginType();
        clearLocalAccount();
    }

    /**
     * Clear token.
     *
     */
    private static void clearToken() {
        BaseSharedPreferences.setString("token", "");
    }

    /**
     * 清除会话信息
     *
     */
    private static void clearSessionInfo() {
        BaseSharedPreferences.setString("accessToken", "");
        BaseSharedPreferences.setString("tyAccount", "");
        BaseSharedPreferences.setString("appSecret", "");
        // setLong writes straight to the "common" file and not through BaseSharedPreferences; only
        // getLong2 reads it back.
        setLong("sessionAlive", 0L);
        setInt("5gSsidIndex", 0);
    }

    /**
     * 清除升级检查状态
     *
     */
    private static void clearUpdateState() {
        // isCheckUpdate lives in its own "isUpdate" file, not the default one.
        BaseSharedPreferences.setStringByName("isUpdate", "isCheckUpdate", "");
        // Reset to the string "false" instead of an empty string; the key matches
        // IS_ONT_NEED_UPDATE.
        BaseSharedPreferences.setString("isOntNeedUpdate", "false");
        BaseSharedPreferences.setString("IS_ALWAYS_UP_DOWN", "");
    }

    /**
     * Contains boolean.
     *
     * @param key the key
     * @return the boolean
     */
    public static boolean contains(String key) {
        // Only checks the "common" file, the same one used by setLong and getLong2.
        return CoreApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).contains(key);
    }

    /**
     * Gets decrypted string.
     *
     * @param key the key
     * @return the string
     */
    public static String getDecryptedString(String key) {
        // Meant for values stored through setEncryptedString.
        return AppDecryptUtil.decrypt(BaseSharedPreferences.getString(key));
    }

    /**
     * Gets int.
     *
     * @param key the key
     * @return the int
     */
    public static int getInt(String key) {
        // Returns 0 when the key is missing.
        return BaseSharedPreferences.getInt(key, 0);
    }

    /**
     * Gets long.
     *
     * @param key the key
     * @return the long
     */
    public static long getLong2(String key) {
        // Returns 0L when the key is missing.
        return CoreApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getLong(key, 0L);
    }

    /**
     * Gets string.
     *
     * @param key the key
     * @return the string
     */
    public static String getString(String key) {
        return BaseSharedPreferences.getString(key);
    }

    /**
     * Gets string by name.
     *
     * @param fileName the file name
     * @param key      the key
     * @return the string
     */
    public static String getStringByName(String fileName, String key) {
        return BaseSharedPreferences.getStringByName(fileName, key);
    }

    /**
     * Gets boolean.
     *
     * @param key the key
     * @return the boolean
     */
    public static boolean getBoolean(String key) {
        // Returns false when the key is missing.
        return BaseSharedPreferences.getBoolean(key, false);
    }

    /**
     * Removes key.
     *
     * @param key the key
     */
    public static void remove(String key) {
        BaseSharedPreferences.remove(key);
    }

    /**
     * Sets boolean.
     *
     * @param key   the key
     * @param value the value
     */
    public static void setBoolean(String key, boolean value) {
        BaseSharedPreferences.setBoolean(key, value);
    }

    /**
     * Sets encrypted string.
     *
     * @param key   the key
     * @param value the value
     */
    public static void setEncryptedString(String key, String value) {
        BaseSharedPreferences.setString(key, AppEncryptUtil.encrypt(value));
    }

    /**
     * Sets int.
     *
     * @param key   the key
     * @param value the value
     */
    public static void setInt(String key, int value) {
        BaseSharedPreferences.setInt(key, value);
    }

    /**
     * Sets long.
     *
     * @param key   the key
     * @param value the value
     */
    public static void setLong(String key, long value) {
        // apply() updates memory at once and writes to disk in the background.
        CoreApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putLong(key,
                value).apply();
    }

    /**
     * Sets string.
     *
     * @param key   the key
     * @param value the value
     */
    public static void setString(String key, String value) {
        BaseSharedPreferences.setString(key, value);
    }

    /**
     * Sets string by name.
     *
     * @param fileName the file name
     * @param key      the key
     * @param value    the value
     */
    public static void setStringByName(String fileName, String key, String value) {
        BaseSharedPreferences.setStringByName(fileName, key, value);
    }

    /**
     * setNamedString
     *
     * @param nameString
     * @param key
     * @param value
     */
    public static void setNamedString(String nameString, String key, String value) {
        // Same effect as setStringByName.
        BaseSharedPreferences.setStringByName(nameString, key, value);
    }

    // The names below are the forms that the callers use; each hands on to the member above.

    public static void putString(String key, String value) {
        setString(key, value);
    }

    public static void saveString(String key, String value) {
        setString(key, value);
    }

    public static void putValue(String key, String value) {
        setString(key, value);
    }

    public static void put(String key, String value) {
        setString(key, value);
    }

    public static void put(String key, int value) {
        setInt(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        setBoolean(key, value);
    }

    public static void putLong(String key, long value) {
        setLong(key, value);
    }

    public static long getLong(String key) {
        return getLong2(key);
    }

    public static String get(String key) {
        return getString(key);
    }

    public static String getValue(String key) {
        return getString(key);
    }

    public static String readString(String key) {
        return getString(key);
    }

    public static String getCachedString(String key) {
        return getString(key);
    }

    public static String getPreference(String key) {
        return getString(key);
    }

    public static void putInFile(String fileName, String key, String value) {
        setStringByName(fileName, key, value);
    }

    public static void putFamilyValue(String fileName, String key, String value) {
        setStringByName(fileName, key, value);
    }

    public static String getGatewayString(String key, String mac) {
        return getString(key + mac);
    }

    public static void putGatewayString(String key, String mac, String value) {
        setString(key + mac, value);
    }

    public static void clear() {
        clearLogin();
    }

    public static void clearData() {
        clearLogin();
    }

    /** The form in which the plugin installer reads a value from a named file. */
    public static String getString(String fileName, String key) {
        return getStringByName(fileName, key);
    }

    /** The form in which the plugin installer stores a value in a named file. */
    public static void putString(String fileName, String key, String value) {
        setStringByName(fileName, key, value);
    }
}
