package com.ac.plugin.acpluginfile.manager;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.ac.plugin.acpluginfile.entity.FileInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 文件插件的本地保存目录（应用私有目录下的 ACPluginFile）
 */
public class FileManager {

    private static FileManager sInstance;

    private final Context context;
    private final File saveDir;
    /**
     * 最近一次 saveFile 保存后的路径
     */
    public String savedFilePath;

    private FileManager(Context context) {
        this.context = context.getApplicationContext();
        saveDir = new File(this.context.getFilesDir(), "ACPluginFile");
    }

    public static synchronized FileManager getsInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FileManager(context);
        }
        return sInstance;
    }

    /**
     * 取保存目录（不存在时创建）
     */
    public FileManager getAcCacheDir() {
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }
        return this;
    }

    /**
     * 把临时文件复制到保存目录，成功后 savedFilePath 为新路径
     */
    public boolean saveFile(String tempFilePath) throws IOException {
        File source = new File(tempFilePath);
        if (!source.isFile()) {
            return false;
        }
        File target = new File(saveDir, source.getName());
        if (target.getCanonicalFile().equals(source.getCanonicalFile())) {
            savedFilePath = target.getAbsolutePath();
            return true;
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
        savedFilePath = target.getAbsolutePath();
        return true;
    }

    public ArrayList<FileInfo> getSavedFileList() {
        ArrayList<FileInfo> list = new ArrayList<>();
        File[] files = saveDir.listFiles();
        if (files != null) {
            for (File file : files) {
                list.add(toFileInfo(file));
            }
        }
        return list;
    }

    /**
     * 保存目录中的文件信息，不在保存目录或不存在时为 null
     */
    public FileInfo getSavedFileInfo(String filePath) {
        File file = new File(saveDir, new File(filePath).getName());
        return file.isFile() ? toFileInfo(file) : null;
    }

    public boolean removeSavedFile(String fileName) {
        File file = new File(saveDir, fileName);
        return file.isFile() && file.delete();
    }

    /**
     * 用能打开该类型的应用打开保存的文件；fileType 为扩展名（如 pdf），为空时按文件名判断
     */
    public void openDocument(String fileName, String fileType) {
        File file = new File(saveDir, fileName);
        String extension = fileType == null || fileType.isEmpty() ? MimeTypeMap.getFileExtensionFromUrl(fileName) : fileType;
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".pluginfile", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType == null ? "*/*" : mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private FileInfo toFileInfo(File file) {
        return new FileInfo(file.getAbsolutePath(), file.lastModified(), file.length());
    }
}
