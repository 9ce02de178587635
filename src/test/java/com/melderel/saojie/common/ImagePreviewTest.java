/*
 * Opens the image viewer with three URLs and a start position, then checks that the pager and the
 * title counter follow each other and that a tap on the image closes the viewer.
 */
package com.melderel.saojie.common;

import static com.melderel.saojie.AppTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.melderel.saojie.R;
import com.melderel.saojie.ui.common.ImagePreviewActivity;
import com.melderel.saojie.ui.custom.ExtendedViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ImagePreviewTest {

    @Test
    public void pagesThroughTheUrlsAndClosesOnTap() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePreviewActivity.class);
        intent.putStringArrayListExtra("list", new ArrayList<String>(Arrays.asList(
                "http://api.shop.example:8081/images/a.jpg", "http://api.shop.example:8081/images/b.jpg",
                "http://api.shop.example:8081/images/c.jpg")));
        // Zero-based: position 1 is the second image, which the counter shows as "2/3".
        intent.putExtra("position", 1);
        ImagePreviewActivity activity = open(ImagePreviewActivity.class, intent);
        TextView counter = activity.findViewById(R.id.tvTitleRight);
        ExtendedViewPager pager = activity.findViewById(R.id.evpImage);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", counter.getText().toString());

        pager.setCurrentItem(2);
        // The counter changes as soon as the page does, with no idling of the looper.
        assertEquals("3/3", counter.getText().toString());

        // a tap on a page's image (the zoomable view turns it into a click) closes the viewer
        View image = activity.findViewById(R.id.tivImage);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart, short and still enough to count as a
        // tap.
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        assertTrue(activity.isFinishing());
    }
}
