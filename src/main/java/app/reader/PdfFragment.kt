package app.reader

import androidx.fragment.app.Fragment

/** A fragment showing a PDF; SwitchTask case 19 reloads it. */
open class PdfFragment : Fragment() {

    /** Builds the fragment's view again: it is detached and attached once more in its manager. */
    fun reload() {
        if (!isAdded) return
        parentFragmentManager.beginTransaction().detach(this).commitNowAllowingStateLoss()
        parentFragmentManager.beginTransaction().attach(this).commitNowAllowingStateLoss()
    }
}
