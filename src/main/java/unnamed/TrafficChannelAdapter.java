/*
 * Lists channels, each with a bar whose width shrinks as the row's traffic value grows, and
 * highlights the row whose channel equals the first entry of channels. The usable bar width is
 * worked out once in the constructor. getView then scales it by each row's traffic, read as a
 * percent.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.utils.StringUtils;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.TrafficInfo;

import java.util.List;

/**
 * Adapter listing channels with a bar whose width is scaled by the channel traffic.
 */
public class TrafficChannelAdapter extends BaseAdapter {

    private static final float PERCENT_SCALE = 100f;

    private final List<TrafficInfo> trafficList;
    private final List<String> channels;
    private final Context context;
    private final int maxWidth;

    public TrafficChannelAdapter(Context context, List<TrafficInfo> trafficList, int maxWidth, float screenRatio, List<String> channels) {
        this.context = context;
        this.trafficList = trafficList;
        this.channels = channels;
        // Takes screenRatio times 100 pixels off the given width; e.g. maxWidth 600 with
        // screenRatio 1.5 leaves 450 for the bar.
        this.maxWidth = maxWidth - ((int) (screenRatio * PERCENT_SCALE));
    }

    @Override
    public TrafficInfo getItem(int position) {
        return trafficList.get(position);
    }

    @Override
    public int getCount() {
        return trafficList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View view, ViewGroup parent) {
        ChannelViewHolder holder;
        View contentView = view;
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.item_channel_optimize, parent, false);
            holder = new ChannelViewHolder(contentView);
            contentView.setTag(holder);
        } else {
            holder = (ChannelViewHolder) contentView.getTag();
        }
        // Traffic is parsed as an integer percent and inverted, so a busier channel gets a shorter
        // bar; traffic 30 gives (100 - 30) / 100 = 0.7, and with a width of 450 the bar is 315.
        float proportion = (PERCENT_SCALE - StringUtils.stringToInt(trafficList.get(position).getTraffic())) / PERCENT_SCALE;
        // Traffic above 100 makes the proportion negative; e.g. 120 gives -0.2, which is raised to
        // 0 so the width never goes negative.
        if (proportion < 0) {
            proportion = 0;
        } else if (proportion > PERCENT_SCALE) {
            proportion = PERCENT_SCALE;
        }
        ViewGroup.LayoutParams layoutParams = holder.barView.getLayoutParams();
        layoutParams.width = (int) (proportion * maxWidth);
        holder.barView.setLayoutParams(layoutParams);
        holder.channelName.setText(trafficList.get(position).getChannel());
        // channels must hold at least one entry, since its first element is read for every row;
        // the matching row is bold and shows the status icon.
        if (channels.get(0).equals(trafficList.get(position).getChannel())) {
            holder.channelName.setTextColor(context.getResources().getColor(R.color.text_color_v3));
            holder.channelName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.statusView.setVisibility(View.VISIBLE);
        } else {
            holder.channelName.setTextColor(context.getResources().getColor(R.color.text_black_90_v3));
            holder.channelName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.statusView.setVisibility(View.INVISIBLE);
        }
        return contentView;
    }

    /** ViewHolder pattern to reduce findViewById calls in getView. */
    private static class ChannelViewHolder {
        TextView channelName;
        ImageView barView;
        ImageView statusView;

        ChannelViewHolder(View root) {
            channelName = root.findViewById(R.id.tv_channel);
            barView = root.findViewById(R.id.iv_two);
            statusView = root.findViewById(R.id.iv_status);
        }
    }
}
