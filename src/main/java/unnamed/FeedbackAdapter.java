/*
 * Fills a list of user feedback tickets, one row per ticket, showing its category, text, attached
 * pictures and a progress timeline. getView reuses or inflates a row and caches its child views in
 * a holder. It then hands the row to helpers: one sets the category label, and one of three status
 * binders sets the status text, colour and progress image. That binder also fills a fresh list of
 * timeline entries, which a nested list adapter displays. Row clicks go to a single listener set
 * through setListener, and the delete link reaches it only after the user confirms a dialog.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.FormatTimeUtil;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UserFeedback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UserFeedbackCategory;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UserFeedbackStatus;

import java.util.ArrayList;
import java.util.List;

public class FeedbackAdapter extends BaseAdapter {
    private final Context context;

    /**
     * Held by reference as passed in. It may be null, which getCount and getItem treat as an empty
     * list.
     */
    private final List<UserFeedback> feedbacks;

    /**
     * Receives row actions. Handle clicks are dropped while it is null.
     */
    private FeedbackActionListener listener;

    public FeedbackAdapter(Context context, List<UserFeedback> feedbacks) {
        this.context = context;
        this.feedbacks = feedbacks;
    }

    /**
     * Binds a ticket still waiting for a reply: orange status text, the first progress image, and
     * two timeline entries added newest first. These are a waiting entry with no time, then the
     * submit entry with its time.
     */
    private void bindPending(FeedbackViewHolder viewHolder, List<FeedbackProgressItem> progressItems, String submitDate) {
        viewHolder.stateText.setText(AppResources3.StringIds.untreated);
        viewHolder.stateText.setTextColor(context.getResources().getColor(AppResources3.color.text_orange_v3, null));
        viewHolder.progressIcon.setImageResource(AppResources3.drawable.progress_bar_1);

        progressItems.add(new FeedbackProgressItem(context.getString(AppResources3.StringIds.feedback_wait_reply), ""));
        progressItems.add(new FeedbackProgressItem(context.getString(AppResources3.StringIds.feedback_ticket_submitted), submitDate));
    }

    /**
     * Binds a ticket that has a reply but is not resolved, using the second progress image. It
     * adds three entries, newest first: in processing with no time, the reply with its time, then
     * the submission with its time.
     */
    private void bindReplied(FeedbackViewHolder viewHolder, List<FeedbackProgressItem> progressItems, String submitDate,
                             String responseDate) {
        viewHolder.stateText.setText(AppResources3.StringIds.feedback_replied);
        viewHolder.stateText.setTextColor(context.getResources().getColor(AppResources3.color.text_color_v3, null));
        viewHolder.progressIcon.setImageResource(AppResources3.drawable.progress_bar_2);

        progressItems.add(new FeedbackProgressItem(context.getString(AppResources3.StringIds.feedback_in_processing), ""));
        progressItems.add(new FeedbackProgressItem(context.getString(AppResources3.StringIds.feedback_reply), responseDate));
        progressItems.add(new FeedbackProgressItem(context.getString(AppResources3.StringIds.feedback_ticket_submitted), submitDate));
    }

    /**
     * Same shape as the replied state, but with green status text and a completion entry at the
     * top. Both states share the second progress image, so only the text, colour and first entry
     * tell them apart.
     */
    private void bindResolved(FeedbackViewHolder viewHolder, List<FeedbackProgressItem> progressItems, String submitDate,
                              String responseDate) {
        viewHolder.stateText.setText(AppResources3.StringIds.feedback_resolved);
        viewHolder.stateText.setTextColor(context.getResources().getColor(AppResources3.color.text_green_v3, null));
        viewHolder.progressIcon.setImageResource(AppResources3.drawable.progress_bar_2);

        progressItems.add(new FeedbackProgressItem(context.getString(AppResources3.StringIds.feedback_complete), ""));
        progressItems.add(new FeedbackProgressItem(context.getString(AppResources3.StringIds.feedback_reply), responseDate));
        progressItems.add(new FeedbackProgressItem(context.getString(AppResources3.StringIds.feedback_ticket_submitted), submitDate));
    }

    /**
     * Reports the row position, ticket id and current status to the listener. Nothing happens when
     * no listener is set.
     */
    private void notifyHandle(int index, UserFeedback item, View itemView) {
        if (listener != null) {
            listener.onHandle(index, item.getFeedbackId(), item.getStatus());
        }
    }

    /**
     * Shows a confirmation dialog and calls the listener's delete callback only from its confirm
     * branch. It passes the ticket that was captured when the click listener was bound.
     */
    private void confirmDelete(UserFeedback feedback, View itemView) {
        DialogUtil.showCommonDialog(context, AppResources3.StringIds.notice, AppResources3.StringIds.feedback_delete_ticket_tips,
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        listener.onDelete(feedback);
                    }
                });
    }

    /**
     * The delete link's listener is replaced on every bind, so a recycled row deletes the ticket
     * it now shows, not the one it held before.
     */
    private void bindDeleteClick(FeedbackViewHolder viewHolder, UserFeedback item) {
        viewHolder.deleteText.setOnClickListener((itemView) -> {
            confirmDelete(item, itemView);
        });
    }

    /**
     * Maps the ticket category to a label. Any other value, a null category included, falls
     * through to the last label.
     */
    private void bindFeedbackType(FeedbackViewHolder viewHolder, UserFeedback item) {
        final UserFeedbackCategory type = item.getFeedbackCategory();

        if (type == UserFeedbackCategory.DEVICE) {
            viewHolder.numberText.setText(AppResources3.StringIds.feedback_type_dev_problem);
        } else if (type == UserFeedbackCategory.NETWORK) {
            viewHolder.numberText.setText(AppResources3.StringIds.feedback_type_net_problem);
        } else if (type == UserFeedbackCategory.OTHERS) {
            viewHolder.numberText.setText(AppResources3.StringIds.feedback_type_others);
        } else {
            viewHolder.numberText.setText(AppResources3.StringIds.feedback_type_ue_problem);
        }
    }

    /**
     * 获取ListView的列表项总数。
     *
     * @return the number of items in the list
     */
    @Override
    public int getCount() {
        // A null backing list counts as empty, so the list shows no rows instead of failing.
        return feedbacks == null ? 0 : feedbacks.size();
    }

    /**
     * 根据指定索引位置获取对应的列表数据项。
     *
     * @param location the item index
     * @return the item at the given index
     */
    @Override
    public Object getItem(int location) {
        // Returns null for a null list. An index outside the list goes straight to List.get and
        // throws.
        return feedbacks == null ? null : feedbacks.get(location);
    }

    /**
     * 获取指定索引位置的列表项id。
     *
     * @param location the index
     * @return the specified position ID
     */
    @Override
    public long getItemId(int location) {
        // Ids are just positions, so a ticket's id changes when tickets before it are added or
        // removed.
        return location;
    }

    /**
     * 根据指定索引位置获取对应的列表数据项的布局View。
     *
     * @param index the index
     * @param view the view
     * @param parent the parent viewgroup
     * @return the view of specified index
     */
    @Override
    public View getView(int index, View view, ViewGroup parent) {
        FeedbackViewHolder viewHolder;
        // A non-null view is a recycled row that already carries the holder stored in its tag when
        // it was first inflated.
        if (view != null) {
            viewHolder = (FeedbackViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(context).inflate(AppResources3.layout.layout_question_type_item, null);
            // New rows get a holder stored as their tag, so later reuse skips the view lookups.
            viewHolder = new FeedbackViewHolder(view);
            view.setTag(viewHolder);
        }

        // Unlike getItem, this reads the list without a null check. A ListView asks only for
        // positions below getCount, which is zero for a null list.
        final UserFeedback item = feedbacks.get(index);
        bindFeedbackType(viewHolder, item);

        final String description = FeedbackUtil.extractContent(item.getContent());
        viewHolder.descriptionText.setText(description);

        final List<String> imageList = item.getPicUrlList();
        final UserFeedbackStatus status = item.getStatus();

        List<FeedbackProgressItem> progressItems = new ArrayList<>();
        // Both times use the same pattern, year first and to the minute. The reply time is
        // formatted for every status, even though bindPending does not take it.
        String submitDate = FormatTimeUtil.formatDataTime("yyyy-MM-dd HH:mm", item.getDateTime());
        String responseDate = FormatTimeUtil.formatDataTime("yyyy-MM-dd HH:mm", item.getReply().getDateTime());

        // Every row shows the delete link whatever its status. Visibility is set again on each
        // bind because the row may be reused.
        viewHolder.deleteText.setVisibility(View.VISIBLE);
        bindDeleteClick(viewHolder, item);

        // Status picks the binder. Any status other than pending or resolved, null included, is
        // bound as replied.
        if (status == UserFeedbackStatus.PENDING_REPLY) {
            bindPending(viewHolder, progressItems, submitDate);
        } else if (status == UserFeedbackStatus.RESOLVED) {
            bindResolved(viewHolder, progressItems, submitDate, responseDate);
        } else {
            bindReplied(viewHolder, progressItems, submitDate, responseDate);
        }

        // Reassigned per bind, like the delete listener, so it captures this row's current index
        // and ticket.
        viewHolder.handleText.setOnClickListener((itemView) -> {
            notifyHandle(index, item, itemView);
        });

        // Rows without pictures hide the grid entirely. Rows with pictures get a new picture
        // adapter on each bind rather than reusing the previous one.
        if (imageList != null && !imageList.isEmpty()) {
            viewHolder.imageGrid.setVisibility(View.VISIBLE);
            PublishedImageAdapter adapter = new PublishedImageAdapter(context, imageList);
            viewHolder.imageGrid.setAdapter(adapter);
        } else {
            viewHolder.imageGrid.setVisibility(View.GONE);
        }

        // The timeline gets a new adapter per bind, built from the two or three entries the status
        // binder just added.
        ProgressAdapter progressAdapter = new ProgressAdapter(context, progressItems);
        viewHolder.progressList.setAdapter(progressAdapter);

        return view;
    }

    public void setListener(FeedbackActionListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for row actions. onHandle receives the position, ticket id and status, and
     * onDelete receives the ticket the user confirmed for deletion.
     */
    public interface FeedbackActionListener {
        void onHandle(int index, String feedbackId, UserFeedbackStatus status);

        void onPicClick(String item);

        void onDelete(UserFeedback item);
    }

    /**
     * Caches the row's child views, looked up once by id when the row is inflated, so rebinding a
     * recycled row skips findViewById.
     */
    private static class FeedbackViewHolder {
        TextView stateText;

        TextView numberText;

        TextView descriptionText;

        GridView imageGrid;

        ImageView progressIcon;

        ListView progressList;

        TextView handleText;

        TextView deleteText;

        FeedbackViewHolder(View view) {
            stateText = (TextView) view.findViewById(AppResources3.IdResources.state);
            numberText = (TextView) view.findViewById(AppResources3.IdResources.tv_number);
            descriptionText = (TextView) view.findViewById(AppResources3.IdResources.tv_description);
            imageGrid = (GridView) view.findViewById(AppResources3.IdResources.image_gridview);
            progressIcon = (ImageView) view.findViewById(AppResources3.IdResources.iv_progress_bar);
            progressList = (ListView) view.findViewById(AppResources3.IdResources.progress_listview);
            handleText = (TextView) view.findViewById(AppResources3.IdResources.handle);
            deleteText = (TextView) view.findViewById(AppResources3.IdResources.tv_question_type_item_delete);
        }
    }
}
