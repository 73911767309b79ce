package com.pelnetro.innochina.entity.dto.user.auth;

/**
 * 身份证识别结果
 */
public class IdCardDTO {

    private FrontDTO forntDTO;

    public FrontDTO getForntDTO() {
        return forntDTO;
    }

    /**
     * 正面：姓名、身份证号
     */
    public static class FrontDTO {

        private String name;
        private String idCard;

        public String getName() {
            return name;
        }

        public String getIdCard() {
            return idCard;
        }
    }
}
