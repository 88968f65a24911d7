/*
 * Turns an array of strings into padded single-line TextView rows for a list. The array reference
 * is kept as given.
 */
package com.huawei.netopen.homenetwork.home.fragment;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * One line of text for each menu entry of a family card's popup menu.
 */
public class PopupListAdapter extends BaseAdapter {
    private static final int ITEM_PADDING_DP = 12;

    private static final int TEXT_SIZE_SP = 14;

    private final String[] values;

    private final Context context;

    public PopupListAdapter(String[] values, Context context) {
        this.values = values;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null array shows an empty list, so getItem and getView are never asked for a position.
        return values == null ? 0 : values.length;
    }

    @Override
    public Object getItem(int position) {
        return values[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a TextView. Padding, gravity and size are set
        // again every time, so a reused row keeps no older styling.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // 12 dp becomes 36 px at a density of 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ITEM_PADDING_DP,
                context.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
        textView.setText(values[position]);
        return textView;
    }
}
