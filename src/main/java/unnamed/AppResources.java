/*
 * Groups resource ids into nested holders. Each holder is a set of int fields copied from the
 * app's R class under the same names; the holders differ only in which names they gather, and
 * several repeat an entry. Reading an id here gives the same value as reading R directly, so
 * renaming or removing a resource in R stops this class from compiling. Every holder has a private
 * constructor and only static fields.
 */
package unnamed;

/**
 * The resource ids that the code reads from this holder, one field a name, each taken from the R that aapt2 writes.
 */
public final class AppResources {
    private AppResources() {
    }

    /**
     * These are color resource ids, not color values; a color must be resolved through the
     * resources. activity_gray_bg_v3 also appears in the lowercase color holder, with the same
     * value.
     */
    public static final class COLOR {
        private COLOR() {
        }

        public static final int activity_gray_bg_v3 = com.huawei.netopen.app.R.color.activity_gray_bg_v3;
        public static final int bg_white = com.huawei.netopen.app.R.color.bg_white;
    }

    /**
     * theme_color is also in the lowercase color holder and comes from the same R entry, so the
     * two fields are always equal.
     */
    public static final class ColorResources {
        private ColorResources() {
        }

        public static final int theme_blue_v3 = com.huawei.netopen.app.R.color.theme_blue_v3;
        public static final int theme_color = com.huawei.netopen.app.R.color.theme_color;
    }

    /**
     * Holds a single drawable id. The lowercase drawable holder does not list ic_public_trash, so
     * this is the only place it is exposed.
     */
    public static final class DrawableResources {
        private DrawableResources() {
        }

        public static final int ic_public_trash = com.huawei.netopen.app.R.drawable.ic_public_trash;
    }

    /**
     * iv_top_left and iv_top_title here also appear in IdResources, ItemIds and the lowercase id
     * holder, all copied from the same R.id entries. tv_description is shared with IdResources as
     * well.
     */
    public static final class ID {
        private ID() {
        }

        public static final int ListView_image_bucket = com.huawei.netopen.app.R.id.ListView_image_bucket;
        public static final int btn_finish = com.huawei.netopen.app.R.id.btn_finish;
        public static final int btn_finish_new = com.huawei.netopen.app.R.id.btn_finish_new;
        public static final int btn_resolved = com.huawei.netopen.app.R.id.btn_resolved;
        public static final int image_gridview = com.huawei.netopen.app.R.id.image_gridview;
        public static final int iv_top_left = com.huawei.netopen.app.R.id.iv_top_left;
        public static final int iv_top_title = com.huawei.netopen.app.R.id.iv_top_title;
        public static final int iv_top_white_leftbutton = com.huawei.netopen.app.R.id.iv_top_white_leftbutton;
        public static final int layout_resolved = com.huawei.netopen.app.R.id.layout_resolved;
        public static final int photo_grid_view = com.huawei.netopen.app.R.id.photo_grid_view;
        public static final int reply_content = com.huawei.netopen.app.R.id.reply_content;
        public static final int reply_layout = com.huawei.netopen.app.R.id.reply_layout;
        public static final int rl_head_title_container = com.huawei.netopen.app.R.id.rl_head_title_container;
        public static final int tv_address = com.huawei.netopen.app.R.id.tv_address;
        public static final int tv_description = com.huawei.netopen.app.R.id.tv_description;
        public static final int tv_region = com.huawei.netopen.app.R.id.tv_region;
        public static final int tv_type = com.huawei.netopen.app.R.id.tv_type;
        public static final int txt_reply_date_time = com.huawei.netopen.app.R.id.txt_reply_date_time;
        public static final int wv_show_thirdsdk = com.huawei.netopen.app.R.id.wv_show_thirdsdk;
    }

    /**
     * The largest set of view ids. An id says nothing about which layout holds the view, and names
     * shared with other holders, such as iv_top_right in id, carry the same value.
     */
    public static final class IdResources {
        private IdResources() {
        }

