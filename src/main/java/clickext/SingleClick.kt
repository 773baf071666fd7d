package clickext

import android.view.View
import app.tasks.ClickDebouncer

/** Runs action on a click, unless ClickDebouncer blocks it as too quick after the last one. */
fun View.setSingleClick(action: () -> Unit) {
    setOnClickListener {
        if (!ClickDebouncer.isBlocked()) {
            action()
        }
    }
}
