/*
 * Binds each MessageModel in a list to an item layout by filling a time text view and a content
 * text view. The AbstractComAdapter base is built with the context, list and layout id, and
 * convert is the override that fills one row.
 */
package unnamed;

import android.content.Context;

import com.huawei.netopen.common.ui.adapter.AbstractComAdapter;
import com.huawei.netopen.common.ui.adapter.ViewHolder;
import com.huawei.netopen.homenetwork.common.entity.MessageModel;
import com.huawei.netopen.homenetwork.message.MessageContentBuilder;

import java.util.List;

public class MessageListAdapter extends AbstractComAdapter<MessageModel>
{

    /**
     * Class constructor
     *
     * @param context Context
     * @param list    data
     * @param resourceId item layout id
     */
    public MessageListAdapter(Context context, List<MessageModel> list, int resourceId)
    {
        super(context, list, resourceId);
    }

    @Override
    public void convert(ViewHolder viewHolder, MessageModel messageModel, int position)
    {
        // The content text is not read directly from a field of the model; MessageContentBuilder
        // composes it from the message and the adapter's context.
        String content = MessageContentBuilder.buildMessageContent(mContext, messageModel);
        // The raw message time is turned into display text by MessageDao2.formatMessageTime, and
        // both text views are set in one chained call on the holder.
        viewHolder.setText(AppResources3.IdResources.tv_time, MessageDao2.formatMessageTime(messageModel.getMsgTime()))
            .setText(AppResources3.IdResources.tv_content, content);
    }
}
