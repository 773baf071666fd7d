/*
 * Locking and unlocking share one flow: open() shows a PasswordDialog, and each confirm with a
 * non-empty password runs writeLocked or writeUnlocked on the IO dispatcher. Both load the PDF
 * with PDFBox, change its encryption and pass the document to save(), which finds a free output
 * name, writes the file through the content resolver and announces the new document. The Int
 * result (DONE, WRONG_PASSWORD, FAILED) goes back to the main thread, which either closes the
 * dialog or shows a message in it.
 */
package navigation

import android.content.Context
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.eventbus.EventBusHolder
import app.ui.dialog.PasswordDialog
import app.util.OutputStorage
import com.blankj.utilcode.util.ToastUtils
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy
import common.DocRepository
import events.RefreshEvent
import hf.Analytics
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R

/**
 * Lock and unlock: asks for a password, then writes an encrypted copy of the PDF at [open]'s path
 * ("name_locked.pdf", opened only with that password) or, after the right password, a copy without
 * encryption ("name_unlocked.pdf"). A wrong password keeps the dialog open and says so.
 */
object PdfLockTool {

    /** Results of one try: written, wrong password, failed. */
    const val DONE = 0
    const val WRONG_PASSWORD = 1
    const val FAILED = 2

    @JvmStatic
    fun open(activity: AppCompatActivity, fm: FragmentManager, path: String, unlock: Boolean, from: String) {
        // PDFBox-Android needs its resources set up before a document is loaded, which happens
        // later on the IO thread.
        PDFBoxResourceLoader.init(activity)
        Analytics.logEvent(if (unlock) "unlock_pdf_way" else "lock_pdf_way", from)
        val file = File(path)
        PasswordDialog(
            activity.getString(if (unlock) R.string.unlock_pdf_title else R.string.lock_pdf_title),
            activity.getString(if (unlock) R.string.unlock_pdf_message else R.string.lock_pdf_message),
            true,
            listener = object : PasswordDialog.Listener {
                // Read and written only on the main thread, because lifecycleScope runs on it;
                // this stops a second confirm from starting another write while one runs.
                private var running = false

                override fun onPasswordAction(dialog: PasswordDialog, id: Int, input: String) {
                    // The cancel button only closes the dialog; nothing is written.
                    if (id == R.id.dialog_confirm_no) {
                        dialog.dismiss()
                        return
                    }
                    // Other ids, an empty password, and confirms made while a write runs are
                    // ignored, so the dialog stays as it is.
                    if (id != R.id.dialog_confirm_yes || input.isEmpty() || running) return
                    running = true
                    // The coroutine is tied to the activity's lifecycle; only the PDF work moves
                    // to the IO dispatcher.
                    activity.lifecycleScope.launch {
                        val result = withContext(Dispatchers.IO) {
                            if (unlock) writeUnlocked(activity, file, input) else writeLocked(activity, file, input)
                        }
                        // Reset before the result is handled, so the user can retry after a wrong
                        // password or a failure.
                        running = false
                        // Only DONE closes the dialog. The other results keep it open with a
                        // message, so a new password can be typed.
                        when (result) {
                            DONE -> {
                                dialog.dismiss()
                                ToastUtils.showShort(activity.getString(if (unlock) R.string.unlock_pdf_done else R.string.lock_pdf_done))
                            }
                            WRONG_PASSWORD -> dialog.showMessage(activity.getString(R.string.password_wrong))
                            else -> dialog.showMessage(activity.getString(R.string.opening_failed_dating))
                        }
                        // The result code is logged as text: "0", "1" or "2".
                        Analytics.logEvent(if (unlock) "unlock_pdf_result" else "lock_pdf_result", result.toString())
                    }
                }

                override fun onDialogButton(dialog: DialogFragment, which: Int) = Unit

                override fun onDismiss(dialog: DialogFragment) = Unit
            },
        ).show(fm)
    }

    /** Writes "name_locked.pdf", needing [password] to open. */
    @JvmStatic
    fun writeLocked(context: Context, file: File, password: String): Int = try {
        // Loaded without a password, so a file that already needs one throws
        // InvalidPasswordException, and locking it reports WRONG_PASSWORD. use closes the document
        // on every path.
        PDDocument.load(file).use { document ->
            val policy = StandardProtectionPolicy(password, password, AccessPermission())
            // The user and owner passwords are the same, so the one password both opens the copy
            // and grants the permissions. The AccessPermission is built with its defaults.
            policy.encryptionKeyLength = 128
            // protect only records the policy; the encryption is applied when save() writes the
            // document.
            document.protect(policy)
            save(context, document, file.nameWithoutExtension + "_locked")
        }
        DONE
    } catch (e: InvalidPasswordException) {
        WRONG_PASSWORD
    } catch (e: Exception) {
        // Any other error (an unreadable file, storage, a null output stream) is printed and
        // reported as FAILED.
        e.printStackTrace()
        FAILED
    }

    /** Writes "name_unlocked.pdf" without encryption, if [password] opens the file. */
    @JvmStatic
    fun writeUnlocked(context: Context, file: File, password: String): Int = try {
        // A wrong password throws InvalidPasswordException here, before anything is written.
        PDDocument.load(file, password).use { document ->
            document.isAllSecurityToBeRemoved = true
            save(context, document, file.nameWithoutExtension + "_unlocked")
        }
        DONE
    } catch (e: InvalidPasswordException) {
        WRONG_PASSWORD
    } catch (e: Exception) {
        e.printStackTrace()
        FAILED
    }

    private fun save(context: Context, document: PDDocument, baseName: String) {
        var name = baseName
        var n = 1
        // Tries suffixes until a name is free. For example, if "report_locked" is taken, the next
        // name is "report_locked_1", then "report_locked_2", because n starts at 1 and is
        // increased after use.
        while (OutputStorage.isTaken(context, name)) {
            name = "${baseName}_${n++}"
        }
        val uri: Uri = OutputStorage.createOutputUri(context.contentResolver, name)
        // openOutputStream may return null; the !! then throws, and the caller's catch turns that
        // into FAILED.
        context.contentResolver.openOutputStream(uri)!!.use { document.save(it) }
        DocRepository.addDocument(context, uri)
        // This runs on the IO thread. When no event view model is found, no RefreshEvent is
        // posted. The event is keyed by the RefreshEvent class name.
        val eventVM = EventBusHolder.EventBusStoreOwner.findViewModel() as EventBusHolder.EventBusViewModel?
        eventVM?.postEvent(RefreshEvent(6), RefreshEvent::class.java.name)
    }
}
