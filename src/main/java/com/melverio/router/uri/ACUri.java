package com.melverio.router.uri;

import java.util.ArrayList;
import java.util.List;

/**
 * 路由地址：组件名称://处理方式/方法名?参数名=参数值&...
 * 参数值不做解码，由调用方编码、实现方解码
 */
public class ACUri {
    private String module;
    private String patten;
    private String method;
    private Param[] mParam;

    public ACUri(String uri) {
        if (uri == null) {
            return;
        }
        String path = uri;
        int query = uri.indexOf('?');
        if (query >= 0) {
            path = uri.substring(0, query);
            mParam = parseParam(uri.substring(query + 1));
        }
        int separator = path.indexOf("://");
        if (separator < 0) {
            return;
        }
        module = path.substring(0, separator);
        String[] segments = path.substring(separator + 3).split("/");
        patten = segments[0];
        if (segments.length > 1) {
            method = segments[1];
        }
    }

    private static Param[] parseParam(String query) {
        List<Param> params = new ArrayList<>();
        for (String item : query.split("&")) {
            if (item.isEmpty()) {
                continue;
            }
            int equal = item.indexOf('=');
            if (equal < 0) {
                params.add(new Param(item, ""));
            } else {
                params.add(new Param(item.substring(0, equal), item.substring(equal + 1)));
            }
        }
        return params.toArray(new Param[params.size()]);
    }

    public String getModule() {
        return module;
    }

    public String getPatten() {
        return patten;
    }

    public String getMethod() {
        return method;
    }

    public Param[] getmParam() {
        return mParam;
    }

    public static class Param {
        private String name;
        private String value;

        public Param(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
