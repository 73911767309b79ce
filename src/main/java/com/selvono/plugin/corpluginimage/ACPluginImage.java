/*
 * Bridges page scripts to image features: picking images through CustomImageSelectActivity,
 * previewing them in PreviewActivity, reading an image's size and type, and saving a bitmap into a
 * public folder. Each public entry takes a String array whose first element is JSON options and
 * whose optional second element is a callback id. That id is kept in a field and later parsed with
 * Integer.parseInt for callbackToJs. Picker results return through onActivityResult under
 * TAKE_IMAGE_PHOTO, while info and save results come from Glide bitmap loads. Replies therefore
 * reach the page after the entry method has already returned.
 */
package com.selvono.plugin.corpluginimage;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.melleren.device.ResoureFinder;
import com.melverio.engine.plugin.ACPluginBase;
import com.melverio.engine.ui.browser.webview.ACBrowserActivity;
import com.melverio.engine.ui.browser.webview.EBrowserView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constructor casts the context to both ACBrowserActivity and Activity, so it must be created
 * from such an activity.
 */
public class ACPluginImage extends ACPluginBase {
    private Context context;

    private int cropMode = 1;
    private double cropQuality = 0.5;
    private boolean cropUsePng = false;
    private File cropOutput;
    /**
     * Static, so the last limit chosen by chooseImage is shared by every instance; a count of 0
     * falls back to 9.
     */
    public static int MAX_PHOTO_COUNT = 9;//照片选择的最大值
    public static final int TAKE_IMAGE_PHOTO = 1024;
    public static final long MAX_PHOTO_SIZE = 10 * 1024 * 1024;// 单张最大支持 10M
    public static final String KEY_DATA = "key_data";
    private RelativeLayout labelViewContainer;
    private static final int REQUEST_CHOOSE_IMAGE = 100;

    private Bitmap bitmap;
    private String compressImageFunCbId = "";
    private static final String TAG = "ACPluginImage";
    /**
     * Each of these ids is replaced only when a call passes a second element, so a one-element
     * call reuses the id from an earlier call.
     */
    private String openPickerFuncId;
    private String openBrowserFuncId;
    private String openImageInforId;
    private String openCropperId;
    private String saveImageId;

