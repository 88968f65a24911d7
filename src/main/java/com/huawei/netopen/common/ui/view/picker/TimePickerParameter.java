package com.huawei.netopen.common.ui.view.picker;

/**
 * TimePicker的部分参数封装
 */
public class TimePickerParameter {
    /**
     * No setter checks ranges; callers must keep hour and minute within what the picker accepts.
     * The holder stores whatever it is given.
     */
    private int hourOfDay;

    private boolean is24HourView;

    private int minute;

    /**
     * 小时值
     *
     * @return 小时
     */
    public int getHourOfDay() {
        return hourOfDay;
    }

    /**
     * 分钟值
     *
     * @return 分钟
     */
    public int getMinute() {
        return minute;
    }

    /**
     * 是否是24小时
     *
     * @return 结果
     */
    public boolean isIs24HourView() {
        return is24HourView;
    }

    /**
     * 设置小时的值
     *
     * @param hourOfDay 小时
     */
    public void setHourOfDay(int hourOfDay) {
        this.hourOfDay = hourOfDay;
    }

    /**
     * 是否是24小时
     *
     * @param is24HourView 结果
     */
    public void setIs24HourView(boolean is24HourView) {
        this.is24HourView = is24HourView;
    }

    /**
     * 设置分钟值
     *
     * @param minute 分钟
     */
    public void setMinute(int minute) {
        this.minute = minute;
    }
}
