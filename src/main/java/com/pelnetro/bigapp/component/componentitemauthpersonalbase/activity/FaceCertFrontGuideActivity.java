package com.pelnetro.bigapp.component.componentitemauthpersonalbase.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.pelnetro.bigapp.component.accomponentitemauthpersonal.R;
import com.pelnetro.bigapp.framework.frameworkphotoselector.PhotoChooser;
import com.pelnetro.common.activity.CommonActivity;

import java.util.ArrayList;

/**
 * 身份证拍摄引导：展示样例（"id"），拍照或从相册选取后把图片路径放在 KEY_DATA 中返回
 */
public class FaceCertFrontGuideActivity extends CommonActivity {

    private static final int REQUEST_PHOTO = 22;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.face_cert_guide, R.layout.layout_toolbar_normal);
        showSample((ImageView) findViewById(R.id.image_sample));
        findViewById(R.id.button_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoChooser.create(mCommonActivity).setMode(PhotoChooser.Mode.SINGLE_PHOTO)
                        .setMaxSelectCount(1).show(REQUEST_PHOTO);
            }
        });
    }

    protected void showSample(ImageView imageView) {
        setCenterTitle(getIntent().getStringExtra("KEY_DATA"));
        imageView.setImageResource(getIntent().getIntExtra("id", 0));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PHOTO || resultCode != RESULT_OK || data == null) {
            return;
        }
        ArrayList<String> paths = data.getStringArrayListExtra(PhotoChooser.KEY_DATA);
        if (paths == null || paths.isEmpty()) {
            return;
        }
        Intent result = new Intent();
        result.putExtra("KEY_DATA", paths.get(0));
        setResult(RESULT_OK, result);
        finish();
    }
}
