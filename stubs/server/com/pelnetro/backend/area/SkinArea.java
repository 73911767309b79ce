// Part of the backend stand-in (see Backend): the mourning (grey page) switch read by the skin component.
package com.pelnetro.backend.area;

import com.pelnetro.backend.Area;
import com.pelnetro.backend.Backend;

/** Whether pages are shown grey. */
public class SkinArea implements Area {

    private volatile boolean pageGray;

    @Override
    public void register(Backend backend) {
        backend.route("POST", "/tongplatform/common/generalconfig/v1/manage/page-gray/is-page-gray", request -> pageGray);
    }

    public void setPageGray(boolean pageGray) {
        this.pageGray = pageGray;
    }
}
