/*
 * Lists the families (gateways) the user belongs to, with pull-to-refresh, and lets the user open,
 * rename, unbind, leave or invite members to each one. On view creation the fragment shows a
 * waiting screen, builds a FamilyListProvider that feeds a PullRefreshAdapter, and asks it for
 * families twice: loadFamilyList only switches to the empty-state layout, while refreshFamilyList
 * fills the adapter and ends the waiting screen or the pull spinner. Each row is a
 * FamilyViewHolder whose more button opens a popup; its choices depend on admin rights and online
 * status and call SDK services that then navigate away or reload the list. The chosen family is
 * written to PreferenceStore keys before other screens are opened.
 */
package com.huawei.netopen.homenetwork.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.CustomViewDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.statusbar.StatusBarCompat;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.EmptyItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.PullRefreshAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RefreshRecyclerView;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.utils.KeyboardUtil;
import com.huawei.netopen.common.utils.TextUtil;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.homenetwork.home.HomeActivity;
import com.huawei.netopen.homenetwork.home.HomeNavigator;
import com.huawei.netopen.homenetwork.mainpage.MyFamilySettingActivity;
import com.huawei.netopen.homenetwork.setting.invitefamilymembers.InviteByPhoneActivity;
import com.huawei.netopen.homenetwork.setting.invitefamilymembers.InviteFamilyMemberActivity;
import unnamed.InputPatterns;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.impl.service.user.UserService;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RenameResult;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.UnbindGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.FamilyInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.QuitShareGatewayResult;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.family.entity.FamilyItem;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.FlavorUtil;
import com.huawei.netopen.module.core.utils.ScreenUtil;
import com.huawei.netopen.module.core.utils.WifiBandUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;

import unnamed.AppResources3;
import unnamed.DeviceCapability;
import unnamed.FamilyListProvider;
import unnamed.FamilyListProvider.ListFamilyItem;
import unnamed.GatewayLoginHelper;
import unnamed.LogoutManager;
import unnamed.LoginUtil;
import unnamed.Navigator;
import unnamed.PreferenceStore;
import unnamed.ReasonTextUtils;

public class WefttrHomeFragment extends Fragment {

    private static final String TAG = WefttrHomeFragment.class.getSimpleName();

    /**
     * Used as a duration of zero for the item change animation.
     */
    private static final int MODE_ZERO = 0;

    private static final int MODE_ONE = 1;

    private static final int MODE_TWO = 2;

    private static final int MODE_THREE = 3;

    /**
     * Serves both as the first list index and as the first popup position for non-admin rows.
     */
    private static final int FLAG_ZERO_A = 0;

    private static final int FLAG_ZERO_B = 0;

    private static final int FLAG_ZERO_C = 0;

    /**
     * Second popup position for non-admin rows, matching the "home_more" entry.
     */
    private static final int FLAG_ONE = 1;

    private View statusBarView;

    private TextView myFamilyText;

    private ImageView addFamilyButton;

    private RefreshRecyclerView recyclerView;

    private PullRefreshAdapter adapter;

    private LinearLayout defaultAddOntLayout;

    private ImageView addOntIcon;

    private UIActivity uiActivity;

    /**
     * Cached in onCreate and reused by the provider, the status bar padding and the home intent.
     */
    private Context context;

