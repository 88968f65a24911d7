/*
 * Builds the list of families, one per bound gateway, for a pull-to-refresh list and keeps the
 * rows updated as per-gateway details arrive. loadFamilies queries the family list from the SDK.
 * On success, each family with a MAC becomes a row through the subclass's createItem and gets a
 * LAN device query; for the isWefttr flavor, online gateways also get a gateway name query. On
 * failure, the login state is checked again; if that succeeds, the gateway list from the login is
 * stored under bindFamilyList and the rows are rebuilt from it, each with system info, LAN device
 * and member count queries. The caller receives the shared familyItems list at once, while the
 * later replies change each row's FamilyItem in place and ask the adapter to redraw that row.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.entity.FamilyBean;
import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.security.SecurityUtils;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.PullRefreshAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.utils.JsonUtil;
import com.huawei.netopen.common.utils.StringUtils;
import com.huawei.netopen.homenetwork.main.InvalidDialogActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.impl.service.user.UserService;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.FamilyInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GatewayInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.MemberInfo;
import com.huawei.netopen.module.core.family.entity.FamilyItem;
import com.huawei.netopen.module.core.utils.CallbackTypes;
import com.huawei.netopen.module.core.utils.FlavorUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 家庭列表数据提供者，负责加载家庭信息
 */
public abstract class FamilyListProvider {
    private static final String TAG = "tn";

    /**
     * When a system info query fails with exactly this error code, the gateway is marked OFFLINE;
     * other error codes leave its state as it was.
     */
    private static final String ERROR_CODE_DEVICE_OFFLINE = "020";

    private final PullRefreshAdapter adapter;

    private final Context context;

    /**
     * One list instance is reused: each load clears and refills it and passes the same object to
     * the callback, so a list the caller holds changes on the next load.
     */
    private final List<ListFamilyItem> familyItems = new ArrayList<>();

