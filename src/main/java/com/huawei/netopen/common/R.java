package com.huawei.netopen.common;

/**
 * The resource ids that the code reads from this holder, one field a name, each taken from the R that aapt2 writes.
 */
public final class R {
    private R() {
    }

    public static final class anim {
        private anim() {
        }

        public static final int slide_from_left = com.huawei.netopen.app.R.anim.slide_from_left;
        public static final int slide_from_right = com.huawei.netopen.app.R.anim.slide_from_right;
        public static final int slide_to_left = com.huawei.netopen.app.R.anim.slide_to_left;
        public static final int slide_to_right = com.huawei.netopen.app.R.anim.slide_to_right;
    }

    public static final class array {
        private array() {
        }

        public static final int root_path = com.huawei.netopen.app.R.array.root_path;
    }

    public static final class attr {
        private attr() {
        }

        public static final int timePickerStyle = com.huawei.netopen.app.R.attr.timePickerStyle;
    }

    public static final class color {
        private color() {
        }

        public static final int black20 = com.huawei.netopen.app.R.color.black20;
        public static final int gray_btn_color_v3 = com.huawei.netopen.app.R.color.gray_btn_color_v3;
        public static final int red_dot = com.huawei.netopen.app.R.color.red_dot;
        public static final int strategy_name_text_color = com.huawei.netopen.app.R.color.strategy_name_text_color;
        public static final int text_color_v3 = com.huawei.netopen.app.R.color.text_color_v3;
        public static final int text_gray_v3 = com.huawei.netopen.app.R.color.text_gray_v3;
        public static final int text_white_10_v3 = com.huawei.netopen.app.R.color.text_white_10_v3;
        public static final int text_white_v3 = com.huawei.netopen.app.R.color.text_white_v3;
        public static final int theme_color_v3 = com.huawei.netopen.app.R.color.theme_color_v3;
        public static final int theme_orange_v3 = com.huawei.netopen.app.R.color.theme_orange_v3;
        public static final int transparent = com.huawei.netopen.app.R.color.transparent;
        public static final int white = com.huawei.netopen.app.R.color.white;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int edittext_withclear_min_height = com.huawei.netopen.app.R.dimen.edittext_withclear_min_height;
        public static final int edittext_withclear_paddinglr = com.huawei.netopen.app.R.dimen.edittext_withclear_paddinglr;
        public static final int edittext_withclear_text_size = com.huawei.netopen.app.R.dimen.edittext_withclear_text_size;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int bg_dialog_white = com.huawei.netopen.app.R.drawable.bg_dialog_white;
        public static final int edit_cursor_color = com.huawei.netopen.app.R.drawable.edit_cursor_color;
        public static final int icon_clear = com.huawei.netopen.app.R.drawable.icon_clear;
        public static final int message_arrow = com.huawei.netopen.app.R.drawable.message_arrow;
        public static final int no_record = com.huawei.netopen.app.R.drawable.no_record;
    }

    public static final class id {
        private id() {
        }

