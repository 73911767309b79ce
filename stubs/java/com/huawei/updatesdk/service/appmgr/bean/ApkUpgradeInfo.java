// Stand-in for the Huawei update SDK's ApkUpgradeInfo (app market service, not served).
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
    private final String version_;
    private final String newFeatures_;

    public ApkUpgradeInfo(String version, String newFeatures) {
        this.version_ = version;
        this.newFeatures_ = newFeatures;
    }

    public String getVersion_() {
        return version_;
    }

    public String getNewFeatures_() {
        return newFeatures_;
    }
}
