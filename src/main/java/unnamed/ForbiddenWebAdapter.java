package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 禁止访问网址列表adapter
 */
public class ForbiddenWebAdapter extends BaseAdapter {
    private final Context context;

    private List<String> items;

    /**
     * 构造函数
     *
     * @param context  context
     * @param items items
     */
    public ForbiddenWebAdapter(Context context, List<String> items) {
        this.context = context;
        // The list is kept by reference; after setItems, notifyDataSetChanged has to be called for
        // the view to refresh.
        this.items = items;
    }

    /**
     * 设置数据
     *
     * @param items 集合
     */
    public void setItems(List<String> items) {
        this.items = items;
    }

    /**
     * getCount
     *
     * @return int
     */
    @Override
    public int getCount() {
        // A null list counts as empty.
        return (items == null) ? 0 : items.size();
    }

    /**
     * getItem
     *
     * @param position position
     * @return Object
     */
    @Override
    public Object getItem(int position) {
        // Always returns null and id 0; getView reads the list directly.
        return null;
    }

    /**
     * getItemId
     *
     * @param id id
     * @return long
     */
    @Override
    public long getItemId(int id) {
        return 0L;
    }

    /**
     * 获取条目视图
     *
     * @param position positon.
     * @param convertView convertView
     * @param parent parent
     * @return view
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates only when there is no view to reuse; a reused view brings its holder back
        // through the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_edit_forbid_webs, null);
            holder = new ViewHolder();
            holder.textView = convertView.findViewById(R.id.tv_item_edit_forbid_web);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.textView.setText(items.get(position));
        return convertView;
    }

    static class ViewHolder {
        TextView textView;
    }
}
