package app.navigation.util

import android.content.ComponentName
import androidx.navigation.ActivityNavigator
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator

/**
 * Fully qualified class name of a [ComponentName].
 *
 * The package is prefixed only when the class name neither starts with the package nor
 * contains a dot.
 */
internal fun ComponentName.toClassName(): String {
    // Example with package "com.x": "Main" gives "com.x.Main", "com.x.Main" and "a.Main" stay
    // unchanged.
    return when {
        // An empty package would otherwise yield a leading dot.
        packageName.isEmpty() -> className
        className.startsWith("$packageName.") -> className
        '.' in className -> className
        else -> "$packageName.$className"
    }
}

/**
 * Class name of a navigation destination, the string itself for a [String], or the
 * object's class name otherwise. Activity destinations without a component give "Unknown".
 */
internal val Any.resolvedClassName: String
    get() = when (this) {
        is FragmentNavigator.Destination -> className
        is DialogFragmentNavigator.Destination -> className
        is ActivityNavigator.Destination -> component?.run { toClassName() } ?: "Unknown"
        is String -> this
        else -> javaClass.canonicalName ?: javaClass.simpleName
    }
