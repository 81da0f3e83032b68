package com.mxchip.easylink;

/** Stand-in for the MXChip EasyLink listener. */
public interface FTCListener {
    void onFTCfinished(String ip, String tcpClientInfo);

    void isSmallMTU(int mtu);
}
