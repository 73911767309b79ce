/*
 * Shows a full-screen, swipeable pager of images passed in the launching Intent, one BigImageView
 * per page, and lets the user save the image on the current page. initView reads the URL lists
 * from the Intent and builds the adapter. setCurImage keeps mDownImage in step with the visible
 * page, and onPageSelected calls it again on every swipe. For each page the adapter loads the
 * full-size URL at once when it is already in Fresco's disk cache or the device is on Wi-Fi, and
 * otherwise loads the smaller URL and offers a button that fetches the original. A long press or
 * the more button opens a bottom dialog whose save button asks for storage permission, then starts
 * a background save task with mDownImage and mHandle.
 */
package com.pelnetro.common.bigimage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.github.piasy.biv.indicator.progresspie.ProgressPieIndicator;
import com.github.piasy.biv.loader.ImageLoader;
import com.github.piasy.biv.view.BigImageView;
import com.pelnetro.common.R;
import com.pelnetro.common.activity.PortraitActivity;
import com.pelnetro.common.exception.BugReporter;
import com.pelnetro.common.utils.LogUtils;
import com.pelnetro.common.utils.PermissionUtils;
import com.pelnetro.common.utils.StringUtil;
import com.pelnetro.common.utils.SystemUtils;
import com.pelnetro.common.utils.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览
 */
public class ImageBrowserActivity extends PortraitActivity implements ViewPager.OnPageChangeListener {

    /**
     * Intent extra keys read in initView. The list extras come back through getSerializableExtra,
     * so callers must put Serializable lists such as ArrayList, and the position defaults to 0.
     */
    public static final String IMAGE_POSITION_PARAM = "imagePosition";
    public static final String IMAGE_URL_PARAM = "imageUrls";
    public static final String IMAGE_THUMB_URL_PARAM = "imageThumbUrls";
    public static final String IMAGE_TYPE_PARAM = "IMAGE_TYPE_PARAM";
    public static final String IMAGE_ORI_SIZE_PARAM = "imageOriSize";
    public static final String IMAGE_ORI_URL_PARAM = "imageOriUrls";
    /**
     * Message codes for mHandle. The handler here reacts only to IMAGE_DOWN_LOAD, with a toast.
     */
    public static final int IMAGE_DOWN_LOAD = 10;
    public static final int IMAGE_DOWN_LOAD_FAIL = 11;

    protected SlideViewPager mViewPager;
    protected TextView pageText;
    /**
     * Index of the first page shown, also used for the first counter text.
     */
    protected int imagePosition;
    /**
     * Its size sets the page count. initView and the adapter index it without a null check, so the
     * caller must supply it.
     */
    private List<String> imageUrls;
    private List<String> imageThumbUrls;
    /**
     * Per-page sizes of the originals in bytes, used only for the label on the view-original
     * button.
     */
    private ArrayList<Double> mPicSizeList;
    private List<String> imageOriUrls;
    /**
     * Static, so every instance and the adapter share it. Each initView overwrites it from the
     * "canImageLongClick" extra, default true, and the adapter reads it when it builds each page.
     */
    protected static boolean canImageLongClick =true;
    //标记同时只允许显示一个长按弹窗
    private static PopItemsBottomDialog mDialog;
    /**
     * Captured into the adapter only once, inside initView during onCreate. A subclass must set it
     * before that point, or override getViewPagerListener, for it to take effect.
     */
    private ViewPagerListener mViewPagerListener;

