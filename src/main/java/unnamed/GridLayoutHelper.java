/*
 * Grid layout sizing: from the total width, margin, gutter and column count it inherits, it
 * derives a column width, the content width and a measured width and height. Each measured size is
 * either the full content plus both margins or a given number of columns plus optional extra
 * gutters. calculate must run before the getters return anything but their initial zeros.
 */
package unnamed;

import android.util.Log;

class GridLayoutHelper extends BaseLayoutHelper {
    private static final int MIN_SPAN_COUNT = 2;
    private static final int DOUBLE_SPAN_COUNT = 4;
    private static final int MAX_SPAN_COUNT = 8;
    private static final int LARGE_SPAN_COUNT = 12;
    private static final float HALF_RATIO = 0.5F;
    private int contentWidth;
    private int measuredWidth;
    private int measuredHeight;

    private static final String TAG = "GridLayoutHelper";

    private int getExtraSpace(boolean isWidth) {
        int type = this.layoutType;
        // Gives two gutters when layoutType is 1 or 17 with 4 columns and the width is being
        // measured. It also gives them when layoutType is 19 with 8 or 12 columns, for either
        // dimension. Anything else gives 0.
        return (type == 1 || type == 17) && this.columnCount == DOUBLE_SPAN_COUNT && isWidth
                || (this.layoutType == 19 && (columnCount == MAX_SPAN_COUNT || columnCount == LARGE_SPAN_COUNT))
                ? gutter * MIN_SPAN_COUNT : 0;
    }

    public int getContentWidth() {
        return this.contentWidth;
    }

    @Override
    public float getColumnsWidth(int columns) {
        return columns * columnWidth + (columns - 1) * gutter;
    }

    @Override
    public final int getLayoutWidth() {
        return this.measuredWidth;
    }

    @Override
    public int getMeasuredHeight() {
        return this.measuredHeight;
    }

    @Override
    public int getMeasuredWidth() {
        return this.measuredWidth;
    }

    @Override
    public void calculate() {
        if (columnCount == 0) {
            Log.e(TAG, "total column is 0");
            return;
        }

        // Example: totalWidth 360, margin 16, gutter 8 and 4 columns give (360 - 32 - 24) / 4 = 76
        // per column. The content width is then 4*76 + 3*8 = 328.
        columnWidth = (totalWidth - margin * MIN_SPAN_COUNT - gutter * (columnCount - 1)) / (columnCount * 1.0F);
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating.
        this.contentWidth = (int) (getColumnsWidth(columnCount) + HALF_RATIO);
        if (widthColumns == -2) {
            // With widthColumns -2, the width from the example above is 328 + 32 = 360, the full
            // total width.
            this.measuredWidth = this.contentWidth + margin * MIN_SPAN_COUNT;
        } else {
            this.measuredWidth = (int) (getExtraSpace(true) + getColumnsWidth(widthColumns) + HALF_RATIO);
        }

        if (heightColumns == -2) {
            // The height in this case is also built from the content width, so the measured area
            // is square.
            this.measuredHeight = this.contentWidth + margin * MIN_SPAN_COUNT;
        } else {
            this.measuredHeight = (int) (getExtraSpace(false) + getColumnsWidth(heightColumns) + HALF_RATIO);
        }

    }

}
