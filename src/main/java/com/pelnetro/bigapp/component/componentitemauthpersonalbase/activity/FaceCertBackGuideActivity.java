package com.pelnetro.bigapp.component.componentitemauthpersonalbase.activity;

/**
 * 身份证反面拍摄引导（同正面，样例与标题由调用方传入）
 */
public class FaceCertBackGuideActivity extends FaceCertFrontGuideActivity {
}
