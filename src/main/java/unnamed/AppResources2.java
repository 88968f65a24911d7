/*
 * Holds fixed int identifiers, sorted into eight nested holder classes by kind: attributes,
 * colors, dimensions, drawables, ids, integers, strings and styles. There are no methods and no
 * mutable state. Each field is a public static final int set from a literal, so Java treats it as
 * a constant variable: javac copies the number into every class that names it, and reading it
 * never runs a class initializer. Callers use qualified names such as
 * AppResources2.Colors.emui_accent and need no setup or call order. Because the values are copied
 * at compile time, an edited number only reaches other classes once they are recompiled as well.
 */
package unnamed;

/**
 * AppResources
 */
public final class AppResources2 {
    /**
     * Private, so the outer class serves only as a namespace. No instance is ever needed, because
     * every member reachable from outside is a static nested class. Java still lets code inside
     * this file's braces call a private constructor, but nothing in this file does.
     */
    private AppResources2() {
    }

    /**
     * Attribute identifiers with numbers from 2130969013 to 2130969153. That band lies below every
     * other group in this file, so an Attrs value can never equal a color, dimension or style
     * identifier declared here. The names keep their hw prefix and camel case exactly as written,
     * and any code that looks them up by name has to spell them the same way.
     */
    public static final class Attrs {

        /**
         * Consecutive names can take consecutive numbers. hwAutoSizeMinTextSize is 2130969013 and
         * hwAutoSizeStepGranularity is 2130969014, one apart, so a value one past a known constant
         * may or may not be another constant here.
         */
        public static final int hwAutoSizeMinTextSize = 2130969013;

        public static final int hwAutoSizeStepGranularity = 2130969014;

        /**
         * The step from 2130969014 to 2130969018 skips three numbers that no constant in this
         * class holds. The numbers therefore can't serve as array indexes, and they can't be
         * counted to size a table. A lookup keyed on them needs a map or a switch, and because
         * they are constant variables they are valid case labels.
         */
        public static final int hwBarAutoWidth = 2130969018;

        public static final int hwBarWidth = 2130969019;

        public static final int hwBgColor = 2130969021;

        public static final int hwBgEndColor = 2130969022;

        public static final int hwBgStartColor = 2130969023;

        /**
         * hwBlurAlpha is 2130969024 and hwBlurEnable is 2130969026, so 2130969025 is left out. A
         * new name sorting between them could take that number. Otherwise, later entries would
         * shift, and a shift only reaches callers once they are recompiled, because the values are
         * inlined.
         */
        public static final int hwBlurAlpha = 2130969024;

        public static final int hwBlurEnable = 2130969026;

        public static final int hwBlurOffsetX = 2130969027;

        public static final int hwBlurOffsetY = 2130969028;

        public static final int hwBlurRadius = 2130969029;

        public static final int hwBlurWidth = 2130969030;

        /**
         * Another gap: hwBlurWidth is 2130969030 and hwClickAnimationEnabled is 2130969036. Five
         * numbers lie between them that no field here uses, so no rule of "previous value plus
         * one" holds across the class.
         */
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

        /**
         * After hwHoveredZoomScale at 2130969083, the next number is 2130969124, a jump of 41 and
         * the widest gap in this class. A test for "is this one of these attributes" must check
         * against the listed values; treating the whole span from first to last as filled would
         * accept numbers that no constant holds.
         */
        public static final int hwSensitivityMode = 2130969124;

        public static final int hwShadowEnabled = 2130969125;

        public static final int hwShadowSize = 2130969126;

        public static final int hwSizeMode = 2130969127;

        public static final int hwTextCursorColor = 2130969149;

        /**
         * hwWidgetStyle, at 2130969153, is the largest value in Attrs. A range check over this
         * class would therefore run from 2130969013 up to this number, with the gaps noted above
         * inside it.
         */
        public static final int hwWidgetStyle = 2130969153;

        /**
         * Never called in this file, so Attrs is never instantiated and only qualifies its
         * constants. Because the class is also final, no subclass can add members reachable under
         * the Attrs name.
         */
        private Attrs() {
        }
    }

    /**
     * Color identifiers from 2131099807 up to 2131100557. Each number is one more than the one
     * before, except at the gaps noted below. Most entries come in sets that share a stem, such as
     * a plain name with _dark and _translucent forms. Each variant is a separate constant with its
     * own number, so code that switches between variants has to pick the field by name.
     */
    public static final class Colors {

