package com.huawei.netopen.common.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Item辅助类
 * 
 */
public class ViewHolder {

    private final View mConvertView;

    private final SparseArray<View> mViews;

    private final Context mContext;

    /**
     * VIEW HOLDER
     * 
     * @param context Context
     * @param layoutId 布局的ID
     */
    public ViewHolder(Context context, int layoutId) {
        this.mViews = new SparseArray<View>();
        // Inflated with no parent, so the root layout params in the item XML are not applied.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, null);
        // The tag is what ViewHolder.get reads back when a row is recycled.
        mConvertView.setTag(this);
        this.mContext = context;
    }

    /**
     * Get new instance
     * 
     * @param context Context
     * @param convertView View
     * @param layoutId 布局的ID
     * @return {@link ViewHolder}
     */
    public static ViewHolder get(Context context, View convertView, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(context, layoutId);
        }
        // Assumes every convertView came from this class; any other tag fails the cast.
        return (ViewHolder) convertView.getTag();
    }

    private ViewHolder setImageResource(int viewId, int resId, boolean visible) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        // A hidden image uses INVISIBLE, so it still takes up layout space.
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /**
     * Getter
     * 
     * @return View
     */
    public View getConvertView() {
        return mConvertView;
    }

    /**
     * 获取指定的控件
     * 
     * @param viewId Layout 中某个View的ID
     * @return 返回该ID指定的View
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            // Lookups are cached per id, and a missing id caches null, so findViewById runs again
            // the next time.
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * 设置图片
     * 
     * @param viewId 控件ID
     * @param source 资源ID
     * @return this ViewHolder instance
     */
    public ViewHolder setImageResource(int viewId, int source) {
        setImageResource(viewId, source, true);
        return this;
    }

    /**
     * 设置文字
     * 
     * @param viewId 布局的ID
     * @param text 要显示的文字
     * @return this ViewHolder instance
     */
    public ViewHolder setText(int viewId, int text) {
        TextView view = getView(viewId);
        view.setText(text);
        view.setVisibility(View.VISIBLE);
        return this;
    }


    /**
     * 设置文字
     * 
     * @param viewId 布局的ID
     * @param text 要显示的文字
     * @return this ViewHolder instance
     */
    public ViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        view.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * 设置文字颜色
     * 
     * @param viewId 布局的ID
     * @param color 要显示的文字颜色资源ID
     * @return this ViewHolder instance
     */
    public ViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        // The color argument is a resource id, not a color value, and it is resolved with a null
        // theme.
        view.setTextColor(mContext.getResources().getColor(color, null));
        view.setVisibility(View.VISIBLE);
        return this;
    }
}
