/*
 * Plays a video stream after logging in to a video-stream service and keeps that session alive
 * while the screen is open. onCreate reads the name, url, thumbnail and id extras, binds the
 * player to VideoUtils and calls startAuthentication. A successful login stores accessToken and
 * refreshTime and then starts two Handler loops: a heartbeat every 30 s that acknowledges the
 * stream url with the Bearer token, and a check every 4 minutes that refreshes the token when its
 * time is near. The first heartbeat answered with code 0 starts playback through showVideo.
 * onDestroy stops both loops and releases the player.
 */
package com.pelnetro.bigapp.component.accomponentcontainerwebtab.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.JsonObject;
import com.gyf.barlibrary.ImmersionBar;
import com.pelnetro.bigapp.component.accomponentcontainerwebtab.R;
import com.pelnetro.bigapp.component.accomponentcontainerwebtab.dto.UserLoginDTO;
import com.pelnetro.bigapp.component.accomponentcontainerwebtab.utils.VideoUtils;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.utils.DateUtil;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.StringUtil;
import com.pelnetro.common.utils.StringUtils;
import com.pelnetro.common.utils.ToastUtils;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.sytavik.wbpalmstar.widgetone.accomponentretrofitmanager.application.ModuleMgr;
import org.sytavik.wbpalmstar.widgetone.accomponentretrofitmanager.bean.UrlParam;
import org.sytavik.wbpalmstar.widgetone.accomponentretrofitmanager.request.HttpResponse;
import org.sytavik.wbpalmstar.widgetone.accomponentretrofitmanager.request.RequestComplete;

public class VideoPreActivity extends CommonActivity {

    /**
     * Wraps the player; every lifecycle override below forwards to it, so it has to be created in
     * onCreate.
     */
    private VideoUtils videoUtils;

    private String url;
    private String thumbUrl;
    private String name;
    /**
     * Each loop has its own Handler and a lazily created Runnable; the handlers are set to null in
     * onDestroy, and the scheduling methods check for that before posting.
     */
    private Handler executeRefreshHandler = new Handler();
    private Runnable executeRefreshRunnable;
    private Handler keepHeartHandler = new Handler();
    private Runnable keepHeartRunnable;
    /**
     * Delays in milliseconds: 240000 is 4 minutes between refresh checks, 30000 is 30 seconds
     * between heartbeats.
     */
    private final int INT_EXECUTE_REFRESH_TIME = 240000;
    private final int INT_KEEP_HEART_TIME = 30000;
    private String accessToken;
    /**
     * True until the first successful heartbeat, so showVideo runs once per activity instance.
     */
    private boolean isFirstRequest = true;
    /**
     * Token time as "yyyy-MM-dd HH:mm:ss", parsed by the refresh loop.
     */
    private String refreshTime;
    private String videoId;

    /**
     * The extra keys here must match those read in onCreate.
     */
    public static void startAction(Context context, String name, String url, String thumb, String id) {
        Intent intent = new Intent(context, VideoPreActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("url", url);
        intent.putExtra("thumbUrl", thumb);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_pre_fht);
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        thumbUrl = intent.getStringExtra("thumbUrl");
        name = intent.getStringExtra("name");
        videoId = intent.getStringExtra("id");
        initVideoViews();
        videoUtils = new VideoUtils(this);
        StandardGSYVideoPlayer videoPlayer = (StandardGSYVideoPlayer) findViewById(R.id.video_player);
        videoUtils.onCreate(videoPlayer);
        // Playback depends on this call: without a successful login no heartbeat runs and
        // showVideo is never reached.
        startAuthentication(videoId);
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .titleBar(R.id.toolbar,findViewById(R.id.video_pre_root_view),true)
                .init();
    }

    private void startAuthentication(String id) {
        Map<String, Object> params = new HashMap<>();
        showLoadingDialogSafey();
        ModuleMgr.getHttpMgr().reqGetNoCacheHttp(this, UrlParam.reqAlipay.resetHost(CommonConfig.getServiceUrl())
                        .resetSpliceUrl("/tongplatform/projects/fht/v1/video-stream/login"), params,
                new RequestComplete() {
                    @Override
                    public void onRequestComplete(HttpResponse response) {
                        // The loading dialog is dismissed before the response is examined, so it
                        // closes on every answer.
                        dismissDialogSafey();
                        if (!TextUtils.isEmpty(response.getResponseString())) {
                            try {
                                UserLoginDTO userLoginDTO = GsonUtil.jsonToBean(response.getResponseString(), UserLoginDTO.class);
                                // Both tokens must be non-empty; otherwise a toast shows the raw
                                // body and neither loop starts.
                                if (StringUtils.isEmpty(userLoginDTO.getAccess_token())
                                        || StringUtils.isEmpty(userLoginDTO.getRefresh_token())) {
                                    ToastUtils.show(VideoPreActivity.this, "【视频流】请求用户登录返回token信息异常：" +
                                            response.getResponseString());
                                    return;
                                }
                                accessToken = userLoginDTO.getAccess_token();
                                refreshTime = userLoginDTO.getTime();
                                // Delay 0 sends the first heartbeat at once, and that heartbeat is
                                // what shows the video; the first refresh check runs 4 minutes
                                // later.
                                keepHeartBeatTimer(0);
                                startExecuteWhetherRefresh();
                            } catch (Exception e) {

                            }
                        } else {
                            ToastUtils.show(VideoPreActivity.this, "【视频流】请求用户登录返回信息异常");
                        }
                    }
                });
    }

