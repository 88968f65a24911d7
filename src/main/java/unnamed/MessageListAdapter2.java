/*
 * Shows chat messages in a list as two row kinds: messages whose source equals the stored account
 * use the sent layout, and all others use the received layout. getView picks the kind and reuses a
 * recycled row only if its holder records the same kind. Otherwise it inflates a row and caches
 * the view lookups in a holder kept as the view's tag, then bindMessage fills the row.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.netopen.common.ui.adapter.BaseListAdapter;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.common.utils.BitmapUtil;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.homenetwork.common.entity.MessageModel;

import java.util.ArrayList;

public class MessageListAdapter2 extends BaseListAdapter<MessageModel> {
    private static final int TYPE_RECEIVED = 0;
    private static final int TYPE_SENT = 1;
    private static final int SEND_STATE_SENT = 1;
    private static final int SEND_STATE_FAILED = 2;

    private static class ViewHolder2 {
        TextView timeView;
        TextView contentView;
        TextView sourceView;
        ImageView iconView;
        ImageView failView;
        ProgressBar progressBar;
        /**
         * The row kind is stored at inflation so that canReuse can reject a recycled row of the
         * other layout.
         */
        int viewType;
    }

    public MessageListAdapter2() {
        this.data = new ArrayList();
    }

    private static boolean canReuse(View view, int viewType) {
        // A recycled view is assumed to carry a ViewHolder2 tag, which every view built in getView
        // gets.
        return view != null && viewType == ((ViewHolder2) view.getTag()).viewType;
    }

    private static void bindMessage(MessageModel messageModel, ViewHolder2 viewHolder) {
        viewHolder.timeView.setText(MessageDao2.formatMessageTime(messageModel.getMsgTime()));
        ProgressBar progressBar = viewHolder.progressBar;
        // Only the sent layout fills progressBar and failView, so a null bar marks a received row
        // and skips the send-state display; when the bar exists, failView is expected too.
        if (progressBar != null) {
            // The spinner shows while a send is pending: state 1 or 2 hides it, any other state
            // such as 0 shows it, and only state 2 shows the failure icon.
            progressBar.setVisibility((messageModel.getSendState() == SEND_STATE_SENT || messageModel.getSendState() == SEND_STATE_FAILED) ? View.GONE : View.VISIBLE);
            viewHolder.failView.setVisibility(messageModel.getSendState() == SEND_STATE_FAILED ? View.VISIBLE : View.GONE);
        }
        // The source label falls back to the source type when StringUtils reports the source
        // empty.
        String msgSrc = StringUtils.isEmpty(messageModel.getMsgSrc()) ? messageModel.getMsgSrcType() : messageModel.getMsgSrc();
        viewHolder.iconView.setImageResource(R.drawable.user_photo);
        viewHolder.iconView.setImageBitmap(BitmapUtil.readBitmap(BaseApplication.getInstance(), R.drawable.user_photo));
        viewHolder.sourceView.setText(msgSrc);
        viewHolder.contentView.setText(messageModel.getContent());
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder2 viewHolder;
        MessageModel messageModel = this.data.get(i);
        // Example: with "account" stored as "user1", a message from "user1" is TYPE_SENT and any
        // other source is TYPE_RECEIVED.
        int viewType = PreferenceStore.getString("account").equals(messageModel.getMsgSrc()) ? TYPE_SENT : TYPE_RECEIVED;
        if (canReuse(view, viewType)) {
            viewHolder = (ViewHolder2) view.getTag();
        } else {
            viewHolder = new ViewHolder2();
            if (viewType == TYPE_SENT) {
                view = LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.list_item_right_text, null);
                viewHolder.timeView = (TextView) view.findViewById(R.id.only_read_time);
                viewHolder.contentView = (TextView) view.findViewById(R.id.only_read_cont);
                viewHolder.sourceView = (TextView) view.findViewById(R.id.tv_src);
                viewHolder.iconView = (ImageView) view.findViewById(R.id.iv_icon);
                viewHolder.progressBar = (ProgressBar) view.findViewById(R.id.message_left_pro);
                viewHolder.failView = (ImageView) view.findViewById(R.id.message_left_fail);
                viewHolder.viewType = TYPE_SENT;
            } else {
                view = LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.list_item_left_text, null);
                viewHolder.timeView = (TextView) view.findViewById(R.id.only_read_time);
                viewHolder.contentView = (TextView) view.findViewById(R.id.only_read_cont);
                viewHolder.sourceView = (TextView) view.findViewById(R.id.tv_src);
                viewHolder.iconView = (ImageView) view.findViewById(R.id.iv_icon);
                viewHolder.viewType = TYPE_RECEIVED;
            }
            // The holder is stored as the tag so later calls can reuse these lookups without
            // findViewById.
            view.setTag(viewHolder);
        }
        bindMessage(messageModel, viewHolder);
        return view;
    }
}
