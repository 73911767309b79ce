/*
 * Collects helpers for the photo selector: launching camera capture intents, naming timestamped
 * image files in the album directory, downsampling, rotating and re-saving JPEGs, resolving a Uri
 * to a file path, updating the selection menu and preview button, and probing the camera and its
 * torch. The capture methods return the destination path at once, while photo capture starts the
 * camera app later from a permission callback, so the caller must keep that path until its
 * activity result arrives. Photo capture uses request code 0 and video capture code 1. Many
 * failures are reported to BugReporter and logged rather than thrown, so callers get empty
 * strings, nulls or false instead.
 */
package com.pelnetro.bigapp.framework.frameworkphotoselector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.Menu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.pelnetro.common.exception.BugReporter;
import com.pelnetro.common.utils.LogUtils;
import com.pelnetro.common.utils.PermissionUtils;
import com.pelnetro.common.utils.PictureUtil;
import com.pelnetro.common.utils.ToastUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 拍照、图片处理及相机相关的帮助类
 */
public class AgainsterHelper {

    private static final String TAG = AgainsterHelper.class.getSimpleName();
    private static final String DATE_FORMAT = "yyyyMMdd_HHmmss";
    private static final String IMAGE_TYPE = ".jpg";
    private static final String VIDEO_TYPE = ".mp4";
    private static final String CONTENT_URI = "content://";

    public void takeVideo(final Activity activity) {
        // Delegates with an empty parent id and discards the returned path.
        takeVideo(activity, "");
    }

