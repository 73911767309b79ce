/*
 * Lets a web page pick or record one video and save a remote video to external storage.
 * chooseVideo stores the callback id and opens a PictureSelector gallery limited to videos.
 * onActivityResult receives the pick and returns its path, duration, size and dimensions to
 * JavaScript, then clears the id. saveVideoToPhotosAlbum builds a timestamped file name under
 * DCIM/Camera, and downVideo fetches it with OkHttp on a background thread. The download posts its
 * toasts and the success callback through mHandler to the UI thread. Callback ids live in fields,
 * so a second call before completion replaces the pending one.
 */
package com.ac.plugin.acpluginvideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.melleren.device.ResoureFinder;
import com.melverio.engine.plugin.ACPluginBase;
import com.melverio.engine.ui.browser.webview.ACBrowserActivity;
import com.melverio.engine.ui.browser.webview.EBrowserView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ACPluginVideo extends ACPluginBase{

    private String TAG = "ACPluginVideo";
    /**
     *  录屏--选择视频
     */
    private String callbackChooseVideoId;

    /**
     * 保存H5视频到相册
     */
    private String callbackSaveVideoId;

    /**
     * The constructor's context, cast to ACBrowserActivity when the gallery is opened.
     */
    private Context m_context;

    /**
     * Passed to selectionMedia so the gallery opens with the previous pick preselected, and
     * replaced by each successful result.
     */
    private List<LocalMedia> selectList = new ArrayList<LocalMedia>();
    public ACPluginVideo(Context context, EBrowserView root) {
        // The context must be an ACBrowserActivity, or this cast throws ClassCastException.
        super((ACBrowserActivity) context, root);
        this.m_context = context;
    }

    @Override
    protected boolean clean() {
        return false;
    }



    /**
     * 拍摄或从手机相册中选视频
     */
    public void chooseVideo(String[] params){
        Log.i("chooseVideo", "------chooseVideo------");
        Log.i("--chooseVideo-params---", "----chooseVideo-params----" + (params == null ? 0 : params.length));
        if (params != null && params.length>= 1){

            String camera = "";
            String jsonParams = params[0];
            // The id is stored only when exactly two params are given; with one or three or more,
            // an id from an earlier call stays in place.
            if(params.length == 2) {
                callbackChooseVideoId = params[1];
            }
            try {
                JSONObject jsonObject = new JSONObject(jsonParams);
                jsonObject.optJSONArray("sourceType");
                Boolean compressed = jsonObject.optBoolean("compressed", true);
                if(compressed == null) {
                    compressed = true;
                }
                // Recording limit in seconds, passed to recordVideoSecond; it is 60 when the key
                // is absent or not numeric.
                Integer maxDuration = jsonObject.optInt("maxDuration", 60);
                if(maxDuration == null) {
                    maxDuration = 60;
                }
                camera = jsonObject.optString("camera");
                if (camera != null) {

                    if("".equals(camera)) {
                    }
                }


                /**
                 * 选择视频
                 */
                registerActivityResult();
                // Exactly one video must be selected (min and max are both 1), and a camera button
                // is offered. The result arrives in onActivityResult with request code
                // PictureConfig.CHOOSE_REQUEST.
                PictureSelector.create(((ACBrowserActivity) m_context))
                        .openGallery(PictureMimeType.ofVideo())
                        .theme(R.style.default_style)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .maxSelectNum(1)// 最大图片选择数量 int
                        .minSelectNum(1)// 最小选择数量 int
                        .imageSpanCount(4)// 每行显示个数 int
                        .previewVideo(true)// 是否可预览视频 true or false
                        .isCamera(true)// 是否显示拍照按钮 true or false
                        .isZoomAnim(true) // 图片列表点击 缩放效果
                        .setOutputCameraPath("/ACVideo")
                        .synOrAsy(true)
                        .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> list
                        .minimumCompressSize(100)// 小于多少kb的图片不压缩
                        .recordVideoSecond(maxDuration)//  录制视频秒数 int
                        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code

            }  catch (JSONException e) {
                // Bad JSON only logs and shows a localized toast, and sends no callback to the
                // page.
                Log.i(TAG, e.getMessage());
                Toast.makeText(m_context, ResoureFinder.getInstance(m_context).getString("cor_chooseVideo_json_format_error"), Toast.LENGTH_SHORT).show();
            }
        }else {
            // Reached when params is null or empty.
            errorCallback(0, 0, "error params!");
        }
    }

    /**
     * 保存H5的视频到相册
     */
    public void saveVideoToPhotosAlbum(String[] params){
        Log.i("saveVideoToPhotosAlbum", "------saveVideoToPhotosAlbum------");
        // Like chooseVideo, this stores the callback id only when exactly two params are given.
        if (params != null && params.length >= 1){
            String jsonParams = params[0];
            if(params.length == 2) {
                callbackSaveVideoId = params[1];
            }

            try {
                JSONObject jsonObject = new JSONObject(jsonParams);

                // A missing key yields an empty string, which the request builder in downVideo
                // rejects, showing the failure toast.
                String filePath = jsonObject.optString("filePath");

                String savePath= Environment.getExternalStorageDirectory() + "/DCIM/Camera";
                // The name is "FILE_" followed by the current epoch milliseconds and ".mp4".
                String fileName = "FILE_" + getTimestamp() + ".mp4";
                Log.i("filePath", "----filePath----" + filePath);
                downVideo(filePath,savePath,fileName);
            } catch (JSONException e) {
                Log.i(TAG, e.getMessage());
                Toast.makeText(m_context, ResoureFinder.getInstance(m_context).getString("cor_saveVideo_json_format_error"), Toast.LENGTH_SHORT).show();
            }
        }else {
            errorCallback(0, 0, "error params!");
        }
    }


    /**
     * Current time in milliseconds since the epoch, as decimal text.
     */
    private String getTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * Runs the download asynchronously and returns at once. OkHttp calls back on its own worker
     * thread, so every toast and the JS callback are posted through mHandler. Only a successful
     * write sends the callback to the page; failures show a toast only.
     */
    public void downVideo(String path,String savePath,String fileName) {
        final String videoPath = savePath;
        // Toast.makeText不能放在异步线程里面，要用handler
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(m_context, "正在下载视频", Toast.LENGTH_LONG).show();
            }
        }, 1);


        // A new client is created for each download.
        final OkHttpClient client =new OkHttpClient();
        final Request request;
        try {
            // OkHttp throws IllegalArgumentException for text that is not a valid http or https
            // URL, such as an empty string.
            request=new Request.Builder().get().url(path).build();
        } catch (IllegalArgumentException e) {
            Log.i(TAG, "invalid filePath: " + e.getMessage());
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(m_context, "下载视频失败", Toast.LENGTH_LONG).show();
                }
            }, 1);
            return;
        }
        Call call=client.newCall(request);


        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(m_context, "下载视频失败", Toast.LENGTH_LONG).show();
                    }
                }, 1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // An error HTTP status is reported as a failed download. An IOException during
                // the write leaves the streams open and sends no callback to JS.
                if (!response.isSuccessful()) {
                    // The response is closed before reporting failure, so its connection is
                    // released.
                    response.close();
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                InputStream is=response.body().byteStream();
                File fVideo = new File(videoPath);
                // mkdir creates only the last folder, so the parent directory must already exist,
                // or the FileOutputStream below throws.
                if (!fVideo.exists()) {
                    fVideo.mkdir();
                }
                File fileVideo=new File(fVideo,fileName);
                FileOutputStream fos = new FileOutputStream(fileVideo);
                byte[]bytes=new byte[2048];
                int n=-1;
                // Only n bytes are written per read, so a short final chunk, for example 500 of
                // 2048, does not copy stale buffer bytes.
                while ((n=is.read(bytes))!=-1){
                    fos.write(bytes, 0, n);
                }
                fos.flush();
                fos.close();
                is.close();
                Log.i("下载视频成功", "------下载视频成功------");
                //保存视频成功
                // Toast.makeText不能放在异步线程里面，要用handler
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(m_context, "下载视频成功", Toast.LENGTH_LONG).show();
                    JSONObject callbackSaveVideoObj = new JSONObject();
                    try {
                        callbackSaveVideoObj.put("errMsg", "保存视频成功");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The save id is not cleared after use, unlike the choose id, so a later save
                    // without an id reports to this one again.
                    if (callbackSaveVideoId != null) {
                        callbackToJs(Integer.parseInt(callbackSaveVideoId), false, 0, callbackSaveVideoObj);
                    }
                    }
                }, 1);


            }
        });
    }

    /**
     * 选择视频
     * 返回video视频信息给H5
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results with PictureConfig.CHOOSE_REQUEST are handled; a cancelled pick
        // sends nothing to the page.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {

            // 图片选择结果回调
            if (requestCode == PictureConfig.CHOOSE_REQUEST){
                // With null data the toast is shown, but selectList keeps its earlier contents,
                // and the size check below then decides whether a video is reported.
                if (data != null){
                    selectList = PictureSelector.obtainMultipleResult(data);
                }
                else {
                    Toast.makeText(m_context, "请选择一个视频", Toast.LENGTH_LONG).show();
                }
                if(selectList != null && selectList.size() >0){
                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                    // setDataSource throws IllegalArgumentException if the path cannot be opened.
                    // In that case height and width are left unset.
                    String height = null;
                    String width = null;
                    try {
                        media.setDataSource(selectList.get(0).getPath());
                        // Metadata is returned as text, for example "1080". org.json's put removes
                        // the key when the value is null, so height and width are left out of the
                        // result when they could not be read.
                        height = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                        width = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    /**
                     * 获取视频文件大小
                     */
                    long size= 0;
                    File videoPathFile = new File(selectList.get(0).getPath());
                    try {
                        // Any exception here leaves size at 0.
                        size = FileUtil.getFileSize(videoPathFile);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    JSONObject jsonObject = new JSONObject();
                    try {
                            jsonObject.put("tempFilePath", selectList.get(0).getPath());
                            jsonObject.put("duration", selectList.get(0).getDuration());
                            jsonObject.put("size", size);
                            jsonObject.put("height",height);
                            jsonObject.put("width", width);
                            if(callbackChooseVideoId != null)
                            {
                                callbackToJs(Integer.parseInt(callbackChooseVideoId), false, 0, jsonObject);
                                Log.i("---callbackChooseId---", "-----callbackChooseVideoId----" + callbackChooseVideoId);
                                // The id is cleared after use so a later result without a new
                                // chooseVideo id is not reported to the old caller.
                                callbackChooseVideoId = null;
                            }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                else{
                    // Shown when the pick yields an empty list.
                    Toast.makeText(m_context, "请选择一个视频", Toast.LENGTH_LONG).show();
                }
            }

        }
    }

}
