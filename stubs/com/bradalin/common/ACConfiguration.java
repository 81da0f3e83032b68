package com.bradalin.common;

/** Stand-in for the cloud SDK's settings: timeouts in seconds and the address of the cloud's service router. */
public class ACConfiguration {
    public static int CONNECT_TIMEOUT = 10;
    public static int READ_TIMEOUT = 10;
    public static String ROUTER_ADDRESS = "http://127.0.0.1:5000";
}