    public String takeVideo(final Activity activity, String parentId) {
        Intent mediaCaptureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        mediaCaptureIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            // The returned path is the current millisecond time plus .mp4 inside the album
            // directory.
            String path = PictureUtil.getAlbumDir(activity) + File.separator + System.currentTimeMillis() + VIDEO_TYPE;
            // Request code 1 lets the caller's onActivityResult tell video results from photo
            // results, which use 0.
            activity.startActivityForResult(mediaCaptureIntent, 1);
            return path;
        } catch (final Exception e) {
            BugReporter.getInstance().postException(e);
            LogUtils.e(TAG, e.getMessage(), e);
            return "";
        }
    }

    public void takeAttachment(final Activity activity) {
    }

    public String takePhoto(final Activity activity) {
        String mCurrentPhotoPath = "";
        final Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        File f = null;
        try {
            // createImageFile only names a timestamped .jpg in the album directory, and
            // EXTRA_OUTPUT below points the camera app at that file.
            f = createImageFile(activity);
            mCurrentPhotoPath = f.getAbsolutePath();
            Uri photoURI;
            // Up to API 23 a plain file Uri is passed; newer releases get a content Uri from the
            // FileProvider registered under the authority packageName + ".provider", which must
            // match the provider declared in the manifest.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                photoURI = Uri.fromFile(f);
            } else {
                photoURI = FileProvider.getUriForFile(activity,
                        activity.getPackageName() + ".provider", f);
                takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            takePictureIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // The camera app is started only inside this callback, after this method has already
            // returned the path; a cancelled request starts nothing.
            PermissionUtils.requestPermission(activity, PermissionUtils.READ_CAMERA, new PermissionUtils.OnPermissionResultListener() {

                @Override
                public void onSuccess(int requestId, String[] permissions) {
                    // isCameraCanUse briefly opens and releases camera 0 to confirm the hardware
                    // can be opened before handing off to the camera app.
                    if (isCameraCanUse())
                        activity.startActivityForResult(
                                takePictureIntent, 0);
                    else {
                        ToastUtils.show(activity,R.string.take_photo_no_permission);
                    }
                }

                @Override
                public void onCancel(int requestId, String[] permissions) {

                }
            });


        } catch (final IOException e) {
            BugReporter.getInstance().postException(e);
            LogUtils.e(TAG, e.getMessage(), e);
        }
        // The path is empty here when naming the file threw.
        LogUtils.e(TAG, "mCurrentPhotoPath:" + mCurrentPhotoPath);
        return mCurrentPhotoPath;
    }

    /**
     * 压缩图片，横向时旋转90度后保存
     *
     * @param activity
     * @param f
     * @param mCurrentPhotoPath
     */
    public static void changePhotoAngle(final Activity activity, File f,
                                        String mCurrentPhotoPath) {

        try {
            final Uri uri = Uri.fromFile(f);
            BitmapFactory.Options option = new BitmapFactory.Options();

            // The first decode reads only the dimensions into outWidth and outHeight, without
            // allocating pixels.
            option.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(mCurrentPhotoPath, option);

            // Caps the decode near 3,145,728 pixels: a 4000x3000 photo gives ceil(sqrt(12,000,000
            // / 3,145,728)) = 2, which computeSampleSize keeps as 2, so the bitmap is decoded at
            // 2000x1500.
            option.inSampleSize = computeSampleSize(option, -1, 3 * 1024 * 1024);
            option.inJustDecodeBounds = false;
            option.inPurgeable = true;

            // Pixels are read from f through the content resolver while the bounds came from
            // mCurrentPhotoPath, so both must name the same file.
            final Bitmap resizedBitmap = BitmapFactory
                    .decodeStream(activity.getContentResolver()
                            .openInputStream(uri), null, option);

            Bitmap bitmap = resizedBitmap;
            // Width >= height, so landscape or square, triggers a 90 degree turn; portrait images
            // are saved unrotated.
            if (bitmap.getWidth() >= bitmap.getHeight())
                bitmap = rotaingImageView(90, resizedBitmap);

            // Overwrites the original file with a quality-100 JPEG of the downsampled, possibly
            // rotated bitmap.
            saveBitmap(activity, bitmap, mCurrentPhotoPath);
            if (!bitmap.isRecycled())
                bitmap.recycle();
        } catch (final Exception e) {
            // Any failure, including the NullPointerException from a null decode result, is only
            // printed to the stack trace.
            e.printStackTrace();
        }

    }

    /**
     * 存储到指定的文件
     *
     * @param activity
     * @param bitmap
     * @param imgPath
     */
    public static String saveBitmap(final Activity activity, Bitmap bitmap, String imgPath) {
        // Returns imgPath after a quality-100 JPEG write, or null when opening or writing the file
        // threw an IOException.
        try {
            FileOutputStream fos = new FileOutputStream(new File(imgPath));
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            return imgPath;
        } catch (final IOException e) {
            BugReporter.getInstance().postException(e);
            LogUtils.e(TAG, e.getMessage(), e);
        }
        return null;
    }


    public static void saveBitmap(final Activity activity, Bitmap bitmap) {
        try {
            // Writes to a fresh timestamped path from getImgPath; the chosen path is not returned
            // to the caller.
            FileOutputStream fos = new FileOutputStream(getImgPath(activity));
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (final IOException e) {
            BugReporter.getInstance().postException(e);
            LogUtils.e(TAG, e.getMessage(), e);
        }
    }


    public static String getImgPath(Activity activity) {
        File f = null;
        try {
            f = createImageFile(activity);
        } catch (IOException e) {
            BugReporter.getInstance().postException(e);
            LogUtils.e(TAG, e.getMessage(), e);
        }
        return f.getAbsolutePath();
    }

    /**
     * Rounds the raw ratio from computeInitialSampleSize: up to 8 it rounds up to a power of two,
     * above 8 up to a multiple of 8, so 3 becomes 4, 5 becomes 8 and 11 becomes (11 + 7) / 8 * 8 =
     * 16.
     */
    public static int computeSampleSize(BitmapFactory.Options options,
                                        int minSideLength, int maxNumOfPixels) {
        int initialSize = computeInitialSampleSize(options, minSideLength,
                maxNumOfPixels);

        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize)
                roundedSize <<= 1;
        } else
            roundedSize = (initialSize + 7) / 8 * 8;
        return roundedSize;
    }

    private static int computeInitialSampleSize(BitmapFactory.Options options,
                                                int minSideLength, int maxNumOfPixels) {
        final double w = options.outWidth;
        final double h = options.outHeight;

        // lowerBound is the smallest divisor n that keeps w*h/n² at or below maxNumOfPixels;
        // upperBound is the largest that keeps both sides at least minSideLength, with -1 meaning
        // no limit and 128 then serving as the ceiling.
        final int lowerBound = maxNumOfPixels == -1 ? 1 : (int) Math.ceil(Math
                .sqrt(w * h / maxNumOfPixels));
        final int upperBound = minSideLength == -1 ? 128 : (int) Math.min(
                Math.floor(w / minSideLength), Math.floor(h / minSideLength));

        // When the two bounds conflict, the pixel limit wins.
        if (upperBound < lowerBound) {
            return lowerBound;
        }

        // With both limits off the image is decoded at full size, with only the pixel limit
        // lowerBound is used, and otherwise the side bound upperBound is used.
        if (maxNumOfPixels == -1 && minSideLength == -1)
            return 1;
        else if (minSideLength == -1)
            return lowerBound;
        else
            return upperBound;
    }

    public static Bitmap rotaingImageView(int angle, Bitmap img) {
        final Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        int btWidth = img.getWidth();
        int btHeight = img.getHeight();
        // Allocates a new bitmap with width and height swapped for 90 or 270 degrees, and
        // filtering smooths the resampling; the source bitmap is left for the caller to recycle.
        return Bitmap.createBitmap(img, 0, 0, btWidth, btHeight, matrix, true);
    }

    /**
     * 判断照相机是否正常
     */
    @SuppressWarnings("deprecation")
    public static boolean isCameraCanUse() {
        boolean canUse = true;
        Camera mCamera = null;
        try {
            // Opening camera 0 and writing its parameters back throws when the camera is held
            // elsewhere or access is refused, which maps to false.
            mCamera = Camera.open(0);
            mCamera.setDisplayOrientation(90);
            final Camera.Parameters paras = mCamera.getParameters();
            mCamera.setParameters(paras);
        } catch (final Exception e) {
            canUse = false;
        }
        if (canUse && mCamera != null) {
            // Released on success so that the capture intent started next can open the camera.
            mCamera.release();
        }
        return canUse;
    }

    /**
     * 生成文件名称
     *
     * @return
     * @throws IOException
     */
    public static File createImageFile(Context context) throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat(DATE_FORMAT)
                .format(new Date());
        // Names go down to the second, so two calls within the same second return the same File
        // and a later write replaces the earlier image; nothing is created on disk here.
        String imageFileName = timeStamp;
        File image = new File(PictureUtil.getAlbumDir(context), imageFileName + IMAGE_TYPE);
        return image;
    }

    public String getRealPathFromURI(Activity pContext, Uri contentUri, String columnName) {
        String path = "";
        String[] proj = {columnName};

        // A null Uri yields an empty path, and so does a content query that returns no cursor.
        if (contentUri == null) {
            return "";
        }
        //if the media path like "/mnt/sdcard/DCIM/Camera/foto.jpg"
        if (contentUri.toString().startsWith(CONTENT_URI)) {
            // Content Uris are resolved by querying columnName; getColumnIndexOrThrow throws
            // IllegalArgumentException if the provider lacks that column.
            Cursor cursor = pContext.getContentResolver().query(contentUri, proj, null, null, null);
            if (cursor != null) {
                int column_index = cursor.getColumnIndexOrThrow(columnName);
                // With an empty result the path stays empty.
                if (cursor.moveToFirst()) {
                    path = cursor.getString(column_index);
                }
                cursor.close();
            }

        } else {//otherwise like file:///mnt/sdcard/DCIM/Camera/foto.jpg
            try {
                // Any other Uri is parsed as a java.net.URI and converted by File(URI), which
                // accepts only absolute hierarchical file URIs; a syntax error leaves the path
                // empty.
                URI uri = new URI(contentUri.toString());
                path = new File(uri).getAbsolutePath();
            } catch (URISyntaxException e) {
                BugReporter.getInstance().postException(e);
                LogUtils.e(TAG, e.getMessage(), e);
            }
        }
        return path;
    }

    /**
     * 处理选择数量的标题
     *
     * @param activity
     * @param menu
     * @param total
     * @param size
     */
    public static void onChangeOptionsMenu(Activity activity, Menu menu, int total, int size) {
        if (menu == null) {
            return;
        }
        // Inflates image_grid on the first call so that item 0 exists; later calls only update it.
        if (menu.size() == 0) {
            activity.getMenuInflater().inflate(R.menu.image_grid, menu);
        }
        String title = activity.getString(R.string.finish);
        menu.getItem(0).setEnabled(false);
        // With nothing selected the plain finish title is shown disabled; otherwise finish_select
        // is filled with size and then total, so 3 chosen out of 9 passes "3" and "9".
        if (size > 0) {
            title = String.format(activity.getString(R.string.finish_select), "" + size, "" + total);
            menu.getItem(0).setEnabled(true);
        }

        menu.getItem(0).setTitle(title);
    }


    /**
     * 处理选择数量的标题
     *
     * @param activity
     * @param menu
     */
    public static void onChangeOptionsMenuSingleMode(Activity activity, Menu menu) {
        if (menu == null) {
            return;
        }
        if (menu.size() == 0) {
            activity.getMenuInflater().inflate(R.menu.image_grid, menu);
        }
        // In single mode item 0 is always enabled with the select title, whatever the selection
        // count.
        String title = activity.getString(R.string.select);
        menu.getItem(0).setEnabled(true);
        menu.getItem(0).setTitle(title);
    }

    /**
     * 此方法用于检测文件大小是否符合要求
     *
     * @param activity
     * @param maxSizeKb
     * @param curentSizeKb
     * @return
     */
    public static boolean isOutOfSizeLimit(Activity activity, long maxSizeKb, long curentSizeKb) {
        // A non-positive limit turns the check off.
        if (maxSizeKb <= 0) {
            return false;
        }

        if (curentSizeKb > maxSizeKb) {
            // The toast shows maxSizeKb divided by 1024 twice and truncated, so 10485760 appears
            // as "10M"; an over-limit size both shows the toast and returns true.
            int maxSize = (int) (maxSizeKb / 1024 / 1024);
            Toast.makeText(activity, String.format(activity.getString(R.string.is_outofbounds_single), maxSize + "M"), Toast.LENGTH_SHORT).show();
            return true;
        }

        return false;
    }


    /**
     * 修改预览按钮状态
     *
     * @param activity
     * @param bt_preview
     * @param size
     */
    public static void onChangeBtPreview(Activity activity, TextView bt_preview, int size) {
        if (bt_preview == null) {
            return;
        }
        String title = activity.getString(R.string.preview);
        // Every call resets the button to disabled grey and switches it to enabled white with the
        // count only when size > 0.
        bt_preview.setClickable(false);
        bt_preview.setEnabled(false);
        bt_preview.setTextColor(activity.getResources().getColor(android.R.color.darker_gray));

        if (size > 0) {
            title = String.format(activity.getString(R.string.preview_select), "" + size);
            bt_preview.setClickable(true);
            bt_preview.setEnabled(true);
            bt_preview.setTextColor(activity.getResources().getColor(android.R.color.white));
        }
        bt_preview.setText(title);
    }


    public static List<ImageItem> getDataList(Context context, int bucketIndex) {
        AlbumHelper helper = AlbumHelper.getHelper();
        // init runs on every request before the bucket list is read.
        helper.init(context);
        //获取数据
        List<ImageBucket> dataList = helper.getBucketList();
        // bucketIndex must lie within the bucket list, otherwise get throws
        // IndexOutOfBoundsException.
        ImageBucket imageBucket = dataList.get(bucketIndex);
        return imageBucket.getImageList();
    }

    /**
     * 打开相机
     */
    public static Camera openCamera() {
        Camera camera = null;
        try {
            // Camera.open() with no id opens the first back-facing camera; a failure is reported
            // and null is returned, so callers must check for null.
            camera = Camera.open();
        } catch (final Exception e) {
            BugReporter.getInstance().postException(e);
        }
        return camera;
    }


    public static Camera.Size getBestSize(List<Camera.Size> sizes) {
        Camera.Size bestSize = null;
        for (Camera.Size size : sizes) {
            float r = (float) size.width / (float) size.height;
            // Only exact float 16:9 matches count, such as 1920x1080 or 1280x720, and the widest
            // of them wins; the result is null when no size is 16:9.
            if (r == 16f / 9f) {
                if (bestSize == null) {
                    bestSize = size;
                } else {
                    if (size.width > bestSize.width) {
                        bestSize = size;
                    }
                }
            }
        }
        return bestSize;
    }

    private Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int w, int h) {
        // 预览尺寸的宽高与传入的宽高对调比较
        for (Camera.Size size : sizes) {
            // Preview sizes are matched with w and h swapped, so a 1080x1920 view returns a
            // 1920x1080 size directly.
            if (size.width == h && size.height == w) {
                return size;
            }
        }

        // Otherwise the size whose width/height ratio is closest to h/w is picked, the first of
        // equal candidates wins, and an empty list gives null.
        float targetRatio = (float) h / w;
        float minDiff = Float.MAX_VALUE;
        Camera.Size optimalSize = null;

        for (Camera.Size size : sizes) {
            float diff = Math.abs(targetRatio - (float) size.width / size.height);
            if (diff < minDiff) {
                optimalSize = size;
                minDiff = diff;
            }
        }

        return optimalSize;
    }


    public static void lightSwitch(Activity activity, Camera camera, boolean secne) {

        if (camera == null) {
            return;
        }
        // From API 23 the torch is switched through CameraManager on every back-facing camera that
        // reports a flash; the passed Camera is only checked for null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            CameraManager mCameraManager;
            try {
                mCameraManager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
                String[] cameraIds = mCameraManager.getCameraIdList();
                for (String id : cameraIds) {
                    CameraCharacteristics cameraCharacteristics = mCameraManager.getCameraCharacteristics(id);
                    // 是否有闪光灯
                    Boolean available = cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                    // 是否是后置摄像头
                    Integer facing = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
                    if (available == null || !available || facing == null) {
                        continue;
                    }
                    if (facing == CameraMetadata.LENS_FACING_BACK) {
                        mCameraManager.setTorchMode(id, secne);
                    }
                }
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        } else {
            // Before API 23 the torch is set through the legacy Camera parameters: turning it on
            // requires FEATURE_CAMERA_FLASH and restarts the preview, while turning it off skips
            // the feature check.
            if (secne) {
                FeatureInfo[] feas = activity.getPackageManager().getSystemAvailableFeatures();
                for (FeatureInfo feature : feas) {
                    if (PackageManager.FEATURE_CAMERA_FLASH.equals(feature.name)) {
                        Camera.Parameters cameraParam = camera.getParameters();
                        cameraParam.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        camera.setParameters(cameraParam);
                        camera.startPreview();
                    }
                }
            } else {
                Camera.Parameters cameraParam = camera.getParameters();
                cameraParam.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(cameraParam);
            }
        }
    }
}
