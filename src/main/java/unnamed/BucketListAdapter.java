package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.utils.ImageLoader;
import com.huawei.netopen.homenetwork.common.entity.ImageBucket;
import com.huawei.netopen.homenetwork.common.entity.ImageItem;
import com.huawei.netopen.module.core.utils.ScreenUtil;

import java.util.List;

/**
 * <p>
 * Data listAdapter, which shows the buckets that saves pictures
 * </p>
 * 
 */
public class BucketListAdapter extends BaseAdapter
{
    /**
     * record the selected position
     */
    private int selectedPosition;
    
    /**
     * Picture data list
     */
    private List<ImageBucket> buckets;
    
    /**
     * Construct a new BucketListAdapter instance
     * 
     * @param buckets Picture data list
     */
    public BucketListAdapter(List<ImageBucket> buckets)
    {
        this.buckets = buckets;
    }
    
    /**
     * Only stores the index; the radio icons change only after the caller calls
     * notifyDataSetChanged.
     */
    public void setSelectedPosition(int selectedPosition)
    {
        this.selectedPosition = selectedPosition;
    }
    
    public void setBuckets(List<ImageBucket> buckets)
    {
        // Replaces the list reference without notifying, so the caller must call
        // notifyDataSetChanged.
        this.buckets = buckets;
    }
    
    @Override
    public int getCount()
    {
        // A null list counts as empty here, but getItem and getView still read the list directly.
        return buckets == null ? 0 : buckets.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return buckets.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so ids change whenever items move in the list.
        return position;
    }
    
    @Override
    public View getView(int position, View view, ViewGroup viewGroup)
    {
        ViewHolder viewHolder;
        // A recycled view is expected to carry the ViewHolder this adapter set as its tag.
        if (view == null)
        {
            viewHolder = new ViewHolder();
            view = View.inflate(viewGroup.getContext(), R.layout.item_image_bucket, null);
            viewHolder.imageView = (ImageView)view.findViewById(R.id.image);
            viewHolder.nameView = (TextView)view.findViewById(R.id.name);
            viewHolder.countView = (TextView)view.findViewById(R.id.count);
            viewHolder.selectedIcon = (ImageView)view.findViewById(R.id.bucket_isselected);
            view.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder)view.getTag();
        }
        
        // According to the position, get the picture data model
        ImageBucket bucket = buckets.get(position);
        List<ImageItem> imageList = bucket.getImageList();
        
        // Show the first picture of the bucket as its thumbnail, sized to the image view
        if (imageList != null && !imageList.isEmpty())
        {
            ImageItem imageItem = imageList.get(0);
            ViewGroup.LayoutParams layoutParams = viewHolder.imageView.getLayoutParams();
            // The image view is tagged with the path and hidden before loading starts; nothing in
            // this adapter makes it visible again.
            viewHolder.imageView.setTag(imageItem.getImagePath());
            viewHolder.imageView.setVisibility(View.INVISIBLE);
            // The requested size comes from the layout params, not from the measured size of the
            // view.
            ImageLoader.getInstance().display(viewHolder.imageView, imageItem.getImagePath(),
                layoutParams.width,
                layoutParams.height);
        }
        viewHolder.nameView.setText(bucket.getBucketName());
        viewHolder.countView.setText(String.valueOf(imageList == null ? 0 : imageList.size()));
        
        // Mark the selected bucket
        viewHolder.selectedIcon.setImageResource(selectedPosition == position ? R.drawable.ic_radio_button_enabled
            : R.drawable.ic_radio_button_disabled);
        
        // Mirror the item for right-to-left languages
        if (ScreenUtil.isRightToLeftLanguage())
        {
            // The direction is never set back here, so a recycled view keeps RTL.
            view.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        return view;
    }
    
    /**
     * <p>
     * View child cache collection
     * </p>
     * 
     */
    private static class ViewHolder
    {
        /**
         * Thumbnail: the first picture of the corresponding picture folder
         */
        ImageView imageView;
        
        /**
         * Picture folder name
         */
        TextView nameView;
        
        /**
         * The number of pictures contained in the of folder
         */
        TextView countView;
        
        /**
         * Selection indicator
         */
        ImageView selectedIcon;
    }
}
