/*
 * Feeds a wrap-around banner RecyclerView. The item count is the real page count plus two padding
 * pages, and every created holder is a full-size ImageView scaled to fit. Binding maps the padded
 * position to a real index through BannerUtils.realPosition before loading that item's banner
 * drawable.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Banner pages of the acceleration items, padded with a copy of the last page in front and of the
 * first page behind so that the banner can wrap around.
 */
public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.BannerHolder> {
    private final List<AccelerationItem> items;

    public BannerAdapter(List<AccelerationItem> items) {
        this.items = items;
    }

    public int getRealCount() {
        // A null list counts as empty, so getItemCount never throws.
        return items == null ? 0 : items.size();
    }

    public AccelerationItem getItem(int realIndex) {
        // Takes a real index, not an adapter position, so callers map positions first.
        return items.get(realIndex);
    }

    @Override
    public int getItemCount() {
        // An empty list stays empty rather than showing two padding pages; with 3 items the count
        // is 5, positions 0 to 4.
        return getRealCount() == 0 ? 0 : getRealCount() + 2;
    }

    @NonNull
    @Override
    public BannerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new BannerHolder(image);
    }

    /**
     * Position 0 binds the last item and position realCount + 1 the first, so each edge page looks
     * like its wrap-around neighbour.
     */
    @Override
    public void onBindViewHolder(@NonNull BannerHolder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(
                getItem(BannerUtils.realPosition(position, getRealCount())).getBannerRes());
    }

    static class BannerHolder extends RecyclerView.ViewHolder {
        BannerHolder(ImageView view) {
            super(view);
        }
    }
}
