/*
 * Base activity for screens that need a status bar, a loading dialog and slide transitions. Every
 * live instance goes in one static list, so it can be looked up, finished or removed by class
 * name. onCreate inflates the shared activity_base frame and puts the subclass layout from
 * getLayoutId into viewContent. It then registers the activity and calls init and setStatusBar, in
 * that order. Each start and finish plays a slide animation. getResources forces the stored
 * language and a font scale of 1.0 onto both the activity's and the application's resources.
 */
package com.huawei.netopen.module.core.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.statusbar.StatusBarCompat;
import com.huawei.netopen.common.ui.swapback.SwipeBackActivity;
import com.huawei.netopen.common.utils.StringUtils;
import com.huawei.netopen.module.core.CoreApplication;
import com.huawei.netopen.module.core.ModuleResources;
import com.huawei.netopen.module.core.utils.ScreenUtil;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import unnamed.PreferenceStore;

/**
 * 自定义状态栏，启动Activity以及加载等待动画，请继承此Activity
 */
public abstract class UIActivity extends SwipeBackActivity {
    /**
     * Window in milliseconds within which checkDoubleClick refuses a second start of the same
     * target.
     */
    private final static long MILLISECOND = 500L;

    private static final int TWO = 2;

    private static final String TAG = UIActivity.class.getSimpleName();

    /**
     * Font scale forced in getResources, whatever the system font size setting is.
     */
    private static final float NORMAL_SCALE = 1.0f;

    /**
     * 管理Activity
     */
    private static List<Activity> activityList = new LinkedList<Activity>();

    /**
     * 等待动画弹框控件
     */
    private Dialog mDialog;

    /**
     * 用于判断是否重复启动activity
     */
    private String mActivityJumpTag;

    /**
     * 用于判断是否重复启动activity
     */
    private long mClickTime;

    /**
     * 新增activity
     *
     * @param activity activity
     */
    public static void addActivity(Activity activity) {
        // Appends, so list order is creation order, which getLastActivity and
        // getLastSecondActivity rely on; there is no duplicate check, and onCreate is where each
        // instance is added once.
        activityList.add(activity);
    }

