/*
 * Loads bitmaps off the calling thread, shrinks them toward a requested size and keeps them in one
 * process-wide LruCache, so repeat requests skip decoding. Local files go through getBitmap, which
 * decodes with a subsampling factor and caches under a key made of path and size. The result
 * travels as a RESULT_OK message through mHandler into callBack, which shows it only if the view
 * is still tagged with that path. Remote images for CircleImageView are downloaded by
 * ImageTools.returnBitMap, scaled with a Matrix, cached under the URL alone and set through
 * View.post. All callers share the instance from getInstance, so cache contents and
 * clearBitmapCache affect every caller.
 */
package com.huawei.netopen.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.huawei.netopen.common.ui.activity.BaseHandler;
import com.huawei.netopen.common.ui.view.CircleImageView;
import com.huawei.netopen.common.util.ThreadUtils;

import android.util.LruCache;

/**
 * 图片加载工具类
 *
 */
public final class ImageLoader implements BaseHandler.BaseHandlerCallBack {
    /**
     * Together with the height below, this forms the portrait request size used by
     * getFullScreenBitmap.
     */
    private static final int BITMAP_DEFAULT_WIDTH = 480;

    private static final int BITMAP_DEFAULT_HEIGHT = 800;

    private static final int RESULT_OK = 0;

    /**
     * Reference memory budget used to derive modulus. A cache smaller than this forces extra
     * subsampling.
     */
    private static final int LIMIT_MEMORY = 32 * 1024 * 1024;

    private static final ImageLoader IMAGE_LOADER = new ImageLoader();

    /**
     * Measured in bytes, since LruCache1 sizes entries by Bitmap.getByteCount.
     */
    private final LruCache<String, Bitmap> mCache;

    /**
     * Extra subsampling multiplier applied to every file decode in scaleBitmap(String, ...). It is
     * never below 1.
     */
    private final int modulus;

    private final BaseHandler<BaseHandler.BaseHandlerCallBack> mHandler = new BaseHandler<>(this);

    private ImageLoader() {
        // The cast applies to maxMemory before dividing, giving an eighth of the heap limit in
        // bytes. For example, a 64 MB limit yields an 8 MB cache.
        int cacheSize = (int) Runtime.getRuntime().maxMemory() / 8; // 获取最大的运行内存

        mCache = new LruCache1(cacheSize);
        // Integer division against the 32 MB budget. A 64 MB heap gives an 8 MB cache and modulus
        // 4, and a 256 MB heap gives 32 MB and modulus 1. Larger heaps would give 0, which
        // Math.max raises back to 1.
        modulus = Math.max(LIMIT_MEMORY / cacheSize, 1);
    }

    //计算缩略率
    private static float calculateScale(int width, int height, int reqWidth, int reqHeight) {
        // Scales by the longer side only; square images and images already within bounds keep
        // factor 1. The factor is applied as a Matrix scale, so it is at most 1 and only shrinks.
        if (height > width && height > reqHeight && reqHeight > 0) {
            // A 600-wide, 1200-high bitmap requested at height 800 returns 800/1200, about 0.67.
            return (float) reqHeight / height;
        } else {
            // A width limit of 0, as from a view not yet laid out, skips scaling and keeps factor
            // 1.
            if (height < width && width > reqWidth && reqWidth > 0) {
                return (float) reqWidth / width;
            }
        }

        return 1f;
    }

    /**
     * Size is part of the key, so one file requested at two sizes occupies two cache entries.
     */
    private static String createKey(String fileName, int width, int height) {
        return fileName + "_" + width + "_" + height;
    }

    /**
     * Sets the bitmap synchronously on the caller's thread and returns the same bitmap.
     */
    public static Bitmap display(ImageView imageView, Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
        return bitmap;
    }

    public static ImageLoader getInstance() {
        return IMAGE_LOADER;
    }

