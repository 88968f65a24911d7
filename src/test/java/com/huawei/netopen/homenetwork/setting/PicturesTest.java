/*
 * Tests picking a picture for a feedback. The picker reads a gallery that the test supplies:
 * Gallery is registered under MediaStore.AUTHORITY, setUp writes a real PNG that its rows point
 * to, and storage and camera permissions are granted up front. The first test walks from the
 * feedback form's grid through the source dialog into PicListActivity and hands the result back to
 * the form. The second test checks that a row without a date added is not offered.
 */
package com.huawei.netopen.homenetwork.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;

import com.huawei.netopen.app.R;
import com.huawei.netopen.homenetwork.ont.StandInSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Pictures picked from the phone's gallery for a feedback, and their preview. */
@RunWith(RobolectricTestRunner.class)
public class PicturesTest {
    /** The phone's gallery: one picture (the host's media store), in a row for each date added. */
    public static class Gallery extends ContentProvider {
        /**
         * Static because Robolectric builds the provider itself; the tests set these fields before
         * the picker queries.
         */
        static File picture;

        /**
         * One cursor row is produced per entry; an empty string stands for a row without a date
         * added.
         */
        static String[] datesAdded;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String dateAdded : datesAdded) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    row[i] = MediaStore.Images.Media.DATA.equals(projection[i]) ? picture.getPath()
                        : MediaStore.Images.Media.DATE_ADDED.equals(projection[i]) ? dateAdded : "1";
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Reports PNG for every URI.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes change nothing here: insert returns null, and delete and update report zero
            // rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @After
    public void tearDown() {
        StandInSession.close();
    }

    @Before
    public void setUp() throws Exception {
        SignedIn.open();
        // Placed in the app's files directory so the path in each row points to a file that
        // exists.
        Gallery.picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "router.png");
        // The default is one dated row; pictureWithoutDateAddedIsLeftOut replaces it before the
        // picker starts.
        Gallery.datesAdded = new String[] {"1765000000"};
        try (FileOutputStream out = new FileOutputStream(Gallery.picture)) {
            // Writes an 8×8 ARGB bitmap as PNG. PNG is lossless, so the quality argument has no
            // effect.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // After this, ContentResolver queries under the MediaStore authority reach Gallery.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        // Granted before any page opens, so the picker never stops at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @Test
    public void pickedPictureJoinsTheFeedbackAndPreviews() {
        FeedbackActivity form = StandInSession.start(FeedbackActivity.class);
        GridView grid = form.findViewById(R.id.img_gridview);
        // On a fresh form, cell 0 is the entry that adds a picture.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        ListView sources = ShadowDialog.getLatestDialog().findViewById(R.id.lv_select_items);
        // Row 1 of the source dialog is the one that leads to the picker, as the next started
        // activity shows.
        sources.performItemClick(sources.getAdapter().getView(1, null, sources), 1, 1);
        Intent open = shadowOf(form).getNextStartedActivity();
        PicListActivity pictures = StandInSession.start(PicListActivity.class, open);
        GridView photos = pictures.findViewById(R.id.photo_grid_view);
        StandInSession.await(() -> photos.getAdapter().getCount() == 1);
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.img_checkbox).performClick();
        pictures.findViewById(R.id.btn_finish).performClick();
        // Robolectric does not deliver results on its own, so the picker's result code and intent
        // are handed back to the form here.
        shadowOf(form).receiveResult(open, shadowOf(pictures).getResultCode(), shadowOf(pictures).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(pictures).getResultCode());
        // Two cells: the picked picture and the add entry.
        assertEquals(2, grid.getAdapter().getCount());
        // After the pick, cell 0 holds the picture, so this click opens the preview.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertEquals(PhotoActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    /** A gallery row without its date added is left out of the picker; the other pictures are offered. */
    @Test
    public void pictureWithoutDateAddedIsLeftOut() {
        // The undated row comes first, so a count of 1 shows it was dropped rather than merely cut
        // off.
        Gallery.datesAdded = new String[] {"", "1765000000"};
        PicListActivity pictures = StandInSession.start(PicListActivity.class);
        GridView photos = pictures.findViewById(R.id.photo_grid_view);
        StandInSession.await(() -> photos.getAdapter().getCount() == 1);
    }
}
