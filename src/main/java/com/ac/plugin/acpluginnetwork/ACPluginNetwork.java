/*
 * Exposes HTTP requests, multipart file uploads and file downloads to the JavaScript side of a
 * browser view, plus calls that listen for transfer progress and abort transfers. Each JS entry
 * point receives a String array: params[0] carries the argument, usually a JSON object, and an
 * optional params[1] carries a callback id that is later parsed as an int and handed to
 * callbackToJs with the result. Plain requests go through OkHttpUtil and its shared client,
 * uploads run on an UploadThread over HttpURLConnection, and downloads use their own OkHttpClient
 * and write to a temp folder on external storage. The calls share state through the callback-id
 * fields and the uploadMap and downloadMap registries keyed by the caller's id. Progress events
 * are only emitted after uploadOnProgressUpdate or downloadOnProgressUpdate has named an id, and
 * cancelling works by clearing an isGoOn flag that the copy loops check on each chunk.
 */
package com.ac.plugin.acpluginnetwork;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.melleren.device.ResoureFinder;
import com.melverio.engine.plugin.ACPluginBase;
import com.melverio.engine.ui.browser.webview.ACBrowserActivity;
import com.melverio.engine.ui.browser.webview.EBrowserView;
import com.melverio.engine.ui.browser.webview.PluginReleaseInterface;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself through setPluginReleaseInterface in the constructor, so release() is invoked
 * on this instance and can stop the most recent download.
 */
public class ACPluginNetwork extends ACPluginBase implements PluginReleaseInterface {

	private  Context m_context;

	/**
	 * Shared OkHttpUtil client; requestAbort searches its dispatcher, so only requests made on
	 * this client can be aborted by id, while download() builds a separate client.
	 */
	private OkHttpClient client = OkHttpUtil.client;
	private String callbackRequestAbortId;
	//请求网络返回的数据回调Id
	private String callbackRequestId;
	/**
	 * Staging fields for the next upload: uploadFile writes them and the UploadThread field
	 * initializers copy them, so each thread keeps its own URL and path even if another upload
	 * starts later.
	 */
	private String uploadUrl;
	private String filePath;
	private String uploadId;
	private String downloadUrl;
	private String callbackUploadFileId;
	private String callbackDownloadFileId;
	/**
	 * One progress listener serves all uploads: uploadId selects whose figures are reported and
	 * this id receives them.
	 */
	private String callbackOnProgressUpdateId;
	private String callbackAbortId;
	/**
	 * Download counterparts of the upload listener fields, set by downloadOnProgressUpdate and
	 * read inside the download copy loop.
	 */
	private String download_callbackOnProgressUpdateId;
	private String download_callbackAbortId;
	private String downloadId;
	/**
	 * Only the most recently started download is kept here; release() cancels this one and no
	 * other.
	 */
	private DownloadInfo downloadInfo;
	private long downloadProgress;
	private long downloadTotalBytesWritten;
	private long downloadTotalBytesExpectedToWrite;
	/**
	 * Keyed by the caller-supplied id; a repeated id replaces the earlier entry, so abort and
	 * progress lookups then reach the newer transfer.
	 */
	private Map<String,UploadThread> uploadMap = new HashMap<>();
	private Map<String,DownloadInfo> downloadMap = new HashMap<>();
	private final HashMap<String,List<Cookie>> cookieStore = new HashMap<String,List<Cookie>>();
	public ACPluginNetwork(Context context,EBrowserView view) {
		// The context is cast to ACBrowserActivity for the base class, so it must be that activity
		// type.
		super((ACBrowserActivity)context,view);
		this.m_context = context;
		mContext.setPluginReleaseInterface(this);
	}

	@Override
	protected boolean clean() {
		return false;
	}

