/* Stand-in for Play services' IOUtils: plain stream copying. */
package com.google.android.gms.common.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class IOUtils {

    private IOUtils() {
    }

    /** Copies until the end of the input; closes neither stream. Returns the bytes copied. */
    public static long copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[1024];
        long total = 0;
        int read;
        while ((read = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, read);
            total += read;
        }
        return total;
    }
}
