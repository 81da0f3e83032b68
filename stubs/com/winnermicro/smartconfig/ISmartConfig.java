package com.winnermicro.smartconfig;

/** Stand-in for the WinnerMicro smart-config interface. */
public interface ISmartConfig {
    void startConfig(String pwd);

    void stopConfig();
}
