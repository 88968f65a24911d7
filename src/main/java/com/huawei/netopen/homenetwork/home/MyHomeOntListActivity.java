/*
 * Lists the account's families with their ONT in a pull-to-refresh RecyclerView, and lets the user
 * switch family or add one. initViews builds a PullRefreshAdapter with an EmptyItem, then an
 * anonymous FamilyListLoader that wraps each FamilyItem in a FamilyListItem tied to a factory that
 * produces OntItemViewHolder rows. The same loader serves the first load, which runs behind the
 * waiting screen, and every pull-to-refresh. Each row shows the family name, member count, ONT
 * model, AP counts and online status, and the stored "mac" preference marks the current family.
 * Tapping a row either selects it and reopens HomeActivity, or hands it to
 * HomeNavigator.openFamilyItem for a connectivity check.
 */
package com.huawei.netopen.homenetwork.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.statusbar.StatusBarCompat;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.EmptyItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.PullRefreshAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RefreshRecyclerView;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.family.entity.FamilyItem;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.FlavorUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AppResources3;
import unnamed.DeviceCapability;
import unnamed.FamilyListLoader;
import unnamed.FamilyListLoader.FamilyListItem;
import unnamed.GatewayLoginHelper;
import unnamed.LoginUtil;
import unnamed.PreferenceStore;

/**
 * 家庭列表
 *
 */
public class MyHomeOntListActivity extends UIActivity {
    private static final int FLAG_NONE = 0;
    private static final int MODE_NONE = 0;
    private static final String logTag = MyHomeOntListActivity.class.getSimpleName();
    private ImageView addButton;
    private ImageView backButton;
    private PullRefreshAdapter listAdapter;
    private RefreshRecyclerView ontRecyclerView;
    private View statusBarView;

    /**
     * Runs from init after initViews, because both buttons are only looked up there; in the other
     * order these fields would still be null.
     */
    private void bindClickListeners() {
        backButton.setOnClickListener(this::onBackClicked);
        addButton.setOnClickListener(this::onAddClicked);
    }

    @Override
    protected int getLayoutId() {
        return AppResources3.layout.activity_my_home_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
        bindClickListeners();
    }