        public static final int add_time_setting = com.huawei.netopen.app.R.id.add_time_setting;
        public static final int ap_connect_type = com.huawei.netopen.app.R.id.ap_connect_type;
        public static final int ap_icon = com.huawei.netopen.app.R.id.ap_icon;
        public static final int ap_name = com.huawei.netopen.app.R.id.ap_name;
        public static final int ap_offline_time = com.huawei.netopen.app.R.id.ap_offline_time;
        public static final int ap_signal = com.huawei.netopen.app.R.id.ap_signal;
        public static final int app_control_switch = com.huawei.netopen.app.R.id.app_control_switch;
        public static final int btn_OkcInstall = com.huawei.netopen.app.R.id.btn_OkcInstall;
        public static final int btn_empty_add_rule = com.huawei.netopen.app.R.id.btn_empty_add_rule;
        public static final int btn_list_add_rule = com.huawei.netopen.app.R.id.btn_list_add_rule;
        public static final int btn_save = com.huawei.netopen.app.R.id.btn_save;
        public static final int btn_transfer_admin = com.huawei.netopen.app.R.id.btn_transfer_admin;
        public static final int combined_chart = com.huawei.netopen.app.R.id.combined_chart;
        public static final int current_time = com.huawei.netopen.app.R.id.current_time;
        public static final int family_admin_list = com.huawei.netopen.app.R.id.family_admin_list;
        public static final int family_mem_list = com.huawei.netopen.app.R.id.family_mem_list;
        public static final int fri_box = com.huawei.netopen.app.R.id.fri_box;
        public static final int getcodeBtn = com.huawei.netopen.app.R.id.getcodeBtn;
        public static final int im_OkcIcon = com.huawei.netopen.app.R.id.im_OkcIcon;
        public static final int im_device_wifi_signal = com.huawei.netopen.app.R.id.im_device_wifi_signal;
        public static final int item_network_visitor_devicelist_downStream = com.huawei.netopen.app.R.id.item_network_visitor_devicelist_downStream;
        public static final int item_network_visitor_devicelist_phone_name = com.huawei.netopen.app.R.id.item_network_visitor_devicelist_phone_name;
        public static final int item_network_visitor_devicelist_upStream = com.huawei.netopen.app.R.id.item_network_visitor_devicelist_upStream;
        public static final int item_network_visitor_txtType = com.huawei.netopen.app.R.id.item_network_visitor_txtType;
        public static final int iv_add_ont_icon = com.huawei.netopen.app.R.id.iv_add_ont_icon;
        public static final int iv_connetc_sta_type = com.huawei.netopen.app.R.id.iv_connetc_sta_type;
        public static final int iv_status = com.huawei.netopen.app.R.id.iv_status;
        public static final int iv_top_left = com.huawei.netopen.app.R.id.iv_top_left;
        public static final int iv_top_leftbutton = com.huawei.netopen.app.R.id.iv_top_leftbutton;
        public static final int iv_top_right = com.huawei.netopen.app.R.id.iv_top_right;
        public static final int iv_top_title = com.huawei.netopen.app.R.id.iv_top_title;
        public static final int iv_wifi = com.huawei.netopen.app.R.id.iv_wifi;
        public static final int ll_app_manage_list = com.huawei.netopen.app.R.id.ll_app_manage_list;
        public static final int ll_app_manage_list_null = com.huawei.netopen.app.R.id.ll_app_manage_list_null;
        public static final int ll_bottom = com.huawei.netopen.app.R.id.ll_bottom;
        public static final int ll_control_list = com.huawei.netopen.app.R.id.ll_control_list;
        public static final int ll_dialog = com.huawei.netopen.app.R.id.ll_dialog;
        public static final int ll_dual_band = com.huawei.netopen.app.R.id.ll_dual_band;
        public static final int ll_empty_control_list = com.huawei.netopen.app.R.id.ll_empty_control_list;
        public static final int ll_item_chart = com.huawei.netopen.app.R.id.ll_item_chart;
        public static final int ll_not_data = com.huawei.netopen.app.R.id.ll_not_data;
        public static final int ll_ont_mac = com.huawei.netopen.app.R.id.ll_ont_mac;
        public static final int ll_ont_type = com.huawei.netopen.app.R.id.ll_ont_type;
        public static final int ll_sphy_switch = com.huawei.netopen.app.R.id.ll_sphy_switch;
        public static final int ll_time_layout = com.huawei.netopen.app.R.id.ll_time_layout;
        public static final int ll_toast = com.huawei.netopen.app.R.id.ll_toast;
        public static final int ll_wifi_info = com.huawei.netopen.app.R.id.ll_wifi_info;
        public static final int ll_wifi_name = com.huawei.netopen.app.R.id.ll_wifi_name;
        public static final int lv_add_control_list = com.huawei.netopen.app.R.id.lv_add_control_list;
        public static final int lv_ap_list = com.huawei.netopen.app.R.id.lv_ap_list;
        public static final int lv_app_manage_list = com.huawei.netopen.app.R.id.lv_app_manage_list;
        public static final int lv_control_list = com.huawei.netopen.app.R.id.lv_control_list;
        public static final int lv_hiostroy_message = com.huawei.netopen.app.R.id.lv_hiostroy_message;
        public static final int mon_box = com.huawei.netopen.app.R.id.mon_box;
        public static final int negative_btn = com.huawei.netopen.app.R.id.negative_btn;
        public static final int pb_device_acc_tag = com.huawei.netopen.app.R.id.pb_device_acc_tag;
        public static final int positive_btn = com.huawei.netopen.app.R.id.positive_btn;
        public static final int recycler_view_x_item_view_tag_adpter = com.huawei.netopen.app.R.id.recycler_view_x_item_view_tag_adpter;
        public static final int refresh = com.huawei.netopen.app.R.id.refresh;
        public static final int rsv_wifi_list_refresh = com.huawei.netopen.app.R.id.rsv_wifi_list_refresh;
        public static final int rv_device_list = com.huawei.netopen.app.R.id.rv_device_list;
        public static final int rv_install_message = com.huawei.netopen.app.R.id.rv_install_message;
        public static final int rv_network_performance_report_detail = com.huawei.netopen.app.R.id.rv_network_performance_report_detail;
        public static final int sat_box = com.huawei.netopen.app.R.id.sat_box;
        public static final int sb_sphy_switch = com.huawei.netopen.app.R.id.sb_sphy_switch;
        public static final int scroll_family_member = com.huawei.netopen.app.R.id.scroll_family_member;
        public static final int select = com.huawei.netopen.app.R.id.select;
        public static final int select_layout = com.huawei.netopen.app.R.id.select_layout;
        public static final int setting_switch = com.huawei.netopen.app.R.id.setting_switch;
        public static final int sun_box = com.huawei.netopen.app.R.id.sun_box;
        public static final int sunday_box = com.huawei.netopen.app.R.id.sunday_box;
        public static final int surfing_time_refresh = com.huawei.netopen.app.R.id.surfing_time_refresh;
        public static final int tab_layout = com.huawei.netopen.app.R.id.tab_layout;
        public static final int thu_box = com.huawei.netopen.app.R.id.thu_box;
        public static final int time_duration = com.huawei.netopen.app.R.id.time_duration;
        public static final int tip_layout = com.huawei.netopen.app.R.id.tip_layout;
        public static final int transfer_notice = com.huawei.netopen.app.R.id.transfer_notice;
        public static final int tue_box = com.huawei.netopen.app.R.id.tue_box;
        public static final int tv_OkcMac = com.huawei.netopen.app.R.id.tv_OkcMac;
        public static final int tv_OkcName = com.huawei.netopen.app.R.id.tv_OkcName;
        public static final int tv_OkcStatus = com.huawei.netopen.app.R.id.tv_OkcStatus;
        public static final int tv_admin_member = com.huawei.netopen.app.R.id.tv_admin_member;
        public static final int tv_daily_total_online_duration = com.huawei.netopen.app.R.id.tv_daily_total_online_duration;
        public static final int tv_date = com.huawei.netopen.app.R.id.tv_date;
        public static final int tv_description = com.huawei.netopen.app.R.id.tv_description;
        public static final int tv_device_type = com.huawei.netopen.app.R.id.tv_device_type;
        public static final int tv_family_member = com.huawei.netopen.app.R.id.tv_family_member;
        public static final int tv_if_modify_wifi = com.huawei.netopen.app.R.id.tv_if_modify_wifi;
        public static final int tv_know = com.huawei.netopen.app.R.id.tv_know;
        public static final int tv_local_login = com.huawei.netopen.app.R.id.tv_local_login;
        public static final int tv_mac = com.huawei.netopen.app.R.id.tv_mac;
        public static final int tv_maybe = com.huawei.netopen.app.R.id.tv_maybe;
        public static final int tv_next = com.huawei.netopen.app.R.id.tv_next;
        public static final int tv_online_time_Unit = com.huawei.netopen.app.R.id.tv_online_time_Unit;
        public static final int tv_ont_mac = com.huawei.netopen.app.R.id.tv_ont_mac;
        public static final int tv_ont_type = com.huawei.netopen.app.R.id.tv_ont_type;
        public static final int tv_pre = com.huawei.netopen.app.R.id.tv_pre;
        public static final int tv_reason_first = com.huawei.netopen.app.R.id.tv_reason_first;
        public static final int tv_reason_second = com.huawei.netopen.app.R.id.tv_reason_second;
        public static final int tv_restore_btn = com.huawei.netopen.app.R.id.tv_restore_btn;
        public static final int tv_rssi = com.huawei.netopen.app.R.id.tv_rssi;
        public static final int tv_sub_title = com.huawei.netopen.app.R.id.tv_sub_title;
        public static final int tv_title = com.huawei.netopen.app.R.id.tv_title;
        public static final int tv_total_used_traffic = com.huawei.netopen.app.R.id.tv_total_used_traffic;
        public static final int tv_total_used_traffic_Unit = com.huawei.netopen.app.R.id.tv_total_used_traffic_Unit;
        public static final int tv_traffic_Unit = com.huawei.netopen.app.R.id.tv_traffic_Unit;
        public static final int tv_username = com.huawei.netopen.app.R.id.tv_username;
        public static final int tv_wifi_name = com.huawei.netopen.app.R.id.tv_wifi_name;
        public static final int verifycodeText = com.huawei.netopen.app.R.id.verifycodeText;
        public static final int view_pager = com.huawei.netopen.app.R.id.view_pager;
        public static final int wed_box = com.huawei.netopen.app.R.id.wed_box;
        public static final int week_name = com.huawei.netopen.app.R.id.week_name;
        public static final int wifi_tips = com.huawei.netopen.app.R.id.wifi_tips;
    }

