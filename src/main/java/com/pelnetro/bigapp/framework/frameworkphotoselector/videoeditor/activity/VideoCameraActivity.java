package com.pelnetro.bigapp.framework.frameworkphotoselector.videoeditor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import com.pelnetro.bigapp.framework.frameworkphotoselector.AgainsterHelper;
import com.pelnetro.bigapp.framework.frameworkphotoselector.videoeditor.event.SmallVideoSelectEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 调用系统相机录像，录好后以 SmallVideoSelectEvent 通知九宫格
 */
public class VideoCameraActivity extends Activity {

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, VideoCameraActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            new AgainsterHelper().takeVideo(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            String path = new AgainsterHelper().getRealPathFromURI(this, data.getData(), MediaStore.Video.Media.DATA);
            EventBus.getDefault().post(new SmallVideoSelectEvent(true, path));
        }
        finish();
    }
}
