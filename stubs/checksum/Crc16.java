// Stand-in for the firmware-update vendor's checksum helper (outside code that can't be had): CRC-16/CCITT (poly 0x1021, init 0xFFFF).
package checksum;

public class Crc16 {
    public static int calculate(byte[] data, int offset, int length) {
        int crc = 0xFFFF;
        for (int i = offset; i < offset + length; i++) {
            crc ^= (data[i] & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return crc & 0xFFFF;
    }
}
