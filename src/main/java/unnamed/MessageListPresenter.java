/*
 * Presenter for the message list of one message category. onLoad must run first: it creates the
 * list and handler and subscribes to the message manager, after which loadCategory resets the list
 * and sets the conversation key used for paging. refresh loads older messages from the DAO on a
 * worker thread, prepends them through the handler, and callBack hands the list to the view.
 * update appends or reports removal of messages announced for the current category. onFinish
 * unsubscribes and broadcasts the category with a summary of its newest message.
 */
package unnamed;

import android.content.Intent;
import android.os.Message;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.activity.BaseHandler;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.common.util.ThreadUtils;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.homenetwork.common.entity.MessageCategoryModel;
import com.huawei.netopen.homenetwork.common.entity.MessageModel;
import com.huawei.netopen.homenetwork.message.MessageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * 消息中心消息列表的内容交互层
 *
 */
public class MessageListPresenter extends NoOpCallback
        implements MessageListContract, BaseHandler.BaseHandlerCallBack, Observer {
    private static final String TAG = MessageListPresenter.class.getName();

    private static final int MSG_LOAD_MORE = 600;

    private static final int MSG_REMOVE = 800;

    private static final int MSG_UPDATE = 1000;

    /**
     * 获取通知消息分组所属群组
     */
    private String conversationKey;

    /**
     * 储存消息列表
     */
    private List<MessageModel> messages;

    /**
     * 消息中心服务实例
     */
    private MessageManager messageCenter;

    /**
     * 当前消息分组
     */
    private MessageCategoryModel category;

    private BaseHandler<BaseHandler.BaseHandlerCallBack> handler;

    private final MessageListener view;

    /**
     * 构造函数
     *
     * @param messageListener 独立维护的消息监听
     */
    public MessageListPresenter(MessageListener messageListener) {
        this.view = messageListener;
    }

    /**
     * Messages with an empty time go ahead of timed ones; the rest are ordered ascending by plain
     * string comparison of msgTime, so the result is chronological only when times are written in
     * a lexically ordered format.
     */
    private static void sortByTime(final List<MessageModel> msgs) {
        Collections.sort(msgs, (lhs, rhs) -> {
            if (StringUtils.isEmpty(rhs.getMsgTime())) {
                return 1;
            } else if (StringUtils.isEmpty(lhs.getMsgTime())) {
                return -1;
            } else {
                return lhs.getMsgTime().compareTo(rhs.getMsgTime());
            }

        });
    }

    private void loadMoreMessages() {
        // With no messages yet, the largest int as text is passed in place of a message id;
        // otherwise the first, oldest shown message id marks where the next page of at most 20
        // must end.
        String firstMsgId = messages.isEmpty() ? String.valueOf(Integer.MAX_VALUE) : messages.get(0).getMsgId();
        List<MessageModel> historyMsgs = MessageDao.queryMessagesBefore(
            "SERVICE_MESSAGE", "SERVICE_MESSAGE",
                conversationKey,
                firstMsgId, 20);
        // An empty page still sends MSG_LOAD_MORE with arg1 0, so the view is told that zero items
        // arrived.
        if (historyMsgs.isEmpty()) {
            handler.obtainMessage(MSG_LOAD_MORE, 0, 0).sendToTarget();
        } else {
            sortByTime(historyMsgs);

            // This method runs on a worker thread from refresh, so the list is changed only inside
            // handler.post on the handler's thread.
            handler.post(() -> {
                messages.addAll(0, historyMsgs);
                // If messages were already shown, arg1 is page size plus one (20 prepended gives
                // 21); if the page is now the whole list, as on a first load, MSG_UPDATE is sent
                // instead.
                if (messages.size() > historyMsgs.size()) {
                    handler.obtainMessage(MSG_LOAD_MORE, historyMsgs.size() + 1, 0).sendToTarget();
                } else {
                    handler.sendEmptyMessage(MSG_UPDATE);
                }
            });

        }
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // loadCategory, refresh and update all use messages and handler, so this must run before
        // any of them.
        messages = new ArrayList<>();
        handler = new BaseHandler<>(this);
        // 订阅消息中心的消息变化
        messageCenter = MessageManager.getInstance();
        messageCenter.addObserver(this);
    }

    @Override
    public void loadCategory(MessageCategoryModel mcm) {
        messages.clear();
        category = mcm;
        // Key is the category source followed by the stored account id, so the same source under
        // another account reads different history.
        conversationKey = category.getMsgSrc() + PreferenceStore.getString("accountID");
        ThreadUtils.execute(() -> MessageCenterSDK.getInstance().handleCategory(mcm));
    }

    @Override
    public void callBack(Message msg) {
        switch (msg.what) {
            case MSG_LOAD_MORE:
                // arg1 is the count chosen in loadMoreMessages.
                view.onMessagesPage(messages, msg.arg1);
                break;
            case MSG_UPDATE:
                view.onMessagesUpdated(messages);
                break;
            default:
                break;
        }
    }

    @Override
    public void sendMessage(String src, String text) {
        Logger.info(TAG, "sendMessage");
    }

    @Override
    public void refresh() {
        // The DAO query runs off the calling thread; results reach the list only through
        // handler.post.
        ThreadUtils.execute(() -> loadMoreMessages());

    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Null if onLoad never ran.
        if (messageCenter != null) {
            messageCenter.deleteObserver(this);
        }
        final LocalBroadcastHelper localBroadcastHelper = LocalBroadcastHelper.getInstance(BaseApplication.getInstance());
        Intent intent = new Intent();
        intent.setAction(MessageCenterSDK.UPDATE_MESSAGE_CATEGORY_ACTION);
        // The last element is the newest, since pages are sorted ascending and new messages are
        // appended; an empty list blanks every summary field before the category is broadcast as
        // extra "model".
        if (messages != null && !messages.isEmpty()) {
            MessageModel message = messages.get(messages.size() - 1);
            category.setMsgSrcType(message.getMsgSrcType());
            category.setMsgSrc(message.getMsgSrc());
            category.setMsgSrcName(message.getMsgSrcName());
            category.setLastTime(message.getMsgTime());
            category.setLastContent(message.getContent());
        } else {
            category.setMsgSrcType("");
            category.setMsgSrc("");
            category.setMsgSrcName("");
            category.setLastTime("");
            category.setLastContent("");
        }
        intent.putExtra("model", category);
        localBroadcastHelper.sendBroadcast(intent);
    }

    /**
     * 消息中心的广播接收器，目前也是通过观察者模式，实现消息转发
     *
     * @param observable observable
     * @param data data
     */
    @Override
    public void update(Observable observable, Object data) {
        // Only Map payloads carrying a non-empty msgId are handled; any other notification is
        // ignored.
        if (!(data instanceof Map)) {
            return;
        }

        @SuppressWarnings("unchecked")
        Map<String, String> map = (Map<String, String>) data;
        String msgId = map.get("msgId");
        if (StringUtils.isEmpty(msgId)) {
            return;
        }

        MessageModel receiveMessage = MessageDao.getMessage(msgId, map.get("familyId"));
        // Messages from other sources are dropped. An "add" appends at the end and redraws; any
        // other operateType is sent as MSG_REMOVE with the message as its object.
        if (receiveMessage.getMsgSrc().equals(category.getMsgSrc())) {
            if ("add".equals(map.get("operateType"))) {
                messages.add(receiveMessage);
                handler.sendEmptyMessage(MSG_UPDATE);
            } else {
                handler.obtainMessage(MSG_REMOVE, receiveMessage).sendToTarget();
            }
        }

    }
}