        /**
         * The three editor cursor entries are numbered 2131099807 through 2131099809. They have no
         * _translucent form, and only the dark cursor has an _emphasize variant, so they don't
         * follow the triple pattern used by the emui entries below.
         */
        public static final int editor_cursor_dark = 2131099807;

        public static final int editor_cursor_dark_emphasize = 2131099808;

        public static final int editor_cursor_light = 2131099809;

        /**
         * emui_accent is 2131099811, which leaves 2131099810 unused after the cursor entries. Its
         * variants sit at no fixed offset: emui_accent_dark is one higher (2131099812), but
         * emui_accent_translucent is eight higher (2131099819), because the inverse and pressed
         * forms sort between them. Adding any constant to a base color therefore does not give its
         * dark or translucent form.
         */
        public static final int emui_accent = 2131099811;

        public static final int emui_accent_dark = 2131099812;

        public static final int emui_accent_inverse = 2131099813;

        public static final int emui_accent_inverse_dark = 2131099814;

        /**
         * emui_accent_inverse_translucent is 2131099815, yet emui_accent_translucent comes only at
         * 2131099819. Longer names that share a prefix sort before the shorter name's own suffix
         * forms, so the variants of one stem are not always adjacent.
         */
        public static final int emui_accent_inverse_translucent = 2131099815;

        public static final int emui_accent_pressed = 2131099816;

        public static final int emui_accent_pressed_dark = 2131099817;

        public static final int emui_accent_pressed_translucent = 2131099818;

        public static final int emui_accent_translucent = 2131099819;

        public static final int emui_activated = 2131099820;

        public static final int emui_activated_dark = 2131099821;

        /**
         * emui_activated_end and emui_activated_start each carry their own dark and translucent
         * forms, and emui_activated itself sorts first, at 2131099820. Start comes after end
         * (2131099825 against 2131099822) because the order follows the spelling of the names, not
         * a start-to-end sequence.
         */
        public static final int emui_activated_end = 2131099822;

        public static final int emui_activated_end_dark = 2131099823;

        public static final int emui_activated_end_translucent = 2131099824;

        public static final int emui_activated_start = 2131099825;

        public static final int emui_activated_start_dark = 2131099826;

        public static final int emui_activated_start_translucent = 2131099827;

        public static final int emui_activated_translucent = 2131099828;

        /**
         * The app bar entries show the usual pattern for one stem. emui_appbar_bg is 2131099829,
         * and the blur stem with its three forms (2131099830 to 2131099832) comes before
         * emui_appbar_bg_dark at 2131099833, because "blur" sorts before "dark".
         */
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

        /**
         * emui_black, at 2131099856, has no _dark or _translucent partner in this class, unlike
         * the entries around it. Code that forms a variant name by adding a suffix to this stem
         * would find no matching field.
         */
        public static final int emui_black = 2131099856;

        public static final int emui_bottombar_bg = 2131099857;

        public static final int emui_bottombar_bg_blur = 2131099858;

        public static final int emui_bottombar_bg_blur_dark = 2131099859;

        public static final int emui_bottombar_bg_blur_translucent = 2131099860;

        public static final int emui_bottombar_bg_dark = 2131099861;

        public static final int emui_bottombar_bg_translucent = 2131099862;

        public static final int emui_bottombar_icon_off = 2131099863;

        /**
         * The auxcolor_01 and auxcolor_02 variants each carry their own dark and translucent
         * constants. emui_bottombar_icon_off_auxcolor_01 is 2131099864, while
         * emui_bottombar_icon_off_dark comes later, at 2131099870, because "_a" sorts before "_d".
         */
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

        /**
         * emui_bottombar_subbg has a blur form with its own dark and translucent entries
         * (2131099882 to 2131099884), so this stem alone accounts for six constants from
         * 2131099881 to 2131099886.
         */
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

        /**
         * The bottom sheet background is a single stem with the three usual forms, 2131099893 to
         * 2131099895, all consecutive because no longer name shares its prefix.
         */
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

        /**
         * emui_color_1 is 2131099914, but emui_color_1_dark is 2131099921, seven further on. In
         * character order, the digit in emui_color_10 sorts before the underscore in
         * emui_color_1_dark, so all of the 10 and 11 entries fall between them. The fg,
         * special_color and palette stems below are numbered in the same order.
         */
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

