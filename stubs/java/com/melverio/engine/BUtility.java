// Stand-in for the hybrid web engine's utilities (com.melverio.engine): the MD5 digest the device plugin uses.
package com.melverio.engine;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class BUtility {

    /**
     * 各段依次拼接后的 MD5（小写十六进制），null 段跳过
     */
    public static String getMD5Code(String[] parts) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            for (String part : parts) {
                if (part != null) {
                    md5.update(part.getBytes(StandardCharsets.UTF_8));
                }
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : md5.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
