package unnamed;

import java.util.regex.Pattern;

public final class AppConstants2 {
    /**
     * Constant    ""
     */
    public static final String EMPTY_STRING = "";

    /**
     * Constant    "null"
     */
    public static final String NULL_STRING = "null";

    /**
     * Constant    ","
     */
    public static final String COMMA = ",";

    /**
     * Constant    "-"
     */
    public static final String MINUS = "-";

    /**
     * Constant    "+"
     */
    public static final String PLUS = "+";

    /**
     * Constant    " "
     */
    public static final String SPACE = " ";

    /**
     * Constant    "("
     */
    public static final String OPEN_PAREN = "(";

    /**
     * Constant    ")"
     */
    public static final String CLOSE_PAREN = ")";

    /**
     * Constant    "\""
     */
    public static final String QUOTE = "\"";

    /**
     * Constant    "0.00"
     */
    public static final String ZERO_DECIMAL = "0.00";

    /**
     * Constant    "- -"
     */
    public static final String DASH_PLACEHOLDER = "- -";

    /**
     * Constant    "1"
     */
    public static final String ONE_TEXT = "1";

    public static final String ONE_FLAG = "1";

    public static final String CODE_0 = "0";

    public static final String CODE_1 = "1";

    public static final String CODE_2 = "2";

    public static final String CODE_3 = "3";

    public static final String CODE_10 = "10";

    public static final String CODE_20 = "20";

    public static final String CODE_30 = "30";

    public static final String CODE_60 = "60";

    public static final String OP_TYPE = "OP";

    public static final String SAAS_TYPE = "SaaS";

    public static final String EXTERNAP_ONLINE = "EXTERNAP_ONLINE";

    public static final String EXTERNAP_OFFLINE = "EXTERNAP_OFFLINE";

    public static final String GATEWAY_ONLINE = "GATEWAY_ONLINE";

    public static final String DASH_PLACEHOLDER_2 = "- -";

    public static final String WLAN_OKC_FAILED = "WLAN_OKC_FAILED";

    public static final String WLAN_OKC_SUCCESS = "WLAN_OKC_SUCCESS";

    public static final String WLAN_OKC_OFFLINE = "WLAN_OKC_OFFLINE";

    public static final String WLAN_OKC_FOUND = "WLAN_OKC_FOUND";

    public static final String BIND = "bind";

    public static final String DEVICE_K562 = "K562";

    public static final int ONE_WEEK_MILLIS = 1000 * 60 * 60 * 24 * 7;

    public static final String DEVICE_K662D = "K662d";

    public static final String DEVICE_K662W = "K662w";

    public static final String DEVICE_K562E = "K562e";

    public static final String DEVICE_B675 = "B675";

    public static final String DEVICE_HG8031W5 = "HG8031W5";
    public static final String DEVICE_WA8011V = "WA8011V";
    public static final String DEVICE_WA8011V5 = "WA8011V5";
    public static final String DEVICE_WA8021V5 = "WA8021V5";
    public static final String DEVICE_K662R = "K662R";
    public static final String DEVICE_B671 = "B671";

    public static final String CODE_276 = "276";

    public static final String CODE_092 = "092";

    public static final String CODE_163 = "163";

    public static final String CODE_144 = "144";

    public static final String CODE_165 = "165";

    public static final String CODE_166 = "166";

    public static final String CODE_006 = "006";


    public static final String CATEGORY_GAME = "game";

    public static final String CATEGORY_VIDEO = "video";

    public static final String CATEGORY_SOCIAL = "social";

    public static final String CATEGORY_PAYMENT = "payment";

    public static final String CATEGORY_OFFICE = "office";

    public static final String CATEGORY_EDUCATION = "education";

    public static final String CATEGORY_APPSTORE = "appstore";

    public static final String CATEGORY_DOWNLOAD = "download";

    public static final String CATEGORY_FINANCE = "finance";

    public static final String CATEGORY_OTHERS = "others";

    public static final String COUNTRY_CODE_CHINA = "+86";

    public static final String CODE_101 = "101";

    public static final String CODE_NEG_97 = "-97";


    public static final String CODE_NEG_6 = "-6";

    public static final String MBPS_UNIT = "Mbps";

    public static final String IS_SHOW_BTN_KEY = "isShowBtn";

    public static final String IS_LOCAL_PRIVACY_KEY = "isLocalPrivacy";

    public static final String IS_SHOW_CHECK_KEY = "isShowCheck";

    public static final String NEW_PHONE_KEY = "new_phone";

    public static final String VERSION_UPDATE_MSG_KEY = "version_update_msg_key";

    public static final String MAIN_ACTIVITY_KEY = "main_activity";

    public static final String BIND_PHONE = "BindPhone";

    public static final String BIND_EMAIL = "BindEmail";

    public static final String PASSWORD_EXPIRED_KEY = "password_expired";

    public static final String DATA_KEY = "data";

    public static final String TYPE_KEY = "type";

