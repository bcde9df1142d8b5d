package app.events

/** Posted on the EventBus when a screen closes back to the home: the home tab to show (0 the first). */
data class NavigationEvent(val tab: Int)
