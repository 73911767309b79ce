/*
 * Renders one declaration material as a numbered row, lets the user choose how it is submitted
 * (paper, upload, certificate, electronic material, photo or online form), collects the chosen
 * files or records, and builds the submission parameters for it. renderChooseView switches the
 * visible widgets for the chosen way and reports count changes to the WayOnclickListener. Picked
 * items arrive through onActivityResult or a router callback and go into addFileResult. Local
 * files are uploaded one per request by uploadFile, whose callbacks record the returned id and
 * move uploadingThreadCount, which isUploading and isAllUploadSuccess read. Label and count
 * changes after adds and uploads go through mHandler's refresh messages, which keep uploadSucCount
 * and the host activity's count in step.
 */
package com.pelnetro.bigapp.component.accomponentitemgovservice.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnetro.bigapp.component.accomponentitemgovservice.InnochinaServiceConfig;
import com.pelnetro.bigapp.component.accomponentitemgovservice.R;
import com.pelnetro.bigapp.component.accomponentitemgovservice.activity.AppendFilesActivity;
import com.pelnetro.bigapp.component.accomponentitemgovservice.activity.OnlineAffairsReceivedFilesActivity;
import com.pelnetro.bigapp.component.accomponentitemgovservice.common.filechoose.FileResultAdapter;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.DeclareFileDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.DeclareMaterialsDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.DictTypeDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.FileDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.LincenseEntityDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.MaterialDetailDTO;
import com.pelnetro.bigapp.component.accomponentitemgovservice.params.DeclareCertificateFileParams;
import com.pelnetro.bigapp.component.accomponentitemgovservice.params.DeclareMaterialFileParams;
import com.pelnetro.bigapp.component.accomponentitemgovservice.params.DeclareMaterialsParams;
import com.pelnetro.bigapp.framework.frameworkphotoselector.photo.PhotoFragment;
import com.pelnetro.common.activity.CommonFragment;
import com.pelnetro.common.custom.CustomDialog;
import com.pelnetro.common.custom.PopItemsBottomDialog;
import com.pelnetro.common.exception.BugReporter;
import com.pelnetro.common.html.LinkUtils;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.http.upload.FileResultDTO;
import com.pelnetro.common.http.upload.FileUploadUtils;
import com.pelnetro.common.http.upload.UploadResultHandler;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.IdiUtils;
import com.pelnetro.common.utils.LogUtils;
import com.pelnetro.common.utils.ToastUtils;
import com.pelnetro.common.view.FontIconText;
import com.pelnetro.innochina.core.entity.dto.FileListDTO;
import com.pelnetro.innochina.core.entity.params.base.IDParams;
import com.pelnetro.innochina.entity.dto.user.filestorage.FileStorageDTO;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * onCreateCustomView is overridden from CommonFragment and builds the row. mActivity, set in
 * onCreate, is used by nearly every method for resources, dialogs and requests.
 */
public class SubmitFileFragment extends CommonFragment {
    private Activity mActivity;
    private View view;
    private TextView numTV, titleTV;
    private TextView remarkTV;
    private View fileUploadLL;
    private View chooseFileRootView;
    private TextView submitFileCountTV;
    private TextView explainTV;
    private RecyclerView recyclerView;
    /**
     * Still unassigned when bindFileResultAdapter hands it to the adapter constructor.
     * initFileResult then reassigns it from the adapter's data after every change, and
     * onUploadSuccess passes it to onAllComplete.
     */
    private List<FileDTO> mFiles;
    private FileResultAdapter mFileResultAdapter;
    private DeclareMaterialsDTO declareMaterialsDTO;
    private View submitFileRl;
    private TextView valueTV;
    private FontIconText arrowDownFIT;
    private LinearLayout submitFileArrowDownLL;

    /**
     * Defaults to 5 but is replaced by the material's amount in initView. A value of zero or less
     * turns off every limit check on the add button and the pending count label.
     */
    private int maxFileCount = 5;
    /**
     * Set by renderChooseView: 1 for UPLOAD, LICENSE, AGENT_LICENSE, EZT_UPLOAD and
     * PHOTOGRAPH_OR_ALBUM, and 0 otherwise. getDeclareMaterialsParams compares it against the
     * collected items.
     */
    private int minFileCount = 0;

    /**
     * Rises by the batch size before any request is sent, and falls by one in each success or
     * failure callback. Example: three files give 3, and after three callbacks it is 0 again.
     */
    private int uploadingThreadCount = 0;
    /**
     * Monitor object shared by onUploadSuccess and onUploadFail around their counter handling.
     */
    private String lock = "LOCK_THREAD";
    private OnFileUploadListener onFileUploadListener;
    /**
     * When false, uploadFile and uploadFileByID add rows but send nothing. The value is also
     * forwarded to the adapter.
     */
    private boolean uploadEnable = true;
    /**
     * 是否显示文件列表
     */
    private boolean showFile = true;
    private TextView valueKeyTV;
    /**
     * The last choice whose dict value was non-empty. It stays null until renderChooseView accepts
     * one, and getDeclareMaterialsParams skips its completeness checks while it is null.
     */
    private DictTypeDTO curChooseDictyDTO;
    private WayOnclickListener onClickListener;
    /**
     * A change from false to true makes renderChooseView pass the material amount as
     * removeFileCount. The paper and photo ways set it back to false.
     */
    private boolean uploadWay;//true 代表是上传
    /**
     * Taken from the arguments and shown in numTV. The add-button click parses it as an integer,
     * so it must be a decimal number string.
     */
    private String position;
    private ProgressDialog progressDialog = null;
    private boolean publishAfterUpload;
    /**
     * Starts empty, so the first non-empty choice is never treated as a repeat. The add-button
     * click and getDeclareMaterialsParams branch on it.
     */
    private String curChooseWay = "";
    /**
     * The add paths in initView, onActivityResult, the router callback and uploadFile append here
     * and to fileIds together. The delete handler relies on this to remove an entry from both
     * lists at one index.
     */
    private List<DeclareFileDTO> declareFileDTOList = new ArrayList<>();
    private List<FileListDTO> localPicList = new ArrayList<>();
    private List<DeclareCertificateFileParams> certificateFileList = new ArrayList<>();//电子证照
    private List<DeclareMaterialFileParams> declareEZTMaterilFileParamsList = new ArrayList<>();//电子材料
    /**
     * Ids of every collected item, whatever its source. Every way's parameters carry this list,
     * and the completeness check counts it.
     */
    private List<String> fileIds = new ArrayList<>();
    /**
     * Maps a local file path to the server id returned by its upload. A deleted row whose File is
     * a local path can then be matched to its id. Rows from pickers carry the id itself as their
     * path, so they need no entry here.
     */
    private Map<String, String> uploadedFileIds = new HashMap<>();
    /**
     * Number of items in the latest pick or restore. The id-based addFileResult posts it as arg1,
     * so the submitted total grows by that many.
     */
    private int curChooseCount = 0;
    private int uploadSucCount;//纪录已经提交的材料数量
    /**
     * Holds the same value as ONLINE_FORM; renderChooseView compares against ONLINE_FORM.
     */
    public static final String ON_LINE_FORM = "onlineForm";
    public static final String LICENSE = "license";
    public static final String UPLOAD = "upload";
    public static final String UPLOAD_AND_PAPER = "uploadAndPaper";
    public static final String PAPER = "paper";
    public static final String ONLINE_FORM = "onlineForm";
    public static final String PHOTOGRAPH_OR_ALBUM = "photographOrAlbum";
    public static final String KEY_OLD_PHOTO_LIST = "KEY_OLD_PHOTO_LIST";
    /**
     * 从电子证照选择的key
     */
    public static final String AGENT_LICENSE = "agentLicense";
    public static final String EZT_UPLOAD = "eztUpload";
    /**
     * Request codes handled in onActivityResult; the two picker codes are also placed into the
     * router URIs built in bindViews.
     */
    public static final int FILE_SELECT_CODE = 10021;
    /**
     * Asks mHandler to push the restored photo list into the child photo grid.
     */
    private static final int MSG_REFRESH_PHOTO = 10;