    /**
     * title, iv_top_left and iv_top_title here equal the fields of the same names in the lowercase
     * id holder.
     */
    public static final class ItemIds {
        private ItemIds() {
        }

        public static final int acceleration_record = com.huawei.netopen.app.R.id.acceleration_record;
        public static final int btn_optimize = com.huawei.netopen.app.R.id.btn_optimize;
        public static final int iv_top_left = com.huawei.netopen.app.R.id.iv_top_left;
        public static final int iv_top_title = com.huawei.netopen.app.R.id.iv_top_title;
        public static final int rv_optimize_device_list = com.huawei.netopen.app.R.id.rv_optimize_device_list;
        public static final int sta_icon = com.huawei.netopen.app.R.id.sta_icon;
        public static final int title = com.huawei.netopen.app.R.id.title;
        public static final int tv_acceleration = com.huawei.netopen.app.R.id.tv_acceleration;
        public static final int tv_delay = com.huawei.netopen.app.R.id.tv_delay;
        public static final int tv_sta_name = com.huawei.netopen.app.R.id.tv_sta_name;
        public static final int value = com.huawei.netopen.app.R.id.value;
    }

    /**
     * Layout ids are spread over this holder, LayoutIds, LayoutResources and the lowercase layout
     * holder, with no name appearing in more than one of them.
     */
    public static final class LAYOUT {
        private LAYOUT() {
        }

        public static final int activity_image_bucket = com.huawei.netopen.app.R.layout.activity_image_bucket;
        public static final int activity_image_grid_new = com.huawei.netopen.app.R.layout.activity_image_grid_new;
        public static final int activity_question_detail = com.huawei.netopen.app.R.layout.activity_question_detail;
        public static final int activity_region = com.huawei.netopen.app.R.layout.activity_region;
        public static final int activity_thirdparty_sdk_list = com.huawei.netopen.app.R.layout.activity_thirdparty_sdk_list;
    }

    /**
     * Two layout ids listed in no other holder.
     */
    public static final class LayoutIds {
        private LayoutIds() {
        }

        public static final int activity_control_list = com.huawei.netopen.app.R.layout.activity_control_list;
        public static final int activity_copy_control = com.huawei.netopen.app.R.layout.activity_copy_control;
    }

    /**
     * Two layout ids listed in no other holder.
     */
    public static final class LayoutResources {
        private LayoutResources() {
        }

        public static final int activity_app_manage = com.huawei.netopen.app.R.layout.activity_app_manage;
        public static final int activity_app_manage_class_config = com.huawei.netopen.app.R.layout.activity_app_manage_class_config;
    }

    /**
     * None of these string ids appears in StringIds, StringRes or the lowercase string holder.
     */
    public static final class STRING {
        private STRING() {
        }

        public static final int all_images = com.huawei.netopen.app.R.string.all_images;
        public static final int feedback_more_photo = com.huawei.netopen.app.R.string.feedback_more_photo;
        public static final int feedback_ticket_details = com.huawei.netopen.app.R.string.feedback_ticket_details;
        public static final int finish = com.huawei.netopen.app.R.string.finish;
        public static final int region = com.huawei.netopen.app.R.string.region;
        public static final int select_pic = com.huawei.netopen.app.R.string.select_pic;
        public static final int third_sdk_list = com.huawei.netopen.app.R.string.third_sdk_list;
    }

    /**
     * cancel, confirm, offline, operate_failed and setting_fail also appear in StringRes. confirm,
     * next, offline, operate_failed and second also appear in the lowercase string holder, all
     * with equal values.
     */
    public static final class StringIds {
        private StringIds() {
        }

