/*
 * Loads the device's external images from MediaStore and groups them into one ImageBucket per
 * calendar month in which they were added. groupImagesByMonth queries the media store and builds a
 * map keyed by a year-then-month label, while loadImageBuckets flattens that map and orders the
 * buckets newest month first. The class holds no state and cannot be instantiated, so both methods
 * work only from the Context passed in.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.homenetwork.common.entity.ImageBucket;
import com.huawei.netopen.homenetwork.common.entity.ImageItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;

public final class ImageBucketLoader {
    private static final String TAG = "ImageBucketLoader";

    private ImageBucketLoader() {
    }
    /**
     * Builds the month map in one pass over a cursor already sorted newest first, so each bucket's
     * image list is also ordered newest first.
     */
    private static Map<String, ImageBucket> groupImagesByMonth(Context context) {
        // 需要的列
        String[] projection = {MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.PICASA_ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.TITLE,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED
        };
        // 根据图片添加时间降序排序
        String sortOrder = MediaStore.Images.Media.DATE_ADDED + " DESC";

        // 查询图片资产
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, sortOrder);

        // A null cursor is logged and yields an empty map, which loadImageBuckets turns into an
        // empty list.
        if (cursor == null) {
            Logger.error(TAG, "cursor is null");
            return new HashMap<>();
        }

        Map<String, ImageBucket> buckets = new HashMap<>();

        // With no rows, moveToFirst is false and the empty map is returned after the cursor is
        // closed.
        if (cursor.moveToFirst()) {
            int pathColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int dateAddedColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED);

            do {
                String path = cursor.getString(pathColumn);
                String dateAdded = cursor.getString(dateAddedColumn);

                String key = null;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy"+"年"+"MM"+"月",  Locale.ENGLISH);
                try{
                    // DATE_ADDED is in seconds, so it is multiplied by 1000 to get the
                    // milliseconds Date expects; the default time zone decides which month an
                    // image falls in.
                    key = sdf.format(new Date(Long.parseLong(dateAdded) * 1000));
                }catch(NumberFormatException e){
                    Logger.error(TAG, "invalid date added");
                    // Inside a do-while, continue jumps to the moveToNext condition, so a row with
                    // an unparseable or missing date is skipped and the loop goes on.
                    continue;
                }

                ImageBucket bucket = buckets.get(key);

                if (bucket == null) {
                    bucket = new ImageBucket();
                    buckets.put(key, bucket);

                    bucket.setImageList(new ArrayList<ImageItem>());
                    bucket.setBucketName(key);
                }

                // The count goes up alongside each added ImageItem, so for buckets built here it
                // equals the image list size.
                bucket.setCount(bucket.getCount() + 1);

                ImageItem imageItem = new ImageItem();
                imageItem.setImagePath(path);
                bucket.getImageList().add(imageItem);

            } while (cursor.moveToNext());
        }

        cursor.close();

        return buckets;
    }

    /**
     *  加载相册图片数据资产
     *  * @param context 上下文信息
     */
    public static List<ImageBucket> loadImageBuckets(Context context) {
        Map<String, ImageBucket> bucketMap = groupImagesByMonth(context);

        List<ImageBucket> buckets = new ArrayList<ImageBucket>();
        Iterator<Entry<String, ImageBucket>> iter = bucketMap.entrySet().iterator();

        while (iter.hasNext()) {
            Entry<String, ImageBucket> entry = iter.next();

            buckets.add(entry.getValue());
        }

        // Keys are a four-digit year followed by a two-digit month, so a descending string
        // comparison puts the most recent month first.
        Collections.sort(buckets, (lhs, rhs) -> rhs.getBucketName().compareToIgnoreCase(lhs.getBucketName()));

        return buckets;
    }
}
