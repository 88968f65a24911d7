/*
 * Shows one category of user feedback in a list, or an empty-state layout when there is nothing to
 * show. newInstance copies the given feedback into the fragment arguments along with a type code.
 * After initView binds the views and builds the adapter, loadData reads those arguments, picks the
 * empty-state text by type and fills the list the adapter renders. refreshData later replaces the
 * list contents, and the adapter callbacks pass deletes to the hosting FeedbackListActivity and
 * open a detail screen for a tapped item.
 */
package com.huawei.netopen.homenetwork.setting.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netopen.homenetwork.setting.FeedbackListActivity;
import com.huawei.netopen.homenetwork.setting.QuestionDetailActivity;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UserFeedback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UserFeedbackStatus;

import java.util.ArrayList;
import java.util.List;

import unnamed.FeedbackAdapter;
import unnamed.R;

/**
 * QuestionTypeFragment
 */
public class QuestionTypeFragment extends BaseFragment {
    /**
     * LIST_DATA_KEY
     */
    private static final String LIST_DATA_KEY = "list_data";

    /**
     * LIST_DATA_TYPE_KEY
     */
    private static final String LIST_DATA_TYPE_KEY = "list_data_type";

    /**
     * TYPE_UNTREATED
     */
    public static final int TYPE_UNTREATED = 1;

    /**
     * TYPE_RECOVERED
     */
    public static final int TYPE_RECOVERED = 2;

    /**
     * TYPE_RESOLVED
     */
    public static final int TYPE_RESOLVED = 3;

    private ListView listView;

    private FeedbackAdapter questionAdapter;

    private TextView emptyTipView;

    /**
     * Read from the arguments in loadData; it stays 0 when there are no arguments, which falls
     * through to the resolved empty text.
     */
    private int questionType;

    private LinearLayout emptyLayout;

    /**
     * This is the same list instance the adapter renders, so it is only changed in place with
     * clear and addAll; assigning a new list would leave the adapter showing the old one.
     */
    private List<UserFeedback> feedbackList;

    /**
     * newInstance
     *
     * @return QuestionTypeFragment
     */
    public static QuestionTypeFragment newInstance(List<UserFeedback> list, int type) {
        QuestionTypeFragment fragment = new QuestionTypeFragment();
        Bundle bundle = new Bundle();
        // The list is copied into an ArrayList because putParcelableArrayList needs one; a null
        // list makes addAll throw.
        ArrayList<UserFeedback> feedbacks = new ArrayList<>();
        feedbacks.addAll(list);
        bundle.putParcelableArrayList(LIST_DATA_KEY, feedbacks);
        bundle.putInt(LIST_DATA_TYPE_KEY, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        emptyTipView = view.findViewById(R.id.tv_empty_tip);
        ImageView emptyImg = view.findViewById(R.id.iv_empty_image);
        emptyImg.setImageResource(R.drawable.no_record);
        listView = view.findViewById(R.id.question_list);

        emptyLayout = view.findViewById(R.id.empty_layout);
        listView.setVisibility(View.VISIBLE);
        feedbackList = new ArrayList<>();
        questionAdapter = new FeedbackAdapter(getActivity(), feedbackList);
        questionAdapter.setListener(new FeedbackAdapter.FeedbackActionListener() {
            @Override
            public void onPicClick(String url) {
            }

            @Override
            public void onDelete(UserFeedback userFeedback) {
                // If the fragment is detached, getActivity returns null and the delete is skipped.
                FeedbackListActivity feedbackListActivity = (FeedbackListActivity) getActivity();
                if (feedbackListActivity != null) {
                    feedbackListActivity.deleteFeedback(userFeedback);
                }
            }

            @Override
            public void onHandle(int position, String feedbackId, UserFeedbackStatus status) {
                // position indexes feedbackList, which is the list the adapter draws its rows
                // from.
                UserFeedback feedback = feedbackList.get(position);
                Intent intent = new Intent(getActivity(), QuestionDetailActivity.class);
                intent.putExtra("feedbackEntity", feedback);
                // The activity starts the detail screen, not the fragment, so the
                // REQUEST_CODE_FEEDBACK result goes to the activity's onActivityResult.
                requireActivity().startActivityForResult(intent, FeedbackListActivity.REQUEST_CODE_FEEDBACK);
            }
        });
        listView.setAdapter(questionAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_question_type;
    }

    @Override
    protected void loadData() {
        // Arguments are applied only while the list is empty. initView makes a new empty list for
        // each view, so a recreated view is refilled from the original arguments rather than from
        // later refreshData contents.
        if (feedbackList.isEmpty()) {
            Bundle bundle = getArguments();
            List<UserFeedback> questions = null;
            if (bundle != null && !bundle.isEmpty()) {
                questionType = bundle.getInt(LIST_DATA_TYPE_KEY);
                questions = bundle.getParcelableArrayList(LIST_DATA_KEY);
            }
            // Types 1 and 2 get their own empty text; any other value, including 3 or the default
            // 0, shows the resolved text.
            if (questionType == TYPE_UNTREATED) {
                emptyTipView.setText(R.string.empty_untreated_question);
            } else if (questionType == TYPE_RECOVERED) {
                emptyTipView.setText(R.string.empty_recovered_question);
            } else {
                emptyTipView.setText(R.string.empty_resolved_question);
            }
            if (questions != null && !questions.isEmpty()) {
                feedbackList.addAll(questions);
            }

            // The list and the empty layout are switched here as in refreshData.
            if (feedbackList.isEmpty()) {
                emptyLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                questionAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 刷新数据
     *
     * @param list
     */
    public void refreshData(List<UserFeedback> list) {
        // Null or empty input only shows the empty layout and leaves feedbackList untouched. This
        // must be called after initView, because before that the views and the list are null.
        if (list != null && !list.isEmpty()) {
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            feedbackList.clear();
            feedbackList.addAll(list);
            questionAdapter.notifyDataSetChanged();
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }
}