    /**
     * Shared by the first load, pull-to-refresh and the reload after a gateway is deleted, so
     * every reload goes through the same adapter.
     */
    private FamilyListProvider familyHomeData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be a UIActivity; the cast throws otherwise, and the waiting
        // screen calls depend on it.
        uiActivity = (UIActivity) getActivity();
        context = getContext();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views are found, padded and given listeners before the view is returned, so every
        // field is set before any load callback can use it.
        View view = inflater.inflate(AppResources3.layout.fragment_wefttr_home, container, false);
        initViews(view);
        adjustStatusBarPadding();
        bindClickListeners();
        return view;
    }

    private void initViews(View view) {
        myFamilyText = view.findViewById(AppResources3.IdResources.tv_my_family);
        statusBarView = view.findViewById(AppResources3.IdResources.view_status_bar);
        addFamilyButton = view.findViewById(AppResources3.IdResources.iv_add);
        addFamilyButton.setVisibility(FlavorUtil.isWefttr() ? View.GONE : View.VISIBLE);
        defaultAddOntLayout = view.findViewById(AppResources3.IdResources.wefttr_default_add_ont);
        addOntIcon = view.findViewById(AppResources3.IdResources.iv_wefttr_add_ont_icon);
        // Paired with dismissWaitingScreen in refreshFamilyList, which runs only when its refresh
        // flag is false, as in the call at the end of this method.
        uiActivity.showWaitingScreen();
        recyclerView = view.findViewById(AppResources3.IdResources.rv_wefttr_home_ont_item);
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator != null) {
            // A change duration of zero stops the cross-fade when notifyDataSetChanged rebinds
            // rows after a reload or a rename.
            itemAnimator.setChangeDuration(MODE_ZERO);
        }
        // The adapter must exist before the provider below, because the provider is built with it.
        adapter = new PullRefreshAdapter(new EmptyItem(FLAG_ZERO_A, FLAG_ZERO_B));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Each ListFamilyItem carries this factory, so every row of the list is inflated from the
        // family item layout and bound by FamilyViewHolder.
        RecyclerViewAdapter.ViewHolderFactory viewHolderFactory = new RecyclerViewAdapter.ViewHolderFactory() {
            @Override
            public ViewHolder<ListFamilyItem> createViewHolder(LayoutInflater inflater, ViewGroup parent) {
                View itemView = inflater.inflate(AppResources3.layout.adpater_famil_item, parent, false);
                return new FamilyViewHolder(itemView);
            }
        };
        familyHomeData = new FamilyListProvider(context, adapter) {
            @Override
            protected ListFamilyItem createItem(FamilyItem familyItem) {
                return new ListFamilyItem(familyItem, viewHolderFactory);
            }
        };
        // Only reacts to an empty result by showing the add layout; filling the list is left to
        // refreshFamilyList below.
        loadFamilyList(familyHomeData);
        recyclerView.setOnRefreshListener(TAG, this::onRefreshFamilies);
        // Passing false makes the callback dismiss the waiting screen shown above instead of
        // ending a pull refresh.
        refreshFamilyList(familyHomeData, false);
    }

    private void bindClickListeners() {
        // Both the header add button and the add icon start the same gateway search;
        // loadFamilyList may later replace the icon's listener with one that does the same.
        addFamilyButton.setOnClickListener(view -> onAddFamilyClicked(view));

        addOntIcon.setOnClickListener(this::onAddOntClicked);
    }

    private void adjustStatusBarPadding() {
        // The cast assumes the status bar view sits in a LinearLayout; the top margin equal to the
        // status bar height keeps the header below the system bar.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusBarView.getLayoutParams();
        layoutParams.topMargin = StatusBarCompat.getStatusBarHeight(context);
        statusBarView.setLayoutParams(layoutParams);
    }

    private void onAddFamilyClicked(View v) {
        GatewayLoginHelper.searchGatewayAndRoute((UIActivity) getActivity(), false, null);
    }

    private void onAddOntClicked(View v) {
        GatewayLoginHelper.searchGatewayAndRoute((UIActivity) getActivity(), false, null);
    }

    private void onRefreshFamilies() {
        refreshFamilyList(familyHomeData, true);
    }

    private void loadFamilyList(FamilyListProvider familyProvider) {
        familyProvider.loadFamilies(new Callback<List<ListFamilyItem>>() {
            @Override
            public void handle(List<ListFamilyItem> familyItems) {
                // Only the empty case is handled here; a non-empty list leaves the views as they
                // are.
                if (familyItems.isEmpty()) {
                    defaultAddOntLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);

                    addOntIcon.setOnClickListener(view -> onEmptyAddClicked(view));
                }
            }

            private void onEmptyAddClicked(View v) {
                GatewayLoginHelper.searchGatewayAndRoute((UIActivity) getActivity(), false, null);
            }

            @Override
            public void exception(ActionException t) {
                // Unlike refreshFamilyList, this failure path does not dismiss the waiting screen
                // or end a refresh.
                Logger.error(TAG, "Fail to get my Home data %s", t.getErrorMessage());
                ToastUtil.show(getActivity(), ErrorMessageUtil.getErrorMessage(t.getErrorCode()));
            }
        });
    }

    /**
     * The refresh flag tells which progress indicator to close: true ends the pull spinner, false
     * dismisses the waiting screen from initViews.
     */
    private void refreshFamilyList(FamilyListProvider familyProvider, final boolean refresh) {
        familyProvider.loadFamilies(new Callback<List<ListFamilyItem>>() {
            @Override
            public void handle(List<ListFamilyItem> familyItems) {
                // A fresh copy is handed to the adapter so later changes to the provider's list do
                // not alter what is shown.
                adapter.setDataList(new ArrayList<>(familyItems));
                if (refresh) {
                    recyclerView.onRefreshComplete();
                } else {
                    uiActivity.dismissWaitingScreen();
                }
                // With no families the title falls back to the default text, the add button is
                // hidden, and the empty-state layout replaces the list.
                if (familyItems.isEmpty()) {
                    myFamilyText.setText(getString(AppResources3.StringIds.my_family));
                    addFamilyButton.setVisibility(View.GONE);
                    defaultAddOntLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                // When several gateways may share one group, the header follows the first family:
                // the add button shows only if the user is its admin, and the title becomes its
                // group name.
                if (!familyItems.isEmpty() && PreferenceStore.getBoolean("supportMultipleGatewaysForOneGroup")) {
                    addFamilyButton.setVisibility(familyItems.get(FLAG_ZERO_A).getItem().isAdmin() ? View.VISIBLE : View.GONE);
                    myFamilyText.setText(familyItems.get(FLAG_ZERO_A).getItem().getGroupName());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void exception(ActionException t) {
                // Progress is closed on failure as well, so neither the spinner nor the waiting
                // screen stays up.
                if (refresh) {
                    recyclerView.onRefreshComplete();
                } else {
                    uiActivity.dismissWaitingScreen();
                }
                Logger.error(TAG, "Fail to get my Home data %s", t.getErrorMessage());
                ToastUtil.show(getActivity(), ErrorMessageUtil.getErrorMessage(t.getErrorCode()));
            }
        });
    }

    /**
     * Binds one family row and carries every action offered from its popup menu.
     */
    private class FamilyViewHolder extends ViewHolder<ListFamilyItem> {

        TextView familyNameText;

        ImageView ontIconView;

        TextView ontNameText;

        ImageView moreButton;

        TextView statusText;

        TextView apCountText;

        TextView familyMemberText;

        FamilyViewHolder(View itemView) {
            super(itemView);
            familyNameText = itemView.findViewById(AppResources3.IdResources.tv_family_name);
            ontIconView = itemView.findViewById(AppResources3.IdResources.iv_ont_icon);
            ontNameText = itemView.findViewById(AppResources3.IdResources.tv_ont_name);
            moreButton = itemView.findViewById(AppResources3.IdResources.iv_more);
            statusText = itemView.findViewById(AppResources3.IdResources.tv_status);
            apCountText = itemView.findViewById(AppResources3.IdResources.tv_ap_number);
            familyMemberText = itemView.findViewById(AppResources3.IdResources.tv_family_member);
        }

        /**
         * The title, message and confirm action all follow item.isAdmin(): admins unbind or
         * dissolve, others leave the family.
         */
        private void showUnbindOrQuitDialog(FamilyItem item) {
            DialogUtil.showCommonDialog(getActivity(), item.isAdmin() ? AppResources3.StringIds.home_unbind : AppResources3.StringIds.quit_family, item.isAdmin() ? AppResources3.StringIds.family_dissolve_tip : AppResources3.StringIds.family_leave_tip, new AppCommonDialog.OnClickResultCallback() {
                @Override
                public void confirm() {
                    if (item.isAdmin()) {
                        unbindOrDissolve(item);
                    } else {
                        quitFamily(item);
                    }
                }

                @Override
                public void cancel() {
                }
            });
        }

        /**
         * With FlavorUtil.isWefttr() true the family count decides the action: with more than one
         * family only this gateway is deleted and the list reloads; with one, none or a null list
         * the whole family is dissolved. With the flag false the family is always dissolved.
         */
        private void unbindOrDissolve(FamilyItem item) {
            if (FlavorUtil.isWefttr()) {
                HwNetopenMobileSDK.getService(UserService.class).queryFamilyInfoList(new Callback<List<FamilyInfo>>() {
                    @Override
                    public void handle(List<FamilyInfo> familyInfos) {
                        if (familyInfos != null && familyInfos.size() > 1) {
                            deleteFamilyGateway(item);
                        } else {
                            dissolveFamily(item);
                        }
                    }

                    @Override
                    public void exception(ActionException t) {
                        Logger.error(TAG, "wefttr dissolveFamily queryFamilyInfoList ActionException %s", t.toString());
                        ToastUtil.show(getContext(), ErrorMessageUtil.getErrorMessage(t.getErrorCode()));
                    }
                });
            } else {
                dissolveFamily(item);
            }
        }

        /**
         * The device id, admin flag and a name are passed as extras; the name is the group name
         * when FlavorUtil.isWefttr() is true, otherwise the family name.
         */
        private void openFamilySettings(FamilyItem item) {
            saveFamilyToPrefs(item);
            Intent intent = new Intent(getActivity(), MyFamilySettingActivity.class);
            intent.putExtra("deviceId", item.getDeviceId());
            intent.putExtra("familyName", FlavorUtil.isWefttr() ? item.getGroupName() : item.getFamilyName());
            intent.putExtra("isFamilyAdmin", item.isAdmin());
            startActivity(intent);
        }

        /**
         * The family is stored as current first; setTargetClass names HomeActivity as the class
         * passed to the invite-by-phone screen.
         */
        private void inviteMember(FamilyItem item) {
            saveFamilyToPrefs(item);
            InviteByPhoneActivity.setTargetClass(HomeActivity.class);
            startActivity(new Intent(getActivity(), InviteFamilyMemberActivity.class));
        }

        private void showMorePopup(FamilyItem item, View v) {
            showPopupMenu(v, item);
        }

        private void openHomeIntent() {
            Intent intent = Navigator.createHomeIntent(context);
            startActivity(intent);
        }

        /**
         * An online family becomes the selected family, is stored in PreferenceStore as JSON, and
         * the home screen opens; any other status is handed to HomeNavigator.openFamilyItem.
         */
        private void onItemClick(FamilyItem item, View v) {
            if ("ONLINE".equals(item.getStatus())) {
                LoginUtil.saveFamilyItem(item);
                PreferenceStore.put("remoteSelectedFamilyData", JSON.toJSONString(item));
                DeviceCapability.saveOntName(item.getOntName());
                openHomeIntent();
            } else {
                HomeNavigator.openFamilyItem(uiActivity, item);
            }
        }

        /**
         * The popup is closed first in both branches. Admin choices are matched by text, not
         * position, because the offline admin list has no rename entry and so its positions shift;
         * for example, position 0 is "home_unbind" offline but "set_familyname" online. Non-admin
         * lists are always quit then more, so positions 0 and 1 are enough.
         */
        private void onPopupItemSelected(ListPopupWindow listPopupWindow, FamilyItem item, String[] values, AdapterView<?> parent, View view, int position, long id) {
            listPopupWindow.dismiss();
            if (item.isAdmin()) {
                String val = values[position];
                if (val.equals(getString(AppResources3.StringIds.set_familyname))) {
                    showRenameDialog(item);
                } else if (val.equals(getString(AppResources3.StringIds.home_unbind))) {
                    showUnbindOrQuitDialog(item);
                } else if (val.equals(getString(AppResources3.StringIds.home_add_member))) {
                    inviteMember(item);
                } else if (val.equals(getString(AppResources3.StringIds.home_more))) {
                    openFamilySettings(item);
                }
            } else {
                switch (position) {
                    case FLAG_ZERO_A:
                        showUnbindOrQuitDialog(item);
                        break;
                    case FLAG_ONE:
                        openFamilySettings(item);
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * Runs on each bind: when this row's device id equals the stored "mac", the stored
         * selected-family JSON is replaced with this row's latest data.
         */
        private void saveSelectedFamily(FamilyItem item) {
            if (TextUtils.equals(PreferenceStore.getString("mac"), item.getDeviceId())) {
                PreferenceStore.put("remoteSelectedFamilyData", JSON.toJSONString(item));
            }
        }

        /**
         * An empty or blank name shows a toast and returns before dismissing, so the dialog stays
         * open for correction. An unchanged name closes the dialog without sending a rename
         * request.
         */
        private void onNameConfirmed(EditText nameInput, FamilyItem item, CustomViewDialog dialog) {
            String newName = nameInput.getText().toString().trim();
            if (TextUtils.isEmpty(newName)) {
                ToastUtil.show(getActivity(), getString(AppResources3.StringIds.family_name_cannot_be_empty));
                return;
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (newName.equals(item.getFamilyName())) {
                return;
            }
            renameFamily(item, newName);
        }

        private void setPopupItemListener(String[] values, ListPopupWindow listPopupWindow, FamilyItem item) {
            // The listener keeps the values array, so onPopupItemSelected compares against the
            // same strings that were shown.
            listPopupWindow.setOnItemClickListener((parent, view, position, id) -> onPopupItemSelected(listPopupWindow, item, values, parent, view, position, id));
        }

        private void dissolveFamily(FamilyItem item) {
            // On success the user is sent back to the home screen; on failure only a toast and a
            // log entry follow.
            HwNetopenMobileSDK.getService(IUserService.class).unbindGateway(item.getDeviceId(), new Callback<UnbindGatewayResult>() {
                @Override
                public void handle(UnbindGatewayResult unbindGatewayResult) {
                    if (unbindGatewayResult.isSuccess()) {
                        Navigator.returnToHome(getActivity());
                        Logger.info(TAG, String.valueOf(unbindGatewayResult.isSuccess()));
                    } else {
                        ToastUtil.show(getActivity(), AppResources3.StringIds.operate_failed);
                        Logger.error(TAG, "dissolveFamily failed");
                    }
                    Logger.info(TAG, String.valueOf(unbindGatewayResult.isSuccess()));
                }

                @Override
                public void exception(ActionException e) {
                    ToastUtil.show(getActivity(), ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                    Logger.error(TAG, "dissolveFamily unbindGateway exception %s", e.toString());
                }
            });
        }

        private void deleteFamilyGateway(FamilyItem item) {
            // Deletes only this one gateway; whatever the result holds, the list is then reloaded
            // with refresh false.
            HwNetopenMobileSDK.getService(IUserService.class).deleteGateway(Arrays.asList(item.getDeviceId()), new Callback<UnbindGatewayResult>() {
                @Override
                public void handle(UnbindGatewayResult familyInfos) {
                    refreshFamilyList(familyHomeData, false);
                }

                @Override
                public void exception(ActionException t) {
                    ToastUtil.show(getActivity(), ErrorMessageUtil.getErrorMessage(t.getErrorCode()));
                    Logger.error(TAG, "deleteGateway exception %s", t.toString());
                }
            });
        }

        private void quitFamily(FamilyItem item) {
            HwNetopenMobileSDK.getService(IUserService.class).quitShareGateway(item.getDeviceId(), new Callback<QuitShareGatewayResult>() {
                @Override
                public void handle(QuitShareGatewayResult familyInfos) {
                    // After a successful quit, LogoutManager clears state for this activity before
                    // navigating to the home screen.
                    if (familyInfos.isSuccess()) {
                        LogoutManager.getInstance().clear(getActivity());
                        Navigator.returnToHome(getActivity());
                    } else {
                        ToastUtil.show(getActivity(), getString(AppResources3.StringIds.operate_failed));
                    }
                }

                @Override
                public void exception(ActionException t) {
                    Logger.error(TAG, "quitFamily quitShareGateway exception %s", t.toString());
                    ToastUtil.show(getActivity(), getString(AppResources3.StringIds.operate_failed));
                }
            });
        }

        private void renameFamily(FamilyItem item, String newName) {
            // On success the name is changed on the item in place and through DeviceCapability,
            // and notifyDataSetChanged rebinds the rows to show it.
            HwNetopenMobileSDK.getService(IControllerService.class).rename(item.getDeviceId(), newName, new Callback<RenameResult>() {
                @Override
                public void handle(RenameResult setGatewayNicknameResult) {
                    if (setGatewayNicknameResult.isSuccess()) {
                        item.setFamilyName(newName);
                        DeviceCapability.updateFamilyName(item.getDeviceId(), newName);
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.show(getActivity(), AppResources3.StringIds.operate_failed);
                        Logger.error(TAG, "setOntName setGatewayNickname failed");
                    }
                }

                @Override
                public void exception(ActionException e) {
                    ToastUtil.show(getActivity(), ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                    Logger.error(TAG, "setOntName setGatewayNickname exception %s", e.toString());
                }
            });
        }

        private void showRenameDialog(FamilyItem item) {
            View nameView = LayoutInflater.from(getActivity()).inflate(AppResources3.layout.dailog_change_name, null);
            EditText nameInput = nameView.findViewById(AppResources3.IdResources.et_name);
            // The current name is set before the watcher is added, so it is not checked against
            // the limits below.
            nameInput.setText(item.getFamilyName());
            nameInput.addTextChangedListener(new TextUtil.CommonTextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String newValue = s.toString();
                    // A change that makes the text longer than 16 characters, or longer than 10
                    // when it has a wide character, is undone by cutting out the inserted span.
                    // For example, typing "q" at the end of a 16-character name gives start 16 and
                    // count 1, so substring(0, 16) plus substring(17) brings back the old text.
                    if (newValue.length() > 16 || (InputPatterns.WIDE_CHAR_PATTERN.matcher(newValue).find() && newValue.length() > 10)) {
                        // setText runs this watcher again with the shortened text; the cursor is
                        // put back at the insertion point.
                        nameInput.setText(newValue.substring(0, start).concat(newValue.substring(start + count)));
                        nameInput.setSelection(start);
                        ToastUtil.show(getContext(), getActivity().getString(AppResources3.StringIds.input_display_exceeds_limit));
                        return;
                    }
                    Matcher emojiMatcher = InputPatterns.INVALID_CHARS_PATTERN.matcher(newValue);
                    // The search starts at the insertion point, so the inserted span is removed
                    // only when an invalid character is found there or later in the text.
                    if (emojiMatcher.find(start)) {
                        String tempSSID = newValue.substring(0, start);
                        tempSSID = tempSSID.concat(newValue.substring(count + start));
                        nameInput.setText(tempSSID);
                        nameInput.setSelection(start);
                    }
                }
            });
            KeyboardUtil.delayShowKeyboard(nameInput);
            // The confirm action gets the dialog so onNameConfirmed can keep it open on empty
            // input or dismiss it.
            DialogUtil.showCustomizationDialog(getActivity(), nameView, AppResources3.StringIds.set_familyname, dialog -> onNameConfirmed(nameInput, item, dialog));
        }

        private void showPopupMenu(View anchor, FamilyItem item) {
            String[] values;
            // Online admins get rename, unbind, add member and more; offline admins get the same
            // without rename; non-admins get quit and more.
            if (item.isAdmin()) {
                if ("ONLINE".equals(item.getStatus())) {
                    values = new String[]{getString(AppResources3.StringIds.set_familyname), getString(AppResources3.StringIds.home_unbind), getString(AppResources3.StringIds.home_add_member), getString(AppResources3.StringIds.home_more)};
                } else {
                    values = new String[]{
                        getString(AppResources3.StringIds.home_unbind), getString(AppResources3.StringIds.home_add_member), getString(AppResources3.StringIds.home_more)};
                }
            } else {
                values = new String[]{getString(AppResources3.StringIds.quit_family), getString(AppResources3.StringIds.home_more)};
            }
            final ListPopupWindow listPopupWindow = new ListPopupWindow(getActivity());
            PopupListAdapter listPopupAdapter = new PopupListAdapter(values, getActivity());
            listPopupWindow.setBackgroundDrawable(getResources().getDrawable(AppResources3.drawable.bg_main_card, null));
            listPopupWindow.setAdapter(listPopupAdapter);
            // Chinese locales use the narrower size and margin; all other locales use the _En
            // sizes. The negative offset moves the popup left of the anchor by the margin.
            if (ScreenUtil.isChineseLocale(ScreenUtil.getSystemLanguage()) || ReasonTextUtils.isChineseLocale()) {
                listPopupWindow.setWidth((int) getResources().getDimension(AppResources3.dimen.HomePopupWindowWidth));
                listPopupWindow.setHorizontalOffset(-(int) getResources().getDimension(AppResources3.dimen.PopupWindowMarginRight));
            } else {
                listPopupWindow.setWidth((int) getResources().getDimension(AppResources3.dimen.HomePopupWindowWidth_En));
                listPopupWindow.setHorizontalOffset(-(int) getResources().getDimension(AppResources3.dimen.PopupWindowMarginRight_En));
            }
            listPopupWindow.setAnchorView(anchor);
            // Modal keeps touches outside from reaching the list while the popup is open.
            listPopupWindow.setModal(true);
            setPopupItemListener(values, listPopupWindow, item);
            listPopupWindow.show();
        }

        @Override
        protected void bindViewHolder(RecyclerViewAdapter adapter, int position, List<Object> payloads) {
            super.bindViewHolder(adapter, position, payloads);
            // mItem is the ListFamilyItem set for this position by the superclass bind called
            // above.
            ListFamilyItem listFamilyItem = mItem;
            FamilyItem item = listFamilyItem.getItem();
            familyNameText.setText(item.getFamilyName());
            familyMemberText.setText(getString(AppResources3.StringIds.online_device).concat("(").concat(String.valueOf(item.getOnlineDeviceCount())).concat(")"));
            ontNameText.setText(TextUtils.isEmpty(item.getOntName()) ? getString(AppResources3.StringIds.ont_default_name) : item.getOntName());
            ontIconView.setImageResource(DeviceCapability.getOntIconRes(getActivity(), item.getOntName()));
            // A null AP count shows as "-"; for example, 2 online out of 3 shows "2/3", and
            // unknown counts show "-/-".
            String familyApConnect = item.getOnlineApCount() == null ? "-" : item.getOnlineApCount().toString();
            String familyApCount = item.getApCount() == null ? "-" : item.getApCount().toString();
            if ("ONLINE".equals(item.getStatus())) {
                statusText.setText(AppResources3.StringIds.online);
                statusText.setTextColor(uiActivity.getColor(AppResources3.color.text_green_v3));
                // Online rows wrap the online count in a green font tag and parse the result as
                // HTML before inserting it into the ap_count format.
                apCountText.setText(Html.fromHtml(String.format(Locale.ENGLISH, getString(AppResources3.StringIds.ap_count), "<font color='#64BB5C'>" + familyApConnect + "</font>" + "/" + familyApCount)));
            } else if ("OFFLINE".equals(item.getStatus())) {
                apCountText.setText(String.format(Locale.ENGLISH, getString(AppResources3.StringIds.ap_count), familyApConnect + "/" + familyApCount));
                statusText.setText(AppResources3.StringIds.offline);
                statusText.setTextColor(uiActivity.getColor(AppResources3.color.text_red_v3));
            } else {
                statusText.setText("");
            }

            moreButton.setImageResource(AppResources3.drawable.ic_public_more);
            moreButton.setPadding(FLAG_ZERO_A, (int) BaseApplication.getInstance().getResources().getDimension(AppResources3.dimen.dm_16dp), (int) BaseApplication.getInstance().getResources().getDimension(AppResources3.dimen.dm_12dp), FLAG_ZERO_C);
            // The more-button listener is replaced on every bind, so it always refers to the item
            // bound last.
            moreButton.setOnClickListener(v -> showMorePopup(item, v));
            saveSelectedFamily(item);
            itemView.setOnClickListener(view -> onItemClick(item, view));
        }

        @Override
        protected void onViewRecycled() {
            // Clearing the row listener drops the captured item once the holder leaves the screen;
            // bindViewHolder sets a new one.
            super.onViewRecycled();
            itemView.setOnClickListener(null);
        }
    }

    /**
     * The same device id goes under three keys, along with the family name and id, and the 5G SSID
     * index is loaded for that device, before the settings or invite screens open.
     */
    private void saveFamilyToPrefs(FamilyItem item) {
        PreferenceStore.put("mac", item.getDeviceId());
        PreferenceStore.put("last_cloud_mac", item.getDeviceId());
        PreferenceStore.put("LOCAL_ONT_MAC", item.getDeviceId());
        PreferenceStore.put("familyName", item.getFamilyName());
        PreferenceStore.put("familyID", item.getFamilyId());
        WifiBandUtils.load5gSsidIndex(item.getDeviceId());
    }

}
