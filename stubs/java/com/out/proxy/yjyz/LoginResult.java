// Stand-in for the carrier one-click login SDK's LoginResult (sign-in service, not served).
package com.out.proxy.yjyz;

public class LoginResult {
    public String securityPhone;
    public String operator;
    public String opToken;
    public String token;
    public UiElement uiElement;
}
