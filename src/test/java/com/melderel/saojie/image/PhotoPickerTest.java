/*
 * Drives the photo picker screens under Robolectric against a fake MediaStore whose rows come from
 * the static ROWS list. Before each test, photosOnTheDevice clears the LocalPhotoManager singleton
 * by reflection, refills ROWS with fresh temporary files, registers MediaProvider and waits until
 * the manager's scan is no longer dirty. The tests then open SelectAllPhotoActivity,
 * AllPhotoListActivity and PhotoPreviewActivity, and check the rows they draw and the
 * selected_list extra they hand back. ROWS is shared by every test, so a test that adds a row must
 * call scanMedia itself before the manager sees it.
 */
package com.melderel.saojie.image;

import static com.melderel.saojie.AppTestSupport.open;
import static com.melderel.saojie.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melderel.saojie.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Static so that the MediaProvider instance Robolectric creates can read the same rows the
     * test writes; each array must follow the column order named in the provider's comment.
     */
    static final ArrayList<Object[]> ROWS = new ArrayList<Object[]>();

    /** MediaStore as the picker queries it: _id, bucket_id, bucket_display_name, _display_name, _data, date_added. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor's columns are the caller's projection and every ROWS array is added
            // unchanged, while selection, args and order are ignored, so rows come back in list
            // order and each must have exactly as many values as the projection asks for.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : ROWS) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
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

    @Before
    public void photosOnTheDevice() throws Exception {
        // Clearing the singleton field lets init run anew in every test; otherwise the manager
        // from an earlier test, holding that test's deleted temporary files, would be reused.
        Field instance = LocalPhotoManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ROWS.clear();
        // Counting down puts the newest photo first. For i = 5..1 this gives p5..p1; bucket i % 2
        // + 1 is 2 for p5, p3 and p1 and 1 for p4 and p2; date_added runs from 5000 down to 1000.
        for (int i = 5; i >= 1; i--) {
            File file = folder.newFile("p" + i + ".jpg");
            ROWS.add(new Object[] {i, i % 2 + 1, "相机" + (i % 2 + 1), file.getName(), file.getPath(), 1000L * i});
        }
        // a row whose file is gone is skipped
        ROWS.add(new Object[] {9, 1, "相机1", "gone.jpg", new File(folder.getRoot(), "gone.jpg").getPath(), 10L});
        // Registered under the authority "media", which is the authority of the MediaStore content
        // URIs the manager queries.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        LocalPhotoManager.getInstance().init(RuntimeEnvironment.getApplication());
        // The scan started by init finishes off the calling thread, so the test waits for isDirty
        // to turn false before any screen reads the photos.
        waitFor(() -> !LocalPhotoManager.getInstance().isDirty());
    }

    private static View row(SelectAllPhotoActivity picker, int position) {
        ListView list = picker.findViewById(R.id.select_photo_listview);
        return list.getAdapter().getView(position, null, list);
    }

    private static ArrayList<PhotoItem> selection(Intent data) {
        return (ArrayList<PhotoItem>) data.getSerializableExtra("selected_list");
    }

    @Test
    public void listsMediaStorePhotosAndReturnsTheSelection() {
        SelectAllPhotoActivity picker = open(SelectAllPhotoActivity.class);
        ListView list = picker.findViewById(R.id.select_photo_listview);
        // Five photos (the gone.jpg row is dropped) fill two list rows, the second only partly.
        assertEquals(2, list.getAdapter().getCount());
        View first = row(picker, 0);
        // The first cell holds p5 because it is both first in ROWS and newest.
        assertEquals("p5.jpg", new File(((PhotoItem) first.findViewById(R.id.select_img1).getTag()).getPath()).getName());
        View second = row(picker, 1);
        assertEquals(View.VISIBLE, second.findViewById(R.id.img1).getVisibility());
        assertEquals(View.INVISIBLE, second.findViewById(R.id.img2).getVisibility());
        // Passing the part-filled row as convertView checks that the adapter makes the cells it
        // hid visible again when the view is reused for a full row.
        View reused = list.getAdapter().getView(0, second, list); // a full row in the part-filled row's view
        assertEquals(View.VISIBLE, reused.findViewById(R.id.select_img2).getVisibility());

        first.findViewById(R.id.select_img1).performClick();
        first.findViewById(R.id.select_img3).performClick();
        // Each click on a cell toggles that photo into the selection, so two clicks make the
        // counter read 2.
        assertEquals("2", ((TextView) picker.findViewById(R.id.tvCount)).getText().toString());
        picker.findViewById(R.id.tvComplete).performClick();

        ShadowActivity shadow = shadowOf(picker);
        // tvComplete ends the picker with RESULT_OK and the chosen photos in selected_list.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        ArrayList<PhotoItem> selected = selection(shadow.getResultIntent());
        assertEquals(2, selected.size());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void aRescanAddsANewFolderToTheAlbumList() throws Exception {
        File file = folder.newFile("p6.jpg");
        // Inserted at index 0 with date_added 6000, so it is newest and sits in a bucket no other
        // row uses.
        ROWS.add(0, new Object[] {6, 3, "下载", file.getName(), file.getPath(), 6000L});
        LocalPhotoManager.getInstance().scanMedia();
        // Six photos means the five earlier ones plus p6; the row with the missing file is still
        // skipped.
        waitFor(() -> LocalPhotoManager.getInstance().getPhotos().size() == 6);
        AllPhotoListActivity albums = open(AllPhotoListActivity.class);
        ListView list = albums.findViewById(R.id.photo_listview);
        // Four entries: one for all photos plus one per bucket.
        waitFor(() -> list.getAdapter().getCount() == 4); // all photos, 相机1, 相机2 and 下载
    }

    @Test
    public void previewChangesTheSelectionAndThePickerReturnsIt() {
        SelectAllPhotoActivity picker = open(SelectAllPhotoActivity.class);
        View first = row(picker, 0);
        first.findViewById(R.id.select_img1).performClick();
        first.findViewById(R.id.select_img2).performClick();
        picker.findViewById(R.id.tvPreview).performClick();

        // The preview is started with startActivity, so its intent, carrying the two chosen
        // photos, is taken from the shadow and replayed into a new PhotoPreviewActivity.
        Intent previewIntent = shadowOf(picker).getNextStartedActivity();
        PhotoPreviewActivity preview = open(PhotoPreviewActivity.class, previewIntent);
        // the right title icon toggles the photo on the current page off
        preview.findViewById(R.id.ivTitleRight).performClick();
        assertEquals("1", ((TextView) preview.findViewById(R.id.tvCount)).getText().toString());
        preview.findViewById(R.id.tvComplete).performClick();
        Intent result = shadowOf(preview).getResultIntent();
        assertEquals(1, selection(result).size());

        // The preview's result is delivered back by hand; the picker then finishes with that
        // selection. Only p4 remains, so the photo the preview toggled off was p5, the first
        // selected.
        shadowOf(picker).receiveResult(previewIntent, Activity.RESULT_OK, result);
        assertTrue(picker.isFinishing());
        assertEquals("p4.jpg", new File(selection(shadowOf(picker).getResultIntent()).get(0).getPath()).getName());
    }
}
