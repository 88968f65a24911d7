/*
 * An abstract base sets up an IPTV configuration screen that lists an AP's LAN ports and marks
 * which are selected for set-top boxes. Subclasses fill apPortInfoList, selectedPorts,
 * apStbModels, lanDeviceList and apMac; each of two loads reports to onDataLoaded, and only the
 * second ends the waiting screen and ticks the selected ports in the adapter. Before saving,
 * showConfirmDialog summarises the STB ports still bound elsewhere and calls the supplied
 * StbConfirmCallback only when the user confirms.
 */
package com.huawei.netopen.homenetwork.ontmanage;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.TextUtil;
import com.huawei.netopen.homenetwork.ontmanage.model.ApPortInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApStbModel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.MacAddressUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApPortAdapter;
import unnamed.R;

public abstract class BaseStbConfigurationActivity extends UIActivity {
    private static final String LINE_BREAK_TAG = "<br>";

    protected static final int STATUS_INITIAL = 0;

    protected static final int STATUS_LOAD_TARGET = 2;

    /**
     * Backing list of the port adapter; entries are marked enabled in place and shown after
     * notifyDataSetChanged.
     */
    protected final List<ApPortInfo> apPortInfoList = new ArrayList<>();

    protected final List<String> selectedPorts = new ArrayList<>();

    protected final List<ApStbModel> apStbModels = new ArrayList<>();

    protected List<LanDevice> lanDeviceList;

    protected ImageView topLeftIcon;

    protected ImageView topRightIcon;

    protected LinearLayout hasDataLayout;

    protected LinearLayout noDataLayout;

    protected ApPortAdapter portAdapter;

    protected String apMac;

    /**
     * Counts finished loads toward the threshold of two in onDataLoaded.
     */
    protected int loadedCount = 0;

    // joins the entries without the surrounding brackets
    private String joinList(List<String> list) {
        if (!list.isEmpty()) {
            // For example, ["LAN1", "LAN2"] prints as "[LAN1, LAN2]" and becomes "LAN1, LAN2"; an
            // empty list is returned as "[]", but buildConnectInfo never passes one.
            return list.toString().substring(1, list.toString().length() - 1);
        }
        return list.toString();
    }

    /**
     * Enables every port whose name equals a selected name; null selections are skipped. Needs
     * portAdapter, so initViews must have run.
     */
    private void markSelectedPorts() {
        for (String selectedPort : selectedPorts) {
            for (ApPortInfo apPortInfo : apPortInfoList) {
                if (selectedPort != null && selectedPort.equals(apPortInfo.getName())) {
                    apPortInfo.setEnabled(true);
                }
            }
        }
        portAdapter.notifyDataSetChanged();
    }

    /**
     * Produces one "<br>type(MAC)  ports" segment per STB model with ports left to report, so an
     * empty builder means nothing is bound anywhere else. The AP type comes from the last
     * lanDeviceList entry with the same MAC, so lanDeviceList and apMac must be set before this
     * runs.
     */
    protected StringBuilder buildConnectInfo() {
        StringBuilder stringBuilder = new StringBuilder();
        for (ApStbModel apStbModel : apStbModels) {
            String bindingApName = null;
            if (apStbModel.getApMac()!= null) {
                for (LanDevice lanDevice : lanDeviceList) {
                    if (apStbModel.getApMac().equals(lanDevice.getMac())) {
                        bindingApName = lanDevice.getApDeviceType();
                    }
                }
            }
            List<String> list = new ArrayList<>();
            // for the current ap, leave out the ports that are still selected in the list
            if (apMac.equals(apStbModel.getApMac())) {
                for (String port : apStbModel.getStbPortList()) {
                    if (!portAdapter.getSelectedNames().contains(port)) {
                        list.add(port);
                    }
                }
            } else {
                // Other APs report their full port list; it is only read here.
                list = apStbModel.getStbPortList();
            }

            // For example, a model on another AP with ports LAN1 and LAN2 adds "<br>", its type,
            // "(", the formatted MAC, ")  " and "LAN1, LAN2".
            if (!list.isEmpty()) {
                stringBuilder.append(LINE_BREAK_TAG)
                        .append(bindingApName)
                        .append('(')
                        .append(MacAddressUtils.formatMacAddress(apStbModel.getApMac()))
                        .append(")  ")
                        .append(joinList(list));
            }
        }
        return stringBuilder;
    }

    /**
     * Synchronized so two loads finishing on different threads cannot both miss the threshold. The
     * first call only raises the count to 1; the second reaches 2, ends the waiting screen, resets
     * the count to 0 for the next round and marks the selected ports.
     */
    protected synchronized void onDataLoaded() {
        loadedCount++;
        if (loadedCount >= 2) {
            dismissWaitingScreen();
            loadedCount = 0;
            markSelectedPorts();
        }
    }

    /**
     * Binds the adapter to apPortInfoList itself, so later changes to that list show once the
     * adapter is notified.
     */
    protected void initViews() {
        hasDataLayout = findViewById(R.id.ll_have_data);
        TextView titleView = findViewById(R.id.iv_top_title);
        titleView.setText(R.string.iptv_config);
        topLeftIcon = findViewById(R.id.iv_top_left);
        topRightIcon = findViewById(R.id.iv_top_right);
        topRightIcon.setImageResource(R.drawable.ic_confirm);
        topRightIcon.setVisibility(View.VISIBLE);

        noDataLayout = findViewById(R.id.ll_no_data);

        ListView listView = findViewById(R.id.ap_lan_port_list);
        portAdapter = new ApPortAdapter(this, apPortInfoList, R.layout.item_ap_port_list);
        listView.setAdapter(portAdapter);
    }

    /**
     * With nothing bound elsewhere the dialog shows a plain tip; otherwise the summary is grayed
     * and placed between two tip strings. Newlines in the second tip become <br> because
     * Html.fromHtml ignores plain line breaks.
     */
    protected void showConfirmDialog(StbConfirmCallback callback) {
        StringBuilder stringBuilder = buildConnectInfo();
        String title;
        CharSequence message;
        if (TextUtils.isEmpty(stringBuilder)) {
            title = getString(R.string.notice);
            message = getString(R.string.iptv_ap_config_tips);
        } else {
            String ontTip1 = getString(R.string.iptv_ont_config_tips1);
            String colorTxtString = TextUtil.getColorTxtString("#999999", stringBuilder.toString());
            String ontTip2 = getString(R.string.iptv_ont_config_tips2).replace(System.lineSeparator(), LINE_BREAK_TAG);
            title = getString(R.string.notice);
            message = Html.fromHtml(ontTip1 + colorTxtString + ontTip2);
        }
        DialogUtil.showCommonDialog(
                this,
                title,
                message,
                new ConfirmClickCallback(callback));
    }

    /**
     * Relays only the dialog's confirm to the StbConfirmCallback; the base class's other results
     * do nothing here.
     */
    private static final class ConfirmClickCallback extends AppCommonDialog.OnClickResultCallback {
        private final StbConfirmCallback callback;

        private ConfirmClickCallback(StbConfirmCallback callback) {
            this.callback = callback;
        }

        @Override
        public void confirm() {
            callback.onConfirm();
        }
    }

    /**
     * Implemented by subclasses to run the save once the user confirms.
     */
    interface StbConfirmCallback {
        void onConfirm();
    }
}
