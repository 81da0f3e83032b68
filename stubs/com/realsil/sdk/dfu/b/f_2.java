// Stand-in for the firmware-update vendor's image-load request (outside code that can't be had).
package com.realsil.sdk.dfu.b;

public class f_2 {
    public int icType;
    public String filePath;
    public int fileLocation;
    public boolean checkVersion;
    public boolean checkIcType;

    public static class a_2 {
        private final f_2 request = new f_2();

        public a_2 b(int icType) {
            request.icType = icType;
            return this;
        }

        public a_2 a(String filePath) {
            request.filePath = filePath;
            return this;
        }

        public a_2 a(int fileLocation) {
            request.fileLocation = fileLocation;
            return this;
        }

        public a_2 d(boolean checkVersion) {
            request.checkVersion = checkVersion;
            return this;
        }

        public a_2 a(boolean checkIcType) {
            request.checkIcType = checkIcType;
            return this;
        }

        public f_2 a() {
            return request;
        }
    }
}
