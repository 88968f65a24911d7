/*
 * Draws a bar chart of counts in onDraw. It first derives the plot height and a pixels-per-unit
 * scale from the view size and the last standard value, then gives each X label one bar slot. It
 * draws, in order, the Y labels, the X labels with ticks, the horizontal grid lines and finally
 * the bars. Each bar's height is its count times a factor from barScale, which combines the shared
 * animationProgress with the base class's cumulative fractions so the bars rise one after another
 * from left to right. bindLifecycle must be called before any animation ends, because the base end
 * listener reads the lifecycle. Once bound, pausing collapses the bars and resuming replays the
 * animation.
 */
package com.huawei.netopen.homenetwork.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.RequiresApi;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.List;

import unnamed.AppResources3;

/**
 * 次数统计图,这里仅描述下统计规则：
 * 1、计算每个数据在当前数组的占比，这里实处的是每个值在数组里前面值和自身占总和的比例
 * 2、如果总和的值为0，那么全部数据都当做0。
 */
public class BarChartViewS extends BaseBarChartViewS {
  public static final String startXNoKey2 = "startXNo";

  public static final String downCountKey2 = "downCount";

  /**
   * Must equal the base class's key, because setData stores every parsed count under this same
   * string and drawBars reads it back here.
   */
  private static final String valueKey = "top";

  // 满柱条数
  private static final int fullBarCount = 25;

  /**
   * 25 and 7 are the only label counts for which setDataIntervalAndWith sizes the bars from the
   * view width; any other count uses the default dimensions.
   */
  private static final int weekBarCount = 7;

  // 图表右侧的padding
  private float paddingRight;

  // 柱子宽度
  private float barWidth;

  // 柱子间隔
  private float barInterval;

  // 长刻度和短刻度的长度系数
  private static final float barRatioWide = 2f / 5;

  private static final float barRatioNarrow = 1f / 4;

  // 每刻度高度的缩放系数
  private static final float unitScale = 1.0f;

  // 柱子动画插值的指数
  private static final float oneThirdRatio = 0.333333f;

  // 柱子顶部圆角半径与柱宽的比例
  private static final float twoThirdsRatio = 0.666667f;

  // 柱子颜色
  private int barColor = Color.BLACK;

  // 柱子区域
  private final RectF barRect = new RectF();

  /**
   * Serves as the plain integer 1 (stroke width, last-index offset, default label interval), and
   * modeZero as the plain integer 0 in modulus tests and corner radii.
   */
  private static final int modeOneAlt = 0x1;

  private static final int modeZero = 0x0;

  public BarChartViewS(Context context) {
    super(context);
    initPaint();
  }

  public BarChartViewS(Context context, AttributeSet attrs) {
    super(context, attrs);
    initPaint();
  }

  public BarChartViewS(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initPaint();
  }

  @RequiresApi(api = 21)
  public BarChartViewS(
      Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initPaint();
  }

  // 柱子条纹的动画效果计算函数，返回值0~1
  private float barScale(int index, List<Float> values) {
    // cumulativeValues holds one more entry than there are bars, so for every index drawBars
    // passes, index + 1 is a valid position.
    if (index >= values.size() - 1) {
      // 最后一根需要特殊处理，直接返回1
      return 1;
    }

    float thisValue = values.get(index);
    float nextValue = values.get(index + 1);
    // 分段函数的两个拐点
    float pre = thisValue - thisValue / 5;
    float post = nextValue + (1 - nextValue) / 5;
    // Example with counts 2, 0, 6 (fractions 0, 0.25, 0.25, 1): the third bar has pre 0.2 and post
    // 1, so at progress 0.6 it gets (0.4 / 0.8)^(1/3) ≈ 0.79 of its height. The first bar (pre 0,
    // post 0.4) is already full at that point.
    if (animationProgress < pre) {
      // 低于拐点时，都是0高度的
      return 0;
    } else if (animationProgress >= post || Math.abs(pre - post) < 1e-6f) {
      // 超过后一个拐点或两个拐点重合时，直接为100%
      return 1;
    } else {
      // 介于拐点之间的，做非线性插值
      return (float) Math.pow((animationProgress - pre) / (post - pre), oneThirdRatio);
    }
  }

