package unnamed;

/**
 * Resource identifiers, grouped by resource type.
 */
public final class R {
    private R() {
    }

    /**
     * The attr class defines the integer identifiers of attribute resources.
     */
    public static final class attr {
        public static final int hwAutoSizeMinTextSize = 2130969013;

        public static final int hwAutoSizeStepGranularity = 2130969014;

        public static final int hwBarAutoWidth = 2130969018;

        public static final int hwBarWidth = 2130969019;

        public static final int hwBgColor = 2130969021;

        public static final int hwBgEndColor = 2130969022;

        public static final int hwBgStartColor = 2130969023;

        public static final int hwBlurAlpha = 2130969024;

        public static final int hwBlurEnable = 2130969026;

        public static final int hwBlurOffsetX = 2130969027;

        public static final int hwBlurOffsetY = 2130969028;

        public static final int hwBlurRadius = 2130969029;

        public static final int hwBlurWidth = 2130969030;

        public static final int hwClickAnimationEnabled = 2130969036;

        public static final int hwColumnEnabled = 2130969046;

        public static final int hwFlickerColor = 2130969064;

        public static final int hwFlickerEnable = 2130969065;

        public static final int hwFocusedDrawable = 2130969070;

        public static final int hwFocusedElevationEnabled = 2130969071;

        public static final int hwFocusedGradientAnimEnabled = 2130969072;

        public static final int hwFocusedPathColor = 2130969074;

        public static final int hwFocusedPathPadding = 2130969075;

        public static final int hwFocusedScaleAnimEnabled = 2130969076;

        public static final int hwHoveredDrawable = 2130969082;

        public static final int hwHoveredZoomScale = 2130969083;

        public static final int hwSensitivityMode = 2130969124;

        public static final int hwShadowEnabled = 2130969125;

        public static final int hwShadowSize = 2130969126;

        public static final int hwSizeMode = 2130969127;

        public static final int hwTextCursorColor = 2130969149;

        public static final int hwWidgetStyle = 2130969153;

        public static final int materialThemeOverlay = com.huawei.netopen.app.R.attr.materialThemeOverlay;

        public static final int theme = com.huawei.netopen.app.R.attr.theme;

        private attr() {
        }
    }

    /**
     * The color class defines the integer identifiers of color resources.
     */
    public static final class color {
        public static final int editor_cursor_dark = 2131099807;

        public static final int editor_cursor_dark_emphasize = 2131099808;

        public static final int editor_cursor_light = 2131099809;

        public static final int emui_accent = 2131099811;

        public static final int emui_accent_dark = 2131099812;

        public static final int emui_accent_inverse = 2131099813;

        public static final int emui_accent_inverse_dark = 2131099814;

        public static final int emui_accent_inverse_translucent = 2131099815;

        public static final int emui_accent_pressed = 2131099816;

        public static final int emui_accent_pressed_dark = 2131099817;

        public static final int emui_accent_pressed_translucent = 2131099818;

        public static final int emui_accent_translucent = 2131099819;

        public static final int emui_activated = 2131099820;

        public static final int emui_activated_dark = 2131099821;

        public static final int emui_activated_end = 2131099822;

        public static final int emui_activated_end_dark = 2131099823;

        public static final int emui_activated_end_translucent = 2131099824;

        public static final int emui_activated_start = 2131099825;

        public static final int emui_activated_start_dark = 2131099826;

        public static final int emui_activated_start_translucent = 2131099827;

        public static final int emui_activated_translucent = 2131099828;

        public static final int emui_appbar_bg = 2131099829;

        public static final int emui_appbar_bg_blur = 2131099830;

        public static final int emui_appbar_bg_blur_dark = 2131099831;

        public static final int emui_appbar_bg_blur_translucent = 2131099832;

        public static final int emui_appbar_bg_dark = 2131099833;

        public static final int emui_appbar_bg_translucent = 2131099834;

        public static final int emui_appbar_icon = 2131099835;

        public static final int emui_appbar_icon_dark = 2131099836;

        public static final int emui_appbar_icon_pressed = 2131099837;

        public static final int emui_appbar_icon_pressed_dark = 2131099838;

        public static final int emui_appbar_icon_pressed_translucent = 2131099839;

        public static final int emui_appbar_icon_translucent = 2131099840;

        public static final int emui_appbar_subbg = 2131099841;

        public static final int emui_appbar_subbg_dark = 2131099842;

        public static final int emui_appbar_subbg_translucent = 2131099843;

        public static final int emui_appbar_subtitle = 2131099844;

        public static final int emui_appbar_subtitle_dark = 2131099845;

        public static final int emui_appbar_subtitle_translucent = 2131099846;

        public static final int emui_appbar_title = 2131099847;

        public static final int emui_appbar_title_dark = 2131099848;

        public static final int emui_appbar_title_off = 2131099849;

        public static final int emui_appbar_title_off_dark = 2131099850;

        public static final int emui_appbar_title_off_translucent = 2131099851;

        public static final int emui_appbar_title_translucent = 2131099852;

        public static final int emui_badge_red = 2131099853;

        public static final int emui_badge_red_dark = 2131099854;

        public static final int emui_badge_red_translucent = 2131099855;

        public static final int emui_black = 2131099856;

        public static final int emui_bottombar_bg = 2131099857;

        public static final int emui_bottombar_bg_blur = 2131099858;

        public static final int emui_bottombar_bg_blur_dark = 2131099859;

        public static final int emui_bottombar_bg_blur_translucent = 2131099860;

        public static final int emui_bottombar_bg_dark = 2131099861;

        public static final int emui_bottombar_bg_translucent = 2131099862;

        public static final int emui_bottombar_icon_off = 2131099863;

        public static final int emui_bottombar_icon_off_auxcolor_01 = 2131099864;

        public static final int emui_bottombar_icon_off_auxcolor_01_dark = 2131099865;

        public static final int emui_bottombar_icon_off_auxcolor_01_translucent = 2131099866;

        public static final int emui_bottombar_icon_off_auxcolor_02 = 2131099867;

        public static final int emui_bottombar_icon_off_auxcolor_02_dark = 2131099868;

        public static final int emui_bottombar_icon_off_auxcolor_02_translucent = 2131099869;

        public static final int emui_bottombar_icon_off_dark = 2131099870;

        public static final int emui_bottombar_icon_off_translucent = 2131099871;

        public static final int emui_bottombar_icon_on = 2131099872;

        public static final int emui_bottombar_icon_on_auxcolor_01 = 2131099873;

        public static final int emui_bottombar_icon_on_auxcolor_01_dark = 2131099874;

        public static final int emui_bottombar_icon_on_auxcolor_01_translucent = 2131099875;

        public static final int emui_bottombar_icon_on_auxcolor_02 = 2131099876;

        public static final int emui_bottombar_icon_on_auxcolor_02_dark = 2131099877;

        public static final int emui_bottombar_icon_on_auxcolor_02_translucent = 2131099878;

        public static final int emui_bottombar_icon_on_dark = 2131099879;

        public static final int emui_bottombar_icon_on_translucent = 2131099880;

        public static final int emui_bottombar_subbg = 2131099881;

        public static final int emui_bottombar_subbg_blur = 2131099882;

        public static final int emui_bottombar_subbg_blur_dark = 2131099883;

        public static final int emui_bottombar_subbg_blur_translucent = 2131099884;

        public static final int emui_bottombar_subbg_dark = 2131099885;

        public static final int emui_bottombar_subbg_translucent = 2131099886;

        public static final int emui_bottombar_text_off = 2131099887;

        public static final int emui_bottombar_text_off_dark = 2131099888;

        public static final int emui_bottombar_text_off_translucent = 2131099889;

        public static final int emui_bottombar_text_on = 2131099890;

        public static final int emui_bottombar_text_on_dark = 2131099891;

        public static final int emui_bottombar_text_on_translucent = 2131099892;

        public static final int emui_bottomsheet_bg = 2131099893;

        public static final int emui_bottomsheet_bg_dark = 2131099894;

        public static final int emui_bottomsheet_bg_translucent = 2131099895;

        public static final int emui_button_default = 2131099896;

        public static final int emui_button_default_dark = 2131099897;

        public static final int emui_button_default_disabled = 2131099898;

        public static final int emui_button_default_disabled_dark = 2131099899;

        public static final int emui_button_default_disabled_translucent = 2131099900;

        public static final int emui_button_default_translucent = 2131099901;

        public static final int emui_card_bg = 2131099902;

        public static final int emui_card_bg_dark = 2131099903;

        public static final int emui_card_bg_translucent = 2131099904;

        public static final int emui_card_panel_bg = 2131099905;

        public static final int emui_card_panel_bg_dark = 2131099906;

        public static final int emui_card_panel_bg_translucent = 2131099907;

        public static final int emui_center_color = 2131099908;

        public static final int emui_center_color_dark = 2131099909;

        public static final int emui_center_color_translucent = 2131099910;

        public static final int emui_clickeffic_default_color = 2131099911;

        public static final int emui_clickeffic_default_color_dark = 2131099912;

        public static final int emui_clickeffic_default_color_translucent = 2131099913;

        public static final int emui_color_1 = 2131099914;

        public static final int emui_color_10 = 2131099915;

        public static final int emui_color_10_dark = 2131099916;

        public static final int emui_color_10_translucent = 2131099917;

        public static final int emui_color_11 = 2131099918;

        public static final int emui_color_11_dark = 2131099919;

        public static final int emui_color_11_translucent = 2131099920;

        public static final int emui_color_1_dark = 2131099921;

        public static final int emui_color_1_translucent = 2131099922;

        public static final int emui_color_2 = 2131099923;

        public static final int emui_color_2_dark = 2131099924;

        public static final int emui_color_2_translucent = 2131099925;

        public static final int emui_color_3 = 2131099926;

        public static final int emui_color_3_dark = 2131099927;

        public static final int emui_color_3_translucent = 2131099928;

        public static final int emui_color_4 = 2131099929;

        public static final int emui_color_4_dark = 2131099930;

        public static final int emui_color_4_translucent = 2131099931;

        public static final int emui_color_5 = 2131099932;

        public static final int emui_color_5_dark = 2131099933;

        public static final int emui_color_5_translucent = 2131099934;

        public static final int emui_color_6 = 2131099935;

        public static final int emui_color_6_dark = 2131099936;

        public static final int emui_color_6_translucent = 2131099937;

        public static final int emui_color_7 = 2131099938;

        public static final int emui_color_7_dark = 2131099939;

        public static final int emui_color_7_translucent = 2131099940;

        public static final int emui_color_8 = 2131099941;

        public static final int emui_color_8_dark = 2131099942;

        public static final int emui_color_8_translucent = 2131099943;

        public static final int emui_color_9 = 2131099944;

        public static final int emui_color_9_dark = 2131099945;

        public static final int emui_color_9_translucent = 2131099946;

        public static final int emui_color_badge = 2131099947;

        public static final int emui_color_badge_dark = 2131099948;

        public static final int emui_color_badge_translucent = 2131099949;

        public static final int emui_color_bg = 2131099950;

        public static final int emui_color_bg_dark = 2131099951;

        public static final int emui_color_bg_floating = 2131099952;

        public static final int emui_color_bg_floating_dark = 2131099953;

        public static final int emui_color_bg_floating_translucent = 2131099954;

        public static final int emui_color_bg_translucent = 2131099955;

        public static final int emui_color_connected = 2131099956;

        public static final int emui_color_connected_dark = 2131099957;

        public static final int emui_color_connected_translucent = 2131099958;

        public static final int emui_color_divider_horizontal = 2131099959;

        public static final int emui_color_divider_horizontal_dark = 2131099960;

        public static final int emui_color_divider_horizontal_translucent = 2131099961;

        public static final int emui_color_fg = 2131099962;

        public static final int emui_color_fg_1 = 2131099963;

        public static final int emui_color_fg_10 = 2131099964;

        public static final int emui_color_fg_10_dark = 2131099965;

        public static final int emui_color_fg_10_translucent = 2131099966;

        public static final int emui_color_fg_11 = 2131099967;

        public static final int emui_color_fg_11_dark = 2131099968;

        public static final int emui_color_fg_11_translucent = 2131099969;

        public static final int emui_color_fg_1_dark = 2131099970;

        public static final int emui_color_fg_1_translucent = 2131099971;

        public static final int emui_color_fg_2 = 2131099972;

        public static final int emui_color_fg_2_dark = 2131099973;

        public static final int emui_color_fg_2_translucent = 2131099974;

        public static final int emui_color_fg_3 = 2131099975;

        public static final int emui_color_fg_3_dark = 2131099976;

        public static final int emui_color_fg_3_translucent = 2131099977;

        public static final int emui_color_fg_4 = 2131099978;

        public static final int emui_color_fg_4_dark = 2131099979;

        public static final int emui_color_fg_4_translucent = 2131099980;

        public static final int emui_color_fg_5 = 2131099981;

        public static final int emui_color_fg_5_dark = 2131099982;

        public static final int emui_color_fg_5_translucent = 2131099983;

        public static final int emui_color_fg_6 = 2131099984;

        public static final int emui_color_fg_6_dark = 2131099985;

        public static final int emui_color_fg_6_translucent = 2131099986;

        public static final int emui_color_fg_7 = 2131099987;

        public static final int emui_color_fg_7_dark = 2131099988;

        public static final int emui_color_fg_7_translucent = 2131099989;

        public static final int emui_color_fg_8 = 2131099990;

        public static final int emui_color_fg_8_dark = 2131099991;

        public static final int emui_color_fg_8_translucent = 2131099992;

        public static final int emui_color_fg_9 = 2131099993;

        public static final int emui_color_fg_9_dark = 2131099994;

        public static final int emui_color_fg_9_translucent = 2131099995;

        public static final int emui_color_fg_dark = 2131099996;

        public static final int emui_color_fg_inverse = 2131099997;

        public static final int emui_color_fg_inverse_dark = 2131099998;

        public static final int emui_color_fg_inverse_disable = 2131099999;

        public static final int emui_color_fg_inverse_disable_dark = 2131100000;

        public static final int emui_color_fg_inverse_disable_translucent = 2131100001;

        public static final int emui_color_fg_inverse_translucent = 2131100002;

        public static final int emui_color_fg_translucent = 2131100003;

        public static final int emui_color_fourth = 2131100004;

        public static final int emui_color_fourth_dark = 2131100005;

        public static final int emui_color_fourth_translucent = 2131100006;

        public static final int emui_color_gray_1 = 2131100007;

        public static final int emui_color_gray_10 = 2131100008;

        public static final int emui_color_gray_2 = 2131100009;

        public static final int emui_color_gray_3 = 2131100010;

        public static final int emui_color_gray_4 = 2131100011;

        public static final int emui_color_gray_5 = 2131100012;

        public static final int emui_color_gray_6 = 2131100013;

        public static final int emui_color_gray_7 = 2131100014;

        public static final int emui_color_gray_8 = 2131100015;

        public static final int emui_color_gray_9 = 2131100016;

        public static final int emui_color_handup = 2131100017;

        public static final int emui_color_handup_dark = 2131100018;

        public static final int emui_color_handup_translucent = 2131100019;

        public static final int emui_color_list_divider = 2131100020;

        public static final int emui_color_list_divider_dark = 2131100021;

        public static final int emui_color_list_divider_translucent = 2131100022;

        public static final int emui_color_primary = 2131100023;

        public static final int emui_color_primary_dark = 2131100024;

        public static final int emui_color_primary_translucent = 2131100025;

        public static final int emui_color_progress = 2131100026;

        public static final int emui_color_progress_dark = 2131100027;

        public static final int emui_color_progress_translucent = 2131100028;

        public static final int emui_color_secondary = 2131100029;

        public static final int emui_color_secondary_dark = 2131100030;

        public static final int emui_color_secondary_translucent = 2131100031;

        public static final int emui_color_spinner_icon = 2131100032;

        public static final int emui_color_spinner_icon_dark = 2131100033;

        public static final int emui_color_spinner_icon_translucent = 2131100034;

        public static final int emui_color_subbg = 2131100035;

        public static final int emui_color_subbg_dark = 2131100036;

        public static final int emui_color_subbg_translucent = 2131100037;

        public static final int emui_color_subheader_divider = 2131100038;

        public static final int emui_color_subheader_divider_dark = 2131100039;

        public static final int emui_color_subheader_divider_translucent = 2131100040;

        public static final int emui_color_tertiary = 2131100041;

        public static final int emui_color_tertiary_dark = 2131100042;

        public static final int emui_color_tertiary_translucent = 2131100043;

        public static final int emui_color_text_highlight = 2131100044;

        public static final int emui_color_text_highlight_dark = 2131100045;

        public static final int emui_color_text_highlight_translucent = 2131100046;

        public static final int emui_color_text_primary = 2131100047;

        public static final int emui_color_text_primary_dark = 2131100048;

        public static final int emui_color_text_primary_translucent = 2131100049;

        public static final int emui_color_text_secondary = 2131100050;

        public static final int emui_color_text_secondary_dark = 2131100051;

        public static final int emui_color_text_secondary_translucent = 2131100052;

        public static final int emui_color_text_tertiary = 2131100053;

        public static final int emui_color_text_tertiary_dark = 2131100054;

        public static final int emui_color_text_tertiary_translucent = 2131100055;

        public static final int emui_color_tips_bg = 2131100056;

        public static final int emui_color_tips_bg_dark = 2131100057;

        public static final int emui_color_tips_bg_translucent = 2131100058;

        public static final int emui_color_tooltips_bg = 2131100059;

        public static final int emui_color_tooltips_bg_dark = 2131100060;

        public static final int emui_color_tooltips_bg_translucent = 2131100061;

        public static final int emui_color_warning = 2131100062;

        public static final int emui_color_warning_dark = 2131100063;

        public static final int emui_color_warning_translucent = 2131100064;

        public static final int emui_control_focused = 2131100065;

        public static final int emui_control_focused_dark = 2131100066;

        public static final int emui_control_focused_outline = 2131100067;

        public static final int emui_control_focused_outline_dark = 2131100068;

        public static final int emui_control_focused_outline_translucent = 2131100069;