    public static final String NICKNAME_KEY = "nickname";

    public static final String IS_ONLINE_KEY = "isOnline";

    public static final String IS_SHOW_PERSONAL_PRIVACY_KEY = "isShowPersonalPrivacy";


    public static final String MAC_KEY = "mac";

    public static final String ACROSS_TENANT = "across tenant";

    public static final String NAME_KEY = "name";

    public static final String NEW_EMAIL_KEY = "new_email";

    public static final String SWIPE_BACK_ENABLE_KEY = "swipe_back_enable";

    public static final String CONTACT_KEY = "contact";

    public static final String FROM_KEY = "from";

    public static final String ERROR_CODE_KEY = "errorCode";

    public static final String SYSTEM_INFO_KEY = "system_info";

    public static final String PRIVACY_NOTIFY_URL = "file:///android_asset/privacy/html/notify_%s.html?System=android";
    public static final String PRIVACY_PAGE_URL = "file:///android_asset/privacy/html/index_%s.html";
    public static final String THIRD_PARTY_SDK_URL = "file:///android_asset/thirdpartysdk/index.html";
    public static final String OPEN_SOURCE_LICENSE_URL = "file:///android_asset/opensourcesoftwarenotice/license.html";


    public static final String KNOWLEDGE_PAGE_URL = "/com.huawei.ifield.knowledge.app/knowledge/html/index.html";
    public static final String APINSTALL_PAGE_URL = "/com.huawei.ifield.apinstall.app/apinstall/html/index.html";
    public static final String TOPO_PAGE_URL = "/com.huawei.ifield.topo.app/topo/html/index.html";

    public static final String SEGMENT_TEST_SPEED_IMAGE = "segmentTestSpeed/image";

    public static final String SESSION_ID_KEY = "SessionId";
    public static final String MAIN_TYPE_KEY = "main_type";
    public static final String AREA_ID_KEY = "area_id";

    public static final String SELECTED_AREA_DEFAULT_KEY = "selected_area_default";

    public static final String SELECTED_AREA_RESULT_KEY = "selected_area_result";

    /**
     * Matches the special characters < > [ ] ( ) / \ " . * | : &
     */
    public static final String SPECIAL_CHARACTERS_PATTERN = "[<>\\[\\]()/\\\\\".*|:&]";

    public static final String SPEED_LIMIT = "SPEED_LIMIT";
    public static final String INTERNET_PROTECTION = "INTERNET_PROTECTION";
    public static final String PARENT_CONTROL = "PARENT_CONTROL";
    public static final String NET_DETECTION_TOOL = "NET_DETECTION_TOOL";
    public static final String APP_CONTROL = "APP_CONTROL";
    public static final String REPORT = "REPORT";
    public static final String NETWORK_CONFIG = "NETWORK_CONFIG";
    public static final String NETWORK_VISITOR = "NETWORK_VISITOR";
    public static final String WIFI_SETTING = "WIFI_SETTING";
    public static final String NETWORK_TOPO = "NETWORK_TOPO";
    public static final String NETWORK_ACCELERATION = "NETWORK_ACCELERATION";
    public static final String INSTALL_DEVICE = "INSTALL_DEVICE";

    public static final String SANS_SERIF_MEDIUM_FONT = "sans-serif-medium";

    public static final String TRUE_STRING = "true";

    //Emoji
    public static final Pattern EMOJI_PATTERN = Pattern.compile(
            "[^\\u0000-\\uFFFF]|[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

    public static final String EXTRA_OKC_ENTITY = "intent_key_okc.Entity";

    public static final String ACTION_OKC_NEWS_ENTITY = "intent.action.okc.news.Entity";

    /**
     *信任接口对应的intent的actionid
     */
    public static final String ACTION_TRUST_SERVER = "intent.action.trust_server";
    /**
     *不信任接口对应的intent的actionid
     */
    public static final String ACTION_UNTRUST_SERVER = "intent.action.untrust_server";

    public static final String GET_TOPO_INFO_METHOD = "getTopoInfo";

    public static final String PORT_LOOPBACK_EVENT = "PORT_LOOPBACK_EVENT";

    public static final String JOIN_FAMILY_ACTIVELY = "JOIN_FAMILY_ACTIVELY";

    public static final String JOIN_FAMILY_ACTIVELY_SELF_CONTENT = "JOIN_FAMILY_ACTIVELY_SELF_CONTENT";

    public static final String JOIN_ENTERPRISE_ACTIVELY = "JOIN_ENTERPRISE_ACTIVELY";

    public static final String JOIN_ENTERPRISE_ACTIVELY_SELF_CONTENT = "JOIN_ENTERPRISE_ACTIVELY_SELF_CONTENT";

    /**
     * Matches a CJK unified ideograph
     */
    public static final Pattern CHINESE_CHARACTER_PATTERN = Pattern.compile("[\\u4E00-\\u9FA5]");

    /**
     * private constructor
     */
    private AppConstants2() {
    }
}
