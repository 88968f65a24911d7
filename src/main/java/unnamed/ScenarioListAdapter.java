/*
 * Shows scenarios as inflated rows with a checkbox; a row tap rewrites every scenario's enabled
 * flag so exactly one stays enabled, then redraws the list.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.List;

/**
 * Scenario rows of the scenario dialog, one selectable at a time: tapping a row selects it alone.
 */
public class ScenarioListAdapter extends BaseAdapter {
    private final Context context;

    /**
     * Must not be null: getCount calls size() on it directly.
     */
    private final List<ScenarioInfo> scenarios;

    private final int layoutRes;

    public ScenarioListAdapter(Context context, List<ScenarioInfo> scenarios, int layoutRes) {
        this.context = context;
        this.scenarios = scenarios;
        this.layoutRes = layoutRes;
    }

    @Override
    public int getCount() {
        return scenarios.size();
    }

    @Override
    public ScenarioInfo getItem(int position) {
        return scenarios.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated against the parent but not attached, so the list can add it itself with the
        // right layout params.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layoutRes, parent, false);
        ScenarioInfo scenario = getItem(position);
        ((TextView) view.findViewById(R.id.tv_title)).setText(scenario.getId());
        ((TextView) view.findViewById(R.id.tv_description)).setText(scenario.getName());
        ((CheckBox) view.findViewById(AppResources3.IdResources.cb_select)).setChecked(scenario.isEnabled());
        // A new listener is set on every bind, so a recycled row acts for the scenario it now
        // shows, not the one it was built for.
        view.setOnClickListener(v -> {
            for (ScenarioInfo item : scenarios) {
                // Compared by reference, so only this exact object stays enabled; with three
                // scenarios, tapping the second gives false, true, false.
                item.setEnabled(item == scenario);
            }
            // Redraws all rows so every checkbox shows the new flags.
            notifyDataSetChanged();
        });
        return view;
    }
}
