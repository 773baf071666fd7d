package app.home

/** Event-bus key, observed by the home screen: the subscription page may be offered (home shows it once, when the stored flag asks for it). */
class SubscriptionPromptEvent
