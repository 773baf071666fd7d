package app.pdf.ui

import androidx.lifecycle.ViewModel

/**
 * Base of the screens' view models. [base.BaseActivity] creates the one named by its first type
 * argument; subclasses launch their work in `viewModelScope`. A screen with no model of its own
 * gets a plain instance of this class.
 */
open class BaseViewModel : ViewModel()
