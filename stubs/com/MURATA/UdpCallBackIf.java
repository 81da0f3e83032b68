package com.MURATA;

/** Stand-in for the Murata smart-config callback. */
public interface UdpCallBackIf {
    void udp_appConfigAck(int receiveData);
}
