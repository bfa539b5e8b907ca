package com.zenvavik.opensdk;

/**
 * Base class of the open SDK's responses.
 */
public class ZenvavikResponse {
}
