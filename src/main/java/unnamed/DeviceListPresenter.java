/*
 * When notified through onComplete, asks the MemberListService singleton for members and hands the
 * result to the view. On success the view gets the list; otherwise it gets the "ms" tag and the
 * localized operation-failed text.
 */
package unnamed;

import com.huawei.netopen.homenetwork.common.application.BaseApplication;

import java.util.List;

public class DeviceListPresenter implements MemberCallbacks.CompleteCallback {

    private static final String TAG = "ms";

    private final MemberCallbacks.MembersCallback view;

    public DeviceListPresenter(MemberCallbacks.MembersCallback view) {
        this.view = view;
    }

    @Override
    public void onComplete() {
        MemberListService.getInstance().fetchMembers((devices, success) -> onDevicesLoaded(devices, success));
    }

    /**
     * The list is a raw type and is passed to the view as it is; on failure the devices argument
     * is ignored.
     */
    private void onDevicesLoaded(List devices, boolean success) {
        if (success) {
            view.onMembersLoaded(devices);
        } else {
            view.onError(TAG, BaseApplication.getInstance().getString(AppResources3.StringIds.operate_failed));
        }
    }
}
