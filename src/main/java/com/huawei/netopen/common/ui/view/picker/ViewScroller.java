package com.huawei.netopen.common.ui.view.picker;

import android.content.Context;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import java.math.BigDecimal;

/**
 * 滚动计算器，支持普通滚动和惯性滑动
 */
class ViewScroller {
    /**
     * 样条曲线采样数
     */
    private static final int NB_SAMPLES = 100;

    /**
     * Scale shared by the fling duration and distance formulas in fling().
     */
    private static final float ALPHA = 800;

    /**
     * Inverse of the slope at the beginning of the curve
     */
    private static final float START_TENSION = 0.4f;

    /**
     * Inverse of the slope at the end of the curve
     */
    private static final float END_TENSION = 1.0f - START_TENSION;

    /**
     * SPLINE[i] is the fraction of the fling distance covered after i/100 of its duration; it is
     * filled once below.
     */
    private static final float[] SPLINE = new float[NB_SAMPLES + 1];

    /**
     * 减速率
     */
    private static final float DECELERATION_RATE = (float) (Math.log(0.75) / Math.log(0.9));

    /**
     * 1/e
     */
    private static final float DEFAULT_START = 0.36787945f;

    private static final float MIN_FLOAT = 1.0E-5f;

    private static final int FLING_MODE = 1;

    /**
     * 减速因子
     */
    private static final float DECLINE_FACTOR = 2000.0f;

    private static final float INCREMENT_FACTOR = 1000.0f;

    private static final int SCROLL_MODE = 0;

    private static final float VISCOUS_FLUID_SCALE = 8.0f;

    /**
     * 每米英寸数
     */
    private static final float GRAVITY_FACTOR = 39.37f;

    /**
     * Density factor
     */
    private static final float DENSITY_FACTOR = 160.0f;

    private static final double MIN_VALUE = 1.0E-5;

    private static final float DIVIDE_HALF = 2.0f;

    private static final float MULTI_FACTOR = 3.0f;

    private static float viscousFluidNormalize;

    static {
        // For each t, bisection finds the curve parameter x where the time curve equals t, then
        // stores the distance curve at that x. x_min is not reset between samples: t grows, so
        // each root lies beyond the last one.
        float x_min = 0.0f;
        for (int i = 0; i <= NB_SAMPLES; i++) {
            float t = i / (float) NB_SAMPLES;
            float x_max = 1.0f;
            float x;
            float tx;
            float coef;
            // Halves the interval until the curve is within 1e-5 of t.
            for (; ; ) {
                x = x_min + (x_max - x_min) / DIVIDE_HALF;
                coef = MULTI_FACTOR * x * (1.0f - x);
                if (Math.abs(coef * ((1.0f - x) * START_TENSION + x * END_TENSION) + x * x * x - t) < MIN_VALUE) {
                    break;
                } else if (coef * ((1.0f - x) * START_TENSION + x * END_TENSION) + x * x * x > t) {
                    x_max = x;
                } else {
                    x_min = x;
                }
            }
            // SUPPRESS CHECKSTYLE
            SPLINE[i] = coef + x * x * x;
        }
        // Pins the last sample to exactly 1 so a fling ends at its final position. Below, the
        // normalizer must be 1 while viscousFluid(1) is measured, because viscousFluid multiplies
        // by it. The result makes viscousFluid(1) equal 1.
        SPLINE[NB_SAMPLES] = 1.0f;

        // This controls the viscous fluid effect (how much of it)
        // SUPPRESS CHECKSTYLE
        viscousFluidNormalize = 1.0f;
        // SUPPRESS CHECKSTYLE
        viscousFluidNormalize = 1.0f / viscousFluid(1.0f);
    }

    /**
     * 屏幕每英寸像素数
     */
    private final float mDisPlayDensity;

    private final Interpolator interpolator;

    private final boolean isFlywheel;

    private int startX;

    private int startY;

    private int finalX;

    private int finalY;

    private int minX;

    private int maxX;

    private int minY;

    private int maxY;

    private int currentY;

    private long startTime;

    private int duration;

    private float durationReciprocal;

    private float deltaY;

    private boolean isFinishedFlag;

    private int mode;

    private float velocity;

    private float deceleration;

    /**
     * Create a ViewScroller with the specified interpolator. If the interpolator is null, the
     * "viscous fluid" style interpolation is used.
     *
     * @param context      上下文
     * @param interpolator 插值器
     */
    ViewScroller(Context context, Interpolator interpolator) {
        this(context, interpolator, true);
    }

    /**
     * Create a ViewScroller with the specified interpolator. If the interpolator is null, the
     * "viscous fluid" style interpolation is used.
     *
     * @param context      上下文
     * @param interpolator 插值器
     * @param flywheel     惯性滑动时是否叠加未结束滑动的速度
     */
    ViewScroller(Context context, Interpolator interpolator, boolean flywheel) {
        this.isFinishedFlag = true;
        this.interpolator = interpolator;
        final float ppi = context.getResources()
                .getDisplayMetrics().density;
        // Pixels per inch: 160 times the density scale. Example: scale 2.0 gives 320.
        this.mDisPlayDensity = DENSITY_FACTOR * ppi;
        this.deceleration = this.computeDeceleration(ViewConfiguration.getScrollFriction());
        this.isFlywheel = flywheel;
    }

