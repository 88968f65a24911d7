/*
 * Fills a list with one row per tool category, showing the category name above a grid of its
 * tools. getView binds each row by giving the category's items to a new ToolListAdapter whose
 * click listener is onToolItemClick. A click goes through ToolItemLauncher with the current
 * gateway and the stored SystemInfo. Only when the launcher's callback reports success does
 * jumpToPluginWebViewActivity open the plugin page.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.homenetwork.common.entity.ToolItem;
import com.huawei.netopen.homenetwork.mainpage.ToolListAdapter;
import com.huawei.netopen.homenetwork.ontmanage.LineGridView;
import com.huawei.netopen.homenetwork.plugin.PluginWebViewActivity;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;

import java.util.List;

/**
 * Adapter for displaying tool categories, each with a grid of tool items.
 *
 * <p>Handles tool-click navigation via {@link ToolItemLauncher}.</p>
 */
public class ToolGroupAdapter extends BaseAdapter {

    private static final String TAG = ToolGroupAdapter.class.getSimpleName();

    private final Activity activity;

    private final List<ToolCategory> items;

    private final SystemInfo systemInfo;

    /**
     * The activity is both the inflation context and the starter of the plugin page; the list is
     * read by position on each call, so later changes to it show on the next bind.
     */
    public ToolGroupAdapter(Activity activity, List<ToolCategory> items,
                            SystemInfo systemInfo) {
        this.activity = activity;
        this.items = items;
        this.systemInfo = systemInfo;
    }

    /**
     * Handles tool-item click, 通过 ToolItemLauncher 处理并在回调中跳转.
     */
    private void onToolItemClick(ToolItem toolItem) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Navigation happens only inside onSuccess, so if the launcher never calls back, no page
        // opens for the clicked tool.
        ToolItemLauncher.launch(activity, toolItem,
             BaseApplication.getInstance().getCurrentGateway(), systemInfo,
                new PermissionHelper.Callback() {
                    @Override
                    public void onSuccess() {
                        jumpToPluginWebViewActivity(toolItem);
                    }
                });
    }

    /** 携带插件参数并跳转到PluginWebViewActivity */
    private void jumpToPluginWebViewActivity(final ToolItem toolItem) {
        // A null item is logged and dropped instead of starting the page without extras.
        if (null == toolItem) {
            Logger.error(TAG, "jumpToPluginWebViewActivity: toolItem == null");
            return;
        }
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(activity, PluginWebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("name", toolItem.getName());
        // "url" goes straight onto the intent while "name" and "title" travel in the bundle;
        // putExtras merges the bundle in, so the receiver reads all three as plain extras.
        intent.putExtra("url", toolItem.getPluginEntry());
        bundle.putString("title", toolItem.getTitle());
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public int getCount() {
        return items.size();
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
        GroupViewHolder holder;
        if (null == convertView) {
            holder = new GroupViewHolder();
            // The row is inflated with a null parent, and its holder is kept in the view tag so
            // recycled rows skip findViewById.
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.net_tool_group_content,
                    null);
            holder.groupName = convertView.findViewById(R.id.group_name);
            holder.gridView = convertView.findViewById(R.id.net_group_list);
            convertView.setTag(holder);
        }
        else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        ToolCategory category = items.get(position);
        holder.groupName.setText(category.getName());
        // A new grid adapter is built on every bind, recycled rows included, so the grid always
        // shows this position's category and carries this adapter's click listener.
        ToolListAdapter adapter = new ToolListAdapter(category.getItems());
        adapter.setListener(this::onToolItemClick);
        holder.gridView.setAdapter(adapter);
        return convertView;
    }

    /** ViewHolder pattern to reduce findViewById calls in getView. */
    private static class GroupViewHolder {

        TextView groupName;

        LineGridView gridView;
    }
}
