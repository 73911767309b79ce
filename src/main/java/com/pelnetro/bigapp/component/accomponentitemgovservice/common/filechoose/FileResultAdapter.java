package com.pelnetro.bigapp.component.accomponentitemgovservice.common.filechoose;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnetro.bigapp.component.accomponentitemgovservice.R;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.FileDTO;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 材料文件列表。本地文件要上传，记录其上传状态（0 上传中，1 已上传，2 上传失败）与上传后的文件id；
 * 按id加入的已有文件不需上传
 */
public abstract class FileResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Activity mActivity;
    private List<FileDTO> data;
    private final Map<String, Integer> uploadStatus = Collections.synchronizedMap(new HashMap<String, Integer>());
    private final Map<String, String> uploadFileUrls = Collections.synchronizedMap(new HashMap<String, String>());
    private int maxCount;
    private boolean showCover;
    private boolean uploadEnable = true;

    public FileResultAdapter(Activity activity, List<FileDTO> data) {
        mActivity = activity;
        this.data = data != null ? data : new ArrayList<FileDTO>();
    }

    public abstract void onItemClick(View view, int position);

    public abstract void onCloseClick(View view, int position);

    public abstract void onReUpload(View view, int position);

    public List<FileDTO> getData() {
        return data;
    }

    public void setData(List<FileDTO> data) {
        this.data = data != null ? data : new ArrayList<FileDTO>();
    }

    /**
     * 应交份数，显示为“第几份/共几份”
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * 是否在文件名前显示文件类型
     */
    public void setShowCover(boolean showCover) {
        this.showCover = showCover;
    }

    public void setUploadEnable(boolean uploadEnable) {
        this.uploadEnable = uploadEnable;
    }

    public void setUploadStatus(String path, int status) {
        uploadStatus.put(path, status);
    }

    /**
     * 按顺序记下文件的上传结果，空结果记为上传失败
     */
    public void setUploadFileUrls(List<File> files, List<String> urls) {
        for (int i = 0; i < files.size() && i < urls.size(); i++) {
            setUploadFileUrl(files.get(i).getPath(), urls.get(i));
        }
    }

    public void setUploadFileUrl(String path, String url) {
        uploadFileUrls.put(path, url);
        uploadStatus.put(path, TextUtils.isEmpty(url) ? 2 : 1);
    }

    private boolean needUpload(FileDTO dto) {
        return uploadEnable && dto.getFile() != null && dto.getFile().exists();
    }

    private int getUploadStatus(FileDTO dto) {
        Integer status = uploadStatus.get(dto.getFile().getPath());
        return status == null ? -1 : status;
    }

    public boolean isAllUpload() {
        for (FileDTO dto : data) {
            if (needUpload(dto) && getUploadStatus(dto) != 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * 未上传或上传失败的本地文件
     */
    public List<File> getNotUploadedList() {
        List<File> list = new ArrayList<>();
        for (FileDTO dto : data) {
            int status = needUpload(dto) ? getUploadStatus(dto) : 1;
            if (status == -1 || status == 2) {
                list.add(dto.getFile());
            }
        }
        return list;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_file_result, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final int index = holder.getAdapterPosition();
        FileDTO dto = data.get(position);
        View view = holder.itemView;
        String name = !TextUtils.isEmpty(dto.getName()) ? dto.getName() : dto.getFile().getName();
        TextView typeTV = view.findViewById(R.id.item_file_result_type);
        int dot = name.lastIndexOf('.');
        typeTV.setVisibility(showCover && dot >= 0 ? View.VISIBLE : View.GONE);
        typeTV.setText(dot >= 0 ? name.substring(dot + 1).toUpperCase() : "");
        ((TextView) view.findViewById(R.id.item_file_result_name)).setText(maxCount > 0 ? name + "（" + (position + 1) + "/" + maxCount + "）" : name);
        TextView statusTV = view.findViewById(R.id.item_file_result_status);
        int status = needUpload(dto) ? getUploadStatus(dto) : 1;
        statusTV.setText(status == 0 ? R.string.file_uploading : status == 2 ? R.string.file_upload_fail : status == 1 ? R.string.file_upload_done : R.string.file_upload_wait);
        statusTV.setOnClickListener(status == 2 ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReUpload(v, index);
            }
        } : null);
        view.findViewById(R.id.item_file_result_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClick(v, index);
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(v, index);
            }
        });
    }
}
