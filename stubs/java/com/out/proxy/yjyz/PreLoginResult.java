// Stand-in for the carrier one-click login SDK's PreLoginResult (sign-in service, not served).
package com.out.proxy.yjyz;

public class PreLoginResult {
    public String securityPhone;
    public String operator;
    public UiElement uiElement;
}
