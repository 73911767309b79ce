/*
 * A video article detail screen built on DiscoveryDetailActivity. The startAction overloads put
 * the id and URL, plus optional recommend, category and extra parameters, into the Intent.
 * onCreate wires the back button and hands the video_player view to VideoUtils. When showDetail
 * runs with the loaded articleDTO, the screen fills in author, source and summary and starts
 * playback. Pause, resume, destroy, back and configuration events are forwarded to VideoUtils, and
 * both setContentView overrides always install the video layout.
 */
package com.pelnetro.common.detail.video;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnetro.common.R;
import com.pelnetro.common.detail.DiscoveryDetailActivity;
import com.pelnetro.common.detail.ExtraParams;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 类描述：视频详情界面
 */
public class VideoDetailActivity extends DiscoveryDetailActivity {
    /**
     * Every overload writes the same "id" and "KEY_URL" extras, and the longer ones add more keys
     * on top.
     */
    public static void startAction(Context context, String id, String url) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("KEY_URL", url);
        context.startActivity(intent);
    }

    public static void startAction(Context context, String id, String url, String recommendId) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("KEY_URL", url);
        intent.putExtra("recommendId", recommendId);
        context.startActivity(intent);
    }

    public static void startAction(Context context, String id, String url, String recommendId, String categoryId) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("KEY_URL", url);
        intent.putExtra("recommendId", recommendId);
        intent.putExtra("CATEGORY_ID", categoryId);
        context.startActivity(intent);
    }

    public static void startAction(Context context, String id, String url, String recommendId, String categoryId, ExtraParams extraParams) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("KEY_URL", url);
        intent.putExtra("recommendId", recommendId);
        intent.putExtra("CATEGORY_ID", categoryId);
        intent.putExtra("EXTRA_PARAMS", extraParams);
        context.startActivity(intent);
    }


    VideoUtils videoUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The findViewById calls below rely on the content view being set, and setContentView here
        // always installs the video layout.
        super.onCreate(savedInstanceState);
        initVideoViews();
        // The lifecycle and back-press overrides dereference videoUtils, so it must be created
        // here.
        videoUtils = new VideoUtils(this);
        StandardGSYVideoPlayer detailPlayer = (StandardGSYVideoPlayer) findViewById(R.id.video_player);
        this.videoUtils.onCreate(detailPlayer);

    }

    private void initVideoViews(){

        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        // The base class's loading image is hidden and its drawable released, since this screen
        // uses no loading view.
        if(imageArticleLoading!=null){
            imageArticleLoading.setVisibility(View.GONE);
            imageArticleLoading.setImageDrawable(null);
        }

    }

    @Override
    public void showDetail() {
        super.showDetail();
        final ImageView imgShowAllContent = (ImageView)findViewById(R.id.show_all_content);
        hideLoadingView();
        showVideo();
        final TextView authorNameView = (TextView)findViewById(R.id.text_author_name);
        // An empty or null author name hides the view instead of showing blank text.
        if (TextUtils.isEmpty(articleDTO.getAuthorName())) {
            authorNameView.setVisibility(View.GONE);
        } else {
            authorNameView.setText(articleDTO.getAuthorName());
        }

        TextView textSource = (TextView)findViewById(R.id.text_source);
        if (TextUtils.isEmpty(articleDTO.getSourceName())) {
            textSource.setVisibility(View.GONE);
        } else {
            // The source name is shown after a fixed label.
            textSource.setText("视频来源：" + articleDTO.getSourceName());
        }

        final TextView textSumary = (TextView)findViewById(R.id.text_sumary);
        // The summary starts collapsed to one line. The posted check runs after layout, so
        // getLineCount reflects the rendered text, and the expand arrow is hidden when the summary
        // fits on one line.
        textSumary.setMaxLines(1);
        if (TextUtils.isEmpty(articleDTO.getSummary())) {
            textSumary.setVisibility(View.GONE);
        } else {
            textSumary.setText(articleDTO.getSummary());
            textSumary.post(new Runnable() {
                @Override
                public void run() {
                    if (textSumary.getLineCount() <= 1) {
                        imgShowAllContent.setVisibility(View.GONE);
                    }
                }
            });
        }
        // This toggles the summary. If it currently shows more than one line, it collapses to one
        // and the arrow rotates back to 0. Otherwise it expands to unlimited lines and the arrow
        // turns 180 degrees.
        imgShowAllContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (textSumary.getLineCount() > 1) {
                    textSumary.setMaxLines(1);
                    imgShowAllContent.setRotation(0);
                } else {
                    textSumary.setMaxLines(Integer.MAX_VALUE);
                    imgShowAllContent.setRotation(180);
                }
            }
        });
        ImageView avatarView = (ImageView)findViewById(R.id.avatar_civ);

        View buttonShare = findViewById(R.id.button_share);
        buttonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share works only when the base class has created shareDialog. The share content
                // is rebuilt from the current article on each click.
                if(null != shareDialog){
                    initBottomShare(articleDTO,false);
                    shareDialog.show();
                }
            }
        });
    }

    private void showVideo(){
        // No article means no video URL, so playback is not set up.
        if(articleDTO==null){
            return;
        }
        videoUtils.init(articleDTO.getLinkUrl(), articleDTO.getTitle(), articleDTO.getCoverPicUrl() );
        // Simulates a tap on the start button, so the video begins without user action.
        videoUtils.getDetailPlayer().getStartButton().performClick();
    }
    @Override
    public View initLoadingView() {
        // Returns no loading view. The base class's loading image is hidden in initVideoViews
        // instead.
        return null;
    }



    @Override
    public void setContentView(int layoutResID) {
        // The requested layout id is ignored.
        super.setContentView(R.layout.activity_discovery_video_detail);
    }

    @Override
    public void setContentView(int layoutResID, int timeClazz) {
        super.setContentView(R.layout.activity_discovery_video_detail);
    }

    @Override
    public void onBackPressed() {
        // VideoUtils gets the first chance to handle back. When it returns true the press is
        // consumed and the activity stays open.
        if (videoUtils.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        // The video is paused before the activity itself pauses.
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
        videoUtils.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded after the base class has applied the new configuration.
        videoUtils.onConfigurationChanged(newConfig);

    }

    @Override
    protected String getShareUrl() {
        // A relative share path built from the article and recommend ids. Example: id 12 and
        // recommend 5 give "/information/video-info.html?id=12&articleRecommendId=5", and a null
        // id is concatenated as "null".
        return "/information/video-info.html?id="+mID+"&articleRecommendId="+mRecommendId;
    }
}
