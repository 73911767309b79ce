// Stand-in for the ZBar scanner module's BGAQRCodeUtil (com.zbar.lib, not served): loads an image file scaled down for decoding.
package com.zbar.lib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BGAQRCodeUtil {
    private static final int MAX_SIDE = 800;

    public static Bitmap getDecodeAbleBitmap(String picturePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picturePath, options);
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / MAX_SIDE);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(picturePath, options);
    }
}
