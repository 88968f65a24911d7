/*
 * Grid parameters are protected state for subclasses, which implement calculate and the width and
 * height getters over them; nothing is computed here, and columnWidth is a float so fractional
 * columns are kept until a subclass rounds.
 */
package unnamed;

/**
 * Column grid a layout helper measures against: total width, outer margin, gutter between
 * columns, column count and the columns a view spans (-2 for the full grid).
 */
abstract class BaseLayoutHelper {
    protected int layoutType;

    protected int totalWidth;

    protected int margin;

    protected int gutter;

    protected int columnCount;

    protected float columnWidth;

    protected int widthColumns;

    protected int heightColumns;

    public abstract float getColumnsWidth(int columns);

    public abstract int getLayoutWidth();

    public abstract int getMeasuredHeight();

    public abstract int getMeasuredWidth();

    public abstract void calculate();
}
