/*
 * Holds the shared state for the bar chart. setData turns each input map into an X label and a
 * parsed count, and computeCumulativeValues turns the counts into running fractions of the total.
 * startAnimation drives animationProgress from 0 to 1 after a short delay, requesting a redraw on
 * each step, and the subclass's onDraw reads that progress with the fractions to size the bars.
 * The subclass sets the padding, chartBottom and scale-mode fields in onDraw before calling
 * drawYLabels, which reads them.
 */
package com.huawei.netopen.homenetwork.common.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.RequiresApi;
import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.huawei.netopen.module.core.utils.ScreenUtil;

import unnamed.AppResources3;

/**
 * 图表基类
 */
public class BaseBarChartViewS extends View {
  /**
   * Keys setData reads from each input map: one for the label text, one for the count.
   */
  public static final String startXNoKey = "startXNo";

  public static final String downCountKey = "downCount";

  // 统计数值的Key
  private static final String valueKey = "top";

  private static final int animDurationMs = 1500;

  // 动画开始的延迟时间
  private static final int animDelayMs = 350;

  // 标签
  protected String[] xLabels;

  // 每刻度对应的数据标准值
  protected float[] standardValues;

  // 是否按真实标准值绘制Y轴刻度
  protected boolean standardScaleFromZero;

  protected Paint paint;

  /**
   * Added to each Y label baseline to shift the text relative to its grid line; set in the
   * subclass's onDraw.
   */
  protected float yTextVerticalOffset;

  // 每个值对应的HashMap<key,value>集合
  protected final List<HashMap<String, Float>> dataList = new ArrayList<>();

  // 每根条纹的渐变动画起点Y轴坐标占真实数据的百分比，如柱子总高度100，第一根数据5，第二根数据10，第三根数据20,则极大值为5+10+20=35，
  // 每根条纹的起始百分比分别是5/35=0.143&15/35=0.43&35/35=1。
  protected final List<Float> cumulativeValues = new ArrayList<>();

  /**
   * Starts at 1, so bars are full height until an animation or lifecycle binding changes it.
   */
  protected float animationProgress = 1f;

  // X轴每几个刻度标一次数字
  protected int labelInterval;

  protected float yTextMarginRight;

  protected float paddingTop;

  /**
   * Read by the animation end listener, so it must be set before any animation finishes.
   */
  protected Lifecycle lifecycle;

  /**
   * Height of the plot area, not a coordinate; the baseline in view coordinates is chartBottom +
   * paddingTop.
   */
  protected float chartBottom;

  /**
   * The current animation sequence; startAnimation cancels it before building a new one.
   */
  protected AnimatorSet animatorSet;

  /**
   * Height of the strip below the plot that holds X labels and ticks; read once in initPaint.
   */
  protected float xTextHeight;

  // 逗号分隔符
  private static final String commaSeparator = ",";

  // 点分隔符
  private static final String dotSeparator = ".";

  public BaseBarChartViewS(Context context) {
    super(context);
  }

