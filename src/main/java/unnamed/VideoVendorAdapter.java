/*
 * Shows video vendor groups in a RecyclerView. Each row has a header with a localised vendor label
 * and a check box, plus a nested, non-scrolling list of the vendor's child apps driven by an
 * AppListAdapter. Checking a group header reports the group to the OnSelectListener with subApp
 * false. Checking a child updates the matching child node by case-insensitive name, sets the
 * group's enabled flag to whether all children are enabled, and reports the group with subApp
 * true. The group named "other" never shows a header check box, and when it is the only group its
 * header layout is hidden. setOnSelectListener must be called before any check box is tapped,
 * because both paths call the listener without a null check.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 *<视频应用分组列表适配>
 * 使用组合适配器实现
 *
 */
public class VideoVendorAdapter extends RecyclerView.Adapter<VideoVendorAdapter.VendorViewHolder>
{
    private static final String LOG_TAG = AppListAdapter.class.getSimpleName();

    private final Context context;

    /**
     * This list is never null: the constructor and setVendors replace a null list with an empty
     * one, so getItemCount can call size directly.
     */
    private List<Node> vendors;

    private OnSelectListener listener;

    /**
     * 是否只显示"其他"分类
     */
    private boolean onlyOther;

    /**
     * class constructor
     *
     * @param context context
     */
    public VideoVendorAdapter(Context context)
    {
        this.context = context;
        this.vendors = Collections.emptyList();
    }

    /**
     * Known vendor keys map to their own string resources. Any other name, including "other" and
     * null, falls through to the other_video label. Matching is exact and case-sensitive, so
     * "Tencent" also gets the other label.
     */
    private String vendorLabel(String vendor)
    {
        String label;
        if ("tencent".equals(vendor))
        {
            label = context.getString(AppResources3.StringIds.tencent_video);
        }
        else if ("bytedance".equals(vendor))
        {
            label = context.getString(AppResources3.StringIds.bytedance_video);
        }
        else if ("baidu".equals(vendor))
        {
            label = context.getString(AppResources3.StringIds.baidu_video);
        }
        else
        {
            label = context.getString(AppResources3.StringIds.other_video);
        }
        return label;
    }

    /**
     * Returns false for a null or empty child list, so a group with no children is never marked
     * checked after a child change. For example, children that are enabled, enabled and disabled
     * give false.
     */
    private boolean allChecked(List<Node> children)
    {
        if (children == null || children.isEmpty())
        {
            return false;
        }
        for (Node child : children)
        {
            if (!child.isEnabled())
            {
                return false;
            }
        }
        return true;
    }

    private void onItemChecked(Node vendor, VendorViewHolder viewHolder, View v)
    {
        // A CheckBox toggles before its click listener runs, so this reads the new state. The node
        // itself is not updated here; that is left to the listener.
        boolean enabled = viewHolder.checkBox.isChecked();
        listener.onSelect(vendor, enabled, false);
    }

    private void applySelection(Node vendor, Node child, boolean checked)
    {
        // The child flag must be set first so that allChecked sees the new state. For example,
        // unchecking one of three enabled children disables the group, and checking it again
        // re-enables the group.
        updateSubVendor(vendor, child, checked);
        vendor.setEnabled(allChecked(vendor.getChildren()));
        listener.onSelect(vendor, checked, true);
    }

    private void updateSubVendor(Node vendor, Node child, boolean checked)
    {
        for (Node subVendor : vendor.getChildren())
        {
            String childName = child.getName();
            // Names are lowercased with Locale.ROOT so that case differences don't block a match
            // and the result doesn't depend on the device locale. Only the first match is updated,
            // and with no match every node stays unchanged.
            if (childName.toLowerCase(Locale.ROOT).equals(subVendor.getName().toLowerCase(Locale.ROOT)))
            {
                subVendor.setEnabled(checked);
                break;
            }
        }
    }