        public static final int emui_control_focused_translucent = 2131100070;

        public static final int emui_control_highlight = 2131100071;

        public static final int emui_control_highlight_dark = 2131100072;

        public static final int emui_control_highlight_translucent = 2131100073;

        public static final int emui_control_hover = 2131100074;

        public static final int emui_control_hover_dark = 2131100075;

        public static final int emui_control_hover_translucent = 2131100076;

        public static final int emui_control_normal = 2131100077;

        public static final int emui_control_normal_dark = 2131100078;

        public static final int emui_control_normal_disabled = 2131100079;

        public static final int emui_control_normal_disabled_dark = 2131100080;

        public static final int emui_control_normal_disabled_translucent = 2131100081;

        public static final int emui_control_normal_translucent = 2131100082;

        public static final int emui_dialog_bg = 2131100083;

        public static final int emui_dialog_bg_dark = 2131100084;

        public static final int emui_dialog_bg_translucent = 2131100085;

        public static final int emui_end_color = 2131100086;

        public static final int emui_end_color_dark = 2131100087;

        public static final int emui_end_color_translucent = 2131100088;

        public static final int emui_fab_bg_normal = 2131100089;

        public static final int emui_fab_bg_normal_dark = 2131100090;

        public static final int emui_fab_bg_normal_translucent = 2131100091;

        public static final int emui_fab_bg_pressed = 2131100092;

        public static final int emui_fab_bg_pressed_dark = 2131100093;

        public static final int emui_fab_bg_pressed_translucent = 2131100094;

        public static final int emui_fab_icon = 2131100095;

        public static final int emui_fab_icon_dark = 2131100096;

        public static final int emui_fab_icon_end = 2131100097;

        public static final int emui_fab_icon_end_dark = 2131100098;

        public static final int emui_fab_icon_end_translucent = 2131100099;

        public static final int emui_fab_icon_start = 2131100100;

        public static final int emui_fab_icon_start_dark = 2131100101;

        public static final int emui_fab_icon_start_translucent = 2131100102;

        public static final int emui_fab_icon_translucent = 2131100103;

        public static final int emui_fab_shadow_end = 2131100104;

        public static final int emui_fab_shadow_end_dark = 2131100105;

        public static final int emui_fab_shadow_end_translucent = 2131100106;

        public static final int emui_fab_shadow_start = 2131100107;

        public static final int emui_fab_shadow_start_dark = 2131100108;

        public static final int emui_fab_shadow_start_translucent = 2131100109;

        public static final int emui_focused_color_1 = 2131100110;

        public static final int emui_focused_color_1_dark = 2131100111;

        public static final int emui_focused_color_1_translucent = 2131100112;

        public static final int emui_focused_color_2 = 2131100113;

        public static final int emui_focused_color_2_dark = 2131100114;

        public static final int emui_focused_color_2_translucent = 2131100115;

        public static final int emui_focused_color_3 = 2131100116;

        public static final int emui_focused_color_3_dark = 2131100117;

        public static final int emui_focused_color_3_translucent = 2131100118;

        public static final int emui_functional_blue = 2131100119;

        public static final int emui_functional_blue_dark = 2131100120;

        public static final int emui_functional_blue_inverse = 2131100121;

        public static final int emui_functional_blue_inverse_dark = 2131100122;

        public static final int emui_functional_blue_inverse_translucent = 2131100123;

        public static final int emui_functional_blue_translucent = 2131100124;

        public static final int emui_functional_green = 2131100125;

        public static final int emui_functional_red = 2131100126;

        public static final int emui_functional_red_dark = 2131100127;

        public static final int emui_functional_red_translucent = 2131100128;

        public static final int emui_inputbox_bg = 2131100129;

        public static final int emui_inputbox_bg_dark = 2131100130;

        public static final int emui_inputbox_bg_translucent = 2131100131;

        public static final int emui_inputbox_subbg = 2131100132;

        public static final int emui_inputbox_subbg_dark = 2131100133;

        public static final int emui_inputbox_subbg_translucent = 2131100134;

        public static final int emui_list_separator_text = 2131100135;

        public static final int emui_list_separator_text_dark = 2131100136;

        public static final int emui_list_separator_text_translucent = 2131100137;

        public static final int emui_mask_light = 2131100138;

        public static final int emui_mask_light_dark = 2131100139;

        public static final int emui_mask_light_translucent = 2131100140;

        public static final int emui_mask_regular = 2131100141;

        public static final int emui_mask_regular_dark = 2131100142;

        public static final int emui_mask_regular_translucent = 2131100143;

        public static final int emui_mask_thick = 2131100144;

        public static final int emui_mask_thick_dark = 2131100145;

        public static final int emui_mask_thick_translucent = 2131100146;

        public static final int emui_mask_thin = 2131100147;

        public static final int emui_mask_thin_dark = 2131100148;

        public static final int emui_mask_thin_translucent = 2131100149;

        public static final int emui_navigationbar_bg = 2131100150;

        public static final int emui_navigationbar_bg_blur = 2131100151;

        public static final int emui_navigationbar_bg_blur_dark = 2131100152;

        public static final int emui_navigationbar_bg_blur_translucent = 2131100153;

        public static final int emui_navigationbar_bg_dark = 2131100154;

        public static final int emui_navigationbar_bg_translucent = 2131100155;

        public static final int emui_primary = 2131100156;

        public static final int emui_primary_dark = 2131100157;

        public static final int emui_primary_inverse = 2131100158;

        public static final int emui_primary_inverse_dark = 2131100159;

        public static final int emui_primary_inverse_translucent = 2131100160;

        public static final int emui_primary_translucent = 2131100161;

        public static final int emui_selector_button_default = 2131100162;

        public static final int emui_selector_button_default_dark = 2131100163;

        public static final int emui_selector_button_default_translucent = 2131100164;

        public static final int emui_selector_color_fourth = 2131100165;

        public static final int emui_selector_color_fourth_dark = 2131100166;

        public static final int emui_selector_color_fourth_translucent = 2131100167;

        public static final int emui_selector_color_primary = 2131100168;

        public static final int emui_selector_color_primary_dark = 2131100169;

        public static final int emui_selector_color_primary_translucent = 2131100170;

        public static final int emui_selector_color_secondary = 2131100171;

        public static final int emui_selector_color_secondary_dark = 2131100172;

        public static final int emui_selector_color_secondary_translucent = 2131100173;

        public static final int emui_selector_color_tertiary = 2131100174;

        public static final int emui_selector_color_tertiary_dark = 2131100175;

        public static final int emui_selector_color_tertiary_translucent = 2131100176;

        public static final int emui_selector_control_normal = 2131100177;

        public static final int emui_selector_control_normal_dark = 2131100178;

        public static final int emui_selector_control_normal_translucent = 2131100179;

        public static final int emui_selector_text_color_highlight = 2131100180;

        public static final int emui_selector_text_color_highlight_dark = 2131100181;

        public static final int emui_selector_text_color_highlight_translucent = 2131100182;

        public static final int emui_selector_text_primary = 2131100183;

        public static final int emui_selector_text_primary_dark = 2131100184;

        public static final int emui_selector_text_primary_disable_only = 2131100185;

        public static final int emui_selector_text_primary_disable_only_dark = 2131100186;

        public static final int emui_selector_text_primary_disable_only_translucent = 2131100187;

        public static final int emui_selector_text_primary_inverse_disable_only = 2131100188;

        public static final int emui_selector_text_primary_inverse_disable_only_dark = 2131100189;

        public static final int emui_selector_text_primary_inverse_disable_only_translucent = 2131100190;

        public static final int emui_selector_text_primary_nodisable = 2131100191;

        public static final int emui_selector_text_primary_nodisable_dark = 2131100192;

        public static final int emui_selector_text_primary_nodisable_translucent = 2131100193;

        public static final int emui_selector_text_primary_translucent = 2131100194;

        public static final int emui_selector_text_secondary = 2131100195;

        public static final int emui_selector_text_secondary_dark = 2131100196;

        public static final int emui_selector_text_secondary_nodisable = 2131100197;

        public static final int emui_selector_text_secondary_nodisable_dark = 2131100198;

        public static final int emui_selector_text_secondary_nodisable_translucent = 2131100199;

        public static final int emui_selector_text_secondary_translucent = 2131100200;

        public static final int emui_selector_text_tertiary = 2131100201;

        public static final int emui_selector_text_tertiary_dark = 2131100202;

        public static final int emui_selector_text_tertiary_translucent = 2131100203;

        public static final int emui_special_color_1 = 2131100204;

        public static final int emui_special_color_11 = 2131100205;

        public static final int emui_special_color_11_dark = 2131100206;

        public static final int emui_special_color_11_translucent = 2131100207;

        public static final int emui_special_color_1_dark = 2131100208;

        public static final int emui_special_color_1_translucent = 2131100209;

        public static final int emui_special_color_2 = 2131100210;

        public static final int emui_special_color_2_dark = 2131100211;

        public static final int emui_special_color_2_translucent = 2131100212;

        public static final int emui_special_color_4 = 2131100213;

        public static final int emui_special_color_4_dark = 2131100214;

        public static final int emui_special_color_4_translucent = 2131100215;

        public static final int emui_special_color_7 = 2131100216;

        public static final int emui_special_color_7_dark = 2131100217;

        public static final int emui_special_color_7_translucent = 2131100218;

        public static final int emui_special_color_9 = 2131100219;

        public static final int emui_special_color_9_dark = 2131100220;

        public static final int emui_special_color_9_translucent = 2131100221;

        public static final int emui_start_color = 2131100222;

        public static final int emui_start_color_dark = 2131100223;

        public static final int emui_start_color_translucent = 2131100224;

        public static final int emui_subtab_bg = 2131100225;

        public static final int emui_subtab_bg_blur = 2131100226;

        public static final int emui_subtab_bg_blur_dark = 2131100227;

        public static final int emui_subtab_bg_blur_translucent = 2131100228;

        public static final int emui_subtab_bg_dark = 2131100229;

        public static final int emui_subtab_bg_translucent = 2131100230;

        public static final int emui_subtab_line_on = 2131100231;

        public static final int emui_subtab_line_on_dark = 2131100232;

        public static final int emui_subtab_line_on_translucent = 2131100233;

        public static final int emui_subtab_text_off = 2131100234;

        public static final int emui_subtab_text_off_dark = 2131100235;

        public static final int emui_subtab_text_off_translucent = 2131100236;

        public static final int emui_subtab_text_on = 2131100237;

        public static final int emui_subtab_text_on_dark = 2131100238;

        public static final int emui_subtab_text_on_translucent = 2131100239;

        public static final int emui_switch_bg_off = 2131100240;

        public static final int emui_switch_bg_off_dark = 2131100241;

        public static final int emui_switch_bg_off_translucent = 2131100242;

        public static final int emui_switch_outline_off = 2131100243;

        public static final int emui_switch_outline_off_dark = 2131100244;

        public static final int emui_switch_outline_off_translucent = 2131100245;

        public static final int emui_text_alert_dialog_list_item_dark = 2131100246;

        public static final int emui_text_disabled = 2131100247;

        public static final int emui_text_disabled_dark = 2131100248;

        public static final int emui_text_disabled_translucent = 2131100249;

        public static final int emui_text_highlight_inverse = 2131100250;

        public static final int emui_text_highlight_inverse_dark = 2131100251;

        public static final int emui_text_highlight_inverse_translucent = 2131100252;

        public static final int emui_text_hint = 2131100253;

        public static final int emui_text_hint_dark = 2131100254;

        public static final int emui_text_hint_inverse = 2131100255;

        public static final int emui_text_hint_inverse_dark = 2131100256;

        public static final int emui_text_hint_inverse_translucent = 2131100257;

        public static final int emui_text_hint_translucent = 2131100258;

        public static final int emui_text_inverse_disable = 2131100259;

        public static final int emui_text_inverse_disable_dark = 2131100260;

        public static final int emui_text_inverse_disable_translucent = 2131100261;

        public static final int emui_text_primary = 2131100262;

        public static final int emui_text_primary_dark = 2131100263;

        public static final int emui_text_primary_inverse = 2131100264;

        public static final int emui_text_primary_inverse_dark = 2131100265;

        public static final int emui_text_primary_inverse_translucent = 2131100266;

        public static final int emui_text_primary_translucent = 2131100267;

        public static final int emui_text_secondary_inverse = 2131100268;

        public static final int emui_text_secondary_inverse_dark = 2131100269;

        public static final int emui_text_secondary_inverse_translucent = 2131100270;

        public static final int emui_text_tertiary_inverse = 2131100271;

        public static final int emui_text_tertiary_inverse_dark = 2131100272;

        public static final int emui_text_tertiary_inverse_translucent = 2131100273;

        public static final int emui_toast_bg = 2131100274;

        public static final int emui_toast_bg_dark = 2131100275;

        public static final int emui_toast_bg_translucent = 2131100276;

        public static final int emui_toolbar_bg = 2131100277;

        public static final int emui_toolbar_bg_blur = 2131100278;

        public static final int emui_toolbar_bg_blur_dark = 2131100279;

        public static final int emui_toolbar_bg_blur_translucent = 2131100280;

        public static final int emui_toolbar_bg_dark = 2131100281;

        public static final int emui_toolbar_bg_translucent = 2131100282;

        public static final int emui_toolbar_icon = 2131100283;

        public static final int emui_toolbar_icon_actived = 2131100284;

        public static final int emui_toolbar_icon_actived_dark = 2131100285;

        public static final int emui_toolbar_icon_actived_translucent = 2131100286;

        public static final int emui_toolbar_icon_dark = 2131100287;

        public static final int emui_toolbar_icon_pressed = 2131100288;

        public static final int emui_toolbar_icon_pressed_dark = 2131100289;

        public static final int emui_toolbar_icon_pressed_translucent = 2131100290;

        public static final int emui_toolbar_icon_translucent = 2131100291;

        public static final int emui_toolbar_subbg = 2131100292;

        public static final int emui_toolbar_subbg_dark = 2131100293;

        public static final int emui_toolbar_subbg_translucent = 2131100294;

        public static final int emui_toolbar_text = 2131100295;

        public static final int emui_toolbar_text_actived = 2131100296;

        public static final int emui_toolbar_text_actived_dark = 2131100297;

        public static final int emui_toolbar_text_actived_translucent = 2131100298;

        public static final int emui_toolbar_text_dark = 2131100299;

        public static final int emui_toolbar_text_pressed = 2131100300;

        public static final int emui_toolbar_text_pressed_dark = 2131100301;

        public static final int emui_toolbar_text_pressed_translucent = 2131100302;

        public static final int emui_toolbar_text_translucent = 2131100303;

        public static final int emui_white = 2131100304;

        public static final int id_fa_color_activated = 2131100478;

        public static final int id_fa_color_activated_dark = 2131100479;

        public static final int id_fa_color_alert = 2131100480;

        public static final int id_fa_color_alert_dark = 2131100481;

        public static final int id_fa_color_background = 2131100482;

        public static final int id_fa_color_background_blur = 2131100483;

        public static final int id_fa_color_background_blur_dark = 2131100484;

        public static final int id_fa_color_background_dark = 2131100485;

        public static final int id_fa_color_click_effect = 2131100486;

        public static final int id_fa_color_click_effect_dark = 2131100487;

        public static final int id_fa_color_component_normal = 2131100488;

        public static final int id_fa_color_component_normal_dark = 2131100489;

        public static final int id_fa_color_connected = 2131100490;

        public static final int id_fa_color_connected_dark = 2131100491;

        public static final int id_fa_color_emphasize = 2131100492;

        public static final int id_fa_color_emphasize_dark = 2131100493;

        public static final int id_fa_color_emphasize_outline = 2131100494;

        public static final int id_fa_color_emphasize_outline_dark = 2131100495;

        public static final int id_fa_color_foreground = 2131100496;

        public static final int id_fa_color_foreground_contrary = 2131100497;

        public static final int id_fa_color_foreground_contrary_dark = 2131100498;

        public static final int id_fa_color_foreground_dark = 2131100499;

        public static final int id_fa_color_handup = 2131100500;

        public static final int id_fa_color_handup_dark = 2131100501;

        public static final int id_fa_color_icon_fourth = 2131100502;

        public static final int id_fa_color_icon_fourth_dark = 2131100503;

        public static final int id_fa_color_icon_primary = 2131100504;

        public static final int id_fa_color_icon_primary_dark = 2131100505;

        public static final int id_fa_color_icon_secondary = 2131100506;

        public static final int id_fa_color_icon_secondary_dark = 2131100507;

        public static final int id_fa_color_icon_tertiary = 2131100508;

        public static final int id_fa_color_icon_tertiary_dark = 2131100509;

        public static final int id_fa_color_list_card_bg = 2131100510;

        public static final int id_fa_color_list_card_bg_blur = 2131100511;

        public static final int id_fa_color_list_card_bg_blur_dark = 2131100512;

        public static final int id_fa_color_list_card_bg_dark = 2131100513;

        public static final int id_fa_color_list_separator = 2131100514;

        public static final int id_fa_color_list_separator_dark = 2131100515;

        public static final int id_fa_color_palette1 = 2131100516;

        public static final int id_fa_color_palette10 = 2131100517;

        public static final int id_fa_color_palette10_dark = 2131100518;

        public static final int id_fa_color_palette11 = 2131100519;

        public static final int id_fa_color_palette11_dark = 2131100520;

        public static final int id_fa_color_palette12 = 2131100521;

        public static final int id_fa_color_palette12_dark = 2131100522;

        public static final int id_fa_color_palette1_dark = 2131100523;

        public static final int id_fa_color_palette2 = 2131100524;

        public static final int id_fa_color_palette2_dark = 2131100525;

        public static final int id_fa_color_palette3 = 2131100526;

        public static final int id_fa_color_palette3_dark = 2131100527;

        public static final int id_fa_color_palette4 = 2131100528;

        public static final int id_fa_color_palette4_dark = 2131100529;

        public static final int id_fa_color_palette5 = 2131100530;

        public static final int id_fa_color_palette5_dark = 2131100531;

        public static final int id_fa_color_palette6 = 2131100532;

