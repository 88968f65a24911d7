package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Process;

import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public final class PermissionUtils {
    private PermissionUtils() {
    }

    /**
     * get activity by host
     *
     * @param host activity or fragment
     * @return activity
     */
    public static Activity getActivity(Object host) {
        // Anything that is not an Activity is cast to Fragment, so any other type throws
        // ClassCastException.
        if (host instanceof Activity) {
            return (Activity) host;
        } else {
            return ((Fragment) host).getActivity();
        }
    }

    /**
     * 获取当前被拒绝的授权列表
     *
     * @param host activity or fragment
     * @param permissions permissions to check
     * @return denied permissions
     */
    public static List<String> getDeniedPermissions(Object host, String[] permissions) {
        // The check passes a fixed package name, so results hold only when the app runs under that
        // package. Permissions come back in input order.
        List<String> deniedList = new ArrayList<>();
        for (String permission : permissions) {
            if (PermissionChecker.checkPermission(getActivity(host), permission, Process.myPid(), Process.myUid(), "com.huawei.netopen.homenetwork") == PackageManager.PERMISSION_DENIED) {
                deniedList.add(permission);
            }
        }

        return deniedList;
    }
}
