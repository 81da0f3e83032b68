// Stand-in for the firmware-update vendor's byte helper (outside code that can't be had).
package vendor.bluetooth.sdk.support.util;

public class ByteUtils {
    public static String toHexString(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
