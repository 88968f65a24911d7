/*
 * Binds one device-list row that offers to install a device type: the row text is built from a
 * format string and the type of the item's OKCDevInfo, and the install button hands that
 * OKCDevInfo to the listener.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.OKCDevInfo;

import java.util.List;
import java.util.Locale;

public class OkcInstallViewHolder extends ViewHolder<DeviceListItem> {

    private final TextView contentText;

    private final TextView installButton;

    private final OnInstallClickListener listener;

    public OkcInstallViewHolder(OnInstallClickListener listener, @NonNull View itemView) {
        super(itemView);
        this.listener = listener;
        this.contentText = itemView.findViewById(AppResources3.IdResources.tv_content);
        this.installButton = itemView.findViewById(AppResources3.IdResources.tv_install);
    }

    @Override
    protected void bindViewHolder(RecyclerViewAdapter adapter, int position,
            List<Object> payloads) {
        super.bindViewHolder(adapter, position, payloads);
        OKCDevInfo typeInfo = this.mItem.getDeviceInfo();
        String contentFormat = itemView.getContext().getString(AppResources3.StringIds.okc_install_message);
        // Locale.ENGLISH keeps the formatting independent of the device language.
        contentText.setText(String.format(Locale.ENGLISH, contentFormat, typeInfo.getType()));
        // The lambda captures this bind's OKCDevInfo, so a recycled row reports the item it
        // currently shows.
        installButton.setOnClickListener(view -> onInstallClicked(typeInfo, view));
    }

    private void onInstallClicked(OKCDevInfo deviceInfo, View v) {
        // A null listener is allowed; the click is then ignored.
        if (listener != null) {
            listener.onInstallClick(deviceInfo);
        }
    }

    public interface OnInstallClickListener {
        void onInstallClick(OKCDevInfo typeInfo);
    }
}
