package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.ui.binding.ActivityImagePreviewBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Shows the long image made from a PDF (handed over in [bitmap], as it is too big for an Intent) and
 * saves it to the gallery.
 */
class LitePdfImagePreviewActivity : AppCompatActivity() {

    private lateinit var binding: ActivityImagePreviewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityImagePreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val image = bitmap
        if (image == null) {
            finish()
            return
        }
        binding.imageView.setImageBitmap(image)
        binding.backIcon.setOnClickListener { finish() }
        binding.saveButton.setOnClickListener {
            binding.saveProgress.visibility = View.VISIBLE
            lifecycleScope.launch(Dispatchers.IO) { longImageSave(image, binding) }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isFinishing) bitmap = null
    }

    companion object {
        /** The image to show, set by whoever made it before starting this screen. */
        @JvmStatic
        var bitmap: Bitmap? = null
    }
}