  //渐变绘制数据条纹
  private void drawBars(Canvas canvas, float startX, float unitValue) {
    int size = dataList.size();
    if (size > 0) {
      // 第一根条纹左侧的位置
      float lastX = startX + barInterval / 2;
      // Slot pitch: each bar takes barWidth plus one barInterval, with half an interval on each
      // side, so bar i is centred exactly where drawXLabels puts label i.
      float delt = barInterval + barWidth;
      for (int i = 0; i < size; ++i) {
        barRect.left = lastX + delt * i;
        barRect.right = barRect.left + barWidth;

        // 按动画进度计算高度
        float value = dataList.get(i).get(valueKey) * barScale(i, cumulativeValues);
        // unitValue converts data units to pixels; for example, a count of 50 at 2.4 px per unit
        // gives a 120 px bar.
        value *= unitValue;
        // Heights beyond the plot height are clamped, so the bar stops at the top padding instead
        // of drawing above the chart.
        if (value > chartBottom) {
          barRect.top = paddingTop;
        } else {
          barRect.top = chartBottom - value + paddingTop;
        }
        // chartBottom is the plot height, so the baseline sits at chartBottom + paddingTop in view
        // coordinates.
        barRect.bottom = chartBottom + paddingTop;

        // 绘制一根条纹
        drawBar(canvas, barRect);
      }
    }
  }

  private void drawBar(Canvas canvas, RectF rect) {
    paint.reset();
    paint.setAntiAlias(true);
    paint.setColor(barColor);
    paint.setStyle(Paint.Style.FILL);
    // 上部绘制圆角矩形
    float r = (rect.right - rect.left) * twoThirdsRatio;
    Path rectPath = new Path();
    // Radii come in top-left, top-right, bottom-right, bottom-left x/y pairs, so only the two top
    // corners are rounded and the bar stays square on the baseline.
    rectPath.addRoundRect(
        rect,
        new float[]{r, r, r, r, modeZero, modeZero, modeZero, modeZero},
        Path.Direction.CCW);
    canvas.drawPath(rectPath, paint);
  }

  // 绘制水平线
  private void drawHorizontalLines(Canvas canvas, float startX, float unitValue) {
    paint.reset();
    paint.setStyle(Paint.Style.STROKE);
    paint.setAntiAlias(true);
    paint.setStrokeWidth(modeOneAlt);
    paint.setColor(getResources().getColor(AppResources3.color.bar_chart_horizon_line));
    // One line per standard value, with y measured downward from the top padding. Index 0 lies on
    // the top edge, and the last value, which sets yTotal in onDraw, lands exactly chartBottom
    // below it in both scale modes.
    for (int i = 0; i < standardValues.length; ++i) {
      // y轴的每刻度对应的真实Y距离
      float realY = i * unitValue;
      // 按真实标准值绘制时，使用标准值计算距离
      if (standardScaleFromZero) {
        realY = standardValues[i] * unitValue;
      }

      float y = paddingTop + realY;
      canvas.drawLine(startX, y, getWidth() - paddingRight, y, paint);
    }
  }

  // 绘制X轴标签文字
  private void drawXLabels(Canvas canvas, float startX) {
    paint.reset();
    paint.setAntiAlias(true);
    paint.setColor(getResources().getColor(AppResources3.color.text_black_40_v3));
    paint.setTextSize(resources.getDimension(AppResources3.dimen.bar_chart_x_text_size));
    paint.setTextAlign(Paint.Align.CENTER);

    // 标签文字
    if (xLabels != null) {
      // xLabels stays null until setData runs, so nothing is drawn on the X axis before then.
      float barAndInterval = barInterval + barWidth;
      float xCenter = startX + barInterval / 2 + barWidth / 2;
      for (int i = 0; i < xLabels.length; ++i) {
        // A label is drawn every labelInterval slots and always on the last slot; with interval 3
        // and 8 labels, that is slots 0, 3, 6 and 7.
        if (i % labelInterval == modeZero || i == xLabels.length - modeOneAlt) {
          // The baseline sits at the bottom of the xTextHeight strip beneath the plot.
          canvas.drawText(
              xLabels[i],
              xCenter + i * barAndInterval,
              chartBottom + xTextHeight * modeOneAlt + paddingTop,
              paint);
        }
        // Every slot gets a tick, labelled or not, drawn with the text paint's colour and the
        // hairline width left by reset.
        drawTick(canvas, xCenter + i * barAndInterval, i);
      }
    }
  }

  // 绘制刻度
  private void drawTick(Canvas canvas, float fromX, int index) {

    // Labelled slots get the long tick (2/5 of xTextHeight) only when labels are sparse; with
    // labelInterval 1 every slot is labelled, so all ticks use the short 1/4 length. This reads
    // xLabels, so it needs the non-null check done in drawXLabels.
    if ((index % labelInterval == modeZero || index == xLabels.length - modeOneAlt) && labelInterval != modeOneAlt) {
      canvas.drawLine(
          fromX,
          chartBottom + paddingTop,
          fromX,
          chartBottom + paddingTop + xTextHeight * barRatioWide,
          paint);
    } else {
      canvas.drawLine(
          fromX,
          chartBottom + paddingTop,
          fromX,
          chartBottom + paddingTop + xTextHeight * barRatioNarrow,
          paint);
    }
  }

