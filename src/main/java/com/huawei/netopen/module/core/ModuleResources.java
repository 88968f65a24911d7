/*
 * Gives module code a fixed set of app resource ids, grouped by resource type in static nested
 * classes. Each field copies the R field of the same name, so a call site reads
 * ModuleResources.drawable.ic_default_phone where it would otherwise read
 * R.drawable.ic_default_phone. Every field is an int id, not the resource itself, and must go
 * through the platform's Resources or view APIs to get text, images or views. A resource renamed
 * or removed in the app breaks compilation here. One added to the app is not reachable through
 * this holder until a field with the same name is added.
 */
package com.huawei.netopen.module.core;

/**
 * The resource ids that the code reads from this holder, one field a name, each taken from the R that aapt2 writes.
 */
public final class ModuleResources {
    /**
     * Private so the holder is never instantiated; every member is a static nested class.
     */
    private ModuleResources() {
    }

    /**
     * The only nested class not named after its R group: color ids are read as
     * ModuleResources.ColorResources.white, not under a color class.
     */
    public static final class ColorResources {
        private ColorResources() {
        }

        public static final int theme_color = com.huawei.netopen.app.R.color.theme_color;
        public static final int white = com.huawei.netopen.app.R.color.white;
    }

    /**
     * Four slide animation ids, each equal to the R.anim field of the same name.
     */
    public static final class anim {
        private anim() {
        }

        public static final int slide_from_left = com.huawei.netopen.app.R.anim.slide_from_left;
        public static final int slide_from_right = com.huawei.netopen.app.R.anim.slide_from_right;
        public static final int slide_to_left = com.huawei.netopen.app.R.anim.slide_to_left;
        public static final int slide_to_right = com.huawei.netopen.app.R.anim.slide_to_right;
    }

    /**
     * Drawable ids, mostly device icons named ic_ plus a brand or default and a device kind, along
     * with the wifi4_ and access images. Each field name has to match the drawable's resource name
     * exactly.
     */
    public static final class drawable {
        private drawable() {
        }

