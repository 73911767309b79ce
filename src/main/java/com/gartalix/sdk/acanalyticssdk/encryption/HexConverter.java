package com.gartalix.sdk.acanalyticssdk.encryption;

/**
 * 字节数组与十六进制字符串互转
 */
public class HexConverter {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    public static String BinaryToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(HEX[(b >> 4) & 0x0f]).append(HEX[b & 0x0f]);
        }
        return sb.toString();
    }

    public static byte[] HexStringToBinary(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
}