    private void initViews() {
        TextView titleView = findViewById(AppResources3.id.iv_top_title);
        titleView.setText(AppResources3.string.my_family);
        titleView.setTextColor(getResources().getColor(AppResources3.color.text_white));

        backButton = findViewById(AppResources3.id.iv_top_left);

        backButton.setImageDrawable(getResources().getDrawable(AppResources3.drawable.ic_public_white));

        addButton = findViewById(AppResources3.id.iv_top_right);
        addButton.setVisibility(View.VISIBLE);
        addButton.setImageDrawable(getResources().getDrawable(AppResources3.drawable.ic_add_home));

        statusBarView = findViewById(AppResources3.id.view_status_bar);

        // The waiting screen goes up before the first load and is dismissed in loadFamilyList's
        // callbacks when isRefresh is false.
        showWaitingScreen();
        ontRecyclerView = findViewById(AppResources3.id.rv_myhome_ont_item);
        // A change duration of 0 removes the cross-fade when notifyDataSetChanged rebinds the
        // rows.
        RecyclerView.ItemAnimator animator = ontRecyclerView.getItemAnimator();
        if (animator != null) {
            animator.setChangeDuration(0L);
        }

        EmptyItem emptyItem = new EmptyItem(FLAG_NONE, MODE_NONE);
        listAdapter = new PullRefreshAdapter(emptyItem);
        ontRecyclerView.setAdapter(listAdapter);
        ontRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Every FamilyListItem shares this factory, so every row inflates adpater_famil_item into
        // an OntItemViewHolder.
        RecyclerViewAdapter.ViewHolderFactory viewHolderFactory = new RecyclerViewAdapter.ViewHolderFactory() {
            @Override
            public ViewHolder<FamilyListItem> createViewHolder(LayoutInflater inflater, ViewGroup parent) {
                View view = inflater.inflate(AppResources3.layout.adpater_famil_item, parent, false);
                return new OntItemViewHolder(view);
            }
        };

        // The anonymous subclass supplies createFamilyListItem, the hook the loader calls for each
        // FamilyItem. The loader is held only by the refresh listener and the first load call
        // below.
        FamilyListLoader familyListLoader = new FamilyListLoader(this, listAdapter) {
            @Override
            protected FamilyListItem createFamilyListItem(FamilyItem familyItem) {
                return new FamilyListItem(familyItem, viewHolderFactory);
            }
        };

        // The refresh listener captures the same loader, so pull-to-refresh repeats the initial
        // query with isRefresh set to true.
        ontRecyclerView.setOnRefreshListener(logTag, () -> onRefresh(familyListLoader));
        loadFamilyList(familyListLoader, false);
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onAddClicked(View view) {
        GatewayLoginHelper.startAddHome(MyHomeOntListActivity.this, false, null);
    }

    private void onRefresh(FamilyListLoader familyListLoader) {
        loadFamilyList(familyListLoader, true);
    }

    /**
     * isRefresh picks which progress indicator to close: the pull-to-refresh header for a refresh,
     * or the full waiting screen for the first load. Both the success and the error path close it,
     * so it never stays up after a reply.
     */
    private void loadFamilyList(FamilyListLoader familyListLoader, boolean isRefresh) {
        familyListLoader.loadFamilies(new Callback<List<FamilyListItem>>() {
            @Override
            public void handle(List<FamilyListItem> familyListItems) {
                // The adapter gets its own copy of the loader's list, and notifyDataSetChanged
                // then rebinds every row.
                listAdapter.setDataList(new ArrayList<>(familyListItems));
                if (isRefresh) {
                    ontRecyclerView.onRefreshComplete();
                } else {
                    dismissWaitingScreen();
                }
                listAdapter.notifyDataSetChanged();
            }

            @Override
            public void exception(ActionException pE) {
                if (isRefresh) {
                    ontRecyclerView.onRefreshComplete();
                } else {
                    dismissWaitingScreen();
                }
                Logger.error(logTag, "Fail to get my Home data %s", pE.getErrorMessage());
                // The toast shows the message mapped from the error code, while the raw error
                // message goes only to the log.
                ToastUtil.show(MyHomeOntListActivity.this, ErrorMessageUtil.getErrorMessage(pE.getErrorCode()));
            }
        });
    }

    /**
     * Always passes false as the placeholder flag to the superclass. Instead it pushes
     * statusBarView down by the status bar height as a top margin. The cast requires
     * statusBarView's parent to be a LinearLayout.
     */
    @Override
    protected void setStatusBar(int color, boolean isDarkFont, boolean isPlaceholderStatusBar) {
        super.setStatusBar(color, isDarkFont, false);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) statusBarView.getLayoutParams();
        linearParams.topMargin = StatusBarCompat.getStatusBarHeight(this);
        statusBarView.setLayoutParams(linearParams);
    }

    /**
     * Row view for one family: its child views are found once in the constructor and refilled on
     * every bind.
     */
    private class OntItemViewHolder extends ViewHolder<FamilyListLoader.FamilyListItem> {
        TextView apNumberView;
        TextView familyNameView;
        TextView memberCountView;
        ImageView ontIconView;
        TextView ontNameView;
        TextView statusView;
        ImageView moreView;

        OntItemViewHolder(@NonNull View itemView) {
            super(itemView);
            familyNameView = itemView.findViewById(AppResources3.id.tv_family_name);
            ontIconView = itemView.findViewById(AppResources3.id.iv_ont_icon);
            ontNameView = itemView.findViewById(AppResources3.id.tv_ont_name);
            moreView = itemView.findViewById(AppResources3.id.iv_more);
            statusView = itemView.findViewById(AppResources3.id.tv_status);
            apNumberView = itemView.findViewById(AppResources3.id.tv_ap_number);
            memberCountView = itemView.findViewById(AppResources3.id.tv_family_member);

        }

