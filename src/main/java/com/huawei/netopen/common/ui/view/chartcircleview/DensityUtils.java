package com.huawei.netopen.common.ui.view.chartcircleview;

import android.content.Context;
import android.util.DisplayMetrics;

/**************************************************************************
 * <pre>             
 * Description:screen density util,you can easy to get device screen info
 * <pre/>
 **************************************************************************/
public class DensityUtils {
	/** 屏幕宽度（单位：像素） */
	private static int screenWidth = 0;

	/** 屏幕高度（单位：像素） */
	private static int screenHeight = 0;

	/** 屏幕密度 */
	private static float screenDensity = 0.0F;

	/** 四舍五入用的二分之一 */
	private static final float HALF_NUM = 0.5F;

	/**
	 * dp转成px
	 * 
	 * @param context Context
	 * @param dp float
	 * @return int
	 */
	public static int dp2px(Context context, float dp) {
		// Adding 0.5 before the int cast rounds to nearest for non-negative values, e.g. 10dp at
		// density 1.5 gives 15.5, cast to 15.
		return (int) (dp * getScreenDensity(context) + HALF_NUM);
	}

	/**
	 * 获取屏幕密度
	 * 
	 * @return 屏幕密度
	 */
	public static float getScreenDensity(Context context) {
		// Zero doubles as "not yet read", so the first call with any context fills all three
		// cached fields; later calls ignore the context.
		if (DensityUtils.screenDensity == 0.0F) {
			DensityUtils.initScreen(context);
		}
		return DensityUtils.screenDensity;
	}

	/**
	 * 获取屏幕高度
	 * 
	 * @return 屏幕高度
	 */
	public static int getScreenHeight(Context context) {
		if (DensityUtils.screenHeight == 0) {
			DensityUtils.initScreen(context);
		}
		return DensityUtils.screenHeight;
	}

	/**
	 * 获取屏幕宽度
	 * 
	 * @return 屏幕宽度
	 */
	public static int getScreenWidth(Context context) {
		if (0 == DensityUtils.screenWidth) {
			DensityUtils.initScreen(context);
		}
		return DensityUtils.screenWidth;
	}

	/**
	 * 初始化屏幕
	 */
	private static void initScreen(Context context) {
		// Values are cached once per process and are not refreshed on rotation or configuration
		// change.
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		DensityUtils.screenWidth = metrics.widthPixels;
		DensityUtils.screenHeight = metrics.heightPixels;
		DensityUtils.screenDensity = metrics.density;
	}

	/**
	 * px转成dp
	 * 
	 * @param context Context
	 * @param pxValue float
	 * @return int
	 */
	public static int px2dp(Context context, float pxValue) {
		// Same rounding as dp2px: 15px at density 2 gives 7.5 + 0.5, cast to 8.
		return (int) (pxValue / getScreenDensity(context) + HALF_NUM);
	}
}
