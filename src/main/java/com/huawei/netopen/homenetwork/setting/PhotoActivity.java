/*
 * Full-screen pager previewing feedback pictures, taken either from a folder of saved images
 * (PIC_TYPE 2) or from the paths held by ScreenshotCache, starting at the page given by the "ID"
 * extra. bitmaps, imagePaths and pageViews are kept index-aligned, so a delete removes the same
 * index from each and the pager is rebuilt. Deletions stay pending until the confirm button writes
 * the remaining paths and count back to ScreenshotCache and deletes the removed files; cancel or
 * tapping an image just finishes, except that deleting the last remaining picture clears the cache
 * at once.
 */
package com.huawei.netopen.homenetwork.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.huawei.netopen.common.util.FileUtil;
import com.huawei.netopen.module.core.activity.UIActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppResources3;
import unnamed.ScreenshotCache;

/**
 * 反馈问题图片预览
 */
public class PhotoActivity extends UIActivity {
    private int totalCount;

    /**
     * Follows the shown page through the pager listener; it starts at 0, matching page 0.
     */
    private int currentPosition;

    private final List<String> imagePaths = new ArrayList<>();

    /**
     * File names without folder or extension, e.g. "/a/b/shot_2.JPEG" becomes "shot_2"; the files
     * are deleted only in onEnterClick.
     */
    private final List<String> deletedNames = new ArrayList<>();

    private static final int OVERLAY_COLOR = 0x70000000;

    private static final int BLACK_COLOR = 0xFF000000;

    private List<Bitmap> bitmaps = new ArrayList<>();

    private ViewPager viewPager;

    private List<View> pageViews;

    private PhotoPagerAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return AppResources3.layout.activity_photo;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        RelativeLayout relativeLayout = findViewById(AppResources3.IdResources.photo_relativeLayout);
        relativeLayout.setBackgroundColor(OVERLAY_COLOR);
        Intent intent = getIntent();
        // For PIC_TYPE 2 the pictures are every file in the "image" folder under the app save
        // path; otherwise the cached paths are loaded and totalCount is taken from the cache's
        // index, not the list size.
        if (intent.getIntExtra("PIC_TYPE", 0) == 2) {
            ArrayList<String> imageFiles = (ArrayList<String>) FileUtil
                    .getAllFiles(ScreenshotCache.getAppSavePath() + "image");
            imagePaths.addAll(imageFiles);
            for (String path : imageFiles) {
                bitmaps.add(ScreenshotCache.loadBitmap(path));
            }

            totalCount = imageFiles.size();
        }
        else {
            for (String path : ScreenshotCache.getInstance().getPicPaths()) {
                bitmaps.add(ScreenshotCache.loadBitmap(path));
            }
            imagePaths.addAll(ScreenshotCache.getInstance().getPicPaths());
            totalCount = ScreenshotCache.getInstance().getIndex();
        }
        bindClicks();
        createPageViews();
        viewPager = findViewById(AppResources3.IdResources.viewpager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }

        });

        // 创建ViewPager所需要的適配器，并且設置监听
        pagerAdapter = new PhotoPagerAdapter(pageViews);
        pagerAdapter.setOnImageBackListener(this::finish);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(intent.getIntExtra("ID", 0));
    }

    private void bindClicks() {
        // 取消事件触发器
        findViewById(AppResources3.IdResources.photo_btn_cancel).setOnClickListener(this::onCancelClick);
        findViewById(AppResources3.IdResources.photo_bt_del).setOnClickListener(this::onDeleteClick);
        // 确认按钮事件触发器
        findViewById(AppResources3.IdResources.photo_bt_enter).setOnClickListener(this::onEnterClick);
    }

    private void onCancelClick(View view) {
        // 停止此Activity的工作
        finish();
    }

    private void onDeleteClick(View view) {
        // 判断ViewPager剩余View个数，如果删除后，pageViews将為0，就直接删除所有缓存信息，并结束此Activity
        if (pageViews.size() == 1) { // 删除所有内容并结束此Activity工作，不用返回任何内容
            ScreenshotCache.getInstance().getPicPaths().clear();
            ScreenshotCache.getInstance().setIndex(0);
            ScreenshotCache.clearScreenshots();
            finish();
        }
        else {
            String name = imagePaths.get(currentPosition).substring(
                    imagePaths.get(currentPosition).lastIndexOf("/") + 1,
                    imagePaths.get(currentPosition).lastIndexOf("."));
            bitmaps.remove(currentPosition);
            imagePaths.remove(currentPosition);
            deletedNames.add(name);
            totalCount--;

            // 先移除view，再移除内容，并刷新，才能产生删除的效果。
            viewPager.removeAllViews();
            pageViews.remove(currentPosition);
            pagerAdapter.updateViews(pageViews);
            pagerAdapter.notifyDataSetChanged();
        }
    }

    private void onEnterClick(View view) {
        // 保存缓存信息，返回给调用初始类
        ScreenshotCache.getInstance().setPicPaths(imagePaths);
        ScreenshotCache.getInstance().setIndex(totalCount);
        for (String name : deletedNames) {
            FileUtil.deleteFile(ScreenshotCache.getScreenshotPath() + name + ".JPEG");
        }
        finish();
    }

    private void createPageViews() {
        if (pageViews == null) {
            pageViews = new ArrayList<>();
        }
        for (Bitmap bitmap : bitmaps) {
            ImageView view = new ImageView(this);
            // The black background fills the area around pictures whose shape differs from the
            // screen.
            view.setBackgroundColor(BLACK_COLOR);
            view.setImageBitmap(bitmap);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            pageViews.add(view);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bitmaps != null) {
            bitmaps.clear();
            bitmaps = null; // NOSONAR
        }
    }

    private static class PhotoPagerAdapter extends PagerAdapter {
        private int count = 0;

        private List<View> pageViews;

        private OnImageBackListener backListener;

        PhotoPagerAdapter(List<View> pageViews) {
            // count is cached here and in updateViews rather than read from the list, so it must
            // be refreshed whenever pageViews changes.
            this.pageViews = pageViews;
            this.count = pageViews == null ? 0 : pageViews.size();
        }

        private void onImageClick(View view) {
            // 查看是否已经有监听，有的话触发
            if (backListener != null) {
                backListener.onBack();
            }
        }

        /**
         * 发生点击动作时，返回动作事件
         */
        void setOnImageBackListener(OnImageBackListener backListener) {
            this.backListener = backListener;
        }

        /**
         * 当有删除事件后，更新所有内容的View
         *
         * @param pageViews
         *            更新的View
         */
        void updateViews(List<View> pageViews) {
            this.pageViews = pageViews;
            this.count = pageViews == null ? 0 : pageViews.size();
        }

        public interface OnImageBackListener {
            void onBack();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Since count equals the list size, the modulo leaves every valid position unchanged.
            container.removeView(pageViews.get(position % count));
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return PagerAdapter.POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = pageViews.get(position % count);
            container.addView(view, 0);
            // Each page gets the listener that fires backListener, which the activity wires to
            // finish.
            view.setOnClickListener(this::onImageClick);
            return view;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view.equals(object);
        }
    }
}
