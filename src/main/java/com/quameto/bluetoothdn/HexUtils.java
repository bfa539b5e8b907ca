package com.quameto.bluetoothdn;

/**
 * Byte helpers of the reader's frames.
 */
public class HexUtils {

    /**
     * The bytes as an unsigned big-endian number (a frame's two length bytes).
     */
    public static int byteToInt(byte[] bytes) {
        int value = 0;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }
}
