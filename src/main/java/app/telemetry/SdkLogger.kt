package app.telemetry

import logging.Logger2
import sdk.SdkCore

/**
 * Forwards log calls to the logging feature of [sdkCore]. When that feature is not a [Logger2],
 * the call is dropped.
 */
class SdkLogger(private val sdkCore: SdkCore) {

    /**
     * The feature is looked up on every call; nothing is cached here.
     */
    fun logInfo(message:String, attributes:Map<String?,Any?>?) {
        (feature.get(sdkCore) as? Logger2)?.info(message, attributes)
    }

    fun logDebug(message:String, throwable:String?, detail:String?) {
        (feature.get(sdkCore) as? Logger2)?.debug(message, throwable, detail)
    }

    fun logError(message:String, throwable:Throwable?) {
        (feature.get(sdkCore) as? Logger2)?.error(message, throwable)
    }

    fun logEvent(message:String, attributes:Map<String?,Any?>?){
        (feature.get(sdkCore) as? Logger2)?.event(message, attributes)
    }

}
