/*
 * Stores the user's selected site as JSON in shared preferences and reads it back.
 * modifySiteInfoAndNotice saves the site, updates the application's area ID, and then asks the tab
 * bar container through the router to refresh all data.
 */
package com.pelnetro.bigapp.component.accomponentitemcarousel.contacts;

import android.content.Context;
import android.text.TextUtils;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.pelnetro.bigapp.component.accomponentitemcarousel.dto.SiteDTO;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.SharedPreferencesUtil;

public class SiteInfoUtils {

    /**
     * 保存所属站点信息
     */
    public static void saveSiteInfo(Context context, SiteDTO siteDTO) {
        SharedPreferencesUtil.save(context, DefaultSiteInfo.SAVE_SITE_KEY, GsonUtil.getJsonStr(siteDTO));
    }

    /**
     * 获取所属站点信息
     */
    public static SiteDTO getSaveSiteInfo(Context context) {
        // An empty string is the default, so a site that was never saved yields empty text and the
        // method returns null; callers must handle null.
        String siteJson = (String) SharedPreferencesUtil.get(context, DefaultSiteInfo.SAVE_SITE_KEY, "");
        if (TextUtils.isEmpty(siteJson)) {
            return null;
        }
        return GsonUtil.jsonToBean(siteJson, SiteDTO.class);
    }


    /**
     * 保存站点信息并通知界面刷新
     */
    public static void modifySiteInfoAndNotice(Context context, SiteDTO site) {
        // site must be non-null because getAreaId is called on it. The site is saved and the area
        // ID set before the refresh call is made; the router callback ignores its result.
        saveSiteInfo(context, site);
        StaticApplication.setAreaId(site.getAreaId());
        ACRouter.getACRouter().getmClient().invoke(context,
                new ACUri("ACComponentBingZhengTongTabbarContainer://method/refreshAllData"),
                new RouterCallback<Boolean>() {
                    @Override
                    public void callback(Result<Boolean> result) {

                    }
                });
    }
}
