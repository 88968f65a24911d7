/*
 * Chat screen for one service account. The presenter loads and pages the category's stored
 * messages, reports them through the MessageListener callbacks, and sends typed text to the
 * category's message source. The presenter is created, loaded and refreshed in init and finished
 * in onDestroy.
 */
package com.huawei.netopen.homenetwork.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netopen.app.R;
import com.huawei.netopen.homenetwork.common.entity.MessageCategoryModel;
import com.huawei.netopen.homenetwork.common.entity.MessageModel;
import com.huawei.netopen.module.core.activity.UIActivity;

import java.util.List;

import unnamed.MessageListAdapter2;
import unnamed.MessageListPresenter;
import unnamed.MessageListener;

/**
 * Conversation with a service account ("SERVICE_MESSAGE" category): the stored messages of the
 * category handed in as "model", oldest first, updated as MessageManager stores new ones.
 */
public class SendMessageActivity extends UIActivity implements MessageListener {
    private MessageListPresenter presenter;

    private MessageListAdapter2 adapter;

    private ListView listView;

    private EditText inputView;

    private MessageCategoryModel category;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_message;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        category = getIntent().getParcelableExtra("model");
        // Without a "model" extra a bare SERVICE_MESSAGE category is used, so the title and the
        // message source may be empty.
        if (category == null) {
            category = new MessageCategoryModel();
            category.setCategoryType("SERVICE_MESSAGE");
        }
        findViewById(R.id.iv_top_left).setOnClickListener(view -> finish());
        ((TextView) findViewById(R.id.iv_top_title)).setText(
                TextUtils.isEmpty(category.getMsgSrcName()) ? category.getCategoryName() : category.getMsgSrcName());
        listView = findViewById(R.id.lv_message);
        adapter = new MessageListAdapter2();
        listView.setAdapter(adapter);
        inputView = findViewById(R.id.et_message);
        findViewById(R.id.btn_send).setOnClickListener(view -> onSendClick());
        presenter = new MessageListPresenter(this);
        // The calls go onLoad, loadCategory, then refresh, so the category is set before the
        // refresh that fetches it.
        presenter.onLoad();
        presenter.loadCategory(category);
        presenter.refresh();
    }

    private void onSendClick() {
        String text = inputView.getText().toString().trim();
        // Blank or whitespace-only input sends nothing and leaves the field unchanged.
        if (text.isEmpty()) {
            return;
        }
        presenter.sendMessage(category.getMsgSrc(), text);
        // The field is cleared right after the text is handed to the presenter, before any reply.
        inputView.setText("");
    }

    @Override
    public void onMessagesPage(List<MessageModel> messageList, int count) {
        adapter.setData(messageList);
        adapter.notifyDataSetChanged();
        // With count 12, row 11 is selected, showing the bottom of the page; a count of 0 skips
        // scrolling.
        if (count > 0) {
            listView.setSelection(count - 1);
        }
    }

    @Override
    public void onMessagesUpdated(List<MessageModel> messageList) {
        adapter.setData(messageList);
        adapter.notifyDataSetChanged();
        // Each update scrolls to the newest row, the last in the list.
        listView.setSelection(messageList.size() - 1);
    }

    @Override
    protected void onDestroy() {
        // presenter is null if the activity is destroyed before init ran.
        if (presenter != null) {
            presenter.onFinish();
        }
        super.onDestroy();
    }
}