        /**
         * APP_PORT and SERVERIP hold string resource ids like every other field here. Their text
         * must be fetched through the resources before use.
         */
        public static final int APP_PORT = com.huawei.netopen.app.R.string.APP_PORT;
        public static final int SERVERIP = com.huawei.netopen.app.R.string.SERVERIP;
        public static final int access_24g = com.huawei.netopen.app.R.string.access_24g;
        public static final int add_duration = com.huawei.netopen.app.R.string.add_duration;
        public static final int app_background_tip = com.huawei.netopen.app.R.string.app_background_tip;
        public static final int app_name = com.huawei.netopen.app.R.string.app_name;
        public static final int bind_local_login_tip = com.huawei.netopen.app.R.string.bind_local_login_tip;
        public static final int cancel = com.huawei.netopen.app.R.string.cancel;
        public static final int change_psw_have_send = com.huawei.netopen.app.R.string.change_psw_have_send;
        public static final int change_psw_have_send_email = com.huawei.netopen.app.R.string.change_psw_have_send_email;
        public static final int change_psw_send_verification_code = com.huawei.netopen.app.R.string.change_psw_send_verification_code;
        public static final int change_psw_send_verification_email_code = com.huawei.netopen.app.R.string.change_psw_send_verification_email_code;
        public static final int change_pwd_get_verify_code = com.huawei.netopen.app.R.string.change_pwd_get_verify_code;
        public static final int confirm = com.huawei.netopen.app.R.string.confirm;
        public static final int connect_gateway_failed_title = com.huawei.netopen.app.R.string.connect_gateway_failed_title;
        public static final int connect_hw_wifi_tip = com.huawei.netopen.app.R.string.connect_hw_wifi_tip;
        public static final int edit_duration = com.huawei.netopen.app.R.string.edit_duration;
        public static final int error_049 = com.huawei.netopen.app.R.string.error_049;
        public static final int error_132 = com.huawei.netopen.app.R.string.error_132;
        public static final int ethernet_cable = com.huawei.netopen.app.R.string.ethernet_cable;
        public static final int family_bind_phone_inputcode_tip = com.huawei.netopen.app.R.string.family_bind_phone_inputcode_tip;
        public static final int family_manager = com.huawei.netopen.app.R.string.family_manager;
        public static final int family_member = com.huawei.netopen.app.R.string.family_member;
        public static final int family_ont_member_count = com.huawei.netopen.app.R.string.family_ont_member_count;
        public static final int family_transfer_action = com.huawei.netopen.app.R.string.family_transfer_action;
        public static final int get_data_fail = com.huawei.netopen.app.R.string.get_data_fail;
        public static final int minutes = com.huawei.netopen.app.R.string.minutes;
        public static final int next = com.huawei.netopen.app.R.string.next;
        public static final int no_connect_wifi = com.huawei.netopen.app.R.string.no_connect_wifi;
        public static final int offline = com.huawei.netopen.app.R.string.offline;
        public static final int only_setting_wifi_connect_error = com.huawei.netopen.app.R.string.only_setting_wifi_connect_error;
        public static final int operate_failed = com.huawei.netopen.app.R.string.operate_failed;
        public static final int optical_fiber_access = com.huawei.netopen.app.R.string.optical_fiber_access;
        public static final int parent_ctrl_try = com.huawei.netopen.app.R.string.parent_ctrl_try;
        public static final int regist_app_must_conncet_hwwifi = com.huawei.netopen.app.R.string.regist_app_must_conncet_hwwifi;
        public static final int register_network_detection = com.huawei.netopen.app.R.string.register_network_detection;
        public static final int register_second_connected_wireless_network = com.huawei.netopen.app.R.string.register_second_connected_wireless_network;
        public static final int register_second_gateway_content = com.huawei.netopen.app.R.string.register_second_gateway_content;
        public static final int register_second_result_content = com.huawei.netopen.app.R.string.register_second_result_content;
        public static final int register_wifi_connected_success = com.huawei.netopen.app.R.string.register_wifi_connected_success;
        public static final int running_report = com.huawei.netopen.app.R.string.running_report;
        public static final int search_gateway_locallogin_manager = com.huawei.netopen.app.R.string.search_gateway_locallogin_manager;
        public static final int second = com.huawei.netopen.app.R.string.second;
        public static final int select_clone_device = com.huawei.netopen.app.R.string.select_clone_device;
        public static final int select_clone_page_cloning = com.huawei.netopen.app.R.string.select_clone_page_cloning;
        public static final int select_clone_page_cloning_succeeded = com.huawei.netopen.app.R.string.select_clone_page_cloning_succeeded;
        public static final int select_equipment = com.huawei.netopen.app.R.string.select_equipment;
        public static final int select_one_at_lest = com.huawei.netopen.app.R.string.select_one_at_lest;
        public static final int setting_fail = com.huawei.netopen.app.R.string.setting_fail;
        public static final int sure_to_del_control_device = com.huawei.netopen.app.R.string.sure_to_del_control_device;
        public static final int this_device_ = com.huawei.netopen.app.R.string.this_device_;
        public static final int transfer_success = com.huawei.netopen.app.R.string.transfer_success;
        public static final int widget_text_nodata = com.huawei.netopen.app.R.string.widget_text_nodata;
        public static final int wifi_setting_succeed = com.huawei.netopen.app.R.string.wifi_setting_succeed;
    }

    /**
     * The weekday names mon to sun here are the same R.string entries as in the lowercase string
     * holder.
     */
    public static final class StringRes {
        private StringRes() {
        }

