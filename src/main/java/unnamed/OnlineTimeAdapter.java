/*
 * Shows a device's online time per app category in a RecyclerView: one row per statistics entry,
 * with a coloured dot, a localized category name and a formatted duration. Data arrives only
 * through setDataList, which swaps in the whole list and redraws every row. Until the first call
 * the adapter holds an empty list, so counting and binding never meet a null list.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.common.utils.DateUtil;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.DeviceOnlineTimeStatistics;

import java.util.Collections;
import java.util.List;

public class OnlineTimeAdapter extends RecyclerView.Adapter<OnlineTimeAdapter.OnlineTimeViewHolder> {

    private final Context context;
    /**
     * Never null: it starts empty and setDataList turns null into an empty list. A passed list is
     * kept by reference.
     */
    private List<DeviceOnlineTimeStatistics> statistics;

    public OnlineTimeAdapter(Context context) {
        this.context = context;
        this.statistics = Collections.emptyList();
    }

    @Override
    public void onBindViewHolder(@NonNull OnlineTimeViewHolder holder, int position) {
        DeviceOnlineTimeStatistics it = statistics.get(position);
        // Category keys match exactly and case-sensitively, so "Game" or "music" fall to the
        // purple Other row. A null class name throws from the string switch.
        switch (it.getClassName()) {
            case "social":
                holder.icon.setImageResource(R.drawable.yellow_dot);
                holder.name.setText(context.getString(R.string.control_socializing));
                break;
            case "education":
                holder.icon.setImageResource(R.drawable.green_dot);
                holder.name.setText(context.getString(R.string.control_study));
                break;
            case "game":
                holder.icon.setImageResource(R.drawable.blue_dot);
                holder.name.setText(context.getString(R.string.control_game));
                break;
            case "video":
                holder.icon.setImageResource(R.drawable.orange_dot);
                holder.name.setText(context.getString(R.string.control_video));
                break;
            default:
                holder.icon.setImageResource(R.drawable.purple_dot);
                holder.name.setText(context.getString(R.string.device_type_other));
                break;
        }
        // DateUtil turns the entry's online time into the text of the time column.
        holder.time.setText(DateUtil.calculateTime(context, it.getOnlineTime()));
    }

    @NonNull
    @Override
    public OnlineTimeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so the row gets the RecyclerView's layout
        // params and the RecyclerView adds the row itself.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_today_online_time, parent, false);
        return new OnlineTimeViewHolder(rootView);
    }

    @Override
    public int getItemCount() {
        return statistics.size();
    }

    /**
     * A null argument empties the list and clears the rows on screen.
     */
    public void setDataList(List<DeviceOnlineTimeStatistics> data) {
        if (data == null) {
            statistics = Collections.emptyList();
            notifyDataSetChanged();
            return;
        }
        // The caller's list is used directly, so changing it later without calling this again
        // leaves the rows out of step with the data.
        this.statistics = data;
        notifyDataSetChanged();
    }

    /**
     * Looks up the three row views once, when the holder is made, so binding only sets values.
     */
    protected static class OnlineTimeViewHolder extends RecyclerView.ViewHolder {
        private final ImageView icon;
        private final TextView name;
        private final TextView time;

        public OnlineTimeViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.type_icon);
            name = itemView.findViewById(R.id.type_name);
            time = itemView.findViewById(R.id.type_time);
        }
    }
}
