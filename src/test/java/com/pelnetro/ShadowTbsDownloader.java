package com.pelnetro;

import android.content.Context;

import com.tencent.smtt.sdk.TbsDownloader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test shadow of the X5 (TBS) SDK's core-download check, named in robolectric.properties. Tencent's core download
 * service can't be reached here, so the check answers "nothing to download". The real check commits its settings on
 * the SDK's own handler thread, which outlives a test; when Robolectric drops that thread's queued write at the end of
 * a test, it keeps the settings lock and the next test's application start waits on it for ever.
 */
@Implements(value = TbsDownloader.class, isInAndroidSdk = false)
public class ShadowTbsDownloader {

    @Implementation
    protected static boolean needDownload(Context context, boolean isQuery, boolean forDecoupleCore, boolean overSea,
                                          TbsDownloader.TbsDownloaderCallback callback) {
        return false;
    }
}