        public static final int LHConsumerService_bindLocalAccount_bound = com.huawei.netopen.app.R.string.LHConsumerService_bindLocalAccount_bound;
        public static final int LHConsumerService_bindLocalAccount_hasFamily = com.huawei.netopen.app.R.string.LHConsumerService_bindLocalAccount_hasFamily;
        public static final int ap_manageable = com.huawei.netopen.app.R.string.ap_manageable;
        public static final int ap_unmanageable = com.huawei.netopen.app.R.string.ap_unmanageable;
        public static final int app_manage_app_title = com.huawei.netopen.app.R.string.app_manage_app_title;
        public static final int app_manage_page_title = com.huawei.netopen.app.R.string.app_manage_page_title;
        public static final int app_manage_unnamed_rule = com.huawei.netopen.app.R.string.app_manage_unnamed_rule;
        public static final int bind_falied = com.huawei.netopen.app.R.string.bind_falied;
        public static final int cancel = com.huawei.netopen.app.R.string.cancel;
        public static final int catmanager_ont_restart_fail = com.huawei.netopen.app.R.string.catmanager_ont_restart_fail;
        public static final int catmanager_ont_restart_success = com.huawei.netopen.app.R.string.catmanager_ont_restart_success;
        public static final int channel_optimize = com.huawei.netopen.app.R.string.channel_optimize;
        public static final int channel_optimizing = com.huawei.netopen.app.R.string.channel_optimizing;
        public static final int channel_title = com.huawei.netopen.app.R.string.channel_title;
        public static final int clear_msg_warming = com.huawei.netopen.app.R.string.clear_msg_warming;
        public static final int confirm = com.huawei.netopen.app.R.string.confirm;
        public static final int delete_device_tip = com.huawei.netopen.app.R.string.delete_device_tip;
        public static final int delete_failed = com.huawei.netopen.app.R.string.delete_failed;
        public static final int delete_success = com.huawei.netopen.app.R.string.delete_success;
        public static final int dev_connect_type_unknow = com.huawei.netopen.app.R.string.dev_connect_type_unknow;
        public static final int device_type_other = com.huawei.netopen.app.R.string.device_type_other;
        public static final int device_type_pad = com.huawei.netopen.app.R.string.device_type_pad;
        public static final int device_type_pc = com.huawei.netopen.app.R.string.device_type_pc;
        public static final int device_type_router = com.huawei.netopen.app.R.string.device_type_router;
        public static final int device_type_smartphone = com.huawei.netopen.app.R.string.device_type_smartphone;
        public static final int device_type_tv = com.huawei.netopen.app.R.string.device_type_tv;
        public static final int dialog_timer_known = com.huawei.netopen.app.R.string.dialog_timer_known;
        public static final int dual_band_vlanid_different_tip = com.huawei.netopen.app.R.string.dual_band_vlanid_different_tip;
        public static final int dual_frequency_disable_tip = com.huawei.netopen.app.R.string.dual_frequency_disable_tip;
        public static final int dual_frequency_enable_tip = com.huawei.netopen.app.R.string.dual_frequency_enable_tip;
        public static final int empty_black_device_list_tip = com.huawei.netopen.app.R.string.empty_black_device_list_tip;
        public static final int empty_offline_device_list_tip = com.huawei.netopen.app.R.string.empty_offline_device_list_tip;
        public static final int empty_online_device_list_tip = com.huawei.netopen.app.R.string.empty_online_device_list_tip;
        public static final int empty_to_be_installed_device_list_tip = com.huawei.netopen.app.R.string.empty_to_be_installed_device_list_tip;
        public static final int equipment_model = com.huawei.netopen.app.R.string.equipment_model;
        public static final int feedback_type_dev_problem = com.huawei.netopen.app.R.string.feedback_type_dev_problem;
        public static final int feedback_type_net_problem = com.huawei.netopen.app.R.string.feedback_type_net_problem;
        public static final int feedback_type_others = com.huawei.netopen.app.R.string.feedback_type_others;
        public static final int feedback_type_ue_problem = com.huawei.netopen.app.R.string.feedback_type_ue_problem;
        public static final int fri = com.huawei.netopen.app.R.string.fri;
        public static final int install = com.huawei.netopen.app.R.string.install;
        public static final int mac_addr = com.huawei.netopen.app.R.string.mac_addr;
        public static final int mon = com.huawei.netopen.app.R.string.mon;
        public static final int no_data_tips = com.huawei.netopen.app.R.string.no_data_tips;
        public static final int no_message_data = com.huawei.netopen.app.R.string.no_message_data;
        public static final int notice = com.huawei.netopen.app.R.string.notice;
        public static final int offline = com.huawei.netopen.app.R.string.offline;
        public static final int okc_message_mac_address = com.huawei.netopen.app.R.string.okc_message_mac_address;
        public static final int operate_failed = com.huawei.netopen.app.R.string.operate_failed;
        public static final int optimize_wifi_24G_set_tip = com.huawei.netopen.app.R.string.optimize_wifi_24G_set_tip;
        public static final int remove_from_the_blacklist_splice = com.huawei.netopen.app.R.string.remove_from_the_blacklist_splice;
        public static final int remove_the_blacklist = com.huawei.netopen.app.R.string.remove_the_blacklist;
        public static final int restartAPFail = com.huawei.netopen.app.R.string.restartAPFail;
        public static final int restartAPSuccess = com.huawei.netopen.app.R.string.restartAPSuccess;
        public static final int sat = com.huawei.netopen.app.R.string.sat;
        public static final int set_fail = com.huawei.netopen.app.R.string.set_fail;
        public static final int setting_fail = com.huawei.netopen.app.R.string.setting_fail;
        public static final int status_install = com.huawei.netopen.app.R.string.status_install;
        public static final int sun = com.huawei.netopen.app.R.string.sun;
        public static final int system_bulletin = com.huawei.netopen.app.R.string.system_bulletin;
        public static final int system_notification = com.huawei.netopen.app.R.string.system_notification;
        public static final int thu = com.huawei.netopen.app.R.string.thu;
        public static final int toast_error_4 = com.huawei.netopen.app.R.string.toast_error_4;
        public static final int tue = com.huawei.netopen.app.R.string.tue;
        public static final int uint_Gbps = com.huawei.netopen.app.R.string.uint_Gbps;
        public static final int uint_Kbps = com.huawei.netopen.app.R.string.uint_Kbps;
        public static final int uint_Mbps = com.huawei.netopen.app.R.string.uint_Mbps;
        public static final int unconfig = com.huawei.netopen.app.R.string.unconfig;
        public static final int unit_GB = com.huawei.netopen.app.R.string.unit_GB;
        public static final int unit_KB = com.huawei.netopen.app.R.string.unit_KB;
        public static final int unit_MB = com.huawei.netopen.app.R.string.unit_MB;
        public static final int unit_dBm = com.huawei.netopen.app.R.string.unit_dBm;
        public static final int wait_device_install_notification = com.huawei.netopen.app.R.string.wait_device_install_notification;
        public static final int wed = com.huawei.netopen.app.R.string.wed;
        public static final int wifi_24g = com.huawei.netopen.app.R.string.wifi_24g;
        public static final int wifi_5g = com.huawei.netopen.app.R.string.wifi_5g;
        public static final int wifi_scenario_title = com.huawei.netopen.app.R.string.wifi_scenario_title;
    }

    /**
     * A single attribute id. A value for it is read through a theme, not used as a value itself.
     */
    public static final class attr {
        private attr() {
        }

        public static final int hwEventBadgeStyle = com.huawei.netopen.app.R.attr.hwEventBadgeStyle;
    }

    /**
     * Color resource ids. theme_color and activity_gray_bg_v3 match the fields of the same names
     * in ColorResources and COLOR.
     */
    public static final class color {
        private color() {
        }

