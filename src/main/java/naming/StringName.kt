/*
 * Equality and hashing use only the string value, so two instances with the same text count as the
 * same Koin qualifier.
 */
package naming

import org.koin.core.qualifier.Qualifier

/** Qualifier representing a simple String value. */
class StringName(override val value: String) :
    Qualifier {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StringName) return false
        return value == other.value
    }

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = value
}