        public static final int amPm = com.huawei.netopen.app.R.id.amPm;
        public static final int dialog_edit = com.huawei.netopen.app.R.id.dialog_edit;
        public static final int dialog_edit_container = com.huawei.netopen.app.R.id.dialog_edit_container;
        public static final int dialog_edit_sub_content = com.huawei.netopen.app.R.id.dialog_edit_sub_content;
        public static final int divider = com.huawei.netopen.app.R.id.divider;
        public static final int hour = com.huawei.netopen.app.R.id.hour;
        public static final int id_radio = com.huawei.netopen.app.R.id.id_radio;
        public static final int iv_device_list_divider_status = com.huawei.netopen.app.R.id.iv_device_list_divider_status;
        public static final int iv_empty_image = com.huawei.netopen.app.R.id.iv_empty_image;
        public static final int line_view = com.huawei.netopen.app.R.id.line_view;
        public static final int ll_update_time = com.huawei.netopen.app.R.id.ll_update_time;
        public static final int lv_select_items = com.huawei.netopen.app.R.id.lv_select_items;
        public static final int minute = com.huawei.netopen.app.R.id.minute;
        public static final int negative_btn = com.huawei.netopen.app.R.id.negative_btn;
        public static final int np_number_picker_input = com.huawei.netopen.app.R.id.np_number_picker_input;
        public static final int positive_btn = com.huawei.netopen.app.R.id.positive_btn;
        public static final int pull_to_refresh_header_arrow = com.huawei.netopen.app.R.id.pull_to_refresh_header_arrow;
        public static final int pull_to_refresh_header_hint_textview = com.huawei.netopen.app.R.id.pull_to_refresh_header_hint_textview;
        public static final int pull_to_refresh_header_progressbar = com.huawei.netopen.app.R.id.pull_to_refresh_header_progressbar;
        public static final int pull_to_refresh_header_time = com.huawei.netopen.app.R.id.pull_to_refresh_header_time;
        public static final int refresh_arrow = com.huawei.netopen.app.R.id.refresh_arrow;
        public static final int refresh_progress = com.huawei.netopen.app.R.id.refresh_progress;
        public static final int refresh_text = com.huawei.netopen.app.R.id.refresh_text;
        public static final int refresh_time = com.huawei.netopen.app.R.id.refresh_time;
        public static final int tv_count = com.huawei.netopen.app.R.id.tv_count;
        public static final int tv_device_list_divider = com.huawei.netopen.app.R.id.tv_device_list_divider;
        public static final int tv_dialog_sub_title = com.huawei.netopen.app.R.id.tv_dialog_sub_title;
        public static final int tv_empty_tip = com.huawei.netopen.app.R.id.tv_empty_tip;
        public static final int tv_message = com.huawei.netopen.app.R.id.tv_message;
        public static final int tv_select_text = com.huawei.netopen.app.R.id.tv_select_text;
        public static final int tv_title = com.huawei.netopen.app.R.id.tv_title;
        public static final int xlistview_header_arrow = com.huawei.netopen.app.R.id.xlistview_header_arrow;
        public static final int xlistview_header_hint_textview = com.huawei.netopen.app.R.id.xlistview_header_hint_textview;
        public static final int xlistview_header_progressbar = com.huawei.netopen.app.R.id.xlistview_header_progressbar;
    }

    public static final class layout {
        private layout() {
        }

        public static final int common_dialog = com.huawei.netopen.app.R.layout.common_dialog;
        public static final int dialog_countdown_load = com.huawei.netopen.app.R.layout.dialog_countdown_load;
        public static final int dialog_listview_item = com.huawei.netopen.app.R.layout.dialog_listview_item;
        public static final int input_dialog = com.huawei.netopen.app.R.layout.input_dialog;
        public static final int layout_connected_device_item_divider = com.huawei.netopen.app.R.layout.layout_connected_device_item_divider;
        public static final int layout_empty = com.huawei.netopen.app.R.layout.layout_empty;
        public static final int listview_footer = com.huawei.netopen.app.R.layout.listview_footer;
        public static final int pull_to_refresh_header = com.huawei.netopen.app.R.layout.pull_to_refresh_header;
        public static final int refresh_scrollview_header = com.huawei.netopen.app.R.layout.refresh_scrollview_header;
        public static final int scrollbar_dialog = com.huawei.netopen.app.R.layout.scrollbar_dialog;
        public static final int time_picker = com.huawei.netopen.app.R.layout.time_picker;
        public static final int xlistview_header = com.huawei.netopen.app.R.layout.xlistview_header;
    }

    public static final class string {
        private string() {
        }

