// Stand-in for the firmware-update vendor's transfer result (outside code that can't be had).
package com.realsil.sdk.dfu.model;

public class DfuResult {
}
