/*
 * Binds each ApPortInfo row of the AP port selection list to its item views. convert finds the
 * row's views, shows the name and check icon from the item's enabled flag, and sets a click
 * listener that flips that flag and redraws the list. Selection is kept only in the items, so
 * getSelectedNames and its wrappers read it back by scanning the data list. The view fields point
 * at whichever row is being bound and are reassigned on every convert call.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.common.ui.adapter.AbstractComAdapter;
import com.huawei.netopen.common.ui.adapter.ViewHolder;
import com.huawei.netopen.homenetwork.ontmanage.model.ApPortInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * AP端口选择列表适配器
 *
 */
public class ApPortAdapter extends AbstractComAdapter<ApPortInfo> {
    private LinearLayout itemLayout;

    private TextView titleView;

    private ImageView checkIcon;

    /**
     * constructor
     *
     * @param context context
     * @param list list
     * @param layoutId layoutId
     */
    public ApPortAdapter(Context context, List<ApPortInfo> list, int layoutId) {
        super(context, list, layoutId);
    }

    /**
     * Reads the flag from item but the name from mDatas at position; both are the same entry when
     * called from convert. An enabled port gets the used-IPTV string appended to its name.
     */
    private void bindState(ApPortInfo item, int position) {

        if (item.isEnabled()) {
            checkIcon.setSelected(true);
            titleView.setText(mDatas.get(position).getName() + mContext.getString(AppResources3.StringIds.used_iptv_service));
        } else {
            checkIcon.setSelected(false);
            titleView.setText(mDatas.get(position).getName());
        }
    }

    private void setItemClickListener(int position) {
        // The lambda captures this bind's position, so a recycled row gets a fresh listener on its
        // next convert.
        itemLayout.setOnClickListener(v -> toggleSelected(position, v));
    }

    private void bindViews(ViewHolder holder) {
        itemLayout = (LinearLayout) holder.getView(AppResources3.IdResources.ll_item_ap_port);
        titleView = (TextView) holder.getView(AppResources3.IdResources.item_ap_port);
        checkIcon = (ImageView) holder.getView(AppResources3.IdResources.item_ap_port_selected);
        // The icon is made visible on every bind; only its selected state differs between enabled
        // and disabled ports.
        checkIcon.setVisibility(View.VISIBLE);
    }

    private void toggleSelected(int position, View view) {
        // Other items are left as they are, so several ports can be selected at once;
        // notifyDataSetChanged rebinds every row so the icon and name suffix follow the new flag.
        mDatas.get(position).setEnabled(!mDatas.get(position).isEnabled());
        this.notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder holder, ApPortInfo item, int position) {
        bindViews(holder);
        bindState(item, position);
        setItemClickListener(position);
    }

    /**
     * 得到选中列表
     */
    public List<String> getSelectedNames() {
        // Keeps data order; an empty list or no enabled ports gives an empty list.
        List<String> list = new ArrayList<>();
        for (ApPortInfo apPortInfo : mDatas) {
            if (apPortInfo.isEnabled()) {
                list.add(apPortInfo.getName());
            }
        }
        return list;
    }

    /**
     * 是否未选
     */
    public boolean hasNoSelection() {
        return getSelectedNames().isEmpty();
    }

    // The forms in which the STB screen reads the choice.

    public boolean hasSelectedPorts() {
        // True when at least one port is enabled, e.g. one of three checked gives true.
        return !hasNoSelection();
    }

    /**
     * Same result as getSelectedNames, a new list built on each call.
     */
    public List<String> getSelectedPorts() {
        return getSelectedNames();
    }
}
