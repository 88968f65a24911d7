/*
 * Draws an on/off switch as a rounded track filled with the checked or unchecked color, with a
 * round thumb at the right end when checked and at the left end when not. onMeasure suggests a
 * default size, onSizeChanged turns the final size into drawing bounds, and onDraw paints from
 * those bounds and isCheckedFlag. A click toggles the state through onClick, which first tells the
 * listener the value about to be set. The checked flag is kept across state saves through
 * ButtonSavedState.
 */
package com.huawei.netopen.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.netopen.common.R;

/**
 *  类功能描述 自定义的开关视图
 */
public class SwitchButton extends View implements View.OnClickListener {
    
    /**
     * 默认是否可点
     */
    private static final boolean IS_DEFAULT_VIEW_ENABLE = true;
    
    /**
     * Divisor used for the corner and thumb radius and for splitting leftover space evenly between
     * two sides.
     */
    private static final int HALF = 2;
    
    /**
     * 距离上下圆形边界的距离
     */
    private static final int THUMB_MARGIN = 6;
    
    /**
     * 默认宽度
     */
    private static final int DEFAULT_WIDTH = 46;
    
    /**
     * 默认百分比
     */
    private static final float PERCENTAGE = 0.6f;
    
    /**
     * 内外圆框线宽度
     */
    private static final float STROKE_WIDTH = 3;
    
    /**
     * 圆形的默认颜色
     */
    private static final int DEFAULT_THUMB_COLOR = 0xffffffff;
    
    /**
     * 圆形边框的颜色
     */
    private static final int DEFAULT_CIRCLE_LINE_COLOR = 0x00ffffff;
    
    /**
     * 绘制圆角矩形的画笔
     */
    private final Paint mRoundRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    
    /**
     * 中间圆形的画笔
     */
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    
    /**
     * 圆形的边框
     */
    private final Paint mCircleLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    
    /**
     * dp 转 px 时的四舍五入偏移
     */
    private static final float PADDING = 0.5f;
    
    /**
     * 是否选中flag，此处设置默认为false占不选中
     */
    private boolean isCheckedFlag;

    /**
     * 开启状态颜色
     */
    private int mCheckedColor;

	/**
	 * 未打开状态颜色
	 */
	private int mUnCheckedColor;
    
    /**
     * 圆形的颜色
     */
    private int mThumbColor;
    
    /**
     * 是否可点
     */
    private boolean isEnable;
    
    /**
     * 开关状态改变监听
     */
    private OnCheckedChangeListener mOnCheckedChangeListener;
    
    /**
     * 可绘制区域的左边界
     */
    private int mDrawnAreaLeft;
    
    /**
     * 可绘制区域的右边界
     */
    private int mDrawnAreaRight;
    
    /**
     * 可绘制区域的顶边界
     */
    private int mDrawnAreaTop;
    
    /**
     * 可绘制区域的底边界
     */
    private int mDrawnAreaBottom;
    
    /**
     * 可绘制区域的高度
     */
    private int mDrawnHeight;
    
    /**
     * <默认构造函数>
     * 
     * @param context 上下文
     */
    public SwitchButton(final Context context) {
        // Passing a null AttributeSet means nothing comes from layout XML, so the fallback values
        // read in the two-argument constructor apply.
        this(context, null);
        // Runs after the chained constructor has parsed attributes, so this assignment is the
        // final value.
        isCheckedFlag = false;
    }
    
