package highlight

/** One page of a first-run guide: the places it highlights. */
class GuidePage {
    @JvmField
    val components: MutableList<GuideComponent> = ArrayList()
}
