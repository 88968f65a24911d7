/*
 * Shows one feedback ticket passed in the launching intent: its category, description, support
 * reply, a resolved control and the pictures attached to it. initViews draws the intent's copy at
 * once and then starts two async jobs. One fetches the full detail, replaces feedback and redraws
 * the view. The other downloads a picture zip and unpacks it into a folder, which the handler then
 * lists into the image grid. isFirstLoadDone lets the first completion only set the flag, while
 * the later one dismisses the waiting screen.
 */
package com.huawei.netopen.homenetwork.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.util.FileUtil;
import com.huawei.netopen.common.utils.FormatTimeUtil;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.common.utils.ZipUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.system.ISystemService;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DownloadFeedbackPicturesParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DownloadFeedbackPicturesResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UserFeedback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UserFeedbackReply;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UserFeedbackStatus;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppResources;
import unnamed.FeedbackUtil;
import unnamed.PublishedImageAdapter;
import unnamed.ScreenshotCache;

public class QuestionDetailActivity extends UIActivity {
    /**
     * Intent key under which callers pass the UserFeedback parcelable.
     */
    public static final String FEEDBACK_ENTITY_EXTRA = "feedbackEntity";

    /**
     * Sent as PIC_TYPE to PhotoActivity for feedback pictures.
     */
    public static final int PHOTO_TYPE_FEEDBACK = 2;
    private static final String TAG = QuestionDetailActivity.class.getName();

    /**
     * A reply whose text equals this, ignoring case, is treated as absent.
     */
    private static final String NULL_TEXT = "null";

    private static final String TEMP_ZIP_NAME = "feedback_image_temp.zip";

    private static final int MSG_DOWNLOAD_FINISHED = 1;

    /**
     * Static, so every instance shares it; it is set from the downloaded zip's location and read
     * by the handler when it lists files.
     */
    private static String picDirectory;

    private TextView typeText;

    private TextView descriptionText;

    private GridView imageGrid;

    private TextView replyTimeText;

    private TextView resolvedButton;

    private TextView replyContentText;

    private LinearLayout replyLayout;

    private LinearLayout resolvedLayout;

    /**
     * The adapter holds this same list, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<String> imagePaths;

    private PublishedImageAdapter imageAdapter;

    /**
     * Whether the activity is to finish
     */
    private boolean isActivityFinished;

    /**
     * Whether the first loading process finished
     */
    private boolean isFirstLoadDone;

    private UserFeedback feedback;

