/*
 * Lists the stored messages of one category, passed as a MessageCategoryModel in the "message"
 * extra, with a clear button in the top bar. init starts a worker-thread load that queries
 * MessageDao and keeps entries whose content key exists in the alarm template properties and for
 * which ExternapStateUtils.isWlanOrExternapEvent is false. The load sorts them by time, posts them
 * to the UI handler, and then marks the category read and delivered and notifies unread changes.
 * Clearing asks for confirmation, then marks all messages read on a worker thread and posts a
 * clear. All changes to the list, the adapter, the badge, the clear button and the empty state go
 * through the handler.
 */
package com.huawei.netopen.homenetwork.message;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.StringUtils;
import com.huawei.netopen.common.util.ThreadUtils;
import com.huawei.netopen.homenetwork.common.entity.MessageCategoryModel;
import com.huawei.netopen.homenetwork.common.entity.MessageModel;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.LanguageUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppResources;
import unnamed.AppResources.drawable;
import unnamed.AppResources.IdResources;
import unnamed.AppResources.layout;
import unnamed.AppResources.StringRes;
import unnamed.BadgeUtils;
import unnamed.HomeNetworkManager;
import unnamed.MessageDao;
import unnamed.MessageDao2;
import unnamed.MessageListAdapter;
import unnamed.PreferenceStore;

/**
 * 历史消息界面
 *
 */
public class HistoryMessageActivity extends UIActivity {
    /**
     * Intent extra key. The value is read in init as a Parcelable MessageCategoryModel.
     */
    public static final String EXTRA_MESSAGE_CATEGORY = "message";

    private static final int MSG_REFRESH = 2;

    private static final int MSG_CLEAR = 3;

    private static final String TAG = HistoryMessageActivity.class.getSimpleName();

    private MessageCategoryModel category;

    private ImageView clearButton;

    private ListView listView;

    private LinearLayout noDataLayout;

    private MessageListAdapter adapter;

    private List<MessageModel> messages;

    /**
     * startLoad sets this to true before starting the query, and it is passed to
     * MessageDao.queryMessages as a flag, so every query from this screen sees true.
     */
    private boolean loadStarted;

    /**
     * Built with the no-argument constructor while the activity is created, so it handles messages
     * on the main thread. The worker tasks post here so that the list and views are changed only
     * on that thread.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MSG_REFRESH:
                    // A refresh without an object, as sent for an empty query result, only
                    // re-renders the current list.
                    if (msg.obj instanceof List) {
                        messages.addAll((List<MessageModel>) msg.obj);
                    }
                    adapter.notifyDataSetChanged();
                    // The badge is updated after a load but not after a clear.
                    updateMessageBadge();
                    clearButton.setVisibility(messages.isEmpty() ? View.GONE : View.VISIBLE);
                    break;
                case MSG_CLEAR:
                    messages.clear();
                    adapter.notifyDataSetChanged();
                    clearButton.setVisibility(messages.isEmpty() ? View.GONE : View.VISIBLE);
                    break;
                default:
                    // Unknown codes return early and skip the empty-state update.
                    return;
            }
            updateEmptyState(messages.isEmpty());
        }
    };

    private void clearAllMessages() {
        ThreadUtils.execute(this::clearHistory);
    }

    /**
     * Sorts newest first by comparing the time strings in reverse, so order depends on string
     * order. For example, times "a" and "b" end up as "b" then "a". An entry with a blank time is
     * placed before the other entry in every comparison, so blank times go to the front.
     */
    private static void sortByTime(List<MessageModel> messages) {
        Collections.sort(messages, (entity1, entity2) -> {
            if (StringUtils.isBlank(entity2.getMsgTime())) {
                return 1;
            } else if (StringUtils.isBlank(entity1.getMsgTime())) {
                return -1;
            }
            return entity2.getMsgTime().compareTo(entity1.getMsgTime());
        });
    }

    /**
     * 初始化列表适配器
     */
    private void initAdapter() {
        messages = new ArrayList<>();
        adapter = new MessageListAdapter(this, messages, layout.item_news_message);
        listView.setAdapter(adapter);
    }

    private void initViews() {
        findViewById(IdResources.iv_top_left).setOnClickListener(this::onBackClick);
        ((TextView) findViewById(IdResources.iv_top_title)).setText(StringRes.system_notification);
        clearButton = findViewById(IdResources.iv_top_right);
        clearButton.setImageResource(drawable.public_clear_icon);
        clearButton.setOnClickListener(this::onClearClick);
        listView = findViewById(IdResources.lv_hiostroy_message);
        noDataLayout = findViewById(IdResources.ll_not_data);
    }

