package com.pelnetro.common.record;

/**
 * 录音数据及录音结束的回调
 */
public interface RecordStreamListener {

    void recordOfByte(byte[] audioData, int offset, int size);

    /**
     * 合并生成wav文件完成
     */
    void finishWavRecord();

    /**
     * 一段pcm录制结束（暂停或停止）
     */
    void finishRecord();

    /**
     * 录制中，每读到一段pcm数据回调一次
     */
    void onRecording(byte[] data, int offset, int size);
}
