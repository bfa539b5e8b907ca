package com.zenvavik.opensdk;

/**
 * Base class of the open SDK's requests: the method name called and the class its response is read into.
 */
public abstract class ZenvavikRequest<T extends ZenvavikResponse> {

    public abstract String getMethod();

    public abstract Class<T> getResponseClass();
}
