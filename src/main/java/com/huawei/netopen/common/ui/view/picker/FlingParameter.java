/*
 * Immutable holder for the arguments of ViewScroller.fling: start point, initial velocity on each
 * axis, and the range each coordinate may reach. NumberPicker fills it with 0 for every x value,
 * the negated vertical release velocity in pixels per second, and a y range from Integer.MIN_VALUE
 * to Integer.MAX_VALUE.
 */
package com.huawei.netopen.common.ui.view.picker;

/**
 * ViewScroller.fling的参数：起点、初速度与边界
 */
class FlingParameter {
    private final int startX;

    private final int startY;

    private final int velocityX;

    private final int velocityY;

    private final int minX;

    private final int maxX;

    private final int minY;

    private final int maxY;

    FlingParameter(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
        this.startX = startX;
        this.startY = startY;
        this.velocityX = velocityX;
        this.velocityY = velocityY;
        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;
    }

    int getStartX() {
        return startX;
    }

    int getStartY() {
        return startY;
    }

    int getVelocityX() {
        return velocityX;
    }

    int getVelocityY() {
        return velocityY;
    }

    int getMinX() {
        return minX;
    }

    int getMaxX() {
        return maxX;
    }

    int getMinY() {
        return minY;
    }

    int getMaxY() {
        return maxY;
    }
}
