/*
 * Guide screen whose variant is chosen by the "from" extra: connect_wifi, or anything else. init
 * reads the extras first, because initViews needs fromType to pick the title and which instruction
 * block to show. It then wires the back button and the tab listener, and finally builds the
 * operator tabs. Under a Chinese locale, three operator tabs switch the example image between
 * account and password variants according to isPwdAuth. Elsewhere the tabs are hidden and one
 * generic tip image is shown.
 */
package com.huawei.netopen.homenetwork.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.FlavorUtil;

import unnamed.AppResources3;
import unnamed.ReasonTextUtils;

public class OntInstallGuidActivity extends UIActivity {

    /**
     * Intent extra key that selects the variant. FROM_CONNECT_WIFI is the only value the code
     * checks, so FROM_QUERY_PASSWORD and a missing extra both give the password layout.
     */
    public static final String EXTRA_FROM = "from";

    public static final String FROM_QUERY_PASSWORD = "query_password";

    public static final String FROM_CONNECT_WIFI = "connect_wifi";

    /**
     * Tab labels in tab order; the indexes must match TAB_TELECOM, TAB_MOBILE and TAB_UNICOM as
     * used by showExampleForOperator.
     */
    private static final int[] OPERATOR_NAMES = new int[]{AppResources3.string.telecom, AppResources3.string.mobile, AppResources3.string.unicom};

    private static final int TAB_TELECOM = 0;

    private static final int TAB_MOBILE = 1;

    private static final int TAB_UNICOM = 2;

    private ImageView backButton;

    private ImageView exampleImage;

    private TabLayout operatorTabs;

    /**
     * Read from the isPwdAuth extra with a default of false; true picks the "_two" images and
     * false the "_one" images.
     */
    private boolean pwdAuth;

    private String fromType;

    /**
     * The listener is attached before setupTabs adds any tab. Adding the first tab to an empty
     * TabLayout selects it, which fires onTabSelected for position 0.
     */
    private void bindListeners() {
        backButton.setOnClickListener(this::onBackClicked);
        operatorTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showExampleForOperator(tab.getPosition());
            }
        });
    }

    private void setupTabs() {
        for (int i = 0; i < OPERATOR_NAMES.length; i++) {
            operatorTabs.addTab(operatorTabs.newTab());
            // getTabAt(i) returns the tab just added, because tabs are appended in order.
            operatorTabs.getTabAt(i).setText(OPERATOR_NAMES[i]);
        }

        int drawableResId;
        int tipsResId;

        // Sets the initial image: under a Chinese locale it is telecom_two or telecom_one,
        // matching showExampleForOperator(TAB_TELECOM). Other locales, where the tabs are hidden,
        // get password_tip or account_tip instead.
        if (pwdAuth) {
            drawableResId = AppResources3.drawable.telecom_two;
            tipsResId = AppResources3.drawable.password_tip;
        } else {
            drawableResId = AppResources3.drawable.telecom_one;
            tipsResId = AppResources3.drawable.account_tip;
        }

        if (ReasonTextUtils.isChineseLocale()) {
            setExampleImage(exampleImage, drawableResId);
        } else {
            setExampleImage(exampleImage, tipsResId);
        }
    }

    @Override
    protected int getLayoutId() {
        return AppResources3.layout.activity_ont_wifi_not_find;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        readIntentExtras();
        initViews();
        bindListeners();
        setupTabs();
    }

    private void initViews() {
        TextView titleView = findViewById(AppResources3.id.iv_top_title);
        titleView.setText(FROM_CONNECT_WIFI.equals(fromType) ? AppResources3.string.not_found_ont_tip : AppResources3.string.not_found_ont_tip1);

        backButton = findViewById(AppResources3.id.iv_top_left);

        exampleImage = findViewById(AppResources3.id.iv_example_image);

        operatorTabs = findViewById(AppResources3.id.tab_layout);
        operatorTabs.setVisibility(ReasonTextUtils.isChineseLocale() ? View.VISIBLE : View.GONE);

        TextView titleTipView = findViewById(AppResources3.id.not_found_ont_tip_title);

        if (FlavorUtil.isWefttr()) {
            titleTipView.setText(AppResources3.string.we_fttr_connect_ont_tip);
        } else {
            titleTipView.setText(AppResources3.string.connect_ont_tip);
        }

        // connect_wifi shows ll_find_wifi_we_fttr under the isWefttr flavour and ll_find_wifi
        // otherwise; any other source shows ll_find_pwd. Only the chosen block is made visible
        // here.
        View linearLayout = findViewById(FROM_CONNECT_WIFI.equals(fromType) ? (FlavorUtil.isWefttr() ? AppResources3.id.ll_find_wifi_we_fttr : AppResources3.id.ll_find_wifi) : AppResources3.id.ll_find_pwd);
        linearLayout.setVisibility(View.VISIBLE);
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        pwdAuth = intent.getBooleanExtra("isPwdAuth", false);
        fromType = intent.getStringExtra(EXTRA_FROM);
    }

    /**
     * 展示对应运营商指引图片
     *
     * @param operator 运营商
     */
    private void showExampleForOperator(int operator) {
        switch (operator) {
            case TAB_TELECOM:
                setExampleImage(exampleImage, pwdAuth ? AppResources3.drawable.telecom_two : AppResources3.drawable.telecom_one);
                break;
            case TAB_MOBILE:
                setExampleImage(exampleImage, pwdAuth ? AppResources3.drawable.mobile_two : AppResources3.drawable.mobile_one);
                break;
            case TAB_UNICOM:
                setExampleImage(exampleImage, pwdAuth ? AppResources3.drawable.unicom_two : AppResources3.drawable.unicom_one);
                break;
            // A position beyond the three tabs leaves the current image unchanged.
            default:
                break;
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void setExampleImage(ImageView imageView, int resId) {
        // The drawable is loaded with a null theme.
        imageView.setImageDrawable(getResources().getDrawable(resId, null));
    }
}
