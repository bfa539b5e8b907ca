/*
 * Response adding one fastjson JSONArray, pugByMerchantDayList, to the inherited response members;
 * it stays null until its setter runs.
 */
package com.zenvavik.opensdk.response;

import com.alibaba.fastjson.JSONArray;
import com.zenvavik.opensdk.ZenvavikResponse;

public class PugByMerchantDayListResponse extends ZenvavikResponse {
    private JSONArray pugByMerchantDayList;

    public JSONArray getPugByMerchantDayList() {
        return pugByMerchantDayList;
    }

    public void setPugByMerchantDayList(JSONArray pugByMerchantDayList) {
        this.pugByMerchantDayList = pugByMerchantDayList;
    }
}
