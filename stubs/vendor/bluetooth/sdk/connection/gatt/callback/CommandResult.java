// Stand-in for the vendor GATT client's result of a written command (outside code that can't be had).
package vendor.bluetooth.sdk.connection.gatt.callback;

import java.util.UUID;

public class CommandResult {
    private final UUID uuid;
    private final int status;

    public CommandResult(UUID uuid, int status) {
        this.uuid = uuid;
        this.status = status;
    }

    public UUID getUuid() {
        return uuid;
    }

    public int getStatus() {
        return status;
    }
}
