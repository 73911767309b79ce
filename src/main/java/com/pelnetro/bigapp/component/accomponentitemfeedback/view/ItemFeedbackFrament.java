/*
 * Fragment whose view lets the user open the feedback screen. It inflates its layout and makes the
 * advice row start FeedbackActivity when clicked. bannerInit then reassigns the context and
 * replaces the stored view field with the whole root view. After that it calls getData, which
 * returns early when getConfigDto() is null.
 */
package com.pelnetro.bigapp.component.accomponentitemfeedback.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnetro.bigapp.component.accomponentitemfeedback.R;
import com.pelnetro.bigapp.component.accomponentitemfeedback.activity.FeedbackActivity;
import com.pelnetro.common.activity.BaseFragment;
import com.pelnetro.common.dto.ModuleDTO;

public class ItemFeedbackFrament extends BaseFragment<ModuleDTO> {
    private static final String KEY_ID = "KEY_ID";

    private Context context = null;

    private View accomponentitemsettingView;

    @Override public View onCreateCustomView(LayoutInflater inflater,
                                             ViewGroup container,
                                             Bundle savedInstanceState) {
        context = getActivity();
        View view = inflater.inflate(R.layout.accomponentitemfeedback, container, false);
        accomponentitemsettingView = view.findViewById(R.id.layout_advice);
        // The listener uses the context field, which is set from getActivity() just above.
        accomponentitemsettingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FeedbackActivity.class);
                context.startActivity(intent);
            }
        });
        getArguments().getString(KEY_ID);
        bannerInit(context, view);
        return view;
    }


    private void bannerInit(Context context, View view) {
        this.context = context;
        // From here on the field holds the root view rather than the advice row found earlier.
        this.accomponentitemsettingView = view;
        getData();
    }

    private void getData() {
        if (getConfigDto() == null) {
            return;
        }

    }

}
