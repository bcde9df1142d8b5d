/*
 * LiveData that delivers each set value at most once: setValue raises a pending flag, and the
 * wrapped observer forwards a change only if it resets that flag first. With several observers,
 * only the first to see a change receives it.
 */
package com.pelnero.core.presentation

import android.util.Log
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T> : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasActiveObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.")
        }

        // Observe the internal MutableLiveData
        super.observe(owner, Observer<T> { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }
    @MainThread
    override fun setValue(value: T?) {
        // The flag is raised before super.setValue, because super.setValue dispatches to the
        // observers.
        pending.set(true)
        super.setValue(value)
    }
    @MainThread
    fun clearValue() {
        // call and clear both go through here, so observers receive null as the event value.
        setValue(null)
    }
    @MainThread
    fun call() = clearValue()

    fun clear() = clearValue()

    companion object {
        private const val TAG = "SingleLiveEvent"
    }
}
