package converter

/** Told on the main thread when conversion [index] of [ConvertManager]'s list has ended. */
interface ConvertResultListener {
    fun onConvertResult(index: Int, result: ConvertResult)
}
