/*
 * Shows a bottom dialog listing four Wi-Fi scenario options and reports the chosen type.
 * buildScenarios makes one entry per type, each with a title, a formatted description and a flag
 * set only for the type in the current config. showScenarioDialog puts the entries in a list
 * adapter, and the confirm handler scans the same list to find the selected type.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.huawei.netopen.common.ui.dialog.CustomViewDialog;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ScenarioConfig;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ScenarioType;
import com.huawei.netopen.module.core.utils.CallbackTypes.CallbackAdapter;
import com.huawei.netopen.module.core.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public final class ScenarioDialogHelper {
    private ScenarioDialogHelper() {
    }

    /**
     * Loads a string resource and passes it through ScreenUtil.formatText; it is used for the
     * descriptions but not the titles.
     */
    private static String getFormattedString(Context context, int resId) {
        return ScreenUtil.formatText(context.getString(resId));
    }

    private static List<ScenarioInfo> buildScenarios(Context context, ScenarioConfig scenarioConfig) {
        ArrayList arrayList = new ArrayList();
        // The order is fixed as normal, high density, low density, sparse; for example, a config
        // of HIGHDENSITY flags only the second entry. equals is called on the constant, so a null
        // config type flags none.
        arrayList.add(new ScenarioInfo(context.getString(R.string.wifi_scenario_normal_title), getFormattedString(context, R.string.wifi_scenario_normal_des), ScenarioType.NORMAL.equals(scenarioConfig.getScenarioType()), ScenarioType.NORMAL));
        arrayList.add(new ScenarioInfo(context.getString(R.string.wifi_scenario_highdensity_title), getFormattedString(context, R.string.wifi_scenario_highdensity_des), ScenarioType.HIGHDENSITY.equals(scenarioConfig.getScenarioType()), ScenarioType.HIGHDENSITY));
        arrayList.add(new ScenarioInfo(context.getString(R.string.wifi_scenario_lowdensity_title), getFormattedString(context, R.string.wifi_scenario_lowdensity_des), ScenarioType.LOWDENSITY.equals(scenarioConfig.getScenarioType()), ScenarioType.LOWDENSITY));
        arrayList.add(new ScenarioInfo(context.getString(R.string.wifi_scenario_sparse_title), getFormattedString(context, R.string.wifi_scenario_sparse_des), ScenarioType.SPARSE.equals(scenarioConfig.getScenarioType()), ScenarioType.SPARSE));
        return arrayList;
    }

    /**
     * Sets the title, the custom content, bottom placement and the confirm and cancel texts; only
     * the positive button is wired to the caller's callback.
     */
    private static void showDialog(Context context, View view, CustomViewDialog.OnPositiveCallback onPositiveCallback) {
        new CustomViewDialog.Builder(context).setTitle(R.string.wifi_scenario_select_scenario).setCustomView(view).setGravity(Gravity.BOTTOM).setTitleGravity(Gravity.START).setPositiveText(R.string.confirm).setCancelable(true).setNegativeText(R.string.cancel).setPositiveClinkListener(onPositiveCallback).setCancelable(false).build().show();
    }

    public static void showScenarioDialog(final Context context, ScenarioConfig scenarioConfig, final CallbackAdapter<ScenarioType> callbackAdapter) {
        View view = LayoutInflater.from(context).inflate(R.layout.optimize_scene_dialog, null);
        // The same list instance goes to the adapter and to the confirm handler, so the handler
        // reads whatever flags the entries hold when confirm is pressed.
        final List<ScenarioInfo> scenarios = buildScenarios(context, scenarioConfig);
        ((ListView) view.findViewById(R.id.optimize_scene_list_view)).setAdapter(new ScenarioListAdapter(context, scenarios, R.layout.item_optimize_scene_list));
        showDialog(context, view, () -> {
            // the last selected entry wins
            ScenarioType type = null;
            for (ScenarioInfo scenario : scenarios) {
                if (scenario.isEnabled()) {
                    type = scenario.getScenarioType();
                }
            }
            // With no flagged entry, the callback is never called.
            if (type == null) {
                return;
            }
            callbackAdapter.handle(type);
        });
    }
}
