/*
 * An activity shows a grid of AP models with install guides; tapping one opens StartApWpsActivity
 * with that model name and the okcCapability flag it was started with. init picks the model set:
 * B671 and B675 when DeviceCapability reports a B67x model, otherwise the WA and other models.
 * buildGuideItems drops B671 and B675 under the LinkHome flavor, so that flavor on a B67x device
 * shows an empty grid.
 */
package com.huawei.netopen.homenetwork.ontmanage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.homenetwork.ontmanage.model.WpsGuideEntity;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.FlavorUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DeviceCapability;
import unnamed.R;

public class ChooseInstallDeviceType extends UIActivity {
    private static final String NAME_TAG = "name";

    private static final String IMAGE_TAG = "icon";

    private static final String TAG = ChooseInstallDeviceType.class.getSimpleName();

    private boolean okcCapable;

    private List<Map<String, Object>> guideDataArray;

    private GridView apTypeGv;

    private List<WpsGuideEntity> guideEntities;

    /**
     * The extra key "okcCapability" must match the key init reads; missing it means false.
     */
    public static void start(Context context, boolean okcCapable) {
        Intent intent = new Intent(context, ChooseInstallDeviceType.class);
        intent.putExtra("okcCapability", okcCapable);
        context.startActivity(intent);
    }

    /**
     * Skips hidden models, so grid positions follow guideDataArray, not guideEntities. The
     * SimpleAdapter maps the icon key to the image view and the name key to the text view.
     */
    private void buildGuideItems() {
        guideDataArray = new ArrayList<>();
        for (WpsGuideEntity entity : guideEntities) {
            if (isHiddenModel(entity)) {
                continue;
            }
            Map<String, Object> map = new HashMap<String, Object>();
            map.put(IMAGE_TAG, entity.getIconRes());
            map.put(NAME_TAG, entity.getName());
            guideDataArray.add(map);
        }
        SimpleAdapter adapter = new SimpleAdapter(this,
                guideDataArray,
                R.layout.item_gridview_ap_install_guide,
                new String[] {IMAGE_TAG, NAME_TAG},
                new int[] {R.id.iv_ap_img, R.id.tv_ap_name});
        apTypeGv.setAdapter(adapter);
    }

    private void initViews() {
        //初始化视图
        findViewById(R.id.iv_top_left).setOnClickListener(v -> onBackClicked(v));
        TextView tvTitle = findViewById(R.id.iv_top_title);
        tvTitle.setText(R.string.ap_install);
        apTypeGv = findViewById(R.id.gv_ap_type);
    }

    /**
     * True only under the LinkHome flavor, and only for the names B671 and B675.
     */
    private boolean isHiddenModel(WpsGuideEntity entity) {
        return FlavorUtil.isLinkHome()
                && (entity.getName().equals("B671") || entity.getName().equals("B675"));
    }

    private  void onBackClicked(View view) {
        finish();
    }

    /**
     * position indexes guideDataArray, which holds exactly the shown items, so a hidden model can
     * never be picked by mistake.
     */
    private void onGuideItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (null == guideDataArray || guideDataArray.isEmpty()) {
            return;
        }
        String name = (String) guideDataArray.get(position).get(NAME_TAG);
        Logger.info(TAG, "onItemClick:name %s", name);
        StartApWpsActivity.launch(this, name, okcCapable);
    }

    private void setListeners() {
        apTypeGv.setOnItemClickListener((p, v, pos, id) -> onGuideItemClick(p, v, pos, id));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_intall_device_type;
    }

    @Override
    protected void init(Bundle bundle) {
        // Swipe-back is disabled, so leaving goes through the back icon or the system back action;
        // listeners are attached before the data is built.
        setSwipeBackEnable(false);
        Intent intent = getIntent();
        okcCapable = intent.getBooleanExtra("okcCapability", false);
        initViews();
        setListeners();

        guideEntities = new ArrayList<>();
        // The B67x check picks which set of model names and images is offered.
        if (DeviceCapability.isB67xModel()) {
            guideEntities.add(new WpsGuideEntity("B671", R.drawable.app2_b671_1e3w));
            guideEntities.add(new WpsGuideEntity("B675", R.drawable.app2_b675_1e3w));
        }else{
            guideEntities.add(new WpsGuideEntity("WA8011V", R.drawable.app2_wa8011v));
            guideEntities.add(new WpsGuideEntity("WA8011V5", R.drawable.app2_wa8011v5));
            guideEntities.add(new WpsGuideEntity("WA8011Y", R.drawable.app2_wa8011y));
            guideEntities.add(new WpsGuideEntity("WA8021V5", R.drawable.app2_wa8021v5));
            guideEntities.add(new WpsGuideEntity("HG8031W5", R.drawable.app2_hg8031w5));
            guideEntities.add(new WpsGuideEntity("K562", R.drawable.app2_k562));
            guideEntities.add(new WpsGuideEntity("K562e", R.drawable.app2_k562e));
        }
        buildGuideItems();
    }
}
