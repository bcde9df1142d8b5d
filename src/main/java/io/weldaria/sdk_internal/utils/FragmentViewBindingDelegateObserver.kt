/*
 * A lifecycle observer whose onCreate and onDestroy callbacks each throw a NullPointerException
 * when invoked.
 */
package io.weldaria.sdk_internal.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class FragmentViewBindingDelegateObserver() : DefaultLifecycleObserver {
	override fun onCreate(owner: LifecycleOwner) {
		throw NullPointerException()
	}

	override fun onDestroy(owner: LifecycleOwner) {
		throw NullPointerException()
	}
}
