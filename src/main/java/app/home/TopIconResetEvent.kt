package app.home

/** Event-bus key, observed by the home screen: the top-bar icon was reset and should be refreshed. */
class TopIconResetEvent