        /**
         * For the background stem, emui_color_bg is 2131099950 and emui_color_bg_dark is
         * 2131099951. The floating stem with its three forms then takes 2131099952 to 2131099954,
         * so emui_color_bg_translucent lands at 2131099955, five past its base.
         */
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

        /**
         * emui_color_fg opens the fg family at 2131099962, but its own dark form,
         * emui_color_fg_dark, comes only at 2131099996, after all of the numbered fg entries. The
         * inverse stem follows immediately after, at 2131099997.
         */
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

        /**
         * emui_color_fg_inverse_disable is a stem in its own right, with dark and translucent
         * forms at 2131100000 and 2131100001. These precede emui_color_fg_inverse_translucent at
         * 2131100002, because "_d" sorts before "_t".
         */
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

        /**
         * emui_color_gray_1 through emui_color_gray_10 have no dark or translucent forms. Their
         * numbers are 2131100007 for gray_1, 2131100008 for gray_10 and 2131100009 for gray_2, so
         * the number does not follow the digit in the name and can't be computed from it.
         */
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

        /**
         * emui_control_focused_outline and its variants (2131100067 to 2131100069) sit between
         * emui_control_focused_dark at 2131100066 and emui_control_focused_translucent at
         * 2131100070. Once more, one stem's forms are split by a longer name that shares the
         * prefix.
         */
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

        /**
         * The floating button entries split into pressed and normal backgrounds, icon start and
         * end, and shadow start and end. Each has its own dark and translucent constant, so the
         * group from 2131100089 to 2131100109 holds 21 values.
         */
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

        /**
         * emui_functional_green, at 2131100125, stands alone, while emui_functional_red and
         * emui_functional_blue each have dark and translucent forms. A lookup that expects a full
         * set for every functional color finds only the plain one here.
         */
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

        /**
         * Here the word light belongs to the stem, because emui_mask_light has its own _dark and
         * _translucent entries at 2131100139 and 2131100140. The same holds for the regular, thick
         * and thin masks, so mask entries come in four triples.
         */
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

        /**
         * disable_only and nodisable are stems of their own, each with dark and translucent forms.
         * Picking the wrong stem gives a different constant with a nearby number, for example
         * 2131100185 rather than 2131100191.
         */
        public static final int emui_selector_text_primary_disable_only = 2131100185;

        public static final int emui_selector_text_primary_disable_only_dark = 2131100186;

        public static final int emui_selector_text_primary_disable_only_translucent = 2131100187;

        public static final int emui_selector_text_primary_inverse_disable_only = 2131100188;

        public static final int emui_selector_text_primary_inverse_disable_only_dark = 2131100189;

        /**
         * The declaration wraps onto the next line only for length. The value 2131100190 still
         * follows 2131100189 on the entry above, and the field behaves like every other constant
         * here.
         */
        public static final int emui_selector_text_primary_inverse_disable_only_translucent
                = 2131100190;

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

        /**
         * emui_text_alert_dialog_list_item_dark, at 2131100246, has no plain or translucent
         * partner in this class. Removing its _dark suffix does not lead to a base constant.
         */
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

        /**
         * The spelling actived is part of the field name and has to be used as written. These
         * toolbar entries each have dark and translucent forms, from 2131100284 to 2131100286.
         */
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

        /**
         * emui_white, at 2131100304, is the last emui entry. The next value,
         * id_fa_color_activated, is 2131100478, so the 173 numbers between them are held by no
         * constant in this class.
         */
        public static final int emui_white = 2131100304;

        /**
         * The id_fa entries come only in pairs, plain and _dark, with no _translucent form. A
         * translucent choice made for an emui triple has no counterpart among these.
         */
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

        /**
         * The palette numbers run palette1 at 2131100516, palette10 at 2131100517, palette11 at
         * 2131100519 and palette12 at 2131100521, and palette1_dark comes at 2131100523. The digit
         * after "palette" is therefore no guide to the order.
         */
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

        /**
         * Never called in this file. Like the other holders, Colors exists only to qualify its
         * constants and can't be subclassed.
         */
        private Colors() {
        }
    }

