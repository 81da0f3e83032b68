// Stand-in for the firmware-update vendor's DFU callback (outside code that can't be had): the caller
// overrides the events it needs.
package com.realsil.sdk.dfu.a;

import com.realsil.sdk.dfu.c.g_2;
import com.realsil.sdk.dfu.c.l;

public class b_2 {
    /** The transfer stopped with this error. */
    public void a(int error) {
    }

    /** The work modes the target offers. */
    public void a(l modeInfo) {
    }

    /** Progress of the image transfer. */
    public void a(g_2 progress) {
    }

    /** The process state changed. */
    public void b(int processState) {
    }
}
