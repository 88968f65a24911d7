/*
 * Shows a searchable list of countries or regions built from a string array resource, and returns
 * the one the user taps to the caller. Each array entry is split at its first '+' into a name and
 * a dialling code, given a one-character index key, sorted by that key and handed to an
 * AreaAdapter. The SideBar shows the distinct keys and scrolls the list to the key the user
 * touches. Typing in the search view swaps the adapter's data between the full list and a filtered
 * list, and the searching flag tells the click and side-bar handlers which of the two lists the
 * adapter positions refer to.
 */
package com.huawei.netopen.homenetwork.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.github.promeg.pinyinhelper.Pinyin;
import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.view.SideBar;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.main.entity.AreaEntity;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ScreenUtil;
import com.huawei.uikit.hwsearchview.widget.HwSearchView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import unnamed.AppResources3;
import unnamed.AreaAdapter;
import unnamed.PreferenceStore;

/**
 * This is the activity to display the Area List.
 */
public class AreaListActivity extends UIActivity {
    private static final String logTag = AreaListActivity.class.getName();

    /**
     * Full list of entries in sorted index-key order; built once in loadAreas and never replaced.
     */
    private List<AreaEntity> areaEntities;

    /**
     * Distinct index keys as a string of single characters, in first-seen order. It is rebuilt on
     * each filter and is used both to flag the first entry of each key and to feed the side bar.
     */
    private String indexLetters = "";

    private TextView currentLocationView;

    private HwSearchView searchView;

    /**
     * Side-bar keys in sorted order. onScroll maps the first visible row's key to a position in
     * this list, and gets -1 when the key is absent.
     */
    private List<String> letters;

    /**
     * Search results; created on the first non-blank query and reused afterwards by clearing.
     */
    private List<AreaEntity> filteredAreas;

    private AreaAdapter adapter;

    private SideBar sideBar;

    private ListView areaListView;

    /**
     * True while a non-blank query is active, so adapter positions index filteredAreas instead of
     * areaEntities.
     */
    private boolean searching;

    private ImageView backButton;

    /**
     * Caller-supplied string; the first sorted entry whose dialling code occurs inside it is
     * marked enabled.
     */
    private String defaultArea;

    @Override
    protected int getLayoutId() {
        return AppResources3.layout.activity_area_list;
    }

    /**
     * The order matters: views must exist before loadAreas sets text and the adapter on them, and
     * bindListeners needs the adapter that loadAreas creates. Swipe-back is off by default, and
     * loadAreas may turn it on from the intent.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        initViews();
        loadAreas();
        bindListeners();
    }

    /**
     * Marks the entry as selected only if it is the first with this key, and appends the key to
     * indexLetters; later entries with the same key are unselected. Every entry gets the key as
     * its area id, so the id holds the index letter rather than a code.
     */
    private void addEntry(AreaEntity area, String key) {
        if (!TextUtils.isEmpty(indexLetters) && indexLetters.contains(key)) {
            area.setSelected(false);
        } else {
            area.setSelected(true);
            this.indexLetters += key;
        }

        area.setAreaId(key);
        this.areaEntities.add(area);
    }

    /**
     * Fallback run after the text match. Only when nothing matched, it collects entries whose
     * index key equals the whole query, ignoring case. For example, a query "b" with no name or
     * code containing "b" lists every entry under key "B".
     */
    private void collectMatches(CharSequence query) {
        if (filteredAreas.isEmpty()) {
            for (AreaEntity countryCode : areaEntities) {
                if (query.toString().equalsIgnoreCase(countryCode.getAreaId())) {
                    filteredAreas.add(countryCode);
                }
            }
        }
    }