        public static final int id_fa_color_palette6_dark = 2131100533;

        public static final int id_fa_color_palette7 = 2131100534;

        public static final int id_fa_color_palette7_dark = 2131100535;

        public static final int id_fa_color_palette8 = 2131100536;

        public static final int id_fa_color_palette8_dark = 2131100537;

        public static final int id_fa_color_palette9 = 2131100538;

        public static final int id_fa_color_palette9_dark = 2131100539;

        public static final int id_fa_color_primary_contrary = 2131100540;

        public static final int id_fa_color_primary_contrary_dark = 2131100541;

        public static final int id_fa_color_sub_background = 2131100542;

        public static final int id_fa_color_sub_background_dark = 2131100543;

        public static final int id_fa_color_text_activated = 2131100544;

        public static final int id_fa_color_text_activated_dark = 2131100545;

        public static final int id_fa_color_text_fourth = 2131100546;

        public static final int id_fa_color_text_fourth_dark = 2131100547;

        public static final int id_fa_color_text_primary = 2131100548;

        public static final int id_fa_color_text_primary_contrary = 2131100549;

        public static final int id_fa_color_text_primary_contrary_dark = 2131100550;

        public static final int id_fa_color_text_primary_dark = 2131100551;

        public static final int id_fa_color_text_secondary = 2131100552;

        public static final int id_fa_color_text_secondary_dark = 2131100553;

        public static final int id_fa_color_text_tertiary = 2131100554;

        public static final int id_fa_color_text_tertiary_dark = 2131100555;

        public static final int id_fa_color_warning = 2131100556;

        public static final int id_fa_color_warning_dark = 2131100557;

        public static final int bg_activity_gray = com.huawei.netopen.app.R.color.bg_activity_gray;

        public static final int bg_gray = com.huawei.netopen.app.R.color.bg_gray;

        public static final int black = com.huawei.netopen.app.R.color.black;

        public static final int bottomBar_home = com.huawei.netopen.app.R.color.bottomBar_home;

        public static final int btn_border_gray_v3 = com.huawei.netopen.app.R.color.btn_border_gray_v3;

        public static final int button_color_v3 = com.huawei.netopen.app.R.color.button_color_v3;

        public static final int curvechart_AXIS = com.huawei.netopen.app.R.color.curvechart_AXIS;

        public static final int curvechart_AXIS_value = com.huawei.netopen.app.R.color.curvechart_AXIS_value;

        public static final int curvechart_download_line_v5 = com.huawei.netopen.app.R.color.curvechart_download_line_v5;

        public static final int curvechart_download_shadow_v2 = com.huawei.netopen.app.R.color.curvechart_download_shadow_v2;

        public static final int curvechart_upload_line_v5 = com.huawei.netopen.app.R.color.curvechart_upload_line_v5;

        public static final int curvechart_upload_shadow_v2 = com.huawei.netopen.app.R.color.curvechart_upload_shadow_v2;

        public static final int font_color = com.huawei.netopen.app.R.color.font_color;

        public static final int font_color_21 = com.huawei.netopen.app.R.color.font_color_21;

        public static final int gray_background_v3 = com.huawei.netopen.app.R.color.gray_background_v3;

        public static final int kwt_purple = com.huawei.netopen.app.R.color.kwt_purple;

        public static final int parent_control_gray_v3 = com.huawei.netopen.app.R.color.parent_control_gray_v3;

        public static final int parent_control_green_v3 = com.huawei.netopen.app.R.color.parent_control_green_v3;

        public static final int parent_control_orage_v3 = com.huawei.netopen.app.R.color.parent_control_orage_v3;

        public static final int red = com.huawei.netopen.app.R.color.red;

        public static final int slide_tv_color_gray = com.huawei.netopen.app.R.color.slide_tv_color_gray;

        public static final int support_text_checked_color = com.huawei.netopen.app.R.color.support_text_checked_color;

        public static final int text_black_40_v3 = com.huawei.netopen.app.R.color.text_black_40_v3;

        public static final int text_black_90_v3 = com.huawei.netopen.app.R.color.text_black_90_v3;

        public static final int text_color_v3 = com.huawei.netopen.app.R.color.text_color_v3;

        public static final int text_gray_v3 = com.huawei.netopen.app.R.color.text_gray_v3;

        public static final int theme_color = com.huawei.netopen.app.R.color.theme_color;

        public static final int theme_color_v3 = com.huawei.netopen.app.R.color.theme_color_v3;

        public static final int theme_orange_v3 = com.huawei.netopen.app.R.color.theme_orange_v3;

        public static final int theme_sub_orange_v3 = com.huawei.netopen.app.R.color.theme_sub_orange_v3;

        public static final int white = com.huawei.netopen.app.R.color.white;

        private color() {
        }
    }

    /**
     * The dimen class defines the integer identifiers of dimension resources.
     */
    public static final class dimen {
        public static final int download_bar_height = 2131165486;

        public static final int download_bar_item_icon_size = 2131165487;

        public static final int download_bar_item_min_text = 2131165488;

        public static final int download_bar_item_text = 2131165489;

        public static final int emui_corner_radius_badge = 2131165493;

        public static final int emui_corner_radius_banner = 2131165494;

        public static final int emui_corner_radius_bottomsheet = 2131165495;

        public static final int emui_corner_radius_button = 2131165496;

        public static final int emui_corner_radius_button_small = 2131165497;

        public static final int emui_corner_radius_card = 2131165498;

        public static final int emui_corner_radius_checkbox = 2131165499;

        public static final int emui_corner_radius_chips = 2131165500;

        public static final int emui_corner_radius_clicked = 2131165501;

        public static final int emui_corner_radius_dialog = 2131165502;

        public static final int emui_corner_radius_grid = 2131165503;

        public static final int emui_corner_radius_icon = 2131165504;

        public static final int emui_corner_radius_inputbox = 2131165505;

        public static final int emui_corner_radius_large = 2131165506;

        public static final int emui_corner_radius_mark = 2131165507;

        public static final int emui_corner_radius_mediums = 2131165508;

        public static final int emui_corner_radius_notification = 2131165509;

        public static final int emui_corner_radius_popwindow = 2131165510;

        public static final int emui_corner_radius_progressbar = 2131165511;

        public static final int emui_corner_radius_small = 2131165512;

        public static final int emui_corner_radius_subtab = 2131165513;

        public static final int emui_corner_radius_switchbar = 2131165514;

        public static final int emui_corner_radius_toast = 2131165515;

        public static final int emui_corner_radius_toggle = 2131165516;

        public static final int emui_corner_radius_tooltips = 2131165517;

        public static final int emui_corner_radius_xlarge = 2131165518;

        public static final int emui_corner_radius_xsmal = 2131165519;

        public static final int emui_dimens_card_end = 2131165520;

        public static final int emui_dimens_card_middle = 2131165521;

        public static final int emui_dimens_card_start = 2131165522;

        public static final int emui_dimens_default_bottom_fixed = 2131165523;

        public static final int emui_dimens_default_bottom_flexible = 2131165524;

        public static final int emui_dimens_default_end = 2131165525;

        public static final int emui_dimens_default_start = 2131165526;

        public static final int emui_dimens_default_top = 2131165527;

        public static final int emui_dimens_dialog_bottom = 2131165528;

        public static final int emui_dimens_dialog_end = 2131165529;

        public static final int emui_dimens_dialog_start = 2131165530;

        public static final int emui_dimens_element_horizontal_large = 2131165531;

        public static final int emui_dimens_element_horizontal_middle = 2131165532;

        public static final int emui_dimens_element_vertical_large = 2131165533;

        public static final int emui_dimens_element_vertical_middle = 2131165534;

        public static final int emui_dimens_max_end = 2131165535;

        public static final int emui_dimens_max_start = 2131165536;

        public static final int emui_dimens_notification_end = 2131165537;

        public static final int emui_dimens_notification_start = 2131165538;

        public static final int emui_dimens_text_horizontal = 2131165539;

        public static final int emui_dimens_text_margin_fifth = 2131165540;

        public static final int emui_dimens_text_margin_fourth = 2131165541;

        public static final int emui_dimens_text_margin_primary = 2131165542;

        public static final int emui_dimens_text_margin_secondary = 2131165543;

        public static final int emui_dimens_text_margin_tertiary = 2131165544;

        public static final int emui_dimens_text_vertical = 2131165545;

        public static final int emui_disabled_alpha = 2131165546;

        public static final int emui_disabled_alpha_dark = 2131165547;

        public static final int emui_disabled_alpha_translucent = 2131165548;

        public static final int emui_divider_alpha = 2131165549;

        public static final int emui_divider_alpha_dark = 2131165550;

        public static final int emui_divider_alpha_translucent = 2131165551;

        public static final int emui_fourth_content_alpha = 2131165555;

        public static final int emui_fourth_content_alpha_dark = 2131165556;

        public static final int emui_fourth_content_alpha_translucent = 2131165557;

        public static final int emui_highlight_bg_alpha = 2131165558;

        public static final int emui_highlight_bg_alpha_dark = 2131165559;

        public static final int emui_highlight_bg_alpha_translucent = 2131165560;

        public static final int emui_horizontal_bolded_divider_height = 2131165561;

        public static final int emui_horizontal_divider_height = 2131165562;

        public static final int emui_master_body_1 = 2131165563;

        public static final int emui_master_body_2 = 2131165564;

        public static final int emui_master_caption_1 = 2131165565;

        public static final int emui_master_caption_2 = 2131165566;

        public static final int emui_master_display_1 = 2131165567;

        public static final int emui_master_display_2 = 2131165568;

        public static final int emui_master_display_3 = 2131165569;

        public static final int emui_master_display_4 = 2131165570;

        public static final int emui_master_display_5 = 2131165571;

        public static final int emui_master_subtitle = 2131165572;

        public static final int emui_master_title_1 = 2131165573;

        public static final int emui_master_title_2 = 2131165574;

        public static final int emui_normal_bg_alpha = 2131165575;

        public static final int emui_normal_bg_alpha_dark = 2131165576;

        public static final int emui_normal_bg_alpha_translucent = 2131165577;

        public static final int emui_primary_body_1 = 2131165578;

        public static final int emui_primary_body_2 = 2131165579;

        public static final int emui_primary_caption_1 = 2131165580;

        public static final int emui_primary_caption_2 = 2131165581;

        public static final int emui_primary_content_alpha = 2131165582;

        public static final int emui_primary_content_alpha_dark = 2131165583;

        public static final int emui_primary_content_alpha_translucent = 2131165584;

        public static final int emui_primary_display_1 = 2131165585;

        public static final int emui_primary_display_2 = 2131165586;

        public static final int emui_primary_display_3 = 2131165587;

        public static final int emui_primary_display_4 = 2131165588;

        public static final int emui_primary_display_5 = 2131165589;

        public static final int emui_primary_subtitle = 2131165590;

        public static final int emui_primary_title_1 = 2131165591;

        public static final int emui_primary_title_2 = 2131165592;

        public static final int emui_scale_enlarge_large = 2131165593;

        public static final int emui_scale_enlarge_medium = 2131165594;

        public static final int emui_scale_enlarge_small = 2131165595;

        public static final int emui_secondary_content_alpha = 2131165596;

        public static final int emui_secondary_content_alpha_dark = 2131165597;

        public static final int emui_secondary_content_alpha_translucent = 2131165598;

        public static final int emui_tertiary_content_alpha = 2131165599;

        public static final int emui_tertiary_content_alpha_dark = 2131165600;

        public static final int emui_tertiary_content_alpha_translucent = 2131165601;

        public static final int emui_text_size_body1 = 2131165602;

        public static final int emui_text_size_body2 = 2131165603;

        public static final int emui_text_size_body3 = 2131165604;

        public static final int emui_text_size_button1 = 2131165605;

        public static final int emui_text_size_button2 = 2131165606;

        public static final int emui_text_size_button3 = 2131165607;

        public static final int emui_text_size_caption = 2131165608;

        public static final int emui_text_size_caption1 = 2131165609;

        public static final int emui_text_size_caption_large_model = 2131165610;

        public static final int emui_text_size_chart1 = 2131165611;

        public static final int emui_text_size_headline1 = 2131165612;

        public static final int emui_text_size_headline2 = 2131165613;

        public static final int emui_text_size_headline3 = 2131165614;

        public static final int emui_text_size_headline4 = 2131165615;

        public static final int emui_text_size_headline5 = 2131165616;

        public static final int emui_text_size_headline6 = 2131165617;

        public static final int emui_text_size_headline6_medium = 2131165618;

        public static final int emui_text_size_headline7 = 2131165619;

        public static final int emui_text_size_headline7_medium = 2131165620;

        public static final int emui_text_size_headline8 = 2131165621;

        public static final int emui_text_size_headline9 = 2131165622;

        public static final int emui_text_size_overline = 2131165623;

        public static final int emui_text_size_space_large = 2131165624;

        public static final int emui_text_size_space_short = 2131165625;

        public static final int emui_text_size_subtitle1 = 2131165626;

        public static final int emui_text_size_subtitle2 = 2131165627;

        public static final int emui_text_size_subtitle3 = 2131165628;

        public static final int emui_tips_bg_alpha = 2131165629;

        public static final int emui_tips_bg_alpha_dark = 2131165630;

        public static final int emui_tips_bg_alpha_translucent = 2131165631;

        public static final int hweventbadge_height_large_model = 2131165758;

        public static final int id_fa_alpha_content_fourth = 2131165870;

        public static final int id_fa_alpha_content_fourth_dark = 2131165871;

        public static final int id_fa_alpha_content_primary = 2131165872;

        public static final int id_fa_alpha_content_primary_dark = 2131165873;

        public static final int id_fa_alpha_content_secondary = 2131165874;

        public static final int id_fa_alpha_content_secondary_dark = 2131165875;

        public static final int id_fa_alpha_content_tertiary = 2131165876;

        public static final int id_fa_alpha_content_tertiary_dark = 2131165877;

        public static final int id_fa_alpha_disabled = 2131165878;

        public static final int id_fa_alpha_disabled_dark = 2131165879;

        public static final int id_fa_alpha_highlight_bg = 2131165880;

        public static final int id_fa_alpha_highlight_bg_dark = 2131165881;

        public static final int id_fa_corner_radius_card = 2131165882;

        public static final int id_fa_corner_radius_default_s = 2131165883;

        public static final int id_fa_corner_radius_default_xs = 2131165884;

        public static final int id_fa_corner_radius_list_card_bg = 2131165885;

        public static final int linespacing_l = 2131165897;

        public static final int linespacing_m = 2131165898;

        public static final int linespacing_s = 2131165899;

        public static final int margin_l = 2131165925;

        public static final int margin_m = 2131165926;

        public static final int margin_s = 2131165927;

        public static final int margin_xl = 2131165928;

        public static final int margin_xs = 2131165929;

        public static final int padding_l = 2131166165;

        public static final int padding_m = 2131166166;

        public static final int padding_s = 2131166167;

        public static final int padding_xl = 2131166168;

        public static final int padding_xs = 2131166169;

        public static final int radius_l = 2131166174;

        public static final int radius_m = 2131166175;

        public static final int radius_s = 2131166176;

        public static final int dialog_outer_space = com.huawei.netopen.app.R.dimen.dialog_outer_space;

        public static final int indicator_height = com.huawei.netopen.app.R.dimen.indicator_height;

        public static final int picture_pull_to_refresh_last_update_time_top_margin = com.huawei.netopen.app.R.dimen.picture_pull_to_refresh_last_update_time_top_margin;

        private dimen() {
        }
    }

    /**
     * The drawable class defines the integer identifiers of drawable resources.
     */
    public static final class drawable {
        public static final int emui_horizontal_bolded_divider = 2131231214;

        public static final int emui_horizontal_bolded_divider_dark = 2131231215;

        public static final int emui_horizontal_bolded_divider_no_padding = 2131231216;

        public static final int emui_horizontal_bolded_divider_no_padding_dark = 2131231217;

        public static final int emui_horizontal_divider = 2131231218;

        public static final int emui_horizontal_divider_dark = 2131231219;

        public static final int emui_horizontal_divider_nopadding = 2131231220;

        public static final int emui_horizontal_divider_nopadding_dark = 2131231221;

        public static final int admin_avatar = com.huawei.netopen.app.R.drawable.admin_avatar;

        public static final int app2_b671_1e3w = com.huawei.netopen.app.R.drawable.app2_b671_1e3w;

        public static final int app2_b675_1e3w = com.huawei.netopen.app.R.drawable.app2_b675_1e3w;

        public static final int app2_hg8031w5 = com.huawei.netopen.app.R.drawable.app2_hg8031w5;

        public static final int app2_k562 = com.huawei.netopen.app.R.drawable.app2_k562;

        public static final int app2_k562e = com.huawei.netopen.app.R.drawable.app2_k562e;

        public static final int app2_wa8011v = com.huawei.netopen.app.R.drawable.app2_wa8011v;

        public static final int app2_wa8011v5 = com.huawei.netopen.app.R.drawable.app2_wa8011v5;

        public static final int app2_wa8011y = com.huawei.netopen.app.R.drawable.app2_wa8011y;

        public static final int app2_wa8021v5 = com.huawei.netopen.app.R.drawable.app2_wa8021v5;

        public static final int banner_education = com.huawei.netopen.app.R.drawable.banner_education;

        public static final int banner_game = com.huawei.netopen.app.R.drawable.banner_game;

        public static final int banner_office = com.huawei.netopen.app.R.drawable.banner_office;

        public static final int banner_video = com.huawei.netopen.app.R.drawable.banner_video;

        public static final int bg_dialog_white = com.huawei.netopen.app.R.drawable.bg_dialog_white;

        public static final int bg_gray_card = com.huawei.netopen.app.R.drawable.bg_gray_card;

        public static final int bg_main_card_orange = com.huawei.netopen.app.R.drawable.bg_main_card_orange;

        public static final int blue_dot = com.huawei.netopen.app.R.drawable.blue_dot;

        public static final int btn_confirm_guest_wifi_set = com.huawei.netopen.app.R.drawable.btn_confirm_guest_wifi_set;

