/*
 * Numeric input that, once setRange is called, keeps its text inside an inclusive integer range. A
 * watcher added after the parent's watcher stores the last accepted text in mValue. A number above
 * the end reverts the field to that text, a number below the start clears it, and an optional
 * toast reports the range.
 */
package com.huawei.netopen.common.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.utils.TextUtil;
import com.huawei.netopen.common.utils.ToastUtil;

/**
 * 强制限制输入范围输入框
 *
 */
@SuppressLint("AppCompatCustomView")
public class EditTextWithRangeNumber extends EditTextWithClear {
    
    private static final String TAG = EditTextWithRangeNumber.class.getName();
    
    private int mStart;
    
    private int mEnd;
    
    private String mValue;
    
    private boolean isCheckEnabled;
    
    private int mOutOfRangeTipResId;
    
    public EditTextWithRangeNumber(Context context) {
        super(context);
        init();
    }
    
    public EditTextWithRangeNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    public EditTextWithRangeNumber(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    
    /**
     * 设置输入超过范围时是否自动提示
     */
    public void setAutoShowOutOfRangeToast(int stringResId) {
        // A resource id of 0 means no toast is shown. Any other id is formatted with the start and
        // end values.
        mOutOfRangeTipResId = stringResId;
    }
    
    private void init() {
        mValue = "";
        addTextChangedListener(new TextUtil.CommonTextWatcher() {
            
            // Set around the corrective setText so that the change it makes is not checked again
            // by this watcher.
            boolean isWatchDisabled;
            
            @Override
            public void afterTextChanged(Editable editable) {
                if (!(isCheckEnabled && !isWatchDisabled)) {
                    return;
                }
                
                // Empty text is always accepted and becomes the value to revert to.
                if (TextUtils.isEmpty(editable)) {
                    mValue = editable.toString();
                    return;
                }
                
                try {
                    int tValue = Integer.parseInt(editable.toString());
                    
                    if (tValue < mStart || tValue > mEnd) {
                        // Below the start the field is cleared instead of restored: with a range
                        // of 10 to 20, typing 5 leaves an empty field.
                        if (tValue < mStart) {
                            mValue = "";
                        }
                        int oldSelectionStart = getSelectionStart();
                        int oldSelectionEnd = getSelectionEnd();
                        int valuesLength = mValue.length();
                        
                        isWatchDisabled = true;
                        setText(mValue);
                        // The cursor moves back one place, clamped to the restored text. With a
                        // range of 1 to 100, typing a digit after 100 gives 1000, which reverts to
                        // 100 with the cursor at min(4 - 1, 3) = 3.
                        setSelection(Math.max(0, Math.min(oldSelectionStart - 1, valuesLength)),
                            Math.max(0, Math.min(oldSelectionEnd - 1, valuesLength)));
                        isWatchDisabled = false;
                        
                        if (mOutOfRangeTipResId != 0) {
                            ToastUtil.show(getContext(),
                                getContext().getString(mOutOfRangeTipResId, mStart, mEnd));
                        }
                    } else {
                        mValue = editable.toString();
                    }
                } catch (NumberFormatException e) {
                    // Text that does not parse as an int, such as a number beyond the int range,
                    // is left in place, and mValue keeps its previous value.
                    Logger.error(TAG, "NumberFormatException");
                }
            }
        });
    }
    
    /**
     * 设置输入范围 [start, end]
     */
    public void setRange(int start, int end) {
        // If start is greater than end, every non-empty number falls outside the range and is
        // rejected. The numeric input type also resets the typeface through the parent's
        // setInputType.
        isCheckEnabled = true;
        mStart = start;
        mEnd = end;
        
        setInputType(InputType.TYPE_CLASS_NUMBER);
    }
}
