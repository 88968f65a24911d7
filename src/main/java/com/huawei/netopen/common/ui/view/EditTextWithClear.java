/*
 * Text input that styles itself with fixed colours, padding and sizes, can read custom XML
 * attributes, and shows a clear icon at its end edge while it is focused and not empty. A text
 * watcher and focus changes both call setDrawable to show or remove the icon. onLayout computes
 * the icon's tap area from the icon's intrinsic width, and onTouchEvent empties the text when a
 * finger lifts inside that area. Constructors run initAttr first, then modifyCursorDrawable in the
 * constructors that take an AttributeSet, then init, so each later step overrides the earlier
 * ones.
 */
package com.huawei.netopen.common.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.utils.TextUtil;

import java.lang.reflect.Field;

/**
 * 支持清空按钮的自定义输入框
 *
 */
@SuppressLint("AppCompatCustomView")
public class EditTextWithClear extends EditText {

    private static final String TAG = EditTextWithClear.class.getName();
    
    private static final int ELLIP_SIZE_START = 1;
    
    private static final int ELLIP_SIZE_MIDDLE = 2;
    
    private static final int ELLIP_SIZE_MARQUEE = 4;
    
    private static final int GRAVITY_DEFAULT_LENGTH = 1;
    
    private static final int GRAVITY_START = 1;
    
    private static final int GRAVITY_END = 2;
    
    private static final int GRAVITY_CENTER = 5;
    
    private static final int GRAVITY_BOTTOM = 4;
    
    private static final int GRAVITY_TOP = 3;
    
    private static final int GRAVITY_CENTER_HORIZONTAL = 7;
    
    private static final int GRAVITY_CENTER_OR_END = 8;
    
    private static final int ELLIPSE_DEFAULT_SIZE = 3;
    
    private static final int MAX_LINE_SIZE = 3;

    /**
     * Application context taken from the creating context. All resource lookups and the window
     * service lookup go through it.
     */
    private final Context mContext;
    
    private Drawable mImgInAble;
    
    private Drawable mImgAble;
    
    /**
     * Tap area of the clear icon in view coordinates. It is allocated in init and recomputed in
     * onLayout, and a touch that ends inside it clears the text.
     */
    private Rect mImgInAbleRect;
    
    private int mImgInAbleSrc;
    
    private int imgAbleSrc;
    
    /**
     * When true, the text watcher and onFocusChanged skip setDrawable, so edits and focus changes
     * no longer update the clear icon.
     */
    private boolean isHiddenDelBtn;

    public EditTextWithClear(Context context) {
        super(context);
        mContext = context.getApplicationContext();
        initAttr();
        init();

    }

    public EditTextWithClear(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context.getApplicationContext();

        initAttr();
        modifyCursorDrawable(context, attrs);
        init();

    }

    public EditTextWithClear(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context.getApplicationContext();
        initAttr();
        modifyCursorDrawable(context, attrs);
        init();

    }

    /**
     * Reads the colour at index, falling back to the colour resource colorRes when the attribute
     * is absent.
     */
    private int getColorByDifferentVersion(TypedArray typedArray, int index, int colorRes) {
        return typedArray.getColor(index, mContext.getResources().getColor(colorRes, null));
    }

