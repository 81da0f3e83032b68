package com.MARVELL;

import android.os.AsyncTask;

import wifidevice.WifiDevice;

/** Stand-in for the Marvell smart-config sender task: puts the network's name and passphrase on the air to the device stand-ins. */
public class xmitterTask extends AsyncTask<String, Void, Void> {
    public int passCRC;
    public int passLen;
    public int ssidLen;
    public int ssidCRC;
    public byte[] passphrase;
    public String ssid;
    public char[] mac;
    public char[] preamble;

    public void resetStateMachine() {
    }

    @Override
    protected Void doInBackground(String... params) {
        WifiDevice.onAir(ssid, new String(passphrase, 0, passLen));
        return null;
    }
}
