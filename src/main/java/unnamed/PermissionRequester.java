/*
 * Runs Android runtime permission requests for an Activity or Fragment host. The instance path
 * calls setRequestCode, setPermissions and setCallback, then request: it finds the still-denied
 * permissions and either reports them all granted or launches the system request. It can throttle
 * repeat requests by storing a timestamp in PreferenceStore for each permission, keyed by the
 * permission name. The static requestPermissions path launches nothing. It shows a message dialog
 * naming the denied permissions the system would not explain, and it reports denial once the user
 * confirms.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.AppMessageDialog;
import com.huawei.netopen.module.core.ModuleResources;

import unnamed.PermissionHelper.PermissionCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 权限请求链式构建器。
 */
public final class PermissionRequester {
    /** 非首次申请权限的间隔时间 {@value} ms */
    private static final long REQUEST_INTERVAL_MS = 1000L * 3600 * 48;

    /**
     * Passed untyped to PermissionUtils, which checks the denied permissions against it and
     * resolves the Activity used to launch the system request.
     */
    private final Object host; // Fragment 或 Activity
    /**
     * Stays 0 unless set; it is echoed to the callback and passed to the system request so the
     * results can be matched.
     */
    private int requestCode;
    private String[] permissions;
    private PermissionCallback callback;

    private PermissionRequester(Object host) {
        this.host = host;
    }

    public static PermissionRequester forActivity(Activity activity) {
        return new PermissionRequester(activity);
    }

    public static PermissionRequester forFragment(Fragment fragment) {
        return new PermissionRequester(fragment);
    }

    public PermissionRequester setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    PermissionRequester setPermissions(String[] permissions) {
        // The array is copied, so later changes by the caller do not alter this request.
        this.permissions = permissions == null ? null : permissions.clone();
        return this;
    }

    PermissionRequester setCallback(PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * 发起权限申请。
     *
     * @param notice 是否受 {@link #REQUEST_INTERVAL_MS} 间隔限制
     */
    public void request(boolean notice) {
        List<String> deniedList = PermissionUtils.getDeniedPermissions(host, permissions);
        // With nothing denied, no system dialog appears and only the granted callback fires.
        if (deniedList.isEmpty()) {
            notifyAllGranted();
            return;
        }
        if (notice) {
            // filterByInterval refreshes timestamps only for the permissions it passes. Others
            // still inside their interval are requested again below but keep their older
            // timestamp.
            List<String> allowed = filterByInterval(deniedList);
            // Every denied permission was asked within the interval, so denial is reported at once
            // without a system dialog.
            if (allowed.isEmpty()) {
                if (callback != null) {
                    callback.onPermissionDenied(requestCode);
                }
            } else {
                // 只要有权限处于间隔外，就重新申请全部被拒权限
                ActivityCompat.requestPermissions(PermissionUtils.getActivity(host),
                        deniedList.toArray(new String[0]), requestCode);
            }
        } else {
            // This path ignores the interval but still records timestamps. A later request(true)
            // within 48 hours therefore suppresses these permissions.
            markRequested(deniedList);
            ActivityCompat.requestPermissions(PermissionUtils.getActivity(host),
                    deniedList.toArray(new String[0]), requestCode);
        }
    }

    /* ---------------------------------------------------------------- */
    /*  内部工具                                                         */
    /* ---------------------------------------------------------------- */

    /** 标记本轮已申请时间戳。 */
    private void markRequested(List<String> deniedList) {
        // The key is the permission name itself, the same key filterByInterval reads.
        for (String key : deniedList) {
            PreferenceStore.putLong(key, System.currentTimeMillis());
        }
    }

    /** 过滤出距上一次申请已超过 {@link #REQUEST_INTERVAL_MS} 的权限并更新时间戳。 */
    private List<String> filterByInterval(List<String> deniedList) {
        List<String> list = new ArrayList<>();
        for (String key : deniedList) {
            long lastTime = PreferenceStore.getLong(key);
            // The comparison is strict, so a request exactly 172,800,000 ms (48 h) later is still
            // blocked. For example, a permission last asked 24 h ago is skipped, and one asked 49
            // h ago passes.
            if (System.currentTimeMillis() - lastTime > REQUEST_INTERVAL_MS) {
                PreferenceStore.putLong(key, System.currentTimeMillis());
                list.add(key);
            }
        }
        return list;
    }

    private void notifyAllGranted() {
        if (callback != null) {
            callback.onPermissionGranted(requestCode);
        }
    }

    /**
     * The callback must be non-null here, because confirm calls it without a check.
     */
    private static void showRationaleDialog(Object host, final int requestCode, List<String> list,
                                      final PermissionCallback callback) {
        Activity activity = PermissionUtils.getActivity(host);
        // 移除重复的权限名称
        Set<String> deniedSet = buildDeniedNames(activity, list);
        // List order follows the HashSet and is unspecified. toString gives a form like "[A, B]",
        // and the brackets are stripped below to give "A, B".
        List<String> desc = new ArrayList<>(deniedSet);

        // If none of the permissions has a label, no dialog is shown and no callback fires.
        if (desc.isEmpty()) {
            return;
        }

        // 有拒绝授权的权限，提示信息
        String desTip = String.format(Locale.ENGLISH, activity.getString(ModuleResources.string.no_permission_tip),
                desc.toString().substring(1, desc.toString().length() - 1));

        AppCommonDialog permissionDialog = new AppMessageDialog.Builder(PermissionUtils.getActivity(host))
                .setMessage(desTip)
                .setPositive(ModuleResources.string.tip_knowit)
                .addOnClickResultCallback(new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        // Denial is reported only from the dialog's single positive button.
                        callback.onPermissionDenied(requestCode);
                    }
                }).build();
        permissionDialog.show();
    }

