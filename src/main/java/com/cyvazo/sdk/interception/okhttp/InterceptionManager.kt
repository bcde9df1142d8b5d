package com.cyvazo.sdk.interception.okhttp

import com.cyvazo.sdk.common.utils.MutableListObserver
import com.cyvazo.sdk.interception.okhttp.interceptor.SmartlookOkHttpInterceptor
import com.cyvazo.sdk.interception.okhttp.sdkconnector.SDKConnector
import com.cyvazo.sdk.interception.okhttp.sdkconnector.SDKConnectorImpl
import s70.OkHttpClient

internal class InterceptionManager(private val sdkConnector: SDKConnector) {

    companion object {

        val instance: InterceptionManager by lazy { InterceptionManager(SDKConnectorImpl()) }
    }

    /**
     * Connectors are keyed by the builder's hashCode, so repeated calls with the same builder
     * share one connector and one interceptor list.
     */
    private val okHttpConnectors: MutableMap<Int, OkHttpConnector> = mutableMapOf()

    private fun observeInterceptors(builderHash: Int): MutableListObserver.Observer<SmartlookOkHttpInterceptor> {
        return object : MutableListObserver.Observer<SmartlookOkHttpInterceptor> {

            override fun onRemoved(element: SmartlookOkHttpInterceptor) {
                // Once a removal leaves the list empty, the connector is unregistered and dropped,
                // and a later call for that builder registers a fresh one.
                val okHttpConnector = okHttpConnectors[builderHash] ?: return
                if (okHttpConnector.interceptors.isEmpty()) {
                    okHttpConnector.unregister()
                    okHttpConnectors.remove(builderHash)
                }
            }
        }
    }

    fun getOkHttpInterceptors(builder: OkHttpClient.Builder): MutableList<SmartlookOkHttpInterceptor> {
        val builderHash = builder.hashCode()
        return okHttpConnectors[builderHash]?.interceptors ?: OkHttpConnector(
            builder,
            sdkConnector,
            observeInterceptors(builderHash)
        ).apply {
            // If register throws, the connector is never stored.
            register()
            okHttpConnectors[builderHash] = this
        }.interceptors
    }
}