        public static final int activity_gray_bg_v3 = com.huawei.netopen.app.R.color.activity_gray_bg_v3;
        public static final int combineChart_bar = com.huawei.netopen.app.R.color.combineChart_bar;
        public static final int combineChart_line = com.huawei.netopen.app.R.color.combineChart_line;
        public static final int curvechart_AXIS = com.huawei.netopen.app.R.color.curvechart_AXIS;
        public static final int gray_background_v3 = com.huawei.netopen.app.R.color.gray_background_v3;
        public static final int list_blue_bg_v3 = com.huawei.netopen.app.R.color.list_blue_bg_v3;
        public static final int text_black_90_v3 = com.huawei.netopen.app.R.color.text_black_90_v3;
        public static final int text_color_v3 = com.huawei.netopen.app.R.color.text_color_v3;
        public static final int text_gray = com.huawei.netopen.app.R.color.text_gray;
        public static final int text_gray_v3 = com.huawei.netopen.app.R.color.text_gray_v3;
        public static final int theme_color = com.huawei.netopen.app.R.color.theme_color;
        public static final int theme_orange_v3 = com.huawei.netopen.app.R.color.theme_orange_v3;
    }

    /**
     * These are dimension resource ids, not sizes. dm_12dp holds an id, and the pixel size must be
     * read through the resources.
     */
    public static final class dimen {
        private dimen() {
        }

        public static final int dm_12dp = com.huawei.netopen.app.R.dimen.dm_12dp;
        public static final int list_height_78 = com.huawei.netopen.app.R.dimen.list_height_78;
        public static final int text_size10 = com.huawei.netopen.app.R.dimen.text_size10;
    }

    /**
     * Drawable ids with names taken as they stand in R. None of them repeats ic_public_trash from
     * DrawableResources.
     */
    public static final class drawable {
        private drawable() {
        }

        public static final int app2_b671_1e3w = com.huawei.netopen.app.R.drawable.app2_b671_1e3w;
        public static final int app2_b866_4e4p1 = com.huawei.netopen.app.R.drawable.app2_b866_4e4p1;
        public static final int bg_gray_card = com.huawei.netopen.app.R.drawable.bg_gray_card;
        public static final int bottom_round_corner = com.huawei.netopen.app.R.drawable.bottom_round_corner;
        public static final int checking_network = com.huawei.netopen.app.R.drawable.checking_network;
        public static final int common_hwbutton_background_v3 = com.huawei.netopen.app.R.drawable.common_hwbutton_background_v3;
        public static final int common_hwbutton_disable_color_v3 = com.huawei.netopen.app.R.drawable.common_hwbutton_disable_color_v3;
        public static final int guest_phone = com.huawei.netopen.app.R.drawable.guest_phone;
        public static final int ic_public_add = com.huawei.netopen.app.R.drawable.ic_public_add;
        public static final int ic_unknown_sta = com.huawei.netopen.app.R.drawable.ic_unknown_sta;
        public static final int no_record = com.huawei.netopen.app.R.drawable.no_record;
        public static final int public_clear_icon = com.huawei.netopen.app.R.drawable.public_clear_icon;
        public static final int top_round_corner = com.huawei.netopen.app.R.drawable.top_round_corner;
        public static final int week_select_status = com.huawei.netopen.app.R.drawable.week_select_status;
        public static final int wifi4_2 = com.huawei.netopen.app.R.drawable.wifi4_2;
        public static final int wifi4_3 = com.huawei.netopen.app.R.drawable.wifi4_3;
        public static final int wifi4_4 = com.huawei.netopen.app.R.drawable.wifi4_4;
        public static final int wifi_connect_error = com.huawei.netopen.app.R.drawable.wifi_connect_error;
        public static final int wifi_normal_connect = com.huawei.netopen.app.R.drawable.wifi_normal_connect;
    }

    /**
     * View ids from R.id. Names such as iv_top_left, iv_top_title and title are shared with other
     * holders and carry the same values.
     */
    public static final class id {
        private id() {
        }

