package com.pelnetro.bigapp.component.accomponentitemqrcodescan.view;

import com.uuzuche.lib_zxing.activity.CaptureFragment;

/**
 * 扫一扫的取景界面，布局由 CodeUtils.setFragmentArgs 指定
 */
public class QSCaptureFragment extends CaptureFragment {
}