        public static final int common_hwbutton_background_v3 = com.huawei.netopen.app.R.drawable.common_hwbutton_background_v3;

        public static final int common_hwbutton_disable_color_v3 = com.huawei.netopen.app.R.drawable.common_hwbutton_disable_color_v3;

        public static final int default_avatar = com.huawei.netopen.app.R.drawable.default_avatar;

        public static final int family_member = com.huawei.netopen.app.R.drawable.family_member;

        public static final int green_circle = com.huawei.netopen.app.R.drawable.green_circle;

        public static final int green_dot = com.huawei.netopen.app.R.drawable.green_dot;

        public static final int guest_status_error = com.huawei.netopen.app.R.drawable.guest_status_error;

        public static final int ic_appstore_icon = com.huawei.netopen.app.R.drawable.ic_appstore_icon;

        public static final int ic_browser_icon = com.huawei.netopen.app.R.drawable.ic_browser_icon;

        public static final int ic_close_circle = com.huawei.netopen.app.R.drawable.ic_close_circle;

        public static final int ic_confirm = com.huawei.netopen.app.R.drawable.ic_confirm;

        public static final int ic_ctrl_allow_disable_white = com.huawei.netopen.app.R.drawable.ic_ctrl_allow_disable_white;

        public static final int ic_ctrl_allow_enable_white = com.huawei.netopen.app.R.drawable.ic_ctrl_allow_enable_white;

        public static final int ic_ctrl_appstore = com.huawei.netopen.app.R.drawable.ic_ctrl_appstore;

        public static final int ic_ctrl_custom_disable_white = com.huawei.netopen.app.R.drawable.ic_ctrl_custom_disable_white;

        public static final int ic_ctrl_custom_enable_white = com.huawei.netopen.app.R.drawable.ic_ctrl_custom_enable_white;

        public static final int ic_ctrl_disconnect_white = com.huawei.netopen.app.R.drawable.ic_ctrl_disconnect_white;

        public static final int ic_ctrl_edu = com.huawei.netopen.app.R.drawable.ic_ctrl_edu;

        public static final int ic_ctrl_game = com.huawei.netopen.app.R.drawable.ic_ctrl_game;

        public static final int ic_ctrl_office = com.huawei.netopen.app.R.drawable.ic_ctrl_office;

        public static final int ic_ctrl_payment = com.huawei.netopen.app.R.drawable.ic_ctrl_payment;

        public static final int ic_ctrl_social = com.huawei.netopen.app.R.drawable.ic_ctrl_social;

        public static final int ic_ctrl_video = com.huawei.netopen.app.R.drawable.ic_ctrl_video;

        public static final int ic_education_icon = com.huawei.netopen.app.R.drawable.ic_education_icon;

        public static final int ic_family_name = com.huawei.netopen.app.R.drawable.ic_family_name;

        public static final int ic_game_icon = com.huawei.netopen.app.R.drawable.ic_game_icon;

        public static final int ic_launcher = com.huawei.netopen.app.R.drawable.ic_launcher;

        public static final int ic_office_icon = com.huawei.netopen.app.R.drawable.ic_office_icon;

        public static final int ic_offline_indicator = com.huawei.netopen.app.R.drawable.ic_offline_indicator;

        public static final int ic_online_indicator = com.huawei.netopen.app.R.drawable.ic_online_indicator;

        public static final int ic_ont_exchange = com.huawei.netopen.app.R.drawable.ic_ont_exchange;

        public static final int ic_ont_plugin_update = com.huawei.netopen.app.R.drawable.ic_ont_plugin_update;

        public static final int ic_ont_unbind = com.huawei.netopen.app.R.drawable.ic_ont_unbind;

        public static final int ic_payment_icon = com.huawei.netopen.app.R.drawable.ic_payment_icon;

        public static final int ic_phone_plugin_update = com.huawei.netopen.app.R.drawable.ic_phone_plugin_update;

        public static final int ic_public_back = com.huawei.netopen.app.R.drawable.ic_public_back;

        public static final int ic_public_confirms = com.huawei.netopen.app.R.drawable.ic_public_confirms;

        public static final int ic_public_edit = com.huawei.netopen.app.R.drawable.ic_public_edit;

        public static final int ic_public_left_white = com.huawei.netopen.app.R.drawable.ic_public_left_white;

        public static final int ic_public_more = com.huawei.netopen.app.R.drawable.ic_public_more;

        public static final int ic_public_more_white = com.huawei.netopen.app.R.drawable.ic_public_more_white;

        public static final int ic_public_trash = com.huawei.netopen.app.R.drawable.ic_public_trash;

        public static final int ic_radio_button_disabled = com.huawei.netopen.app.R.drawable.ic_radio_button_disabled;

        public static final int ic_radio_button_enabled = com.huawei.netopen.app.R.drawable.ic_radio_button_enabled;

        public static final int ic_radiowave_lined = com.huawei.netopen.app.R.drawable.ic_radiowave_lined;

        public static final int ic_sleep_mode = com.huawei.netopen.app.R.drawable.ic_sleep_mode;

        public static final int ic_social_icon = com.huawei.netopen.app.R.drawable.ic_social_icon;

        public static final int ic_standard_mode = com.huawei.netopen.app.R.drawable.ic_standard_mode;

        public static final int ic_through_wall_mode = com.huawei.netopen.app.R.drawable.ic_through_wall_mode;

        public static final int ic_timer = com.huawei.netopen.app.R.drawable.ic_timer;

        public static final int ic_upgrade_failed = com.huawei.netopen.app.R.drawable.ic_upgrade_failed;

        public static final int ic_upgrade_success = com.huawei.netopen.app.R.drawable.ic_upgrade_success;

        public static final int ic_video_icon = com.huawei.netopen.app.R.drawable.ic_video_icon;

        public static final int icon_wifi_optimize = com.huawei.netopen.app.R.drawable.icon_wifi_optimize;

        public static final int mobile_one = com.huawei.netopen.app.R.drawable.mobile_one;

        public static final int mobile_two = com.huawei.netopen.app.R.drawable.mobile_two;

        public static final int no_record = com.huawei.netopen.app.R.drawable.no_record;

        public static final int orange_dot = com.huawei.netopen.app.R.drawable.orange_dot;

        public static final int password_tip = com.huawei.netopen.app.R.drawable.password_tip;

        public static final int public_bulletin_icon = com.huawei.netopen.app.R.drawable.public_bulletin_icon;

        public static final int public_device_icon = com.huawei.netopen.app.R.drawable.public_device_icon;

        public static final int public_notify_icon = com.huawei.netopen.app.R.drawable.public_notify_icon;

        public static final int purple_dot = com.huawei.netopen.app.R.drawable.purple_dot;

        public static final int telecom_one = com.huawei.netopen.app.R.drawable.telecom_one;

        public static final int telecom_two = com.huawei.netopen.app.R.drawable.telecom_two;

        public static final int unicom_one = com.huawei.netopen.app.R.drawable.unicom_one;

        public static final int unicom_two = com.huawei.netopen.app.R.drawable.unicom_two;

        public static final int upgrade_data_init = com.huawei.netopen.app.R.drawable.upgrade_data_init;

        public static final int user_photo = com.huawei.netopen.app.R.drawable.user_photo;

        public static final int week_select_status = com.huawei.netopen.app.R.drawable.week_select_status;

        public static final int yellow_dot = com.huawei.netopen.app.R.drawable.yellow_dot;

        private drawable() {
        }
    }

    /**
     * The id class defines the integer identifiers of id resources.
     */
    public static final class id {
        public static final int dark = 2131362084;

        public static final int fast = 2131362218;

        public static final int floating_large = 2131362238;

        public static final int floating_medium = 2131362239;

        public static final int floating_small = 2131362240;

        public static final int large = 2131362492;

        public static final int light = 2131362502;

        public static final int medium = 2131362741;

        public static final int middle = 2131362746;

        public static final int normal = 2131362811;

        public static final int slow = 2131363071;

        public static final int small = 2131363072;

        public static final int smallest = 2131363074;

        public static final int translucent = 2131363211;

        public static final int acceleration_list = com.huawei.netopen.app.R.id.acceleration_list;

        public static final int acceleration_record_list = com.huawei.netopen.app.R.id.acceleration_record_list;

        public static final int acceleration_time = com.huawei.netopen.app.R.id.acceleration_time;

        public static final int add_time_setting = com.huawei.netopen.app.R.id.add_time_setting;

        public static final int agree_checked = com.huawei.netopen.app.R.id.agree_checked;

        public static final int ap_lan_port_list = com.huawei.netopen.app.R.id.ap_lan_port_list;

        public static final int app_icon = com.huawei.netopen.app.R.id.app_icon;

        public static final int app_name = com.huawei.netopen.app.R.id.app_name;

        public static final int banner_text = com.huawei.netopen.app.R.id.banner_text;

        public static final int banner_view = com.huawei.netopen.app.R.id.banner_view;

        public static final int bg_internet_surfing_duration = com.huawei.netopen.app.R.id.bg_internet_surfing_duration;

        public static final int bt_install_position = com.huawei.netopen.app.R.id.bt_install_position;

        public static final int bt_restart = com.huawei.netopen.app.R.id.bt_restart;

        public static final int btn_account_deregistration = com.huawei.netopen.app.R.id.btn_account_deregistration;

        public static final int btn_account_logout = com.huawei.netopen.app.R.id.btn_account_logout;

        public static final int btn_apply = com.huawei.netopen.app.R.id.btn_apply;

        public static final int btn_delete_ap = com.huawei.netopen.app.R.id.btn_delete_ap;

        public static final int btn_device_detail_delete = com.huawei.netopen.app.R.id.btn_device_detail_delete;

        public static final int btn_duration_five_hours = com.huawei.netopen.app.R.id.btn_duration_five_hours;

        public static final int btn_duration_forever = com.huawei.netopen.app.R.id.btn_duration_forever;

        public static final int btn_duration_one_day = com.huawei.netopen.app.R.id.btn_duration_one_day;

        public static final int btn_get_verify_code = com.huawei.netopen.app.R.id.btn_get_verify_code;

        public static final int btn_next = com.huawei.netopen.app.R.id.btn_next;

        public static final int btn_register = com.huawei.netopen.app.R.id.btn_register;

        public static final int btn_save = com.huawei.netopen.app.R.id.btn_save;

        public static final int bucket_isselected = com.huawei.netopen.app.R.id.bucket_isselected;

        public static final int button_bind = com.huawei.netopen.app.R.id.button_bind;

        public static final int button_next = com.huawei.netopen.app.R.id.button_next;

        public static final int cb_confirm_text_privacy = com.huawei.netopen.app.R.id.cb_confirm_text_privacy;

        public static final int cb_create_guest_network_show_password = com.huawei.netopen.app.R.id.cb_create_guest_network_show_password;

        public static final int cb_dialog_check = com.huawei.netopen.app.R.id.cb_dialog_check;

        public static final int cb_tip = com.huawei.netopen.app.R.id.cb_tip;

        public static final int cb_use_as_web = com.huawei.netopen.app.R.id.cb_use_as_web;

        public static final int change_acceleration = com.huawei.netopen.app.R.id.change_acceleration;

        public static final int count = com.huawei.netopen.app.R.id.count;

        public static final int count_badge = com.huawei.netopen.app.R.id.count_badge;

        public static final int current_time = com.huawei.netopen.app.R.id.current_time;

        public static final int data_view = com.huawei.netopen.app.R.id.data_view;

        public static final int divider_line = com.huawei.netopen.app.R.id.divider_line;

        public static final int duration_choose_custom = com.huawei.netopen.app.R.id.duration_choose_custom;

        public static final int duration_choose_five_hours = com.huawei.netopen.app.R.id.duration_choose_five_hours;

        public static final int duration_choose_forever = com.huawei.netopen.app.R.id.duration_choose_forever;

        public static final int duration_choose_negative = com.huawei.netopen.app.R.id.duration_choose_negative;

        public static final int duration_choose_one_day = com.huawei.netopen.app.R.id.duration_choose_one_day;

        public static final int duration_choose_positive = com.huawei.netopen.app.R.id.duration_choose_positive;

        public static final int dwv_web = com.huawei.netopen.app.R.id.dwv_web;

        public static final int ed_group_name = com.huawei.netopen.app.R.id.ed_group_name;

        public static final int edit_create_guest_network_password = com.huawei.netopen.app.R.id.edit_create_guest_network_password;

        public static final int edit_create_guest_network_ssid = com.huawei.netopen.app.R.id.edit_create_guest_network_ssid;

        public static final int empty_data_view = com.huawei.netopen.app.R.id.empty_data_view;

        public static final int empty_layout = com.huawei.netopen.app.R.id.empty_layout;

        public static final int end_time = com.huawei.netopen.app.R.id.end_time;

        public static final int et_ip_name = com.huawei.netopen.app.R.id.et_ip_name;

        public static final int et_name = com.huawei.netopen.app.R.id.et_name;

        public static final int et_ont_account = com.huawei.netopen.app.R.id.et_ont_account;

        public static final int et_ont_name = com.huawei.netopen.app.R.id.et_ont_name;

        public static final int et_ont_password = com.huawei.netopen.app.R.id.et_ont_password;

        public static final int et_pw = com.huawei.netopen.app.R.id.et_pw;

        public static final int et_pw_again = com.huawei.netopen.app.R.id.et_pw_again;

        public static final int et_user_name = com.huawei.netopen.app.R.id.et_user_name;

        public static final int et_verify_code = com.huawei.netopen.app.R.id.et_verify_code;

        public static final int et_web_pw = com.huawei.netopen.app.R.id.et_web_pw;

        public static final int et_wifi_name = com.huawei.netopen.app.R.id.et_wifi_name;

        public static final int et_wifi_pazz = com.huawei.netopen.app.R.id.et_wifi_pazz;

        public static final int etwc_phone = com.huawei.netopen.app.R.id.etwc_phone;

        public static final int feedback_btn = com.huawei.netopen.app.R.id.feedback_btn;

        public static final int fr_fragment = com.huawei.netopen.app.R.id.fr_fragment;

        public static final int fri_box = com.huawei.netopen.app.R.id.fri_box;

        public static final int gridview_gray_layer = com.huawei.netopen.app.R.id.gridview_gray_layer;

        public static final int group_name = com.huawei.netopen.app.R.id.group_name;

        public static final int gv_ap_type = com.huawei.netopen.app.R.id.gv_ap_type;

        public static final int gv_class_control = com.huawei.netopen.app.R.id.gv_class_control;

        public static final int horizontal_end_line = com.huawei.netopen.app.R.id.horizontal_end_line;

        public static final int hs_global_limit = com.huawei.netopen.app.R.id.hs_global_limit;

        public static final int icon = com.huawei.netopen.app.R.id.icon;

        public static final int image = com.huawei.netopen.app.R.id.image;

        public static final int img_check_up = com.huawei.netopen.app.R.id.img_check_up;

        public static final int img_sta_pic = com.huawei.netopen.app.R.id.img_sta_pic;

        public static final int indicator_circle = com.huawei.netopen.app.R.id.indicator_circle;

        public static final int invite_txtAreaNum = com.huawei.netopen.app.R.id.invite_txtAreaNum;

        public static final int item_indicator = com.huawei.netopen.app.R.id.item_indicator;

        public static final int iv_all_allow = com.huawei.netopen.app.R.id.iv_all_allow;

        public static final int iv_all_custom = com.huawei.netopen.app.R.id.iv_all_custom;

        public static final int iv_ap_icon = com.huawei.netopen.app.R.id.iv_ap_icon;

        public static final int iv_ap_img = com.huawei.netopen.app.R.id.iv_ap_img;

        public static final int iv_arrow = com.huawei.netopen.app.R.id.iv_arrow;

        public static final int iv_back = com.huawei.netopen.app.R.id.iv_back;

        public static final int iv_bind_email_tag = com.huawei.netopen.app.R.id.iv_bind_email_tag;

        public static final int iv_bind_phone_tag = com.huawei.netopen.app.R.id.iv_bind_phone_tag;

        public static final int iv_bottom_image = com.huawei.netopen.app.R.id.iv_bottom_image;

        public static final int iv_class_icon = com.huawei.netopen.app.R.id.iv_class_icon;

        public static final int iv_clear = com.huawei.netopen.app.R.id.iv_clear;

        public static final int iv_delete = com.huawei.netopen.app.R.id.iv_delete;

        public static final int iv_device_status = com.huawei.netopen.app.R.id.iv_device_status;

        public static final int iv_device_type = com.huawei.netopen.app.R.id.iv_device_type;

        public static final int iv_dis_connect = com.huawei.netopen.app.R.id.iv_dis_connect;

        public static final int iv_empty_image = com.huawei.netopen.app.R.id.iv_empty_image;

        public static final int iv_eye = com.huawei.netopen.app.R.id.iv_eye;

        public static final int iv_gsf_icon = com.huawei.netopen.app.R.id.iv_gsf_icon;

        public static final int iv_icon = com.huawei.netopen.app.R.id.iv_icon;

        public static final int iv_icon_mode = com.huawei.netopen.app.R.id.iv_icon_mode;

        public static final int iv_ont_icon = com.huawei.netopen.app.R.id.iv_ont_icon;

        public static final int iv_preview_pw = com.huawei.netopen.app.R.id.iv_preview_pw;

        public static final int iv_preview_pw_again = com.huawei.netopen.app.R.id.iv_preview_pw_again;

        public static final int iv_preview_web_pw = com.huawei.netopen.app.R.id.iv_preview_web_pw;

        public static final int iv_status = com.huawei.netopen.app.R.id.iv_status;

        public static final int iv_top_left = com.huawei.netopen.app.R.id.iv_top_left;

        public static final int iv_top_leftbutton = com.huawei.netopen.app.R.id.iv_top_leftbutton;

        public static final int iv_top_right = com.huawei.netopen.app.R.id.iv_top_right;

        public static final int iv_top_title = com.huawei.netopen.app.R.id.iv_top_title;

        public static final int iv_two = com.huawei.netopen.app.R.id.iv_two;

