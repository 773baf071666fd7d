package app.observer

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** Base of the app's bottom-sheet dialogs (SwitchTask case 17 opens their sheet fully). */
open class SheetDialogFragment : BottomSheetDialogFragment()
