// Stand-in for the carrier one-click login SDK's UiElement (sign-in service, not served).
package com.out.proxy.yjyz;

public class UiElement {
    public String slogan;
    public String privacyName;
    public String privacyUrl;
}