        public static final int iv_verifi_code = com.huawei.netopen.app.R.id.iv_verifi_code;

        public static final int lan_line_view = com.huawei.netopen.app.R.id.lan_line_view;

        public static final int lan_optical_content = com.huawei.netopen.app.R.id.lan_optical_content;

        public static final int lan_optical_layout = com.huawei.netopen.app.R.id.lan_optical_layout;

        public static final int layout_invite_by_contacts = com.huawei.netopen.app.R.id.layout_invite_by_contacts;

        public static final int layout_invite_by_phone = com.huawei.netopen.app.R.id.layout_invite_by_phone;

        public static final int layout_remark = com.huawei.netopen.app.R.id.layout_remark;

        public static final int line_account = com.huawei.netopen.app.R.id.line_account;

        public static final int line_bind_phone = com.huawei.netopen.app.R.id.line_bind_phone;

        public static final int list_view_plugin = com.huawei.netopen.app.R.id.list_view_plugin;

        public static final int list_view_setting_info = com.huawei.netopen.app.R.id.list_view_setting_info;

        public static final int ll_LinearLayout = com.huawei.netopen.app.R.id.ll_LinearLayout;

        public static final int ll_account_safe_modify_pwd = com.huawei.netopen.app.R.id.ll_account_safe_modify_pwd;

        public static final int ll_all_allow = com.huawei.netopen.app.R.id.ll_all_allow;

        public static final int ll_all_custom = com.huawei.netopen.app.R.id.ll_all_custom;

        public static final int ll_bind_account = com.huawei.netopen.app.R.id.ll_bind_account;

        public static final int ll_bind_email = com.huawei.netopen.app.R.id.ll_bind_email;

        public static final int ll_bind_phone = com.huawei.netopen.app.R.id.ll_bind_phone;

        public static final int ll_black = com.huawei.netopen.app.R.id.ll_black;

        public static final int ll_connect_sta_num_info = com.huawei.netopen.app.R.id.ll_connect_sta_num_info;

        public static final int ll_create_guest_network_panel = com.huawei.netopen.app.R.id.ll_create_guest_network_panel;

        public static final int ll_create_guest_network_passwords_tip = com.huawei.netopen.app.R.id.ll_create_guest_network_passwords_tip;

        public static final int ll_create_guest_network_username_tip = com.huawei.netopen.app.R.id.ll_create_guest_network_username_tip;

        public static final int ll_dev_status = com.huawei.netopen.app.R.id.ll_dev_status;

        public static final int ll_dis_connect = com.huawei.netopen.app.R.id.ll_dis_connect;

        public static final int ll_down_speed = com.huawei.netopen.app.R.id.ll_down_speed;

        public static final int ll_email = com.huawei.netopen.app.R.id.ll_email;

        public static final int ll_green_surfing = com.huawei.netopen.app.R.id.ll_green_surfing;

        public static final int ll_have_data = com.huawei.netopen.app.R.id.ll_have_data;

        public static final int ll_no_data = com.huawei.netopen.app.R.id.ll_no_data;

        public static final int ll_not_support_feature = com.huawei.netopen.app.R.id.ll_not_support_feature;

        public static final int ll_on_off_msg = com.huawei.netopen.app.R.id.ll_on_off_msg;

        public static final int ll_ont_name = com.huawei.netopen.app.R.id.ll_ont_name;

        public static final int ll_ont_nickname = com.huawei.netopen.app.R.id.ll_ont_nickname;

        public static final int ll_parent_ctrl = com.huawei.netopen.app.R.id.ll_parent_ctrl;

        public static final int ll_privacy_confirm_cancel = com.huawei.netopen.app.R.id.ll_privacy_confirm_cancel;

        public static final int ll_sign_privacy_statement = com.huawei.netopen.app.R.id.ll_sign_privacy_statement;

        public static final int ll_speed_config = com.huawei.netopen.app.R.id.ll_speed_config;

        public static final int ll_sta_control = com.huawei.netopen.app.R.id.ll_sta_control;

        public static final int ll_sta_join_blacklists = com.huawei.netopen.app.R.id.ll_sta_join_blacklists;

        public static final int ll_sta_limit = com.huawei.netopen.app.R.id.ll_sta_limit;

        public static final int ll_sta_nickname = com.huawei.netopen.app.R.id.ll_sta_nickname;

        public static final int ll_support_feature = com.huawei.netopen.app.R.id.ll_support_feature;

        public static final int ll_time_layout = com.huawei.netopen.app.R.id.ll_time_layout;

        public static final int ll_time_remains = com.huawei.netopen.app.R.id.ll_time_remains;

        public static final int ll_top_view = com.huawei.netopen.app.R.id.ll_top_view;

        public static final int ll_topology_top = com.huawei.netopen.app.R.id.ll_topology_top;

        public static final int ll_up_speed = com.huawei.netopen.app.R.id.ll_up_speed;

        public static final int ll_wifi_name = com.huawei.netopen.app.R.id.ll_wifi_name;

        public static final int local_login = com.huawei.netopen.app.R.id.local_login;

        public static final int local_login_arrow = com.huawei.netopen.app.R.id.local_login_arrow;

        public static final int lv_add_control_list = com.huawei.netopen.app.R.id.lv_add_control_list;

        public static final int lv_aplist = com.huawei.netopen.app.R.id.lv_aplist;

        public static final int lv_control_devices = com.huawei.netopen.app.R.id.lv_control_devices;

        public static final int lv_duration_week = com.huawei.netopen.app.R.id.lv_duration_week;

        public static final int lv_network_visitor_show_devicelist = com.huawei.netopen.app.R.id.lv_network_visitor_show_devicelist;

        public static final int lv_time = com.huawei.netopen.app.R.id.lv_time;

        public static final int lv_time_duration = com.huawei.netopen.app.R.id.lv_time_duration;

        public static final int lv_time_period = com.huawei.netopen.app.R.id.lv_time_period;

        public static final int lv_top = com.huawei.netopen.app.R.id.lv_top;

        public static final int lv_website = com.huawei.netopen.app.R.id.lv_website;

        public static final int lv_wifi_signal_mode = com.huawei.netopen.app.R.id.lv_wifi_signal_mode;

        public static final int message_left_fail = com.huawei.netopen.app.R.id.message_left_fail;

        public static final int message_left_pro = com.huawei.netopen.app.R.id.message_left_pro;

        public static final int mon_box = com.huawei.netopen.app.R.id.mon_box;

        public static final int my_pic = com.huawei.netopen.app.R.id.my_pic;

        public static final int name = com.huawei.netopen.app.R.id.name;

        public static final int net_detect_recyclerview = com.huawei.netopen.app.R.id.net_detect_recyclerview;

        public static final int net_group_list = com.huawei.netopen.app.R.id.net_group_list;

        public static final int net_report_recyclerview = com.huawei.netopen.app.R.id.net_report_recyclerview;

        public static final int on_off_msg_line = com.huawei.netopen.app.R.id.on_off_msg_line;

        public static final int on_off_msg_switch = com.huawei.netopen.app.R.id.on_off_msg_switch;

        public static final int only_read_cont = com.huawei.netopen.app.R.id.only_read_cont;

        public static final int only_read_time = com.huawei.netopen.app.R.id.only_read_time;

        public static final int open_guest_network = com.huawei.netopen.app.R.id.open_guest_network;

        public static final int optimize_scene_list_view = com.huawei.netopen.app.R.id.optimize_scene_list_view;

        public static final int pb_time_remains = com.huawei.netopen.app.R.id.pb_time_remains;

        public static final int phone_number = com.huawei.netopen.app.R.id.phone_number;

        public static final int pti_running_report = com.huawei.netopen.app.R.id.pti_running_report;

        public static final int pull_refresh = com.huawei.netopen.app.R.id.pull_refresh;

        public static final int pw_rule_content = com.huawei.netopen.app.R.id.pw_rule_content;

        public static final int question_list = com.huawei.netopen.app.R.id.question_list;

        public static final int rb_home = com.huawei.netopen.app.R.id.rb_home;

        public static final int rb_knowledge = com.huawei.netopen.app.R.id.rb_knowledge;

        public static final int rb_my = com.huawei.netopen.app.R.id.rb_my;

        public static final int rd_is_checked = com.huawei.netopen.app.R.id.rd_is_checked;

        public static final int register_txtAreaNum = com.huawei.netopen.app.R.id.register_txtAreaNum;

        public static final int reward_time = com.huawei.netopen.app.R.id.reward_time;

        public static final int rf_layout = com.huawei.netopen.app.R.id.rf_layout;

        public static final int rg_tab = com.huawei.netopen.app.R.id.rg_tab;

        public static final int rl_ChannelSwitch = com.huawei.netopen.app.R.id.rl_ChannelSwitch;

        public static final int rl_ap_device_name = com.huawei.netopen.app.R.id.rl_ap_device_name;

        public static final int rl_class = com.huawei.netopen.app.R.id.rl_class;

        public static final int rl_connect_device = com.huawei.netopen.app.R.id.rl_connect_device;

        public static final int rl_device_info = com.huawei.netopen.app.R.id.rl_device_info;

        public static final int rl_led_control = com.huawei.netopen.app.R.id.rl_led_control;

        public static final int rl_net_performance_report = com.huawei.netopen.app.R.id.rl_net_performance_report;

        public static final int rl_network_tip = com.huawei.netopen.app.R.id.rl_network_tip;

        public static final int rl_running_report = com.huawei.netopen.app.R.id.rl_running_report;

        public static final int rl_schedule_restart = com.huawei.netopen.app.R.id.rl_schedule_restart;

        public static final int rl_stb_configuration = com.huawei.netopen.app.R.id.rl_stb_configuration;

        public static final int rl_time_duration = com.huawei.netopen.app.R.id.rl_time_duration;

        public static final int rl_time_period = com.huawei.netopen.app.R.id.rl_time_period;

        public static final int rl_web_pw = com.huawei.netopen.app.R.id.rl_web_pw;

        public static final int rl_wifi_name = com.huawei.netopen.app.R.id.rl_wifi_name;

        public static final int rsv_container = com.huawei.netopen.app.R.id.rsv_container;

        public static final int running_progressbar = com.huawei.netopen.app.R.id.running_progressbar;

        public static final int rv_refresh = com.huawei.netopen.app.R.id.rv_refresh;

        public static final int rx_line_view = com.huawei.netopen.app.R.id.rx_line_view;

        public static final int rx_optical_content = com.huawei.netopen.app.R.id.rx_optical_content;

        public static final int rx_optical_layout = com.huawei.netopen.app.R.id.rx_optical_layout;

        public static final int sat_box = com.huawei.netopen.app.R.id.sat_box;

        public static final int sb_wifi_timer = com.huawei.netopen.app.R.id.sb_wifi_timer;

        public static final int scrollView = com.huawei.netopen.app.R.id.scrollView;

        public static final int select_status = com.huawei.netopen.app.R.id.select_status;

        public static final int set_family_info_remark_name = com.huawei.netopen.app.R.id.set_family_info_remark_name;

        public static final int set_familyinfo_account = com.huawei.netopen.app.R.id.set_familyinfo_account;

        public static final int set_familyinfo_email = com.huawei.netopen.app.R.id.set_familyinfo_email;

        public static final int set_familyinfo_phoneNum = com.huawei.netopen.app.R.id.set_familyinfo_phoneNum;

        public static final int set_wifi_open_time = com.huawei.netopen.app.R.id.set_wifi_open_time;

        public static final int setting_switch = com.huawei.netopen.app.R.id.setting_switch;

        public static final int skip_btn = com.huawei.netopen.app.R.id.skip_btn;

        public static final int start_time = com.huawei.netopen.app.R.id.start_time;

        public static final int status_bar = com.huawei.netopen.app.R.id.status_bar;

        public static final int sun_box = com.huawei.netopen.app.R.id.sun_box;

        public static final int sunday_box = com.huawei.netopen.app.R.id.sunday_box;

        public static final int surfing_time_refresh = com.huawei.netopen.app.R.id.surfing_time_refresh;

        public static final int sv_black_control = com.huawei.netopen.app.R.id.sv_black_control;

        public static final int sv_button = com.huawei.netopen.app.R.id.sv_button;

        public static final int sv_class_control = com.huawei.netopen.app.R.id.sv_class_control;

        public static final int sv_led_control = com.huawei.netopen.app.R.id.sv_led_control;

        public static final int switch_create_guest_network_is_with_password = com.huawei.netopen.app.R.id.switch_create_guest_network_is_with_password;

        public static final int switch_sta_join_blacklists = com.huawei.netopen.app.R.id.switch_sta_join_blacklists;

        public static final int tab_layout = com.huawei.netopen.app.R.id.tab_layout;

        public static final int thu_box = com.huawei.netopen.app.R.id.thu_box;

        public static final int time = com.huawei.netopen.app.R.id.time;

        public static final int title_content = com.huawei.netopen.app.R.id.title_content;

        public static final int title_img = com.huawei.netopen.app.R.id.title_img;

        public static final int title_name = com.huawei.netopen.app.R.id.title_name;

        public static final int tue_box = com.huawei.netopen.app.R.id.tue_box;

        public static final int tv_account_safe_password = com.huawei.netopen.app.R.id.tv_account_safe_password;

        public static final int tv_add_control_time = com.huawei.netopen.app.R.id.tv_add_control_time;

        public static final int tv_add_control_weekdays = com.huawei.netopen.app.R.id.tv_add_control_weekdays;

        public static final int tv_all_allow_tip = com.huawei.netopen.app.R.id.tv_all_allow_tip;

        public static final int tv_all_custom = com.huawei.netopen.app.R.id.tv_all_custom;

        public static final int tv_all_custom_tip = com.huawei.netopen.app.R.id.tv_all_custom_tip;

        public static final int tv_antenna_number = com.huawei.netopen.app.R.id.tv_antenna_number;

        public static final int tv_ap_device_name = com.huawei.netopen.app.R.id.tv_ap_device_name;

        public static final int tv_ap_name = com.huawei.netopen.app.R.id.tv_ap_name;

        public static final int tv_ap_online_time = com.huawei.netopen.app.R.id.tv_ap_online_time;

        public static final int tv_bind_email_message = com.huawei.netopen.app.R.id.tv_bind_email_message;

        public static final int tv_bind_phone_message = com.huawei.netopen.app.R.id.tv_bind_phone_message;

        public static final int tv_block_remains = com.huawei.netopen.app.R.id.tv_block_remains;

        public static final int tv_channel = com.huawei.netopen.app.R.id.tv_channel;

        public static final int tv_class_name = com.huawei.netopen.app.R.id.tv_class_name;

        public static final int tv_class_status = com.huawei.netopen.app.R.id.tv_class_status;

        public static final int tv_clear = com.huawei.netopen.app.R.id.tv_clear;

        public static final int tv_clone_scheme = com.huawei.netopen.app.R.id.tv_clone_scheme;

        public static final int tv_completed = com.huawei.netopen.app.R.id.tv_completed;

        public static final int tv_connect_device_num = com.huawei.netopen.app.R.id.tv_connect_device_num;

        public static final int tv_connect_time = com.huawei.netopen.app.R.id.tv_connect_time;

        public static final int tv_content = com.huawei.netopen.app.R.id.tv_content;

        public static final int tv_control_device = com.huawei.netopen.app.R.id.tv_control_device;

        public static final int tv_create_family = com.huawei.netopen.app.R.id.tv_create_family;

        public static final int tv_day = com.huawei.netopen.app.R.id.tv_day;

        public static final int tv_delete_device = com.huawei.netopen.app.R.id.tv_delete_device;

        public static final int tv_description = com.huawei.netopen.app.R.id.tv_description;

        public static final int tv_device_ip = com.huawei.netopen.app.R.id.tv_device_ip;

        public static final int tv_device_mac = com.huawei.netopen.app.R.id.tv_device_mac;

        public static final int tv_device_manufacturer = com.huawei.netopen.app.R.id.tv_device_manufacturer;

        public static final int tv_device_name = com.huawei.netopen.app.R.id.tv_device_name;

        public static final int tv_device_status = com.huawei.netopen.app.R.id.tv_device_status;

        public static final int tv_device_type = com.huawei.netopen.app.R.id.tv_device_type;

        public static final int tv_dis_connect = com.huawei.netopen.app.R.id.tv_dis_connect;

        public static final int tv_disable = com.huawei.netopen.app.R.id.tv_disable;

        public static final int tv_disconnect_half_hour = com.huawei.netopen.app.R.id.tv_disconnect_half_hour;

        public static final int tv_disconnect_hour = com.huawei.netopen.app.R.id.tv_disconnect_hour;

        public static final int tv_disconnect_immediate = com.huawei.netopen.app.R.id.tv_disconnect_immediate;

        public static final int tv_disconnect_minutes = com.huawei.netopen.app.R.id.tv_disconnect_minutes;

        public static final int tv_down_speed = com.huawei.netopen.app.R.id.tv_down_speed;

        public static final int tv_downlink_negotiation_rate = com.huawei.netopen.app.R.id.tv_downlink_negotiation_rate;

        public static final int tv_download_speed = com.huawei.netopen.app.R.id.tv_download_speed;

        public static final int tv_download_unit = com.huawei.netopen.app.R.id.tv_download_unit;

        public static final int tv_duration_tip = com.huawei.netopen.app.R.id.tv_duration_tip;

        public static final int tv_empty_tip = com.huawei.netopen.app.R.id.tv_empty_tip;

        public static final int tv_family_name = com.huawei.netopen.app.R.id.tv_family_name;

        public static final int tv_flow_rank = com.huawei.netopen.app.R.id.tv_flow_rank;

        public static final int tv_gsf_name = com.huawei.netopen.app.R.id.tv_gsf_name;

        public static final int tv_gsf_tip = com.huawei.netopen.app.R.id.tv_gsf_tip;

        public static final int tv_guest_wifi_password = com.huawei.netopen.app.R.id.tv_guest_wifi_password;

        public static final int tv_guest_wifi_ssid = com.huawei.netopen.app.R.id.tv_guest_wifi_ssid;

        public static final int tv_guid = com.huawei.netopen.app.R.id.tv_guid;

