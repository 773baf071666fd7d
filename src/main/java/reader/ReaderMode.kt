package reader

/** What the reader screen is doing: reading, annotating, or the page view of the edit tool bar. */
enum class ReaderMode { Main, Annot, Page }
