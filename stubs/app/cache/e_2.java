/*
 * Stand-in for OkHttp's okhttp3.internal.cache.DiskLruCache as the copied cleanup task
 * (app.cache.CleanupTask) reads it. OkHttp is served, but the real class keeps these fields private
 * and its rebuild method is Kotlin-internal, so the copied Java file can't reach them. Nothing in the
 * app opens or fills a cache: this stand-in holds no entries, only the state the cleanup reads and
 * sets. Only the members the app calls.
 */
package app.cache;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSink;

public class e_2 {
    /** Redundant journal operations tolerated before the journal is rebuilt. */
    private static final int REDUNDANT_OP_COMPACT_THRESHOLD = 2000;

    /** The cache was opened. */
    public boolean F;
    /** The cache was closed. */
    public boolean G;
    /** The last trim failed. */
    public boolean H;
    /** The last journal rebuild failed. */
    public boolean I;
    /** Journal operations that a rebuilt journal would not need. */
    public int C;
    /** The journal writer. */
    public BufferedSink A;

    /** Evicts entries until the cache fits its size; this stand-in holds none, so the trim succeeds. */
    public synchronized void r() {
        H = false;
    }

    /** Whether the journal holds enough redundant operations to be rebuilt (there are no entries here). */
    public synchronized boolean k() {
        return C >= REDUNDANT_OP_COMPACT_THRESHOLD;
    }

    /** Replaces the journal with a fresh one of the entries held (none) and writes on from there. */
    public synchronized void p() throws IOException {
        if (A != null) {
            A.close();
        }
        A = new Buffer();
        I = false;
    }
}
