/*
 * Base activity that plays a slide transition on every start and finish. Screens being opened
 * slide in from the right, and a finishing screen slides back out to the right.
 */
package com.huawei.netopen.common.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.huawei.netopen.common.R;

/**
 * APP基类FragmentActivity
 *
 */
@SuppressLint("Registered")
public class BaseFragmentActivity extends FragmentActivity {

    /**
     * Each override calls these after the super call, because overridePendingTransition applies to
     * the start or finish that was just requested.
     */
    private void animationIn() {
        super.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    private void animationOut() {
        super.overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    public void finish() {
        // Reverses the entry motion: the closing screen slides right while the previous one comes
        // in from the left.
        super.finish();
        animationOut();
    }

    @Override
    public void startActivities(Intent[] intents) {
        super.startActivities(intents);
        animationIn();
    }

    @Override
    public void startActivities(Intent[] intents, Bundle options) {
        super.startActivities(intents, options);
        animationIn();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        animationIn();
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        super.startActivity(intent, options);
        animationIn();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        animationIn();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        animationIn();
    }
}
