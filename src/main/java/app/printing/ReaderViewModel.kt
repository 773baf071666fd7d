package app.printing

import androidx.lifecycle.MutableLiveData
import annot.EditAnnotation
import annot.EditStyle
import annotlayer.StyleLayer
import app.pdf.ui.BaseViewModel
import app.reader.view.ReaderCore
import edit.EditMode
import hf.PrefsStore
import models.ClickRect
import reader.ReaderMode

/**
 * The reader screen's state: the open document ([document]), the mode and the chosen tool, the annotations
 * added in this session with their undo and redo stacks, and the saving of the document.
 */
class ReaderViewModel : BaseViewModel() {
    val canUndo = MutableLiveData(false)
    val canRedo = MutableLiveData(false)
    /** The style of the chosen markup or ink tool; null while no tool is chosen. */
    val editStyle = MutableLiveData<EditStyle?>()
    val titleText = MutableLiveData<String>()
    val orientation = MutableLiveData<Int>()
    val saving = MutableLiveData<Boolean>()
    /** A message to show (string resource), null once shown. */
    val toastRes = MutableLiveData<Int?>()
    /** The tool chosen in the edit bar. */
    val editTool = MutableLiveData<EditMode?>()
    /** The text of the selection, for copying. */
    val selectedText = MutableLiveData<String>()
    /** Whether a markup tool can be applied (some text is selected). */
    val markupEnabled = MutableLiveData<Boolean>()
    /** Posted when the pages' annotations change, so the pages on screen render again. */
    val pagesChanged = MutableLiveData<Boolean>()
    /** Posted once the document is open and unlocked. */
    val docLoaded = MutableLiveData<Boolean>()
    /** Whether text is selected on a page. */
    val selectState = MutableLiveData<Boolean>()
    /** Whether a page is being pressed. */
    val pressState = MutableLiveData<Boolean>()
    val planType = MutableLiveData<Int>()
    val modeChanges = MutableLiveData<ReaderMode>()
    val clickRect = MutableLiveData<ClickRect?>()
    val editing = MutableLiveData<Boolean>()
    val menuVisible = MutableLiveData<Boolean>()
    /** The document's page count, once open. */
    val pages = MutableLiveData<Int>()

    var mode = ReaderMode.Main
    var editable = true
    var guideShown = false
    var editGuideShown = false
    @JvmField
    var nightMode = false
    var editType: EditMode? = null
    val pageAnnotCache: MutableMap<String, Boolean?> = HashMap()
    val undoStack = ArrayList<EditAnnotation>()
    val redoStack = ArrayList<EditAnnotation>()
    /** Changes not saved yet: annotations added and layers deleted. */
    val pendingEdits = ArrayList<EditAnnotation>()
    @JvmField
    var document: ReaderCore? = null
    var passwordRequested = false
    var animationDone = true
    @JvmField
    var transitionEnded = false
    var pageClickEnabled = true
    /** The brush colour, a colour resource id. */
    @JvmField
    var selectedColor = 0
    /** True once the document differs from its file (until saved). */
    @JvmField
    var isModified = false
    /** The preference key under which the path of the last print copy is kept. */
    @JvmField
    var printCopyKey = "reader_print_copy_path"
    /** The annotation last tapped or re-applied. */
    var selected: EditAnnotation? = null

    /** The document can be written: it is open and unlocked. */
    val canSave: Boolean
        get() = document?.document?.needsPassword() == false

    fun clearSelection() {
        clickRect.value = null
        selectState.value = false
        markupEnabled.value = false
    }

    fun selectEditMode(editMode: EditMode) {
        editType = editMode
        // The style goes first: the copy tool has none, and its tool (set next) turns selecting on.
        editStyle.value = when (editMode) {
            EditMode.Highlight -> EditStyle(type = ReaderCore.ANNOT_HIGHLIGHT)
            EditMode.Underline -> EditStyle(type = ReaderCore.ANNOT_UNDERLINE)
            EditMode.StrikeOut -> EditStyle(type = ReaderCore.ANNOT_STRIKE_OUT)
            EditMode.Ink -> EditStyle(type = ReaderCore.ANNOT_INK)
            EditMode.CopyText, EditMode.Delete -> null
        }
        editTool.value = editMode
    }

    fun selectTool(editMode: EditMode?) {
        editType = editMode
        editTool.value = editMode
        if (editMode == null) editStyle.value = null
    }

