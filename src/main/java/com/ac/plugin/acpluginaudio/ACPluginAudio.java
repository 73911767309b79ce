package com.ac.plugin.acpluginaudio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.melleren.device.ResoureFinder;
import com.melverio.engine.plugin.ACPluginBase;
import com.melverio.engine.ui.browser.webview.ACBrowserActivity;
import com.melverio.engine.ui.browser.webview.AudioReleaseInterface;
import com.melverio.engine.ui.browser.webview.EBrowserView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plugin for JS recording and playback; holds at most one recorder and one player at a time.
 */
@SuppressLint("HandlerLeak")
public class ACPluginAudio extends ACPluginBase implements AudioReleaseInterface {

    /**
     * 用play_position可以标记起来然后在pause的时候获取并记录播放的位置
     * 那么想继续播放时就可以从这里进行播放了
     */
    private int play_position;

    private MediaPlayer mediaPlayer;
    private MediaRecorder mediaRecorder;

    private Context m_context;
    private String recordFile;
    private int mRecordCallbackId = -1;
    private String callbackRecordId;
    private String callbackPlayerId;

    private String filePath;

    /**
     * Once a download finishes this stays true, and a later playVoice call without a "filePath"
     * argument replays the downloaded file.
     */
    private boolean downfile = false;

    private String m_mediaPath;

    public ACPluginAudio(Context context, EBrowserView inEBrowserView) {
        // The context must be an ACBrowserActivity, or the cast throws ClassCastException.
        super((ACBrowserActivity)context, inEBrowserView);
        m_context = context;
        mContext.setAudioReleaseInterface(this);
    }

