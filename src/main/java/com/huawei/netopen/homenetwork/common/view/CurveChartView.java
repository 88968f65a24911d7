/*
 * Custom View that draws up to two smoothed data series over a baseline, a horizontal grid, and X
 * and Y labels. The setters only store data. onDraw first computes leftX and baseY from the view
 * size, then drawAxis derives xStep, yStep, yBase and yUnit, and drawGrid and drawCurves use those
 * fields, so that order must hold. startAnimation holds animProgress at 0 for a pause and then
 * ramps it from 0 to 1, and drawCurves draws only that fraction of each series. bindLifecycle ties
 * this animation to pause and resume. getUpData and getDownData average the non-zero values of
 * series 0 and series 1.
 */
package com.huawei.netopen.homenetwork.common.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.DataSizeFormat;
import unnamed.R;

/**
 * 自定义曲线图分析图表View
 */
public class CurveChartView extends View {
    /**
     * 左边距
     */
    private static final int LEFT_MARGIN = 50;
    
    /**
     * 动画时长
     */
    private static final int ANIMATION_DURATION = 1500;
    
    /**
     * 预动画时长（用于实现停顿效果）
     */
    private static final int PRE_ANIMATION_DURATION = 350;
    
    /**
     * 日视图横坐标显示
     */
    private static final int DAY_LABEL_STEP = 3;
    
    /**
     * y 轴刻度数量
     */
    private static final int GRID_LINE_COUNT = 6;
    
    /**
     * 默认字体大小
     */
    private static final int DEFAULT_TEXT_SIZE = 10;
    
    /**
     * 计算刻度间隔所需的 Y 轴标签数量阈值
     */
    private static final int MIN_SERIES_COUNT = 2;
    
    /**
     * 标签间隔
     */
    private static final int LABEL_SPACING = 3;
    
    /**
     * 折线宽度
     */
    private static final float LINE_STROKE_WIDTH = 1.5f;
    
    /**
     * 曲线阴影线宽
     */
    private static final float SHADOW_STROKE_WIDTH = 1.5f;
    
    /**
     * 底部边距
     */
    private static final int BOTTOM_MARGIN = 20;
    
    /**
     * 默认曲线数量
     */
    private static final int SERIES_COUNT = 2;
    
    /**
     * 偏移位数
     */
    private static final int X_LABEL_PADDING = 2;
    
    /**
     * 浮点数精度
     */
    private static final float EPSILON = 1e-7F;
    
    /**
     * 标签文本偏移量
     */
    private static final float LABEL_TEXT_OFFSET = 3f;
    
    /**
     * X 轴标签 Y 偏移量
     */
    private static final int X_LABEL_OFFSET_Y = 15;
    
    /**
     * Y 轴单位标签比例
     */
    private static final float Y_LABEL_SCALE = 5.7f;
    
    /**
     * Y 轴单位标签 X 偏移
     */
    private static final int Y_LABEL_OFFSET_X = 10;
    
    /**
     * The colour at index i is used for series i. datas may therefore hold at most two series, or
     * drawCurves reads past the end of these lists.
     */
    private final Integer[] lineColors = {getResources().getColor(R.color.curvechart_upload_line_v5),
            getResources().getColor(R.color.curvechart_download_line_v5)};
    
    private final Integer[] shadowColors = {getResources().getColor(R.color.curvechart_upload_shadow_v2),
            getResources().getColor(R.color.curvechart_download_shadow_v2)};
    
    /**
     * 画笔颜色列表
     */
    private final List<Integer> lineColorList = Arrays.asList(lineColors);
    
    /**
     * 阴影颜色列表
     */
    private final List<Integer> shadowColorList = Arrays.asList(shadowColors);
    
    /**
     * 曲线
     */
    private List<List<Float>> datas;
    
    /**
     * X 轴标签列表
     */
    private List<String> xLabels;
    
    /**
     * Y 轴标签列表
     */
    private List<Float> yLabels;
    
    private Paint shadowPaint;
    
    private Paint linePaint;
    
    private Paint valuePaint;
    
    private Paint axisPaint;
    
    private Path gridPath;
    
    /**
     * The currently running pause-plus-ramp set. It is cancelled before a new one starts, and
     * cancelled and cleared on pause.
     */
    private AnimatorSet animatorSet;
    
    /**
     * 动画进度
     */
    private float animProgress = 1;
    
    /**
     * 每度所代表的像素点
     */
    private float yStep;
    
    /**
     * Value of the first Y label, which is mapped onto baseY.
     */
    private float yBase;
    
    /**
     * 基准线以上的小刻度
     */
    private float yUnit;
    
    /**
     * 每个X轴坐标所代表的像素点数
     */
    private float xStep;
    
    /**
     * 左边坐标
     */
    private float leftX;
    
    /**
     * y轴坐标
     */
    private float baseY;
    
    /**
     * 刻度字体
     */
    private int textSize = DEFAULT_TEXT_SIZE;
    
    /**
     * 是否是日视图
     */
    private boolean isDay;
    
    /**
     * Y 轴标签单位
     */
    private String yLabelUnit = "";
    
