/*
 * Shows a searchable, letter-indexed list of regions and turns the chosen region into stored area
 * and server settings before starting SDK login. init finds the views, builds the list from
 * loadRegionEntries, then attaches the scroll, search, side-bar and click listeners; it runs in
 * that order because each step uses objects the one before it created. A click goes through
 * checkNeedsUrlChoice, then a confirmation dialog, then saveSelectedRegion. That method connects
 * at once if the user is already guided, or shows the privacy dialog first. The string
 * seenInitials is shared by list building, filtering and the side bar.
 */
package com.huawei.netopen.homenetwork.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.SideBar;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.homenetwork.common.view.PrivacyStatementDialog;
import com.huawei.netopen.homenetwork.main.entity.RegionEntry;
import com.huawei.netopen.homenetwork.region.SettingServerIpActivity;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.CallbackTypes;
import com.huawei.netopen.module.core.utils.ScreenUtil;
import com.huawei.netopen.module.core.utils.ServerRegionUtil;
import com.huawei.netopen.module.core.utils.SessionState;
import com.huawei.uikit.phone.hwsearchview.widget.HwSearchView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import unnamed.AppResources3;
import unnamed.LoginUtil;
import unnamed.Navigator;
import unnamed.PreferenceStore;
import unnamed.RegionListAdapter;
import unnamed.RegionSorter;

public abstract class AbstractRegionListActivity extends UIActivity {
    /**
     * Preference key under which the toAreaId result for the confirmed region is stored.
     */
    public static final String SELECT_AREA_ID_KEY = "SELECT_AREA_ID";

    /**
     * Prepended to a region's parent id when it is stored, so parent id "86" becomes "+86".
     */
    private static final String PLUS_PREFIX = "+";

    private static final String LOG_TAG = AbstractRegionListActivity.class.getSimpleName();

    private HwSearchView searchView;

    private ListView listView;

    private SideBar sideBar;

    private List<RegionEntry> regionEntries;

    private List<RegionEntry> filteredEntries;

    /**
     * The sorted side-bar letters; onScroll finds the first visible row's id here to get the index
     * to highlight.
     */
    private List<String> initials;

    /**
     * True while a non-blank query is active. Click and letter handlers then read filteredEntries
     * instead of regionEntries, so positions match the adapter's current data.
     */
    private boolean isFiltering;

    /**
     * Region ids concatenated in the order they are first met. A contains check stops an id from
     * being appended twice, and updateSideBarLetters turns each character of this string into one
     * side-bar letter.
     */
    private String seenInitials = "";

    private RegionListAdapter adapter;

    /**
     * Set on each region click and read by the confirmation dialog, saveSelectedRegion and
     * getSelectedRegionCode.
     */
    private RegionEntry selectedEntry;

    @Override
    protected int getLayoutId() {
        return AppResources3.LayoutResources.activity_region_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        // initViews must run first: setupList sets the adapter on listView, and bindListeners
        // needs both the views and the adapter.
        initViews();
        setupList();
        bindListeners();
    }

    /**
     * The callback gets true when a separate URL choice is needed; this class then only logs. On
     * false it highlights the row and shows the confirmation dialog.
     */
    abstract public void checkNeedsUrlChoice(RegionEntry selectedEntry, CallbackTypes.CallbackAdapter<Boolean> callback);

    /**
     * Converts a region path into the value saved under SELECT_AREA_ID_KEY.
     */
    abstract public String toAreaId(String regionPath);

    /**
     * Called once from buildRegionList; the visible flags on the returned entries are overwritten
     * there.
     */
    abstract public List<RegionEntry> loadRegionEntries();

