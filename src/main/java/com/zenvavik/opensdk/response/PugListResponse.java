/*
 * Response adding one fastjson JSONArray, pugList, to the inherited response members; it stays
 * null until set.
 */
package com.zenvavik.opensdk.response;

import com.alibaba.fastjson.JSONArray;
import com.zenvavik.opensdk.ZenvavikResponse;

public class PugListResponse extends ZenvavikResponse {

    private JSONArray pugList;

    public JSONArray getPugList() {
        return pugList;
    }

    public void setPugList(JSONArray pugList) {
        this.pugList = pugList;
    }
}