    /**
     * Returns a new bitmap scaled by calculateScale and leaves the source bitmap as it is.
     */
    private static Bitmap scaleBitmap(Bitmap bitmap, int reqWidth, int reqHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // 计算初始化的比例
        float scale = calculateScale(width, height, reqWidth, reqHeight);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);

        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
    }

    private Bitmap scaleBitmap(String fileName, int reqWidth, int reqHeight) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;

        // With inJustDecodeBounds set, this call only fills outWidth and outHeight without
        // allocating pixels. That lets the size be checked before the real decode.
        BitmapFactory.decodeFile(fileName, opt);

        int sampleSize = 1;
        int actualHeight = opt.outHeight;
        int actualWidth = opt.outWidth;

        if (actualHeight > actualWidth && actualHeight > reqHeight && reqHeight > 0) {
            // Integer division of the longer side. A photo 3000 high and 2000 wide, requested at
            // height 800, gives 3. A square image, or one already within bounds, keeps 1.
            sampleSize = actualHeight / reqHeight;
        } else {
            if (actualHeight < actualWidth && actualWidth > reqWidth && reqWidth > 0) {
                sampleSize = actualWidth / reqWidth;
            }
        }

        // The size-based factor is multiplied by modulus, so on a small heap with modulus 4 the
        // same photo decodes with 12. The second decode returns null if the file cannot be
        // decoded.
        opt.inSampleSize = sampleSize * modulus;
        opt.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(fileName, opt);
    }

    /**
     * 增加缓存链接
     *
     * @param key 缓存key
     * @param bitmap 缓存图片
     */
    public void addToCache(String key, Bitmap bitmap) {
        // Caller-chosen keys share the same cache and byte budget as keys built by createKey.
        mCache.put(key, bitmap);
    }

    @Override
    public void callBack(Message msg) {
        switch (msg.what) {
            case RESULT_OK:
                ImageHolder holder = (ImageHolder) msg.obj;
                // A result is shown only if the view's tag still equals the requested path. A view
                // tagged with a newer path, or with no tag, drops the result.
                String taggedPath = (String) holder.imageView.getTag();
                if (holder.imagePath.equals(taggedPath)) {
                    // A null bitmap from a failed decode is still applied, which clears the view.
                    holder.imageView.setImageBitmap(holder.bitmap);
                    holder.imageView.setVisibility(View.VISIBLE);
                }
            default: // fall through
        }
    }

    /**
     * 清除bitmap缓存
     */
    public void clearBitmapCache() {
        mCache.evictAll();
    }

    /**
     * 显示对应fileName的bitmap到制定的ImageView
     *
     * @param imageView 显示图片的控件
     * @param path 图片路径
     * @param reqWidth 需要的宽度
     * @param reqHeight 需要的高度
     */
    public void display(final ImageView imageView, final String path, final int reqWidth, final int reqHeight) {
        // getBitmap, including the file decode, runs through ThreadUtils.execute. The view is not
        // touched here; it is only handed over in the message.
        ThreadUtils.execute(() -> {
            Bitmap bitmap = getBitmap(path, reqWidth, reqHeight);
            Message message = mHandler.obtainMessage();
            message.what = RESULT_OK;
            ImageHolder holder = new ImageHolder();
            holder.bitmap = bitmap;
            holder.imageView = imageView;
            holder.imagePath = path;
            message.obj = holder;
            mHandler.sendMessage(message);
        });
    }

    /**
     * 显示url中的bitmap到制定的ImageView
     *
     * @param imageView 显示图片的控件
     * @param path 图片路径
     */
    public void display(final CircleImageView imageView, final String path) {
        ThreadUtils.execute(() -> {
            // Keyed by the URL alone, so the first scaled size is reused for later views of other
            // sizes.
            Bitmap bitmap = mCache.get(path);
            if (bitmap == null) {
                Bitmap downloaded = ImageTools.returnBitMap(path);
                if (downloaded == null) {
                    // A failed download leaves the view unchanged and caches nothing.
                    return;
                }
                // If the view is not laid out yet its size is 0, and calculateScale keeps the
                // downloaded size.
                bitmap = scaleBitmap(downloaded, imageView.getWidth(), imageView.getHeight());
                mCache.put(path, bitmap);
            }
            Bitmap finalBitmap = bitmap;
            // The bitmap is set inside View.post, so the view is updated on its UI thread rather
            // than on the worker.
            imageView.post(() -> imageView.setImageBitmap(finalBitmap));
        });
    }

    /**
     * 获取图片
     *
     * @param fileName 图片文件名字
     * @param reqWidth 需要的宽度
     * @param reqHeight 需要的高度
     * @return 图片Bitmap
     */
    public Bitmap getBitmap(String fileName, int reqWidth, int reqHeight) {
        String key = createKey(fileName, reqWidth, reqHeight);
        Bitmap bitmap = mCache.get(key);
        // Null results are not cached, so a file that cannot be decoded is decoded again on every
        // request.
        if (bitmap == null) {
            bitmap = scaleBitmap(fileName, reqWidth, reqHeight);
            if (bitmap != null) {
                mCache.put(key, bitmap);
            }
        }
        return bitmap;
    }

    /**
     * 获取缓存链接
     *
     * @param key 缓存key
     * @return 缓存图片
     */
    public Bitmap getFromCache(String key) {
        return mCache.get(key);
    }

    /**
     * 获取全屏图片信息
     *
     * @param fileName 图片文件名称
     * @return 全屏图片
     */
    public Bitmap getFullScreenBitmap(String fileName) {
        // The 480 by 800 request limits whichever side of the image is longer.
        return getBitmap(fileName, BITMAP_DEFAULT_WIDTH, BITMAP_DEFAULT_HEIGHT);
    }

    /**
     * bitmap缓存对象
     *
     */

    private static class ImageHolder {
        /**
         * Filled on the worker thread in display and read in callBack once the message arrives.
         */
        private Bitmap bitmap;

        private String imagePath;

        private ImageView imageView;

        /**
         * get bitmap
         *
         * @return bitmap.
         */
        public Bitmap getBitmap() {
            return bitmap;
        }

        /**
         * return imagePath
         *
         * @return imagePath
         */
        public String getImagePath() {
            return imagePath;
        }

        /**
         * return imageView
         *
         * @return imageView
         */
        public ImageView getImageView() {
            return imageView;
        }

        /**
         * set bitmap
         *
         * @param bitmap bitmap
         */
        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        /**
         * set imagePath
         *
         * @param imagePath imagePath
         */
        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        /**
         * set imageView
         *
         * @param imageView imageView
         */
        public void setImageView(ImageView imageView) {
            this.imageView = imageView;
        }
    }

    /**
     * LruCache
     *
     */
    private static class LruCache1 extends LruCache<String, Bitmap> {

        LruCache1(int maxSize) {
            super(maxSize);
        }

        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Counting bytes makes the cache's maxSize a byte budget that matches cacheSize.
            return value.getByteCount();
        }
    }
}