    /**
     * 386.0878 is 9.80665 m/s² times 39.37 inches per metre. Multiplied by pixels per inch and
     * friction, the result is in pixels/s².
     */
    private float computeDeceleration(float friction) {
        // 重力加速度(m/s^2)乘以每米英寸数
        return this.mDisPlayDensity * 386.0878f * friction;
    }

    private float getCurrVelocity() {
        // Deceleration is per second squared, while timePassed is in milliseconds.
        return this.velocity - this.deceleration * this.timePassed() / DECLINE_FACTOR;
    }

    private int timePassed() {
        return (int) (AnimationUtils.currentAnimationTimeMillis() - this.startTime);
    }

    /**
     * Input is scaled by 8. Below 1 the curve is x − (1 − e^−x); above, it rises from 1/e toward
     * 1. Both branches give 1/e at 1, so the curve is continuous.
     */
    private static float viscousFluid(float x) {
        x *= VISCOUS_FLUID_SCALE;
        if (x < 1.0f) {
            x -= (1.0f - (float) Math.exp(-x));
        } else {
            BigDecimal decimalX = new BigDecimal(Float.toString(x));
            float start = (1.0f - (float) Math.exp(BigDecimal.ONE.subtract(decimalX)
                    .floatValue()));
            x = DEFAULT_START + start * (1.0f - DEFAULT_START);
        }
        x *= viscousFluidNormalize;
        return x;
    }

    /**
     * Computes the position of the scroller at the current time. The {@link #getCurrY()}
     * method will then reflect the current position.
     *
     * @return boolean Returns false if the scrolling had already finished, true otherwise.
     */
    boolean calculateScrollOffset() {
        // Once finished, it returns false and currentY stays where it stopped.
        if (this.isFinishedFlag) {
            return false;
        }

        // 已经过的时间
        int systemClock = (int) (AnimationUtils.currentAnimationTimeMillis() - this.startTime);

        // 已超过持续时间，直接到达终点
        if (systemClock >= this.duration) {
            this.currentY = this.finalY;
            this.isFinishedFlag = true;
        } else {
            if (this.mode == SCROLL_MODE) {
                float fracClock;
                if (this.interpolator == null) {
                    fracClock = systemClock * this.durationReciprocal;
                    fracClock = viscousFluid(fracClock);
                } else {
                    fracClock = this.interpolator.getInterpolation(systemClock * this.durationReciprocal);
                }

                // 基于差异和插值器，得到相应的相关值
                int newY = this.startY + Math.round(fracClock * this.deltaY);
                this.currentY = newY;
            } else if (this.mode == FLING_MODE) {

                // Fraction of the duration elapsed, in [0, 1). Example: 250 ms of 1000 gives 0.25,
                // so the position lies between SPLINE[25] and SPLINE[26].
                float averageSpeed = systemClock / (float) this.duration;
                int card = (int) (NB_SAMPLES * averageSpeed);
                float memorySource = card / (float) NB_SAMPLES;
                int memoryFling = card + 1;
                float equilibrium = memoryFling / (float) NB_SAMPLES;
                float distanceView;
                // Elapsed time is below the duration here, so card is at most 99 and card + 1 at
                // most 100. Both stay within SPLINE.
                if (card < SPLINE.length) {
                    distanceView = SPLINE[card];
                } else {
                    distanceView = 0.0f;
                }
                float sumValues;
                if (memoryFling < SPLINE.length) {
                    sumValues = SPLINE[memoryFling];
                } else {
                    sumValues = 0.0f;
                }
                float segmentTime = (averageSpeed - memorySource) / (equilibrium - memorySource);
                float distance = distanceView + segmentTime * (sumValues - distanceView);
                int newX = this.startX + Math.round(distance * (this.finalX - this.startX));
                // Clamped X is used only for the finish test below.
                newX = Math.max(Math.min(newX, this.maxX), this.minX);

                int newY = this.startY + Math.round(distance * (this.finalY - this.startY));
                this.currentY = newY;
                this.currentY = Math.max(Math.min(this.currentY, this.maxY), this.minY);

                // Ends early once both axes reach their final position, before the duration runs
                // out.
                if (newX == this.finalX && this.currentY == this.finalY) {
                    this.isFinishedFlag = true;
                }

            }
        }
        return true;
    }