        public static final int ap_info = com.huawei.netopen.app.R.id.ap_info;
        public static final int ap_red_dot = com.huawei.netopen.app.R.id.ap_red_dot;
        public static final int btn_confirm = com.huawei.netopen.app.R.id.btn_confirm;
        public static final int btn_next = com.huawei.netopen.app.R.id.btn_next;
        public static final int button_login = com.huawei.netopen.app.R.id.button_login;
        public static final int cb_hide_pw = com.huawei.netopen.app.R.id.cb_hide_pw;
        public static final int cb_select = com.huawei.netopen.app.R.id.cb_select;
        public static final int devices_list = com.huawei.netopen.app.R.id.devices_list;
        public static final int end_time = com.huawei.netopen.app.R.id.end_time;
        public static final int et_account = com.huawei.netopen.app.R.id.et_account;
        public static final int et_pw = com.huawei.netopen.app.R.id.et_pw;
        public static final int etwc_email = com.huawei.netopen.app.R.id.etwc_email;
        public static final int etwc_password = com.huawei.netopen.app.R.id.etwc_password;
        public static final int etwc_phone = com.huawei.netopen.app.R.id.etwc_phone;
        public static final int etwc_verify_code = com.huawei.netopen.app.R.id.etwc_verify_code;
        public static final int family_user_name = com.huawei.netopen.app.R.id.family_user_name;
        public static final int findPw_lLPhoneNum = com.huawei.netopen.app.R.id.findPw_lLPhoneNum;
        public static final int findPw_txtAreaNum = com.huawei.netopen.app.R.id.findPw_txtAreaNum;
        public static final int img_ap = com.huawei.netopen.app.R.id.img_ap;
        public static final int img_ont = com.huawei.netopen.app.R.id.img_ont;
        public static final int img_sta = com.huawei.netopen.app.R.id.img_sta;
        public static final int iv_ap_type = com.huawei.netopen.app.R.id.iv_ap_type;
        public static final int iv_back = com.huawei.netopen.app.R.id.iv_back;
        public static final int iv_powerlevel = com.huawei.netopen.app.R.id.iv_powerlevel;
        public static final int iv_top_left = com.huawei.netopen.app.R.id.iv_top_left;
        public static final int iv_top_right = com.huawei.netopen.app.R.id.iv_top_right;
        public static final int iv_top_title = com.huawei.netopen.app.R.id.iv_top_title;
        public static final int iv_view_pwd = com.huawei.netopen.app.R.id.iv_view_pwd;
        public static final int line_account = com.huawei.netopen.app.R.id.line_account;
        public static final int ll_bg = com.huawei.netopen.app.R.id.ll_bg;
        public static final int ll_family_user = com.huawei.netopen.app.R.id.ll_family_user;
        public static final int ll_tab = com.huawei.netopen.app.R.id.ll_tab;
        public static final int lv_week = com.huawei.netopen.app.R.id.lv_week;
        public static final int manage_plugin_item = com.huawei.netopen.app.R.id.manage_plugin_item;
        public static final int net_manage_icon = com.huawei.netopen.app.R.id.net_manage_icon;
        public static final int net_manage_tip = com.huawei.netopen.app.R.id.net_manage_tip;
        public static final int net_manage_title = com.huawei.netopen.app.R.id.net_manage_title;
        public static final int net_tool_split_line = com.huawei.netopen.app.R.id.net_tool_split_line;
        public static final int one_time_layout = com.huawei.netopen.app.R.id.one_time_layout;
        public static final int ont_info = com.huawei.netopen.app.R.id.ont_info;
        public static final int sta_info = com.huawei.netopen.app.R.id.sta_info;
        public static final int start_time = com.huawei.netopen.app.R.id.start_time;
        public static final int tab_layout = com.huawei.netopen.app.R.id.tab_layout;
        public static final int title = com.huawei.netopen.app.R.id.title;
        public static final int tv_ap_connect_type = com.huawei.netopen.app.R.id.tv_ap_connect_type;
        public static final int tv_ap_mac = com.huawei.netopen.app.R.id.tv_ap_mac;
        public static final int tv_ap_name = com.huawei.netopen.app.R.id.tv_ap_name;
        public static final int tv_ap_num = com.huawei.netopen.app.R.id.tv_ap_num;
        public static final int tv_current_phone = com.huawei.netopen.app.R.id.tv_current_phone;
        public static final int tv_guid = com.huawei.netopen.app.R.id.tv_guid;
        public static final int tv_level = com.huawei.netopen.app.R.id.tv_level;
        public static final int tv_name = com.huawei.netopen.app.R.id.tv_name;
        public static final int tv_ont_status = com.huawei.netopen.app.R.id.tv_ont_status;
        public static final int tv_password_tips = com.huawei.netopen.app.R.id.tv_password_tips;
        public static final int tv_popup_ip_setting_negative = com.huawei.netopen.app.R.id.tv_popup_ip_setting_negative;
        public static final int tv_popup_ip_setting_positive = com.huawei.netopen.app.R.id.tv_popup_ip_setting_positive;
        public static final int tv_resend = com.huawei.netopen.app.R.id.tv_resend;
        public static final int tv_sta_num = com.huawei.netopen.app.R.id.tv_sta_num;
    }

    /**
     * The main set of layout ids. It shares no name with LAYOUT, LayoutIds or LayoutResources.
     */
    public static final class layout {
        private layout() {
        }

        public static final int activity_bulletin_message = com.huawei.netopen.app.R.layout.activity_bulletin_message;
        public static final int activity_find_pw = com.huawei.netopen.app.R.layout.activity_find_pw;
        public static final int activity_global_dialog = com.huawei.netopen.app.R.layout.activity_global_dialog;
        public static final int activity_history_message = com.huawei.netopen.app.R.layout.activity_history_message;
        public static final int activity_install_message = com.huawei.netopen.app.R.layout.activity_install_message;
        public static final int activity_local_login_new = com.huawei.netopen.app.R.layout.activity_local_login_new;
        public static final int activity_local_login_pw_tip = com.huawei.netopen.app.R.layout.activity_local_login_pw_tip;
        public static final int activity_my_family_member = com.huawei.netopen.app.R.layout.activity_my_family_member;
        public static final int activity_my_family_member_list = com.huawei.netopen.app.R.layout.activity_my_family_member_list;
        public static final int activity_network_performance_report_detail = com.huawei.netopen.app.R.layout.activity_network_performance_report_detail;
        public static final int activity_not_support_wifi_optimize = com.huawei.netopen.app.R.layout.activity_not_support_wifi_optimize;
        public static final int activity_only_connect_normal = com.huawei.netopen.app.R.layout.activity_only_connect_normal;
        public static final int activity_only_setting_wifi_success = com.huawei.netopen.app.R.layout.activity_only_setting_wifi_success;
        public static final int activity_prepare_gateway = com.huawei.netopen.app.R.layout.activity_prepare_gateway;
        public static final int activity_reset_password = com.huawei.netopen.app.R.layout.activity_reset_password;
        public static final int activity_settings_time = com.huawei.netopen.app.R.layout.activity_settings_time;
        public static final int activity_transfer_admin = com.huawei.netopen.app.R.layout.activity_transfer_admin;
        public static final int activity_wifi_optimize = com.huawei.netopen.app.R.layout.activity_wifi_optimize;
        public static final int activiy_only_connect_wifi_success = com.huawei.netopen.app.R.layout.activiy_only_connect_wifi_success;
        public static final int bind_ont_search_refresh = com.huawei.netopen.app.R.layout.bind_ont_search_refresh;
        public static final int dual_band_wifi_settings_content = com.huawei.netopen.app.R.layout.dual_band_wifi_settings_content;
        public static final int family_user_item_view = com.huawei.netopen.app.R.layout.family_user_item_view;
        public static final int fragment_ap_list = com.huawei.netopen.app.R.layout.fragment_ap_list;
        public static final int fragment_bind_ont_search = com.huawei.netopen.app.R.layout.fragment_bind_ont_search;
        public static final int fragment_connected_device_list = com.huawei.netopen.app.R.layout.fragment_connected_device_list;
        public static final int fragment_dual_band_wifi_setting_wefttr = com.huawei.netopen.app.R.layout.fragment_dual_band_wifi_setting_wefttr;
        public static final int fragment_surfing_time_manage = com.huawei.netopen.app.R.layout.fragment_surfing_time_manage;
        public static final int item_acceleration_network = com.huawei.netopen.app.R.layout.item_acceleration_network;
        public static final int item_ap_info = com.huawei.netopen.app.R.layout.item_ap_info;
        public static final int item_ap_offline = com.huawei.netopen.app.R.layout.item_ap_offline;
        public static final int item_ap_online = com.huawei.netopen.app.R.layout.item_ap_online;
        public static final int item_duration_period_setting = com.huawei.netopen.app.R.layout.item_duration_period_setting;
        public static final int item_family_network_status = com.huawei.netopen.app.R.layout.item_family_network_status;
        public static final int item_install_message = com.huawei.netopen.app.R.layout.item_install_message;
        public static final int item_network_performance_report_detail = com.huawei.netopen.app.R.layout.item_network_performance_report_detail;
        public static final int item_news_message = com.huawei.netopen.app.R.layout.item_news_message;
        public static final int item_okc_list_new_layout = com.huawei.netopen.app.R.layout.item_okc_list_new_layout;
        public static final int item_visitor_network_show = com.huawei.netopen.app.R.layout.item_visitor_network_show;
        public static final int layout_connected_device_item_black = com.huawei.netopen.app.R.layout.layout_connected_device_item_black;
        public static final int layout_connected_device_item_offline = com.huawei.netopen.app.R.layout.layout_connected_device_item_offline;
        public static final int layout_connected_device_item_online = com.huawei.netopen.app.R.layout.layout_connected_device_item_online;
        public static final int layout_pick_time = com.huawei.netopen.app.R.layout.layout_pick_time;
        public static final int net_detect_item_view = com.huawei.netopen.app.R.layout.net_detect_item_view;
        public static final int net_manage_item_view = com.huawei.netopen.app.R.layout.net_manage_item_view;
        public static final int net_manage_wefttr_item_view = com.huawei.netopen.app.R.layout.net_manage_wefttr_item_view;
        public static final int top_head_overview_new = com.huawei.netopen.app.R.layout.top_head_overview_new;
        public static final int view_set_duration = com.huawei.netopen.app.R.layout.view_set_duration;
        public static final int view_setting_item = com.huawei.netopen.app.R.layout.view_setting_item;
        public static final int week_day_select_item = com.huawei.netopen.app.R.layout.week_day_select_item;
    }

