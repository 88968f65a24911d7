/*
 * A singleton that maps permission type codes to Android permission names, starts a request
 * through PermissionRequester and later passes the result to the caller's PermissionCallback. Each
 * request gets a fresh request code, and its callback is kept in pending under that code.
 * Whichever path reports first, the PermissionRequester callback or onRequestPermissionsResult
 * from the screen, takes the callback out, so it fires at most once per code. Action and its
 * sub-interfaces let a caller pass a single method, which run then calls.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Asks for the app's runtime permissions by type (0 location, 1 camera, 2 storage, 3 contacts) and hands the
 * outcome to the caller's callback once the screen passes the system's answer on.
 */
public final class PermissionHelper {
    /** The type codes that callers pass. */
    public static final int LOCATION = 0;

    public static final int CAMERA = 1;

    public static final int STORAGE = 2;

    public static final int CONTACTS = 3;

    /**
     * Request codes count up from here, and each request takes the next one.
     */
    private static final int REQUEST_CODE_BASE = 0x5100;

    private static final PermissionHelper INSTANCE = new PermissionHelper();

    /**
     * Callbacks waiting for a result, keyed by request code. Access is guarded by locking on the
     * map itself, because entries are added in one call and taken in another.
     */
    private final Map<Integer, PermissionCallback> pending = new HashMap<>();

    private int nextRequestCode = REQUEST_CODE_BASE;

    /** Something to run once the permissions are granted. */
    public interface Action {
        void run();
    }

    /**
     * run calls onSuccess, so a Callback works wherever an Action is accepted.
     */
    public interface Callback extends Action {
        void onSuccess();

        @Override
        default void run() {
            onSuccess();
        }
    }

    public interface LaunchCallback extends Action {
        void onLaunch();

        @Override
        default void run() {
            onLaunch();
        }
    }

    public interface OnGrantedListener extends Action {
        void onGranted();

        @Override
        default void run() {
            onGranted();
        }
    }

    /**
     * Only onGranted must be written: onDenied does nothing by default, and the variants that take
     * a code drop it and call the plain methods.
     */
    public interface PermissionCallback extends OnGrantedListener {
        default void onDenied() {
        }

        default void onPermissionGranted(int requestCode) {
            onGranted();
        }

        default void onPermissionDenied(int requestCode) {
            onDenied();
        }
    }

    private PermissionHelper() {
    }

    public static PermissionHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Unknown type codes add nothing, location adds both fine and coarse, and repeated types add
     * repeated names. For example, types {0, 1} give three names.
     */
    static String[] toPermissions(int... types) {
        List<String> list = new ArrayList<>();
        for (int type : types) {
            switch (type) {
                case LOCATION:
                    list.add(Manifest.permission.ACCESS_FINE_LOCATION);
                    list.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                    break;
                case CAMERA:
                    list.add(Manifest.permission.CAMERA);
                    break;
                case STORAGE:
                    list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                    break;
                case CONTACTS:
                    list.add(Manifest.permission.READ_CONTACTS);
                    break;
                default:
                    break;
            }
        }
        return list.toArray(new String[0]);
    }

    public void requestPermission(Activity activity, int type, PermissionCallback callback) {
        requestPermissions(activity, new int[] {type}, false, callback);
    }

    /**
     * Wraps the Action so that only a grant reaches it; a denial runs nothing, because onDenied
     * keeps its empty default.
     */
    public void requestPermission(Activity activity, int type, boolean notice, final Action action) {
        requestPermissions(activity, new int[] {type}, notice, new PermissionCallback() {
            @Override
            public void onGranted() {
                action.run();
            }
        });
    }

    /**
     * Requests whatever type is given, exactly as requestPermission does without a notice.
     */
    public void checkLocationPermission(Activity activity, int type, PermissionCallback callback) {
        requestPermissions(activity, new int[] {type}, false, callback);
    }

    public void requestPermissions(Activity activity, int[] types, PermissionCallback callback) {
        requestPermissions(activity, types, false, callback);
    }

    private void requestPermissions(Activity activity, int[] types, boolean notice, PermissionCallback callback) {
        int requestCode;
        // The code is taken and the callback stored under the lock before the request starts, so a
        // result that comes back at once still finds the callback.
        synchronized (pending) {
            requestCode = nextRequestCode++;
            pending.put(requestCode, callback);
        }
        PermissionRequester.forActivity(activity).setRequestCode(requestCode).setPermissions(toPermissions(types))
            .setCallback(new PermissionCallback() {
                @Override
                public void onGranted() {
                }

                @Override
                public void onPermissionGranted(int code) {
                    // Forwards by the code it is given; if onRequestPermissionsResult already took
                    // the callback, take returns null and nothing is called.
                    PermissionCallback cb = take(code);
                    if (cb != null) {
                        cb.onGranted();
                    }
                }

                @Override
                public void onPermissionDenied(int code) {
                    PermissionCallback cb = take(code);
                    if (cb != null) {
                        cb.onDenied();
                    }
                }
            })
            .request(notice);
    }

    /**
     * Removes and returns the callback for the code, or returns null when none is pending or it
     * was already taken.
     */
    private PermissionCallback take(int requestCode) {
        synchronized (pending) {
            return pending.remove(requestCode);
        }
    }

    /**
     * The screen's onRequestPermissionsResult: the permissions are checked again, the callback learns the outcome
     * (denied ones that the system will no longer ask for get a notice first). An interrupted request (the system
     * hands back no permissions) is no grant.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, Activity activity) {
        // Taking the callback first means a repeated or unknown code does nothing.
        final PermissionCallback callback = take(requestCode);
        if (callback == null || permissions == null) {
            return;
        }
        List<String> denied = PermissionUtils.getDeniedPermissions(activity, permissions);
        // Granted only when nothing is denied and at least one permission came back. For example,
        // an empty array skips this branch and the loop, so onDenied is called.
        if (denied.isEmpty() && permissions.length > 0) {
            callback.onGranted();
            return;
        }
        // Denied ones that the system no longer asks for get a notice, whose confirm reports the denial.
        for (String permission : denied) {
            // The first permission the system will no longer prompt for hands the callback and the
            // same code to PermissionRequester.requestPermissions and returns, so onDenied is not
            // called here.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                PermissionRequester.requestPermissions(activity, requestCode, permissions, callback);
                return;
            }
        }
        callback.onDenied();
    }

    public void handlePermissionsResult(int requestCode, String[] permissions, Activity activity) {
        onRequestPermissionsResult(requestCode, permissions, activity);
    }

    public void handlePermissionResult(int requestCode, String[] permissions, Activity activity) {
        onRequestPermissionsResult(requestCode, permissions, activity);
    }

    public void handleRequestResult(int requestCode, String[] permissions, Activity activity) {
        onRequestPermissionsResult(requestCode, permissions, activity);
    }

    public void handleResult(int requestCode, String[] permissions, Activity activity) {
        onRequestPermissionsResult(requestCode, permissions, activity);
    }
}
