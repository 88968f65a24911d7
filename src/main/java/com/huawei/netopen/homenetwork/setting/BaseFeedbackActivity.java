/*
 * Base activity for a feedback form, with lookup dialogs that fill in the problem type, gateway,
 * contact phone and a picture source. onSubmitClick checks the description and category.
 * validateAndSubmit then checks the phone, shows a waiting screen, saves the phone under the
 * current account and starts a worker thread. On that thread, submitFeedback zips the cached
 * screenshots and, when includeLog is set, the log and crash folders. sendFeedback then passes
 * everything to the SDK system service, whose callback reports the outcome, deletes the zips and
 * quits the thread's Looper so the thread ends.
 */
package com.huawei.netopen.homenetwork.setting;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.entity.FamilyBean;
import com.huawei.netopen.common.entity.LoginBean;
import com.huawei.netopen.common.entity.ONTBean;
import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.EditTextWithScrollView;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.ThreadUtils;
import com.huawei.netopen.common.util.FileUtil;
import com.huawei.netopen.common.utils.FormatTimeUtil;
import com.huawei.netopen.common.utils.JsonUtil;
import com.huawei.netopen.common.utils.StringUtils;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.common.utils.ZipUtil;
import com.huawei.netopen.homenetwork.main.InvalidDialogActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.system.ISystemService;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackInfo;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GatewayInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UserFeedbackCategory;
import com.huawei.netopen.module.core.activity.SecureBaseActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.FlavorUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AccountCipher;
import unnamed.AppResources3.StringIds;
import unnamed.DeviceDataRepository;
import unnamed.FeedbackItem;
import unnamed.FeedbackUtil;
import com.huawei.netopen.module.core.utils.MacAddressUtils;
import unnamed.PermissionHelper;
import unnamed.PhotoUtils;
import unnamed.PreferenceStore;
import unnamed.ScreenshotCache;

public abstract class BaseFeedbackActivity extends SecureBaseActivity implements View.OnClickListener {
    private static final String TAG = BaseFeedbackActivity.class.getName();

    /**
     * 意见反馈选择图片请求码(来自相册)
     */
    protected static final int REQUEST_CODE_PIC_LIST = 100;

    /**
     * 意见反馈拍照请求码
     */
    protected static final int REQUEST_CODE_CAMERA = 3;

    /**
     * Index of the first entry in showPicSourceDialog's array; these two constants must follow
     * that array's order.
     */
    private static final int CHOICE_TAKE_PICTURE = 0;

    private static final int CHOICE_SELECT_PHOTO = 1;

    private static final int KB_SIZE = 1024;

    /**
     * These views are read here but never assigned in this class, so a subclass must set them
     * before any dialog or submit runs.
     */
    protected TextView problemTypeView;

    protected TextView gatewayView;

    protected TextView phoneView;

    protected EditTextWithScrollView descriptionInput;

    /**
     * When true, attachLogs zips the log and crash folders and attaches them.
     */
    protected boolean includeLog;

    /**
     * Set by showGatewayDialog and used there to preselect the current gateway. It is sent as the
     * device serial only while gatewayView shows text.
     */
    protected String gatewayDeviceId;

    /**
     * Output file for the camera; null when external storage is not mounted.
     */
    protected File screenshotFile;

    /**
     * Null until a problem type is picked, and onSubmitClick refuses to submit while it is null.
     */
    private UserFeedbackCategory feedbackCategory;

    /**
     * Zip paths are written on the worker thread and removed by deleteTempFiles.
     */
    private String logZipPath;

    private String screenshotZipPath;

    /**
     * Looks up the ONTs bound to the family by its id and appends the formatted MAC of each one
     * that has a MAC. It does nothing if the family has no entry.
     */
    private void addMacsOfFamily(List<String> macList, LoginBean loginBean, FamilyBean family) {
        List<ONTBean> ontList = loginBean.getBindONTMap().get(family.getFamilyId());
        if (ontList == null) {
            return;
        }
        for (ONTBean ontBean : ontList) {
            if (TextUtils.isEmpty(ontBean.getMac())) {
                continue;
            }
            macList.add(MacAddressUtils.formatMacAddress(ontBean.getMac()));
        }
    }

