package ba

import android.content.res.AssetManager

/** The application's assets, kept by the home screen for code that has no context (the demo deeplink). */
object AssetHolder {
    @JvmStatic
    var assetManager: AssetManager? = null

    @JvmStatic
    fun hasAssets(): Boolean = assetManager != null
}