	/*
		request:发起网络请求并返回信息的能力
		JS API
       acitvityName.request(String result );
			回调调用
			activityName.request(String result ,callback);
		result.id:发起网络请求的标识ID，用作requestAbort的标识
		result.url:开发者服务器接口地址
		result.data:请求的参数
		result.method:(String) (可选)默认值为GET；HTTP请求方法
		result.header:(Object) 设置请求的 header
	*/
	public void request(String[] params){
		Log.i("----request-----","----request-----");
		Log.i("----params-----","----params-----"+params.length);
		Log.i("----params[0]-----","----params[0]-----"+params[0]);
		if(params!=null && params.length>=1){
			String paramsResult = params[0];
			// The callback id is captured in a final local so each asynchronous reply answers its
			// own JS caller even if a later request overwrites callbackRequestId in the meantime.
			final String requestCallbackId = params.length == 2 ? params[1] : null;
			if(params.length == 2){
				callbackRequestId = params[1];
			}
			try {
				JSONObject jsonObject = new JSONObject(paramsResult);
				final String id = jsonObject.optString("id");
				String url = jsonObject.optString("url");
				JSONObject data = jsonObject.optJSONObject("data");
				Log.i("----params--data---","----params---data--"+data);
				JSONObject header =jsonObject.optJSONObject("header");
				if(header == null){
					header = new JSONObject();
				}
				String method = jsonObject.optString("method");
				// optString returns an empty string for a missing key, so an absent method becomes
				// GET.
				if("".equals(method)||method==null){
					method = "GET";
				}
				Log.i("----params--header---","----params---header--"+header);
				Log.i("----params--method---","----params---method--"+method);
				// The comparison is case-sensitive: only "GET" takes this path, and any other
				// value, including "get" or "PUT", goes to the POST branch.
				if("GET".equals(method)) {
					OkHttpUtil.getAsycRequest(m_context,data,id,url, new ResultCallback() {
						@Override
						public void onResponse(Object response,String statusCode,String header) {
							responseCallback(response,statusCode,header,requestCallbackId);
						}

						@Override
						public void onFailure(Exception e) {
							Log.i("请求失败","请求失败"+e.getMessage());
							failureCallback(requestCallbackId);
						}
					});
				}else{
						// The body format is chosen from the header object's JSON text:
						// {"Content-Type":"application/x-www-form-urlencoded"} contains "form" and
						// not "json", so it is sent as a form, while an empty header {} lacks
						// "form" and is sent as JSON.
						if(header.toString().contains("json") || !header.toString().contains("form")){
							OkHttpUtil.postAsycRequest_Json(m_context,data,id,header,url, new ResultCallback() {
								@Override
								public void onResponse(Object response, String statusCode, String header) {
									responseCallback(response,statusCode,header,requestCallbackId);
								}
								@Override
								public void onFailure(Exception e) {
									Log.i("请求失败", "请求失败" + e.getMessage());
									failureCallback(requestCallbackId);
								}
							});
						}else{
							OkHttpUtil.postAsyRequest_Form(m_context,data,id,header,url, new ResultCallback() {
								@Override
								public void onResponse(Object response, String statusCode, String header) {
									responseCallback(response,statusCode,header,requestCallbackId);
								}
								@Override
								public void onFailure(Exception e) {
									Log.i("请求失败", "请求失败" + e.getMessage());
									failureCallback(requestCallbackId);
								}
							});
						}
				}
			}catch (JSONException e){
				// A malformed argument only logs and shows a toast; no callback reaches JS for
				// this request.
				Log.i("request",e.getMessage());
				Toast.makeText(m_context,ResoureFinder.getInstance(m_context).getString("request_json_format_error"),Toast.LENGTH_SHORT).show();
			}
		}else{
			this.errorCallback(0, 0, "error params!");
		}
	}

	/**
	 * Setting the shared id and delivering happen under one lock, so two replies arriving together
	 * cannot swap each other's callback ids.
	 */
	private synchronized void responseCallback(Object response,String statusCode,String header,String requestCallbackId){
		callbackRequestId = requestCallbackId;
		responseCallback(response,statusCode,header);
	}

	private synchronized void failureCallback(String requestCallbackId){
		callbackRequestId = requestCallbackId;
		failureCallback();
	}

	/**
	 * Tries an object, then an array, then falls back to the raw text: "{\"a\":1}" gives a
	 * JSONObject, "[1,2]" a JSONArray and "ok" stays a String.
	 */
	private Object parseResponseData(String responseStr){
		try {
			return new JSONObject(responseStr);
		} catch (JSONException e) {
			try {
				return new JSONArray(responseStr);
			} catch (JSONException e2) {
				return responseStr;
			}
		}
	}

