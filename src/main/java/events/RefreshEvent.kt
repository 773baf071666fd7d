package events

/**
 * Posted on the event bus when the stored documents changed (for example after a merge added one),
 * so the home screen reloads its lists. [code] says what changed; the merge posts 6.
 */
class RefreshEvent(val code: Int)
