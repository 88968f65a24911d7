/*
 * Pager adapter that creates one ImageView per page from a list of drawables and removes it again
 * when the pager drops that page.
 */
package com.huawei.netopen.homenetwork.home.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * One full-width image a page, for AutoScrollBanner.
 */
public class BannerAdapter extends PagerAdapter {
    /**
     * The list is held by reference, so after it changes the pager needs notifyDataSetChanged to
     * see the change.
     */
    private final List<Drawable> images;

    private final Context context;

    public BannerAdapter(List<Drawable> images, Context context) {
        this.images = images;
        this.context = context;
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity is enough, because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageDrawable(images.get(position));
        // The pager expects the page to be added to the container here, and destroyItem later
        // removes the same view.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
