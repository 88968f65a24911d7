/*
 * Binds each AreaEntity in the list to one row's views and lets a tap on a row's radio button make
 * that entry the only enabled one. convert handles one row: findViews stores that row's views in
 * the adapter's fields, bindData fills them from the entity at the position, and setListeners
 * attaches click handlers that capture the position. The view fields are overwritten on every
 * convert call, so they only ever point at the row currently being bound. The handlers therefore
 * work from the captured position instead of those fields. A radio tap changes the data and
 * redraws the list, while a tap on the row layout is passed on to the registered
 * OnAreaClickListener.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.huawei.netopen.common.ui.adapter.AbstractComAdapter;
import com.huawei.netopen.common.ui.adapter.ViewHolder;
import com.huawei.netopen.homenetwork.main.entity.AreaEntity;

import java.util.List;

public class AreaAdapter extends AbstractComAdapter<AreaEntity> {
    private OnAreaClickListener onAreaClickListener;

    private RadioButton selectButton;

    private TextView areaNameText;

    private TextView areaIdText;

    private TextView letterText;

    private View areaLayout;

    public AreaAdapter(Context context, List<AreaEntity> areas, int resource) {
        super(context, areas, resource);
    }

    private void bindData(AreaEntity item, int position) {
        areaNameText.setText(mDatas.get(position).getAreaName());
        areaIdText.setText(mDatas.get(position).getAreaCode());
        letterText.setText(mDatas.get(position).getAreaId());
        // The letter text is shown according to isSelected, while the radio button's selected
        // state follows isEnabled, so the two are driven by different flags of the entity.
        letterText.setVisibility((mDatas.get(position).isSelected() ? View.VISIBLE : View.GONE));
        selectButton.setSelected(item.isEnabled());
    }

    private void findViews(ViewHolder holder) {
        letterText = holder.getView(AppResources3.IdResources.item_area_txtLetter);
        areaNameText = holder.getView(AppResources3.IdResources.item_area_txtAreaName);
        areaIdText = holder.getView(AppResources3.IdResources.item_area_txtAreaId);
        selectButton = holder.getView(AppResources3.IdResources.item_area_rtnSelect);
        areaLayout = holder.getView(AppResources3.IdResources.item_area_lLArea);
    }

    /**
     * Every entry is disabled before the tapped one is enabled, so right after a tap exactly one
     * entry is enabled; for example, with entry 0 enabled, tapping row 2 leaves only entry 2
     * enabled. notifyDataSetChanged makes bindData redraw each radio button from the new flags.
     */
    private void onSelect(int position, View view) {
        for (int i = 0; i < mDatas.size(); i++) {
            mDatas.get(i).setEnabled(false);
        }
        mDatas.get(position).setEnabled(true);
        notifyDataSetChanged();
    }

    private void handleItemClick(int position, View view) {
        if (onAreaClickListener != null) {
            onAreaClickListener.onAreaClick(position);
        }
    }

    /**
     * Handlers are attached again on every bind because a recycled row still holds the lambdas of
     * the position it showed before.
     */
    private void setListeners(int position) {
        selectButton.setOnClickListener(view -> onSelect(position, view));
        areaLayout.setOnClickListener(view -> handleItemClick(position, view));
    }

    @Override
    public void convert(ViewHolder holder, AreaEntity item, int position) {
        findViews(holder);
        bindData(item, position);
        setListeners(position);
    }

    /**
     * A null list is ignored and the current data stays; otherwise the given list object itself
     * becomes the adapter's data.
     */
    public void setAreas(List<AreaEntity> areas) {
        if (areas != null) {
            mDatas = areas;
            notifyDataSetChanged();
        }
    }

    public void setOnAreaClickListener(OnAreaClickListener onAreaClickListener) {
        this.onAreaClickListener = onAreaClickListener;
    }

    public interface OnAreaClickListener {
        /**
         * on area click event
         *
         * @param position position of click
         */
        void onAreaClick(int position);
    }
}