  public BaseBarChartViewS(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BaseBarChartViewS(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @RequiresApi(api = 21)
  public BaseBarChartViewS(
      Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  protected Resources resources;

  // 解析value，兼容带有逗号的数值
  private float parseValue(Map<String, Object> map, String key) {
    // A missing key throws NullPointerException here. Every comma becomes a dot, so "1,5" parses
    // as 1.5, and anything Float.parseFloat rejects throws NumberFormatException.
    String countValue = map.get(key).toString();
    if (countValue.contains(commaSeparator)) {
      countValue = countValue.replace(commaSeparator, dotSeparator);
    }
    return Float.parseFloat(countValue);
  }

  // 小数部分为零时去掉小数部分，否则交给工具类格式化
  private String formatValue(float value) {
    // For example, 20.0 prints as "20", while 12.5 goes to the formatter.
    if (value % 1 < 1e-6f) {
      return String.valueOf((int) value);
    }
    return ScreenUtil.formatDecimal(value);
  }

  protected void initPaint() {
    paint = new Paint();
    // 默认为1,X轴全部显示刻度
    labelInterval = 1;
    // 默认有6个子刻度
    standardValues = new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};
    // Caches resources and the X strip height that onDraw subtracts when computing chartBottom.
    resources = getContext().getResources();
    xTextHeight = resources.getDimension(AppResources3.dimen.bar_chart_x_text_height);
  }

  protected void drawYLabels(Canvas canvas, float startX, float unitValue) {
    paint.reset();
    paint.setAntiAlias(true);
    paint.setColor(getResources().getColor(AppResources3.color.text_black_40_v3));
    paint.setTextSize(resources.getDimension(AppResources3.dimen.bar_chart_y_text_size));
    paint.setTextAlign(Paint.Align.RIGHT);

    // 刻度标尺文字
    for (int i = 0; i < standardValues.length; ++i) {
      // Index 0 is always labelled "0", whatever its stored value.
      String yCount = i != 0 ? formatValue(standardValues[i]) : "0";
      float y = i * unitValue;
      if (standardScaleFromZero) {
        // Y轴按真实标准值计算位置
        y = unitValue * standardValues[i];
      }
      // The right-aligned text ends yTextMarginRight left of startX, and y is subtracted from the
      // baseline so higher values sit higher.
      canvas.drawText(
          yCount,
          startX - yTextMarginRight,
          chartBottom + paddingTop - y + yTextVerticalOffset,
          paint);
    }
  }

  // 设置页面显示的数据
  public void setData(List<HashMap<String, Object>> info) {
    dataList.clear();
    // Labels come from String.valueOf, so a missing label entry becomes the text "null".
    xLabels = new String[info.size()];
    for (int i = 0; i < info.size(); ++i) {
      HashMap<String, Object> dataItem = info.get(i);
      xLabels[i] = String.valueOf(dataItem.get(startXNoKey));

      HashMap<String, Float> map = new HashMap<>();
      map.put(valueKey, parseValue(dataItem, downCountKey));
      dataList.add(map);
    }
    // setData itself neither redraws nor restarts the animation.
    computeCumulativeValues();
  }

  // 计算每个数值的累计占比
  private void computeCumulativeValues() {
    cumulativeValues.clear();
    // The leading 0 makes the list one entry longer than dataList: entry i is the fraction before
    // bar i and entry i + 1 the fraction through it, the pair barScale reads.
    cumulativeValues.add(0.0f);
    double valueSum = 0;
    for (int i = 0; i < dataList.size(); ++i) {
      float thisValue = dataList.get(i).get(valueKey);
      valueSum += thisValue;
      float preValue = cumulativeValues.get(i);

      // 添加累加值
      cumulativeValues.add(thisValue + preValue);
    }

    // 总和是否为0
    boolean isValueSumZero = Math.abs(valueSum) < 1e-6f;
    // 做阶段百分比
    for (int i = 0; i < cumulativeValues.size(); ++i) {
      // 总值为0的，全部为0
      if (isValueSumZero) {
        cumulativeValues.set(i, 0f);
      } else {
        // Example: counts 2, 0, 6 give running sums 0, 2, 2, 8 and fractions 0, 0.25, 0.25, 1.
        float newValue = (float) (cumulativeValues.get(i) / valueSum);
        cumulativeValues.set(i, newValue);
      }
    }
  }

  public void startAnimation() {
    if (animatorSet != null) {
      animatorSet.cancel();
    }
    ValueAnimator barAnim = ValueAnimator.ofFloat(0f, 1f);
    barAnim.setDuration(animDurationMs);
    barAnim.addUpdateListener(
        animation -> updateProgress(animation));
    barAnim.addListener(
        new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {

            // At the end, progress snaps to 1 only while the lifecycle is resumed, otherwise to 0
            // so a backgrounded chart stays empty; lifecycle must already be bound here.
            animationProgress = (lifecycle.getCurrentState() == Lifecycle.State.RESUMED) ? 1 : 0;
            postInvalidate();
          }
        });

    // 起始的进度
    animationProgress = 0f;
    // A 0-to-0 animator acts as the start delay in the sequence, while progress already reads 0.
    ValueAnimator delayAnim = ValueAnimator.ofFloat(0f, 0f);
    delayAnim.setDuration(animDelayMs);

    animatorSet = new AnimatorSet();
    animatorSet.playSequentially(delayAnim, barAnim);
    animatorSet.start();
  }

  private void updateProgress(ValueAnimator animation) {
    animationProgress = (float) animation.getAnimatedValue();
    postInvalidate();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // The height is fixed to the bar_chart_height dimension, whatever the parent offers.
    setMeasuredDimension(
        widthMeasureSpec, (int) resources.getDimension(AppResources3.dimen.bar_chart_height));
  }
}
