// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (media engine, not served): a start button whose playback fails as unavailable.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.GSYVideoBaseManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

public class StandardGSYVideoPlayer extends FrameLayout {
    protected static final int CURRENT_STATE_ERROR = 7;
    private static final int MEDIA_ERROR_UNAVAILABLE = -1;

    protected View mStartButton;
    protected String mUrl;
    protected String mTitle;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        ImageView startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        startButton.setOnClickListener(v -> clickStartIcon());
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mStartButton = startButton;
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mTitle = title;
        return true;
    }

    public View getStartButton() {
        return mStartButton;
    }

    public GSYVideoBaseManager getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    public Context getActivityContext() {
        return getContext();
    }

    public long getCurrentPositionWhenPlaying() {
        return 0;
    }

    public void setSeekOnStart(long seekOnStart) {
    }

    public void startPlayLogic() {
        onError(MEDIA_ERROR_UNAVAILABLE, 0);
    }

    public void onError(int what, int extra) {
        resolveUIState(CURRENT_STATE_ERROR);
    }

    protected void clickStartIcon() {
        startPlayLogic();
    }

    protected boolean isShowNetConfirm() {
        return false;
    }

    protected void resolveUIState(int state) {
        if (state == CURRENT_STATE_ERROR) {
            changeUiToError();
        }
    }

    protected void changeUiToError() {
        setViewShowState(mStartButton, VISIBLE);
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
