/*
 * Gathers REST-related constants and one helper. The app port is read from resources when the
 * class loads. ConfigKeys holds key strings, ValidationPatterns holds validation regexes and
 * LoginType holds login type codes. getUserNameType classifies a login name against the phone and
 * e-mail patterns and returns the matching UserNameTpye code. registerStepKey builds its key from
 * the stored account at each call rather than once.
 */
package com.huawei.netopen.module.core.utils;

import com.huawei.netopen.mobile.sdk.service.user.pojo.UserNameTpye;
import com.huawei.netopen.module.core.CoreApplication;
import com.huawei.netopen.module.core.ModuleResources;

import unnamed.PreferenceStore;

/**
 * REST 工具方法
 *
 */
public final class RestUtil {
    public static final String UTF8_CHARSET = "UTF-8";

    /**
     * Read once when the class loads, so CoreApplication must already have an instance by then;
     * PORT copies this same value.
     */
    public static final String appPort =
            CoreApplication.getInstance().getResources().getString(ModuleResources.string.APP_PORT);

    /**
     * 应用端口（同appPort）
     */
    public static final String PORT = appPort;

    private RestUtil() {
    }

    public static String getUserNameType(String userName) {
        UserNameTpye nameType;

        // matches needs the whole string to fit, so "123abc" is not taken as a phone number.
        if (userName.matches(ValidationPatterns.PHONE_REGEX)) {
            nameType = UserNameTpye.PHONE_NUMBER;
        } else if (userName.matches(ValidationPatterns.EMAIL_REGEX)) {
            nameType = UserNameTpye.EMAIl;
        } else {
            nameType = UserNameTpye.ACOUNT_NAME;
        }

        // Returns the enum's string code rather than the enum constant.
        return nameType.getValue();
    }

    /**
     * 相关key
     *
     */
    public static final class ConfigKeys {
        /**
         * NIKE_NAME_KEY and NICK_NAME_KEY further down are distinct keys with different strings.
         */
        public static final String NIKE_NAME_KEY = "NIKE_NAME";

        public static final String MAC_KEY = "MAC";

        public static final String MODEL_KEY = "Model";

        public static final String NAME_KEY = "name";

        public static final String BIND_FAMILY_LIST_KEY = "bindFamilyList";

        public static final String BIND_ONT_LIST_KEY = "bindONTList";

        public static final String CURRENT_ONT_TYPE_KEY = "currentOntType";

        public static final String BASE_ONT_INFO_KEY = "baseOntInfo";

        public static final String BIND_PPPOE_LIST_KEY = "bindPPPoEList";

        public static final String SN_KEY = "sn";

        public static final String ACCESS_TOKEN_KEY = "accessToken";

        public static final String TY_ACCOUNT_KEY = "tyAccount";

        public static final String APP_SECRET_KEY = "appSecret";

        public static final String SESSION_ALIVE_KEY = "sessionAlive";

        public static final String SSID_5G_INDEX_KEY = "5gSsidIndex";

        public static final String IS_OPENED_KEY = "isopened";

        public static final String CHALLENGE_CODE_KEY = "ChallengeCode";

        public static final String SKIP_TYPE_KEY = "skipType";

        public static final String IS_THIRD_PARTY_LOGIN_KEY = "isThirdPartyLogin";

        public static final String IS_SUPPORT_THIRD_PARTY_LOGIN_KEY = "isSupportThirdPartyLogin";

        public static final String IS_SUPPORT_UNBIND_ACCOUNT_KEY = "isSupportUnbindAccount";

        public static final String HEAD_IMAGE_URL_KEY = "headImageUrl";

        public static final String BIND_ACCOUNT_KEY = "bindAccount";

        public static final String PHONE_KEY = "phone";

        public static final String EMAIL_KEY = "email";

        public static final String CLOUD_FAMILY_DATA_KEY = "CLOUD_FAMILY_DATA";

        /**
         * Differs from MAC_KEY only in letter case, so the two name separate entries.
         */
        public static final String MAC_ADDRESS_KEY = "mac";

        public static final String CLOUD_DATA_APP_KEY = "CLOUD_DATA_APP";

        public static final String LAST_CLOUD_MAC_KEY = "last_cloud_mac";

        public static final String IS_ALWAYS_UP_DOWN_KEY = "IS_ALWAYS_UP_DOWN";

        public static final String LOCAL_ONT_MAC_KEY = "LOCAL_ONT_MAC";

        public static final String LOGIN_TYPE_KEY = "LOGIN_TYPE";

        public static final String NICK_NAME_KEY = "nickName";

        public static final String LOCAL_LOGIN_KEY = "LOCAL_LOGIN";

        public static final String ONT_NAME_KEY = "ontName";

        public static final String LOCAL_MODE_KEY = "LOCAL_MODE";

        public static final String SERVER_IP_KEY = "SERVERIP";

        /**
         * An intent action string rather than a storage key, kept in the same holder.
         */
        public static final String WEBSOCKET_SERVICE_ACTION =
                "com.huawei.netopen.homenetwork.common.service.WEBSOCKETSERVICE";

        public static final String SERVER_NAME_KEY = "SERVER_NAME";

        public static final String IS_SUPPORT_NO_VERIFY_BIND_ONT_KEY = "isSupportNoVerifyBindOnt";

