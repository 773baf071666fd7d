package touch

/** The reader screen's tap handlers (text selection, annotation taps, the style model), in the order added. */
object ReaderTapHandlers {
    @JvmField
    val handlers: MutableList<Any> = ArrayList()
}
