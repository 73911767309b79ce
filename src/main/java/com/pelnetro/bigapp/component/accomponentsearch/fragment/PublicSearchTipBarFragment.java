/*
 * Shows a simpler search bar with the saved area name and a search box; the right-hand area is
 * hidden and the search box gets a 12dp right margin instead. Tapping the area label opens site
 * selection, and tapping the search box opens the search page through the router with a fixed
 * config. The area label is refreshed from saved site info on every resume.
 */
package com.pelnetro.bigapp.component.accomponentsearch.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentsearch.R;
import com.pelnetro.bigapp.component.accomponentsearch.SiteSelectActivity;
import com.pelnetro.bigapp.component.accomponentsearch.bean.SiteDTO;
import com.pelnetro.bigapp.component.accomponentsearch.contacts.SiteInfoUtils;
import com.pelnetro.common.activity.CommonFragment;
import com.pelnetro.common.utils.IdiUtils;
import com.pelnetro.common.utils.SystemUtils;

public class PublicSearchTipBarFragment extends CommonFragment implements View.OnClickListener{
   private View rootView;


    private TextView site_tv;


    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated with a null parent, so the root's XML layout params are not resolved against a
        // container.
        rootView = inflater.inflate(R.layout.fragment_publci_search_bar, null);
        initView();
        return rootView;
    }
    private void initView() {

        rootView.findViewById(R.id.fragment_fit_right).setVisibility(View.GONE);//右边内容区
        site_tv = rootView.findViewById(R.id.site_tv);
        site_tv.setOnClickListener(this);

        View layout_search_input = rootView.findViewById(R.id.layout_search_input);
        layout_search_input.setOnClickListener(this);
        ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams) layout_search_input.getLayoutParams();
        // Skipped when the search box has no layout params yet.
        if (layoutParams!=null){
            layoutParams.rightMargin =SystemUtils.dip2px(mActivity,12);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        SiteDTO siteDTO = SiteInfoUtils.getSaveSiteInfo(mContext);
        if (siteDTO != null) {
            // With no saved site the label keeps its current text.
            site_tv.setText(siteDTO.getAreaName());

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any other id is ignored.
        if (id == R.id.site_ll || id == R.id.site_tv) {
            startSiteSelect();
        }else if (id == R.id.layout_search_input) {
            startSearchPage();
        }
    }
    private void startSiteSelect() {
        SiteSelectActivity.startAction(mActivity);

    }
    private void startSearchPage() {
        // Builds {"options":{"positionId":…,"hotKeyword":true},"instanceId":"<new id>"} and passes
        // its JSON text as the componentConfig query value.
        JsonObject jsonObject = new JsonObject();
        JsonObject optionsJson = new JsonObject();
        optionsJson.addProperty("positionId", "d1edb0acefe14e97be2f3f065d716507");
        optionsJson.addProperty("hotKeyword", true);
        jsonObject.add("options", optionsJson);
        // A new view id is generated on each tap, so every opened search page gets its own
        // instance id.
        jsonObject.addProperty("instanceId", String.valueOf(IdiUtils.generateViewId()));
        String url = "ACComponentItemSearch://method/startSearchPageByConfig?" + "componentConfig=" + jsonObject.toString();
        ACRouter.getACRouter().getmClient().invoke(mActivity, new ACUri(url), new RouterCallback<Boolean>() {
            @Override
            public void callback(RouterCallback.Result<Boolean> result) {
                if (result != null) {
                    int code = result.getCode();
                }
            }
        });
    }
}
