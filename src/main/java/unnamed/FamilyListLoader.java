/*
 * Builds the family list shown in a pull-refresh list. It asks the user service for all families,
 * turns each into a FamilyListItem through the subclass's createFamilyListItem, hands the list to
 * the caller, then fills in AP, ONT and member details as replies arrive, telling the adapter to
 * redraw each updated item. When the family query fails with code 404, it checks the login state
 * and rebuilds the list from the gateway list cached under "bindFamilyList" instead. familyItems
 * is the one list object used by both paths and passed to every callback, so each load clears and
 * refills what earlier callers hold.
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
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.FamilyInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GatewayInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.MemberInfo;
import com.huawei.netopen.module.core.family.entity.FamilyItem;
import com.huawei.netopen.module.core.utils.CallbackTypes;

import java.util.ArrayList;
import java.util.List;

/**
 * 家庭列表加载相关业务处理工具类
 *
 */
public abstract class FamilyListLoader {
    private static final String TAG = "sn";

    /**
     * Error code from queryFamilyInfoList that sends loading down the login check and cached
     * gateway path instead of failing the callback.
     */
    private static final String NOT_FOUND_ERROR_CODE = "404";

    /**
     * Error code from getSystemInfo that marks a family's ONT as OFFLINE; other codes leave the
     * state unchanged.
     */
    private static final String OFFLINE_ERROR_CODE = "020";

    private final Context context;

    /**
     * Receives notifyItemChanged for a single item each time an asynchronous detail reply updates
     * it.
     */
    private final PullRefreshAdapter adapter;

    /**
     * Cleared and refilled by each load, and handed to the callback by reference rather than
     * copied.
     */
    private final List<FamilyListItem> familyItems = new ArrayList<>();