    /**
     * 创建加载对话框
     *
     * @param context    上下文
     * @param loadingTip 提示语
     * @return loadingDialog
     */
    public static Dialog createLoadingDialog(Context context, String loadingTip) {
        // The dialog_view layout found in the inflated view becomes the dialog content, stretched
        // with -1 (MATCH_PARENT) in both directions; the dialog can be cancelled with back.
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(ModuleResources.layout.progressdialog_no_deal, null);
        LinearLayout layout = v.findViewById(ModuleResources.id.dialog_view);
        TextView tv = v.findViewById(ModuleResources.id.tipTextView);
        tv.setText(loadingTip);
        Dialog loadingDialog = new Dialog(context,
                ModuleResources.style.loading_dialog);
        loadingDialog.setCancelable(true);
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(-1, -1));
        return loadingDialog;
    }

    /**
     * Activity页面所引用资源颜色Id，默认为白色，子类页面可自行付值
     */
    protected int colorResId = ModuleResources.ColorResources.white;

    /**
     * Activity页面背景颜色是否为深色，默认为深色，子类页面可自行赋值
     */
    protected boolean isDark = true;

    /**
     * Activity页面是否需要设置状态栏占位，默认为需要设置，子类页面可自行赋值
     */
    protected boolean isPlaceholderStatusBar = true;

    /**
     * 结束所有的activity，慎用
     */
    public static void finishAllActivity() {
        // Only calls finish; each entry leaves the list later, when its onDestroy calls
        // removeActivity, so the list is not changed during this loop.
        for (Activity a : activityList) {
            a.finish();
        }
    }

    /**
     * 获取activityList
     *
     * @return activityList
     */
    public static List<Activity> getActivityList() {
        // Returns the shared list itself, so changes made by a caller alter the tracking.
        return activityList;
    }

    /**
     * 获取最后一个activity
     *
     * @return 最后一个opened的activity.
     */
    public static Activity getLastActivity() {
        // Null when no UIActivity is registered.
        if (activityList.isEmpty()) {
            return null;
        }
        return activityList.get(activityList.size() - 1);
    }

    /**
     * 获取倒数第二个activity
     *
     * @return 最后第二个opened activity.
     */
    public static Activity getLastSecondActivity() {
        // With only one entry this returns null rather than that entry.
        if (activityList.size() < TWO) {
            return null;
        }
        // For example, with three registered activities this returns index 1.
        return activityList.get(activityList.size() - TWO);
    }

    /**
     * 移除activity
     *
     * @param activity activity
     */
    public static void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * 移除activity
     *
     * @param activityName activity名字
     */
    public static void removeActivity(String activityName) {
        List<Activity> activities = activityList;
        // Removing through the iterator allows removal during the loop; matching is on the fully
        // qualified class name, so every instance of that class is finished and dropped, and its
        // later onDestroy removal finds nothing.
        Iterator<Activity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (StringUtils.equals(activity.getClass().getName(), activityName)) {
                activity.finish();
                iterator.remove();
            }
        }
    }

    /**
     * 页面跳转转场动画
     */
    private void animIn() {
        // New screen slides in from the right while the current one slides out to the left.
        super.overridePendingTransition(ModuleResources.anim.slide_from_right, ModuleResources.anim.slide_to_left);
    }

    /**
     * 页面跳转结束动画
     */
    private void animOut() {
        // Reverse of animIn: the previous screen slides back from the left.
        super.overridePendingTransition(ModuleResources.anim.slide_from_left, ModuleResources.anim.slide_to_right);
    }

    /**
     * 判断同一个activity是否重复被打开
     *
     * @param intent intent
     * @return true代表第一次被打开，false代表重复被打开
     */
    private boolean checkDoubleClick(Intent intent) {
        // The target is named by the explicit component class, else by the action; an intent with
        // neither is always allowed. The same target within 500 ms of the last allowed start is
        // refused, and a refusal does not reset the time. Example: last start at 10000, call at
        // 10400 gives 10000 >= 9900, refused; a call at 10600 gives 10000 >= 10100, false, so it
        // is allowed and the time becomes 10600.
        String activityName;
        if (intent.getComponent() != null) {
            activityName = intent.getComponent().getClassName();
        } else if (intent.getAction() == null) {
            return true;
        } else {
            activityName = intent.getAction();
        }
        if (activityName.equals(mActivityJumpTag)) {
            if (mClickTime >= SystemClock.uptimeMillis() - MILLISECOND) {
                return false;
            }
        }
        mActivityJumpTag = activityName;
        mClickTime = SystemClock.uptimeMillis();
        return true;
    }

    /**
     * 初始化Context
     *
     * @param newBase newBase
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        // On API 24 and above the base context is replaced by the one from ScreenUtil; older
        // versions use it unchanged.
        Context context = newBase;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            context = ScreenUtil.createLocalizedContext(newBase);
        }
        super.attachBaseContext(context);
    }

    /**
     * 取消等待画面弹框
     */
    public void dismissWaitingScreen() {
        // Posted to the UI thread so background threads can call it.
        runOnUiThread(() -> {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        });
    }

    @Override
    public void finish() {
        // animOut follows super.finish so its transition applies to this finish.
        super.finish();
        animOut();
    }

    /**
     * 必须重写此方法指定当前Activity的layout
     *
     * @return Activity对应的layout Id
     */
    protected abstract int getLayoutId();

    @Override
    public Resources getResources() {
        // Runs on every call: it reads "LanguageType" from PreferenceStore, writes the locale and
        // font scale into this activity's configuration, and then does the same to the
        // application's resources.
        Resources resources = super.getResources();
        String language = PreferenceStore.getString("LanguageType");
        Configuration configuration = resources.getConfiguration();
        Locale locale = ScreenUtil.getLocaleFromSetting(language);
        ScreenUtil.applyLanguageSetting(configuration, language);
        // 禁止用户改变字号
        if (configuration.fontScale != NORMAL_SCALE) {
            configuration.fontScale = NORMAL_SCALE;
        }
        // API 24 and above take a locale list; older versions take a single locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocales(new LocaleList(ScreenUtil.normalizeLocale(locale)));
        } else {
            configuration.setLocale(ScreenUtil.normalizeLocale(locale));
        }
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        // 当使用getApplication()调用getResources().getConfiguration()时，实际读取的是ApplicationContext.mResources.mConfiguration
        // 因此需要进行同步操作
        createConfigurationContext(configuration);
        // Relies on CoreApplication.onCreate having set the instance.
        Resources applicationRes = CoreApplication.getInstance().getResources();
        Configuration configuration2 = applicationRes.getConfiguration();
        ScreenUtil.applyLanguageSetting(configuration2, language);
        // 禁止用户改变字号
        if (configuration2.fontScale != NORMAL_SCALE) {
            configuration2.fontScale = NORMAL_SCALE;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration2.setLocales(new LocaleList(ScreenUtil.normalizeLocale(locale)));
        } else {
            configuration2.setLocale(ScreenUtil.normalizeLocale(locale));
        }
        applicationRes.updateConfiguration(configuration2, applicationRes.getDisplayMetrics());
        CoreApplication.getInstance().createConfigurationContext(configuration2);
        CoreApplication.getInstance().getResources().flushLayoutCache();
        return resources;
    }

    /**
     * 初始化页面
     */
    protected abstract void init(Bundle savedInstanceState);

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the locale through ScreenUtil after the system configuration changes.
        ScreenUtil.applyLocale(UIActivity.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 避免点击启动图app重启的问题
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // With FLAG_ACTIVITY_BROUGHT_TO_FRONT the activity finishes before any layout or
            // registration, so it never enters activityList.
            Logger.error(TAG, "App wakes up again.");
            finish();
            return;
        }
        // activity_base provides the viewContent container filled next and the status_bar view
        // used by setStatusBar.
        setContentView(ModuleResources.layout.activity_base);
        // 将各个页面的内容填至Content
        LayoutInflater.from(this).inflate(getLayoutId(), findViewById(ModuleResources.id.viewContent));
        // Registered before init, so getLastActivity already returns this activity inside init.
        addActivity(this);
        init(savedInstanceState);
        // Runs after init, so values a subclass assigns to the status bar fields in init take
        // effect.
        setStatusBar(colorResId, isDark, isPlaceholderStatusBar);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy; onDestroy runs on the UI thread, so runOnUiThread
        // dismisses at once.
        dismissWaitingScreen();
        super.onDestroy();
        removeActivity(this);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // After a restore, the app's launch activity is restarted with CLEAR_TOP; posting delays
        // this until the restore has finished.
        new Handler().post(() -> {
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getApplication().getPackageName());
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(launchIntent);
        });
    }

    /**
     * The coloured placeholder is added to the status_bar view only when asked for; the
     * translucent bar and dark mode are always applied.
     */
    protected void setStatusBar(int colorResId, boolean isDark, boolean isPlaceholderStatusBar) {
        if (isPlaceholderStatusBar) {
            StatusBarCompat.inertStatusBarPlaceHolder(this, findViewById(ModuleResources.id.status_bar), getColor(colorResId));
        }
        StatusBarCompat.translucentStatusBar(this);
        StatusBarCompat.darkMode(this, isDark);
    }

    /**
     * 启动等待动画
     */
    public void showWaitingScreen() {
        // No dialog is shown for an activity that is finishing or destroyed.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        // Created once and reused; a call while the dialog is showing does nothing.
        if (mDialog == null) {
            mDialog = UIActivity.createLoadingDialog(this, getString(ModuleResources.string.loading));
            mDialog.setCanceledOnTouchOutside(false);
        } else if (mDialog.isShowing()) {
            return;
        }
        mDialog.show();
    }

    /**
     * 启动等待动画
     */
    public void showWaitingScreen(String str) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        // Unlike the overload with no argument, the body is posted to the UI thread; str is used
        // only when the dialog is first created, so a reused dialog keeps its earlier text.
        runOnUiThread(() -> {
            if (mDialog == null) {
                mDialog = UIActivity.createLoadingDialog(this, str);
                mDialog.setCanceledOnTouchOutside(false);
            } else if (mDialog.isShowing()) {
                return;
            }
            mDialog.show();
        });
    }

    @Override
    public void startActivities(Intent[] intents) {
        super.startActivities(intents);
        // Each start overload plays animIn after starting.
        animIn();
    }

    @Override
    public void startActivities(Intent[] intents, Bundle options) {
        super.startActivities(intents, options);
        animIn();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        animIn();
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        super.startActivity(intent, options);
        animIn();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        animIn();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Starts the target only if checkDoubleClick accepts it, and the slide animation plays
        // either way.
        boolean isFirstOpened = checkDoubleClick(intent);
        if (isFirstOpened) {
            super.startActivityForResult(intent, requestCode, options);
        }
        animIn();
    }
}