    /**
     * Index 0 opens the camera and index 1 the album picker, each after PermissionHelper reports
     * its permission request granted; any other index does nothing.
     */
    private void startPicSource(int index) {
        if (index == CHOICE_TAKE_PICTURE) { // 拍照
            PermissionHelper.getInstance().requestPermissions(this, new int[] {1, 2},
                    new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            // With no mounted external storage, null is what createCaptureIntent
                            // receives.
                            screenshotFile = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                                    ? PhotoUtils.createCameraFile(BaseFeedbackActivity.this) : null;
                            try {
                                Intent intent = PhotoUtils.createCaptureIntent(screenshotFile, BaseFeedbackActivity.this);
                                startActivityForResult(intent, REQUEST_CODE_CAMERA);
                            } catch (ActivityNotFoundException exception) {
                                // When no app handles the capture intent, the failure is only
                                // logged and the user sees no message.
                                Logger.error(TAG, "ActivityNotFoundException ", exception);
                            }
                        }
                    });
        } else if (index == CHOICE_SELECT_PHOTO) { // 选择图片
            PermissionHelper.getInstance().requestPermissions(this, new int[] {2},
                    new PermissionHelper.PermissionCallback() {
                @Override
                public void onGranted() {
                    Intent intent = new Intent(BaseFeedbackActivity.this, PicListActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_PIC_LIST);
                }
            });
        }
    }

    /**
     * Maps each cached image name to its full screenshot path, keeping the cache's order.
     */
    private static List<String> collectPicPaths() {
        List<String> collectPicPaths = new ArrayList<>();
        for (String imageName : ScreenshotCache.getInstance().getPicPaths()) {
            String srcPath = ScreenshotCache.getScreenshotFilePath(imageName);
            collectPicPaths.add(srcPath);
        }
        return collectPicPaths;
    }

    /**
     * Runs on a worker thread from validateAndSubmit; Looper.prepare lets the SDK callback be
     * delivered on this thread, and Looper.loop blocks it until the callback quits the Looper.
     * Calling it twice on one thread throws, because a thread can hold only one Looper.
     */
    private void submitFeedback(final String problemDescription, final String contactPhone) {
        Looper.prepare();
        FeedbackInfo feedbackInfo = new FeedbackInfo();
        feedbackInfo.setDescription(problemDescription);
        feedbackInfo.setPhone(contactPhone);
        feedbackInfo.setFeedbackCategory(feedbackCategory);

        // One timestamp is shared by both zip names, so a submission yields feedbackpic_<time>.zip
        // and feedbacklog_<time>.zip with the same suffix.
        String currentFileTime = FormatTimeUtil.getFileTime();
        List<String> srcPicPath = collectPicPaths();
        // With no cached pictures, no zip is made and no screenshot URL is set.
        if (!srcPicPath.isEmpty()) {
            screenshotZipPath = ScreenshotCache.getAppSavePath() + "feedbackpic_" + currentFileTime + ".zip";
            ZipUtil.zipCompressPic(srcPicPath, screenshotZipPath);
            File screenshotZipFile = new File(screenshotZipPath);
            // Logs size in KB, e.g. a 2048-byte zip logs 2.0.
            Logger.info(TAG, "isExist:%s, size:%s KB", screenshotZipFile.exists(),
                    screenshotZipFile.length() / 1024f);
            feedbackInfo.setScreenshotFileUrl(screenshotZipPath);
        }
        attachLogs(feedbackInfo, currentFileTime);
        sendFeedback(feedbackInfo);
        // Blocks this worker thread until the feedback callback quits its Looper.
        Looper.loop();
    }

    private void sendFeedback(final FeedbackInfo feedbackInfo) {
        // Captures the Looper that submitFeedback prepared on this worker thread, so the callback
        // can end its loop.
        final Looper looper = Looper.myLooper();
        String sn = null;
        // Passes no serial (null) when the gateway field is blank, even if gatewayDeviceId is set.
        if (!StringUtils.isBlank(gatewayView.getText().toString().trim())) {
            sn = gatewayDeviceId;
        }
        ISystemService service = HwNetopenMobileSDK.getService(ISystemService.class);
        service.feedback(sn, feedbackInfo, new Callback<FeedbackResult>() {
            @Override
            public void handle(FeedbackResult feedbackResult) {
                Logger.error(TAG, "feedbackResult.isLogSuccess:%b", feedbackResult.isLogSuccess());
                Logger.error(TAG, "feedbackResult.isScreenshotSuccess:%b", feedbackResult.isScreenshotSuccess());
                // Counts as failed only when an upload failed and a reason came back. For example,
                // isLogSuccess false with a null log reason, plus a successful screenshot upload,
                // still takes the success branch and finishes the activity.
                boolean isVisible = (!feedbackResult.isLogSuccess() && feedbackResult.getLogFailedReason() != null)
                        || (!feedbackResult.isScreenshotSuccess() && feedbackResult.getScreenshotFailedReason() != null);
                if (isVisible) {
                    Logger.error(TAG, "isLogSuccess:%b,-->LogFailedReason:%s;"
                                    + "isScreenshotSuccess:%b,-->ScreenshotFailedReason:%s",
                            feedbackResult.isLogSuccess(), feedbackResult.getLogFailedReason(),
                            feedbackResult.isScreenshotSuccess(), feedbackResult.getScreenshotFailedReason());
                    // A log failure reason of "144" gets its own message; any other failure shows
                    // the generic upload-failed text.
                    if ("144".equals(feedbackResult.getLogFailedReason())) {
                        ToastUtil.show(BaseFeedbackActivity.this, StringIds.error_144);
                    } else {
                        ToastUtil.show(BaseFeedbackActivity.this, StringIds.feedback_upload_fail);
                    }
                    dismissWaitingScreen();
                } else {
                    ToastUtil.show(BaseFeedbackActivity.this, StringIds.upload_successful);
                    dismissWaitingScreen();
                    finish();
                }
                // The zips are deleted whether the upload succeeded or failed.
                deleteTempFiles();
                // Quitting makes Looper.loop in submitFeedback return, so the worker thread
                // finishes.
                if (looper != null) {
                    looper.quit();
                }
            }

            @Override
            public void exception(ActionException actionException) {
                Logger.error(TAG, "feedbackResult exception ErrorCode = %s,  ErrorMessage:= %s",
                        actionException.getErrorCode(), actionException.getErrorMessage());
                // Codes in DeviceDataRepository.ERROR_CODES open InvalidDialogActivity instead of
                // a toast; that branch neither dismisses the waiting screen nor deletes the zips.
                if (DeviceDataRepository.ERROR_CODES.contains(actionException.getErrorCode())) {
                    Intent intent = new Intent(BaseFeedbackActivity.this, InvalidDialogActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.show(BaseFeedbackActivity.this,
                            ErrorMessageUtil.getErrorMessage(actionException.getErrorCode()));
                    dismissWaitingScreen();
                    deleteTempFiles();
                }
                if (looper != null) {
                    looper.quit();
                }
            }
        });
    }

    private void validateAndSubmit(final String problemDescription, final String contactPhone) {
        // A blank phone only shows a toast; no waiting screen appears and no thread starts.
        if (StringUtils.isBlank(contactPhone)) {
            ToastUtil.show(this, getString(StringIds.feedback_phone));
            return;
        }
        showWaitingScreen();
        String curUser = PreferenceStore.getString("userAccount");
        // Reads the stored account-to-phone map, puts the current account's phone in it, replacing
        // any earlier entry, and writes the whole map back.
        Map<String, String> feedbackUserPhoneMap =
                BaseSharedPreferences.getHashMapData("feedback_user_phone");
        feedbackUserPhoneMap.put(curUser, contactPhone);
        BaseSharedPreferences.putHashMapData("feedback_user_phone", feedbackUserPhoneMap);
        // Each submit runs on a new thread, so the single Looper.prepare in submitFeedback runs
        // once on each thread.
        new Thread(() -> {
            submitFeedback(problemDescription, contactPhone);
        }).start();
    }

    private void attachLogs(FeedbackInfo feedbackInfo, String currentFileTime) {
        if (includeLog) {
            // The log zip path is set even when zipping does not happen, but the log URL is
            // attached only when both FileUtil and ZipUtil checks return true.
            logZipPath = ScreenshotCache.getAppSavePath() + "feedbacklog_" + currentFileTime +
                    ".zip";
            List<String> paths = new ArrayList<>();
            String logPath = ScreenshotCache.getAppSavePath() + "log";
            paths.add(logPath);
            String crashPath = ScreenshotCache.getAppSavePath() + "crash";
            paths.add(crashPath);
            if (FileUtil.isExistFile(paths)) {
                if (ZipUtil.isUnzippedDirectories(paths, logZipPath)) {
                    feedbackInfo.setLogFileUrl(logZipPath);
                }
            }
        }
    }

    /**
     * Each path that is set gets a delete attempt, and a failed delete is only logged as a
     * warning.
     */
    protected void deleteTempFiles() {
        if (logZipPath != null && !new File(logZipPath).delete()) {
            Logger.warn(TAG, "delete log file failed");
        }
        if (screenshotZipPath != null && !new File(screenshotZipPath).delete()) {
            Logger.warn(TAG, "delete pic file failed");
        }
    }

    protected void showProblemTypeDialog() {
        final FeedbackItem[] items = FeedbackUtil.getFeedbackItems();
        // Preselects the entry matching the current problem type text; names come from
        // getItemNames and results from getFeedbackItems, so both must share one order.
        DialogUtil.showSingleChoiceDialog(this, getString(StringIds.feedback_selected_problem_type),
                FeedbackUtil.getCheckedIndex(this, problemTypeView.getText().toString()),
                FeedbackUtil.getItemNames(this),
                new AppCommonDialog.OnChoiceClickCallback() {
                    @Override
                    public void confirm(int which) {
                        // An index beyond the items array is ignored, leaving the text and
                        // category unchanged.
                        if (items.length > which) {
                            problemTypeView.setText(items[which].getName());
                            feedbackCategory = items[which].getCategory();
                        }
                    }
                });
    }

    protected void showGatewayDialog() {
        String gatewayInfoStr = PreferenceStore.getString("bindFamilyList");
        List<GatewayInfo> gatewayInfoList = JsonUtil.parseArray(gatewayInfoStr, GatewayInfo.class);
        // A null parse result is treated as an empty list, so the dialog opens with no entries.
        if (gatewayInfoList == null) {
            gatewayInfoList = new ArrayList<>(0);
        }
        Logger.info(TAG, "gatewayInfoList: %s", gatewayInfoList.size());
        int checkedItem = 0;
        String[] names;
        List<String> nameArrList = new ArrayList<>();
        List<String> deviceIds = new ArrayList<>();
        if (!gatewayInfoList.isEmpty()) {
            for (GatewayInfo feedbackGatewayInfo : gatewayInfoList) {
                String deviceId = feedbackGatewayInfo.getDeviceId();
                LoginBean loginBean = MobileSDKInitalCache.getInstance().getLoginBean();
                FamilyBean familyBean = loginBean.getFamilyBean(deviceId);
                // Gateways with no matching family in the login data are skipped.
                if (familyBean == null) {
                    continue;
                }
                // In this flavor, only the first gateway with a family is used: its MACs become
                // the entries, and deviceIds is padded with its id to the same length. For
                // example, three MACs give three copies of the id, and the checked item stays 0.
                if (FlavorUtil.isWefttr()) {
                    addMacsOfFamily(nameArrList, loginBean, familyBean);
                    while (deviceIds.size() < nameArrList.size()) {
                        deviceIds.add(deviceId);
                    }
                    break;
                }
                nameArrList.add(feedbackGatewayInfo.getGatewayNickname());
                deviceIds.add(deviceId);
                // Preselects the gateway whose id matches the current selection; with no match,
                // the first entry stays checked.
                if (TextUtils.equals(deviceId, gatewayDeviceId)) {
                    if (!nameArrList.isEmpty()) {
                        checkedItem = nameArrList.size() - 1;
                    }
                }
            }
        }
        names = nameArrList.toArray(new String[0]);
        DialogUtil.showSingleChoiceDialog(this, getString(StringIds.feedback_selected_locate_type),
                checkedItem, names, new AppCommonDialog.OnChoiceClickCallback() {
                    @Override
                    public void confirm(int index) {
                        // The index is checked against each list on its own, so the text and the
                        // device id update independently.
                        if (index >= 0 && index < names.length) {
                            gatewayView.setText(names[index]);
                        }
                        if (index >= 0 && index < deviceIds.size()) {
                            gatewayDeviceId = deviceIds.get(index);
                        }
                    }
                });
    }

    protected void showPicSourceDialog() {
        String[] itemsArray = {getString(StringIds.take_picture), getString(StringIds.select_from_photo)};
        // Opens with the first entry (take picture) checked and passes the chosen index to
        // startPicSource.
        DialogUtil.showSingleChoiceDialog(this, getString(StringIds.select_pic), 0, itemsArray,
                new AppCommonDialog.OnChoiceClickCallback() {
                    @Override
                    public void confirm(int index) {
                        startPicSource(index);
                    }
                });
    }

    protected void showPhoneDialog() {
        int tipsId = StringIds.phone_input_tip;
        DialogUtil.showInputNumberDialog(this, getString(tipsId), null,
                getString(tipsId), new AppCommonDialog.OnClickInputResultCallback() {
                    @Override
                    public void confirm(String phone) {
                        // A blank entry leaves the earlier phone in place. With a country code, an
                        // unknown code is rejected and a known one is normalised before display.
                        // Without a code, the number is shown as typed.
                        if (StringUtils.isBlank(phone)) {
                            ToastUtil.show(BaseFeedbackActivity.this, StringIds.phone_input_tip);
                            return;
                        } else if (AccountCipher.hasCountryCode(phone)) {
                            if (!AccountCipher.isKnownCountryCode(phone)) {
                                ToastUtil.show(BaseFeedbackActivity.this, StringIds.logo_unknown_country_code);
                                return;
                            } else {
                                phone = AccountCipher.normalizePhone(phone);
                                phoneView.setText(phone);
                            }
                        } else {
                            phoneView.setText(phone);
                        }
                    }
                });
    }

    /**
     * Checks run in order: description, then category, then the phone in validateAndSubmit; the
     * first failure shows its toast and stops.
     */
    protected void onSubmitClick() {
        String problemDescription = descriptionInput.getText().toString().trim();
        if (StringUtils.isBlank(problemDescription)) {
            ToastUtil.show(getApplicationContext(), StringIds.feedback_problem_desc_empty);
            return;
        }
        if (feedbackCategory == null) {
            ToastUtil.show(getApplicationContext(), StringIds.feedback_selected_problem_type_tips);
            return;
        }
        String contactPhone = phoneView.getText().toString().trim();
        validateAndSubmit(problemDescription, contactPhone);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes the cached screenshots and resets the cache, so the next feedback screen starts
        // with none.
        ScreenshotCache.clearScreenshots();
        ScreenshotCache.getInstance().reset();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        // Forwards the results to the PermissionHelper that startPicSource requested through;
        // grantResults is not passed on, and super is not called.
        PermissionHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, BaseFeedbackActivity.this);
    }
}