    /**
     * mDownImage is the full URL of the current page and is what gets saved. mCurImage holds the
     * thumbnail for that page when one exists, otherwise the same full URL.
     */
    private String mDownImage;
    private String mCurImage;
    private ArrayList<Boolean> mPicTypeList;
    /**
     * Folder name under the external storage root that the save task writes into. It is protected
     * so subclasses can change it.
     */
    protected String mDownFileName ="citizencloud";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setEnableToolbar(false);
        super.onCreate(savedInstanceState);
        setTitle("");
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(getLayoutId());
        setCenterTitle(R.string.photo_browser);
        // Runs after setContentView, because initView looks up views from the layout that call
        // inflates.
        initView();
    }

    /**
     * Subclasses may override this with another layout, which must still contain id_viewpager,
     * page_text and more_btn.
     */
    protected int getLayoutId() {
        return R.layout.activity_image_browser;
    }


    private void initView() {
        Intent intent = getIntent();
        imagePosition = intent.getIntExtra(IMAGE_POSITION_PARAM, 0);
        // Unchecked casts: a wrong element type in an extra fails only later, when an element is
        // used.
        imageUrls = (List<String>) intent.getSerializableExtra(IMAGE_URL_PARAM);
        imageThumbUrls = (List<String>) intent.getSerializableExtra(IMAGE_THUMB_URL_PARAM);
        imageOriUrls = (List<String>) intent.getSerializableExtra(IMAGE_ORI_URL_PARAM);
        mPicTypeList = (ArrayList<Boolean>) intent.getSerializableExtra(IMAGE_TYPE_PARAM);
        mPicSizeList = (ArrayList<Double>) intent.getSerializableExtra(IMAGE_ORI_SIZE_PARAM);
        canImageLongClick =intent.getBooleanExtra("canImageLongClick",true);

        mViewPager = findViewById(R.id.id_viewpager);
        // The listener is read now, so setting it after onCreate does not reach this adapter.
        mViewPager.setAdapter(new ViewPagerAdapter(this, imageUrls, imageThumbUrls, imageOriUrls, mPicSizeList, mPicTypeList,getItemImageLayoutId(), getViewPagerListener()));
        mViewPager.setOnPageChangeListener(this);
        pageText = findViewById(R.id.page_text);
        // The counter is shown only when there is more than one original URL. A missing list
        // hides it, and the total shown is still imageUrls.size(). For example, page
        // index 2 of 5 reads "3/5".
        if (imageOriUrls != null && imageOriUrls.size() > 1) {
            pageText.setText((imagePosition + 1) + "/" + imageUrls.size());
            pageText.setVisibility(View.VISIBLE);
        } else {
            pageText.setVisibility(View.GONE);
        }
        mViewPager.setCurrentItem(imagePosition);
        // Called directly because ViewPager does not report a selection when the requested item is
        // already current, as with index 0, and mDownImage would otherwise stay null.
        setCurImage(imagePosition);

        findViewById(R.id.more_btn).setOnClickListener(mMoreBtnOnclickListener);
    }

    @Override
    protected void onDestroy() {
        // Drops pending save messages so no toast is shown for an activity that is gone.
        mHandle.removeCallbacksAndMessages(null);
        if (mDialog!=null){
            // Clears the static reference so the dialog, and the activity context it holds, is not
            // kept after this screen closes.
            mDialog =null;
        }
        super.onDestroy();
    }

    private View.OnClickListener mMoreBtnOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Each tap builds a fresh dialog and replaces whatever mDialog held.
            mDialog = new PopItemsBottomDialog(ImageBrowserActivity.this);
            mDialog.show();
        }
    };

    /**
     * Built with a callback on the thread that creates the activity, so the toast runs on the main
     * thread even when a worker thread sends the message. Returning false lets Handler's own
     * handleMessage run as well.
     */
    private Handler mHandle = new Handler(msg -> {
        if (msg.what == IMAGE_DOWN_LOAD) {
            ToastUtils.show(ImageBrowserActivity.this, getResources().getString(R.string.save_to_local));
        }
        return false;
    });

    private View.OnClickListener mSavePicToLocalOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The dialog is dismissed before the permission prompt, so it is not left under the
            // system dialog.
            if (mDialog!=null){
                mDialog.dismiss();
            }
            PermissionUtils.requestPermission(ImageBrowserActivity.this, PermissionUtils.WRITE_EXTERNAL_STORAGE, new PermissionUtils.OnPermissionResultListener() {
                @Override
                public void onSuccess(int requestCode, String[] permissions) {
                    // The save runs on a plain thread because it touches the network and disk.
                    // Nothing happens if the permission is refused.
                    new Thread(new SavePicToLocalRunable(ImageBrowserActivity.this, mHandle, mDownImage,mDownFileName)).start();
                }

                @Override
                public void onCancel(int requestCode, String[] permissions) {

                }
            });

        }
    };


    /**
     * Returns null for an empty path, a missing file or any exception during decoding. RGB_565
     * uses two bytes per pixel and has no alpha channel.
     */
    private Bitmap getDiskBitmap(String pathString) {
        Bitmap bitmap = null;
        if (TextUtils.isEmpty(pathString)) {
            return null;
        }
        try {
            File file = new File(pathString);
            if (file.exists()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inPurgeable = true;
                options.inInputShareable = true;
                bitmap = BitmapFactory.decodeFile(pathString, options);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Example: with 5 full URLs, 2 thumbnails and i = 3, mCurImage falls back to imageUrls.get(3).
     * An i outside imageUrls throws.
     */
    private void setCurImage(int i) {
        mDownImage = imageUrls.get(i);
        if (imageThumbUrls != null && imageThumbUrls.size() > i) {
            mCurImage = imageThumbUrls.get(i);
        } else {
            mCurImage = imageUrls.get(i);
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int i) {
        // The text is updated on every selection, even when the counter is hidden.
        pageText.setText((i + 1) + "/" + imageUrls.size());
        setCurImage(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    /**
     * Subclass hook for the page layout. The adapter expects big_image and button_check_ori inside
     * it.
     */
    protected int getItemImageLayoutId(){
        return R.layout.item_image_browser;
    }
    private static class ViewPagerAdapter extends PagerAdapter {
        private List<String> mImageUrls;
        private List<String> mThumbUrls;
        private List<String> mOriUrls;
        private String mOriUrl;
        private ImageBrowserActivity mActivity;
        private int mItemImageLayoutId;
        private ViewPagerListener mViewPagerListener;


        private ArrayList<Double> mPicSizeList;
        private ArrayList<Boolean> mPicTypeList;

        /**
         * Stores the third argument as the image list and does not keep the second.
         */
        public ViewPagerAdapter(ImageBrowserActivity activity, List<String> list, List<String> imageUrls) {
            this.mImageUrls = imageUrls;
            this.mActivity = activity;
        }

        public ViewPagerAdapter(ImageBrowserActivity activity, List<String> imageUrls, List<String> thumbUrls, ArrayList<Boolean> picTypeList) {
            this.mImageUrls = imageUrls;
            this.mActivity = activity;
            this.mThumbUrls = thumbUrls;
            this.mPicTypeList = picTypeList;
        }

        /**
         * The constructor initView uses. Every list except imageUrls may be null.
         */
        public ViewPagerAdapter(ImageBrowserActivity activity, List<String> imageUrls, List<String> thumbUrls, List<String> oriUrls, ArrayList<Double> picSizeList, ArrayList<Boolean> picTypeList,int itemImageLayoutId,ViewPagerListener listener) {
            this.mImageUrls = imageUrls;
            this.mActivity = activity;
            this.mThumbUrls = thumbUrls;
            this.mPicTypeList = picTypeList;
            this.mPicSizeList = picSizeList;
            this.mOriUrls = oriUrls;
            this.mItemImageLayoutId=itemImageLayoutId;
            this.mViewPagerListener=listener;
        }

        @Override
        public int getCount() {
            return mImageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object instance) {
            // Each page's root view is itself the key object returned from instantiateItem.
            return view == instance;
        }

        @Override
        public Object instantiateItem(ViewGroup contriner, int position) {

            String imageUrl = mImageUrls.get(position);
            // A non-empty originals list is indexed by position without a size check, so it must
            // be at least as long as imageUrls. A null or empty list falls back to the page's own
            // URL. mOriUrl is a shared field overwritten for each page, which is why the click
            // listener below captures the local copy oriUrl.
            if (mOriUrls != null && mOriUrls.size() != 0) {
                mOriUrl = mOriUrls.get(position);
            } else {
                mOriUrl = imageUrl;
            }

            // With no thumbnail the empty string is parsed into an empty Uri, and the page shows
            // only the main image.
            String thmbUrl = "";
            if (mThumbUrls != null && mThumbUrls.size() > position) {
                thmbUrl = mThumbUrls.get(position);
            }



            View itemImageView = LayoutInflater.from(mActivity).inflate(mItemImageLayoutId, contriner, false);
            final BigImageView photoView = itemImageView.findViewById(R.id.big_image);
            // The loader callback below only logs. Progress is drawn by the pie indicator where
            // one is set.
            photoView.setOptimizeDisplay(false);
            //处理加载状态
            photoView.setImageLoaderCallback(new ImageLoader.Callback() {
                @Override
                public void onCacheHit(int imageType, File image) {
                }

                @Override
                public void onCacheMiss(int imageType, File image) {
                }

                @Override
                public void onStart() {
                    LogUtils.i("BigImageView", "加载开始");
                }

                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void onFinish() {
                    LogUtils.i("BigImageView", "加载结束");
                }

                @Override
                public void onSuccess(File image) {
                    LogUtils.i("BigImageView", "加载成功");
                }

                @Override
                public void onFail(Exception error) {
                    LogUtils.i("BigImageView", "加载失败" + error.getMessage());
                }
            });

            // Choosing the source: not cached and not on Wi-Fi keeps imageUrl. A cached original
            // switches to mOriUrl. Wi-Fi also switches to mOriUrl and adds a progress pie.
            String urlStr = imageUrl;
            // The disk-cache key is the original URL string itself, passed through Uri.parse and
            // back.
            boolean cached = Fresco.getImagePipelineFactory().getMainFileCache()
                    .hasKey(new SimpleCacheKey(Uri.parse(mOriUrl).toString()));

            boolean isWifi = SystemUtils.getNetConnectType(mActivity).equals("wifi");
            if (cached) {
                urlStr = mOriUrl;
            }

            if(isWifi) {
                urlStr = mOriUrl;
                photoView.setProgressIndicator(new ProgressPieIndicator());
            }

            File original = null;
            // new File(null) throws NullPointerException. The exception is reported, original
            // stays null, and the page falls back to loading urlStr as a link.
            try {
                original = new File(urlStr);
            }catch (NullPointerException e){
                BugReporter.getInstance().postException(e);
            }

            // urlStr may be a local path rather than a web link. When that file exists it is
            // loaded through a file Uri, with the thumbnail passed first as in the link case.
            if (original != null && original.exists()) {
                //通过本地文件访问
                photoView.showImage(Uri.parse(thmbUrl), Uri.fromFile(original));
            } else {
                //通过图片链接访问
                photoView.showImage(Uri.parse(thmbUrl), Uri.parse(urlStr));
            }

            // The static flag is read when each page is built, so it applies to pages created
            // after it changes.
            if (canImageLongClick) {
                photoView.setOnLongClickListener(photoViewOnLongclickListener);
            }
            // A tap anywhere on the image closes the browser.
            photoView.setOnClickListener(photoOnclickListener);
            final Button checkOri = itemImageView.findViewById(R.id.button_check_ori);
            final String oriUrl = mOriUrl;
            // The button shows only when this position has a non-empty original that differs from
            // the URL just loaded. On Wi-Fi urlStr already equals oriUrl, so the button stays
            // hidden.
            if (mOriUrls != null && mOriUrls.size() > position && !StringUtil.isEmpty(oriUrl) && !oriUrl.equals(urlStr)) {
                // With no size list, the button keeps the text from the layout.
                if (mPicSizeList != null && mPicSizeList.size() > 0) {
                    Double fileSize = mPicSizeList.get(position);
                    // Unboxes the size, so a null entry would throw. Example: 524288 bytes formats
                    // as "512KB" for the label.
                    if (fileSize > 0) {
                        String size = getDataSize(fileSize);
                        checkOri.setText(ResourceStringUtils.getResourceStringValue(mActivity,R.string.image_brower_look_size,size)
                                );
                    } else {
                        checkOri.setText(R.string.image_brower_look);
                    }
                }

                checkOri.setVisibility(View.VISIBLE);
                checkOri.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Loads the original with a progress pie and hides the button, so each
                        // page view can fetch its original only once.
                        photoView.setProgressIndicator(new ProgressPieIndicator());
                        photoView.showImage(Uri.parse(oriUrl));
                        checkOri.setVisibility(View.GONE);
                    }
                });

            } else {
                checkOri.setVisibility(View.GONE);
            }
            if (mViewPagerListener !=null){
                // Called before the view is attached, so the listener can adjust the page
                // contents.
                mViewPagerListener.onchange(itemImageView,position);
            }
            contriner.addView(itemImageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return itemImageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
            // Pages are layout roots, so the ImageView release runs only when the inflated root
            // itself is an ImageView.
            if (view instanceof ImageView){
                ViewUtil.releaseImageView((ImageView) view);

            }
        }

        private View.OnLongClickListener photoViewOnLongclickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Stored in the activity's static mDialog so the save button can dismiss it. The
                // isFinishing check keeps a window from being shown for an activity that is
                // closing.
                mDialog = new PopItemsBottomDialog(mActivity);
                if (!mActivity.isFinishing()) {
                    mDialog.show();
                }
                // Returning true consumes the long press, so the tap listener does not fire.
                return true;
            }
        };
        private View.OnClickListener photoOnclickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.finish();
            }
        };

    }

    /**
     * 下载Base64格式图片方法
     */
    public static class SaveBase64PicToLocalRunable implements Runnable {

        /**
         * Writes a Base64 image string to a file under the external storage folder. It blocks, so
         * it must run off the main thread.
         */
        private WeakReference<Activity> weakReference;
        private String mDownImage;
        private String mDownFileName;
        private String fileName;
        private Activity mActivity;
        private Handler mHandle;

        public SaveBase64PicToLocalRunable(Activity activity, String imagePath, String downFileName,String fileNames, Handler handler) {
            weakReference = new WeakReference(activity);
            this.mDownImage = imagePath;
            this.mDownFileName = downFileName;
            // A strong reference is taken from the weak one at construction, so the activity stays
            // reachable for the life of this task.
            mActivity = weakReference.get();
            this.mHandle = handler;
            this.fileName =fileNames;
        }

        /**
         * Leaves fileName null, so run names the file from the current time in milliseconds plus
         * ".jpg".
         */
        public SaveBase64PicToLocalRunable(Activity activity, String imagePath, String downFileName, Handler handler) {
            weakReference = new WeakReference(activity);
            this.mDownImage = imagePath;
            this.mDownFileName = downFileName;
            mActivity = weakReference.get();
            this.mHandle = handler;
        }

        @Override
        public void run() {
            if (TextUtils.isEmpty(fileName)) {
                fileName = System.currentTimeMillis()+".jpg";
            }
            // Decodes the text after the first comma, as in a data-URI string. Input without a
            // comma throws here, before the try block.
            byte[] bytes = Base64.decode(mDownImage.split(",")[1],Base64.DEFAULT);
            FileInputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            try {
                // Blocks until Glide has written the bytes to its cache and returns that file.
                // Glide's get() must not be called on the main thread.
                File file = Glide.with(mActivity)
                        .load(bytes)
                        .downloadOnly(100, 100)
                        .get();
                File saveFile = new File(Environment.getExternalStorageDirectory(), mDownFileName);
                String saveFileName = fileName;
                // mkdir creates a single level only, which is enough for a folder directly under
                // the storage root.
                if (!saveFile.exists()) {
                    saveFile.mkdir();
                }
                File outputImage = new File(saveFile, saveFileName);
                inputStream = new FileInputStream(file);
                fileOutputStream = new FileOutputStream(outputImage);
                byte[] bufffer = new byte[1024];
                int length;
                // Copies in 1 KB chunks. read returns -1 at the end of the stream, which ends the
                // loop.
                while ((length = inputStream.read(bufffer)) > 0) {
                    fileOutputStream.write(bufffer, 0, length);
                }
                // Two media-scan broadcasts for the same file, so the saved image shows up in the
                // gallery.
                mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(outputImage.getPath()))));
                mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + outputImage.getAbsolutePath())));

                if (mHandle != null) {
                    mHandle.sendEmptyMessage(ImageBrowserActivity.IMAGE_DOWN_LOAD);
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Must be called before onCreate runs initView, as noted on the field.
     */
    public void setViewPagerListener(ViewPagerListener listener) {
        this.mViewPagerListener =listener;
    }

    public ViewPagerListener getViewPagerListener(){
        return mViewPagerListener;
    }

    /**
     * 长按弹窗提示选择操作对话框
     */
    private static class PopItemsBottomDialog extends Dialog {
        private Context mContext;
        private WeakReference<ImageBrowserActivity> activityWeakReference;

        public PopItemsBottomDialog(ImageBrowserActivity context) {
            super(context, R.style.common_dialog);
            this.mContext = context;
            activityWeakReference = new WeakReference<>(context);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            init();
        }

        private void init() {
            View view = LayoutInflater.from(mContext).inflate(R.layout.pop_items_bottom, null);
            setContentView(view);
            // The save button reuses the activity's listener, which dismisses the activity's
            // current mDialog before saving.
            view.findViewById(R.id.pop_items_bottom_save_btn).setOnClickListener(activityWeakReference.get().mSavePicToLocalOnclickListener);
            view.findViewById(R.id.pop_items_bottom_cancle_btn).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dismiss();
                        }
                    }
            );
            Window dialogWindow = getWindow();
            // Removing the decor padding, together with MATCH_PARENT width and BOTTOM gravity,
            // lets the sheet span the full screen width at the bottom.
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(lp);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Dialog.onTouchEvent receives only touches that no child view consumed, so a press on
            // the buttons works normally while a press elsewhere closes the sheet.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                this.dismiss();
            }
            return super.onTouchEvent(event);
        }
    }

    /**
     * Formats a byte count with no decimals, rounding half-even. Negative input counts as 0. Below
     * 1 MiB it gives KB, and below 1 GiB it gives M, so 3000000 bytes is about 2.86 MiB and prints
     * "3M". One GiB or more returns "0".
     */
    private static String getDataSize(double count) {
        if (count<0){
            count=0;
        }
        DecimalFormat df = new DecimalFormat("####");
        if (count < 1024 * 1024) {
            return df.format(count / 1024.0) + "KB";
        } else if (count < 1024 * 1024 * 1024) {
            return df.format(count / 1024.0 / 1024.0) + "M";
        } else if (count < 0) {
            return df.format(count / 1024.0  / 1024.0 / 1024.0) + "G";
        } else {
            return "0";
        }

    }

    /**
     * Lets the host adjust each page view as the adapter creates it, with the page's position.
     */
    public interface ViewPagerListener{
        void onchange(View view , int position);
    }
}