    /**
     * String ids. The weekday names, confirm, next, offline, operate_failed and second are also
     * exposed by StringIds or StringRes with equal values.
     */
    public static final class string {
        private string() {
        }

        public static final int LHConsumerService_weakvalue_error = com.huawei.netopen.app.R.string.LHConsumerService_weakvalue_error;
        public static final int account_pw_wrong = com.huawei.netopen.app.R.string.account_pw_wrong;
        public static final int change_pwd_enter_verify_code = com.huawei.netopen.app.R.string.change_pwd_enter_verify_code;
        public static final int confirm = com.huawei.netopen.app.R.string.confirm;
        public static final int delete_time = com.huawei.netopen.app.R.string.delete_time;
        public static final int enter_the_correct_email = com.huawei.netopen.app.R.string.enter_the_correct_email;
        public static final int error_1002 = com.huawei.netopen.app.R.string.error_1002;
        public static final int error_105 = com.huawei.netopen.app.R.string.error_105;
        public static final int exit_tip = com.huawei.netopen.app.R.string.exit_tip;
        public static final int find_password_phone_tips = com.huawei.netopen.app.R.string.find_password_phone_tips;
        public static final int find_pw_email = com.huawei.netopen.app.R.string.find_pw_email;
        public static final int find_pw_phone = com.huawei.netopen.app.R.string.find_pw_phone;
        public static final int fri = com.huawei.netopen.app.R.string.fri;
        public static final int hintEmailName = com.huawei.netopen.app.R.string.hintEmailName;
        public static final int maximum_of_8_times = com.huawei.netopen.app.R.string.maximum_of_8_times;
        public static final int mon = com.huawei.netopen.app.R.string.mon;
        public static final int next = com.huawei.netopen.app.R.string.next;
        public static final int notice = com.huawei.netopen.app.R.string.notice;
        public static final int offline = com.huawei.netopen.app.R.string.offline;
        public static final int ont_local_login = com.huawei.netopen.app.R.string.ont_local_login;
        public static final int operate_failed = com.huawei.netopen.app.R.string.operate_failed;
        public static final int parent_control_once = com.huawei.netopen.app.R.string.parent_control_once;
        public static final int parent_control_set_internet_access_period = com.huawei.netopen.app.R.string.parent_control_set_internet_access_period;
        public static final int parent_control_set_time_farmat_error = com.huawei.netopen.app.R.string.parent_control_set_time_farmat_error;
        public static final int phone_check_invalid = com.huawei.netopen.app.R.string.phone_check_invalid;
        public static final int phone_input_tip = com.huawei.netopen.app.R.string.phone_input_tip;
        public static final int powerlevel_Mid = com.huawei.netopen.app.R.string.powerlevel_Mid;
        public static final int powerlevel_good = com.huawei.netopen.app.R.string.powerlevel_good;
        public static final int powerlevel_low = com.huawei.netopen.app.R.string.powerlevel_low;
        public static final int pw_cannot_empty = com.huawei.netopen.app.R.string.pw_cannot_empty;
        public static final int receiveVerify = com.huawei.netopen.app.R.string.receiveVerify;
        public static final int remain_lock_time = com.huawei.netopen.app.R.string.remain_lock_time;
        public static final int reset_password = com.huawei.netopen.app.R.string.reset_password;
        public static final int reset_pwd_succeed = com.huawei.netopen.app.R.string.reset_pwd_succeed;
        public static final int retrieving_pw = com.huawei.netopen.app.R.string.retrieving_pw;
        public static final int sat = com.huawei.netopen.app.R.string.sat;
        public static final int second = com.huawei.netopen.app.R.string.second;
        public static final int select_region_v3 = com.huawei.netopen.app.R.string.select_region_v3;
        public static final int sun = com.huawei.netopen.app.R.string.sun;
        public static final int thu = com.huawei.netopen.app.R.string.thu;
        public static final int tue = com.huawei.netopen.app.R.string.tue;
        public static final int wed = com.huawei.netopen.app.R.string.wed;
        public static final int widget_text_verify_new_email = com.huawei.netopen.app.R.string.widget_text_verify_new_email;
        public static final int wrong_pw = com.huawei.netopen.app.R.string.wrong_pw;
    }

    /**
     * The only style id. The underscores in its field name stand for the dots of the style's
     * resource name, as R writes them.
     */
    public static final class style {
        private style() {
        }

        public static final int Theme_Emui_HwEventBadge = com.huawei.netopen.app.R.style.Theme_Emui_HwEventBadge;
    }
}
