// Stand-in for the Huawei update SDK's ApkUpgradeInfo (app market service, not served).
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
}
