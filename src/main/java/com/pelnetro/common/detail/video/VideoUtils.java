package com.pelnetro.common.detail.video;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 详情页视频播放：把地址交给播放器，随页面暂停、恢复、释放；横屏时全屏，返回键先回到竖屏
 */
public class VideoUtils {

    private final Activity activity;
    private StandardGSYVideoPlayer detailPlayer;

    public VideoUtils(Activity activity) {
        this.activity = activity;
    }

    public void onCreate(StandardGSYVideoPlayer detailPlayer) {
        this.detailPlayer = detailPlayer;
    }

    /**
     * @param coverUrl 封面图地址
     */
    public void init(String url, String title, String coverUrl) {
        detailPlayer.setUp(url, true, title);
    }

    public StandardGSYVideoPlayer getDetailPlayer() {
        return detailPlayer;
    }

    /**
     * 全屏（横屏）时回到竖屏并返回 true
     */
    public boolean onBackPressed() {
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        return false;
    }

    public void onPause() {
        GSYVideoManager.onPause();
    }

    public void onResume() {
        GSYVideoManager.onResume();
    }

    public void onDestroy() {
        GSYVideoManager.releaseAllVideos();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        boolean landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        activity.getWindow().getDecorView().setSystemUiVisibility(landscape ? View.SYSTEM_UI_FLAG_FULLSCREEN : View.SYSTEM_UI_FLAG_VISIBLE);
    }
}
