/*
 * Binds a list of application categories (ClassCfg) to cells of a two-column grid, each showing
 * the category's label and icon, an on/off switch and a status line. Flipping a switch builds an
 * internet-control config for that one category and the MAC given to the constructor. It then
 * sends the config through the controller service to the gateway stored under "last_cloud_mac"
 * while a waiting screen is shown. Success updates the status line and the cached item's enabled
 * flag; a failure or exception flips the switch back and shows a toast. The policy string decides
 * how switches start out, so setPolicy must have been called with a non-null value before the
 * first getView.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.view.SwitchButton;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.BaseInternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.ClassCfg;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.DefaultParam;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.InternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.SetInternetControlConfigResult;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ClassControlAdapter extends BaseAdapter {
    private static final String POLICY_DEFAULT = "Default";
    private static final String POLICY_BLOCK_ALL = "BlockAll";
    private static final String DISABLED_FLAG = "false";
    /**
     * Cells per row: updateDividers treats even positions as the left column and odd ones as the
     * right.
     */
    private static final int COLUMN_COUNT = 2;
    private static final int COLUMN_COUNT_SECONDARY = 2;
    private static final String TAG = ClassControlAdapter.class.getSimpleName();
    private final LayoutInflater inflater;

    private final IControllerService controllerService = HwNetopenMobileSDK.getService(IControllerService.class);

    private final UIActivity activity;

    /**
     * The caller's list, changed in place: a successful toggle rewrites the enabled flag of the
     * matching ClassCfg, so later binds show the new state.
     */
    private final List<ClassCfg> classList;

    private final Context context;

    private ItemClickListener itemClickListener;

    /**
     * Compared against "Default" and "BlockAll" on every bind, with no null check.
     */
    private String policy;

    /**
     * MAC placed in every config sent; the gateway address is read separately from preferences at
     * send time.
     */
    private final String mac;

    public ClassControlAdapter(Context context, UIActivity activity, List<ClassCfg> classList, String mac) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.activity = activity;
        this.classList = classList;
        this.mac = mac;
    }

    /**
     * Looks up a drawable named "app_" plus the lower-cased app name; getIdentifier returns 0 when
     * no such resource exists. Lower-casing with Locale.ENGLISH keeps the result independent of
     * the device language, so "Alpha" becomes "app_alpha".
     */
    private boolean hasAppIcon(String appName) {
        Resources res = context.getResources();
        String packageName = context.getPackageName();
        int resId = res.getIdentifier("app_" + appName.toLowerCase(Locale.ENGLISH)
                , "drawable", packageName);
        return resId != 0;
    }

    private void onItemClick(final int position, final View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position);
        }
    }

    /**
     * @param isChecked 开关状态
     * @param sbtnApp   开关组件
     */
    private void revertSwitch(boolean isChecked, SwitchButton sbtnApp) {
        // isChecked is the new state that was rejected, so setting its inverse restores what the
        // switch showed before the user flipped it.
        sbtnApp.setChecked(!isChecked);

    }

    /**
     * Maps the known category keys to a localized label and icon; an unknown key shows the raw key
     * as the label and leaves the image view as it was.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void bindClassIcon(String className, TextView tvClassName, ImageView ivClassIcon) {
        switch (className) {
            case "office":
                tvClassName.setText(context.getString(R.string.control_office));
                ivClassIcon.setImageDrawable(context.getDrawable(R.drawable.ic_ctrl_office));
                break;
            case "social":
                tvClassName.setText(context.getString(R.string.control_socializing));
                ivClassIcon.setImageDrawable(context.getDrawable(R.drawable.ic_ctrl_social));
                break;
            case "payment":
                tvClassName.setText(context.getString(R.string.control_pay));
                ivClassIcon.setImageDrawable(context.getDrawable(R.drawable.ic_ctrl_payment));
                break;
            case "education":
                tvClassName.setText(context.getString(R.string.control_education));
                ivClassIcon.setImageDrawable(context.getDrawable(R.drawable.ic_ctrl_edu));
                break;
            case "game":
                tvClassName.setText(context.getString(R.string.control_game));
                ivClassIcon.setImageDrawable(context.getDrawable(R.drawable.ic_ctrl_game));
                break;
            case "video":
                tvClassName.setText(context.getString(R.string.control_video));
                ivClassIcon.setImageDrawable(context.getDrawable(R.drawable.ic_ctrl_video));
                break;
            case "appstore":
                tvClassName.setText(context.getString(R.string.appstore));
                ivClassIcon.setImageDrawable(context.getDrawable(R.drawable.ic_ctrl_appstore));
                break;
            default:
                tvClassName.setText(className);
                break;
        }
    }

    /**
     * The config carries only the toggled category, with the policy set to Default whatever the
     * adapter's policy field holds; enabled is sent as the string "true" or "false".
     */
    private void applyControl(final int position, final boolean isEnabled, final TextView statusView, final SwitchButton switchButton) {
        activity.showWaitingScreen();
        InternetControlConfig config = new InternetControlConfig();
        config.setPolicy(BaseInternetControlConfig.InternetControlPolicy.Default);
        ClassCfg configClass = new ClassCfg();
        configClass.setClassName(classList.get(position).getClassName());
        configClass.setEnabled(String.valueOf(isEnabled));
        List<ClassCfg> configClassList = new ArrayList<>();
        configClassList.add(configClass);
        DefaultParam defaultParam = new DefaultParam();
        defaultParam.setClassCfg(configClassList);
        config.setDefaultParam(defaultParam);
        config.setMac(mac);
        // Read at each send, so the request goes to whichever gateway was stored last.
        final String cloudMac = PreferenceStore.getString("last_cloud_mac");
        controllerService.setInternetControlConfig(cloudMac, config, new Callback<SetInternetControlConfigResult>() {
            @Override
            public void handle(SetInternetControlConfigResult result) {
                activity.dismissWaitingScreen();
                boolean isSuccess = result.isSuccess();

                if (isSuccess) {
                    // The status text is recomputed from the item's app list with the new state,
                    // then the item's enabled string is updated so a later getView shows the same
                    // state.
                    updateStatusText(statusView, isEnabled, classList.get(position));
                    classList.get(position).setEnabled(String.valueOf(isEnabled));
                } else {
                    // The server rejected the change: the switch is flipped back and the cached
                    // flag keeps its old value.
                    revertSwitch(isEnabled, switchButton);
                    ToastUtil.show(context, R.string.setting_fail);
                }
            }

            @Override
            public void exception(ActionException e) {
                activity.dismissWaitingScreen();
                revertSwitch(isEnabled, switchButton);
                Logger.error(TAG, "setControlConfigClass,ActionException=%s", e.toString());
                ToastUtil.show(context, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
            }
        });

    }

    /**
     * When enabled, counts the apps in the enable list that have an app_ drawable and fills the
     * allowed-count string; apps without an icon are not counted, so an enable list of Alpha and
     * Beta where only app_alpha exists shows 1. When disabled, shows the prohibited text in gray
     * with no count.
     */
    private void updateStatusText(TextView tvClassStatus, boolean isChecked, ClassCfg bean) {
        if (isChecked) {
            int count = 0;
            for (int i = 0; i < bean.getAppList().getEnableList().size(); i++) {
                String appName = bean.getAppList().getEnableList().get(i);
                if (!hasAppIcon(appName)) {
                    continue;
                }
                count += 1;
            }
            tvClassStatus.setText(String.format(Locale.ROOT, context.getString(R.string.app_class_state_allowed_number), count));
            tvClassStatus.setTextColor(context.getColor(R.color.text_color_v3));
        } else {
            tvClassStatus.setText(context.getString(R.string.app_class_state_prohibited));
            tvClassStatus.setTextColor(context.getColor(R.color.text_gray_v3));
        }
    }

    /**
     * Hides dividers by cell position and chooses between the two alternative vertical lines.
     * Traced for 5 items: position 0 shows only the single line; odd positions 1 and 3 lose the
     * main vertical line; positions 3 and 4 lose the horizontal line; position 4, alone in the
     * last row, also loses the main vertical and single lines and shows the double line.
     */
    private void updateDividers(final ViewHolder holder, final int position) {

        //偶数项或第一项 或 最后两项
        if (position % COLUMN_COUNT == 1 || position == 0 || position > classList.size() - COLUMN_COUNT) {
            holder.vLineV.setVisibility(View.GONE);
        }
        //最后两项隐藏下划线
        if (position >= classList.size() - COLUMN_COUNT_SECONDARY) {
            holder.vLineH.setVisibility(View.GONE);
        }
        // With an even count the last row is full and its left cell, at size - 2, gets the double
        // line; with an odd count the lone last cell does.
        if ((classList.size()) % COLUMN_COUNT == 0) {
            if (position == classList.size() - COLUMN_COUNT) {
                holder.vLineV.setVisibility(View.GONE);
                holder.vLineSingleV.setVisibility(View.GONE);
                holder.vLineDoubleV.setVisibility(View.VISIBLE);
            }
        } else {
            if (position == classList.size() - 1) {
                holder.vLineH.setVisibility(View.GONE);
                holder.vLineSingleV.setVisibility(View.GONE);
                holder.vLineDoubleV.setVisibility(View.VISIBLE);
            }
        }
        // Runs last so the first cell ends with the single line; with exactly 2 items position 0
        // is also size - 2, and this block undoes the double line set just above.
        if (position == 0) {
            holder.vLineV.setVisibility(View.GONE);
            holder.vLineSingleV.setVisibility(View.VISIBLE);
            holder.vLineDoubleV.setVisibility(View.GONE);
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are bound and getView's direct list access is
        // not reached.
        return classList == null ? 0 : classList.size();
    }

    @Override
    public ClassCfg getItem(final int position) {
        return classList == null ? null : classList.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;

        // Child views are looked up once, when a row is inflated, and kept in the row's tag;
        // recycled rows read them back from the tag.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.class_control_single, parent, false);
            holder = new ViewHolder();

            holder.vLineV = convertView.findViewById(R.id.v_line_v);
            holder.vLineSingleV = convertView.findViewById(R.id.v_line_v_start);
            holder.vLineDoubleV = convertView.findViewById(R.id.v_line_v_end);
            holder.vLineH = convertView.findViewById(R.id.v_line_h);

            holder.tvClassName = (TextView) convertView.findViewById(R.id.tv_class_name);
            holder.tvClassStatus = (TextView) convertView.findViewById(R.id.tv_class_status);
            holder.sbtnClass = (SwitchButton) convertView.findViewById(R.id.sv_class_control);
            holder.ivClassIcon = (ImageView) convertView.findViewById(R.id.iv_class_icon);
            holder.rlClass = convertView.findViewById(R.id.rl_class);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        updateDividers(holder, position);

        ClassCfg bean = classList.get(position);

        bindClassIcon(bean.getClassName(), holder.tvClassName, holder.ivClassIcon);

        boolean isChecked;
        // Under "Default" a category is on unless its enabled value is exactly "false", so null
        // counts as on; under "BlockAll" every switch is off, and under any other policy every
        // switch is on.
        if (policy.equals(POLICY_DEFAULT)) {
            isChecked = !DISABLED_FLAG.equals(bean.getEnabled());
        } else {
            isChecked = !policy.equals(POLICY_BLOCK_ALL);
        }
        holder.sbtnClass.setChecked(isChecked);
        updateStatusText(holder.tvClassStatus, isChecked, bean);
        // A new listener is attached on every bind so a recycled row forwards toggles for its
        // current position and status view.
        holder.sbtnClass.setOnCheckedChangeListener(
                new ClassControlAdapter.CheckedChangeListener(position, holder.tvClassStatus));
        holder.rlClass.setOnClickListener(v -> onItemClick(position, v));

        return convertView;
    }

    public void setItemClickListener(final ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Only stores the value; rows already shown keep their switch state until they are bound
     * again.
     */
    public void setPolicy(final String policy) {
        this.policy = policy;
    }

    /**
     * Receives the position of a tapped row; with no listener set, taps do nothing.
     */
    public interface ItemClickListener {
        void onItemClick(final int position);
    }

    /**
     * Carries the bound row's position and status view into applyControl, together with the
     * SwitchButton that is reverted on failure.
     */
    class CheckedChangeListener implements SwitchButton.OnCheckedChangeListener {
        private final int position;

        private final TextView statusView;

        /**
         * 构造方法
         *
         * @param position   下标
         * @param statusView 状态视图
         */
        CheckedChangeListener(final int position, final TextView statusView) {
            this.position = position;
            this.statusView = statusView;
        }

        @Override
        public void onStateChange(SwitchButton button, boolean isChecked) {
            applyControl(this.position, isChecked, this.statusView, button);
        }
    }

    /**
     * Child views of one row; the four divider views are shown or hidden by updateDividers.
     */
    private static class ViewHolder {
        View vLineV;

        View vLineSingleV;

        View vLineDoubleV;

        View vLineH;

        TextView tvClassName;

        TextView tvClassStatus;

        SwitchButton sbtnClass;

        ImageView ivClassIcon;

        RelativeLayout rlClass;
    }
}
