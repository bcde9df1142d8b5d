/*
 * A lifecycle observer that calls ViewBindingHolder.setBinding(null, null) when its owner is
 * destroyed.
 */
package io.weldaria.sdk_internal.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import common.ViewBindingHolder

class FragmentViewBindingDelegateLiveDataObserver() : DefaultLifecycleObserver {

	override fun onDestroy(owner: LifecycleOwner) {
		ViewBindingHolder.setBinding(null, null)
	}
}
