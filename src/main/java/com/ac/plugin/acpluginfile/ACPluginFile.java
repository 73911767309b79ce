/*
 * Bridges script calls from the browser view to file operations on FileManager's cache directory:
 * saving a local or downloaded file, listing saved files, reading one file's size and creation
 * time, removing a file and opening a document. Each public method takes a String array whose
 * first entry is a JSON object string and whose optional second entry is a numeric callback ID;
 * getSavedFileList instead takes the ID as its only entry. Results go back through callbackToJs as
 * a JSON object or a plain message. Remote saves run in two stages: an asynchronous OkHttp
 * download, then a main-thread save that reads the callback ID stored in a field.
 */
package com.ac.plugin.acpluginfile;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.ac.plugin.acpluginfile.entity.FileInfo;
import com.ac.plugin.acpluginfile.manager.FileManager;
import com.melleren.device.ResoureFinder;
import com.melverio.engine.plugin.ACPluginBase;
import com.melverio.engine.ui.browser.webview.ACBrowserActivity;
import com.melverio.engine.ui.browser.webview.EBrowserView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * mContext and mHandler are inherited from ACPluginBase; m_context holds the same Context passed
 * to the constructor.
 */
public class ACPluginFile extends ACPluginBase {
    private Context m_context;
    /**
     * Each callback ID field holds the string form of an integer ID and is null when the caller
     * passed none, in which case no result is sent back.
     */
    private String callbackSaveFileId;
    private String callbackSaveFileListId;
    private String callbackGetFileInfoId;
    private String callbackRemoveFileId;
    private String callbackOpenDocumentId;

    /**
     * The context must be an ACBrowserActivity, because it is cast to one before being passed to
     * the base class.
     */
    public ACPluginFile(Context context, EBrowserView inEBrowserView) {
        super((ACBrowserActivity) context, inEBrowserView);
        m_context = context;
    }

    @Override
    protected boolean clean() {
        return false;
    }