	/**
	 * Reports failure with status -1 and statusCode "-1", then clears the id so the same JS
	 * callback is answered once; the id must be a decimal integer string or Integer.parseInt
	 * throws.
	 */
	private void failureCallback(){
		Toast.makeText(m_context,"请求失败",Toast.LENGTH_LONG).show();
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("data", "请求超时");
			jsonObject.put("statusCode", "-1");
			jsonObject.put("header", "");
			if (null != callbackRequestId) {
				this.callbackToJs(Integer.parseInt(callbackRequestId), false, Integer.valueOf(-1), jsonObject);
				Log.i("---callbackRequestId---","-----callbackRequestId----"+callbackRequestId);
				callbackRequestId = null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
   /**
    * The status code and header arrive as strings from OkHttpUtil and are passed through unchanged
    * next to the parsed body.
    */
   private void responseCallback(Object response,String statusCode,String header){
	   String responseStr =  response.toString();
       Log.i("--responseStr--","---responseStr--"+responseStr);
	   try {
		   JSONObject jsonObject = new JSONObject();
		   jsonObject.put("data",parseResponseData(responseStr));
		   jsonObject.put("statusCode", statusCode);
		   jsonObject.put("header", header);
		   if (null != callbackRequestId) {
			   this.callbackToJs(Integer.parseInt(callbackRequestId), false, Integer.valueOf(0), jsonObject);
			   Log.i("---callbackRequestId---","-----callbackRequestId----"+callbackRequestId);
			   callbackRequestId = null;
		   }
	   } catch (JSONException e) {
		   e.printStackTrace();
	   }
   }
	/**
		requestAbort：中断网络请求的能力
		JS API
	        acitvityName.requestAbort(String result );
		result.id: String (必填)request 请求时传入的 id
		返回值 :String
		String: （成功、失败）
	 */
	public String requestAbort(final String[] params){
		Log.i("----requestAbort-----","----requestAbort-----");
		Log.i("-----requestAbort---","----requestAbort-----"+params.length);
		if(params!=null && params.length>=1){
			String id = params[0];
			if(params.length == 2){
				callbackRequestAbortId = params[1];
			}
			callbackRequestAbortId = id;
			Log.i("----requestAbort---id--","----requestAbort--id---"+id);
			String isSuccess="失败";
			// Checking both lists covers a call whether it is still waiting for a dispatcher slot
			// or already executing; every match is cancelled, not only the first.
			for (Call call : client.dispatcher().queuedCalls()) {
				if (id.equals(call.request().tag())){
					Log.i("---requestAbort-tag--","----requestAbort--tag---"+call.request().tag());
					call.cancel();
					isSuccess="成功";
				}
			}
			for (Call call : client.dispatcher().runningCalls()) {
				if (id.equals(call.request().tag())){
					Log.i("---requestAbort-tag--","----requestAbort222--tag---"+call.request().tag());
					call.cancel();
					isSuccess="成功";
				}
			}
			return isSuccess;
		}else{
			this.errorCallback(0, 0, "error params!");
		}
		return null;
	}

	/**
	 uploadFile：上传文件的能力
	 JS API
	 acitvityName.uploadFile(String params[0],String params[1]);
	 params[0].id: (必填)表示上传文件是的标识ID，用作abort和onProgressUpdate的标识
	 params[0].url: (必填)开发者服务器upload地址
	 params[0].filePath: String (必填)要上传文件资源的路径(本地文件路径),file存储的是绝对路径
	 params[0].name: String 文件名称
	 params[0].header: Object (选填)
	 params[0].formData: Object
	 params[1].callback
	 */

	public void uploadFile(String[] params){
		Log.i("----uploadFile-----","----uploadFile-----");
		Log.i("-----params---","----uploadFile-----"+params.length);
		Log.i("-----params[0]---","----params[0]-----"+params[0]);
		if(params!=null && params.length>=1){
			String paramsResult = params[0];
			if(params.length == 2){
				callbackUploadFileId = params[1];
			}
			try {
				JSONObject jsonObject = new JSONObject(paramsResult);
				String id = jsonObject.optString("id");
				Log.i("----upload-----","----upload--id---"+id);
				uploadUrl =jsonObject.optString("url");
				filePath =jsonObject.optString("filePath");
				Log.i("----url-----","----url-----"+uploadUrl);
				Log.i("----filePath-----","----filePath-----"+filePath);
				String name =jsonObject.optString("name");
				String header =jsonObject.optString("header");
				String formData =jsonObject.optString("formData");
				Log.i("----name-----","----name-----"+name);
				Log.i("----header-----","----header-----"+header);
				Log.i("----formData-----","----formData-----"+formData);
				// header and formData are passed as JSON objects here; the string copies read
				// above are only logged.
				UploadThread uploadThread = new UploadThread(name, jsonObject.optJSONObject("header"), jsonObject.optJSONObject("formData"));
				uploadMap.put(id, uploadThread);
				// The thread is registered before it starts, so uploadAbort and progress lookups
				// can find it as soon as it runs.
				uploadThread.start();
			}catch (JSONException e){
				Log.i("uploadFile",e.getMessage());
				Toast.makeText(m_context,ResoureFinder.getInstance(m_context).getString("cor_uploadFile_json_format_error"),Toast.LENGTH_SHORT).show();
			}
		}else{
			this.errorCallback(0, 0, "error params!");
		}
	}

	/**
	 create: 生成基于当前时间戳的标识ID
	 JS API
	 acitvityName.create(String params[0]);
	 返回值 :String
	 */
	public String create(String[] params){
		Log.i("----create-----","----create-----");
		Log.i("----create-params---","--create--params-----"+params.length);
		String timestampId = getTimestamp();
		Log.i("----create--id---","----create---id--"+timestampId);
		return  timestampId ;
	}

	/**
		uploadOnProgressUpdate：监听上传进度变化事件
		JS API
	        acitvityName. uploadOnProgressUpdate(String params[0],String params[1]);
		params[0].id: String (必填)该id为uploadFile中的id 身份标识
		params[1].callback
	 */

	public void uploadOnProgressUpdate(String[] params){
		Log.i("----ProgressUpdate-----","----onProgressUpdate-----");
		Log.i("----ProgressUpdate-----","----onProgressUpdate---params--"+params.length);
		if(params!=null && params.length>=1){
			uploadId = params[0];
			callbackOnProgressUpdateId = uploadId;
			if(params.length == 2){
				callbackOnProgressUpdateId = params[1];
			}
		}else{
			this.errorCallback(0, 0, "error params!");
		}
	}

	/**
		uploadAbort: 中断文件上传的能力
		JS API
	     acitvityName.uploadAbort(String params[0],String params[1]);
		params[0].id: (必填)上传文件时传入的 id
		params[1].callback
		返回值 :String
		String: （成功、失败）
	 */

	public String uploadAbort(String[] params){
		Log.i("----uploadAbort-----","----uploadAbort-----");
		Log.i("----upAbort--params---","----uploadAbort---params--"+params.length);
		if(params!=null && params.length>=1){
			String id = params[0];
			if(params.length == 2){
				callbackAbortId = params[1];
			}
			callbackAbortId = id;
			// The id must be one registered by uploadFile; get returns null for any other id.
			UploadThread uploadThread = uploadMap.get(id);
			uploadThread.cancel();
			String isSuccess = (uploadThread.isGoOn)?"失败":"成功";
			Log.i("----isGoOn-----","----isGoOn-----"+uploadThread.isGoOn);
            return isSuccess;
		}else{
			this.errorCallback(0, 0, "error params!");
		}
		return null;
	}

	/**
	 downloadFile：下载文件资源到本地的能力
	 JS API
	 acitvityName.downloadFile(String params[0],String params[1]);
	 params[0].id:(String,必填)下载文件时的标识ID，用作 DownloadOnProgressUpdate 的标识
	 params[0].url:String,必填 下载资源的 url
	 params[0].header:(Object,可选)
	 params[1].callback
	 */
	public void downloadFile(String[] params){
		Log.i("----downloadFile-----","----downloadFile-----");
		Log.i("-----params---","----uploadFile-----"+params.length);
		Log.i("-----params[0]---","----params[0]-----"+params[0]);
		if(params!=null && params.length>=1){
			String paramsResult = params[0];
			if(params.length == 2){
				callbackDownloadFileId = params[1];
			}
			try {
				JSONObject jsonObject = new JSONObject(paramsResult);
				String id = jsonObject.optString("id");
				Log.i("----download---id--","----download--id---"+id);
				downloadUrl =jsonObject.optString("url");
				Log.i("----download---url--","----download--url---"+downloadUrl);
				String header =jsonObject.optString("header");
				Log.i("----header-----","----header-----"+header);
				download(downloadUrl,id);
			}catch (JSONException e){
				Log.i("uploadFile",e.getMessage());
				Toast.makeText(m_context,ResoureFinder.getInstance(m_context).getString("cor_uploadFile_json_format_error"),Toast.LENGTH_SHORT).show();
			}
		}else{
			this.errorCallback(0, 0, "error params!");
		}
	}

	/**
	 * Creates the progress record, registers it under the id and marks it as the latest download
	 * before starting the request, so an abort issued right after this call already finds it.
	 */
	public void download(String url,String id) {
		Log.i("--ddddddd-----","-down---ddddddd-----");
		final DownloadInfo downloadInfo = new DownloadInfo();
		this.downloadInfo = downloadInfo;
		downloadInfo.id = id;
		downloadMap.put(id,downloadInfo);
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(m_context,"开始下载文件",Toast.LENGTH_LONG).show();
			}
		},1);
		// A fresh client is used, so requestAbort cannot see this call; stopping a download relies
		// on the isGoOn flag alone.
		OkHttpClient okHttpClient = new OkHttpClient();
		Request request = new Request.Builder()
				.get()
				.url(url)
				.build();
		Call call = okHttpClient.newCall(request);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(m_context,"下载文件失败",Toast.LENGTH_LONG).show();
					}
				},1);
				if(null!=callbackDownloadFileId){
					// On failure the JS side receives status -1 with a plain text message instead
					// of a JSON object.
					callbackToJs(Integer.parseInt(callbackDownloadFileId),false,Integer.valueOf(-1),"下载文件失败");
					Log.i("---callbackDownloaId---","-----callbackDownloadFileId----"+callbackDownloadFileId);
					callbackDownloadFileId=null;
				}
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				InputStream is = null;
		        // The read buffer holds 1024*1024*2 = 2,097,152 bytes per read.
		        byte[] buf = new byte[1024*1024*2];
		        int len = 0;
                FileOutputStream fos = null;
                // 储存下载文件的目录
                String savePath =Environment.getExternalStorageDirectory().getAbsolutePath()+"/ACNetworkTemp/";
               File dir = new File(savePath);
			   if (!dir.exists()){
				   dir.mkdir();
			   }
				Log.i("--down111111-----","-down111111-----");
				 is =response.body().byteStream();
				// OkHttp reports -1 when the response carries no known length, and that value is
				// stored as the expected total.
				long total = response.body().contentLength();
				downloadInfo.downloadTotalBytesExpectedToWrite=total;
			        // 下载到的目录，并获得文件名
					String fileName = "TEMP_FILE_" + getTimestamp() + "." + getFileType(url);
					File file = new File(dir, fileName);
                String path=savePath+fileName;
				    fos = new FileOutputStream(file);
					while ((len = is.read(buf)) != -1) {
						Log.i("--down--isGoOn-----","-down---isGoOn-----"+downloadInfo.isGoOn);
						// The flag is checked once per chunk, so an abort or release stops writing
						// at the next chunk and leaves the partial file on disk.
						if(downloadInfo.isGoOn) {
							fos.write(buf, 0, len);
							downloadInfo.downloadTotalBytesWritten += len;
							// Percentage from bytes so far: 1,048,576 of 4,194,304 bytes gives
							// 0.25 * 100 = 25.
							downloadInfo.downloadProgress = (int)(downloadInfo.downloadTotalBytesWritten * 1f / total * 100);
							Log.i("--downloadProgress-----","-downloadProgress-----"+downloadInfo.downloadProgress);
							// Progress is only sent once a listener id exists, and the figures
							// come from the downloadMap entry for downloadId, not necessarily from
							// the download writing this chunk.
							if(downloadId!=null){
								try {
									DownloadInfo downloadThread = downloadMap.get(downloadId);
									JSONObject jsonObject = new JSONObject();
									jsonObject.put("progress", downloadThread.downloadProgress);
									jsonObject.put("totalBytesWritten", downloadThread.downloadTotalBytesWritten);
									jsonObject.put("totalBytesExpectedToWrite", downloadThread.downloadTotalBytesExpectedToWrite);
									jsonObject.put("id", downloadId);
									if (null != download_callbackOnProgressUpdateId) {
										Log.i("--11111-----","-111111-----");
										callbackToJs(Integer.parseInt(download_callbackOnProgressUpdateId), true, Integer.valueOf(0), jsonObject);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}else{
							break;
						}
					}
                    fos.flush();
					fos.close();
					is.close();

				// A cancelled download sends no completion callback; only the toast below tells
				// the user it stopped.
				if(downloadInfo.isGoOn){
					try {
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("tempFilePath",path);
						jsonObject.put("statusCode",response.code());
						if(null!=callbackDownloadFileId){
							Log.i("---calbackDownloadId---","-----callbackDownloadFileId----"+callbackDownloadFileId);
							Log.i("----realeaslback--","----realease---calback--");
							callbackToJs(Integer.parseInt(callbackDownloadFileId),false,Integer.valueOf(0),jsonObject);
							callbackDownloadFileId=null;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if(downloadInfo.isGoOn) {
						Toast.makeText(m_context,"下载文件成功",Toast.LENGTH_LONG).show();
					}else{
						Toast.makeText(m_context,"取消下载成功",Toast.LENGTH_LONG).show();
					}
				}
			},1);
			}
		});

	}

	/**
	 * Stops only the download stored in downloadInfo; running uploads and earlier downloads keep
	 * going.
	 */
	@Override
	public void release() {
		if(downloadInfo!=null) {
			downloadInfo.isGoOn=false;
		}
		Log.i("----realease--net---","----realease---net--");
	}

	/**
		downloadOnProgressUpdate:监听下载进度变化事件
		JS API
	          acitvityName.downloadOnProgressUpdate(String params[0],String params[1]);
		params[0]: id (String,必填)该id为DownloadFile中的id 身份标识
	 */
	public void downloadOnProgressUpdate(String[] params){
		Log.i("---down-Progress-----","---down-onProgress-----");
		Log.i("----down--Progress-----","----downProgressUpdate---params--"+params.length);
		if(params!=null && params.length>=1){
			downloadId = params[0];
			download_callbackOnProgressUpdateId = downloadId;
			if(params.length == 2){
				download_callbackOnProgressUpdateId = params[1];
			}
			Log.i("----down--Progress----","---down-onProgressUpdate--id---"+downloadId);
		}else{
			this.errorCallback(0, 0, "error params!");
		}
	}

	/**
		downloadAbort:中断下载文件的能力
		JS API
	        acitvityName.downloadAbort(String params[0],String params[1]);
		params[0].downloadFile中的id 身份标识
		params[1].callback
		返回值 :String
		String: （成功、失败）
	 */
	public String downloadAbort(String[] params){
		Log.i("---down-abort-----","--down--abort-----");
		Log.i("---downabort--params---","---down-abort---params--"+params.length);
		if(params!=null && params.length>=1){
			String id = params[0];
			if(params.length == 2){
				download_callbackAbortId = params[1];
			}
			download_callbackAbortId = id;
            DownloadInfo downloadThread = downloadMap.get(id);
            downloadThread.isGoOn = false;
		    String isSuccess = (downloadThread.isGoOn)?"失败":"成功";
			Log.i("--abort--isGoOn-----","--abort--isGoOn-----"+downloadThread.isGoOn);
            return isSuccess;
		}else{
			this.errorCallback(0, 0, "error params!");
		}
		return null;
	}
	private String getTimestamp() {
		return String.valueOf(System.currentTimeMillis());
	}

	private String getFileType(String url) {
		String tempStr = url.substring(url.lastIndexOf("/")+1);
		Log.i("---tempStr---","---tempStr---"+tempStr);
		String fileType = "png";
		Log.i("---fileType---","---fileType---"+fileType);
		return fileType;
	}

	/**
	 * Runs one multipart POST on its own thread, keeping its URL and file path fixed from
	 * construction and exposing currLength, fileLength and progress for progress reports; cancel()
	 * clears isGoOn, which the send loop checks before each chunk.
	 */
	private class UploadThread extends Thread {
		/**
		 * Updated by this thread on every chunk and read when building the progress JSON.
		 */
		public volatile int currLength;
        public int fileLength;
        public boolean isGoOn = true;
        public int progress;
		private final String name;
		private final JSONObject header;
		private final JSONObject formData;
		private final String uploadUrl = ACPluginNetwork.this.uploadUrl;
		private final String filePath = ACPluginNetwork.this.filePath;

		UploadThread(String name, JSONObject header, JSONObject formData) {
			this.name = name;
			// Missing objects become empty ones, so the header and form loops in run() simply do
			// nothing.
			this.header = header == null ? new JSONObject() : header;
			this.formData = formData == null ? new JSONObject() : formData;
		}

		@Override
		public void run() {
			try {
				File file = new File(filePath);
				try {
					// If the size lookup throws, fileLength stays 0; the float division below then
					// yields Infinity and the int cast turns progress into Integer.MAX_VALUE.
					fileLength = (int) FileUtil.getFileSize(file);
				}catch (Exception e){
					e.printStackTrace();
				}
            // Multipart framing: every part opens with "--" + boundary + CRLF and the body ends
            // with "--" + boundary + "--" + CRLF.
            String lineEnd = "\r\n";
			String twoHyphens = "--";
			String boundary = "******";
			HttpURLConnection conn = null;
				try {
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(m_context,"开始上传文件",Toast.LENGTH_LONG).show();
						}
					},1);
					URL url = new URL(uploadUrl);
					Log.i("---filePath---","-----filePath----"+filePath);
					conn = (HttpURLConnection) url.openConnection();
					// Chunked streaming sends the body in 131072-byte (128 KiB) pieces, so the
					// file is not buffered whole and no Content-Length is needed.
					conn.setChunkedStreamingMode(131072);
					conn.setDoInput(true);
					conn.setDoOutput(true);
					conn.setUseCaches(false);
					conn.setRequestMethod("POST");
					conn.setRequestProperty("Connection", "Keep-Alive");
					conn.setRequestProperty("Charset", "UTF-8");
					conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
					// Caller headers are applied after the defaults, and setRequestProperty
					// replaces an existing value, so they can override Content-Type or Connection.
					for (Iterator<String> keys = header.keys(); keys.hasNext(); ) {
						String key = keys.next();
						conn.setRequestProperty(key, header.optString(key));
					}
					DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
					// Each formData entry becomes its own text part, written before the file part.
					for (Iterator<String> keys = formData.keys(); keys.hasNext(); ) {
						String key = keys.next();
						dos.write((twoHyphens + boundary + lineEnd + "Content-Disposition: form-data; name=\"" + key + "\"" + lineEnd + lineEnd + formData.optString(key) + lineEnd).getBytes("UTF-8"));
					}
					dos.writeBytes(twoHyphens + boundary + lineEnd);
					// The file part is named "img" when no name was given, and its filename is the
					// last path segment, e.g. "/sdcard/a/b.jpg" gives "b.jpg".
					dos.write(("Content-Disposition: form-data; name=\"" + (name.isEmpty() ? "img" : name) + "\"; filename=\"" + filePath.substring(filePath.lastIndexOf("/")+1) + "\"" + lineEnd).getBytes("UTF-8"));
					dos.writeBytes(lineEnd);
					Log.i("---1111---","-----111----");
					FileInputStream fis = new FileInputStream(filePath);
					// Reads the file in 102,400-byte chunks, and each chunk is one step for
					// progress and cancellation.
					byte[] buffer = new byte[102400];
					Log.i("---222---","-----222----");
					int length = -1;
					while ((length = fis.read(buffer)) != -1) {
						Log.i("---isGoOn-w--","-----isGoOn--w--"+isGoOn);
						if(isGoOn){
							currLength += length;
							// Example: after 204,800 of 1,024,000 bytes, 0.2 * 100 gives progress
							// 20.
							progress = (int)(((float) currLength / fileLength) * 100);
							Log.i(  "---333---", "-----333----" );
							Log.i("--w-currLength---","---w--currLength----"+currLength);
							// Progress goes out only after uploadOnProgressUpdate named an id, and
							// the figures come from that id's thread, which may not be this one.
							if(uploadId!=null){
								try {
									JSONObject jsonObject = new JSONObject();
									Log.i("----ProgressUpdate----","----onProgressUpdate--id---"+uploadId);
									UploadThread uploadThread = uploadMap.get(uploadId);
									Log.i("----Progress--p-----","----onProgress-----"+uploadThread.progress+"----"+uploadThread.currLength+"----"+uploadThread.currLength);
									jsonObject.put("progress", uploadThread.progress);
									jsonObject.put("totalBytesSent", uploadThread.currLength);
									jsonObject.put("totalBytesExpectedToSend", uploadThread.fileLength);
									jsonObject.put("id", uploadId);
									if (null != callbackOnProgressUpdateId) {
										callbackToJs(Integer.parseInt(callbackOnProgressUpdateId), true, Integer.valueOf(0), jsonObject);
										Log.i("---callbackProId---","-----callbackOnProgressUpdateId----"+callbackOnProgressUpdateId);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							// The chunk is written after its progress event, so the reported byte
							// count briefly runs ahead of what has been sent.
							dos.write(buffer, 0, length);
						}else{
							break;
						}
					}
					Log.i("---444---","-----444----");
					fis.close();
					// The closing boundary is written even after a cancel, so the server still
					// receives a complete multipart body holding a truncated file.
					dos.writeBytes(lineEnd);
					dos.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
					dos.close();
					// getResponseCode blocks until the server answers, and the status drives the
					// choice between the success and failure paths.
					final int responseCode = conn.getResponseCode();

					// Only HTTP 200 counts as success; any other status sends -1 with a text
					// message to the upload callback.
					if (responseCode == HttpURLConnection.HTTP_OK) {
						Log.i("---555---","-----555----");
						InputStream input = conn.getInputStream();
						InputStreamReader isr = new InputStreamReader(input, "utf-8");
						BufferedReader br = new BufferedReader(isr);
						// Only the first line of the reply is read and parsed as a JSON object; a
						// reply that is not a JSON object throws JSONException, which the outer
						// catch turns into notifyUploadFailure.
						String result = br.readLine();
						Log.i("con--result","---result---"+result);
						input.close();
						if(isGoOn) {
							JSONObject jsonObject = new JSONObject(result);
							try {
								JSONObject returnJson = new JSONObject();
								returnJson.put("data", jsonObject);
								returnJson.put("statusCode", conn.getResponseCode());
								if (null != callbackUploadFileId) {
									callbackToJs(Integer.parseInt(callbackUploadFileId), false, Integer.valueOf(0), returnJson);
									Log.i("---callbackUploadId---", "-----callbackUploadFileId----" + callbackUploadFileId);
									callbackUploadFileId = null;
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						// The cancellation toast is only shown on the 200 path; a cancelled upload
						// that gets another status shows the failure toast instead.
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								if(!isGoOn){
									Toast.makeText(m_context,"取消上传成功",Toast.LENGTH_LONG).show();
								}
							}
						},1);
					} else {
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(m_context, "上传失败",Toast.LENGTH_LONG).show();
							}
						});
						if (null != callbackUploadFileId) {
							callbackToJs(Integer.parseInt(callbackUploadFileId), false, Integer.valueOf(-1), "上传失败");
							Log.i("---callbackUploaId---", "-----callbackUploadFileId----" + callbackUploadFileId);
							callbackUploadFileId = null;
						}
					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
					notifyUploadFailure();
				} catch (Exception e) {
					e.printStackTrace();
					notifyUploadFailure();
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		/**
		 * Sends -1 with a text message to the pending upload callback and clears the id so it is
		 * answered once.
		 */
		private void notifyUploadFailure() {
			if (null != callbackUploadFileId) {
				callbackToJs(Integer.parseInt(callbackUploadFileId), false, Integer.valueOf(-1), "上传失败");
				callbackUploadFileId = null;
			}
		}
			public void cancel() {
				isGoOn = false;
			}
	}

	/**
	 * Per-download progress record kept in downloadMap: the byte counters and percentage are
	 * written by the OkHttp callback thread, and isGoOn is the stop flag cleared by downloadAbort
	 * and release().
	 */
	private class DownloadInfo{
		public String id ;
		public long downloadTotalBytesWritten;
		public long downloadProgress;
		public long downloadTotalBytesExpectedToWrite;
		public boolean isGoOn =true;
	};

}
