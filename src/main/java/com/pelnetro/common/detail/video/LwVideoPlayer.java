/*
 * A GSY standard video player that records the playback position when an error occurs. On error it
 * shows its own overlay whose retry button resumes from that position. It also adds a static flag
 * that can force the base class's network confirmation, and showWifiTipsDialog clears that flag
 * and offers a dialog whose confirm button starts playback.
 */
package com.pelnetro.common.detail.video;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.pelnetro.common.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class LwVideoPlayer extends StandardGSYVideoPlayer {
    private View errorView;
    /**
     * Static, so setting it affects every player instance in the process.
     */
    private static boolean needShowWifiChanged = false;
    private Dialog wifiDialog;
    //上次播放失败的位置
    private int lastErrorPosition = 0 ;

    public LwVideoPlayer(Context context) {
        super(context);
    }

    public LwVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public LwVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onError(int what, int extra) {
        // The position is read before the base class handles the error, so retry can seek back to
        // it. Example: a failure at 42000 ms makes retry start at 42000. The long is cast to int.
        lastErrorPosition = (int) getCurrentPositionWhenPlaying();
        super.onError(what, extra);
    }

    @Override
    protected void changeUiToError() {
        super.changeUiToError();
        setViewShowState(mStartButton, INVISIBLE);

        // Inflated lazily on the first error and reused afterwards. It is inflated without
        // attaching, then added explicitly.
        if(this.errorView==null) {
            this.errorView = LayoutInflater.from(getContext()).inflate(R.layout.layout_video_play_error, this, false);
            addView(errorView);
        }
        // Retry seeks to the recorded position and restarts playback through the player's normal
        // start logic.
        errorView.findViewById(R.id.button_retry).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setSeekOnStart(lastErrorPosition);
                startPlayLogic();
            }
        });
        setViewShowState(errorView, VISIBLE);
    }

    @Override
    protected void resolveUIState(int state) {
        // Hidden on every state change, so the overlay disappears once the player leaves the error
        // state. changeUiToError shows it again.
        setViewShowState(errorView, INVISIBLE);
        super.resolveUIState(state);
    }
    @Override
    protected boolean isShowNetConfirm() {
        // Asks for confirmation when the base class wants it or when the static flag has been set.
        if(super.isShowNetConfirm()) {
           return true;
        }
        return needShowWifiChanged;
    }

    public static void setNeedShowWifiChanged(boolean needShowWifiChanged) {
        LwVideoPlayer.needShowWifiChanged = needShowWifiChanged;
    }

    public void start() {
        super.clickStartIcon();
    }

    public void showWifiTipsDialog() {
        // Clears the flag, so isShowNetConfirm no longer forces the prompt because of it.
        setNeedShowWifiChanged(false);
        // Built once per player and shown again on later calls.
        if (wifiDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivityContext());
            builder.setMessage(getResources().getString(com.shuyu.gsyvideoplayer.R.string.tips_not_wifi));
            builder.setPositiveButton(getResources().getString(com.shuyu.gsyvideoplayer.R.string.tips_not_wifi_confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    start();

                }
            });
            builder.setNegativeButton(getResources().getString(com.shuyu.gsyvideoplayer.R.string.tips_not_wifi_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            wifiDialog = builder.create();
        }
        wifiDialog.show();
    }
}
