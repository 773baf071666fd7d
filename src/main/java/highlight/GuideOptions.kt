package highlight

/** How a highlighted place is shown: the hint placed next to it. */
class GuideOptions {
    @JvmField
    var highlight: GuideHighlight? = null
}