    /**
     * 开始录音
     *
     * @param inArguments
     *            第一个参数为回调ID
     */
    public void startRecord(String[] inArguments) {
        //检查录音权限
        if (m_context.checkCallingOrSelfPermission("android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(m_context,"请先申请权限android.permission.RECORD_AUDIO并重新操作",Toast.LENGTH_LONG).show();
            return;
        }
        // The first argument is the JS callback ID, later parsed as an int in stopRecord.
        if (inArguments != null && inArguments.length >= 1) {
            callbackRecordId = inArguments[0];
            SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd-hh-mm-ss"); //设置时间格式
            String str=sdf.format(new Date(System.currentTimeMillis()));//获取当前时间
            String filename = str + ".amr";
            //创建录音所存储的文件
            String audioPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ACPluginAudioTemp/";
            // The temp folder is wiped on every recording, so only the newest recording file
            // exists.
            FileUtil.delete(audioPath);
            File filePath = new File(audioPath);
            if (!filePath.exists()) {
                filePath.mkdir();
            }
            File file = new File(filePath, filename);
            Log.i("---file1path---","-----file1path----"+file.getAbsolutePath());
            try {
                startMediaRecord(file);
            } catch (Exception e) {
                e.printStackTrace();
                releaseRecorder();
                errorCallback(0,0, "record failed!");
            }
            return;
        }

        errorCallback(0,0, "error params!");
    }

    /**
     * 开始使用MediaRecord
     * @param file
     */
    private void startMediaRecord(File file) throws IOException {

        // Releases any earlier recorder first, so calling startRecord twice leaves only one
        // recorder on the microphone.
        releaseRecorder();

        mediaRecorder = new MediaRecorder();
        mediaRecorder.reset();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mediaRecorder.setOutputFile(file.getAbsolutePath());
        // 60000 ms caps a recording at 60 seconds.
        mediaRecorder.setMaxDuration(60000);
        mediaRecorder.prepare();
        mediaRecorder.start();

        //播放时要声明
        recordFile = file.getAbsolutePath();

    }

    /**
     * 停止录音
     *
     * @param inArguments
     */
    public String stopRecord(String[] inArguments) {
        //录制成功后执行的JavaScript代码
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tempFilePath", recordFile);

            if (callbackRecordId != null) {
                // A callback ID that is not numeric throws NumberFormatException here, and it is
                // not caught.
                int callbackId = Integer.parseInt(callbackRecordId);
                callbackToJs(callbackId,false,0, jsonObject);
                callbackRecordId = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

            // Stop comes before release so the AMR file is finalised; recordFile is returned even
            // when no recording was running.
            if (mediaRecorder != null) {
                mediaRecorder.stop();
            }
            releaseRecorder();

        return recordFile;
    }


    /**
     * 播放语音
     *
     * @param inArguments
     */
    public void playVoice(String[] inArguments) {
        //检查录音权限
        if (m_context.checkCallingOrSelfPermission("android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(m_context,"请先申请权限android.permission.RECORD_AUDIO并重新操作",Toast.LENGTH_LONG).show();
            return;
        }
        if (inArguments != null && inArguments.length >= 1) {
            callbackPlayerId = null;
            if (inArguments.length == 2) {
                callbackPlayerId = inArguments[1];
            }

            try {
                JSONObject jsonObject = new JSONObject(inArguments[0]);
                if(!downfile || jsonObject.has("filePath")){
                    String newFilePath = jsonObject.optString("filePath");
                    if (!newFilePath.equals(m_mediaPath)) {
                        play_position = 0;
                    }
                    m_mediaPath = newFilePath;
                    filePath = newFilePath;
                }
                Log.i("---filePath---","-----filePath----"+filePath);


                // Drops any previous player before building a new one, so playback never overlaps.
                releasePlayer();

                mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer aMediaPlayer) {
                        play_position = 0;
                        //语音播放结束后执行的JavaScript代码
                        if (callbackPlayerId != null) {
                            callbackToJs(Integer.parseInt(callbackPlayerId),false,0);
                        }
                    }
                });

                try {
                    Log.i("---play_recordFile---","-----play_recordFile---"+recordFile);
                    // Remote URLs return early; prepare and start happen later in the download
                    // callback on the same mediaPlayer.
                    if (filePath.contains("http://") || filePath.contains("https://")) {
                        String audioPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ACPluginAudioTemp/";
                        String fileName = "TEMP_" + getTimestamp() + ".amr";
                        downloadFile(filePath, audioPath, fileName);
                        return;
                    } else {
                        mediaPlayer.setDataSource(filePath);
                    }
                    mediaPlayer.prepare();
                    Log.i("---play_position---","-----play_position----"+play_position);
                    // A position saved by pauseVoice resumes playback from that millisecond
                    // offset.
                    if (play_position > 0){
                        mediaPlayer.seekTo(play_position);
                        mediaPlayer.start();
                    } else {
                        mediaPlayer.start();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (JSONException e) {
                Log.i("playvoice--Exception", e.getMessage());
                Toast.makeText(m_context,ResoureFinder.getInstance(m_context).getString("cor_playvoice_json_format_error"),Toast.LENGTH_SHORT).show();
            }
            return;
        }

        errorCallback(0,0, "error params!");
    }

    private String getTimestamp() {
        long millis = System.currentTimeMillis();
        return String.valueOf(millis);
    }

    /**
     * 暂停播放
     *
     * @param inArguments
     */
    public void pauseVoice(String[] inArguments) {
        Log.i("---pauseVoice---","-----pauseVoice----");
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            //标记播放的位置
            play_position = mediaPlayer.getCurrentPosition();
        }
    }

    /**
     * 停止播放
     *
     * @param inArguments
     */
    public void stopVoice(String[] inArguments) {
        Log.i("---stopVoice---","-----stopVoice----");
        // Resets the resume point so the next play starts from the beginning.
        play_position = 0;
        Log.i("---play_position---","-----play_position----"+play_position);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        releasePlayer();
    }

    /**
     * 释放播放
     */
    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void realeaseAudio() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * 释放录音
     */
    private void releaseRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    @Override
    public boolean clean() {
        play_position = 0;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        releasePlayer();
        return true;
    }

    /**
     * 下载文件
     * @param downloadUrl
     * @param audioPath
     * @param fileName
     */
    public void downloadFile(final String downloadUrl, final String audioPath, final String fileName) {
        // Posting to mHandler shows the toast on the handler's thread, since toasts need a Looper.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(m_context,"正在下载音频文件",Toast.LENGTH_LONG).show();
            }
        }, 1);
        final MediaPlayer player = mediaPlayer;
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().get().url(downloadUrl).build();
        Call call = client.newCall(request);
        // Asynchronous: the callbacks run on an OkHttp worker thread, so all UI and player work is
        // posted back to mHandler.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call p1,final IOException e) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(m_context,"下载失败",Toast.LENGTH_LONG).show();
                    }
                }, 1);
            }

            @Override
            public void onResponse(okhttp3.Call p1,Response response) throws IOException {
                if (response != null) {

                    if (!response.isSuccessful()) {
                        response.close();
                        onFailure(p1, new IOException("HTTP " + response.code()));
                        return;
                    }
                    InputStream inputStream = response.body().byteStream();
                    File filePath = new File(audioPath);
                    if (!filePath.exists()) {
                        filePath.mkdir();
                    }
                    File file = new File(filePath, fileName);
                    FileOutputStream outputStream = new FileOutputStream(file);
                    // Copies the body in 2048-byte chunks until read returns -1.
                    byte[] buffer = new byte[2048];
                    int len = -1;
                    while ((len = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, len);
                    }
                    outputStream.flush();
                    outputStream.close();
                    inputStream.close();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(m_context,"下载成功", Toast.LENGTH_LONG).show();
                            if (mediaPlayer == null || mediaPlayer != player) {
                                return;
                            }
                            try {
                                downfile = true;
                                // Remembered so that, with downfile set, later plays without a
                                // "filePath" reuse this local file without downloading again.
                                ACPluginAudio.this.filePath = audioPath + fileName;

                                // Uses the player created by the playVoice call that started this
                                // download.
                                mediaPlayer.setDataSource(audioPath + fileName);
                                mediaPlayer.prepare();
                            } catch (IOException e) {
                                e.printStackTrace();
                                releasePlayer();
                                errorCallback(0,0, "play failed!");
                                return;
                            }

                            if (play_position > 0){
                                mediaPlayer.seekTo(play_position);
                                mediaPlayer.start();
                            } else {
                                mediaPlayer.start();
                            }
                        }
                    }, 1);
                } else {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(m_context,"下载失败，服务器无响应", Toast.LENGTH_LONG).show();
                        }
                    }, 1);

                }
            }
        });
    }


}
