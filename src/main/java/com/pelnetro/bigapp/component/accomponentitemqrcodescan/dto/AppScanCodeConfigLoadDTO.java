package com.pelnetro.bigapp.component.accomponentitemqrcodescan.dto;

/**
 * 扫码配置：各类二维码是否可用
 */
public class AppScanCodeConfigLoadDTO {
    /** 亮证二维码 */
    private boolean lwa;
    /** 小程序二维码 */
    private boolean qrCodeTongMini;
    /** 运营后台扫码登录 */
    private boolean qrCodeTongWebLogin;
    /** 第三方服务扫码登录 */
    private boolean qrCodeThirdServerLogin;
    /** 政务服务扫码登录 */
    private boolean qrCodeMztLogin;
    /** 应用内链接 */
    private boolean qrCodeInnerLink;

    public boolean isLwa() {
        return lwa;
    }

    public boolean isQrCodeTongMini() {
        return qrCodeTongMini;
    }

    public boolean isQrCodeTongWebLogin() {
        return qrCodeTongWebLogin;
    }

    public boolean isQrCodeThirdServerLogin() {
        return qrCodeThirdServerLogin;
    }

    public boolean isQrCodeMztLogin() {
        return qrCodeMztLogin;
    }

    public boolean isQrCodeInnerLink() {
        return qrCodeInnerLink;
    }
}
