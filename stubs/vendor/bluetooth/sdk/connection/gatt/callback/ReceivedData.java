// Stand-in for the vendor GATT client's notification data (outside code that can't be had).
package vendor.bluetooth.sdk.connection.gatt.callback;

import java.util.UUID;

public class ReceivedData {
    private final UUID uuid;
    private final byte[] value;

    public ReceivedData(UUID uuid, byte[] value) {
        this.uuid = uuid;
        this.value = value;
    }

    public UUID getUuid() {
        return uuid;
    }

    public byte[] getValue() {
        return value;
    }
}
