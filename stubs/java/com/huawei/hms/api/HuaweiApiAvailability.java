// Stand-in for Huawei Mobile Services' HuaweiApiAvailability (device service, not served): the services are missing unless a test's own setAvailable(true) says otherwise.
package com.huawei.hms.api;

import android.content.Context;

public class HuaweiApiAvailability {
    private static final int SUCCESS = 0;
    private static final int SERVICE_MISSING = 1;
    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    private static boolean available;

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    public static void setAvailable(boolean available) {
        HuaweiApiAvailability.available = available;
    }

    public int isHuaweiMobileServicesAvailable(Context context) {
        return available ? SUCCESS : SERVICE_MISSING;
    }
}
