/*
 * Binds a list of Node items to RecyclerView rows. Each row shows an icon and a label looked up
 * from the node's name, plus a checkbox set from the node's enabled flag. setApps replaces the
 * list and the checkbox visibility together, then forces a full rebind. onBindViewHolder reads
 * both fields, so the visibility applies to every row. A click on a row's checkbox passes the node
 * and the box's new state to the listener from setOnAppCheckListener. The click path calls that
 * listener with no null check, so it must be set before rows can be clicked.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.common.utils.ImageTools;

import java.util.Collections;
import java.util.List;

/**
 * 应用列表Recyclerview 适配器
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {
    private static final String TAG = "AppListAdapter";

    private final Context context;

    /**
     * Held by reference and returned as-is by getApps, so changes made to that list reach the
     * screen only after setApps or another notify call.
     */
    private List<Node> apps;

    /**
     * One flag for all rows, applied in onBindViewHolder.
     */
    private boolean showCheckBoxes;

    private OnAppCheckListener checkListener;

    /**
     * 构造函数
     */
    public AppListAdapter(Context context) {
        this.context = context;
        // Starts as the immutable empty list so getItemCount and onBindViewHolder never see null
        // before the first setApps.
        apps = Collections.emptyList();
    }

    private void onItemCheckClicked(Node app, AppViewHolder holder, View v) {
        // By the time the click listener runs, the CheckBox has already toggled, so isChecked() is
        // the new state the user chose.
        checkListener.onCheckChanged(app, holder.checkBox.isChecked());
    }

    /**
     * @return 返回应用列表
     */
    public List<Node> getApps() {
        return apps;
    }

    @Override
    @NonNull
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout params while leaving the
        // attaching to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_list, parent, false);
        return new AppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AppViewHolder holder, int position) {
        final Node app = apps.get(position);
        // 填充UI
        holder.icon.setImageResource(ImageTools.getParentCtrlAppIcon(context, app.getName()));
        holder.name.setText(ImageTools.getParentCtrlAppName(context, app.getName()));
        // setChecked does not fire the OnClickListener, so restoring a recycled row's state sends
        // no callback.
        holder.checkBox.setChecked(app.isEnabled());
        // Re-registered on every bind because holders are recycled; otherwise a reused row would
        // report the node it showed before.
        holder.checkBox.setOnClickListener(v -> onItemCheckClicked(app, holder, v));

        //应用项选择框展示控制
        if (!showCheckBoxes) {
            // Both branches are needed because a recycled holder keeps whatever visibility it had
            // last.
            holder.checkBox.setVisibility(View.GONE);
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    /**
     * 刷新数据应用数据，更新界面
     *
     * @param newApps 组件新的应用列表
     * @param showCheckBoxes 展示选择框控制
     */
    public void setApps(List<Node> newApps, boolean showCheckBoxes) {
        if (null == newApps) {
            // A null list becomes empty, so size() and get() never dereference null.
            this.apps = Collections.emptyList();
        } else {
            this.apps = newApps;
        }

        this.showCheckBoxes = showCheckBoxes;

        // A full refresh because the list and the checkbox visibility may both have changed.
        notifyDataSetChanged();
    }

    /**
     * 设置应用设置是否选中的回调实现
     *
     * @param listener onAppCheckListener
     */
    public void setOnAppCheckListener(OnAppCheckListener listener) {
        this.checkListener = listener;
    }

    /**
     * 选中回调接口
     */
    public interface OnAppCheckListener {
        /**
         * 应用是否选中点击事件
         *
         * @param app 应用
         * @param checked 是否选中
         */
        void onCheckChanged(Node app, boolean checked);
    }

    /**
     * Recyclerview viewholder
     */
    protected static class AppViewHolder extends RecyclerView.ViewHolder {
        private final ImageView icon;

        private final TextView name;

        private final CheckBox checkBox;

        public AppViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.app_icon);
            name = itemView.findViewById(R.id.app_name);
            checkBox = itemView.findViewById(R.id.select_status);
        }
    }
}