    /**
     * Runs on the worker thread from clearAllMessages. It marks all messages read through
     * MessageDao2, and the shown list is emptied later on the UI thread when MSG_CLEAR is handled.
     */
    private void clearHistory() {
        MessageDao2.markAllMessagesRead();
        handler.sendEmptyMessage(MSG_CLEAR);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onClearClick(View view) {
        showClearConfirmDialog();
    }

    /**
     * 查询数据库，找出符合条件的消息记录
     */
    private void loadMessagesFromDb(){
        // Query anchor: the id of the last shown message, or "2147483647" (Integer.MAX_VALUE as
        // text) when nothing is shown yet. The same value is used later when marking messages
        // delivered.
        String lastMsgId;
        if (!messages.isEmpty()) {
            lastMsgId = messages.get(messages.size() - 1).getMsgId();
        } else {
            lastMsgId = String.valueOf(Integer.MAX_VALUE);
        }
        List<MessageModel> rawData = MessageDao.queryMessages(category.getCategoryType(),
                category.getCategoryNameId(), lastMsgId, loadStarted, Integer.MAX_VALUE);
        if (rawData.isEmpty()) {
            // An empty result still posts a refresh, so the screen leaves its initial state and
            // shows the no-data layout. The read and delivered marking below is skipped in this
            // case.
            handler.sendEmptyMessage(MSG_REFRESH);
            return;
        }
        Properties properties = LanguageUtil.loadAlarmTemplateProperties();
        List<MessageModel> dataList = new ArrayList<>();
        for (MessageModel entity : rawData) {
            try {
                // An entry whose params are not valid JSON is logged and dropped, and the loop
                // goes on with the rest.
                JSONObject paramsJson = new JSONObject(entity.getParams());
                String key = MessageContentBuilder.getContentKey(entity.getMsgEvent(), paramsJson);
                if (properties.containsKey(key)) {
                    boolean isExternapMessage = ExternapStateUtils.isWlanOrExternapEvent(entity.getMsgEvent());
                    if (!isExternapMessage) {
                        dataList.add(entity);
                    }
                }

            } catch (JSONException e) {
                Logger.error(TAG, "loadDataFromDB e %s", e.toString());
            }
        }
        sortByTime(dataList);
        // The new items are handed to the refresh message so the list is changed on the UI thread
        // right before the adapter is notified.
        handler.obtainMessage(MSG_REFRESH, dataList).sendToTarget();

        // The category is marked read twice, once with an empty MAC and once with the MAC stored
        // under "mac". Messages are then marked delivered against lastMsgId, and unread listeners
        // are notified last.
        HomeNetworkManager manager = HomeNetworkManager.getInstance();
        manager.markCategoryRead(category.getCategoryType(), category.getCategoryNameId(), "");
        manager.markCategoryRead(category.getCategoryType(), category.getCategoryNameId(),
                PreferenceStore.getString("mac"));
        MessageDao2.markMessagesDelivered(category.getCategoryType(), lastMsgId);
        manager.notifyUnreadChanged();
    }

    private void startLoad() {
        loadStarted = true;
        // Without a category no query runs, and the no-data layout shows at once because messages
        // is still empty.
        if (null != category) {
            ThreadUtils.execute(this::loadMessagesFromDb);
        } else {
            updateEmptyState(messages.isEmpty());
        }
    }

    private void updateEmptyState(boolean empty) {
        noDataLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        listView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    private void showClearConfirmDialog() {
        // Only confirm is handled. Closing the dialog any other way leaves the messages as they
        // are.
        DialogUtil.showCommonDialog(HistoryMessageActivity.this, StringRes.notice,
                StringRes.clear_msg_warming, new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        clearAllMessages();
                    }
                });
    }

    /**
     * 更新未读消息数
     */
    private void updateMessageBadge() {
        // Passes HomeNetworkManager's current unread count to BadgeUtils at the moment the refresh
        // is handled.
        BadgeUtils.updateBadgeCount(this, HomeNetworkManager.getInstance().getUnreadCount());
    }

    @Override
    protected int getLayoutId() {
        return layout.activity_history_message;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The category is null when the extra is absent, and startLoad covers that case.
        category = getIntent().getParcelableExtra(EXTRA_MESSAGE_CATEGORY);
        initViews();
        initAdapter();
        startLoad();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending refresh messages are dropped so that a late load result does not touch the views
        // after destroy.
        handler.removeMessages(MSG_REFRESH);
    }

    @Override
    protected void setStatusBar(int color, boolean isDark, boolean isPlaceholderStatusBar) {
        // The passed color is ignored in favour of the gray background color.
        super.setStatusBar(AppResources.color.activity_gray_bg_v3, isDark, isPlaceholderStatusBar);
    }
}
