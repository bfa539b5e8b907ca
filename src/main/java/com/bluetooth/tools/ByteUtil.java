package com.bluetooth.tools;

/**
 * Byte helpers of the card protocol.
 */
public class ByteUtil {

    /**
     * The bytes as upper-case hex, two digits each.
     */
    public static String getString(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format("%02X", b));
        }
        return builder.toString();
    }

    public static byte[] concatAll(byte[] first, byte[]... rest) {
        int length = first.length;
        for (byte[] array : rest) {
            length += array.length;
        }
        byte[] result = java.util.Arrays.copyOf(first, length);
        int offset = first.length;
        for (byte[] array : rest) {
            System.arraycopy(array, 0, result, offset, array.length);
            offset += array.length;
        }
        return result;
    }

    /**
     * The short in two bytes, high byte first.
     */
    public static byte[] getByteOfShort(short value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }
}
