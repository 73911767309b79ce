/*
 * Persists the chosen site as JSON in shared preferences and reads it back.
 * modifySiteInfoAndNotice applies a switch: it stores the site, updates the global area id, and
 * then asks the tab container, through the router, to refresh its data.
 */
package com.pelnetro.bigapp.component.accomponentsearch.contacts;

import android.content.Context;
import android.text.TextUtils;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.pelnetro.bigapp.component.accomponentsearch.bean.SiteDTO;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.SharedPreferencesUtil;

public class SiteInfoUtils {

    public static void saveSiteInfo(Context context, SiteDTO siteDTO){
        SharedPreferencesUtil.save(context, DefaultSiteInfo.SAVE_SITE_KEY, GsonUtil.getJsonStr(siteDTO));
    }

    public static SiteDTO getSaveSiteInfo(Context context){
        // The empty default stands for "never saved"; that case and an empty stored string both
        // return null without parsing.
        String siteStr = (String) SharedPreferencesUtil.get(context, DefaultSiteInfo.SAVE_SITE_KEY, "");
        if (TextUtils.isEmpty(siteStr)){
            return null;
        }else{
            return GsonUtil.jsonToBean(siteStr,SiteDTO.class);
        }
    }

    public static void modifySiteInfoAndNotice(Context context,SiteDTO siteDTO){
        saveSiteInfo(context,siteDTO);
        // siteDTO must be non-null. Saving first means the stored site already matches the area id
        // when the refresh request goes out. The router callback ignores the result.
        StaticApplication.setAreaId(siteDTO.getAreaId());
        //切换站点同时要告诉兵征通tab，刷新数据
        ACRouter.getACRouter().getmClient()
                .invoke(context, new ACUri("ACComponentBingZhengTongTabbarContainer://method/refreshAllData")
                , new RouterCallback<Boolean>() {
                    @Override
                    public void callback(Result<Boolean> result) {
                    }
                });
    }
}
