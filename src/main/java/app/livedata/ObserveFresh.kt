package app.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner

/** Observes only the values set after this call, not the one the LiveData already holds. */
fun <T> LiveData<T>.observeFresh(owner: LifecycleOwner, onChanged: (T) -> Unit) {
    var held = isInitialized
    observe(owner) {
        if (held) held = false else onChanged(it)
    }
}