    public ACPluginImage(Context context, EBrowserView eBrowserView) {
        super((ACBrowserActivity) context, eBrowserView);
        this.context = context;
        cropOutput = null;

        // If any one of the three permissions is missing, all three are requested together under
        // request code 110.
        if (
                ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                        ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ||
                        ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{

                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_PHONE_STATE


            }, 110);


        }


    }

    @Override
    protected boolean clean() {
        return false;
    }


    //选择图片
    public void chooseImage(String[] parm) {
        Log.e("ACPluginImage", "openPicker " + parm);
        if (parm == null || parm.length < 1) {
            errorCallback(0, 0, "error params!");
            return;
        }
        String jsonStr = parm[0];

        //回调函数ID
        if (parm.length == 2) {
            openPickerFuncId = parm[1];
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            String sourceType = jsonObject.optString("sourceType");
            int count = jsonObject.optInt("count");
            boolean isCrop = jsonObject.optBoolean("clip");
            // When sourceType equals this literal, the method returns with no activity and no
            // callback.
            if (sourceType.equals("拍照")) {
                return;
            } else {
                // An absent or zero "count" gives optInt 0, which maps to 9; for example
                // {"count":3} caps selection at 3.
                if (count == 0) {
                    MAX_PHOTO_COUNT = 9;
                } else {
                    MAX_PHOTO_COUNT = count;
                }
                Intent intentSelet = new Intent(mContext, CustomImageSelectActivity.class);
                //设置最大值
                intentSelet.putExtra("count", MAX_PHOTO_COUNT);

                // The chosen paths come back in onActivityResult, matched by TAKE_IMAGE_PHOTO.
                startActivityForResult(intentSelet, TAKE_IMAGE_PHOTO);
            }
        } catch (JSONException e) {
            Log.i(TAG, e.getMessage());
            Toast.makeText(context, ResoureFinder.getInstance(context).getString("cor_image_json_format_error"), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 图片预览
     */
    public void previewImage(String[] parm) {


        if (parm == null || parm.length < 1) {
            errorCallback(0, 0, "error params!");
            return;
        }
        String jsonStr = parm[0];
        if (parm.length == 2) {
            openBrowserFuncId = parm[1];
        }


        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // A missing "urls" key shows a toast and stops, so no preview opens.
            if (!jsonObject.has("urls")) {
                Toast.makeText(context, context.getResources().getString(R.string.cor_image_data_cannot_null), Toast.LENGTH_SHORT).show();
                return;
            }

            JSONArray arraysImage = jsonObject.getJSONArray("urls");
            //记录该此次点开放大的图片
            String current = jsonObject.optString("current");
            ArrayList<String> arrayList = new ArrayList<>();
            for (int i = 0; i < arraysImage.length(); i++) {
                String path = arraysImage.getString(i);
                ImageBean image = new ImageBean();
                image.setPath(path);
                arrayList.add(path);
            }

            Intent intent = new Intent(context, PreviewActivity.class);
            // The "iamgeList" key must match the key PreviewActivity reads, spelling included.
            intent.putStringArrayListExtra("iamgeList", arrayList);
            intent.putExtra("current", current);

            // Only TAKE_IMAGE_PHOTO is handled in onActivityResult, so the preview's result is
            // passed only to super.
            startActivityForResult(intent, 2002);

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(context, ResoureFinder.getInstance(context).getString("cor_image_json_format_error"), Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Returns the same object that the Glide callback fills later, so right after the call it is
     * still empty; the filled copy reaches the page through callbackToJs.
     */
    public JSONObject getImageInfo(String[] parm) {


        String jsonStr = parm[0];
        if (parm.length == 2) {
            openImageInforId = parm[1];
        }
        JSONObject result = new JSONObject();

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // getString throws when "src" is absent, which lands in the outer catch and returns
            // the empty object.
            final String imagePath = jsonObject.getString("src");
            Glide.with(mContext).asBitmap().load(imagePath)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            try {
                                result.put("width", resource.getWidth());
                                result.put("height", resource.getHeight());
                                result.put("path", imagePath);
                                // Takes the text after the last dot, e.g. "a/b.png" gives "png";
                                // with no dot, lastIndexOf is -1, so the whole path is used.
                                String type = imagePath.substring(imagePath.lastIndexOf(".") + 1);
                                result.put("type", type);
                                if (openImageInforId != null) {
                                    callbackToJs(Integer.parseInt(openImageInforId), false, 0, result);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Any other request code goes straight to super.onActivityResult below.
        if (requestCode == TAKE_IMAGE_PHOTO) {
            if (intent == null) {
                return;
            }
            JSONObject result = new JSONObject();

            //用来获取temPFils里的回调的路径和大小
            ArrayList<String> listPath = intent.getStringArrayListExtra(KEY_DATA);
            ArrayList<String> listSize = new ArrayList<>();
            JSONArray onArrayPath = new JSONArray();
            JSONArray onArrayFiles = new JSONArray();
            // For each returned path, the path goes into tempFilePaths and a Size holding the path
            // and its File.length() in bytes goes into tempFiles; File.length() is 0 for a missing
            // file.
            for (int i = 0; i < listPath.size(); i++) {
                String ePath = "";
                String filePath = "";
                filePath = ePath + listPath.get(i);
                listSize.add(filePath);
                onArrayPath.put(filePath);
                Size size = new Size();
                size.setPath(ePath + listPath.get(i));
                size.setSize(String.valueOf(new File(listPath.get(i)).length()));
                onArrayFiles.put(size);
            }
            try {
                result.put("tempFilePaths", onArrayPath);
                result.put("tempFiles", onArrayFiles);
                String path = result.toString();
                if (openPickerFuncId != null) {
                    callbackToJs(Integer.parseInt(openPickerFuncId), false, 0, result);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }


    public void saveImageToPhotosAlbum(String[] parm) {

        if (parm == null || parm.length < 1) {
            errorCallback(0, 0, "error params!");
            return;
        }
        String jsonStr = parm[0];
        if (parm.length == 2) {
            saveImageId = parm[1];
        }


        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonStr);

            // Both a missing key and an empty string end with a toast and no callback.
            if (!jsonObject.has("filePath") || TextUtils.isEmpty(jsonObject.getString("filePath"))) {
                Toast.makeText(context, ResoureFinder.getInstance(context).getString("cor_image_filePath_cannot_null"), Toast.LENGTH_SHORT).show();
                return;
            }

            String path = jsonObject.getString("filePath");


            Glide.with(context).asBitmap().load(path)
                    .into(new SimpleTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            int width = resource.getWidth();

                            // The decoded bitmap is written by saveImageToGallery, so the stored
                            // file is a new JPEG, whatever the source format was.
                            boolean isSaveSuccess = saveImageToGallery(context, resource);
                            if (isSaveSuccess) {
                                Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
                            }
                            if (saveImageId != null) {
                                // The page receives 0 on success and 1 on failure; the toast
                                // appears only on success.
                                callbackToJs(Integer.parseInt(saveImageId), false, isSaveSuccess ? 0 : 1);
                            }

                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * 若页面中存在指定的 JS 函数，则以字符串参数调用它
     *
     * @param name    JS 函数名
     * @param strdata 传给函数的字符串
     */
    public void callBackPluginJs(String name, String strdata) {
        // 转义后再放入单引号字符串，避免数据改写脚本
        String safeData = strdata == null ? null : strdata.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
        StringBuilder sb = new StringBuilder();
        // Builds javascript:if(name){name('data');}, so the call runs only if the page defines
        // that function.
        sb.append("javascript:if(").append(name).append("){");
        sb.append(name).append("('");
        sb.append(safeData);
        sb.append("');}");
        onCallback(sb.toString());
    }

    /**
     * 保存图片到本地的公共方法
     */
    public static boolean saveImageToGallery(Context context, Bitmap bmp) {
        // Files go into a picsaver folder at the external storage root; mkdir creates only that
        // last folder level.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "picsaver";
        File appDir = new File(path);

        // Names are the current time in milliseconds plus .jpg, so two saves in the same
        // millisecond share one name.
        String fileName = System.currentTimeMillis() + ".jpg";
        String filePath = appDir.getAbsolutePath();
        boolean isSaveSuccess = true;
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        try {
            FileOutputStream fos = new FileOutputStream(appDir + "/" + fileName);
            // JPEG quality is 60. An IO failure or a failed compress gives false.
            isSaveSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            fos.close();
            // After writing, the file is added to the media store and a scan broadcast is sent so
            // gallery apps can list it.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), appDir.getAbsolutePath() + "/" + fileName, fileName, null);
            Uri uri = Uri.fromFile(new File(appDir, fileName));
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            context.sendBroadcast(intent);
        } catch (IOException e) {
            e.printStackTrace();
            isSaveSuccess = false;
        }

        if (isSaveSuccess) {
            return true;
        } else {
            return false;
        }


    }


}
