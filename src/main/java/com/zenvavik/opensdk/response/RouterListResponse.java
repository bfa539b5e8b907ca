/*
 * Response adding one fastjson JSONArray, routerList, to the inherited response members; it stays
 * null until set.
 */
package com.zenvavik.opensdk.response;

import com.alibaba.fastjson.JSONArray;
import com.zenvavik.opensdk.ZenvavikResponse;

public class RouterListResponse extends ZenvavikResponse {
    private JSONArray routerList;

    public JSONArray getRouterList() {
        return routerList;
    }

    public void setRouterList(JSONArray routerList) {
        this.routerList = routerList;
    }
}
