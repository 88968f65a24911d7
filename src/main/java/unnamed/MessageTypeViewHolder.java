/*
 * Binds one row of the message-type list. It sets an unread badge, then a title, icon and content
 * text chosen by the entity's type, and a click that asks the owning MessageTypeActivity to open
 * that type's detail. Three types have their own bind method, while any other type gets only the
 * badge and the click listener. Each of the three hides the time view and shows a placeholder
 * string when the description is null.
 */
package unnamed;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.netopen.common.ui.view.BadgeView;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.homenetwork.common.entity.MsgTypeEntity;
import com.huawei.netopen.homenetwork.message.MessageTextUtils;
import com.huawei.netopen.homenetwork.message.MessageTypeActivity;
import com.huawei.netopen.module.core.utils.AppInfoUtils;
import com.huawei.netopen.module.core.utils.ScreenUtil;

import java.util.List;
import java.util.Locale;

public class MessageTypeViewHolder extends ViewHolder<MsgTypeItem> {
    BadgeView badgeView;
    TextView timeView;
    TextView contentView;
    TextView titleView;
    ImageView iconView;

    /**
     * Serves both for string resources and as the target of row clicks.
     */
    MessageTypeActivity activity;
    View rootView;

    public MessageTypeViewHolder(@NonNull View itemView, MessageTypeActivity activity) {
        super(itemView);
        timeView = (TextView) itemView.findViewById(R.id.tv_time);
        contentView = (TextView) itemView.findViewById(R.id.tv_content);
        titleView = (TextView) itemView.findViewById(R.id.type_title);
        badgeView = (BadgeView) itemView.findViewById(R.id.count_badge);
        iconView = (ImageView) itemView.findViewById(R.id.icon);

        this.activity = activity;
        rootView = itemView;
    }

    @Override
    protected void bindViewHolder(RecyclerViewAdapter adapter, int position, List<Object> payloads) {
        // The superclass bind runs first, and mItem is read only after it.
        super.bindViewHolder(adapter, position, payloads);

        MsgTypeEntity entity = mItem.getMsgType();
        int unreadCount = entity.getUnreadCount();
        badgeView.setBadgeCount(unreadCount);
        MsgTypeEntity.Type type = entity.getType();
        // Set on every bind because holders are reused across rows; the lambda captures the type
        // of the row just bound.
        this.itemView.setOnClickListener(view -> onItemClick(type, view));
        switch (type) {
            case DEVICE_INSTALL:
                bindDeviceInstall(entity);
                break;
            case SYSTEM_NOTIFICATION:
                bindSystemNotification(entity);
                break;
            case SYSTEM_BULLETIN:
                bindSystemBulletin(entity);
                break;
            default:
                break;
        }
    }

    private void bindDeviceInstall(MsgTypeEntity entity) {
        titleView.setText(ScreenUtil.formatText(activity.getString(R.string.wait_device_install_notification)));
        // Aligns the title to the end in right-to-left layouts and to the start otherwise; only
        // this type sets gravity.
        titleView.setGravity(ScreenUtil.isRtl() ? Gravity.END : Gravity.START);
        timeView.setVisibility(View.GONE);
        iconView.setImageResource(R.drawable.public_device_icon);
        if (entity.getDescription() == null) {
            contentView.setText(R.string.no_unprocessed_msg);
        } else {
            contentView.setText(entity.getDescription());
        }
    }

    private void onItemClick(MsgTypeEntity.Type type, View view) {
        activity.openMessageDetail(type);
    }

    private void bindSystemBulletin(MsgTypeEntity entity) {
        titleView.setText(activity.getString(R.string.system_bulletin));
        timeView.setVisibility(View.GONE);
        iconView.setImageResource(R.drawable.public_bulletin_icon);
        if (entity.getDescription() == null) {
            contentView.setText(R.string.no_unprocessed_msg);
        } else if (TextUtils.equals(entity.getDescription(), "version_update_msg_key")) {
            contentView.setText(String.format(Locale.ENGLISH, "%s %s", AppInfoUtils.getAppLabel(),
                    activity.getResources().getString(R.string.log_update_detail)));
        } else {
            contentView.setText(entity.getDescription());
        }

    }

    private void bindSystemNotification(MsgTypeEntity entity) {
        titleView.setText(activity.getString(R.string.system_notification));
        timeView.setVisibility(View.GONE);
        iconView.setImageResource(R.drawable.public_notify_icon);
        if (entity.getDescription() == null) {
            contentView.setText(R.string.no_unprocessed_msg);
        } else {
            // A non-null description only decides that there is something to show;
            // MessageTextUtils builds the text itself from entity.getModel().
            contentView.setText(MessageTextUtils.getNotificationText(activity, entity.getModel()));
        }
    }
}