    /**
     * Built without a looper, so it uses the looper of the thread that creates the activity, which
     * is the main thread.
     */
    @SuppressLint("HandlerLeak")
    private final Handler downloadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_DOWNLOAD_FINISHED) {
                // Shares the flag with the detail callbacks, so whichever of the two finishes
                // later dismisses the waiting screen.
                if (QuestionDetailActivity.this.isFirstLoadDone) {
                    dismissWaitingScreen();
                } else {
                    QuestionDetailActivity.this.isFirstLoadDone = true;
                }
                Logger.info("DownloadTask", "isFinishActivity : %b",
                        isActivityFinished);
                imagePaths.clear();
                // Lists the unpacked files in picDirectory; refreshView then shows the grid only
                // if any were found.
                imagePaths.addAll(FileUtil.getAllFiles(picDirectory));

                refreshView();
                imageAdapter.notifyDataSetChanged();
                Logger.info("DownloadTask", "finish: ");
            }
        }
    };

    /**
     * Fetches the full ticket by id. On success the returned object replaces feedback and the view
     * is redrawn. On failure the intent's copy stays on screen and an error toast is shown.
     */
    private void loadFeedbackDetail() {
        showWaitingScreen();
        FeedbackUtil.getFeedbackDetail(feedback.getFeedbackId(),
                new com.huawei.netopen.mobile.sdk.Callback<UserFeedback>() {
                    @Override
                    public void handle(UserFeedback feedbackDetail) {
                        if (QuestionDetailActivity.this.isFirstLoadDone) {
                            dismissWaitingScreen();
                        } else {
                            QuestionDetailActivity.this.isFirstLoadDone = true;
                        }
                        QuestionDetailActivity.this.feedback = feedbackDetail;
                        refreshView();
                    }

                    @Override
                    public void exception(ActionException e) {
                        if (QuestionDetailActivity.this.isFirstLoadDone) {
                            dismissWaitingScreen();
                        } else {
                            QuestionDetailActivity.this.isFirstLoadDone = true;
                        }
                        ToastUtil.show(QuestionDetailActivity.this,
                                ErrorMessageUtil.getErrorMessage(
                                        e.getErrorCode()));
                        Logger.error(TAG, "feedbackDetail exception",
                                e);
                    }
                });
    }

    /**
     * Must run before refreshView, which reads imagePaths.
     */
    private void initImageAdapter() {
        imagePaths = new ArrayList<>();
        imageAdapter = new PublishedImageAdapter(this, imagePaths);
        imageGrid.setAdapter(imageAdapter);
    }

    private void initViews() {
        final ImageView iv_back = (ImageView) findViewById(AppResources.ID.iv_top_left);
        iv_back.setOnClickListener(this::onBackClick);
        final TextView tvTitle = (TextView) findViewById(
                AppResources.ID.iv_top_title);
        tvTitle.setText(AppResources.STRING.feedback_ticket_details);
        typeText = (TextView) findViewById(AppResources.ID.tv_type);
        descriptionText = (TextView) findViewById(AppResources.ID.tv_description);
        replyTimeText = (TextView) findViewById(AppResources.ID.txt_reply_date_time);
        resolvedButton = (TextView) findViewById(AppResources.ID.btn_resolved);
        imageGrid = (GridView) findViewById(AppResources.ID.image_gridview);
        replyContentText = (TextView) findViewById(AppResources.ID.reply_content);
        replyLayout = (LinearLayout) findViewById(AppResources.ID.reply_layout);
        resolvedLayout = (LinearLayout) findViewById(AppResources.ID.layout_resolved);
        resolvedButton.setOnClickListener(this::onResolvedClick);

        feedback = getIntent().getParcelableExtra(
                QuestionDetailActivity.FEEDBACK_ENTITY_EXTRA);
        // Without the extra nothing more is set up: no adapter, no grid click listener and no
        // loading.
        if (feedback == null) {
            return;
        }
        imageGrid.setOnItemClickListener(this::onImageItemClick);

        // Deletes the image folder under the app save path before this ticket is loaded.
        String path = ScreenshotCache.getAppSavePath() + "image";
        FileUtil.deleteFile(new File(path));
        initImageAdapter();

        // The first draw uses the intent's copy; imagePaths is still empty, so the grid starts
        // hidden.
        refreshView();
        loadFeedbackDetail();
        downloadPictures();
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Does nothing when no feedback was supplied.
     */
    private void onResolvedClick(View view) {
        if (this.feedback != null) {
            FeedbackUtil.submitEvaluation(QuestionDetailActivity.this,
                    feedback.getFeedbackId());
        }
    }

    private void onImageItemClick(AdapterView<?> parent, View view, int position,
                                  long id) {
        // Only the tapped position is passed; no paths are handed to PhotoActivity here.
        Intent intent = new Intent(this, PhotoActivity.class);
        intent.putExtra("PIC_TYPE", PHOTO_TYPE_FEEDBACK);
        intent.putExtra("ID", position);
        startActivity(intent);
    }

    /**
     * On success the local path must contain the temp zip name, and its prefix becomes
     * picDirectory, e.g. "dir/feedback_image_temp.zip" gives "dir/". After unpacking, the zip is
     * deleted and the grid refresh is posted 500 ms later. Any other path only dismisses the
     * waiting screen.
     */
    private void downloadPictures() {
        showWaitingScreen();
        DownloadFeedbackPicturesParam pictureParam = new DownloadFeedbackPicturesParam();
        pictureParam.setFeedbackId(feedback.getFeedbackId());
        HwNetopenMobileSDK.getService(ISystemService.class)
                .downloadFeedbackPictures(pictureParam,
                        new com.huawei.netopen.mobile.sdk.Callback<DownloadFeedbackPicturesResult>() {
                            @Override
                            public void handle(
                                    DownloadFeedbackPicturesResult result) {
                                String zipFileRoute = result.getLocalPath();
                                if (!TextUtils.isEmpty(zipFileRoute)
                                        && zipFileRoute.contains(
                                        TEMP_ZIP_NAME)) {
                                    picDirectory = zipFileRoute.substring(0,
                                            zipFileRoute.indexOf(
                                                    TEMP_ZIP_NAME));
                                    showWaitingScreen();
                                    ZipUtil.unZipFolder(zipFileRoute,
                                            picDirectory, 20971520);
                                    FileUtil.deleteFile(zipFileRoute);
                                    // No refresh is posted once onDestroy has run.
                                    if (!isActivityFinished) {
                                        downloadHandler.sendEmptyMessageDelayed(
                                                MSG_DOWNLOAD_FINISHED, 500L);
                                    }
                                } else {
                                    dismissWaitingScreen();
                                }
                            }

                            @Override
                            public void exception(ActionException e) {
                                dismissWaitingScreen();
                                Logger.error(TAG, "loadPicZip exception", e);
                            }
                        });
    }

    /**
     * Reads feedback without a null check, so it relies on initViews having set it.
     */
    private void refreshView() {
        imageGrid.setVisibility(
                (imagePaths != null && !imagePaths.isEmpty()) ? View.VISIBLE
                        : View.GONE);
        // Set service type and description
        typeText.setText(
                FeedbackUtil.getFeedbackTypeResIdByCategory(feedback.getFeedbackCategory()));
        String content = FeedbackUtil.extractContent(feedback.getContent());
        descriptionText.setText(content);
        // Set reply content
        UserFeedbackReply reply = feedback.getReply();
        // The reply section shows only when a reply exists whose text is non-empty and is not
        // "null".
        if (reply == null || TextUtils.isEmpty(reply.getContent()) || NULL_TEXT.equalsIgnoreCase(
                reply.getContent())) {
            replyLayout.setVisibility(View.GONE);
        } else {
            replyLayout.setVisibility(View.VISIBLE);
            replyTimeText.setText(FormatTimeUtil.formatDataTime(
                    "yyyy-MM-dd HH:mm", reply.getDateTime()));
            replyContentText.setText(reply.getContent());
        }
        // Resolved tickets hide the resolved section and make the button unclickable; pending
        // tickets only hide the section. Any other status makes the button clickable and leaves
        // the section's visibility as it was.
        if (feedback.getStatus() == UserFeedbackStatus.RESOLVED) {
            resolvedLayout.setVisibility(View.GONE);
            resolvedButton.setClickable(false);
        } else if (feedback.getStatus() == UserFeedbackStatus.PENDING_REPLY) {
            resolvedLayout.setVisibility(View.GONE);
        } else {
            resolvedButton.setClickable(true);
        }
    }

    @Override
    protected int getLayoutId() {
        return AppResources.LAYOUT.activity_question_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set after super.onDestroy; the download callback reads it to decide whether to post the
        // refresh.
        this.isActivityFinished = true;
    }
}
