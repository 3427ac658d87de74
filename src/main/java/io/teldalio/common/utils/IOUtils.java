/*
 * Stream helpers for the transfer tasks: closing without errors, and copying to the end of a
 * stream.
 */
package io.teldalio.common.utils;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * IO 工具
 */
public class IOUtils {

    /**
     * 关闭流，忽略 null 和关闭时的异常
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                // Swallowing the close error keeps it from replacing an exception already on its
                // way out of a finally block.
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 把 in 余下的内容全部写到 out
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        // Nothing is flushed or closed here; the caller owns both streams.
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