    /**
     * 保存文件
     *
     * @param params params[0] fileInfo 对象字符串  params[1] 回调ID
     */
    public void saveFile(String[] params) {

        // Rejects a missing first entry before params[0] is read, so the JSON parsing below always
        // has input.
        if (params == null || params.length < 1) {
            errorCallback(0, 0, "error params!");
            return ;
        }

        // Reset first so an ID left over from an earlier call is not reused when this call passes
        // only one entry.
        callbackSaveFileId = null;
        if (params.length == 2) {
            callbackSaveFileId = params[1];
        }
        try {
            JSONObject json_FileInfo = new JSONObject(params[0]);
            String tempFilePath = json_FileInfo.optString("tempFilePath");

            // Any path containing an http or https scheme is treated as remote and goes through
            // downloadFile; every other value is handed to the cache directory as a local path.
            if (tempFilePath.contains("http://") || tempFilePath.contains("https://")) {
                // The temporary folder sits directly under external storage and ends with a slash,
                // which downloadFile relies on when it later joins the folder and file name by
                // plain concatenation.
                String mFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ACPluginFileTemp/";

                /* 下载得文件名称，后缀根据下载文件的类型，自动获取 */
                String tempFileName = "TEMP_FILE_" + getTimestamp() + "." + getFileType(tempFilePath);
                // The temporary folder is cleared before each download, so only the newest
                // downloaded temp file remains there.
                FileUtil.delete(mFilePath);
                // Returns at once; the save and the script callback happen later inside
                // downloadFile's response handler, which reads callbackSaveFileId at that point
                // rather than receiving it as an argument.
                downloadFile(tempFilePath, mFilePath, tempFileName);

            } else {
                try {
                    // saveFile reports success as a boolean, and the resulting path is then read
                    // from the cache directory's savedFilePath field, so the read must follow the
                    // save.
                    boolean saved = FileManager.getsInstance(m_context).getAcCacheDir().saveFile(tempFilePath);

                    if (callbackSaveFileId != null) {
                        if (saved) {
                            String savePath = FileManager.getsInstance(m_context).getAcCacheDir().savedFilePath;
                            JSONObject object = new JSONObject();
                            object.put("savedFilePath", savePath);
                            callbackToJs(Integer.parseInt(callbackSaveFileId), false, 0, object);

                            Log.i("---calSaveFileId---", "-----callbackSaveFileId----" + callbackSaveFileId);

                        } else {

                            callbackToJs(Integer.parseInt(callbackSaveFileId), false, 0, "保存文件失败");

                        }
                        // Cleared after replying so the same ID is not answered twice.
                        callbackSaveFileId = null;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        } catch (JSONException e) {
            // A malformed JSON argument is only logged and shown as a localized toast; no callback
            // reaches the script in this case.
            Log.i("cor_savefile", e.getMessage());
            Toast.makeText(mContext, ResoureFinder.getInstance(mContext).getString("cor_savefile_json_format_error"), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 根据 文件的url 获取文件的类型
     */
    private String getFileType(String url) {
        // The extension comes from the URL, the MIME type from that extension, and the part after
        // the slash is returned, so "photo.jpg" gives "image/jpeg" and then "jpeg".
        String fileType = null;
        MimeTypeMap mimet = MimeTypeMap.getSingleton();
        String type = mimet.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
        // When the extension has no known MIME type, the raw extension is returned instead, which
        // is an empty string when the URL has no recognizable extension.
        if (type == null) {
            Toast.makeText(mContext, "获取不了文件类型", Toast.LENGTH_SHORT).show();
            return MimeTypeMap.getFileExtensionFromUrl(url);
        }
        String[] mimeParts = type.split("/");
        fileType = mimeParts[1];
        Log.i("---fileType---", "---fileType---" + fileType);
        return fileType;
    }

    /**
     * 获取本地预存文件目录下的文件列表
     *
     * @param params params[0] 回调ID
     */
    public void getSavedFileList(String[] params) {
        Log.i("走了getSavedFileList", "------getSavedFileList------");
        if (params == null || params.length < 1) {
            errorCallback(0, 0, "error params!");
            return;
        }
        Log.i("---params[0]---", "-----params[0]----" + params[0]);
        String cbId = params[0];
        Log.i("---params[0]---", "-----params[0]----" + params[0]);
        // Here the only parameter is the callback ID, so it is stored before any lookup takes
        // place.
        callbackSaveFileListId = cbId;
        JSONObject object = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            ArrayList<FileInfo> fileInfos = FileManager.getsInstance(m_context).getAcCacheDir().getSavedFileList();
            // A null or empty list is answered with the plain message "没有文件" instead of a JSON
            // object.
            if (fileInfos != null && fileInfos.size() > 0) {
                Log.i("---fileInfos---", "-----fileInfos----" + fileInfos.size() + "----" + fileInfos.get(0).getFilePath() + "--" + fileInfos.get(0).getCreateTime() + "--" + fileInfos.get(0).getSize());
                // Each entry becomes an object with filePath, createTime and size, in the same
                // order as the list returned by the cache directory.
                for (int i = 0; i < fileInfos.size(); i++) {
                    JSONObject fileJson = new JSONObject();
                    fileJson.put("filePath", fileInfos.get(i).getFilePath());
                    fileJson.put("createTime", fileInfos.get(i).getCreateTime());
                    fileJson.put("size", fileInfos.get(i).getSize());
                    jsonArray.put(fileJson);
                }
                object.put("errMsg", "调用成功");
                object.put("fileList", jsonArray);
                callbackToJs(Integer.parseInt(callbackSaveFileListId), false, 0, object);
            } else {
                callbackToJs(Integer.parseInt(callbackSaveFileListId), false, 0, "没有文件");
            }
        } catch (JSONException e) {
            Log.i("cor_savefilelist", e.getMessage());
            Toast.makeText(mContext, ResoureFinder.getInstance(mContext).getString("cor_savefilelist_json_format_error"), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取文件相关属性
     *
     * @param params params[0] fileInfo 对象字符串  params[1] 回调ID
     */
    public void getSavedFileInfo(String[] params) {
        Log.i("getSavedFileInfo", "------getSavedFileInfo------");
        if (params == null || params.length < 1) {
            errorCallback(0, 0, "error params!");
            return;
        }

        Log.i("SavedFileInfoparams[0]", "------getSavedFileInfo------" + params[0]);

        callbackGetFileInfoId = null;
        if (params.length == 2) {
            callbackGetFileInfoId = params[1];
        }
        try {
            JSONObject json_FileInfo = new JSONObject(params[0]);
            // optString yields an empty string when filePath is absent, and that empty string is
            // passed to the lookup unchanged.
            String filePath = json_FileInfo.optString("filePath");
            FileInfo fileInfo = FileManager.getsInstance(m_context).getAcCacheDir().getSavedFileInfo(filePath);
            Log.i("---fileInfo---", "-----fileInfo----" + fileInfo);
            // A found file is answered with size and createTime; a null result is answered with
            // the plain message instead. Both replies are skipped when no callback ID was given.
            if (fileInfo != null) {
                JSONObject object = new JSONObject();
                object.put("errMsg", "回调成功");
                object.put("size", fileInfo.getSize());
                object.put("createTime", fileInfo.getCreateTime());
                if (callbackGetFileInfoId != null) {
                    callbackToJs(Integer.parseInt(callbackGetFileInfoId), false, 0, object);
                    Log.i("---GetFileInfo---", "-----callbackGetFileInfo----" + callbackGetFileInfoId);
                }
            } else {
                if (callbackGetFileInfoId != null) {
                    Log.i("---getinfo--111-", "-----getinfo--111--" + callbackGetFileInfoId);
                    callbackToJs(Integer.parseInt(callbackGetFileInfoId), false, 0, "没有文件");
                }
            }
        } catch (JSONException e) {
            Log.i("cor_getfileinfo", e.getMessage());
            Toast.makeText(mContext, ResoureFinder.getInstance(mContext).getString("cor_getfileinfo_json_format_error"), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 删除文件
     *
     * @param params params[0] 删除对象字符串  params[1] 回调ID
     */
    public void removeSavedFile(String[] params) {
        Log.i("removeSavedFile", "------removeSavedFile------");
        if (params == null || params.length < 1) {
            errorCallback(0, 0, "error params!");
            return;
        }
        Log.i("removeparams", "------removeparams------" + params[0]);
        callbackRemoveFileId = null;
        if (params.length == 2) {
            callbackRemoveFileId = params[1];
        }

        try {
            JSONObject json_FileInfo = new JSONObject(params[0]);
            String filePath = json_FileInfo.optString("filePath");
            File file = new File(filePath);
            // Only the last path segment is passed on, so "/a/b/report.txt" becomes "report.txt"
            // and removal is resolved by name within the cache directory.
            String fileName = file.getAbsoluteFile().getName();
            Log.i("remove-fileName", "------remove-fileName------" + fileName);
            boolean removed = false;
            removed = FileManager.getsInstance(m_context).getAcCacheDir().removeSavedFile(fileName);
            // The removal has already happened by now; a missing callback ID only skips the reply.
            if (callbackRemoveFileId == null) {
                return;
            }
            if (removed) {
                callbackToJs(Integer.parseInt(callbackRemoveFileId), false, 0, "删除成功");
            } else {
                callbackToJs(Integer.parseInt(callbackRemoveFileId), false, 0, "删除失败");
            }
        } catch (JSONException e) {
            Log.i("cor_removefile", e.getMessage());
            Toast.makeText(mContext, ResoureFinder.getInstance(mContext).getString("cor_removefile_json_format_error"), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 唤醒文件
     *
     * @param params params[0] 唤醒的文件对象字符串  params[1] 回调ID
     */
    public void openDocument(String[] params) {
        Log.i("openDocument", "------openDocument------");

        if (params == null || params.length < 1) {
            errorCallback(0, 0, "error params!");
            return;
        }
        callbackOpenDocumentId = null;

        if (params.length == 2) {
            callbackOpenDocumentId = params[1];
        }
        Log.i("openDocumentparams[0]", "------openDocumentparams[0]------" + params[0]);

        try {
            JSONObject json_FileInfo = new JSONObject(params[0]);

            String filePath = json_FileInfo.optString("filePath");
            String fileType = json_FileInfo.optString("fileType");
            Log.i("---fileType---", "-----fileType---12-" + fileType);
            File file = new File(filePath);
            // As with removal, the directory part of the path is dropped and the file is located
            // by name together with the caller-supplied fileType.
            String fileName = file.getName();
            Log.i("---fileName---", "-----fileName---12-" + fileName);
            FileManager.getsInstance(m_context).getAcCacheDir().openDocument(fileName, fileType);
            // The success message is sent once openDocument returns, without inspecting any result
            // from it.
            if (callbackOpenDocumentId != null) {
                callbackToJs(Integer.parseInt(callbackOpenDocumentId), false, 0, "打开成功");
            }

        } catch (JSONException e) {
            Log.i("cor_openDocument", e.getMessage());
            Toast.makeText(mContext, ResoureFinder.getInstance(mContext).getString("cor_openDocument_json_format_error"), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 以时间戳常见文件名
     */
    private String getTimestamp() {
        // Millisecond time keeps temp names distinct between calls made at different times, for
        // example TEMP_FILE_1700000000000.pdf.
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * 网络资源下载文件到本地文件夹
     *
     * @param url      网络文件得地址（完整）
     * @param dirPath  本地文件夹地址
     * @param fileName 文件名
     */
    public void downloadFile(final String url, final String dirPath, final String fileName) {

        // 提示正在下载
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(m_context, "正在下载文件", Toast.LENGTH_LONG).show();
            }
        }, 1);

        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        Call mcall = okHttpClient.newCall(request);
        // enqueue runs the request asynchronously, so this method returns before any bytes arrive.
        mcall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("下载失败", "------下载失败------");

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        Toast.makeText(m_context, "下载失败", Toast.LENGTH_LONG).show();

                    }
                }, 1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // Non-2xx responses are closed and sent through the same failure path, so the user
                // sees one failure toast and no file is written.
                if (!response.isSuccessful()) {
                    response.close();
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                InputStream is = response.body().byteStream();
                // The body is copied in 2048-byte chunks until read returns -1 at end of stream.
                byte[] buffer = new byte[2048];
                int len = 0;
                File file = new File(dirPath);
                // mkdir creates only the last directory level, so the parent of dirPath must
                // already exist.
                if (!file.exists()) {
                    file.mkdir();
                }
                File downFile = new File(file, fileName);
                FileOutputStream fos = new FileOutputStream(downFile);
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
                // The stream is flushed and closed before the save step is posted, so the handler
                // sees the finished file.
                fos.flush();
                fos.close();
                is.close();


                Log.i("下载成功", "------下载成功------");

                // The save and the script callback run on the handler thread, after the success
                // toast, mirroring the local-path branch of saveFile.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(m_context, "下载成功", Toast.LENGTH_LONG).show();

                        try {
                            boolean saved = false;
                            // dirPath already ends with a slash, so plain concatenation yields the
                            // full path of the downloaded file.
                            saved = FileManager.getsInstance(m_context).getAcCacheDir().saveFile(dirPath + fileName);

                            if (callbackSaveFileId != null) {
                                if (saved) {
                                    String savePath = FileManager.getsInstance(m_context).getAcCacheDir().savedFilePath;
                                    Log.i("-----savePath-----", "-----savePath--111---" + savePath);
                                    try {
                                        JSONObject object = new JSONObject();
                                        object.put("savedFilePath", savePath);
                                        // JSON errors are caught here because this code runs
                                        // inside a Runnable and cannot throw them back to
                                        // saveFile.
                                        callbackToJs(Integer.parseInt(callbackSaveFileId), false, 0, object);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    Log.i("---calSaveFileId---", "-----callbackSaveFileId----" + callbackSaveFileId);

                                } else {

                                    callbackToJs(Integer.parseInt(callbackSaveFileId), false, 0, "保存文件失败");

                                }
                                callbackSaveFileId = null;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }


                    }
                }, 1);
            }
        });

    }


}
