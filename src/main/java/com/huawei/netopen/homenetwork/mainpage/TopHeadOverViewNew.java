/*
 * Builds a header with three sections, ONT, AP and STA, each with an image, a count or status text
 * and an info text, plus a red dot on the AP section. Every constructor chains to the
 * three-argument one, which inflates the layout and looks up all the child views, so they are
 * ready before any setter runs. The setters then push text or image resources straight into those
 * views: count and status setters parse their argument as HTML, while info setters show it as
 * plain text.
 */
package com.huawei.netopen.homenetwork.mainpage;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.huawei.netopen.module.core.utils.FlavorUtil;

import unnamed.AppResources;

/**
 * overview top head view
 */
public class TopHeadOverViewNew extends LinearLayout {
    /**
     * The three section images are the targets of setOnClickListener; their drawables can be
     * replaced per flavour in initViews and later by the image setters.
     */
    private ImageView ontImage;

    private ImageView apImage;

    private ImageView staImage;

    private ImageView apRedDot;

    private TextView ontStatus;

    private TextView apNum;

    private TextView staNum;

    private TextView ontInfo;

    private TextView apInfo;

    private TextView staInfo;

    public TopHeadOverViewNew(Context context) {
        this(context, null);
    }

    public TopHeadOverViewNew(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the child view fields are always set once the object exists.
     */
    public TopHeadOverViewNew(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflated with attachToRoot false and added by hand at the end, so the inflated layout
        // becomes a single child of this LinearLayout.
        View overViewLayout = LayoutInflater.from(getContext()).inflate(AppResources.layout.top_head_overview_new, this, false);

        ontImage = overViewLayout.findViewById(AppResources.id.img_ont);
        apImage = overViewLayout.findViewById(AppResources.id.img_ap);
        staImage = overViewLayout.findViewById(AppResources.id.img_sta);
        apRedDot = overViewLayout.findViewById(AppResources.id.ap_red_dot);

        ontStatus = overViewLayout.findViewById(AppResources.id.tv_ont_status);
        apNum = overViewLayout.findViewById(AppResources.id.tv_ap_num);
        staNum = overViewLayout.findViewById(AppResources.id.tv_sta_num);

        ontInfo = overViewLayout.findViewById(AppResources.id.ont_info);
        apInfo = overViewLayout.findViewById(AppResources.id.ap_info);
        staInfo = overViewLayout.findViewById(AppResources.id.sta_info);

        // The flavour swap happens after the lookups and before the layout is added; later
        // setOntImage or setApImage calls replace these images.
        if (FlavorUtil.isWefttr()) {
            ontImage.setImageResource(AppResources.drawable.app2_b866_4e4p1);
            apImage.setImageResource(AppResources.drawable.app2_b671_1e3w);
        }
        addView(overViewLayout);
    }

    /**
     * @param imgRes AP图片资源
     */
    public void setApImage(int imgRes) {
        this.apImage.setImageResource(imgRes);
    }

    /**
     * @param info AP信息
     */
    public void setApInfo(String info) {
        this.apInfo.setText(info);
    }

    /**
     * @param num AP数量
     */
    public void setApNum(String num) {
        // Markup in the string, such as bold tags, is rendered rather than shown literally.
        this.apNum.setText(Html.fromHtml(num));
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setApRedDot(int visibility) {
        apRedDot.setVisibility(visibility);
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener listener) {
        // super is not called, so the header itself gets no listener; the one listener is shared
        // by the three images, and onClick's view argument tells them apart.
        ontImage.setOnClickListener(listener);
        apImage.setOnClickListener(listener);
        staImage.setOnClickListener(listener);
    }

    /**
     * @param imgRes 光猫图片资源
     */
    public void setOntImage(int imgRes) {
        this.ontImage.setImageResource(imgRes);
    }

    /**
     * @param info 光猫信息
     */
    public void setOntInfo(String info) {
        this.ontInfo.setText(info);
    }

    /**
     * @param status 上网状态文案
     */
    public void setOntStatus(String status) {
        // Parsed as HTML, like the count setters, so markup in the status text is rendered.
        this.ontStatus.setText(Html.fromHtml(status));
    }

    /**
     * @param info 终端清单信息
     */
    public void setStaInfo(String info) {
        this.staInfo.setText(info);
    }

    /**
     * @param num 在线终端数量文案加粗
     */
    public void setStaNum(String num) {
        // Parsed as HTML, so bold tags in the count text are rendered rather than shown.
        this.staNum.setText(Html.fromHtml(num));
    }
}
