package com.pelnetro.common.record;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;

/**
 * pcm转wav：16000Hz、单声道、16bit，与AudioRecorder的录音参数一致
 */
public class PcmToWav {

    private static final int SAMPLE_RATE = 16000;
    private static final int CHANNELS = 1;
    private static final int BITS_PER_SAMPLE = 16;

    /**
     * 按顺序合并多个pcm文件为一个wav文件，成功后删除pcm文件
     */
    public static boolean mergePCMFilesToWAVFile(List<String> filePaths, String destinationPath) {
        if (!writeWav(filePaths, destinationPath)) {
            return false;
        }
        for (String path : filePaths) {
            new File(path).delete();
        }
        return true;
    }

    /**
     * 单个pcm文件转为wav文件
     */
    public static boolean makePCMFileToWAVFile(String pcmPath, String destinationPath, boolean deletePcmFile) {
        if (!writeWav(Collections.singletonList(pcmPath), destinationPath)) {
            return false;
        }
        if (deletePcmFile) {
            new File(pcmPath).delete();
        }
        return true;
    }

    private static boolean writeWav(List<String> filePaths, String destinationPath) {
        long dataLength = 0;
        for (String path : filePaths) {
            File file = new File(path);
            if (!file.exists()) {
                return false;
            }
            dataLength += file.length();
        }
        try (OutputStream out = new FileOutputStream(destinationPath)) {
            out.write(header(dataLength));
            byte[] buffer = new byte[4096];
            for (String path : filePaths) {
                try (InputStream in = new FileInputStream(path)) {
                    int read;
                    while ((read = in.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 44字节的RIFF/WAVE文件头
     */
    private static byte[] header(long dataLength) {
        long byteRate = (long) SAMPLE_RATE * CHANNELS * BITS_PER_SAMPLE / 8;
        byte[] header = new byte[44];
        writeText(header, 0, "RIFF");
        writeInt(header, 4, dataLength + 36);
        writeText(header, 8, "WAVE");
        writeText(header, 12, "fmt ");
        writeInt(header, 16, 16);
        writeShort(header, 20, 1);
        writeShort(header, 22, CHANNELS);
        writeInt(header, 24, SAMPLE_RATE);
        writeInt(header, 28, byteRate);
        writeShort(header, 32, CHANNELS * BITS_PER_SAMPLE / 8);
        writeShort(header, 34, BITS_PER_SAMPLE);
        writeText(header, 36, "data");
        writeInt(header, 40, dataLength);
        return header;
    }

    private static void writeText(byte[] header, int offset, String text) {
        for (int i = 0; i < text.length(); i++) {
            header[offset + i] = (byte) text.charAt(i);
        }
    }

    private static void writeInt(byte[] header, int offset, long value) {
        for (int i = 0; i < 4; i++) {
            header[offset + i] = (byte) (value >> (8 * i));
        }
    }

    private static void writeShort(byte[] header, int offset, int value) {
        header[offset] = (byte) value;
        header[offset + 1] = (byte) (value >> 8);
    }
}
