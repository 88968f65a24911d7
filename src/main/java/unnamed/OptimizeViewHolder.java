/*
 * Binds one radio's row in the optimization detail list: an icon for the device type, the device
 * name or formatted MAC, the radio type, and a one-line summary of transmit power, channel and
 * bandwidth. When the item carries an optimization result, pickChangedValue picks each summary
 * value from the original, optimized and live figures, and an applied optimized value is
 * highlighted. Tapping the info area shows a waiting screen and opens the optimize settings for
 * that radio.
 */
package unnamed;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.utils.StringUtils;
import com.huawei.netopen.common.utils.TextUtil;
import com.huawei.netopen.homenetwork.ont.wifisetting.newwifioptimize.WifiOptimizeISettingActivity;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeviceOptimizeResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WlanRadioInfo;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.MacAddressUtils;
import com.huawei.netopen.module.core.utils.WifiBandUtils;

import java.util.List;

/**
 * 优化详情ViewHolder
 *
 */
public class OptimizeViewHolder extends ViewHolder<RadioListItem> {
    private static final String TAG = OptimizeViewHolder.class.getSimpleName();

    private static final String SEPARATOR = " | ";

    private static final String LABEL_SEPARATOR = ": ";

    private static final String AUTO_LABEL = "Auto";

    private static final String OPEN_PAREN = "(";

    private static final String CLOSE_PAREN = ")";

    private static final String PERCENT = "%";

    /**
     * Color passed to TextUtil.getColorTxtString to highlight an optimized value that is in
     * effect.
     */
    private static final String GOOD_COLOR = "#64BB5C";

    private final ImageView icon;

    private final TextView radioTypeText;

    private final TextView macText;

    private final LinearLayout apInfoLayout;

    private final TextView optimizeContentText;

    private final Activity activity;

    /**
     * Looks up the row's views once; activity serves the icon lookup and the settings launch.
     */
    public OptimizeViewHolder(Activity activity, @NonNull View itemView) {
        super(itemView);

        this.activity = activity;
        icon = itemView.findViewById(AppResources3.IdResources.iv_device_icon);
        macText = itemView.findViewById(AppResources3.IdResources.tv_ap_mac);
        radioTypeText = itemView.findViewById(AppResources3.IdResources.tv_radio_type);
        apInfoLayout = itemView.findViewById(AppResources3.IdResources.ll_ap_info);
        optimizeContentText = itemView.findViewById(AppResources3.IdResources.tv_optimize_device_content);
    }

    /**
     * Every field is reset from mItem on each bind, including a new click listener capturing this
     * item's radioInfo, so a recycled row doesn't keep the previous item's data or target.
     */
    @Override
    protected void bindViewHolder(RecyclerViewAdapter adapter, final int position, List<Object> payloads) {
        super.bindViewHolder(adapter, position, payloads);
        final WlanRadioInfo radioInfo = mItem.getRadioInfo();
        icon.setImageResource(DeviceCapability.getDeviceIcon(activity, radioInfo.getDeviceType()));
        macText.setText(StringUtils.isBlank(radioInfo.getDevName()) ? MacAddressUtils.formatMacAddress(radioInfo.getMac())
            : radioInfo.getDevName());
        radioTypeText.setText(radioInfo.getRadioType());

        String ontPower = withLabel(itemView.getContext().getString(AppResources3.StringIds.wifi_scenario_transmitpower));
        String txPower = radioInfo.getTransmitPower();
        String optimizedChannel = withLabel(itemView.getContext().getString(AppResources3.StringIds.wifi_channel));
        String channel = appendAutoLabel(Integer.toString(radioInfo.getChannel()), radioInfo.isAutoChannelEnable());
        String frequencyBandwidth = withLabel(itemView.getContext().getString(AppResources3.StringIds.bandwidth));
        // Example: power 80 and auto channel 6 give the power label then "80% | ", the channel
        // label then "Auto(6) | ", then the bandwidth label and the converted width.
        String content = ontPower + txPower + '%' + SEPARATOR + optimizedChannel + channel + SEPARATOR
            + frequencyBandwidth + WifiBandUtils.convertBandwidth(radioInfo.getFrequencyWidth());
        // With a result present, the text above is replaced by one in the same order where each
        // value comes from pickChangedValue.
        DeviceOptimizeResult deviceOptimizeResult = mItem.getOptimizeResult();
        if (deviceOptimizeResult != null) {
            String savedTx = deviceOptimizeResult.getOriginTransmitPower() + PERCENT;
            String currentTx = deviceOptimizeResult.getTransmitPower() + PERCENT;
            String savedChannel = deviceOptimizeResult.getOriginChannel();
            String currentChannel = deviceOptimizeResult.getChannel();

            // Turned into a string so it can be compared with the result's channel strings.
            String realtimeChannel = Integer.toString(radioInfo.getChannel());

            content = withLabel(itemView.getContext().getString(AppResources3.StringIds.wifi_scenario_transmitpower))
                + pickChangedValue(savedTx, currentTx, radioInfo.getTransmitPower() + '%') + SEPARATOR
                + withLabel(itemView.getContext()
                .getString(AppResources3.StringIds.wifi_channel))
                + appendAutoLabel(pickChangedValue(savedChannel, currentChannel, realtimeChannel),
                radioInfo.isAutoChannelEnable())
                + SEPARATOR + withLabel(itemView.getContext().getString(AppResources3.StringIds.bandwidth))
                + pickChangedValue(WifiBandUtils.convertBandwidth(deviceOptimizeResult.getOriginFrequencyWidth()),
                WifiBandUtils.convertBandwidth(deviceOptimizeResult.getFrequencyWidth()),
                WifiBandUtils.convertBandwidth(radioInfo.getFrequencyWidth()));
        }
        // The summary is parsed as HTML, so any markup in it, such as the highlighted values, is
        // rendered rather than shown as text.
        optimizeContentText.setText(Html.fromHtml(content));
        // The handler casts the item view's context to UIActivity, so the row must be inflated in
        // such an activity or the cast throws before the launch.
        apInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((UIActivity) itemView.getContext()).showWaitingScreen();
                WifiOptimizeISettingActivity.launch(activity, radioInfo);
            }
        });
    }

    public String withLabel(String label) {
        return label + LABEL_SEPARATOR;
    }

    /**
     * E.g. "6" with auto enabled becomes "Auto(6)". The wrap is applied after pickChangedValue, so
     * a highlighted channel sits inside the parentheses.
     */
    private String appendAutoLabel(String channel, boolean autoEnabled) {
        return autoEnabled ? AUTO_LABEL + OPEN_PAREN + channel + CLOSE_PAREN : channel;
    }

    /**
     * A live value that differs from the optimized one wins. Otherwise an optimized value that
     * differs from the original is highlighted, else shown plain. E.g. original 50%, optimized
     * 80%, live 80% gives a highlighted 80%; live 60% gives a plain 60%; a null live value skips
     * the first test.
     */
    private String pickChangedValue(String original, String optimized, String current) {
        if (current != null && !current.equals(optimized)) {
            return current;
        }

        if (original != null && !original.equals(optimized)) {
            return TextUtil.getColorTxtString(GOOD_COLOR, optimized);
        }

        return optimized;
    }
}