        public static final int tv_how_get = com.huawei.netopen.app.R.id.tv_how_get;

        public static final int tv_internet_access_details = com.huawei.netopen.app.R.id.tv_internet_access_details;

        public static final int tv_ip = com.huawei.netopen.app.R.id.tv_ip;

        public static final int tv_item_edit_forbid_web = com.huawei.netopen.app.R.id.tv_item_edit_forbid_web;

        public static final int tv_modify_name = com.huawei.netopen.app.R.id.tv_modify_name;

        public static final int tv_name = com.huawei.netopen.app.R.id.tv_name;

        public static final int tv_next = com.huawei.netopen.app.R.id.tv_next;

        public static final int tv_online_time = com.huawei.netopen.app.R.id.tv_online_time;

        public static final int tv_ont_nickname = com.huawei.netopen.app.R.id.tv_ont_nickname;

        public static final int tv_ont_online_state = com.huawei.netopen.app.R.id.tv_ont_online_state;

        public static final int tv_ont_online_time = com.huawei.netopen.app.R.id.tv_ont_online_time;

        public static final int tv_ont_tips = com.huawei.netopen.app.R.id.tv_ont_tips;

        public static final int tv_open_time_word = com.huawei.netopen.app.R.id.tv_open_time_word;

        public static final int tv_pager_title_day = com.huawei.netopen.app.R.id.tv_pager_title_day;

        public static final int tv_pager_title_week = com.huawei.netopen.app.R.id.tv_pager_title_week;

        public static final int tv_parent_ctrl_black_list = com.huawei.netopen.app.R.id.tv_parent_ctrl_black_list;

        public static final int tv_period_tip = com.huawei.netopen.app.R.id.tv_period_tip;

        public static final int tv_pop_custom = com.huawei.netopen.app.R.id.tv_pop_custom;

        public static final int tv_pre = com.huawei.netopen.app.R.id.tv_pre;

        public static final int tv_privacy_cancel = com.huawei.netopen.app.R.id.tv_privacy_cancel;

        public static final int tv_privacy_confirm = com.huawei.netopen.app.R.id.tv_privacy_confirm;

        public static final int tv_quit_family = com.huawei.netopen.app.R.id.tv_quit_family;

        public static final int tv_remove_member = com.huawei.netopen.app.R.id.tv_remove_member;

        public static final int tv_sign_privacy_statement_time = com.huawei.netopen.app.R.id.tv_sign_privacy_statement_time;

        public static final int tv_sign_privacy_statement_version = com.huawei.netopen.app.R.id.tv_sign_privacy_statement_version;

        public static final int tv_signal_mode = com.huawei.netopen.app.R.id.tv_signal_mode;

        public static final int tv_signal_mode_des = com.huawei.netopen.app.R.id.tv_signal_mode_des;

        public static final int tv_skip = com.huawei.netopen.app.R.id.tv_skip;

        public static final int tv_src = com.huawei.netopen.app.R.id.tv_src;

        public static final int tv_sta_connect_type = com.huawei.netopen.app.R.id.tv_sta_connect_type;

        public static final int tv_sta_control_state = com.huawei.netopen.app.R.id.tv_sta_control_state;

        public static final int tv_sta_detail = com.huawei.netopen.app.R.id.tv_sta_detail;

        public static final int tv_sta_limit_state = com.huawei.netopen.app.R.id.tv_sta_limit_state;

        public static final int tv_sta_mac = com.huawei.netopen.app.R.id.tv_sta_mac;

        public static final int tv_sta_nickname = com.huawei.netopen.app.R.id.tv_sta_nickname;

        public static final int tv_sta_online_time = com.huawei.netopen.app.R.id.tv_sta_online_time;

        public static final int tv_sta_status = com.huawei.netopen.app.R.id.tv_sta_status;

        public static final int tv_sta_traffic = com.huawei.netopen.app.R.id.tv_sta_traffic;

        public static final int tv_start_date = com.huawei.netopen.app.R.id.tv_start_date;

        public static final int tv_status = com.huawei.netopen.app.R.id.tv_status;

        public static final int tv_time = com.huawei.netopen.app.R.id.tv_time;

        public static final int tv_time_remains = com.huawei.netopen.app.R.id.tv_time_remains;

        public static final int tv_timeout_tip = com.huawei.netopen.app.R.id.tv_timeout_tip;

        public static final int tv_title = com.huawei.netopen.app.R.id.tv_title;

        public static final int tv_transfer_rights = com.huawei.netopen.app.R.id.tv_transfer_rights;

        public static final int tv_unbind_family = com.huawei.netopen.app.R.id.tv_unbind_family;

        public static final int tv_up_speed = com.huawei.netopen.app.R.id.tv_up_speed;

        public static final int tv_uplink_negotiation_rate = com.huawei.netopen.app.R.id.tv_uplink_negotiation_rate;

        public static final int tv_upload_speed = com.huawei.netopen.app.R.id.tv_upload_speed;

        public static final int tv_upload_unit = com.huawei.netopen.app.R.id.tv_upload_unit;

        public static final int tv_username_rule = com.huawei.netopen.app.R.id.tv_username_rule;

        public static final int tv_web_pw_rule = com.huawei.netopen.app.R.id.tv_web_pw_rule;

        public static final int tv_website_blacklist = com.huawei.netopen.app.R.id.tv_website_blacklist;

        public static final int tv_wifi_name = com.huawei.netopen.app.R.id.tv_wifi_name;

        public static final int tv_wifi_pw_rule = com.huawei.netopen.app.R.id.tv_wifi_pw_rule;

        public static final int tx_line_view = com.huawei.netopen.app.R.id.tx_line_view;

        public static final int tx_optical_content = com.huawei.netopen.app.R.id.tx_optical_content;

        public static final int tx_optical_layout = com.huawei.netopen.app.R.id.tx_optical_layout;

        public static final int type_forbid_count = com.huawei.netopen.app.R.id.type_forbid_count;

        public static final int type_icon = com.huawei.netopen.app.R.id.type_icon;

        public static final int type_layout = com.huawei.netopen.app.R.id.type_layout;

        public static final int type_name = com.huawei.netopen.app.R.id.type_name;

        public static final int type_time = com.huawei.netopen.app.R.id.type_time;

        public static final int type_title = com.huawei.netopen.app.R.id.type_title;

        public static final int upgrade_progressbar = com.huawei.netopen.app.R.id.upgrade_progressbar;

        public static final int upgrade_retry = com.huawei.netopen.app.R.id.upgrade_retry;

        public static final int upgrade_state_notice = com.huawei.netopen.app.R.id.upgrade_state_notice;

        public static final int upgrade_tips = com.huawei.netopen.app.R.id.upgrade_tips;

        public static final int v_gray_layer = com.huawei.netopen.app.R.id.v_gray_layer;

        public static final int v_line_h = com.huawei.netopen.app.R.id.v_line_h;

        public static final int v_line_v = com.huawei.netopen.app.R.id.v_line_v;

        public static final int v_line_v_end = com.huawei.netopen.app.R.id.v_line_v_end;

        public static final int v_line_v_start = com.huawei.netopen.app.R.id.v_line_v_start;

        public static final int v_name_line = com.huawei.netopen.app.R.id.v_name_line;

        public static final int v_sta_list_line = com.huawei.netopen.app.R.id.v_sta_list_line;

        public static final int verify_rule_content = com.huawei.netopen.app.R.id.verify_rule_content;

        public static final int vertical_line = com.huawei.netopen.app.R.id.vertical_line;

        public static final int vi_download_divider = com.huawei.netopen.app.R.id.vi_download_divider;

        public static final int vi_speed_config = com.huawei.netopen.app.R.id.vi_speed_config;

        public static final int vi_upload_divider = com.huawei.netopen.app.R.id.vi_upload_divider;

        public static final int view_line = com.huawei.netopen.app.R.id.view_line;

        public static final int view_line_before_account = com.huawei.netopen.app.R.id.view_line_before_account;

        public static final int view_modify_name = com.huawei.netopen.app.R.id.view_modify_name;

        public static final int view_remove_member = com.huawei.netopen.app.R.id.view_remove_member;

        public static final int view_sta_control = com.huawei.netopen.app.R.id.view_sta_control;

        public static final int view_status_bar = com.huawei.netopen.app.R.id.view_status_bar;

        public static final int view_transfer_rights = com.huawei.netopen.app.R.id.view_transfer_rights;

        public static final int vp_running_report = com.huawei.netopen.app.R.id.vp_running_report;

        public static final int warnning_img = com.huawei.netopen.app.R.id.warnning_img;

        public static final int wed_box = com.huawei.netopen.app.R.id.wed_box;

        public static final int wifi_close_time = com.huawei.netopen.app.R.id.wifi_close_time;

        public static final int wifi_open_time = com.huawei.netopen.app.R.id.wifi_open_time;

        public static final int wv_privacy = com.huawei.netopen.app.R.id.wv_privacy;

        public static final int wv_privacy_statement_content = com.huawei.netopen.app.R.id.wv_privacy_statement_content;

        private id() {
        }
    }

    /**
     * The integer class defines the integer identifiers of integer resources.
     */
    public static final class integer {
        public static final int emui_device_type = 2131427336;

        private integer() {
        }
    }

    /**
     * The string class defines the integer identifiers of string resources.
     */
    public static final class string {
        public static final int emui_text_font_family_medium = 2131690127;

        public static final int emui_text_font_family_regular = 2131690128;

        public static final int LHConsumerService_weakvalue_error = com.huawei.netopen.app.R.string.LHConsumerService_weakvalue_error;

        public static final int acceleration_closed = com.huawei.netopen.app.R.string.acceleration_closed;

        public static final int acceleration_open = com.huawei.netopen.app.R.string.acceleration_open;

        public static final int access_24g = com.huawei.netopen.app.R.string.access_24g;

        public static final int access_5g = com.huawei.netopen.app.R.string.access_5g;

        public static final int account_and_safe = com.huawei.netopen.app.R.string.account_and_safe;

        public static final int account_length_limit = com.huawei.netopen.app.R.string.account_length_limit;

        public static final int account_locked_remain_lock_time = com.huawei.netopen.app.R.string.account_locked_remain_lock_time;

        public static final int account_pw_wrong = com.huawei.netopen.app.R.string.account_pw_wrong;

        public static final int account_unregist = com.huawei.netopen.app.R.string.account_unregist;

        public static final int account_unregist_unsafe_msg = com.huawei.netopen.app.R.string.account_unregist_unsafe_msg;

        public static final int account_unregist_unsafe_risk_msg = com.huawei.netopen.app.R.string.account_unregist_unsafe_risk_msg;

        public static final int add_control = com.huawei.netopen.app.R.string.add_control;

        public static final int add_period = com.huawei.netopen.app.R.string.add_period;

        public static final int agree = com.huawei.netopen.app.R.string.agree;

        public static final int ap_gateway = com.huawei.netopen.app.R.string.ap_gateway;

        public static final int ap_install = com.huawei.netopen.app.R.string.ap_install;

        public static final int ap_no_record = com.huawei.netopen.app.R.string.ap_no_record;

        public static final int app_class_state_allowed_number = com.huawei.netopen.app.R.string.app_class_state_allowed_number;

        public static final int app_class_state_prohibited = com.huawei.netopen.app.R.string.app_class_state_prohibited;

        public static final int app_name = com.huawei.netopen.app.R.string.app_name;

        public static final int appstore = com.huawei.netopen.app.R.string.appstore;

        public static final int back_to_homepage = com.huawei.netopen.app.R.string.back_to_homepage;

        public static final int bind_fail_tips = com.huawei.netopen.app.R.string.bind_fail_tips;

        public static final int bind_later = com.huawei.netopen.app.R.string.bind_later;

        public static final int bind_now = com.huawei.netopen.app.R.string.bind_now;

        public static final int bind_ont_tip = com.huawei.netopen.app.R.string.bind_ont_tip;

        public static final int bind_ont_tip_content = com.huawei.netopen.app.R.string.bind_ont_tip_content;

        public static final int bind_phone_content = com.huawei.netopen.app.R.string.bind_phone_content;

        public static final int bind_phone_email_content = com.huawei.netopen.app.R.string.bind_phone_email_content;

        public static final int bind_phone_email_title_dialog = com.huawei.netopen.app.R.string.bind_phone_email_title_dialog;

        public static final int bind_phone_title_dialog = com.huawei.netopen.app.R.string.bind_phone_title_dialog;

        public static final int cancel = com.huawei.netopen.app.R.string.cancel;

        public static final int change_group_name = com.huawei.netopen.app.R.string.change_group_name;

        public static final int channel_optimize_tip = com.huawei.netopen.app.R.string.channel_optimize_tip;

        public static final int channel_title = com.huawei.netopen.app.R.string.channel_title;

        public static final int checked_pw_complex = com.huawei.netopen.app.R.string.checked_pw_complex;

        public static final int cloud_platform_address = com.huawei.netopen.app.R.string.cloud_platform_address;

        public static final int confirm = com.huawei.netopen.app.R.string.confirm;

        public static final int connect_hw_wifi_tip = com.huawei.netopen.app.R.string.connect_hw_wifi_tip;

        public static final int connect_no_password = com.huawei.netopen.app.R.string.connect_no_password;

        public static final int contol_policy_all_allow = com.huawei.netopen.app.R.string.contol_policy_all_allow;

        public static final int contol_policy_custom = com.huawei.netopen.app.R.string.contol_policy_custom;

        public static final int contol_policy_default = com.huawei.netopen.app.R.string.contol_policy_default;

        public static final int control_addperiod_overlimit_tip = com.huawei.netopen.app.R.string.control_addperiod_overlimit_tip;

        public static final int control_class_operation_tip = com.huawei.netopen.app.R.string.control_class_operation_tip;

        public static final int control_education = com.huawei.netopen.app.R.string.control_education;

        public static final int control_game = com.huawei.netopen.app.R.string.control_game;

        public static final int control_office = com.huawei.netopen.app.R.string.control_office;

        public static final int control_pay = com.huawei.netopen.app.R.string.control_pay;

        public static final int control_socializing = com.huawei.netopen.app.R.string.control_socializing;

        public static final int control_study = com.huawei.netopen.app.R.string.control_study;

        public static final int control_video = com.huawei.netopen.app.R.string.control_video;

        public static final int coziest_tip = com.huawei.netopen.app.R.string.coziest_tip;

        public static final int create_group_name_title = com.huawei.netopen.app.R.string.create_group_name_title;

        public static final int create_guest_network_failed = com.huawei.netopen.app.R.string.create_guest_network_failed;

        public static final int create_wifi = com.huawei.netopen.app.R.string.create_wifi;

        public static final int ctr_allow_today = com.huawei.netopen.app.R.string.ctr_allow_today;

        public static final int current_ont_not_supported = com.huawei.netopen.app.R.string.current_ont_not_supported;

        public static final int custom = com.huawei.netopen.app.R.string.custom;

        public static final int data_initialing = com.huawei.netopen.app.R.string.data_initialing;

        public static final int day = com.huawei.netopen.app.R.string.day;

        public static final int days = com.huawei.netopen.app.R.string.days;

        public static final int delete_device_tip = com.huawei.netopen.app.R.string.delete_device_tip;

        public static final int delete_failed = com.huawei.netopen.app.R.string.delete_failed;

        public static final int delete_success = com.huawei.netopen.app.R.string.delete_success;

        public static final int dev_connect_type_unknow = com.huawei.netopen.app.R.string.dev_connect_type_unknow;

        public static final int device_detail = com.huawei.netopen.app.R.string.device_detail;

        public static final int device_type_other = com.huawei.netopen.app.R.string.device_type_other;

        public static final int dialog_open_gps_message = com.huawei.netopen.app.R.string.dialog_open_gps_message;

        public static final int disconnect_after = com.huawei.netopen.app.R.string.disconnect_after;

        public static final int down_load_plugin_mobile_tips = com.huawei.netopen.app.R.string.down_load_plugin_mobile_tips;

        public static final int downspeed_limited = com.huawei.netopen.app.R.string.downspeed_limited;

        public static final int edit_period = com.huawei.netopen.app.R.string.edit_period;

        public static final int education_acceleration = com.huawei.netopen.app.R.string.education_acceleration;

        public static final int email = com.huawei.netopen.app.R.string.email;

        public static final int empty_recovered_question = com.huawei.netopen.app.R.string.empty_recovered_question;

        public static final int empty_resolved_question = com.huawei.netopen.app.R.string.empty_resolved_question;

        public static final int empty_untreated_question = com.huawei.netopen.app.R.string.empty_untreated_question;

        public static final int enter_wifi_password = com.huawei.netopen.app.R.string.enter_wifi_password;

        public static final int error_0 = com.huawei.netopen.app.R.string.error_0;

        public static final int error_006 = com.huawei.netopen.app.R.string.error_006;

        public static final int error_007 = com.huawei.netopen.app.R.string.error_007;

        public static final int error_049 = com.huawei.netopen.app.R.string.error_049;

        public static final int error_127 = com.huawei.netopen.app.R.string.error_127;

        public static final int error_132 = com.huawei.netopen.app.R.string.error_132;

        public static final int error_163 = com.huawei.netopen.app.R.string.error_163;

        public static final int error_165 = com.huawei.netopen.app.R.string.error_165;

        public static final int error_166 = com.huawei.netopen.app.R.string.error_166;

        public static final int error_276 = com.huawei.netopen.app.R.string.error_276;

        public static final int error_30000109 = com.huawei.netopen.app.R.string.error_30000109;

        public static final int error_across_tenant = com.huawei.netopen.app.R.string.error_across_tenant;

        public static final int error_not_bound_phone_and_email = com.huawei.netopen.app.R.string.error_not_bound_phone_and_email;

        public static final int error_null_family = com.huawei.netopen.app.R.string.error_null_family;

        public static final int error_phonenumber_empty = com.huawei.netopen.app.R.string.error_phonenumber_empty;

        public static final int error_twopw = com.huawei.netopen.app.R.string.error_twopw;

        public static final int error_verification_empty = com.huawei.netopen.app.R.string.error_verification_empty;

