/*
 * Feeds a two-column grid of app categories, each cell showing a localized name, an icon and how
 * many of its blocked apps have a bundled icon. setData swaps the category list and an enabled
 * flag and refreshes the view. getView then reuses cell holders, sets the divider lines from the
 * cell's position, and fills the cell. In enabled mode it routes taps to the registered listener
 * by position; disabled mode dims the icon and turns the cell off.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.mobile.sdk.service.auto.pojo.AppList;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.ClassCfg;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class DeviceTypeAdapter extends BaseAdapter {
    private static final String TAG = DeviceTypeAdapter.class.getSimpleName();

    /**
     * Columns assumed by updateDividers; the divider pattern only lines up when the grid uses the
     * same count.
     */
    private static final int SPAN_COUNT = 2;

    /**
     * Icon alpha in disabled mode; enabled mode sets it back to 1 because cell views are recycled.
     */
    private static final float DISABLED_ALPHA = 0.4f;

    private final Context context;

    private List<ClassCfg> types;

    private OnItemClickListener itemClickListener;

    private boolean enabled;

    public DeviceTypeAdapter(Context context) {
        this.context = context;
        // Empty list until setData runs, so getCount returns 0 rather than failing on null.
        this.types = Collections.emptyList();
    }

    /**
     * Counts entries in the category's disable list that have a matching drawable, so apps without
     * a bundled icon are left out of the shown number. A null category or null app list yields 0.
     */
    private int countDisabledApps(ClassCfg type) {
        int count = 0;

        if (null == type || null == type.getAppList()) {
            return count;
        }

        AppList appList = type.getAppList();
        for (int i = 0; i < appList.getDisableList().size(); i++) {
            String appId = appList.getDisableList().get(i);

            if (hasAppIcon(appId)) {
                ++count;
            }
        }

        return count;
    }

    private boolean hasAppIcon(String appId) {
        Resources resources = context.getResources();
        String packageName = context.getPackageName();

        // Looks up a drawable named app_ plus the lower-cased id in this package; getIdentifier
        // returns 0 when none exists. For id "ABC" it searches for app_abc. The English locale
        // keeps the lower-casing the same whatever the device language.
        int id = resources.getIdentifier("app_" + appId.toLowerCase(Locale.ENGLISH), "drawable", packageName);
        return id != 0;
    }

    private void handleItemClick(int position, View v) {
        itemClickListener.onItemClick(position);
    }

    private void updateDividers(ViewHolder viewHolder, int position) {
        int size = types.size();
        // Cells in the last SPAN_COUNT positions hide the bottom line: with 5 items, positions 3
        // and 4 lose it.
        if (position >= size - SPAN_COUNT) {
            viewHolder.horizontalLine.setVisibility(View.GONE);
        }

        // With an even count, only left-column cells (even positions) show the vertical line. For
        // 4 items, positions 0 and 2 show it and 1 and 3 do not.
        if (size % SPAN_COUNT == 0) {
            if (position % SPAN_COUNT == 0) {
                viewHolder.verticalLine.setVisibility(View.VISIBLE);
            } else {
                viewHolder.verticalLine.setVisibility(View.GONE);
            }
        } else {
            // With an odd count, every cell but the last shows the line. The last cell uses
            // INVISIBLE rather than GONE, so it keeps its space. For 3 items, positions 0 and 1
            // show it and 2 does not.
            int lastIndex = size - 1;
            if (position < lastIndex) {
                viewHolder.verticalLine.setVisibility(View.VISIBLE);
            } else {
                viewHolder.verticalLine.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Maps known category keys to a string and an icon resource; any other key shows the raw name
     * with the browser icon. Every case uses the same format string with the icon-backed disabled
     * count.
     */
    private void bindTypeItem(String typeName, ViewHolder viewHolder, ClassCfg type) {
        int count = countDisabledApps(type);
        int textColor;

        switch (typeName) {
            case "social":
                viewHolder.name.setText(context.getString(R.string.control_socializing));
                viewHolder.icon.setImageResource(R.drawable.ic_social_icon);
                viewHolder.forbidCount.setText(String.format(Locale.getDefault(),
                    context.getString(R.string.forbid_type_count), count));
                break;
            case "appstore":
                viewHolder.name.setText(context.getString(R.string.appstore));
                viewHolder.icon.setImageResource(R.drawable.ic_appstore_icon);
                viewHolder.forbidCount.setText(String.format(Locale.getDefault(),
                    context.getString(R.string.forbid_type_count), count));
                break;

            case "education":
                viewHolder.name.setText(context.getString(R.string.control_education));
                viewHolder.icon.setImageResource(R.drawable.ic_education_icon);
                viewHolder.forbidCount.setText(String.format(Locale.getDefault(),
                    context.getString(R.string.forbid_type_count), count));
                break;

            case "payment":
                viewHolder.name.setText(context.getString(R.string.control_pay));
                viewHolder.icon.setImageResource(R.drawable.ic_payment_icon);
                viewHolder.forbidCount.setText(String.format(Locale.getDefault(),
                    context.getString(R.string.forbid_type_count), count));
                break;

            case "video":
                viewHolder.name.setText(context.getString(R.string.control_video));
                viewHolder.icon.setImageResource(R.drawable.ic_video_icon);
                viewHolder.forbidCount.setText(String.format(Locale.getDefault(),
                    context.getString(R.string.forbid_type_count), count));
                break;

            case "game":
                viewHolder.name.setText(context.getString(R.string.control_game));
                viewHolder.icon.setImageResource(R.drawable.ic_game_icon);
                viewHolder.forbidCount.setText(String.format(Locale.getDefault(),
                    context.getString(R.string.forbid_type_count), count));
                break;

            case "office":
                viewHolder.name.setText(context.getString(R.string.control_office));
                viewHolder.icon.setImageResource(R.drawable.ic_office_icon);
                viewHolder.forbidCount.setText(String.format(Locale.getDefault(),
                    context.getString(R.string.forbid_type_count), count));
                break;
            default:
                viewHolder.name.setText(typeName);
                viewHolder.icon.setImageResource(R.drawable.ic_browser_icon);
                viewHolder.forbidCount.setText(String.format(Locale.getDefault(),
                        context.getString(R.string.forbid_type_count), count));
        }

        // The count is theme-coloured when at least one blocked app is counted, and grey at zero.
        textColor = (count > 0) ? context.getColor(R.color.theme_color_v3) : context.getColor(R.color.text_gray_v3);
        viewHolder.forbidCount.setTextColor(textColor);
    }

    /**
     * Null data becomes an empty list; notifyDataSetChanged makes the grid call getView again with
     * the new list and flag.
     */
    public void setData(List<ClassCfg> data, boolean enabled) {
        this.types = (null == data) ? Collections.emptyList() : data;
        this.enabled = enabled;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        return types.size();
    }

    @Override
    public Object getItem(int position) {
        return types.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates a new cell and looks up its child views once; recycled cells reuse the holder
        // stored in the tag.
        if (null == convertView) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_control_device_type, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.layout = convertView.findViewById(R.id.type_layout);
            viewHolder.icon = convertView.findViewById(R.id.type_icon);
            viewHolder.name = convertView.findViewById(R.id.type_name);
            viewHolder.forbidCount = convertView.findViewById(R.id.type_forbid_count);
            viewHolder.verticalLine = convertView.findViewById(R.id.vertical_line);
            viewHolder.horizontalLine = convertView.findViewById(R.id.horizontal_end_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ClassCfg type = types.get(position);
        updateDividers(viewHolder, position);
        bindTypeItem(type.getClassName(), viewHolder, type);

        if (enabled) {
            viewHolder.layout.setEnabled(true);
            viewHolder.icon.setAlpha(1f);
            bindTypeItem(type.getClassName(), viewHolder, type);
            // The listener is attached on each bind with this call's position, replacing any
            // listener left on a recycled cell. It is called without a null check, so
            // setOnItemClickListener must run before cells can be tapped in enabled mode.
            viewHolder.layout.setOnClickListener(view -> handleItemClick(position, view));
        } else {
            viewHolder.icon.setAlpha(DISABLED_ALPHA);
            viewHolder.layout.setEnabled(false);
        }

        return convertView;
    }

    private static class ViewHolder {
        private LinearLayout layout;

        private ImageView icon;

        private TextView name;

        private TextView forbidCount;

        private View verticalLine;

        private View horizontalLine;
    }

    /**
     * Receives the adapter position of a tapped cell; callers can resolve it with getItem.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
