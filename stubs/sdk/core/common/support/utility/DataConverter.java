// Stand-in for the firmware-update vendor's byte helper (outside code that can't be had).
package sdk.core.common.support.utility;

import vendor.bluetooth.sdk.support.util.ByteUtils;

public class DataConverter {
    public static String toHexString(byte[] data) {
        return ByteUtils.toHexString(data);
    }
}
