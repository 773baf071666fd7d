// Stand-in for a media3 (ExoPlayer) internal under the name the merged dispatch classes give it (media3 is
// not on this build's class path). Nothing posts those cases: the app plays no media.
package app.dispatch;

public class AudioListenerHolder {
    public static class AudioListenerEntry {
        public final decoder.AudioDecoderCounters.Listener listener;

        public AudioListenerEntry(decoder.AudioDecoderCounters.Listener listener) {
            this.listener = listener;
        }
    }
}
