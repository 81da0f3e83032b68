// Stand-in for the firmware-update vendor's DFU settings (outside code that can't be had): the target's
// address, the image file, the work mode; the rest keep this stand-in's defaults.
package com.realsil.sdk.dfu.c;

import com.realsil.sdk.dfu.a.a.a_2;

public class e_2 {
    public final String address;
    public final String filePath;
    public final int workMode;

    public e_2(String address, String filePath, int workMode) {
        this.address = address;
        this.filePath = filePath;
        this.workMode = workMode;
    }

    /** MTU asked for on connect. */
    public int t() {
        return 247;
    }

    /** Connect retries. */
    public int u() {
        return 2;
    }

    /** IC type of the target the image is built for (0: any). */
    public int q() {
        return 0;
    }

    /** Throughput mode. */
    public boolean D() {
        return false;
    }

    /** Breakpoint resume. */
    public boolean y() {
        return true;
    }

    /** Wait for the target to erase before the first packet. */
    public boolean z() {
        return false;
    }

    public String o() {
        return a_2.d_2.b.toString();
    }

    public String h() {
        return a_2.b_2.a.toString();
    }

    public String g() {
        return a_2.b_2.b.toString();
    }

    public String f() {
        return a_2.b_2.c.toString();
    }

    @Override
    public String toString() {
        return "DfuConfig{address=" + address + ", file=" + filePath + ", workMode=" + workMode + "}";
    }
}