    /**
     * index is an adapter position, so it is read from whichever list the adapter currently shows.
     * A null entry shows a toast and keeps the screen open; otherwise the entity is returned under
     * "selected_area_result" and the activity ends.
     */
    private void selectArea(int index) {
        List<AreaEntity> areas = (searching ? this.filteredAreas : areaEntities);
        AreaEntity areaEntity = areas.get(index);
        if (areaEntity == null) {
            ToastUtil.show(AreaListActivity.this, AreaListActivity.this.getString(AppResources3.string.widget_text_area_select_countryAndArea));
            return;
        }

        Logger.info(logTag, "selected area:areaName= %s areaId=%s", areaEntity.getAreaName(), areaEntity.getAreaCode());
        Intent intent = new Intent();
        intent.putExtra("selected_area_result", areaEntity);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void loadAreas() {
        Intent intent = getIntent();
        if (intent != null) {
            defaultArea = intent.getStringExtra("selected_area_default");
            setSwipeBackEnable(intent.getBooleanExtra("swipe_back_enable", false));
        }

        // Shows the stored "phone_area_id" preference as the current location.
        currentLocationView.setText(PreferenceStore.getString("phone_area_id"));

        String[] countries = getResources().getStringArray(AppResources3.array.country_array);

        areaEntities = new ArrayList<>();
        buildAreaList(countries);
        adapter = new AreaAdapter(AreaListActivity.this, areaEntities, AppResources3.layout.item_area_list_layout);
        areaListView.setAdapter(adapter);
    }

    private void initViews() {
        backButton = (ImageView) findViewById(AppResources3.id.iv_top_left);
        TextView toolbarTitleView = (TextView) findViewById(AppResources3.id.iv_top_title);
        toolbarTitleView.setText(AppResources3.string.logo_countries_regions);

        areaListView = (ListView) findViewById(AppResources3.id.area_listView);
        TextView overlay = (TextView) findViewById(AppResources3.id.area_txtDialog);
        sideBar = (SideBar) findViewById(AppResources3.id.area_sideBar);
        searchView = (HwSearchView) findViewById(AppResources3.id.area_edtSearch);
        sideBar.setTextDialog(overlay);
        currentLocationView = (TextView) findViewById(AppResources3.id.tv_current_location);
        // INVISIBLE keeps the side bar's layout space even when it is disabled.
        sideBar.setVisibility(ScreenUtil.isSideBarEnabled() ? View.VISIBLE : View.INVISIBLE);
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void scrollToLetter(String key) {
        scrollToLetterIn(key, !searching ? areaEntities : filteredAreas);
    }

    /**
     * Array entries are expected in the form "Name+code": the part before the '+' becomes the
     * name, and the part from the '+' on, '+' included, becomes the code.
     */
    private void buildAreaList(String[] countries) {
        for (String country : countries) {
            AreaEntity area = new AreaEntity();
            String areaCode = String.valueOf('+');
            int areaCodeIndex = country.indexOf(areaCode);
            if (country.length() > areaCodeIndex) {
                area.setAreaName(country.substring(0, areaCodeIndex));
                area.setAreaCode(country.substring(areaCodeIndex));
            }
            // && binds tighter than ||, so pinyin is used when the stored language is Chinese, or
            // when it is "system" and the device language is Chinese; otherwise the name's own
            // first character is the key.
            String languageType = PreferenceStore.getString("LanguageType");
            // Chinese names are indexed by the first letter of their pinyin
            String countryName =
                    ScreenUtil.isChineseLocale(languageType) || TextUtils.equals(languageType, "system")
                            && ScreenUtil.isChineseLocale(ScreenUtil.getSystemLanguage())
                            ? Pinyin.toPinyin(area.getAreaName().charAt(0))
                            : area.getAreaName();
            // Only the first character is kept, so a pinyin result "BEI" yields the key "B", and a
            // name "Brazil" also yields "B".
            addEntry(area, String.valueOf(countryName.charAt(0)));
        }

        // Key "@" sorts before every other key and "#" after them; other keys compare as plain
        // strings.
        Collections.sort(areaEntities, (entity1, entity2) -> {

            if ("@".equals(entity1.getAreaId()) || "#".equals(entity2.getAreaId())) {
                return -1;
            } else if ("#".equals(entity1.getAreaId()) || "@".equals(entity2.getAreaId())) {
                return 1;
            } else {
                return entity1.getAreaId().compareTo(entity2.getAreaId());
            }
        });

        // Only the first match is enabled because of the break; with an empty or missing default,
        // nothing is enabled.
        if (!TextUtils.isEmpty(defaultArea)) {
            for (AreaEntity area : areaEntities) {
                if (defaultArea.contains(area.getAreaCode())) {
                    area.setEnabled(true);
                    break;
                }
            }
        }

        updateSideBarLetters();
    }

    /**
     * Splits indexLetters into one-character strings, sorts them by plain string order (where "#"
     * (35) precedes "@" (64) and uppercase letters), then pushes them to the side bar.
     */
    private void updateSideBarLetters() {
        letters = new ArrayList<>();
        for (int i = 0, len = indexLetters.length(); i < len; i++) {
            char item = indexLetters.charAt(i);
            letters.add(String.valueOf(item));
        }

        Collections.sort(letters, String::compareTo);

        String[] result = letters.toArray(new String[0]);
        sideBar.setLetter(result);
    }

    private void bindListeners() {
        backButton.setOnClickListener(this::onBackClicked);
        areaListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Reads the key of the first visible row from areaEntities and highlights that
                // key's side-bar slot; the redraw happens only when the slot changes.
                int sectionIndex = letters.indexOf(areaEntities.get(firstVisibleItem).getAreaId());

                if (sideBar.getChoose() != sectionIndex) {
                    sideBar.setChoose(sectionIndex);
                    sideBar.invalidate();
                }
            }
        });