    /**
     * Repeats the login request and replaces accessToken and refreshTime. Unlike
     * startAuthentication it reads getServerCallBackString, also requires a non-null expires_in
     * and shows no dialog. It does not restart the loops, which pick up the updated fields on
     * their next run.
     */
    private void refreshToken() {
        Map<String, Object> params = new HashMap<>();
        ModuleMgr.getHttpMgr().reqGetNoCacheHttp(this, UrlParam.reqAlipay.resetHost(CommonConfig.getServiceUrl())
                        .resetSpliceUrl("/tongplatform/projects/fht/v1/video-stream/login"), params,
                new RequestComplete() {
                    @Override
                    public void onRequestComplete(HttpResponse response) {
                        if (!TextUtils.isEmpty(response.getServerCallBackString())) {
                            try {
                                UserLoginDTO userLoginDTO = GsonUtil.jsonToBean(response.getServerCallBackString(), UserLoginDTO.class);
                                if (StringUtils.isEmpty(userLoginDTO.getAccess_token())
                                        || StringUtils.isEmpty(userLoginDTO.getRefresh_token())
                                        || userLoginDTO.getExpires_in() == null) {
                                    ToastUtils.show(VideoPreActivity.this, "【视频流】请求刷新token信息异常：" +
                                            response.getResponseString());
                                    return;
                                }
                                accessToken = userLoginDTO.getAccess_token();
                                refreshTime = userLoginDTO.getTime();
                            } catch (Exception e) {

                            }
                        } else {
                            ToastUtils.show(VideoPreActivity.this, "【视频流】请求刷新token返回信息异常");
                        }
                    }
                });
    }