    /**
     * Start scrolling based on a fling gesture. The distance travelled will
     * depend on the initial velocity of the fling.
     *
     * @param parameter 传入的参数
     */
    void fling(FlingParameter parameter) {
        int velocityX = parameter.getVelocityX();
        int velocityY = parameter.getVelocityY();
        // With flywheel on, a fling during an unfinished fling adds the remaining speed along the
        // old direction, but only if both axes keep their sign.
        if (this.isFlywheel && !this.isFinished()) {
            float oldVel = getCurrVelocity();
            float oldVelocityX = this.finalX - this.startX;
            float oldVelocityY = this.finalY - this.startY;
            float mag = (float) Math.sqrt(oldVelocityX * oldVelocityX + oldVelocityY * oldVelocityY);
            float xX = oldVelocityX / mag;
            float xY = oldVelocityY / mag;
            float newX = xX * oldVel;
            float newY = xY * oldVel;
            float currentXVel = velocityX;
            float currentYVel = velocityY;
            // Signs must match per axis; a zero component matches only another zero.
            if (Math.abs(Math.signum(currentXVel) - Math.signum(newX)) < MIN_FLOAT
                    && Math.abs(Math.signum(currentYVel) - Math.signum(newY)) < MIN_FLOAT) {
                velocityX += newX;
                velocityY += newY;
            }
        }

        this.mode = FLING_MODE;
        this.isFinishedFlag = false;

        float currVelocity = (float) Math.sqrt(velocityX * velocityX + velocityY * velocityY);
        this.velocity = currVelocity;

        //根据惯性产生系数
        float veloVelocity = currVelocity * START_TENSION;
        // duration = 1000·exp(ln(0.4v/800)/(D−1)) ms, with D ≈ 2.73. Example: v = 4000 gives ln 2
        // / 1.73 ≈ 0.40, so about 1490 ms. With v = 0 the log is −∞, giving duration 0.
        double l = Math.log(veloVelocity / ALPHA);
        this.duration = (int) (1000.0 * Math.exp(l / (DECELERATION_RATE - 1.0)));

        this.startTime = AnimationUtils.currentAnimationTimeMillis();
        this.startX = parameter.getStartX();
        this.startY = parameter.getStartY();

        float coeffX;
        float coeffY;

        // Avoids dividing by zero; with zero speed the travel is 0, so the coefficients do not
        // matter.
        if (currVelocity == 0) {
            coeffX = 1.0f;
            coeffY = 1.0f;
        } else {
            coeffX = velocityX / currVelocity;
            coeffY = velocityY / currVelocity;
        }

        // Total travel in pixels: 800·exp(D/(D−1)·l). For v = 4000 that is about 2390 px.
        int sumDuration = (int) (Math.exp(DECELERATION_RATE / (DECELERATION_RATE - 1.0) * l) * ALPHA);

        this.minX = parameter.getMinX();

        this.maxX = parameter.getMaxX();

        this.minY = parameter.getMinY();

        this.maxY = parameter.getMaxY();

        // Minimum is applied last, so it wins if minX exceeds maxX.
        this.finalX = parameter.getStartX() + Math.round(sumDuration * coeffX);
        this.finalX = Math.min(this.finalX, this.maxX);
        this.finalX = Math.max(this.finalX, this.minX);

        this.finalY = parameter.getStartY() + Math.round(sumDuration * coeffY);
        this.finalY = Math.min(this.finalY, this.maxY);
        this.finalY = Math.max(this.finalY, this.minY);
    }

    /**
     * Force the finished field to a particular value.
     *
     * @param finished The new finished value.
     */
    final void forceFinished(boolean finished) {
        // Setting true makes calculateScrollOffset return false without jumping currentY to the
        // final position.
        this.isFinishedFlag = finished;
    }

    /**
     * Returns the current offset in the vertical direction.
     *
     * @return currentY
     */
    final int getCurrY() {
        return this.currentY;
    }

    /**
     * Returns how long the scroll event will take, in milliseconds.
     *
     * @return The duration of the scroll in milliseconds.
     */
    public final int getDuration() {
        return this.duration;
    }

    /**
     * Returns finalY as an absolute distance from the origin.
     *
     * @return finalY
     */
    final int getFinalY() {
        return this.finalY;
    }

    /**
     * Returns startY
     *
     * @return startY
     */
    public final int getStartY() {
        return this.startY;
    }

    /**
     * Returns whether the scroller has finished scrolling.
     *
     * @return True if the scroller has finished scrolling, false otherwise.
     */
    final boolean isFinished() {
        return this.isFinishedFlag;
    }

    /**
     * Start scrolling based on a scroll gesture.
     *
     * @param startX   Starting horizontal scroll offset in pixels. Positive
     *                 numbers will scroll the content to the left.
     * @param startY   Starting vertical scroll offset in pixels. Positive numbers
     *                 will scroll the content up.
     * @param dx       Horizontal distance to travel. Positive numbers will scroll the content
     *                 to the left.
     * @param dy       Vertical distance to travel. Positive numbers will scroll the content up.
     * @param duration Duration of the scroll in milliseconds.
     */
    void startScroll(int startX, int startY, int dx, int dy, int duration) {
        this.mode = SCROLL_MODE;
        this.isFinishedFlag = false;
        this.duration = duration;
        this.startTime = AnimationUtils.currentAnimationTimeMillis();
        this.startX = startX;
        this.startY = startY;
        this.finalX = startX + dx;
        this.finalY = startY + dy;
        // Only the vertical distance is kept; scroll mode never moves X.
        this.deltaY = dy;
        // A zero duration gives Infinity here, but it is never used: calculateScrollOffset
        // finishes at once because elapsed ≥ 0.
        this.durationReciprocal = 1.0f / this.duration;
    }
}
