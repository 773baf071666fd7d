/*
 * Shows sharing details for one cloud file: a link and a code, each of which can be copied to the
 * clipboard. setupViews fills in the labels and the link text, reads a CloudFileEntity from the
 * intent and passes it to the view model. The view model's shareLink value then fills the code
 * field through observeViewModel. The copy icons put the current text of the code field or the
 * link field on the clipboard, labelled with the app's package name, and the back icon closes the
 * screen.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.cloud

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import base.BaseActivity
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R
import app.tasks.ClickDebouncer
import cloudfile.CloudFileEntity
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import app.ui.binding.CloudShareBinding
import viewmodel.ShareViewModel

/**
 * Cloud file share activity.
 */
class LitePdfCloudShareActivity : BaseActivity<ShareViewModel, ViewBinding>(), View.OnClickListener {

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel().shareLink.observe(this) {
            // Null emissions are skipped, so the field keeps the text it already shows.
            it?.run { (binding as CloudShareBinding).codeText.text = this }
        }
    }

    override fun createBinding(): ViewBinding {
        // Nine views are checked in order, with id set before each lookup so that a missing view
        // is reported by its resource name. The last text view must exist but is not kept in the
        // binding.
        val view = layoutInflater.inflate(2131558455, null, false)
        var id = R.id.action_bar
        if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.action_bar) != null) {
            id = 2131362304
            val backIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362304)
            if (backIcon != null) {
                id = 2131363377
                val copyPasswordIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131363377)
                if (copyPasswordIcon != null) {
                    id = 2131363381
                    val copyLinkIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131363381)
                    if (copyLinkIcon != null) {
                        id = 2131363477
                        val labelOne = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363477)
                        if (labelOne != null) {
                            id = 2131363478
                            val labelTwo = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363478)
                            if (labelTwo != null) {
                                id = 2131363479
                                val urlText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363479)
                                if (urlText != null) {
                                    id = 2131363480
                                    val codeText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363480)
                                    if (codeText != null) {
                                        id = 2131363481
                                        if (ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363481) != null) {
                                            return CloudShareBinding(
                                                view as LinearLayout, backIcon, copyPasswordIcon, copyLinkIcon, labelOne, labelTwo,
                                                urlText, codeText
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * The label texts are built in code from a string resource plus a numbered prefix and a colon,
     * which is what the SetTextI18n suppression covers.
     */
    @SuppressLint("SetTextI18n")
    override fun setupViews(savedInstanceState: Bundle?) {
        (binding as CloudShareBinding).backIcon.setOnClickListener(this)
        (binding as CloudShareBinding).copyPasswordIcon.setOnClickListener(this)
        (binding as CloudShareBinding).copyLinkIcon.setOnClickListener(this)
        (binding as CloudShareBinding).labelOne.text = "1、" + getText(2131820877) + ":"
        (binding as CloudShareBinding).labelTwo.text = "2、" + getText(2131820875) + ":"
        (binding as CloudShareBinding).urlText.text = "https://www.127.0.0.1"
        // From API 33 the typed getSerializableExtra overload is used. Older levels use the
        // untyped call with an as? cast, which gives null when the extra is missing or is another
        // type.
        val fileEntity = if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra("CLOUD_FILE_ENTITY_TAG", CloudFileEntity::class.java)
        } else {
            intent.getSerializableExtra("CLOUD_FILE_ENTITY_TAG") as? CloudFileEntity
        }
        // When no entity arrives, loadEntity is never called.
        fileEntity?.run { viewModel().loadEntity(fileEntity) }
    }

    override fun onClick(view: View?) {
        if (ClickDebouncer.isBlocked()) {
            return
        }
        when (view?.id) {
            // The code copied is whatever the code field shows at the moment of the tap: the last
            // non-null shareLink value, or the field's initial text if no value has arrived yet.
            2131363377 -> {
                val label = AppUtils.getAppPackageName()
                val content = (binding as CloudShareBinding).codeText.text
                val clipboard = Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE) as
                        ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText(label, content))
            }
            // Works like the code copy above, but copies the text of the link field.
            2131363381 -> {
                val label = AppUtils.getAppPackageName()
                val content = (binding as CloudShareBinding).urlText.text
                val clipboard = Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE) as
                        ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText(label, content))
            }
            2131362304 -> {
                finish()
            }
        }
    }
}
