package app.system

/**
 * Fake implementation of [VersionHolder] where all functions are empty
 *
 * @constructor Creates a NoOpVersionHolder instance.
 */
internal class NoOpVersionHolder : VersionHolder {

    /**
     * Setting has no effect, and reads always return an empty string.
     */
    override fun setVersion(value: String) = Unit
    override fun getVersion(): String = ""
}
