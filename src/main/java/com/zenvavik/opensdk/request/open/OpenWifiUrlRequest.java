/*
 * Request with one string field, oauthInfo, read and set through its accessors; its overrides
 * supply the method name open.wifiurl.get and bind the reply to OpenWifiUrlResponse.
 */
package com.zenvavik.opensdk.request.open;

import com.zenvavik.opensdk.ZenvavikRequest;
import com.zenvavik.opensdk.response.open.OpenWifiUrlResponse;

public class OpenWifiUrlRequest extends ZenvavikRequest<OpenWifiUrlResponse> {

    private String oauthInfo;

    public String getOauthInfo() {
        return oauthInfo;
    }

    public void setOauthInfo(String oauthInfo) {
        this.oauthInfo = oauthInfo;
    }

    @Override
    public String getMethod() {
        return "open.wifiurl.get";
    }

    @Override
    public Class<OpenWifiUrlResponse> getResponseClass() {
        return OpenWifiUrlResponse.class;
    }
}
