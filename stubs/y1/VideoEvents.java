// Stand-in for a media3 (ExoPlayer) internal under the name the merged dispatch classes give it (media3 is
// not on this build's class path). Nothing posts those cases: the app plays no media.
package y1;

public class VideoEvents {
    public interface Listener {
        void onVideoCodecError(Exception error);
    }

    public static class VideoCodecHolder {
        public final Listener listener;

        public VideoCodecHolder(Listener listener) {
            this.listener = listener;
        }
    }
}
