/*
 * Adapter that shows one image per string in its list, using a recycled view holder. getView
 * inflates a cell only when no view can be reused and stores the cell's image views in its tag. On
 * every call it then loads the bitmap for that position's string through ScreenshotCache and hides
 * the delete button.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

public class PublishedImageAdapter extends BaseAdapter {
    private final LayoutInflater inflater;

    private final List<String> items;

    public PublishedImageAdapter(Context context, List<String> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list reports zero items, so an attached view requests no cells from it.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
            holder = new ViewHolder2();
            holder.image = (ImageView) convertView.findViewById(R.IdResources.item_grida_image);
            holder.deleteButton = (ImageView) convertView.findViewById(R.IdResources.iv_deleteItem);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }

        // 这里可以做异步处理,提升性能
        holder.image.setImageBitmap(ScreenshotCache.loadBitmap(items.get(position)));
        // Always hidden: this adapter offers no delete action.
        holder.deleteButton.setVisibility(View.GONE);
        return convertView;
    }

    private static class ViewHolder2 {
        ImageView image;

        ImageView deleteButton;
    }
}
