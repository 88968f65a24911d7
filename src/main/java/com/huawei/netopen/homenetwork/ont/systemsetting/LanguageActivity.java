/*
 * Lets the user pick the app language from a list built from the language string array, each entry
 * pairing its display name with a key from ScreenUtil.getLanguageKey. The stored LanguageType
 * preference seeds currentLanguage, which the adapter compares with each row's key to decide which
 * radio button is checked. Tapping a row or checking its radio button updates currentLanguage,
 * redraws the list and applies the language, which clears cached plugins, updates the application
 * configuration and reopens either the login screen or home depending on the launching intent.
 */
package com.huawei.netopen.homenetwork.ont.systemsetting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.homenetwork.home.HomeNavigator;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ScreenUtil;
import com.huawei.uikit.hwradiobutton.widget.HwRadioButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AppResources3.IdResources;
import unnamed.AppResources3.StringIds;
import unnamed.AppResources3.arrays;
import unnamed.AppResources3.colors;
import unnamed.AppResources3.layout;
import unnamed.Navigator;
import unnamed.PreferenceStore;

public class LanguageActivity extends UIActivity {

    /**
     * Map keys: LANGUAGE holds the display name shown in a row, LANGUAGE_KEY the value compared
     * with currentLanguage and passed to applyLanguage.
     */
    private static final String LANGUAGE = "language";
    private static final String LANGUAGE_KEY = "languageKey";
    /**
     * Key of the checked row; shared by the activity and the adapter and replaced on each
     * selection.
     */
    private String currentLanguage;

    @Override
    protected int getLayoutId() {
        return layout.activity_language;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ((TextView) findViewById(IdResources.iv_top_title)).setText(StringIds.language_setting);
        findViewById(IdResources.iv_top_left).setOnClickListener(this::onBackClick);
        ListView lv = findViewById(IdResources.lv_language_set_main);
        List<HashMap<String, String>> languages = new ArrayList<>();
        // Each string in the language array becomes one row in array order, so positions in
        // languages match list positions.
        String[] languageName = this.getResources().getStringArray(arrays.language);
        for (String language : languageName) {
            HashMap<String, String> languagekey = new HashMap<>();
            languagekey.put(LANGUAGE_KEY, ScreenUtil.getLanguageKey(language));
            languagekey.put(LANGUAGE, language);
            languages.add(languagekey);
        }
        currentLanguage = PreferenceStore.getString("LanguageType");
        LanguageAdapter adapter = new LanguageAdapter(languages);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener((parent, view, position, id) -> onLanguageSelected(languages, adapter, parent, view, position, id));
    }

    /**
     * Always uses gray_background_v3 with dark status bar icons, whatever color and flag are
     * requested.
     */
    @Override
    protected void setStatusBar(int color, boolean isDark, boolean isPlaceholderStatusBar) {
        super.setStatusBar(colors.gray_background_v3, true, isPlaceholderStatusBar);
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Row tap path: takes the key at the tapped position, redraws so that row shows as checked,
     * then applies it.
     */
    private void onLanguageSelected(List<HashMap<String, String>> languages, LanguageAdapter adapter, AdapterView<?> parent, View view, int position,
            long id) {
        currentLanguage = languages.get(position).get(LANGUAGE_KEY);
        adapter.notifyDataSetChanged();
        applyLanguage(currentLanguage);
    }

    /**
     * Clears cached plugins and resets the language before setting the new one on the application
     * context's configuration, then reopens the UI: a FROM_LOGIN extra equal to LOGIN opens login
     * as a new task, anything else opens home.
     */
    private void applyLanguage(String language) {
        PluginManager.getInstance().clearCatchedPlugin();
        ScreenUtil.resetLanguage();
        Context context = BaseApplication.getInstance().getApplicationContext();
        ScreenUtil.setLanguage(context.getResources().getConfiguration(), language);
        String from = this.getIntent().getStringExtra("FROM_LOGIN");
        if ("LOGIN".equals(from)) {
            Navigator.openLoginNewTask(this);
            return;
        }
        HomeNavigator.startHomeActivity(this, false);
    }

    /**
     * Holds one row's views in the row's tag so recycled rows skip the lookups; the adapter
     * assigns its fields directly.
     */
    public static class LanguageItemHolder {
        private TextView textView;
        private HwRadioButton radioButton;

        public TextView getTextView() {
            return textView;
        }

        public HwRadioButton getRadioButton() {
            return radioButton;
        }

        public void setTextView(TextView textView) {
            this.textView = textView;
        }

        public void setRadioButton(HwRadioButton radioButton) {
            this.radioButton = radioButton;
        }
    }

    private class LanguageAdapter extends BaseAdapter {
        private final List<HashMap<String, String>> items;

        LanguageAdapter(List<HashMap<String, String>> languages) {
            items = languages;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView when given and inflates a new row with its holder only otherwise.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            if (convertView != null) {
                view = convertView;
            } else {
                view = LanguageActivity.this.getLayoutInflater().inflate(layout.item_switlanguage_list, null);
                LanguageItemHolder viewHolder = new LanguageItemHolder();
                viewHolder.textView = view.findViewById(IdResources.tv_lauage);
                viewHolder.radioButton = view.findViewById(IdResources.cur_select_btn);
                view.setTag(viewHolder);
            }
            LanguageItemHolder viewHolder = (LanguageItemHolder) view.getTag();
            viewHolder.textView.setText(items.get(position).get(LANGUAGE));
            // The listener is removed before setChecked so that checking a recycled row during
            // binding does not call onLanguageChecked and apply a language; it is reattached
            // afterwards for user taps.
            viewHolder.radioButton.setOnCheckedChangeListener(null);
            viewHolder.radioButton.setChecked(currentLanguage.equals(items.get(position).get(LANGUAGE_KEY)));
            viewHolder.radioButton.setOnCheckedChangeListener((button, isChecked) -> onLanguageChecked(position, button, isChecked));
            return view;
        }

        /**
         * Unchecked events are ignored; a check sets currentLanguage from this row's key, redraws
         * and applies it, the same as a row tap.
         */
        private void onLanguageChecked(int position, CompoundButton button, boolean isChecked) {
            if (isChecked) {
                HashMap<String, String> map = items.get(position);
                currentLanguage = map.get(LANGUAGE_KEY);
                this.notifyDataSetChanged();
                applyLanguage(currentLanguage);
            }
        }
    }
}