        @Override
        protected void bindViewHolder(RecyclerViewAdapter recyclerViewAdapter, int position, List<Object> payloads) {
            super.bindViewHolder(recyclerViewAdapter, position, payloads);
            FamilyItem familyItem = mItem.getFamilyItem();
            familyNameView.setText(familyItem.getFamilyName());
            // member_count is a format string filled with the member count; the English locale
            // keeps the digits ASCII.
            memberCountView.setText(String.format(Locale.ENGLISH, getString(AppResources3.string.member_count), familyItem.getMemberCount()));

            // An empty or null ONT name shows ont_default_name, but the icon is still chosen from
            // the raw name.
            ontNameView.setText(TextUtils.isEmpty(familyItem.getOntName()) ? getString(AppResources3.string.ont_default_name) : familyItem.getOntName());
            ontIconView.setImageResource(DeviceCapability.getOntIconRes(MyHomeOntListActivity.this, familyItem.getOntName()));

            // Either count may be null and then shows as "-", so 2 online of 3 gives "2/3" and an
            // unknown online count of 3 gives "-/3". The joined pair fills the single placeholder
            // in ap_count.
            Integer connectedApCount = familyItem.getOnlineApCount();
            String connectedApString = connectedApCount == null ? "-" : connectedApCount.toString();

            Integer apTotal = familyItem.getApCount();
            String totalApString = apTotal == null ? "-" : apTotal.toString();
            apNumberView.setText(String.format(Locale.ENGLISH, getString(AppResources3.string.ap_count), connectedApString + "/" + totalApString));

            // Only the exact strings ONLINE and OFFLINE set a status; any other value, null
            // included, shows empty text.
            if ("ONLINE".equals(familyItem.getOnlineStatus())) {
                statusView.setText(AppResources3.string.online);
                statusView.setTextColor(getColor(AppResources3.color.text_green_v3));
            } else if ("OFFLINE".equals(familyItem.getOnlineStatus())) {
                statusView.setText(AppResources3.string.offline);
                statusView.setTextColor(getColor(AppResources3.color.text_red_v3));
            } else {
                statusView.setText("");
            }

            // Under the isWefttr flavour the more icon is always shown, with extra top and right
            // padding. Otherwise it is visible only on the row whose MAC matches the stored "mac",
            // which marks the current family.
            if (FlavorUtil.isWefttr()) {
                moreView.setImageResource(AppResources3.drawable.ic_public_more);
                moreView.setPadding(
                        0,
                        (int) BaseApplication.getInstance().getResources().getDimension(AppResources3.dimen.dm_16dp),
                        (int) BaseApplication.getInstance().getResources().getDimension(AppResources3.dimen.dm_12dp),
                        0
                );
            } else {
                moreView.setVisibility(TextUtils.equals(PreferenceStore.getString("mac"), familyItem.getMac()) ? View.VISIBLE : View.GONE);
            }

            // Binding the current family's row rewrites remoteSelectedFamilyData with the latest
            // item from the server list.
            restoreSelectedFamily(familyItem);

            // The listener is set on every bind and cleared in onViewRecycled, so a recycled row
            // never reacts for its previous item.
            itemView.setOnClickListener(this::onItemClicked);
        }

        private void onItemClicked(View pView) {
            FamilyItem familyItem = mItem.getFamilyItem();
            // Without the isWefttr flavour every row switches at once. With it, only an ONLINE
            // family switches directly, and the others go through HomeNavigator.openFamilyItem,
            // which first checks reachability by MAC.
            if ("ONLINE".equals(familyItem.getOnlineStatus()) || !FlavorUtil.isWefttr()) {
                selectOnt(familyItem);
                // Started with refresh true; CLEAR_TOP reuses the existing HomeActivity.
                HomeNavigator.startHomeActivity(MyHomeOntListActivity.this, true);
            } else {
                HomeNavigator.openFamilyItem(MyHomeOntListActivity.this, familyItem);
            }
        }

        /**
         * Saves the chosen item through LoginUtil, stores it as fastjson JSON under
         * remoteSelectedFamilyData, and records its ONT name for DeviceCapability, all before
         * HomeActivity starts.
         */
        private void selectOnt(FamilyItem familyItem) {
            LoginUtil.saveFamilyItem(familyItem);
            PreferenceStore.putString("remoteSelectedFamilyData", JSON.toJSONString(familyItem));
            DeviceCapability.setCurrentOntName(familyItem.getOntName());
        }

        private void restoreSelectedFamily(FamilyItem familyItem) {
            // The value read here is the one stored under the mac key, and it is compared with the
            // item's MAC.
            String restoredFamilyId = PreferenceStore.getString("mac");
            if (TextUtils.equals(restoredFamilyId, familyItem.getMac())) {
                PreferenceStore.putString("remoteSelectedFamilyData", JSON.toJSONString(familyItem));
            }
        }

        /**
         * reset listener
         */
        @Override
        protected void onViewRecycled() {
            super.onViewRecycled();
            itemView.setOnClickListener(null);
        }
    }
}
