/*
 * Stand-in for Okio's internal buffered sink, named as the copied DiskLruCache cleanup task
 * (app.cache.CleanupTask) names it: a journal writer that buffers text and hands it to the sink it
 * wraps. Only the members the app calls.
 */
package qq;

import java.io.Closeable;
import java.io.IOException;

import okio.BufferedSink;
import okio.Okio;
import okio.Sink;

public final class w_2 implements Closeable {
    private final BufferedSink sink;

    public w_2(Sink sink) {
        this.sink = Okio.buffer(sink);
    }

    @Override
    public void close() throws IOException {
        sink.close();
    }
}
