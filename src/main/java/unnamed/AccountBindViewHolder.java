/*
 * Fills one linked-account row in a recycler list. The constructor looks up the logo, type, name
 * and two button views once from the row root. Each bind call then refills them from the row's
 * model. A verified model shows its display name, plus an unbind button when the stored
 * "isSupportUnbindAccount" flag is true. An unverified model shows a fixed not-bound text and a
 * bind button. Clicks go to the AccountActionListener given at construction; an unbind click also
 * passes the model's account type.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.utils.StringUtils;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import java.util.List;

/**
 * 绑定的账号的视图持有者
 */
public class AccountBindViewHolder extends ViewHolder<DeviceListItem2> {
    private final ImageView logoView;

    private final TextView accountTypeView;

    private final TextView accountNameView;

    private final HwButton unbindButton;

    private final HwButton bindButton;

    /**
     * Receives every bind and unbind click from this holder for its whole lifetime; it is not
     * checked for null here, so a null listener would only fail once a button is clicked.
     */
    private final AccountActionListener listener;

    /**
     * @param listener     账号操作监听器
     * @param itemRootView 单个子列表项视图
     */
    public AccountBindViewHolder(AccountActionListener listener, @NonNull View itemRootView) {
        super(itemRootView);
        this.listener = listener;
        // The view lookups run once per holder, so rebinding a reused holder never searches the
        // row again.
        logoView = itemRootView.findViewById(AppResources3.IdResources.iv_bind_logo);
        accountTypeView = itemRootView.findViewById(AppResources3.IdResources.tv_bind_account_type);
        bindButton = itemRootView.findViewById(AppResources3.IdResources.btn_bind_account);
        accountNameView = itemRootView.findViewById(AppResources3.IdResources.tv_bind_account_name);
        unbindButton = itemRootView.findViewById(AppResources3.IdResources.btn_unbind_account);
    }

    /**
     * A blank nickname, as judged by StringUtils.isBlank, falls back to the user account; for
     * example nickname "  " with account "abc" shows "abc".
     */
    private String getDisplayName(BindInfoHolder itemModel) {
        if (!StringUtils.isBlank(itemModel.getNickName())) {
            return itemModel.getNickName();
        }
        return itemModel.getUserAccount();
    }

    /**
     * Reports the account type of the model that was captured when the row was last bound.
     */
    private void onUnbindClick(BindInfoHolder itemModel, View view) {
        listener.onUnbind(itemModel.getAccountType());
    }

    private void onBindClick(View view) {
        listener.onBind();
    }

    @Override
    protected void bindViewHolder(RecyclerViewAdapter adapter, int position, List<Object> payloadList) {
        super.bindViewHolder(adapter, position, payloadList);
        // The model is read through mItem after the base binding has run.
        BindInfoHolder itemModel = mItem.getData();
        if (itemModel.isVerified()) {
            // Each branch sets both buttons' visibility explicitly, because a reused holder would
            // otherwise keep the buttons of the row it showed before.
            if (PreferenceStore.getBoolean("isSupportUnbindAccount")) {
                unbindButton.setVisibility(View.VISIBLE);
            } else {
                unbindButton.setVisibility(View.GONE);
            }
            bindButton.setVisibility(View.GONE);
            accountNameView.setText(getDisplayName(itemModel));
        } else {
            unbindButton.setVisibility(View.GONE);
            bindButton.setVisibility(View.VISIBLE);
            accountNameView.setText(AppResources3.StringIds.string_unbind);
        }
        logoView.setImageResource(itemModel.getMaxBindCount());
        accountTypeView.setText(itemModel.getBindCount());
        // The listeners are set again on every bind so the lambda captures the current model;
        // otherwise a reused holder would report the previous row's account type.
        unbindButton.setOnClickListener(view -> onUnbindClick(itemModel, view));
        bindButton.setOnClickListener(this::onBindClick);
    }

    /**
     * 账号操作监听器
     *
     */
    public interface AccountActionListener {
        /**
         * 解绑该账号
         *
         * @param accountType 账号类型
         */
        void onUnbind(AccountType accountType);

        /**
         * 绑定账号
         */
        void onBind();
    }
}
