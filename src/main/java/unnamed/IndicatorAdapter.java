/*
 * Draws a fixed-length row of page indicators, one per item. The item at selectedPosition gets an
 * orange background and a larger width; the rest are gray. setSelectedPosition stores the index
 * and rebinds every item.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class IndicatorAdapter extends RecyclerView.Adapter<IndicatorAdapter.IndicatorViewHolder> {
    private final Context context;
    private final int itemCount;

    /**
     * Starts at 0, so the first indicator is highlighted until set; an index outside
     * 0..itemCount-1 highlights none.
     */
    private int selectedPosition;

    public IndicatorAdapter(Context context, int itemCount) {
        this.context = context;
        this.itemCount = itemCount;
    }

    private void bindIndicator(IndicatorViewHolder holder, int position) {
        boolean selected = position == selectedPosition;
        holder.indicatorView.setBackground(context.getDrawable(selected ? R.drawable.bg_main_card_orange : R.drawable.bg_gray_card));
        ViewGroup.LayoutParams params = holder.indicatorView.getLayoutParams();
        // 选中的和没选中的 大小不同
        params.width = selected ? (int) context.getResources().getDimension(R.dimen.dialog_outer_space) :
                (int) context.getResources().getDimension(R.dimen.picture_pull_to_refresh_last_update_time_top_margin);
        // getDimension returns pixels as a float, truncated to int here; the height is the same
        // for every item.
        params.height = (int) context.getResources().getDimension(R.dimen.indicator_height);
        holder.indicatorView.setLayoutParams(params);
    }

    @Override
    public void onBindViewHolder(@NonNull IndicatorAdapter.IndicatorViewHolder holder, int position) {
        bindIndicator(holder, position);
    }

    @NonNull
    @Override
    public IndicatorAdapter.IndicatorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_indicator, parent, false);
        return new IndicatorAdapter.IndicatorViewHolder(v);
    }

    /**
     * 设置选中的view
     *
     * @param position 选中的view 的位置索引
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // The whole list is rebound because both the old and the new selected item change their
        // look.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    static class IndicatorViewHolder extends RecyclerView.ViewHolder {
        private final View indicatorView;

        public IndicatorViewHolder(@NonNull View itemView) {
            super(itemView);
            indicatorView = itemView.findViewById(R.id.item_indicator);
        }
    }
}