        // Both submit and every text change re-run the filter; returning false leaves the search
        // view's default handling in place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                filterAreas(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filterAreas(newText);
                return false;
            }
        });

        // Touching a letter scrolls to the first entry with that key in the list currently shown.
        sideBar.setOnTouchingLetterChangedListener(this::scrollToLetter);

        adapter.setOnAreaClickListener(AreaListActivity.this::selectArea);
    }

    /**
     * Linear scan: the first row whose key equals the letter is selected, and with no match the
     * list stays where it is.
     */
    private void scrollToLetterIn(String key, List<AreaEntity> areaList) {
        for (int i = 0; i < areaList.size(); i++) {
            if (TextUtils.equals(key, areaList.get(i).getAreaId())) {
                areaListView.setSelection(i);
                break;
            }
        }
    }

    /**
     * A blank or whitespace-only query restores the full list and recomputes the first-of-key
     * flags over the sorted list.
     */
    private void filterAreas(CharSequence query) {
        List<AreaEntity> areas;
        if (TextUtils.isEmpty(query) || TextUtils.isEmpty(query.toString().trim())) {
            indexLetters = "";
            for (AreaEntity area : areaEntities) {
                if (!indexLetters.contains(area.getAreaId())) {
                    area.setSelected(true);
                    indexLetters += area.getAreaId();
                } else {
                    area.setSelected(false);
                }
            }
            searching = false;
            areas = areaEntities;
        } else {
            if (filteredAreas == null) {
                filteredAreas = new ArrayList<>();
            }

            filteredAreas.clear();
            String filter = query.toString().trim();

            for (AreaEntity area : areaEntities) {
                String areaName = area.getAreaName();
                String areaCode = area.getAreaCode();

                // The substring match is case-sensitive on both name and code, so "86" matches any
                // code containing it, such as "+86".
                if (areaName.contains(filter) || areaCode.contains(filter)) {
                    area.setSelected(false);
                    filteredAreas.add(area);
                }
            }

            collectMatches(query);

            // Rebuilds the keys from the results and flags the first result of each key as
            // selected.
            indexLetters = "";
            for (AreaEntity countryCode : filteredAreas) {
                if (!indexLetters.contains(countryCode.getAreaId())) {
                    countryCode.setSelected(true);
                    indexLetters += countryCode.getAreaId();
                }
            }
            searching = true;
            areas = filteredAreas;
        }
        // The adapter shows whichever list is set here; the searching flag set just above must
        // agree with it for clicks and side-bar scrolling.
        adapter.setAreas(areas);
    }
}
