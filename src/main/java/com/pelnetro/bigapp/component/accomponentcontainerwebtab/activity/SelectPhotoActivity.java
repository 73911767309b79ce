/*
 * Lets a caller pick one video or one or more photos and returns their MediaStore content Uris
 * through a RouterCallback. startAction launches the activity and registers the callback under the
 * class's canonical name. onCreate asks for storage write permission and then opens the chooser
 * for the requested type with request code 12456. onActivityResult maps the chosen file paths to
 * Uris, hands them to the stored callback and finishes, and onDestroy removes the callback, so it
 * lives only as long as this activity.
 */
package com.pelnetro.bigapp.component.accomponentcontainerwebtab.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.melverio.router.RouterCallback;
import com.pelnetro.bigapp.component.accomponentcontainerwebtab.R;
import com.pelnetro.bigapp.framework.frameworkphotoselector.PhotoChooser;
import com.pelnetro.bigapp.framework.frameworkphotoselector.PhotoChooserActivity;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.utils.PermissionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelectPhotoActivity extends CommonActivity {
    /**
     * Values for the "TYPE" extra read in onCreate; PHOTO is the default when the extra is absent.
     */
    public static final int VIDEO = 0x01;
    public static final int PHOTO = 0x02;

    private int type;

    public static void startAction(Activity activity, RouterCallback callBack, int type) {
        Intent intent = new Intent(activity, SelectPhotoActivity.class);
        intent.putExtra("TYPE", type);
        activity.startActivity(intent);
        // The callback is stored under the canonical class name, the same key onActivityResult
        // uses to read it back.
        addRouterCallback(SelectPhotoActivity.class.getCanonicalName(), callBack);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_photo);
        type = getIntent().getIntExtra("TYPE", PHOTO);
        PermissionUtils.requestPermission(mCommonActivity, PermissionUtils.WRITE_EXTERNAL_STORAGE, new PermissionUtils.OnPermissionResultListener() {
            @Override
            public void onSuccess(int requestCode, String[] deniedPermissions) {
                // Both branches use request code 12456, the only code onActivityResult reacts to.
                if (type == PHOTO) {
                    Intent intent = new Intent();
                    intent.setClassName(mCommonActivity, "com.pelnetro.bigapp.framework.frameworkphotoselector.PhotoChooserActivity");
                    // 1000 * 1024 * 1024 = 1,048,576,000 still fits in an int, so this extra is an
                    // int, while the video branch passes the same limit as a long.
                    intent.putExtra("key_max_single_size", 1000 * 1024 * 1024);
                    startActivityForResult(intent, 12456);
                } else {
                    PhotoChooser
                            .create(mCommonActivity)
                            .setMode(PhotoChooser.Mode.SINGLE_VIDEO)
                            .setTargetClass(PhotoChooserActivity.class)
                            .setMaxSingleSize(1000 * 1024 * 1024L)
                            .show(12456);
                }
            }

            @Override
            public void onCancel(int requestCode, String[] deniedPermissions) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // For a top-level class getName and getCanonicalName give the same string, so this removes
        // the entry stored by startAction.
        removeRouterCallback(SelectPhotoActivity.class.getName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 12456) {
            List<Uri> imageUri = new ArrayList<>();
            if (resultCode == RESULT_OK) {
                // For VIDEO the list holds exactly one entry, which is null when handleVideoResult
                // finds neither a MediaStore row nor the file; for photos the list comes straight
                // from handlePhotoResult and is null when no paths came back.
                if (type == VIDEO) {
                    imageUri.add(handleVideoResult(data));
                } else {
                    imageUri = handlePhotoResult(data);
                }
                RouterCallback callBack = getRouterCallback(SelectPhotoActivity.class.getCanonicalName());
                if (callBack != null) {
                    callBack.callback(new RouterCallback.Result(0, "", imageUri));
                }
            } else {
                // A cancelled or failed pick still reports code 0 and an empty message; it differs
                // only by the single Uri.EMPTY in the list.
                RouterCallback callBack = getRouterCallback(SelectPhotoActivity.class.getCanonicalName());
                imageUri.clear();
                imageUri.add(Uri.EMPTY);
                if (callBack != null) {
                    callBack.callback(new RouterCallback.Result(0, "", imageUri));
                }
            }
            finish();
        }
    }

    public Uri handleVideoResult(Intent data) {
        // Only the first path in "key_data" is used.
        ArrayList<String> mDatas = data.getStringArrayListExtra("key_data");
        Uri uri = null;
        if (mDatas != null && mDatas.size() > 0) {
            String path = mDatas.get(0);
            File file = new File(path);
            Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Media._ID},
                    MediaStore.Video.Media.DATA + "=? ", new String[]{path}, null);
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                uri = Uri.withAppendedPath(Uri.parse("content://media/external/video/media"), "" + id);
            } else {
                // With no matching row, an existing file is inserted into MediaStore to get a new
                // Uri; otherwise uri stays null.
                if (file.exists()) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Video.Media.DATA, path);
                    uri = getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                }
            }
        }
        return uri;
    }

    public List<Uri> handlePhotoResult(Intent data) {
        ArrayList<String> mDatas = data.getStringArrayListExtra("key_data");
        // Stays null when "key_data" is missing or empty.
        List<Uri> uris = null;
        if (mDatas != null && mDatas.size() > 0) {
            uris = new ArrayList<>();
            // Output keeps input order with one entry per path: the Uri of an existing row, a
            // newly inserted Uri, or Uri.EMPTY when the file is absent.
            for (String path : mDatas) {
                File file = new File(path);
                Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID},
                        MediaStore.Images.Media.DATA + "=? ", new String[]{path}, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                    Uri uri = Uri.withAppendedPath(Uri.parse("content://media/external/images/media"), "" + id);
                    uris.add(uri);
                } else {
                    if (file.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, path);
                        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        uris.add(uri);
                    } else {
                        uris.add(Uri.EMPTY);
                    }
                }
            }
        }
        return uris;
    }
}
