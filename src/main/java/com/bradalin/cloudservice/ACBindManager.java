package com.bradalin.cloudservice;

import com.bradalin.service.ACDeviceSecurityMode;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Holds the bind data of the user's devices: the AES key of each device that uses one. */
public class ACBindManager {
    final Map<String, String> aesKeys = new ConcurrentHashMap<>();

    public String getAESKey(String physicalId, ACDeviceSecurityMode mode) {
        if (mode == ACDeviceSecurityMode.NO_SECURITY) {
            return null;
        }
        return aesKeys.get(physicalId);
    }
}
