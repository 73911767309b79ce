package com.pelnetro.bigapp.component.componentitemauthpersonalbase.activity;

import android.net.Uri;
import android.widget.ImageView;

import java.io.File;

/**
 * 查看已选的身份证照片（KEY_DATA 为路径），可重新拍摄
 */
public class FaceCertEditPhotoActivity extends FaceCertFrontGuideActivity {

    @Override
    protected void showSample(ImageView imageView) {
        setCenterTitle("重新拍摄");
        String path = getIntent().getStringExtra("KEY_DATA");
        if (path != null) {
            imageView.setImageURI(Uri.fromFile(new File(path)));
        }
    }
}
