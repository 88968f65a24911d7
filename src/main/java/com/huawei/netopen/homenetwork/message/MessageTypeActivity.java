/*
 * Shows three fixed rows: device installation, system notification and system bulletin. Each row
 * is backed by a MsgTypeEntity that loadTypes fills with an unread count and the latest text.
 * loadTypes runs on every resume and on every MessageManager change. It reads the notification
 * data on a worker thread, fetches bulletins from the cloud into the local store, and asks
 * OkcDeviceManager for waiting devices; each source writes its row's entity on the main thread and
 * then refreshes the adapter. A tapped row calls back into openMessageDetail, which opens the
 * matching list screen.
 */
package com.huawei.netopen.homenetwork.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.app.R;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.util.ThreadUtils;
import com.huawei.netopen.homenetwork.common.entity.MessageCategoryModel;
import com.huawei.netopen.homenetwork.common.entity.MessageModel;
import com.huawei.netopen.homenetwork.common.entity.MsgTypeEntity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.OMMessage;
import com.huawei.netopen.mobile.sdk.service.user.pojo.QueryOMMessageParam;
import com.huawei.netopen.module.core.activity.UIActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import unnamed.HomeNetworkManager;
import unnamed.MessageDao;
import unnamed.MessageDao2;
import unnamed.MessageTypeViewHolder;
import unnamed.MsgTypeItem;
import unnamed.OkcDeviceManager;
import unnamed.UpgradeMessageDb;

/**
 * Message centre: one row each for devices waiting to be installed, system notifications and system
 * bulletins, with the unread count and the latest text; a row opens that kind's message list. The
 * rows are reloaded whenever MessageManager stores a pushed message.
 */
public class MessageTypeActivity extends UIActivity implements Observer {
    /**
     * Category type of service conversations, which the notification row leaves out.
     */
    private static final String SERVICE_MESSAGE = "SERVICE_MESSAGE";

    private static final int BULLETIN_PAGE = 20;

    /**
     * Main-thread handler: worker and observer results are posted here before they touch the
     * entities or the adapter, and onDestroy clears it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The three entities are created once and referenced by the adapter's items, so updating them
     * and calling notifyDataSetChanged redraws the rows in place.
     */
    private final MsgTypeEntity installType = newEntity(MsgTypeEntity.Type.DEVICE_INSTALL);

    private final MsgTypeEntity notificationType = newEntity(MsgTypeEntity.Type.SYSTEM_NOTIFICATION);

    private final MsgTypeEntity bulletinType = newEntity(MsgTypeEntity.Type.SYSTEM_BULLETIN);

    private RecyclerViewAdapter adapter;

    /**
     * Set by each loadTypes. It is null until the first load finishes, or when no category
     * qualifies, and is handed to the history screen as it is.
     */
    private MessageCategoryModel notificationCategory;

