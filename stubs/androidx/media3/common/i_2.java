// Stand-in for a media3 (ExoPlayer) internal under the name the merged dispatch classes give it (media3 is
// not on this build's class path). Nothing posts those cases: the app plays no media.
package androidx.media3.common;

public class i_2 {
}
