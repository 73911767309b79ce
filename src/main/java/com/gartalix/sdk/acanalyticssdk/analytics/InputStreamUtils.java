package com.gartalix.sdk.acanalyticssdk.analytics;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class InputStreamUtils {

    /**
     * 按 UTF-8 读完输入流
     */
    public static String InputStreamTOString(InputStream in) throws IOException {
        return InputStreamTOString(in, "UTF-8");
    }

    public static String InputStreamTOString(InputStream in, String encoding) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toString(encoding);
    }
}
