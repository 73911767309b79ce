package org.sytavik.wbpalmstar.widgetone.accomponentretrofitmanager.application;

import org.sytavik.wbpalmstar.widgetone.accomponentretrofitmanager.request.HttpMgr;

public class ModuleMgr {
    private static final HttpMgr httpMgr = new HttpMgr();

    public static HttpMgr getHttpMgr() {
        return httpMgr;
    }
}
