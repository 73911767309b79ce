/*
 * Records 16-bit mono PCM from the microphone through one shared AudioRecorder into one or more
 * raw segment files, then merges them into a WAV file. createAudio or createDefaultAudio must run
 * first to build the AudioRecord and set READY; startRecord then asks for two permissions and,
 * once both are granted, starts capture and submits a background writer that reads for as long as
 * status is START. pauseRecord stops capture, and a later startRecord opens a new segment.
 * stopRecord waits for the writer and calls release, which merges the segments on the pool and
 * frees the recorder. The volatile status field is the signal shared between caller threads and
 * the writer.
 */
package com.pelnetro.common.record;

import android.app.Activity;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.pelnetro.common.utils.LogUtils;
import com.pelnetro.common.utils.PermissionUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 1.初始化 AudioRecord
 * 2.设置录音完成的回调
 * 3.开始录音
 * 4.录音中
 * 5.暂停录音.
 * 15.取消录音,释放相关资源,恢复状态.
 * 6.录音结束
 */
public class AudioRecorder {

    private static final String TAG = "AudioRecorder";

    //获取单列对象
    private static AudioRecorder audioRecorder;

    //音频输入-麦克
    private final static int AUDIO_INPUT = MediaRecorder.AudioSource.MIC;
    //采样率
    //16000 专门用于语音,44100 音乐，电台质量音质
    private final static int AUDIO_SAMPLE_RATE = 16000;
    //16bit 音频制式
    private final static int AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    //声道 单声道
    private final static int AUDIO_CHANNEL = AudioFormat.CHANNEL_IN_MONO;

    //音频录制者
    private AudioRecord audioRecord;
    //录音器最小缓存大小
    private int bufferSizeInBytes = 0;
    //录音状态
    public enum Status {
        //未开始
        STATUS_NO_READY,
        //采集器准备好
        STATUS_READY,
        //开始录音
        STATUS_START,
        //暂停录音
        STATUS_PAUSE,
        //录音结束
        STATUS_STOP,
    }

    //当前录音状态
    private volatile Status status = Status.STATUS_NO_READY;

    //文件名,暂停录音不需要重新生成新文件
    private String fileName;

    /**
     * Segment base names in recording order. release maps them to PCM paths and merges them in
     * this order. Both release and canel clear the list.
     */
    private List<String> filesName = new ArrayList<>();

    //录音文件监听回调
    private RecordStreamListener listener;

    /**
     * Used only to request permissions. getInstance replaces it on every call.
     */
    private Activity activity;
    //线程池
    private ExecutorService mExecutorService = Executors.newCachedThreadPool();
    //当前写入线程
    private Future<?> writeFuture;

    //单列
    private AudioRecorder(Activity activity) {
        this.activity = activity;
    }

    //单列
    public static AudioRecorder getInstance(Activity activity) {
        // Later calls return the existing instance and replace its Activity with the one passed.
        if (audioRecorder == null){
            audioRecorder = new AudioRecorder(activity);
        }
        audioRecorder.activity = activity;
        return audioRecorder;
    }

    /**
     * 创建录音器
     */
    public void createAudio(String fileName, int audioInput, int sampleRate, int channelConfig, int audioEncoder){
        //获取最小缓存大小
        this.bufferSizeInBytes  = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioEncoder);

        // Like createDefaultAudio, this marks the recorder ready for startRecord.
        this.audioRecord = new AudioRecord(audioInput,sampleRate,channelConfig, audioEncoder,bufferSizeInBytes);