    /**
     * <默认构造函数>
     * 默认构造函数，会从样式集中解析自定义属性
     * 
     * @param context 上下文
     * @param attrs 属性
     */
    public SwitchButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // The array must be recycled after the last read, which happens just before init().
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton);
        isCheckedFlag = array.getBoolean(R.styleable.SwitchButton_checked, false);
        mCheckedColor = array.getColor(R.styleable.SwitchButton_checkedColor,
            context.getColor(R.color.theme_color_v3));
        mThumbColor = array.getColor(R.styleable.SwitchButton_thumbColor, DEFAULT_THUMB_COLOR);
        // This flag gates only onClick; setChecked and toggle change state regardless.
        isEnable = array.getBoolean(R.styleable.SwitchButton_viewEnable, IS_DEFAULT_VIEW_ENABLE);
        mUnCheckedColor = array.getColor(R.styleable.SwitchButton_uncheckedColor,
                getResources().getColor(R.color.gray_btn_color_v3));
        array.recycle();
        // Must follow the attribute reads, because init copies mThumbColor into the thumb paint at
        // this moment.
        init();
    }
    
    /**
     * <可设置选中状态的构造函数>
     * 
     * @param context 上下文
     * @param checkedFlag 是否选中，true为选中，false为不选中
     */
    public SwitchButton(Context context, boolean checkedFlag) {
        this(context, null);
        // Overrides the checked value read from attributes, which is the default false here
        // because no attributes were passed.
        isCheckedFlag = checkedFlag;
    }
    
    /**
     * 初始化
     */
    private void init() {
        mRoundRectPaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setColor(mThumbColor);
        mCirclePaint.setStyle(Paint.Style.FILL);
        // The view is its own click listener; a later external setOnClickListener call would
        // replace it and clicks would no longer toggle.
        setOnClickListener(this);
        mCircleLinePaint.setColor(DEFAULT_CIRCLE_LINE_COLOR);
        mCircleLinePaint.setStyle(Paint.Style.STROKE);
        // The stroke width is in raw pixels and is not scaled by screen density.
        mCircleLinePaint.setStrokeWidth(STROKE_WIDTH);
    }
    
    /**
     * 返回该按钮的选择状态。
     * 
     * @return 返回选择框是否为选中状态
     */
    public boolean isChecked() {
        return isCheckedFlag;
    }
    
    /**
     * 对选择框进行点击事件的监听，并在有点击事件的时候对选中状态进行判断，然后改变选中状态，并设置背景变化和选中按钮的位置变化
     * 
     * @param view 选择框的视图
     */
    @Override
    public void onClick(final View view) {
        if (!isEnable) {
            return;
        }
        
        // The listener receives the value the switch is about to take; isChecked() called inside
        // the callback still returns the old value.
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onStateChange(this, !isCheckedFlag);
        }
        toggle();
    }
    
    /**
     * 绘制圆角矩形
     * 
     * @param canvas 画布
     */
    @Override
    protected void onDraw(final Canvas canvas) {
        // All bounds stay zero until onSizeChanged sees a positive content area, so shapes drawn
        // before then collapse to nothing.
        int centerX;
        int centerY;
        if (isCheckedFlag) {
            mRoundRectPaint.setColor(mCheckedColor);
            // The thumb center sits one radius in from the right edge. For example, with the area
            // spanning 10..110 and a height of 60, centerX is 80.
            centerX = mDrawnAreaRight - mDrawnHeight / HALF;
            centerY = mDrawnAreaBottom - mDrawnHeight / HALF;
        } else {
            mRoundRectPaint.setColor(mUnCheckedColor);
            centerX = mDrawnAreaLeft + mDrawnHeight / HALF;
            centerY = mDrawnAreaTop + mDrawnHeight / HALF;
        }
        // Half the area height rounds the track ends fully and matches the thumb size to them.
        int radius = mDrawnHeight / HALF;
        
        RectF rectF = new RectF();
        rectF.left = mDrawnAreaLeft;
        rectF.top = mDrawnAreaTop;
        rectF.right = mDrawnAreaRight;
        rectF.bottom = mDrawnAreaBottom;
        
        // Draw order is track, ring, then thumb, so the thumb paints over the track.
        canvas.drawRoundRect(rectF, radius, radius, mRoundRectPaint);
        
        canvas.drawCircle(centerX, centerY, radius, mCircleLinePaint);
        
        // The thumb is THUMB_MARGIN pixels smaller than the ring radius, leaving a band of track
        // color around it.
        canvas.drawCircle(centerX, centerY, radius - THUMB_MARGIN, mCirclePaint);
    }
    
    /**
     * 测量视图。测量视图的宽和高
     * 
     * @param widthMeasureSpec widthMeasureSpec
     * @param heightMeasureSpec heightMeasureSpec
     */
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // 分析视图宽度值
        int width = widthSize;
        // For AT_MOST or UNSPECIFIED, width becomes 46dp in pixels, rounded by adding 0.5, plus
        // horizontal padding. At density 3 that is 138.5, truncated to 138. Only AT_MOST caps it
        // to the offered size.
        if (widthMode != MeasureSpec.EXACTLY) {
            width = (int) (DEFAULT_WIDTH * getResources().getDisplayMetrics().density + PADDING);
            width += getPaddingLeft() + getPaddingRight();
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, widthSize);
            }
        }
        
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // 分析视图高度值
        int height = heightSize;
        if (heightMode != MeasureSpec.EXACTLY) {
            // Height is 0.6 of the width just computed, which already includes horizontal padding.
            // A width of 138 gives 82, then vertical padding is added.
            height = (int) (width * PERCENTAGE);// 60% 是宽度的60%
            height += getPaddingTop() + getPaddingBottom();
            
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }
        
        setMeasuredDimension(width, height);
    }
    
    @Override
    public void onRestoreInstanceState(final Parcelable parcelable) {
        // Any other state type returns without calling the superclass, so nothing is restored.
        if (!(parcelable instanceof ButtonSavedState)) {
            return;
        }
        
        ButtonSavedState savedState = (ButtonSavedState) parcelable;
        // The superclass must receive the wrapped state, not the ButtonSavedState wrapper.
        super.onRestoreInstanceState(savedState.getSuperState());
        // Restoring sets the flag directly, and the listener is not called.
        isCheckedFlag = savedState.isIsChecked();
        invalidate();
    }
    
    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable parcelable = super.onSaveInstanceState();
        // Wraps the base state so the checked flag travels with it.
        ButtonSavedState savedState = new ButtonSavedState(parcelable);
        savedState.setChecked(isCheckedFlag);
        return savedState;
    }
    
    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        
        // Bounds are computed only when both content sizes are positive; otherwise the previous
        // bounds, initially zero, are kept.
        boolean initControlFrame = w > getPaddingLeft() + getPaddingRight() && h > getPaddingBottom()
            + getPaddingTop();
        if (!initControlFrame) {
            // 这个是确保宽度和高度不是负数时
            return;
        }
        // 布局背景色
        int viewWidth = w - getPaddingLeft() - getPaddingRight();
        int viewHeight = h - getPaddingTop() - getPaddingBottom();
        
        // Fits the track inside the content box by trimming one axis evenly on both sides. With
        // content 100x100, 60 < 100, so 20 is cut from the top and bottom, giving a 100x60 area.
        // With content 200x60, 120 >= 60, so 30 is cut from each side, giving 140x60.
        if (viewWidth * PERCENTAGE < viewHeight) {
            mDrawnAreaLeft = getPaddingLeft();
            mDrawnAreaRight = w - getPaddingRight();
            // The cast applies to the difference, and integer division by HALF then drops any odd
            // remainder.
            mDrawnAreaTop = getPaddingTop() + (int) (viewHeight - viewWidth * PERCENTAGE) / HALF;
            mDrawnAreaBottom = h - getPaddingBottom() - (int) (viewHeight - viewWidth * PERCENTAGE) / HALF;
        } else {
            mDrawnAreaLeft = getPaddingLeft() + (int) (viewWidth * PERCENTAGE - viewHeight) / HALF;
            mDrawnAreaRight = w - getPaddingRight() - (int) (viewWidth * PERCENTAGE - viewHeight) / HALF;
            mDrawnAreaTop = getPaddingTop();
            mDrawnAreaBottom = h - getPaddingBottom();
        }
        
        // onDraw derives the radius and thumb centers from this height.
        mDrawnHeight = mDrawnAreaBottom - mDrawnAreaTop;
    }
    
    /**
     * 设置选中状态值
     * 
     * @param checked 是否为选中状态
     */
    public void setChecked(final boolean checked) {
        // Unlike onClick, this neither checks isEnable nor notifies the listener.
        isCheckedFlag = checked;
        invalidate();
    }
    
    /**
     * 设置开关状态改变监听
     * 
     * @param listener 监听对象
     */
    public void setOnCheckedChangeListener(final OnCheckedChangeListener listener) {
        // Passing null removes the listener, because onClick checks for null before calling it.
        mOnCheckedChangeListener = listener;
    }
    
    /**
     * 在有状态发生改变的时候，触发该对选中状态进行转变
     */
    public void toggle() {
        // Flips the state and redraws without notifying the listener; onClick notifies before
        // calling this.
        isCheckedFlag = !isChecked();
        invalidate();
    }
    
    /**
     * <类功能描述> 开关按钮状态监听器
     */
    public interface OnCheckedChangeListener {
        
        /**
         * 开关状态发生改变时，会调用该方法
         * 
         * @param bottom 控件本身
         * @param status 该按钮的状态
         */
        void onStateChange(SwitchButton bottom, boolean status);
    }
}
