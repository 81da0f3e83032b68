// Stand-in for the firmware-update vendor's name helper (outside code that can't be had): labels for log lines.
package com.realsil.sdk.dfu;

public class a_2 {
    public static String d(int icType) {
        return String.format("IC_0x%02X", icType);
    }

    public static String e(int workMode) {
        return String.format("WORK_MODE_0x%02X", workMode);
    }

    public static String f(int processState) {
        return String.format("PROCESS_0x%04X", processState);
    }
}
