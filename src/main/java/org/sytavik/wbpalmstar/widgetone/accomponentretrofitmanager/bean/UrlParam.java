/*
 * Defines the app's request endpoints as enum constants, each holding a host, a path, an optional
 * result class and a login flag. Callers pick a constant, build its address with getFinalUrl or
 * getEntireUrl, check isNeedLogin, and may get an empty result object from getBaseData. resetHost
 * and resetSpliceUrl change the fields of the enum constant itself, so a change is seen by every
 * later user of that constant.
 */
package org.sytavik.wbpalmstar.widgetone.accomponentretrofitmanager.bean;

import com.pelnetro.common.config.CommonConfig;

import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.regex.Matcher;

import org.sytavik.wbpalmstar.widgetone.accomponentretrofitmanager.constant.Hosts;

public enum  UrlParam {
    /**
     * The path is empty, so the address built from this constant is the service URL alone.
     */
    baseUrl(CommonConfig.getServiceUrl(), "", null, true),
    /**
     * No host is given, so this constant uses Hosts.HOST_URL.
     */
    reqRegister("pubtest/quickReg", null, false),
    reqAlipay(CommonConfig.getServiceUrl(), "/tongplatform/common/third-party-extranet/v1/weather/now-weather", null, true),
    reqServerList(CommonConfig.getServiceUrl(), "/tongplatform/support/service/v1/service/list-index-service", null, true),
    reqCommitSerVer(CommonConfig.getServiceUrl(), "/tongplatform/support/service/v1/service/custom", null, true),
    reqAllCategorySerVer(CommonConfig.getServiceUrl(), "/tongplatform/support/service/v1/service/list-cus-service-category", null, true),
    reqListIndexSerVer(CommonConfig.getServiceUrl(), "/tongplatform/support/service/v1/service/list-index-service", null, true),


    /**
     * Built by the one-argument constructor: Hosts.HOST_URL host, no result class, no login
     * needed.
     */
    LastUrlParam("");  //末尾占位项

    /**
     * Every constructor chains to the four-argument one, so these initial values are always
     * replaced during construction.
     */
    private String host = Hosts.HOST_URL;
    private String spliceUrl = null;
    private boolean needLogin = false;

    private Class<? extends BaseData> parseClass = null;

    UrlParam(String host, String spliceUrl, Class<? extends BaseData> parseClass, boolean needLogin) {
        this.host = host;
        this.spliceUrl = spliceUrl;
        this.parseClass = parseClass;
        this.needLogin = needLogin;
    }

    UrlParam(String spliceUrl, Class<? extends BaseData> parseClass, boolean needLogin) {
        this(Hosts.HOST_URL, spliceUrl, parseClass, needLogin);
    }

    UrlParam(String spliceUrl, Class<? extends BaseData> parseClass) {
        this(spliceUrl, parseClass, false);
    }

    UrlParam(String spliceUrl, boolean needLogin) {
        this(spliceUrl, null, needLogin);
    }

    UrlParam(String spliceUrl) {
        this(spliceUrl, null);
    }

    /**
     * Returns this so calls can chain, e.g. reqRegister.resetHost(h).getFinalUrl(); the new host
     * stays in place for all later uses.
     */
    public UrlParam resetHost(String host) {
        this.host = host;
        return this;
    }

    public UrlParam resetSpliceUrl(String spliceUrl) {
        this.spliceUrl = spliceUrl;
        return this;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }


    /**
     * 获取完整的地址
     *
     * @ 完整地址 = host + spliceUrl; host 为 NO_HOST 时直接返回 spliceUrl
     */
    public String getFinalUrl() {
        // A null host, such as after resetHost(null), makes this call throw.
        if (host.equals(Hosts.NO_HOST)) {
            return spliceUrl;
        }
        return host + spliceUrl;
    }

    /**
     * Returns null when no result class is set or when creating an instance throws; newInstance
     * needs a no-argument constructor it can reach.
     */
    public BaseData getBaseData() {
        BaseData data = null;
        try {
            if (parseClass != null) {  //@ 必须要加一个非空判断  因为 parseClass 有可能为空
                data = parseClass.newInstance();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }


    //@ 获取完整的地址, 用 map 中的值替换 spliceUrl 里的 {key} 占位
    public String getEntireUrl(Map<String, Object> map) {
        // Works on a local copy so the constant's stored path is left unchanged. For example, path
        // "/user/{id}" with map {id=42} becomes "/user/42", and then the host is prepended.
        String spliceUrl = this.spliceUrl;
        if (map != null) {
            Set<Entry<String, Object>> entrySet = map.entrySet();
            for (Entry<String, Object> entry : entrySet) {
                Object key = entry.getKey();
                Object value = entry.getValue();
                // Keys are placed inside a regular expression and values are inserted as literal
                // text, so a key with regex characters can fail
                // or change the result. A null key or value throws here.
                spliceUrl = spliceUrl.replaceAll("\\{" + key.toString() + "\\}", Matcher.quoteReplacement(value.toString()));
            }
        }
        // Uses the same host rule as getFinalUrl.
        if (host.equals(Hosts.NO_HOST)) {
            return spliceUrl;
        }
        return host + spliceUrl;
    }

}
