/*
 * Downloads an image from a URL on a background thread, writes it as a JPEG into an app-named
 * folder on external storage, and tells the media scanner about the new file. donwloadImg stores
 * the context and path in fields, shows a progress dialog and starts saveFileRunnable. That
 * runnable shares mBitmap and mSaveMessage with the rest of the class. When the worker finishes it
 * posts to messageHandler, which dismisses the dialog and shows the result message as a toast.
 */
package com.pelnetro.bigapp.component.accomponentitemshareapp.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.UUID;

/**
 * 保存图片到本地.
 */

public class DonwloadSaveImg {

    private Bitmap mBitmap;
    /**
     * Keeps its previous value when a non-IO exception occurs, so the first such failure shows
     * this default.
     */
    private String mSaveMessage = "失败";
    private ProgressDialog mSaveDialog = null;
    private  Context context;
    private String filePath ;

    public void donwloadImg(Context context,String filePath) {
        this.context = context;
        this.filePath = filePath;
        mSaveDialog = ProgressDialog.show(context, "保存图片", "图片正在保存中，请稍等...", true);
        // Network and file work run on a new thread per call; that thread reads the shared context
        // and path fields, so a second call before the first ends replaces them.
        new Thread(saveFileRunnable).start();
    }

    private Runnable saveFileRunnable = new Runnable() {
        @Override
        public void run() {
            if (context == null) {
                return;
            }
            try {
                // 有图片地址时先从该地址下载图片
                if (!TextUtils.isEmpty(filePath)) {
                    URL url = new URL(filePath);
                    InputStream input = url.openStream();
                    mBitmap = BitmapFactory.decodeStream(input);
                    input.close();
                }
                saveFile(mBitmap);
                mSaveMessage = "图片保存成功！";
            } catch (IOException e) {
                mSaveMessage = "图片保存失败！";
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Sent after both success and failure, so the dialog is dismissed whichever way saving
            // ended; only the early null-context return skips it.
            messageHandler.sendMessage(messageHandler.obtainMessage());
        }
    };


    /**
     * 保存图片到本地并通知媒体库更新
     */
    public void saveFile(Bitmap bm) throws IOException {
        if (context == null) {
            return;
        }
        // The folder is named after the app package directly under the external storage root;
        // mkdir creates only that one level.
        File dirFile = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + context.getPackageName());
        if (!dirFile.exists()) {              //判断文件夹是否存在,如果不存在就创建文件夹
            dirFile.mkdir();
        }
        // A random UUID name gives each save its own file, so repeated saves do not overwrite one
        // another.
        String name = UUID.randomUUID().toString() + ".jpg";
        File myCaptureFile = new File(dirFile.getPath() + File.separator + name);//保存的地址
        if (!myCaptureFile.exists()) {               //判断文件是否存在，如果不存在就创建该文件
            myCaptureFile.createNewFile();
        }
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));//构建文件写入流
        // Quality 100 is the highest JPEG quality setting.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);//保存图片成jpg
        bos.flush();
        bos.close();

        //保存图片后发送广播通知媒体库扫描该文件
        Uri uri = Uri.fromFile(myCaptureFile);
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
        context.sendBroadcast(scanIntent);
    }

    /**
     * Created with no Looper argument, so it handles messages on the thread that constructed this
     * object, which is where the dialog and toast are touched.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (context == null) {
                return;
            }
            // The toast is shown only when a dialog exists, that is, after donwloadImg has been
            // called.
            if (mSaveDialog != null) {
                mSaveDialog.dismiss();
                Toast.makeText(context, mSaveMessage, Toast.LENGTH_SHORT).show();
            }
        }
    };
}
