// Stand-in for the firmware-update vendor's byte helper (outside code that can't be had).
package sdk.support.core.base.utils;

import vendor.bluetooth.sdk.support.util.ByteUtils;

public class HexUtils {
    public static String toHexString(byte[] data) {
        return ByteUtils.toHexString(data);
    }
}
