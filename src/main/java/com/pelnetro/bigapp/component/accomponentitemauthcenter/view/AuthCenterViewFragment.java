/*
 * Builds an icon-and-label tile whose default icon and label can be replaced by the configured
 * options. On tap, it checks login through the router before opening the auth centre page.
 */
package com.pelnetro.bigapp.component.accomponentitemauthcenter.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.pelnetro.bigapp.component.accomponentitemauthcenter.R;
import com.pelnetro.bigapp.component.accomponentitemauthcenter.activity.AuthCenterActivityNew;
import com.pelnetro.common.activity.BaseFragment;
import com.pelnetro.common.dto.CommonModuleDTO;
import com.pelnetro.common.dto.OptionsDTO;
import com.utils.EUExUtil;
import com.pelnetro.common.utils.StringUtil;

/**
 * Home tile that opens AuthCenterActivityNew, but only after the login route reports the user as
 * logged in.
 */
public class AuthCenterViewFragment extends BaseFragment<CommonModuleDTO<OptionsDTO>> {
    /**
     * Captured in onCreateCustomView so the login callback has a context to start the next
     * activity from.
     */
    private Activity activity;

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.item_pic_wrapper, container, false);
        ImageView view_pic = (ImageView) mView.findViewById(R.id.text_wrapper_icon);
        TextView textView = (TextView) mView.findViewById(R.id.text_wrapper_name);
        textView.setText("认证中心");
        view_pic.setImageResource(R.drawable.accomponentitemauthcenter_icon_1);
        if (getConfigDto() != null && getConfigDto().getOptions() != null) {
            OptionsDTO optionsDTO = getConfigDto().getOptions();
            String iconStr = optionsDTO.getIcon();
            // The icon string is resolved to a drawable id by name, with EUExUtil.init run first
            // on the current activity. An empty icon keeps the default drawable, and an empty name
            // keeps the "认证中心" label.
            if (!StringUtil.isEmpty(iconStr)) {
                EUExUtil.init(getActivity());
                int iconResID = EUExUtil.getResDrawableID(iconStr);
                view_pic.setImageResource(iconResID);
            }
            String nameStr = optionsDTO.getName();
            if (!StringUtil.isEmpty(nameStr)) {
                textView.setText(nameStr);
            }
        }
        activity = getActivity();
        mView.findViewById(R.id.layout_wrapper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAuthCenter();
            }
        });
        return mView;
    }

    private void openAuthCenter() {
        // The login route's result data decides what happens: true starts AuthCenterActivityNew,
        // and false leaves the tile as it is. This intent carries no extras, unlike
        // AuthCenterActivityNew.startAction, which is given a componentId.
        ACRouter.getACRouter().getmClient().invoke(activity, new ACUri("ACComponentLogin://method/login"),
                new RouterCallback<Boolean>() {
                    @Override
                    public void callback(Result<Boolean> result) {
                        boolean logined = result.getData();
                        if (logined) {
                            Intent intent = new Intent(activity, AuthCenterActivityNew.class);
                            activity.startActivity(intent);
                        }
                    }
                });
    }
}
