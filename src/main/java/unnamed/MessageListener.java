/*
 * Callback for device messages: one method receives a page of messages with a count, the other an
 * updated list.
 */
package unnamed;

import com.huawei.netopen.homenetwork.common.entity.MessageModel;

import java.util.List;

public interface MessageListener {
    /**
     * 设备消息数据回调
     */
    void onMessagesPage(List<MessageModel> messageList, int count);

    /**
     * 设备消息数据更新回调
     */
    void onMessagesUpdated(List<MessageModel> messageList);
}
