/*
 * An image view that implements Checkable by adding the platform checked state to its drawable
 * state. This lets state-list drawables show checked and unchecked looks, and the drawable state
 * is refreshed only on a real change.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatImageView

class CheckableImageView(context: Context, attrs: AttributeSet?) :
    AppCompatImageView(context, attrs), Checkable {

    @JvmField
    var checkedState = false

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Asks for one extra slot so mergeDrawableStates has room to append the checked state.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (checkedState) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET)
        }
        return drawableState
    }

    override fun setChecked(checked: Boolean) {
        // Returning early skips a needless refresh. Writing checkedState directly instead bypasses
        // refreshDrawableState.
        if (checkedState == checked) {
            return
        }
        checkedState = checked
        refreshDrawableState()
    }

    override fun isChecked(): Boolean = checkedState

    override fun toggle() {
        setChecked(!checkedState)
    }

    companion object {
        @JvmField
        val CHECKED_STATE_SET = intArrayOf(android.R.attr.state_checked)
    }
}
