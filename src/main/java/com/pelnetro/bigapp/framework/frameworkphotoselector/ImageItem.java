/*
 * Holds one gallery entry, image or video, with its ids, paths, bucket, file size, modification
 * time and selection state, and can be serialized. A video length is kept in milliseconds, and
 * setDuration derives a rounded display string from it. Two entries are equal when both imagePath
 * and imageId match. Sorting puts the most recently modified entries first.
 */
package com.pelnetro.bigapp.framework.frameworkphotoselector;

import com.pelnetro.bigapp.framework.frameworkphotoselector.videoeditor.utils.VideoUtil;

import java.io.Serializable;
import java.math.BigDecimal;

public class ImageItem implements Serializable, Comparable<ImageItem> {

    private static final long serialVersionUID = 1L;
    private String imageId = "";
    private String thumbnailPath = "";
    private String imagePath = "";
    private String bucketId = "";
    private String bucketName = "";
    private String showTime;//显示的时分秒
    private boolean isSelected = false;  // 数据选中状态
    private long size = 0;//文件大小
    private long modifyTime = 0;//文件最后修改时间
    private boolean isVideo = false;
    /**
     * Video length in milliseconds, as passed to setDuration.
     */
    private long duration = 0;

    public ImageItem(String imageId, String thumbnailPath, String imagePath, String bucketId,
                     long size, long modifyTime) {
        this.imageId = imageId;
        this.imagePath = imagePath;
        this.thumbnailPath = thumbnailPath;
        this.bucketId = bucketId;
        this.size = size;
        this.modifyTime = modifyTime;
    }

    public ImageItem() {

    }

    public String getImageId() {
        return imageId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public String getBucketId() {
        return bucketId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public long getSize() {
        return size;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getBucketName() {
        return bucketName;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
        // Only the display string is rounded half up to whole seconds, while the field keeps the
        // raw value: 1500 ms shows as 2 seconds and 400 ms rounds to 0, which shows "00:00".
        BigDecimal bigDecimal = new BigDecimal(duration / 1000f).setScale(0, BigDecimal.ROUND_HALF_UP);
        duration = bigDecimal.intValue() * 1000;

        duration = duration / 1000;
        setShowTime(duration == 0 ? "00:00" : VideoUtil.convertSecondsToTime(duration));
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (!(obj instanceof ImageItem))
            return false;

        ImageItem item = (ImageItem) obj;
        // Equality uses only the path and the id, so selection, size and time are ignored; a null
        // path or id given to the full constructor makes this line throw NullPointerException.
        return imagePath.equals(item.getImagePath())
                && imageId.equals(item.getImageId());
    }

    @Override
    public int compareTo(ImageItem item) {
        // Subtracting this entry's time from the other's orders entries by descending modification
        // time, newest first, and the long difference is cast to int.
        return (int) (item.getModifyTime() - getModifyTime());
    }

}
