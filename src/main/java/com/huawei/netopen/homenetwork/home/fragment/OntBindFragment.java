/*
 * Fragment for a user with no bound gateway, offering a pull-to-refresh bind check, an add-gateway
 * search and local login. onCreateView inflates the refreshable layout, then adds a second
 * inflated container holding the username, add icon and local-login text. Pull-to-refresh queries
 * the user's bound gateways: an empty or null result sets login status 2 and stays here, while a
 * non-empty one sets status 0 and navigates with the first gateway's device id. Both taps delegate
 * to GatewayLoginHelper with the hosting UIActivity.
 */
package com.huawei.netopen.homenetwork.home.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.view.refresh.RefreshScrollView;
import com.huawei.netopen.homenetwork.home.HomeNavigator;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UserBindedGateway;
import com.huawei.netopen.module.core.activity.UIActivity;

import java.util.List;
import java.util.Locale;

import unnamed.AppResources;
import unnamed.GatewayLoginHelper;
import unnamed.LoginUtil;
import unnamed.PreferenceStore;

/**
 * 用户未绑定设备查询绑定情况
 * <p>
 *添加光猫
 * <p>
 * 本地登录
 */

public class OntBindFragment extends Fragment

{

	/**
	 * Used as the log tag and also as the key when registering the refresh listener.
	 */
	private static final String TAG = OntBindFragment.class.getSimpleName();


	/**
	 * 用户服务
	 */
	private final IUserService userService = HwNetopenMobileSDK.getService(IUserService.class);

	/**
	 * These views are assigned in initViews and stay null until onCreateView runs.
	 */
	private RefreshScrollView refreshScrollView;

	private ImageView addOntIconView;

	private TextView localLoginView;

	private TextView usernameView;

	private void setListeners()

	{
		addOntIconView.setOnClickListener(view -> onAddOntClick(view));
		localLoginView.setOnClickListener(view -> onLocalLoginClick(view));

        /*下拉刷新，若绑定查询有结果则进入已绑定的网关，否则保持当前显示*/
		refreshScrollView.setOnRefreshListener(TAG, this::queryBoundGateway);
	}

	private void initViews(View view)

	{
		refreshScrollView = view.findViewById(AppResources.IdResources.refresh);
		// Inflated without a parent, then attached through refreshScrollView.addChildView below.
		View bindSearchContainer = LayoutInflater.from(getContext()).inflate(
				AppResources.layout.fragment_bind_ont_search, null);
		this.usernameView = bindSearchContainer.findViewById(AppResources.IdResources.tv_username);
		this.addOntIconView = bindSearchContainer.findViewById(AppResources.IdResources.iv_add_ont_icon);
		this.localLoginView = bindSearchContainer.findViewById(AppResources.IdResources.tv_local_login);
		// The string's format placeholder is filled with the manager text wrapped in a font colour
		// tag, so Html.fromHtml renders that part coloured.
		this.localLoginView.setText(Html
				.fromHtml(String.format(Locale.ENGLISH, getString(AppResources.StringIds.bind_local_login_tip),
						"<font color='#FB6522'>" + getString(AppResources.StringIds.search_gateway_locallogin_manager)
								+ "</font>")));

		refreshScrollView.addChildView(bindSearchContainer);

	}

	/**
	 * 点击添加光猫图标
	 */
	private void onAddOntClick(View view)

	{
		GatewayLoginHelper.searchGatewayAndRoute((UIActivity) getActivity(), false, null);
	}

	/**
	 * 点击本地登录
	 */
	private void onLocalLoginClick(View view)

	{
		GatewayLoginHelper.navigateAfterLogin((UIActivity) getActivity());
	}

	/**
	 * 查询用户是否绑定光猫
	 */
	private void queryBoundGateway()
	{
		userService.queryUserBindGateway(new Callback<List<UserBindedGateway>>()

		{
			@Override
			public void handle(List<UserBindedGateway> userBindedGateways)

			{
				// Completing the refresh before the checks stops the spinner even on the early
				// returns below.
				refreshScrollView.onRefreshComplete();
				if (userBindedGateways == null || userBindedGateways.isEmpty()) {
					// 用户未绑定光猫
					LoginUtil.getInstance().setStatus(2);
					return;
				}
				// 用户已绑定光猫
				LoginUtil.getInstance().setStatus(0);
				// When several gateways are bound, only the first one's device id is used.
				String deviceId = userBindedGateways.get(0).getDeviceId();
				UIActivity activity = (UIActivity) getActivity();
				// The callback can arrive after the fragment is detached, when getActivity returns
				// null and navigation is skipped.
				if (activity == null) {
					return;
				}
				HomeNavigator.bindOntByMac(activity,deviceId);
			}

			@Override
			public void exception(ActionException exception)

			{
				// On failure only the refresh indicator is reset; the login status is left
				// unchanged.
				Logger.error(TAG, "user unbind ont" );
				refreshScrollView.onRefreshComplete();
			}
		});
	}


	private void showUsername()

	{
		String nickName = PreferenceStore.getString("nickName");
		String userAccount = PreferenceStore.getString("userAccount");
		// The nickname wins when non-empty, then the account, otherwise an empty string.
		this.usernameView.setText(TextUtils.isEmpty(nickName) ? (TextUtils.isEmpty(userAccount) ? "" : userAccount)
				: nickName);

	}


	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)

	{
		View view = inflater.inflate(AppResources.layout.bind_ont_search_refresh,container,false);
		// initViews must run first because setListeners and showUsername use the fields it
		// assigns.
		initViews(view);
		setListeners();
		showUsername();
		return view;
	}


}
