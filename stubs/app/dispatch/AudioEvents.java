// Stand-in for a media3 (ExoPlayer) internal under the name the merged dispatch classes give it (media3 is
// not on this build's class path). Nothing posts those cases: the app plays no media.
package app.dispatch;

public class AudioEvents {
    public interface Listener {
        void onAudioCodecError(Exception error);
    }

    public static class AudioCodecHolder {
        public final Listener listener;

        public AudioCodecHolder(Listener listener) {
            this.listener = listener;
        }
    }
}
