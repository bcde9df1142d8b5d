/*
 * Lazily caches an SDK core looked up from the registry by key, running the callback once per
 * capture. Reads use the atomic reference without locking; only capture locks, rechecking the
 * cache so racing callers store and notify once. A cached instance reporting inactive is dropped
 * so a later call can capture afresh; unless the registry is initialized for the key, nothing is
 * cached and null is returned.
 */
package app.sdk.instance

import core.SdkCore
import registry.SdkRegistry
import java.util.concurrent.atomic.AtomicReference

internal class SdkInstanceHolder(
    private val sdkKey: String?,
    private val onSdkInstanceCaptured: (SdkCore) -> Unit,
) {

    private val instance = AtomicReference<SdkCore>(null)

    fun getInstance(): SdkCore? {
        var capturedInstance = instance.get()

        if (capturedInstance == null) {
            capturedInstance = captureInstance()
        } else {
            val canBeUsed = (capturedInstance as? InternalSdkCore)
                ?.isActive()

            // An instance that is no longer active is released from the cache
            if (canBeUsed == false) {
                // compareAndSet clears only if no other thread has replaced the instance
                // meanwhile.
                instance.compareAndSet(capturedInstance, null)
                capturedInstance = null
            }
        }

        return capturedInstance
    }

    private fun captureInstance(): SdkCore? {
        synchronized(instance) {
            var capturedInstance = instance.get()

            if (capturedInstance == null) {
                if (SdkRegistry.isInitialized(sdkKey)) {
                    capturedInstance = SdkRegistry.getInstance(sdkKey)
                    instance.set(capturedInstance)
                    onSdkInstanceCaptured(capturedInstance)
                } else {
                    capturedInstance = null
                }
            }

            return capturedInstance
        }
    }
}
