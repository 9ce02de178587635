/*
 * Covers writing a shop review in CommentActivity and reading reviews in CommentListActivity, with
 * the server started before each test. The first test registers a user, fills the four star bars,
 * adds a label through its dialog, and adds photos from the album picker and the camera, whose
 * MediaStore calls CameraStore answers. It then submits and finds the review first in the shop's
 * list. The second test pages a shop's list, including a page requested while the server is
 * stopped, toggles translation and opens a review photo. star, pickSource, openList and row wrap
 * the view lookups.
 */
package com.melderel.saojie.reviews;

import static com.melderel.saojie.AppTestSupport.awaitReplies;
import static com.melderel.saojie.AppTestSupport.drag;
import static com.melderel.saojie.AppTestSupport.nextActivity;
import static com.melderel.saojie.AppTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melderel.saojie.AppTestSupport;
import com.melderel.saojie.R;
import com.melderel.saojie.image.PhotoItem;
import com.melderel.saojie.image.SelectAllPhotoActivity;
import com.melderel.saojie.orders.OrderFlowTest;
import com.melderel.saojie.ui.common.ImagePreviewActivity;
import com.melderel.saojie.ui.custom.ExtendedViewPager;
import com.melderel.saojie.ui.shop.CommentActivity;
import com.melderel.saojie.ui.shop.CommentListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ReviewsTest {

    /** MediaStore for the camera: the row inserted for the shot, read back as its file path. */
    public static class CameraStore extends ContentProvider {
        @Override public Uri insert(Uri uri, ContentValues values) { return Uri.withAppendedPath(uri, "7"); }
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            // Every query gets this one row; it must have as many values as the columns asked for,
            // or addRow throws, and the path lands in the first requested column.
            cursor.addRow(new Object[] {"/sdcard/DCIM/shot7.jpg", 7});
            return cursor;
        }
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static void star(Activity activity, int stars, int star) {
        activity.findViewById(stars).findViewById(star).performClick();
    }

    private static void pickSource(CommentActivity activity, GridLayout grid, int position) {
        // The grid's last child is the add cell. Its click opens a dialog listing the sources,
        // where the tests use position 0 for the camera and 1 for the album.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.lvPicker);
        choices.performItemClick(choices.getChildAt(position), position, position);
    }

    @Test
    public void writeAReviewWithRatingsLabelsAndPhotosThenTheShopListsIt() {
        String user = OrderFlowTest.registerNewUser();
        // Registered under MediaStore.AUTHORITY so the camera's insert and query reach
        // CameraStore.
        Robolectric.setupContentProvider(CameraStore.class, MediaStore.AUTHORITY);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class).putExtra("shop_id", "shop_tokyo_03");
        CommentActivity comment = open(CommentActivity.class, intent);
        TextView submit = comment.findViewById(R.id.tvTitleRight);
        assertFalse(submit.isEnabled());
        // The submit button's left edge must lie right of the back arrow's right edge.
        assertTrue(submit.getLeft() > comment.findViewById(R.id.ivTitleLeft).getRight()); // it keeps off the back arrow

        // the three faces name their level; the overall stars enable submit
        star(comment, R.id.goodsStar, R.id.star_3);
        star(comment, R.id.envStar, R.id.star_5);
        star(comment, R.id.serviceStar, R.id.star_1);
        assertEquals("一般", text(comment.findViewById(R.id.tvGoodsTxt)));
        assertEquals("很好", text(comment.findViewById(R.id.tvEnvTxt)));
        assertEquals("很差", text(comment.findViewById(R.id.tvServiceTxt)));
        // The three detail bars alone do not enable submit; the overall stars do.
        assertFalse(submit.isEnabled());
        star(comment, R.id.totalStar, R.id.star_4);
        assertTrue(submit.isEnabled());

        // a label typed into the dialog joins the list before the "add" label
        ViewGroup labels = comment.findViewById(R.id.llGoodsLableContainer);
        // The container's first child is the "add" label. After the dialog, the new label takes
        // index 0 and the add label moves to index 1, giving two children.
        labels.getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etContent)).setText("好逛");
        dialog.findViewById(R.id.tvRight).performClick();
        assertEquals(2, labels.getChildCount());
        assertEquals("好逛", text(labels.getChildAt(0).findViewById(R.id.txt)));

        // two photos from the album picker, one from the camera; the add cell stays last
        GridLayout grid = comment.findViewById(R.id.glImage);
        pickSource(comment, grid, 1);
        Intent album = shadowOf(comment).getNextStartedActivityForResult().intent;
        assertEquals(SelectAllPhotoActivity.class.getName(), album.getComponent().getClassName());
        ArrayList<PhotoItem> picked = new ArrayList<PhotoItem>();
        for (int i = 0; i < 2; i++) {
            picked.add(new PhotoItem());
            picked.get(i).setPath("/sdcard/DCIM/" + i + ".jpg");
        }
        // The result is shaped like the picker's own: selected_list holds the photos. The grid
        // then has three cells, two photos and the add cell.
        shadowOf(comment).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("selected_list", picked));
        assertEquals(3, grid.getChildCount());
        pickSource(comment, grid, 0);
        Intent camera = shadowOf(comment).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertEquals("content://media/external/images/media/7",
                camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString());
        // The camera returns no data; the shot is found through the EXTRA_OUTPUT row, and the grid
        // grows to four cells.
        shadowOf(comment).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(4, grid.getChildCount());

        // Seven lines exceed the five lines the list shows collapsed, so the expand toggle
        // appears.
        String words = "第一行\n第二行\n第三行\n第四行\n第五行\n第六行\n第七行";
        ((EditText) comment.findViewById(R.id.etComment)).setText(words);
        submit.performClick();
        awaitReplies();
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertTrue(comment.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(comment).getResultCode());

        // the shop's list shows it first, with its rating; a long text expands and collapses
        CommentListActivity list = openList("shop_tokyo_03");
        View row = row(list, 0);
        assertEquals(user, text(row.findViewById(R.id.tvName)));
        assertEquals(words, text(row.findViewById(R.id.expandable_text)));
        TextView toggle = row.findViewById(R.id.expand_collapse);
        assertEquals("全文", text(toggle));
        assertEquals(5, ((TextView) row.findViewById(R.id.expandable_text)).getMaxLines());
        toggle.performClick();
        assertEquals("收起", text(toggle));
        toggle.performClick();
        assertEquals("全文", text(toggle));
    }

    @Test
    public void reviewsListPagesTranslatesAndOpensPhotos() {
        CommentListActivity list = openList("shop_tokyo_01");
        ListView listView = list.findViewById(R.id.listview);
        // The first page holds 20 reviews; the adapter counts one extra item.
        assertEquals(20, listView.getAdapter().getCount() - 1);

        // a drag to the end loads the next page (a failed one is asked for again); a short page ends the paging
        listView.setSelection(19);
        shadowOf(Looper.getMainLooper()).idle();
        AppTestSupport.stopServer();
        // With the server stopped, the page request fails and the count stays at 20.
        AppTestSupport.drag(listView, listView.getHeight() - 10, -400);
        awaitReplies();
        AppTestSupport.startServer();
        assertEquals(20, listView.getAdapter().getCount() - 1);
        // The same drag after restarting asks for the page again; at least one more review
        // arrives, and the hidden loading footer shows that paging has ended.
        AppTestSupport.drag(listView, listView.getHeight() - 10, -400);
        awaitReplies();
        assertTrue(listView.getAdapter().getCount() - 1 >= 21);
        assertEquals(View.GONE, list.findViewById(R.id.llLoadingMore).getVisibility());

        // translate shows the stand-in's answer, a second tap the original
        listView.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        View row = row(list, 0);
        String original = text(row.findViewById(R.id.expandable_text));
        TextView translate = row.findViewById(R.id.tvTranslate);
        // The label changes at once while the request runs, and the reply replaces the text with
        // the prefixed translation.
        translate.performClick();
        assertEquals("翻译中…", text(translate));
        awaitReplies();
        assertEquals("[译] " + original, text(row.findViewById(R.id.expandable_text)));
        assertEquals("查看原文", text(translate));
        translate.performClick();
        assertEquals(original, text(row.findViewById(R.id.expandable_text)));
        assertEquals("翻译", text(translate));

        // a review's photo opens the full-screen viewer at that photo
        ViewGroup photos = null;
        // Rows are tried from 0 until one shows a visible photo strip; row only returns rows that
        // are on screen.
        for (int i = 0; photos == null; i++) {
            ViewGroup strip = row(list, i).findViewById(R.id.llImageContainer);
            if (strip.getVisibility() == View.VISIBLE)
                photos = strip;
        }
        photos.getChildAt(0).performClick();
        Intent preview = shadowOf(list).peekNextStartedActivity();
        assertEquals(0, preview.getIntExtra("position", -1));
        assertTrue(preview.getStringArrayListExtra("list").get(0).matches("http://.*/images/review/.*\\.jpg"));
        ImagePreviewActivity viewer = nextActivity(list, ImagePreviewActivity.class);
        // The viewer's pager has one page for the one-entry list it was given.
        assertEquals(1, ((ExtendedViewPager) viewer.findViewById(R.id.evpImage)).getAdapter().getCount());
        // A drag of zero distance delivers a tap; the viewer ignores it and stays open.
        drag(viewer.findViewById(R.id.tvComplete), 0, 0); // a tap on 完成, which the viewer does not use
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(viewer.isFinishing());
    }

    private static CommentListActivity openList(String shopId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class).putExtra("shop_id", shopId);
        CommentListActivity list = open(CommentListActivity.class, intent);
        awaitReplies();
        return list;
    }

    private static View row(CommentListActivity list, int position) {
        ListView listView = list.findViewById(R.id.listview);
        // getChildAt counts from the first visible row, so a position that is off screen gives
        // null.
        int first = listView.getFirstVisiblePosition();
        return listView.getChildAt(position - first);
    }
}