    private static MsgTypeEntity newEntity(MsgTypeEntity.Type type) {
        MsgTypeEntity entity = new MsgTypeEntity();
        entity.setType(type);
        return entity;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_type;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        findViewById(R.id.iv_top_left).setOnClickListener(view -> finish());
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.message_center);
        RecyclerView recyclerView = findViewById(R.id.rv_message_type);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerViewAdapter();
        RecyclerViewAdapter.ViewHolderFactory factory = new RecyclerViewAdapter.ViewHolderFactory() {
            @Override
            public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
                return new MessageTypeViewHolder(inflater.inflate(R.layout.item_message_type, parent, false),
                        MessageTypeActivity.this);
            }
        };
        // Row order is fixed: install, notification, bulletin; all rows share one view holder
        // factory.
        List<MsgTypeItem> items = new ArrayList<>();
        items.add(new MsgTypeItem(installType, factory));
        items.add(new MsgTypeItem(notificationType, factory));
        items.add(new MsgTypeItem(bulletinType, factory));
        adapter.setDataList(items);
        recyclerView.setAdapter(adapter);
        // Registered here and removed in onDestroy; update may arrive on any thread.
        MessageManager.getInstance().addObserver(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadTypes();
    }

    @Override
    protected void onDestroy() {
        MessageManager.getInstance().deleteObserver(this);
        // Drops posts still queued, so no row is updated after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void update(Observable observable, Object data) {
        // Observer calls are not assumed to be on the main thread, so the reload is posted.
        handler.post(this::loadTypes);
    }

    private void loadTypes() {
        ThreadUtils.execute(() -> {
            // The category lookup and the database reads run on a worker thread; only their
            // results are applied on the main thread.
            MessageCategoryModel category = findNotificationCategory();
            List<MessageModel> latest = MessageDao.queryLatestMessage();
            int unread = HomeNetworkManager.getInstance().getUnreadCount();
            handler.post(() -> {
                notificationCategory = category;
                notificationType.setUnreadCount(unread);
                // The first message of queryLatestMessage is taken as the newest; an empty list
                // clears the model, text and time.
                notificationType.setModel(latest.isEmpty() ? null : latest.get(0));
                notificationType.setDescription(latest.isEmpty() ? null : latest.get(0).getContent());
                notificationType.setTime(latest.isEmpty() ? null : latest.get(0).getMsgTime());
                adapter.notifyDataSetChanged();
            });
        });
        syncBulletins();
        OkcDeviceManager.getInstance().getOkcDevices(devices -> handler.post(() -> {
            // The install row counts waiting devices: 3 devices give an unread count of 3 and the
            // waiting-install text with 3, while a null list gives 0 and no text.
            installType.setUnreadCount(devices == null ? 0 : devices.size());
            installType.setDescription(devices == null || devices.isEmpty() ? null
                    : getString(R.string.devices_waiting_install, devices.size()));
            adapter.notifyDataSetChanged();
        }));
    }

    /**
     * The operator's bulletins are fetched from the cloud into the local store, then the bulletin row shows the unread
     * ones (the stored ones when the cloud can't be reached).
     */
    private void syncBulletins() {
        QueryOMMessageParam param = new QueryOMMessageParam();
        param.setLimit(BULLETIN_PAGE);
        HwNetopenMobileSDK.getService(IUserService.class).queryOMMessage(param, new Callback<List<OMMessage>>() {
            @Override
            public void handle(List<OMMessage> bulletins) {
                // On success the fetched bulletins are synced into the local store, and the row is
                // read back from it once the sync finishes.
                UpgradeMessageDb.syncMessages(bulletins, () -> handler.post(MessageTypeActivity.this::loadBulletins));
            }

            @Override
            public void exception(ActionException e) {
                // On failure the row is filled from what is already stored.
                loadBulletins();
            }
        });
    }

    private void loadBulletins() {
        UpgradeMessageDb.queryUnreadMessages(messages -> {
            // The unread count is the number of unread stored bulletins, and the text is the first
            // one's content.
            bulletinType.setUnreadCount(messages.size());
            bulletinType.setDescription(messages.isEmpty() ? null : messages.get(0).getContent());
            adapter.notifyDataSetChanged();
        });
    }

    /**
     * The category that the notification list shows: the one handed in by a notification tap,
     * else the first stored category that is not a service conversation.
     */
    private MessageCategoryModel findNotificationCategory() {
        MessageCategoryModel fromIntent = getIntent().getParcelableExtra("model");
        // An intent category counts only if it carries a type; otherwise the stored categories are
        // scanned in order.
        if (fromIntent != null && fromIntent.getCategoryType() != null) {
            return fromIntent;
        }
        for (MessageCategoryModel model : MessageDao2.getCategories()) {
            if (!SERVICE_MESSAGE.equals(model.getCategoryType())) {
                return model;
            }
        }
        // With no non-service category the result is null, and the history screen then gets a null
        // category.
        return null;
    }

    /**
     * Opens the message list of one kind of row.
     */
    public void openMessageDetail(MsgTypeEntity.Type type) {
        Intent intent;
        switch (type) {
            case DEVICE_INSTALL:
                intent = new Intent(this, InstallMessageActivity.class);
                break;
            case SYSTEM_BULLETIN:
                intent = new Intent(this, BulletinMessageActivity.class);
                break;
            // SYSTEM_NOTIFICATION and any other type land here, the only branch that passes a
            // category.
            default:
                intent = new Intent(this, HistoryMessageActivity.class);
                intent.putExtra(HistoryMessageActivity.EXTRA_MESSAGE_CATEGORY, notificationCategory);
                break;
        }
        startActivity(intent);
    }
}
