/*
 * Hosts the service screen: it sets a centred title and, on first creation only, places an
 * OfficeServiceV2Fragment into the content_fl container of its layout.
 */
package com.pelnetro.bigapp.component.accomponentitemgovservice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.pelnetro.bigapp.component.accomponentitemgovservice.R;
import com.pelnetro.bigapp.component.accomponentitemgovservice.fragment.OfficeServiceV2Fragment;
import com.pelnetro.common.activity.CommonActivity;

public class GovOfficeServiceV2Activity extends CommonActivity {

    /**
     * Starts the screen from any Context, with no extras and no result callback.
     */
    public static void startAction(Context context) {
        context.startActivity(new Intent(context, GovOfficeServiceV2Activity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gov_office_service_v2);
        initView();
    }

    private void initView() {
        setCenterTitle("服务");
        // After a configuration change or process restore, the fragment manager already holds the
        // fragment in content_fl, so returning here keeps a second copy from being stacked on top.
        if (getSupportFragmentManager().findFragmentById(R.id.content_fl) != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        OfficeServiceV2Fragment homeGovFragment = new OfficeServiceV2Fragment();
        // Uses add rather than replace, and only when no fragment was restored by the framework
        // into the container.
        transaction.add(R.id.content_fl, homeGovFragment);
        transaction.commit();
    }

}
