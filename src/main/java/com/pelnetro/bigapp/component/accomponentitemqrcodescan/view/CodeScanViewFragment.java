/*
 * Shows a clickable banner that opens the code scanning screen once the camera and
 * external-storage permissions are granted. The click handler chains two permission requests. The
 * combined request must succeed first. Then the camera permission is requested on its own, and
 * only that success starts CodeScanViewActivity. A cancel at either step does nothing.
 */
package com.pelnetro.bigapp.component.accomponentitemqrcodescan.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pelnetro.bigapp.component.accomponentitemqrcodescan.R;
import com.pelnetro.common.activity.BaseFragment;
import com.pelnetro.common.dto.ModuleDTO;
import com.pelnetro.common.utils.PermissionUtils;

public class CodeScanViewFragment extends BaseFragment<ModuleDTO> {

    public static int REQUEST_CODE = 2018;
    private RelativeLayout scanView;


    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        // Inflated with no parent view, so the layout params declared on the XML root are not
        // applied here.
        View view = inflater.inflate(R.layout.layout_item_code_scan_view,null);
        scanView = ((RelativeLayout) view.findViewById(R.id.home_banner_code_scan_rl));
        scanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] permission = {PermissionUtils.READ_CAMERA,
                        PermissionUtils.WRITE_EXTERNAL_STORAGE};
                // getActivity() is read when each callback runs, and returns null if the fragment
                // has been detached by then.
                PermissionUtils.requestMultiPermission(getActivity(), permission, new PermissionUtils.OnPermissionResultListener() {
                    @Override
                    public void onSuccess(int requestCode, String[] permissions) {
                        PermissionUtils.requestPermission(getActivity(), PermissionUtils.READ_CAMERA, new PermissionUtils.OnPermissionResultListener() {
                            @Override
                            public void onSuccess(int requestCode, String[] permissions) {
                                CodeScanViewActivity.startAction(getActivity());
                            }

                            @Override
                            public void onCancel(int requestCode, String[] permissions) {}
                        });
                    }

                    @Override
                    public void onCancel(int requestCode, String[] permissions) {}
                });
            }
        });

        return view;
    }

    @Override
    public ViewGroup.LayoutParams getRootViewParams() {
        // Wraps width and fills height, so the banner is only as wide as its content.
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
