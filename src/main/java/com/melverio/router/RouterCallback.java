package com.melverio.router;

/**
 * 路由调用结果回调
 */
public interface RouterCallback<T> {

    void callback(Result<T> result);

    /**
     * 调用结果，code：0 成功，1 执行异常，2 缺少组件或参数不匹配
     */
    class Result<T> {
        private int code;
        private String msg;
        private T data;

        public Result(int code, String msg, T data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public T getData() {
            return data;
        }
    }
}
