/*
 * Shows a drag-sortable grid of picked photos, uploads each local file one at a time, and reports
 * upload progress to an optional OnPhotoUploadListener. Photos arrive from a picker, a crop, a
 * camera shot, or a list of paths passed in the arguments. They all pass through addPhotoResult,
 * then initPhotoResult for display, then uploadPhoto for sending. The adapter keeps a status and a
 * remote id for each file path. uploadingThreadCount counts the uploads still outstanding. Success
 * paths decrement that counter on the UI thread, and when it reaches zero and the adapter reports
 * every file uploaded, onAllComplete fires.
 */
package com.pelnetro.bigapp.framework.frameworkphotoselector.photo;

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

import com.pelnetro.bigapp.framework.frameworkphotoselector.AgainsterHelper;
import com.pelnetro.bigapp.framework.frameworkphotoselector.PhotoChooser;
import com.pelnetro.bigapp.framework.frameworkphotoselector.PhotoChooserActivity;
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

public class PhotoFragment extends         Fragment {

    /**
     * Upper bound on photos in the grid. Change it with setMaxPhotoCount, which also updates the
     * adapter once it exists.
     */
    protected                   int                 maxPhotoCount = 4;
    private                     DragGridView        gridView;
    private                     Activity            mActivity;

    /**
     * Current photo list, refreshed from the adapter by each initPhotoResult. It stays null until
     * the first photos are added, and bindViews uses that null to tell a first view creation from
     * a rebuilt one.
     */
    private                     List<File>          mFiles;

    private                     PhotoResultAdapter  mPhotoResultAdapter;

    private OnPhotoUploadListener onPhotoUploadListener;

    /**
     * Builds the adapter and wires its close, add and item clicks back into this fragment. It must
     * run after gridView is found, because the click paths call initPhotoResult, which touches
     * gridView.
     */
    private void bindPhotoResultAdapter(int addResId) {
        mPhotoResultAdapter = new PhotoResultAdapter(mActivity, mFiles, addResId) {
            private static final String SHARE_KEY_PHOTO_PATH = "share_key_photo_path";

            @Override
            public void onCloseClick(View v, final int position) {
                // closeFile runs before the removal so a subclass still sees the file and its
                // index. initPhotoResult then redraws the grid and re-enables the add cell if the
                // count drops below the maximum.
                List<File> list = mPhotoResultAdapter.getDataList();
                closeFile(list.get(position), position);
                list.remove(position);
                initPhotoResult(list);

                if (onPhotoUploadListener != null) {
                    onPhotoUploadListener.closeComplete(list);
                }
            }

            @Override
            public void onAddClick() {
                onAddButtonClick(mActivity);
            }

            @Override
            public void onItemClick(View v, int position) {
                // Tapping a failed item (status 2) retries only that file. Any other status opens
                // the full-screen preview at the tapped index.
                List<File> list = mPhotoResultAdapter.getDataList();
                // 状态 2：上传失败，点击重传
                if (mPhotoResultAdapter.getUploadStatus(list.get(position).getPath()) == 2) {
                    uploadPhoto(new File[]{list.get(position)});
                    mHandler.sendEmptyMessage(MSG_REFRESH_PHOTO);
                }else {
                    //未失败时，点击图片展示全部图片
                    ArrayList<String> paths = new ArrayList<>();
                    for(File file : list){
                        if(file.exists()){
                            paths.add(file.getPath());
                        }else {
                            paths.add(file.getPath().replaceAll(":/","://"));
                        }
                    }
                    ImagePreviewActivity.startAction(mActivity,position,paths);
                }
            }
        };



        // Cover display starts on here, but any arguments bundle then overrides it with
        // KEY_SHOW_COVER. That key reads as false when absent, so newInstance(list) ends up with
        // no cover.
        mPhotoResultAdapter.setMaxCount(maxPhotoCount);
        mPhotoResultAdapter.setShowCover(true);
        mPhotoResultAdapter.setUploadEnable(uploadEnable);

        // Every newInstance sets arguments, so this branch runs for fragments built through them.
        // Missing keys read as false.
        Bundle bundle = getArguments();
        if (bundle != null) {
            Boolean showGuide = bundle.getBoolean(KEY_SHOW_GUIDE);
            Boolean showCover = bundle.getBoolean(KEY_SHOW_COVER);
            if (showGuide) {
                mPhotoResultAdapter.setShowGuide(true);
            } else {
                mPhotoResultAdapter.setShowGuide(false);
            }
            if (showCover) {
                mPhotoResultAdapter.setShowCover(true);
            } else {
                mPhotoResultAdapter.setShowCover(false);
            }
        }
        mPhotoResultAdapter.setHint("上传图片\n（可选）");
    }