    public FamilyListLoader(Context context, PullRefreshAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    /**
     * 加载所有家庭的概览信息，包括每个家庭的名字、AP、ONT和家庭总人数
     */
    public void loadFamilies(Callback<List<FamilyListItem>> callback) {
        // Entry point for both load paths: the 404 fallback inside queryFamilyList is what reaches
        // loadBoundFamilies.
        queryFamilyList(callback);
    }

    /**
     * 创建展示家庭列表的UI元素列表
     * @return 覆写后的FamilyListItem
     */
    protected abstract FamilyListItem createFamilyListItem(FamilyItem item);

    /**
     * 加载缓存中保存的家庭列表
     */
    private void loadBoundFamilies(final Callback<List<FamilyListItem>> callback) {
        // Built from the gateway list that checkLoginAndLoad stored; reached only after a
        // successful login check that was given a callback.
        familyItems.clear();
        // Missing or empty cached JSON yields no items, and the callback still receives the now
        // empty list.
        List<GatewayInfo> bindGatewayInfoList = JsonUtil.parseArray(PreferenceStore.getString("bindFamilyList"), GatewayInfo.class);
        if (bindGatewayInfoList != null && !bindGatewayInfoList.isEmpty()) {
            for (GatewayInfo item : bindGatewayInfoList) {
                final String mac = item.getDeviceId();
                // A gateway with no family bean in the cached login data is skipped, so the list
                // can hold fewer items than there are bound gateways.
                FamilyBean familyBean = MobileSDKInitalCache.getInstance().getLoginBean().getFamilyBean(mac);
                if (familyBean == null) {
                    continue;
                }
                // The user is admin only when the gateway's manager account equals the stored
                // login account exactly, e.g. "a" against "a" gives true.
                boolean isAdmin = StringUtils.equals(item.getManagerAccount(), PreferenceStore.getString("userAccount"));
                FamilyListItem familyListItem = createFamilyListItem(new FamilyItem(mac, familyBean.getFamilyName(), familyBean.getFamilyId(), isAdmin));
                familyItems.add(familyListItem);
                // Unlike the main query path, this path fetches ONT details and member count too,
                // because the cached GatewayInfo carries neither.
                loadOntInfo(familyListItem);
                loadApInfo(familyListItem);
                loadFamilyMembers(familyListItem);
            }
        }
        // Called before any of the detail requests above answer; their later results reach the
        // screen only through adapter.notifyItemChanged.
        callback.handle(familyItems);
    }

    /**
     * 查询家庭列表
     */
    private void queryFamilyList(final Callback<List<FamilyListItem>> callback) {
        UserService userService = HwNetopenMobileSDK.getService(UserService.class);
        userService.queryFamilyInfoList(new Callback<List<FamilyInfo>>() {
            @Override
            public void handle(List<FamilyInfo> familyInfoList) {
                // Passing null runs the login check only to refresh the cached "bindFamilyList"
                // JSON; it does not load the list a second time.
                checkLoginAndLoad(null);
                familyItems.clear();
                if (familyInfoList != null && !familyInfoList.isEmpty()) {
                    for (FamilyInfo familyInfo : familyInfoList) {
                        // Families without a MAC are skipped, since the MAC keys every later AP
                        // and device lookup.
                        if (TextUtils.isEmpty(familyInfo.getMac())) {
                            continue;
                        }
                        boolean isAdmin = StringUtils.equals(familyInfo.getAdminAccount(), PreferenceStore.getString("userAccount"));
                        FamilyItem item = new FamilyItem(familyInfo.getMac(), familyInfo.getFamilyName(), familyInfo.getFamilyID(), isAdmin);
                        item.setOntName(familyInfo.getModel());
                        // Only the exact state "ONLINE" counts as online; any other value,
                        // including null, is stored as "OFFLINE".
                        boolean isOntOnLine = TextUtils.equals(familyInfo.getState(), "ONLINE") ? true : false;
                        item.setOntState(isOntOnLine ? "ONLINE" : "OFFLINE");
                        // With no model reported, the product class is looked up by MAC instead.
                        item.setProductClass(TextUtils.isEmpty(familyInfo.getModel()) ? DeviceCapability.getProductClass(familyInfo.getMac()) : familyInfo.getModel());
                        // Member count comes straight from the query's member list, so no member
                        // request is sent on this path.
                        item.setMemberCount(familyInfo.getMemberInfoList().size());
                        FamilyListItem familyListItem = createFamilyListItem(item);
                        familyItems.add(familyListItem);
                        // Only AP counts are fetched on this path, because the query reply already
                        // carries model, state and member count.
                        loadApInfo(familyListItem);
                    }
                }
                callback.handle(familyItems);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "initFamilyDataNew queryFamilyInfoList ActionException %s", e.toString());
                // A 404 triggers the login check with the callback, so its result comes from
                // loadBoundFamilies or, on login error, from callback.exception.
                if (NOT_FOUND_ERROR_CODE.equals(e.getErrorCode())) {
                    checkLoginAndLoad(callback);
                } else {
                    callback.exception(e);
                }
            }
        });
    }

    /**
     * 加载AP信息
     * @param familyListItem 单个家庭
     */
    private void loadApInfo(final FamilyListItem familyListItem) {
        // The family id is logged only in partly hidden form.
        final String hiddenId = SecurityUtils.hidePart(familyListItem.familyItem.getFamilyId());
        Logger.verbose(TAG, "getApListInfo %s", hiddenId);
        // Logs only whether the token and client id are blank, never their values.
        Logger.verbose(TAG, "TOKEN is empty? {%s},", StringUtils.isBlank(PreferenceStore.getString("token")));
        Logger.verbose(TAG, "CLIENTID is empty? {%s},", StringUtils.isBlank(PreferenceStore.getString("clientId")));
        // The result callback reports isFromCache and isExpired, but the item is updated the same
        // way in every case.
        LanDeviceManager.getInstance().getLanDeviceList(familyListItem.familyItem.getMac(), new TimedCache.ResultCallback<LanDeviceList>(TAG) {
            @Override
            public void onResult(LanDeviceList lanDeviceList, boolean isFromCache, boolean isExpired) {
                Logger.verbose(TAG, "getApListInfo %s callback", hiddenId);
                // AP count is the number of AP devices in the list, while the two online counts
                // come ready-made from LanDeviceList.
                familyListItem.familyItem.setOnlineApCount(lanDeviceList.getOnlineApCount());
                familyListItem.familyItem.setApCount(lanDeviceList.getApDevices().size());
                familyListItem.familyItem.setOnlineOntCount(lanDeviceList.getOnlineOntCount());
                adapter.notifyItemChanged(familyListItem);
            }

            @Override
            public void exception(ActionException e) {
                // A failed AP query only logs, so the item keeps its previous counts and is not
                // redrawn.
                Logger.error(TAG, "queryLanDeviceManufacturingInfoList e %s", e.toString());
            }
        });
    }

