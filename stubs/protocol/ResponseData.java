// Stand-in for the firmware-update vendor's response packet (outside code that can't be had): {code, payload...}.
package protocol;

public class ResponseData {
    public int code;
    public byte[] payload;

    public static ResponseData parse(byte[] data) {
        if (data == null || data.length < 1) {
            return null;
        }
        ResponseData response = new ResponseData();
        response.code = data[0] & 0xFF;
        response.payload = new byte[data.length - 1];
        System.arraycopy(data, 1, response.payload, 0, response.payload.length);
        return response;
    }
}