    /**
     * Dimension identifiers from 2131165486 to 2131166176, a band above every color and below
     * every drawable here. Several names end in _alpha, or carry _dark and _translucent forms the
     * way colors do. Because they are declared in this class, they are reached through Dimens, and
     * they don't share numbers with the color constants of similar names.
     */
    public static final class Dimens {

        public static final int download_bar_height = 2131165486;

        public static final int download_bar_item_icon_size = 2131165487;

        public static final int download_bar_item_min_text = 2131165488;

        public static final int download_bar_item_text = 2131165489;

        /**
         * After download_bar_item_text at 2131165489, the emui entries start at 2131165493,
         * leaving three numbers that no constant here holds.
         */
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

        /**
         * The disabled alpha entries form a triple at 2131165546 to 2131165548, following the same
         * plain, _dark and _translucent naming used in Colors, yet they have their own numbers in
         * this class.
         */
        public static final int emui_disabled_alpha = 2131165546;

        public static final int emui_disabled_alpha_dark = 2131165547;

        public static final int emui_disabled_alpha_translucent = 2131165548;

        public static final int emui_divider_alpha = 2131165549;

        public static final int emui_divider_alpha_dark = 2131165550;

        public static final int emui_divider_alpha_translucent = 2131165551;

        /**
         * emui_divider_alpha_translucent is 2131165551 and emui_fourth_content_alpha is
         * 2131165555, so three more numbers are skipped here.
         */
        public static final int emui_fourth_content_alpha = 2131165555;

        public static final int emui_fourth_content_alpha_dark = 2131165556;

        public static final int emui_fourth_content_alpha_translucent = 2131165557;

        public static final int emui_highlight_bg_alpha = 2131165558;

        public static final int emui_highlight_bg_alpha_dark = 2131165559;

        public static final int emui_highlight_bg_alpha_translucent = 2131165560;

        public static final int emui_horizontal_bolded_divider_height = 2131165561;

        public static final int emui_horizontal_divider_height = 2131165562;

        /**
         * The emui_master_ and emui_primary_ stems each list body, caption, display, subtitle and
         * title entries. The display sizes 1 to 5 are consecutive, from 2131165567 to 2131165571,
         * under master.
         */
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

        /**
         * emui_text_size_caption is 2131165608, caption1 is 2131165609 and caption_large_model is
         * 2131165610. The shorter name comes first, then the digit, then the underscore, the same
         * order the color stems follow.
         */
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

        /**
         * headline6_medium, at 2131165618, sits between headline6 and headline7. Adding one to a
         * headline number can reach a medium variant instead of the next headline.
         */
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

        /**
         * hweventbadge_height_large_model is 2131165758, while the entry before it is 2131165631.
         * That skips 126 numbers, the widest gap before the id_fa block.
         */
        public static final int hweventbadge_height_large_model = 2131165758;

        /**
         * The id_fa alpha entries come in plain and _dark pairs, from 2131165870 to 2131165881,
         * again with no translucent form.
         */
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

        /**
         * id_fa_corner_radius_default_s is 2131165883 and default_xs is 2131165884. The letters
         * decide the order, so a larger number does not mean a larger or smaller radius.
         */
        public static final int id_fa_corner_radius_card = 2131165882;

        public static final int id_fa_corner_radius_default_s = 2131165883;

        public static final int id_fa_corner_radius_default_xs = 2131165884;

        public static final int id_fa_corner_radius_list_card_bg = 2131165885;

        public static final int linespacing_l = 2131165897;

        public static final int linespacing_m = 2131165898;

        public static final int linespacing_s = 2131165899;

        /**
         * margin_l is 2131165925, margin_m 2131165926, margin_s 2131165927, margin_xl 2131165928
         * and margin_xs 2131165929. Both xl and xs get larger numbers than s, so comparing these
         * identifiers says nothing about which margin is bigger; the dimension itself has to be
         * read.
         */
        public static final int margin_l = 2131165925;

        public static final int margin_m = 2131165926;

        public static final int margin_s = 2131165927;

        public static final int margin_xl = 2131165928;

        public static final int margin_xs = 2131165929;

        /**
         * Padding starts at 2131166165, far past margin_xs at 2131165929. Its five names repeat
         * the l, m, s, xl, xs order with consecutive numbers up to 2131166169.
         */
        public static final int padding_l = 2131166165;

        public static final int padding_m = 2131166166;

        public static final int padding_s = 2131166167;

        public static final int padding_xl = 2131166168;

