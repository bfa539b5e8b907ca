package com.sensetime.senseid.sdk.liveness.silent.common.type;

/**
 * A width and a height in pixels, such as a camera preview size.
 */
public class Size {
    private final int width;
    private final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
