/*
 * Binds a list of parental control templates to rows that show a display name, a device count, an
 * on/off switch and a colored status label. Rows are recycled through a view holder kept in each
 * row's tag. Each switch toggle is reported with its row position to one optional listener, so the
 * owning screen decides what the toggle does. The list can be swapped later through setTemplates.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.netopen.app.R;
import com.huawei.netopen.common.ui.view.SwitchButton;
import com.huawei.netopen.homenetwork.ont.parentscontrol.view.entity.ControlTemplate;

import java.util.List;
import java.util.Locale;

public class ControlTemplateAdapter extends BaseAdapter {
    private final Context context;

    private List<ControlTemplate> templates;

    private OnItemCheckedListener listener;

    public ControlTemplateAdapter(Context context, List<ControlTemplate> controlTemplates) {
        this.context = context;
        this.templates = controlTemplates;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return templates == null ? 0 : templates.size();
    }

    @Override
    public ControlTemplate getItem(int position) {
        return templates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder;
        // Inflates the row and looks up its four child views only for a new row; a recycled row
        // reuses the holder stored in its tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.layout_devices_control_item, null);
            holder = new ViewHolder2(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }
        final ControlTemplate template = templates.get(position);
        // Prefers the alias; a null or empty alias falls back to the template name.
        String name = TextUtils.isEmpty(template.getAttachTemplate().getAliasName()) ? template.getAttachTemplate().getTemplateName()
                : template.getAttachTemplate().getAliasName();
        holder.nameText.setText(name);
        // Locale.ENGLISH keeps the device count in Western digits whatever the device language is.
        holder.countText.setText(String.format(Locale.ENGLISH, context.getString(R.string.device_ctrl_counts),
                template.getLanDevices().size()));
        boolean enable = template.getAttachTemplate().isEnable();
        holder.switchButton.setChecked(enable);
        // An enabled template shows the default policy text in green, and a disabled one shows the
        // closed text in red.
        holder.stopText.setText(enable ? R.string.contol_policy_default :
                R.string.control_close);
        holder.stopText.setTextColor(context.getResources().getColor(enable ? R.color.text_green_v3 :
                R.color.text_red_v3));
        // The listener is set again on every bind, so a recycled switch reports the position it
        // now shows, not the one it was first built for.
        holder.switchButton.setOnCheckedChangeListener((buttonView, isChecked) -> onSwitchChanged(position, buttonView, isChecked));
        return convertView;
    }

    private void onSwitchChanged(int position, SwitchButton buttonView, boolean isChecked) {
        if (listener != null) {
            listener.onItemChecked(isChecked, position);
        }
    }

    /**
     * Replaces the list reference without notifying observers, so rows redraw only after
     * notifyDataSetChanged is called.
     */
    public void setTemplates(List<ControlTemplate> templates) {
        this.templates = templates;
    }

    public void setOnItemCheckedListener(OnItemCheckedListener listener) {
        this.listener = listener;
    }

    private static class ViewHolder2 {
        TextView nameText;
        TextView countText;
        SwitchButton switchButton;
        TextView stopText;

        ViewHolder2(View convertView) {
            this.nameText = (TextView) convertView.findViewById(R.id.tv_control_name);
            this.countText = (TextView) convertView.findViewById(R.id.tv_control_count);
            this.switchButton = (SwitchButton) convertView.findViewById(R.id.sv_button);
            this.stopText = (TextView) convertView.findViewById(R.id.tv_control_stop);
        }
    }

    public interface OnItemCheckedListener {
        void onItemChecked(boolean isChecked, int position);
    }
}
