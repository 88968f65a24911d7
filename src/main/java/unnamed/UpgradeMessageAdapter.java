/*
 * Lists upgrade messages, showing each message's text and a receive time formatted relative to
 * today. getView inflates or reuses a cell and replaces a special content key with the app version
 * and a localized detail line. It passes the stored millisecond timestamp string to
 * formatReceiveTime.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.homenetwork.common.entity.UpgradeMessage;
import com.huawei.netopen.module.core.utils.AppVersionUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class UpgradeMessageAdapter extends BaseAdapter {
    private static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L;
    /**
     * Held by reference; for a null list, getCount reports 0 and getItem returns null.
     */
    private final List<UpgradeMessage> messages;
    private final Context context;
    private final LayoutInflater inflater;

    public UpgradeMessageAdapter(Context context, List<UpgradeMessage> msgList) {
        this.messages = msgList;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public String getContent(int position) {
        UpgradeMessage msg = messages.get(position);
        return msg.getContent();
    }

    /**
     * Parses epoch milliseconds; non-numeric input gives an empty string.
     */
    public String formatReceiveTime(String receiver) {
        long received;
        try {
            received = Long.parseLong(receiver);
        } catch (NumberFormatException e) {
            return "";
        }
        Date now = new Date();
        Date receivedDate = new Date(received);
        Calendar c = Calendar.getInstance();
        // Milliseconds elapsed since local midnight, taken from the current time of day: at
        // 10:00:00 this is 36,000,000.
        long zone = (c.get(Calendar.HOUR_OF_DAY) * 60 * 60 + c.get(Calendar.MINUTE) * 60 + c.get(Calendar.SECOND)) * 1000L;
        // 收到时间不早于昨天零点时，显示时间，昨天的加上"昨天"；否则显示 MM-dd HH:mm
        if (now.getTime() - received <= ONE_DAY_MILLIS + zone && now.getTime() + zone >= received) {
            // Reached when the message came no earlier than yesterday's midnight and no more than
            // zone ms after now. Say it is 10:00 today: a message from 08:00 today (2 h ago) shows
            // "08:00". One from 20:00 yesterday (14 h ago, past the 10 h zone) gets the yesterday
            // prefix. One from 20:00 two days ago (38 h, over 24 + 10) falls through to MM-dd
            // HH:mm.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
            String shortTime = sdf.format(receivedDate);
            if (now.getTime() - received > zone) {
                // 如果时间在24小时内（该条件包含<24小时但跨天）、但当前时间向前推0点，则算为昨天
                shortTime = BaseApplication.getInstance().getResources().getString(R.string.yesterday) + " " + shortTime;
            }
            return shortTime;
        }
        SimpleDateFormat sdfMonthDay = new SimpleDateFormat("MM-dd HH:mm", Locale.ENGLISH);
        return sdfMonthDay.format(receivedDate);
    }

    @Override
    public int getCount() {
        if (messages == null) {
            return 0;
        }
        return messages.size();

    }

    @Override
    public Object getItem(int position) {
        return messages == null ? null : messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the item layout's root gets no layout params from
            // the list.
            convertView = inflater.inflate(R.layout.item_upgrade_message, null, false);
            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        UpgradeMessage msg = messages.get(position);
        // This stored key stands for the current-version notice, so the text is built from the
        // running app's version name rather than the message body.
        if (TextUtils.equals(msg.getContent(), "version_update_msg_key")) {
            holder.contentView.setText(AppVersionUtils.getVersionName() + " " + context.getResources().getString(R.string.log_update_detail));
        } else {
            holder.contentView.setText(msg.getContent());
        }
        holder.timeView.setText(formatReceiveTime(msg.getReceiveTime()));
        return convertView;
    }

    static class ViewHolder {
        TextView timeView;
        TextView contentView;

        ViewHolder(View convertView) {
            timeView = convertView.findViewById(R.id.tv_time);
            contentView = convertView.findViewById(R.id.tv_content);
        }
    }
}
