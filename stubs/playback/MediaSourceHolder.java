// Stand-in for a media3 (ExoPlayer) internal under the name the merged dispatch classes give it (media3 is
// not on this build's class path). Nothing posts those cases: the app plays no media.
package playback;

public class MediaSourceHolder {
    public int activeCount;
    public android.os.Looper looper;
    public final java.util.Set<MediaPeriodHolder> periods = new java.util.HashSet<>();

    public Object createPeriod(android.os.Looper looper, int index, androidx.media3.common.i_2 format, boolean preacquire) {
        return null;
    }

    public static class MediaPeriodHolder {
        public final MediaSourceHolder holder;
        public final int index;
        public boolean released;
        public Object mediaPeriod;

        public MediaPeriodHolder(MediaSourceHolder holder, int index) {
            this.holder = holder;
            this.index = index;
        }
    }
}
