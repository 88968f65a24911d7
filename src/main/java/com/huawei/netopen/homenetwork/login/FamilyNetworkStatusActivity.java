/*
 * Shows the result of network setup: the family name, the access points reported by ApListService
 * and, once location access allows, the phone's current Wi-Fi name. init clears the saved register
 * step, builds the views, attaches listeners, starts the AP query and asks for GPS. The Wi-Fi row
 * stays hidden until a permission callback grants access. The next button opens WelcomeActivity.
 * The back handler either finishes, or, for a logged-in user, queries bound gateways to set the
 * login status before opening home.
 */
package com.huawei.netopen.homenetwork.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.homenetwork.home.HomeNavigator;
import com.huawei.netopen.homenetwork.login.welcome.WelcomeActivity;
import com.huawei.netopen.homenetwork.ont.wifisetting.WifiUtil2;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UserBindedGateway;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.GpsNetworkUtil;
import com.huawei.netopen.module.core.utils.RestUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApListService;
import unnamed.LanDeviceWrap;
import unnamed.LoginUtil;
import unnamed.PermissionHelper;
import unnamed.PreferenceStore;
import unnamed.R;

public class FamilyNetworkStatusActivity extends UIActivity {
    
    /**
     * Backing list handed to the adapter in initViews; onLanDevicesLoaded refills this same
     * instance instead of replacing it.
     */
    private List<LanDevice> lanDevices;
    
    private ImageView ivTopLeft;
    
    private TextView tvNext;
    
    private LinearLayout llWifiName;
    
    private TextView tvWifiName;
    
    private LanDeviceAdapter wifiAdapter;
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_family_network_status;
    }
    
    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        // Stores an empty register step under the key supplied by RestUtil.ConfigKeys.
        PreferenceStore.put(RestUtil.ConfigKeys.registerStepKey(), "");
        initViews();
        setListeners();
        loadLanDevices();
        // Hidden again before the GPS request, so the row appears only when a callback reaches
        // onGranted.
        llWifiName.setVisibility(View.GONE);
        // Request code 49 ties this GPS prompt to the branch checked in onActivityResult.
        GpsNetworkUtil.requestGpsEnable(this, 49, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                tvWifiName.setText(WifiUtil2.getSsid(FamilyNetworkStatusActivity.this));
                llWifiName.setVisibility(View.VISIBLE);
            }
            
            @Override
            public void onDenied() {
                llWifiName.setVisibility(View.GONE);
            }
        });
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the GPS prompt: if GPS is now on, the location permission is checked
        // before the SSID is read; otherwise the row stays hidden.
        if (requestCode == 49) {
            if (GpsNetworkUtil.isGpsOpen(this)) {
                checkLocationService();
            } else {
                llWifiName.setVisibility(View.GONE);
            }
        }
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes results to the shared PermissionHelper, the same instance given the callback in
        // checkLocationService.
        PermissionHelper.getInstance().handlePermissionsResult(requestCode, permissions, this);
    }

    @Override
    protected void setStatusBar(int color, boolean isDark, boolean isPlaceholderStatusBar) {
        // Forces gray_background_v3 with isDark false, ignoring the passed color and flag.
        super.setStatusBar(R.color.gray_background_v3, false, isPlaceholderStatusBar);
    }
    
    private void checkLocationService() {
        PermissionHelper.getInstance().checkLocationPermission(this, 0, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                FamilyNetworkStatusActivity.this.tvWifiName.setText(WifiUtil2.getSsid(FamilyNetworkStatusActivity.this));
                llWifiName.setVisibility(View.VISIBLE);
            }
            
            @Override
            public void onDenied() {
                llWifiName.setVisibility(View.GONE);
            }
        });
    }
    
    /**
     * Sets the login status from the bound gateway list. A null or empty list gives 2, any entries
     * give 3, and a failed query also gives 2. Home is opened in every path.
     */
    private void queryBoundGateway(UIActivity activity) {
        HwNetopenMobileSDK.getService(IUserService.class).queryUserBindGateway(new Callback<List<UserBindedGateway>>() {
            @Override
            public void handle(List<UserBindedGateway> queryBindResult) {
                if (queryBindResult == null || queryBindResult.size() == 0) {
                    LoginUtil.getInstance().setStatus(2);
                } else {
                    LoginUtil.getInstance().setStatus(3);
                }
                HomeNavigator.startHomeActivity(activity, false);
            }
            
            @Override
            public void exception(ActionException e) {
                LoginUtil.getInstance().setStatus(2);
                HomeNavigator.startHomeActivity(activity, false);
            }
        });
    }
    
    private void initViews() {
        ivTopLeft = (ImageView) findViewById(R.id.iv_top_left);
        ivTopLeft.setVisibility(View.GONE);
        
        TextView tvTitle = (TextView) findViewById(R.id.iv_top_title);
        tvTitle.setText(R.string.register_network_good);
        
        tvNext = (TextView) findViewById(R.id.tv_next);
        
        tvWifiName = (TextView) findViewById(R.id.tv_wifi_name);
        
        llWifiName = (LinearLayout) findViewById(R.id.ll_wifi_name);
        
        lanDevices = new ArrayList<>();
        wifiAdapter = new LanDeviceAdapter(this, lanDevices);
        
        ListView familyNetList = (ListView) findViewById(R.id.lv_aplist);
        familyNetList.setAdapter(wifiAdapter);
        TextView tvFamilyName = (TextView) findViewById(R.id.tv_family_name);
        // Shows the familyName preference, which CreateFamilyActivity writes after a successful
        // bind.
        tvFamilyName.setText(PreferenceStore.get("familyName"));
        
        llWifiName.setVisibility(View.GONE);
    }
    
    private void onBackClick(View v) {
        // Logged-in users go home through queryBoundGateway; others just close this screen.
        if (BaseApplication.getInstance().isLoggedIn()) {
            queryBoundGateway(this);
        } else {
            finish();
        }
    }
    
    private void onNextClick(View v) {
        Intent intent = new Intent(this, WelcomeActivity.class);
        // CLEAR_TOP removes screens above an existing WelcomeActivity; this activity itself is not
        // finished here.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
    
    private void loadLanDevices() {
        ApListService.getInstance().queryApList(new Callback<LanDeviceWrap>() {
            @Override
            public void handle(LanDeviceWrap result) {
                onLanDevicesLoaded(result);
            }
            
            // Load errors only show a toast; the list keeps its previous contents, which start out
            // empty.
            @Override
            public void exception(ActionException e) {
                // 获取设备列表错误
                ToastUtil.show(FamilyNetworkStatusActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
            }
        });
    }
    
    /**
     * A null wrap or a null AP list shows the no-record toast and keeps the current rows. An empty
     * list clears the rows without a toast.
     */
    private void onLanDevicesLoaded(LanDeviceWrap deviceWrap) {
        List<LanDevice> results = null;
        if (deviceWrap != null) {
            results = deviceWrap.getApDevices();
        }
        if (results == null) {
            // 暂无设备列表
            ToastUtil.show(this, R.string.ap_no_record);
            return;
        }
        // Clear, add, then notify, so the adapter redraws from the refilled list.
        this.lanDevices.clear();
        this.lanDevices.addAll(results);
        wifiAdapter.notifyDataSetChanged();
    }
    
    private void setListeners() {
        ivTopLeft.setOnClickListener(this::onBackClick);
        tvNext.setOnClickListener(this::onNextClick);
    }
}
