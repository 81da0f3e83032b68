package yhq.jad.easysdk;

import wifidevice.WifiDevice;

/** Stand-in for the EasySdk smart-config sender (data: password, a zero byte, network name): puts them on the air to the device stand-ins. */
public class EasySdk {

    public void Start(byte[] data, int len) {
        int zero = 0;
        while (zero < len && data[zero] != 0) {
            zero++;
        }
        if (zero < len) {
            WifiDevice.onAir(new String(data, zero + 1, len - zero - 1), new String(data, 0, zero));
        }
    }

    public void Stop() {
    }
}
