/*
 * Fetches the member list for the gateway whose MAC was last saved under last_cloud_mac, and hands
 * the asynchronous SDK result to an optional callback as a list plus a success flag. One instance
 * exists, created when the class is loaded, and the user service is looked up once at that point.
 * A failure is logged and reported as a null list with false.
 */
package unnamed;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.MemberInfo;

import java.util.List;

/**
 * 成员列表拉取服务。
 */
public final class MemberListService {
    private static final String TAG = "MemberListService";
    /**
     * Created eagerly at class initialization, so the field below runs the SDK service lookup at
     * that moment.
     */
    private static final MemberListService INSTANCE = new MemberListService();
    private final IUserService userService = HwNetopenMobileSDK.getService(IUserService.class);

    private MemberListService() {
    }

    public static MemberListService getInstance() {
        return INSTANCE;
    }

    public interface MemberListCallback {
        /**
         * 结果回调。
         *
         * @param members 成员列表，失败时为 {@code null}
         * @param success 是否成功
         */
        void onResult(List<MemberInfo> members, boolean success);
    }

    /**
     * 查询当前网关下的成员列表。
     * 网关 MAC 取自本地存储的 last_cloud_mac。
     *
     * @param callback 结果回调，可为 {@code null}
     */
    public void fetchMembers(final MemberListCallback callback) {
        // The MAC is read again on every call, so a newly saved gateway applies to the next fetch
        // without any reset.
        String gwMac = PreferenceStore.getString("last_cloud_mac");
        userService.getUserInfoListByGateway(gwMac, new Callback<List<MemberInfo>>() {
            @Override
            public void handle(List<MemberInfo> list) {
                // A null callback is allowed; the result is then discarded.
                if (callback != null) {
                    callback.onResult(list, true);
                }
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(TAG, "getUserInfoListByGateway ", exception);
                if (callback != null) {
                    // Callers must check success before using members, because a failure passes
                    // null and not an empty list.
                    callback.onResult(null, false);
                }
            }
        });
    }
}
