/*
 * Splits a notification into an unsigned first-byte opcode and the remaining bytes as payload;
 * null or empty input gives null.
 */
package dfu;

/**
 * A notification of the target: {opcode, payload...}.
 */
public class NotifyPacket {
    public int opcode;
    public byte[] payload;

    public static NotifyPacket parse(byte[] value) {
        if (value == null || value.length < 1) {
            return null;
        }
        NotifyPacket packet = new NotifyPacket();
        // 0x8A reads as 138, not -118.
        packet.opcode = value[0] & 0xFF;
        packet.payload = new byte[value.length - 1];
        System.arraycopy(value, 1, packet.payload, 0, packet.payload.length);
        return packet;
    }
}
