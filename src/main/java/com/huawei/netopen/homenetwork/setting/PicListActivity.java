/*
 * Lets the user pick photos from the device's image buckets and appends their paths to the shared
 * ScreenshotCache path list, then finishes with RESULT_OK. init loads the buckets and puts a
 * made-up bucket holding every image at the front. It then builds the photo grid and the bucket
 * popup, which changes which bucket the grid shows. The grid adapter reports selection changes
 * through updateFinishText and gets morePhotoHandler for its limit message. selectedCount holds
 * how many paths the cache already had when the screen opened, so the quota left is five minus
 * that value.
 */
package com.huawei.netopen.homenetwork.setting;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.homenetwork.common.entity.ImageBucket;
import com.huawei.netopen.homenetwork.common.entity.ImageItem;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AppResources;
import unnamed.BucketListAdapter;
import unnamed.ImageBucketLoader;
import unnamed.ImageGridAdapter;
import unnamed.ScreenshotCache;

/**
 * 图片列表
 */
public class PicListActivity extends UIActivity {



    /**
     * Upper bound on the cache path list; both finish handlers stop appending once its size
     * reaches this.
     */
    private static final int MAX_SELECT_COUNT = 5;

    private List<ImageItem> selectedImages;

    private ImageGridAdapter gridAdapter;

    /**
     * Number of paths already in ScreenshotCache when init ran; it is never refreshed afterwards.
     */
    private int selectedCount;

    private HwButton finishButton;

    private PopupWindow bucketPopup;

    private BucketListAdapter bucketAdapter;

    /**
     * Index 0 is the all-images bucket added in init, so bucket-list position 0 matches it.
     */
    private List<ImageBucket> imageBuckets;

    private View popupView;

    private HwButton bucketFinishButton;

