package events

/** Told by AppDataManager when the documents on the device's storage change. */
interface ChangeListener {
    fun onDataChanged()
}
