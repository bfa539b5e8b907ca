/*
 * Response adding one boolean, callResult, to the inherited response members; it reads false until
 * set.
 */
package com.zenvavik.opensdk.response;

import com.zenvavik.opensdk.ZenvavikResponse;

public class ProbePostRouterResponse extends ZenvavikResponse {
    private boolean callResult;

    public boolean getCallResult() {
        return callResult;
    }

    public void setCallResult(boolean callResult) {
        this.callResult = callResult;
    }
}