    private void keepHeartBeat(String accessToken, String url) {
        // With no token or url the request is skipped, but the timer runnable still schedules the
        // next beat.
        if (StringUtils.isEmpty(accessToken) || StringUtils.isEmpty(url)) {
            return;
        }
        Map<String, String> headerMap = new HashMap<>();
        // The token goes in a Bearer Authorization header, and the stream url is appended as the
        // streamUrl query parameter.
        headerMap.put("Authorization", "Bearer " + accessToken);
        ModuleMgr.getHttpMgr().reqGetNoCacheHttp(this, UrlParam.reqAlipay.resetHost("http://camera-api.example:82")
                        .resetSpliceUrl("/api/cctv/camera/stream/ack?streamUrl=" +
                                url), headerMap, new HashMap<String, Object>(),
                new RequestComplete() {
                    @Override
                    public void onRequestComplete(HttpResponse response) {
                        if (!TextUtils.isEmpty(response.getServerCallBackString())) {
                            try {
                                JsonObject jsonObject = GsonUtil.jsonToBean(response.getServerCallBackString(), JsonObject.class);
                                // Any code other than 0 shows the body in a toast and leaves
                                // isFirstRequest untouched, so a later successful beat can still
                                // start the video.
                                if (jsonObject.get("code").getAsInt() != 0) {
                                    ToastUtils.show(VideoPreActivity.this, "【视频流】请求视频流心跳返回信息异常：" +
                                            response.getServerCallBackString());
                                    return;
                                }
                                if (isFirstRequest) {
                                    showVideo();
                                    isFirstRequest = false;
                                }
                            } catch (Exception e) {
                                // Exceptions here, including a response with no "code" field, are
                                // only logged.
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtils.show(VideoPreActivity.this, "【视频流】请求视频流心跳返回信息异常");
                        }
                    }
                });
    }

    private void endAuthentication(String id) {
        if (StringUtil.isEmpty(accessToken)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", "Bearer " + accessToken);
        ModuleMgr.getHttpMgr().reqDeleteNoCacheHttp(this, UrlParam.reqAlipay.resetHost("http://camera-api.example:82")
                        .resetSpliceUrl("/api/uaa/token/logout"), headerMap, params,
                new RequestComplete() {
                    @Override
                    public void onRequestComplete(HttpResponse response) {
                        if (!TextUtils.isEmpty(response.getServerCallBackString())) {
                            try {
                                JsonObject jsonObject = GsonUtil.jsonToBean(response.getServerCallBackString(), JsonObject.class);
                                if (jsonObject.get("code").getAsInt() != 0) {
                                    ToastUtils.show(VideoPreActivity.this, "【视频流】请求用户退出接口返回信息异常：" +
                                            response.getServerCallBackString());
                                    return;
                                }
                            } catch (Exception e) {

                            }
                        } else {
                            ToastUtils.show(VideoPreActivity.this, "【视频流】请求退出登录返回信息异常");
                        }
                    }
                });
    }

    /**
     * Each run parses refreshTime, calls refreshToken when that time is less than 300000 ms ahead,
     * and posts itself again 240000 ms later. Example: with refreshTime 10:00:00, a check at
     * 09:56:00 gives 240000 < 300000, so the token is refreshed; a check at 09:52:00 gives 480000,
     * so nothing happens until the 09:56:00 check. A time already past gives a negative difference
     * and also triggers a refresh.
     */
    private void startExecuteWhetherRefresh() {
        // The Runnable is built once and reused, so removeCallbacks in onDestroy can find the
        // pending post.
        if (executeRefreshRunnable == null) {
            executeRefreshRunnable = new Runnable() {
                @Override
                public void run() {
                    long now = System.currentTimeMillis();
                    Date data = DateUtil.parseDate(refreshTime, "yyyy-MM-dd HH:mm:ss");
                    long refreshTimeMillis = data.getTime();
                    // refresh when the token expires within five minutes
                    if (refreshTimeMillis - now < 300000) {
                        refreshToken();
                    }
                    startExecuteWhetherRefresh();
                }
            };
        }
        // The handler is null after onDestroy, and then no further check is posted.
        if (executeRefreshHandler != null) {
            executeRefreshHandler.postDelayed(executeRefreshRunnable, INT_EXECUTE_REFRESH_TIME);
        }
    }

    /**
     * second is a delay in milliseconds: 0 for the first beat, then INT_KEEP_HEART_TIME for each
     * later one.
     */
    private void keepHeartBeatTimer(int second) {
        if (keepHeartRunnable == null) {
            keepHeartRunnable = new Runnable() {
                @Override
                public void run() {
                    keepHeartBeat(accessToken, url);
                    // The next beat is posted right after the request is sent, not after its
                    // answer, so beats stay 30 s apart whatever the response time.
                    keepHeartBeatTimer(INT_KEEP_HEART_TIME);
                }
            };
        }
        if (keepHeartHandler != null) {
            keepHeartHandler.postDelayed(keepHeartRunnable, second);
        }
    }

    private void initVideoViews() {
        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    private void showVideo() {
        // Gives the player the stream url, title and thumbnail before the option list is set.
        videoUtils.init(url, name, thumbUrl);

        List<VideoOptionModel> list = new ArrayList<VideoOptionModel>();
        // category 1: format options
        VideoOptionModel videoOptionModel = new VideoOptionModel(1, "dns_cache_clear", 1);
        list.add(videoOptionModel);
        // The option list is set on the manager before performClick starts playback as if the
        // start button had been tapped.
        videoUtils.getDetailPlayer().getGSYVideoManager().setOptionModelList(list);
        videoUtils.getDetailPlayer().getStartButton().performClick();
    }

    @Override
    public void onBackPressed() {
        // When VideoUtils reports that it handled the press, the activity stays open.
        if (videoUtils.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        videoUtils.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        videoUtils.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // removeCallbacksAndMessages(null) also clears any other posts on these handlers; nulling
        // them afterwards makes keepHeartBeatTimer and startExecuteWhetherRefresh skip posting.
        if (keepHeartRunnable != null) {
            keepHeartHandler.removeCallbacks(keepHeartRunnable);
            keepHeartHandler.removeCallbacksAndMessages(null);
        }
        if (executeRefreshRunnable != null) {
            executeRefreshHandler.removeCallbacks(executeRefreshRunnable);
            executeRefreshHandler.removeCallbacksAndMessages(null);
        }
        executeRefreshRunnable = null;
        executeRefreshHandler = null;
        keepHeartHandler = null;
        // The player is released before super.onDestroy runs.
        videoUtils.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes the new configuration to the player after the activity has handled it.
        videoUtils.onConfigurationChanged(newConfig);
    }
}