        public static final int current_position = com.huawei.netopen.app.R.string.current_position;
        public static final int no_data_tips = com.huawei.netopen.app.R.string.no_data_tips;
        public static final int pull_down_to_refresh = com.huawei.netopen.app.R.string.pull_down_to_refresh;
        public static final int pull_to_refresh_header_hint_ready = com.huawei.netopen.app.R.string.pull_to_refresh_header_hint_ready;
        public static final int today = com.huawei.netopen.app.R.string.today;
        public static final int xlistview_header_hint_loading = com.huawei.netopen.app.R.string.xlistview_header_hint_loading;
        public static final int xlistview_header_hint_refersh_success = com.huawei.netopen.app.R.string.xlistview_header_hint_refersh_success;
        public static final int yesterday = com.huawei.netopen.app.R.string.yesterday;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] AutoFitTextView = com.huawei.netopen.app.R.styleable.AutoFitTextView;
        public static final int AutoFitTextView_isAutoFit = com.huawei.netopen.app.R.styleable.AutoFitTextView_isAutoFit;
        public static final int AutoFitTextView_minTextSize = com.huawei.netopen.app.R.styleable.AutoFitTextView_minTextSize;
        public static final int AutoFitTextView_precision = com.huawei.netopen.app.R.styleable.AutoFitTextView_precision;
        public static final int[] EditTextWithClear = com.huawei.netopen.app.R.styleable.EditTextWithClear;
        public static final int EditTextWithClear_drawablePress = com.huawei.netopen.app.R.styleable.EditTextWithClear_drawablePress;
        public static final int EditTextWithClear_ellipsize = com.huawei.netopen.app.R.styleable.EditTextWithClear_ellipsize;
        public static final int EditTextWithClear_gravity = com.huawei.netopen.app.R.styleable.EditTextWithClear_gravity;
        public static final int EditTextWithClear_hintTextColor = com.huawei.netopen.app.R.styleable.EditTextWithClear_hintTextColor;
        public static final int EditTextWithClear_mTextColor = com.huawei.netopen.app.R.styleable.EditTextWithClear_mTextColor;
        public static final int EditTextWithClear_maxLines = com.huawei.netopen.app.R.styleable.EditTextWithClear_maxLines;
        public static final int EditTextWithClear_singleLine = com.huawei.netopen.app.R.styleable.EditTextWithClear_singleLine;
        public static final int EditTextWithClear_srcDefault = com.huawei.netopen.app.R.styleable.EditTextWithClear_srcDefault;
        public static final int[] GifView = com.huawei.netopen.app.R.styleable.GifView;
        public static final int GifView_gif_drawable = com.huawei.netopen.app.R.styleable.GifView_gif_drawable;
        public static final int GifView_play = com.huawei.netopen.app.R.styleable.GifView_play;
        public static final int[] MaxHeightLimitListView = com.huawei.netopen.app.R.styleable.MaxHeightLimitListView;
        public static final int MaxHeightLimitListView_maxHeight = com.huawei.netopen.app.R.styleable.MaxHeightLimitListView_maxHeight;
        public static final int[] SwitchButton = com.huawei.netopen.app.R.styleable.SwitchButton;
        public static final int SwitchButton_checked = com.huawei.netopen.app.R.styleable.SwitchButton_checked;
        public static final int SwitchButton_checkedColor = com.huawei.netopen.app.R.styleable.SwitchButton_checkedColor;
        public static final int SwitchButton_thumbColor = com.huawei.netopen.app.R.styleable.SwitchButton_thumbColor;
        public static final int SwitchButton_uncheckedColor = com.huawei.netopen.app.R.styleable.SwitchButton_uncheckedColor;
        public static final int SwitchButton_viewEnable = com.huawei.netopen.app.R.styleable.SwitchButton_viewEnable;
        public static final int[] TimePicker = com.huawei.netopen.app.R.styleable.TimePicker;
        public static final int TimePicker_internalLayout = com.huawei.netopen.app.R.styleable.TimePicker_internalLayout;
        public static final int[] editCursor = com.huawei.netopen.app.R.styleable.editCursor;
        public static final int editCursor_textCursorDrawable = com.huawei.netopen.app.R.styleable.editCursor_textCursorDrawable;
    }
}
