package netcard.qmrz.com.netcard.utils;

/**
 * Bytes to and from hex text.
 */
public class ByteUtil {

    /**
     * Hex text (either case, two digits a byte) to bytes.
     */
    public static byte[] hexStringToByte(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /**
     * The bytes as upper-case hex, two digits each, with nothing between them.
     */
    public static String bytesToHexString_noBlank(byte[] bytes) {
        return com.bluetooth.tools.ByteUtil.getString(bytes);
    }
}
