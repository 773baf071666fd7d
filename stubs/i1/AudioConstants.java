// Stand-in for a media3 (ExoPlayer) internal under the name the merged dispatch classes give it (media3 is
// not on this build's class path). Nothing posts those cases: the app plays no media.
package i1;

public final class AudioConstants {
    public static final int sdkInt = android.os.Build.VERSION.SDK_INT;
}
