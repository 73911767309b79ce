/*
 * Runs a permission-gated photo or video capture and hands the resulting media URI to a router
 * callback. startAction registers the callback under the class's simple name and launches the
 * page. onCreate requests storage and camera permissions and, on success, asks the helper to start
 * a capture. onActivityResult finds the callback by that same key, reports a URI or Uri.EMPTY, and
 * finishes. onDestroy removes the callback.
 */
package com.pelnetro.common.html;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.melverio.router.RouterCallback;
import com.pelnetro.bigapp.framework.frameworkphotoselector.AgainsterHelper;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.utils.PermissionUtils;

import java.io.File;

public class PhotographTransitionPageActivity extends CommonActivity {

    /**
     * Values of the "KEY_DATA" extra; initData falls back to PHOTOGRAPH when the extra is missing.
     */
    public static final int PHOTOGRAPH = 10;
    public static final int PHOTOGRAPHY = 20;

    /**
     * Capture path returned by the helper; onActivityResult reads it back for photos, so it must
     * still be set when the result arrives.
     */
    private String path;

    private int type;

    private Uri videoUri;

    /**
     * The callback is stored before the activity starts, under the key that onActivityResult and
     * onDestroy use to find and drop it.
     */
    public static void startAction(Activity context, int type, RouterCallback<Uri> callback) {
        addRouterCallback(PhotographTransitionPageActivity.class.getSimpleName(), callback);
        Intent intent = new Intent(context, PhotographTransitionPageActivity.class);
        intent.putExtra("KEY_DATA", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    private void initData() {
        // Read before the permission request because both onSuccess and onActivityResult branch on
        // this value.
        type = getIntent().getIntExtra("KEY_DATA", PHOTOGRAPH);

        String[] permissions = {PermissionUtils.WRITE_EXTERNAL_STORAGE, PermissionUtils.READ_CAMERA};
        PermissionUtils.requestMultiPermission(this, permissions, new PermissionUtils
                .OnPermissionResultListener() {
            @Override
            public void onSuccess(int requestCode, String[] permissions) {
                AgainsterHelper againsterHelper = new AgainsterHelper();

                // With any other type nothing is started and path stays null.
                if (type == PHOTOGRAPH) {
                    //拍照
                    path = againsterHelper.takePhoto(mCommonActivity);
                } else if (type == PHOTOGRAPHY) {
                    //拍摄
                    path = againsterHelper.takeVideo(mCommonActivity, "");
                }
            }

            @Override
            public void onCancel(int requestCode, String[] permissions) {
                // Denied permissions close the page without invoking the callback.
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        RouterCallback callback = getRouterCallback(PhotographTransitionPageActivity.class
                .getSimpleName());
        // A photo counts as taken only for request code 0 with RESULT_OK; any other pair reports
        // Uri.EMPTY, and every report carries code 0.
        if (type == PHOTOGRAPH) {
            if (requestCode == 0 && resultCode == RESULT_OK) {
                Uri uri = handlePhotoResult(path);
                // If the path resolves to no URI, the callback is skipped while the page still
                // finishes.
                if (uri != null) {
                    if (callback != null) {
                        callback.callback(new RouterCallback.Result(0, null, uri));
                    }
                }
            } else {
                if (callback != null) {
                    callback.callback(new RouterCallback.Result(0, null, Uri.EMPTY));
                }
            }
        } else if (type == PHOTOGRAPHY) {
            if (requestCode == 1 && resultCode == RESULT_OK) {
                // The video URI is taken from the returned intent, not from path.
                Uri uri = data.getData();
                if (callback != null) {
                    callback.callback(new RouterCallback.Result(0, null, uri));
                }
            } else {
                if (callback != null) {
                    callback.callback(new RouterCallback.Result(0, null, Uri.EMPTY));
                }
            }
        }
        // Reached in every branch, including an unknown type, so the page closes after any result.
        finish();
    }

    public Uri handleVideoResult(String videoPath) {
        if (videoPath == null) {
            return null;
        }
        File tempFile = new File(videoPath);
        Cursor cursor = this.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{videoPath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri videoUri = Uri.parse("content://media/external/video/media");
            return Uri.withAppendedPath(videoUri, "" + id);
        }
        if (tempFile.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DATA, videoPath);
            return this.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        }
        return null;
    }

    public Uri handlePhotoResult(String photoPath) {
        if (photoPath == null) {
            return null;
        }
        File tempFile = new File(photoPath);
        Cursor cursor = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{photoPath},
                null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri uri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(uri, "" + id);
        }
        if (tempFile.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, photoPath);
            return this.getContentResolver().insert(MediaStore
                    .Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the stored callback once the page is destroyed.
        removeRouterCallback(PhotographTransitionPageActivity.class.getSimpleName());
    }
}
