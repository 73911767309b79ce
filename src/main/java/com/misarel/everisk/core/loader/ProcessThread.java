/*
 * Background thread that brings up the loader: run fetches the PluginManager singleton and calls
 * proccess. proccess checks the environment, sets up encryption, HTTP and Udid, then decrypts the
 * configured key into a JSON config. That config drives an optional offline package-binding check,
 * the agent id, and the business and download URL lists unless RiskStubAPI locked them. It then
 * loads a plugin, trying a local one, the backup pluginB, or an updated one. setLibProc must be
 * called before start, since CheckEnv rejects a missing LibProc and later steps read its
 * userContext.
 */
package com.misarel.everisk.core.loader;

import android.os.Build;
import android.text.TextUtils;

import com.misarel.everisk.core.RiskStubAPI;
import com.misarel.everisk.core.agent.Conf;
import com.misarel.everisk.core.crypt.BaseEncrypt;
import com.misarel.everisk.core.crypt.CCBCustomEncrypt;
import com.misarel.everisk.core.loaderUtils.HttpComm;
import com.misarel.everisk.core.loaderUtils.LogKey;
import com.misarel.everisk.core.loaderUtils.LogS;
import com.misarel.everisk.core.loaderUtils.Udid;
import com.misarel.everisk.core.loaderUtils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ProcessThread extends Thread {
    /**
     * Set true once environment, crypto, HTTP and Udid setup have passed but before the key is
     * checked, so it stays true even when later steps return false.
     */
    public static boolean startFlags = false;
    private LibProc libProc = null;
    private PluginManager pm = null;

    public final void run() {
        super.run();
        // proccess and cryptInit both use pm, so it is assigned before proccess runs.
        this.pm = PluginManager.myInstance();
        this.proccess();
    }

    public final boolean proccess() {
        try {
            // CheckEnv logs and returns false rather than throwing; the failure is raised again
            // here so the outer catch ends the run with false.
            if (!this.CheckEnv()) {
                LogS.key(LogKey.LoaderInitFailedAsEnvCheckFailed);
                // 检查系统环境进行错误统计
                Utils.throwException(-100302,
                        "please make sure the android version is 4.0(17+) and above.");
            }
            /**
             * 加密初始化
             */
            this.cryptInit();

            HttpComm.getInstance().init(null, false);

            /** OK 进入本地或者网络加载插件 */

            // 初始化 udid
            Udid.initUdid(this.libProc.userContext);

            ProcessThread.startFlags = true;

            JSONObject object = null;
            if (Conf.getG_key() == null || Conf.getG_key().length() <= 0) {
                LogS.e("########=init failure, sdk init must has key for initMisarelEverisk(context, key).");
                LogS.key(LogKey.LoaderInitFailedAsParseKeyFailed);
                return false;
            }

            String key = Conf.getG_key();

            // KEY解密
            String keyArgs = this.pm.encrypt.decrypt(key);
            LogS.i("===key decrypted: " + (keyArgs != null));
            if (keyArgs == null) {
                object = new JSONObject();
            } else {
                object = new JSONObject(keyArgs);
            }
            // 离线应用
            JSONObject offline = object.optJSONObject("offline");
            if (offline != null && offline.optBoolean("enable")) {
                String packageBinding = offline.optString("package_binding");
                String callerName = this.libProc.getCallerName();
                if (TextUtils.isEmpty(callerName)) {
                    LogS.key(LogKey.OfflineCallerNameGetFailed);
                    return false;
                }
                // Entries are comma separated. A missing package_binding gives "" and thus one
                // empty entry, which accepts any caller, as does an empty leading or inner entry
                // like ",a". Otherwise an entry matches when it and the caller name contain one
                // another, or when it equals this app's package name.
                String[] binding = packageBinding.split(",");
                boolean flag = false;
                for (String pkt : binding) {

                    if (pkt.length() == 0) {
                        flag = true;
                        break;
                    } else if (pkt.contains(callerName) || callerName.contains(pkt)) {
                        flag = true;
                        break;
                    } else if (this.libProc.userContext.getPackageName().equals(pkt)) {
                        flag = true;
                        break;
                    }
                }
                if (!flag) {
                    LogS.key(LogKey.OfflinePackageBindCheckFailed);
                    return false;
                }
                LogS.key(LogKey.OfflinePackageBindCheckSuccess);
            }

            // Only while the agent id still holds this value is it replaced from the decrypted
            // config, so an id set earlier is kept.
            if ("0x2222".equals(Conf.getAgentId())) { // 是key赋值
                Conf.setAgentId(object);
            }

            // 只有RiskStubAPI没有执行setServerUrl&setPluginUrl函数时才会解析key中的服务地址,否则使用API设置的值

            if (!RiskStubAPI.lockSetBusinessURL) {
                JSONArray businessUrls = null;
                if (object.has("business_url")) {
                    businessUrls = object.getJSONArray("business_url");
                } else
                {
                    businessUrls = new JSONArray();
                }
                // Each URL is appended to Conf.businessURL, so entries already in the list are
                // kept.
                for (int i = 0; i < businessUrls.length(); i++) {
                    Conf.businessURL.add(businessUrls.getString(i));
                }
            }

            if (!RiskStubAPI.lockSetPluginURL) {
                JSONArray downloadUrls = null;// 插件地址
                if (object.has("download_url")) {
                    downloadUrls = object.getJSONArray("download_url");
                } else {
                    downloadUrls = new JSONArray();
                }

                for (int i = 0; i < downloadUrls.length(); i++) {
                    Conf.downloadURL.add(downloadUrls.getString(i));
                }
            }

            //轮询整理路径下的文件
            this.pm.preLoadLocalPlugin(this.libProc.userContext);
            boolean isOk = false;
            boolean sameEmpty = false;
            // isOk tracks whether any load succeeded; sameEmpty records that no local plugin
            // exists, which forces an update below.
            Plugin plug = this.pm.getAvailablePlugin();
            if (plug != null) {
                sameEmpty = false;
                isOk = this.pm.loadPlugin(plug);
                if (!isOk) {
                    // 原来的插件不可用，检查是否备用插件Plugin_B可用
                    if (this.pm.pluginB.isOK) {
                        isOk = this.pm.loadPlugin(this.pm.pluginB);
                    }
                }
            } else {
                sameEmpty = true;
            }
            // An update is fetched when nothing local exists or the manager asks for one; if a
            // local plugin already loaded, the updated plugin is not loaded in this run.
            if (sameEmpty || this.pm.isUpdatePlugin()) {
                plug = this.pm.updatePlugin();
            }

            // plug is now either the updated plugin or, if no update was fetched, the local one
            // whose load failed, which is then tried once more.
            if (!isOk) {
                isOk = this.pm.loadPlugin(plug);
            }

            if (!isOk) {
                LogS.key(LogKey.LoaderInitFailedAsLoadPluginFailed);
                isOk = false;
            } else {
                LogS.key(LogKey.PluginLoadSuccess);
                isOk = true;
            }

            return isOk;

        } catch (Exception e) {
            LogS.e(e);
            return false;
        }
    }

    /**
     * 初始化加密模块
     */
    private boolean cryptInit() {
        // Only BaseEncrypt is stored on pm and later decrypts the key.
        BaseEncrypt.myInstance().init();
        this.pm.encrypt = BaseEncrypt.myInstance();
        CCBCustomEncrypt.myInstance().init(); // 做静态函数使用，无需赋值

        return true;
    }

    /**
     * 检查系统环境
     */
    public final boolean CheckEnv() {
        try {
            if (this.libProc == null) {
                Utils.throwException(-100301,
                        "no invoke initialization function.");
            }

            // The check made here is API level 14; lower levels make CheckEnv return false.
            if (Build.VERSION.SDK_INT < 14) {
                Utils.throwException(-100342, "sdk version must be greater than or equal to 14");
            }

            LogS.d("evaluate system environment for running,OK!");
        } catch (Exception e) {
            LogS.e(e);
            return false;
        }
        return true;
    }

    /**
     * 设置真正的调用上下文 LibProc
     */
    public final ProcessThread setLibProc(LibProc libProc) {
        // Returns this so the call can be chained with start(); it must happen before the thread
        // starts.
        this.libProc = libProc;
        return this;
    }
}