    /**
     * Constructor
     *
     * @param context mContext
     * @param adapter ListAdapter
     */
    public FamilyListProvider(Context context, PullRefreshAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    /**
     * load
     *
     * @param callback callback
     */
    public void loadFamilies(Callback<List<ListFamilyItem>> callback) {
        queryFamilies(callback);
    }

    private void loadCachedFamilies(Callback<List<ListFamilyItem>> callback) {
        familyItems.clear();
        // Reads the gateway list that reLogin stores just before calling this method.
        String json = PreferenceStore.getString("bindFamilyList");
        List<GatewayInfo> list = JsonUtil.parseArray(json, GatewayInfo.class);
        if (list != null && !list.isEmpty()) {
            for (GatewayInfo gatewayInfo : list) {
                String ontId = gatewayInfo.getDeviceId();
                FamilyBean familyBean = MobileSDKInitalCache.getInstance().getLoginBean().getFamilyBean(ontId);
                // Gateways with no family entry in the login cache get no row.
                if (null == familyBean) {
                    continue;
                }

                // The current user counts as admin only when the gateway's manager account equals
                // the stored userAccount string.
                boolean hasAdmin = StringUtils.equals(gatewayInfo.getManagerAccount(),
                    PreferenceStore.getString("userAccount"));
                FamilyItem familyItem = new FamilyItem(ontId, familyBean.getFamilyName(), familyBean.getFamilyId(),
                    hasAdmin);
                familyItem.setFamilyName(familyBean.getFamilyName());
                ListFamilyItem listFamilyItem = createItem(familyItem);
                familyItems.add(listFamilyItem);
                // These three queries run asynchronously after the row is added, and their replies
                // update this FamilyItem and redraw its row. The callback below therefore first
                // sees rows holding only name, id and admin data.
                loadSystemInfo(listFamilyItem);
                loadLanDeviceInfo(listFamilyItem);
                loadMemberCount(listFamilyItem);
            }
        }

        // Called synchronously with the rebuilt list, which is empty if nothing was stored or no
        // gateway matched the cache.
        callback.handle(familyItems);
    }

    private void queryFamilies(Callback<List<ListFamilyItem>> callback) {
        HwNetopenMobileSDK.getService(UserService.class).queryFamilyInfoList(new Callback<List<FamilyInfo>>() {
            @Override
            public void handle(List<FamilyInfo> familyInfoList) {
                // Cleared even when the reply is empty, so an empty or null reply hands the
                // callback an empty list.
                familyItems.clear();
                if (familyInfoList != null && !familyInfoList.isEmpty()) {
                    // cache family info
                    GatewayNameCache.clear();

                    for (FamilyInfo familyInfo : familyInfoList) {
                        String deviceId = familyInfo.getMac();
                        // Families without a MAC are skipped, because the MAC is passed as the
                        // row's identifier for all later queries on it.
                        if (TextUtils.isEmpty(deviceId)) {
                            continue;
                        }

                        boolean hasAdmin = StringUtils.equals(familyInfo.getAdminAccount(),
                                PreferenceStore.getString("userAccount"));
                        FamilyItem familyItem = new FamilyItem(deviceId, deviceId,
                                familyInfo.getFamilyID(), hasAdmin);
                        familyItem.setDeviceName(familyInfo.getModel());

                        // Only the exact text ONLINE counts as online; any other state, including
                        // null, is stored as OFFLINE.
                        String gatewayStatus = TextUtils.equals(familyInfo.getState(), "ONLINE")
                                ? "ONLINE" : "OFFLINE";
                        familyItem.setGatewayState(gatewayStatus);
                        familyItem.setProductClass(familyInfo.getModel());
                        familyItem.setFamilyName(familyInfo.getFamilyName());
                        // Here the member count comes straight from the reply; only the cached
                        // path queries it separately.
                        familyItem.setMemberCount(familyInfo.getMemberInfoList().size());
                        ListFamilyItem listFamilyItem = createItem(familyItem);
                        familyItems.add(listFamilyItem);
                        //查询lan设备信息
                        loadLanDeviceInfo(listFamilyItem);

                        // Seeds the name cache with the MAC as the name. loadGatewayName may later
                        // replace it with the real name for online gateways of the isWefttr
                        // flavor.
                        GatewayNameCache.put(familyInfo.getMac(), familyInfo.getMac());
                        if (FlavorUtil.isWefttr() && TextUtils.equals(familyInfo.getState(), "ONLINE")) {
                            loadGatewayName(listFamilyItem);
                        }
                    }
                }

                // The list is handed over before the LAN device and gateway name replies arrive.
                callback.handle(familyItems);
            }

            @Override
            public void exception(ActionException actionException) {
                Logger.error(TAG, "initFamilyDataNew queryFamilyInfoList ActionException %s", actionException.toString());
                // Any failure of the family query falls back to checking login again, which may
                // rebuild the list from the stored gateway data.
                reLogin(callback);
            }
        });
    }

    private void loadLanDeviceInfo(ListFamilyItem listFamilyItem) {
        // The masked form is computed once for logging, so the full MAC is not written to the log.
        String maskedMac = SecurityUtils.hidePart(listFamilyItem.item.getMac());
        LanDeviceManager.getInstance().queryLanDeviceList(listFamilyItem.item.getDeviceId(),
            new TimedCache.BaseNamedCallback<LanDeviceList>(TAG) {
                @Override
                public void handle(LanDeviceList lanDeviceList) {
                    Logger.verbose(TAG, "getApListInfo %s callback", maskedMac);
                    listFamilyItem.item.setOnlineApCount(lanDeviceList.getOnlineApCount());
                    // The AP count is the size of the AP device list, whether or not those APs are
                    // online.
                    listFamilyItem.item.setApCount(lanDeviceList.getApDevices().size());
                    listFamilyItem.item.setOnlineOntCount(lanDeviceList.getOnlineOntCount());
                    adapter.notifyItemChanged(listFamilyItem);
                }

                @Override
                public void exception(ActionException e) {
                    Logger.error(TAG, "queryLanDeviceManufacturingInfoList e %s", e.toString());
                }
            });
    }

    private void loadMemberCount(final ListFamilyItem item) {
        HwNetopenMobileSDK.getService(IUserService.class).getUserInfoListByGateway(item.item.getDeviceId(),
                new Callback<List<MemberInfo>>() {
                    @Override
                    public void handle(List<MemberInfo> memberInfoList) {
                        // A null reply keeps the previous count but still redraws the row.
                        if (null != memberInfoList) {
                            item.item.setMemberCount(memberInfoList.size());
                        }

                        adapter.notifyItemChanged(item);
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.error(TAG, "getFamilyMembers getUserInfoListByGateway ActionException %s", e.toString());
                    }
                });
    }

    private void reLogin(Callback<List<ListFamilyItem>> callback) {
        LoginUtil.checkLoginState(TAG, new CallbackTypes.ResultListener<IsLoginedResult>() {
            @Override
            public void onError(ActionException e) {
                // Neither onError nor onFinish calls the list callback, so the caller only hears
                // back on the onSuccess path.
                GatewayLoginHelper.gotoLoginIfNeeded(context);
            }

            @Override
            public void onFinish() {
                Intent intent = new Intent(context, InvalidDialogActivity.class);
                context.startActivity(intent);
            }

            @Override
            public void onSuccess(IsLoginedResult isLoginedResult) {
                List<GatewayInfo> gatewayList = isLoginedResult.getLoginInfo().getGatewayInfoList();
                // Stores the newly reported gateway list as JSON so that loadCachedFamilies can
                // read it back under the same key.
                PreferenceStore.putString("bindFamilyList", JSON.toJSONString(gatewayList));
                loadCachedFamilies(callback);
            }
        });
    }

    private void loadGatewayName(final ListFamilyItem item) {
        HwNetopenMobileSDK.getService(IControllerService.class).getGatewayName(item.item.getDeviceId(), new Callback<String>() {
            @Override
            public void handle(String gatewayName) {
                Logger.verbose(TAG, "queryOntName callback success");
                // Empty names are ignored, so the MAC seeded into GatewayNameCache stays in place.
                if (!TextUtils.isEmpty(gatewayName)) {
                    item.item.setGatewayName(gatewayName);
                    GatewayNameCache.put(item.item.getDeviceId(), gatewayName);
                }
            }

            @Override
            public void exception(ActionException actionException) {
                Logger.error(TAG, "queryOntName e %s", actionException.toString());
            }
        });
    }

    /**
     * loadSystemInfo
     *
     * @param listFamilyItem listFamilyItem
     */
    private void loadSystemInfo(final ListFamilyItem listFamilyItem) {
        SystemInfoManager.getInstance().getSystemInfo(listFamilyItem.item.getDeviceId(), new TimedCache.ResultCallback<SystemInfo>(TAG) {
                // 请求成功
                @Override
                public void onResult(SystemInfo systemInfo, boolean isCached, boolean isValid) {
                    // A null result changes nothing and does not redraw the row.
                    if (systemInfo == null) {
                        return;
                    }

                    // 刷新界面
                    listFamilyItem.item.setDeviceName(systemInfo.getDevName());
                    // Any successful system info reply marks the gateway ONLINE and sets its
                    // device name and product class.
                    listFamilyItem.item.setGatewayState("ONLINE");
                    listFamilyItem.item.setProductClass(systemInfo.getProductClass());
                    adapter.notifyItemChanged(listFamilyItem);
                }

                @Override
                public void exception(ActionException e) {
                    Logger.error(TAG, "getOntInfo getSystemInfo exception e %s", e.toString());
                    String errorCode = e.getErrorCode();
                    // With ERROR_CODE_DEVICE_OFFLINE the row becomes OFFLINE, with any other code
                    // its state is kept, and the row is redrawn in both cases.
                    if (!TextUtils.isEmpty(errorCode) && ERROR_CODE_DEVICE_OFFLINE.equals(errorCode)) {
                        listFamilyItem.item.setGatewayState("OFFLINE");
                    }
                    adapter.notifyItemChanged(listFamilyItem);
                }
            });
    }

    /**
     * createFamilyListItem
     *
     * @param familyItem familyItem
     * @return ListFamilyItem
     */
    protected abstract ListFamilyItem createItem(FamilyItem familyItem);

    public static class ListFamilyItem extends ListItem {
        /**
         * Changed in place by the provider's asynchronous callbacks, so the row and adapter see
         * updates without this object being replaced.
         */
        private FamilyItem item; // 家庭对象

        /**
         * Constructor
         *
         * @param item           family item
         * @param viewHolderType view holder
         */
        public ListFamilyItem(FamilyItem item, RecyclerViewAdapter.ViewHolderFactory viewHolderType) {
            super(viewHolderType);
            this.item = item;
        }

        public FamilyItem getItem() {
            return item;
        }

        public void setItem(FamilyItem item) {
            this.item = item;
        }
    }
}