        public static final int ethernet_cable = com.huawei.netopen.app.R.string.ethernet_cable;

        public static final int exit = com.huawei.netopen.app.R.string.exit;

        public static final int exit_tip = com.huawei.netopen.app.R.string.exit_tip;

        public static final int family_already_bind_ont = com.huawei.netopen.app.R.string.family_already_bind_ont;

        public static final int family_deregister_not_allow = com.huawei.netopen.app.R.string.family_deregister_not_allow;

        public static final int family_dissolve_tip = com.huawei.netopen.app.R.string.family_dissolve_tip;

        public static final int family_dissolved = com.huawei.netopen.app.R.string.family_dissolved;

        public static final int family_leave_tip = com.huawei.netopen.app.R.string.family_leave_tip;

        public static final int family_member = com.huawei.netopen.app.R.string.family_member;

        public static final int family_member_name_cannot_be_empty = com.huawei.netopen.app.R.string.family_member_name_cannot_be_empty;

        public static final int family_name = com.huawei.netopen.app.R.string.family_name;

        public static final int family_name_cannot_be_empty = com.huawei.netopen.app.R.string.family_name_cannot_be_empty;

        public static final int family_remark_input_tip = com.huawei.netopen.app.R.string.family_remark_input_tip;

        public static final int family_remark_set = com.huawei.netopen.app.R.string.family_remark_set;

        public static final int family_remove_member = com.huawei.netopen.app.R.string.family_remove_member;

        public static final int family_remove_member_success = com.huawei.netopen.app.R.string.family_remove_member_success;

        public static final int family_remove_member_tip = com.huawei.netopen.app.R.string.family_remove_member_tip;

        public static final int family_transfer_tip = com.huawei.netopen.app.R.string.family_transfer_tip;

        public static final int feedback_problem_desc_invalid = com.huawei.netopen.app.R.string.feedback_problem_desc_invalid;

        public static final int find_password_phone_tips = com.huawei.netopen.app.R.string.find_password_phone_tips;

        public static final int forbid_type_count = com.huawei.netopen.app.R.string.forbid_type_count;

        public static final int game_acceleration = com.huawei.netopen.app.R.string.game_acceleration;

        public static final int gateway_error = com.huawei.netopen.app.R.string.gateway_error;

        public static final int gateway_exchange = com.huawei.netopen.app.R.string.gateway_exchange;

        public static final int group_name_exist = com.huawei.netopen.app.R.string.group_name_exist;

        public static final int guest_network_close_failed = com.huawei.netopen.app.R.string.guest_network_close_failed;

        public static final int home_ont_bind = com.huawei.netopen.app.R.string.home_ont_bind;

        public static final int home_unbind = com.huawei.netopen.app.R.string.home_unbind;

        public static final int hour = com.huawei.netopen.app.R.string.hour;

        public static final int hours = com.huawei.netopen.app.R.string.hours;

        public static final int huawei_ont_create_family_error = com.huawei.netopen.app.R.string.huawei_ont_create_family_error;

        public static final int in_controll = com.huawei.netopen.app.R.string.in_controll;

        public static final int input_admin_account = com.huawei.netopen.app.R.string.input_admin_account;

        public static final int input_display_exceeds_limit = com.huawei.netopen.app.R.string.input_display_exceeds_limit;

        public static final int input_new_name = com.huawei.netopen.app.R.string.input_new_name;

        public static final int input_not_blank = com.huawei.netopen.app.R.string.input_not_blank;

        public static final int internet_access_duration = com.huawei.netopen.app.R.string.internet_access_duration;

        public static final int invalid_family_id = com.huawei.netopen.app.R.string.invalid_family_id;

        public static final int invalid_mac = com.huawei.netopen.app.R.string.invalid_mac;

        public static final int invite_success = com.huawei.netopen.app.R.string.invite_success;

        public static final int iptv_ap_config_tips = com.huawei.netopen.app.R.string.iptv_ap_config_tips;

        public static final int iptv_config = com.huawei.netopen.app.R.string.iptv_config;

        public static final int iptv_ont_config_tips1 = com.huawei.netopen.app.R.string.iptv_ont_config_tips1;

        public static final int iptv_ont_config_tips2 = com.huawei.netopen.app.R.string.iptv_ont_config_tips2;

        public static final int limit_max_tip = com.huawei.netopen.app.R.string.limit_max_tip;

        public static final int limit_nolimit = com.huawei.netopen.app.R.string.limit_nolimit;

        public static final int limit_rate_start = com.huawei.netopen.app.R.string.limit_rate_start;

        public static final int limit_value_custom_tip = com.huawei.netopen.app.R.string.limit_value_custom_tip;

        public static final int limit_value_only_num = com.huawei.netopen.app.R.string.limit_value_only_num;

        public static final int local_login_checking_gateway = com.huawei.netopen.app.R.string.local_login_checking_gateway;

        public static final int local_login_error_tip = com.huawei.netopen.app.R.string.local_login_error_tip;

        public static final int local_login_error_tip1 = com.huawei.netopen.app.R.string.local_login_error_tip1;

        public static final int local_login_error_tip2 = com.huawei.netopen.app.R.string.local_login_error_tip2;

        public static final int local_login_error_tip3 = com.huawei.netopen.app.R.string.local_login_error_tip3;

        public static final int log_update_detail = com.huawei.netopen.app.R.string.log_update_detail;

        public static final int logo_lockErrorTime = com.huawei.netopen.app.R.string.logo_lockErrorTime;

        public static final int logout_current_account = com.huawei.netopen.app.R.string.logout_current_account;

        public static final int mac = com.huawei.netopen.app.R.string.mac;

        public static final int mac_addr = com.huawei.netopen.app.R.string.mac_addr;

        public static final int maximum_of_8_blacklist = com.huawei.netopen.app.R.string.maximum_of_8_blacklist;

        public static final int minute = com.huawei.netopen.app.R.string.minute;

        public static final int minutes = com.huawei.netopen.app.R.string.minutes;

        public static final int mobile = com.huawei.netopen.app.R.string.mobile;

        public static final int modify_password = com.huawei.netopen.app.R.string.modify_password;

        public static final int more_details = com.huawei.netopen.app.R.string.more_details;

        public static final int morefind_modifi_ontwifisetlength = com.huawei.netopen.app.R.string.morefind_modifi_ontwifisetlength;

        public static final int mws_wifinameoverlength = com.huawei.netopen.app.R.string.mws_wifinameoverlength;

        public static final int na_string = com.huawei.netopen.app.R.string.na_string;

        public static final int net_conn_failed = com.huawei.netopen.app.R.string.net_conn_failed;

        public static final int net_detection_plugin = com.huawei.netopen.app.R.string.net_detection_plugin;

        public static final int netwokvisitor_name_is_null = com.huawei.netopen.app.R.string.netwokvisitor_name_is_null;

        public static final int netwokvisitor_psd_rule = com.huawei.netopen.app.R.string.netwokvisitor_psd_rule;

        public static final int networkVistor = com.huawei.netopen.app.R.string.networkVistor;

        public static final int network_assurance = com.huawei.netopen.app.R.string.network_assurance;

        public static final int network_fail = com.huawei.netopen.app.R.string.network_fail;

        public static final int network_more_apps = com.huawei.netopen.app.R.string.network_more_apps;

        public static final int network_performance_report = com.huawei.netopen.app.R.string.network_performance_report;

        public static final int network_protection = com.huawei.netopen.app.R.string.network_protection;

        public static final int network_report = com.huawei.netopen.app.R.string.network_report;

        public static final int network_smart_detection = com.huawei.netopen.app.R.string.network_smart_detection;

        public static final int network_topo_title = com.huawei.netopen.app.R.string.network_topo_title;

        public static final int new_device_name_not_null = com.huawei.netopen.app.R.string.new_device_name_not_null;

        public static final int newpw_tip = com.huawei.netopen.app.R.string.newpw_tip;

        public static final int next = com.huawei.netopen.app.R.string.next;

        public static final int no_connect_hw_wifi_tip = com.huawei.netopen.app.R.string.no_connect_hw_wifi_tip;

        public static final int no_connect_wifi_tip = com.huawei.netopen.app.R.string.no_connect_wifi_tip;

        public static final int no_limited_control = com.huawei.netopen.app.R.string.no_limited_control;

        public static final int no_ssid_tip = com.huawei.netopen.app.R.string.no_ssid_tip;

        public static final int no_unprocessed_msg = com.huawei.netopen.app.R.string.no_unprocessed_msg;

        public static final int not_bind = com.huawei.netopen.app.R.string.not_bind;

        public static final int notice = com.huawei.netopen.app.R.string.notice;

        public static final int office_acceleration = com.huawei.netopen.app.R.string.office_acceleration;

        public static final int offline = com.huawei.netopen.app.R.string.offline;

        public static final int on_detecting = com.huawei.netopen.app.R.string.on_detecting;

        public static final int one_click_network_disconnection = com.huawei.netopen.app.R.string.one_click_network_disconnection;

        public static final int online = com.huawei.netopen.app.R.string.online;

        public static final int online_time = com.huawei.netopen.app.R.string.online_time;

        public static final int ont_bind_by_this_account = com.huawei.netopen.app.R.string.ont_bind_by_this_account;

        public static final int ont_isused = com.huawei.netopen.app.R.string.ont_isused;

        public static final int ont_replace_success = com.huawei.netopen.app.R.string.ont_replace_success;

        public static final int ont_restart_tip = com.huawei.netopen.app.R.string.ont_restart_tip;

        public static final int ont_upgrade_failed = com.huawei.netopen.app.R.string.ont_upgrade_failed;

        public static final int ont_upgrade_finish = com.huawei.netopen.app.R.string.ont_upgrade_finish;

        public static final int ont_upgrading = com.huawei.netopen.app.R.string.ont_upgrading;

        public static final int open_gps_title = com.huawei.netopen.app.R.string.open_gps_title;

        public static final int operate_failed = com.huawei.netopen.app.R.string.operate_failed;

        public static final int operate_sucess = com.huawei.netopen.app.R.string.operate_sucess;

        public static final int optical_fiber_access = com.huawei.netopen.app.R.string.optical_fiber_access;

        public static final int optimize_signal_mode_cross_wall = com.huawei.netopen.app.R.string.optimize_signal_mode_cross_wall;

        public static final int optimize_signal_mode_sleep = com.huawei.netopen.app.R.string.optimize_signal_mode_sleep;

        public static final int optimize_signal_mode_standard = com.huawei.netopen.app.R.string.optimize_signal_mode_standard;

        public static final int optimize_wifi_signal_mode_title = com.huawei.netopen.app.R.string.optimize_wifi_signal_mode_title;

        public static final int parent_control_repetition = com.huawei.netopen.app.R.string.parent_control_repetition;

        public static final int parent_control_set_time_farmat_error = com.huawei.netopen.app.R.string.parent_control_set_time_farmat_error;

        public static final int personal_privacy_check_tips = com.huawei.netopen.app.R.string.personal_privacy_check_tips;

        public static final int personal_privacy_statement = com.huawei.netopen.app.R.string.personal_privacy_statement;

        public static final int phone_can_not_start_zero = com.huawei.netopen.app.R.string.phone_can_not_start_zero;

        public static final int phone_check_invalid = com.huawei.netopen.app.R.string.phone_check_invalid;

        public static final int phone_input_tip = com.huawei.netopen.app.R.string.phone_input_tip;

        public static final int phone_invite = com.huawei.netopen.app.R.string.phone_invite;

        public static final int phone_number = com.huawei.netopen.app.R.string.phone_number;

        public static final int phone_upgrade_failed = com.huawei.netopen.app.R.string.phone_upgrade_failed;

        public static final int phone_upgrade_finish = com.huawei.netopen.app.R.string.phone_upgrade_finish;

        public static final int platform_not_support = com.huawei.netopen.app.R.string.platform_not_support;

        public static final int please_input_familyname = com.huawei.netopen.app.R.string.please_input_familyname;

        public static final int please_input_number_range_toast = com.huawei.netopen.app.R.string.please_input_number_range_toast;

        public static final int please_input_wifi_name = com.huawei.netopen.app.R.string.please_input_wifi_name;

        public static final int plugin_is_initializing = com.huawei.netopen.app.R.string.plugin_is_initializing;

        public static final int pppoe_acount_error = com.huawei.netopen.app.R.string.pppoe_acount_error;

        public static final int pppoe_setting_fail = com.huawei.netopen.app.R.string.pppoe_setting_fail;

        public static final int privacy_statement_v3 = com.huawei.netopen.app.R.string.privacy_statement_v3;

        public static final int pw_cannot_empty = com.huawei.netopen.app.R.string.pw_cannot_empty;

        public static final int pw_expired_need_change_tip = com.huawei.netopen.app.R.string.pw_expired_need_change_tip;

        public static final int query_failed_try_again = com.huawei.netopen.app.R.string.query_failed_try_again;

        public static final int quit_family = com.huawei.netopen.app.R.string.quit_family;

        public static final int re_detecting = com.huawei.netopen.app.R.string.re_detecting;

        public static final int read_and_accept = com.huawei.netopen.app.R.string.read_and_accept;

        public static final int read_privacy_and_continue = com.huawei.netopen.app.R.string.read_privacy_and_continue;

        public static final int register = com.huawei.netopen.app.R.string.register;

        public static final int register_change_wifi_set_tip = com.huawei.netopen.app.R.string.register_change_wifi_set_tip;

        public static final int register_gateway_failed_tips = com.huawei.netopen.app.R.string.register_gateway_failed_tips;

        public static final int register_gateway_status_had_registered = com.huawei.netopen.app.R.string.register_gateway_status_had_registered;

        public static final int register_network_good = com.huawei.netopen.app.R.string.register_network_good;

        public static final int register_normal_pwd_type_tip = com.huawei.netopen.app.R.string.register_normal_pwd_type_tip;

        public static final int register_off_pwd_type_tip = com.huawei.netopen.app.R.string.register_off_pwd_type_tip;

        public static final int register_pwd_contains_account = com.huawei.netopen.app.R.string.register_pwd_contains_account;

        public static final int register_pwd_rule_zz = com.huawei.netopen.app.R.string.register_pwd_rule_zz;

        public static final int register_refresh_img_code_limited = com.huawei.netopen.app.R.string.register_refresh_img_code_limited;

        public static final int register_second_connected_wireless_network = com.huawei.netopen.app.R.string.register_second_connected_wireless_network;

        public static final int register_strong_pwd_type_tip = com.huawei.netopen.app.R.string.register_strong_pwd_type_tip;

        public static final int register_verify_code_tip = com.huawei.netopen.app.R.string.register_verify_code_tip;

        public static final int register_wifi_pw_rule = com.huawei.netopen.app.R.string.register_wifi_pw_rule;

        public static final int registering_gateway = com.huawei.netopen.app.R.string.registering_gateway;

        public static final int remain_lock_times = com.huawei.netopen.app.R.string.remain_lock_times;

        public static final int repeatedly_adding_control_device = com.huawei.netopen.app.R.string.repeatedly_adding_control_device;

        public static final int restart = com.huawei.netopen.app.R.string.restart;

        public static final int running_report = com.huawei.netopen.app.R.string.running_report;

        public static final int save = com.huawei.netopen.app.R.string.save;

        public static final int save_modified_info_tip = com.huawei.netopen.app.R.string.save_modified_info_tip;

        public static final int save_register = com.huawei.netopen.app.R.string.save_register;

        public static final int search_gateway_change_wifi = com.huawei.netopen.app.R.string.search_gateway_change_wifi;

        public static final int search_gateway_local_login = com.huawei.netopen.app.R.string.search_gateway_local_login;

        public static final int search_gateway_locallogin_check = com.huawei.netopen.app.R.string.search_gateway_locallogin_check;

        public static final int search_gateway_locallogin_manager = com.huawei.netopen.app.R.string.search_gateway_locallogin_manager;

        public static final int search_gateway_register = com.huawei.netopen.app.R.string.search_gateway_register;

        public static final int search_gateway_satatus_done_or_disconnect = com.huawei.netopen.app.R.string.search_gateway_satatus_done_or_disconnect;

        public static final int search_gateway_satatus_pending = com.huawei.netopen.app.R.string.search_gateway_satatus_pending;

        public static final int search_gateway_satatus_timeout = com.huawei.netopen.app.R.string.search_gateway_satatus_timeout;

        public static final int second = com.huawei.netopen.app.R.string.second;

        public static final int select_equipment = com.huawei.netopen.app.R.string.select_equipment;

        public static final int select_one_at_lest = com.huawei.netopen.app.R.string.select_one_at_lest;

        public static final int set_detail_duration_tip = com.huawei.netopen.app.R.string.set_detail_duration_tip;

        public static final int set_detail_period_tip = com.huawei.netopen.app.R.string.set_detail_period_tip;

        public static final int set_fail = com.huawei.netopen.app.R.string.set_fail;

        public static final int set_familyname = com.huawei.netopen.app.R.string.set_familyname;

        public static final int set_internet_access_duration = com.huawei.netopen.app.R.string.set_internet_access_duration;

        public static final int set_nickname = com.huawei.netopen.app.R.string.set_nickname;

        public static final int set_userinfo_faild = com.huawei.netopen.app.R.string.set_userinfo_faild;

        public static final int set_webpsw_as_wifipsw = com.huawei.netopen.app.R.string.set_webpsw_as_wifipsw;

        public static final int set_wifi_failed_title = com.huawei.netopen.app.R.string.set_wifi_failed_title;

        public static final int setting = com.huawei.netopen.app.R.string.setting;

        public static final int setting_fail = com.huawei.netopen.app.R.string.setting_fail;

        public static final int setting_wifi_name_and_passwd = com.huawei.netopen.app.R.string.setting_wifi_name_and_passwd;

        public static final int signed_time = com.huawei.netopen.app.R.string.signed_time;

        public static final int signed_version = com.huawei.netopen.app.R.string.signed_version;

        public static final int speed_limit_follow_global = com.huawei.netopen.app.R.string.speed_limit_follow_global;

        public static final int speed_limit_user = com.huawei.netopen.app.R.string.speed_limit_user;

