/*
 * Static drawing helpers for the chart views. drawSmoothLine and drawSmoothArea join each pair of
 * neighbouring points with one cubic Bézier segment whose two control points share the horizontal
 * midpoint. Point is the mutable coordinate holder that both methods read. average and
 * computeYScale prepare the numbers a chart shows, and spToPx turns a text size into pixels.
 */
package com.huawei.netopen.homenetwork.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.TypedValue;

import com.huawei.netopen.module.core.utils.SpeedUtil;

import java.util.List;

import unnamed.NiceNumbers;

/**
 * 绘图工具类
 */
public final class ChartUtils {
    private static final int RADIX_TWO = 2;
    
    private static final int KILO = 1024;
    
    private static final int MEGA = 1024 * KILO;
    
    private ChartUtils() {
    }
    
    /**
     * Needs at least two points, because fewer leave the loop empty and nothing is drawn. The
     * single path keeps growing across iterations, and drawPath runs once per segment with
     * everything added so far.
     */
    public static void drawSmoothLine(Canvas canvas, List<Point> points, Paint paint) {
        Path path = new Path();
        Point mPrevious;
        Point mNext;
        Point anchor1, anchor2;
        for (int i = 0; i < points.size() - 1; i++) {
            //获取相邻的两个数据点
            mPrevious = points.get(i);
            mNext = points.get(i + 1);
            anchor1 = new Point();
            anchor2 = new Point();
            //两个辅助线的x坐标都在两点的中间
            anchor1.setX((mPrevious.getX() + mNext.getX()) / RADIX_TWO);
            anchor2.setX((mPrevious.getX() + mNext.getX()) / RADIX_TWO);
            //辅助线的y坐标分别设为两个数据点的y坐标
            anchor1.setY(mPrevious.getY());
            anchor2.setY(mNext.getY());
            path.moveTo(mPrevious.getX(), mPrevious.getY());
            path.cubicTo(anchor1.getX(), anchor1.getY(), anchor2.getX(), anchor2.getY(), mNext.getX(), mNext.getY());
            canvas.drawPath(path, paint);
        }
    }
    
    /**
     * 绘制平滑悬浮区域
     * @param canvas 画布
     * @param points 数据点
     * @param paint 画笔
     * @param originY 原始 Y 坐标
     */
    public static void drawSmoothArea(Canvas canvas, List<Point> points, Paint paint, float originY) {
        Path path = new Path();
        Point mPrevious;
        Point mNext;
        Point anchor1, anchor2;
        // Each segment adds the curve and then two straight edges down to originY and back. Each
        // band is closed against the baseline, so the fill runs from the curve down to the axis.
        for (int i = 0; i < points.size() - 1; i++) {
            //获取相邻的两个数据点
            mPrevious = points.get(i);
            mNext = points.get(i + 1);
            anchor1 = new Point();
            anchor2 = new Point();
            //两个辅助线的x坐标都在两点的中间
            anchor1.setX((mPrevious.getX() + mNext.getX()) / RADIX_TWO);
            anchor2.setX((mPrevious.getX() + mNext.getX()) / RADIX_TWO);
            //辅助线的y坐标分别设为两个数据点的y坐标
            anchor1.setY(mPrevious.getY());
            anchor2.setY(mNext.getY());
            path.moveTo(mPrevious.getX(), mPrevious.getY());
            path.cubicTo(anchor1.getX(), anchor1.getY(), anchor2.getX(), anchor2.getY(), mNext.getX(), mNext.getY());
            path.lineTo(mNext.getX(), originY);
            path.lineTo(mPrevious.getX(), originY);
        }
        canvas.drawPath(path, paint);
        path.close();
    }
    
    /**
     * Divides the sum of every element by n, not by ys.size(), so a caller can pass the count of
     * non-zero values and zeros do not pull the mean down. For example, [2, 0, 4] with n = 2 gives
     * 3. A null or empty list, or n == 0, gives 0.
     */
    public static float average(List<Float> ys, int n) {
        float average = 0;
        if (ys == null || ys.isEmpty()) {
            return average;
        }
        
        float sum = 0.0f;
        for (float f : ys) {
            sum += f;
        }
        return n == 0 ? 0 : sum / n;
    }
    
    /**
     * 计算纵坐标刻度
     * @param max 最大值
     * @param y 纵坐标
     * @param up 上传数据
     * @param down 下载数据
     */
    public static void computeYScale(float max, List<Float> y, List<Float> up, List<Float> down) {
        // times picks the unit: above 1048576 it is MEGA, above 1024 it is KILO, otherwise 1. The
        // tick step is then worked out in that unit and scaled back by it.
        int times = 1;
        
        if (max > MEGA) {
            times = MEGA;
        }
        else if (max > KILO) {
            times = KILO;
        }
        float base = SpeedUtil.roundStep((float) NiceNumbers.niceNumber(max / times) / 5.0F);
        
        // Appends six ticks, 0 through 5 * base, each multiplied by times, to the caller's list,
        // after any values already in it.
        for (int i = 0; i < 6; i++) {
            y.add(base * i * times);
        }
        
        for (int j = 0; j < up.size(); j++) {
            if (j < down.size()) {
                up.set(j, up.get(j));
                down.set(j, down.get(j));
            }
        }
    }
    
    /**
     * sp转px工具方法
     * @param context 上下文
     * @param spValue sp值
     * @return px值
     */
    public static int spToPx(Context context, int spValue) {
        // The float pixel result is truncated toward zero by the int cast.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, context.getResources().getDisplayMetrics());
    }
    
    /**
     * Plain mutable x/y pair. Its constructor is package-private, so only classes in this package
     * can create points.
     */
    public static class Point {
        private float pointX, pointY;
        
        Point() {
        }
        
        public float getX() {
            return pointX;
        }
        
        public float getY() {
            return pointY;
        }
        
        public void setX(float x) {
            this.pointX = x;
        }
        
        public void setY(float y) {
            this.pointY = y;
        }
    }
}
