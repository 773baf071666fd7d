package app.home

/** Event-bus key, observed by the home screen: the selection mode of the document lists should end. */
class ExitSelectionModeEvent
