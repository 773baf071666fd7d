package app.home

/** Event-bus key, observed by the home screen: the VIP state changed, so the VIP entries should be shown or hidden. */
class VipVisibilityEvent