    /**
     * An empty result means the region is unsupported, which leads to the your_country_no_support
     * toast.
     */
    abstract public String getServerIpFor(String regionPath);

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the side-bar letters from seenInitials each time the screen returns, so letters
        // recorded by the last filter show up.
        updateSideBarLetters();
    }

    /**
     * Stores the address and initialises the SDK; the login screen opens only when the callback's
     * handle runs.
     */
    private void connectToServer(String serverIp) {
        saveServerAndConnect(serverIp, new CallbackTypes.CallbackAdapter<HwAuthResult>() {
            @Override
            public void handle(HwAuthResult result) {
                Navigator.openLoginAndFinish(AbstractRegionListActivity.this);
            }
        });
    }

    protected void initViews() {
        ImageView topLeft = findViewById(AppResources3.IdResources.iv_top_left);
        // The back arrow is shown only after the guide has been accepted; otherwise it is GONE and
        // takes no space.
        topLeft.setVisibility(PreferenceStore.getBoolean("isGuided") ? View.VISIBLE : View.GONE);
        topLeft.setOnClickListener(v -> onBackClicked(v));

        listView = findViewById(AppResources3.IdResources.area_listView);
        TextView txtDialog = findViewById(AppResources3.IdResources.area_txtDialog);

        sideBar = findViewById(AppResources3.IdResources.area_sideBar);
        searchView = findViewById(AppResources3.IdResources.area_edtSearch);

        sideBar.setTextDialog(txtDialog);
        // On phones the side bar is INVISIBLE, not GONE, so it keeps its layout space but cannot
        // be seen.
        sideBar.setVisibility(ScreenUtil.isTablet() ? View.VISIBLE : View.INVISIBLE);
    }

    private void setupList() {
        regionEntries = buildRegionList();
        updateSideBarLetters();
        adapter = new RegionListAdapter(this, regionEntries, AppResources3.LayoutResources.item_region_list);
        listView.setAdapter(adapter);
    }

    private void bindListeners() {
        findViewById(AppResources3.IdResources.tv_enter_trial_version).setOnClickListener(v -> openServerSettings(v));

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Maps the first visible row's region id to its index in initials; indexOf gives
                // -1 when the id is missing.
                int indexOf = initials.indexOf(regionEntries.get(firstVisibleItem).getRegionId());
                // The side bar is redrawn only when the highlighted index changes, not on every
                // scroll callback.
                if (sideBar.getChoose() != indexOf) {
                    sideBar.setChoose(indexOf);
                    sideBar.invalidate();
                }
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                filterRegions(newText);
                // Returning false leaves the search view's default handling in place after the
                // list is filtered.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                filterRegions(query);
                return false;
            }
        });

        sideBar.setOnTouchingLetterChangedListener(s -> onLetterSelected(s));

        adapter.setOnRegionClickListener(position -> onRegionClicked(position));
    }

    /**
     * Selects the first row whose region id equals the touched letter; with no match the list does
     * not move.
     */
    private void scrollToEntry(String target, List<RegionEntry> currentRegions) {
        for (int i = 0; i < currentRegions.size(); i++) {
            if (TextUtils.equals(target, currentRegions.get(i).getRegionId())) {
                listView.setSelection(i);
                break;
            }

        }
    }

    private void updateSideBarLetters() {
        initials = new ArrayList<>();

        for (int i = 0, length = seenInitials.length(); i < length; i++) {
            char charAt = seenInitials.charAt(i);
            initials.add(String.valueOf(charAt));
        }

        // Sorts by String.compareTo, so seenInitials "CAB" yields the letters A, B, C.
        Collections.sort(initials, (s1, s2) -> s1.compareTo(s2));
        String[] letters = initials.toArray(new String[0]);
        sideBar.setLetter(letters);
    }

    private void showGuideDialog() {
        PrivacyStatementDialog.showDialog(this, new AppCommonDialog.OnClickResultCallback() {
            @Override
            public void confirm() {
                // Records that the privacy statement was accepted, then initialises auth before
                // any server connection is made.
                PreferenceStore.putString("firstComing", "Y");
                BaseSharedPreferences.setBoolean("isGuided", true);
                BaseApplication.getInstance().initHwAuth();

                if (SessionState.isCloudLogin()) {
                    // With no region selected, getSelectedRegionCode falls back to
                    // CHINA_SERVER_URL as the path passed in.
                    String serverIP = getServerIpFor(getSelectedRegionCode());

                    if (!TextUtils.isEmpty(serverIP)) {
                        connectToServer(serverIP);
                    } else {
                        ToastUtil.show(AbstractRegionListActivity.this, AppResources3.StringResources.your_country_no_support);
                    }
                } else {
                    // Outside cloud login, the server address is the fixed SERVERIP string
                    // resource, not a per-region lookup.
                    connectToServer(getString(AppResources3.StringResources.SERVERIP));
                }
            }

            @Override
            public void cancel() {
                // Declining the privacy statement closes this screen.
                finish();
            }
        });
    }

    private void filterRegions(CharSequence s) {
        // An empty or whitespace-only query restores the full list and recomputes one visible
        // header per region id.
        if (TextUtils.isEmpty(s) || TextUtils.isEmpty(s.toString().trim())) {
            seenInitials = "";

            for (RegionEntry entry : regionEntries) {
                if (!seenInitials.contains(entry.getRegionId())) {
                    entry.setVisible(true);
                    seenInitials += entry.getRegionId();
                } else {
                    entry.setVisible(false);
                }
            }

            isFiltering = false;
            adapter.setData(regionEntries);
        } else {
            // Created on first use and reused afterwards; it is cleared before each query so old
            // matches do not remain.
            if (filteredEntries == null) {
                filteredEntries = new ArrayList<>();
            }

            filteredEntries.clear();
            String input = s.toString().trim();

            for (RegionEntry entry : regionEntries) {
                String regionName = entry.getRegionName();
                String regionParentId = entry.getParentId();

                // A case-sensitive substring match on the name or parent id. Each match is first
                // hidden, and the loop below re-shows one header per id.
                if (regionName.contains(input) || regionParentId.contains(input)) {
                    entry.setVisible(false);
                    filteredEntries.add(entry);
                }
            }

            // Runs only when nothing matched. For example, typing "c" with no substring hits falls
            // back to entries whose region id equals "c" ignoring case.
            fillExactMatches(s);
            seenInitials = "";

            for (RegionEntry entry : filteredEntries) {
                // Within the filtered results, only the first entry of each region id becomes
                // visible. For names "China" and "Chile" sharing id "C", only "China" is shown as
                // the header.
                if (!seenInitials.contains(entry.getRegionId())) {
                    entry.setVisible(true);
                    seenInitials += entry.getRegionId();
                }
            }

            isFiltering = true;
            adapter.setData(filteredEntries);
        }
    }

    private void showLocationConfirmDialog() {
        // No dialog appears for the entry whose name equals the str_unknown string.
        if (getString(AppResources3.StringResources.str_unknown).equals(selectedEntry.getRegionName())) {
            return;
        }

        DialogUtil.showCommonDialog(this, null, buildLocationMessage(), new AppCommonDialog.OnClickResultCallback() {
            @Override
            public void confirm() {
                // Confirming with an empty region name closes the screen instead of saving.
                if (!TextUtils.isEmpty(selectedEntry.getRegionName())) {
                    saveSelectedRegion();
                } else {
                    finish();
                }
            }

            @Override
            public void cancel() {

            }
        });
    }

    private void saveSelectedRegion() {
        if (selectedEntry != null) {
            PreferenceStore.putString("area_id", PLUS_PREFIX + selectedEntry.getParentId());

            // phone_area_id is written only the first time, so an earlier value is kept.
            if (TextUtils.isEmpty(PreferenceStore.getString("phone_area_id"))) {
                PreferenceStore.putString("phone_area_id", PLUS_PREFIX + selectedEntry.getParentId());
            }

            PreferenceStore.putString(SELECT_AREA_ID_KEY, toAreaId(selectedEntry.getRegionPath()));
            String serverIP = getServerIpFor(selectedEntry.getRegionPath());
            // A guided user is told the region is unsupported and nothing more happens. By this
            // point area_id and SELECT_AREA_ID have already been written.
            if (PreferenceStore.getBoolean("isGuided") && TextUtils.isEmpty(serverIP)) {
                ToastUtil.show(AbstractRegionListActivity.this, AppResources3.StringResources.your_country_no_support);
                return;
            }
            PreferenceStore.putString("SERVERIP", serverIP);

            // Guided users connect at once and go to login. Others must first accept the privacy
            // dialog, whose confirm handler works out the server address again.
            if (PreferenceStore.getBoolean("isGuided")) {
                saveServerAndConnect(serverIP, new CallbackTypes.CallbackAdapter<HwAuthResult>() {
                    @Override
                    public void handle(HwAuthResult result) {
                        Navigator.openLoginNewTask(AbstractRegionListActivity.this);
                    }
                });
            } else {
                PreferenceStore.putString("area_id", PLUS_PREFIX + selectedEntry.getParentId());
                showGuideDialog();
            }
        }
    }

    private void fillExactMatches(CharSequence s) {
        // Fallback used only when the substring search found nothing. It compares against the
        // untrimmed query.
        if (filteredEntries.isEmpty()) {
            for (RegionEntry entity : regionEntries) {
                if (s.toString().equalsIgnoreCase(entity.getRegionId())) {
                    filteredEntries.add(entity);
                }
            }
        }
    }

    private List<RegionEntry> buildRegionList() {
        List<RegionEntry> entries = loadRegionEntries();

        // Only the first entry of each initial is marked visible as a section header.
        for (RegionEntry entry : entries) {
            if (TextUtils.isEmpty(seenInitials) || !seenInitials.contains(entry.getRegionId())) {
                entry.setVisible(true);
                seenInitials += entry.getRegionId();
            } else {
                entry.setVisible(false);
            }
        }

        // Visibility is assigned in load order before sorting, so the header flags follow
        // loadRegionEntries' order, not the sorted order.
        RegionSorter.sort(entries);
        return entries;
    }

    private String buildLocationMessage() {
        if (!TextUtils.isEmpty(selectedEntry.getRegionName())) {
            // Locale.ENGLISH keeps the formatting independent of the device locale.
            return String.format(Locale.ENGLISH, getString(AppResources3.StringResources.choice_location_message), selectedEntry.getRegionName());
        } else {
            return getString(AppResources3.StringResources.unselect_location_message);
        }
    }

    private String getSelectedRegionCode() {
        return selectedEntry != null ? selectedEntry.getRegionPath() : ServerRegionUtil.CHINA_SERVER_URL;
    }

    private void onRegionClicked(final int position) {
        // Uses the same list the adapter is showing, so the clicked position indexes the right
        // entry.
        final List<RegionEntry> currentList = isFiltering ? filteredEntries : regionEntries;
        selectedEntry = currentList.get(position);

        // A null check on the looked-up entry: it logs and asks the user to choose a country or
        // area.
        if (selectedEntry == null) {
            Logger.error(LOG_TAG, "mSelectedEntity is null");
            ToastUtil.show(this, AppResources3.StringResources.widget_text_area_select_countryAndArea);
            return;
        }

        checkNeedsUrlChoice(selectedEntry, new CallbackTypes.CallbackAdapter<Boolean>() {
            @Override
            public void handle(final Boolean needsChoice) {
                if (needsChoice.booleanValue()) {
                    Logger.info(LOG_TAG, "Enter OP url choose activity");
                } else {
                    // The adapter's selected position is set only when no URL choice is needed,
                    // before the confirmation dialog opens.
                    if (adapter != null) {
                        adapter.setSelectedPosition(position);
                    }
                    showLocationConfirmDialog();
                }
            }
        });
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void openServerSettings(View view) {
        startActivity(new Intent(this, SettingServerIpActivity.class));
    }

    private void onLetterSelected(String letter) {
        // Jumps within whichever list is displayed, so a letter tap during a search scrolls only
        // the filtered results.
        scrollToEntry(letter, !isFiltering ? regionEntries : filteredEntries);
    }

    private void saveServerAndConnect(String serverIP, Callback<HwAuthResult> callback) {
        // Writes the same address to both SERVERIP and OLD_SERVERIP before LoginUtil.initSdk
        // starts, so later reads see the new server.
        PreferenceStore.putString("isopened", "TRUE");
        PreferenceStore.putString("SERVERIP", serverIP);
        PreferenceStore.putString("OLD_SERVERIP", serverIP);
        LoginUtil.initSdk(serverIP, callback);
    }
}
