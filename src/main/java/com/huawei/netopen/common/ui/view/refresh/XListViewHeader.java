/*
 * Pull-to-refresh header whose visible height is set from outside through setVisibleHeight, while
 * setState switches the arrow, spinner and hint text between normal, ready, refreshing and
 * refresh-success. The inflated layout sits in a container that starts at zero height with bottom
 * gravity, so the content stays pinned to the bottom edge as the height grows. Two 180 ms rotate
 * animations turn the arrow half a turn and back as the state moves between normal and ready.
 */
package com.huawei.netopen.common.ui.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.netopen.common.R;

public class XListViewHeader extends LinearLayout {
    
    public static final int M_STATE_NORMAL = 0;
    
    public static final int M_STATE_READY = 1;
    
    public static final int M_STATE_REFRESHING = 2;
    
    public static final int M_STATE_REFRESH_SUCCESS = 3;
    
    private static final int M_ROTATE_ANIM_DURATION = 180;

    private static final float LOWEST_DEGREE = -180.0f;

    private static final float PIVOT_VALUE = 0.5f;
    
    private LinearLayout mmContainer;
    
    private ImageView mmArrowImg;
    
    private ProgressBar mmProgressBar;
    
    private TextView mmHintTextView;
    
    private int mmState = M_STATE_NORMAL;
    
    private Animation mmRotateUpAnim;
    
    private Animation mmRotateDownAnim;
    
    public XListViewHeader(Context context) {
        super(context);
        initView(context);
    }
    
    public XListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    
    private void initView(Context context) {
        // Height 0 keeps the header collapsed until setVisibleHeight gives it room.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        mmContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
        addView(mmContainer, lp);
        // Bottom gravity keeps the hint and arrow at the lower edge while the container grows from
        // zero, so they are revealed first as the list is pulled.
        setGravity(Gravity.BOTTOM);
        
        mmArrowImg = findViewById(R.id.xlistview_header_arrow);
        mmHintTextView = findViewById(R.id.xlistview_header_hint_textview);
        mmProgressBar = findViewById(R.id.xlistview_header_progressbar);
        
        // Both animations pivot on the arrow's centre (0.5 of its own size), and fillAfter keeps
        // the end angle, so the arrow stays turned after the animation stops instead of snapping
        // back.
        mmRotateUpAnim = new RotateAnimation(0.0f, LOWEST_DEGREE, Animation.RELATIVE_TO_SELF, PIVOT_VALUE, Animation.RELATIVE_TO_SELF, PIVOT_VALUE);
        mmRotateUpAnim.setDuration(M_ROTATE_ANIM_DURATION);
        mmRotateUpAnim.setFillAfter(true);
        mmRotateDownAnim = new RotateAnimation(LOWEST_DEGREE, 0.0f, Animation.RELATIVE_TO_SELF, PIVOT_VALUE, Animation.RELATIVE_TO_SELF, PIVOT_VALUE);
        mmRotateDownAnim.setDuration(M_ROTATE_ANIM_DURATION);
        mmRotateDownAnim.setFillAfter(true);
    }
    
    public void setState(int state) {
        // A repeated state returns at once, so calls made on every drag step do not restart the
        // arrow animation.
        if (state == mmState)
            return;
        
        // Only the refreshing state shows the spinner in place of the arrow; every other state
        // shows the arrow and hides the spinner, and refresh-success hides the arrow again below.
        if (state == M_STATE_REFRESHING) {
            mmArrowImg.clearAnimation();
            mmArrowImg.setVisibility(View.INVISIBLE);
            mmProgressBar.setVisibility(View.VISIBLE);
        } else {
            mmArrowImg.setVisibility(View.VISIBLE);
            mmProgressBar.setVisibility(View.INVISIBLE);
        }
        
        switch (state) {
        case M_STATE_NORMAL:
            // The arrow turns back only when leaving the ready state; coming from refreshing it
            // just drops any leftover rotation, and coming from refresh-success it stays as it is.
            if (mmState == M_STATE_READY) {
                mmArrowImg.startAnimation(mmRotateDownAnim);
            }
            if (mmState == M_STATE_REFRESHING) {
                mmArrowImg.clearAnimation();
            }
            mmHintTextView.setText(R.string.pull_down_to_refresh);
            break;
        case M_STATE_READY:
            if (mmState != M_STATE_READY) {
                // Any running turn-back is cleared first so the upward turn always starts from the
                // resting angle.
                mmArrowImg.clearAnimation();
                mmArrowImg.startAnimation(mmRotateUpAnim);
                mmHintTextView.setText(R.string.pull_to_refresh_header_hint_ready);
            }
            break;
        case M_STATE_REFRESHING:
            mmHintTextView.setText(R.string.xlistview_header_hint_loading);
            break;
        case M_STATE_REFRESH_SUCCESS:
            mmArrowImg.setVisibility(View.INVISIBLE);
            mmHintTextView.setText(R.string.xlistview_header_hint_refersh_success);
            break;
        default:
        }
        
        // Saved only after the switch, because the cases above compare the new state with the
        // previous one.
        mmState = state;
    }
    
    public void setVisibleHeight(int height) {
        // Negative heights clamp to zero, for example -15 gives a fully collapsed header; the
        // height goes on the inner container, not on this view.
        if (height < 0)
            height = 0;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mmContainer.getLayoutParams();
        lp.height = height;
        mmContainer.setLayoutParams(lp);
    }
}
