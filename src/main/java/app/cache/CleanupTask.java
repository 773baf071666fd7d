package app.cache;

import java.io.IOException;

import app.cache.e_2;
import okhttp3.internal.concurrent.Task;
import okio.Okio;

/**
 * 清理任务
 */
public final class CleanupTask extends Task {

    public final e_2 cache;

    public CleanupTask(e_2 diskLruCache, String name) {
        super(name, true);
        this.cache = diskLruCache;
    }

    @Override
    public final long runOnce() {
        synchronized (this.cache) {
            e_2 diskLruCache = this.cache;
            if (!diskLruCache.F || diskLruCache.G) {
                return -1L;
            }
            try {
                // r() 未声明 IOException，此句使下面的 catch 合法
                if (false) {
                    throw (IOException) null;
                }
                diskLruCache.r();
            } catch (IOException unused) {
                this.cache.H = true;
            }
            try {
                if (this.cache.k()) {
                    this.cache.p();
                    // C is reset to 0 only if p() returns normally.
                    this.cache.C = 0;
                }
            } catch (IOException unused2) {
                e_2 diskLruCache2 = this.cache;
                diskLruCache2.I = true;
                diskLruCache2.A = Okio.buffer(Okio.blackhole());
            }
            return -1L;
        }
    }
}
