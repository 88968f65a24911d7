/*
 * Ring chart that draws each item as a coloured arc whose share of the full circle equals its
 * share of the total value, starting at 12 o'clock and running clockwise. setItems copies the data
 * and either redraws at once or runs an animator from 0 to 1; its value, kept in progress, scales
 * every arc, so the ring grows round during the animation.
 */
package com.huawei.netopen.common.ui.view.chartcircleview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 环形占比图：各项按数值占整圈的比例依次画出，可带展开动画
 */
public class ChartCircleView extends View {
    private static final float FULL_ANGLE = 360f;

    private static final float START_ANGLE = -90f;

    private static final float RING_WIDTH_DP = 12f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF ringRect = new RectF();

    private final List<ChartCircleItem> items = new ArrayList<>();

    private long duration;

    /**
     * Fraction of each arc that is drawn; 1 when no animation is running.
     */
    private float progress = 1f;

    public ChartCircleView(Context context) {
        this(context, null);
    }

    public ChartCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DensityUtils.dp2px(context, RING_WIDTH_DP));
    }

    /**
     * 展开动画时长
     *
     * @param duration 毫秒
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * 设置数据
     *
     * @param animate 是否播放展开动画
     * @param list    各项
     */
    public void setItems(boolean animate, List<ChartCircleItem> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        // With no positive duration set, animate is ignored and the full ring is drawn at once.
        if (animate && duration > 0) {
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(duration);
            animator.addUpdateListener(animation -> {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            progress = 1f;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long total = 0;
        for (ChartCircleItem item : items) {
            // Negative values count as 0 here and for the arcs; with no positive value nothing is
            // drawn.
            total += Math.max(item.getValue(), 0);
        }
        if (total == 0) {
            return;
        }
        float half = paint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        // A centred square whose side is the shorter view side, inset by half the stroke so the
        // stroke stays inside the view; e.g. 300×200 with a 36 px stroke gives (68, 18, 232, 182).
        ringRect.set((getWidth() - size) / 2 + half, (getHeight() - size) / 2 + half,
                (getWidth() + size) / 2 - half, (getHeight() + size) / 2 - half);
        float start = START_ANGLE;
        for (ChartCircleItem item : items) {
            // Example: values 1 and 3 at progress 1 give 90° and 270°; at progress 0.5 they give
            // 45° and 135°.
            float sweep = FULL_ANGLE * Math.max(item.getValue(), 0) / total * progress;
            paint.setColor(item.getColor());
            canvas.drawArc(ringRect, start, sweep, false, paint);
            start += sweep;
        }
    }
}
