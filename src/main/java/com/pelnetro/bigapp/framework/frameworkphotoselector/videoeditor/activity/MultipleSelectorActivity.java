package com.pelnetro.bigapp.framework.frameworkphotoselector.videoeditor.activity;

import android.content.Intent;

import com.pelnetro.bigapp.framework.frameworkphotoselector.ImageItem;
import com.pelnetro.bigapp.framework.frameworkphotoselector.PhotoChooserActivity;
import com.pelnetro.bigapp.framework.frameworkphotoselector.videoeditor.event.SmallVideoSelectEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 图片与视频一起列出的选择页。选中视频时以 SmallVideoSelectEvent 通知九宫格，返回结果带 isVideo
 */
public class MultipleSelectorActivity extends PhotoChooserActivity {

    @Override
    protected boolean includeVideo() {
        return true;
    }

    @Override
    protected void onVideoChosen(ImageItem item) {
        EventBus.getDefault().post(new SmallVideoSelectEvent(true, item.getImagePath()));
        Intent data = new Intent();
        data.putExtra("isVideo", true);
        setResult(RESULT_OK, data);
        finish();
    }
}
