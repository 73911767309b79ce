/*
 * Decodes a Base64 image string into a Bitmap on a new background thread, then posts the result to
 * the ImageView's message queue so setImageBitmap runs on the UI thread; null or empty input
 * returns at once and leaves the view unchanged.
 */
package com.pelnetro.bigapp.component.accomponentitemuserinfo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

public class ImageUtils {
    public static void displayBase64ToIv(final String base64, final ImageView iv) {
        if (TextUtils.isEmpty(base64)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
                final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                iv.post(new Runnable() {
                    @Override
                    public void run() {
                        iv.setImageBitmap(bitmap);
                    }
                });
            }
        }).start();
    }
}