    /**
     * Bound to the main looper, so handleMessage always runs on the UI thread.
     */
    private final Handler morePhotoHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 0 is handled; the toast gives the quota left, e.g. 3 when two paths
            // were already cached.
            if (msg.what == 0) {
                ToastUtil.show(PicListActivity.this, String.format(Locale.ROOT,
                        getString(AppResources.STRING.feedback_more_photo),
                        MAX_SELECT_COUNT - selectedCount));
            }
        }
    };


    /**
     * Flattens every bucket's image list into one list in bucket order; an image appears once for
     * each bucket that lists it.
     */
    private static List<ImageItem> loadAllImages() {
        final List<ImageItem> result = new ArrayList<>();
        final List<ImageBucket> imageBuckets = ImageBucketLoader.loadImageBuckets(BaseApplication.getInstance());
        for (ImageBucket imageBucket : imageBuckets) {
            result.addAll(imageBucket.getImageList());
        }
        return result;
    }

    /**
     * Needs imageBuckets to be set first, because the adapter is built from it; row 0 is marked to
     * match the all-images list the grid starts on.
     */
    private void initBucketView() {
        popupView = LayoutInflater.from(this).inflate(AppResources.LAYOUT.activity_image_bucket, null);
        bucketFinishButton = popupView.findViewById(AppResources.ID.btn_finish);
        // The finish button inside the popup commits the selection the same way the main finish
        // button does.
        bucketFinishButton.setOnClickListener(this::onBucketFinishClick);
        TextView bucketCancelView = popupView.findViewById(AppResources.ID.btn_finish_new);
        bucketCancelView.setClickable(true);
        bucketCancelView.setOnClickListener(this::onBucketCancelClick);

        bucketAdapter = new BucketListAdapter(imageBuckets);
        final ListView bucketListView = popupView.findViewById(AppResources.ID.ListView_image_bucket);
        bucketListView.setAdapter(bucketAdapter);
        bucketAdapter.setSelectedPosition(0);
        bucketListView.setOnItemClickListener(this::onBucketItemClick);
    }

    private void initGridView() {
        final View headTitleContainer = findViewById(AppResources.ID.rl_head_title_container);
        final ImageView imageView = headTitleContainer.findViewById(AppResources.ID.iv_top_left);
        imageView.setOnClickListener(this::onBackClick);
        final TextView viewById = headTitleContainer.findViewById(AppResources.ID.iv_top_title);
        viewById.setText(AppResources.STRING.select_pic);

        final GridView gridView = this.findViewById(AppResources.ID.photo_grid_view);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The grid starts on the same list that backs the all-images bucket, and it gets the
        // handler so it can post the limit message.
        this.gridAdapter = new ImageGridAdapter(selectedImages, morePhotoHandler);

        gridView.setAdapter(gridAdapter);
        gridAdapter.setListener(this::updateFinishText);
        gridView.setOnItemClickListener(this::onPhotoItemClick);
        // The popup is built here, so the null check in togglePopup only matters if this did not
        // run.
        initPopupWindow();

    }

    private void onBucketSelectClick(View view) {
        togglePopup();
    }

    /**
     * Appends selected paths in the map's value order until the cache holds five; e.g. with 3
     * cached and 4 selected, only the first 2 are added and the rest are dropped without notice.
     * The result is RESULT_OK even when nothing was selected.
     */
    private void onFinishClick(View view) {
        final List<String> imagePaths = new ArrayList<>(gridAdapter.getSelectedPaths().values());
        for (String imagePath : imagePaths) {
            if (ScreenshotCache.getInstance().getPicPaths().size() < MAX_SELECT_COUNT) {
                ScreenshotCache.getInstance().getPicPaths().add(imagePath);
            }
        }
        this.setResult(Activity.RESULT_OK);
        this.finish();
    }

    /**
     * Behaves the same as onFinishClick, but is reached from the popup's finish button.
     */
    private void onBucketFinishClick(View view) {
        final List<String> imagePaths = new ArrayList<>(gridAdapter.getSelectedPaths().values());
        for (String imagePath : imagePaths) {
            if (ScreenshotCache.getInstance().getPicPaths().size() < MAX_SELECT_COUNT) {
                ScreenshotCache.getInstance().getPicPaths().add(imagePath);
            }
        }
        this.setResult(Activity.RESULT_OK);
        this.finish();
    }

    private void onBucketCancelClick(View v) {
        bucketPopup.dismiss();
    }

    /**
     * Shows the tapped bucket's images in the grid, highlights that row and closes the popup;
     * position 0 brings back the full list.
     */
    private void onBucketItemClick(AdapterView<?> parent, View view, int position, long id) {
        gridAdapter.setItems(imageBuckets.get(position).getImageList());
        gridAdapter.notifyDataSetChanged();
        bucketAdapter.setSelectedPosition(position);
        bucketAdapter.notifyDataSetChanged();
        bucketPopup.dismiss();
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Shows the adapter's count against the quota left at screen open; e.g. 1 selected with 2
     * cached gives the finish text followed by "(1/3)". The popup button is only updated once it
     * exists.
     */
    private void updateFinishText(int selectedCount) {
        final String prompt = getString(AppResources.STRING.finish)
                + "(" + selectedCount + "/"
                + (MAX_SELECT_COUNT - this.selectedCount) + ")";
        finishButton.setText(prompt);
        if (bucketFinishButton != null) {
            bucketFinishButton.setText(prompt);
        }
    }

    /**
     * Only redraws the grid; no selection logic runs here.
     */
    private void onPhotoItemClick(AdapterView<?> parent, View view, int position, long id) {
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * The popup fills the screen and takes focus; its view and buttons come from initBucketView.
     */
    private void initPopupWindow() {
        initBucketView();
        bucketPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        bucketPopup.setFocusable(true);
        bucketPopup.setOutsideTouchable(true);
        bucketPopup.update();
        bucketPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bucketPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Shows or hides the popup. On API levels above N it drops down from the bucket selector view.
     * On N and below, the anchor's screen position is worked out and the popup is placed just
     * under the anchor's bottom edge.
     */
    private void togglePopup() {
        if (this.bucketPopup == null) {
            initPopupWindow();
        }

        if (!bucketPopup.isShowing()) {
            final View anchor = findViewById(AppResources.ID.btn_finish_new);
            if (Build.VERSION_CODES.N < Build.VERSION.SDK_INT) {
                this.bucketPopup.showAsDropDown(anchor);
            } else {
                final int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                this.bucketPopup.showAtLocation(anchor, Gravity.NO_GRAVITY,
                        location[0], location[1] + anchor.getHeight());
            }
        } else {
            bucketPopup.dismiss();
        }

    }

    @Override
    protected int getLayoutId() {
        return AppResources.LAYOUT.activity_image_grid_new;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Every image across all buckets; the same list becomes the all-images bucket's content
        // and the grid's first items.
        this.selectedImages = PicListActivity.loadAllImages();
        final ImageBucket allImageBucket = new ImageBucket();
        allImageBucket.setBucketName(getString(AppResources.STRING.all_images));
        allImageBucket.setImageList(this.selectedImages);
        allImageBucket.setCount(this.selectedImages.size());
        // Buckets are loaded a second time here, apart from loadAllImages, and the made-up bucket
        // goes in at the front.
        this.imageBuckets = ImageBucketLoader.loadImageBuckets(BaseApplication.getInstance());
        this.imageBuckets.add(0, allImageBucket);
        // Must come after imageBuckets is filled, because the popup's adapter is created from it.
        initGridView();

        TextView btnFinish = findViewById(AppResources.ID.btn_finish_new);
        btnFinish.setClickable(true);
        btnFinish.setOnClickListener(this::onBucketSelectClick);
        // Read before any selection is made, so it fixes the quota for this screen.
        selectedCount = ScreenshotCache.getInstance().getPicPaths().size();
        finishButton = findViewById(AppResources.ID.btn_finish);
        finishButton.setOnClickListener(this::onFinishClick);

    }

    @Override
    protected void setStatusBar(int statusColor, boolean isDark, boolean isPlaceholderStatusBar) {
        // Ignores the requested colour and darkness and always uses the white background with
        // isDark false.
        super.setStatusBar(AppResources.COLOR.bg_white, false, isPlaceholderStatusBar);
    }
}
