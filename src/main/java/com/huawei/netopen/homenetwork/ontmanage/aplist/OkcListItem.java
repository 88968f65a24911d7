/*
 * Row item for devices waiting to be installed, with a holder that shows the device and an install
 * button. Pressing install adds the device to a white list through the controller service. A
 * waiting screen is shown over ApListActivity until a callback returns, and on success the
 * installation screen opens for a result. The holder reaches the Activity through
 * WaitInstallAdapter, so it works only inside that adapter and an ApListActivity. Items sort by
 * device type string in descending order.
 */
package com.huawei.netopen.homenetwork.ontmanage.aplist;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter.ViewHolderFactory;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.main.WaitingInstallationActivity;
import com.huawei.netopen.homenetwork.ontmanage.ApListActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.OKCDevInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.OKCWhiteInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.OKCWhiteListResult;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.MacAddressUtils;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import unnamed.ApImageHelper;
import unnamed.AppResources;
import unnamed.PreferenceStore;

/**
 * 待安装设备列表项
 */
public class OkcListItem extends ListItem {
    /**
     * 启动安装页面时使用的请求码
     */
    private static final int WHITE_LIST_REQUEST_CODE = 101;

    private static final String TAG = OkcListItem.class.getSimpleName();

    /**
     * Inflates item_okc_list_new_layout. Every item shares this one factory, since each
     * constructor passes it to the base class.
     */
    protected static ViewHolderFactory VIEW_HOLDER_FACTORY = new ViewHolderFactory() {
        @Override
        public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(AppResources.layout.item_okc_list_new_layout, parent, false);
            return new OkcViewHolder(view);
        }
    };

    /**
     * Source of every shown field and of the white list entry built on install.
     */
    private final OKCDevInfo okcDevInfo;

    /**
     * 构造器
     *
     * @param okcDevInfo 设备信息
     */
    public OkcListItem(OKCDevInfo okcDevInfo) {
        super(VIEW_HOLDER_FACTORY);
        this.okcDevInfo = okcDevInfo;
    }

    @Override
    public int compareTo(ListItem item) {
        // Compares the other item's type with this one's, so the order is descending: type "B"
        // sorts before type "A". Both items must be OkcListItem.
        return ((OkcListItem) item).okcDevInfo.getType().compareTo(okcDevInfo.getType());
    }

    private static class OkcViewHolder extends ViewHolder<OkcListItem> {
        private final ImageView icon;

        private final TextView nameView;

        private final TextView macView;

        private final TextView statusView;

        private final HwButton installButton;

        OkcViewHolder(@NonNull View view) {
            super(view);
            icon = view.findViewById(AppResources.IdResources.im_OkcIcon);
            nameView = view.findViewById(AppResources.IdResources.tv_OkcName);
            macView = view.findViewById(AppResources.IdResources.tv_OkcMac);
            statusView = view.findViewById(AppResources.IdResources.tv_OkcStatus);
            installButton = view.findViewById(AppResources.IdResources.btn_OkcInstall);
        }

        /**
         * The activity must be an ApListActivity, because it is cast to show and hide the waiting
         * screen. Only MAC, bind, type and kind are copied into the white list entry.
         */
        private void addToWhiteList(Activity activity) {
            ((ApListActivity) activity).showWaitingScreen();

            OKCWhiteInfo whiteInfo = new OKCWhiteInfo();
            whiteInfo.setMacAddr(mItem.okcDevInfo.getMacAddr());
            whiteInfo.setBind(mItem.okcDevInfo.getBind());
            whiteInfo.setType(mItem.okcDevInfo.getType());
            whiteInfo.setKind(mItem.okcDevInfo.getKind());

            // The target MAC comes from the stored "mac" preference. The list sent holds just this
            // one entry.
            HwNetopenMobileSDK.getService(IControllerService.class).addOKCWhiteList(PreferenceStore.getString("mac"), Arrays.asList(whiteInfo),
                    new Callback<OKCWhiteListResult>() {
                        @Override
                        public void handle(OKCWhiteListResult result) {
                            ((ApListActivity) activity).dismissWaitingScreen();
                            Logger.debug(TAG, "addOKCWhiteList:isSuccess=%s", result.isSuccess());
                            if (result.isSuccess()) {
                                // On success, starts the installation screen with the type, the
                                // entry that was sent, a fixed string and request code 101. The
                                // result comes back to the activity's onActivityResult.
                                WaitingInstallationActivity.startInstallForResult(activity, mItem.okcDevInfo.getType(), whiteInfo, "3", WHITE_LIST_REQUEST_CODE);
                            } else {
                                ToastUtil.show(activity, AppResources.StringRes.operate_failed);
                            }
                        }

                        @Override
                        public void exception(ActionException e) {
                            ((ApListActivity) activity).dismissWaitingScreen();
                            Logger.error(TAG, "addToWhiteList exception %s", e);
                            ToastUtil.show(activity, ErrorMessageUtil.getErrorMessageFromApp(e.getErrorCode()));
                        }
                    });
        }

        /**
         * The activity is looked up at click time through the adapter's fragment.
         */
        private void onInstallClicked(WaitInstallAdapter adapter, View view) {
            addToWhiteList(adapter.getFragment().getActivity());
        }

        /**
         * The icon and name come from the device type, and the MAC is masked before display. The
         * click listener is replaced on each bind, and addToWhiteList reads mItem when clicked, so
         * a recycled holder acts on its current item.
         */
        @Override
        protected void bindViewHolder(RecyclerViewAdapter adapter, int position, List<Object> payloads) {
            super.bindViewHolder(adapter, position, payloads);
            Context context = this.itemView.getContext();
            String type = mItem.okcDevInfo.getType();
            icon.setImageResource(ApImageHelper.getOkcIcon(context, type));
            nameView.setText(type);
            macView.setText(String.format(Locale.ENGLISH, context.getString(AppResources.StringRes.mac_addr),
                    MacAddressUtils.maskMacAddress(mItem.okcDevInfo.getMacAddr())));
            statusView.setText(context.getString(AppResources.StringRes.status_install));
            installButton.setText(context.getString(AppResources.StringRes.install));

            // The adapter must be a WaitInstallAdapter, since the click path needs its fragment.
            WaitInstallAdapter waitAdapter = (WaitInstallAdapter) adapter;
            installButton.setOnClickListener(view -> onInstallClicked(waitAdapter, view));
        }
    }
}
