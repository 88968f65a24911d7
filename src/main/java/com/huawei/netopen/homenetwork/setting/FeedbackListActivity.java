/*
 * Shows the user's feedback tickets in three swipeable tabs, pending reply, in processing and
 * resolved, each a QuestionTypeFragment over its own list. initPager creates the three lists once;
 * refreshLists later clears and refills those same objects from allFeedbacks and passes them to
 * each fragment's refreshData, so the lists are never replaced. loadFeedbacks fetches every ticket
 * from the cloud and runs again after a RESULT_OK return for REQUEST_CODE_FEEDBACK and after a
 * failed delete. Headers, counters and pager stay in step through the page-change listener and the
 * tab click handlers.
 */
package com.huawei.netopen.homenetwork.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.PagerTitleIndicator;
import com.huawei.netopen.homenetwork.setting.fragment.QuestionTypeFragment;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeleteFeedbackResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackQueryType;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetUserFeedbacksResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UserFeedback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UserFeedbackStatus;
import com.huawei.netopen.module.core.activity.UIActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppResources3;
import unnamed.FeedbackUtil;
import unnamed.FragmentListPagerAdapter;

public class FeedbackListActivity extends UIActivity implements ViewPager.OnPageChangeListener {
    /**
     * With three pages, keeping two off screen on each side of the current one means none of the
     * three fragments is destroyed when switching tabs.
     */
    private static final int OFFSCREEN_LIMIT = 2;

    /**
     * Pager indices, matching the order fragments are added in initPager and the header order in
     * onPageSelected.
     */
    private static final int TAB_UNTREATED = 0;

    private static final int TAB_IN_PROCESSING = 1;

    private static final int TAB_RESOLVED = 2;

    /**
     * A RESULT_OK return carrying this request code triggers a reload.
     */
    public static final int REQUEST_CODE_FEEDBACK = 100;

    private static final String TAG = FeedbackListActivity.class.getName();

    private ViewPager viewPager;

    private TextView untreatedText;

    private TextView inProcessingText;

    private TextView resolvedText;

    private TextView untreatedNum;

    private TextView inProcessingNum;

    private TextView resolvedNum;

    private QuestionTypeFragment untreatedFragment;

    private QuestionTypeFragment inProcessingFragment;

    private QuestionTypeFragment resolvedFragment;

    private List<UserFeedback> untreatedFeedbacks;

    private List<UserFeedback> inProcessingFeedbacks;

    private List<UserFeedback> resolvedFeedbacks;

    /**
     * Last list received from the server; null until the first successful load, and deleteFeedback
     * removes from it directly.
     */
    private List<UserFeedback> allFeedbacks;

