/*
 * Binds a list of DetailContent title and content pairs to rows inflated from item_ap_content, and
 * reuses rows through a view holder kept in each view's tag. A row whose title equals the
 * localized mac string is shown left to right. Warning items are drawn in red, all other items in
 * gray. An optional visibility value can hide the arrow on each row.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.homenetwork.ontmanage.model.DetailContent;
import com.huawei.netopen.module.core.utils.ScreenUtil;

import java.util.List;

public class DetailContentAdapter extends BaseAdapter {

    private final Context context;

    private final List<DetailContent> contents;

    /**
     * Stays zero unless a value is passed in; zero is View.VISIBLE, so the two-argument
     * constructor leaves the arrow as it was inflated.
     */
    private int arrowVisibility;

    public DetailContentAdapter(Context context, List<DetailContent> contents, int arrowVisibility) {
        this.context = context;
        this.contents = contents;
        this.arrowVisibility = arrowVisibility;
    }

    public DetailContentAdapter(Context context, List<DetailContent> contents) {
        this.context = context;
        this.contents = contents;
    }

    @Override
    public int getCount() {
        return contents.size();
    }

    @Override
    public Object getItem(int position) {
        return contents.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder;
        DetailContent detailContent = contents.get(position);
        if (convertView == null) {
            holder = new ViewHolder2();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ap_content, null);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
            // This runs only when a row is first inflated, so recycled rows keep the visibility
            // set then, which is the same value for every row of this adapter.
            if (arrowVisibility != View.VISIBLE) {
                holder.arrow.setVisibility(arrowVisibility);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }
        holder.title.setText(detailContent.getTitle());
        holder.content.setText(detailContent.getContent());
        // The title is compared with the localized mac string, so the check follows the app
        // language.
        if(detailContent.getTitle().equals(context.getString(R.string.mac))) {
            holder.content.setTextDirection(View.TEXT_DIRECTION_LTR);

            if(ScreenUtil.isRtlLayout()){
                holder.content.setGravity(2);
            }
        }
        // The color is set on every bind, not only on inflation, so a recycled row that once
        // showed a warning item does not stay red.
        holder.content.setTextColor(context.getColor(detailContent.isWarning() ? R.color.red : R.color.text_gray_v3));
        return convertView;
    }

    private static class ViewHolder2 {
        TextView title;
        TextView content;
        ImageView arrow;
    }

}
