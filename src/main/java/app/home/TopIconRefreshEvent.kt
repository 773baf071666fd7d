package app.home

/** Event-bus key, observed by the home screen: the top-bar icon should be refreshed. */
class TopIconRefreshEvent
