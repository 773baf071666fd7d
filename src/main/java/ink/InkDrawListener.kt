package ink

/** Receives the strokes drawn in ink mode, and what the page views ask of the screen. */
interface InkDrawListener {
    fun applyBrush(stroke: InkStroke)

    fun getThemeAccentColor(): Int

    fun onPageChanged()
}
