package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.time.Duration

/**
 * Not a test: starts the app for a human.  `mvn -q test -Pstart [-Dfile=/path/doc.pdf] [-DidleMs=12000]`
 * Launches the manifest's LAUNCHER activity (or ACTION_VIEW on the file), follows startActivity()
 * hops, prints the visible texts and writes target/start-N.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppLauncher {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        ManifestProviders.startAll()
        // The app's backend runs on this machine (the stand-in server) unless the run names one with -Dapi.base.url.
        if (System.getProperty("api.base.url").isNullOrBlank()) startBackend()
        // Frames wait for the clock as on a device: an animation that repeats while its screen shows (the
        // reader's gift button bounces) runs within each bounded idleFor instead of keeping setup()'s idle going.
        ShadowChoreographer.setPaused(true)
        // As on a device where the person has allowed exact alarms (the reminder's permission screen).
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        // ... and all-files access, over a storage folder that holds the documents of -Ddocs=/abs/folder.
        ShadowEnvironment.addExternalDir("storage")
        shadowOf(app).grantPermissions(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        System.getProperty("docs")?.takeIf { it.isNotBlank() }?.let { File(it).copyRecursively(Environment.getExternalStorageDirectory(), true) }
        val file = System.getProperty("file")?.takeIf { it.isNotBlank() }
        var intent: Intent = if (file != null) {
            Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(File(file)), "application/pdf").setPackage(app.packageName)
        } else {
            app.packageManager.getLaunchIntentForPackage(app.packageName) ?: error("no LAUNCHER activity in manifest")
        }
        val idle = Duration.ofMillis((System.getProperty("idleMs") ?: "12000").toLong())
        for (hop in 1..10) {
            val info = app.packageManager.resolveActivity(intent, 0) ?: error("nothing handles $intent")
            @Suppress("UNCHECKED_CAST")
            val cls = try {
                Class.forName(info.activityInfo.name) as Class<out Activity>
            } catch (e: ClassNotFoundException) {
                println("${info.activityInfo.name} is not in the build yet: the start works once the launcher's files have joined")
                return
            }
            println("=== [$hop] ${cls.name}  intent=$intent")
            val activity = Robolectric.buildActivity(cls, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idleFor(idle)
            // Background work (the storage scan, page renders) takes real time: its answers land on the main thread.
            repeat(60) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
            texts(activity.window.decorView).forEach { println("  text: $it") }
            val png = File("target/start-$hop.png")
            screenshot(activity, png)
            println("  screenshot: ${png.absolutePath}")
            var next = shadowOf(activity).nextStartedActivity
            // A permission request is answered as a person who allows it would answer.
            while (next?.action == "android.content.pm.action.REQUEST_PERMISSIONS") {
                shadowOf(activity).lastRequestedPermission?.let { request ->
                    shadowOf(app).grantPermissions(*request.requestedPermissions)
                    println("  permissions allowed: ${request.requestedPermissions.joinToString()}")
                    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                        IntArray(request.requestedPermissions.size))
                }
                shadowOf(Looper.getMainLooper()).idleFor(idle)
                next = shadowOf(activity).nextStartedActivity
            }
            // A screen on the way home that waits for a person is tapped as one would: its buttons in
            // turn, until one opens the next screen. Home is where the start ends, or the reader for a file.
            val onTheWay = cls.simpleName != "LitePdfReaderHomeActivity" && cls.simpleName != "LitePdfPDFReaderActivity"
            for (button in (1..6).flatMap { if (onTheWay) clickables(activity.window.decorView) else emptyList() }) {
                if (next != null || activity.isFinishing) break
                println("  tap: ${(button as? TextView)?.text ?: activity.resources.getResourceEntryName(button.id)}")
                button.performClick()
                shadowOf(Looper.getMainLooper()).idleFor(idle)
                next = shadowOf(activity).nextStartedActivity
            }
            intent = next ?: break
        }
    }

    private fun clickables(v: View): List<View> = when {
        !v.isShown -> emptyList()
        v is ViewGroup -> (if (v.hasOnClickListeners()) listOf(v) else emptyList()) +
            (0 until v.childCount).flatMap { clickables(v.getChildAt(it)) }
        v.hasOnClickListeners() && v.id != View.NO_ID -> listOf(v)
        else -> emptyList()
    }

    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        v is TextView && v.text.isNotBlank() -> listOf(v.text.toString())
        else -> emptyList()
    }

    private fun screenshot(activity: Activity, out: File) {
        val decor = activity.window.decorView
        val bmp = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bmp))
        out.parentFile?.mkdirs()
        out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