    /**
     * Asks mHandler to redraw the file rows and, when arg1 is positive, to add arg1 to the
     * submitted total.
     */
    private static final int MSG_REFRESH_FILE = 0;
    public static final int REQUEST_CODE_PICK_FILE = 10022;//文件夹选择
    public static final int REQUEST_CODE_MATERIAL_SELECT = 9999; //材料选择
    public static final int REQUEST_CODE_LICENCE_SELECT = 9998; //电子证照
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_REFRESH_FILE:
                    // Adding a placeholder at index 0 and removing it again leaves the list
                    // contents as they were before notifyDataSetChanged redraws every row.
                    FileDTO fileDTO = new FileDTO();
                    fileDTO.setFile(new File(""));
                    mFileResultAdapter.getData().add(0, fileDTO);
                    mFileResultAdapter.getData().remove(0);
                    mFileResultAdapter.notifyDataSetChanged();
                    // arg1 holds the number of newly submitted items to add to the submitted
                    // total; a refresh with arg1 of 0 only redraws the rows.
                    if (msg.arg1 <= 0) {
                        break;
                    }
                    uploadSucCount = uploadSucCount + msg.arg1;
                    submitFileCountTV.setTextColor(mActivity.getResources().getColor(R.color.checkedColor));
                    submitFileCountTV.setText(uploadSucCount + "个材料已提交");
                    arrowDownFIT.setVisibility(View.VISIBLE);
                    submitFileArrowDownLL.setVisibility(View.VISIBLE);
                    // Tells the host activity how many items were just submitted; the true flag
                    // marks an increase.
                    if (mActivity instanceof OnlineAffairsReceivedFilesActivity) {
                        ((OnlineAffairsReceivedFilesActivity) mActivity).setCount(msg.arg1, 0, true);
                    }
                    break;
                case MSG_REFRESH_PHOTO:
                    // Posted with a delay from initView, after the child fragment's asynchronous
                    // add has been committed, so photoGridFragment exists and is attached.
                    if (mPicList != null && mPicList.size() > 0) {
                        if (photoGridFragment != null) {
                            List<String> filePathlist = new ArrayList<>();
                            List<String> fileIdlist = new ArrayList<>();
                            for (FileListDTO temp : mPicList) {
                                // Entries without a path are skipped. A missing id becomes an
                                // empty string, so filePathlist and fileIdlist stay aligned index
                                // by index.
                                if (!TextUtils.isEmpty(temp.getFilePath())) {
                                    filePathlist.add(temp.getFilePath());
                                    if (!TextUtils.isEmpty(temp.getFileId())) {
                                        fileIdlist.add(temp.getFileId());
                                    } else {
                                        fileIdlist.add("");
                                    }
                                }
                            }
                            photoGridFragment.addPhotoResult(filePathlist, fileIdlist);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The only way shown to supply the arguments that onCreateCustomView reads; a fragment built
     * without them has no arguments to read there.
     */
    public static final SubmitFileFragment newInstance(String position, DeclareMaterialsDTO declareMaterialsDTO) {

        SubmitFileFragment fragment = new SubmitFileFragment();
        Bundle bundle = new Bundle(1);
        bundle.putString("position", position);
        bundle.putSerializable("KEY_DATA", declareMaterialsDTO);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending refresh messages so none of them touches the views after the fragment is
        // gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_submit_file, container, false);
        position = getArguments().getString("position");
        declareMaterialsDTO = (DeclareMaterialsDTO) getArguments().getSerializable("KEY_DATA");
        initView(view);
        bindViews();
        return view;
    }

    private void initView(View view) {


        // Runs before bindFileResultAdapter, so the adapter's max count uses the material's amount
        // rather than the default of 5.
        maxFileCount = declareMaterialsDTO.getAmount();

        numTV = (TextView) view.findViewById(R.id.num_tv);
        numTV.setText(position);
        titleTV = (TextView) view.findViewById(R.id.item_base_form_view_title);
        titleTV.setText(declareMaterialsDTO.getName());

        submitFileCountTV = (TextView) view.findViewById(R.id.submited_file_tv);
        // With a positive amount the label starts as a red pending count, for example "3" followed
        // by the pending text when the amount is 3. The restore block below replaces it if earlier
        // files exist.
        if (maxFileCount > 0) {
            submitFileCountTV.setVisibility(View.VISIBLE);
            submitFileCountTV.setTextColor(mActivity.getResources().getColor(R.color.red));
            submitFileCountTV.setText(maxFileCount + "个材料待提交");
        } else {
            submitFileCountTV.setVisibility(View.GONE);
        }
        explainTV = (TextView) view.findViewById(R.id.submited_explain_tv);
        remarkTV = (TextView) view.findViewById(R.id.submited_remark_tv);
        if (!TextUtils.isEmpty(declareMaterialsDTO.getExplain())) {
            explainTV.setText(declareMaterialsDTO.getExplain());
            explainTV.setVisibility(View.VISIBLE);
        } else {
            explainTV.setVisibility(View.GONE);
        }

        arrowDownFIT = (FontIconText) view.findViewById(R.id.icon_arrow_down_view);
        submitFileArrowDownLL = (LinearLayout) view.findViewById(R.id.submited_file_ll);
        submitFileRl = view.findViewById(R.id.submited_file_rl);
        // Goes through the private helper, which reads the view field; that field is assigned just
        // before initView is called.
        recyclerView = (RecyclerView) findViewById(R.id.file_upload_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SubmitFileFragment.this.getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        bindFileResultAdapter();
        recyclerView.setAdapter(mFileResultAdapter);
        chooseFileRootView = findViewById(R.id.choose_file_button_ll);
        fileUploadLL = view.findViewById(R.id.file_upload_ll);
        valueTV = (TextView) view.findViewById(R.id.item_base_form_view_value);
        valueKeyTV = (TextView) view.findViewById(R.id.item_base_form_view_key_value);


        //如果有了上次缓存的值
        if (!TextUtils.isEmpty(declareMaterialsDTO.getSaveStateValue()) && !TextUtils.isEmpty(declareMaterialsDTO.getSaveStateName())) {
            DictTypeDTO temp = new DictTypeDTO();
            temp.setDictValue(declareMaterialsDTO.getSaveStateValue());
            temp.setDictName(declareMaterialsDTO.getSaveStateName());
            renderChooseView(temp);
        } else {
            DictTypeDTO dictTypeDTO = getDictTypeDTO(declareMaterialsDTO.getSaveState());
            renderChooseView(dictTypeDTO);
        }


        // Restores earlier files and photos. Any exception is reported, and initPhotoFragment
        // still runs afterwards.
        try {
            List<DeclareFileDTO> oldDeclareFile = declareMaterialsDTO.getFiles();
            if (oldDeclareFile != null && oldDeclareFile.size() > 0) {

                arrowDownFIT.setVisibility(View.VISIBLE);
                submitFileArrowDownLL.setVisibility(View.VISIBLE);


                submitFileCountTV.setTextColor(mActivity.getResources().getColor(R.color.checkedColor));
                submitFileCountTV.setText(oldDeclareFile.size() + "个材料已提交");
                // Setting this to the restored count makes the refresh posted by addFileResult add
                // it to uploadSucCount. Example: two old files give uploadSucCount 0 + 2 = 2.
                curChooseCount = oldDeclareFile.size();
                ArrayList<String> filePathList = new ArrayList<>();
                ArrayList<String> fileNameList = new ArrayList<>();
                for (DeclareFileDTO oldFile : oldDeclareFile) {
                    String fileId = oldFile.getFileId();
                    // A missing id is replaced by a generated one, so the row, fileIds and
                    // declareFileDTOList still share a key that the delete handler can match.
                    if (TextUtils.isEmpty(fileId)) {
                        fileId = IdiUtils.generateViewId() + "";
                    }
                    // The id becomes the "path" of the row's File; this is how every id-based row
                    // is keyed.
                    filePathList.add(fileId);
                    fileNameList.add(oldFile.getFileName());
                    /**
                     *  全局参数相关材料
                     */
                    fileIds.add(fileId);
                    declareFileDTOList.add(oldFile);
                }
                // Each restored certificate is copied into new params, with the system name
                // replaced by the current app's label.
                List<DeclareCertificateFileParams> oldCertificateFile = declareMaterialsDTO.getCertificateFile();//电子证照
                if (oldCertificateFile != null && oldCertificateFile.size() > 0) {
                    for (DeclareCertificateFileParams temp : oldCertificateFile) {

                        DeclareCertificateFileParams params = new DeclareCertificateFileParams();
                        params.setCategory(temp.getCategory());
                        params.setCertificateIdentifier(temp.getCertificateIdentifier());
                        params.setCertificateName(temp.getCertificateName());
                        params.setSystemName(getAppName(mActivity));
                        params.setContent(temp.getContent());
                        certificateFileList.add(params);

                    }
                }
                List<DeclareMaterialFileParams> oldeZTMaterilFile = declareMaterialsDTO.getMaterialFile();//电子材料
                if (oldeZTMaterilFile != null && oldeZTMaterilFile.size() > 0) {
                    declareEZTMaterilFileParamsList.addAll(oldeZTMaterilFile);
                }

                // The two ArrayList arguments select the private id-based overload, which shows
                // the rows without uploading them.
                addFileResult(filePathList, fileNameList);

            }
            // Replaced by the saved list, which may be null; the handler checks for null before
            // using it.
            mPicList = declareMaterialsDTO.getPicList();
            if (mPicList != null && mPicList.size() > 0) {
                mHandler.sendEmptyMessageDelayed(MSG_REFRESH_PHOTO, 100);
            }

        } catch (Exception e) {
            BugReporter.getInstance().postException(e);
        }
        initPhotoFragment();

    }

    private List<FileListDTO> mPicList = new ArrayList<>();//照片列表

    /**
     * 照片上传查询组件
     */
    private SubmitFilePhotoFragment photoGridFragment;

    private void initPhotoFragment() {
        // Added into framelayout_photo_grid with commitAllowingStateLoss, so no exception is
        // thrown if the host's state is already saved.
        photoGridFragment = SubmitFilePhotoFragment.newInstance();
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.framelayout_photo_grid, photoGridFragment);
        fragmentTransaction.commitAllowingStateLoss();
        photoGridFragment.setMaxPhotoCount(20);
        // Before the photo grid acts, it reports this row's position to whichever of the two host
        // activity types is present.
        photoGridFragment.setSubmitFilePhotoFragmentCallBack(new SubmitFilePhotoFragment.SubmitFilePhotoFragmentCallBack() {
            @Override
            public void callBack() {
                if (mActivity instanceof OnlineAffairsReceivedFilesActivity) {
                    ((OnlineAffairsReceivedFilesActivity) mActivity).setPosition(position);
                } else if (mActivity instanceof AppendFilesActivity) {
                    ((AppendFilesActivity) mActivity).setPosition(position);
                }
            }
        });
        photoGridFragment.setOnPhotoUploadListener(new PhotoFragment.OnPhotoUploadListener() {
            @Override
            public void onStart(File[] files) {
                if (publishAfterUpload) {
                    // Created once and reused for later uploads.
                    if (progressDialog == null) {
                        progressDialog = createProgressDialog(mActivity, " 图片上传中...");

                    }
                    progressDialog.show();
                }

            }

            @Override
            public void onComplete(File[] files) {
                // Closes the dialog after each batch only when no publish is pending.
                if (!publishAfterUpload) {
                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }
                }
            }

            @Override
            public void onError(File[] files) {

                if (progressDialog != null) {
                    progressDialog.cancel();
                }
                // A failed photo upload cancels any pending publish.
                publishAfterUpload = false;
            }

            @Override
            public void closeComplete(List<File> files) {

            }

            @Override
            public void onAllComplete(List<File> uploadFiles) {
                // When publishing, a batch that is not fully uploaded shows a failure toast and
                // closes the dialog. Without a pending publish the dialog is simply closed.
                if (publishAfterUpload) {
                    if (!photoGridFragment.isAllUploadSuccess()) {
                        ToastUtils.show(mActivity, R.string.pic_upload_fail);
                        if (progressDialog != null) {
                            progressDialog.cancel();
                        }
                    }

                } else {
                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }
                }

            }
        });
    }

