// Stand-in for a media3 (ExoPlayer) internal under the name the merged dispatch classes give it (media3 is
// not on this build's class path). Nothing posts those cases: the app plays no media.
package r1;

public class CountdownGate {
    public final Object lock = new Object();
    public boolean closed;
    public long pending;
    public IllegalStateException failure;

    public void onCountReachedZero() {
    }
}