    private static Set<String> buildDeniedNames(Activity activity, List<String> list) {
        Set<String> deniedName = new HashSet<>();
        for (String pName : list) {
            switch (pName) {
                case Manifest.permission.READ_CONTACTS:
                    deniedName.add(activity.getString(ModuleResources.string.permission_address_book));
                    break;
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                    deniedName.add(activity.getString(ModuleResources.string.permission_storage));
                    break;
                case Manifest.permission.CAMERA:
                    deniedName.add(activity.getString(ModuleResources.string.permission_camera));
                    break;
                case Manifest.permission.ACCESS_FINE_LOCATION:
                // Fine and coarse location fall through to the same label.
                case Manifest.permission.ACCESS_COARSE_LOCATION:
                    deniedName.add(activity.getString(ModuleResources.string.permission_location));
                    break;
                // Any other permission gets no label, so it is never named in the dialog.
                default:
                    break;
            }
        }

        return deniedName;
    }

    /** 顶层 static 入口：检查权限，对无需展示理由的被拒权限弹出提示框。 */
    static void requestPermissions(Object host, final int requestCode, String[] permissions,
                                   final PermissionCallback callback) {
        // Unlike request, this path neither applies the interval nor launches the system
        // permission request.
        List<String> deniedPermission = PermissionUtils.getDeniedPermissions(host, permissions);
        if (deniedPermission.isEmpty()) {
            // callback is called without a null check, so a non-null callback is required.
            callback.onPermissionGranted(requestCode);
        } else {
            List<String> rationalePermission = new ArrayList<>();
            for (String aString : deniedPermission) {
                boolean needShow = ActivityCompat.shouldShowRequestPermissionRationale(
                        PermissionUtils.getActivity(host), aString);
                // The rationale check returns false both before the first request and after the
                // user has chosen not to be asked again. Only these permissions are collected.
                if (!needShow) {
                    rationalePermission.add(aString);
                }
            }
            // 存在无需展示理由的被拒权限时，显示权限提示
            if (!rationalePermission.isEmpty()) {
                // If every denied permission still warrants a rationale, nothing is shown and no
                // callback fires.
                showRationaleDialog(host, requestCode, rationalePermission, callback);
            }
        }
    }
}
