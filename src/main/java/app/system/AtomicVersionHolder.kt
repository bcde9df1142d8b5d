package app.system

import java.util.concurrent.atomic.AtomicReference

/**
 * Real implementation of [VersionHolder] using AtomicReference.
 *
 * @property version The version.
 *
 * @constructor Creates an AtomicVersionHolder instance.
 */
internal class AtomicVersionHolder(initialVersion: String): VersionHolder {

    /**
     * The atomic reference lets one thread set the version while another reads the latest value.
     */
    private val version = AtomicReference(initialVersion)
    override fun setVersion(value: String) = version.set(value)
    override fun getVersion(): String = version.get()
}