        public static final String SUPPORT_THRESHOLD_KEY = "supportThreshold";

        public static final String IS_PWD_AUTH_KEY = "isPwdAuth";

        public static final String THRESHOLD_DATA_KEY = "thresholdData";

        public static final String IS_FROM_LOGIN_KEY = "isFromLogin";

        public static final String OLD_SERVER_IP_KEY = "OLD_SERVERIP";

        public static final String ONLY_RESET_PASSWORD_KEY = "onlyResetPassword";

        public static final String INPUT_SERVER_IP_KEY = "INPUT_SERVER_IP";

        public static final String TOKEN_KEY = "token";

        public static final String WIFI_SETTING_KEY = "wifi_setting";

        public static final String CLIENT_ID_KEY = "clientId";

        public static final String INSTALL_AP_KEY = "install_ap";

        public static final String FAMILY_ID_KEY = "familyID";

        /**
         * A status value rather than a key, paired with PENDING_STATUS below.
         */
        public static final String DONE_STATUS = "Done";

        public static final String FAMILY_NAME_KEY = "familyName";

        public static final String PENDING_STATUS = "Pending";

        public static final String IS_DEFAULT_ACCOUNT_KEY = "isDefaultAccount";

        /**
         * The stored string ends with a semicolon, so lookups must go through this constant rather
         * than a retyped name.
         */
        public static final String INIT_CONFIG_STATUS_KEY = "initConfigStatus;";

        public static final String REMOTE_SELECTED_FAMILY_DATA_KEY = "remoteSelectedFamilyData";

        public static final String PLAT_CONN_STATUS_KEY = "PlatConnStatus";

        public static final String NEW_SWITCH_ACCOUNT_ID_KEY = "new_switch_account_id";

        public static final String DEVICE_MANUFACTURING_INFO_KEY = "DeviceManufacturingInfo";

        public static final String CREATE_USER_ACCOUNT_KEY = "createUserAccount";

        /**
         * Built at each call from the account stored at that moment, so each account keeps its
         * own step after an account switch.
         */
        public static String registerStepKey() {
            // Reads the same key string as USER_ACCOUNT_KEY; for example, with "alice" stored, the
            // result is "register_stepalice".
            return "register_step" + PreferenceStore.getString("userAccount");
        }

        public static final String TOPO_MANUFACTURING_INFO_KEY = "TopoManufacturingInfo";

        public static final String IS_USER_MANAGER_KEY = "isUserManger";

        public static final String PLAT_MODEL_KEY = "platModel";

        public static final String PPPOE_ACCOUNT_KEY = "PPPoEAccount";

        public static final String SUPPORT_PRIVACY_KEY = "supportPrivacy";

        public static final String BEFORE_FAMILY_ID_KEY = "beforeFamilyID";

        public static final String BARCODE_INFO_KEY = "barcode_info";

        public static final String ACCOUNT_ID_KEY = "accountID";

        public static final String FEEDBACK_USER_PHONE_KEY = "feedback_user_phone";

        public static final String USER_ACCOUNT_KEY = "userAccount";

        public static final String QUERY_MANUFACTURING_INFO_KEY = "QUERY_MANUFACTURING_INFO";

        public static final String LOGIN_PHONE_NUM_KEY = "loginPhoneNum";

        public static final String NEW_PARENTAL_CONTROLS_CONFIG_KEY

                = "NEW_PARENTAL_CONTROLS_CONFIG";

        public static final String LOGIN_USER_NAME_KEY = "loginUserName";

        public static final String SUPPORT_MULTIPLE_GATEWAYS_KEY = "supportMultipleGatewaysForOneGroup";
    }

    /**
     * 正则匹配规则
     *
     */
    public static final class ValidationPatterns {
        /**
         * 手机号验证规则
         */
        public static final String PHONE_REGEX = "(^(\\+|00)[1-9]\\d{7,13})|"
                + "(^0[1-9]\\d{5,9})|(^[1-9]\\d{6,10})";

        /**
         * 邮箱验证规则
         */
        public static final String EMAIL_REGEX = "(\\w-*\\.*)+@(\\w-?)+(\\.\\w{2,})+";

        /**
         * 国内手机号验证规则
         */
        public static final String MOBILE_REGEX = "^(1[358][0-9]|17[678]|19[89]|166|14[57])[0-9]{8}$";

        /**
         * 特殊字符规则
         */
        public static final String SPECIAL_CHAR_REGEX = "[`~!@#$%^&*()" + "=|{}':;',\\[\\].<>/?~！@#￥%"
                + "……&*（）——+|{}【】‘；：”“’。，、？-]";

        /**
         * 密码规则
         * 长度至少6位,至少包括 字母，特殊字符，数字中的两种组合
         */
        public static final String PASSWORD_REGEX =
                "^(?![0-9]+$)(?![a-zA-Z]+$)(?!([^(0-9a-zA-Z)]|[ \n\n])+$)([^(0-9a-zA-Z)]"
                        + "|[ \n\n]|[a-zA-Z]|[0-9]){6,}$";
    }

    /**
     * 登录类型
     *
     */
    public enum LoginType {
        /**
         * 手机号登录
         */
        MOBILE("0"),

        /**
         * 账号登录
         */
        ACCOUNT("1");

        /**
         * String code read through getValue: "0" for mobile login, "1" for account login.
         */
        private final String value;

        LoginType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
