/*
 * Worker-thread source of raw bytes, as one array or as a list of arrays.
 */
package app.rum;

import androidx.annotation.WorkerThread;

import java.util.List;

public interface ByteReader {
    @WorkerThread
    byte[] readBytes();

    @WorkerThread
    List<byte[]> read();
}
