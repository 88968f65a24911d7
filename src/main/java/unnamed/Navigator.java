/*
 * Gathers the app's screen navigation into static helpers that build Intents and start activities.
 * Some helpers choose the target screen at run time, from the login mode, device capability or
 * build flavor. Others fix the extras, flags and request code a screen expects. The area-list
 * helpers all lead to openAreaList or repeat its extra and request code, so any result arrives
 * under one request code.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.homenetwork.home.HomeActivity;
import com.huawei.netopen.homenetwork.login.LocalLoginActivity;
import com.huawei.netopen.homenetwork.login.LoginActivityV3;
import com.huawei.netopen.homenetwork.login.RegionListActivity;
import com.huawei.netopen.homenetwork.login.UnicomRegionListActivity;
import com.huawei.netopen.homenetwork.login.regist.RegisterByUserNameActivity;
import com.huawei.netopen.homenetwork.main.ApCheckNetWorkActivity;
import com.huawei.netopen.homenetwork.main.AreaListActivity;
import com.huawei.netopen.homenetwork.main.MainActivity;
import com.huawei.netopen.homenetwork.ontmanage.ChooseInstallDeviceType;
import com.huawei.netopen.module.core.utils.FlavorUtil;

import java.util.Map;

public final class Navigator {

    private static final String TAG = "Navigator";


    private Navigator() {}

    /**
     * 返回安装的class类型
     *
     * @return 返回class的类型
     */
    public static Class getInstallClass() {
        // Uses the device-type chooser when DeviceCapability reports support for choosing an
        // install type, and goes straight to the network check screen otherwise.
        return DeviceCapability.supportsInstallTypeChoice() ? ChooseInstallDeviceType.class : ApCheckNetWorkActivity.class;
    }

    /**
     * 返回登录的class类型
     *
     * @return 返回class的类型
     */
    public static Class<?> getLoginClass() {
        return LoginActivityV3.class;
    }

    public static Class<?> getRegionListClass() {
        // The carrier-specific region list is used only when FlavorUtil reports the carrier region
        // flavor.
        return FlavorUtil.isCarrierRegionFlavor() ? UnicomRegionListActivity.class : RegionListActivity.class;
    }

    public static void launch(Context packageContext, Class cls) {
        Intent intent = new Intent(packageContext, cls);
        packageContext.startActivity(intent);
    }

    public static void launchWithBundle(Context packageContext, Class cls, Bundle extraData) {
        Intent intent = new Intent(packageContext, cls);
        intent.putExtras(extraData);
        packageContext.startActivity(intent);
    }

    public static void launchWithExtra(Context packageContext, Class cls, String key, String value) {
        Intent intent = new Intent(packageContext, cls);
        intent.putExtra(key, value);
        packageContext.startActivity(intent);
    }

    /**
     * Only Parcelable, Boolean and String values become extras; values of any other type, and null
     * values, are skipped without notice. Parcelable is checked first.
     */
    public static void launchWithExtras(Context packageContext, Class cls, Map<String, Object> parameters) {
        Intent intent = new Intent(packageContext, cls);
        for (Map.Entry<String, Object> e : parameters.entrySet()) {
            Object value = e.getValue();
            if (value instanceof Parcelable) {
                intent.putExtra(e.getKey(), (Parcelable) value);
            } else if (value instanceof Boolean) {
                intent.putExtra(e.getKey(), ((Boolean) value).booleanValue());
            } else if (value instanceof String) {
                intent.putExtra(e.getKey(), (String) value);
            }
        }
        packageContext.startActivity(intent);
    }

    public static void startForResult(Activity packageContext, Class cls, int requestCode, String key,
        String value) {
        Intent intent = new Intent(packageContext, cls);
        intent.putExtra(key, value);
        packageContext.startActivityForResult(intent, requestCode);
    }

    public static void openAreaList(Activity activity, String selectedArea) {

        // The same request code is used by openAreaListSwipeBack, so the caller's result handler
        // cannot tell the two forms apart by code.
        startForResult(activity, AreaListActivity.class, 0x31, "selected_area_default", selectedArea);

    }

    public static void openAreaListSwipeBack(Activity activity, String selectedArea) {
        Intent intent = new Intent(activity, AreaListActivity.class);
        intent.putExtra("selected_area_default", selectedArea);
        intent.putExtra("swipe_back_enable", true);
        activity.startActivityForResult(intent, 0x31);
    }

    public static Intent getHomeIntent(Context context) {
        // A local login or the main-home flavor leads to MainActivity; every other case leads to
        // HomeActivity.
        if (LoginUtil.isLocalLogin() || FlavorUtil.isMainHomeFlavor()) {
            return new Intent(context, MainActivity.class);
        }
        return new Intent(context, HomeActivity.class);
    }

    public static void openLocalLogin(Activity activity, boolean isOnlyPwdAuth, boolean isPending) {
        // After a local login, the login screen is told to go on to MainActivity by its class
        // name.
        openLocalLoginWithTarget(activity, isOnlyPwdAuth, isPending, MainActivity.class.getName());
    }

    public static void openLocalLoginWithTarget(Activity activity, boolean isOnlyPwdAuth, boolean isPending,
        String targetClassName) {
        Intent intent = new Intent(activity, LocalLoginActivity.class);
        // With SINGLE_TOP, an existing login screen on top of the stack is reused rather than
        // stacked again.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("isOnlyPwdAuth", isOnlyPwdAuth);
        intent.putExtra("isPending", isPending);
        intent.putExtra("targetClassName", targetClassName);
        activity.startActivity(intent);
    }

    public static void openMain(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("main_type", 1);
        // The login type is saved before the screen starts, so the new screen can read it when it
        // is created.
        LoginUtil.saveLoginType(true);
        activity.startActivity(intent);
    }

    public static void openRegisterByUserName(Activity activity) {
        activity.startActivity(new Intent(activity, RegisterByUserNameActivity.class));
    }

    public static boolean isLoginActivity(Activity activity) {
        // A null activity counts as a login screen, so callers treat a missing activity the same
        // way they treat the login screens.
        return activity == null || activity instanceof LocalLoginActivity || activity instanceof LoginActivityV3;
    }

    public static void openWifiSettings(Activity activity) {
        Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
        // Some devices have no activity for this settings action; the error is logged and nothing
        // else happens.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.error(TAG, "ActivityNotFoundException ", e);
        }

    }

    public static void openLoginNewTask(Context context) {
        Intent intent = new Intent(context, Navigator.getLoginClass());
        // NEW_TASK lets a non-Activity context start the screen, and CLEAR_TASK removes every
        // screen in that task, so the user cannot go back past the login screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static void openLoginAndFinish(Activity activity) {
        // The current screen is finished right after the login screen starts, so Back does not
        // return to it.
        activity.startActivity(new Intent(activity, Navigator.getLoginClass()));
        activity.finish();
    }

    // The forms in which the login screens open the area list.

    public static void selectAreaCode(Activity activity, String selectedArea) {
        openAreaList(activity, selectedArea);
    }

    public static void openAreaSelect(Activity activity, String selectedArea) {
        openAreaList(activity, selectedArea);
    }

    public static void startSelectArea(Activity activity, String selectedArea) {
        openAreaList(activity, selectedArea);
    }

    public static Intent createHomeIntent(Context context) {
        return getHomeIntent(context);
    }

    /** Back to the home screen that the login mode opens, dropping the screens above it. */
    public static void returnToHome(Activity activity) {
        Intent intent = getHomeIntent(activity);
        // With SINGLE_TOP added, the existing home screen receives the intent through onNewIntent
        // and is not recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /** Back to the given screen, dropping the screens above it. */
    public static void navigateTo(Activity activity, Class<?> target) {
        Intent intent = new Intent(activity, target);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }
}
