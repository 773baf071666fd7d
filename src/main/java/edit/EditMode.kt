package edit

/** The annotation tool chosen in the edit bar. */
enum class EditMode { Highlight, StrikeOut, Ink, Underline, CopyText, Delete }
