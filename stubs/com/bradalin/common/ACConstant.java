package com.bradalin.common;

import com.bradalin.service.ACDeviceFind;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the cloud SDK's shared state: the devices found on the LAN. */
public class ACConstant {
    public static List<ACDeviceFind> deviceFinds = new CopyOnWriteArrayList<>();
}
