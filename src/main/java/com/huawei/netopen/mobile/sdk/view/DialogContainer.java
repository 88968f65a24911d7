/*
 * Lays out the dialog body as a vertical LinearLayout on a light grey background. It adds, in
 * order, a centered title, a centered message, a one-pixel divider and a full-width button. The
 * title, message and button get the fixed ids DIALOG_TITLE, DIALOG_MSG and DIALOG_BUT, so
 * AppBasicDialog.Builder can find them with findViewById once the container is attached.
 */
package com.huawei.netopen.mobile.sdk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 创建自定义对话框内容容器工具类对象
 */
@SuppressWarnings({"squid:S1845"})
@SuppressLint("ViewConstructor")
public class DialogContainer extends LinearLayout {
    /**
     * 标题Id
     */
    public static final int DIALOG_TITLE = 1;

    /**
     * 消息id
     */
    public static final int DIALOG_MSG = 2;

    /**
     * 按钮Id
     */
    public static final int DIALOG_BUT = 3;

    /**
     * 创建DialogContainer对象
     *
     * @param context 上下文
     */
    public DialogContainer(Context context) {
        super(context);
        setOrientation(VERTICAL);

        setBackgroundColor(Color.parseColor("#F5F5F5"));

        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // 设置对话框标题
        TextView tvTile = new TextView(getContext());
        tvTile.setId(DIALOG_TITLE);
        LayoutParams layoutParamsTitle = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParamsTitle.setMargins(0, dpToPx(20), 0, dpToPx(20));
        tvTile.setLayoutParams(layoutParamsTitle);
        tvTile.setGravity(Gravity.CENTER);
        tvTile.setTextColor(Color.parseColor("#333333"));
        tvTile.setTextSize(spToPx(20));
        addView(tvTile);

        // 设置对话框消息
        TextView tvMsg = new TextView(getContext());
        tvMsg.setId(DIALOG_MSG);
        LayoutParams layoutParamsMsg = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParamsMsg.setMargins(0, 0, 0, dpToPx(20));
        tvMsg.setLayoutParams(layoutParamsMsg);
        tvMsg.setGravity(Gravity.CENTER);
        tvMsg.setPadding(dpToPx(20), 0, dpToPx(20), dpToPx(20));
        tvMsg.setTextColor(Color.parseColor("#333333"));
        tvMsg.setTextSize(spToPx(18));
        addView(tvMsg);

        // 分割线
        View view = new View(getContext());
        LayoutParams lpView1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The divider height is a raw 1 pixel, not converted with dpToPx, so it stays one pixel
        // thick at every screen density.
        lpView1.height = 1;
        view.setLayoutParams(lpView1);
        view.setBackgroundColor(Color.parseColor("#cecece"));
        addView(view);

        // 设置对话框按钮
        TextView tvBut = new TextView(getContext());
        tvBut.setId(DIALOG_BUT);
        LayoutParams lpBut = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The button row is a fixed 40dp tall; for example, at density 1.5 that is 40*1.5+0.5 =
        // 60.5, stored as 60 pixels.
        lpBut.height = dpToPx(40);
        tvBut.setLayoutParams(lpBut);
        tvBut.setGravity(Gravity.CENTER);
        tvBut.setTextColor(Color.parseColor("#00B4E6"));
        tvBut.setTextSize(spToPx(20));
        addView(tvBut);
    }

    // Converts dp to pixels by multiplying by the display density and adding 0.5 before
    // truncating, which rounds to the nearest pixel; at density 1.5, 15dp gives 22.5+0.5 = 23.
    private int dpToPx(float dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    // Multiplies sp by 0.3 and by the display's scaledDensity, then rounds the same way; at
    // scaledDensity 3.0, 20sp gives 20*0.3*3.0+0.5 = 18.5, so 18. The result is passed to
    // TextView.setTextSize, which reads it as an sp value.
    private int spToPx(float sp) {
        float fontScale = getContext().getResources().getDisplayMetrics().scaledDensity;
        double scale = 0.3;
        return (int) (sp * scale * fontScale + 0.5);
    }
}