    private void init() {
        // Both drawables are loaded here from the ids set by initAttr, which replaces any
        // drawables loaded earlier from XML attributes in modifyCursorDrawable.
        mImgInAble = mContext.getResources().getDrawable(mImgInAbleSrc, null);
        mImgAble = mContext.getResources().getDrawable(imgAbleSrc, null);
        mImgInAbleRect = new Rect();

        // 监听输入框变化
        addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (!isHiddenDelBtn) {
                    setDrawable();
                }
            }
        });
        if (!isHiddenDelBtn) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            setDrawable();
        }
    }

    private void initAttr() {
        mImgInAbleSrc = R.drawable.icon_clear;
        imgAbleSrc = R.drawable.icon_clear;
        // A GradientDrawable background from XML is kept. Any other background is replaced with
        // plain white.
        if (!(getBackground() instanceof GradientDrawable)) {
            setBackgroundColor(mContext.getResources().getColor(R.color.white, null));
        }
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(MAX_LINE_SIZE);
        setSingleLine(false);
        setTextColor(mContext.getResources().getColor(R.color.strategy_name_text_color, null));
        setHintTextColor(mContext.getResources().getColor(R.color.black20, null));
        setGravity(Gravity.CENTER_VERTICAL);
        setCursorVisible(true);
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        float dense = dm.density;
        setMinHeight(mContext.getResources().getDimensionPixelOffset(R.dimen.edittext_withclear_min_height));
        // The pixel dimension is divided by screen density and then passed to setPadding as
        // pixels: 48px at density 3 gives 16px of padding on every side.
        int paddingLR = (int) (mContext.getResources().getDimension(R.dimen.edittext_withclear_paddinglr) / dense);
        setPadding(paddingLR, paddingLR, paddingLR, paddingLR);
        // setTextSize(float) takes sp, so the pixel size is divided by density first: 42px at
        // density 3 gives 14sp.
        setTextSize(mContext.getResources().getDimensionPixelOffset(R.dimen.edittext_withclear_text_size) / dense);
    }

    private void modifyCursorDrawable(Context context, AttributeSet attrs) {
        // 修改光标颜色
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.editCursor);
        // The cursor resource falls back to edit_cursor_color and is written by reflection into
        // TextView's private mCursorDrawableRes field. If that field cannot be found or set, the
        // error is only logged and the default cursor stays.
        int cursorDrawableRes = typedArray.getResourceId(R.styleable.editCursor_textCursorDrawable,
                R.drawable.edit_cursor_color);
        typedArray.recycle();
        if (cursorDrawableRes != 0) {
            try {
                Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
                field.setAccessible(true);
                field.set(this, cursorDrawableRes);
            } catch (IllegalAccessException | NoSuchFieldException e) {
                Logger.error(TAG, "modifyCursorDrawable:%s", e.toString());
            }
        }
        // 读取自定义属性
        TypedArray attrArray = context.obtainStyledAttributes(attrs, R.styleable.EditTextWithClear);
        try {
            // Each drawable attribute falls back to the current resource id, so a missing
            // attribute reloads icon_clear instead of leaving the field null.
            int pressDrawableRes = attrArray.getResourceId(R.styleable.EditTextWithClear_drawablePress,
                    mImgInAbleSrc);
            if (pressDrawableRes != 0) {
                mImgInAble = mContext.getResources().getDrawable(pressDrawableRes, null);
            }
            int defaultDrawableRes = attrArray.getResourceId(R.styleable.EditTextWithClear_srcDefault, imgAbleSrc);
            if (defaultDrawableRes != 0) {
                mImgAble = mContext.getResources().getDrawable(defaultDrawableRes, null);
            }
            // Ellipsize, gravity, line count, single-line mode and colours read from XML are
            // applied after initAttr, so they override its defaults.
            setEllipSize(attrArray);
            setGravity(attrArray);
            // The background colour reads the srcDefault index, the same index used for the
            // default drawable above, only when it holds a colour, and falls back to transparent.
            TypedValue bgValue = attrArray.peekValue(R.styleable.EditTextWithClear_srcDefault);
            boolean isBgColor = bgValue != null && bgValue.type >= TypedValue.TYPE_FIRST_COLOR_INT
                    && bgValue.type <= TypedValue.TYPE_LAST_COLOR_INT;
            setBackgroundColor(isBgColor ? getColorByDifferentVersion(attrArray,
                    R.styleable.EditTextWithClear_srcDefault, R.color.transparent)
                    : mContext.getResources().getColor(R.color.transparent, null));
            setMaxLines(attrArray.getInt(R.styleable.EditTextWithClear_maxLines, MAX_LINE_SIZE));
            setSingleLine(attrArray.getBoolean(R.styleable.EditTextWithClear_singleLine, false));
            setTextColor(getColorByDifferentVersion(attrArray, R.styleable.EditTextWithClear_mTextColor,
                    R.color.strategy_name_text_color));
            setHintTextColor(getColorByDifferentVersion(attrArray, R.styleable.EditTextWithClear_hintTextColor,
                    R.color.black20));
        } finally {
            // Recycled in finally so the array is released even if a lookup throws.
            attrArray.recycle();
        }
    }

    private void setDrawable() {
        // The icon goes in the end slot (the right side in left-to-right layout, the left side in
        // right-to-left) only while the view is focused and holds at least one character.
        // Otherwise every compound drawable is removed.
        if (isFocused() && length() >= 1) {
            setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, mImgInAble, null);

        } else {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    private void setEllipSize(TypedArray typedArray) {
        // Maps the XML enum: 1 is start, 2 is middle and 4 is marquee. The default 3 and any other
        // value truncate at the end.
        int ellipSize = typedArray.getInt(R.styleable.EditTextWithClear_ellipsize, ELLIPSE_DEFAULT_SIZE);
        TextUtils.TruncateAt where = TextUtils.TruncateAt.END;
        switch (ellipSize) {
            case ELLIP_SIZE_START:
                where = TextUtils.TruncateAt.START;
                break;
            case ELLIP_SIZE_MIDDLE:
                where = TextUtils.TruncateAt.MIDDLE;
                break;
            case ELLIP_SIZE_MARQUEE:
                where = TextUtils.TruncateAt.MARQUEE;
                break;
            default:
                break;
        }
        setEllipsize(where);
    }

    private void setGravity(TypedArray typedArray) {
        // The default for an absent attribute, 1, equals GRAVITY_START, so gravity is start unless
        // XML sets it. The other values are 2 end, 3 top, 4 bottom, 5 center, 7 horizontal center
        // and 8 end plus vertical center; anything else gives vertical center.
        int gravitySize = typedArray.getInt(R.styleable.EditTextWithClear_gravity, GRAVITY_DEFAULT_LENGTH);
        int where = Gravity.CENTER_VERTICAL;
        switch (gravitySize) {
            case GRAVITY_START:
                where = Gravity.START;
                break;
            case GRAVITY_END:
                where = Gravity.END;
                break;
            case GRAVITY_TOP:
                where = Gravity.TOP;
                break;
            case GRAVITY_CENTER:
                where = Gravity.CENTER;
                break;
            case GRAVITY_BOTTOM:
                where = Gravity.BOTTOM;
                break;
            case GRAVITY_CENTER_HORIZONTAL:
                setGravity(Gravity.CENTER_HORIZONTAL);
                return;
            case GRAVITY_CENTER_OR_END:
                where = Gravity.END | Gravity.CENTER_VERTICAL;
                break;
            default:
                break;
        }
        setGravity(where);

    }

    /**
     * 获取输入框
     * 
     */
    public EditText getEdtInput() {
        return this;
    }

    /**
     * 获得输入文本
     * 
     */
    public String getInputText() {
        // Leading and trailing whitespace is removed, and an empty field gives an empty string.
        return getText().toString().trim();
    }

    /**
     * 获得输入框
     * 
     */
    public EditText getMyEditText() {
        return this;
    }

    public boolean isHiddenDeleteBtn() {
        return isHiddenDelBtn;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        InputMethodManager imm =
            (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Losing focus closes the soft keyboard for this window. Gaining focus does not open it
        // here.
        if (!focused) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        if (!isHiddenDelBtn) {
            setDrawable();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Recomputed only when the bounds change. In left-to-right layout, a fully visible
        // 400px-wide view with a 48px icon, 20px end padding and no drawable padding gives left
        // 352 and right 400. The shift of 20 then gives 332 to 380.
        if (changed) {
            if (mImgInAble != null) {
                getLocalVisibleRect(mImgInAbleRect);
                if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
                    mImgInAbleRect.right =
                        mImgInAbleRect.left + mImgInAble.getIntrinsicWidth();
                } else {
                    mImgInAbleRect.left =
                        mImgInAbleRect.right - mImgInAble.getIntrinsicWidth();
                }
                mImgInAbleRect.offset(-(getPaddingEnd() + getCompoundDrawablePadding()), 0);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 of the relative drawables is the end slot, so taps are checked only while
        // setDrawable is showing the icon.
        if (mImgAble != null && getCompoundDrawablesRelative()[2] != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                if (!mImgInAbleRect.isEmpty() && mImgInAbleRect.contains(x, y)) {
                    // The text is cleared when the finger lifts inside the tap area. The event is
                    // still passed on to EditText's own touch handling.
                    setText("");
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 设置是否隐藏删除按钮
     * 
     */
    public void setHiddenDeleteBtn(boolean isHiddenDeleteBtn) {
        // Only stores the flag. Any icon already shown stays until the next edit or focus change.
        this.isHiddenDelBtn = isHiddenDeleteBtn;
    }

    /**
     * Sets one drawable for both the tap check and the shown icon. The new image appears the next
     * time setDrawable runs.
     */
    public void setImageSrc(int srcId) {
        mImgInAbleSrc = srcId;
        imgAbleSrc = mImgInAbleSrc;
        mImgInAble = mContext.getResources().getDrawable(mImgInAbleSrc, null);
        mImgAble = mContext.getResources().getDrawable(imgAbleSrc, null);
    }

    @Override
    public void setInputType(int type) {
        super.setInputType(type);
        // Runs after every input type change, so whatever typeface the new type applies is
        // replaced with sans-serif.
        Typeface tf = Typeface.SANS_SERIF;
        setTypeface(tf);
    }

    /**
     * 设置输入长度
     * 
     */
    public void setLength(int length) {
        // Replaces all existing filters with a single maximum-length filter.
        setFilters(new InputFilter[] {new InputFilter.LengthFilter(length)});
    }
}
