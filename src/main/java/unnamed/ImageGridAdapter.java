/*
 * Grid adapter for image items with two modes chosen by the constructor. With a Handler it shows
 * selectable images whose selection, capped together with the screenshot cache at five, is tracked
 * in a count and a path map and reported to a listener. With a GridView it becomes the feedback
 * form grid, filled by load from the screenshot cache, with one extra "add" cell while fewer than
 * five images exist. getCount and getView check feedbackGrid to choose the mode.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.huawei.netopen.common.utils.ImageLoader;
import com.huawei.netopen.homenetwork.common.entity.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageGridAdapter extends BaseAdapter {
    /**
     * Replaced wholesale by load and setItems; neither setItems nor the constructors call
     * notifyDataSetChanged.
     */
    private List<ImageItem> items;

    private final Handler handler;

    /**
     * Optional; selection changes are simply not reported while it is null.
     */
    private OnSelectionChangedListener listener;

    /**
     * Counts images selected through this adapter, excluding those already held in the screenshot
     * cache.
     */
    private int selectedCount;

    /**
     * Maps each selected path to itself, so selecting the same path twice leaves a single entry.
     */
    private Map<String, String> selectedPathMap = new HashMap<>();

    public ImageGridAdapter(List<ImageItem> items, Handler handler) {
        this.items = items;
        this.handler = handler;
    }

    /**
     * The feedback form's grid: the cached screenshots, then an "add" cell while fewer than 5 are cached.
     */
    public ImageGridAdapter(GridView grid, Activity activity) {
        // Starts empty with no handler; the grid stays empty until load runs.
        this(new ArrayList<>(), null);
        feedbackGrid = grid;
    }

    /**
     * Non-null only for the feedback constructor, and that is what switches getCount and getView
     * into feedback mode.
     */
    private GridView feedbackGrid;

    /**
     * Reloads the feedback grid from the screenshot cache.
     */
    public void load() {
        // A new list replaces the old one, so a list handed in earlier through setItems is never
        // changed.
        items = new ArrayList<>();
        for (String path : ScreenshotCache.getInstance().getPicPaths()) {
            ImageItem item = new ImageItem();
            item.setImagePath(path);
            items.add(item);
        }
        notifyDataSetChanged();
    }

    /**
     * Clicks on the checkbox and on the image both go through the same toggle, so either one
     * selects or deselects the item.
     */
    private void onCheckClicked(ImageViewHolder holder, ImageItem imageItem, int position, View v) {
        toggleSelection(holder.checkBox, imageItem, position);
    }

    private void onImageClicked(ImageViewHolder holder, ImageItem imageItem, int position, View v) {
        toggleSelection(holder.checkBox, imageItem, position);
    }

    /**
     * 切换选中状态，已缓存的图片与本次选中的图片合计最多5张
     */
    private void toggleSelection(ImageView checkBox, ImageItem imageItem, int position) {
        // The path is read from the adapter's current list at the clicked position, not from the
        // imageItem passed in.
        String imagePath = items.get(position).getImagePath();
        // Selecting is allowed only while cached plus selected images are fewer than five;
        // deselecting is always allowed. Example: 3 cached and 2 selected gives 5, so a new
        // selection is refused but either selected image can still be cleared.
        if (ScreenshotCache.getInstance().getPicPaths().size() + selectedCount < 5 || imageItem.isSelected()) {
            // 改变数据，点击后选中的状态要跟着变
            imageItem.setSelected(!imageItem.isSelected());

            if (imageItem.isSelected()) {
                checkBox.setSelected(true);
                selectedCount++;
                // The selected-path map and selectedCount change together, so the map size matches
                // the count while only this method edits them.
                getSelectedPaths().put(imagePath, imagePath);
            } else {
                checkBox.setSelected(false);
                selectedCount--;
                getSelectedPaths().remove(imagePath);
            }

            // Reports the count of images picked here, which does not include cached screenshots.
            if (listener != null) {
                listener.onSelectionChanged(selectedCount);
            }
        } else {
            // A refused selection sends message 0 to the handler, whose target decides how to tell
            // the user about the limit.
            if (ScreenshotCache.getInstance().getPicPaths().size() + selectedCount >= 5) {
                Message.obtain(handler, 0).sendToTarget();
            }
        }
    }

    /**
     * Returns the live map, so a caller's changes show up in later toggles and the reverse.
     */
    public Map<String, String> getSelectedPaths() {
        return selectedPathMap;
    }

    /**
     * The caller must call notifyDataSetChanged after this for the grid to redraw.
     */
    public void setItems(List<ImageItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // Feedback mode adds one "add" cell below five images: 3 images give 4 cells, 5 images
        // give 5.
        if (feedbackGrid != null) {
            return items.size() < 5 ? items.size() + 1 : items.size();
        }
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (feedbackGrid != null) {
            // Feedback cells are inflated afresh on every call and convertView is ignored.
            View cell = View.inflate(parent.getContext(), R.layout.item_published_grida, null);
            ImageView image = cell.findViewById(R.IdResources.item_grida_image);
            // Any position past the last image is the "add" cell.
            if (position < items.size()) {
                image.setImageBitmap(ScreenshotCache.loadBitmap(items.get(position).getImagePath()));
            } else {
                image.setImageResource(com.huawei.netopen.app.R.drawable.ic_public_add);
            }
            // The delete icon in this layout is always hidden in the feedback grid.
            cell.findViewById(R.IdResources.iv_deleteItem).setVisibility(View.GONE);
            return cell;
        }
        ImageViewHolder holder;

        // Normal mode reuses recycled rows and keeps their views in an ImageViewHolder stored as
        // the view tag.
        if (convertView == null) {
            holder = new ImageViewHolder();
            convertView = View.inflate(parent.getContext(), AppResources3.layout.item_image_grid, null);
            holder.imageView = convertView.findViewById(AppResources3.IdResources.image);
            holder.checkBox = convertView.findViewById(AppResources3.IdResources.img_checkbox);
            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }
        // Unlike getCount, this branch assumes items is non-null.
        ImageItem item = items.get(position);
        ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
        String filePath = item.getImagePath();

        // The path is stored as a tag on the recycled ImageView before the asynchronous display
        // call below.
        holder.imageView.setTag(filePath);

        holder.imageView.setVisibility(View.INVISIBLE);
        ImageLoader.getInstance().display(holder.imageView, filePath, params.width, params.height);
        holder.checkBox.setSelected(item.isSelected());

        // 回调事件
        // Listeners are set again on every bind so they capture this row's item and position
        // rather than a recycled one.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCheckClicked(holder, item, position, v);
            }
        });

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onImageClicked(holder, item, position, v);
            }
        });

        return convertView;
    }

    private static class ImageViewHolder {
        ImageView imageView;

        ImageView checkBox;
    }

    /**
     * Replaces the map but not selectedCount, so the two can disagree until the selection changes
     * again.
     */
    public void setSelectedPaths(Map<String, String> selectedPaths) {
        this.selectedPathMap = selectedPaths;
    }

    public void setListener(OnSelectionChangedListener listener) {
        this.listener = listener;
    }

    public interface OnSelectionChangedListener {
        void onSelectionChanged(int selectedCount);
    }
}
