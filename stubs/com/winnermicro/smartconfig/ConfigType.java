package com.winnermicro.smartconfig;

/** Stand-in for the WinnerMicro smart-config transport types. */
public enum ConfigType {
    UDP
}
