/*
 * Copies an image into a folder under external storage, then asks the media scanner to index the
 * copy and reports the outcome to a Handler. The source is either a local file or a URL fetched
 * with HTTP GET. The constructor keeps the source, the target folder name and the handler. run()
 * then picks a file name, opens the source, copies the bytes, sends the scan broadcast and closes
 * every resource in finally. On success it sends IMAGE_DOWN_LOAD, but only when an Activity is
 * still held. On any exception it sends IMAGE_DOWN_LOAD_FAIL and shows a toast on the UI thread.
 */
package com.pelnetro.common.bigimage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;

import com.pelnetro.common.utils.StringUtil;
import com.pelnetro.common.utils.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class SavePicToLocalRunable implements Runnable {

    /**
     * Message "what" sent to the handler after the copy is written and the scan broadcast has gone
     * out.
     */
    public final static int IMAGE_DOWN_LOAD = 10;
    /**
     * Message "what" sent when any step throws; the failure toast is queued after it.
     */
    public final static int IMAGE_DOWN_LOAD_FAIL = 11;
    private WeakReference<Activity> weakReference;
    private String mDownImage, mDownFileName, fileName;
    private Handler mHandler;
    /**
     * Strong copy taken from the weak reference once, at construction; run() uses this copy, not
     * the reference.
     */
    private Activity mActivity;

    public SavePicToLocalRunable(Activity activity, Handler handler, String image, String fileName) {
        weakReference = new WeakReference<Activity>(activity);
        mDownImage = image;
        mDownFileName = fileName;
        mHandler = handler;
        mActivity = weakReference.get();

    }

    public SavePicToLocalRunable(Activity activity, String image, String fileName, String mName, Handler handler) {
        weakReference = new WeakReference<Activity>(activity);
        mDownImage = image;
        mDownFileName = fileName;
        mActivity = weakReference.get();
        mHandler = handler;
        this.fileName = mName;
    }

    public void run() {
        HttpURLConnection mHttpURLConnection = null;
        InputStream mInputStream = null;
        OutputStream mOutputStream = null;
        String imageName ;
        // Built for URLs too; at copy time the exists() check on this File, not the "http" prefix,
        // decides whether bytes come from disk or from the network.
        File downFile = new File(mDownImage);
        if (mDownImage.startsWith("http")) {
            // Name is the last path segment, without the query; an empty one or one without a dot
            // becomes a millisecond timestamp plus ".png".
            imageName = Uri.parse(mDownImage).getLastPathSegment();
            if (StringUtil.isEmpty(imageName)){
                imageName =  System.currentTimeMillis() + ".png";
            } else {
                if (imageName.contains(".")){
                    // Strips only one trailing dot, so "a.jpg." becomes "a.jpg".
                    if (imageName.endsWith(".")){
                        imageName = imageName.substring(0, imageName.length() -1);
                    }
                } else {
                    imageName = System.currentTimeMillis() + ".png";
                }
            }

        } else {
            // Keeps the source's last extension under a new timestamp name: "x.photo.jpg" splits
            // to [x, photo, jpg] and gives "<millis>.jpg", while "x" with no dot gives
            // "<millis>.png".
            String[] stry = downFile.getName().split("\\.");
            String lastFix = stry.length > 1 ? stry[stry.length - 1] : "png";
            imageName = System.currentTimeMillis() + "." + lastFix;
        }
        try {
            // mkdir creates only the last directory level; if it cannot be created, the
            // FileOutputStream below throws and the catch reports failure.
            File externalFile = new File(Environment.getExternalStorageDirectory(), mDownFileName);
            if (!externalFile.exists()) {
                externalFile.mkdir();
            }

            // An existing file with the same name is truncated and overwritten by the
            // FileOutputStream.
            File mImageFile = new File(externalFile, imageName);
            if (downFile.exists()) {
                mInputStream = new FileInputStream(downFile);
            } else {
                mHttpURLConnection = (HttpURLConnection) new URL(mDownImage).openConnection();
                mHttpURLConnection.setRequestMethod("GET");
                // Waits up to 10 s to connect and 5 s between reads; a timeout throws into the
                // catch block.
                mHttpURLConnection.setConnectTimeout(10000);
                mHttpURLConnection.setReadTimeout(5000);
                mHttpURLConnection.connect();
                int code = mHttpURLConnection.getResponseCode();
                // Any status other than 200 becomes an IOException, so it takes the same failure
                // path as a network error.
                if (code == HttpURLConnection.HTTP_OK) {
                    mInputStream = mHttpURLConnection.getInputStream();
                } else {
                    throw new IOException("HTTP " + code);
                }
            }
            mOutputStream = new FileOutputStream(mImageFile);
            // Copies in 1 KB chunks and writes only the len bytes each read returned.
            byte[] bts = new byte[1024];
            int len;
            while ((len = mInputStream.read(bts)) != -1) {
                mOutputStream.write(bts, 0, len);
            }
            //通知媒体库
            if (mActivity != null) {
                mActivity.sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"
                        + mImageFile.getAbsolutePath())));
                // Success is reported only when an Activity was captured; otherwise no message is
                // sent.
                mHandler.sendEmptyMessage(IMAGE_DOWN_LOAD);
            }
        } catch (Exception e) {
            mHandler.sendEmptyMessage(IMAGE_DOWN_LOAD_FAIL);
            // The toast is posted with runOnUiThread because it must be shown on the UI thread,
            // and run() may be executing off it.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show(mActivity, "图片保存失败，请重试");
                }
            });
            e.printStackTrace();
        } finally {
            // Each close has its own try, so a failed close does not skip the others; the
            // connection is disconnected last.
            if (mOutputStream != null)
                try {
                    mOutputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            if (mInputStream != null)
                try {
                    mInputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            if (mHttpURLConnection != null) {
                mHttpURLConnection.disconnect();
            }
        }
    }
}
