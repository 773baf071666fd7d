package event

/**
 * Posted on the event bus when a retention dialog of the subscription screen picks the plan to buy;
 * [name] is the dialog's tag, logged with the plan period.
 */
class ProductEvent(val name: String)
