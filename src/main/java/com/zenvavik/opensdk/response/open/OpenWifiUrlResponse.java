package com.zenvavik.opensdk.response.open;

import com.zenvavik.opensdk.ZenvavikResponse;

/**
 * Declares no fields of its own; only inherited ZenvavikResponse members exist.
 */
public class OpenWifiUrlResponse extends ZenvavikResponse {
}