        public static final int app2_b671_1e3w = com.huawei.netopen.app.R.drawable.app2_b671_1e3w;
        public static final int ic_acer_pc = com.huawei.netopen.app.R.drawable.ic_acer_pc;
        public static final int ic_apple_pad = com.huawei.netopen.app.R.drawable.ic_apple_pad;
        public static final int ic_apple_pc = com.huawei.netopen.app.R.drawable.ic_apple_pc;
        public static final int ic_apple_phone = com.huawei.netopen.app.R.drawable.ic_apple_phone;
        public static final int ic_apple_tv = com.huawei.netopen.app.R.drawable.ic_apple_tv;
        public static final int ic_camera = com.huawei.netopen.app.R.drawable.ic_camera;
        public static final int ic_default_pad = com.huawei.netopen.app.R.drawable.ic_default_pad;
        public static final int ic_default_pc = com.huawei.netopen.app.R.drawable.ic_default_pc;
        public static final int ic_default_phone = com.huawei.netopen.app.R.drawable.ic_default_phone;
        public static final int ic_default_tv = com.huawei.netopen.app.R.drawable.ic_default_tv;
        public static final int ic_dell_pc = com.huawei.netopen.app.R.drawable.ic_dell_pc;
        public static final int ic_dev_phone_oppo = com.huawei.netopen.app.R.drawable.ic_dev_phone_oppo;
        public static final int ic_game_device = com.huawei.netopen.app.R.drawable.ic_game_device;
        public static final int ic_general_smart_device = com.huawei.netopen.app.R.drawable.ic_general_smart_device;
        public static final int ic_haier_tv = com.huawei.netopen.app.R.drawable.ic_haier_tv;
        public static final int ic_hisense_tv = com.huawei.netopen.app.R.drawable.ic_hisense_tv;
        public static final int ic_hp_pc = com.huawei.netopen.app.R.drawable.ic_hp_pc;
        public static final int ic_hw_pad = com.huawei.netopen.app.R.drawable.ic_hw_pad;
        public static final int ic_hw_pc = com.huawei.netopen.app.R.drawable.ic_hw_pc;
        public static final int ic_hw_phone = com.huawei.netopen.app.R.drawable.ic_hw_phone;
        public static final int ic_hw_tv = com.huawei.netopen.app.R.drawable.ic_hw_tv;
        public static final int ic_lenovo_pc = com.huawei.netopen.app.R.drawable.ic_lenovo_pc;
        public static final int ic_lge_tv = com.huawei.netopen.app.R.drawable.ic_lge_tv;
        public static final int ic_mi_pad = com.huawei.netopen.app.R.drawable.ic_mi_pad;
        public static final int ic_mi_pc = com.huawei.netopen.app.R.drawable.ic_mi_pc;
        public static final int ic_mi_phone = com.huawei.netopen.app.R.drawable.ic_mi_phone;
        public static final int ic_mi_tv = com.huawei.netopen.app.R.drawable.ic_mi_tv;
        public static final int ic_oppo_pad = com.huawei.netopen.app.R.drawable.ic_oppo_pad;
        public static final int ic_ott_tv_box = com.huawei.netopen.app.R.drawable.ic_ott_tv_box;
        public static final int ic_samsung_pad = com.huawei.netopen.app.R.drawable.ic_samsung_pad;
        public static final int ic_samsung_pc = com.huawei.netopen.app.R.drawable.ic_samsung_pc;
        public static final int ic_samsung_phone = com.huawei.netopen.app.R.drawable.ic_samsung_phone;
        public static final int ic_samsung_tv = com.huawei.netopen.app.R.drawable.ic_samsung_tv;
        public static final int ic_smart_speaker = com.huawei.netopen.app.R.drawable.ic_smart_speaker;
        public static final int ic_sony_tv = com.huawei.netopen.app.R.drawable.ic_sony_tv;
        public static final int ic_stb = com.huawei.netopen.app.R.drawable.ic_stb;
        public static final int ic_tcl_tv = com.huawei.netopen.app.R.drawable.ic_tcl_tv;
        public static final int ic_third_router = com.huawei.netopen.app.R.drawable.ic_third_router;
        public static final int ic_unknown_sta = com.huawei.netopen.app.R.drawable.ic_unknown_sta;
        public static final int ic_vivo_pad = com.huawei.netopen.app.R.drawable.ic_vivo_pad;
        public static final int ic_vivo_phone = com.huawei.netopen.app.R.drawable.ic_vivo_phone;
        public static final int ic_watch = com.huawei.netopen.app.R.drawable.ic_watch;
        public static final int icon_ont_device = com.huawei.netopen.app.R.drawable.icon_ont_device;
        public static final int optical_fiber_access = com.huawei.netopen.app.R.drawable.optical_fiber_access;
        public static final int sta_ap = com.huawei.netopen.app.R.drawable.sta_ap;
        public static final int wifi4_0 = com.huawei.netopen.app.R.drawable.wifi4_0;
        public static final int wifi4_2 = com.huawei.netopen.app.R.drawable.wifi4_2;
        public static final int wifi4_3 = com.huawei.netopen.app.R.drawable.wifi4_3;
        public static final int wifi4_4 = com.huawei.netopen.app.R.drawable.wifi4_4;
        public static final int wired_access = com.huawei.netopen.app.R.drawable.wired_access;
    }

    /**
     * View ids from R.id; each must exist as an id in the app's resources, or the copy would not
     * compile.
     */
    public static final class id {
        private id() {
        }

        public static final int dialog_view = com.huawei.netopen.app.R.id.dialog_view;
        public static final int et_name = com.huawei.netopen.app.R.id.et_name;
        public static final int status_bar = com.huawei.netopen.app.R.id.status_bar;
        public static final int tipTextView = com.huawei.netopen.app.R.id.tipTextView;
        public static final int viewContent = com.huawei.netopen.app.R.id.viewContent;
    }

    /**
     * Layout ids, each equal to the R.layout field of the same name.
     */
    public static final class layout {
        private layout() {
        }

        public static final int activity_base = com.huawei.netopen.app.R.layout.activity_base;
        /**
         * Named dailog_change_name to match its R.layout field; both names must change together.
         */
        public static final int dailog_change_name = com.huawei.netopen.app.R.layout.dailog_change_name;
        public static final int progressdialog_no_deal = com.huawei.netopen.app.R.layout.progressdialog_no_deal;
    }

    /**
     * String ids, not strings: each value is an int that has to be resolved through the app's
     * resources to get the text in the current locale.
     */
    public static final class string {
        private string() {
        }