    /**
     * 生命周期
     */
    private Lifecycle lifecycle;
    
    public CurveChartView(Context context) {
        this(context, null);
    }
    
    public CurveChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public CurveChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context, attrs);
    }
    
    /**
     * Must run before drawGrid and drawCurves, since they read the step fields computed here.
     * xStep spreads the width, minus leftX and an 80 px right reserve, over the gaps between X
     * labels.
     */
    private void drawAxis(Canvas canvas) {
        if (xLabels != null && !xLabels.isEmpty()) {
            xStep = (getWidth() - leftX - 80.0F) / (xLabels.size() - 1);
        }
        
        if (yLabels != null && !yLabels.isEmpty()) {
            // Example: with baseY = 300, textSize = 10 and six labels, yStep = 290 / 6 ≈ 48.3 px
            // per tick.
            yStep = (baseY - textSize) / yLabels.size();
            yBase = yLabels.get(0);
            
            // yUnit is only updated with more than two labels. Otherwise it keeps its previous
            // value, which starts at 0.
            if (yLabels.size() > MIN_SERIES_COUNT) {
                yUnit = Math.abs(yLabels.get(1) - yLabels.get(0));
            }
        }
        // The right end uses integer division: with textSize 10, the offset is 10 / 2 * 3 = 15 px,
        // and with 11 it is still 15.
        canvas.drawLine(leftX + textSize,
                baseY,
                getWidth() - textSize / X_LABEL_PADDING * LABEL_SPACING,
                baseY,
                axisPaint);
    }
    
    private void drawCurves(Canvas canvas) {
        if (datas == null) {
            return;
        }
        
        for (int i = 0; i < datas.size(); i++) {
            List<Float> item = datas.get(i);
            
            List<ChartUtils.Point> points = new ArrayList<>();
            // Draws only a share of each series, for example 24 values at progress 0.5 give j <
            // 12, so 12 points. At progress 0 no points are drawn.
            for (int j = 0; j < item.size() * animProgress; j++) {
                ChartUtils.Point point = new ChartUtils.Point();
                point.setX(j * xStep + leftX + textSize);
                // The value's distance above yBase is counted in yUnit ticks and multiplied by the
                // pixels per tick. With yBase 0, yUnit 100 and yStep 48, a value of 250 lands 120
                // px above baseY.
                point.setY(baseY - (item.get(j) - yBase) * (yStep / yUnit));
                points.add(point);
            }
            
            linePaint.setColor(lineColorList.get(i));
            ChartUtils.drawSmoothLine(canvas, points, linePaint);
            
            // A vertical gradient from the series' shadow colour at the top of the view to
            // transparent at the baseline.
            LinearGradient shader = new LinearGradient(0,
                    0,
                    0,
                    baseY,
                    new int[] {shadowColorList.get(i), Color.TRANSPARENT},
                    null,
                    Shader.TileMode.REPEAT);
            shadowPaint.setShader(shader);
            ChartUtils.drawSmoothArea(canvas, points, shadowPaint, baseY);
        }
    }
    
    private void drawGrid(Canvas canvas) {
        // Adds grid lines for ticks 1 to 5 above the axis. The EPSILON test drops a line that
        // would lie on baseY, which happens when yStep is 0.
        for (int i = 1; i < GRID_LINE_COUNT; i++) {
            float y = baseY - i * yStep;
            if (Math.abs(y - baseY) > EPSILON) {
                gridPath.moveTo(leftX + textSize, y);
                gridPath.lineTo(getWidth() - textSize / X_LABEL_PADDING * LABEL_SPACING, y);
            }
        }
        
        drawXLabels(canvas);
        
        // Y label i is drawn at the same height as grid tick i. The unit label sits 5.7 ticks up,
        // just above the top label at tick 5.
        if (yLabels != null) {
            for (int i = 0; i < yLabels.size(); i++) {
                float y = baseY - i * yStep;
                int x = (int) (leftX - textSize);
                canvas.drawText(DataSizeFormat.formatConverted(yLabels.get(i), yLabelUnit), x, y, valuePaint);
            }
            float y = baseY - yStep * Y_LABEL_SCALE;
            int x = (int) (leftX + Y_LABEL_OFFSET_X - textSize);
            canvas.drawText(yLabelUnit, x, y, valuePaint);
            canvas.drawPath(gridPath, axisPaint);
        }
    }
    
    private void drawXLabels(Canvas canvas) {
        if (xLabels == null) {
            return;
        }
        
        for (int i = 0; i < xLabels.size(); i++) {
            // X labels use the same horizontal spacing as the data points, so each label lines up
            // with its point.
            float x = leftX + i * xStep;
            
            if (xLabels.get(i) == null) {
                continue;
            }
            
            // In day view only indices 0, 3, 6, … are labelled, to thin the labels out.
            if (isDay && i % DAY_LABEL_STEP != 0) {
                continue;
            }
            
            canvas.drawText(xLabels.get(i),
                    x + textSize,
                    baseY + X_LABEL_OFFSET_Y + textSize,
                    valuePaint);
        }
    }
    
    private void initPaints(Context context, AttributeSet attrs) {
        // scaleTextSize is read as a raw int. If it is absent, the default is 10 sp converted to
        // pixels.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CurveChartView);
        try {
            textSize = ta.getInt(R.styleable.CurveChartView_scaleTextSize, ChartUtils.spToPx(getContext(), textSize));
        }
        finally {
            ta.recycle();
        }
        
        axisPaint = new Paint();
        valuePaint = new Paint();
        linePaint = new Paint();
        shadowPaint = new Paint();
        gridPath = new Path();
        
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setStrokeWidth(1);
        axisPaint.setColor(getResources().getColor(R.color.curvechart_AXIS));
        axisPaint.setAntiAlias(true);
        
        valuePaint.setStrokeWidth(1);
        valuePaint.setTextSize(textSize);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setAntiAlias(true);
        valuePaint.setColor(getResources().getColor(R.color.curvechart_AXIS_value));
        
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(LINE_STROKE_WIDTH);
        linePaint.setColor(Color.BLUE);
        linePaint.setAntiAlias(true);
        
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setStrokeWidth(SHADOW_STROKE_WIDTH);
        shadowPaint.setAntiAlias(true);
        
        // Six zero placeholders, so the grid and labels keep six ticks until setYLabels provides
        // real values.
        yLabels = new ArrayList<>(Arrays.asList(0f, 0f, 0f, 0f, 0f, 0f));
    }
    
    /**
     * Runs on every animation frame, storing the new fraction and requesting a redraw.
     */
    private void onAnimationUpdate(ValueAnimator valueAnimator) {
        animProgress = (float) valueAnimator.getAnimatedValue();
        postInvalidate();
    }
    
    /**
     * On pause, the progress resets and the running animation is cancelled. On resume, the
     * animation replays. startAnimation's end listener reads lifecycle, so this must be called
     * before any animation finishes. If the owner is not resumed yet, the curves stay hidden until
     * ON_RESUME.
     */
    public void bindLifecycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        
        this.lifecycle.addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            public void onPause() {
                animProgress = 0;
                if (null != animatorSet) {
                    animatorSet.cancel();
                    animatorSet = null;
                }
                postInvalidate();
            }
            
            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            public void onResume() {
                startAnimation();
            }
        });
        
        if (lifecycle.getCurrentState() != Lifecycle.State.RESUMED) {
            animProgress = 0;
        }
    }
    
    /**
     * Only answers when there are exactly two series. It averages series 1 over the count of
     * values above 1e-6, so all-zero data gives 0.
     */
    public float getDownData() {
        if (datas == null || datas.size() != SERIES_COUNT) {
            return 0.0f;
        }
        
        int validCount = 0;
        for (Float value : datas.get(1)) {
            if (value > 1e-6f) {
                validCount++;
            }
        }
        
        return ChartUtils.average(datas.get(1), validCount);
    }
    
    /**
     * Works with one or more series and averages series 0 over its values above 1e-6.
     */
    public float getUpData() {
        if (datas == null || datas.isEmpty()) {
            return 0.0f;
        }
        
        int validCount = 0;
        for (Float value : datas.get(0)) {
            if (value > 1e-6f) {
                validCount++;
            }
        }
        
        return ChartUtils.average(datas.get(0), validCount);
    }
    
    /**
     * Cancels any running set and then plays a 350 ms hold at 0, followed by a 1500 ms linear ramp
     * to 1.
     */
    public void startAnimation() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(ANIMATION_DURATION);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(valueAnimator1 -> onAnimationUpdate(valueAnimator1));
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // At the end the curves show fully only if the owner is still resumed. Otherwise
                // they are hidden again.
                animProgress = lifecycle.getCurrentState() == Lifecycle.State.RESUMED ? 1 : 0;
                postInvalidate();
            }
        });
        
        animProgress = 0;
        ValueAnimator preAnimator = ValueAnimator.ofFloat(0, 0);
        preAnimator.setDuration(PRE_ANIMATION_DURATION);
        
        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(preAnimator, valueAnimator);
        animatorSet.start();
    }
    
    /**
     * leftX and baseY depend on the current size and text size, so they are recomputed on every
     * frame before any drawing.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        leftX = textSize + LEFT_MARGIN;
        baseY = getHeight() - textSize - BOTTOM_MARGIN;
        drawAxis(canvas);
        drawGrid(canvas);
        drawCurves(canvas);
    }
    
    /**
     * Stores the caller's list itself without redrawing. Call startAnimation or invalidate
     * afterwards.
     */
    public void setDatas(List<List<Float>> datas) {
        this.datas = datas;
    }
    
    public void setDay(boolean day) {
        isDay = day;
    }
    
    public void setXLabels(List<String> xLabels) {
        this.xLabels = xLabels;
    }
    
    public void setYLabelUnit(String yLabelUnit) {
        this.yLabelUnit = yLabelUnit;
    }
    
    /**
     * A null or empty list is ignored and the previous labels are kept. Otherwise the values are
     * copied into the view's own list.
     */
    public void setYLabels(List<Float> y) {
        if (y != null && !y.isEmpty()) {
            yLabels.clear();
            yLabels.addAll(y);
        }
    }
}