  /**
   * 设置柱子间隔和宽度：按照整个区域的宽度和标签数平分，每份中
   * 25根柱子时间隔占2/5、柱宽占3/5；7根柱子时间隔占4/5、柱宽占1/6；其他情况使用默认尺寸。
   *
   * @param startX 开始位置
   */
  private void setDataIntervalAndWith(float startX) {
    barInterval = resources.getDimension(AppResources3.dimen.bar_chart_def_bar_interval);
    barWidth = resources.getDimension(AppResources3.dimen.bar_chart_def_bar_width);
    if (xLabels != null && xLabels.length != modeZero) {
      // Example: a 700 px span with 7 labels gives 100 px per slot, an 80 px interval and a 16.7
      // px bar, filling 29/30 of each slot. With 25 labels, interval and width add up to the whole
      // slot.
      float averageWidth = (getWidth() - startX - paddingRight) / xLabels.length;
      if (xLabels.length == fullBarCount) {
        barInterval = averageWidth * 2 / 5;
        barWidth = averageWidth * 3 / 5;
      } else if (xLabels.length == weekBarCount) {
        barInterval = averageWidth * 4 / 5;
        barWidth = averageWidth * 1 / 6;
      }
    }
  }

  public void setStandardValues(float[] values) {
    // The copy detaches the chart from later edits to the caller's array. The array must be
    // non-empty, since onDraw reads its last element as the scale total, and a last value ≤ 0
    // switches the axis to index-based spacing.
    standardValues = values.clone();
  }

  public void setBarColor(int color) {
    barColor = color;
  }

  public void setInterval(int interval) {
    // Must be non-zero, because drawXLabels and drawTick use it as the modulus for picking
    // labelled slots.
    labelInterval = interval;
  }

  public void bindLifecycle(Lifecycle lifecycle) {
    this.lifecycle = lifecycle;
    this.lifecycle.addObserver(
        new LifecycleObserver() {
          @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
          public void onPause() {
            // For non-negative counts, progress 0 makes barScale return 0, so the bars collapse
            // while paused.
            animationProgress = 0;
            if (animatorSet != null) {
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

    // Binding while not resumed hides the bars until ON_RESUME starts the animation; otherwise
    // they keep the current progress, which is 1 by default.
    if (this.lifecycle.getCurrentState() != Lifecycle.State.RESUMED) {
      animationProgress = 0;
    }
  }

  @SuppressLint("DrawAllocation")
  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (resources == null) {
      resources = getResources();
    }

    if (paint == null) {
      paint = new Paint();
    }

    // 初始化各种绘制区域大小
    yTextVerticalOffset = resources.getDimension(AppResources3.dimen.bar_chart_y_text_vertical_offset);
    yTextMarginRight = resources.getDimension(AppResources3.dimen.bar_chart_y_text_margin_right);
    paddingRight = resources.getDimension(AppResources3.dimen.bar_chart_padding_right);
    paddingTop = resources.getDimension(AppResources3.dimen.bar_chart_padding_top);
    float paddingBottom = resources.getDimension(AppResources3.dimen.bar_chart_padding_bottom);
    // Height of the plot area alone: the view height minus the X label strip and both paddings,
    // e.g. 300 − 30 − 10 − 20 = 240 px.
    chartBottom = getHeight() - xTextHeight - paddingTop - paddingBottom;

    // Example: standard values 0, 20, …, 100 on a 240 px plot give yTotal 100 and 2.4 px per unit.
    int count = standardValues.length;
    float yTotal = standardValues[count - modeOneAlt];
    float startX;
    // The all-zero defaults from initPaint take this branch: six entries give yTotal 5, so each
    // step is one fifth of the plot height, and drawYLabels and drawHorizontalLines space by
    // index.
    if (yTotal <= modeZero) {
      // 如果标准值是小于等于0的，那么直接按索引显示刻度，忽略真实值
      yTotal = count - modeOneAlt;
      standardScaleFromZero = false;
    } else {
      standardScaleFromZero = true;
    }
    // 每刻度对应的子高度
    float unitValue = (chartBottom / yTotal) * unitScale;
    // 绘制标尺的起始X坐标
    float yTextWidth = resources.getDimension(AppResources3.dimen.bar_chart_y_text_width);
    // The plot starts to the right of the left padding, the Y label column and its margin.
    startX = resources.getDimension(AppResources3.dimen.bar_chart_padding_left)
        + yTextWidth + yTextMarginRight;

    // Y轴标签绘制
    drawYLabels(canvas, startX, unitValue);
    // Must run before drawXLabels and drawBars, which both read barInterval and barWidth. The grid
    // lines are drawn before the bars so the bars paint over them.
    setDataIntervalAndWith(startX);
    // X轴标签绘制
    drawXLabels(canvas, startX);

    drawHorizontalLines(canvas, startX, unitValue);
    drawBars(canvas, startX, unitValue);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Defers to the base class, which fixes the height to the chart height dimension.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}