    /**
     * The dialog can be closed with back but not by an outside touch. Its cancel does nothing once
     * the activity is null or finishing.
     */
    public ProgressDialog createProgressDialog(final Activity acitvity, String message) {
        ProgressDialog mWaittingDialog = new ProgressDialog(acitvity) {
            @Override
            public void cancel() {
                if (null == acitvity || acitvity.isFinishing()) {
                    return;
                }
                super.cancel();
            }
        };
        mWaittingDialog.setMessage(message);
        mWaittingDialog.setCanceledOnTouchOutside(false);
        mWaittingDialog.setCancelable(true);
        return mWaittingDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    /**
     * 获取已选择的保存方式
     *
     * @param dictTypeDTOList
     * @return
     */
    public static DictTypeDTO getDictTypeDTO(List<DictTypeDTO> dictTypeDTOList) {
        if (dictTypeDTOList != null) {
            for (DictTypeDTO temp : dictTypeDTOList) {
                if (temp.getSelected() == 1) {
                    return temp;
                }
            }
        }
        return new DictTypeDTO();
    }

    /**
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == REQUEST_CODE_PICK_FILE) {

            if (Activity.RESULT_OK == resultCode) {
                // The picker returns a serializable list of File under "ResultPickFILE". The
                // path-based addFileResult uploads those files.
                ArrayList<File> returnList = (ArrayList<File>) data.getSerializableExtra("ResultPickFILE");
                ArrayList<String> strings = new ArrayList<>();
                for (File temp : returnList) {
                    strings.add(temp.getPath());
                }
                addFileResult(strings);
            }
        } else if (requestCode == FILE_SELECT_CODE) {
            if (Activity.RESULT_OK == resultCode) {
                Uri uri = data.getData(); //选择的文件路径
                ArrayList<String> strings = new ArrayList<>();
                // A content URI's path is no file path: the content is copied, under its display
                // name, into the cache folder, and that file is the one shown and uploaded.
                String name = uri.getLastPathSegment();
                try (Cursor cursor = mActivity.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                    if (cursor != null && cursor.moveToFirst()) {
                        name = cursor.getString(0);
                    }
                }
                // FileOutputStream truncates an existing file, so a later pick with the same
                // display name replaces the earlier copy in the cache folder.
                File file = new File(mActivity.getCacheDir(), name);
                try (InputStream in = mActivity.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    // Reached only after a full copy. On an IOException the list stays empty and
                    // addFileResult returns without adding a row.
                    strings.add(file.getPath());
                } catch (IOException e) {
                    BugReporter.getInstance().postException(e);
                }
                addFileResult(strings);
            }
        } else if (requestCode == REQUEST_CODE_MATERIAL_SELECT) {
            //电子材料
            if (Activity.RESULT_OK == resultCode) {
                // The material picker returns its selection as JSON under KEY_DATA, parsed into a
                // typed list through a TypeToken.
                List<FileStorageDTO> returnValue = (List<FileStorageDTO>) GsonUtil.jsonToBean(data.getStringExtra("KEY_DATA"),
                        new TypeToken<List<FileStorageDTO>>() {
                        }.getType());
                ArrayList<String> ids = new ArrayList<>();
                ArrayList<String> names = new ArrayList<>();
                for (FileStorageDTO temp : returnValue) {
                    ids.add(temp.getFileId());
                    names.add(temp.getName());
                    /**
                     * 全局参数相关材料
                     */
                    fileIds.add(temp.getFileId());
                    DeclareFileDTO tempDTO = new DeclareFileDTO();
                    tempDTO.setFileId(temp.getFileId());
                    tempDTO.setFileName(temp.getName());
                    String fileUrl = temp.getFileUrl();
                    // The extension is whatever follows the URL's last dot. Example:
                    // ".../report.pdf" gives ".pdf"; a URL with no dot puts the whole URL after
                    // the dot.
                    String[] split = fileUrl.split("\\.");
                    tempDTO.setFileExt("." + split[split.length - 1]);
                    declareFileDTOList.add(tempDTO);

                }
                // Counts this pick only, so the submitted total grows by exactly the number just
                // picked.
                curChooseCount = returnValue.size();
                addFileResult(ids, names);
            }
        } else if (requestCode == REQUEST_CODE_LICENCE_SELECT) {
            //电子证照
            if (Activity.RESULT_OK == resultCode) {
                List<LincenseEntityDTO> returnValue = (List<LincenseEntityDTO>) GsonUtil.jsonToBean(data.getStringExtra("KEY_DATA"),
                        new TypeToken<List<LincenseEntityDTO>>() {
                        }.getType());

                ArrayList<String> ids = new ArrayList<>();
                ArrayList<String> names = new ArrayList<>();

                // Each licence goes into fileIds, declareFileDTOList and certificateFileList. Its
                // licence id serves as the certificate identifier that the delete handler later
                // matches.
                for (LincenseEntityDTO temp : returnValue) {
                    ids.add(temp.getLicenseId());
                    names.add(temp.getLicenseName());
                    /**
                     * 全局参数相关证照
                     */
                    fileIds.add(temp.getLicenseId());
                    DeclareFileDTO tempDTO = new DeclareFileDTO();
                    tempDTO.setFileId(temp.getLicenseId());
                    tempDTO.setFileName(temp.getLicenseName());
                    declareFileDTOList.add(tempDTO);
                    DeclareCertificateFileParams params = new DeclareCertificateFileParams();
                    params.setCategory(temp.getCategory());
                    params.setCertificateIdentifier(temp.getLicenseId());
                    params.setCertificateName(temp.getLicenseName());
                    params.setSystemName(getAppName(mActivity));
                    params.setContent(temp.getContent());
                    certificateFileList.add(params);


                }
                curChooseCount = returnValue.size();
                addFileResult(ids, names);
            }
        } else if (requestCode == 22 || requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                if (photoGridFragment != null) {
                    photoGridFragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
        // The superclass call runs for every request code, after the branches.
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Works only after onCreateCustomView has assigned view.
     */
    private View findViewById(int resId) {
        return view.findViewById(resId);
    }

    private void bindViews() {
        chooseFileRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: position "3" gives 2 as callBackExtraParam. A non-numeric position
                // makes Integer.valueOf throw a NumberFormatException.
                int idPosition = Integer.valueOf(position);
                idPosition--;
                // The picker depends on curChooseWay. For paper, photo, online form or no choice,
                // the click does nothing.
                if (curChooseWay.equals(UPLOAD) || curChooseWay.equals(UPLOAD_AND_PAPER)) {
                    // The material picker is given Long.MAX_VALUE as its size limit and
                    // REQUEST_CODE_MATERIAL_SELECT as the request code. The certificate pickers
                    // below use REQUEST_CODE_LICENCE_SELECT.
                    String mS_METHOD_MATERIAL_MAIN_SELECT_EXTRA = "ACComponentItemMaterial://method/startMaterialSelectListActivityExtra?size=" + Long.MAX_VALUE + "&callBackExtraParam=" + idPosition + "&requestCode=" + REQUEST_CODE_MATERIAL_SELECT;
                    ACUri acUri = new ACUri(mS_METHOD_MATERIAL_MAIN_SELECT_EXTRA);
                    ACRouter.getACRouter().getmClient().invoke(mActivity, acUri, new RouterCallback<Boolean>() {
                        @Override
                        public void callback(RouterCallback.Result<Boolean> result) {
                            boolean data = result.getData();
                        }
                    });
                } else if (curChooseWay.equals(LICENSE)) {
                    String mS_METHOD_LICENCE_MAIN_SELECT_EXTRA = "ACComponentItemEcezt://method/startLicencesSelectListActivityExtra?callBackExtraParam=" + idPosition + "&requestCode=" + REQUEST_CODE_LICENCE_SELECT;
                    ACUri acUri = new ACUri(mS_METHOD_LICENCE_MAIN_SELECT_EXTRA);
                    ACRouter.getACRouter().getmClient().invoke(mActivity, acUri, new RouterCallback<Boolean>() {
                        @Override
                        public void callback(RouterCallback.Result<Boolean> result) {
                            boolean data = result.getData();
                        }
                    });
                } else if (curChooseWay.equals(AGENT_LICENSE)) {
                    String mS_METHOD_AGENT_LICENCE_MAIN_SELECT_EXTRA = "ACComponentItemEcezt://method/SelectAgentLicenseDataActivity?callBackExtraParam=" + idPosition + "&requestCode=" + REQUEST_CODE_LICENCE_SELECT;
                    ACUri acUri = new ACUri(mS_METHOD_AGENT_LICENCE_MAIN_SELECT_EXTRA);
                    ACRouter.getACRouter().getmClient().invoke(mActivity, acUri, new RouterCallback<Boolean>() {
                        @Override
                        public void callback(RouterCallback.Result<Boolean> result) {
                            boolean data = result.getData();
                        }
                    });
                } else if (curChooseWay.equals(EZT_UPLOAD)) {//电子材料
                    // Unlike the other pickers, this route returns its selection as a JSON string
                    // to the callback instead of through onActivityResult.
                    String mS_METHOD_AGENT_LICENCE_MAIN_SELECT_EXTRA = "ACComponentItemEcezt://method/selectMaterialList";
                    ACUri acUri = new ACUri(mS_METHOD_AGENT_LICENCE_MAIN_SELECT_EXTRA);
                    ACRouter.getACRouter().getmClient().invoke(mActivity, acUri, new RouterCallback<String>() {
                        @Override
                        public void callback(RouterCallback.Result<String> result) {
                            String data = result.getData();
                            // A null parse becomes an empty map. No ids are then added,
                            // curChooseCount becomes 0, and addFileResult returns on the empty
                            // list.
                            Map map = (Map) GsonUtil.jsonToBean(data, Map.class);
                            if (map == null) {
                                map = new HashMap();
                            }
                            ArrayList<String> ids = new ArrayList<>();
                            ArrayList<String> names = new ArrayList<>();
                            Collection<List<Object>> values = map.values();

                            Iterator<List<Object>> iterator = values.iterator();
                            while (iterator.hasNext()) {
                                List<Object> next = iterator.next();
                                for (Object item : next) {
                                    // Each item is turned back into JSON and parsed as
                                    // MaterialDetailDTO. The material id goes to the e-material
                                    // params, fileIds and declareFileDTOList alike.
                                    MaterialDetailDTO temp = (MaterialDetailDTO) GsonUtil.jsonToBean(GsonUtil.getJsonStr(item), MaterialDetailDTO.class);

                                    DeclareMaterialFileParams params = new DeclareMaterialFileParams();
                                    params.setMaterialId(temp.getMaterialId());
                                    params.setMaterialName(temp.getMaterialName());
                                    declareEZTMaterilFileParamsList.add(params);

                                    ids.add(temp.getMaterialId());
                                    names.add(temp.getMaterialName());
                                    /**
                                     * 全局参数相关材料
                                     */
                                    fileIds.add(temp.getMaterialId());
                                    DeclareFileDTO tempDTO = new DeclareFileDTO();
                                    tempDTO.setFileId(temp.getMaterialId());
                                    tempDTO.setFileName(temp.getMaterialName());

                                    declareFileDTOList.add(tempDTO);
                                }
                            }
                            // Counts the items across all lists of the map, so two lists of 2 and
                            // 1 give 3.
                            curChooseCount = ids.size();
                            addFileResult(ids, names);
                        }
                    });

                }

            }
        });
        valueTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lists the saveState options in a bottom dialog, and picking one applies it
                // through renderChooseView. With a null list nothing is shown.
                List<DictTypeDTO> dictTypeDTOList = declareMaterialsDTO.getSaveState();
                if (dictTypeDTOList != null) {
                    List<PopItemsBottomDialog.DialogBean> dialogBeanList = new ArrayList<>();

                    for (final DictTypeDTO temp : dictTypeDTOList) {
                        PopItemsBottomDialog.DialogBean dialogBean = new PopItemsBottomDialog.DialogBean();
                        dialogBean.setText(temp.getDictName());
                        dialogBean.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                renderChooseView(temp);
                            }
                        });
                        dialogBeanList.add(dialogBean);
                    }

                    PopItemsBottomDialog popItemsBottomDialog = new PopItemsBottomDialog(mActivity, dialogBeanList);
                    popItemsBottomDialog.show();
                }
            }
        });

        submitFileArrowDownLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showFile starts true with the list visible, so the first tap hides the list and
                // flips the arrow icon.
                if (showFile) {
                    arrowDownFIT.setText(R.string.icon_arrow_up);
                    fileUploadLL.setVisibility(View.GONE);
                } else {
                    arrowDownFIT.setText(R.string.icon_arrow_down);
                    fileUploadLL.setVisibility(View.VISIBLE);
                }
                showFile = !showFile;

            }
        });
    }


    /**
     * 选择了那种提交方式
     *
     * @param dictTypeDTO
     */
    private void renderChooseView(DictTypeDTO dictTypeDTO) {
        // An empty dict value leaves the labels and state untouched.
        if (TextUtils.isEmpty(dictTypeDTO.getDictValue())) {
            return;
        }
        curChooseDictyDTO = dictTypeDTO;
        // The labels are updated before the repeat check, so choosing the same way again only
        // refreshes them. valueKeyTV holds the dict value that getDeclareMaterialsParams sends as
        // saveState.
        valueTV.setText(dictTypeDTO.getDictName());
        valueKeyTV.setText(dictTypeDTO.getDictValue());
        //在线填表每次都重新处理，其他方式相同类型的重复选择被忽略
        if (!dictTypeDTO.getDictValue().equals(ONLINE_FORM) && curChooseWay.equals(dictTypeDTO.getDictValue())) {
            return;
        }


        // Every applied choice starts from no minimum, a hidden remark, and hidden photo and file
        // areas; the branch then shows only its own parts.
        minFileCount = 0;
        remarkTV.setVisibility(View.GONE);
        remarkTV.setText("");
        view.findViewById(R.id.framelayout_photo_grid).setVisibility(View.GONE);
        submitFileRl.setVisibility(View.GONE);
        // Paper always reports the full amount with isPaper true and isUpload false.
        if (dictTypeDTO.getDictValue().equals(PAPER)) {
            submitFileRl.setVisibility(View.GONE);

            uploadWay = false;
            if (onClickListener != null) {
                onClickListener.onclick(true, false, declareMaterialsDTO.getAmount());

            }
        } else if (dictTypeDTO.getDictValue().equals(UPLOAD_AND_PAPER)) {
            remarkTV.setVisibility(View.VISIBLE);
            remarkTV.setText("相应纸质材料请提交至窗口");
            submitFileRl.setVisibility(View.VISIBLE);
            // The amount is passed only when coming from a non-upload way. Example: amount 3 after
            // paper gives onclick(true, true, 3); moving from UPLOAD to UPLOAD_AND_PAPER gives 0.
            // uploadWay starts false, so the first upload-type choice passes the amount.
            int countSum = 0;
            if (uploadWay == false) {
                countSum = declareMaterialsDTO.getAmount();
            }
            uploadWay = true;
            onClickListener.onclick(true, true, countSum);
        } else if (dictTypeDTO.getDictValue().equals(UPLOAD)) {
            // Plain upload needs at least one item in getDeclareMaterialsParams; upload with paper
            // keeps the minimum at 0.
            minFileCount = 1;
            submitFileRl.setVisibility(View.VISIBLE);

            int countSum = 0;
            if (uploadWay == false) {
                countSum = declareMaterialsDTO.getAmount();
            }
            uploadWay = true;
            onClickListener.onclick(false, true, countSum);

        } else if (dictTypeDTO.getDictValue().equals(LICENSE) || dictTypeDTO.getDictValue().equals(AGENT_LICENSE) || dictTypeDTO.getDictValue().equals(EZT_UPLOAD)) {
            minFileCount = 1;
            submitFileRl.setVisibility(View.VISIBLE);

            int countSum = 0;
            if (uploadWay == false) {
                countSum = declareMaterialsDTO.getAmount();
            }
            uploadWay = true;
            onClickListener.onclick(false, true, countSum);
        } else if (dictTypeDTO.getDictValue().equals(PHOTOGRAPH_OR_ALBUM)) {
            {
                // The photo way shows the child photo grid in place of the file list and reports
                // the full amount.
                minFileCount = 1;
                view.findViewById(R.id.framelayout_photo_grid).setVisibility(View.VISIBLE);
                submitFileRl.setVisibility(View.GONE);

                uploadWay = false;
                if (onClickListener != null) {
                    onClickListener.onclick(false, false, declareMaterialsDTO.getAmount());

                }
            }
        } else if (dictTypeDTO.getDictValue().equals(ONLINE_FORM)) {
            // Opens the form's URL through LinkUtils with the row's position. The repeat check
            // lets this run on every selection.
            LinkUtils.handleAdLinks(getActivity(), dictTypeDTO.getUrl(), "在线填表", position);
        }
        // Recorded after the branches, so the next call's repeat check compares against this
        // choice.
        curChooseWay = dictTypeDTO.getDictValue();

    }


    public void setOnFileUploadListener(OnFileUploadListener onFileUploadListener) {
        this.onFileUploadListener = onFileUploadListener;
    }

    public OnFileUploadListener getOnFileUploadListener() {
        return onFileUploadListener;
    }

    /**
     * 添加文件结果
     *
     * @param listFile
     */
    public void addFileResult(List<String> listFile) {
        if (listFile == null || listFile.size() == 0) {
            return;
        }
        if (maxFileCount > 0) {
            // The add-button visibility counts the items about to be added, as the id-based
            // overload does after adding.
            if (mFileResultAdapter.getData().size() + listFile.size() >= maxFileCount) {
                chooseFileRootView.setVisibility(View.GONE);

            } else {
                chooseFileRootView.setVisibility(View.VISIBLE);
            }
        }

        List<FileDTO> resultList = mFileResultAdapter.getData();
        List<FileDTO> data = new ArrayList<>();
        List<File> fileList = new ArrayList<>();
        for (String temp : listFile) {
            File fileTemp = new File(temp);
            FileDTO fileDTO = new FileDTO();
            fileDTO.setFile(fileTemp);
            data.add(fileDTO);
            if (fileTemp.exists()) {
                fileList.add(fileTemp);
            }
        }

        resultList.addAll(data);
        initFileResult(resultList);
        // The batch goes to uploadFile, which sends each existing file in its own request.
        uploadFile(fileList.toArray(new File[0]));

    }

    /**
     * Pairs ids and names by index, so fileNameList must be at least as long as filePathList. Rows
     * are added without uploading, the add button is checked after adding, and the refresh adds
     * curChooseCount to the submitted total. Example: two picked with one already submitted gives
     * 3.
     */
    private void addFileResult(ArrayList<String> filePathList, ArrayList<String> fileNameList) {
        if (filePathList == null || filePathList.size() == 0) {
            return;
        }
        if (fileNameList == null || fileNameList.size() == 0) {
            return;
        }
        List<FileDTO> resultList = mFileResultAdapter.getData();
        List<FileDTO> data = new ArrayList<>();
        List<File> fileList = new ArrayList<>();
        int size = filePathList.size();
        for (int i = 0; i < size; i++) {
            File fileTemp = new File(filePathList.get(i));
            FileDTO fileDTO = new FileDTO();
            fileDTO.setName(fileNameList.get(i));
            fileDTO.setFile(fileTemp);
            data.add(fileDTO);
            fileList.add(fileTemp);
        }

        resultList.addAll(data);
        initFileResult(resultList);

        if (maxFileCount > 0) {
            if (mFileResultAdapter.getData().size() >= maxFileCount) {
                chooseFileRootView.setVisibility(View.GONE);

            } else {
                chooseFileRootView.setVisibility(View.VISIBLE);
            }
        }
        mHandler.obtainMessage(MSG_REFRESH_FILE, curChooseCount, 0).sendToTarget();

    }

    /**
     * Adds rows like the id-based addFileResult, then posts each id as IDParams to the UPLOAD
     * endpoint. The counter rises by the number of entries, and each reply parses the returned
     * object's text as a DeclareFileDTO.
     */
    private void uploadFileByID(ArrayList<String> filePathList, ArrayList<String> fileNameList) {
        if (filePathList == null || filePathList.size() == 0) {
            return;
        }
        if (fileNameList == null || fileNameList.size() == 0) {
            return;
        }
        // This check runs before the rows are added and has no guard for a non-positive limit.
        if (mFileResultAdapter.getData().size() >= maxFileCount) {
            chooseFileRootView.setVisibility(View.GONE);

        } else {
            chooseFileRootView.setVisibility(View.VISIBLE);
        }

        List<FileDTO> resultList = mFileResultAdapter.getData();
        List<FileDTO> data = new ArrayList<>();
        List<File> fileList = new ArrayList<>();
        int size = filePathList.size();
        for (int i = 0; i < size; i++) {
            File fileTemp = new File(filePathList.get(i));
            FileDTO fileDTO = new FileDTO();
            fileDTO.setName(fileNameList.get(i));
            fileDTO.setFile(fileTemp);
            data.add(fileDTO);
            fileList.add(fileTemp);
        }

        resultList.addAll(data);
        initFileResult(resultList);
        if (!uploadEnable) {
            return;
        }
        /**
         * 开始上传文件
         */
        File[] files = fileList.toArray(new File[0]);
        if (files == null || files.length == 0) {
            return;
        }

        uploadingThreadCount += files.length;

        if (onFileUploadListener != null) {
            onFileUploadListener.onStart(files);
        }
        // Each request's callbacks capture their own file, so the status and url updates land on
        // the right row.
        for (int i = 0; i < size; i++) {
            IDParams reqDto = new IDParams();
            reqDto.setId(filePathList.get(i));
            File file = new File(filePathList.get(i));
            mFileResultAdapter.setUploadStatus(file.getPath(), 0);
            AppHttpUtils.postJson(mActivity, InnochinaServiceConfig.UPLOAD, reqDto, new AppHttpResultHandler<Object>() {

                @Override
                public void onSuccess(Object fileUrl, JsonObject response) {
                    if (fileUrl != null) {
                        DeclareFileDTO dto = GsonUtil.jsonToBean(fileUrl.toString(), DeclareFileDTO.class);
                        declareFileDTOList.add(dto);
                        List<String> fileUrlList = new ArrayList<>();
                        fileUrlList.add(fileUrl.toString());
                        mFileResultAdapter.setUploadFileUrls(Arrays.asList(file), fileUrlList);
                    }
                    mFileResultAdapter.setUploadStatus(file.getPath(), 1);
                    onUploadSuccess(files);
                }

                @Override
                public void onFail(String msg) {
                    // A failed request lowers the counter, clears that row's url and redraws the
                    // rows without changing the submitted total.
                    onUploadFail(files);
                    LogUtils.e("test", "onFail 下载线程: " + uploadingThreadCount);
                    mFileResultAdapter.setUploadFileUrl(file.getPath(), "");
                    mHandler.sendEmptyMessage(MSG_REFRESH_FILE);
                    super.onFail(msg);
                }

                @Override
                public boolean onSysFail(JsonObject jsonObject) {
                    onUploadFail(files);
                    mFileResultAdapter.setUploadFileUrl(file.getPath(), "");
                    mHandler.sendEmptyMessage(MSG_REFRESH_FILE);
                    return super.onSysFail(jsonObject);
                }
            });
        }
    }

    /**
     * 要保存的文件的路径
     *
     * @param list
     */
    public void addFileResult(List<String> list, List<String> fileIdList) {
        if (list == null || list.size() == 0) {
            return;
        }
        addFileResult(list);
        List<File> listFile = new ArrayList<>();
        for (String temp : list) {
            listFile.add(new File(temp));
        }

        mFileResultAdapter.setUploadFileUrls(listFile, fileIdList);
    }

    private void bindFileResultAdapter() {
        // mFiles is still unassigned at this point; initFileResult later sets the adapter data and
        // refreshes mFiles from it.
        mFileResultAdapter = new FileResultAdapter(mActivity, mFiles) {
            @Override
            public void onItemClick(View view, int position) {

            }

            @Override
            public void onCloseClick(View view, final int position) {


                // Deletion happens only after the dialog is confirmed; cancelling leaves every
                // list unchanged.
                new CustomDialog.Builder(mActivity)
                        .setTitle("确认删除该材料吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            // The row's id is looked up in fileIds and removed there and from
                            // declareFileDTOList at the same index; the row itself is removed
                            // from the adapter data by position.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                List<FileDTO> resultList = mFileResultAdapter.getData();
                                String removedPath = resultList.get(position).getFile().getPath();
                                // A local file that finished uploading is matched by its server
                                // id, and its map entry is removed. Any other row uses its path as
                                // the id. Example: row "/cache/a.pdf" uploaded as id "x" gives
                                // removedId "x".
                                String removedId = uploadedFileIds.containsKey(removedPath) ? uploadedFileIds.remove(removedPath) : removedPath;
                                int idIndex = fileIds.indexOf(removedId);
                                // When the id is not found, for example for an upload still in
                                // progress, only the row and any matching certificate or material
                                // entries are removed.
                                if (idIndex >= 0) {
                                    fileIds.remove(idIndex);
                                    declareFileDTOList.remove(idIndex);
                                }
                                // The certificate and electronic material entries are matched by
                                // the removed id, as the shown list mixes sources.
                                for (Iterator<DeclareCertificateFileParams> it = certificateFileList.iterator(); it.hasNext(); ) {
                                    if (removedId.equals(it.next().getCertificateIdentifier())) {
                                        it.remove();
                                    }
                                }
                                for (Iterator<DeclareMaterialFileParams> it = declareEZTMaterilFileParamsList.iterator(); it.hasNext(); ) {
                                    if (removedId.equals(it.next().getMaterialId())) {
                                        it.remove();
                                    }
                                }

                                // The row is removed by position only after its path was read for
                                // the id lookup.
                                resultList.remove(position);

                                // uploadSucCount drops by one per deletion. With an amount of 3
                                // and 3 submitted, deleting one shows 3 - 2 = 1 pending, in red.
                                uploadSucCount = uploadSucCount - 1;
                                initFileResult(resultList);
                                // The add button is shown first and hidden again only if the rows
                                // still reach the limit while something counts as submitted;
                                // otherwise the label shows the red pending count.
                                if (maxFileCount > 0) {
                                    submitFileCountTV.setVisibility(View.VISIBLE);
                                    chooseFileRootView.setVisibility(View.VISIBLE);
                                    if (mFileResultAdapter.getData().size() >= maxFileCount && uploadSucCount > 0) {
                                        chooseFileRootView.setVisibility(View.GONE);
                                        submitFileCountTV.setText(uploadSucCount + "个材料已提交");

                                    } else {
                                        chooseFileRootView.setVisibility(View.VISIBLE);

                                        submitFileCountTV.setText((maxFileCount - uploadSucCount) + "个材料待提交");
                                        submitFileCountTV.setTextColor(mActivity.getResources().getColor(R.color.red));
                                    }
                                    // Reports one removed item to the host; the false flag marks a
                                    // decrease.
                                    if (mActivity instanceof OnlineAffairsReceivedFilesActivity) {
                                        ((OnlineAffairsReceivedFilesActivity) mActivity).setCount(1, 0, false);
                                    }
                                } else {
                                    // Without a positive limit, the count label and the list
                                    // toggle are hidden altogether.
                                    submitFileCountTV.setVisibility(View.GONE);
                                    submitFileArrowDownLL.setVisibility(View.GONE);
                                }
                                if (onFileUploadListener != null) {
                                    // The listener receives the remaining rows after the deletion.
                                    onFileUploadListener.closeComplete(resultList);
                                }

                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {


                            }
                        })
                        .create().show();
            }

            @Override
            public void onReUpload(View view, int position) {
                List<FileDTO> list = mFileResultAdapter.getData();
                // Re-uploads a single entry and then posts a refresh that only redraws the rows;
                // the upload's own success adds it to the submitted total.
                uploadFile(new File[]{list.get(position).getFile()});
                mHandler.sendEmptyMessage(MSG_REFRESH_FILE);
            }
        };
        // The limit is given to the adapter only when positive. The upload flag is copied now, and
        // setUploadEnable updates it later.
        if (maxFileCount > 0) {
            mFileResultAdapter.setMaxCount(maxFileCount);
        }
        mFileResultAdapter.setShowCover(true);
        mFileResultAdapter.setUploadEnable(uploadEnable);
    }

    /**
     * 初始化适配器的数据
     *
     * @param dataList
     */
    private void initFileResult(List<FileDTO> dataList) {
        // Sets the adapter's data, redraws every row, and points mFiles at the adapter's data so
        // later listener calls see the current rows.
        mFileResultAdapter.setData(dataList);
        mFileResultAdapter.notifyDataSetChanged();
        mFiles = mFileResultAdapter.getData();
    }

    /**
     * 重新上传
     */
    public void reUpload() {
        // Sends again whatever the adapter reports as not uploaded; an empty list makes uploadFile
        // return at once.
        List<File> fileList = mFileResultAdapter.getNotUploadedList();
        uploadFile(fileList.toArray(new File[0]));
    }

    /**
     * The counter rises by the whole batch, and onStart fires once, before any request. Each file
     * then goes in its own request, so one failure leaves the others running.
     */
    private void uploadFile(final File[] files) {
        if (!uploadEnable) {
            return;
        }
        if (files == null || files.length == 0) {
            return;
        }
        uploadingThreadCount += files.length;
        if (onFileUploadListener != null) {
            onFileUploadListener.onStart(files);
        }
        for (final File file : files) {
            mFileResultAdapter.setUploadStatus(file.getPath(), 0);
            // The single-element array serves both as the request's file list and as the key list
            // for the adapter's url update.
            final File[] uploadFiles = new File[1];
            uploadFiles[0] = file;
            FileUploadUtils.uploadFiles(mActivity, Arrays.asList(uploadFiles) , new UploadResultHandler<Object>() {
                @Override
                public boolean onSuccess(Object reqDto, List<FileResultDTO> fileResultList) {
                    // Records only when the server returned results. The first returned id becomes
                    // the file's id in fileIds, in uploadedFileIds and in a new DeclareFileDTO.
                    if (fileResultList != null && fileResultList.size() > 0) {
                        List<String> strings = new ArrayList<>();
                        for (FileResultDTO temp : fileResultList) {
                            strings.add(temp.getFileId());
                        }
                        mFileResultAdapter.setUploadFileUrls(Arrays.asList(uploadFiles), strings);
                        String fileId = strings.get(0);
                        fileIds.add(fileId);
                        uploadedFileIds.put(file.getPath(), fileId);
                        DeclareFileDTO tempDTO = new DeclareFileDTO();
                        tempDTO.setFileId(fileId);
                        tempDTO.setFileName(file.getName());
                        // The extension keeps the dot: "scan.jpg" gives ".jpg". A name without a
                        // dot leaves the extension unset.
                        int dot = file.getName().lastIndexOf('.');
                        if (dot >= 0) {
                            tempDTO.setFileExt(file.getName().substring(dot));
                        }
                        declareFileDTOList.add(tempDTO);
                        onUploadSuccess(files);
                    }
                    return true;
                }

                @Override
                public boolean onFail(Object reqDto, String errcode, String errmsg) {
                    // Both failure kinds lower the counter, notify onError, clear the row's url
                    // and redraw without touching the submitted total.
                    onUploadFail(files);
                    LogUtils.e("test", "onFail 下载线程: " + uploadingThreadCount);
                    mFileResultAdapter.setUploadFileUrl(file.getPath(), "");
                    mHandler.sendEmptyMessage(MSG_REFRESH_FILE);
                    return super.onFail(reqDto, errcode, errmsg);
                }

                @Override
                public boolean onSysFail(Object reqDto, String errcode, String errmsg) {
                    onUploadFail(files);
                    mFileResultAdapter.setUploadFileUrl(file.getPath(), "");
                    mHandler.sendEmptyMessage(MSG_REFRESH_FILE);
                    return super.onSysFail(reqDto, errcode, errmsg);
                }
            });
        }
    }

    /**
     * @param files 表示当次上传成功的文件列表
     */
    private void onUploadSuccess(final File[] files) {
        // The counter change, the listener call and the refresh run on the UI thread through
        // runOnUiThread. Example: two files give 2 → 1 with onComplete, then 1 → 0 with
        // onAllComplete if the adapter reports everything uploaded. Each success adds one to
        // uploadSucCount through arg1.
        synchronized (lock) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    uploadingThreadCount--;
                    LogUtils.e("test", "onUploadSuccess 下载线程: " + uploadingThreadCount);
                    if (uploadingThreadCount <= 0 && mFileResultAdapter.isAllUpload()) {
                        if (onFileUploadListener != null) {
                            onFileUploadListener.onAllComplete(mFiles);
                        }
                    } else {
                        if (onFileUploadListener != null) {
                            onFileUploadListener.onComplete(files);
                        }
                    }
                    mHandler.obtainMessage(MSG_REFRESH_FILE, 1, 0).sendToTarget();
                }
            });
        }

    }


    /**
     * Lowers the counter on the calling thread while holding the lock, then reports the failed
     * batch to the listener.
     */
    private void onUploadFail(File[] files) {
        synchronized (lock) {
            uploadingThreadCount--;
            if (onFileUploadListener != null) {
                onFileUploadListener.onError(files);
            }
        }
    }

    /**
     * 正在上传
     *
     * @return
     */
    public boolean isUploading() {
        // True while any request of any batch has not yet called back.
        return uploadingThreadCount > 0;
    }

    /**
     * 所有上传是否完成
     *
     * @return
     */
    public boolean isAllUploadSuccess() {
        // Needs the adapter to report every row uploaded and no request still outstanding.
        return mFileResultAdapter.isAllUpload() && uploadingThreadCount <= 0;
    }

    /**
     * 获取文件数量
     */
    public int getFileSize() {
        // Counts every row, including ones that failed or were never uploaded.
        return mFileResultAdapter.getData().size();
    }

    /**
     * onStart fires once per batch, onComplete or onAllComplete once per successful file, onError
     * once per failed file, and closeComplete after each confirmed deletion.
     */
    public interface OnFileUploadListener {
        void onStart(File[] files);

        void onComplete(File[] files);

        void onError(File[] files);

        void closeComplete(List<FileDTO> data);

        void onAllComplete(List<FileDTO> resultList);
    }

    public FileResultAdapter getFileResultAdapter() {
        return mFileResultAdapter;
    }

    /**
     * initView overwrites this with the material's amount. It changes only the fragment's checks,
     * not the limit already given to the adapter.
     */
    public void setMaxFileCount(int maxFileCount) {
        this.maxFileCount = maxFileCount;
    }


    /**
     * May be called before the adapter exists; bindFileResultAdapter then applies the stored
     * value.
     */
    public void setUploadEnable(boolean uploadEnable) {
        this.uploadEnable = uploadEnable;
        if (mFileResultAdapter != null) {
            mFileResultAdapter.setUploadEnable(uploadEnable);
        }
    }

    /**
     * Paper and photo always pass the full amount as removeFileCount. The upload-type ways pass it
     * only when switching from a non-upload way, and pass 0 otherwise.
     */
    public static interface WayOnclickListener {
        /**
         * 提交方式切换回调
         *
         * @param isPaper
         * @param isUpload
         * @param removeFileCount
         */
        void onclick(boolean isPaper, boolean isUpload, int removeFileCount);
    }

    public void setWayOnclickListener(WayOnclickListener wayOnclickListener) {
        this.onClickListener = wayOnclickListener;
    }

    /**
     * 根据当前条目组装提交的材料
     * 需要校验且材料不完整时返回null
     *
     * @return
     */
    public DeclareMaterialsParams getDeclareMaterialsParams(boolean checkRequire) {
        if (curChooseDictyDTO != null) {
            if (curChooseDictyDTO.getDictValue().equals(UPLOAD) || curChooseDictyDTO.getDictValue().equals(LICENSE) || curChooseDictyDTO.getDictValue().equals(AGENT_LICENSE) || curChooseDictyDTO.getDictValue().equals(EZT_UPLOAD)) {
                if ((maxFileCount > 0 && fileIds.size() < maxFileCount && checkRequire) || (fileIds.size() < minFileCount && checkRequire)) {
                    ToastUtils.show(mActivity, "请提交完整相关材料~");
                    return null;
                }
            }
        }
        if (curChooseDictyDTO != null && curChooseDictyDTO.getDictValue().equals(PHOTOGRAPH_OR_ALBUM) && photoGridFragment.getPhotoResultAdapter().getUploadList().size() < minFileCount && checkRequire) {
            ToastUtils.show(mActivity, "请提交完整相关材料~");
            return null;

        }
        DeclareMaterialsParams params = new DeclareMaterialsParams();

        params.setMaterialId(declareMaterialsDTO.getMaterialId());
        params.setAmount(declareMaterialsDTO.getAmount());
        params.setName(declareMaterialsDTO.getName());
        // The key label holds the chosen way's dict value, set by renderChooseView.
        params.setSaveState(valueKeyTV.getText().toString());
        params.setFileIds(fileIds);
        // fileIds goes with every way, but only one source-specific list is attached, chosen by
        // curChooseWay; paper and online form add none.
        if (curChooseWay.equals(UPLOAD) || curChooseWay.equals(UPLOAD_AND_PAPER)) {
            params.setFiles(declareFileDTOList);
        } else if (curChooseWay.equals(LICENSE) || curChooseWay.equals(AGENT_LICENSE)) {
            params.setCertificateFile(certificateFileList);
        } else if (curChooseWay.equals(PHOTOGRAPH_OR_ALBUM)) {
            List<FileListDTO> upoladFileListDTO = photoGridFragment.getPhotoResultAdapter().getUploadFileListDTO();
            params.setPicList(upoladFileListDTO);
        } else if (curChooseWay.equals(EZT_UPLOAD)) {
            params.setEztMaterialFile(declareEZTMaterilFileParamsList);
        }
        return params;
    }

    /**
     * Reads the application label resource. Any failure, such as a label with no resource id,
     * yields an empty string.
     */
    private static synchronized String getAppName(final Context context) {
        try {
            int labelRid = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;
            return context.getResources().getString(labelRid);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