        public static final int start_wps_fail = com.huawei.netopen.app.R.string.start_wps_fail;

        public static final int str_unknown = com.huawei.netopen.app.R.string.str_unknown;

        public static final int string_unbind = com.huawei.netopen.app.R.string.string_unbind;

        public static final int sure_to_del_control_device = com.huawei.netopen.app.R.string.sure_to_del_control_device;

        public static final int sure_to_logout = com.huawei.netopen.app.R.string.sure_to_logout;

        public static final int system_bulletin = com.huawei.netopen.app.R.string.system_bulletin;

        public static final int system_notification = com.huawei.netopen.app.R.string.system_notification;

        public static final int telecom = com.huawei.netopen.app.R.string.telecom;

        public static final int this_device_ = com.huawei.netopen.app.R.string.this_device_;

        public static final int time_can_not_same = com.huawei.netopen.app.R.string.time_can_not_same;

        public static final int tip_add_blacklist = com.huawei.netopen.app.R.string.tip_add_blacklist;

        public static final int tip_knowit = com.huawei.netopen.app.R.string.tip_knowit;

        public static final int to_set = com.huawei.netopen.app.R.string.to_set;

        public static final int transfer_permission = com.huawei.netopen.app.R.string.transfer_permission;

        public static final int transfer_targetnotbindphone = com.huawei.netopen.app.R.string.transfer_targetnotbindphone;

        public static final int transfer_targetnotbindphone_and_email = com.huawei.netopen.app.R.string.transfer_targetnotbindphone_and_email;

        public static final int try_agin = com.huawei.netopen.app.R.string.try_agin;

        public static final int uint_Kbps = com.huawei.netopen.app.R.string.uint_Kbps;

        public static final int uint_Mbps = com.huawei.netopen.app.R.string.uint_Mbps;

        public static final int unicom = com.huawei.netopen.app.R.string.unicom;

        public static final int unit_GB = com.huawei.netopen.app.R.string.unit_GB;

        public static final int unit_KB = com.huawei.netopen.app.R.string.unit_KB;

        public static final int unit_MB = com.huawei.netopen.app.R.string.unit_MB;

        public static final int unit_dBm = com.huawei.netopen.app.R.string.unit_dBm;

        public static final int upgrade = com.huawei.netopen.app.R.string.upgrade;

        public static final int upgrade_init = com.huawei.netopen.app.R.string.upgrade_init;

        public static final int upgrade_tip = com.huawei.netopen.app.R.string.upgrade_tip;

        public static final int upgrading_phone_plugin = com.huawei.netopen.app.R.string.upgrading_phone_plugin;

        public static final int upgrading_plugin_notice = com.huawei.netopen.app.R.string.upgrading_plugin_notice;

        public static final int version_update_tip = com.huawei.netopen.app.R.string.version_update_tip;

        public static final int video_acceleration = com.huawei.netopen.app.R.string.video_acceleration;

        public static final int visitor_network_all = com.huawei.netopen.app.R.string.visitor_network_all;

        public static final int wait_device_install_notification = com.huawei.netopen.app.R.string.wait_device_install_notification;

        public static final int web_and_wifi_pw_rul = com.huawei.netopen.app.R.string.web_and_wifi_pw_rul;

        public static final int welcomeFamily = com.huawei.netopen.app.R.string.welcomeFamily;

        public static final int welcome_family_joined = com.huawei.netopen.app.R.string.welcome_family_joined;

        public static final int widget_text_nodata = com.huawei.netopen.app.R.string.widget_text_nodata;

        public static final int wifi_24g = com.huawei.netopen.app.R.string.wifi_24g;

        public static final int wifi_5g = com.huawei.netopen.app.R.string.wifi_5g;

        public static final int wifi_change_loginout = com.huawei.netopen.app.R.string.wifi_change_loginout;

        public static final int wifi_delete_tip = com.huawei.netopen.app.R.string.wifi_delete_tip;

        public static final int wifi_encrypt_mode = com.huawei.netopen.app.R.string.wifi_encrypt_mode;

        public static final int wifi_management = com.huawei.netopen.app.R.string.wifi_management;

        public static final int wifi_power_cross_wall = com.huawei.netopen.app.R.string.wifi_power_cross_wall;

        public static final int wifi_power_sleep = com.huawei.netopen.app.R.string.wifi_power_sleep;

        public static final int wifi_power_standard = com.huawei.netopen.app.R.string.wifi_power_standard;

        public static final int wifi_scenario_highdensity_des = com.huawei.netopen.app.R.string.wifi_scenario_highdensity_des;

        public static final int wifi_scenario_highdensity_title = com.huawei.netopen.app.R.string.wifi_scenario_highdensity_title;

        public static final int wifi_scenario_lowdensity_des = com.huawei.netopen.app.R.string.wifi_scenario_lowdensity_des;

        public static final int wifi_scenario_lowdensity_title = com.huawei.netopen.app.R.string.wifi_scenario_lowdensity_title;

        public static final int wifi_scenario_normal_des = com.huawei.netopen.app.R.string.wifi_scenario_normal_des;

        public static final int wifi_scenario_normal_title = com.huawei.netopen.app.R.string.wifi_scenario_normal_title;

        public static final int wifi_scenario_select_scenario = com.huawei.netopen.app.R.string.wifi_scenario_select_scenario;

        public static final int wifi_scenario_sparse_des = com.huawei.netopen.app.R.string.wifi_scenario_sparse_des;

        public static final int wifi_scenario_sparse_title = com.huawei.netopen.app.R.string.wifi_scenario_sparse_title;

        public static final int wifi_setting = com.huawei.netopen.app.R.string.wifi_setting;

        public static final int wifi_setting_fail_check_wifi = com.huawei.netopen.app.R.string.wifi_setting_fail_check_wifi;

        public static final int wifi_setting_ssid_cannot_empty = com.huawei.netopen.app.R.string.wifi_setting_ssid_cannot_empty;

        public static final int wifi_setting_ssid_tip = com.huawei.netopen.app.R.string.wifi_setting_ssid_tip;

        public static final int wifi_setting_tip = com.huawei.netopen.app.R.string.wifi_setting_tip;

        public static final int wifi_time_switch = com.huawei.netopen.app.R.string.wifi_time_switch;

        public static final int wifi_timer_change_end_time = com.huawei.netopen.app.R.string.wifi_timer_change_end_time;

        public static final int wifi_timer_open_tip = com.huawei.netopen.app.R.string.wifi_timer_open_tip;

        public static final int wrong_pw = com.huawei.netopen.app.R.string.wrong_pw;

        public static final int yesterday = com.huawei.netopen.app.R.string.yesterday;

        public static final int you_password_is_auto_create = com.huawei.netopen.app.R.string.you_password_is_auto_create;

        private string() {
        }
    }

    /**
     * The style class defines the integer identifiers of style resources.
     */
    public static final class style {
        public static final int Widget_Emui = 2131755637;

        public static final int ActionSheetDialogStyle = com.huawei.netopen.app.R.style.ActionSheetDialogStyle;

        private style() {
        }
    }

    public static final class AnimRes {
        private AnimRes() {
        }

        public static final int clockwise = com.huawei.netopen.app.R.anim.clockwise;
    }

    public static final class IdResources {
        private IdResources() {
        }

        public static final int item_grida_image = com.huawei.netopen.app.R.id.item_grida_image;
        public static final int iv_deleteItem = com.huawei.netopen.app.R.id.iv_deleteItem;
    }

    public static final class StringIds {
        private StringIds() {
        }

        public static final int down_load_plugin_mobile_tips = com.huawei.netopen.app.R.string.down_load_plugin_mobile_tips;
        public static final int error_043 = com.huawei.netopen.app.R.string.error_043;
        public static final int get_data_fail = com.huawei.netopen.app.R.string.get_data_fail;
        public static final int networkerror = com.huawei.netopen.app.R.string.networkerror;
        public static final int no_matched_upgrade_policy = com.huawei.netopen.app.R.string.no_matched_upgrade_policy;
        public static final int ont_pluing_installing = com.huawei.netopen.app.R.string.ont_pluing_installing;
        public static final int plugin_is_initializing = com.huawei.netopen.app.R.string.plugin_is_initializing;
        public static final int plugin_update_fail = com.huawei.netopen.app.R.string.plugin_update_fail;
        public static final int plugin_upgrade_success = com.huawei.netopen.app.R.string.plugin_upgrade_success;
        public static final int set_fail = com.huawei.netopen.app.R.string.set_fail;
        public static final int toast_error_4 = com.huawei.netopen.app.R.string.toast_error_4;
        public static final int upgrade_tip = com.huawei.netopen.app.R.string.upgrade_tip;
        public static final int upgrading_phone_plugin = com.huawei.netopen.app.R.string.upgrading_phone_plugin;
        public static final int version_update_tip = com.huawei.netopen.app.R.string.version_update_tip;
    }

    public static final class array {
        private array() {
        }

        public static final int region_array = com.huawei.netopen.app.R.array.region_array;
        public static final int server_ip_array = com.huawei.netopen.app.R.array.server_ip_array;
    }

    public static final class layout {
        private layout() {
        }

        public static final int acceleration_manage = com.huawei.netopen.app.R.layout.acceleration_manage;
        public static final int acceleration_record = com.huawei.netopen.app.R.layout.acceleration_record;
        public static final int activity_account_safe = com.huawei.netopen.app.R.layout.activity_account_safe;
        public static final int activity_add_control = com.huawei.netopen.app.R.layout.activity_add_control;
        public static final int activity_ap_install_position = com.huawei.netopen.app.R.layout.activity_ap_install_position;
        public static final int activity_ap_manage = com.huawei.netopen.app.R.layout.activity_ap_manage;
        public static final int activity_check_gateway_register_status = com.huawei.netopen.app.R.layout.activity_check_gateway_register_status;
        public static final int activity_choose_intall_device_type = com.huawei.netopen.app.R.layout.activity_choose_intall_device_type;
        public static final int activity_control_detail = com.huawei.netopen.app.R.layout.activity_control_detail;
        public static final int activity_create_family = com.huawei.netopen.app.R.layout.activity_create_family;
        public static final int activity_create_group_name = com.huawei.netopen.app.R.layout.activity_create_group_name;
        public static final int activity_device_control_detail = com.huawei.netopen.app.R.layout.activity_device_control_detail;
        public static final int activity_device_detail = com.huawei.netopen.app.R.layout.activity_device_detail;
        public static final int activity_family_network_status = com.huawei.netopen.app.R.layout.activity_family_network_status;
        public static final int activity_home = com.huawei.netopen.app.R.layout.activity_home;
        public static final int activity_home_setting = com.huawei.netopen.app.R.layout.activity_home_setting;
        public static final int activity_internet_protection = com.huawei.netopen.app.R.layout.activity_internet_protection;
        public static final int activity_invite_family = com.huawei.netopen.app.R.layout.activity_invite_family;
        public static final int activity_invite_family_by_phone = com.huawei.netopen.app.R.layout.activity_invite_family_by_phone;
        public static final int activity_member_detail = com.huawei.netopen.app.R.layout.activity_member_detail;
        public static final int activity_my_family_network_data = com.huawei.netopen.app.R.layout.activity_my_family_network_data;
        public static final int activity_net_detected = com.huawei.netopen.app.R.layout.activity_net_detected;
        public static final int activity_net_manage = com.huawei.netopen.app.R.layout.activity_net_manage;
        public static final int activity_network_report_list = com.huawei.netopen.app.R.layout.activity_network_report_list;
        public static final int activity_network_visitor_show = com.huawei.netopen.app.R.layout.activity_network_visitor_show;
        public static final int activity_only_connect_error_vt = com.huawei.netopen.app.R.layout.activity_only_connect_error_vt;
        public static final int activity_only_joinfamily = com.huawei.netopen.app.R.layout.activity_only_joinfamily;
        public static final int activity_only_setting_wifi = com.huawei.netopen.app.R.layout.activity_only_setting_wifi;
        public static final int activity_ont_manage = com.huawei.netopen.app.R.layout.activity_ont_manage;
        public static final int activity_ont_running_report = com.huawei.netopen.app.R.layout.activity_ont_running_report;
        public static final int activity_register_by_phone = com.huawei.netopen.app.R.layout.activity_register_by_phone;
        public static final int activity_register_by_username = com.huawei.netopen.app.R.layout.activity_register_by_username;
        public static final int activity_sign_privacy_statement = com.huawei.netopen.app.R.layout.activity_sign_privacy_statement;
        public static final int activity_sta_detail = com.huawei.netopen.app.R.layout.activity_sta_detail;
        public static final int activity_sta_detail_content = com.huawei.netopen.app.R.layout.activity_sta_detail_content;
        public static final int activity_time_duration = com.huawei.netopen.app.R.layout.activity_time_duration;
        public static final int activity_topology = com.huawei.netopen.app.R.layout.activity_topology;
        public static final int activity_user_speed_limit = com.huawei.netopen.app.R.layout.activity_user_speed_limit;
        public static final int activity_wifi_signal_strength_mode = com.huawei.netopen.app.R.layout.activity_wifi_signal_strength_mode;
        public static final int activity_wifi_timer_switch = com.huawei.netopen.app.R.layout.activity_wifi_timer_switch;
        public static final int block_all_item = com.huawei.netopen.app.R.layout.block_all_item;
        public static final int class_control_single = com.huawei.netopen.app.R.layout.class_control_single;
        public static final int dailog_bind_email_phone = com.huawei.netopen.app.R.layout.dailog_bind_email_phone;
        public static final int dailog_change_group_name = com.huawei.netopen.app.R.layout.dailog_change_group_name;
        public static final int dailog_change_name = com.huawei.netopen.app.R.layout.dailog_change_name;
        public static final int device_indicator = com.huawei.netopen.app.R.layout.device_indicator;
        public static final int dialog_duration_choose = com.huawei.netopen.app.R.layout.dialog_duration_choose;
        public static final int fragment_question_type = com.huawei.netopen.app.R.layout.fragment_question_type;
        public static final int fragment_surfing_time_manage = com.huawei.netopen.app.R.layout.fragment_surfing_time_manage;
        public static final int home_setting_item = com.huawei.netopen.app.R.layout.home_setting_item;
        public static final int item_ap_content = com.huawei.netopen.app.R.layout.item_ap_content;
        public static final int item_ap_port_list = com.huawei.netopen.app.R.layout.item_ap_port_list;
        public static final int item_app_list = com.huawei.netopen.app.R.layout.item_app_list;
        public static final int item_channel_optimize = com.huawei.netopen.app.R.layout.item_channel_optimize;
        public static final int item_control_device_type = com.huawei.netopen.app.R.layout.item_control_device_type;
        public static final int item_duration_period_setting = com.huawei.netopen.app.R.layout.item_duration_period_setting;
        public static final int item_edit_forbid_webs = com.huawei.netopen.app.R.layout.item_edit_forbid_webs;
        public static final int item_gridview_ap_install_guide = com.huawei.netopen.app.R.layout.item_gridview_ap_install_guide;
        public static final int item_image_bucket = com.huawei.netopen.app.R.layout.item_image_bucket;
        public static final int item_my_family_device_consume_flow = com.huawei.netopen.app.R.layout.item_my_family_device_consume_flow;
        public static final int item_optimize_scene_list = com.huawei.netopen.app.R.layout.item_optimize_scene_list;
        public static final int item_published_grida = com.huawei.netopen.app.R.layout.item_published_grida;
        public static final int item_today_online_time = com.huawei.netopen.app.R.layout.item_today_online_time;
        public static final int item_upgrade_message = com.huawei.netopen.app.R.layout.item_upgrade_message;
        public static final int layout_control_list_item = com.huawei.netopen.app.R.layout.layout_control_list_item;
        public static final int layout_control_time_item = com.huawei.netopen.app.R.layout.layout_control_time_item;
        public static final int layout_duration_week = com.huawei.netopen.app.R.layout.layout_duration_week;
        public static final int layout_setting_time_duration = com.huawei.netopen.app.R.layout.layout_setting_time_duration;
        public static final int layout_time_duration_item_v2 = com.huawei.netopen.app.R.layout.layout_time_duration_item_v2;
        public static final int layout_user_speed_limit = com.huawei.netopen.app.R.layout.layout_user_speed_limit;
        public static final int layout_wifi_singnal_mode = com.huawei.netopen.app.R.layout.layout_wifi_singnal_mode;
        public static final int list_item_left_text = com.huawei.netopen.app.R.layout.list_item_left_text;
        public static final int list_item_right_text = com.huawei.netopen.app.R.layout.list_item_right_text;
        public static final int net_tool_group_content = com.huawei.netopen.app.R.layout.net_tool_group_content;
        public static final int ont_manage_refresh = com.huawei.netopen.app.R.layout.ont_manage_refresh;
        public static final int ont_more_details = com.huawei.netopen.app.R.layout.ont_more_details;
        public static final int optimize_scene_dialog = com.huawei.netopen.app.R.layout.optimize_scene_dialog;
        public static final int plugin_upgrade_view = com.huawei.netopen.app.R.layout.plugin_upgrade_view;
        public static final int popup_ip_server_setting = com.huawei.netopen.app.R.layout.popup_ip_server_setting;
        public static final int popview_member_detail = com.huawei.netopen.app.R.layout.popview_member_detail;
        public static final int popview_parent_ctrl = com.huawei.netopen.app.R.layout.popview_parent_ctrl;
        public static final int privacy_statement_dialog = com.huawei.netopen.app.R.layout.privacy_statement_dialog;
        public static final int privacy_statement_dialog_v3 = com.huawei.netopen.app.R.layout.privacy_statement_dialog_v3;
        public static final int private_statement_v3 = com.huawei.netopen.app.R.layout.private_statement_v3;
        public static final int view_family_network_report = com.huawei.netopen.app.R.layout.view_family_network_report;
        public static final int view_set_period = com.huawei.netopen.app.R.layout.view_set_period;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] CurveChartView = com.huawei.netopen.app.R.styleable.CurveChartView;
        public static final int CurveChartView_scaleTextSize = com.huawei.netopen.app.R.styleable.CurveChartView_scaleTextSize;
    }
}
