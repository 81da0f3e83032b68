// Stand-in for the firmware-update vendor's transfer progress (outside code that can't be had):
// the images to send, the current one and the bytes of it sent.
package com.realsil.sdk.dfu.c;

public class g_2 {
    private int imageCount;
    private int index;
    private int imageId;
    private int version;
    private int imageSize;
    private int bytesSent;
    private int headerSize;
    private boolean throughput;

    public void h(int count) {
        imageCount = count;
    }

    public int i() {
        return imageCount;
    }

    public void e(int index) {
        this.index = index;
    }

    public int j() {
        return index;
    }

    public int f() {
        return index;
    }

    /** Starts on an image: its id, version and size. */
    public void a(int imageId, int version, int size, boolean throughput) {
        this.imageId = imageId;
        this.version = version;
        this.imageSize = size;
        this.throughput = throughput;
        bytesSent = 0;
    }

    public int d() {
        return imageId;
    }

    public int g() {
        return imageSize;
    }

    public int c() {
        return bytesSent;
    }

    public void c(int bytes) {
        bytesSent = bytes;
    }

    public void a(int delta) {
        bytesSent += delta;
    }

    public void d(int bytes) {
        bytesSent += bytes;
    }

    public void b(int size) {
        headerSize = size;
    }

    /** Bytes of the current image left to send. */
    public int l() {
        return imageSize - bytesSent;
    }

    public boolean o() {
        return bytesSent >= imageSize;
    }

    /** A new transfer of the current image starts from its first byte. */
    public void r() {
        bytesSent = 0;
    }

    /** The current image is done; the next one becomes current. */
    public void q() {
        index++;
    }

    /** No image is left to send. */
    public boolean p() {
        return index >= imageCount;
    }

    @Override
    public String toString() {
        return String.format("Progress{image %d/%d id=0x%04X v%d, sent %d/%d, header %d%s}", index + 1, imageCount,
                imageId, version, bytesSent, imageSize, headerSize, throughput ? ", throughput" : "");
    }
}
