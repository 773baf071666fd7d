package events

/** A tap on a page of the reader. */
class PageClickEvent(val page: Int)
