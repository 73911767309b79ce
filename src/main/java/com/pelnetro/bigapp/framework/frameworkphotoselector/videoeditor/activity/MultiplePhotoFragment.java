/*
 * Shows picked photos, or one video, in a draggable grid whose adapter holds the working list of
 * files, and can optionally upload each new file and report progress to a listener. Taps on the
 * grid's add button open a dialog that leads to the album chooser (openPhotoChooser) or the camera
 * (startCamera). Results come back through onActivityResult or an EventBus SmallVideoSelectEvent,
 * and both feed addPhotoResult or initPhotoResult. initPhotoResult pushes the list into the
 * adapter and decides whether the add button is shown. Uploads share uploadingThreadCount, which
 * counts outstanding files and is decremented as each success or failure callback arrives.
 */
package com.pelnetro.bigapp.framework.frameworkphotoselector.videoeditor.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.pelnetro.bigapp.framework.frameworkphotoselector.PhotoChooser;
import com.pelnetro.bigapp.framework.frameworkphotoselector.PhotoChooserActivity;
import com.pelnetro.bigapp.framework.frameworkphotoselector.photo.ImagePreviewActivity;
import com.pelnetro.bigapp.framework.frameworkphotoselector.videoeditor.adapter.MultiplePhotoResultAdapter;
import com.pelnetro.bigapp.framework.frameworkphotoselector.videoeditor.event.SmallVideoSelectEvent;
import com.pelnetro.bigapp.framework.frameworkphotoselector.videoeditor.utils.MultipleAgainsterHelper;
import com.pelnetro.bigapp.framework.frameworkphotoselector.videoeditor.utils.MultipleMediaDialogUtils;
import com.pelnetro.bigapp.framework.frameworkphotoselector.videoeditor.utils.VideoUtil;
import com.pelnetro.common.R;
import com.pelnetro.common.exception.BugReporter;
import com.pelnetro.common.http.upload.FileResultDTO;
import com.pelnetro.common.http.upload.FileUploadUtils;
import com.pelnetro.common.http.upload.UploadResultHandler;
import com.pelnetro.common.utils.PermissionUtils;
import com.pelnetro.common.utils.StringUtil;
import com.pelnetro.common.view.draggridview.DragGridView;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 九宫格图片添加
 * 使用帮助：
 * 1. 若需要上传监听请调用setOnPhotoUploadListener(OnPhotoUploadListener) {@link #setOnPhotoUploadListener(OnPhotoUploadListener)}
 * 2. Activity结果回调请调用onActivityResult 参考 {@link #onActivityResult(int, int, Intent)}
 */

public class MultiplePhotoFragment extends Fragment {
    /**
     * Argument keys read back in bindViews and bindPhotoResultAdapter; a missing key reads as
     * false or 0 through Bundle's defaults.
     */
    public static final String KEY_ADD_RES_ID = "KEY_ADD_RES_ID";
    public static final String KEY_SHOW_GUIDE = "KEY_SHOW_GUIDE";
    public static final String KEY_BAN_MOVE = "KEY_BAN_MOVE";
    public static final String KEY_SHOW_COVER = "KEY_SHOW_COVER";
    public static final String KEY_NUM_COLUMNS = "KEY_NUM_COLUMNS";
    /**
     * Upper bound on grid items, passed to the adapter and used to size the chooser's remaining
     * selection count.
     */
    protected int maxPhotoCount = 4;//可选择最大图片数量
    protected View view;
    private DragGridView gridView;
    private MultiplePhotoResultAdapter mPhotoResultAdapter;
    private OnPhotoUploadListener onPhotoUploadListener;
    /**
     * Raised by the number of files given to uploadPhoto and lowered once per onUploadSuccess or
     * onUploadFail call; isUploading and isAllUploadSuccess compare it with zero.
     */
    private int uploadingThreadCount = 0; //正在上传的线程数
    /**
     * Monitor shared by onUploadSuccess and onUploadFail so both update the counter under one
     * lock.
     */
    private String lock = "LOCK_THREAD";
    private Activity mActivity;

    /**
     * Request code handed to PhotoChooser.show and matched in onActivityResult; change it with
     * setRequestCodeSelectPhoto before opening the chooser.
     */
    private int requestCodeSelectPhoto = 22;//相册图片请求ID
    private boolean singleMode = false;//是否为单张图片选择模式(选中后，打开裁切界面，比如用于头像选择)

    private boolean uploadEnable=false;//是否支持上传

    private boolean showCamera=false;//是否需要打开拍照

    /**
     * Written by the camera helper or by a photo event and read in onActivityResult when the
     * request code is 0.
     */
    private String currentPhotoPath;//当前拍照的图片路径

    private boolean openPhotoSelector = true;
    /**
     * Layout id of a view in the activity's window; it must be set before onCreateView, because
     * bindViews reads it only once.
     */
    private int parentId;

    /**
     * Factory with empty arguments, so every flag in bindViews and bindPhotoResultAdapter reads as
     * false and the add-button resource as 0.
     */
    public static final MultiplePhotoFragment newInstance(){
        MultiplePhotoFragment fragment = new MultiplePhotoFragment();
        // The capacity is only an initial size hint; the Bundle grows as keys are added.
        Bundle bundle = new Bundle(1);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Stores the cover, guide and move flags; no column count is given, so bindViews keeps the
     * layout's own column setting.
     */
    public static final MultiplePhotoFragment newInstance(boolean showCover, boolean showGuide, boolean banMove){
        MultiplePhotoFragment fragment = new MultiplePhotoFragment();
        Bundle bundle = new Bundle(1);
        bundle.putBoolean(KEY_SHOW_GUIDE, showGuide);
        bundle.putBoolean(KEY_SHOW_COVER, showCover);
        bundle.putBoolean(KEY_BAN_MOVE, banMove);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Like the three-flag factory, plus a column count; only values above zero are applied in
     * bindViews.
     */
    public static final MultiplePhotoFragment newInstance(boolean showCover, boolean showGuide, boolean banMove, int numColumns) {
        MultiplePhotoFragment fragment = new MultiplePhotoFragment();
        Bundle bundle = new Bundle(1);
        bundle.putBoolean(KEY_SHOW_GUIDE, showGuide);
        bundle.putBoolean(KEY_SHOW_COVER, showCover);
        bundle.putBoolean(KEY_BAN_MOVE, banMove);
        bundle.putInt(KEY_NUM_COLUMNS, numColumns);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Passes a custom add-button resource id that bindViews reads and hands to the adapter
     * constructor.
     */
    public static final MultiplePhotoFragment newInstance(boolean showGuide, int addResId){
        MultiplePhotoFragment fragment = new MultiplePhotoFragment();
        Bundle bundle = new Bundle(1);
        bundle.putBoolean(KEY_SHOW_GUIDE, showGuide);
        bundle.putInt(KEY_ADD_RES_ID, addResId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static final MultiplePhotoFragment newInstance(boolean showGuide){
        MultiplePhotoFragment fragment = new MultiplePhotoFragment();
        Bundle bundle = new Bundle(1);
        bundle.putBoolean(KEY_SHOW_GUIDE, showGuide);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the grid and builds the adapter at once, so mActivity from onCreate must
        // already be set.
        view = inflater.inflate(R.layout.fragment_photo_grid, container, false);
        bindViews();
        // The isRegistered check keeps a second onCreateView from registering the same fragment
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached for the adapter, the window lookup in bindViews and runOnUiThread in
        // onUploadSuccess.
        mActivity = getActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result flagged as video returns before any other branch, and super.onActivityResult is
        // skipped as well.
        if(data!=null){
            boolean isVideo = data.getBooleanExtra("isVideo",false);
            if(isVideo){
                return;
            }
        }
        // Album path: in single mode the result holds a cropped image; otherwise it holds a list
        // of paths under "key_data".
        if (requestCode == requestCodeSelectPhoto){//选择图片回调
            if (resultCode == Activity.RESULT_OK){
                if(singleMode){//单张模式
                    // UCrop's output Uri is turned into a java.net.URI and then a File, which
                    // needs a file-scheme URI; a bad URI is reported and nothing is added.
                    final Uri resutUri = UCrop.getOutput(data);
                    try {
                        File file = new File(new URI(resutUri.toString()));
                        uploadPhoto(new File[]{file});
                        // Wraps the single absolute path in a list so it goes through the same
                        // addPhotoResult path as multi-selection.
                        List<String> paths = new ArrayList<String>(){{
                            add(file.getAbsolutePath());
                        }};
                        addPhotoResult(paths);
                    } catch (URISyntaxException e) {
                        BugReporter.getInstance().postException(e);
                        e.printStackTrace();
                    }
                }else {
                    // A null or empty list is ignored by addPhotoResult.
                    List<String> paths = data.getStringArrayListExtra("key_data");
                    addPhotoResult(paths);
                }

            }
        }else if (requestCode == 0){//拍照回调
            // Request code 0 is treated as the camera result; the photo path was saved in
            // currentPhotoPath before the camera opened, and an empty path adds nothing.
            if (resultCode == Activity.RESULT_OK){
                if (!StringUtil.isEmpty(currentPhotoPath)){
                    File file = new File(currentPhotoPath);
                    uploadPhoto(new File[]{file});
                    List<String> paths = new ArrayList<String>(){{
                        add(file.getAbsolutePath());
                    }};
                    addPhotoResult(paths);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Unregistering here pairs with the registration in onCreateView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // Drops pending delayed success runnables and refresh messages so they don't touch the
        // adapter after the fragment is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    private View findViewById(int key) {
        return view.findViewById(key);
    }

    public void bindViews() {
        // Arguments may be absent, in which case the add resource stays 0 and no flags are
        // applied.
        Bundle bundle = getArguments();
        int addRes = 0;
        if (bundle != null){
            addRes = bundle.getInt(KEY_ADD_RES_ID);
        }
        gridView = (DragGridView) findViewById(R.id.gridview);
        bindPhotoResultAdapter(addRes);
        gridView.setDragAdapter(mPhotoResultAdapter);
        // A parentId of 0 means none was set, so the grid keeps its default parent.
        if(parentId!=0){
            gridView.setParent((ViewGroup) mActivity.getWindow().getDecorView().findViewById(parentId));
        }

        if(bundle!=null){
            Boolean banMove = bundle.getBoolean(KEY_BAN_MOVE);
            if (!banMove){
                gridView.setDragResponseMS(1000000);
            }
        }

        // Example: newInstance(true, false, false, 3) gives 3 columns; the other factories leave
        // 0, which keeps the layout default.
        int numColumns = bundle != null ? bundle.getInt(KEY_NUM_COLUMNS, 0) : 0;
        if (numColumns > 0) {
            gridView.setNumColumns(numColumns);
        }
    }

    /**
     * 设置父控件id
     */
    public void setParentId(int parentId) {
        // Read only in bindViews, so a later call doesn't affect a grid that already exists.
        this.parentId=parentId;
    }

    public void setParent(ViewGroup parent) {
        // Acts at once on an existing grid; before onCreateView it does nothing.
        if(gridView!=null){
            gridView.setParent(parent);
        }
    }

    /**
     * 设置图片上传回调
     *
     * @param onPhotoUploadListener
     */
    public void setOnPhotoUploadListener(OnPhotoUploadListener onPhotoUploadListener) {
        this.onPhotoUploadListener = onPhotoUploadListener;
    }

    public OnPhotoUploadListener getOnPhotoUploadListener() {
        return onPhotoUploadListener;
    }

    /**
     * 添加图片结果
     *
     * @param paths 图片本地地址
     */
    private void addPhotoResult(List<String> paths) {
        // Null or empty input returns early, so no adapter refresh or upload happens.
        if (paths == null || paths.size() == 0)
            return;
        List<File> dataList = mPhotoResultAdapter.getDataList();
        List<File> files = new ArrayList<>();
        List<File> existedFiles = new ArrayList<>();
        // Every path is added to the grid, but only files found on disk are queued for upload; a
        // path that isn't a local file is shown without being uploaded.
        for (String path : paths) {
            File file = new File(path);
            files.add(file);
            if (file.exists())
                existedFiles.add(file);
        }
        // Appends to the adapter's own list, then initPhotoResult sets it back as data, refreshes
        // the grid and recomputes the add button.
        dataList.addAll(files);
        initPhotoResult(dataList);
        //只上传本地存在的文件
        uploadPhoto(existedFiles.toArray(new File[]{}));
    }

    /**
     * 添加图片结果，并设置对应的上传位置
     *
     * @param paths 图片本地地址
     * @param uploadResult 上传的位置
     */
    public void addPhotoResult(List<String> paths, List<String> uploadResult){
        addPhotoResult(paths, uploadResult, false);
    }

    /**
     * Adds the paths as photos, then records their upload results in the adapter and marks the
     * resource type; the isVideo flag is applied after addPhotoResult has already rendered them as
     * photos.
     */
    public void addPhotoResult(List<String> paths, List<String> uploadResult, boolean isVideo) {
        if (paths == null || paths.size() == 0)
            return;
        addPhotoResult(paths);
        List<File> files = new ArrayList<>();
        for (String path : paths) {
            files.add(new File(path));
        }
        mPhotoResultAdapter.setImageUrls(files, uploadResult);
        mPhotoResultAdapter.setResourceType(isVideo);
    }

    private void bindPhotoResultAdapter(int addRes) {
        // mFiles is the list initPhotoResult last took from the adapter; the anonymous subclass
        // wires the grid's close, add and item taps back to this fragment.
        mPhotoResultAdapter = new MultiplePhotoResultAdapter(mActivity,mFiles,addRes) {
            private static final String SHARE_KEY_PHOTO_PATH = "share_key_photo_path";

            @Override
            public void onCloseClick(View view, int position) {
                // Reads the live list, lets the closeFile hook see the file before removal, then
                // re-renders so the add button can reappear.
                List<File> dataList = mPhotoResultAdapter.getDataList();
                File closeFile = dataList.get(position);
                closeFile(closeFile, position);
                // Removal happens after closeFile so subclasses still get the file and its
                // original index.
                dataList.remove(position);
                initPhotoResult(dataList);
                // The listener receives the shortened list, the same object the adapter now holds.
                if (onPhotoUploadListener != null)
                    onPhotoUploadListener.closeComplete(dataList);
            }

            @Override
            public void onAddClick() {
                onAddButtonClick(mActivity);
            }

            @Override
            public void onItemClick(View convertView, int position) {
                List<File> dataList = mPhotoResultAdapter.getDataList();
                ArrayList<String> photoList = new ArrayList<>();
                for (File file : dataList) {
                    if (file.exists()) {
                        photoList.add(file.getPath());
                    } else {
                        photoList.add(file.getPath().replaceAll(":/", "://"));
                    }
                }

                // Video mode previews only the first entry, since initPhotoResult with isVideo
                // holds a single video file.
                if(mPhotoResultAdapter.getResourceType()){//视频
                    VideoUtil.startVideoPreview(mActivity,photoList.get(0));
                }else {//图片
                    ImagePreviewActivity.startAction(mActivity, position, photoList);
                }

            }
        };
        // Defaults are applied first; the guide and cover flags from arguments then override them
        // when a Bundle exists.
        mPhotoResultAdapter.setMaxCount(maxPhotoCount);
        mPhotoResultAdapter.setShowCover(true);

        mPhotoResultAdapter.setUploadEnable(uploadEnable);
        // With no arguments, showCover stays true from the line above and the guide keeps the
        // adapter's own default.
        Bundle bundle = getArguments();
        if (bundle != null){
            Boolean showGuide = bundle.getBoolean(KEY_SHOW_GUIDE);
            Boolean showCover = bundle.getBoolean(KEY_SHOW_COVER);
            if (showGuide){
                mPhotoResultAdapter.setShowGuide(true);
            }else {
                mPhotoResultAdapter.setShowGuide(false);
            }
            if (showCover){
                mPhotoResultAdapter.setShowCover(true);
            }else {
                mPhotoResultAdapter.setShowCover(false);
            }
        }
        mPhotoResultAdapter.setHint("上传图片\n（可选）");
    }
    private List<File> mFiles;


    /**
     * 初始化上传结果
     *
     * @param fileList 待上传文件数组
     */
    protected void initPhotoResult(List<File> fileList) {
       // Photo mode, so the add button depends only on the item count.
       initPhotoResult(fileList,false);
    }

    /**
     * 选择图片
     */
    public void openPhotoChooser(final Activity activity) {
        PermissionUtils.requestPermission(activity, PermissionUtils.WRITE_EXTERNAL_STORAGE, new PermissionUtils.OnPermissionResultListener() {
            @Override
            public void onSuccess(int requestCode, String[] grantedPermissions) {
                // Single mode opens the crop flow, whose result onActivityResult reads through
                // UCrop.getOutput; the size limit 10*1024*1024 is 10,485,760 bytes.
                if (singleMode){
                    PhotoChooser.create(activity)
                            .setMode(PhotoChooser.Mode.CUT)
                            .setTargetClass(MultipleSelectorActivity.class)
                            .setMaxSingleSize(10*1024*1024)
                            .showCamera(false)
                            .show(requestCodeSelectPhoto);
                }else {
                    // A maximum of one uses the single-photo mode without cropping, so the result
                    // comes back as a "key_data" list.
                    if (maxPhotoCount == 1){
                        PhotoChooser.create(activity)
                                .setMode(PhotoChooser.Mode.SINGLE_PHOTO)
                                .setTargetClass(MultipleSelectorActivity.class)
                                .setMaxSingleSize(10*1024*1024)
                                .showCamera(false)
                                .show(requestCodeSelectPhoto);
                    }else {
                        // Already shown items are subtracted from the selection limit; for
                        // example, a maximum of 4 with 1 shown lets the chooser pick 3.
                        int selectedSize = 0;
                        if (mPhotoResultAdapter != null){
                            selectedSize = mPhotoResultAdapter.getDataList().size();
                        }
                        //跳转多选器和跳转裁切界面使用相同的回调数据逻辑
                        Class targetClass = MultipleSelectorActivity.class;
                        if (selectedSize > 0){
                            //大于0时跳转原生界面
                            targetClass = PhotoChooserActivity.class;
                        }
                        // Both target activities return through the same request code and the same
                        // "key_data" handling.
                        PhotoChooser.create(activity)
                                .setMode(PhotoChooser.Mode.MULTIPLE_PHOTO)
                                .setTargetClass(targetClass)
                                .setMaxSelectCount(maxPhotoCount - selectedSize)
                                .setMaxSingleSize(10*1024*1024)
                                .showCamera(false)
                                .show(requestCodeSelectPhoto);
                    }
                }
            }

            @Override
            public void onCancel(int requestCode, String[] deniedPermissions) {
            }
        });
    }

    /**
     * 上传图片
     *
     * @param files 待上传文件数组
     */
    public void uploadPhoto(final File[] files) {
        // Returns unless uploadEnable is true; bindPhotoResultAdapter also copies this flag into
        // the adapter.
        if(!uploadEnable){
            return;
        }
        if (files == null || files.length == 0)
            return;

        // The counter is raised by the full array length before any file is checked, so files
        // skipped below still count as outstanding until their callbacks run.
        uploadingThreadCount += files.length;
        if (onPhotoUploadListener != null)
            onPhotoUploadListener.onStart(files);
        for (final File file : files) {
            // Any status other than -1 and 2 from the adapter skips the network call for that file
            // and reports success after a short delay instead.
            if(mPhotoResultAdapter.getUploadStatusReal(file.getPath())!=-1&& mPhotoResultAdapter.getUploadStatusReal(file.getPath())!=2) {

                // The 500 ms delay goes through mHandler, so onDestroy's
                // removeCallbacksAndMessages cancels it.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onUploadSuccess(files);
                    }
                }, 500);

            }else {

                //标记新的上传图片状态
                mPhotoResultAdapter.setUploadStatus(file.getPath(), 0);
                // Each file is uploaded on its own, so each callback maps results back to exactly
                // one file.
                final File[] files1 = new File[]{file};
                List<File> list = new ArrayList<>();
                list.add(file);
                // The status is set to 0 before the request so the grid can show this file as
                // being uploaded.
                FileUploadUtils.uploadPics(mActivity, list, new UploadResultHandler<Object>() {
                    @Override
                    public boolean onSuccess(Object o, List<FileResultDTO> list) {
                        // A null result list returns at once, before the adapter or the counter
                        // are touched.
                        if (list == null)
                            return true;
                        Log.e("test", "onSuccess 下载线程: " + uploadingThreadCount);
                        // File ids are gathered in result order; uploadResult pairs them with the
                        // single file in files1.
                        StringBuffer fileIds = new StringBuffer();
                        if (list != null && list.size() > 0) {
                            List<String> uploadResult = new ArrayList<String>();
                            boolean isFirst = true;
                            for (FileResultDTO fileResultDTO :
                                    list) {
                                if (isFirst) {
                                    fileIds.append(fileResultDTO.getFileId());
                                    isFirst = false;
                                } else {
                                    fileIds.append("," + fileResultDTO.getFileId());
                                }
                                uploadResult.add(fileResultDTO.getFileId());
                            }
                            // Stores the server ids against this file so the adapter can mark it
                            // uploaded.
                            mPhotoResultAdapter.setImageUrls(Arrays.asList(files1), uploadResult);
                        }
                        // Passes the whole original array, so the listener's onComplete receives
                        // all files from this call, not just this one.
                        onUploadSuccess(files);

                        return true;
                    }

                    @Override
                    public boolean onFail(Object o, String s, String s1) {
                        // Decrements the counter and notifies the listener first, then clears this
                        // file's stored URL and refreshes the grid on the main thread.
                        onUploadFail(files);

                        Log.e("test", "onFail 下载线程: " + uploadingThreadCount);
                        // An empty URL records that this file has no uploaded location.
                        mPhotoResultAdapter.setImageUrl(file.getPath(), "");
                        mHandler.sendEmptyMessage(MSG_REFRESH_PHOTO);
                        return false;
                    }
                });
            }
        }
    }

    private static final int MSG_REFRESH_PHOTO =0;
    /**
     * Created on the thread that builds the fragment, normally the main thread, so handleMessage
     * and the delayed runnables run there.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case MSG_REFRESH_PHOTO:
                    // Inserting and then removing a placeholder at index 0 leaves the list
                    // unchanged; notifyDataSetChanged then redraws the upload states.
                    mPhotoResultAdapter.getDataList().add(0, new File(""));
                    mPhotoResultAdapter.getDataList().remove(0);
                    mPhotoResultAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };
    /**
     *
     * @param files 上传完成的图片文件
     */
    private void onUploadSuccess(final File[] files){
        // The lock only guards posting the runnable; the counter change itself runs later on the
        // UI thread.
        synchronized (lock) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Example: uploading two files sets the counter to 2; the first success brings
                    // it to 1 and fires onComplete, and the second brings it to 0 and fires
                    // onAllComplete if the adapter reports all uploaded.
                    --uploadingThreadCount;
                    // Both conditions are needed: the counter covers pending callbacks, while
                    // isAllUpload covers files whose upload failed earlier.
                    if (uploadingThreadCount <= 0 && mPhotoResultAdapter.isAllUpload()) {
                        if(onPhotoUploadListener!=null){
                            onPhotoUploadListener.onAllComplete(mFiles);
                        }
                    } else {
                        if(onPhotoUploadListener!=null){
                            onPhotoUploadListener.onComplete(files);
                        }
                    }
                    mHandler.sendEmptyMessage(MSG_REFRESH_PHOTO);

                }
            });
        }
    }

    /**
     * 文件上传失败
     * @param files
     */
    private void onUploadFail(File[] files){
        // Runs on whatever thread delivers the failure callback, and unlike onUploadSuccess it
        // changes the counter right away.
        synchronized (lock) {
            --uploadingThreadCount;
            if(onPhotoUploadListener!=null){
                onPhotoUploadListener.onError(files);
            }
        }
    }

    /**
     * True while any counted file hasn't reported success or failure.
     */
    public boolean isUploading() {
        return uploadingThreadCount > 0;
    }
    /**
     * Requires both that the adapter marks every file uploaded and that no callbacks are pending.
     */
    public boolean isAllUploadSuccess() {
        return mPhotoResultAdapter.isAllUpload() && uploadingThreadCount <= 0;
    }
    /**
     * 获取已选择的图片数量
     */
    public int getPhotoSize(){
        return mPhotoResultAdapter.getDataList().size();
    }

    public MultiplePhotoResultAdapter getPhotoResultAdapter(){
        return mPhotoResultAdapter;
    }

    /**
     * Before onCreateView only the field changes, and bindPhotoResultAdapter picks it up;
     * afterwards the live adapter is updated too.
     */
    public void setMaxPhotoCount(int maxPhotoCount) {
        this.maxPhotoCount = maxPhotoCount;
        if (mPhotoResultAdapter != null){
            mPhotoResultAdapter.setMaxCount(maxPhotoCount);
        }
    }
    /**
     * 设置该控件是否支持资源的上传（当前总是关闭上传）
     * @param uploadEnable
     */
    public void setUploadEnable(boolean uploadEnable) {
        this.uploadEnable = false;
        if (mPhotoResultAdapter != null) {
            mPhotoResultAdapter.setUploadEnable(false);
        }
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    /**
     * 图片上传回调接口
     */
    public interface OnPhotoUploadListener {
        //文件上传成功
        public void onComplete(File[] files);

        //文件上传全部成功
        public void onAllComplete(List<File> files);

        //文件上传失败
        public void onError(File[] files);

        //关闭一个文件的结果
        public void closeComplete(List<File> files);

        //文件开始上传
        public void onStart(File[] files);
    }

    public void setRequestCodeSelectPhoto(int requestCodeSelectPhoto) {
        this.requestCodeSelectPhoto = requestCodeSelectPhoto;
    }

    /**
     * 设置是否只选择一张（主要用于头像选择）
     * @param singleMode
     */
    public void setSingleMode(boolean singleMode) {
        this.singleMode = singleMode;
    }

    public void setOpenPhotoSelector(boolean openPhotoSelector) {
        this.openPhotoSelector = openPhotoSelector;
    }

    /**
     * 当点击九宫格的添加按钮时触发
     */
    public void onAddButtonClick(Activity activity){
        // Counts items already shown; with none, the dialog offers every capture type, otherwise
        // only photos.
        final int size = mPhotoResultAdapter != null ? mPhotoResultAdapter.getDataList().size() : 0;
        int cameraType = MultipleMediaDialogUtils.CAMERATYPE_ALL;
        //已有数据则只能拍照
        if(size>0){
            cameraType=MultipleMediaDialogUtils.CAMERATYPE_PHOTO;
        }
        MultipleMediaDialogUtils.showTypeDialog(getActivity(),cameraType, new MultipleMediaDialogUtils.OnSelectTypeListener() {
            @Override
            public void onSelectCamera() {
                startCamera(size,activity);
            }

            @Override
            public void onSelectAlbum() {
                openPhotoChooser(activity);
            }
        });
    }


    /**
     * 打开相机
     * @param activity
     */
    public void startCamera(Activity activity) {
        startCamera(0,activity);
    }
    /**
     * 打开相机
     * @param activity
     */
    public void startCamera(int size,Activity activity) {
        // The photo branch needs storage permission and saves the returned path for
        // onActivityResult; a denied permission does nothing.
        if(size>0){//拍照
            PermissionUtils.requestPermission(activity,PermissionUtils.WRITE_EXTERNAL_STORAGE, new PermissionUtils.OnPermissionResultListener() {
                @Override
                public void onSuccess(int requestCode, String[] grantedPermissions) {
                    MultipleAgainsterHelper helper = new MultipleAgainsterHelper();
                    currentPhotoPath = helper.takePhoto(activity);
                }
                @Override
                public void onCancel(int requestCode, String[] deniedPermissions) {
                }
            });
        }else {//进入视频
            // Video capture reports back through SmallVideoSelectEvent rather than
            // onActivityResult.
            VideoCameraActivity.startActivity(activity);
        }
    }

    /**
     * 选择视频等类型的回调
     * @param selectEvent
     */
    @Subscribe
    public void onEventMainThread(SmallVideoSelectEvent selectEvent){
        // A video replaces the whole list with one file, and initPhotoResult hides the add button;
        // a missing file is still shown but not uploaded.
        if(selectEvent.isVideo){
            List<File> files = new ArrayList<>();
            String videoPath = selectEvent.getVideoPath();//获取视频路径
            File file = new File(videoPath);
            files.add(file);

            List<File> existedFiles = new ArrayList<>();
            if (file.exists())
                existedFiles.add(file);
            initPhotoResult(files,true);
            uploadPhoto(existedFiles.toArray(new File[]{}));
        }else {
            // A non-video event is handled like a camera photo: the path is stored and then added.
            currentPhotoPath = selectEvent.getVideoPath();
            if (!StringUtil.isEmpty(currentPhotoPath)){
                File file = new File(currentPhotoPath);
                uploadPhoto(new File[]{file});
                List<String> paths = new ArrayList<String>(){{
                    add(file.getAbsolutePath());
                }};
                addPhotoResult(paths);
            }
        }
    }

    protected void closeFile(File closeFile, int position) {
    }

    /**
     * 初始化上传结果
     * @param fileList
     * @param isVideo
     */
    protected void initPhotoResult(List<File> fileList,boolean isVideo) {
        // The type is set before the data so the adapter renders the new list in the right mode.
        mPhotoResultAdapter.setResourceType(isVideo);
        mPhotoResultAdapter.setData(fileList);
        mPhotoResultAdapter.notifyDataSetChanged();
        // Example with a maximum of 4: 3 photos keep the add button, 4 hide it, and video mode
        // always hides it.
        boolean hasLoadMore = !isVideo&&mPhotoResultAdapter.getDataList().size()<mPhotoResultAdapter.getMaxCount();
        //只有小于最大数量才展示添加按钮
        gridView.setHasLoadMore(hasLoadMore);
        // Keeps mFiles pointing at the adapter's list, which onAllComplete reports.
        mFiles=mPhotoResultAdapter.getDataList();
    }
}