    /**
     * Hands the list to the adapter, then turns on the grid's add cell only while the count is
     * below the maximum. For example, 3 of 4 shows the add cell and 4 of 4 hides it.
     */
    protected void initPhotoResult(List<File> files) {
        mPhotoResultAdapter.setData(files);
        mPhotoResultAdapter.notifyDataSetChanged();
        gridView.setHasLoadMore(mPhotoResultAdapter.getDataList().size()
                < mPhotoResultAdapter.getMaxCount());

        // Reads the list back from the adapter so mFiles is the same list the adapter holds, not
        // the argument.
        mFiles = mPhotoResultAdapter.getDataList();
    }

    public static final String KEY_OLD_PHOTO_LIST = "KEY_OLD_PHOTO_LIST";
    public static final String KEY_SHOW_COVER = "KEY_SHOW_COVER";
    public static final String KEY_SHOW_GUIDE = "KEY_SHOW_GUIDE";
    public static final String KEY_BAN_MOVE = "KEY_BAN_MOVE";
    public static final String KEY_ADD_RES_ID = "KEY_ADD_RES_ID";
    public static final String KEY_NUM_COLUMNS = "KEY_NUM_COLUMNS";
    /**
     * The only message the handler acts on. It asks the grid to redraw the current photo states.
     */
    private static final int MSG_REFRESH_PHOTO = 0;

