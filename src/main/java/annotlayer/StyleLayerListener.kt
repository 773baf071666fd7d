package annotlayer

/** Told when the user asks to delete a tapped annotation. */
interface StyleLayerListener {
    fun deleteStyleLayer(layer: StyleLayer)
}