        // The same base name later yields both the PCM segment paths and the final WAV path.
        this.fileName = fileName;
        status = Status.STATUS_READY;
    }

    /**
     * 创建默认的 录音器
     */
    public void createDefaultAudio(String fileName){
        //获取最小缓存大小
        this.bufferSizeInBytes  = AudioRecord.getMinBufferSize(AUDIO_SAMPLE_RATE,AUDIO_CHANNEL,AUDIO_ENCODING);

        // bufferSizeInBytes is also the size of each read chunk in writeDataTOFile.
        this.audioRecord = new AudioRecord(AUDIO_INPUT,AUDIO_SAMPLE_RATE,AUDIO_CHANNEL, AUDIO_ENCODING,bufferSizeInBytes);

        this.fileName = fileName;
        //设置白准备好状态
        status = Status.STATUS_READY;
    }


    /**
     * 1.初始化 AudioRecord
     * 2.设置录音完成的回调
     * 3.开始录音
     * 4.录音中
     */
    public void startRecord() throws Exception {

        //申请录音权限
        PermissionUtils.requestPermission(activity, PermissionUtils.RECORD_AUDIO,
                new PermissionUtils.OnPermissionResultListener() {
                    @Override
                    public void onSuccess(int requestCode, String[] permissions) {
                        //申请写入缓存数据权限
                        PermissionUtils.requestPermission(activity, PermissionUtils.WRITE_EXTERNAL_STORAGE,
                                new PermissionUtils.OnPermissionResultListener() {
                                    @Override
                                    public void onSuccess(int requestCode, String[] permissions) {
                                        // These checks run inside the inner permission callback,
                                        // so they happen only after both permissions are granted.
                                        if (status == Status.STATUS_NO_READY || audioRecord == null) {
                                            throw new IllegalStateException("录音尚未初始化,请检查是否禁止了录音权限~");
                                        }
                                        // PAUSE and READY pass this check. After stopRecord,
                                        // release sets NO_READY and nulls audioRecord, so a create
                                        // call is needed before recording again.
                                        if (status == Status.STATUS_START) {
                                            throw new IllegalStateException("正在录音");
                                        }
                                        LogUtils.d(TAG, "===startRecord===" + audioRecord.getState());
                                        audioRecord.startRecording();


                                        //记录 pcm文件
                                        String tempFileName = fileName;
                                        //如果是 暂停录音状态是,创建新的录音缓存文件,合并是判断
                                        if (status == Status.STATUS_PAUSE) {
                                            // The first segment uses the bare name, for example
                                            // "rec". Resuming from pause with one name in the list
                                            // gives "rec1", and the next resume gives "rec2".
                                            tempFileName += filesName.size();
                                        }
                                        filesName.add(tempFileName);

                                        //设置状态为 录音中
                                        status = Status.STATUS_START;
                                        // Status must be START before the writer is submitted,
                                        // because the writer loop exits at once on any other
                                        // value. The final copy lets the Runnable capture the
                                        // per-segment name.
                                        final String finalFileName = tempFileName;
                                        //同时写入流到文件
                                        writeFuture = mExecutorService.submit(new Runnable() {
                                            @Override
                                            public void run() {
                                                writeDataTOFile(finalFileName);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onCancel(int requestCode, String[] permissions) {
                                    }
                                });
                    }

                    // A denied permission leaves status, file names and the AudioRecord unchanged.
                    @Override
                    public void onCancel(int requestCode, String[] permissions) {
                    }
                });
    }


    /**
     * 暂停录音
     */
    public void pauseRecord() {
        LogUtils.d(TAG, "===pauseRecord===");
        // Only a running recording can be paused. The writer loop sees PAUSE, ends, and closes the
        // current segment file.
        if (status != Status.STATUS_START) {
            throw new IllegalStateException("没有在录音");
        } else {
            audioRecord.stop();
            status = Status.STATUS_PAUSE;
        }
    }

    /**
     * 停止录音 -生成 WAV 文件
     */
    public void stopRecord() throws Exception {
        LogUtils.d(TAG, "===stopRecord===");
        // Both START and PAUSE are accepted, so a paused recording can be stopped. In that case
        // its writer has already exited.
        if (status == Status.STATUS_NO_READY || status == Status.STATUS_READY) {
            throw new IllegalStateException("录音尚未开始");
        } else {
            audioRecord.stop();
            status = Status.STATUS_STOP;
            // release merges the segments and frees the AudioRecord after the writer thread has
            // finished its last read.
            if (writeFuture != null) {
                // Blocks until the writer has written its last chunk and closed its file, so the
                // merge reads complete segments. Future.get rethrows a writer failure as
                // ExecutionException.
                writeFuture.get();
            }
            release();

        }
    }

    /**
     * 释放资源
     */
    public void release() throws Exception {
        LogUtils.d(TAG, "===release===");
        //合并 pcm为wav 文件
        if (filesName.size() > 0) {
            // Paths are built before the list is cleared, because the merge task receives only
            // this copy.
            List<String> filePaths = new ArrayList<>();
            for (String fileName : filesName) {
                filePaths.add(FileUtils.getPcmFileAbsolutePath(fileName));
            }
            //清除合并的文件
            filesName.clear();
            // The merge runs on the pool, so release returns before the WAV file exists.
            // finishWavRecord on the listener signals success.
            mergePCMFilesToWAVFile(filePaths);
        }

        // The null check makes a repeated release harmless, for example when canel has already
        // freed the recorder.
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
        //恢复录音状态
        status = Status.STATUS_NO_READY;
    }

    /**
     * 取消录音
     */
    public void canel() {
        // Drops the segment names without merging and without deleting PCM files. Setting NO_READY
        // ends any running writer loop.
        filesName.clear();
        fileName = null;
        status = Status.STATUS_NO_READY;
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
    }


    /**
     * 将录音数据写入文件
     */
    private void writeDataTOFile(String fileName) {
        //new一个byte数组用来存一些字节数据，大小为缓冲区大小
        byte[] audioData = new byte[bufferSizeInBytes];

        // If the file cannot be opened, fos stays null. The loop below still drains audio, but
        // nothing is written and the listener gets no data.
        FileOutputStream fos = null;
        try {
            //创建pcm 文件 此文件保存录音原始数据,转码后生成的wav 文件 与此文件无关,可以删除
            File file = new File(FileUtils.getPcmFileAbsolutePath(fileName));
            // An existing segment with the same name is removed, so each segment starts empty.
            if (file.exists()){
                //如果文件存在 先删除
                file.delete();
            }
            fos = new FileOutputStream(file);// 建立一个可存取字节的文件
        } catch (IllegalStateException e) {
            LogUtils.e(TAG, e.getMessage());
            throw new IllegalStateException(e.getMessage());
        } catch (FileNotFoundException e) {
            LogUtils.e(TAG, e.getMessage());
        }
        // A local reference keeps the loop reading from the AudioRecord it started with, even if
        // the field is later set to null.
        final AudioRecord record = audioRecord;
        //录音中持续读取音频数据
        while (this.status == Status.STATUS_START) {
            //读取音频流数据
            int read = record.read(audioData, 0, bufferSizeInBytes);
            // Only the bytes actually read are written; a short read or a negative error code adds
            // nothing stale.
            if (read > 0 && fos != null) {
                try {
                    //写入文件
                    fos.write(audioData, 0, read);
                    //同时回调录音数据
                    if (listener != null) {
                        // The listener receives the reused buffer, which the next read overwrites,
                        // so it must copy any bytes it keeps.
                        listener.onRecording(audioData, 0, read);
                    }
                } catch (IOException e) {
                    LogUtils.e(TAG, e.getMessage());
                }
            }
        }
        //回调录音终止
        if (listener != null) {
            // Called at every writer exit, including each pause, so it can fire once per segment.
            listener.finishRecord();
        }

        // The stream is closed only after the loop ends, so one stream covers the whole segment.
        if (fos != null) {
            try {
                //关闭写入流
                fos.close();
            } catch (IOException e) {
                LogUtils.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * 合并多段录音临时文件为录音文件
     */
    private void mergePCMFilesToWAVFile(final List<String> filePaths) {
        //启动工作线程
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                //合并多个pcm音频文件为一个wav文件
                if (PcmToWav.mergePCMFilesToWAVFile(filePaths, FileUtils.getWavFileAbsolutePath(fileName))) {
                    //成功
                    if (listener != null) {
                        listener.finishWavRecord();
                    }

                } else {
                    //失败
                    LogUtils.e(TAG, "mergePCMFilesToWAVFile fail");
                    // Because the task goes through submit, this exception is stored in the
                    // returned Future, which is not kept.
                    throw new IllegalStateException("mergePCMFilesToWAVFile fail");
                }
            }
        });
    }


    /**
     * 将单个录音临时文件转为录音文件
     */
    private void makePCMFileToWAVFile() {
        //启动工作线程
        mExecutorService.execute(new Runnable() {
            // Converts only the PCM file with the bare base name, so suffixed segments are not
            // included.
            @Override
            public void run() {
                //将pcm音频文件转为wav文件
                if (!PcmToWav.makePCMFileToWAVFile(FileUtils.getPcmFileAbsolutePath(fileName),FileUtils.getWavFileAbsolutePath(fileName),true)) {
                    //失败
                    LogUtils.e(TAG, "makePCMFileToWAVFile fail");
                    // Unlike the merge, this task uses execute, so the exception reaches the pool
                    // thread's uncaught handler.
                    throw new IllegalStateException("makePCMFileToWAVFile fail");
                }
            }
        });
    }




    /**
     * 获取录音状态
     */
    public Status getStatus() {
        // Read from any thread. The volatile field gives the latest value written by the caller or
        // the writer.
        return status;
    }


    /**
     * 获得录音文件的数量
     */
    public int getPcmFilesCount() {
        // Counts the segments recorded since the last release or canel, including the one being
        // written now.
        return filesName.size();
    }

    /**
     * 获得录音文件名
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * @ 获取录音回调
     */
    public RecordStreamListener getListener() {
        return listener;
    }

    /**
     * Read on the writer and merge threads without synchronization, so set it before startRecord.
     */
    public void setListener(RecordStreamListener listener) {
        this.listener = listener;
    }
}