    protected View view;
    /**
     * A no-argument Handler binds to the looper of the thread that builds the fragment. Upload
     * callbacks use it to get their redraws and delayed successes onto that thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_REFRESH_PHOTO) {
                        // Inserts a placeholder at index 0 and removes it again, so the list
                        // content is unchanged before the adapter is told to redraw.
                        mPhotoResultAdapter.getDataList().add(0, new File(""));
                        mPhotoResultAdapter.getDataList().remove(0);
                        mPhotoResultAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued redraws and any pending 500 ms success callbacks so they cannot reach a
        // destroyed fragment.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The factories differ only in which keys they store. A null oldPhotoList is simply omitted,
     * which leaves the grid empty at start.
     */
    public static final PhotoFragment newInstance(ArrayList<String> oldPhotoList) {
        PhotoFragment fragment = new PhotoFragment();
        Bundle bundle = new Bundle(1);
        if (oldPhotoList != null) {
            bundle.putStringArrayList(KEY_OLD_PHOTO_LIST, oldPhotoList);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * ban_move lands in KEY_BAN_MOVE, which bindViews reads to set the grid's drag response delay.
     */
    public static final PhotoFragment newInstance(ArrayList<String> oldPhotoList, boolean showCover, boolean showGuide, boolean ban_move) {
        PhotoFragment fragment = new PhotoFragment();
        Bundle bundle = new Bundle(1);
        if (oldPhotoList != null) {
            bundle.putStringArrayList(KEY_OLD_PHOTO_LIST, oldPhotoList);
        }
        bundle.putBoolean(KEY_SHOW_GUIDE, showGuide);
        bundle.putBoolean(KEY_SHOW_COVER, showCover);
        bundle.putBoolean(KEY_BAN_MOVE, ban_move);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A numColumns of zero or less leaves the layout's own column count in place, because
     * bindViews applies only positive values.
     */
    public static final PhotoFragment newInstance(ArrayList<String> oldPhotoList, boolean showCover, boolean showGuide, boolean ban_move, int numColumns) {
        PhotoFragment fragment = new PhotoFragment();
        Bundle bundle = new Bundle(1);
        if (oldPhotoList != null) {
            bundle.putStringArrayList(KEY_OLD_PHOTO_LIST, oldPhotoList);
        }
        bundle.putBoolean(KEY_SHOW_GUIDE, showGuide);
        bundle.putBoolean(KEY_SHOW_COVER, showCover);
        bundle.putBoolean(KEY_BAN_MOVE, ban_move);
        bundle.putInt(KEY_NUM_COLUMNS, numColumns);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * addResId is read back in bindViews and passed to the adapter constructor. The cover flag is
     * not stored, so it reads as false.
     */
    public static final PhotoFragment newInstance(ArrayList<String> oldPhotoList, boolean showGuide, int addResId) {
        PhotoFragment fragment = new PhotoFragment();
        Bundle bundle = new Bundle(1);
        if (oldPhotoList != null) {
            bundle.putStringArrayList(KEY_OLD_PHOTO_LIST, oldPhotoList);
        }
        bundle.putBoolean(KEY_SHOW_GUIDE, showGuide);
        bundle.putInt(KEY_ADD_RES_ID, addResId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only the guide flag is stored. Cover therefore reads as false and drag delay is set as for
     * ban_move false.
     */
    public static final PhotoFragment newInstance(ArrayList<String> oldPhotoList, boolean showGuide) {
        PhotoFragment fragment = new PhotoFragment();
        Bundle bundle = new Bundle(1);
        if (oldPhotoList != null) {
            bundle.putStringArrayList(KEY_OLD_PHOTO_LIST, oldPhotoList);
        }
        bundle.putBoolean(KEY_SHOW_GUIDE, showGuide);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_photo_grid, container, false);
        bindViews();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    /**
     * Photo file path set by the camera route in onAddButtonClick and read back in
     * onActivityResult for request code 0.
     */
    protected String currentPhotoPath;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Picker results use requestCodeSelectPhoto. Request code 0 with currentPhotoPath set is
        // treated as a camera result. Other codes only reach the superclass.
        if (requestCode == requestCodeSelectPhoto) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    if(singleMode){
                        // In single mode the picker crops through UCrop, whose output is a file
                        // URI. File(URI) accepts only the file scheme, and a malformed string is
                        // reported and otherwise ignored.
                        Uri resultUri = UCrop.getOutput(data);
                       File selectedFile;
                        try {
                            selectedFile = new File(new URI(resultUri.toString()));
                            // addPhotoResult below sends the same existing file to uploadPhoto
                            // again. That second call finds the status written here by
                            // setUploadStatus(path, 0) and starts a new upload only if the status
                            // is -1 or 2.
                            uploadPhoto(new File[]{selectedFile});
                            addPhotoResult(new ArrayList<String>() {
                                {
                                    add(selectedFile.getAbsolutePath());
                                }
                            });
                        } catch (URISyntaxException e) {
                            BugReporter.getInstance().postException(e);
                            e.printStackTrace();
                        }

                    }else {
                        // Multi-select results come back as path strings under "key_data".
                        // addPhotoResult appends them and uploads those that exist on disk.
                        List<String> selectedPhotos = data.getStringArrayListExtra("key_data");
                        addPhotoResult(selectedPhotos);
                    }
                    break;
            }
        } else if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                if (!StringUtil.isEmpty(currentPhotoPath)) {
                    File selectedFile = new File(currentPhotoPath);
                    //刷新系统相册
                    mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(selectedFile)));
                    mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + currentPhotoPath)));
                    uploadPhoto(new File[]{selectedFile});
                    addPhotoResult(new ArrayList<String>() {
                        {
                            add(selectedFile.getAbsolutePath());
                        }
                    });
                }
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private View findViewById(int viewId) {
        return this.view.findViewById(viewId);
    }

    public void bindViews() {
        int addResId = 0;
        Bundle bundle = getArguments();
        if (bundle != null) {
            addResId = bundle.getInt(KEY_ADD_RES_ID);
        }
        // The grid and adapter must be set up before any photos are added, because addPhotoResult
        // and initPhotoResult both use them.
        gridView = (DragGridView) findViewById(R.id.gridview);
        bindPhotoResultAdapter(addResId);

        gridView.setDragAdapter(mPhotoResultAdapter);
        // A nonzero id set with setParentId before the view exists is resolved against the
        // activity's decor view here.
        if(parentId != 0){
            gridView.setParent((ViewGroup) mActivity.getWindow().getDecorView().findViewById(parentId));
        }

        if (bundle != null) {
            List<String> oldPhotoList = bundle.getStringArrayList(KEY_OLD_PHOTO_LIST);
            // On the first view creation mFiles is null, so the argument list is loaded and its
            // local files uploaded. When the view is rebuilt, the kept list is shown again without
            // re-reading the arguments.
            if (mFiles == null) {
                addPhotoResult(oldPhotoList);
            } else {
                initPhotoResult(mFiles);
            }

            Boolean banMove = bundle.getBoolean(KEY_BAN_MOVE);

            // When KEY_BAN_MOVE is false or absent, the drag response delay is set to 1000000 ms.
            // When it is true, the grid keeps its own delay.
            if (!banMove) {
                gridView.setDragResponseMS(1000000L);
            }
        }

        // An absent bundle or key gives 0, which keeps the layout's column count.
        int numColumns = bundle != null ? bundle.getInt(KEY_NUM_COLUMNS, 0) : 0;

        if (numColumns > 0) {
            gridView.setNumColumns(numColumns);
        }
    }

    /**
     * Takes effect only in bindViews, so call it before the view is created. Use setParent once
     * the grid exists.
     */
    public void setParentId(int id){
        parentId = id;
    }

    public void setParent(ViewGroup parent){
        if(gridView != null) {
            gridView.setParent(parent);
        }
    }


    public void setOnPhotoUploadListener(OnPhotoUploadListener onPhotoUploadListener) {
        this.onPhotoUploadListener = onPhotoUploadListener;
    }

    public OnPhotoUploadListener getOnPhotoUploadListener() {
        return onPhotoUploadListener;
    }

    /**
     * 增加URL列表数据
     * @param photoList
     */
    public void addPhotoResult(List<String> photoList) {
        // Empty or null input returns before touching the adapter, so the grid and mFiles stay as
        // they were.
        if (photoList == null || photoList.size() == 0) return;
        List<File> oldFiles = mPhotoResultAdapter.getDataList();
        List<File> newFiles = new ArrayList<>();
        List<File> uploadFiles = new ArrayList<>();

        // Every path is shown, but only files present on disk are queued for upload. Entries such
        // as remote URLs are displayed without being uploaded.
        for (String uriStr : photoList) {
            File file = new File(uriStr);
            newFiles.add(file);
            if (file != null && file.exists()) {
                // 如果文件存在，直接上传
                uploadFiles.add(file);
            }
        }

        // New entries go after the old ones in adapter order, so list order is the display order.
        oldFiles.addAll(newFiles);
        initPhotoResult(oldFiles);
        uploadPhoto(uploadFiles.toArray(new File[]{}));
    }

    /**
     * Adds the paths like the one-argument form, then pairs each path with the entry at the same
     * index in urlList through the adapter, so already-uploaded photos carry their remote ids.
     */
    public void addPhotoResult(List<String> photoList, List<String> urlList) {
        if (photoList == null || photoList.size() == 0) return;
        addPhotoResult(photoList);

        List<File> uploadFiles = new ArrayList<>();
        for (String file : photoList) {
            uploadFiles.add(new File(file));
        }
        mPhotoResultAdapter.setImageUrls(uploadFiles, urlList);
    }

    /**
     * Must match the code onActivityResult checks. setRequestCodeSelectPhoto changes both the
     * launch code and the check together.
     */
    private int requestCodeSelectPhoto = 22;
    /**
     * When true, the picker opens in crop mode and the result is read through UCrop instead of the
     * "key_data" list.
     */
    private boolean singleMode = false;

    /**
     * Opens the picker only after the storage permission is granted. A refusal does nothing.
     */
    public void openPhotoChooser(Activity activity) {
        PermissionUtils.requestPermission(activity, PermissionUtils.WRITE_EXTERNAL_STORAGE, new PermissionUtils.OnPermissionResultListener() {
            @Override
            public void onSuccess(int requestCode, String[] permissions) {
                if(singleMode){
                    PhotoChooser.create(activity)
                            .setMode(PhotoChooser.Mode.CUT)
                            .setTargetClass(PhotoChooserActivity.class)
                            .setMaxSingleSize(10485760L)
                            .showCamera(showCamera)
                            .show(requestCodeSelectPhoto);
                }else {
                    // A maximum of one uses the single-photo mode. Otherwise the selection limit
                    // is the remaining room: with a maximum of 4 and 1 photo held, up to 3 can be
                    // picked.
                    if (maxPhotoCount == 1) {
                        PhotoChooser.create(activity)
                                .setMode(PhotoChooser.Mode.SINGLE_PHOTO)
                                .setTargetClass(PhotoChooserActivity.class)
                                .setMaxSingleSize(10485760L)
                                .showCamera(showCamera)
                                .show(requestCodeSelectPhoto);
                    } else {
                        int ownCount = 0;
                        if (mPhotoResultAdapter != null) {
                            ownCount = mPhotoResultAdapter.getDataList().size();
                        }
                        PhotoChooser.create(activity)
                                .setMode(PhotoChooser.Mode.MULTIPLE_PHOTO)
                                .setTargetClass(PhotoChooserActivity.class)
                                .setMaxSelectCount(maxPhotoCount - ownCount)
                                .setMaxSingleSize(10485760L)
                                .showCamera(showCamera)
                                .show(requestCodeSelectPhoto);
                    }
                }
            }

            @Override
            public void onCancel(int requestCode, String[] permissions) {

            }
        });
    }

    /**
     * 重传未上传的图片
     */
    public void reUpload() {
        // The adapter decides which files count as not uploaded. They go through uploadPhoto,
        // which re-uploads only those with status -1 or 2.
        List<File> notUploadedPhtos = mPhotoResultAdapter.getNotUploadedList();
        uploadPhoto(notUploadedPhtos.toArray(new File[]{}));
    }

    /**
     * Monitor taken by onUploadSuccess and onUploadFail around their counter work.
     */
    private String lock = "LOCK_THREAD";
    public void uploadPhoto(final File[] files) {
        // With uploads disabled, nothing is counted and no listener call is made.
        if (!uploadEnable) {
            return;
        }

        if (files == null || files.length == 0) {
            return;
        }
        // Adds one outstanding upload per file. Each file later produces exactly one success or
        // fail callback, and each of those subtracts one.
        uploadingThreadCount += files.length;

        // onStart gets the whole batch once per call, before any per-file work.
        if (onPhotoUploadListener != null) {
            onPhotoUploadListener.onStart(files);
        }

        for (final File file : files) {
            // 状态既不是 -1 也不是失败(2)时，不重复上传
            if (mPhotoResultAdapter.getUploadStatusReal(file.getPath()) != -1
                    && mPhotoResultAdapter.getUploadStatusReal(file.getPath()) != 2) {
                // A file whose status is neither -1 nor 2 is not sent again. Its share of the
                // counter is released as a success after 500 ms through mHandler.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onUploadSuccess(files);
                    }
                },500);

            } else {
                // Marks the file as in progress before the request, so a repeated call for the
                // same path takes the no-resend branch.
                mPhotoResultAdapter.setUploadStatus(file.getPath(), 0);
                final List<File> photoFiles = new ArrayList<>();
                photoFiles.add(file);
                // Each file goes in its own request, so results and failures map to a single file
                // even though the callbacks receive the whole batch.
                FileUploadUtils.uploadPics(mActivity, photoFiles, new UploadResultHandler<Object>() {
                    @Override
                    public boolean onSuccess(Object tag, List<FileResultDTO> fileResults) {
                        if (fileResults == null) {
                            return true;
                        }
                        Log.e("test", "onSuccess 下载线程: " + uploadingThreadCount);
                        // Each returned file id is stored against this one file through
                        // setImageUrls.
                        List<String> urls = new ArrayList<String>();
                        StringBuffer stringBuffer = new StringBuffer();
                        boolean first = true;
                        if (fileResults != null && fileResults.size() > 0) {
                            for (FileResultDTO result : fileResults) {
                                if (first) {
                                    stringBuffer.append(result.getFileId());
                                    first = false;
                                } else {
                                    stringBuffer.append("," + result.getFileId());
                                }

                                urls.add(result.getFileId());
                            }
                            mPhotoResultAdapter.setImageUrls(Arrays.asList(file), urls);
                        }
                        // Passes the whole batch, not just this file, so onComplete and
                        // onAllComplete receive the array given to uploadPhoto.
                        onUploadSuccess(files);

                        return true;
                    }

                    @Override
                    public boolean onFail(Object tag, String code, String msg) {
                        // Releases this file's share of the counter and reports the batch, then
                        // clears the file's stored URL and redraws the grid.
                        onUploadFail(files);
                        Log.e("test", "onFail 下载线程: " + uploadingThreadCount);
                        mPhotoResultAdapter.setImageUrl(file.getPath(), "");
                        mHandler.sendEmptyMessage(MSG_REFRESH_PHOTO);
                        return false;
                    }
                });

            }
        }


    }

    /**
     * The lock covers only posting the runnable. The decrement and listener calls run later on the
     * UI thread.
     */
    private void onUploadSuccess(final File[] files) {
        synchronized (lock) {
            mActivity.runOnUiThread(new        Runnable() {
                @Override
                public void run() {

                    // With 3 files the counter goes 3, 2, 1, 0. The first two successes call
                    // onComplete, and the last calls onAllComplete if the adapter reports all
                    // uploaded.
                    uploadingThreadCount--;

                    // Both conditions are needed: a zero counter with a failed file still gives
                    // onComplete, not onAllComplete.
                    if (uploadingThreadCount <= 0 && mPhotoResultAdapter.isAllUpload()) {
                        if (onPhotoUploadListener != null) {
                            onPhotoUploadListener.onAllComplete(mFiles);
                        }
                    } else {
                        if (onPhotoUploadListener != null) {
                            onPhotoUploadListener.onComplete(files);
                        }
                    }
                    mHandler.sendEmptyMessage(MSG_REFRESH_PHOTO);
                }
            });

        }
    }

    /**
     * Unlike success, this decrements on the calling thread while holding the lock, and calls
     * onError there too.
     */
    private void onUploadFail(File[] files) {
        synchronized (lock) {
            uploadingThreadCount--;
            if (onPhotoUploadListener != null) {
                onPhotoUploadListener.onError(files);
            }
        }
    }


    /**
     * 是否正在上传中
     */
    public boolean isUploading() {
        // True while any success or fail callback is still pending.
        return uploadingThreadCount > 0;
    }

    /**
     * 是否全部上传成功了
     */
    public boolean isAllUploadSuccess() {
        // Requires both the adapter's per-file states and a zero counter, so a pending 500 ms
        // delayed success keeps this false.
        return mPhotoResultAdapter.isAllUpload() && uploadingThreadCount <= 0;
    }

    public int getPhotoSize() {
        return mPhotoResultAdapter.getDataList().size();
    }

    /**
     * Takes effect on the adapter right away if it exists. Otherwise it is applied when the
     * adapter is built in bindPhotoResultAdapter.
     */
    public void setMaxPhotoCount(int maxPhotoCount) {
        this.maxPhotoCount = maxPhotoCount;
        if (mPhotoResultAdapter != null) {
            mPhotoResultAdapter.setMaxCount(maxPhotoCount);
        }
    }

    public PhotoResultAdapter getPhotoResultAdapter() {
        return mPhotoResultAdapter;
    }

    /**
     * Changed on the caller's thread in uploadPhoto and onUploadFail and on the UI thread in
     * onUploadSuccess.
     */
    private int uploadingThreadCount    = 0;// 上传中的线程数量

    /**
     * Also passed to the adapter, if it exists, so it can reflect whether uploads happen.
     */
    public void setUploadEnable(boolean uploadEnable) {
        this.uploadEnable = uploadEnable;
        if (mPhotoResultAdapter != null) {
            mPhotoResultAdapter.setUploadEnable(uploadEnable);
        }
    }

    /**
     * Zero means no parent is looked up in bindViews.
     */
    private int parentId;

    private boolean uploadEnable = true;

    /**
     * Callbacks for upload progress. onComplete, onAllComplete and onError fire once per file
     * callback, but they pass the full array given to uploadPhoto. closeComplete fires after a
     * photo is removed, with the remaining list.
     */
    public interface OnPhotoUploadListener {
        void onStart(File[] file);

        void onComplete(File[] file);

        /**
         * 在上传的图片不全部上传完成的时候不调用
         *
         * @param mFiles 返回本地文件数据
         */
        void onAllComplete(List<File> mFiles);

        void onError(File[] file);

        void closeComplete(List<File> list);
    }

    /**
     * Empty hook called with the file and its index just before it is removed from the grid.
     * Subclasses can override it.
     */
    protected void closeFile(File file, int pos) {
    }

    private boolean showCamera = true;
    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    /**
     * Call it before opening the picker, because onActivityResult compares against the current
     * value.
     */
    public void setRequestCodeSelectPhoto(int requestCodeSelectPhoto) {
        this.requestCodeSelectPhoto = requestCodeSelectPhoto;
    }

    /**
     * Affects both how the picker is opened and how its result is parsed, so keep it unchanged
     * while a picker is open.
     */
    public void setSingleMode(boolean singleMode) {
        this.singleMode = singleMode;
    }

    /**
     * When true, the add cell opens the picker. When false, it goes straight to the camera route.
     */
    private boolean openPhotoSelector    = true;

    public void setOpenPhotoSelector(boolean openPhotoSelector) {
        this.openPhotoSelector = openPhotoSelector;
    }

    public void onAddButtonClick(Activity activity){
        if(!openPhotoSelector){
            PermissionUtils.requestPermission(activity, PermissionUtils.WRITE_EXTERNAL_STORAGE, new PermissionUtils.OnPermissionResultListener() {
                @Override
                public void onSuccess(int requestCode, String[] permissions) {
                    // The returned path is kept so the camera result, request code 0, can find the
                    // new photo.
                    currentPhotoPath = new AgainsterHelper().takePhoto(activity);
                }

                @Override
                public void onCancel(int requestCode, String[] permissions) {

                }
            });

        }else {
            openPhotoChooser(activity);
        }
    }

}
