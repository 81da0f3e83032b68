package com.bradalin.service;

/** Stand-in for the cloud SDK's device security modes, indexed by the mode a device reports. */
public enum ACDeviceSecurityMode {
    NO_SECURITY, ANONY_SECURITY, STATIC_SECURITY, DYNAMIC_SECURITY
}
