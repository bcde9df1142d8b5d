package events

/**
 * Posted on the EventBus each time a tab of the home's bottom navigation is chosen.
 */
class TabChanged(val position: Int)
