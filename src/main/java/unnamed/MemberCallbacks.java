/*
 * Groups two callbacks: one reports plain completion, the other delivers loaded members or an
 * error code with its message.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.service.user.pojo.MemberInfo;

import java.util.List;

/**
 * 异步回调：获取家庭成员列表
 *
 */
public interface MemberCallbacks {

    interface CompleteCallback {
        void onComplete();
    }

    interface MembersCallback {
        void onMembersLoaded(List<MemberInfo> members);

        void onError(String errorCode, String errorMessage);
    }
}
