/*
 * Hands out one shared interceptor list per OkHttp builder, creating and registering an
 * OkHttpConnector the first time a builder asks. Builders map to integer ids, and ids map to
 * connectors. When a removal empties a builder's list, the observer unregisters that connector and
 * forgets the builder, so a later call starts over with a fresh id and connector.
 */
package com.cyvazo.sdk.interception.okhttp

import com.cyvazo.sdk.common.utils.MutableListObserver
import com.cyvazo.sdk.interception.okhttp.interceptor.SmartlookOkHttpInterceptor
import com.cyvazo.sdk.interception.okhttp.sdkconnector.SDKConnector
import com.cyvazo.sdk.interception.okhttp.sdkconnector.SDKConnectorImpl
import s70.OkHttpClient
import java.util.IdentityHashMap

internal class InterceptionManager(private val sdkConnector: SDKConnector) {

    companion object {

        val instance: InterceptionManager by lazy { InterceptionManager(SDKConnectorImpl()) }
    }

    /**
     * Connectors are keyed by an id assigned per builder instance, so repeated calls with the same builder
     * share one connector and one interceptor list.
     */
    private val okHttpConnectors: MutableMap<Int, OkHttpConnector> = mutableMapOf()

    /**
     * Keys compare by reference, so two distinct builders never share an id even if they compare
     * equal.
     */
    private val builderIds: MutableMap<OkHttpClient.Builder, Int> = IdentityHashMap()
    private var nextBuilderId = 0

    private fun observeInterceptors(builderHash: Int): MutableListObserver.Observer<SmartlookOkHttpInterceptor> {
        return object : MutableListObserver.Observer<SmartlookOkHttpInterceptor> {

            override fun onRemoved(element: SmartlookOkHttpInterceptor) {
                val okHttpConnector = okHttpConnectors[builderHash] ?: return
                // Teardown runs only after the last interceptor is gone; removing one of several
                // keeps the connector registered.
                if (okHttpConnector.interceptors.isEmpty()) {
                    okHttpConnector.unregister()
                    okHttpConnectors.remove(builderHash)
                    // Forgetting the builder makes the next call assign a new id instead of
                    // reusing this one.
                    builderIds.values.removeAll { it == builderHash }
                }
            }
        }
    }

    fun getOkHttpInterceptors(builder: OkHttpClient.Builder): MutableList<SmartlookOkHttpInterceptor> {
        val builderHash = builderIds.getOrPut(builder) { nextBuilderId++ }
        return okHttpConnectors[builderHash]?.interceptors ?: OkHttpConnector(
            builder,
            sdkConnector,
            observeInterceptors(builderHash)
        ).apply {
            register()
            okHttpConnectors[builderHash] = this
        }.interceptors
    }
}
