/*
 * Groups several ViewPropertyAnimatorCompat animations and starts them together, applying an
 * optional shared duration, interpolator and listener to each one in start(). When a listener is
 * set, a single adapter is attached to every animator. The adapter forwards only the first start
 * callback, and forwards one end callback once every animator has ended; it then clears the
 * started flag. Setters take effect only before start(); cancel() stops all animators and allows
 * another start.
 */
package unnamed;

import android.view.View;
import android.view.animation.Interpolator;

import androidx.annotation.RestrictTo;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import java.util.ArrayList;

/**
 * 用于复合聚建view动画的类。
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class ViewAnimationSet {
    final ArrayList<ViewPropertyAnimatorCompat> animators = new ArrayList<>();
    /**
     * Holds the value passed to setDuration, which start() applies as each animator's duration; -1
     * keeps each animator's own duration.
     */
    private long delay = -1;
    private Interpolator interpolator;
    private boolean started;
    ViewPropertyAnimatorListener listener;
    private final ViewPropertyAnimatorListenerAdapter listenerAdapter = new ViewPropertyAnimatorListenerAdapter() {
        private int endCount = 0;
        // This flag is separate from the set's own started field; it makes the listener see just
        // the first of the animators' start callbacks.
        private boolean started = false;

        @Override
        public void onAnimationEnd(View view) {
            endCount++;
            // For example, with three animators only the third end reaches the listener; the
            // counters then reset so the set can run again.
            if (endCount == animators.size()) {
                if (listener != null) {
                    listener.onAnimationEnd(null);
                }
                reset();
            }
        }

        @Override
        public void onAnimationStart(View view) {
            if (started) {
                return;
            }
            started = true;
            if (listener != null) {
                listener.onAnimationStart(null);
            }
        }

        void reset() {
            endCount = 0;
            started = false;
            ViewAnimationSet.this.reset();
        }
    };

    public ViewAnimationSet() {
    }

    /**
     * 取消动画。
     */
    public void cancel() {
        if (!started) {
            return;
        }
        for (ViewPropertyAnimatorCompat animator : animators) {
            animator.cancel();
        }
        started = false;
    }

    void reset() {
        started = false;
    }

    /**
     * 增加执行的属性动画。
     *
     * @param animator 单个view的属性动画集。
     * @return 当前动画集。
     */
    public ViewAnimationSet add(ViewPropertyAnimatorCompat animator) {
        if (!started) {
            animators.add(animator);
        }
        return this;
    }

    /**
     * 增加一系列执行的属性动画。
     *
     * @param animator1 单个view的属性动画集1。
     * @param animator2 单个view的属性动画集2。
     * @return 当前动画集。
     */
    public ViewAnimationSet playSequentially(ViewPropertyAnimatorCompat animator1, ViewPropertyAnimatorCompat animator2) {
        animators.add(animator1);
        // If animator1 lasts 200 ms, animator2 starts 200 ms later. Unlike add(), this method
        // appends even after start(), and it reads the duration now, so a later setDuration does
        // not change the delay.
        animator2.setStartDelay(animator1.getDuration());
        animators.add(animator2);
        return this;
    }

    /**
     * 设置动画持续时间。
     *
     * @param ms 持续时间，单位ms。
     * @return 当前动画集。
     */
    public ViewAnimationSet setDuration(long ms) {
        if (!started) {
            this.delay = ms;
        }
        return this;
    }

    /**
     * 设置插值器。
     *
     * @param interpolator 插值器。
     * @return 当前动画集。
     */
    public ViewAnimationSet setInterpolator(Interpolator interpolator) {
        if (!started) {
            this.interpolator = interpolator;
        }
        return this;
    }

    /**
     * 设置监听器。
     *
     * @param listener 动画监听器。
     * @return 当前动画集。
     */
    public ViewAnimationSet setListener(ViewPropertyAnimatorListener listener) {
        if (!started) {
            this.listener = listener;
        }
        return this;
    }

    /**
     * 开始执行动画。
     */
    public void start() {
        if (started) {
            return;
        }
        for (ViewPropertyAnimatorCompat animator : animators) {
            if (delay >= 0) {
                animator.setDuration(delay);
            }
            if (interpolator != null) {
                animator.setInterpolator(interpolator);
            }
            // Without a listener no adapter is attached, so started stays true after the
            // animations end, and start() does nothing until cancel().
            if (listener != null) {
                animator.setListener(listenerAdapter);
            }
            animator.start();
        }
        started = true;
    }
}