    @Override
    protected int getLayoutId() {
        return AppResources3.layout.activity_feedback_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // initViews must run first because it assigns viewPager, which initPager then gives an
        // adapter.
        initViews();
        initPager();

        // Loading comes last since its callback fills the lists and fragments created above.
        loadFeedbacks();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_FEEDBACK) {
            loadFeedbacks();
        }
    }

    private void initPager() {
        untreatedFeedbacks = new ArrayList<>();
        inProcessingFeedbacks = new ArrayList<>();
        resolvedFeedbacks = new ArrayList<>();

        // Initialize 3 fragments
        untreatedFragment = QuestionTypeFragment.newInstance(untreatedFeedbacks, 1);
        inProcessingFragment = QuestionTypeFragment.newInstance(inProcessingFeedbacks, 2);
        resolvedFragment = QuestionTypeFragment.newInstance(resolvedFeedbacks, 3);

        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(untreatedFragment);
        fragmentList.add(inProcessingFragment);
        fragmentList.add(resolvedFragment);
        viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragmentList));
        viewPager.setOffscreenPageLimit(OFFSCREEN_LIMIT);
    }

    private void initViews() {
        ImageView backButton = findViewById(AppResources3.IdResources.iv_top_left);
        backButton.setOnClickListener(this::onBackClick);
        TextView titleView = findViewById(AppResources3.IdResources.iv_top_title);
        titleView.setText(AppResources3.StringIds.feedback_ticket_manager);

        untreatedNum = findViewById(AppResources3.IdResources.tv_untreated_num);
        untreatedText = findViewById(AppResources3.IdResources.tv_untreated_text);
        inProcessingNum = findViewById(AppResources3.IdResources.tv_in_processing_num);
        inProcessingText = findViewById(AppResources3.IdResources.tv_in_processing_text);
        resolvedNum = findViewById(AppResources3.IdResources.tv_resolved_num);
        resolvedText = findViewById(AppResources3.IdResources.tv_resolved_text);

        viewPager = findViewById(AppResources3.IdResources.viewpager);
        viewPager.addOnPageChangeListener(this);

        final LinearLayout tabUntreated = findViewById(AppResources3.IdResources.tab_untreated);
        final LinearLayout tabInProcessing = findViewById(AppResources3.IdResources.tab_in_processing);
        final LinearLayout tabResolved = findViewById(AppResources3.IdResources.tab_resolved);

        PagerTitleIndicator mPagerIndicator = findViewById(AppResources3.IdResources.pti_pager_indicator_line);
        mPagerIndicator.watchStatus(viewPager, tabUntreated, tabInProcessing, tabResolved);

        tabUntreated.setOnClickListener(this::onUntreatedTabClick);
        tabInProcessing.setOnClickListener(this::onInProcessingTabClick);
        tabResolved.setOnClickListener(this::onResolvedTabClick);
    }

    private void onBackClick(View view) {
        // back
        this.finish();
    }

    private void onUntreatedTabClick(View v) {
        // Tapping the tab already shown does nothing; otherwise the pager moves there and
        // onPageSelected restyles the headers.
        if (viewPager.getCurrentItem() != TAB_UNTREATED) {
            viewPager.setCurrentItem(TAB_UNTREATED);
        }
    }

    private void onInProcessingTabClick(View v) {
        if (viewPager.getCurrentItem() != TAB_IN_PROCESSING) {
            viewPager.setCurrentItem(TAB_IN_PROCESSING);
        }
    }

    private void onResolvedTabClick(View v) {
        if (viewPager.getCurrentItem() != TAB_RESOLVED) {
            viewPager.setCurrentItem(TAB_RESOLVED);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int index) {
        // Both arrays follow the TAB_ order, so index i styles tab i: the selected tab gets the
        // medium sans-serif face and theme color, the others the default face and gray.
        TextView[] headers = { untreatedText, inProcessingText, resolvedText };
        TextView[] numbers = { untreatedNum, inProcessingNum, resolvedNum };

        final Typeface selBoldFont = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        for (int i = 0; i < 3; ++i) {
            final TextView _head = headers[i];
            final TextView _num = numbers[i];
            if (index == i) {
                _head.setTypeface(selBoldFont);
                _head.setTextColor(getColor(AppResources3.colors.theme_color_v3));
                _num.setTypeface(selBoldFont);
                _num.setTextColor(getColor(AppResources3.colors.button_color_disable_v3));
            }
            else {
                _head.setTypeface(Typeface.DEFAULT);
                _head.setTextColor(getColor(AppResources3.colors.text_gray_v3));
                _num.setTypeface(Typeface.DEFAULT);
                _num.setTextColor(getColor(AppResources3.colors.edit_text_gray_v3));
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void refreshLists() { // NOSONAR
        // Does nothing until a load has set allFeedbacks.
        if (allFeedbacks != null) {
            // cleanup
            untreatedFeedbacks.clear();
            inProcessingFeedbacks.clear();
            resolvedFeedbacks.clear();
            // PENDING_REPLY goes to untreated, RESOLVED to resolved, and every other status value
            // to in processing; statuses [PENDING_REPLY, RESOLVED, any other] give counts 1, 1 and
            // 1.
            for (UserFeedback userFeedback : allFeedbacks) {
                if (userFeedback.getStatus() == UserFeedbackStatus.PENDING_REPLY) {
                    untreatedFeedbacks.add(userFeedback);
                }
                else if (userFeedback.getStatus() == UserFeedbackStatus.RESOLVED) {
                    resolvedFeedbacks.add(userFeedback);
                }
                else {
                    inProcessingFeedbacks.add(userFeedback);
                }
            }

            // refresh the number
            untreatedNum.setText(String.valueOf(untreatedFeedbacks.size()));
            resolvedNum.setText(String.valueOf(resolvedFeedbacks.size()));
            inProcessingNum.setText(String.valueOf(inProcessingFeedbacks.size()));

            // refresh the views
            untreatedFragment.refreshData(untreatedFeedbacks);
            inProcessingFragment.refreshData(inProcessingFeedbacks);
            resolvedFragment.refreshData(resolvedFeedbacks);
        }
    }

    @Override
    protected void setStatusBar(int color, boolean isDark, boolean isPlaceholderStatusBar) {
        super.setStatusBar(AppResources3.colors.activity_gray_bg_v3, true, isPlaceholderStatusBar);
    }

    private void showDeleteFailedDialog() {
        DialogUtil.showDialogWithoutNegative(FeedbackListActivity.this, getString(AppResources3.StringIds.notice),
                getString(AppResources3.StringIds.delete_failed), getString(AppResources3.StringIds.confirm),
                null);
    }

    // 从云端拿数据
    private void loadFeedbacks() {
        // On success the returned list replaces allFeedbacks and the tabs are rebuilt; on failure
        // the error is only logged and the current lists stay as they are.
        FeedbackUtil.queryUserFeedbacks(0, FeedbackQueryType.ALL, new Callback<GetUserFeedbacksResult>() {
            @Override
            public void handle(GetUserFeedbacksResult result) {
                allFeedbacks = result.getUserFeedbackList();
                refreshLists();
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "userFeedbacks", e);
            }
        });
    }

    /**
     * Removes the ticket from the screen before the server answers, so allFeedbacks must already
     * be loaded; a rejected or failed delete shows the failure dialog and reloads from the server,
     * which brings the ticket back.
     */
    public void deleteFeedback(UserFeedback feedback) {
        allFeedbacks.remove(feedback);
        refreshLists();

        FeedbackUtil.deleteFeedback(feedback.getFeedbackId(), new Callback<DeleteFeedbackResult>() {
            @Override
            public void handle(DeleteFeedbackResult result) {
                if (result.isSuccess()) {
                    Logger.debug(TAG, "delete question success!");
                }
                else {
                    Logger.debug(TAG, "delete question failed!");
                    showDeleteFailedDialog();
                    loadFeedbacks();
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "delete question failed code: %s, msg: %s", e.getErrorCode(), e.getErrorMessage());
                showDeleteFailedDialog();
                loadFeedbacks();
            }
        });
    }
}
