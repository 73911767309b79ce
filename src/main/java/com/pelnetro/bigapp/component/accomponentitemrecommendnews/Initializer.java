/*
 * Registers this component's router service when the application starts, and sets URL caching off
 * for the top-level category list path.
 */
package com.pelnetro.bigapp.component.accomponentitemrecommendnews;

import android.app.Application;

import com.melverio.router.ACComponentBase;
import com.melverio.router.ACRouter;
import com.melverio.router.ServiceStub;
import com.pelnetro.common.pageCache.UrlCache;

public class Initializer extends ACComponentBase {

    @Override
    public void onCreate(Application context) {
        // The stub names its module after this Initializer class through getId.
        ACRouter.getACRouter().regist(new ServiceStub<IntentBridge>() {
            @Override
            public String initModule() {
                return getId(Initializer.class);
            }
        });
        // The path matches GET_APP_RECOMMEND_NEWS_LIST without its query; the sub-list path is not
        // set here.
        UrlCache.get(context.getApplicationContext()).setNeedCache("/tongplatform/business/content/v1/article-recomm/list-index-article-category", false, 0L);
    }
}
