/*
 * Both helpers do the same thing: wrap the name in a new StringName.
 */
package naming

fun of(name: String): StringName = StringName(name)

fun ofCopy(name: String): StringName = StringName(name)
