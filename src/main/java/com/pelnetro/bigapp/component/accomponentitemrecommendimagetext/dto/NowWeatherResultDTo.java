package com.pelnetro.bigapp.component.accomponentitemrecommendimagetext.dto;

import java.io.Serializable;

/**
 * 天气组件返回的实时天气
 */
public class NowWeatherResultDTo implements Serializable {

    private Now now;

    public Now getNow() {
        return now;
    }

    /**
     * 实时天气
     */
    public static class Now implements Serializable {

        /**
         * 天气图标
         */
        private String picUrl;

        /**
         * 天气描述，如“晴”
         */
        private String text;

        /**
         * 温度（摄氏度）
         */
        private String temperature;

        public String getPicUrl() {
            return picUrl;
        }

        public String getText() {
            return text;
        }

        public String getTemperature() {
            return temperature;
        }
    }
}
