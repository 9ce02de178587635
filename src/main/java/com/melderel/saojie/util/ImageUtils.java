/*
 * Decodes downsampled bitmaps and shows images through Universal Image Loader with the
 * application's display options.
 */
package com.melderel.saojie.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melderel.saojie.SaoJieApplication;

public class ImageUtils {

    /**
     * Decodes the image with the smallest power-of-two sampleSize
     * for which the longest edge does not exceed maxedge.
     * 
     * @param path
     * @param maxedge
     * @return
     */
    public static Bitmap decodeSampledBitmap(String path, int maxedge) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opt);
        opt.inSampleSize = 1;
        int sampleEdge = Math.max(opt.outHeight, opt.outWidth);
        // Halves the edge until it fits: a 4000x3000 image with maxedge 1000 goes 4000 to 2000 to
        // 1000, giving inSampleSize 4 and a 1000x750 bitmap.
        while (maxedge < sampleEdge) {
            sampleEdge >>= 1;
            opt.inSampleSize <<= 1;
        }
        opt.inJustDecodeBounds = false;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        // RGB_565 uses two bytes per pixel and has no alpha channel.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeFile(path, opt);
    }

    // .../w/width/h/height...
    public static String buildThumbnailUrl(int w, int h) {
        // Returns only a query suffix to append to an image URL, e.g. 200 and 100 give
        // ?imageview/3/w/200/h/100/q/100.
        return "?imageview/3/w/" + w + "/h/" + h + "/q/100";
    }

    public static void displayImage(String path, ImageView iv) {
        ImageLoader.getInstance().displayImage(path, iv, SaoJieApplication.getInstance().displayOptions);
    }

    public static void displayLocalImage(String path, ImageView iv) {
        ImageLoader.getInstance().displayImage("file://" + path, iv, SaoJieApplication.getInstance().displayOptions);
    }
}