    fun switchMode(readerMode: ReaderMode) {
        mode = readerMode
        if (readerMode == ReaderMode.Main) {
            editType = null
            editStyle.value = null
        }
        modeChanges.value = readerMode
    }

    fun setNightMode(on: Boolean) {
        nightMode = on
        pagesChanged.value = true
    }

    private fun stacksChanged(page: Int) {
        pageAnnotCache.remove("PAGE-$page")
        canUndo.postValue(undoStack.isNotEmpty())
        canRedo.postValue(redoStack.isNotEmpty())
        pagesChanged.postValue(true)
    }

    /** An annotation now written into its page: kept for undo (push) and as an unsaved change. */
    fun applyAnnotation(annotation: EditAnnotation, push: Boolean) {
        isModified = true
        if (push) {
            annotation.action = "PUSH"
            undoStack.add(annotation)
            redoStack.clear()
            pendingEdits.add(annotation)
        }
        stacksChanged(annotation.page)
    }

    /** Like [applyAnnotation] for a markup made from the selection (null when writing it failed). */
    fun setAnnotation(annotation: EditAnnotation?, push: Boolean) {
        clearSelection()
        if (annotation != null) applyAnnotation(annotation, push)
    }

    fun select(annotation: EditAnnotation, push: Boolean) {
        selected = annotation
        if (push) applyAnnotation(annotation, true)
    }

    /** Takes the layer's annotation off its page. */
    fun deleteLayer(layer: StyleLayer) {
        val core = document ?: return
        val removed = synchronized(core) { core.deleteAnnotation(layer.page, layer.annotation) }
        if (!removed) return
        isModified = true
        pendingEdits.add(EditAnnotation(layer.page, layer.annotation).also { it.action = "POP" })
        stacksChanged(layer.page)
    }

    /** Undoes the entry (marked "POP"): its annotation comes off the page, and the entry can be redone. */
    fun undoAnnotation(entry: EditAnnotation) {
        val core = document ?: return
        val stored = entry.stored ?: return
        undoStack.remove(entry)
        synchronized(core) { core.deleteAnnotation(entry.page, stored) }
        redoStack.add(entry)
        isModified = true
        stacksChanged(entry.page)
    }

    /** Redoes the entry (marked "PUSH"): its annotation goes back onto the page. */
    fun redoAnnotation(entry: EditAnnotation) {
        val core = document ?: return
        val stored = entry.stored ?: return
        redoStack.remove(entry)
        synchronized(core) { core.restoreAnnotation(entry.page, stored) }
        undoStack.add(entry)
        isModified = true
        stacksChanged(entry.page)
    }

    /** Leaves edit mode without saving: the session's annotations come off and deleted ones go back. */
    fun discardEdits() {
        val core = document
        if (core != null) {
            synchronized(core) {
                for (edit in pendingEdits.asReversed()) {
                    val stored = edit.stored ?: continue
                    if (edit.action == "POP") core.restoreAnnotation(edit.page, stored)
                    else core.deleteAnnotation(edit.page, stored)
                }
            }
        }
        pendingEdits.clear()
        undoStack.clear()
        redoStack.clear()
        pageAnnotCache.clear()
        isModified = false
        canUndo.postValue(false)
        canRedo.postValue(false)
        pagesChanged.postValue(true)
        mode = ReaderMode.Main
        modeChanges.postValue(ReaderMode.Main)
    }

    /** Leaving edit mode: the tool and the selection go. */
    fun finishEditing() {
        editType = null
        selected = null
        clearSelection()
    }

    fun hasChanges(): Boolean = undoStack.isNotEmpty() || pendingEdits.isNotEmpty()

    /** Writes the document to path (the file it was opened from), then starts a new editing session. */
    fun saveTo(path: String) {
        val core = document ?: throw IllegalStateException("no document")
        synchronized(core) {
            val pdf = core.pdfDocument ?: throw IllegalStateException("document not open")
            pdf.save(path, "")
        }
        undoStack.clear()
        redoStack.clear()
        pendingEdits.clear()
        isModified = false
        canUndo.postValue(false)
        canRedo.postValue(false)
        saving.postValue(false)
        mode = ReaderMode.Main
        modeChanges.postValue(ReaderMode.Main)
    }

    companion object {
        /** The edit-button guide shows until it has been shown once. */
        @JvmStatic
        fun shouldShowEditGuide(): Boolean = !PrefsStore.getBoolean("SHOW_PDF_EDIT_GUIDE", false)
    }
}
