/*
 * Merges two LiveData streams into one that emits a Pair of their latest values, using a
 * MediatorLiveData that caches the last value from each side.
 */
package app.location2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

fun <A, B> LiveData<A>.combineLiveDataPair(b: LiveData<B>): LiveData<Pair<A, B>> {
    return combineLiveData(this, b)
}

fun <A, B> combineLiveData(a: LiveData<A>, b: LiveData<B>): MutableLiveData<Pair<A, B>> {
    val result = MediatorLiveData<Pair<A, B>>()
    var lastA: A? = null
    var lastB: B? = null

    fun update() {
        val localLastA = lastA
        val localLastB = lastB
        // Nothing is emitted until both sides hold a non-null value, and a later null pauses
        // emission.
        if (localLastA != null && localLastB != null) result.value = Pair(localLastA, localLastB)
    }

    result.addSource(a) {
        lastA = it
        update()
    }
    result.addSource(b) {
        lastB = it
        update()
    }
    return result
}
