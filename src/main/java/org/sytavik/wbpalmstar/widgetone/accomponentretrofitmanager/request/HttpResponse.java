package org.sytavik.wbpalmstar.widgetone.accomponentretrofitmanager.request;

/**
 * 请求结果；连接失败或状态码非 2xx 时响应串为 null
 */
public class HttpResponse {
    private final String responseString;

    public HttpResponse(String responseString) {
        this.responseString = responseString;
    }

    public String getResponseString() {
        return responseString;
    }

    /**
     * 服务端原样返回的内容
     */
    public String getServerCallBackString() {
        return responseString;
    }
}
