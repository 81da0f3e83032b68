// Stand-in for the firmware-update vendor's transport listener (outside code that can't be had): every event is optional.
package protocol;

public abstract class ResponseListener {
    public void onResponse(byte[] data) {
    }

    public void onTransmissionStatus(int status) {
    }
}
