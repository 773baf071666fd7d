package app.fragment

/** Shows the guide of [controller] once the view hierarchy has been laid out. */
class GuideShowTask(private val controller: GuideController) : Runnable {
    override fun run() {
        controller.show()
    }
}
