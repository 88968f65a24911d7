package com.huawei.netopen.module.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.huawei.netopen.app.R;
import com.huawei.netopen.module.core.CoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Screens built on UIActivity get their layout, the loading dialog and, for password screens, the guards. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreApplication.class)
public class SecureScreenTest {
    /** A password screen as the app's screens declare one. */
    public static class PasswordScreen extends SecureBaseActivity {
        int clicks;

        @Override
        protected int getLayoutId() {
            return R.layout.layout_empty;
        }

        @Override
        protected void init(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            findViewById(R.id.tv_empty_tip).setOnClickListener(v -> clicks++);
        }
    }

    private static MotionEvent tap(View target, int action, int flags) {
        int[] at = new int[2];
        target.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
        properties.id = 0;
        properties.toolType = MotionEvent.TOOL_TYPE_FINGER;
        MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
        coords.x = at[0] + target.getWidth() / 2f;
        coords.y = at[1] + target.getHeight() / 2f;
        return MotionEvent.obtain(now, now, action, 1, new MotionEvent.PointerProperties[]{properties},
                new MotionEvent.PointerCoords[]{coords}, 0, 0, 1f, 1f, 0, 0, 0, flags);
    }

    @Test
    public void passwordScreenIsSecuredAndDropsTouchesFromObscuredWindows() {
        PasswordScreen screen = Robolectric.buildActivity(PasswordScreen.class).setup().get();
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        assertTrue(screen.getWindow().getDecorView().getFilterTouchesWhenObscured());

        View tip = screen.findViewById(R.id.tv_empty_tip);
        screen.dispatchTouchEvent(tap(tip, MotionEvent.ACTION_DOWN, 0));
        screen.dispatchTouchEvent(tap(tip, MotionEvent.ACTION_UP, 0));
        ShadowLooper.idleMainLooper();
        assertEquals(1, screen.clicks);
        assertFalse(screen.dispatchTouchEvent(tap(tip, MotionEvent.ACTION_DOWN, MotionEvent.FLAG_WINDOW_IS_OBSCURED)));
        screen.dispatchTouchEvent(tap(tip, MotionEvent.ACTION_UP, MotionEvent.FLAG_WINDOW_IS_OBSCURED));
        ShadowLooper.idleMainLooper();
        assertEquals(1, screen.clicks);
    }

    @Test
    public void screenContentSitsInTheBaseLayoutAndTheLoadingDialogShowsAndHides() {
        PasswordScreen screen = Robolectric.buildActivity(PasswordScreen.class).setup().get();
        ViewGroup content = screen.findViewById(R.id.viewContent);
        View tip = screen.findViewById(R.id.tv_empty_tip);
        assertNotNull(tip);
        assertTrue(content.getChildCount() > 0);
        assertSame(screen, UIActivity.getLastActivity());

        screen.showWaitingScreen();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        screen.dismissWaitingScreen();
        ShadowLooper.idleMainLooper();
        assertFalse(loading.isShowing());
    }
}
