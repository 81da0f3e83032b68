package com.hiflying.smartlink;

import android.content.Context;

/** Stand-in for the HiFlying SmartLink interface. */
public interface ISmartLinker {
    void start(Context context, String pwd, String ssid);

    void setOnSmartLinkListener(OnSmartLinkListener listener);

    void stop();
}
