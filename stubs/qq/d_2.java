/*
 * Stand-in for Okio's internal blackhole sink, named as the copied DiskLruCache cleanup task
 * (app.cache.CleanupTask) names it: a sink that accepts every byte and keeps none. Only the members
 * the app calls.
 */
package qq;

import java.io.IOException;

import okio.Buffer;
import okio.Sink;
import okio.Timeout;

public final class d_2 implements Sink {
    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        source.skip(byteCount);
    }

    @Override
    public void flush() {
    }

    @Override
    public Timeout timeout() {
        return Timeout.NONE;
    }

    @Override
    public void close() {
    }
}
