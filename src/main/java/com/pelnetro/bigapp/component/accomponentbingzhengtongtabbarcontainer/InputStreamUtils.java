/*
 * Static helpers that convert between InputStream, byte array and String. The reading helpers
 * catch and print IO and encoding errors instead of throwing. Each signals failure in its own way:
 * an empty string, null, or whatever bytes were read before the error.
 */
package com.pelnetro.bigapp.component.accomponentbingzhengtongtabbarcontainer;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class InputStreamUtils {

    static final int BUFFER_SIZE = 4096;

    /**
     * InputStream转String
     */
    public static String InputStreamTOString(InputStream in) {

        String body = "";
        BufferedReader br = null;
        try {

            br = new BufferedReader(new InputStreamReader(in, "UTF-8"));

            StringBuilder sb = new StringBuilder();

            String  line = null;
            // readLine strips line terminators and nothing is added back, so input "a\nb" yields
            // "ab".
            while ((line = br.readLine()) != null) {

                sb.append(line);
            }

            body = sb.toString();

        } catch (UnsupportedEncodingException e1) {

            e1.printStackTrace();

        } catch (IOException e) {

            e.printStackTrace();

        } finally {

            // Both the caller's stream and the reader are closed here, on success or failure, so
            // the passed stream cannot be read again afterwards.
            if (in != null) {

                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (br != null) {

                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return body;
    }

    /**
     * 把输入流中的数据读取到字节数组输出流，再按指定编码转为String
     */
    public static String InputStreamTOString(InputStream inputStream, String charsetName) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[BUFFER_SIZE];
        int len = 0;
        try {
            // Copies in chunks of up to BUFFER_SIZE bytes until read returns -1. The whole stream
            // is held in memory before decoding, and the stream is left open.
            while ((len = inputStream.read(buffer, 0, BUFFER_SIZE)) != -1) {
                baos.write(buffer, 0, len);
            }
            return new String(baos.toByteArray(), charsetName);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only when reading or decoding threw.
        return null;
    }

    /**
     * String转InputStream
     */
    public static InputStream StringTOInputStream(String in) {

        ByteArrayInputStream is = null;

        try {
            is = new ByteArrayInputStream(in.getBytes("ISO-8859-1"));

        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }
        return is;
    }

    /**
     * InputStream转Byte
     */
    public static byte[] InputStreamTOByte(InputStream in) {

        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] data = new byte[BUFFER_SIZE];
        int count = -1;
        try {
            while((count = in.read(data,0,BUFFER_SIZE)) != -1)
                outStream.write(data, 0, count);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // On an IOException the bytes copied before the failure are returned, and the stream is
        // not closed.
        return outStream.toByteArray();
    }

    /**
     * Byte转InputStream
     */
    public static InputStream byteTOInputStream(byte[] in) {

        ByteArrayInputStream is = new ByteArrayInputStream(in);

        return is;
    }

    /**
     * Byte转String
     */
    public static String byteTOString(byte[] in) {

        InputStream is = byteTOInputStream(in);

        String str = null;
        try {
            // Goes through the one-argument InputStreamTOString, so it decodes as UTF-8 and joins
            // lines with no separator.
            str = InputStreamTOString(is);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

}
