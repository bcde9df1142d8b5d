package app.common

/** Whether the driver's task list is the screen in front; its screen sets it on resume and pause. */
object AppVisibility {
    var isForeground: Boolean = false
        private set

    fun setForeground(foreground: Boolean) {
        isForeground = foreground
    }
}
