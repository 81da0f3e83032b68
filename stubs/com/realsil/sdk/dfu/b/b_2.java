// Stand-in for the firmware-update vendor's image loader (outside code that can't be had): splits the
// file into its images (see a_2 for the layout).
package com.realsil.sdk.dfu.b;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class b_2 {
    /** The images of the file, or null when it can't be read or is cut short. */
    public static List<a_2> b(f_2 request) {
        byte[] data;
        try (InputStream in = new FileInputStream(new File(request.filePath))) {
            data = new byte[in.available()];
            int n = 0;
            while (n < data.length) {
                int r = in.read(data, n, data.length - n);
                if (r < 0) {
                    return null;
                }
                n += r;
            }
        } catch (IOException | NullPointerException e) {
            return null;
        }
        List<a_2> images = new ArrayList<>();
        int pos = 0;
        while (pos + 12 <= data.length) {
            byte[] header = new byte[12];
            System.arraycopy(data, pos, header, 0, 12);
            int length = (header[8] & 0xFF) | (header[9] & 0xFF) << 8 | (header[10] & 0xFF) << 16
                    | (header[11] & 0xFF) << 24;
            if (length < 0 || pos + 12 + length > data.length) {
                return null;
            }
            byte[] payload = new byte[length];
            System.arraycopy(data, pos + 12, payload, 0, length);
            images.add(new a_2(header, payload));
            pos += 12 + length;
        }
        return pos == data.length ? images : null;
    }
}