        public static final int padding_xs = 2131166169;

        /**
         * The radius group has only l, m and s, from 2131166174 to 2131166176. Code that reaches
         * for an xl or xs radius the way it does for margin and padding finds no field.
         */
        public static final int radius_l = 2131166174;

        public static final int radius_m = 2131166175;

        public static final int radius_s = 2131166176;

        /**
         * Never called in this file, so Dimens is used only through its static fields.
         */
        private Dimens() {
        }
    }

    /**
     * Eight drawable identifiers with consecutive numbers, 2131231214 to 2131231221, each a plain
     * entry followed by its _dark form.
     */
    public static final class Drawables {

        public static final int emui_horizontal_bolded_divider = 2131231214;

        public static final int emui_horizontal_bolded_divider_dark = 2131231215;

        /**
         * Two spellings coexist: emui_horizontal_bolded_divider_no_padding has an underscore, and
         * emui_horizontal_divider_nopadding at 2131231220 does not. Each field has to be written
         * exactly as declared, or the compile fails.
         */
        public static final int emui_horizontal_bolded_divider_no_padding = 2131231216;

        public static final int emui_horizontal_bolded_divider_no_padding_dark = 2131231217;

        public static final int emui_horizontal_divider = 2131231218;

        public static final int emui_horizontal_divider_dark = 2131231219;

        public static final int emui_horizontal_divider_nopadding = 2131231220;

        public static final int emui_horizontal_divider_nopadding_dark = 2131231221;

        /**
         * Never called in this file, so Drawables can't be instantiated and adds nothing beyond
         * its constants.
         */
        private Drawables() {
        }
    }

    /**
     * Plain-word identifiers from 2131362084 to 2131363211. Several of these words, such as dark
     * and translucent, also end color names, but as values they share nothing with the color
     * constants; Ids.dark is 2131362084, unrelated to any _dark color number.
     */
    public static final class Ids {

        public static final int dark = 2131362084;

        /**
         * fast is 2131362218, normal 2131362811 and slow 2131363071. These numbers again follow
         * the names' alphabetical order, so they can't rank speeds.
         */
        public static final int fast = 2131362218;

        public static final int floating_large = 2131362238;

        public static final int floating_medium = 2131362239;

        public static final int floating_small = 2131362240;

        /**
         * large is 2131362492, medium 2131362741, small 2131363072 and smallest 2131363074. In
         * this sequence the number grows as the size word shrinks, but only because of the
         * spelling; nothing else ties the two.
         */
        public static final int large = 2131362492;

        public static final int light = 2131362502;

        public static final int medium = 2131362741;

        /**
         * medium at 2131362741 and middle at 2131362746 are separate constants. Using one in place
         * of the other compiles, but it compares unequal.
         */
        public static final int middle = 2131362746;

        public static final int normal = 2131362811;

        public static final int slow = 2131363071;

        public static final int small = 2131363072;

        public static final int smallest = 2131363074;

        public static final int translucent = 2131363211;

        /**
         * Never called in this file, so Ids is used only as a qualifier for its constants.
         */
        private Ids() {
        }
    }

    /**
     * The only integer identifier, 2131427336, lies in a band of its own between Ids and Strings.
     */
    public static final class Integers {

        public static final int emui_device_type = 2131427336;

        /**
         * Never called in this file, so Integers can't be instantiated.
         */
        private Integers() {
        }
    }

    /**
     * Two string identifiers, consecutive at 2131690127 and 2131690128, with the medium entry
     * first because its name sorts first.
     */
    public static final class Strings {

        public static final int emui_text_font_family_medium = 2131690127;

        public static final int emui_text_font_family_regular = 2131690128;

        /**
         * Never called in this file, so Strings exists only to qualify its two constants.
         */
        private Strings() {
        }
    }

    /**
     * The only style identifier. Its name begins with a capital letter, unlike every other field
     * in this file, and it has to be referenced with that case.
     */
    public static final class Styles {

        /**
         * At 2131755637 this is the largest value in the file. It still fits in int with 15728010
         * to spare, so every constant here is positive. A sum of any two of them would overflow to
         * a negative number, and arithmetic on these values should be avoided.
         */
        public static final int Widget_Emui = 2131755637;

        /**
         * Never called in this file, so Styles, like the other holders, can't be instantiated or
         * subclassed.
         */
        private Styles() {
        }
    }
}
