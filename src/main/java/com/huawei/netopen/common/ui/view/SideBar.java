/*
 * Vertical letter index. onDraw lays out the entries of a static array shared by every SideBar
 * instance, centring each entry and highlighting the chosen one. dispatchTouchEvent turns a
 * touch's y position into an entry index, reports a changed entry to the listener and shows it in
 * an optional dialog. Lifting the finger hides the dialog. calcCoordinates() picks the row height
 * and text size from the view height and is rerun on each layout and draw, so touches use the
 * latest values.
 */
package com.huawei.netopen.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.huawei.netopen.common.R;

public class SideBar extends View {
    private static final int INIT_VALUE = -1;

    private static final int HALF_VALUE = 2;

    private static final int QUARTER = 4;

    private static final int SINGLE_HEIGHT = 60;

    private static final int SINGLE_HEIGHT_SUB = 50;

    private static final int SINGLE_HEIGHT_LITTLE = 40;

    private static final int TEXT_SIZE_BIG = 14;

    private static final int TEXT_SIZE_NORMAL = 12;

    private static final int TEXT_SIZE_LITTLE = 10;

    /**
     * Static, so replacing it changes every SideBar at once.
     */
    private static String[] letter = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
            "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint();

    /**
     * Index of the highlighted entry, -1 when none.
     */
    private int choose = INIT_VALUE;

    private TextView mTextDialog;

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;

    private int mTextSize;

    private int mItemHeight;

    private int startY;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Picks the largest row height whose 27 rows still leave at least 2 px spare. Example: height
     * 2000 minus 27 * 60 leaves 380, so startY is 95, rows are 60 and text is 14 sp. startY is a
     * quarter of the spare space.
     */
    private void calcCoordinates() {
        int mHeight = getHeight();
        if ((mHeight - letter.length * SINGLE_HEIGHT) / HALF_VALUE > 0) {
            startY = (mHeight - letter.length * SINGLE_HEIGHT) / QUARTER;
            mItemHeight = SINGLE_HEIGHT;
            mTextSize = TEXT_SIZE_BIG;
        } else if ((mHeight - letter.length * SINGLE_HEIGHT_SUB) / HALF_VALUE > 0) {
            startY = (mHeight - letter.length * SINGLE_HEIGHT_SUB) / QUARTER;
            mItemHeight = SINGLE_HEIGHT_SUB;
            mTextSize = TEXT_SIZE_NORMAL;
        } else {
            startY = (mHeight - letter.length * SINGLE_HEIGHT_LITTLE) / QUARTER;
            mItemHeight = SINGLE_HEIGHT_LITTLE;
            mTextSize = TEXT_SIZE_LITTLE;
        }
    }

    public static void setLetterValue(String[] letterValue) {
        if (letterValue != null && letterValue.length > 0) {
            // Null or empty input keeps the current letters; the array is cloned.
            letter = letterValue.clone();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();
        int oldChoose = choose;
        // Equivalent to (y - startY) / mItemHeight. Example: y 215, startY 95, row 60 gives index
        // 2, "C". Points up to one row above startY truncate to 0.
        int index = (int) ((y - startY) / (mItemHeight * letter.length) * letter.length);

        switch (action) {
            case MotionEvent.ACTION_UP:
                setBackground(new ColorDrawable(0x00000000));
                invalidate();
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                // Only a change of entry notifies the listener. choose is not cleared on release,
                // so touching the same entry again does not report it.
                if (oldChoose != index && index >= 0 && index < letter.length) {
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(letter[index]);
                    }
                    if (mTextDialog != null) {
                        // The "&" entry shows the current_position string instead of itself.
                        mTextDialog.setText((("&").equals(letter[index]) ? getContext().getString(R.string.current_position)
                                : letter[index]));
                        mTextDialog.setVisibility(View.VISIBLE);
                    }
                    choose = index;
                    invalidate();
                }
                break;
        }
        // Consumes every event, so this view receives the whole gesture.
        return true;
    }

    public int getChoose() {
        return choose;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        calcCoordinates();

        for (int i = 0; i < letter.length; i++) {
            paint.setColor(getResources().getColor(R.color.text_gray_v3, null));
            paint.setAntiAlias(true);
            // Row heights are raw pixels, while the text size is scaled as sp.
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mTextSize,
                    getResources().getDisplayMetrics()));
            if (i == choose) {
                paint.setColor(getResources().getColor(R.color.text_color_v3, null));
                paint.setFakeBoldText(true);
            }
            // "&" is drawn as a down-arrow glyph; the baseline is placed at the bottom of row i.
            if (("&").equals(letter[i])) {
                float xPos = getWidth() / 2.0f - paint.measureText("▼") / 2;
                canvas.drawText("▼", xPos, startY + mItemHeight * i + mItemHeight, paint);
            } else {
                float xPos = getWidth() / 2.0f - paint.measureText(letter[i]) / 2;
                canvas.drawText(letter[i], xPos, startY + mItemHeight * i + mItemHeight, paint);
            }
            // Reset after each row so the highlight color and bold do not carry over to the next
            // entry.
            paint.reset();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        calcCoordinates();
    }

    /**
     * Changes only the highlight; it takes effect on the next redraw and does not notify the
     * listener.
     */
    public void setChoose(int choose) {
        this.choose = choose;
    }

    /**
     * Goes through the static setter, so every SideBar changes.
     */
    public void setLetter(String[] newLetter) {
        setLetterValue(newLetter);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public void setTextDialog(TextView textDialog) {
        this.mTextDialog = textDialog;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

}