        /**
         * Holds the id of a string resource, not a port number; the port text comes from resolving
         * this id.
         */
        public static final int APP_PORT = com.huawei.netopen.app.R.string.APP_PORT;
        public static final int access_24g = com.huawei.netopen.app.R.string.access_24g;
        public static final int access_5g = com.huawei.netopen.app.R.string.access_5g;
        public static final int ap_unknown = com.huawei.netopen.app.R.string.ap_unknown;
        public static final int arabic = com.huawei.netopen.app.R.string.arabic;
        public static final int belarus_version = com.huawei.netopen.app.R.string.belarus_version;
        public static final int brazil = com.huawei.netopen.app.R.string.brazil;
        public static final int cancel = com.huawei.netopen.app.R.string.cancel;
        public static final int chinese_mainland = com.huawei.netopen.app.R.string.chinese_mainland;
        public static final int chinese_simplified = com.huawei.netopen.app.R.string.chinese_simplified;
        public static final int chinese_traditional = com.huawei.netopen.app.R.string.chinese_traditional;
        public static final int confirm = com.huawei.netopen.app.R.string.confirm;
        public static final int country_united_arab_emirates = com.huawei.netopen.app.R.string.country_united_arab_emirates;
        public static final int current_version_type = com.huawei.netopen.app.R.string.current_version_type;
        /**
         * Keeps the unknow spelling of its R field, since the two names must match.
         */
        public static final int dev_connect_type_unknow = com.huawei.netopen.app.R.string.dev_connect_type_unknow;
        public static final int dialog_open_gps_message = com.huawei.netopen.app.R.string.dialog_open_gps_message;
        public static final int english = com.huawei.netopen.app.R.string.english;
        public static final int error_999 = com.huawei.netopen.app.R.string.error_999;
        public static final int ethernet_cable = com.huawei.netopen.app.R.string.ethernet_cable;
        public static final int feedback_problem_desc_invalid = com.huawei.netopen.app.R.string.feedback_problem_desc_invalid;
        public static final int french = com.huawei.netopen.app.R.string.french;
        public static final int german = com.huawei.netopen.app.R.string.german;
        public static final int input_exceeds_limit = com.huawei.netopen.app.R.string.input_exceeds_limit;
        public static final int loading = com.huawei.netopen.app.R.string.loading;
        public static final int mexico = com.huawei.netopen.app.R.string.mexico;
        public static final int no_permission_tip = com.huawei.netopen.app.R.string.no_permission_tip;
        public static final int open_gps_title = com.huawei.netopen.app.R.string.open_gps_title;
        public static final int operate_failed = com.huawei.netopen.app.R.string.operate_failed;
        public static final int optical_fiber_access = com.huawei.netopen.app.R.string.optical_fiber_access;
        public static final int permission_address_book = com.huawei.netopen.app.R.string.permission_address_book;
        public static final int permission_camera = com.huawei.netopen.app.R.string.permission_camera;
        public static final int permission_location = com.huawei.netopen.app.R.string.permission_location;
        public static final int permission_storage = com.huawei.netopen.app.R.string.permission_storage;
        public static final int portugal = com.huawei.netopen.app.R.string.portugal;
        public static final int setting_language_auto = com.huawei.netopen.app.R.string.setting_language_auto;
        public static final int singapore = com.huawei.netopen.app.R.string.singapore;
        public static final int spanish = com.huawei.netopen.app.R.string.spanish;
        public static final int spanish_LatinAmerican = com.huawei.netopen.app.R.string.spanish_LatinAmerican;
        public static final int sta_unknown = com.huawei.netopen.app.R.string.sta_unknown;
        public static final int thailand = com.huawei.netopen.app.R.string.thailand;
        public static final int this_device_ = com.huawei.netopen.app.R.string.this_device_;
        public static final int tip_knowit = com.huawei.netopen.app.R.string.tip_knowit;
        /**
         * The bit-rate fields keep the uint_ prefix of their R fields, while the byte units below
         * use unit_; the two prefixes are not interchangeable at call sites.
         */
        public static final int uint_Gbps = com.huawei.netopen.app.R.string.uint_Gbps;
        public static final int uint_Kbps = com.huawei.netopen.app.R.string.uint_Kbps;
        public static final int uint_Mbps = com.huawei.netopen.app.R.string.uint_Mbps;
        public static final int unit_GB = com.huawei.netopen.app.R.string.unit_GB;
        public static final int unit_KB = com.huawei.netopen.app.R.string.unit_KB;
        public static final int unit_MB = com.huawei.netopen.app.R.string.unit_MB;
        public static final int white_russian = com.huawei.netopen.app.R.string.white_russian;
    }

    /**
     * Holds a single style id, equal to R.style.loading_dialog.
     */
    public static final class style {
        private style() {
        }

        public static final int loading_dialog = com.huawei.netopen.app.R.style.loading_dialog;
    }
}