    /**
     * gets vendors
     *
     * @return scope list of vendors
     */
    public List<Node> getVendors()
    {
        return vendors;
    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    @Override
    public int getItemCount()
    {
        return vendors.size();
    }

    /**
     * Called by RecyclerView to display the data at the specified position. This
     * method should update the contents of the
     * 
     * bindViewHolder
     *
     * @param viewHolder holder
     * @param position position
     */
    @Override
    public void onBindViewHolder(@NonNull VendorViewHolder viewHolder, int position)
    {
        final Node vendor = vendors.get(position);
        viewHolder.nameView.setText(vendorLabel(vendor.getName()));
        // Views are recycled, so the header visibility is set on every bind.
        if (onlyOther)
        {
            // 只有在其他时，隐藏掉标题
            viewHolder.layout.setVisibility(View.GONE);
        }
        else
        {
            viewHolder.layout.setVisibility(View.VISIBLE);
        }
        // Holders are reused, so the check state is reset from the node on every bind. The click
        // listener on the next line is also replaced on every bind, so a click acts on the node
        // bound now and not on one from an earlier position.
        viewHolder.checkBox.setChecked(vendor.isEnabled());
        viewHolder.checkBox.setOnClickListener(view -> this.onItemChecked(vendor, viewHolder, view));
        // The "other" group has no group-level check box, and the same name test tells the sub
        // adapter below that it is showing the other group.
        if ("other".equals(vendor.getName()))
        {
            viewHolder.checkBox.setVisibility(View.GONE);
        }
        else
        {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
        }
        viewHolder.subAdapter.setApps(vendor.getChildren(), "other".equals(vendor.getName()));
        // Child checks go through applySelection with the vendor captured at this bind.
        viewHolder.subAdapter.setOnAppCheckListener((app, selected) -> applySelection(vendor, app, selected));
    }

    /**
     * Called when RecyclerView needs a new
     * 
     * createViewHolder
     *
     * @param parent parent
     * @param viewType view type
     * @return view
     */
    @NonNull
    @Override
    public VendorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // The item view is inflated with attachToRoot false because RecyclerView adds the item
        // view itself.
        View itemView =
            LayoutInflater.from(parent.getContext()).inflate(AppResources3.layout.video_app_item, parent, false);
        return new VendorViewHolder(itemView);
    }

    /**
     * sets vendors
     *
     * @param vendors list of vendors
     */
    public void setVendors(List<Node> vendors)
    {
        if (vendors == null)
        {
            this.vendors = Collections.emptyList();
        }
        else
        {
            this.vendors = vendors;
            // onlyOther is recomputed only for a non-null list, and a null list keeps the previous
            // flag. A list holding just the "other" group sets the flag true, and a list of two
            // groups sets it false.
            onlyOther = vendors.size() == 1 && "other".equals(vendors.get(0).getName());
        }
        // notifyDataSetChanged rebinds every row, which also applies the new onlyOther value to
        // holders already on screen.
        notifyDataSetChanged();
    }

    /**
     * sets select listener
     *
     * @param listener listener
     */
    public void setOnSelectListener(OnSelectListener listener)
    {
        this.listener = listener;
    }

    /**
     * 视频应用选择事件监听
     */
    public interface OnSelectListener
    {
        /**
         * 选择视频应用
         *
         * @param app 视频应用
         * @param selected 选中
         * @param subApp 是否是子应用
         */
        void onSelect(Node app, boolean selected, boolean subApp);
    }

    /**
     * 视频应用分类ViewHolder
     */
    protected class VendorViewHolder extends RecyclerView.ViewHolder
    {
        private final LinearLayout layout;

        private final TextView nameView;

        private final CheckBox checkBox;

        private final AppListAdapter subAdapter;

        /**
         * Construct VendorViewHolder
         * 
         * @param itemView item view
         */
        public VendorViewHolder(@NonNull View itemView)
        {
            super(itemView);
            layout = itemView.findViewById(AppResources3.IdResources.ll_video_vendor_type);
            nameView = itemView.findViewById(AppResources3.IdResources.video_type_name);
            checkBox = itemView.findViewById(AppResources3.IdResources.video_select_status);
            // 移除动画
            RecyclerView subList = itemView.findViewById(AppResources3.IdResources.sub_video_list);
            // A change duration of 0 makes change animations in the nested list finish at once.
            // The same animator object is then set back on the list.
            RecyclerView.ItemAnimator itemAnimator = subList.getItemAnimator();
            if (itemAnimator != null)
            {
                itemAnimator.setChangeDuration(0);
            }
            subList.setItemAnimator(itemAnimator);
            // Vertical scrolling is switched off so the nested list does not scroll on its own
            // inside the outer RecyclerView.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context)
            {
                @Override
                public boolean canScrollVertically()
                {
                    return false;
                }
            };
            // Each holder owns one sub adapter for its whole life. onBindViewHolder only swaps
            // that adapter's data and listener, so the adapter is created once here.
            subAdapter = new AppListAdapter(context);
            subList.setLayoutManager(layoutManager);
            subList.setAdapter(subAdapter);
        }
    }
}
