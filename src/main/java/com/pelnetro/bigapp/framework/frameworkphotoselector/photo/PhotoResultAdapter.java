package com.pelnetro.bigapp.framework.frameworkphotoselector.photo;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelnetro.common.R;
import com.pelnetro.common.view.draggridview.DragGridView;
import com.pelnetro.innochina.core.entity.dto.FileListDTO;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 九宫格图片结果：每张图片的上传状态与上传后的文件id，未满时末尾一格为添加按钮。
 * 上传状态：-1 未上传，0 上传中，1 已上传，2 上传失败
 */
public abstract class PhotoResultAdapter extends BaseAdapter implements DragGridView.DragAdapter {

    protected Activity mActivity;
    private List<File> dataList;
    private final int addResId;
    private int maxCount = 4;
    private boolean showCover;
    private boolean showGuide;
    private boolean uploadEnable = true;
    private String hint;
    private final Map<String, Integer> uploadStatus = Collections.synchronizedMap(new HashMap<String, Integer>());
    private final Map<String, String> imageUrls = Collections.synchronizedMap(new HashMap<String, String>());

    public PhotoResultAdapter(Activity activity, List<File> files, int addResId) {
        mActivity = activity;
        dataList = files != null ? files : new ArrayList<File>();
        this.addResId = addResId;
    }

    public abstract void onCloseClick(View v, int position);

    public abstract void onAddClick();

    public abstract void onItemClick(View v, int position);

    public List<File> getDataList() {
        return dataList;
    }

    public void setData(List<File> files) {
        dataList = files != null ? files : new ArrayList<File>();
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setShowCover(boolean showCover) {
        this.showCover = showCover;
    }

    public void setShowGuide(boolean showGuide) {
        this.showGuide = showGuide;
    }

    public void setUploadEnable(boolean uploadEnable) {
        this.uploadEnable = uploadEnable;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public int getUploadStatusReal(String path) {
        Integer status = uploadStatus.get(path);
        return status == null ? -1 : status;
    }

    /**
     * 不上传时一律视为已上传
     */
    public int getUploadStatus(String path) {
        return uploadEnable ? getUploadStatusReal(path) : 1;
    }

    public void setUploadStatus(String path, int status) {
        uploadStatus.put(path, status);
    }

    /**
     * 按顺序记下文件的上传结果，空结果记为上传失败
     */
    public void setImageUrls(List<File> files, List<String> urls) {
        for (int i = 0; i < files.size() && i < urls.size(); i++) {
            setImageUrl(files.get(i).getPath(), urls.get(i));
        }
    }

    public void setImageUrl(String path, String url) {
        imageUrls.put(path, url);
        setUploadStatus(path, TextUtils.isEmpty(url) ? 2 : 1);
    }

    public boolean isAllUpload() {
        for (File file : dataList) {
            if (getUploadStatus(file.getPath()) != 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * 未上传或上传失败的图片
     */
    public List<File> getNotUploadedList() {
        List<File> list = new ArrayList<>();
        for (File file : dataList) {
            int status = getUploadStatusReal(file.getPath());
            if (status == -1 || status == 2) {
                list.add(file);
            }
        }
        return list;
    }

    /**
     * 已上传图片的文件id，按显示顺序
     */
    public List<String> getUploadList() {
        List<String> list = new ArrayList<>();
        for (FileListDTO dto : getUploadFileListDTO()) {
            list.add(dto.getFileId());
        }
        return list;
    }

    public List<FileListDTO> getUploadFileListDTO() {
        List<FileListDTO> list = new ArrayList<>();
        for (File file : dataList) {
            if (getUploadStatusReal(file.getPath()) == 1) {
                FileListDTO dto = new FileListDTO();
                dto.setFileId(imageUrls.get(file.getPath()));
                dto.setFilePath(file.getPath());
                list.add(dto);
            }
        }
        return list;
    }

    @Override
    public void exchange(int from, int to) {
        Collections.swap(dataList, from, to);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size() < maxCount ? dataList.size() + 1 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return position < dataList.size() ? dataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_photo_grid, parent, false);
        ImageView image = view.findViewById(R.id.item_photo_grid_image);
        TextView label = view.findViewById(R.id.item_photo_grid_label);
        View close = view.findViewById(R.id.item_photo_grid_close);
        if (position == dataList.size()) {
            image.setImageResource(addResId > 0 ? addResId : R.drawable.icon_photo_add);
            close.setVisibility(View.GONE);
            label.setText(showGuide ? hint : "");
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAddClick();
                }
            });
            return view;
        }
        File file = dataList.get(position);
        Glide.with(mActivity).load(file.exists() ? file : file.getPath().replaceAll(":/", "://")).into(image);
        int status = getUploadStatus(file.getPath());
        if (status == 0) {
            label.setText(R.string.photo_uploading);
        } else if (status == 2) {
            label.setText(R.string.photo_upload_fail);
        } else {
            label.setText(showCover && position == 0 ? mActivity.getString(R.string.photo_cover) : "");
        }
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClick(v, position);
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(v, position);
            }
        });
        return view;
    }
}