    /**
     * 加载家庭成员信息
     * @param familyListItem 单个家庭
     */
    private void loadFamilyMembers(final FamilyListItem familyListItem) {
        IUserService service = HwNetopenMobileSDK.getService(IUserService.class);
        service.getUserInfoListByGateway(familyListItem.familyItem.getMac(), new Callback<List<MemberInfo>>() {
            @Override
            public void handle(List<MemberInfo> result) {
                // A null member list keeps the earlier count, yet the item is still redrawn.
                if (result != null) {
                    familyListItem.familyItem.setMemberCount(result.size());
                }
                adapter.notifyItemChanged(familyListItem);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "getFamilyMembers getUserInfoListByGateway ActionException %s", e.toString());
            }
        });
    }

    /**
     * Checks the login state. On success it stores the gateway list and, only when callback is
     * non-null, rebuilds the families from it; on error it fails a non-null callback and may open
     * the login screen.
     */
    private void checkLoginAndLoad(final Callback<List<FamilyListItem>> callback) {
        LoginUtil.checkLoginState(TAG, new CallbackTypes.ResultListener<IsLoginedResult>() {
            @Override
            public void onError(ActionException e) {
                if (callback != null) {
                    callback.exception(e);
                }
                // Runs whether or not a callback was given, so the login screen can open even
                // during the background refresh from queryFamilyList.
                GatewayLoginHelper.gotoLoginIfNeeded(context);
            }

            @Override
            public void onFinish() {
                // onFinish opens the invalid-session dialog from the stored context; nothing here
                // adds a new-task flag to the intent.
                Intent intent = new Intent(context, InvalidDialogActivity.class);
                context.startActivity(intent);
            }

            @Override
            public void onSuccess(IsLoginedResult result) {
                // Serialised here so that loadBoundFamilies can read the same list back under the
                // same key.
                PreferenceStore.putString("bindFamilyList", JSON.toJSONString(result.getLoginInfo().getGatewayInfoList()));
                if (callback != null) {
                    loadBoundFamilies(callback);
                }
            }
        });
    }

    /**
     * 加载ONT信息
     * @param familyListItem 单个家庭
     */
    private void loadOntInfo(final FamilyListItem familyListItem) {
        // Fills the ONT name, state and product class for one family from its gateway's system
        // info.
        SystemInfoManager.getInstance().getSystemInfo(familyListItem.familyItem.getMac(), new TimedCache.ResultCallback<SystemInfo>(TAG) {
            @Override
            public void onResult(SystemInfo systemInfo, boolean isFromCache, boolean isExpired) {
                // A null result leaves the item untouched and skips the redraw.
                if (systemInfo == null) {
                    return;
                }
                familyListItem.familyItem.setOntName(systemInfo.getDevName());
                // Any successful system-info reply is taken as proof that the ONT is online.
                familyListItem.familyItem.setOntState("ONLINE");
                familyListItem.familyItem.setProductClass(systemInfo.getProductClass());
                adapter.notifyItemChanged(familyListItem);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "getOntInfo getSystemInfo exception e %s", e.toString());
                String errorCode = e.getErrorCode();
                if (!TextUtils.isEmpty(errorCode)) {
                    // Only code "020" changes the state; an empty or different code just redraws
                    // the item with its earlier values.
                    if (OFFLINE_ERROR_CODE.equals(errorCode)) {
                        familyListItem.familyItem.setOntState("OFFLINE");
                    }
                }
                adapter.notifyItemChanged(familyListItem);
            }
        });
    }

    /**
     * 持有单个家庭FamilyItem的列表项
     */
    public static class FamilyListItem extends ListItem {
        /**
         * Protected so subclasses and the loader update it in place; the adapter redraws it by
         * item identity.
         */
        protected FamilyItem familyItem;

        public FamilyListItem(FamilyItem familyItem, RecyclerViewAdapter.ViewHolderFactory factory) {
            super(factory);
            this.familyItem = familyItem;
        }

        public FamilyItem getFamilyItem() {
            return familyItem;
        }

        public void setFamilyItem(FamilyItem familyItem) {
            this.familyItem = familyItem;
        }
    }
}
