/*
 * Binds region entries to list rows showing a letter header, region name and parent id. convert
 * points the view fields at the row being bound, fills them from the entry, and passes clicks by
 * position to an optional listener. Selection is the enabled flag on each entry:
 * setSelectedPosition clears every flag and sets one, and setData replaces the whole list by
 * reference.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.huawei.netopen.common.ui.adapter.AbstractComAdapter;
import com.huawei.netopen.common.ui.adapter.ViewHolder;
import com.huawei.netopen.homenetwork.main.entity.RegionEntry;

import java.util.List;

/**
 * 区域列表显示
 *
 */
public class RegionListAdapter extends AbstractComAdapter<RegionEntry> {
    private TextView letterView;

    private TextView areaNameView;

    private TextView areaIdView;

    private RadioButton selectRadio;

    private OnRegionClickListener clickListener;

    private View itemLayout;

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param lists 初始化数据
     * @param layoutRes 布局
     */
    public RegionListAdapter(Context context, List<RegionEntry> lists, int layoutRes) {
        super(context, lists, layoutRes);
    }

    private void bindData(RegionEntry model, int position) {
        areaNameView.setText(mDatas.get(position).getRegionName());
        areaIdView.setText(mDatas.get(position).getParentId());
        String regionId = mDatas.get(position).getRegionId();
        // A region id of "&" shows the current-position string in the letter view; any other id is
        // shown as it is.
        if ("&".equals(regionId)) {
            letterView.setText(mContext.getString(AppResources3.StringIds.current_position));
        } else {
            letterView.setText(mDatas.get(position).getRegionId());
        }
        // Entries not flagged visible hide the header with GONE, so it takes no space in the row.
        letterView.setVisibility(mDatas.get(position).isVisible() ? View.VISIBLE : View.GONE);

        // The selected state is still set even though bindViews hides the radio button.
        selectRadio.setSelected(model.isEnabled());
    }

    private void bindViews(ViewHolder viewHoldr) {
        // The fields are reassigned on every bind, so they only ever refer to the row currently
        // being bound.
        letterView = (TextView) viewHoldr.getView(AppResources3.IdResources.item_area_txtLetter);
        // 区域名称
        areaNameView = (TextView) viewHoldr.getView(AppResources3.IdResources.item_area_txtAreaName);
        // 区域ID
        areaIdView = (TextView) viewHoldr.getView(AppResources3.IdResources.item_area_txtAreaId);
        // 选中对勾
        selectRadio = (RadioButton) viewHoldr.getView(AppResources3.IdResources.item_area_rtnSelect);
        // 区域项布局
        itemLayout = viewHoldr.getView(AppResources3.IdResources.item_area_lLArea);
        // 没有用到选中的RadioBtn
        selectRadio.setVisibility(View.GONE);
    }

    private void onItemClicked(int position, View view) {
        // Without a listener, clicks do nothing.
        if (clickListener != null) {
            clickListener.onRegionClick(position);
        }
    }

    private void setItemClickListener(int position) {
        // Captures this bind's position, so a recycled row is rewired on its next convert.
        itemLayout.setOnClickListener(v -> onItemClicked(position, v));
    }

    @Override
    public void convert(ViewHolder viewHolder, RegionEntry model, int position) {
        bindViews(viewHolder);
        bindData(model, position);
        setItemClickListener(position);
    }

    public void setData(List<RegionEntry> list) {
        // A null list is ignored and the old data stays; otherwise the given list itself becomes
        // the data.
        if (list != null) {
            this.mDatas = list;
            this.notifyDataSetChanged();
        }
    }

    public void setOnRegionClickListener(OnRegionClickListener onRegionClickListener) {
        this.clickListener = onRegionClickListener;
    }

    /**
     * 设置选中图标显示状态.
     *
     * @param position 选中位置
     */
    public void setSelectedPosition(int position) {
        // Clears the flag on every entry first, so at most one entry is enabled afterwards.
        int posSize = mDatas.size();
        int pos = 0;
        while (pos < posSize) {
            mDatas.get(pos).setEnabled(false);
            pos = pos + 1;
        }
        // An out-of-range position such as -1 leaves nothing selected, but the list is still
        // redrawn.
        if (position >= 0 && position < mDatas.size()) {
            mDatas.get(position).setEnabled(true);
        }
        this.notifyDataSetChanged();
    }

    /**
     * 区域列表接口
     *
     */
    public interface OnRegionClickListener {
        /**
         * 点击区域项
         *
         * @param position 区域项位置
         */
        void onRegionClick(int position);
    }
}
